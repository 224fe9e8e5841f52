/*
 * Compares two numeric tensor dumps stored as text, one value per line. prepareTensorFiles scans a
 * reference folder and a verify folder, and matchTensorFile files each dump name into
 * fReferenceTensors or fVerifyTensors by tensor uid and output index. tensorCompare then looks up
 * one uid in both maps, pairs the files that share an output key and runs fileCompare on each
 * pair. fileCompare reads both files in step and reports cosine similarity, the share of values
 * off by more than a threshold, and min and max figures. prepareTensorFiles must run first, since
 * tensorCompare reads only what it stored.
 */
package com.zalrato.vdt.internal.ui.actions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.Path;

/**
 * The Tensor comparing implementation 
 *
 */

public class TensorCompareOperation {

	/**
	 * Maps a tensor uid to a map from an "outN" key to a dump file name, filled by
	 * prepareTensorFiles from the reference folder; nothing here clears it, so repeated calls add
	 * to earlier entries.
	 */
	HashMap<String, HashMap<String, String>> fReferenceTensors = new HashMap<String, HashMap<String, String>>();
	/**
	 * Same layout as fReferenceTensors, for the folder being checked; tensorCompare compares only
	 * uids and output keys present in both maps.
	 */
	HashMap<String, HashMap<String, String>> fVerifyTensors = new HashMap<String, HashMap<String, String>>();
	
	/**
	 * The constructor
	 */
	public TensorCompareOperation() {
	}
	
	/**
	 * The file comparing method
	 * @param referenceFile: reference file
	 * @param compareFile: file to be compared
	 * @param error: error threshold
	 * @return The result list, 0: the result of cosine similarity, compare error ratio
	 * 						   1: min and max values of both files, max absolute error
	 */
	public List<LinkedHashMap<String, String>> fileCompare(File referenceFile, File compareFile, String error){
		FileInputStream referenceIs = null;
		FileInputStream compareIs = null;
		BufferedReader referenceReader = null;
		BufferedReader compareReader = null;
		String referenceLine = null;
		String compareLine = null;
		double referenceLineNumber = 0;
		double compareLineNumber = 0;
		double referenceMin = 0;
		double compareMin = 0;
		double referenceMax = 0;
		double compareMax = 0;
		double maxAbsError = 0;
		int lineOfData = 0;
		int errorLines = 0;
		double sumList = 0;
		double referenceSumListTwo = 0;
		double compareSumListTwo = 0;
		double similiarityData = 0;
		double ratioData = 0;
		// The threshold is parsed before any file is opened; Double.valueOf throws
		// NumberFormatException on text that is not a number.
		double errorData = Double.valueOf(error);
		String outRegerenceMin = null;
		String outRegerenceMax = null;
		String outCompareMin = null;
		String outCompareMax = null;
		String outRatio = null;
		String cosineSimilarity = null;
		String maxAbsoluteError = null;
		
		List<LinkedHashMap<String, String>> results = null;
		// Both maps go into the result list before reading, so an early return still hands back a
		// two-element list, with fileResult holding only the error entry.
		LinkedHashMap<String, String> fileResult = new LinkedHashMap<String, String>();
		LinkedHashMap<String, String> fileMinMax = new LinkedHashMap<String, String>();
		results = new ArrayList<LinkedHashMap<String, String>>();
		results.add(fileResult);
		results.add(fileMinMax);

		try {
			referenceIs = new FileInputStream(referenceFile);
			compareIs = new FileInputStream(compareFile);
			referenceReader = new BufferedReader(new InputStreamReader(referenceIs));
			compareReader = new BufferedReader(new InputStreamReader(compareIs));
			referenceLine = referenceReader.readLine();
			compareLine = compareReader.readLine();
			
			// Reads the files in step, line i of one against line i of the other; the loop ends as
			// soon as either file runs out.
			while (referenceLine != null && compareLine != null) {
				// A line blank in both files is skipped and not counted; a line blank in only one
				// fails the number check below and ends with Invalid Data.
				if (referenceLine.trim().equals("") && compareLine.trim().equals("")) {
					referenceLine = referenceReader.readLine();
					compareLine = compareReader.readLine();
					continue;
				}
				
				if (getNumber(referenceLine) == null || getNumber(compareLine) == null) {
					fileResult.put("Error: ", "Invalid Data");
					return results;
				}

				referenceLineNumber = getNumber(referenceLine);
				if (lineOfData == 0 || referenceLineNumber > referenceMax) {
					referenceMax = referenceLineNumber;
				}
				if (lineOfData == 0 || referenceLineNumber < referenceMin) {
					referenceMin = referenceLineNumber;
				}
				
				compareLineNumber = getNumber(compareLine);
				if (lineOfData == 0 || compareLineNumber > compareMax) {
					compareMax = compareLineNumber;
				}
				if (lineOfData == 0 || compareLineNumber < compareMin) {
					compareMin = compareLineNumber;
				}
				
				lineOfData += 1;
				double absError = Math.abs(referenceLineNumber - compareLineNumber);
				maxAbsError = Math.max(maxAbsError, absError);
				
				// Strict comparison, so a difference exactly equal to the threshold is not counted
				// as an error.
				if (absError > errorData) {
					errorLines += 1;
				}	
				
				// Running sums for cosine similarity: the dot product and each file's sum of
				// squares.
				sumList += referenceLineNumber * compareLineNumber;
				referenceSumListTwo += referenceLineNumber * referenceLineNumber;
				compareSumListTwo += compareLineNumber * compareLineNumber;
				
				referenceLine = referenceReader.readLine();
				compareLine = compareReader.readLine();
			}
			
			// After the loop at most one reader still has a line; the longer file may continue
			// only with blank lines, otherwise the result is Miss Match.
			BufferedReader extraReader = null;
			String extraLine = null;
			if (referenceLine != null) {
				extraReader = referenceReader;
				extraLine = referenceLine;
			} else if (compareLine != null) {
				extraReader = compareReader;
				extraLine = compareLine;
			}
			while (extraReader != null && extraLine != null) {
				if (!extraLine.trim().equals("")) {
					fileResult.put("Error: ", "Miss Match");
					return results;
				}
				extraLine = extraReader.readLine();
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (referenceIs != null) {
				try {
					referenceIs.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (compareIs != null) {
				try {
					compareIs.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (referenceReader != null) {
				try {
					referenceReader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (compareReader != null) {
				try {
					compareReader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		maxAbsoluteError = maxAbsError == 0 ? String.valueOf(0.0f) 
				: String.format("%.6f", maxAbsError);
		// An exact zero, including -0.0, prints as 0.0 instead of the six-decimal form, so zero
		// reads 0.0 while 1.5 reads 1.500000.
		outRegerenceMin = Math.abs(referenceMin) == 0 ? String.valueOf(0.0f) 
				: String.format("%.6f", referenceMin);
		outCompareMin = Math.abs(compareMin) == 0 ? String.valueOf(0.0f) 
				: String.format("%.6f", compareMin);
		outRegerenceMax = Math.abs(referenceMax) == 0 ? String.valueOf(0.0f) 
				: String.format("%.6f", referenceMax);
		outCompareMax = Math.abs(compareMax) == 0 ? String.valueOf(0.0f) 
				: String.format("%.6f", compareMax);
		// Percentage of counted lines over the threshold, e.g. 3 errors in 200 lines gives 1.50%.
		ratioData = (float) (errorLines * 100) / lineOfData;
		outRatio = String.valueOf(String.format("%.2f", ratioData));
		outRatio += "%";
		// Cosine of the angle between the two value vectors: reference 1,2 and dump 2,4 give 10 /
		// (sqrt 5 * sqrt 20) = 1.0.
		similiarityData = sumList / (Math.sqrt(referenceSumListTwo) * Math.sqrt(compareSumListTwo));
		// Truncated, not rounded, to six decimals, so 0.9999996 is shown as 0.999999.
		cosineSimilarity = Double.isNaN(similiarityData) ? String.valueOf(similiarityData)
				: String.valueOf(new BigDecimal(similiarityData).setScale(6, BigDecimal.ROUND_DOWN));
		fileResult.put("Cosine Similarity", cosineSimilarity);
		fileResult.put("Compare Error Ratio", outRatio);
		fileMinMax.put("Reference_Min", outRegerenceMin);
		fileMinMax.put("DumpResult_Min", outCompareMin);
		fileMinMax.put("Reference_Max", outRegerenceMax);
		fileMinMax.put("DumpResult_Max", outCompareMax);
		fileMinMax.put("Max_Absolute_Error", maxAbsoluteError);
		return results;
	}
	
	/**
	 * Matches dump names such as a_12_out0_b.tensor, capturing uid 12 and output index 0.
	 */
	Pattern fAcuityDumpPattern = Pattern.compile("^.+_(\\d+)_out(\\d+)_.+\\.tensor$"); // acuity tensor dump pattern
	/**
	 * Matches dump names such as gpuID_0_tensorName_uid_7_x_out_1_y_NodeID_3.txt, capturing uid 7
	 * and output index 1.
	 */
	Pattern fDriverDumpPattern = Pattern.compile("^gpuID_\\d+_tensorName_uid_(\\d+)_.*out_(\\d+)_.*NodeID_.+\\.txt$"); // driver tensor dump pattern
	
	/**
	 * Prepare tensor files, check tensor compare preconditions
	 * @param referenceFolder Reference file's folder
	 * @param verifyFolder Verify file's folder
	 * @return True for extracting tensor files successfully, otherwise false.
	 */
	public boolean prepareTensorFiles(String referenceFolder, String verifyFolder) {
		File referenceFolderFile = new File(referenceFolder);
		File[] fileReferenceList = referenceFolderFile.listFiles();
		
		File verifyFolderFile = new File(verifyFolder);
		File[] fileVerifyList = verifyFolderFile.listFiles();
		// Fails when either path is not a directory or cannot be listed, the case in which
		// listFiles returns null.
		if (!referenceFolderFile.isDirectory() || !verifyFolderFile.isDirectory() 
				|| fileReferenceList == null || fileVerifyList == null) {
			return false;
		}
		
		// extract all the files to tensor hashmap 
		File subFile = null;
		// Only plain files directly in the folder are looked at; subfolders are not searched, and
		// names matching neither pattern add nothing.
		for (int i = 0; i < fileReferenceList.length; ++i) {
			subFile = fileReferenceList[i];
			if (subFile != null && subFile.isFile()) {
				matchTensorFile(subFile.getName(), fReferenceTensors);
			}
		}
		for (int i = 0; i < fileVerifyList.length; ++i) {
			subFile = fileVerifyList[i];
			if (subFile != null && subFile.isFile()) {
				matchTensorFile(subFile.getName(), fVerifyTensors);
			}
		}
		
		// Succeeds only if each folder yielded at least one recognised dump name.
		if (fReferenceTensors.size() == 0 || fVerifyTensors.size() == 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Extract tensor file name
	 * @param fileName
	 * @param tensors
	 */
	private void matchTensorFile(String fileName, HashMap<String, HashMap<String, String>> tensors) {
		// The .tensor pattern is tried first; the driver pattern is used only when it fails.
		Matcher acuityMatcher = fAcuityDumpPattern.matcher(fileName);
		Matcher driverMatcher = fDriverDumpPattern.matcher(fileName);
		
		String uid = null;  // tensor uid
		String out = null;  // tensor output index
		if (acuityMatcher.find()) {
			uid = acuityMatcher.group(1);
			out = acuityMatcher.group(2);
		} else if (driverMatcher.find()) {
			uid = driverMatcher.group(1);
			out = driverMatcher.group(2);
		}
		
		if (uid == null || out == null) {
			return;
		} else {
			// Prefixes the index, so output 1 is keyed "out1" in both maps and pairs line up
			// across folders.
			out = new StringBuilder("out").append(out).toString();
		}
		
		// A second file with the same uid and output key replaces the earlier name.
		if (tensors.containsKey(uid)) {
			tensors.get(uid).put(out, fileName);
		} else {
			HashMap<String, String> outFileMap = new HashMap<String, String>();
			outFileMap.put(out, fileName);
			tensors.put(uid, outFileMap);
		}
	}
	
	/**
	 * The tensor comparing method
	 * @param tensorID The ID of the tensor to be compared
	 * @param refFolder The reference tensor folder
	 * @param dumpFolder The tensor folder to be checked
	 * @param errorString The error threshold
	 * @return The result list, 0: the result of cosine similarity, compare error ratio
	 * 						   1: min and max values of both files, max absolute error
	 */
	public List<LinkedHashMap<String, String>> tensorCompare(String tensorID, String refFolder, String dumpFolder,
			String errorString){
		
		// Keeps the text after the last underscore, so "conv_12" becomes "12", the uid key of both
		// maps; an ID without underscores is used whole.
		tensorID = tensorID.substring(tensorID.lastIndexOf("_")+1);
		HashMap<String, String> refFileMap = fReferenceTensors.get(tensorID);
		HashMap<String, String> dumpFileMap = fVerifyTensors.get(tensorID);
		// Returns null when either folder has no dump for this uid.
		if (refFileMap == null || dumpFileMap == null) {
			return null;
		}
		
		List<LinkedHashMap<String, String>> results = new ArrayList<LinkedHashMap<String, String>>();
		Iterator<String> resultKeys = null;
		LinkedHashMap<String, String> fileNameResult = null; // map< compare result or index, compare item>
		String fkey;
		
		Iterator<String> keyIterator = refFileMap.keySet().iterator();
		while (keyIterator.hasNext()) {
			fkey = keyIterator.next();
			String refFileName = refFileMap.get(fkey);
			String dumpFileName = dumpFileMap.get(fkey);
			// Outputs present only in the reference folder are skipped.
			if (dumpFileName == null) continue;
			File fileRef = new Path(refFolder).append(refFileName).toFile();
			File fileCompare = new Path(dumpFolder).append(dumpFileName).toFile();
			
			if (fileRef.isFile() && fileCompare.isFile()) {
				results = fileCompare(fileRef, fileCompare, errorString);
				resultKeys = results.get(0).keySet().iterator();
				while (resultKeys.hasNext()) {
					if (fileNameResult == null) {
						fileNameResult = new LinkedHashMap<String, String>();
					}
					String key = resultKeys.next();
					// With several outputs each key is prefixed by its output, e.g. "out1_Cosine
					// Similarity", so all outputs fit in one map; with a single output the plain
					// keys are kept.
					if (refFileMap.size() > 1) {
						fileNameResult.put(new StringBuilder(String.valueOf(fkey)).append("_").append(key).toString(),
								results.get(0).get(key));
					} else {
						fileNameResult.put(key, results.get(0).get(key));
					}
				}
			}				
		}
		// The first element becomes the merged per-output map; the second stays the min/max map of
		// the last pair compared.
		if (results.isEmpty()) {
			return null;
		}
		results.set(0, fileNameResult);
		return results;
	}
	
	/**
	 * Convert String to number
	 * @param valueString
	 * @return the parsed number, or null if the string is not a number
	 */
	private Double getNumber(String valueString) {
		// Any parse failure, including null input or empty text, yields null, which lets callers
		// tell numbers from other text.
		Double num = null;
		try {
			num = Double.valueOf(valueString.trim());
		} catch (Exception e) {
		}
		return num;
	}
}

/*
 * Parses compiler listing lines into two text reports, an instruction listing and per-mnemonic
 * statistics, and shares them through one process-wide instance. setData stores the lines,
 * rebuilds both static strings, then notifies observers so they read fresh results through
 * getStats and getCodes. resetData clears the strings and notifies the same way.
 */
package com.zalrato.vdt.launch.openglsl.profile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GLSLProfiler extends Observable{
	
	private static ArrayList<String> vCompilerOutput = null;
	private static String stats = "";
	private static String codes = "";
	
	private GLSLProfiler (){
		super();
	}
	
	private static class GLSLProfilerHolder {
		private static final GLSLProfiler INSTANCE = new GLSLProfiler();
	}
	
	public static final GLSLProfiler getInstance () {
		return GLSLProfilerHolder.INSTANCE;
	}
	
	public int setData (ArrayList<String> newOutput) {
		vCompilerOutput = newOutput;
		int ret = parseVCompilerOutput();
		setChanged();
		notifyObservers(null);
		return ret;
	}
	
	private int parseVCompilerOutput (){
		int ret = 0;
		stats = "";
		codes = "";
		// A leading bracketed index such as "[ 12]" is stripped first, so the instruction pattern
		// can anchor at a line start like "7: mov".
		Pattern pIndex = Pattern.compile("\\[\\s*\\d+\\]");
		Pattern pInstruction = Pattern.compile("^\\s*\\d+: [A-Za-z0-9\\.]+\\s*");
		HashMap<String,Integer> statsInfo = new HashMap<String,Integer>();
		int count = 0;
		int maxInstSize = 0;
		String errorInfo = null;
		int strPos = -1;
		String curStrPos = "";
		StringBuilder sb = new StringBuilder();
		
		for (String line : vCompilerOutput) {
			Matcher mIndex = pIndex.matcher(line);
			if (mIndex.lookingAt()) {
				line = line.substring(mIndex.end()).trim();
			}
			Matcher mInst = pInstruction.matcher(line);
			if (mInst.find()){
				// Each listed instruction is prefixed with the zero-padded number of the latest
				// "[code]" line; strPos starts at -1, so the third marker gives "0002 ".
				sb.append(curStrPos);
				sb.append(line);
				sb.append("\n");
				count ++;
				// For a match of "7: mov " the text after the colon trims to "mov", which becomes
				// the statistics key.
				String inst = mInst.group().split(":")[1].trim();
				if (statsInfo.containsKey(inst)) {
					Integer instCount = statsInfo.get(inst);
					statsInfo.put(inst, instCount.intValue()+1);
				}
				else {
					statsInfo.put(inst, new Integer(1));
					if(inst.length() > maxInstSize)
						maxInstSize = inst.length();
				}
			}
			else {
				if (line.startsWith("[code]")) {
					strPos ++;
					curStrPos = String.format("%04d ", strPos);
				}
				else if(line.contains(": error :"))
					errorInfo = line;
			}
		}
		if (count != 0) {
			codes = sb.toString();
			stats = String.format("\tStatistics\nTotal instructions: %d\n", count);
			// Mnemonics are padded to the longest one and counts to the digit width of the total:
			// with longest 3 and total 120 this gives "%-3s : %3d of %d ( %.02f%% )", printing
			// "mov :  30 of 120 ( 25.00% )".
			String formatString = String.format("%%-%ds : %%%dd of %%d ( %%.02f%%%% )\n", maxInstSize, String.valueOf(count).length());
			for (String key : statsInfo.keySet()) {
				stats += String.format(formatString, key, statsInfo.get(key).intValue(), count,
						(statsInfo.get(key).floatValue()/count)*100.0);
			}
		}
		else {
			// -1 is returned only when no instruction matched and an error line was seen; the last
			// such line then becomes the listing.
			if (errorInfo != null) {
				codes = errorInfo;
				ret = -1;
			}
			stats = "\tStatistics\nNo valid statistics information.\n";
		}
		return ret;
	}
	
	public void resetData () {
		vCompilerOutput = null;
		stats = "";
		codes = "";
		setChanged();
		notifyObservers(null);
	}
	
	public String getStats () { return stats; }
	
	public String getCodes () { return codes; }

}

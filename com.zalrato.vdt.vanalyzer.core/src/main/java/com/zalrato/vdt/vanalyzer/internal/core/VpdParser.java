/*
 * Reads a binary VPD profiling trace through one shared VpdFileReader cursor and builds a VpdFile
 * from it. parse walks the file in a fixed order: the first word selects the VpdConstants set,
 * then come the header, general info, optional chip info and a run of frames, each frame holding
 * groups, nested sub groups, counters and shader programs. Every helper peeks with seeInt to
 * choose what comes next and consumes with readInt, so each must be entered with the cursor on the
 * word it expects and leaves it just past its section. Failures return false and record a code and
 * offset in the error fields, which getParseError turns into text.
 */
package com.zalrato.vdt.vanalyzer.internal.core;

import com.zalrato.vdt.vanalyzer.core.IVpdParser;
import com.zalrato.vdt.vanalyzer.core.VpdConstants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All parse state lives in fields, so one instance parses one file at a time, and
 * parseVpdFrame(int) later re-reads frames from the same open reader.
 */
public class VpdParser implements IVpdParser {
	/**
	 * The single cursor over the trace; every helper reads from its current position, and
	 * parseVpdFrame(int) seeks it back to a recorded frame start after parse has finished.
	 */
	private VpdFileReader fVpdFileReader;
	/**
	 * The VpdFile being built; helpers write into this field directly, whichever VpdFile they are
	 * passed.
	 */
	private VpdFile fVpdFileObject;

	/**
	 * One more than the largest draw id seen in any frame, raised by parseVpdFrame; parse stores
	 * it minus one. Frames whose max draw ids are 4 and 7 leave 8 here, so setMaxDrawId gets 7.
	 */
	private int fAllFramesMaxDrawNum = -1;

	/**
	 * Codes stored in fErrorNum; each selects a message in getParseError, and 0 means no error has
	 * been recorded.
	 */
	private static final int ERROR_UNKNOWN_REASON = 1;
	private static final int ERROR_INVALID_ID = 2;

	private static final int ERROR_INVALID_HEADER = 3;

	private static final int ERROR_INVALID_GENERAL_INFO = 4;

	private static final int ERROR_INVALID_CHIP_INFO = 5;

	private static final int ERROR_INVALID_GROUP_ID = 6;

	private static final int ERROR_INVALID_COUNTER_ID = 7;

	private static final int ERROR_INVALID_ENDING = 8;

	private static final int ERROR_INVALID_FRAME_BEGINNING = 9;

	private static final int ERROR_IO_EXCEPTION = 10;

	private static final int ERROR_PARSE_FRAME = 11;

	private static final int ERROR_NOT_SUPPORT_VERSION = 12;

	private static final int ERROR_PARSE_GENERALINFO = 13;

	private static final int ERROR_PARSE_HEADER = 14;

	private static final int ERROR_INITIALVPDCONTANTS = 15;

	private static final int ERROR_NOTEXIST_FILE = 16;

	private static final int ERROR_PARSE_CHIPINFO = 17;

	private static final int ERROR_PARSE_DRAWID = 18;

	/**
	 * Error state: the code, the file offset it refers to, and extra text for the codes whose
	 * message prints it.
	 */
	private int fErrorNum = 0;
	private long fErrorLoc = -1;
	private String fErrorInfo = "";

	@Override
	public VpdFile parse(String filePath, VpdParserPolicy policy) {

		// Resetting fErrorLoc to -1 lets the first two-argument setParseError call at any offset
		// of 0 or more be recorded.
		fErrorNum = 0;
		fErrorLoc = -1;
		fErrorInfo = "";
		fAllFramesMaxDrawNum = -1;

		if (!validFile(filePath)) {
			// The offset comes from a reader left by an earlier call, or is 0 when there is none.
			setParseError(ERROR_NOTEXIST_FILE,fVpdFileReader != null ? fVpdFileReader.getCurrentPointer() : 0);		
			return null;
		}
		dispose();
		fVpdFileReader = new VpdFileReader(filePath);
		fVpdFileObject = new VpdFile(this);
		// Peeks the first word to choose the VpdConstants set before any tag is compared; the
		// cursor does not move.
		if (!initialVpdConstants()) {
			setParseError(ERROR_INITIALVPDCONTANTS,fVpdFileReader.getCurrentPointer());
			return null;
		}

		// A failing step has already recorded a more specific code at the failing offset; this
		// outer code replaces it only when the cursor has moved further, see setParseError.
		if (!parseVpdHeader(fVpdFileObject)) {
			setParseError(ERROR_PARSE_HEADER,fVpdFileReader.getCurrentPointer());
			return null;
		}

		if (!parseVpdGeneralInfo(fVpdFileObject)) {
			setParseError(ERROR_PARSE_GENERALINFO,fVpdFileReader.getCurrentPointer());
			return null;
		}

		if (!parseVpdChipInfo(fVpdFileObject)) {
			setParseError(ERROR_PARSE_GENERALINFO,fVpdFileReader.getCurrentPointer());
			return null;
		}

		// At this point the version is only the one parsed from the general info string, -1 if
		// that string was not a number, so such files stop here.
		if (fVpdFileObject.getVpdProfileVersion() < 1.3D) {
			setParseError(ERROR_NOT_SUPPORT_VERSION,fVpdFileReader.getCurrentPointer(),fVpdFileObject.getVpdProfileVersion()+"");
			return null;
		}

		// Drivers naming OpenGL or OpenVX switch CL mode off, overriding a mode byte of '0' read
		// from a version 20 or later header.
		if ((fVpdFileObject.getVpdDriver().toLowerCase().contains("opengl")) || 
				(fVpdFileObject.getVpdDriver().toLowerCase().contains("openvx"))) {
			fVpdFileObject.setInClModel(false);
		}

		// Only the first frame is parsed here and the cursor is rewound to its start, so the
		// policy can look at the first frame's recorded ids before the full pass.
		if(!parseFirstVpdFrame(fVpdFileObject)) {
			setParseError(ERROR_PARSE_FRAME,fVpdFileReader.getCurrentPointer());
			return null;
		}

		// The policy sees the file object with header, info and first-frame data already filled
		// in.
		policy.update(fVpdFileObject);

		if (!parseAllVpdFrame(fVpdFileObject,policy)){
			setParseError(ERROR_PARSE_FRAME,fVpdFileReader.getCurrentPointer());
			return null;
		}

		fVpdFileObject.setMaxDrawId(fAllFramesMaxDrawNum-1);

		// Only files with counter revision below 3 call initialArchInfo; from revision 3 on the
		// chip info block is required by parseVpdChipInfo.
		if(fVpdFileObject.getCountersRevision()<3)
			fVpdFileObject.initialArchInfo();

		return fVpdFileObject;
	}
	/**
	 * Reads a chip info block of tag/value int pairs up to VPG_END. From counter revision 3 on the
	 * block must be present; for earlier revisions a missing block returns true without moving the
	 * cursor.
	 */
	private boolean parseVpdChipInfo(VpdFile vpdFileObject) {
		try {
			int tag = fVpdFileReader.seeInt();
			if (tag != VpdConstants.VPG_CHIPINFO) {
				if( fVpdFileObject.getCountersRevision()>= 3) {
					setParseError(ERROR_INVALID_GROUP_ID,fVpdFileReader.getCurrentPointer());					
					return false;
				} else {
					return true;
				}
			}
			// Consumes the chip info tag only after the peek confirmed it.
			fVpdFileReader.readInt();

			VpdChipInfo vpdChipInfoObj = new VpdChipInfo();
			tag = fVpdFileReader.seeInt();
			while (tag != VpdConstants.VPG_END) {
				if (tag == VpdConstants.VPC_INFOCHIPID){
					fVpdFileReader.readInt();
					vpdChipInfoObj.setChipId(fVpdFileReader.readInt());
				}else if (tag == VpdConstants.VPC_INFOCHIPVERSION){
					fVpdFileReader.readInt();
					vpdChipInfoObj.setChipVersion(fVpdFileReader.readInt());
				}else if (tag == VpdConstants.VPC_INFOCHIPPRODUCTID){
					fVpdFileReader.readInt();
					vpdChipInfoObj.setChipProductId(fVpdFileReader.readInt());
				}else  if (tag == VpdConstants.VPC_INFOCHIPCUSTOMERID){
					fVpdFileReader.readInt();
					vpdChipInfoObj.setChipCustomerId(fVpdFileReader.readInt());
				}else{
					// An unknown key ends the block: the fields read so far are still stored on
					// the file before failing.
					fVpdFileObject.setVpdChipInfo(vpdChipInfoObj);
					setParseError(ERROR_INVALID_CHIP_INFO,fVpdFileReader.getCurrentPointer());
					return false;
				}
				tag = fVpdFileReader.seeInt();
			}

			// A field still at -1 means its pair was absent from the block.
			if (vpdChipInfoObj.getChipCustomerId() == -1 || vpdChipInfoObj.getChipVersion() == -1
					|| vpdChipInfoObj.getChipProductId() == -1 || vpdChipInfoObj.getChipId() == -1){
				setParseError(ERROR_INVALID_CHIP_INFO,fVpdFileReader.getCurrentPointer());
				return false;
			}

			// Consumes the VPG_END that ended the loop.
			fVpdFileReader.readInt();
			fVpdFileObject.setVpdChipInfo(vpdChipInfoObj);
			return true;
		} catch (IOException io) {
			setParseError(ERROR_INVALID_CHIP_INFO,fVpdFileReader.getCurrentPointer());
			return false;
		}
	}

	/**
	 * Scans the trace backwards for the start of the last frame.
	 * @param vpdFilePath path of the trace file
	 * @return the id of the last frame in the trace, or -1 if none is found
	 */
	public int parseFrameMaxNumber(String vpdFilePath) {

		fErrorNum = 0;
		fErrorLoc = -1;
		fErrorInfo = "";

		if (validFile(vpdFilePath)) {
			dispose();
			fVpdFileReader = new VpdFileReader(vpdFilePath);
			fVpdFileObject = new VpdFile(this);
		} else {
			return -1;
		}
		// Without a readable first word this returns -1 before any scan.
		if (!initialVpdConstants())
			return -1;

		try {
			// Steps in 4-byte words from the file length down to offset 0, so only word-aligned
			// offsets are tried.
			long currentReadPointer = fVpdFileReader.length()/4;
			for (long i = currentReadPointer; i>=0; i--) {
				fVpdFileReader.setFileCurrentReadPointer(i*4);
				int tag = fVpdFileReader.seeInt();
				// A frame start is accepted only right after a VPG_END word; scanning from the
				// end, the first such pair found belongs to the last frame.
				if(tag == VpdConstants.VPG_END){
					fVpdFileReader.readInt();
					// isVpdFrameStart records ERROR_INVALID_FRAME_BEGINNING on each miss, so the
					// error fields can change during the scan even when a frame is then found.
					if (isVpdFrameStart()) {
						// Skips the VPG_FRAME tag; the word after it is the frame id returned.
						fVpdFileReader.readInt();
						return fVpdFileReader.readInt();
					}

				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Same pipeline as the policy form without chip info, the first-frame pass, the policy, the
	 * max draw id or outer error codes; frame start positions are always recorded.
	 */
	@Override
	public VpdFile parse(String filePath) {

		fErrorNum = 0;
		fErrorLoc = -1;
		fErrorInfo = "";

		if (validFile(filePath)) {
			dispose();
			fVpdFileReader = new VpdFileReader(filePath);
			fVpdFileObject = new VpdFile(this);
		} else {
			return null;
		}
		if (!initialVpdConstants())
			return null;

		if (!parseVpdHeader(fVpdFileObject))
			return null;
		if (!parseVpdGeneralInfo(fVpdFileObject))
			return null;
		if (fVpdFileObject.getVpdProfileVersion() < 1.3D) {
			return null;
		}
		if (fVpdFileObject.getVpdDriver().toLowerCase().contains("opengl") || 
				fVpdFileObject.getVpdDriver().toLowerCase().contains("openvx")) {
			fVpdFileObject.setInClModel(false);
		}

		// This frame loop stops at the first word after a frame that is not VPG_FRAME.
		if (!parseAllVpdFrame(fVpdFileObject))
			return null;
		return fVpdFileObject;
	}

	/**
	 * Random access to one frame after parse: seeks to the start offset recorded for frameId and
	 * parses a single frame. Synchronized because it moves the shared cursor; returns null when
	 * the seek fails or the frame was cut short.
	 */
	@Override
	public synchronized VpdFrame parseVpdFrame(int frameId) {
		VpdFrame result = null;
		// Relies on setFrameStartPos during parse; with policy.isParseFrameStartPos false only the
		// first frame's start is recorded.
		long startPos = fVpdFileObject.getFrameStartPos(frameId);

		if (!fVpdFileReader.setFileCurrentReadPointer(startPos))
			return result;

		VpdFrames vpdFrames = new VpdFrames();

		parseVpdFrame(vpdFrames);

		if (vpdFrames.getVpdFramesCount() > 0)
			result = vpdFrames.getAllVpdFrames()[0];

		return result;
	}

	/**
	 * Parses just the first frame to record its start and its max draw, GPU and cluster ids. The
	 * loop body runs at most once because it ends in break.
	 */
	private boolean parseFirstVpdFrame(VpdFile vpdFile) {
		if (!isVpdFrameStart())
			return false;
		int tag = -1;
		try {
			tag = fVpdFileReader.seeInt();
		} catch (IOException e) {
			setParseError(ERROR_IO_EXCEPTION,fVpdFileReader.getCurrentPointer(),e.getMessage());	
			return false;
		}
		while (tag == VpdConstants.VPG_FRAME) {
			
			// Offset of the VPG_FRAME word, taken before parseVpdFrame consumes it.
			long startPos = fVpdFileReader.getFileCurrentReadPointer();
			VpdFrames vpdFrames = new VpdFrames();
			if (!parseVpdFrame(vpdFrames)) {
				return false;
			}
			if (vpdFrames.getVpdFramesCount() > 0) {
				int frameId = vpdFrames.getVpdFrameIds()[0];
				VpdFrame vpdFrame = vpdFrames.getVpdFrame(frameId);

				fVpdFileObject.setFrameStartPos(frameId, startPos);
				fVpdFileObject.setFrameMaxDrawId(frameId,vpdFrame.getMaxDrawId());
				fVpdFileObject.setFrameMaxGpuId(frameId,vpdFrame.getMaxGpuId());
				fVpdFileObject.setFrameMaxClusterId(frameId,vpdFrame.getMaxClusterId());

			}
			// The rewind is needed because parseAllVpdFrame begins with isVpdFrameStart and would
			// fail with the cursor past the first frame.
			fVpdFileReader.setFileCurrentReadPointer(startPos);
			break;	
		}
		return true;
	}
	/**
	 * Parses consecutive frames until the next word is not VPG_FRAME, recording start positions
	 * and ids if the policy asks and collecting one frameId-to-value map per requested counter.
	 * The maps reach the file only after the whole loop succeeds, so a failing frame leaves no
	 * counter data stored.
	 */
	private boolean parseAllVpdFrame(VpdFile vpdFile, VpdParserPolicy policy) {

		if (!isVpdFrameStart())
			return false;
		boolean parseFrameStartPos = policy.isParseFrameStartPos();
		boolean parseCounterData = policy.isParseCounterData();

		// Index i of counterIds matches index i of cacheCounterMap; with counter data off both
		// stay empty and the final loop stores nothing.
		int[] counterIds = new int[0];
		List<Map<Integer, Double>> cacheCounterMap = new ArrayList<Map<Integer, Double>>();
		if (parseCounterData) { 
			counterIds = policy.getToParsedCounterId();
			for (int i = 0; i < counterIds.length; i++)
				cacheCounterMap.add(new HashMap<Integer, Double>());
		}

		int tag = -1;
		try {
			tag = fVpdFileReader.seeInt();
		} catch (IOException e) {
			setParseError(ERROR_IO_EXCEPTION,fVpdFileReader.getCurrentPointer(),e.getMessage());	
			return false;
		}
		while (tag == VpdConstants.VPG_FRAME) {
			long startPos = fVpdFileReader.getFileCurrentReadPointer();
			VpdFrames vpdFrames = new VpdFrames();
			if (!parseVpdFrame(vpdFrames)) {
				return false;
			}

			// A frame cut short returns true from parseVpdFrame but adds nothing, so it is skipped
			// here.
			if (vpdFrames.getVpdFramesCount() > 0) {
				int frameId = vpdFrames.getVpdFrameIds()[0];
				VpdFrame vpdFrame = vpdFrames.getVpdFrame(frameId);

				if (parseFrameStartPos) { 
					fVpdFileObject.setFrameStartPos(frameId, startPos);
					fVpdFileObject.setFrameMaxDrawId(frameId,vpdFrame.getMaxDrawId());
					fVpdFileObject.setFrameMaxGpuId(frameId,vpdFrame.getMaxGpuId());
					fVpdFileObject.setFrameMaxClusterId(frameId,vpdFrame.getMaxClusterId());
				}

				if (parseCounterData) { 
					VpdFrame frame = vpdFrames.getVpdFrame(frameId);
					for (int i = 0; i < counterIds.length; i++) {
						int counterID = counterIds[i];
						Map<Integer, Double> map = cacheCounterMap.get(i);
						if (frame == null) {
							// Every parsed frame id still gets an entry, 0 in this case.
							map.put(frameId, 0D);
							continue;
						}
						long val = 0;
						if (frame != null) {
							// when counter 0x240001 is present, per-GPU values are summed up
							VpdCounter parentCounter = frame.getCounterById(2359297);
							// For ids strictly between VPNG_FE and VPG_FINISH, with the parent
							// counter present, the value is a sum over GPUs 0, 1, 2 and so on
							// until one has no counter: values 10 and 15 with no GPU 2 give 25.
							if ((counterID > VpdConstants.VPNG_FE & counterID < VpdConstants.VPG_FINISH) && parentCounter != null) {
								int gpuid = 0;
								VpdCounter gpuCounter;
								while ((gpuCounter = frame.getCounterByIdPerGpu(counterID, gpuid)) != null) {
									val += gpuCounter.getValue();
									gpuid++;
								}
							}else{
								// Otherwise the single counter value is used, or 0 when the frame
								// lacks it.
								VpdCounter counter = frame.getCounterById(counterID);

								if (counter != null) 

									val = counter.getValue();
							}
						}
						// The sum is kept as long, so adding many int per-GPU values does not
						// overflow, and is then stored as double.
						map.put(frameId, (double) val);
					}
				}
			}
			try {
				tag = fVpdFileReader.seeInt();

			} catch (IOException e) {
				setParseError(ERROR_IO_EXCEPTION,fVpdFileReader.getCurrentPointer(),e.getMessage());	
				return false;
			}
		}

		// Publishes the collected maps, keyed by counter id.
		for (int i = 0; i < counterIds.length; i++) {
			fVpdFileObject.setFrameCounterData(counterIds[i], cacheCounterMap.get(i));
		}

		return true;
	}

	/**
	 * Policy-free variant: records start positions and max ids for every frame, and no counter
	 * data.
	 */
	private boolean parseAllVpdFrame(VpdFile vpdFile) {

		if (!isVpdFrameStart())
			return false;
		int tag = -1;
		try {
			tag = fVpdFileReader.seeInt();
		} catch (IOException e) {

			return false;
		}
		while (tag == VpdConstants.VPG_FRAME) {

			long startPos = fVpdFileReader.getFileCurrentReadPointer();
			VpdFrames vpdFrames = new VpdFrames();
			if (!parseVpdFrame(vpdFrames))
				return false;
			if (vpdFrames.getVpdFramesCount() > 0) {
				int frameId = vpdFrames.getVpdFrameIds()[0];
				VpdFrame vpdFrame = vpdFrames.getVpdFrame(frameId);

				
				fVpdFileObject.setFrameStartPos(frameId, startPos);
				fVpdFileObject.setFrameMaxDrawId(frameId,vpdFrame.getMaxDrawId());
				fVpdFileObject.setFrameMaxGpuId(frameId,vpdFrame.getMaxGpuId());
				fVpdFileObject.setFrameMaxClusterId(frameId,vpdFrame.getMaxClusterId());
			}
			try {
				tag = fVpdFileReader.seeInt();

			} catch (IOException e) {
				setParseError(ERROR_IO_EXCEPTION,fVpdFileReader.getCurrentPointer(),e.getMessage());	
				return false;
			}
		}

		return true;
	}



	/**
	 * Peek only: true when the next word is VPG_FRAME, leaving the cursor on it; otherwise records
	 * the offset as a bad frame start.
	 */
	private boolean isVpdFrameStart() {
		int tag = -1;
		try {
			tag = fVpdFileReader.seeInt();
		} catch (IOException e) {
			setParseError(ERROR_IO_EXCEPTION,fVpdFileReader.getCurrentPointer(),e.getMessage());	
			return false;
		}
		if (tag == VpdConstants.VPG_FRAME) {
			return true;
		}else{
			setParseError(ERROR_INVALID_FRAME_BEGINNING,fVpdFileReader.getCurrentPointer());	
			return false;
		}
	}

	/**
	 * Reads one frame: the VPG_FRAME tag, the frame id, then groups until VPG_END. A frame cut
	 * short before its VPG_END marks the file incomplete and returns true without adding the
	 * frame, so a truncated trailing frame does not fail the parse.
	 */
	private boolean parseVpdFrame(VpdFrames vpdFrames) {

		if (!isVpdFrameStart())
			return false;
		try {
			fVpdFileReader.readInt();
			int frameId = fVpdFileReader.readInt();
			VpdFrame vpdFrame = new VpdFrame(frameId);
			int tag = fVpdFileReader.seeInt();

			// A word is a group id when its low 16 bits are zero. From counter revision 3 its high
			// half must be below VPG_END's high half; older revisions instead need the whole word
			// from VPG_TIME up to but not including VPG_END. A word whose low half is 0x0001 is a
			// counter, never a group.
			while ((fVpdFileObject.getCountersRevision() >= 3 && (tag & 0xFFFF) == 0 && ((tag >> 16 & 0xFFFF) < (VpdConstants.VPG_END >> 16 & 0xFFFF))) ||
					(fVpdFileObject.getCountersRevision() < 3 && (tag & 0xFFFF) == 0 && tag >= VpdConstants.VPG_TIME && tag < VpdConstants.VPG_END)) {
				if (!parseVpdGroup(vpdFrame)) {

					return false;
				}
				tag = fVpdFileReader.seeInt();

			}

			if (tag != VpdConstants.VPG_END) {
				setParseError(ERROR_INVALID_ID,fVpdFileReader.getCurrentPointer());	

				fVpdFileObject.setComplete(false);
				return true;
			}
				vpdFrames.addVpdFrame(vpdFrame);

			if (tag == VpdConstants.VPG_END)
				fVpdFileReader.readInt();
			else {
				setParseError(ERROR_INVALID_ID,fVpdFileReader.getCurrentPointer());	

				fVpdFileObject.setComplete(false);
			}
			// A max draw id of -1 is accepted; anything lower fails with extra text.
			if(vpdFrame.getMaxDrawId() < -1) {
				setParseError(ERROR_PARSE_DRAWID,fVpdFileReader.getCurrentPointer(),"Encounter wrong DrawId.");
				return false;
			}
			// Keeps fAllFramesMaxDrawNum at the highest max draw id plus one over all frames.
			if (fAllFramesMaxDrawNum < vpdFrame.getMaxDrawId() + 1) {
				fAllFramesMaxDrawNum = vpdFrame.getMaxDrawId() + 1;
			}
			return true;
		} catch (IOException exception) {
			setParseError(ERROR_IO_EXCEPTION,fVpdFileReader.getCurrentPointer(),exception.getMessage());	
			return false;
		}
	}

	/**
	 * Peek only; applies the revision 3 group rule of a zero low half and a high half below
	 * VPG_END's, whatever the counter revision.
	 */
	private boolean isVpdGroupStart() {
		int tag = -1;
		try {
			tag = fVpdFileReader.seeInt();
		} catch (IOException e) {
			setParseError(ERROR_IO_EXCEPTION,fVpdFileReader.getCurrentPointer(),e.getMessage());
			return false;
		}
		if ((((tag & 0xFFFF) == 0) && ((tag >> 16 & 0xFFFF) < (VpdConstants.VPG_END >> 16 & 0xFFFF)))) {
			return true;
		}
		else
		{	
			setParseError(ERROR_INVALID_GROUP_ID,fVpdFileReader.getCurrentPointer());
			return false;
		}
	}

	/**
	 * Peek only. Unlike isVpdGroupStart it does not require a zero low half, so a counter word
	 * also passes and callers test isVpdCounters first; a null parent accepts any word whose high
	 * half is small enough.
	 */
	private boolean isVpdSubGroupStart(Integer parentTag) {
		int tag = -1;
		try {
			tag = fVpdFileReader.seeInt();
		} catch (IOException e) {
			setParseError(ERROR_IO_EXCEPTION,fVpdFileReader.getCurrentPointer(),e.getMessage());	
			return false;
		}
		//a tag equal to the parent group id is not taken as a sub group of that group.
		if ((((tag >> 16 & 0xFFFF) < (VpdConstants.VPG_END >> 16 & 0xFFFF))) && (parentTag == null || tag != parentTag))

			return true;
		else
		{
			setParseError(ERROR_INVALID_GROUP_ID,fVpdFileReader.getCurrentPointer());	
			return false;
		}
	}

	/**
	 * Infers the profile version from the high 16 bits of the next word without consuming it:
	 * VPG_HW to VPG_FE gives 1.4, VPNG_FE to VPNG_L2 gives 1.5, VPNG2_GPU to VPNG2_FPA gives 2.0,
	 * all bounds inclusive. Versions 3.0 and 3.1 are returned as they are, and -1 means no match.
	 */
	private double seeProfileRevision() {
		if (fVpdFileObject == null) {
			return -1;
		}
		if (fVpdFileObject.getVpdProfileVersion() == 3.1)
			return 3.1;
		if (fVpdFileObject.getVpdProfileVersion() == 3.0)
			return 3.0;
		int tag = -1;
		try {
			tag = fVpdFileReader.seeInt();
		} catch (IOException e) {
			return -1;
		}
		// A word 0x00120034 compares as 0x00120000.
		int cmp = tag & 0xFFFF0000;
		if ((cmp <= VpdConstants.VPG_FE) && (cmp >= VpdConstants.VPG_HW)) {
			return 1.4;
		}
		if ((cmp <= VpdConstants.VPNG_L2) && (cmp >= VpdConstants.VPNG_FE)) {
			return 1.5;
		}
		if ((cmp <= VpdConstants.VPNG2_FPA) && (cmp >= VpdConstants.VPNG2_GPU)) {
			return 2.0;
		}

		return -1;
	}

	/**
	 * True only inside a VPG_PROG group whose first content word is VPC_PROGRAMHANDLE; the word is
	 * peeked, not consumed.
	 */
	private boolean isVpdProgram(VpdGroup vpdGroup) {
		int tag = -1;
		try {
			tag = fVpdFileReader.seeInt();
		} catch (IOException e) {

			return false;
		}
		if (vpdGroup.getVpdGroupId() == VpdConstants.VPG_PROG && tag == VpdConstants.VPC_PROGRAMHANDLE)
			return true;
		else
			return false;
	}

	/**
	 * The same check for a VPG_CLUSTER group opened by VPC_CLUSTERNUM.
	 */
	private boolean isVpdCluster(VpdGroup vpdGroup) {
		int tag = -1;
		try {
			tag = fVpdFileReader.seeInt();
		} catch (IOException e) {

			return false;
		}
		if (vpdGroup.getVpdGroupId() == VpdConstants.VPG_CLUSTER && tag == VpdConstants.VPC_CLUSTERNUM)
			return true;
		else
			return false;
	}

	/**
	 * A nonzero low 16 bits marks a counter tag; group tags have it zero.
	 */
	private boolean isVpdCounters() {
		int tag = -1;
		try {
			tag = fVpdFileReader.seeInt();
		} catch (IOException e) {

			return false;
		}
		if ((tag & 0xFFFF) != 0)
			return true;
		else
			return false;
	}

	/**
	 * Consumes the group id and attaches the group to the frame before its contents are parsed, so
	 * a group that then fails stays attached; the first content word picks program, cluster or
	 * general sub group parsing.
	 */
	private boolean parseVpdGroup(VpdFrame vpdFrame) {
		if (!isVpdGroupStart())
			return false;
		VpdGroup vpdGroup = null;
		try {
			int tag = fVpdFileReader.readInt();
			vpdGroup = new VpdGroup(tag);
		} catch (IOException exception) {
			setParseError(ERROR_IO_EXCEPTION,fVpdFileReader.getCurrentPointer(),exception.getMessage());	
			return false;
		}
		vpdFrame.addVpdGroup(vpdGroup);
		if (isVpdProgram(vpdGroup))
			return parseVpdProgram(vpdGroup);
		if (isVpdCluster(vpdGroup))
			return parseVpdCluster(vpdGroup);
		else {
			return parseVpdSubGroup(vpdGroup);
		}
	}

	/**
	 * Builds the message for the recorded code; offsets print in hex, so fErrorLoc 256 gives
	 * 0x100. With fErrorNum 0 no case matches and the result is empty.
	 */
	@Override
	public String getParseError() {
		StringBuffer result = new StringBuffer();
		switch (fErrorNum) {
		case ERROR_UNKNOWN_REASON:
			result.append("Unknown reason  ");
			break;
		case ERROR_IO_EXCEPTION: {
			result.append("IO EXception\n");
			if (!"".equals(fErrorInfo))
				result.append(fErrorInfo);
			break;
		}
		case ERROR_INVALID_ID: {
			result.append("Find invalid id at offset ");	
			result.append("0x"+Long.toHexString(fErrorLoc));
			break;
		}
		case ERROR_INVALID_HEADER: {
			result.append("Find invalid header at offset ");
			result.append("0x"+Long.toHexString(fErrorLoc));
			break;
		}
		case ERROR_INVALID_GENERAL_INFO: {
			result.append("Find invalid general information at offset ");
			result.append("0x"+Long.toHexString(fErrorLoc));
			break;
		}
		case ERROR_INVALID_CHIP_INFO: {
			result.append("Find invalid chip information at offset ");
			result.append("0x"+Long.toHexString(fErrorLoc));
			break;
		}
		case ERROR_INVALID_GROUP_ID: {
			result.append("Find invalid group id at offset ");
			result.append("0x"+Long.toHexString(fErrorLoc));
			break;
		}
		case ERROR_INVALID_COUNTER_ID: {
			result.append("Find invalid counter id at offset ");
			result.append("0x"+Long.toHexString(fErrorLoc));
			break;
		}
		case ERROR_INVALID_ENDING: {
			result.append("Find invalid ending at offset ");
			result.append("0x"+Long.toHexString(fErrorLoc));
			break;
		}
		case ERROR_INVALID_FRAME_BEGINNING: {
			result.append("Find invalid frame beginning at offset ");
			result.append("0x"+Long.toHexString(fErrorLoc));
			break;
		}
		case ERROR_PARSE_FRAME: {
			result.append("Parse frames failed at offset ");
			result.append("0x"+Long.toHexString(fErrorLoc));
			break;
		}
		case ERROR_NOT_SUPPORT_VERSION: {
			result.append("Not support the VPD version ");
			result.append(fErrorInfo);
			break;
		}
		case ERROR_PARSE_GENERALINFO: {
			result.append("Parse general info failed at offset ");
			result.append("0x"+Long.toHexString(fErrorLoc));
			break;
		}
		case ERROR_PARSE_HEADER: {
			result.append("Parse head failed at offset ");
			result.append("0x"+Long.toHexString(fErrorLoc));
			break;
		}
		case ERROR_INITIALVPDCONTANTS: {
			result.append("Failed to initial VPD constants ");
			break;
		}
		case ERROR_PARSE_CHIPINFO: {
			result.append("Parse chip info failed at offset ");
			result.append("0x"+Long.toHexString(fErrorLoc));
			break;
		}
		case ERROR_PARSE_DRAWID: {
			result.append("Parse drawId failed at offset ");
			result.append("0x"+Long.toHexString(fErrorLoc));
			result.append("\n"+fErrorInfo);
			break;
		}
		}
		return result.toString();
	}

	/**
	 * Keeps the error at the furthest offset and ignores calls at the same or an earlier one. When
	 * a helper fails at 0x40 with ERROR_INVALID_GROUP_ID and parse then reports ERROR_PARSE_FRAME
	 * at 0x40, the inner code stays.
	 */
	private void setParseError(int code, long loc) {
		if(fErrorLoc < loc){
			fErrorNum = code;
			fErrorLoc = loc;
		}
	}

	/**
	 * Always overwrites code, offset and text, even over an error recorded at a later offset.
	 */
	private void setParseError(int code, long loc,String info) {
		fErrorNum = code;
		fErrorLoc = loc;
		fErrorInfo = info;
	}

	/**
	 * Parses a group body after its id was consumed: counter runs and nested sub groups, recursing
	 * for each, up to and including the closing VPG_END. A body whose first word is neither
	 * counter nor sub group is accepted only when that word is VPG_END, which gives an empty
	 * group.
	 */
	private boolean parseVpdSubGroup(VpdGroup vpdGroup) {
		if (isVpdSubGroupStart(vpdGroup.getVpdGroupId())) {
			// The profile version is only ever raised, judged from the word about to be parsed.
			if (fVpdFileObject != null && seeProfileRevision() > fVpdFileObject.getVpdProfileVersion())
				fVpdFileObject.setVpdProfileVersion(seeProfileRevision());
		}else{

			try {
				if(fVpdFileReader.seeInt() != VpdConstants.VPG_END) 
					return false;
				else {
					fVpdFileReader.readInt();
					return true;
				}
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}

		try {
			// The loop also stops on a word that is neither counter nor sub group, such as one
			// equal to this group's own id; the method then returns true without consuming it.
			while (fVpdFileReader.seeInt() != VpdConstants.VPG_END
					&& (isVpdCounters() || isVpdSubGroupStart(vpdGroup.getVpdGroupId()))) {

				// Counters are tested first because a counter word also satisfies
				// isVpdSubGroupStart.
				if (isVpdCounters()) {
					if (!parseVpdCounters(vpdGroup)) 
						return false;
					continue;
				}
				boolean find = false;
				// find becomes true after one successful child, so this inner loop handles one sub
				// group per outer pass.
				while (isVpdSubGroupStart(vpdGroup.getVpdGroupId()) && !find) {
					int tag = fVpdFileReader.readInt();
					VpdGroup subVpdGroup = new VpdGroup(tag);
					vpdGroup.addVpdSubGroup(subVpdGroup);
					find = parseVpdSubGroup(subVpdGroup);
					if (!find) 
						return false;
				}
			}
			if (fVpdFileReader.seeInt() == VpdConstants.VPG_END)
				fVpdFileReader.readInt();
			return true;
		} catch (IOException e) {
			setParseError(ERROR_IO_EXCEPTION,fVpdFileReader.getCurrentPointer(),e.getMessage());	
			return false;
		}
	}

	/**
	 * Cluster body: the same counter and sub group mix as parseVpdSubGroup, but the loop ends only
	 * at VPG_END, and the opening VPC_CLUSTERNUM word is read as an ordinary counter.
	 */
	private boolean parseVpdCluster(VpdGroup vpdGroup) {
		if (!isVpdCluster(vpdGroup))
			return false;
		if (fVpdFileObject != null && seeProfileRevision() > fVpdFileObject.getVpdProfileVersion())
			fVpdFileObject.setVpdProfileVersion(seeProfileRevision());
		try {
			while (fVpdFileReader.seeInt() != VpdConstants.VPG_END) {
				if (isVpdCounters()) {
					if (!parseVpdCounters(vpdGroup))
						return false;
					continue;
				}
				boolean find = false;
				while (isVpdSubGroupStart(vpdGroup.getVpdGroupId()) && !find) {
					int tag = fVpdFileReader.readInt();
					VpdGroup subVpdGroup = new VpdGroup(tag);
					vpdGroup.addVpdSubGroup(subVpdGroup);
					find = parseVpdSubGroup(subVpdGroup);
					if (!find)
						return false;
				}
			}
			if (fVpdFileReader.seeInt() == VpdConstants.VPG_END)
				fVpdFileReader.readInt();
			else {
				return true;
			}
			return true;
		} catch (IOException e) {
			setParseError(ERROR_IO_EXCEPTION,fVpdFileReader.getCurrentPointer(),e.getMessage());	
			return false;
		}
	}

	/**
	 * Reads consecutive counters until a word with a zero low half; always returns true, with an
	 * empty VpdCounters when none follow.
	 */
	private boolean parseVpdCounters(VpdGroup vpdGroup) {

		VpdCounters counters = new VpdCounters();
		while (parseVpdCounter(counters));
		vpdGroup.setVpdCounters(counters);
		return true;
	}

	/**
	 * Each counter is its tag followed by either a length-prefixed string or one int, as
	 * VpdCounter decides from the tag.
	 */
	private boolean parseVpdCounter(VpdCounters counters) {

		if (isVpdCounterStart()) {
			int tag = -1;
			try {
				tag = fVpdFileReader.readInt();
			} catch (IOException e) {
				return false;
			}

			VpdCounter counter = new VpdCounter(tag);
			if (counter.isStringValue())
				parseVpdCounterStringValue(counter);
			else
				parseVpdCounterValue(counter);
			counters.addVpdCounter(counter);
			return true;
		} else {

			return false;
		}
	}

	private boolean isVpdCounterStart() {
		int tag = -1;
		try {
			tag = fVpdFileReader.seeInt();
		} catch (IOException e) {
			return false;
		}
		if ((tag & 0xFFFF) == 0)
			return false;
		return true;
	}

	private boolean parseVpdCounterValue(VpdCounter counter) {
		try {
			int val = fVpdFileReader.readInt();
			counter.setValue(val);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private boolean parseVpdCounterStringValue(VpdCounter counter) {
		String value = getNormalInfo();
		counter.setStringValue(value);
		return true;
	}

	/**
	 * Reads a program group: the handle, then VPG_PVS and VPG_PPS sections of counts and sources,
	 * each closed by VPG_END, then the program group's own VPG_END. endProgram is true while
	 * inside a section.
	 */
	private boolean parseVpdProgram(VpdGroup vpdGroup) {
		VpdProgram vpdProgram = new VpdProgram();
		try {
			int tag;
			boolean endProgram = false;
			while (true) {
				tag = fVpdFileReader.seeInt();
				if (tag == VpdConstants.VPG_PVS || tag == VpdConstants.VPG_PPS) {
					fVpdFileReader.readInt();
					endProgram = true;
					continue;
				}
				if (tag == VpdConstants.VPG_END) {
					fVpdFileReader.readInt();
					endProgram = false;
				} else if (tag == VpdConstants.VPC_PROGRAMHANDLE) {
					fVpdFileReader.readInt();
					// The mask keeps the handle unsigned, so a stored -1 becomes 4294967295.
					long val = fVpdFileReader.readInt() & 0xFFFFFFFFl;
					vpdProgram.setProgramHandle(val);
					// Steps back over the handle tag and value so parseVpdCounters also stores
					// them as counters of this group.
					fVpdFileReader.setFileCurrentReadPointer(fVpdFileReader.getFileCurrentReadPointer() - 8);
					parseVpdCounters(vpdGroup);
				} else if (tag == VpdConstants.VPC_PVSINSTRCOUNT) {
					fVpdFileReader.readInt();
					int val = fVpdFileReader.readInt();
					vpdProgram.setVsInstrCount(val);
				} else if (tag == VpdConstants.VPC_PVSALUINSTRCOUNT) {
					fVpdFileReader.readInt();
					int val = fVpdFileReader.readInt();
					vpdProgram.setVsAluInstrCount(val);
				} else if (tag == VpdConstants.VPC_PVSTEXINSTRCOUNT) {
					fVpdFileReader.readInt();
					int val = fVpdFileReader.readInt();
					vpdProgram.setVsTexInstrCount(val);
				} else if (tag == VpdConstants.VPC_PVSATTRIBCOUNT) {
					fVpdFileReader.readInt();
					int val = fVpdFileReader.readInt();
					vpdProgram.setVsAttribCount(val);
				} else if (tag == VpdConstants.VPC_PVSUNIFORMCOUNT) {
					fVpdFileReader.readInt();
					int val = fVpdFileReader.readInt();
					vpdProgram.setVsUniformCount(val);
				} else if (tag == VpdConstants.VPC_PVSFUNCTIONCOUNT) {
					fVpdFileReader.readInt();
					int val = fVpdFileReader.readInt();
					vpdProgram.setVsFunctionCount(val);
				} else if (tag == VpdConstants.VPC_PVSSOURCE) {
					fVpdFileReader.readInt();
					String val = getNormalInfo();
					vpdProgram.setVsSource(val);
				} else if (tag == VpdConstants.VPC_PPSINSTRCOUNT) {
					fVpdFileReader.readInt();
					int val = fVpdFileReader.readInt();
					vpdProgram.setPsInstrCount(val);
				} else if (tag == VpdConstants.VPC_PPSALUINSTRCOUNT) {
					fVpdFileReader.readInt();
					int val = fVpdFileReader.readInt();
					vpdProgram.setPsAluInstrCount(val);
				} else if (tag == VpdConstants.VPC_PPSTEXINSTRCOUNT) {
					fVpdFileReader.readInt();
					int val = fVpdFileReader.readInt();
					vpdProgram.setPsTexInstrCount(val);
				} else if (tag == VpdConstants.VPC_PPSATTRIBCOUNT) {
					fVpdFileReader.readInt();
					int val = fVpdFileReader.readInt();
					vpdProgram.setPsAttribCount(val);
				} else if (tag == VpdConstants.VPC_PPSUNIFORMCOUNT) {
					fVpdFileReader.readInt();
					int val = fVpdFileReader.readInt();
					vpdProgram.setPsUniformCount(val);
				} else if (tag == VpdConstants.VPC_PPSFUNCTIONCOUNT) {
					fVpdFileReader.readInt();
					int val = fVpdFileReader.readInt();
					vpdProgram.setPsFunctionCount(val);
				} else if (tag == VpdConstants.VPC_PPSSOURCE) {
					fVpdFileReader.readInt();
					String val = getNormalInfo();
					vpdProgram.setPsSource(val);
				} else {
					setParseError(ERROR_INVALID_ID,fVpdFileReader.getCurrentPointer());	

					return false;
				}
				// Loops while inside a section or while more items follow, and leaves only at a
				// VPG_END outside any section. For HANDLE, PVS, counts, END, PPS, counts, END, END
				// the two inner ENDs clear endProgram and the last one is left for the read below.
				if (endProgram || (fVpdFileReader.seeInt() != VpdConstants.VPG_END))
					continue;
				break;
			}

			fVpdFileReader.readInt();
		} catch (IOException e) {
			setParseError(ERROR_IO_EXCEPTION,fVpdFileReader.getCurrentPointer(),e.getMessage());	
			return false;
		}
		vpdGroup.setVpdProgram(vpdProgram);
		// Programs are kept once per handle; when a handle recurs in another frame, the first
		// VpdProgram stays in the file.
		if (fVpdFileObject.getProgramByHandle(vpdProgram.getProgramHandle()) == null) {
			fVpdFileObject.addProgram(vpdProgram);
		}
		return true;
	}

	/**
	 * Consumes the VPG_INFO tag, then reads tag/string pairs into VpdGeneralInfo until VPG_END.
	 */
	private boolean parseVpdGeneralInfo(VpdFile vpdFile) {

		try {
			int tag = fVpdFileReader.readInt();
			if (tag != VpdConstants.VPG_INFO) {
				setParseError(ERROR_INVALID_GROUP_ID,fVpdFileReader.getCurrentPointer());
				return false;
			}
			VpdGeneralInfo vpdGeneralInfo = new VpdGeneralInfo();
			tag = fVpdFileReader.seeInt();
			while (tag != VpdConstants.VPG_END) {
				if (tag == VpdConstants.VPC_INFOCOMPANY) {
					fVpdFileReader.readInt();
					vpdGeneralInfo.setVpdCompany(getNormalInfo());
				} else if(tag == VpdConstants.VPC_INFOVERSION) {
					fVpdFileReader.readInt();
					vpdGeneralInfo.setVpdVersion(getNormalInfo());
					double version = -1;
					try {
						// A version string such as 1.5 becomes 1.5; one that is not a number
						// leaves -1, which parse later rejects.
						version = Double.valueOf(vpdGeneralInfo.getVPVersion());
					}catch(NumberFormatException exception) {

					}
					fVpdFileObject.setVpdProfileVersion(version);
				} else if(tag == VpdConstants.VPC_INFOREVISION) {
					fVpdFileReader.readInt();
					vpdGeneralInfo.setVpdRevision(getNormalInfo());
				} else if(tag == VpdConstants.VPC_INFORENDERER) {
					fVpdFileReader.readInt();
					vpdGeneralInfo.setVpdRenderer(getNormalInfo());
				} else if(tag == VpdConstants.VPC_INFODRIVER) {
					fVpdFileReader.readInt();
					vpdGeneralInfo.setVpdDriver(getNormalInfo());
				} else if(tag == VpdConstants.VPC_INFODRIVERMODE) {
					fVpdFileReader.readInt();
					vpdGeneralInfo.setVpdDriverMode(getNormalInfo());
				} else if(tag == VpdConstants.VPC_INFOSCREENSIZE) {
					fVpdFileReader.readInt();
					vpdGeneralInfo.setVpdScreenSize(getNormalInfo());
				} else {
					// An unknown tag ends the block successfully but stays unread and no VPG_END
					// is consumed, so chip info parsing starts at that word.
					fVpdFileObject.setVpdGeneralInfo(vpdGeneralInfo);
					return true;
				}
				tag = fVpdFileReader.seeInt();
			}
			fVpdFileReader.readInt();

			fVpdFileObject.setVpdGeneralInfo(vpdGeneralInfo);
			return true;
		} catch (IOException e) {
			setParseError(ERROR_INVALID_GENERAL_INFO,fVpdFileReader.getCurrentPointer());
			return false;
		}
	}

	/**
	 * Reads a 4-byte length and then that many bytes, decoded with the platform default charset.
	 * Returns null for a length of 0 or less, a length beyond the remaining bytes or a failed
	 * read, with the length word consumed in each case; a length of 12 with 8 bytes left gives
	 * null.
	 */
	private String getNormalInfo() {
		int size = -1;
		try {
			size = fVpdFileReader.readInt();
		} catch (IOException e1) {
			return null;
		}
		if (size > 0) {
			try {
				if (size > fVpdFileReader.length() - fVpdFileReader.getFileCurrentReadPointer())
					return null;
				byte[] memotyInfo = new byte[size];
				if (fVpdFileReader.readBytes(size, memotyInfo))
					return new String(memotyInfo);
			} catch (IOException e) {

				return null;
			}
		}
		return null;
	}

	/**
	 * Reads the header tag, then four ASCII bytes holding two target characters and a two-digit
	 * header version, then two mode bytes for versions 20 and up.
	 */
	private boolean parseVpdHeader(VpdFile vpdFile) {
		int tag = -1;
		try {
			tag = fVpdFileReader.readInt();
		} catch (IOException e) {
			setParseError(ERROR_IO_EXCEPTION,fVpdFileReader.getCurrentPointer(),e.getMessage());	
			return false;
		}

		if (tag != VpdConstants.VPG_HEADER) {
			setParseError(ERROR_INVALID_HEADER,fVpdFileReader.getCurrentPointer());
			return false;
		}

		byte[] buffer = new byte[4];
		try {
			if (!fVpdFileReader.readBytes(4, buffer)) {
				setParseError(ERROR_UNKNOWN_REASON,fVpdFileReader.getCurrentPointer());
				return false;
			}
			// Rejects a target other than VP or a version starting with '1' whose next character
			// is below '2', such as 11, unless the third character is '0'. VP13 passes and VP11
			// fails.
			if ((((char) buffer[0] != 'V') || ((char) buffer[1] != 'P')
					|| (((char) buffer[2] == '1') && ((char) buffer[3] < '2')))
					&& ((char) buffer[2] != '0')) {
				setParseError(ERROR_UNKNOWN_REASON,fVpdFileReader.getCurrentPointer());
				return false;
			}
			VpdHeader vpdHeader = new VpdHeader();
			String vpdString = new String(buffer);
			vpdHeader.setVPTarget(vpdString.substring(0, 2));
			vpdHeader.setHeaderVersion(vpdString.substring(2, 4));
			vpdFile.setVpdHeader(vpdHeader);
			// VP13 gives 13 and returns here; VP21 goes on to read the mode bytes.
			int headerVersion = Integer.valueOf(vpdString.substring(2, 4)).intValue();
			if (headerVersion < 20)
				return true;
			byte[] modeBuffer = new byte[2];
			if (fVpdFileReader.readBytes(2, modeBuffer)) {
				// A first mode byte '0' turns CL mode on; any other value leaves it unchanged.
				if ((char)modeBuffer[0] == '0')
					vpdFile.setInClModel(true);
				return true;
			} else {
				setParseError(ERROR_INVALID_HEADER,fVpdFileReader.getCurrentPointer());
				return false;
			}

		} catch (IOException e) {
			setParseError(ERROR_IO_EXCEPTION,fVpdFileReader.getCurrentPointer(),e.getMessage());	
			return false;
		}
	}

	/**
	 * True when the path exists; nothing is opened here.
	 */
	private boolean validFile(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			return false;
		}else {
			return true;
		}
	}

	/**
	 * Peeks the first word and, for the 1.3 or 3.0 header tag, switches the static VpdConstants
	 * set shared by every parser in the process. Any other word leaves the constants unchanged and
	 * still returns true, with the cursor left on the header.
	 */
	private boolean initialVpdConstants() {
		int tag = -1;
		try {
			tag = fVpdFileReader.seeInt();
		} catch (IOException e) {
			setParseError(ERROR_IO_EXCEPTION,fVpdFileReader.getCurrentPointer(),e.getMessage());	
			return false;
		}
		if (tag == VpdConstants.VPG_HEADER_V13)
			VpdConstants.updateVpdConstants(1.3);
		else if (tag == VpdConstants.VPG_HEADER_V30)
			VpdConstants.updateVpdConstants(3.0);
		return true;
	}

	/**
	 * Closes the reader that parseVpdFrame(int) uses for later frame reads.
	 */
	@Override
	public void dispose() {
		if (fVpdFileReader != null)
			fVpdFileReader.close();
	}

}

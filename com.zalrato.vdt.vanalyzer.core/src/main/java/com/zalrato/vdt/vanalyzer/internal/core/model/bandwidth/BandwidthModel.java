/*
 * Computes bandwidth-model counters for the frames of a VPD file through the native
 * BandwidthModelJNI layer, and caches them for queries at frame, draw and gpu level. The
 * constructor opens the native model and resolves an architecture id that every later native call
 * passes; dispose closes the model and must come last. Results are cached in three places: the
 * last whole frame computed (lastFrameData), the last single module group (lastModuleData with its
 * key), and a map keyed by a packed long of frame, draw, gpu and group. Queries check these caches
 * in turn and call native code only on a miss, with the fBWModelData monitor serializing the
 * locked paths.
 */
package com.zalrato.vdt.vanalyzer.internal.core.model.bandwidth;

import com.zalrato.vdt.vanalyzer.core.BandwidthModelCounterNameDefinition;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.core.VpdConstants;
import com.zalrato.vdt.vanalyzer.internal.core.VpdFile;
import com.zalrato.vdt.vanalyzer.internal.core.VpdFrame;
import com.zalrato.vdt.vanalyzer.internal.core.VpdGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BandwidthModel {

	private VpdFile fVpdFile;
	
	// stores bandwidth model data keyed by [frameId:drawId:gpuId:counterGroup]
	private Map<Long, List<BandwidthModelFloatCounter>> fBWModelData;
	
	// stores a part of bandwidth model data for initial chart
	private Map<Integer, List<BandwidthModelFloatCounter>> fBWCountersDataForInitialChart;
	
	/**
	 * Frame whose per-gpu output was computed last; a request for the same frame id reuses it
	 * instead of calling native code again.
	 */
	private BandwidthModelFrame lastFrameData;
	/**
	 * Last module group fetched from native code. Only one is kept, and a fetch under a different
	 * key replaces it.
	 */
	private BandwidthModelGroup lastModuleData;
	/**
	 * Packed storage key that lastModuleData was built for; dispose sets it to -1 rather than
	 * null.
	 */
	private Long lastModuleData_id;
	
	/**
	 * Architecture id resolved from the chip info in the constructor and passed to every native
	 * data request.
	 */
	private int fArchId;
	
	public int getArchId()
	{
		return fArchId;
	}
	
	public BandwidthModel(VpdFile vpdFile)
	{
		fBWModelData = new  HashMap<Long, List<BandwidthModelFloatCounter>>();
		fBWCountersDataForInitialChart = new HashMap<Integer, List<BandwidthModelFloatCounter>>();
		lastFrameData = null;
		lastModuleData = null;
		
		fVpdFile = vpdFile;
		
		BandwidthModelJNI.init();
		BandwidthModelCounterNameDefinition.initialDefinitions();
		// Passes the draw count, maxDrawId + 1, so a file whose highest draw id is 9 gives 10.
		BandwidthModelJNI.openBandwidthModel(fVpdFile.getMaxDrawId() + 1, 1);
		
		// Four chip identity values from the file are wrapped as int counters, and the native side
		// maps them to the architecture id.
		BandwidthModelIntCounter[] chip_info = new BandwidthModelIntCounter[4];
		chip_info[0] = new BandwidthModelIntCounter(VpdConstants.VPC_INFOCHIPID, fVpdFile.getVpdChipInfoId());
		chip_info[1] = new BandwidthModelIntCounter(VpdConstants.VPC_INFOCHIPVERSION, fVpdFile.getVpdChipInfoVersion());
		chip_info[2] = new BandwidthModelIntCounter(VpdConstants.VPC_INFOCHIPPRODUCTID, fVpdFile.getVpdChipInfoProductId());
		chip_info[3] = new BandwidthModelIntCounter(VpdConstants.VPC_INFOCHIPCUSTOMERID, fVpdFile.getVpdChipCustomerId());
		BandwidthModelChipInfo chipInfo = new BandwidthModelChipInfo(chip_info);
		fArchId = BandwidthModelJNI.getArchIdByChipInfo(chipInfo);
		
		VAnalyzerPlugin.getDefault().getAnalyzerController().inParseDebugMode();
	}
	
	public void dispose()
	{
		// The maps are set to null at the end, so any query made on this instance after dispose
		// throws NullPointerException.
		BandwidthModelJNI.closeBandwidthModel();
		
		// release memory
		Iterator iter = fBWModelData.keySet().iterator();
		while(iter.hasNext())
		{
			// Stored lists are the same objects held in the gpu output maps that callers may have
			// received, so clearing them here empties those lists too.
			List<BandwidthModelFloatCounter> tmpList = fBWModelData.get(iter.next());
			if (tmpList != null) {
				tmpList.clear();
			}
		}
		fBWModelData.clear();
		fBWCountersDataForInitialChart.clear();
		lastFrameData = null;
		lastModuleData_id = -1L;
		lastModuleData = null;
		fBWModelData = null;
		fBWCountersDataForInitialChart = null;
	}
	
	public int setBandwidthModelArch(BandwidthModelArch bandwidthModelArch)
	{
		// Returns the native status code unchanged.
		return BandwidthModelJNI.setBandwidthModelArch(bandwidthModelArch, 1);
	}
	
	public String getStringBandwithModelOutputCounterName(int outputCounter)
	{
		return BandwidthModelCounterNameDefinition.getCounterName(outputCounter);
	}
	
	// get the data stored for a frame, counter group, draw and gpu
	private List<BandwidthModelFloatCounter> getStorageData(int frameCounter, int counterGroup, int drawCode, int gpuCode)
	{
		// A gpu code of -1 (no gpu selected) is stored as gpu 0, so -1 and 0 share entries.
		long tempGpuCode = (gpuCode == -1 ? 0 : gpuCode);
		long frameId = frameCounter;
		int moduleGroup = counterGroup;
		long drawId = drawCode;
		long gpuId = tempGpuCode;
		
		// Key layout: frame in bits 46-63 (low 18 bits), draw in bits 39-45 (low 7 bits), gpu in
		// bits 32-38, and the marked group in the low 32 bits. For example, frame 3, draw 2, gpu 0
		// and group 0x001F0000 give 0xC100F81F0000. Draw -1 and draw 255 both become 127.
		long storageKey = (frameId & 0x0003ffff);
		storageKey <<= 46;
		long keyPart = (drawId & 0x0000007f);
		keyPart <<= 39;
		storageKey += keyPart;
		keyPart = (gpuId & 0x7f);
		keyPart <<= 32;
		storageKey += keyPart;
		keyPart = (moduleGroup | 0xF8000000);
		// The mask keeps the marked group positive as a long; otherwise sign extension of 0xF8...
		// would subtract from the upper fields.
		storageKey += (keyPart & 0xFFFFFFFFL);
			
		return fBWModelData.get(storageKey);
	}
	
	// store the data into the bandwidth model storage
	private void putStorageData(int frameCounter, int counterGroup, int drawCode, int gpuCode, List<BandwidthModelFloatCounter> bwModelDatas)
	{
		// Null or empty results are not stored, so a later lookup misses again.
		if (bwModelDatas == null || bwModelDatas.isEmpty()) {
			return;
		}
		long tempGpuCode = (gpuCode == -1 ? 0 : gpuCode);
		long frameId = frameCounter;
		int moduleGroup = counterGroup;
		long drawId = drawCode;
		long gpuId = tempGpuCode;
		
		long storageKey = (frameId & 0x0003ffff);
		storageKey <<= 46;
		long keyPart = (drawId & 0x0000007f);
		keyPart <<= 39;
		storageKey += keyPart;
		keyPart = (gpuId & 0x7f);
		keyPart <<= 32;
		storageKey += keyPart;
		keyPart = (moduleGroup | 0xF8000000);
		storageKey += (keyPart & 0xFFFFFFFFL);
		
		// Only groups whose bits 16-23 equal 0x1F are cached in the map; other groups are dropped
		// here.
		if ((counterGroup & 0x00FF0000) == 0x001F0000) {
			fBWModelData.put(storageKey, bwModelDatas);
		}
	}
	
	// store all data of a specific gpu and frame into the storage
	private void putStorageData(int frameCounter, int gpuCode, BandwidthModelGpu gpuData)
	{
		if (gpuData == null) {
			return;
		}
		// Output index 0 holds the frame-level maps and index d + 1 holds draw d; each map is
		// keyed by group id.
		List<Map<Integer, List<BandwidthModelFloatCounter>>> tmpDatas = gpuData.getOutputCounterData();
		// draw data
		for (int drawCode = 1; drawCode < tmpDatas.size(); drawCode++) {
			Map<Integer, List<BandwidthModelFloatCounter>> map = tmpDatas.get(drawCode);
			Set<Map.Entry<Integer, List<BandwidthModelFloatCounter>>> entries = map.entrySet();
			Iterator<Map.Entry<Integer, List<BandwidthModelFloatCounter>>> iter = entries.iterator();
			while(iter.hasNext())
			{
				Map.Entry<Integer, List<BandwidthModelFloatCounter>> m = iter.next();
				int counterGroup = m.getKey();
				long frameId = frameCounter;
				// Output index 1 is stored as draw 0, index 2 as draw 1, and so on.
				long drawId = drawCode - 1;
				int moduleGroup = counterGroup;
				long gpuId = gpuCode;
				
				long storageKey = (frameId & 0x0003ffff);
				storageKey <<= 46;
				long keyPart = (drawId & 0x0000007f);
				keyPart <<= 39;
				storageKey += keyPart;
				keyPart = (gpuId & 0x7f);
				keyPart <<= 32;
				storageKey += keyPart;
				// Group keys from the native output are used unchanged; no 0xF8000000 mark is
				// added on this path.
				keyPart = (moduleGroup & 0xFFFFFFFFL);
				storageKey += keyPart;
				
				if ((counterGroup & 0x00FF0000) == 0x001F0000) {
					fBWModelData.put(storageKey, m.getValue());
				}
			}
		}
		
		// counter group data
		Map<Integer, List<BandwidthModelFloatCounter>> map = tmpDatas.get(0);
		Set<Map.Entry<Integer, List<BandwidthModelFloatCounter>>> entries = map.entrySet();
		Iterator<Map.Entry<Integer, List<BandwidthModelFloatCounter>>> iter = entries.iterator();
		while(iter.hasNext())
		{
			Map.Entry<Integer, List<BandwidthModelFloatCounter>> m = iter.next();
			int counterGroup = m.getKey();
			long frameId = frameCounter;
			// 255 keeps only its low 7 bits, 127, the same draw slot that getStorageData gives
			// draw -1.
			long drawId = 255;
			int moduleGroup = counterGroup;
			long gpuId = gpuCode;
			
			long storageKey = (frameId & 0x0003ffff);
			storageKey <<= 46;
			long keyPart = (drawId & 0x0000007f);
			keyPart <<= 39;
			storageKey += keyPart;
			keyPart = (gpuId & 0x7f);
			keyPart <<= 32;
			storageKey += keyPart;
			keyPart = (moduleGroup & 0xFFFFFFFFL);
			storageKey += keyPart;
			
			if ((counterGroup & 0x00FF0000) == 0x001F0000) {
				fBWModelData.put(storageKey, m.getValue());
			} else {
				// Groups that are not cached in full still feed the initial chart if listed in
				// STALL_CYCLE_UTIL, but only the counter ids listed for that group are copied.
				if (BandwidthModelCounterNameDefinition.STALL_CYCLE_UTIL.containsKey(counterGroup)) {
					List<BandwidthModelFloatCounter> tmpList = new ArrayList<BandwidthModelFloatCounter>();
					List<BandwidthModelFloatCounter> tmpValue = m.getValue();
					ArrayList<Integer> putCounterIds = BandwidthModelCounterNameDefinition.STALL_CYCLE_UTIL.get(counterGroup);
					Iterator<BandwidthModelFloatCounter> counterIter = tmpValue.iterator();
					while(counterIter.hasNext())
					{
						BandwidthModelFloatCounter counter = counterIter.next();
						if (putCounterIds.contains(counter.getCounterId())) {
							tmpList.add(counter);
						}
					}
					// One list per frame collects these counters across groups and gpus. If the
					// frame is computed again the copies are appended again, and the lookup in
					// getBandwidthModelData returns the first match.
					List<BandwidthModelFloatCounter> oldList = fBWCountersDataForInitialChart.get(frameCounter);
					if (oldList == null) {
						fBWCountersDataForInitialChart.put(frameCounter, tmpList);
					} else {
						fBWCountersDataForInitialChart.get(frameCounter).addAll(tmpList);
					}
				}
			}
		}
	}
	
	// get data for all of the gpus of a specific frame, so if it do not exist in the Storage, generate it by netlist API and stored it in the Storage
	public List<List<Map<Integer, List<BandwidthModelFloatCounter>>>> getBandwidthModelDatas(VpdFrame frame)
	{
		BandwidthModelFrame frameData = new BandwidthModelFrame(frame);
		List<List<Map<Integer, List<BandwidthModelFloatCounter>>>> outputs = new ArrayList<List<Map<Integer, List<BandwidthModelFloatCounter>>>>();
		// The monitor serializes the native computation with the storage reads and writes of the
		// other locked methods.
		synchronized(fBWModelData) {
			// get all gpu model data of the frame
			for (int i = 0; i < frameData.getGpuDataNum(); i++) {
				// the last frame already gotten, return the last get
				if (lastFrameData != null && lastFrameData.getFrameId() == frame.getFrameId()) {
					frameData = lastFrameData;
				} else {
					// The native call fills the gpu data in place. A nonzero status returns null;
					// gpus already stored stay in the map, and lastFrameData keeps the previous
					// frame.
					int result = BandwidthModelJNI.getBandwidthModelGpuData(frameData.getGpuData(i), fArchId);
					if (result != 0) {
						return null;
					}
					if (frameData.getGpuData(i) != null) {
						// put all gpu data into storage
						putStorageData(frame.getFrameId(), i, frameData.getGpuData(i));
					}
				}
				
				// The result has one entry per gpu, each being that gpu's list of per-draw group
				// maps.
				List<Map<Integer, List<BandwidthModelFloatCounter>>> outputsData = frameData.getGpuData(i).getOutputCounterData();
				outputs.add(outputsData);
			}
			
			// store the last frame info into frame data buffer
			lastFrameData = frameData;
		}
		return outputs;
	}
	
	// call netlist to simulate and save all data of a specific frame into the storage
	public void updateBandwidthModelDatas(VpdFrame frame)
	{
		synchronized(fBWModelData) {
			// the last frame already gotten, return the last get
			if (lastFrameData != null && lastFrameData.getFrameId() == frame.getFrameId()) {
				return;
			}
			BandwidthModelFrame frameData = new BandwidthModelFrame(frame);
			
			// get all gpu model data of the frame
			for (int i = 0; i < frameData.getGpuDataNum(); i++) {
				// Same fill as getBandwidthModelDatas. On a nonzero status it returns without
				// updating lastFrameData, so the next call computes the frame again.
				int result = BandwidthModelJNI.getBandwidthModelGpuData(frameData.getGpuData(i), fArchId);
				if (result != 0) {
					return;
				}
				if (frameData.getGpuData(i) != null) {
					// put all gpu data into storage
					putStorageData(frame.getFrameId(), i, frameData.getGpuData(i));
				}
			}
			
			// store the last frame info into frame data buffer
			lastFrameData = frameData;
		}
	}
	
	// get a counter value of a frame, using the cached initial chart data when available
	public double getBandwidthModelData(VpdFrame frame, int counterId)
	{
		return getBandwidthModelData(frame, counterId, -1, -1);	// -1: not limited to a draw or gpu
	}
	
	// get a counter value of a frame for a draw and gpu
	public double getBandwidthModelData(VpdFrame frame, int counterId, int drawId, int gpuId)
	{
		// special for initial chart, return initial chart cache data
		if (drawId < 0 && gpuId < 0) {
			synchronized(fBWModelData) {
			// If the frame has no cached list, or the counter is not in it, the method falls
			// through to the normal lookup.
			List<BandwidthModelFloatCounter> tmpList = fBWCountersDataForInitialChart.get(frame.getFrameId());
			if (tmpList != null) {
				Iterator<BandwidthModelFloatCounter> iter = tmpList.iterator();
				while(iter.hasNext())
				{
					BandwidthModelFloatCounter counter = iter.next();
					if (counter.getCounterId() == counterId) {
						return counter.getCounterValue();
					}
				}
			}
			}
		}
		
		// Bits 16-23 of a counter id give its group, so counter 0x001F0005 belongs to group
		// 0x001F0000.
		int counterGroup = counterId & 0x00FF0000;
		// find the data from storage data
		List<BandwidthModelFloatCounter> counters = getStorageData(frame.getFrameId(), counterGroup, drawId, gpuId);
		if (counters == null) {
			// On a storage miss the group-level query loads or computes the group; it receives the
			// id with its top byte kept.
			counters = getBandwidthModelDatas(frame, counterId & 0xFFFF0000, drawId, gpuId);
		}
		if (counters != null) {
			for (int i = 0; i < counters.size(); i++) {
				if (counters.get(i).getCounterId() == counterId) {
					return counters.get(i).getCounterValue();
				}
			}
			// -1.0 means the counter was absent or the group could not be obtained. A found float
			// value is widened to double.
			return -1.0;
		} else {
			return -1.0;
		}
	}
	
	// get the counters of a group at frame, draw or gpu level
	public List<BandwidthModelFloatCounter> getBandwidthModelDatas(VpdFrame frame, int counterGroup, int drawId, int gpuId)
	{
		// The counter id named "PIPRPT" identifies the pipeline report group, which is compared on
		// bits 16-23 only.
		Integer pipeline_report_id = fVpdFile.getBandwidthModelCounterIdByName("PIPRPT");
		if (counterGroup == (pipeline_report_id.intValue() & 0x00FF0000)) {
			return null;	// the pipeline report group is not served here
		}
		counterGroup = counterGroup | 0xF8000000;	// 0xF8000000: special mark for bandwidth model
		// Membership is tested with the marked id, so the SH id list is compared against values
		// that carry 0xF8000000.
		ArrayList<Integer> shColorsIds = BandwidthModelCounterNameDefinition.getSHGroupIds();
		boolean isSHGroup = false;
		if (shColorsIds != null) {
			isSHGroup = shColorsIds.contains(counterGroup);
		}
		
		// parseByGpu is set when the frame has no gpu ids, and parseByDraw when it has no draw
		// ids.
		boolean parseByGpu = false;
		if (frame.getMaxGpuId() < 0) {
			parseByGpu = true;
		}
		boolean parseByDraw = false;
		if (frame.getMaxDrawId() < 0) {
			parseByDraw = true;
		}
		
		synchronized(fBWModelData) {
			// the last frame already gotten, return the last get
			if (lastFrameData != null && lastFrameData.getFrameId() == frame.getFrameId()) {
				BandwidthModelGpu gpuData = null;
				if (parseByGpu) {
					// A frame without gpu ids keeps its data under gpu 0.
					gpuId = 0;
				}
				gpuData = lastFrameData.getGpuData(gpuId);
				if (gpuData != null) {
					// A draw id of -1 or lower picks index 0, the frame-level map; draw 2 picks
					// index 3.
					Map<Integer, List<BandwidthModelFloatCounter>> map = gpuData.getOutputCounterData().get(drawId < -1 ? 0 : drawId + 1);
					if (map != null) {
						return map.get(counterGroup);
					}
				}
			}
			
			// find the data from storage
			List<BandwidthModelFloatCounter> counters = getStorageData(frame.getFrameId(), counterGroup, drawId, gpuId);
			
			if (counters != null) {
				return counters;
			}
			
			// pipelineReport storage is defferent to others, it store data for constant
			if (counterGroup == pipeline_report_id) {
				// The file is asked to recompute the frame and storage is read again; the result
				// can still be null.
				fVpdFile.updateBandwidthModelData(frame.getFrameId());
				return getStorageData(frame.getFrameId(), counterGroup, drawId, gpuId);
			}
			
			// find the data from put model logic data
			if ((drawId < 0 && gpuId < 0) || (drawId < 0 && parseByGpu && !parseByDraw)) {
				long gpuCode = (gpuId == -1 ? 0 : gpuId);
				long frameId = frame.getFrameId();
				// 0xFF keeps its low 7 bits, 127, the frame-level draw slot.
				long drawIdStorage = 0x000000FF;
				long gpuIdStorage = gpuCode;
				int moduleGroup = counterGroup;
				if (isSHGroup) {
					// All SH groups share one key built from group 0x00FF0000, so they hit the
					// same stored list or cached module.
					moduleGroup = 0x00FF0000;
				}
				
				long storageKey = (frameId & 0x0003ffff);
				storageKey <<= 46;
				long keyPart = (drawIdStorage & 0x0000007f);
				keyPart <<= 39;
				storageKey += keyPart;
				keyPart = (gpuIdStorage & 0x7f);
				keyPart <<= 32;
				storageKey += keyPart;
				keyPart = (moduleGroup | 0xF8000000);
				storageKey += (keyPart & 0xFFFFFFFFL);
				List<BandwidthModelFloatCounter> tmpDatas = fBWModelData.get(storageKey);
				if (tmpDatas == null) {
					// request module data
					BandwidthModelGroup moduleData;
					// The reuse test needs a non-null group. A failed build is recorded with its
					// key but never reused, so it is attempted again on the next request.
					if (lastModuleData_id != null && lastModuleData != null && lastModuleData_id.longValue() == storageKey) {
						moduleData = lastModuleData;
					} else {
						moduleData = createBandwidthModelGroup(frame, counterGroup, -1);
						if (moduleData != null) {
							BandwidthModelJNI.getBandwidthModelGroupData(moduleData, fArchId);
						}
						
						// record module_info which have got model info
						lastModuleData_id = storageKey;
						lastModuleData = moduleData;
					}
					if (moduleData != null) {
						List<List<BandwidthModelFloatCounter>> outputDatas = moduleData.getOutputCounterData();
						// Output list 0 holds the module's combined counters, and filtering keeps
						// only the requested group, which matters under the shared SH key.
						tmpDatas = outputDatas.get(0);
						tmpDatas = filterGroup(tmpDatas, counterGroup);
					}
				}
				// This result is not written to fBWModelData; only lastModuleData holds it.
				return tmpDatas;
			} else if (drawId >= 0 && gpuId < 0) {	// a draw is selected but no gpu
				long gpuCode = (gpuId == -1 ? 0 : gpuId);
				long frameId = frame.getFrameId();
				long drawIdStorage = drawId;
				long gpuIdStorage = gpuCode;
				int moduleGroup = counterGroup;
				if (isSHGroup) {
					moduleGroup = 0x00FF0000;
				}
				
				// key of the draw data
				long storageKey = (frameId & 0x0003ffff);
				storageKey <<= 46;
				long keyPart = (drawIdStorage & 0x0000007f);
				keyPart <<= 39;
				storageKey += keyPart;
				keyPart = (gpuIdStorage & 0x7f);
				keyPart <<= 32;
				storageKey += keyPart;
				keyPart = (moduleGroup | 0xF8000000);
				storageKey += (keyPart & 0xFFFFFFFFL);
				List<BandwidthModelFloatCounter> tmpDatas = fBWModelData.get(storageKey);
				
				// key of the module data of the whole frame
				long frameStorageKey = (frameId & 0x0003ffff);
				frameStorageKey <<= 46;
				keyPart = (0x000000FFL & 0x0000007f);
				keyPart <<= 39;
				frameStorageKey += keyPart;
				keyPart = (gpuIdStorage & 0x7f);
				keyPart <<= 32;
				frameStorageKey += keyPart;
				keyPart = (moduleGroup | 0xF8000000);
				frameStorageKey += (keyPart & 0xFFFFFFFFL);
				if (tmpDatas == null) {
					// use linked model data if it has
					if (lastModuleData_id != null && lastModuleData != null && lastModuleData_id.longValue() == storageKey) {
						// A module cached under this draw's key holds its data at output index 1,
						// while a cached whole-frame module holds draw d at index d + 1.
						tmpDatas = lastModuleData.getOutputCounterData().get(1);
					} else if (lastModuleData_id != null && lastModuleData != null && lastModuleData_id.longValue() == frameStorageKey) {
						tmpDatas = lastModuleData.getOutputCounterData().get(drawId + 1);
					} else {
						// update the storage data
						fVpdFile.updateBandwidthModelData(frame.getFrameId());
						
						// get the group data for selected draw and gpu
						if (parseByGpu || gpuId < 0) {
							gpuId = 0;
						}
						BandwidthModelGpu gpuData = (lastFrameData != null && lastFrameData.getFrameId() == frame.getFrameId()) ? lastFrameData.getGpuData(gpuId) : null;
						if (gpuData != null) {
							Map<Integer, List<BandwidthModelFloatCounter>> map = gpuData.getOutputCounterData().get(drawId < -1 ? 0 : drawId + 1);
							if (map != null) {
								return map.get(counterGroup);
							}
						}
					}
				}
				// A null tmpDatas stays null through filterGroup.
				return filterGroup(tmpDatas, counterGroup);
			}
			
			// do not find the data in model logic data, so call netlist model to get it
			if (drawId >= 0 || gpuId < 0) {
				VpdGroup vpdGroup = frame.getGpuGroup(drawId, gpuId);
				if (vpdGroup != null) {
					VpdGroup moduleGroup = vpdGroup.getVpdGroupById(counterGroup, null);
					if (moduleGroup != null) {
						// Wraps the single group and fills it natively; output list 0 becomes the
						// result.
						BandwidthModelGroup testGroup = new BandwidthModelGroup(moduleGroup);
						BandwidthModelJNI.getBandwidthModelGroupData(testGroup, fArchId);
						List<List<BandwidthModelFloatCounter>> outputs = testGroup.getOutputCounterData();
						counters = outputs.get(0);
					}
				}
			}
				
			if (counters != null) {
				// Stored only if the group byte is 0x1F, under the draw and gpu given; the -1 draw
				// and gpu codes map to the slots described in getStorageData.
				putStorageData(frame.getFrameId(), counterGroup, drawId, gpuId, counters);
			}
			return counters;
		}
	}
	
	public Map<Integer, Double> getBandwidthModelDatas(VpdFile vpdFile, int counterGroup, int drawId, int gpuId)
	{
		return null;
	}
	
	/**
	 * Returns a new list of the counters whose bits 16-23 equal the group's, ignoring the top mark
	 * byte, so group 0xF81F0000 keeps counter 0x001F0003. Null input gives null, and input with no
	 * match gives an empty list.
	 */
	private List<BandwidthModelFloatCounter> filterGroup(List<BandwidthModelFloatCounter> counters, int counterGroup)
	{
		if (counters == null) {
			return null;
		}
		List<BandwidthModelFloatCounter> filtered = new ArrayList<BandwidthModelFloatCounter>();
		Iterator<BandwidthModelFloatCounter> iter = counters.iterator();
		while(iter.hasNext())
		{
			BandwidthModelFloatCounter counter = iter.next();
			if ((counter.getCounterId() & 0x00FF0000) == (counterGroup & 0x00FF0000)) {
				filtered.add(counter);
			}
		}
		return filtered;
	}
	
	/**
	 * Collects the frame's VPD groups that match the requested module, together with the APPINFO
	 * groups, and wraps both in a BandwidthModelGroup. Returns null when either part is missing.
	 */
	private BandwidthModelGroup createBandwidthModelGroup(VpdFrame frame, int groupId, int drawId)
	{
		if (frame.getVpdGroups().isEmpty())	{
			// the frame has no groups loaded, take the frame from the current vpd file
			VpdFile vpd_file = (VpdFile) VAnalyzerPlugin.getDefault()
					.getAnalyzerController().getVpdFile();
			frame = vpd_file.getVpdFrame(frame.getFrameId());
		}
		// Dropping the top byte removes the 0xF8000000 mark, so 0xF81F0000 becomes 0x001F0000.
		int moduleId = groupId & 0x00ffffff;
		// A request for the APPINFO group itself yields null.
		if (moduleId == VpdConstants.VPG_APPINFO_GROUP_V30.intValue()) {
			return null;
		}
		ArrayList<Integer> shColorsIds = BandwidthModelCounterNameDefinition.getSHGroupIds();
		boolean isSHGroup = false;
		if (shColorsIds != null) {
			isSHGroup = shColorsIds.contains(groupId);
		}
		
		List<VpdGroup> moduleGroups = new ArrayList<VpdGroup>();
		
		// gpu groups
		int gpu_num = frame.getMaxGpuId();
		// Frames with gpu ids take this path; drawId is ignored and every draw of each gpu is
		// scanned.
		if (gpu_num >= 0) {
			for (int gpuId = 0; gpuId <= gpu_num; gpuId++) {
				Map<Integer, List<VpdGroup>> tmpGpuGroups = new LinkedHashMap<Integer, List<VpdGroup>>();
				
				// draw groups
				int draw_num = frame.getMaxDrawId();
				for (int drawIndex = 0; drawIndex <= draw_num; drawIndex++) {
					VpdGroup gpuGroup = frame.getGpuGroup(drawIndex, gpuId);
					if (gpuGroup == null) {
						continue;
					}
					List<VpdGroup> tmpDrawGroups = gpuGroup.getSubVpdGroups();
					for (int i = 0; i < tmpDrawGroups.size(); i++) {
						VpdGroup tmpDrawGroup = tmpDrawGroups.get(i);
						// This path tests SH membership with the subgroup id carrying the
						// 0xF8000000 mark, as the draw path does.
						if (tmpDrawGroup.getVpdGroupId() == moduleId || tmpDrawGroup.getVpdGroupId() == VpdConstants.VPG_APPINFO_GROUP_V30.intValue() || (isSHGroup && shColorsIds.contains(tmpDrawGroup.getVpdGroupId() | 0xF8000000))) {
							List<VpdGroup> groups = tmpGpuGroups.get(tmpDrawGroup.getVpdGroupId());
							if (groups == null) {
								groups = new ArrayList<VpdGroup>();
								tmpGpuGroups.put(tmpDrawGroup.getVpdGroupId(), groups);
							}
							groups.add(tmpDrawGroup);
						}
					}
				}
				
				// With several matching ids, moduleGroup ends up as the last non-APPINFO id in
				// insertion order, and earlier ids are dropped.
				List<VpdGroup> moduleGroup = null;
				List<VpdGroup> moduleInfo = null;
				Iterator<Integer> iter = tmpGpuGroups.keySet().iterator();
				while(iter.hasNext())
				{
					Integer key = iter.next();
					if (key.intValue() == VpdConstants.VPG_APPINFO_GROUP_V30.intValue()) {
						moduleInfo = tmpGpuGroups.get(key);
					} else {
						moduleGroup = tmpGpuGroups.get(key);
					}
				}
				// The first gpu that has both parts is returned, and later gpus are not examined.
				if (moduleInfo != null && moduleGroup != null) {
					return new BandwidthModelGroup(moduleGroup, moduleInfo);
				}
			}
			return null;
		}
			
		// draw groups
		int draw_num = frame.getMaxDrawId();
		
		Map<Integer, List<VpdGroup>> tmpDrawGroups = new LinkedHashMap<Integer, List<VpdGroup>>();
		
		for (int i = 0; i <= draw_num; i++) {
			// drawId -1 takes every draw; any other value keeps only that draw.
			if (drawId != -1 && drawId != i) {
				continue;
			}
			VpdGroup drawGroup = frame.getDrawGroup(i);
			List<VpdGroup> tmpDrawGroup = drawGroup.getSubVpdGroups();
			for (int j = 0; j < tmpDrawGroup.size(); j++) {
				VpdGroup tmpVpdGroup = tmpDrawGroup.get(j);
				if (tmpVpdGroup.getVpdGroupId() == moduleId || tmpVpdGroup.getVpdGroupId() == VpdConstants.VPG_APPINFO_GROUP_V30.intValue() || (isSHGroup && shColorsIds.contains(tmpVpdGroup.getVpdGroupId() | 0xF8000000))) {
					List<VpdGroup> tmpVpdGroups = tmpDrawGroups.get(tmpVpdGroup.getVpdGroupId());
					if (tmpVpdGroups == null) {
						tmpVpdGroups = new ArrayList<VpdGroup>();
						tmpDrawGroups.put(tmpVpdGroup.getVpdGroupId(), tmpVpdGroups);
					}
					tmpVpdGroups.add(tmpVpdGroup);
				}
			}
		}
		
		List<VpdGroup> moduleGroup = null;
		List<VpdGroup> moduleInfo = null;
		Iterator<Integer> iter = tmpDrawGroups.keySet().iterator();
		while(iter.hasNext())
		{
			Integer key = iter.next();
			if (key.intValue() == VpdConstants.VPG_APPINFO_GROUP_V30.intValue()) {
				moduleInfo = tmpDrawGroups.get(key);
			} else {
				moduleGroup = tmpDrawGroups.get(key);
				// Unlike the gpu path, the lists of all matching non-APPINFO ids are merged here.
				moduleGroups.addAll(moduleGroup);
			}
		}
		
		if (moduleInfo != null && !moduleGroups.isEmpty()) {
			return new BandwidthModelGroup(moduleGroups, moduleInfo);
		}
		return null;
	}
}

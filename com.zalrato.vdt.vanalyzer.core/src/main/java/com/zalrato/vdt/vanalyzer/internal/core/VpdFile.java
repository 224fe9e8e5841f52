/*
 * Holds one parsed VPD profile file and answers counter queries for its frames. Frames are parsed
 * on demand through the VpdParser, and only the most recently parsed frame is kept. Per-frame
 * results are memoized in fCounterFrameDataStore and fGroupsStore, so repeated queries avoid
 * re-walking the group trees. getCounterData dispatches on the counter revision: revisions up to 2
 * treat small ids as derived metrics built from raw counters, and revisions 3 and 4 send ids with
 * the top five bits set to the BandwidthModel. Everything else is read from the frame's raw
 * counter groups. The export methods build a temporary FrameTreeModel for one frame and write
 * comma-separated rows into a caller-supplied StringBuffer.
 */
package com.zalrato.vdt.vanalyzer.internal.core;

import com.zalrato.vdt.vanalyzer.core.BandwidthModelCounterNameDefinition;
import com.zalrato.vdt.vanalyzer.core.FrameDataItem;
import com.zalrato.vdt.vanalyzer.core.ICounterConstants;
import com.zalrato.vdt.vanalyzer.core.ICounterNameConstants;
import com.zalrato.vdt.vanalyzer.core.ICounterNameConstants1;
import com.zalrato.vdt.vanalyzer.core.IFrameTreeModel;
import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.V62CounterNameDefinition;
import com.zalrato.vdt.vanalyzer.core.V62V3ArchDefinition;
import com.zalrato.vdt.vanalyzer.core.V63CounterNameDefinition;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerUtils;
import com.zalrato.vdt.vanalyzer.core.VpdConstants;
import com.zalrato.vdt.vanalyzer.internal.core.model.bandwidth.BandwidthModel;
import com.zalrato.vdt.vanalyzer.internal.core.model.bandwidth.BandwidthModelArch;
import com.zalrato.vdt.vanalyzer.internal.core.model.bandwidth.BandwidthModelChipInfo;
import com.zalrato.vdt.vanalyzer.internal.core.model.bandwidth.BandwidthModelFloatCounter;
import com.zalrato.vdt.vanalyzer.internal.core.model.bandwidth.BandwidthModelIntCounter;
import com.zalrato.vdt.vanalyzer.internal.core.model.bandwidth.BandwidthModelJNI;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("all")
public class VpdFile implements IVpdFile {

    private boolean debug = false;

    /**
     * When true, the bandwidth export writes every non-group item. When false, it writes only
     * items whose "Type" data equals 2, plus groups that hold such items.
     */
    private boolean dumpAll=true;

    /**
     * Source of frame data for getVpdFrame. When it is null, every frame lookup yields null and
     * the raw counter paths fall back to 0.
     */
    private VpdParser fVpdFileParser;

    private final boolean VANALYZER_INTERNAL = false;

    /**
     * Lazily computed frame-id bounds. The sentinels -1 and Integer.MAX_VALUE mean "not computed
     * yet", and getMinFrameId/getMaxFrameId fill them from the keys of fFrameStartPosMap on first
     * use.
     */
    private int fMaxFrameNumber = -1;
    private int fMinFrameNumber = Integer.MAX_VALUE;

    /**
     * Holds the largest draw count over all frames (max draw id + 1), not the id itself, so -1 can
     * stay the "not computed" sentinel even when every frame has no draws.
     */
    private int fAllFramesMaxDrawNum = -1;

    private VpdHeader fVpdHeader;
    private VpdGeneralInfo fVpdGenrInfo;
    private VpdChipInfo fVpdChipInfo;
    /**
     * fCountersRevision is derived from the profile version by setCountersRevision: 1.4 gives 0,
     * 1.5 gives 1, 2.0 gives 2, 3.0 gives 3, 3.1 gives 4, and anything else gives -1. Name lookup
     * and getCounterData dispatch read this field.
     */
    private int fVpdRevision = -1;
    private double fProfileRevision = -1;
    private int fCountersRevision = -1;
    private boolean fIsInClModel = true;

    /**
     * Programs keyed by their handle; a second program with the same handle replaces the first.
     */
    private Map<Long, VpdProgram> fProgramHandles = new HashMap<Long, VpdProgram>();

    private FrameTreeModel fFrameTreeModel;
    private ProgramTreeModel fProgramTreeModel;

    /**
     * Created lazily by getBandwidthModel only when hasBandWidthModel() holds. dispose() and
     * updateBandwidthModel() drop it.
     */
    private BandwidthModel fBandwidthModel;
    private BandwidthModelArch fArch;

    // keep reference for last parsed frame
    private VpdFrame fLastParseFrame;

    /**
     * Frame id to start position, filled by the parser. Its key set defines which frames exist for
     * every per-frame map built here, for getFramesCount and for the min/max frame ids.
     */
    private Map<Integer, Long> fFrameStartPosMap = new HashMap<Integer, Long>();

    /**
     * Per-frame cache: frame id, then group id, then every group of that id in frame order. It is
     * filled by getGroupsbyId and never cleared.
     */
    private Map<Integer, Map<Integer, List<VpdGroup>>> fGroupsStore = new HashMap<Integer, Map<Integer, List<VpdGroup>>>();

    // key for the raw counter data: counterid, drawid, gpuid and clusterid concatenated
    // key for the computed counter data: counterid
    private Map<String, Map<Integer, Double>> fCounterFrameDataStore = new HashMap<String, Map<Integer, Double>>();

    /**
     * Cached result of getTopTenSlowFrames. It is rebuilt only while it has no first slot or that
     * slot is null or empty, and each entry has the form "frameId,elapsedTime".
     */
    private String[] fTopTenSlowFrame = new String[10];

    private String vpdFilename = "";

    private boolean fIsCompelete=true;

    /**
     * Accumulated export error text. appendExportDataErrorOutput adds to it without duplicating a
     * message, and getExportDataErrorOutput drains it.
     */
    private String sr = "";

    /**
     * Per-frame maximum draw, GPU and cluster ids recorded by the parser. The getters use these
     * first so they do not have to parse the frame.
     */
    private Map<Integer, Integer> fFrameMaxDrawIdMap = new HashMap<Integer, Integer>();

    private Map<Integer, Integer> fFrameMaxGpuIdMap = new HashMap<Integer, Integer>();

    private Map<Integer, Integer> fFrameMaxClusterIdMap = new HashMap<Integer, Integer>();

    /**
     * Tree used by getFrameBandWidthDataWithProbeTypeFormat. getCounterValueForBDW reads the frame
     * id from it, so it must be assigned before any bandwidth dump row is written.
     */
    private FrameTreeModel frameTreeModel_dumpData;

    /**
     * Multiplier applied by getTotalPSInstructionCount. It stays 1 unless initialArchInfo reads a
     * value from the bandwidth model's architecture definition.
     */
    private int fShaderCount = 1;

    /**
     * The main frame tree is bound to this file from construction on; export methods create their
     * own separate trees.
     */
    public VpdFile(VpdParser vpdFileParser) {
        fVpdFileParser = vpdFileParser;
        fFrameTreeModel = new FrameTreeModel(this);
    }

    /**
     * The parser calls these setters while indexing the file, one call per frame. A later call for
     * the same frame id overwrites the earlier one.
     */
    public void setFrameStartPos(int frameId, long pos) {
        fFrameStartPosMap.put(frameId, pos);
    }

    public void setFrameMaxDrawId(int frameId, int drawId) {
        fFrameMaxDrawIdMap.put(frameId, drawId);
    }

    public void setFrameMaxGpuId(int frameId, int gpuId) {
        fFrameMaxGpuIdMap.put(frameId, gpuId);
    }

    public void setFrameMaxClusterId(int frameId, int clusterId) {
        fFrameMaxClusterIdMap.put(frameId, clusterId);
    }

    /**
     * Returns -1 for a frame id the parser never recorded.
     */
    public long getFrameStartPos(int frameId) {
        if (fFrameStartPosMap.containsKey(frameId)) {
            return fFrameStartPosMap.get(frameId);
        } else
            return -1;
    }

    /**
     * Returns the live key set of fFrameStartPosMap (a HashMap view), so iteration order is
     * unspecified and the set changes if more frames are recorded.
     */
    public Set<Integer> getAllFramesId() {
        return fFrameStartPosMap.keySet();
    }

    /**
     * Single-entry cache: asking for the same frame twice returns the same VpdFrame without
     * reparsing. Alternating between two frames reparses on every call. The cache is replaced even
     * when the parser returns null.
     */
    public VpdFrame getVpdFrame(int frameId) {
        if (fVpdFileParser == null)
            return null;
        if (fLastParseFrame != null && fLastParseFrame.getFrameId() == frameId)
            return fLastParseFrame;
        VpdFrame frame = fVpdFileParser.parseVpdFrame(frameId);
        fLastParseFrame = frame;
        return frame;
    }

    /**
     * Lets the parser seed the one-frame cache with a frame it has just built, so the next
     * getVpdFrame for that id does not parse again.
     */
    public void setLastParseFrame(VpdFrame frame) {
        fLastParseFrame = frame;
    }

    /**
     * Only one frame is checked, either the cached frame or the one at fMinFrameNumber as the
     * field currently stands. A counter present only in other frames is reported as absent.
     */
    public boolean hasRawVpdCounter(int counterId) {
        VpdFrame frame = fLastParseFrame != null ? fLastParseFrame : getVpdFrame(fMinFrameNumber);
        if (frame != null && frame.getCounterById(counterId) != null)
            return true;
        return false;
    }

    /**
     * Frame-level value of a raw counter. A map stored by setFrameCounterData under the key
     * counterId + "-1" + "-1" wins when present. Otherwise the value is read from the parsed
     * frame, and 0 is returned when the frame or counter is missing.
     */
    private double getRawCounterData(int frameId, int counterId) {
        String counterIdStr = String.valueOf(counterId) + String.valueOf(-1) + String.valueOf(-1);
        Map<Integer, Double> counterDatas = fCounterFrameDataStore.get(counterIdStr);
        if (counterDatas != null) {
            return counterDatas.get(frameId);
        } else {
            long value = 0;
            VpdFrame vpdFrame = getVpdFrame(frameId);
            if (vpdFrame != null) {
                // multi-gpu: sum the counter over all gpus
                VpdCounter gpuIdCounter = vpdFrame.getCounterById(VpdConstants.VPG_MULTI_GPU + 1);
                // With a GPU # counter present and an id strictly between VPNG_FE and VPG_FINISH,
                // the per-GPU copies are summed for GPU 0, 1, 2... until one is missing. Invalid
                // sentinel values are left out of the sum, so GPU values 100, 0xffffffff and 50
                // give 150.
                if (counterId > VpdConstants.VPNG_FE && counterId < VpdConstants.VPG_FINISH && gpuIdCounter != null) {
                    int gpuId = 0;
                    VpdCounter counter = vpdFrame.getCounterByIdPerGpu(counterId, gpuId);
                    while (counter != null) {
                        if (isValidValue(counter.getValue()))
                            value += counter.getValue();
                        gpuId++;
                        counter = vpdFrame.getCounterByIdPerGpu(counterId, gpuId);
                    }
                } else {
                    // Single-GPU layout or an id outside that range: the frame's own counter is
                    // used directly.
                    VpdCounter counter = vpdFrame.getCounterById(counterId);
                    if (counter != null) {
                        value = counter.getValue();
                    }
                }
            }
            return value;
        }
    }

    /**
     * Value of a counter for one draw, GPU and cluster of a frame; negative ids mean "not
     * selected". This method reads the cache filled by the four-argument overload but never writes
     * to it. For revisions 3 and 4, cumulative per-draw counters become deltas against the
     * previous draw, and Double.NEGATIVE_INFINITY marks a delta that cannot be trusted.
     */
    private double getRawCounterData(int frameId, int counterId, int drawId, int gpuId, int clusterId) {
        // the draw number counter holds the draw index itself
        if (counterId == VpdConstants.VPG_ES30DRAW + 1)
            return drawId;
        // The key joins the four ids with ':'. For example, counter 12, draw 3, GPU 0 and
        // cluster -1 give "12:3:0:-1".
        double value = 0;
        String counterIdStr = String.valueOf(counterId) + ":" + String.valueOf(drawId) + ":" + String.valueOf(gpuId) + ":" + String.valueOf(clusterId);
        Map<Integer, Double> counterDatas = fCounterFrameDataStore.get(counterIdStr);
        if (counterDatas != null) {
            // data has been computed before
            return counterDatas.get(frameId);
        } else {
            // if not in the cache, need to calculate the value
            VpdFrame vpdFrame = getVpdFrame(frameId);
            if (vpdFrame == null)
                return 0;
            // drawId < 0 means a frame-level query. A cluster-only query on a frame with no GPU
            // ids reads the per-cluster counter directly. Otherwise a negative gpuId falls back to
            // the summed frame value, and a concrete gpuId reads that GPU's copy.
            if (drawId < 0) {
                // cluster group counter
                if (gpuId < 0 && clusterId >= 0 && getMaxGpuId(frameId) < 0) {
                    VpdCounter counter = vpdFrame.getCounterByIdPerCluster(counterId, clusterId);
                    if (counter == null)
                        return 0;
                    return counter.getValue();
                }
                if (gpuId < 0) {
                    return getRawCounterData(frameId, counterId);
                } else {

                    VpdCounter counter = vpdFrame.getCounterByIdPerGpu(counterId, gpuId);
                    if (counter == null)
                        return 0;
                    return counter.getValue();
                }
            }
            // Draws are numbered by position in the concatenation of ES11, then ES20, then ES30
            // draw groups, so drawId is an index into this combined list. An index past its end
            // yields 0.
            List<VpdGroup> draws = new ArrayList<VpdGroup>();
            draws.addAll(getGroupsbyId(frameId, VpdConstants.VPG_ES11DRAW));
            draws.addAll(getGroupsbyId(frameId, VpdConstants.VPG_ES20DRAW));
            draws.addAll(getGroupsbyId(frameId, VpdConstants.VPG_ES30DRAW));
            if (draws.size() <= drawId)
                return value;

            VpdGroup group = draws.get(drawId);

            // The previous draw's group is kept because revision 3/4 counters are cumulative
            // within a frame, and a draw's own value is this draw minus the previous one.
            VpdGroup groupbeforeDraw = drawId == 0 ? null : draws.get(drawId - 1);
            // The first counter of a draw group holds its draw number. A mismatch with the list
            // position is only printed, and the lookup goes on by position.
            if (draws.get(drawId).getVpdCounters().getVpdCounters().get(0).getValue() != drawId) {
                System.out.println("not match draw");
            }

            VpdCounter lastFrameCounter = null;

            // Cluster path. For ordinary counters it searches the grandchildren of the draw's
            // first subgroup for the group whose id equals counterId & 0x00ff0000, then takes the
            // (clusterId + 1)th counter with that id, so clusterId 2 picks the third match. The
            // previous draw's counter is read from the same group index i and counter position j,
            // which relies on every draw having the same layout.
            if (gpuId < 0 && clusterId >= 0) {
                // compute the value of the counter for cluster clusterId
                VpdCounter counter = null;
                List<VpdGroup> subGroups = group.getSubVpdGroups();
                if ((counterId & 0x00ff0000) != VpdConstants.VPG_APPINFO_GROUP_V30) {
                    List<VpdGroup> subGroups0 = subGroups.get(0).getSubVpdGroups();
                    List<VpdCounter> counters = null;
                    int tmpCount = 0;
                    for (int i = 0; i < subGroups0.size(); i++) {
                        VpdGroup subgroup = subGroups0.get(i);
                        VpdGroup lastTimesubgroup = null;
                        if (drawId != 0)
                            lastTimesubgroup = groupbeforeDraw.getSubVpdGroups().get(0).getSubVpdGroups().get(i);
                        if (subgroup.getVpdGroupId() == (counterId & 0x00ff0000)) {
                            // the counter is cluster counter
                            counters = subgroup.getVpdCounters().getVpdCounters();
                            tmpCount = 0;
                            for (int j = 0; j < counters.size(); j++) {
                                VpdCounter tmpCounter = counters.get(j);
                                if (tmpCounter.getVpdCounterId() == counterId) {
                                    tmpCount++;
                                    if (tmpCount == clusterId + 1) {
                                        counter = tmpCounter;
                                        if (drawId != 0)
                                            lastFrameCounter = lastTimesubgroup.getVpdCounters().getVpdCounters().get(j);
                                        break;
                                    }
                                }
                            }
                            if (counter != null) {
                                break;
                            }
                        }
                    }
                } else {
                    // shader profile group
                    counter = subGroups.get(1).getVpdGroupCounter(counterId, true);
                    // Shader profile counters live under the draw's second subgroup and are looked
                    // up there for both this draw and the previous one.
                    if (drawId != 0)
                        lastFrameCounter = groupbeforeDraw.getSubVpdGroups().get(1).getVpdGroupCounter(counterId, true);
                }
                if (counter != null) {
                    // A delta is taken only for non-ProbeState_ counters in revisions 3/4 on draws
                    // after the first; other cases return the stored value as is.
                    if (!getCounterName(counter.getVpdCounterId()).startsWith("ProbeState_")
                            && computePERDRAW_ShowSHGroup()
                            && drawId > 0
                            && (counter.getVpdCounterId() & 0x00ff0000) != VpdConstants.VPG_APPINFO_GROUP_V30
                            && drawId != 0) {
                        double acumlator = counter.getValue();
                        double beforeAcumlator = lastFrameCounter != null ? lastFrameCounter.getValue() : 0;
                        // a previous draw already failed, so this delta is not reliable either
                        boolean flag = false;
                        // Draws 0 through drawId - 2 are checked by recursive calls. Since those
                        // calls do not cache, this repeats work in proportion to the draw index.
                        for (int i = 0; i < drawId - 1; i++) {
                            if (getRawCounterData(frameId, counterId, i, gpuId, clusterId) == Double.NEGATIVE_INFINITY) {
                                flag = true;
                                break;
                            }
                        }
                        // The delta is rejected when an earlier draw failed, when the value went
                        // down, or when the value reached 0xffffffff while the previous one had
                        // not. For example, previous 1000 and current 1600 give 600, while
                        // previous 1600 and current 1000 give negative infinity.
                        if (!(flag || (acumlator < beforeAcumlator) || ((beforeAcumlator != 0xffffffffL) && (acumlator == 0xffffffffL))))
                            value = acumlator - beforeAcumlator;
                        else
                            value = Double.NEGATIVE_INFINITY;
                    } else {
                        value = counter.getValue();
                    }
                    return value;
                }
            }
            // All-GPU query: the counter is summed over every subgroup of the draw that holds it,
            // skipping invalid values. gpuCounterIndex remembers the last subgroup where it was
            // found.
            if (gpuId < 0) {
                double acumlator = 0;
                List<VpdGroup> subGroups = group.getSubVpdGroups();
                int gpuCounterIndex = -1;
                for (int idx = 0; idx < subGroups.size(); idx++) {
                    VpdGroup vpdGroup = subGroups.get(idx);
                    VpdCounter counter = vpdGroup.getVpdGroupCounter(counterId, true);
                    if (counter != null) {
                        gpuCounterIndex = idx;
                        if (isValidValue(counter.getValue())) {
                            acumlator += counter.getValue();
                        }
                    }
                }
                if (computePERDRAW_ShowSHGroup() && drawId > 0 &&
                        (counterId & 0x00ff0000) != VpdConstants.VPG_APPINFO_GROUP_V30 &&
                        drawId != 0) {
                    // The previous draw's value is summed over its subgroups in the same way and
                    // compared with the sum above.
                    groupbeforeDraw = draws.get(drawId - 1);
                    double beforeAcumlator = 0;
                    List<VpdGroup> beforeDrawsubgroups = groupbeforeDraw.getSubVpdGroups();
                    if (gpuCounterIndex != -1) {
                        for (int idx = 0; idx < beforeDrawsubgroups.size(); idx++) {
                            VpdGroup vpdGroup = beforeDrawsubgroups.get(idx);
                            lastFrameCounter = vpdGroup.getVpdGroupCounter(counterId, true);
                            if (lastFrameCounter != null && isValidValue(lastFrameCounter.getValue()))
                                beforeAcumlator += lastFrameCounter.getValue();
                        }
                    } else if (lastFrameCounter != null) {
                        if (isValidValue(lastFrameCounter.getValue()))
                            beforeAcumlator += lastFrameCounter.getValue();
                    }
                    // Same saturation rule as the cluster path, without the check of earlier
                    // draws.
                    if (!((acumlator < beforeAcumlator) || (acumlator == 0xffffffffL && beforeAcumlator != 0xffffffffL)))
                        value = acumlator - beforeAcumlator;
                    else
                        value = Double.NEGATIVE_INFINITY;
                    if (VAnalyzerPlugin.getDefault().getAnalyzerController().inParseDebugMode() && value == Double.NEGATIVE_INFINITY) {
                        System.out.println("the value of draw #" + drawId + " is less than the previous draw at counterId=" + Integer.toHexString(counterId) + " frameId=" + frameId);
                    }
                } else {
                    value = acumlator;
                }
                return value;
            } else {
                // computes the value of the counter for gpu gpuId only
                List<VpdGroup> gpus = group.getSubVpdGroups();
                // Single-GPU query: the GPU subgroup is chosen by its first counter (GPU #), not
                // by position. No delta is taken, and a missing GPU or counter yields 0.
                VpdGroup gpuGroup = null;
                for (int i = 0; i < gpus.size(); i++) {
                    if (gpuId == gpus.get(i).getVpdCounters().getVpdCounters().get(0).getValue()) {
                        gpuGroup = gpus.get(i);
                        break;
                    }
                }
                if (gpuGroup == null)
                    return 0;
                VpdCounter counter = gpuGroup.getVpdGroupCounter(counterId, true);
                if (counter != null)
                    return counter.getValue();
                return 0;
            }
        }
    }

    /**
     * Builds and memoizes the per-frame values of one raw counter for every indexed frame, under
     * the same concatenated key that the five-argument overload reads. Later calls return the
     * stored map instance.
     */
    private Map<Integer, Double> getRawCounterData(int counterId, int drawId, int gpuId, int clusterId) {
        String counterIdStr = String.valueOf(counterId) + ":" + String.valueOf(drawId) + ":" + String.valueOf(gpuId) + ":" + String.valueOf(clusterId);
        Map<Integer, Double> counterDatas = fCounterFrameDataStore.get(counterIdStr);
        if (counterDatas != null) {
            return counterDatas;
        }
        counterDatas = new HashMap<Integer, Double>();
        for (int frameId : getAllFramesId()) {
            counterDatas.put(frameId, new Double(getRawCounterData(frameId, counterId, drawId, gpuId, clusterId)));
        }
        fCounterFrameDataStore.put(counterIdStr, counterDatas);
        return counterDatas;
    }

    // drawId and gpuId are not considered.
    private Map<Integer, Double> getComputeCounterData(int counterId) {
        // Derived ids are cached under the bare id string. Frames that cannot be parsed record 0
        // instead of being skipped, so the map always has an entry for every frame id.
        double value = 0;
        if (!(fCounterFrameDataStore.containsKey(String.valueOf(counterId)))) {
            Map<Integer, Double> counterDatas = new HashMap<Integer, Double>();
            for (int frameId : getAllFramesId()) {

                VpdFrame frame = getVpdFrame(frameId);
                value = 0;

                if (frame == null) {
                    counterDatas.put(frameId, new Double(value));
                    continue;
                }
                value = getComputeCounterData(frameId, counterId);
                counterDatas.put(frameId, new Double(value));
            }
            fCounterFrameDataStore.put(String.valueOf(counterId), counterDatas);
            return counterDatas;
        }
        return fCounterFrameDataStore.get(String.valueOf(counterId));
    }

    /**
     * Maps derived ids 1 to 24 to their metric methods; ids 4 and 23 both give total bandwidth. An
     * unknown id yields -1. Most metric methods themselves return -1 when an input counter holds
     * an invalid sentinel or the revision is not 0 to 2.
     */
    private double getComputeCounterData(int frameId, int counterId) {
        double value = 0;
        switch (counterId) {
        case 1: {
            value = getGPUUtil(frameId);
            break;
        }
        case 2: {
            value = getReadBandwidth(frameId);
            break;
        }
        case 3: {
            value = getWriteBandwidth(frameId);
            break;
        }
        case 4: {
            value = getTotalBandwidth(frameId);
            break;
        }
        case 5: {
            value = getFrameRate(frameId);
            break;
        }
        case 6: {
            value = GetCpuUtil(frameId);
            break;
        }
        case 7: {
            value = getBatchSize(frameId);
            break;
        }
        case 8: {
            value = GetVertexPerPrimitive(frameId);
            break;
        }
        case 9: {
            value = getColorTestFailPercentage(frameId);
            break;
        }
        case 10: {
            value = getDepthTestFailPercentage(frameId);
            break;
        }
        case 11: {
            value = getOverdraw(frameId);
            break;
        }
        case 12: {
            value = getReadOCBBandwidth(frameId);
            break;
        }
        case 13: {
            value = getWriteOCBBandwidth(frameId);
            break;
        }
        case 14: {
            value = getTotalOCBBandwidth(frameId);
            break;
        }
        case 15: {
            value = getAXICyclesWhenReadReqStall(frameId);
            break;
        }
        case 16: {
            value = getAXICyclesWhenWriteReqStall(frameId);
            break;
        }
        case 17: {
            value = getAXICyclesWhenWriteDataStall(frameId);
            break;
        }
        case 18: {
            value = GetShaderUtil(frameId);
            break;
        }
        case 19: {
            value = getPrimitiveRate(frameId);
            break;
        }
        case 20: {
            value = getVertexRate(frameId);
            break;
        }
        case 21: {
            value = getPixelRate(frameId);
            break;
        }
        case 22: {
            value = getTextureRate(frameId);
            break;
        }
        case 23: {
            value = getTotalBandwidth(frameId);
            break;
        }
        case 24: {
            value = getTotalPSInstructionCount(frameId);
            break;
        }
        default:
            value = -1;
            break;
        }
        return value;
    }

    /**
     * Whole-file series for one counter. Revision -1 also takes the first branch, because -1 <= 2.
     * Revisions 3/4 send bandwidth-model ids to the BandwidthModel, which is null unless
     * hasBandWidthModel() holds. Revisions above 4 yield null.
     */
    public Map<Integer, Double> getCounterData(int counterId, int drawId, int gpuId, int clusterId) {
        if (fCountersRevision <= 2) {
            if (counterId < VpdConstants.VPG_HEADER)
                return getComputeCounterData(counterId);
            else
                return getRawCounterData(counterId, drawId, gpuId, clusterId);
        } else if (fCountersRevision <= 4) {
            if (isBandwidthModelCounter(counterId)) {
                return getBandwidthModel().getBandwidthModelDatas(this, counterId, drawId, gpuId);
            } else {
                return getRawCounterData(counterId, drawId, gpuId, clusterId);
            }
        } else {
            return null;
        }

    }

    /**
     * Frame-level counterpart of the dispatch above; revisions above 4 yield -1.
     */
    public double getCounterData(int frameId, int counterId) {
        if (fCountersRevision <= 2) {
            if (counterId < VpdConstants.VPG_HEADER) {
                return getComputeCounterData(frameId, counterId);
            } else {
                return getRawCounterData(frameId, counterId);
            }
        } else if (fCountersRevision <= 4) {
            if (isBandwidthModelCounter(counterId)) {
                return getBandwidthModel().getBandwidthModelData(this.getVpdFrame(frameId), counterId);
            } else {
                return getRawCounterData(frameId, counterId);
            }
        } else {
            return -1;
        }
    }

    public double getCounterData(int frameId, int counterId, int drawId, int gpuId, int clusterId) {
        if (fCountersRevision <= 2) {
            if (counterId < VpdConstants.VPG_HEADER) {
                return getComputeCounterData(frameId, counterId);
            } else {
                return getRawCounterData(frameId, counterId, drawId, gpuId, clusterId);
            }
        } else if (fCountersRevision <= 4) {
            if (isBandwidthModelCounter(counterId)) {
                // For bandwidth ids a lightweight VpdFrame is built from the recorded max draw,
                // GPU and cluster ids instead of parsing the frame.
                VpdFrame vpdFrame = new VpdFrame(frameId, this.getMaxDrawId(frameId), this.getMaxGpuId(frameId), this.getMaxClusterId(frameId));
                return getBandwidthModel().getBandwidthModelData(vpdFrame, counterId, drawId, gpuId);
            } else {
                return getRawCounterData(frameId, counterId, drawId, gpuId, clusterId);
            }
        } else {
            return -1;
        }

    }

    /**
     * Returns draw index to raw value, with no per-draw delta. When groupId >= 0, it selects in
     * each draw the GPU subgroup whose first counter equals groupId. A counter missing from a draw
     * is recorded as 0 and reported on standard output.
     */
    public Map<Integer, Double> getCounterDatasForDraw(int frameId, int counterId, int groupId, int unused) {
        Map<Integer, Double> counters = new HashMap<Integer, Double>();
        VpdFrame vpdFrame = getVpdFrame(frameId);
        if (vpdFrame == null)
            return counters;
        List<VpdGroup> draws = new ArrayList<VpdGroup>();
        draws.addAll(getGroupsbyId(frameId, VpdConstants.VPG_ES11DRAW));
        draws.addAll(getGroupsbyId(frameId, VpdConstants.VPG_ES20DRAW));
        draws.addAll(getGroupsbyId(frameId, VpdConstants.VPG_ES30DRAW));

        for (int i = 0; i < draws.size(); i++) {
            VpdCounter counter = null;
            VpdGroup gpuGroup = null;
            if (groupId >= 0) {
                List<VpdGroup> gpus = draws.get(i).getSubVpdGroups();
                for (int j = 0; j < gpus.size(); j++) {
                    if (groupId == gpus.get(j).getVpdCounters().getVpdCounters().get(0).getValue()) {
                        gpuGroup = gpus.get(j);
                        break;
                    }
                }
                counter = gpuGroup != null ? gpuGroup.getVpdGroupCounter(counterId, true) : null;
            } else {
                counter = draws.get(i).getVpdGroupCounter(counterId, true);
            }
            if (counter != null)
                counters.put(i, new Double(counter.getValue()));
            else {
                counters.put(i, new Double(0));
                System.out.print("can't find counterID" + counterId + "in frame" + frameId + "draw" + i);
            }

        }
        return counters;
    }

    /**
     * Accepts an externally computed per-frame series only if it covers exactly the indexed
     * frames; any other map is ignored without notice. The key matches the one read by the
     * two-argument getRawCounterData.
     */
    public void setFrameCounterData(int fileCounter, Map<Integer, Double> psdfdatas) {
        if (psdfdatas.keySet().equals(getAllFramesId())) {
            fCounterFrameDataStore.put(String.valueOf(fileCounter) + "-1" + "-1", psdfdatas);
        }
    }

    /**
     * Computed once on first use from the per-frame elapsed time, then served from
     * fTopTenSlowFrame.
     */
    public String[] getTopTenSlowFrames() {
        if (fTopTenSlowFrame.length == 0 || fTopTenSlowFrame[0] == null || fTopTenSlowFrame[0].length() == 0) {
            int top = 10;

            int[] frameIds = new int[top];
            double[] frameTimes = new double[top];
            Arrays.fill(frameIds, -1);
            Arrays.fill(frameTimes, -1);

            Map<Integer, Double> datas = getCounterData(VpdConstants.VPC_ELAPSETIME, -1, -1, -1);
            double data;
            // Insertion into two parallel arrays kept in descending time order. A value enters
            // only if it beats the current tenth entry, and smaller entries shift down one slot.
            // Times 5, 9 and 7 give 9, 7, 5, followed by -1 fillers; a tie is placed after the
            // equal value.
            for (int frameId : datas.keySet()) {
                data = datas.get(frameId);
                if (data > frameTimes[top - 1]) {
                    int i;
                    for (i = top - 2; i >= 0 && !(data <= frameTimes[i]); i--) {
                        frameIds[i + 1] = frameIds[i];
                        frameTimes[i + 1] = frameTimes[i];
                    }
                    frameIds[i + 1] = frameId;
                    frameTimes[i + 1] = data;
                }
            }
            // The result is trimmed to the number of frames when there are fewer than ten.
            int size = datas.keySet().size() < top ? datas.keySet().size() : top;
            fTopTenSlowFrame = new String[size];
            for (int i = 0; i < size; i++) {
                fTopTenSlowFrame[i] = String.valueOf(frameIds[i]) + "," + frameTimes[i];
            }
        }

        return fTopTenSlowFrame;
    }

    /**
     * CPU time as a percentage of elapsed time, rounded half up by adding 0.5 before the int cast.
     * For example, 30 over 120 gives 25.
     */
    public double GetCpuUtil(int frameId) {
        if (frameId < 0)
            return 0;
        double elapseTime = getRawCounterData(frameId, VpdConstants.VPC_ELAPSETIME);
        double cpuTime = getRawCounterData(frameId, VpdConstants.VPC_CPUTIME);
        if (!isValidValue(elapseTime) || !isValidValue(cpuTime)) {
            return -1;
        }
        return (int) ((cpuTime / elapseTime) * 100 + 0.5);
    }

    /**
     * Busy cycles as a percentage of total cycles, rounded and clamped to 0 to 100. Total 1000
     * with 250 idle gives 75. A near-zero total gives 0, and revisions other than 0 to 2 give -1.
     */
    public double getGPUUtil(int frameId) {
        double total_cycle;
        double idle_cycle;
        switch (getCountersRevision()) {
        case 0:
            total_cycle = getRawCounterData(frameId, VpdConstants.VPC_GPUCYCLES);
            idle_cycle = getRawCounterData(frameId, VpdConstants.VPNC_HIIDLECYCLES);
            break;
        case 1:
            total_cycle = getRawCounterData(frameId, VpdConstants.VPNC_HITOTALCYCLES);
            idle_cycle = getRawCounterData(frameId, VpdConstants.VPNC_HIIDLECYCLES);
            break;
        case 2:
            total_cycle = getRawCounterData(frameId, VpdConstants.VPNC2_HI_TOTAL_CYCLE_COUNT);
            idle_cycle = getRawCounterData(frameId, VpdConstants.VPNC2_HI_TOTAL_IDLE_CYCLE_COUNT);
            break;
        default:
            return -1;
        }

        if (!isValidValue(total_cycle) || !isValidValue(idle_cycle)) {
            return -1;
        }

        int gpuUtil = 0;
        if (total_cycle > 0.00001) {
            gpuUtil = (int) (((total_cycle - idle_cycle) / (total_cycle) * 100) + 0.5);
        }

        if (gpuUtil < 0)
            gpuUtil = 0;
        if (gpuUtil > 100)
            gpuUtil = 100;
        return gpuUtil;
    }

    /**
     * Primitives per million units of elapsed time, truncated to an integer. For example, 5000
     * primitives over 20000 give 250000. A negative frame id yields 0, not -1.
     */
    public double getPrimitiveRate(int frameId) {
        if (frameId < 0)
            return 0;
        double elapseTime = getRawCounterData(frameId, VpdConstants.VPC_ELAPSETIME);
        double primcount = 0;
        switch (getCountersRevision()) {
        case 0:
            primcount = getRawCounterData(frameId, VpdConstants.VPC_PAINPRIMCOUNT);
            break;
        case 1:
            primcount = getRawCounterData(frameId, VpdConstants.VPNC_PAINPRIMCOUNT);
            break;
        case 2:
            primcount = getRawCounterData(frameId, VpdConstants.VPNC2_PA_INPUT_PRIM_COUNTER);
            break;
        default:
            return -1;
        }
        if (!isValidValue(primcount) || !isValidValue(elapseTime)) {
            return -1;
        }

        return (int) ((primcount * 1000000) / elapseTime);
    }

    /**
     * Revisions 0 and 1 go through getCounterData, which for these ids reaches the same
     * frame-level raw read that revision 2 calls directly.
     */
    public double getVertexRate(int frameId) {
        if (frameId < 0)
            return 0;
        double value;
        switch (getCountersRevision()) {
        case 0:
            value = getCounterData(frameId, VpdConstants.VPC_PAINVERTCOUNT);
            break;
        case 1:
            value = getCounterData(frameId, VpdConstants.VPNC_PAINVERTCOUNT);
            break;
        case 2:
            value = getRawCounterData(frameId, VpdConstants.VPNC2_PA_INPUT_VTX_COUNTER);
            break;
        default:
            return -1;
        }
        double elapseTime = getCounterData(frameId, VpdConstants.VPC_ELAPSETIME);
        if (!isValidValue(value) || !isValidValue(elapseTime)) {
            return -1;
        }

        return (int) ((value * 1000000) / elapseTime);
    }

    /**
     * Pixels are four per rasterized quad, divided by elapsed time with no million scaling. For
     * example, 1000 quads over 50 give 80.
     */
    public double getPixelRate(int frameId) {
        if (frameId < 0)
            return 0;
        double elapseTime = getCounterData(frameId, VpdConstants.VPC_ELAPSETIME);
        double quadCount = 0;
        switch (getCountersRevision()) {
        case 0:
            quadCount = getCounterData(frameId, VpdConstants.VPC_RATOTALQUADCOUNT) * 4;
            break;
        case 1:
            quadCount = getCounterData(frameId, VpdConstants.VPNC_RATOTALQUADCOUNT) * 4;
            break;
        case 2:
            quadCount = getCounterData(frameId, VpdConstants.VPNC2_RA_TOTAL_QUAD_COUNT) * 4;
            break;
        default:
            return -1;
        }
        if (!isValidValue(quadCount) || !isValidValue(elapseTime)) {
            return -1;
        }

        return (int) (quadCount / elapseTime);
    }

    /**
     * Texture requests are multiplied by 4 and divided by elapsed time, truncated to an integer.
     */
    public double getTextureRate(int frameId) {
        if (frameId < 0)
            return 0;
        double elapseTime = getCounterData(frameId, VpdConstants.VPC_ELAPSETIME);
        double txTexReq = 0;
        switch (getCountersRevision()) {
        case 0:
            txTexReq = getCounterData(frameId, VpdConstants.VPC_TXTOTTEXREQ) * 4;
            break;
        case 1:
            txTexReq = getCounterData(frameId, VpdConstants.VPNC_TXTOTTEXREQ) * 4;
            break;
        case 2:
            txTexReq = getCounterData(frameId, VpdConstants.VPNC2_TX_TOTAL_TEXTURE_REQUESTS) * 4;
            break;
        default:
            return -1;
        }
        if (!isValidValue(txTexReq) || !isValidValue(elapseTime)) {
            return -1;
        }

        return (int) (txTexReq / elapseTime);
    }

    /**
     * Sum of read and write counts scaled by 8 for every revision, so read 100 and write 50 give
     * 1200.
     */
    public double getTotalBandwidth(int frameId) {
        if (frameId < 0)
            return 0;
        double readBandwidth;
        double writeBandwidth;
        switch (getCountersRevision()) {
        case 0:
            readBandwidth = getCounterData(frameId, VpdConstants.VPC_GPUREAD64BYTE);
            writeBandwidth = getCounterData(frameId, VpdConstants.VPC_GPUWRITE64BYTE);
            break;
        case 1:
            readBandwidth = getCounterData(frameId, VpdConstants.VPNC_HIREAD8BYTE);
            writeBandwidth = getCounterData(frameId, VpdConstants.VPNC_HIWRITE8BYTE);
            break;
        case 2:
            readBandwidth = getCounterData(frameId, VpdConstants.VPNC2_HI_TOTAL_READ_8B_COUNT);
            writeBandwidth = getCounterData(frameId, VpdConstants.VPNC2_HI_TOTAL_WRITE_8B_COUNT);
            break;
        default:
            return -1;
        }
        if (!isValidValue(readBandwidth) || !isValidValue(writeBandwidth)) {
            return -1;
        }

        return 8 * (readBandwidth + writeBandwidth);
    }

    /**
     * Frame instruction count multiplied by fShaderCount, which initialArchInfo may set.
     */
    public double getTotalPSInstructionCount(int frameId) {
        if (frameId < 0)
            return 0;
        double totalPSInstrctionCount;
        switch (getCountersRevision()) {
        case 0:
            totalPSInstrctionCount = getCounterData(frameId, VpdConstants.VPC_PSINSTCOUNT);
            break;
        case 1:
            totalPSInstrctionCount = getCounterData(frameId, VpdConstants.VPNC_PSINSTCOUNT);
            break;
        case 2:
            totalPSInstrctionCount = getCounterData(frameId, VpdConstants.VPNC2_PS_TOTAL_INSTRUCTIONS_EXECUTED);
            break;
        default:
            return -1;
        }
        if (!isValidValue(totalPSInstrctionCount)) {
            return -1;
        }
        return totalPSInstrctionCount * this.getChipShaderCount();
    }

    /**
     * Read count times 8, or -1 when the count holds an invalid sentinel.
     */
    public double getReadBandwidth(int frameId) {
        if (frameId < 0)
            return 0;
        double readBandwidth = 0;
        switch (getCountersRevision()) {
        case 0:
            readBandwidth = getCounterData(frameId, VpdConstants.VPC_GPUREAD64BYTE);
            break;
        case 1:
            readBandwidth = getCounterData(frameId, VpdConstants.VPNC_HIREAD8BYTE);
            break;
        case 2:
            readBandwidth = getCounterData(frameId, VpdConstants.VPNC2_HI_TOTAL_READ_8B_COUNT);
            break;
        default:
            return -1;
        }
        if (!isValidValue(readBandwidth)) {
            return -1;
        }

        return 8 * (readBandwidth);
    }

    /**
     * Write count times 8, or -1 when the count holds an invalid sentinel.
     */
    public double getWriteBandwidth(int frameId) {
        if (frameId < 0)
            return 0;
        double writeBandwidth = 0;
        switch (getCountersRevision()) {
        case 0:
            writeBandwidth = getCounterData(frameId, VpdConstants.VPC_GPUWRITE64BYTE);
            break;
        case 1:
            writeBandwidth = getCounterData(frameId, VpdConstants.VPNC_HIWRITE8BYTE);
            break;
        case 2:
            writeBandwidth = getCounterData(frameId, VpdConstants.VPNC2_HI_TOTAL_WRITE_8B_COUNT);
            break;
        default:
            return -1;
        }
        if (!isValidValue(writeBandwidth)) {
            return -1;
        }

        return 8 * (writeBandwidth);
    }

    /**
     * OCB read plus write counts scaled by 16. Revision 0 has no such counters and yields 0.
     */
    public double getTotalOCBBandwidth(int frameId) {
        if (frameId < 0)
            return 0;
        double writeOCBBandwidth = 0;
        double readOCBBandwidth = 0;
        switch (getCountersRevision()) {
        case 0:
            readOCBBandwidth = 0;
            writeOCBBandwidth = 0;
            break;
        case 1:
            readOCBBandwidth = getCounterData(frameId, VpdConstants.VPNC_HIOCBREAD16BYTE);
            writeOCBBandwidth = getCounterData(frameId, VpdConstants.VPNC_HIOCBWRITE16BYTE);
            break;
        case 2:
            readOCBBandwidth = getCounterData(frameId, VpdConstants.VPNC2_HI_TOTAL_READOCB_16B_COUNT);
            writeOCBBandwidth = getCounterData(frameId, VpdConstants.VPNC2_HI_TOTAL_WRITEOCB_16B_COUNT);
            break;
        default:
            return -1;
        }
        if (!isValidValue(readOCBBandwidth) || !isValidValue(writeOCBBandwidth)) {
            return -1;
        }

        return (readOCBBandwidth + writeOCBBandwidth) * 16;
    }

    /**
     * Read-only half of the OCB total, scaled by 16.
     */
    public double getReadOCBBandwidth(int frameId) {
        if (frameId < 0)
            return 0;
        double readOCBBandwidth = 0;
        switch (getCountersRevision()) {
        case 0:
            readOCBBandwidth = 0;
            break;
        case 1:
            readOCBBandwidth = getCounterData(frameId, VpdConstants.VPNC_HIOCBREAD16BYTE);
            break;
        case 2:
            readOCBBandwidth = getCounterData(frameId, VpdConstants.VPNC2_HI_TOTAL_READOCB_16B_COUNT);
            break;
        default:
            return -1;
        }
        if (!isValidValue(readOCBBandwidth)) {
            return -1;
        }

        return 16 * (readOCBBandwidth);
    }

    /**
     * Write-only half of the OCB total, scaled by 16.
     */
    public double getWriteOCBBandwidth(int frameId) {
        if (frameId < 0)
            return 0;
        double writeOCBBandwidth = 0;
        switch (getCountersRevision()) {
        case 0:
            writeOCBBandwidth = 0;
            break;
        case 1:
            writeOCBBandwidth = getCounterData(frameId, VpdConstants.VPNC_HIOCBWRITE16BYTE);
            break;
        case 2:
            writeOCBBandwidth = getCounterData(frameId, VpdConstants.VPNC2_HI_TOTAL_WRITEOCB_16B_COUNT);
            break;
        default:
            return -1;
        }

        if (!isValidValue(writeOCBBandwidth)) {
            return -1;
        }

        return 16 * (writeOCBBandwidth);
    }

    /**
     * Adds the stall cycles of two host interfaces; revision 0 has only one, so the second term
     * stays 0.
     */
    public double getAXICyclesWhenReadReqStall(int frameId) {
        if (frameId < 0)
            return 0;
        double dvReadStalled = 0;
        double mcReadStalled = 0;
        switch (getCountersRevision()) {
        case 0:
            dvReadStalled = getCounterData(frameId, VpdConstants.VPC_AXIREADREQSTALLED);
            mcReadStalled = 0;
            break;
        case 1:
            dvReadStalled = getCounterData(frameId, VpdConstants.VPNC_HI0AXIREADREQSTALL);
            mcReadStalled = getCounterData(frameId, VpdConstants.VPNC_HI1AXIREADREQSTALL);
            break;
        case 2:
            dvReadStalled = getCounterData(frameId, VpdConstants.VPNC2_HI0_AXI_CYCLES_READ_REQUEST_STALLED);
            mcReadStalled = getCounterData(frameId, VpdConstants.VPNC2_HI1_AXI_CYCLES_READ_REQUEST_STALLED);
            break;
        default:
            return -1;
        }
        if (!isValidValue(dvReadStalled) || !isValidValue(mcReadStalled)) {
            return -1;
        }

        return dvReadStalled + mcReadStalled;
    }

    /**
     * Same two-interface sum as the read stall metric, for write request stalls.
     */
    public double getAXICyclesWhenWriteReqStall(int frameId) {
        if (frameId < 0)
            return 0;
        double dvWriteStalled = 0;
        double mcWriteStalled = 0;
        switch (getCountersRevision()) {
        case 0:
            dvWriteStalled = getCounterData(frameId, VpdConstants.VPC_AXIWRITEREQSTALLED);
            mcWriteStalled = 0;
            break;
        case 1:
            dvWriteStalled = getCounterData(frameId, VpdConstants.VPNC_HI0AXIWRITEREQSTALL);
            mcWriteStalled = getCounterData(frameId, VpdConstants.VPNC_HI1AXIWRITEREQSTALL);
            break;
        case 2:
            dvWriteStalled = getCounterData(frameId, VpdConstants.VPNC2_HI0_AXI_CYCLES_WRITE_REQUEST_STALLED);
            mcWriteStalled = getCounterData(frameId, VpdConstants.VPNC2_HI1_AXI_CYCLES_WRITE_REQUEST_STALLED);
            break;
        default:
            return -1;
        }
        if (!isValidValue(dvWriteStalled) || !isValidValue(mcWriteStalled)) {
            return -1;
        }

        return dvWriteStalled + mcWriteStalled;
    }

    /**
     * Same two-interface sum for write data stalls.
     */
    public double getAXICyclesWhenWriteDataStall(int frameId) {
        if (frameId < 0)
            return 0;
        double dvWriteDataStalled = 0;
        double mcWriteDataStalled = 0;
        switch (getCountersRevision()) {
        case 0:
            dvWriteDataStalled = getCounterData(frameId, VpdConstants.VPC_AXIWRITEDATASTALLED);
            mcWriteDataStalled = 0;
            break;
        case 1:
            dvWriteDataStalled = getCounterData(frameId, VpdConstants.VPNC_HI0AXIWRITEDATASTALL);
            mcWriteDataStalled = getCounterData(frameId, VpdConstants.VPNC_HI1AXIWRITEDATASTALL);
            break;
        case 2:
            dvWriteDataStalled = getCounterData(frameId, VpdConstants.VPNC2_HI0_AXI_CYCLES_WRITE_DATA_STALLED);
            mcWriteDataStalled = getCounterData(frameId, VpdConstants.VPNC2_HI1_AXI_CYCLES_WRITE_DATA_STALLED);
            break;
        default:
            return -1;
        }
        if (!isValidValue(dvWriteDataStalled) || !isValidValue(mcWriteDataStalled)) {
            return -1;
        }

        return dvWriteDataStalled + mcWriteDataStalled;
    }

    /**
     * Color-killed pixels as a rounded percentage of valid pixels; revision 2 adds the two pixel
     * engines together. Fewer than 0.00001 valid pixels yields 0.
     */
    public double getColorTestFailPercentage(int frameId) {
        if (frameId < 0)
            return 0;
        double pixelKilledByColor = 0;
        double totalPixels = 0;
        switch (getCountersRevision()) {
        case 0:
            pixelKilledByColor = getCounterData(frameId, VpdConstants.VPC_PEKILLEDBYCOLOR);
            totalPixels = getCounterData(frameId, VpdConstants.VPC_RAVALIDPIXCOUNT);
            break;
        case 1:
            pixelKilledByColor = getCounterData(frameId, VpdConstants.VPNC_PE0KILLEDBYCOLOR);
            totalPixels = getCounterData(frameId, VpdConstants.VPNC_RAVALIDPIXCOUNT);
            break;
        case 2:
            pixelKilledByColor = getCounterData(frameId, VpdConstants.VPNC2_PE0_PIXEL_COUNT_KILLED_BY_COLOR) + getCounterData(frameId, VpdConstants.VPNC2_PE1_PIXEL_COUNT_KILLED_BY_COLOR);
            totalPixels = getCounterData(frameId, VpdConstants.VPNC2_RA_VALID_PIXEL_COUNT_TO_RENDER);
            break;
        default:
            return -1;
        }
        if (!isValidValue(pixelKilledByColor) || !isValidValue(totalPixels)) {
            return -1;
        }
        int result = 0;
        if (totalPixels >= 0.00001)
            result = (int) ((pixelKilledByColor / totalPixels) * 100 + 0.5);
        return result;
    }

    /**
     * Depth-killed pixels as a rounded percentage of valid pixels, with the same zero guard as the
     * color metric.
     */
    public double getDepthTestFailPercentage(int frameId) {
        if (frameId < 0)
            return 0;
        double pixelKilledByDepth = 0;
        double totalPixels = 0;
        switch (getCountersRevision()) {
        case 0:
            pixelKilledByDepth = getCounterData(frameId, VpdConstants.VPC_PEKILLEDBYDEPTH);
            totalPixels = getCounterData(frameId, VpdConstants.VPC_RAVALIDPIXCOUNT);
            break;
        case 1:
            pixelKilledByDepth = getCounterData(frameId, VpdConstants.VPNC_PE0KILLEDBYDEPTH);
            totalPixels = getCounterData(frameId, VpdConstants.VPNC_RAVALIDPIXCOUNT);
            break;
        case 2:
            pixelKilledByDepth = getCounterData(frameId, VpdConstants.VPNC2_PE0_PIXEL_COUNT_KILLED_BY_DEPTH) + getCounterData(frameId, VpdConstants.VPNC2_PE1_PIXEL_COUNT_KILLED_BY_DEPTH);
            totalPixels = getCounterData(frameId, VpdConstants.VPNC2_RA_VALID_PIXEL_COUNT_TO_RENDER);
            break;
        default:
            return -1;
        }
        if (!isValidValue(pixelKilledByDepth) || !isValidValue(totalPixels)) {
            return -1;
        }
        int result = 0;
        if (totalPixels >= 0.00001)
            result = (int) ((pixelKilledByDepth / totalPixels) * 100 + 0.5);
        return result;
    }

    /**
     * Shaded pixels divided by the screen area parsed from a "WxH" string. For example,
     * "1920x1080" and 4147200 pixels give 2.0. An empty size, a non-numeric part or a zero area
     * yields 0.
     */
    public double getOverdraw(int frameId) {
        double result = 0;
        String screenSize = getVpdScreenSize();
        if (screenSize == null || screenSize.length() == 0 || frameId < 0)
            return result;
        String[] wh = screenSize.split("x");
        if (wh.length < 2)
            return result;
        int w = 0;
        int h = 0;
        try {
            w = Integer.valueOf(wh[0].trim());
            h = Integer.valueOf(wh[1].trim());
        } catch (NumberFormatException e) {
            return result;
        }
        double shaderPixelCount = 0;
        switch (getCountersRevision()) {
        case 0:
            shaderPixelCount = getCounterData(frameId, VpdConstants.VPC_PSRENDEREDPIXCOUNT);
            break;
        case 1:
            shaderPixelCount = getCounterData(frameId, VpdConstants.VPNC_PSRENDEREDPIXCOUNT);
            break;
        case 2:
            shaderPixelCount = getCounterData(frameId, VpdConstants.VPNC2_PS_TOTAL_THREADS_SHADED);
            break;
        default:
            return -1;
        }
        if (!isValidValue(shaderPixelCount)) {
            return -1;
        }
        int total = w * h;
        if (total > 0)
            result = shaderPixelCount / total;
        return result;
    }

    /**
     * Frames per second as 1000000 divided by elapsed time, so 16667 gives about 60. Near-zero
     * elapsed time yields 0.
     */
    public double getFrameRate(int frameId) {
        if (frameId < 0)
            return 0;
        double result = 0;
        double elapsetime = getCounterData(frameId, VpdConstants.VPC_ELAPSETIME);
        if (!isValidValue(elapsetime)) {
            return -1;
        }

        if (elapsetime >= 0.00001) {
            result = 1000000 / elapsetime;
        }

        return result;
    }

    /**
     * ES11 is chosen when any ES11 groups exist, else ES20 when ES20 groups exist. Otherwise VG11
     * is returned whether or not VG11 groups are present.
     */
    public int getOpenGLVersion(int frameId) {
        int version = VpdConstants.VPG_ES11;
        if (frameId < 0)
            return version;

        List<VpdGroup> draws = getGroupsbyId(frameId, VpdConstants.VPG_ES11);
        if (draws.size() == 0) {
            draws = getGroupsbyId(frameId, VpdConstants.VPG_ES20);
            version = VpdConstants.VPG_ES20;
        }

        if (draws.size() == 0) {
            draws = getGroupsbyId(frameId, VpdConstants.VPG_VG11);
            version = VpdConstants.VPG_VG11;
        }

        return version;
    }

    /**
     * Vertices per draw call. For VG11 frames drawCalls stays at 1, so the result is the raw
     * vertex count.
     */
    public double getBatchSize(int frameId) {
        double totalVert = 0;
        double drawCalls = 1;
        double result = 0;

        if (frameId < 0)
            return result;

        int version = getOpenGLVersion(frameId);
        if (version == VpdConstants.VPG_ES11) {
            drawCalls = getCounterData(frameId, VpdConstants.VPC_ES11DRAWCALLS);
        } else if (version == VpdConstants.VPG_ES20) {
            // es20
            drawCalls = getCounterData(frameId, VpdConstants.VPC_ES20DRAWCALLS);
        }

        switch (getCountersRevision()) {
        case 0:
            totalVert = getCounterData(frameId, VpdConstants.VPC_PAINVERTCOUNT);
            break;
        case 1:
            totalVert = getCounterData(frameId, VpdConstants.VPNC_PAINVERTCOUNT);
            break;
        case 2:
            totalVert = getCounterData(frameId, VpdConstants.VPNC2_PA_INPUT_VTX_COUNTER);
            break;
        default:
            return -1;
        }
        if (!isValidValue(totalVert) || !isValidValue(drawCalls)) {
            return -1;
        }
        if (drawCalls > 0.00001)
            result = totalVert / drawCalls;
        return result;
    }

    /**
     * Input vertices divided by input primitives, or 0 when there are no primitives.
     */
    public double GetVertexPerPrimitive(int frameId) {
        double totalInverts = 0;
        double totalPrims = 0;
        double result = 0;
        if (frameId < 0)
            return result;
        switch (getCountersRevision()) {
        case 0:
            totalInverts = getCounterData(frameId, VpdConstants.VPC_PAINVERTCOUNT);
            totalPrims = getCounterData(frameId, VpdConstants.VPC_PAINPRIMCOUNT);
            break;
        case 1:
            totalInverts = getCounterData(frameId, VpdConstants.VPNC_PAINVERTCOUNT);
            totalPrims = getCounterData(frameId, VpdConstants.VPNC_PAINPRIMCOUNT);
            break;
        case 2:
            totalInverts = getCounterData(frameId, VpdConstants.VPNC2_PA_INPUT_VTX_COUNTER);
            totalPrims = getCounterData(frameId, VpdConstants.VPNC2_PA_INPUT_PRIM_COUNTER);
            break;
        default:
            return -1;
        }
        if (!isValidValue(totalInverts) || !isValidValue(totalPrims)) {
            return -1;
        }

        if (totalPrims > 0.00001)
            result = totalInverts / totalPrims;
        return result;
    }

    /**
     * Shader instructions per busy cycle as a rounded percentage. VS 300 plus PS 500 over 1000
     * total and 200 idle cycles gives 100. The result is 0 when idle cycles are not below total
     * cycles.
     */
    public double GetShaderUtil(int frameId) {
        if (frameId < 0)
            return 0;
        double vsInst;
        double psInst;
        double totalCycles;
        double idleCycles;
        switch (getCountersRevision()) {
        case 0:
            vsInst = getCounterData(frameId, VpdConstants.VPC_VSINSTCOUNT);
            psInst = getCounterData(frameId, VpdConstants.VPC_PSINSTCOUNT);
            totalCycles = getCounterData(frameId, VpdConstants.VPC_GPUCYCLES);
            idleCycles = getCounterData(frameId, VpdConstants.VPC_GPUIDLECYCLES);
            break;
        case 1:
            vsInst = getCounterData(frameId, VpdConstants.VPNC_VSINSTCOUNT);
            psInst = getCounterData(frameId, VpdConstants.VPNC_PSINSTCOUNT);
            totalCycles = getCounterData(frameId, VpdConstants.VPNC_HITOTALCYCLES);
            idleCycles = getCounterData(frameId, VpdConstants.VPNC_HIIDLECYCLES);
            break;
        case 2:
            vsInst = getCounterData(frameId, VpdConstants.VPNC2_VS_TOTAL_INSTRUCTIONS_EXECUTED);
            psInst = getCounterData(frameId, VpdConstants.VPNC2_PS_TOTAL_INSTRUCTIONS_EXECUTED);
            totalCycles = getCounterData(frameId, VpdConstants.VPNC2_HI_TOTAL_CYCLE_COUNT);
            idleCycles = getCounterData(frameId, VpdConstants.VPNC2_HI_TOTAL_IDLE_CYCLE_COUNT);
            break;
        default:
            return -1;
        }
        if (!isValidValue(totalCycles) || !isValidValue(vsInst)||!isValidValue(idleCycles)||!isValidValue(psInst)) {
            return -1;
        }
        int result = 0;
        if (totalCycles > idleCycles)
            result = (int) (((vsInst + psInst) / (totalCycles - idleCycles)) * 100 + 0.5);
        return result;
    }

    /**
     * Average frame rate over the whole file: frame count times 1000000 over the summed elapsed
     * times. The sum is accumulated in a float, and one invalid frame makes the result -1.
     */
    public double getFramesRate() {
        double total_cost = 0;
        float time = 0;
        boolean error = false;
        Map<Integer, Double> datas = getCounterData(VpdConstants.VPC_ELAPSETIME, -1, -1, -1);
        for (double cost : datas.values()) {
            if (!isValidValue(cost)) {
                error = true;
                break;
            }
            time += cost;
        }
        if (error)
            return -1;
        total_cost = time;
        return (this.getFramesCount() * 1000000.0) / total_cost;

    }

    public int getFramesCount() {
        return fFrameStartPosMap.size();
    }

    /**
     * Reads the two counters straight from the frame without the per-GPU summing used elsewhere,
     * and divides GPU cycles by 600 times elapsed time.
     */
    public double getFrameGPUUtilization(int frameId) {
        double util = 0;
        VpdFrame vpdFrame = getVpdFrame(frameId);
        if (vpdFrame != null) {
            long gpucycles = vpdFrame
                    .getCounterById(VpdConstants.VPC_GPUCYCLES).getValue();
            long elapsetime = vpdFrame.getCounterById(
                    VpdConstants.VPC_ELAPSETIME).getValue();
            if (!isValidValue(gpucycles) || !isValidValue(elapsetime)) {
                return -1;
            }

            util = gpucycles / (600.0 * elapsetime);
        }
        return util;
    }

    public VpdGroup getGroupById(int frameId, int groupId) {
        return getVpdFrame(frameId).getVpdGroupById(groupId, null);
    }

    /**
     * Collects every group with this id by asking the frame for the next match after the previous
     * one until none remains. The returned list is the cached instance, so callers must copy it
     * before changing it, as getRawCounterData does.
     */
    protected List<VpdGroup> getGroupsbyId(int frameId, int groupId) {
        List<VpdGroup> result = new ArrayList<VpdGroup>();
        if (!fGroupsStore.containsKey(frameId) || !fGroupsStore.get(frameId).containsKey(groupId)) {
            VpdFrame vpdFrame = getVpdFrame(frameId);
            VpdGroup group = vpdFrame.getVpdGroupById(groupId, null);
            while (group != null) {
                result.add(group);
                group = vpdFrame.getVpdGroupById(groupId, group);
            }

            if (fGroupsStore.get(frameId) != null) {
                fGroupsStore.get(frameId).put(groupId, result);
            } else {
                Map<Integer, List<VpdGroup>> use = new HashMap<Integer, List<VpdGroup>>();
                use.put(groupId, result);
                fGroupsStore.put(frameId, use);
            }
        } else {
            result = fGroupsStore.get(frameId).get(groupId);
        }

        return result;
    }

    /**
     * Follows an index path: the first element picks a top-level group of the frame and each later
     * one a subgroup. For example, [2, 0] is the first subgroup of the third top-level group. An
     * empty path or any out-of-range step yields null.
     */
    public VpdGroup getGroupbyIndex(int frameId, List<Integer> indexs) {
        VpdGroup vpdGroup = null;

        if (indexs == null)
            return vpdGroup;

        VpdGroup tmpVpdGroup;
        VpdFrame vpdFrame = getVpdFrame(frameId);
        List<VpdGroup> vpdGroups = vpdFrame.getVpdGroups();
        try {
            for (int i = 0; i < indexs.size(); i++) {
                tmpVpdGroup = vpdGroups.get(indexs.get(i));
                if (tmpVpdGroup != null) {
                    vpdGroup = tmpVpdGroup;
                    vpdGroups = vpdGroup.getSubVpdGroups();
                } else {
                    vpdGroup = null;
                    break;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            vpdGroup = null;
        }
        return vpdGroup;
    }

    public List<Integer> getGroupIndexbyId(int frameId, int groupId) {
        VpdFrame vpdFrame = getVpdFrame(frameId);
        if (vpdFrame == null)
            return null;
        return vpdFrame.getVpdGroupIndex(groupId, null);
    }

    /**
     * Gathers the index path of every group with this id, each search starting after the group
     * found last. It stops when the frame returns an empty path.
     */
    public List<List<Integer>> getGroupsIndexbyId(int frameId, int groupId) {
        List<List<Integer>> result = new ArrayList<List<Integer>>();
        List<Integer> groupIndex;

        VpdFrame vpdFrame = getVpdFrame(frameId);
        groupIndex = vpdFrame.getVpdGroupIndex(groupId, null);
        while (groupIndex.size() != 0) {
            result.add(groupIndex);
            groupIndex = vpdFrame.getVpdGroupIndex(groupId, getGroupbyIndex(frameId, groupIndex));
        }

        return result;
    }

    public int getGroupId(int frameId, List<Integer> index) {
        VpdGroup vpdGroup = getGroupbyIndex(frameId, index);
        if (vpdGroup != null)
            return vpdGroup.getVpdGroupId();
        return -1;
    }

    /**
     * Same multi-GPU summing as the two-argument getRawCounterData, but without the cache and
     * returning a long. The frame must parse, because its result is used without a null check.
     */
    protected long getFrameCounterData(int frameId, int counterId) {
        VpdCounter counter = null;
        long result = 0;
        VpdFrame vpdFrame = getVpdFrame(frameId);
        // multi-gpu: sum the counter over all gpus
        VpdCounter gpuIdCounter = vpdFrame.getCounterById(VpdConstants.VPG_MULTI_GPU + 1);
        if (counterId > VpdConstants.VPNG_FE && counterId < VpdConstants.VPG_FINISH && gpuIdCounter != null) {
            int gpuId = 0;
            counter = vpdFrame.getCounterByIdPerGpu(counterId, gpuId);
            while (counter != null) {
                if (isValidValue(counter.getValue()))
                    result += counter.getValue();
                gpuId++;
                counter = vpdFrame.getCounterByIdPerGpu(counterId, gpuId);
            }
        } else {
            counter = vpdFrame.getCounterById(counterId);
            if (counter != null) {
                result = counter.getValue();
            } else {
                result = 0;
            }
        }
        return result;
    }

    public long getCounterValue(int frameId, int counterId) {
        return getFrameCounterData(frameId, counterId);
    }

    /**
     * All but the last path element locate the group, and the last one is the counter's position
     * inside it. So [1, 3, 5] names the sixth counter of group [1, 3].
     */
    public int getCounterId(int frameId, List<Integer> index) {
        int result = -1;

        VpdGroup vpdGroup = getGroupbyIndex(frameId, index.subList(0, index.size() - 1));
        if (vpdGroup != null) {
            result = vpdGroup.getVpdCounters().getVpdCounters().get(index.get(index.size() - 1)).getVpdCounterId();
        }

        return result;
    }

    /**
     * Searches the groups whose id is the counter id's upper 16 bits, in frame order. It returns
     * the path of the first counter with that id that is not the given instance (an identity
     * compare), so callers can find another occurrence of a counter they already hold. An empty
     * list means none, and null means the frame is unavailable.
     */
    public List<Integer> getCounterIndexbyId(int frameId, int counterId, VpdCounter vpdCounter) {
        List<Integer> result = new ArrayList<Integer>();
        VpdFrame vpdFrame = getVpdFrame(frameId);
        if (vpdFrame == null)
            return null;
        List<Integer> groupIndex = vpdFrame.getVpdGroupIndex(counterId & 0xffff0000, null);
        VpdGroup vpdGroup = getGroupbyIndex(frameId, groupIndex);
        while (vpdGroup != null) {
            VpdCounter vpdCounterTmp = null;
            if (vpdGroup != null && vpdGroup.getVpdCounters() != null) {
                List<VpdCounter> vpdCounters = vpdGroup.getVpdCounters().getVpdCounters();
                for (int index = 0; index < vpdCounters.size(); index++) {
                    if ((vpdCounterTmp = vpdCounters.get(index)).getVpdCounterId() == counterId && vpdCounterTmp != vpdCounter) {
                        result.addAll(groupIndex);
                        result.add(index);
                        break;
                    }
                }
                if (!result.isEmpty()) {
                    break;
                }
            }
            groupIndex = vpdFrame.getVpdGroupIndex(counterId & 0xffff0000, vpdGroup);
            vpdGroup = getGroupbyIndex(frameId, groupIndex);
        }
        return result;
    }

    public int getSubGroupCount(int frameId, List<Integer> index) {
        VpdGroup vpdGroup = getGroupbyIndex(frameId, index);
        if (vpdGroup != null) {
            return vpdGroup.getSubVpdGroupCount();
        }
        return 0;
    }

    public int getGroupCount(int frameId, int groupId) {
        List<VpdGroup> groups = getGroupsbyId(frameId, groupId);
        if (groups == null)
            return 0;
        return groups.size();
    }

    public List<Integer> getCountersId(int frameId, List<Integer> index) {
        List<Integer> result = new ArrayList<Integer>();
        VpdGroup vpdGroup = getGroupbyIndex(frameId, index);
        if (vpdGroup != null && vpdGroup.getVpdCounters() != null) {
            List<VpdCounter> vpdCounters = vpdGroup.getVpdCounters().getVpdCounters();
            for (int i = 0; i < vpdCounters.size(); i++) {
                result.add(vpdCounters.get(i).getVpdCounterId());
            }
        }

        return result;
    }

    public int getCountersCount(int frameId, List<Integer> index) {
        VpdGroup vpdGroup = getGroupbyIndex(frameId, index);
        if (vpdGroup != null && vpdGroup.getVpdCounters() != null) {
            return vpdGroup.getVpdCounters().getVpdCounters().size();
        }
        return 0;
    }

    private VpdCounter getCounterbyIndex(int frameId, List<Integer> index) {
        VpdCounter counter = null;
        if (index == null)
            return counter;
        VpdGroup vpdGroup = getGroupbyIndex(frameId, index.subList(0, index.size() - 1));
        if (vpdGroup != null && vpdGroup.getVpdCounters() != null) {
            counter = vpdGroup.getVpdCounters().getVpdCounters().get(index.get(index.size() - 1));
        }

        return counter;
    }

    public void setVpdHeader(VpdHeader header) {
        fVpdHeader = header;
    }

    public void setVpdGeneralInfo(VpdGeneralInfo genrInfo) {
        fVpdGenrInfo = genrInfo;
    }

    public void setVpdChipInfo(VpdChipInfo chipInfo) {
        fVpdChipInfo = chipInfo;
    }

    public void setVpdRevision(int revision) {
        fVpdRevision = revision;
    }

    public void addProgram(VpdProgram program) {
        fProgramHandles.put(program.getProgramHandle(), program);
    }

    public boolean isInClModel() {
        return fIsInClModel;
    }

    public void setInClModel(boolean inClModel) {
        fIsInClModel = inClModel;
    }

    /**
     * Must be set before counters are queried: it also fixes fCountersRevision and, for 3.0 and
     * 3.1, loads the matching counter name tables.
     */
    public void setVpdProfileVersion(double profileRevision) {
        this.fProfileRevision = profileRevision;
        setCountersRevision(this.fProfileRevision);
    }

    /**
     * A positive stored version wins. Otherwise the version string from the general info is parsed
     * once, and an unparsable string leaves -1.
     */
    public double getVpdProfileVersion() {
        if (fProfileRevision > 0)
            return fProfileRevision;
        if (fVpdGenrInfo != null) {
            String version = fVpdGenrInfo.getVPVersion();
            try {
                fProfileRevision = Double.valueOf(version);
            } catch (NumberFormatException e) {
                fProfileRevision = -1;
            }
            return fProfileRevision;
        }
        return fProfileRevision;
    }

    public int getVpdChipInfoId() {
        if (fVpdChipInfo != null)
            return fVpdChipInfo.getChipId();
        else
            return -1;
    }

    public int getVpdChipInfoVersion() {
        if (fVpdChipInfo != null)
            return fVpdChipInfo.getChipVersion();
        else
            return -1;
    }

    public int getVpdChipInfoProductId() {
        if (fVpdChipInfo != null)
            return fVpdChipInfo.getChipProductId();
        else
            return -1;
    }

    public int getVpdChipCustomerId() {
        if (fVpdChipInfo != null)
            return fVpdChipInfo.getChipCustomerId();
        else
            return -1;
    }

    public int getChipShaderCount() {
        return fShaderCount;
    }

    /**
     * Exact double comparisons, so only the literal values 3.1, 3.0, 2.0, 1.5 and 1.4 are
     * recognized. 3.1 loads the V62 names and 3.0 the V63 names, and both load the bandwidth-model
     * names.
     */
    public void setCountersRevision(double countersRevision) {
        if (countersRevision == -1)
            fCountersRevision = -1;
        else if (countersRevision == 3.1) {
            fCountersRevision = 4;
            V62CounterNameDefinition.initialDefinitions();
            BandwidthModelCounterNameDefinition.initialDefinitions();
        } else if (countersRevision == 3.0) {
            fCountersRevision = 3;
            V63CounterNameDefinition.initialDefinitions();
            BandwidthModelCounterNameDefinition.initialDefinitions();
        } else if (countersRevision == 2.0)
            fCountersRevision = 2;
        else if (countersRevision == 1.5)
            fCountersRevision = 1;
        else if (countersRevision == 1.4)
            fCountersRevision = 0;
        else
            fCountersRevision = -1;
    }

    /**
     * Recomputed from fProfileRevision rather than read from fCountersRevision, with the same
     * mapping as setCountersRevision. The derived metrics use this value, while dispatch and
     * naming use the field, and the two agree once setVpdProfileVersion has run.
     */
    public int getCountersRevision() {
        if (fProfileRevision == -1)
            return -1;
        else if (fProfileRevision == 3.1)
            return 4;
        else if (fProfileRevision == 3.0)
            return 3;
        else if (fProfileRevision == 2.0)
            return 2;
        else if (fProfileRevision == 1.5)
            return 1;
        else if (fProfileRevision == 1.4)
            return 0;
        else
            return -1;
    }

    /**
     * The header and general-info getters below need setVpdHeader and setVpdGeneralInfo to have
     * been called, since they use the stored objects without a null check.
     */
    public String getVpdTarget() {
        return fVpdHeader.getVPTarget();
    }

    public String getHeaderVersion() {
        return fVpdHeader.getHeaderVersion();
    }

    public String getVpdCompany() {
        return fVpdGenrInfo.getVpdCompany();
    }

    public String getVpdVersion() {
        return fVpdGenrInfo.getVPVersion();
    }

    public String getVpdReversion() {
        return fVpdGenrInfo.getVpdReversion();
    }

    public String getVpdRenderer() {
        return fVpdGenrInfo.getVpdRenderer();
    }

    public String getVpdDriver() {
        return fVpdGenrInfo.getVpdDriver();
    }

    public String getVpdDriverMode() {
        return fVpdGenrInfo.getVpdDriverMode();
    }

    public String getVpdScreenSize() {
        return fVpdGenrInfo.getVpdScreenSize();
    }

    /**
     * With no frames indexed, the sentinel Integer.MAX_VALUE is returned, and the scan runs again
     * on the next call.
     */
    public int getMinFrameId() {
        if (fMinFrameNumber != Integer.MAX_VALUE)
            return fMinFrameNumber;
        for (int frameId : getAllFramesId()) {
            if (fMinFrameNumber > frameId) {
                fMinFrameNumber = frameId;
            }
        }
        return fMinFrameNumber;
    }

    /**
     * With no frames indexed, -1 is returned and the scan runs again on the next call.
     */
    public int getMaxFrameId() {
        if (fMaxFrameNumber != -1)
            return fMaxFrameNumber;

        for (int frameId : getAllFramesId()) {
            if (fMaxFrameNumber < frameId) {
                fMaxFrameNumber = frameId;
            }
        }
        return fMaxFrameNumber;
    }

    /**
     * The parser's recorded maximum wins; otherwise the frame is parsed, and -1 means no frame was
     * available.
     */
    public int getMaxDrawId(int frameId) {
        if (fFrameMaxDrawIdMap.containsKey(frameId))
            return fFrameMaxDrawIdMap.get(frameId);
        else {
            VpdFrame vpdFrame = getVpdFrame(frameId);
            if (vpdFrame != null)
                return vpdFrame.getMaxDrawId();
        }

        return -1;
    }

    public int getMinDrawId(int frameId) {
        return 0;
    }

    /**
     * Stores the largest draw count and returns it minus 1. Frames whose max draw ids are 3 and 7
     * store 8 and return 7. When every frame has no draws, 0 is stored and -1 is returned, and the
     * 0 is not rescanned.
     */
    public int getMaxDrawId() {
        if (fAllFramesMaxDrawNum < 0) {
            for (int frameId : getAllFramesId()) {
                int drawNum = getVpdFrame(frameId).getMaxDrawId() + 1;
                if (fAllFramesMaxDrawNum < drawNum) {
                    fAllFramesMaxDrawNum = drawNum;
                }
            }
        }
        return fAllFramesMaxDrawNum - 1;
    }

    /**
     * Stored as a count (max id + 1), matching the encoding used by getMaxDrawId().
     */
    public void setMaxDrawId(int maxDrawId) {
        fAllFramesMaxDrawNum = maxDrawId + 1;
    }

    /**
     * Recorded maximum first, then the parsed frame, else -1.
     */
    public int getMaxGpuId(int frameId) {
        if (fFrameMaxGpuIdMap.containsKey(frameId))
            return fFrameMaxGpuIdMap.get(frameId);
        else {
            VpdFrame vpdFrame = getVpdFrame(frameId);
            if (vpdFrame != null)
                return vpdFrame.getMaxGpuId();
        }
        return -1;
    }

    /**
     * Recorded maximum first, then the parsed frame, else -1.
     */
    public int getMaxClusterId(int frameId) {
        if (fFrameMaxClusterIdMap.containsKey(frameId))
            return fFrameMaxClusterIdMap.get(frameId);
        else {
            VpdFrame vpdFrame = getVpdFrame(frameId);
            if (vpdFrame != null)
                return vpdFrame.getMaxClusterId();
        }
        return -1;
    }

    public int getMinGpuId(int frameId) {
        return 0;
    }

    public VpdProgram getProgramByHandle(long handle) {
        return fProgramHandles.get(handle);
    }

    public IFrameTreeModel.IFrameTreeItem getRootFrameTreeItem() {
        return fFrameTreeModel.getRootFrameTreeItem();
    }

    public IFrameTreeModel getFrameTreeModel() {
        return fFrameTreeModel;
    }

    @Override
    public void getFrameDataWithTypeFormat(int frameId, int exportType, StringBuffer dump_sb) {
        // Group and thread exports share one layout; probe exports are written for the whole frame
        // (-1 limits); any other type uses the column layout of getFrameDataWithNewFormat.
        if (exportType == ICounterConstants.EXPORT_TYPE_GROUP || exportType == ICounterConstants.EXPORT_TYPE_THREAD) {
            getFrameDataWithThreadOrGroupTypeFormat(frameId, exportType, dump_sb);
        } else if (exportType == ICounterConstants.EXPORT_TYPE_PROBE) {
            getFrameDataWithProbeTypeFormat(-1, -1, frameId, dump_sb);
        } else {
            getFrameDataWithNewFormat(frameId, dump_sb);
        }
    }

    /**
     * Writes one row per counter as GPU index, group name, counter name, then one value per draw.
     */
    public void getFrameDataWithThreadOrGroupTypeFormat(int frameId, int exportType, StringBuffer dump_sb) {
        List<FrameDataItem> frameItems = new ArrayList<FrameDataItem>();
        List<FrameDataItem> drawDataItems = new ArrayList<FrameDataItem>();
        List<FrameDataItem> gpuDataItems = new ArrayList<FrameDataItem>();
        FrameTreeModel frameTreeModel = new FrameTreeModel(this);
        // The controller's current frame position is switched to frameId only while the temporary
        // tree is built, then put back, so the controller is left as it was found.
        int currentIndex = VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos();
        VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentFramePos(frameId);

        frameTreeModel.updateTreeModel(frameId);
        frameTreeModel.getAllFrameDataItems(frameItems, drawDataItems, gpuDataItems);
        VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentFramePos(currentIndex);

        // Example header for a frame whose max draw id is 2:
        // "////GPUID,ProbeClass,ProbeName,Draw0,Draw1,Draw2".
        dump_sb.append("////GPUID,ProbeClass,ProbeName");
        int maxdraw_id = getMaxDrawId(frameId);
        for (int i = 0; i <= maxdraw_id; i++) {
            dump_sb.append(",Draw");
            dump_sb.append(i);
        }
        dump_sb.append("\n");

        dump_sb.append("Kernel/Frame,");
        dump_sb.append(frameId);
        dump_sb.append("\n");
        List<VpdGroup> drawGroups = new ArrayList<VpdGroup>();
        for (int i = 0; i < drawDataItems.size(); i++) {
            drawGroups.add(this.getGroupbyIndex(frameId, drawDataItems.get(i).getIndex()));
        }

        dumpDrawsDataWithThreadOrGroupTypeFormat(dump_sb, drawGroups, exportType);
        frameTreeModel.dispose();
    }

    @Override
    public void getFrameDataWithProbeTypeFormat(int maxtotal, int maxperdraw, int frameId, StringBuffer dump_sb) {
        // Probe layout: each draw becomes one row of cumulative-counter deltas, preceded by two
        // header rows of group and counter names.
        List<FrameDataItem> frameItems = new ArrayList<FrameDataItem>();
        List<FrameDataItem> drawDataItems = new ArrayList<FrameDataItem>();
        List<FrameDataItem> gpuDataItems = new ArrayList<FrameDataItem>();
        FrameTreeModel frameTreeModel = new FrameTreeModel(this);
        int currentIndex = VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos();
        VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentFramePos(frameId);

        frameTreeModel.updateTreeModel(frameId);
        frameTreeModel.getAllFrameDataItemsForDumpRawData(frameItems, drawDataItems, gpuDataItems);

        VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentFramePos(currentIndex);
        getMaxDrawId(frameId);

        dump_sb.append("Frame/Kernel,");
        dump_sb.append(frameId);
        dump_sb.append("\n");
        List<VpdGroup> drawGroups = new ArrayList<VpdGroup>();
        for (int i = 0; i < drawDataItems.size(); i++) {
            drawGroups.add(this.getGroupbyIndex(frameId, drawDataItems.get(i).getIndex()));

        }

        dumpDrawsDataWithProbeTypeFormat(dump_sb, drawGroups, maxtotal, maxperdraw, frameId);
        frameTreeModel.dispose();
    }

    @Override
    public void getFrameBandWidthDataWithProbeTypeFormat(int maxtotal, int maxperdraw, int frameId, StringBuffer dump_sb) {
        // The tree is kept in frameTreeModel_dumpData rather than in a local variable, because
        // getCounterValueForBDW reads the frame id from it while the rows are written.
        List<VirtualItem> frameItems = new ArrayList<VirtualItem>();
        List<VirtualItem> drawItems = new ArrayList<VirtualItem>();
        List<VirtualItem> gpuItems = new ArrayList<VirtualItem>();
        frameTreeModel_dumpData = new FrameTreeModel(this);
        int currentIndex = VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos();
        VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentFramePos(frameId);
        frameTreeModel_dumpData.updateTreeModel(frameId);
        frameTreeModel_dumpData.getAllVirtualItems(frameItems, drawItems, gpuItems);
        VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentFramePos(currentIndex);
        DecimalFormat df = new DecimalFormat("0.000000");
        int maxdraw_id = 0;
        boolean isGPU = false;
        maxdraw_id = getMaxDrawId(frameId);
        // A frame without draws produces no output at all.
        if (maxdraw_id < 0) {
            frameTreeModel_dumpData.dispose();
            return;
        }
        isGPU = true;

        boolean isClusterCount = false;
        if (getMaxClusterId(frameId) >= 0)
            isClusterCount = true;
        //add counters
        for (int i = 0; i < frameItems.size(); i++) {
            // Frame-level items are written first. Each leading comma shifts a cell by one column,
            // one for the base indent and one each for the GPU and cluster flags, so nesting shows
            // as indentation.
            FrameDataItem data = (FrameDataItem) frameItems.get(i).getData();
            if (data.isGroup() && data.isRaw()) {
                VpdGroup vpdGroup = getGroupbyIndex(frameId, data.getIndex());
                // The per-draw, per-GPU and hardware groups are skipped here because
                // dumpDrawAndGpuGroupDataforBWM writes them as multi-column tables afterwards.
                if (!"Hardware Counters per Draw".equals(data.getName()) && !"Hardware Counters per GPU".equals(data.getName()) && !"Hardware Counters".equals(data.getName()))
                    dumpGroupData(vpdGroup, dump_sb, isGPU, isClusterCount);
            } else if (data.isGroup() && !data.isRaw()) {
                dump_sb.append(",");
                if (isGPU)
                    dump_sb.append(",");
                if (isClusterCount)
                    dump_sb.append(",");
                dump_sb.append(data.getName());

            } else if (!data.isGroup() && data.isRaw()) {
                // texture cache miss counters are not exported
                boolean isCacheMiss = false;
                // Texture cache miss counters are left out of every export.
                int counterId = data.getId();
                if (counterId == VpdConstants.VPNC_TXMC0MISSCOUNT || counterId == VpdConstants.VPNC_TXMC1MISSCOUNT || counterId == VpdConstants.VPC_TXCACHEMISSCOUNT || counterId == VpdConstants.VPC_TXCACHEHITTEXELCOUNT
                        || counterId == VpdConstants.VPC_TXCACHEMISSTEXELCOUNT)
                    isCacheMiss = true;
                if (isCacheMiss)
                    continue;
                dump_sb.append(",");
                // The first counter after a group header goes on the header's row; later counters
                // start a new row and need the full indentation again.
                if (i > 0 && !((FrameDataItem) frameItems.get(i - 1).getData()).isGroup()) {
                    dump_sb.append(",");
                    if (isGPU)
                        dump_sb.append(",");
                    if (isClusterCount)
                        dump_sb.append(",");
                }
                String counterName = data.getName();
                double value = getCounterData(frameId, data.getId());
                // An invalid sentinel is written as n/a unless the controller disables alias
                // values.
                if (isValidValue(value) || VAnalyzerPlugin.getDefault().getAnalyzerController().diableAliasValue())
                    dump_sb.append(counterName + "," + df.format(value) + "\n");
                else
                    dump_sb.append(counterName + ",n/a\n");
            } else {
                dump_sb.append(",");
                if (i > 0 && !((FrameDataItem) frameItems.get(i - 1).getData()).isGroup()) {
                    dump_sb.append(",");
                    if (isGPU)
                        dump_sb.append(",");
                    if (isClusterCount)
                        dump_sb.append(",");
                }
                String counterName = data.getName();
                double value = getCounterData(frameId, data.getId());
                if (isValidValue(value) || VAnalyzerPlugin.getDefault().getAnalyzerController().diableAliasValue())
                    dump_sb.append(counterName + "," + df.format(value) + "\n");
                else
                    dump_sb.append(counterName + ",n/a\n");
            }
        }
        dumpDrawAndGpuGroupDataforBWM(dump_sb, drawItems, gpuItems, isGPU, isClusterCount);
        frameTreeModel_dumpData.dispose();
    }

    /**
     * Writes the per-draw and per-GPU tables for the bandwidth export. The draw lists are
     * transposed so that each output row holds one counter across draws. The gpu_index passed down
     * tells the row writer which columns are summed into the Total cell.
     */
    private void dumpDrawAndGpuGroupDataforBWM(StringBuffer dump_sb, List<VirtualItem> drawGroups, List<VirtualItem> hw_gpuGroups, boolean isRevisedforMutiGPU, boolean isClusterCount) {
        if (drawGroups.isEmpty() && hw_gpuGroups.isEmpty()) {
            return;
        } else if (!drawGroups.isEmpty() && hw_gpuGroups.isEmpty()) {// only has draw
            // Draw-only layout. Every draw is assumed to have the same items as draw 0, and
            // gpu_index 0 makes every draw column count toward Total.
            dump_sb.append(",");
            //Add Draw
            StringBuffer sb_tmp = new StringBuffer();
            sb_tmp.append(",,Hardware Counters per Draw\n");
            sb_tmp.append("Draw #,,,Total");
            for (int i = 0; i < drawGroups.size(); i++) {
                sb_tmp.append(",").append(i);
            }
            sb_tmp.append("\n");
            dump_sb.append(sb_tmp.toString());
            List<List<VirtualItem>> counterlists = new ArrayList<List<VirtualItem>>();
            for (int i = 0; i < drawGroups.size(); i++) {
                counterlists.add(Arrays.asList((drawGroups.get(i).getItems())));
            }
            for (int i = 0; i < drawGroups.get(0).getItemCount(); i++) {
                List<VirtualItem> list_tmp = new ArrayList<VirtualItem>();
                for (int j = 0; j < counterlists.size(); j++) {
                    list_tmp.add(counterlists.get(j).get(i));
                }

                if (counterlists.get(0).get(i).getItemCount() > 0 && (dumpAll || (!((FrameDataItem) counterlists.get(0).get(i).getData()).isRaw()) || hasBandwidthmodelData(counterlists.get(0).get(i)))) {
                    dumpGroupsDataforBWM(list_tmp, dump_sb, 0, isRevisedforMutiGPU, isClusterCount, 0);
                }

            }
            return;
        } else if (drawGroups.isEmpty() && !hw_gpuGroups.isEmpty()) {// only has hw
            // Hardware-only layout: each hardware group is written alone with gpu_index -1, so no
            // Total column is produced.
            if (!isClusterCount) {
                StringBuffer sb_tmp = new StringBuffer();
                sb_tmp.append(",Hardware Counters\n");
                dump_sb.append(sb_tmp.toString());
            }
            for (int i = 0; i < hw_gpuGroups.size(); i++) {
                List<VirtualItem> list_tmp = new ArrayList<VirtualItem>();
                list_tmp.add(hw_gpuGroups.get(i));
                dumpGroupsDataforBWM(list_tmp, dump_sb, -1, isRevisedforMutiGPU, isClusterCount, 0);
            }
            return;
        } else {// has hw and draw
            // Combined layout. Column 0 is the hardware value and the draw columns that follow are
            // summed into Total, because gpu_index is 1. Each draw contributes only its group
            // items, so row i pairs hardware group i + 1 with the i-th group of every draw;
            // hardware group 0 is written alone first.
            StringBuffer sb_tmp = new StringBuffer();
            if (isClusterCount)
                sb_tmp.append(",");
            sb_tmp.append(",,Hardware Counters per Draw\n");
            sb_tmp.append(",Draw #");
            if (isClusterCount)
                sb_tmp.append(",,,,Total,Total Draw");
            else
                sb_tmp.append(",,,Total,Total Draw");
            for (int i = 0; i < drawGroups.size(); i++) {
                sb_tmp.append(",").append(i);
            }
            sb_tmp.append("\n");
            dump_sb.append(sb_tmp.toString());
            List<List<VirtualItem>> counterlists = new ArrayList<List<VirtualItem>>();
            counterlists.add(hw_gpuGroups);
            for (int i = 0; i < drawGroups.size(); i++) {
                List<VirtualItem> vpdList0 = Arrays.asList((drawGroups.get(i).getItems()));
                List<VirtualItem> vpdList_tmp = new ArrayList<VirtualItem>();
                for (int j = 0; j < vpdList0.size(); j++) {
                    VirtualItem item = vpdList0.get(j);
                    if (((FrameDataItem) item.getData()).isGroup())
                        vpdList_tmp.add(item);
                }
                counterlists.add(vpdList_tmp);
            }
            List<VirtualItem> list_tmp = new ArrayList<VirtualItem>();
            list_tmp.add(counterlists.get(0).get(0));
            dumpGroupsDataforBWM(list_tmp, dump_sb, 1, isRevisedforMutiGPU, isClusterCount, 0);

            for (int i = 0; i < counterlists.get(1).size(); i++) {
                List<VirtualItem> list_tmpx = new ArrayList<VirtualItem>();
                list_tmpx.add(counterlists.get(0).get(i + 1));
                // -1 when the groups do not have the same number of items
                int itemCount = counterlists.get(0).get(i + 1).getItemCount();
                // Groups whose item counts differ between columns cannot be written side by side,
                // so they are reported on standard output and skipped.
                for (int j = 1; j < counterlists.size(); j++) {
                    list_tmpx.add(counterlists.get(j).get(i));
                    itemCount = itemCount != counterlists.get(j).get(i).getItemCount() ? -1 : itemCount;
                }
                if (itemCount < 0) {
                    System.out.println(((FrameDataItem) counterlists.get(0).get(i + 1).getData()).getName() + " skip!");
                    continue;
                }
                if (counterlists.get(0).get(i + 1).getItemCount() > 0 && (!((FrameDataItem) counterlists.get(0).get(i + 1).getData()).isRaw() || hasBandwidthmodelData(counterlists.get(0).get(i + 1))))
                    dumpGroupsDataforBWM(list_tmpx, dump_sb, 1, isRevisedforMutiGPU, isClusterCount, 0);
            }
            return;
        }
    }

    /**
     * True when any direct child carries a "Type" data value equal to the Integer 2, which marks a
     * bandwidth-model item in these dumps.
     */
    private boolean hasBandwidthmodelData(VirtualItem item) {
        if (item.getItemCount() <= 0)
            return false;
        for (int i = 0; i < item.getItems().length; i++) {
            VirtualItem subitem = item.getItems()[i];
            if (subitem.getData("Type") != null && subitem.getData("Type").equals(2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Chooses the probe table shape from the first draw's layout. With maxperdraw >= 0 and a
     * cluster group first, each draw row is its second subgroup followed by the clusters of its
     * first subgroup. The first counter of the first cluster group is passed as the stride between
     * interleaved copies.
     */
    private void dumpDrawsDataWithProbeTypeFormat(StringBuffer dump_sb, List<VpdGroup> drawGroups, int maxtotal, int maxperdraw, int frameId) {
        if (drawGroups == null)
            drawGroups = new ArrayList<VpdGroup>();
        if (drawGroups.isEmpty()) {
            return;
        } else {
            if (!drawGroups.isEmpty()) {
                List<List<VpdGroup>> gruopsResult = new ArrayList<List<VpdGroup>>();
                for (int k = 0; k < drawGroups.size(); k++) {
                    gruopsResult.add(drawGroups.get(k).getSubVpdGroups());
                }
                // per-cluster values: draw -> gpu(total) -> clusters
                if (maxperdraw >= 0) {
                    VpdGroup checkvpdGroup = gruopsResult.get(0).get(0);
                    if (checkvpdGroup != null && checkvpdGroup.getVpdGroupId() == VpdConstants.VPG_CLUSTER) {
                        List<List<VpdGroup>> ClustergroupsResult = new ArrayList<List<VpdGroup>>();
                        for (int k = 0; k < gruopsResult.size(); k++) {
                            List<VpdGroup> Clustergroup = new ArrayList<VpdGroup>();
                            Clustergroup.add(gruopsResult.get(k).get(1));
                            Clustergroup.addAll(gruopsResult.get(k).get(0).getSubVpdGroups());
                            ClustergroupsResult.add(Clustergroup);
                        }
                        dumpClusterGroupsDataWithProbeTypeFormat(ClustergroupsResult, dump_sb, frameId, gruopsResult.get(0).get(0).getVpdCounters().getVpdCounters().get(0).getValue(), maxperdraw);
                    } else {
                        List<List<VpdGroup>> Clustergroup = new ArrayList<List<VpdGroup>>();
                        for (int k = 0; k < gruopsResult.size(); k++) {
                            Clustergroup.add(gruopsResult.get(k));
                        }
                        dumpGroupsDataWithProbeTypeFormat(Clustergroup, dump_sb, maxperdraw, frameId);
                    }

                } else {
                    // Without a cluster limit, multi-GPU draws keep only the subgroups of the GPU
                    // group whose first counter equals maxtotal. The table is written once for
                    // each subgroup index of the first draw.
                    VpdGroup checkvpdGroup = gruopsResult.get(0).get(0);
                    if (checkvpdGroup != null && checkvpdGroup.getVpdGroupId() == VpdConstants.VPG_MULTI_GPU) {
                        for (int i = 0; i < drawGroups.get(0).getSubVpdGroups().size(); i++) {
                            List<List<VpdGroup>> Multigpugroup = new ArrayList<List<VpdGroup>>();
                            for (int k = 0; k < gruopsResult.size(); k++) {
                                if (maxtotal >= 0 && gruopsResult.get(k).get(i).getVpdGroupId() == VpdConstants.VPG_MULTI_GPU) {
                                    if (gruopsResult.get(k).get(i).getVpdCounters().getVpdCounters().get(0).getValue() == maxtotal)
                                        Multigpugroup.add(gruopsResult.get(k).get(i).getSubVpdGroups());
                                } else
                                    Multigpugroup.add(gruopsResult.get(k));
                            }
                            dumpGroupsDataWithProbeTypeFormat(Multigpugroup, dump_sb, maxtotal, frameId);
                        }
                    } else {
                        List<List<VpdGroup>> Multigpugroup = new ArrayList<List<VpdGroup>>();
                        for (int k = 0; k < gruopsResult.size(); k++) {
                            Multigpugroup.add(gruopsResult.get(k));
                        }
                        dumpGroupsDataWithProbeTypeFormat(Multigpugroup, dump_sb, maxtotal, frameId);
                    }
                }
                return;
            }
        }
    }

    /**
     * Counters of all clusters are stored interleaved with a stride of gpucount. The header
     * therefore lists size / gpucount names taken at positions 0, gpucount, 2 * gpucount and so
     * on: 12 counters with stride 4 give names from positions 0, 4 and 8. Shader profile groups
     * are not interleaved.
     */
    private void dumpClusterGroupsDataWithProbeTypeFormat(List<List<VpdGroup>> gruopsResult, StringBuffer dump_sb, int frameId, long gpucount, int maxperdraw) {
        if (gruopsResult == null || gruopsResult.isEmpty()) {
            return;
        } else {
            StringBuffer csvGroups = new StringBuffer();
            String[] dataTable = null;
            List<VpdGroup> group0 = gruopsResult.get(0);
            String str_counter;
            int CounterCount = 0;
            for (int i = 0; i < group0.size(); i++) {
                VpdGroup vpdGroup = group0.get(i);
                str_counter = this.getCounterName(vpdGroup.getVpdGroupId());
                // strip the shader engine prefix
                str_counter = str_counter.contains(":") ? str_counter.substring(str_counter.lastIndexOf(":") + 1, str_counter.length()) : str_counter;
                // The part of a group name after its last ':' is used as the header cell.
                List<VpdCounter> vpdCounters = vpdGroup.getVpdCounters().getVpdCounters();
                int size = vpdCounters.size();
                if (size == 0) {
                    continue; //empty group
                }
                int scount = (vpdGroup.getVpdGroupId() != VpdConstants.VPG_APPINFO_GROUP_V30) ? ((int) (size / gpucount)) : size;
                for (int k = 0; k < scount; k++) {
                    if (i != 0 || k != 0)
                        dump_sb.append(",");
                    dump_sb.append(str_counter);
                    if (i != 0 || k != 0)
                        csvGroups.append(",");
                    csvGroups.append(this.getCounterName(vpdCounters.get((int) (vpdGroup.getVpdGroupId() != VpdConstants.VPG_APPINFO_GROUP_V30 ? k * gpucount : k)).getVpdCounterId()));
                    CounterCount++;
                }
            }
            dump_sb.append("\n");
            dump_sb.append(csvGroups);
            dump_sb.append("\n");
            // dataTable holds, for each column, the previous row's cumulative value as formatted
            // text, or a marker "n/a" or "error". It is parsed back with Long.decode to form the
            // next draw's delta.
            dataTable = new String[CounterCount];
            long value = 0;
            for (int i = 0; i < gruopsResult.size(); i++) {
                List<VpdGroup> group = gruopsResult.get(i);
                int counter_index = -1;
                for (int j = 0; j < group.size(); j++) {
                    // value is restored after each group, so nothing from one group's counters
                    // carries into the next.
                    long tmp_value = value;
                    VpdGroup vpdGroup = group.get(j);
                    List<VpdCounter> vpdCounters = vpdGroup.getVpdCounters().getVpdCounters();
                    if (vpdGroup.getVpdGroupId() != VpdConstants.VPG_APPINFO_GROUP_V30)
                        vpdCounters = extractCountersofClusterN(vpdCounters, gpucount, maxperdraw);
                    if (vpdCounters != null) {
                        for (int k = 0; k < vpdCounters.size(); k++) {
                            VpdCounter counter = vpdCounters.get(k);
                            counter_index++;
                            value = counter.getValue();
                            if ((!isValidValue(value)) && !VAnalyzerPlugin.getDefault().getAnalyzerController().diableAliasValue()) {
                                if (j != 0 || k != 0)
                                    dump_sb.append(",");
                                dump_sb.append("n/a");
                                dataTable[counter_index] = "n/a";
                            } else {
                                if (j != 0 || k != 0)
                                    dump_sb.append(",");
                                String str_tmp = this.getCounterName(counter.getVpdCounterId());
                                if (str_tmp.startsWith("ProbeState_")) {
                                    dump_sb.append(formatValue(counter.getVpdCounterId(), value));
                                    dataTable[counter_index] = formatValue(counter.getVpdCounterId(), counter.getValue());
                                } else {
                                    // counters are cumulative over draws, export the per-draw delta
                                    if (computePERDRAW_ShowSHGroup()
                                            && (i != 0) && (vpdGroup.getVpdGroupId() != VpdConstants.VPG_APPINFO_GROUP_V30)
                                    ) {
                                        // Once a column holds "n/a" or "error", every later draw
                                        // repeats the marker, because the table entry is never
                                        // overwritten with a number again.
                                        if (dataTable[counter_index].equals("n/a") || dataTable[counter_index].equals("error")) {
                                            dump_sb.append(dataTable[counter_index]);
                                            dataTable[counter_index] = dataTable[counter_index];
                                        } else {
                                            Long before = Long.decode(dataTable[counter_index]);

                                            // Saturation rule: a value that went down, or that
                                            // reached 0xffffffff while the previous one had not,
                                            // is written as "error". The error is also logged with
                                            // both hex values.
                                            if ((before.longValue() != 0xffffffffL && value == 0xffffffffL) || value < before) {
                                                String errorInfo = "the value of " + getCounterName(counter.getVpdCounterId()) + " reaches saturation at frame=" + frameId + " draw=" + i + "\n";
                                                errorInfo += "when drawId is " + i + ", the value is 0x" + Integer.toHexString((int) (value)) + ";" + "when drawId =" + (i - 1) + ", the value is 0x" + Integer.toHexString((int) (before.longValue())) + "\n";
                                                appendExportDataErrorOutput(errorInfo);
                                                dump_sb.append("error");
                                                dataTable[counter_index] = "error";
                                            } else {
                                                value = value - before;
                                                dump_sb.append(formatValue(counter.getVpdCounterId(), value));
                                                // The raw cumulative value, not the delta, is stored
                                                // so that the next draw subtracts against it.
                                                dataTable[counter_index] = formatValue(counter.getVpdCounterId(), counter.getValue());
                                            }
                                        }

                                    } else {
                                        dump_sb.append(formatValue(counter.getVpdCounterId(), value));
                                        dataTable[counter_index] = formatValue(counter.getVpdCounterId(), counter.getValue());
                                    }
                                }
                            }
                        }
                    }
                    value = tmp_value;
                }
                dump_sb.append("\n");
            }
        }
    }

    /**
     * Returns the copy at offset clusterId within each block of gpus counters. For example, with
     * stride 4 and clusterId 1 it returns positions 1, 5, 9 and so on. It returns null when the
     * list does not divide evenly.
     */
    private List<VpdCounter> extractCountersofClusterN(List<VpdCounter> counters, long gpus, int clusterId) {
        if (counters.size() % gpus != 0)
            return null;
        List<VpdCounter> result = new ArrayList<VpdCounter>();
        for (int i = 0; i < counters.size() / gpus; i++) {
            result.add(counters.get((int) (i * gpus + clusterId)));
        }
        return result;
    }

    /**
     * Like the cluster variant, but every counter of every group is its own column.
     */
    private void dumpGroupsDataWithProbeTypeFormat(List<List<VpdGroup>> gruopsResult, StringBuffer dump_sb, int maxContent, int frameId) {
        if (gruopsResult == null || gruopsResult.isEmpty()) {
            return;
        } else {
            StringBuffer csvGroups = new StringBuffer();
            String[] dataTable = null;
            long[] dataTableTemp = null;
            List<VpdGroup> group0 = gruopsResult.get(0);
            String str_counter;
            int CounterCount = 0;
            for (int i = 0; i < group0.size(); i++) {
                VpdGroup vpdGroup = group0.get(i);
                str_counter = this.getCounterName(vpdGroup.getVpdGroupId());
                String str_counter2 = str_counter;
                str_counter = str_counter.contains(":") ? str_counter.substring(str_counter.lastIndexOf(":") + 1, str_counter.length()) : str_counter;
                List<VpdCounter> vpdCounters = vpdGroup.getVpdCounters().getVpdCounters();
                int size = vpdCounters.size();
                if (size == 0) {
                    continue; //empty group
                }
                for (int k = 0; k < vpdCounters.size(); k++) {
                    if (i != 0 || k != 0)
                        dump_sb.append(",");
                    // Shader engine groups (names with ':') show "SH" in the group row, and their
                    // counter names are renamed with the shader group. That group name maps "PSCS"
                    // to "PS".
                    dump_sb.append(str_counter2.contains(":") ? "SH" : str_counter);
                    str_counter = str_counter.equals("PSCS") ? "PS" : str_counter;
                    if (i != 0 || k != 0)
                        csvGroups.append(",");
                    String counterName = this.getCounterName(vpdCounters.get(k).getVpdCounterId());
                    // shader engine counters are renamed with their shader group
                    csvGroups.append(str_counter2.contains(":") ? this.renameCounterWithShaderGroup(counterName, str_counter) : counterName);
                    // CounterCount sizes dataTable and dataTableTemp, one slot per column, and
                    // each row's counter_index walks the same order.
                    CounterCount++;
                }
            }
            dump_sb.append("\n");
            dump_sb.append(csvGroups);
            dump_sb.append("\n");
            dataTable = new String[CounterCount];
            // dataTableTemp keeps the previous raw value of each column only for the debug-mode
            // "(value - previous)" annotation.
            dataTableTemp = new long[CounterCount];
            long value = 0;
            for (int i = 0; i < gruopsResult.size(); i++) {
                List<VpdGroup> group = gruopsResult.get(i);
                int counter_index = -1;
                for (int j = 0; j < group.size(); j++) {
                    long tmp_value = value;
                    VpdGroup vpdGroup = group.get(j);
                    List<VpdCounter> vpdCounters = vpdGroup.getVpdCounters().getVpdCounters();

                    if (vpdCounters != null) {
                        for (int k = 0; k < vpdCounters.size(); k++) {
                            VpdCounter counter = vpdCounters.get(k);
                            counter_index++;
                            value = counter.getValue();
                            if ((!isValidValue(value)) && !VAnalyzerPlugin.getDefault().getAnalyzerController().diableAliasValue()) {
                                if (j != 0 || k != 0)
                                    dump_sb.append(",");
                                dump_sb.append("n/a");
                                dataTable[counter_index] = "n/a";
                            } else {
                                if (j != 0 || k != 0)
                                    dump_sb.append(",");
                                String str_tmp = this.getCounterName(counter.getVpdCounterId());
                                if (str_tmp.startsWith("ProbeState_")) {
                                    dump_sb.append(formatValue(counter.getVpdCounterId(), value));
                                    dataTable[counter_index] = formatValue(counter.getVpdCounterId(), counter.getValue());
                                    continue;
                                }
                                // counters are cumulative over draws, export the per-draw delta
                                if (computePERDRAW_ShowSHGroup()
                                        && (i != 0) && (vpdGroup.getVpdGroupId() != VpdConstants.VPG_APPINFO_GROUP_V30)
                                ) {
                                    // Marker columns stay marked for the rest of the frame; the
                                    // raw value is still recorded for debug output.
                                    if (dataTable[counter_index].equals("n/a") || dataTable[counter_index].equals("error")) {
                                        dump_sb.append(dataTable[counter_index]);
                                        if (VAnalyzerPlugin.getDefault().getAnalyzerController().inParseDebugMode())
                                            dump_sb.append("(" + value + " - " + dataTableTemp[counter_index] + ")");
                                        dataTableTemp[counter_index] = counter.getValue();
                                        continue;
                                    } else {
                                        Long before = Long.decode(dataTable[counter_index]);

                                        // Same saturation rule as the cluster export; a failing
                                        // column turns to "error" for this and all later draws.
                                        if ((before.longValue() != 0xffffffffL && value == 0xffffffffL) || value < before) {
                                            String errorInfo = "the value of " + getCounterName(counter.getVpdCounterId()) + " reaches saturation at frame=" + frameId + " draw=" + i + "\n";
                                            errorInfo += "when drawId is " + i + ", the value is 0x" + Integer.toHexString((int) (value)) + ";" + "when drawId =" + (i - 1) + ", the value is 0x" + Integer.toHexString((int) (before.longValue())) + "\n";
                                            appendExportDataErrorOutput(errorInfo);
                                            dump_sb.append("error");
                                            if (VAnalyzerPlugin.getDefault().getAnalyzerController().inParseDebugMode())
                                                dump_sb.append("(" + value + " - " + dataTableTemp[counter_index] + ")");
                                            dataTable[counter_index] = "error";
                                            dataTableTemp[counter_index] = counter.getValue();
                                            continue;
                                        } else {
                                            value = value - before;
                                        }
                                    }

                                }
                                // Probe state counters reach this line only through the early
                                // continue above, so everything written here is either a
                                // first-draw value or a delta.
                                dump_sb.append(formatValue(counter.getVpdCounterId(), value));
                                dataTable[counter_index] = formatValue(counter.getVpdCounterId(), counter.getValue());
                            }
                            dataTableTemp[counter_index] = counter.getValue();
                        }
                    }
                    value = tmp_value;
                }
                dump_sb.append("\n");
            }
        }
    }

    /**
     * Inserts the shader group, capitalized, before the second underscore-separated part. For
     * example, ("ProbeA_Busy_Cycles", "PS") gives "ProbeA_PsBusy_Cycles". Names without an
     * underscore are returned unchanged.
     */
    private String renameCounterWithShaderGroup(String counterName, String shaderGroup) {
        String name = counterName;
        String[] counterSplits = counterName.split("_");
        if (counterSplits.length > 1) {
            StringBuffer result = new StringBuffer();
            for (int i = 0; i < counterSplits.length; i++) {
                if (i != 0)
                    result.append("_");
                if (i == 1) { // insert the capitalized shader group before the second part
                    String lower = shaderGroup.toLowerCase();
                    String largle = shaderGroup.toUpperCase();
                    result.append(largle.substring(0, 1) + lower.substring(1, lower.length()));
                }
                result.append(counterSplits[i]);
            }
            name = result.toString();
        }
        return name;
    }

    /**
     * Bandwidth-model ids are printed with six decimals and all other ids as whole numbers.
     */
    private String formatValue(int counterId, long value) {
        String result = "";
        if (isBandwidthModelCounter(counterId))
            result = new DecimalFormat("0.000000").format(value);
        else
            result = new DecimalFormat("0").format(value);
        return result;
    }

    /**
     * For each subgroup position of the first draw, collects that position's subgroup from every
     * draw so that one table row spans all draws. Every draw must have at least as many subgroups
     * as draw 0.
     */
    private void dumpDrawsDataWithThreadOrGroupTypeFormat(StringBuffer dump_sb, List<VpdGroup> drawGroups, int export_type) {
        if (drawGroups == null)
            drawGroups = new ArrayList<VpdGroup>();
        if (drawGroups.isEmpty()) {
            return;
        } else {
            if (!drawGroups.isEmpty()) {
                List<List<VpdGroup>> gruopsResult = new ArrayList<List<VpdGroup>>();
                for (int k = 0; k < drawGroups.size(); k++) {
                    gruopsResult.add(drawGroups.get(k).getSubVpdGroups());
                }

                for (int i = 0; i < drawGroups.get(0).getSubVpdGroups().size(); i++) {
                    List<VpdGroup> Drawgroup = new ArrayList<VpdGroup>();
                    for (int k = 0; k < gruopsResult.size(); k++) {
                        Drawgroup.add(gruopsResult.get(k).get(i));
                    }
                    dumpGroupsDataWithThreadOrGroupTypeFormat(Drawgroup, dump_sb, -1, export_type);
                }

                return;
            }
        }
    }

    /**
     * Writes the rows for one set of parallel groups and then recurses into their subgroups. A
     * per-GPU group contributes only its GPU number, read from its first counter, which is passed
     * down as the first cell of every nested row. Otherwise rows start with GPU 0.
     */
    private void dumpGroupsDataWithThreadOrGroupTypeFormat(List<VpdGroup> gruopsResult, StringBuffer dump_sb, int gpu_index, int export_type) {
        if (gruopsResult == null || gruopsResult.isEmpty()) {
            return;
        } else {
            DecimalFormat df = new DecimalFormat("0.000000");
            VpdGroup checkvpdGroup0 = gruopsResult.get(0);
            String groupname = this.getCounterName(checkvpdGroup0.getVpdGroupId());
            if ("Hardware Counters per GPU".equals(groupname) && gpu_index == -1) {
                gpu_index = (int) gruopsResult.get(0).getVpdCounters().getVpdCounters().get(0).getValue();
            } else {
                if (gpu_index == -1)
                    gpu_index = 0;
                List<List<VpdCounter>> CountersResult = new ArrayList<List<VpdCounter>>();
                for (int i = 0; i < gruopsResult.size(); i++) {
                    if (gruopsResult.get(i).getVpdCounters() != null) {
                        List<VpdCounter> tmpList = gruopsResult.get(i).getVpdCounters().getVpdCounters();
                        if (tmpList != null)
                            CountersResult.add(tmpList);
                    }
                }
                // Rows follow the counter order of the first draw; a counter filtered out or
                // skipped in that draw ends the row before any value is written.
                List<VpdCounter> Counters0 = CountersResult.get(0);
                int counters_size = Counters0.size();
                for (int i = 0; i < counters_size; i++) {
                    boolean isvalid = false;
                    for (int j = 0; j < CountersResult.size(); j++) {
                        List<VpdCounter> tmp = CountersResult.get(j);
                        VpdCounter counter = tmp.get(i);
                        int counterId = counter.getVpdCounterId();
                        if (!matchThreadOrGroupType(counterId, export_type)) {
                            break;
                        }
                        if (j == 0) {
                            boolean isCacheMiss = false;
                            if (counterId == VpdConstants.VPNC_TXMC0MISSCOUNT || counterId == VpdConstants.VPNC_TXMC1MISSCOUNT || counterId == VpdConstants.VPC_TXCACHEMISSCOUNT
                                    || counterId == VpdConstants.VPC_TXCACHEHITTEXELCOUNT || counterId == VpdConstants.VPC_TXCACHEMISSTEXELCOUNT)
                                isCacheMiss = true;
                            if (isCacheMiss) {
                                break;
                            } else {
                                String countername = this.getCounterName(counter.getVpdCounterId());
                                dump_sb.append(gpu_index);
                                dump_sb.append(",");
                                dump_sb.append(groupname);
                                dump_sb.append(",");
                                dump_sb.append(countername);
                                isvalid = true;
                            }
                        }
                        long value = counter.getValue();
                        if ((!isValidValue(value)) && !VAnalyzerPlugin.getDefault().getAnalyzerController().diableAliasValue())
                            dump_sb.append(",n/a");
                        else {
                            dump_sb.append(",");
                            dump_sb.append(df.format(value));
                        }
                    }
                    if (isvalid)
                        dump_sb.append("\n");
                }
            }
            List<VpdGroup> subgroup0 = gruopsResult.get(0).getSubVpdGroups();
            for (int i = 0; i < subgroup0.size(); i++) {
                List<VpdGroup> subGroup_result = new ArrayList<VpdGroup>();
                for (int j = 0; j < gruopsResult.size(); j++) {
                    // HAL subgroups are left out of the recursion.
                    if (gruopsResult.get(j).getSubVpdGroups().get(i).getVpdGroupId() == VpdConstants.VPG_HAL)
                        continue;
                    subGroup_result.add(gruopsResult.get(j).getSubVpdGroups().get(i));
                }
                dumpGroupsDataWithThreadOrGroupTypeFormat(subGroup_result, dump_sb, gpu_index, export_type);
            }
        }
    }

    /**
     * For the five shader stages, group exports drop counters above the stage's group range and
     * thread exports drop counters below its thread range. Counters of every other group always
     * pass.
     */
    private boolean matchThreadOrGroupType(int counterId, int export_type) {
        int groupId = counterId & 0xffff0000;
        if (ICounterConstants.EXPORT_TYPE_GROUP == export_type) {
            if (groupId == VpdConstants.VPNG2_VS) {
                if (counterId > ICounterConstants.EXPORT_VS_GROUP_END)
                    return false;
            } else if (groupId == VpdConstants.VPNG2_TCS) {
                if (counterId > ICounterConstants.EXPORT_TCS_GROUP_END)
                    return false;
            } else if (groupId == VpdConstants.VPNG2_TES) {
                if (counterId > ICounterConstants.EXPORT_TES_GROUP_END)
                    return false;
            } else if (groupId == VpdConstants.VPNG2_GS) {
                if (counterId > ICounterConstants.EXPORT_GS_GROUP_END)
                    return false;
            } else if (groupId == VpdConstants.VPNG2_PS) {
                if (counterId > ICounterConstants.EXPORT_PS_GROUP_END)
                    return false;
            }
        } else if (ICounterConstants.EXPORT_TYPE_THREAD == export_type) {
            if (groupId == VpdConstants.VPNG2_VS) {
                if (counterId < ICounterConstants.EXPORT_VS_THREAD_BEGIN)
                    return false;
            } else if (groupId == VpdConstants.VPNG2_TCS) {
                if (counterId < ICounterConstants.EXPORT_TCS_THREAD_BEGIN)
                    return false;
            } else if (groupId == VpdConstants.VPNG2_TES) {
                if (counterId < ICounterConstants.EXPORT_TES_THREAD_BEGIN)
                    return false;
            } else if (groupId == VpdConstants.VPNG2_GS) {
                if (counterId < ICounterConstants.EXPORT_GS_THREAD_BEGIN)
                    return false;
            } else if (groupId == VpdConstants.VPNG2_PS) {
                if (counterId < ICounterConstants.EXPORT_PS_THREAD_BEGIN)
                    return false;
            }
        }
        return true;
    }

    /**
     * Column-indented export: frame-level items first, then the per-draw and per-GPU tables. isGPU
     * adds an indent column when the frame has draws, and isClusterCount adds one when it has GPU
     * ids.
     */
    public void getFrameDataWithNewFormat(int frameId, StringBuffer dump_sb) {
        List<FrameDataItem> frameItems = new ArrayList<FrameDataItem>();
        List<FrameDataItem> drawItems = new ArrayList<FrameDataItem>();
        List<FrameDataItem> gpuItems = new ArrayList<FrameDataItem>();
        FrameTreeModel frameTreeModel = new FrameTreeModel(this);
        int currentIndex = VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos();
        VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentFramePos(frameId);
        frameTreeModel.updateTreeModel(frameId);
        frameTreeModel.getAllFrameDataItems(frameItems, drawItems, gpuItems);
        VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentFramePos(currentIndex);

        DecimalFormat df = new DecimalFormat("0.000000");
        boolean isGPU = false;
        boolean isClusterCount = false;
        if (getMaxDrawId(frameId) >= 0)
            isGPU = true;
        if (getMaxGpuId(frameId) >= 0)
            isClusterCount = true;

        //add counters
        for (int i = 0; i < frameItems.size(); i++) {
            FrameDataItem tmp = frameItems.get(i);
            if (tmp.isGroup() && tmp.isRaw()) {
                VpdGroup vpdGroup = getGroupbyIndex(frameId, tmp.getIndex());
                if (!"Hardware Counters per Draw".equals(tmp.getName()) && !"Hardware Counters per GPU".equals(tmp.getName()) && !"Hardware Counters".equals(tmp.getName()))
                    dumpGroupData(vpdGroup, dump_sb, isGPU, isClusterCount);
            } else if (tmp.isGroup() && !tmp.isRaw()) {
                dump_sb.append(",");
                if (isGPU)
                    dump_sb.append(",");
                if (isClusterCount)
                    dump_sb.append(",");
                dump_sb.append(tmp.getName());

            } else if (!tmp.isGroup() && tmp.isRaw()) {
                boolean isCacheMiss = false;
                int counterId = tmp.getId();
                if (counterId == VpdConstants.VPNC_TXMC0MISSCOUNT || counterId == VpdConstants.VPNC_TXMC1MISSCOUNT || counterId == VpdConstants.VPC_TXCACHEMISSCOUNT || counterId == VpdConstants.VPC_TXCACHEHITTEXELCOUNT
                        || counterId == VpdConstants.VPC_TXCACHEMISSTEXELCOUNT)
                    isCacheMiss = true;
                if (isCacheMiss)
                    continue;
                dump_sb.append(",");
                if (i > 0 && !(frameItems.get(i - 1)).isGroup()) {
                    dump_sb.append(",");
                    if (isGPU)
                        dump_sb.append(",");
                    if (isClusterCount)
                        dump_sb.append(",");
                }
                String counterName = tmp.getName();
                double value = getCounterData(frameId, tmp.getId());
                if (isValidValue(value) || VAnalyzerPlugin.getDefault().getAnalyzerController().diableAliasValue())
                    dump_sb.append(counterName + "," + df.format(value) + "\n");
                else
                    dump_sb.append(counterName + ",n/a\n");
            } else {
                dump_sb.append(",");
                if (i > 0 && !(frameItems.get(i - 1)).isGroup()) {
                    dump_sb.append(",");
                    if (isGPU)
                        dump_sb.append(",");
                    if (isClusterCount)
                        dump_sb.append(",");
                }
                String counterName = tmp.getName();
                double value = getCounterData(frameId, tmp.getId());
                if (isValidValue(value) || VAnalyzerPlugin.getDefault().getAnalyzerController().diableAliasValue())
                    dump_sb.append(counterName + "," + df.format(value) + "\n");
                else
                    dump_sb.append(counterName + ",n/a\n");
            }
        }

        // The draw and GPU tree items are resolved back to their groups so the table writer can
        // read counters directly.
        List<VpdGroup> drawGroups = new ArrayList<VpdGroup>();
        for (int i = 0; i < drawItems.size(); i++) {
            drawGroups.add(this.getGroupbyIndex(frameId, drawItems.get(i).getIndex()));
        }
        List<VpdGroup> hw_gpuGroups = new ArrayList<VpdGroup>();
        for (int i = 0; i < gpuItems.size(); i++) {
            hw_gpuGroups.add(this.getGroupbyIndex(frameId, gpuItems.get(i).getIndex()));
        }

        dumpDrawAndGpuGroupData(dump_sb, drawGroups, hw_gpuGroups, isGPU, isClusterCount);
        frameTreeModel.dispose();
    }

    /*
     * Assumes drawGroups' index is draw0->0 draw1->1 draw2->2...
     */
    private void dumpDrawAndGpuGroupData(StringBuffer dump_sb, List<VpdGroup> drawGroups, List<VpdGroup> hw_gpuGroups, boolean isRevisedforMutiGPU, boolean isClusterCount) {
        // Same four layouts as the bandwidth variant but over VpdGroup instead of tree items. Here
        // the hardware and draw lists are paired by equal subgroup index.
        if (drawGroups.isEmpty() && hw_gpuGroups.isEmpty()) {
            return;
        } else if (!drawGroups.isEmpty() && hw_gpuGroups.isEmpty()) {// only has draw
            dump_sb.append(",");
            //Add Draw
            StringBuffer sb_tmp = new StringBuffer();
            sb_tmp.append(",,Hardware Counters per Draw\n");
            sb_tmp.append("Draw #,,,Total");
            for (int i = 0; i < drawGroups.size(); i++) {
                sb_tmp.append(",").append(i);
            }
            sb_tmp.append("\n");
            dump_sb.append(sb_tmp.toString());
            List<List<VpdGroup>> gruopsResult = new ArrayList<List<VpdGroup>>();
            for (int i = 0; i < drawGroups.size(); i++) {
                gruopsResult.add(drawGroups.get(i).getSubVpdGroups());
            }
            for (int i = 0; i < drawGroups.get(0).getSubVpdGroups().size(); i++) {
                List<VpdGroup> Drawgroup = new ArrayList<VpdGroup>();
                for (int j = 0; j < gruopsResult.size(); j++) {
                    Drawgroup.add(gruopsResult.get(j).get(i));
                }
                dumpGroupsData(Drawgroup, dump_sb, 0, isRevisedforMutiGPU, isClusterCount);
            }
            return;
        } else if (drawGroups.isEmpty() && !hw_gpuGroups.isEmpty()) {// only has hw
            if (!isClusterCount) {
                StringBuffer sb_tmp = new StringBuffer();
                sb_tmp.append(",Hardware Counters\n");
                dump_sb.append(sb_tmp.toString());
            }
            for (int i = 0; i < hw_gpuGroups.size(); i++) {
                List<VpdGroup> Drawgroup = new ArrayList<VpdGroup>();
                Drawgroup.add(hw_gpuGroups.get(i));
                dumpGroupsData(Drawgroup, dump_sb, -1, isRevisedforMutiGPU, isClusterCount);
            }
            return;
        } else {// has hw and draw
            StringBuffer sb_tmp = new StringBuffer();
            if (isClusterCount)
                sb_tmp.append(",");
            sb_tmp.append(",,Hardware Counters per Draw\n");
            sb_tmp.append(",Draw #");
            if (isClusterCount)
                sb_tmp.append(",,,,Total,Total Draw");
            else
                sb_tmp.append(",,,Total,Total Draw");
            for (int i = 0; i < drawGroups.size(); i++) {
                sb_tmp.append(",").append(i);
            }
            sb_tmp.append("\n");
            dump_sb.append(sb_tmp.toString());
            List<List<VpdGroup>> gruopsResult = new ArrayList<List<VpdGroup>>();
            gruopsResult.add(hw_gpuGroups);
            for (int i = 0; i < drawGroups.size(); i++) {
                gruopsResult.add(drawGroups.get(i).getSubVpdGroups());
            }
            // Each output row pairs hardware group i with the i-th subgroup of every draw. Every
            // draw must therefore have at least as many subgroups as there are hardware groups.
            for (int i = 0; i < hw_gpuGroups.size(); i++) {
                List<VpdGroup> group_result = new ArrayList<VpdGroup>();
                for (int j = 0; j < gruopsResult.size(); j++) {
                    group_result.add(gruopsResult.get(j).get(i));
                }
                dumpGroupsData(group_result, dump_sb, 1, isRevisedforMutiGPU, isClusterCount);
            }
            return;
        }
    }

    /**
     * Flat export without indentation columns: group counters one per line, and computed items as
     * "name,value".
     */
    public void getFrameDataInOldFormat(int frameId, StringBuffer dump_sb) {
        List<FrameDataItem> frameItems = new ArrayList<FrameDataItem>();
        FrameTreeModel frameTreeModel = new FrameTreeModel(this);
        int currentIndex = VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos();
        VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentFramePos(frameId);
        frameTreeModel.updateTreeModel(frameId);
        frameTreeModel.getAllFrameDataItems(frameItems);
        VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentFramePos(currentIndex);
        DecimalFormat df = new DecimalFormat("0.000000");
        //add counters
        for (int i = 0; i < frameItems.size(); i++) {
            FrameDataItem tmp = frameItems.get(i);
            if (tmp.isGroup() && tmp.isRaw()) {
                VpdGroup vpdGroup = getGroupbyIndex(frameId, tmp.getIndex());
                dumpGroupData(vpdGroup, dump_sb, false, false);
            } else if (tmp.isGroup() && !tmp.isRaw()) {
                String counterName = tmp.getName();
                dump_sb.append(counterName + "\n");
            } else if (!tmp.isGroup() && tmp.isRaw()) {
                // texture cache miss counters are not exported
                boolean isCacheMiss = false;
                int counterId = tmp.getId();
                if (counterId == VpdConstants.VPNC_TXMC0MISSCOUNT || counterId == VpdConstants.VPNC_TXMC1MISSCOUNT || counterId == VpdConstants.VPC_TXCACHEMISSCOUNT || counterId == VpdConstants.VPC_TXCACHEHITTEXELCOUNT
                        || counterId == VpdConstants.VPC_TXCACHEMISSTEXELCOUNT)
                    isCacheMiss = true;
                if (isCacheMiss)
                    continue;
                String counterName = tmp.getName();
                double value = getCounterData(frameId, tmp.getId());
                if (isValidValue(value) || VAnalyzerPlugin.getDefault().getAnalyzerController().diableAliasValue())
                    dump_sb.append(counterName + "," + df.format(value) + "\n");
                else
                    dump_sb.append(counterName + ",n/a\n");
            } else {
                String counterName = tmp.getName();
                double value = getCounterData(frameId, tmp.getId());
                if (isValidValue(value) || VAnalyzerPlugin.getDefault().getAnalyzerController().diableAliasValue())
                    dump_sb.append(counterName + "," + df.format(value) + "\n");
                else
                    dump_sb.append(counterName + ",n/a\n");
            }
        }
        frameTreeModel.dispose();
    }

    /**
     * Writes the group name, then its counters one per line with the first on the name's row, then
     * recurses into every subgroup except HAL ones.
     */
    private void dumpGroupData(VpdGroup vpdGroup, StringBuffer dump_sb, boolean isRevisedforMutiGPU, boolean isClusterCount) {
        dump_sb.append(",");
        if (isRevisedforMutiGPU)
            dump_sb.append(",");
        if (isClusterCount)
            dump_sb.append(",");
        dump_sb.append(this.getCounterName(vpdGroup.getVpdGroupId()));
        DecimalFormat df = new DecimalFormat("0.000000");
        if (vpdGroup.getVpdCounters() != null && vpdGroup.getVpdCounters().getVpdCounters().size() > 0) {
            List<VpdCounter> tmp = vpdGroup.getVpdCounters().getVpdCounters();
            for (int i = 0; i < tmp.size(); i++) {
                VpdCounter counter = tmp.get(i);
                boolean isCacheMiss = false;
                int counterId = counter.getVpdCounterId();
                if (counterId == VpdConstants.VPNC_TXMC0MISSCOUNT || counterId == VpdConstants.VPNC_TXMC1MISSCOUNT || counterId == VpdConstants.VPC_TXCACHEMISSCOUNT || counterId == VpdConstants.VPC_TXCACHEHITTEXELCOUNT
                        || counterId == VpdConstants.VPC_TXCACHEMISSTEXELCOUNT)
                    isCacheMiss = true;
                if (isCacheMiss)
                    continue;
                if (i != 0) {
                    dump_sb.append(",,");
                    if (isRevisedforMutiGPU)
                        dump_sb.append(",");
                    if (isClusterCount)
                        dump_sb.append(",");
                } else
                    dump_sb.append(",");
                String counterName = this.getCounterName(counter.getVpdCounterId());
                long value = counter.getValue();
                if (isValidValue(value) || VAnalyzerPlugin.getDefault().getAnalyzerController().diableAliasValue())
                    dump_sb.append(counterName + "," + df.format(value) + "\n");
                else
                    dump_sb.append(counterName + ",n/a\n");
            }
        } else
            dump_sb.append("\n");
        if (vpdGroup.getSubVpdGroupCount() > 0) {
            List<VpdGroup> subGroup = vpdGroup.getSubVpdGroups();
            for (int i = 0; i < subGroup.size(); i++) {
                if (subGroup.get(i).getVpdGroupId() == VpdConstants.VPG_HAL)
                    continue;
                dumpGroupData(subGroup.get(i), dump_sb, isRevisedforMutiGPU, isClusterCount);
            }
        }
    }

    /**
     * Tree-item version of the row writer. Nested group names are padded with ten spaces per depth
     * level, which is why the "Hardware Counters per GPU" name check only matches at depth 0.
     * Values come from getCounterValueForBDW.
     */
    private void dumpGroupsDataforBWM(List<VirtualItem> vpdList, StringBuffer dump_sb, int gpu_index, boolean isRevisedforMutiGPU, boolean isClusterCount, int deepth) {
        if (vpdList == null || vpdList.isEmpty()) {
            return;
        } else {
            DecimalFormat df = new DecimalFormat("0.000000");
            String groupname = ((FrameDataItem) vpdList.get(0).getData()).getName();
            for (int i = 0; i < deepth * 10; i++) {
                groupname = " " + groupname;
            }
            if (!"Hardware Counters per GPU".equals(groupname)) {
                dump_sb.append(",");
                if (isRevisedforMutiGPU)
                    dump_sb.append(",");
                if (isClusterCount)
                    dump_sb.append(",");
                dump_sb.append(groupname);
            }
            List<List<Object>> CountersResult = new ArrayList<List<Object>>();
            for (int i = 0; i < vpdList.size(); i++) {
                if (vpdList.get(i).getItemCount() > 0) {
                    List<Object> tmpList = new ArrayList<Object>();
                    // Only non-group children become columns. With dumpAll off, only
                    // bandwidth-model items (Type 2) are kept.
                    VirtualItem[] items = new VirtualItem[vpdList.get(i).getItems().length];
                    System.arraycopy(vpdList.get(i).getItems(), 0, items, 0, items.length);
                    for (VirtualItem index : items) {
                        if (!((FrameDataItem) index.getData()).isGroup() && dumpAll)
                            tmpList.add(index);
                        else if (!((FrameDataItem) index.getData()).isGroup()) {
                            if (index.getData("Type") != null && index.getData("Type").equals(2))
                                tmpList.add(index);
                        }

                    }
                    if (!tmpList.isEmpty())
                        CountersResult.add(tmpList);
                }
            }

            if (!CountersResult.isEmpty()) {
                List<Object> Counters0 = CountersResult.get(0);
                int counters_size = Counters0.size();
                for (int i = 0; i < counters_size; i++) {
                    List<Object> tmp = null;
                    boolean isvalid = true;
                    long sum = 0;
                    StringBuffer sb_groups = new StringBuffer();
                    for (int j = 0; j < CountersResult.size(); j++) {
                        tmp = CountersResult.get(j);
                        VirtualItem counter = (VirtualItem) tmp.get(i);
                        if (j == 0) {
                            FrameDataItem data = (FrameDataItem) counter.getData();
                            int counterId = data.getId();
                            boolean isCacheMiss = false;
                            if (counterId == VpdConstants.VPNC_TXMC0MISSCOUNT || counterId == VpdConstants.VPNC_TXMC1MISSCOUNT || counterId == VpdConstants.VPC_TXCACHEMISSCOUNT
                                    || counterId == VpdConstants.VPC_TXCACHEHITTEXELCOUNT || counterId == VpdConstants.VPC_TXCACHEMISSTEXELCOUNT)
                                isCacheMiss = true;
                            if (isCacheMiss) {
                                isvalid = false;
                                break;
                            } else {
                                String countername = this.getCounterName(counterId);
                                // The GPU # row starts a per-GPU table: it writes the header and
                                // the GPU number, then stops the row.
                                if ("GPU #".equals(countername)) {
                                    dump_sb.append(",,");
                                    if (isRevisedforMutiGPU)
                                        dump_sb.append(",");
                                    dump_sb.append("Hardware Counters per GPU\n");
                                    dump_sb.append(",");
                                    if (isRevisedforMutiGPU)
                                        dump_sb.append(",");
                                    dump_sb.append(countername);
                                    double value = this.getCounterValueForBDW(data);
                                    if (isValidValue(value))
                                        dump_sb.append(value);
                                    else if (value == Double.NEGATIVE_INFINITY || value < 0 || Double.isNaN(value) || !isValidValue((long) value) && !VAnalyzerPlugin.getDefault().getAnalyzerController().diableAliasValue())
                                        dump_sb.append("n/a");
                                    dump_sb.append(",,");
                                    if (isRevisedforMutiGPU)
                                        dump_sb.append(",");
                                    break;
                                } else {
                                    if (i != 0) {
                                        dump_sb.append(",,");
                                        if (isRevisedforMutiGPU)
                                            dump_sb.append(",");
                                        if (isClusterCount)
                                            dump_sb.append(",");
                                    } else
                                        dump_sb.append(",");
                                    dump_sb.append(countername);
                                }
                            }
                        }

                        double value = this.getCounterValueForBDW((FrameDataItem) counter.getData());
                        boolean lastisValid = true;
                        // The cast inside isValidValue turns NaN into 0, which passes that check,
                        // so NaN is rejected here as well.
                        if ((!isValidValue(value)) || Double.valueOf(value).equals(Double.NaN))
                            lastisValid = false;
                        if (!lastisValid && !VAnalyzerPlugin.getDefault().getAnalyzerController().diableAliasValue()) {
                            if (j >= gpu_index && gpu_index >= 0) {
                                sb_groups.append(",n/a");
                                isvalid = false;
                            } else
                                dump_sb.append(",n/a");
                        } else {
                            // Columns at or after gpu_index go into the Total. sum is a long, so
                            // each addition drops the fractional part. With gpu_index 1, a
                            // hardware value 10 and draws 3 and 4 give
                            // ",10.000000,7.000000,3.000000,4.000000".
                            if (j >= gpu_index && gpu_index >= 0) {
                                if (lastisValid)
                                    sum += value;
                                sb_groups.append("," + df.format(value));
                            } else
                                dump_sb.append("," + df.format(value));
                        }
                    }
                    if (gpu_index >= 0 && sb_groups.length() > 0) {
                        // If any summed column was invalid, the Total cell is written as n/a.
                        if ((!isvalid) && !VAnalyzerPlugin.getDefault().getAnalyzerController().diableAliasValue())
                            dump_sb.append(",n/a" + sb_groups.toString() + "\n");
                        else
                            dump_sb.append("," + df.format(sum) + sb_groups.toString() + "\n");
                    } else if (isvalid)
                        dump_sb.append("\n");
                }

            } else
                dump_sb.append("\n");

            // Recurses into sub-groups that sit at the same item position in every column.
            deepth++;
            if (vpdList.get(0).getItemCount() > 0) {
                for (int i = 0; i < vpdList.get(0).getItemCount(); i++) {
                    if (!((FrameDataItem) vpdList.get(0).getItems()[i].getData()).isGroup())
                        continue;
                    VirtualItem subitem = vpdList.get(0).getItems()[i];
                    // get all sub groups with the same type
                    if (dumpAll || hasBandwidthmodelData(subitem)) {
                        List<VirtualItem> subGroups = new ArrayList<VirtualItem>();
                        for (int j = 0; j < vpdList.size(); j++)
                            subGroups.add(vpdList.get(j).getItems()[i]);
                        dumpGroupsDataforBWM(subGroups, dump_sb, gpu_index, isRevisedforMutiGPU, isClusterCount, deepth);
                    }
                }
                return;
            } else {
                return;
            }

        }
    }

    /**
     * Reads the frame from frameTreeModel_dumpData. Raw items with an index, and bandwidth items,
     * take their draw, GPU and cluster ids from the item's full path when it has one, and from the
     * index otherwise. Other counters use the frame-level value, and groups yield -1.
     */
    private double getCounterValueForBDW(FrameDataItem data) {
        int frameId = frameTreeModel_dumpData.getFrameId();
        double value = -1;
        if (!data.isGroup()) {
            if (data.isRaw()) {
                if (data.getIndex() != null) {
                    value = getCounterData(frameId, data.getId(), data.getFullPath() != null ? data.getDrawId(frameId) : VAnalyzerUtils.getDrawId(frameId, data.getIndex()),
                            data.getFullPath() != null ? data.getGpuId(frameId) : VAnalyzerUtils.getGpuId(frameId, data.getIndex()),
                            data.getFullPath() != null ? data.getClusterId(frameId) : VAnalyzerUtils.getClusterId(frameId, data.getIndex()));
                } else
                    value = getCounterData(frameId, data.getId());
                //add bandwidth
            } else if (isBandwidthModelCounter(data.getId())) {
                value = getCounterData(frameId, data.getId(), data.getFullPath() != null ? data.getDrawId(frameId) : VAnalyzerUtils.getDrawId(frameId, data.getIndex()),
                        data.getFullPath() != null ? data.getGpuId(frameId) : VAnalyzerUtils.getGpuId(frameId, data.getIndex()), data.getFullPath() != null ? data.getClusterId(frameId) : VAnalyzerUtils
                        .getClusterId(frameId, data.getIndex()));
            } else
                value = getCounterData(frameId, data.getId());
        }
        return value;
    }

    /**
     * VpdGroup version of the row writer. Here only valid values enter the long Total, so an
     * invalid column marks the row n/a without disturbing the sum.
     */
    private void dumpGroupsData(List<VpdGroup> gruopsResult, StringBuffer dump_sb, int gpu_index, boolean isRevisedforMutiGPU, boolean isClusterCount) {
        if (gruopsResult == null || gruopsResult.isEmpty()) {
            return;
        } else {
            DecimalFormat df = new DecimalFormat("0.000000");
            VpdGroup checkvpdGroup0 = gruopsResult.get(0);
            String groupname = this.getCounterName(checkvpdGroup0.getVpdGroupId());
            if (!"Hardware Counters per GPU".equals(groupname)) {
                dump_sb.append(",");
                if (isRevisedforMutiGPU)
                    dump_sb.append(",");
                if (isClusterCount)
                    dump_sb.append(",");
                dump_sb.append(groupname);
            }
            List<List<VpdCounter>> CountersResult = new ArrayList<List<VpdCounter>>();
            for (int i = 0; i < gruopsResult.size(); i++) {
                if (gruopsResult.get(i).getVpdCounters() != null) {
                    List<VpdCounter> tmpList = gruopsResult.get(i).getVpdCounters().getVpdCounters();
                    if (tmpList != null)
                        CountersResult.add(tmpList);
                }
            }
            List<VpdCounter> Counters0 = CountersResult.get(0);
            int counters_size = Counters0.size();
            for (int i = 0; i < counters_size; i++) {
                List<VpdCounter> tmp = null;
                boolean isvalid = true;
                long sum = 0;
                StringBuffer sb_groups = new StringBuffer();
                for (int j = 0; j < CountersResult.size(); j++) {
                    tmp = CountersResult.get(j);
                    VpdCounter counter = tmp.get(i);
                    if (j == 0) {
                        int counterId = counter.getVpdCounterId();
                        boolean isCacheMiss = false;
                        if (counterId == VpdConstants.VPNC_TXMC0MISSCOUNT || counterId == VpdConstants.VPNC_TXMC1MISSCOUNT || counterId == VpdConstants.VPC_TXCACHEMISSCOUNT || counterId == VpdConstants.VPC_TXCACHEHITTEXELCOUNT
                                || counterId == VpdConstants.VPC_TXCACHEMISSTEXELCOUNT)
                            isCacheMiss = true;
                        if (isCacheMiss) {
                            isvalid = false;
                            break;
                        } else {
                            String countername = this.getCounterName(counter.getVpdCounterId());
                            // The GPU # row starts a per-GPU table: it writes the header and the
                            // GPU number, then skips the remaining columns of that row.
                            if ("GPU #".equals(countername)) {
                                dump_sb.append(",,");
                                if (isRevisedforMutiGPU)
                                    dump_sb.append(",");
                                dump_sb.append("Hardware Counters per GPU\n");
                                dump_sb.append(",");
                                if (isRevisedforMutiGPU)
                                    dump_sb.append(",");
                                dump_sb.append(countername);
                                long value = counter.getValue();
                                if (isValidValue(value))
                                    dump_sb.append(value);
                                dump_sb.append(",,");
                                if (isRevisedforMutiGPU)
                                    dump_sb.append(",");
                                break;
                            } else {
                                if (i != 0) {
                                    dump_sb.append(",,");
                                    if (isRevisedforMutiGPU)
                                        dump_sb.append(",");
                                    if (isClusterCount)
                                        dump_sb.append(",");
                                } else
                                    dump_sb.append(",");
                                dump_sb.append(countername);
                            }
                        }
                    }
                    long value = counter.getValue();
                    if ((!isValidValue(value)) && !VAnalyzerPlugin.getDefault().getAnalyzerController().diableAliasValue()) {
                        if (j >= gpu_index && gpu_index >= 0) {
                            sb_groups.append(",n/a");
                            isvalid = false;
                        } else
                            dump_sb.append(",n/a");
                    } else {
                        if (j >= gpu_index && gpu_index >= 0) {
                            if (isValidValue(value))
                                sum += value;
                            sb_groups.append("," + df.format(value));
                        } else
                            dump_sb.append("," + df.format(value));
                    }
                }
                if (gpu_index >= 0 && sb_groups.length() > 0) {
                    if ((!isvalid) && !VAnalyzerPlugin.getDefault().getAnalyzerController().diableAliasValue())
                        dump_sb.append(",n/a" + sb_groups.toString() + "\n");
                    else
                        dump_sb.append("," + df.format(sum) + sb_groups.toString() + "\n");
                } else if (isvalid)
                    dump_sb.append("\n");
            }
            List<VpdGroup> subGroup0 = gruopsResult.get(0).getSubVpdGroups();
            for (int i = 0; i < subGroup0.size(); i++) {
                List<VpdGroup> subGroup_result = new ArrayList<VpdGroup>();
                for (int j = 0; j < gruopsResult.size(); j++) {
                    if (gruopsResult.get(j).getSubVpdGroups().get(i).getVpdGroupId() == VpdConstants.VPG_HAL)
                        continue;
                    subGroup_result.add(gruopsResult.get(j).getSubVpdGroups().get(i));
                }
                dumpGroupsData(subGroup_result, dump_sb, gpu_index, isRevisedforMutiGPU, isClusterCount);
            }
        }
    }

    /**
     * Name lookup for revisions above 1. API groups index their own name arrays by offset from the
     * group base, and revisions 2 to 4 consult their own tables first. Anything still unnamed
     * falls back to the shared offset table, and a missing name becomes "error".
     */
    public String getVersionCounterName(int counterId) {
        String counterName = "";
        if (fCountersRevision > 1) {
            if ((counterId & 0xffff0000) == VpdConstants.VPG_ES20)
                return ICounterNameConstants.OpenGLES20CountersNameStrings[counterId - VpdConstants.VPG_ES20];
            else if ((counterId & 0xffff0000) == VpdConstants.VPG_ES11)
                return ICounterNameConstants.OpenGLES11CountersNameStrings[counterId - VpdConstants.VPG_ES11];
            else if ((counterId & 0xffff0000) == VpdConstants.VPG_VG11)
                return ICounterNameConstants.OpenVG11CountersNameStrings[counterId - VpdConstants.VPG_VG11];
            else {
                if (counterId >= VpdConstants.VPNG2_GPU && fCountersRevision == 2)
                    counterName = getV2CounterName(counterId);
                if (fCountersRevision == 4) {
                    if (isBandwidthModelCounter(counterId))
                        counterName = getBandwidthModelCounterName(counterId);
                    else
                        counterName = getProbeV62CounterName(counterId);
                }
                if (fCountersRevision == 3) {
                    if (isBandwidthModelCounter(counterId))
                        counterName = getBandwidthModelCounterName(counterId);
                    else
                        counterName = getProbeV63CounterName(counterId);
                }

                // Fallback layout: the counter type is the number of 0x10000 blocks above VPG_TIME
                // and the index is the low 16 bits. The name is CounterNameStrings at the type's
                // offset plus that index, and types past the offset table stay unnamed.
                if (counterName == null || counterName.isEmpty()) {
                    int counterTypeId = (counterId - VpdConstants.VPG_TIME) >> 16;
                    int counterIndex = (counterId) & 0xffff;
                    if (counterTypeId <= ICounterNameConstants.CounterNameOffsets.length - 1) {
                        int counterNameOffset = counterIndex + ICounterNameConstants.CounterNameOffsets[counterTypeId];
                        counterName = ICounterNameConstants.CounterNameStrings[counterNameOffset];
                    }
                }
            }
        }
        if (counterName == null || counterName.isEmpty())
            return "error";
        return counterName;
    }

    /**
     * Thread-range ids of each shader stage are shifted back onto the matching group-range id, so
     * a thread counter at THREAD_BEGIN + 3 gets the name of GROUP_BEGIN + 3.
     */
    public String getV2CounterName(int counterId) {
        int type = counterId & 0xffff0000;
        int tmpCounterId = counterId;
        if (type == VpdConstants.VPNG2_VS) {
            //Get VS Group Name
            if (tmpCounterId > ICounterConstants.EXPORT_VS_GROUP_END)
                tmpCounterId = tmpCounterId - ICounterConstants.EXPORT_VS_THREAD_BEGIN + ICounterConstants.EXPORT_VS_GROUP_BEGIN;
        } else if (type == VpdConstants.VPNG2_TCS) {
            //Get HS Group Name
            if (tmpCounterId > ICounterConstants.EXPORT_TCS_GROUP_END)
                tmpCounterId = tmpCounterId - ICounterConstants.EXPORT_TCS_THREAD_BEGIN + ICounterConstants.EXPORT_TCS_GROUP_BEGIN;
        } else if (type == VpdConstants.VPNG2_TES) {
            //Get DS Group Name
            if (tmpCounterId > ICounterConstants.EXPORT_TES_GROUP_END)
                tmpCounterId = tmpCounterId - ICounterConstants.EXPORT_TES_THREAD_BEGIN + ICounterConstants.EXPORT_TES_GROUP_BEGIN;
        } else if (type == VpdConstants.VPNG2_GS) {
            //Get GS Group Name
            if (tmpCounterId > ICounterConstants.EXPORT_GS_GROUP_END)
                tmpCounterId = tmpCounterId - ICounterConstants.EXPORT_GS_THREAD_BEGIN + ICounterConstants.EXPORT_GS_GROUP_BEGIN;
        } else if (type == VpdConstants.VPNG2_PS) {
            //Get PS Group Name
            if (tmpCounterId > ICounterConstants.EXPORT_PS_GROUP_END)
                tmpCounterId = tmpCounterId - ICounterConstants.EXPORT_PS_THREAD_BEGIN + ICounterConstants.EXPORT_PS_GROUP_BEGIN;
        }
        return ICounterNameConstants1.COUNTERS_ID_NAME_MAP.get(tmpCounterId);
    }

    public String getProbeV63CounterName(int counterId) {
        return V63CounterNameDefinition.getCounterName(counterId);
    }

    public String getProbeV62CounterName(int counterId) {
        return V62CounterNameDefinition.getCounterName(counterId);
    }

    public String getBandwidthModelCounterName(int counterId) {
        return BandwidthModelCounterNameDefinition.getCounterName(counterId);
    }

    public String getProbeV63CounterDescription(int counterId) {
        return V63CounterNameDefinition.getCounterDescription(counterId);
    }

    public String getProbeV62CounterDescription(int counterId) {
        return V62CounterNameDefinition.getCounterDescription(counterId);
    }

    public String getBandwidthModelCounterDescription(int counterId) {
        return BandwidthModelCounterNameDefinition.getCounterDescription(counterId);
    }

    /**
     * Ids past the range a revision knows about, or any id when the revision is -1, get an empty
     * name. Draw, GPU and hardware groups and their number counters have fixed names that the
     * export code matches on.
     */
    public String getCounterName(int counterId) {
        if ((fCountersRevision == 1 && (counterId & 0xffff0000) > VpdConstants.VPNG_L2)
                || (fCountersRevision == 0 && (counterId & 0xffff0000) >= VpdConstants.VPNG_FE)
                || (fCountersRevision == 2 && (counterId & 0xffff0000) > VpdConstants.VPNG2_FPA)
                || fCountersRevision == -1) {
            return "";
        }

        if (counterId == VpdConstants.VPG_ES11DRAW || counterId == VpdConstants.VPG_ES20DRAW || counterId == VpdConstants.VPG_ES30DRAW) {
            return "Hardware Counters per Draw";
        } else if (counterId == VpdConstants.VPG_ES11DRAW + 1 || counterId == VpdConstants.VPG_ES20DRAW + 1 || counterId == VpdConstants.VPG_ES30DRAW + 1) {
            return "Draw #";
        } else if (counterId == VpdConstants.VPG_MULTI_GPU) {
            return "Hardware Counters per GPU";
        } else if (counterId == (VpdConstants.VPG_MULTI_GPU + 1)) {
            return "GPU #";
        } else if (counterId == VpdConstants.VPG_HW) {
            return "Hardware Counters";
        }

        if (fCountersRevision > 1) {
            return this.getVersionCounterName(counterId);
        } else {
            // Revisions 0 and 1 use the offset table directly; a type past its end gives "error".
            int counterTypeId = (counterId - VpdConstants.VPG_TIME) >> 16;
            int counterIndex = (counterId) & 0xffff;
            if (counterTypeId <= ICounterNameConstants.CounterNameOffsets.length - 1) {
                int counterNameOffset = counterIndex + ICounterNameConstants.CounterNameOffsets[counterTypeId];
                return ICounterNameConstants.CounterNameStrings[counterNameOffset];
            } else
                return "error";
        }
    }

    /**
     * Descriptions exist only for revisions 3 and 4; every other revision yields null.
     */
    public String getCounterDescription(int counterId) {
        if (fCountersRevision >= 3 && fCountersRevision <= 4) {
            if (fCountersRevision == 4) {
                if (isBandwidthModelCounter(counterId))
                    return getBandwidthModelCounterDescription(counterId);
                else
                    return getProbeV62CounterDescription(counterId);
            }
            if (fCountersRevision == 3) {
                if (isBandwidthModelCounter(counterId))
                    return getBandwidthModelCounterDescription(counterId);
                else
                    return getProbeV63CounterDescription(counterId);
            }
        }
        return null;
    }

    @Override
    public boolean hasBandWidthModel() {
        // Requires at least one draw across the file, draws in the frame whose id is 0, and
        // revision 3 or 4.
        if (getMaxDrawId() >= 0 && getMaxDrawId(0) != -1 && (fCountersRevision == 4 || fCountersRevision == 3)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True exactly for revisions 3 and 4. Every per-draw delta computation in this class depends
     * on it.
     */
    public boolean computePERDRAW_ShowSHGroup() {
        if (fCountersRevision == 4 || fCountersRevision == 3) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Bandwidth-model ids have all of the top five bits set, so 0xF8000012 qualifies and
     * 0x78000012 does not.
     */
    public boolean isBandwidthModelCounter(int counterId) {
        if (((counterId) & 0xf8000000) == 0xf8000000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The value is cast to long and its low 32 bits compared with five reserved patterns. So -1
     * and 0x1FFFFFFFF both count as invalid, while NEGATIVE_INFINITY and NaN cast to bit patterns
     * whose low half is 0 and pass. That is why some callers test those two separately.
     */
    public boolean isValidValue(double value) {
        long unscignedValue = (long) value;
        unscignedValue &= 0xffffffffL;
        if (unscignedValue != 0xDEADDEADL && unscignedValue != 0xDEADL && unscignedValue != 0xAAAAAAAAL
                && unscignedValue != 0x55555555L && unscignedValue != 0xffffffffL)
            return true;
        return false;
    }

    /**
     * The program tree is reused while it was built for the controller's current frame, and
     * otherwise disposed and rebuilt.
     */
    public IFrameTreeModel getProgramTreeModel() {
        if (fProgramTreeModel != null && fProgramTreeModel.fFrameId == VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos()) {
            return fProgramTreeModel;
        } else if (fProgramTreeModel != null) {
            fProgramTreeModel.dispose();
            fProgramTreeModel = null;
        }
        fProgramTreeModel = new ProgramTreeModel(this);
        fProgramTreeModel.updateTreeModel();
        return fProgramTreeModel;
    }

    /**
     * The shared architecture definitions are reset only when a bandwidth model had been created.
     */
    public void dispose() {
        if (fProgramTreeModel != null) {
            fProgramTreeModel.dispose();
            fProgramTreeModel = null;
        }
        if (fFrameTreeModel != null) {
            fFrameTreeModel.dispose();
            fFrameTreeModel = null;
        }
        if (fBandwidthModel != null) {
            fBandwidthModel.dispose();
            V62V3ArchDefinition.reset();
            fBandwidthModel = null;
        }
    }

    public void setVpdFileName(String name) {
        this.vpdFilename = name;
    }

    public String getVpdFileName() {
        return this.vpdFilename;
    }

    public boolean isComplete() {
        return this.fIsCompelete;
    }

    public void setComplete(boolean iscomplete) {
        this.fIsCompelete = iscomplete;
    }

    public BandwidthModel getBandwidthModel() {
        //just for profile3.0 or 3.1
        if (hasBandWidthModel()) {
            // Created at most once until dispose or updateBandwidthModel clears it.
            if (fBandwidthModel == null)
                fBandwidthModel = new BandwidthModel(this);
            return fBandwidthModel;
        } else
            return null;
    }

    /**
     * Reports false only when the model's architecture id is the same value that initialArchInfo
     * treats as an unsupported chip. Files without a bandwidth model always pass.
     */
    public boolean validateChipInfo() {
        if (hasBandWidthModel()) {
            if (fBandwidthModel == null)
                fBandwidthModel = new BandwidthModel(this);
            if (fBandwidthModel.getArchId() == 0xDEADDEAD) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    public BandwidthModelArch getBandwidthModelArch() {
        // Loaded from the shared definitions on first use, unless setBandwidthModelArch supplied
        // one.
        if (fArch == null) {
            V62V3ArchDefinition.refresh();
            fArch = V62V3ArchDefinition.getArch();
        }
        return fArch;
    }

    public void setBandwidthModelArch(BandwidthModelArch arch) {
        this.fArch = arch;
    }

    public List<BandwidthModelFloatCounter> getBandwidthModelData(int frameId, int id, int drawId, int gpuId) {
        // Returns null when the file has no bandwidth model.
        if (getBandwidthModel() != null)
            return getBandwidthModel().getBandwidthModelDatas(getVpdFrame(frameId), id, drawId, gpuId);
        else
            return null;
    }

    @Override
    public List<List<Map<Integer, List<BandwidthModelFloatCounter>>>> getBandwidthModelData(int frameId) {
        // Returns null when the file has no bandwidth model.
        if (getBandwidthModel() != null)
            return getBandwidthModel().getBandwidthModelDatas(getVpdFrame(frameId));
        else
            return null;
    }

    @Override
    public void updateBandwidthModelData(int frameId) {
        // Does nothing when the file has no bandwidth model.
        if (getBandwidthModel() != null) {
            getBandwidthModel().updateBandwidthModelDatas(getVpdFrame(frameId));
        }
    }

    public void updateBandwidthModel() {
        // Rebuilds the model against freshly loaded architecture definitions. The new model is
        // created only if hasBandWidthModel() still holds.
        if (fBandwidthModel != null) {
            fBandwidthModel.dispose();
            fBandwidthModel = null;
        }
        V62V3ArchDefinition.refresh();
        fArch = V62V3ArchDefinition.getArch();
        getBandwidthModel();
    }

    public String getExportDataErrorOutput() {
        // Returns the collected errors and clears them, so each error is reported once.
        String errorOutput = this.sr;
        this.sr = "";
        return errorOutput;
    }

    public void appendExportDataErrorOutput(String s) {
        if (this.sr == null)
            this.sr = "";
        // A message already contained in the buffer is not appended again, so repeated saturation
        // errors appear once.
        if (!this.sr.contains(s))
            this.sr += s;
    }

    public Integer getBandwidthModelCounterIdByName(String szCounterName) {
        Integer name = BandwidthModelCounterNameDefinition.getCounterIdByName(szCounterName);
        if (name != null) {
            // Sets the top five bits so that isBandwidthModelCounter recognizes the returned id.
            name = name.intValue() | 0xf8000000;
        }
        return name;
    }

    @Override
    public boolean hasBandWidthModelCounter(Integer dwActiveFrameNumber, Integer dwCounterID) {
        // The model reports -1 for a counter it does not have in the frame's totals (draw and GPU
        // -1).
        if (this.getBandwidthModel().getBandwidthModelData(this.getVpdFrame(dwActiveFrameNumber), dwCounterID, -1, -1) == -1)
            return false;
        else
            return true;
    }

    public void initialArchInfo() {
        boolean modelOpened = false;
        try {
            // All four chip identifiers must be present; otherwise the shader count is reset to 1.
            if (getVpdChipInfoId() != -1 && getVpdChipInfoVersion() != -1 && getVpdChipInfoProductId() != -1 && getVpdChipCustomerId() != -1) {
                BandwidthModelJNI.init();
                // The native model is opened for the file's draw count (max draw id + 1) before
                // the architecture is looked up from the chip identifiers.
                BandwidthModelJNI.openBandwidthModel(getMaxDrawId() + 1, 1);
                modelOpened = true;
                BandwidthModelIntCounter[] intCounters = new BandwidthModelIntCounter[4];
                intCounters[0] = new BandwidthModelIntCounter(VpdConstants.VPC_INFOCHIPID, getVpdChipInfoId());
                intCounters[1] = new BandwidthModelIntCounter(VpdConstants.VPC_INFOCHIPVERSION, getVpdChipInfoVersion());
                intCounters[2] = new BandwidthModelIntCounter(VpdConstants.VPC_INFOCHIPPRODUCTID, getVpdChipInfoProductId());
                intCounters[3] = new BandwidthModelIntCounter(VpdConstants.VPC_INFOCHIPCUSTOMERID, getVpdChipCustomerId());

                BandwidthModelChipInfo jchipInfo = new BandwidthModelChipInfo(intCounters);
                int archId = BandwidthModelJNI.getArchIdByChipInfo(jchipInfo);
                if (archId == 0xDEADDEAD) {
                    System.out.println("Bmodel does not support the chip of this vpd file!");
                    fShaderCount = 1;
                } else {
                    // The shader count is read from the architecture definition of the matched
                    // chip.
                    fShaderCount = (int) BandwidthModelJNI.ReadArchDefValue(archId, 0x00010003);
                    modelOpened = false;
                    BandwidthModelJNI.closeBandwidthModel();
                }
            } else {
                fShaderCount = 1;
            }
        } catch (Exception e) {
        } finally {
            if (modelOpened)
                BandwidthModelJNI.closeBandwidthModel();
        }

    }

}

/*
 * Declares access to a loaded IVpdFile: header strings, frame, draw, GPU and cluster id ranges,
 * counter values, group and counter index lookups, bandwidth figures, program records and
 * bandwidth-model data. CounterExpressionValidator relies on getCountersRevision, isInClModel and
 * the five-argument getCounterData to resolve and evaluate expressions.
 */
package com.zalrato.vdt.vanalyzer.core;

import com.zalrato.vdt.vanalyzer.internal.core.VpdCounter;
import com.zalrato.vdt.vanalyzer.internal.core.VpdGroup;
import com.zalrato.vdt.vanalyzer.internal.core.VpdProgram;
import com.zalrato.vdt.vanalyzer.internal.core.model.bandwidth.BandwidthModelFloatCounter;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *         IVpdFile api definition
 */
public interface IVpdFile {
    public String getVpdTarget();

    public String getHeaderVersion();

    public String getVpdCompany();

    public String getVpdVersion();

    public String getVpdReversion();

    public String getVpdRenderer();

    public String getVpdDriver();

    public String getVpdDriverMode();

    public String getVpdScreenSize();

    public int getMinFrameId();

    public int getMaxFrameId();

    public double getFramesRate();

    public String[] getTopTenSlowFrames();

    public int getFramesCount();

    public int getMinDrawId(int frameId);

    public int getMaxDrawId(int frameId);

    public int getMaxDrawId();

    /**
     * Paired with the no-argument getMaxDrawId.
     */
    public void setMaxDrawId(int maxDrawId);

    public int getMinGpuId(int frameId);

    public int getMaxGpuId(int frameId);

    public int getMaxClusterId(int frameId);

    /**
     * Two separate tree models are exposed, one for frames and one for programs.
     */
    public IFrameTreeModel getFrameTreeModel();

    public IFrameTreeModel getProgramTreeModel();

    /**
     * get counter name by counter ID
     */
    public String getCounterName(int counterID);

    public Map<Integer, Double> getCounterData(int frameId, int itemId, int drawId, int gpuId);

    public double getCounterData(int frameId, int counterId);

    /**
     * CounterExpressionValidator passes ids from FrameDataItem here, where -1 marks a path with no
     * draw, GPU or cluster part.
     */
    public double getCounterData(int frameId, int counterId, int drawId, int gpuId, int clusterId);

    public Map<Integer, Double> getCounterDatasForDraw(int frameId, int drawId, int gpuId, int clusterId);

    public void getFrameDataWithNewFormat(int frameId, StringBuffer buff);

    public void getFrameDataWithTypeFormat(int frameId, int tpye, StringBuffer buff);

    public void getFrameDataWithProbeTypeFormat(int frameId, int tpye, int probeType, StringBuffer buff);

    public void getFrameBandWidthDataWithProbeTypeFormat(int frameId, int tpye, int probeType, StringBuffer buff);

    public VpdProgram getProgramByHandle(long handle);

    public int getGroupCount(int frameId, int groupCount);

    public int getSubGroupCount(int frameId, List<Integer> indexs);

    public List<Integer> getCountersId(int frameId, List<Integer> indexs);

    public int getCountersCount(int frameId, List<Integer> indexs);

    public List<Integer> getGroupIndexbyId(int frameId, int id);

    public VpdGroup getGroupbyIndex(int frameId, List<Integer> indexs);

    public int getGroupId(int frameId, List<Integer> indexs);

    public VpdGroup getGroupById(int frameId, int id);

    public long getCounterValue(int frameId, int counterId);

    public List<List<Integer>> getGroupsIndexbyId(int frameId, int id);

    public int getCounterId(int frameId, List<Integer> indexs);

    public List<Integer> getCounterIndexbyId(int frameId, int groupId, VpdCounter counter);

    public long getFrameStartPos(int frameId);

    public Set<Integer> getAllFramesId();


    public void addProgram(VpdProgram program);

    /**
     * CounterExpressionValidator handles values 0 to 4: 0 to 2 select fixed definition tables, 3
     * uses a direct path lookup, and 4 uses two combined definition maps.
     */
    public int getCountersRevision();

    /**
     * For revisions 0 to 2, this chooses between the CL and GL definition tables.
     */
    public boolean isInClModel();

    public boolean isComplete();

    public void setComplete(boolean isComplete);

    /**
     * get total bandwidth
     */
    public double getTotalBandwidth(int frameId);

    /**
     * get read bandwidth
     */
    public double getReadBandwidth(int frameId);

    /**
     * get write bandwidth
     */
    public double getWriteBandwidth(int frameId);

    /**
     * get  OCB total bandwidth
     */
    public double getTotalOCBBandwidth(int frameId);

    public double getGPUUtil(int frameId);

    public boolean isValidValue(double tmpValue);

    public void setVpdFileName(String vpdFileName);

    public String getVpdFileName();

    public int getOpenGLVersion(int frameId);

    public void dispose();


    public boolean hasRawVpdCounter(int rawId);

    public boolean hasBandWidthModelCounter(Integer groupId, Integer counterId);


    public boolean hasBandWidthModel();

    public List<List<Map<Integer, List<BandwidthModelFloatCounter>>>> getBandwidthModelData(int drawId);

    /**
     * Pairs with getBandwidthModelData, which takes the same draw id.
     */
    public void updateBandwidthModelData(int drawId);

}

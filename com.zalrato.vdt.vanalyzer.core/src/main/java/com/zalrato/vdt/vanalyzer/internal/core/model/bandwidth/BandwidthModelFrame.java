/*
 * Builds the bandwidth data of one frame as one BandwidthModelGpu per GPU. For each GPU it walks
 * every draw's group, buckets the sub-groups by sub-group id and turns each bucket into a
 * BandwidthModelGroup. It then joins those groups into one draw-by-counter matrix for that GPU.
 * When the frame reports no GPU ids, the draw groups are read instead and a single entry results.
 */
package com.zalrato.vdt.vanalyzer.internal.core.model.bandwidth;

import com.zalrato.vdt.vanalyzer.internal.core.VpdFrame;
import com.zalrato.vdt.vanalyzer.internal.core.VpdGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BandwidthModelFrame {
	/**
	 * One entry per GPU in ascending GPU id, so the list index doubles as the GPU id that
	 * getGpuData takes; without GPU ids it holds a single entry at index 0.
	 */
	private List<BandwidthModelGpu> bwGpuData;
	private int frameId;
	
	public BandwidthModelFrame(VpdFrame frm) {
        bwGpuData = new ArrayList<BandwidthModelGpu>();
        frameId = -1;
        frameId = frm.getFrameId();
        // Indexed like bwGpuData; each inner list holds one BandwidthModelGroup per distinct
        // sub-group id of that GPU.
        List<List<BandwidthModelGroup>> multiTypeBwGroupDataList = new ArrayList<List<BandwidthModelGroup>>();
        int gpuNum = frm.getMaxGpuId();
        // A negative max GPU id means the frame has no per-GPU split, so the else branch reads
        // getDrawGroup and produces exactly one list.
        if(gpuNum >= 0){
            for( int gpu=0; gpu<=gpuNum; gpu++){
                // LinkedHashMap keeps sub-group ids in the order they are first met, and that
                // order becomes the column order of every draw row built below.
                Map<Integer, List<VpdGroup>> orderMap = new LinkedHashMap<Integer, List<VpdGroup>>();
                int maxDraw = frm.getMaxDrawId();
                for(int draw=0; draw<=maxDraw; draw++) {
                    VpdGroup group = frm.getGpuGroup(draw, gpu);
                    if (group == null)
                        continue;
                    List<VpdGroup> subGroups = group.getSubVpdGroups();
                    for (int i=0; i<subGroups.size(); i++){
                        VpdGroup subGroup = subGroups.get(i);
                        // Sub-groups sharing an id across draws go into one bucket, so draws 0..2
                        // each carrying ids 7 and 9 end as {7:[d0,d1,d2], 9:[d0,d1,d2]}.
                        List<VpdGroup> valuesList = orderMap.get(subGroup.getVpdGroupId());
                        if (valuesList == null) {
                            valuesList = new ArrayList<VpdGroup>();
                            orderMap.put(subGroup.getVpdGroupId(), valuesList);
                        }
                        valuesList.add(subGroup);
                    }
                }
                Iterator<List<VpdGroup>> it = orderMap.values().iterator();
                List<BandwidthModelGroup> bwGroupDataList = new ArrayList<BandwidthModelGroup>();
                while (it.hasNext()) {
                    List<VpdGroup> vpdGroupList = it.next();
                	VpdGroup[] vpdGroupArray = new VpdGroup[vpdGroupList.size()];
                	vpdGroupList.toArray(vpdGroupArray);
                	bwGroupDataList.add(new BandwidthModelGroup(vpdGroupArray));
                }
                multiTypeBwGroupDataList.add(bwGroupDataList);
            }
        } else {
        	int maxDraw = frm.getMaxDrawId();
            Map<Integer, List<VpdGroup>> orderMap = new LinkedHashMap<Integer, List<VpdGroup>>();
            for(int draw=0; draw<=maxDraw; draw++) {
                VpdGroup group = frm.getDrawGroup(draw);
                List<VpdGroup> subGroups = group.getSubVpdGroups();
                for (int i=0; i<subGroups.size(); i++){
                    VpdGroup subGroup = subGroups.get(i);
                    List<VpdGroup> valuesList = orderMap.get(subGroup.getVpdGroupId());
                    if (valuesList == null) {
                        valuesList = new ArrayList<VpdGroup>();
                        orderMap.put(subGroup.getVpdGroupId(), valuesList);
                    }
                    valuesList.add(subGroup);
                }
            }
            Iterator<List<VpdGroup>> it = orderMap.values().iterator();
            List<BandwidthModelGroup> bwGroupDataList = new ArrayList<BandwidthModelGroup>();
            while (it.hasNext()) {
            	List<VpdGroup> vpdGroupList = it.next();
            	VpdGroup[] vpdGroupArray = new VpdGroup[vpdGroupList.size()];
            	vpdGroupList.toArray(vpdGroupArray);
            	bwGroupDataList.add(new BandwidthModelGroup(vpdGroupArray));
            }
            multiTypeBwGroupDataList.add(bwGroupDataList);
        }
        for(int i=0; i<multiTypeBwGroupDataList.size(); i++){
            /* change multiple groups data to gpu data by gpu id */
            int drawNum = multiTypeBwGroupDataList.get(i).isEmpty() ? 0 : multiTypeBwGroupDataList.get(i).get(0).getInputCounterData().size();
            int groupNum = multiTypeBwGroupDataList.get(i).size();
            List<List<BandwidthModelIntCounter>> tmpBwGpuDataList = new ArrayList<List<BandwidthModelIntCounter>>();
            for(int draw=0;draw<drawNum; draw++) {
                List<BandwidthModelIntCounter> tmpBwGroupData=new ArrayList<BandwidthModelIntCounter>();
                for(int groupId=0; groupId<groupNum; groupId++) {
                    // Each group's counters for this draw are appended in group order, so a row is
                    // group 0's counters, then group 1's, and so on.
                    tmpBwGroupData.addAll(multiTypeBwGroupDataList.get(i).get(groupId).getInputCounterData().get(draw));
                }
                tmpBwGpuDataList.add(tmpBwGroupData);
            }
            // Row width is fixed by draw 0; every draw row is expected to hold the same number of
            // counters, and extra counters in later rows are not copied.
            int counterNum0 = tmpBwGpuDataList.isEmpty() ? 0 : tmpBwGpuDataList.get(0).size();
            BandwidthModelIntCounter[][] tmpBwGpuData= new BandwidthModelIntCounter[drawNum][counterNum0];
            for(int dp=0; dp<drawNum; dp++) {
                for(int c=0; c<counterNum0; c++){
                    tmpBwGpuData[dp][c] = tmpBwGpuDataList.get(dp).get(c);
                }
            }
            // groupNum is the raw group count here; BandwidthModelGpu stores it plus one.
            bwGpuData.add(new BandwidthModelGpu(tmpBwGpuData, groupNum, frameId));
        }
    }
	
	public int getGpuDataNum() {
		return bwGpuData.size();
	}
	
	/**
	 * Returns null instead of throwing when gpuId is outside 0..getGpuDataNum()-1.
	 */
	public BandwidthModelGpu getGpuData( int gpuId) {
		BandwidthModelGpu gpuBwData = null;
		if (gpuId >= 0 && gpuId < bwGpuData.size()) {
			gpuBwData = bwGpuData.get(gpuId);
		}
		return gpuBwData;
	}
	
	public int getFrameId() {
		return frameId;
	}
}

/*
 * Holds one GPU's bandwidth counters for a frame as a draw-by-counter input matrix plus a
 * preallocated output matrix of float counters, sized from BandwidthModelCounterNameDefinition.
 * The array constructors take a matrix already assembled, as BandwidthModelFrame builds it. When
 * the loaded VpdFile's computePERDRAW_ShowSHGroup returns true, they first turn cumulative
 * readings into per-draw increments with compute_perdraw. The VpdFrame constructor assembles the
 * matrix itself by merging sub-groups per GPU and keeps only the requested GPU.
 * getInputCounterData and getOutputCounterData expose the matrices as lists and skip counters
 * whose id is -1; the output view is cached after its first build.
 */
package com.zalrato.vdt.vanalyzer.internal.core.model.bandwidth;

import com.zalrato.vdt.vanalyzer.core.BandwidthModelCounterNameDefinition;
import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.internal.core.VpdFile;
import com.zalrato.vdt.vanalyzer.internal.core.VpdFrame;
import com.zalrato.vdt.vanalyzer.internal.core.VpdGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BandwidthModelGpu {
	/**
	 * Indexed [draw][counter]; all rows share one column layout, which compute_perdraw relies on
	 * when it pairs column i across draws.
	 */
	private BandwidthModelIntCounter[][] bwGpuDataIn;
	/**
	 * Has one row more than there are draws; the constructors fill every cell with a new empty
	 * counter.
	 */
	private BandwidthModelFloatCounter[][] bwGpuDataOut;
	/**
	 * Incoming group count plus one; stays -1 when construction is rejected.
	 */
	private int bwGpuDataGroupNum = -1;
	private int bwGpuDataDrawNum = -1;
	/**
	 * Set only after both matrices are allocated; a rejected or early-returning constructor leaves
	 * it false with the matrices null.
	 */
	private boolean validate = false;
	/**
	 * Cache for getOutputCounterData, filled on its first call.
	 */
	private List<Map<Integer, List<BandwidthModelFloatCounter>>> gpuOutputList = null; 
	/**
	 * Only the three-argument constructor sets this; it appears in saturation messages, so
	 * messages from the other constructors show -1.
	 */
	private int frameId = -1;
	
	public BandwidthModelGpu(BandwidthModelIntCounter[][] inData, int groupNum) {
		this.bwGpuDataGroupNum = -1;
		this.bwGpuDataDrawNum = -1;
		// Null or empty data or a non-positive group count leaves the object unvalidated with no
		// matrices.
		if( inData != null && inData.length != 0 && groupNum > 0) {
        	IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
        	// Differencing runs before inData is stored and rewrites its counter objects in place,
        	// so anyone holding the same counters sees per-draw values afterwards.
        	if (((VpdFile)vpdFile).computePERDRAW_ShowSHGroup())
        		compute_perdraw(inData);
			bwGpuDataIn = inData;
			bwGpuDataGroupNum = groupNum + 1;
			bwGpuDataDrawNum = bwGpuDataIn.length;
			bwGpuDataOut = new BandwidthModelFloatCounter[bwGpuDataDrawNum+1][BandwidthModelCounterNameDefinition.getBandwidthModelCounterTotalNum()];
			for( int d=0; d<bwGpuDataDrawNum + 1; d++ ){
				for( int c=0; c<BandwidthModelCounterNameDefinition.getBandwidthModelCounterTotalNum(); c++ ) {
					bwGpuDataOut[d][c] = new BandwidthModelFloatCounter();
				}
			}

			validate = true;
		}
	}
	
	/**
	 * Turns cumulative readings into per-draw increments: draw 0 keeps its value, and each later
	 * cell becomes its value minus the previous draw's cumulative reading in the same column,
	 * which prevVals tracks. Readings 100, 250, 400 become 100, 150, 150.
	 */
	private void compute_perdraw(BandwidthModelIntCounter[][] inData) {
		IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
		
		int prevVal = 0;
		// With a single draw there is nothing to subtract from.
		if(inData.length <= 1)
			return;
		
		int prevVals[] = new int[inData[0].length];
		
		for(int i = 0; i < prevVals.length; i++){
			prevVals[i] = (int) inData[0][i].getCounterValue();
		}
		
		for(int j = 1; j < inData.length; j++) {
			BandwidthModelIntCounter data[] = inData[j];
			for(int i = 0; i < data.length; i++) {
				// Counters whose names start with ProbeState_ are left as read and never
				// differenced.
				if(vpdFile.getCounterName(data[i].getCounterId()).startsWith("ProbeState_" ))
					continue;
				prevVal = prevVals[i];
				// A -1 in prevVals marks a column that already went backwards; every later draw of
				// that column is set to -1 too.
				if(prevVal == -1) {
					data[i].setCounterValue(-1);
				}else {
					// Both readings are masked to unsigned 32 bits, so a reading above 0x7fffffff,
					// negative as an int, still subtracts correctly: 0x80000010 minus 0x7ffffff0
					// gives 0x20.
					long currValue = data[i].getCounterValue()&0xffffffffL;
					long prevValue = prevVal&0xffffffffL;
					long differValue = currValue - prevValue;
					data[i].setCounterValue((int)differValue);
					// A drop between draws, such as 250 then 240, gives -10; the message goes to
					// the VpdFile export error output, and the column is marked -1 from here on.
					if(differValue < 0) {
						String errorStr = "";
						errorStr += "the value of " + vpdFile.getCounterName(data[i].getCounterId()) + " reaches saturation at" + " frame=" + frameId + " " + "draw=" + j + "\n";
						errorStr += "when drawId is " + j  + ", the value is 0x" + Integer.toHexString((int)currValue) + ";when drawId =" +(j-1) + ", the value is 0x" + Integer.toHexString(prevVal) + "\n";
						((VpdFile)vpdFile).appendExportDataErrorOutput(errorStr); 
						data[i].setCounterValue(-1);
						prevVals[i] = -1;
					} else {
						// Adding the increment back restores the current cumulative reading, so
						// 250 plus 150 gives 400 for the next draw's comparison.
						prevVals[i] = prevVals[i] +(int) data[i].getCounterValue();
					}
				}
			}
		}
	}
	
	/**
	 * Builds groups for every GPU the frame reports, then keeps only gpuid. If gpuid exceeds the
	 * frame's max GPU id (taken as 0 when the frame has no GPU ids, so the draw groups are used)
	 * it returns at once, leaving validate false and the matrices null. Unlike
	 * the array constructors it never runs compute_perdraw and leaves frameId at -1.
	 */
	public BandwidthModelGpu(VpdFrame frm, int gpuid) {
		List<List<BandwidthModelGroup>> multiTypeBwGroupDataList = new ArrayList<List<BandwidthModelGroup>>();
        int gpuNum = frm.getMaxGpuId();
        if( Math.max(gpuNum, 0) < gpuid ) {
        	return;
        }
        if(gpuNum >= 0){
            for( int gpu=0; gpu<=gpuNum; gpu++){
                // First-seen order of sub-group ids sets the column order within each draw row.
                Map<Integer, List<VpdGroup>> orderMap = new LinkedHashMap<Integer, List<VpdGroup>>();
                int maxDraw = frm.getMaxDrawId();
                for(int draw=0; draw<=maxDraw; draw++) {
                    VpdGroup group = frm.getGpuGroup(draw, gpu);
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
        // Runs once, for gpuid only; the lists built for the other GPUs are not used.
        for(int i=gpuid; i<gpuid + 1; i++){
            /* change multiple groups data to gpu data by gpu id */
            int drawNum = multiTypeBwGroupDataList.get(i).get(0).getInputCounterData().size();
            int groupNum = multiTypeBwGroupDataList.get(i).size();
            List<List<BandwidthModelIntCounter>> tmpBwGpuDataList = new ArrayList<List<BandwidthModelIntCounter>>();
            for(int draw=0;draw<drawNum; draw++) {
                List<BandwidthModelIntCounter> tmpBwGroupData=new ArrayList<BandwidthModelIntCounter>();
                for(int groupId=0; groupId<groupNum; groupId++) {
                    tmpBwGroupData.addAll(multiTypeBwGroupDataList.get(i).get(groupId).getInputCounterData().get(draw));
                }
                tmpBwGpuDataList.add(tmpBwGroupData);
            }
            // Row width follows draw 0; later rows are expected to have the same counter count.
            int counterNum0 = tmpBwGpuDataList.get(0).size();
            BandwidthModelIntCounter[][] tmpBwGpuData= new BandwidthModelIntCounter[drawNum][counterNum0];
            for(int dp=0; dp<drawNum; dp++) {
                for(int c=0; c<counterNum0; c++){
                    tmpBwGpuData[dp][c] = tmpBwGpuDataList.get(dp).get(c);
                }
            }
    		bwGpuDataIn = tmpBwGpuData;
			bwGpuDataDrawNum = drawNum;
			bwGpuDataGroupNum = groupNum + 1;
			bwGpuDataOut = new BandwidthModelFloatCounter[bwGpuDataDrawNum+1][BandwidthModelCounterNameDefinition.getBandwidthModelCounterTotalNum()];
			for( int d=0; d<bwGpuDataDrawNum + 1; d++ ){
				for( int c=0; c<BandwidthModelCounterNameDefinition.getBandwidthModelCounterTotalNum(); c++ ) {
					bwGpuDataOut[d][c] = new BandwidthModelFloatCounter();
				}
			}
			validate = true;
        }
	}
	
	public BandwidthModelGpu(BandwidthModelIntCounter[][] inData, int groupNum, int id) {
		this.bwGpuDataGroupNum = -1;
		this.bwGpuDataDrawNum = -1;
		if( inData != null && inData.length != 0 && groupNum > 0) {
			// frameId is set before compute_perdraw so that saturation messages name the frame.
			frameId = id;
        	IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
        	if (((VpdFile)vpdFile).computePERDRAW_ShowSHGroup())
        		compute_perdraw(inData);
			bwGpuDataIn = inData;
			bwGpuDataGroupNum = groupNum + 1;
			bwGpuDataDrawNum = bwGpuDataIn.length;
			bwGpuDataOut = new BandwidthModelFloatCounter[bwGpuDataDrawNum+1][BandwidthModelCounterNameDefinition.getBandwidthModelCounterTotalNum()];
			for( int d=0; d<bwGpuDataDrawNum + 1; d++ ){
				for( int c=0; c<BandwidthModelCounterNameDefinition.getBandwidthModelCounterTotalNum(); c++ ) {
					bwGpuDataOut[d][c] = new BandwidthModelFloatCounter();
				}
			}
			validate = true;
		}
	}

	/**
	 * Groups each output row's counters by the upper 16 bits of their id: ids 0x00030001 and
	 * 0x00030002 both land under key 0x00030000, in column order. The result is cached. The lists
	 * hold the same counter objects, so later value changes show through, but the grouping is
	 * fixed at the first call.
	 */
	public List<Map<Integer, List<BandwidthModelFloatCounter>>> getOutputCounterData() {
		if(gpuOutputList !=null && !gpuOutputList.isEmpty())
		{
			return gpuOutputList;
		}
        List<Map<Integer, List<BandwidthModelFloatCounter>>> bwGpuDataList = new ArrayList<Map<Integer, List<BandwidthModelFloatCounter>>>();
        // Reads bwGpuDataOut, so it needs an instance whose constructor allocated the matrices; it
        // yields one map per row, including the extra last row.
        for(int i=0; i<bwGpuDataOut.length; i++){
        	Map<Integer, List<BandwidthModelFloatCounter>> groupCounters = new HashMap<Integer, List<BandwidthModelFloatCounter>>();
            for(int j=0; j<bwGpuDataOut[i].length; j++) {
            	BandwidthModelFloatCounter counter = bwGpuDataOut[i][j];
            	// Cells still carrying id -1 are left out of every map.
            	if (counter.getCounterId() != -1){
            		int counterId =  counter.getCounterId() & 0xffff0000;
            		List<BandwidthModelFloatCounter> valuesList = groupCounters.get(counterId);
                    if (valuesList == null) {
                        valuesList = new ArrayList<BandwidthModelFloatCounter>();
                        groupCounters.put(counterId, valuesList);
                    }
                    valuesList.add(bwGpuDataOut[i][j]);
            	}
            }
            bwGpuDataList.add(groupCounters);
        }
        if(bwGpuDataList != null)
        	gpuOutputList = bwGpuDataList;
        return bwGpuDataList;
	}
	
	/**
	 * Rebuilt on every call, unlike the output view. Each draw row keeps its counters in column
	 * order but drops those with id -1, so row lengths can differ and a list index need not match
	 * the matrix column.
	 */
	public List<List<BandwidthModelIntCounter>> getInputCounterData() {
        List<List<BandwidthModelIntCounter>> bwGpuDataList = new ArrayList<List<BandwidthModelIntCounter>>();
        for(int i=0; i<bwGpuDataIn.length; i++){
            List<BandwidthModelIntCounter> rowCounters = new ArrayList<BandwidthModelIntCounter>();
            for(int j=0; j<bwGpuDataIn[i].length; j++) {
            	if (bwGpuDataIn[i][j].getCounterId() != -1){
            		rowCounters.add(bwGpuDataIn[i][j]);
            	}
            }
            bwGpuDataList.add(rowCounters);
        }
        return bwGpuDataList;
	}

}

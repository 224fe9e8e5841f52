/*
 * Indexes frames by frame id in a HashMap and tracks the lowest and highest id ever added. Adding
 * a frame whose id is already present replaces the old frame, and the id range only ever widens.
 * The id and frame arrays come out in HashMap iteration order, not sorted by id.
 */
package com.zalrato.vdt.vanalyzer.internal.core;

import java.util.HashMap;

public class VpdFrames {
	
	public VpdFrames() {
		fVpFrames = new HashMap<Integer, VpdFrame>();
		// With no frames, the maximum is -1 and the minimum is Integer.MAX_VALUE, so min greater
		// than max means empty.
		fMaxVpdFrameId = -1;
		fMinVpdFrameId = Integer.MAX_VALUE;
	}
	
	public void addVpdFrame (VpdFrame frame) {
		this.updateVPFramesIDRange(frame);
		
		this.fVpFrames.put(frame.getFrameId(), frame);
	}
	
	public VpdFrame getVpdFrame (int frameId) {
		return fVpFrames.get(frameId);
	}
	
	public int getMaxVpdFrameId () {
		return this.fMaxVpdFrameId;
	}
	
	public int getMinVpdFrameId() {
		return this.fMinVpdFrameId;
	}
	
	public int getVpdFramesCount() {
		if (fVpFrames == null) {
			return 0;
		}
		
		return this.fVpFrames.keySet().size();
	}
	
	public Integer[] getVpdFrameIds() {
		return this.fVpFrames.keySet().toArray(new Integer[this.getVpdFramesCount()]);
	}
	
	public VpdFrame[] getAllVpdFrames() {
		return this.fVpFrames.values().toArray(new VpdFrame[this.getVpdFramesCount()]);
	}
	
	/*
	*************************** private functions  *********************************
	*/
	private void updateVPFramesIDRange (VpdFrame frame) {
		int  frameID = frame.getFrameId();
		if (frameID > this.fMaxVpdFrameId) {
			this.fMaxVpdFrameId = frameID;
		}
		
		if (frameID < this.fMinVpdFrameId) {
			this.fMinVpdFrameId = frameID;
		}
	}
	
	private HashMap<Integer, VpdFrame> fVpFrames;
	private int fMaxVpdFrameId = -1;
	private int fMinVpdFrameId = Integer.MAX_VALUE;
}

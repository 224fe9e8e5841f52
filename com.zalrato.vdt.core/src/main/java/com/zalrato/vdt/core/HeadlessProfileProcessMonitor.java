/*
 * Progress monitor that forwards work, completion and cancellation to a HeadlessprofileProcessBar,
 * while the NullProgressMonitor base keeps the cancel flag. Every other monitor call stays a no-op
 * from the base class.
 */
package com.zalrato.vdt.core;

import com.zalrato.vdt.dsf.vdb.profile.HeadlessprofileProcessBar;

import org.eclipse.core.runtime.NullProgressMonitor;

public class HeadlessProfileProcessMonitor extends NullProgressMonitor {
	
	private HeadlessprofileProcessBar headlessprofileProcessBar;
	
	public HeadlessProfileProcessMonitor(){
		headlessprofileProcessBar = new HeadlessprofileProcessBar(0.0, 13.0, 21L);
	}

	public HeadlessProfileProcessMonitor(double startPercent, double endPercent, long workSize, String action, boolean isVDB){
		headlessprofileProcessBar = new HeadlessprofileProcessBar(startPercent, endPercent, workSize, action, isVDB);
	}
	
	public HeadlessProfileProcessMonitor(double startPercent, double endPercent, long workSize, String action, boolean isVDB, boolean isProfie){
		headlessprofileProcessBar = new HeadlessprofileProcessBar(startPercent, endPercent, workSize, action, isVDB, isProfie);
	}

	public void internalWorked(double work) {
		headlessprofileProcessBar.makeProgress(work);
	}
	
	public void worked(int work) {
		// Integer work units reach the bar through the double overload, so both reporting paths
		// behave the same.
		internalWorked(work);			
	}
	
    public void done() {
    	headlessprofileProcessBar.complete();
    }
    
    public double getRate() {
    	return headlessprofileProcessBar.getRate();
    }
    
    public void setCanceled(boolean value) {
    	// Acts only when the flag changes, and the bar is told of cancellation only on a switch to
    	// true; clearing the flag updates the base class alone.
    	if (value != super.isCanceled()) {
    		super.setCanceled(value);
    		if (value == true)
				headlessprofileProcessBar.canceled();
    	}
    }
}

/*
 * Zooms the chart view out around the current position. In frame mode that is the controller's
 * current frame position, in draw mode its current draw position, and otherwise -1. init must set
 * the view before run is called.
 */
package com.zalrato.vdt.vanalyzer.ui.actions;

import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.ui.views.VChartView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

/**
 * Action delegate for zoom out the chart view.
 */
public class ZoomOutChartActionDelegate implements IViewActionDelegate {

	/**
	 * Reference of vanalyzer view.
	 */
	private VChartView fView;
	
	public void run(IAction action) {
		double  pos  = -1;
		if(fView.getCharView().isInFrameMode())
			pos  = VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos();
		else if(fView.getCharView().isInDrawMode())
			pos  = VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentDrawPos();
		// Direction -1 makes ZoomAction widen the range.
		new ZoomAction().run(-1,pos);
	}
	
	public void selectionChanged(IAction action, ISelection selection) {
	}
	
	public void init(IViewPart view) {
		fView = (VChartView) view;
	}
}

/*
 * Menu action labelled with a chart's title that removes the chart pair it belongs to. The pair is
 * the frame chart and, when present, its draw chart, found under the "FrameChart" and "DrawChart"
 * data keys. The chart reference is dropped after one run.
 */
package com.zalrato.vdt.vanalyzer.ui.actions;

import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.ui.views.Chart;

import com.zalrato.vdt.vanalyzer.ui.views.ChartView;
import com.zalrato.vdt.vanalyzer.ui.views.VChartView;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

public class RemoveChartAction extends Action implements IViewActionDelegate {
	private Chart fChart;
	private ChartView fView;

	/**
	 * As a contribution to the chart view it removes the selected chart.
	 */
	public RemoveChartAction() {
	}

	public void init(IViewPart view) {
		if (view instanceof VChartView)
			fView = ((VChartView) view).getCharView();
	}

	public void run(IAction action) {
		if (fView != null && fView.getSelectedChart() != null)
			new RemoveChartAction(fView.getSelectedChart()).run();
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public RemoveChartAction(Chart chart) {
		fChart = chart;
		updateLabel();
	}
	
	private void updateLabel(){
		if(fChart == null)
			return;
		super.setText(fChart.getChartTitle());
	}
	
	public void run() {
		// In merge mode the pair is stored on the chart's tab item rather than on a chart.
		if(VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
			if(fChart.getTabItem().getData("DrawChart") != null) //$NON-NLS-1$
				((Chart)fChart.getTabItem().getData("DrawChart")).remove(); //$NON-NLS-1$
			((Chart)fChart.getTabItem().getData("FrameChart")).remove(); //$NON-NLS-1$
			fChart = null;
			return;
		}
		Chart chartTmp = fChart;
		// Outside frame mode the pair is stored on the frame chart this chart belongs to.
		if(!fChart.getChartView().isInFrameMode()){
			chartTmp = fChart.getBelongsToFrameChart();
		}
		if(chartTmp.getData("DrawChart") != null) //$NON-NLS-1$
			((Chart)chartTmp.getData("DrawChart")).remove(); //$NON-NLS-1$
		((Chart)chartTmp.getData("FrameChart")).remove(); //$NON-NLS-1$
		fChart = null;
	}
}

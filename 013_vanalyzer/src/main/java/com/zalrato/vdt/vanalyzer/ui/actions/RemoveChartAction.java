/*
 * Menu action labelled with a chart's title that removes the chart pair it belongs to. The pair is
 * the frame chart and, when present, its draw chart, found under the "FrameChart" and "DrawChart"
 * data keys. The chart reference is dropped after one run.
 */
package com.zalrato.vdt.vanalyzer.ui.actions;

import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.ui.views.Chart;

import org.eclipse.jface.action.Action;

public class RemoveChartAction extends Action {
	private Chart fChart;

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

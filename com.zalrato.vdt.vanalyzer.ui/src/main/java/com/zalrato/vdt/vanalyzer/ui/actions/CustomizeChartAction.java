/*
 * Opens the customize dialog: for a new chart when created without a chart, else for that chart's
 * counters and expressions. As a contribution to the chart view it customizes the selected chart.
 */
package com.zalrato.vdt.vanalyzer.ui.actions;

import com.zalrato.vdt.vanalyzer.internal.ui.CustomizeChartDialog;
import com.zalrato.vdt.vanalyzer.ui.VAnalyzerUIPlugin;
import com.zalrato.vdt.vanalyzer.ui.views.Chart;
import com.zalrato.vdt.vanalyzer.ui.views.ChartView;
import com.zalrato.vdt.vanalyzer.ui.views.VChartView;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

public class CustomizeChartAction extends Action implements IViewActionDelegate {

	private Chart fChart;
	private ChartView fView;

	public CustomizeChartAction() {
	}

	public CustomizeChartAction(Chart chart) {
		fChart = chart;
		setText(chart == null ? "New Chart" : "Customize Chart"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void run() {
		String title = fChart == null ? "New Chart" : "Customize Chart " + fChart.getChartTitle(); //$NON-NLS-1$ //$NON-NLS-2$
		new CustomizeChartDialog(VAnalyzerUIPlugin.getShell(), title, fChart).open();
	}

	public void init(IViewPart view) {
		if (view instanceof VChartView)
			fView = ((VChartView) view).getCharView();
	}

	public void run(IAction action) {
		if (fView == null || fView.getSelectedChart() == null)
			return;
		new CustomizeChartAction(fView.getSelectedChart()).run();
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}
}

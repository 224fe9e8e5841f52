/*
 * Exports one chart as CSV in either frame/kernel mode (1) or draw mode (2). The constructor first
 * resolves which chart holds the data for the requested mode, then labels the action "Kernel",
 * "Frame" or "Draw"; the label also goes into the dialog title and the suggested file name. run
 * follows the same save-dialog, overwrite-confirmation and single-write sequence as the plain
 * chart export. The rows, however, come from the controller's draw range in mode 2 and from its
 * x-data list otherwise.
 */
package com.zalrato.vdt.vanalyzer.ui.actions;

import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.ui.VAnalyzerUIPlugin;
import com.zalrato.vdt.vanalyzer.ui.views.Chart;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.text.DecimalFormat;

import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public class ExportChartWithModeAction extends Action {

	/**
	 * Chart resolved by the constructor for the mode; it can be null when the looked-up data entry
	 * is absent, and then the label stays unset.
	 */
	private Chart fChart;
	// 1: frame/kernel mode, 2: draw mode
	private int fMode;

	public ExportChartWithModeAction(Chart chart, int mode) {
		super();
		// Mode 2 needs the draw chart. A chart on a tab item takes the tab's "DrawChart" data, and
		// a detached chart with no owning frame chart takes its own "DrawChart" data. A chart that
		// already belongs to a frame chart is used as it is.
		if (mode == 2) {
			if( chart.getTabItem() == null ){
				if(chart.getBelongsToFrameChart() == null ){// get draw chart
					fChart = (Chart) chart.getData("DrawChart");
				}else{// get itself
					fChart = chart;
				}
			}else{
				fChart = (Chart) chart.getTabItem().getData("DrawChart");
			}
		} else {
			// Any mode other than 2 is treated as mode 1 and needs the frame chart: the tab's
			// "FrameChart" data, the owning frame chart, or the chart itself when it has neither.
			if( chart.getTabItem() == null ){
				if(chart.getBelongsToFrameChart() == null ){
					fChart =chart; // itself
				}else{ // get frame chart
					fChart = chart.getBelongsToFrameChart();
				}
			}else{
				fChart = (Chart) chart.getTabItem().getData("FrameChart");
			}
			 
		}

		fMode = mode;
		updateLabel();
	}

	private void updateLabel() {
		if (fChart == null) {
			return;
		}

		String title = null;
		if (fMode == 1) {
			IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
			// Mode 1 reads "Kernel" only when a VPD file is loaded and is in CL model; no loaded
			// file gives "Frame".
			if (vpdFile != null && vpdFile.isInClModel()) {
				title = "Kernel";
			} else {
				title = "Frame";
			}
		} else {
			title = "Draw";
		}

		super.setText(title);
	}

	public void run() {
		String location = getStoreLocation();

		if (location == null) {
			return;
		}

		File file = new File(location);
		if (file.exists()) {
			if (!file.canWrite()) {
				String str = NLS.bind(ActionMessages.ExportDataAction_existingFile, location);

				MessageDialog.openError(VAnalyzerUIPlugin.getShell(), "Export Error", str);
				return;
			} else {
				String str = NLS.bind(ActionMessages.ExportDataAction_existingFile, location);

				if (!MessageDialog.openQuestion(VAnalyzerUIPlugin.getShell(), "Confirm save as", str)) {
					return;
				}
			}
		}

		if (location != null) {
			exportChartData(location, false);
		}
	}

	private String getStoreLocation() {
		Shell shell = VAnalyzerUIPlugin.getShell();
		// The labels contain no spaces, so replaceFirst leaves them unchanged; a chart titled
		// "GPU" in frame mode suggests "VAnalyzer_GPU_Frame.csv".
		String title = "Save " + fChart.getChartTitle() + "_" + this.getText().replaceFirst(" ", "") + " As";

		FileDialog dialog = new FileDialog(shell, SWT.SAVE);
		dialog.setText(title);
		dialog.setFileName("VAnalyzer" + "_" + fChart.getChartTitle() + "_" + this.getText().replaceFirst(" ", "")
				+ ".csv");

		String[] exts = { "*.csv" };
		dialog.setFilterExtensions(exts);

		String lastLocation = fChart.getChartView().getLastStoreLocation().trim();
		String filterPath = "";
		if (lastLocation.length() != 0) {
			int separatorIndex = lastLocation.lastIndexOf(File.separator);
			if (separatorIndex != -1) {
				filterPath = lastLocation.substring(0, separatorIndex);
			}
		}

		if (filterPath.length() != 0 && new File(filterPath).exists()) {
			dialog.setFilterPath(new Path(filterPath).toOSString());
		}

		return dialog.open();
	}

	private void exportChartData(String fileName, boolean fileAppend) {
		Writer outStream = null;
		String error = null;
		int i = 0, j = 0;
		StringBuffer strBuffer = new StringBuffer();
		strBuffer
				.append("/////////////////////////////////////////////////////////////////////////////////\n");
		strBuffer.append("//Generated by VAnalyzer\n");
		strBuffer.append("// www.vendor.example\n");
		strBuffer
				.append("/////////////////////////////////////////////////////////////////////////////////\n\n");

		// The header says "Kernel Number" for every non-draw export, including ones labelled
		// Frame.
		if (fMode == 2) {
			strBuffer.append("Draw Number");
		} else {
			strBuffer.append("Kernel Number");
		}

		// proc title that contains trace names
		for (i = 0, j = fChart.getChartTraceCount(); i < j; i++) {
			strBuffer.append(",");
			strBuffer.append(fChart.getTraceName(i));
		}
		strBuffer.append("\n");

		DecimalFormat df = new DecimalFormat("0.000000");

		if (fMode == 2) {
			int drawIdMin = VAnalyzerPlugin.getDefault().getAnalyzerController().getDrawRangeLower();
			int drawIdMax = VAnalyzerPlugin.getDefault().getAnalyzerController().getDrawRangeHigher();

			// Draw rows run inclusive over the controller's draw range and read traces at id -
			// drawIdMin, so a range of 10..12 reads indexes 0, 1 and 2.
			for (int id = drawIdMin; id <= drawIdMax; id++) {
				strBuffer.append(id);

				for (int tid = 0, tcount = fChart.getChartTraceCount(); tid < tcount; tid++) {
					strBuffer.append(",");

					double[] yDatas = fChart.getTraceYDataArray(tid);
					strBuffer.append(df.format(yDatas[id - drawIdMin]));
				}

				strBuffer.append("\n");
			}
		} else {
			// Non-draw rows follow the controller's x-data list. The row label is the list element
			// cast to Integer, and trace values come from the current frame's arrays at the same
			// index, so each array must be at least as long as the list.
			for (int id = 0; id < VAnalyzerPlugin.getDefault().getAnalyzerController().getXDatas().size(); id++) {
				strBuffer.append(VAnalyzerPlugin.getDefault().getAnalyzerController().getXDatas().get(id));

				for (int tid = 0, tcount = fChart.getChartTraceCount(); tid < tcount; tid++) {
					strBuffer.append(",");

					double[] yDatas = fChart.getCurrentFrameTraceYDataArray(tid);
					strBuffer.append(df.format(yDatas[id]));
				}

				strBuffer.append("\n");
			}
		}

		try {
			outStream = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(fileName, fileAppend), "UTF-8"));
			// Writes everything as UTF-8 in one call, replacing any existing content because
			// fileAppend is false.
			outStream.write(strBuffer.toString());
		} catch (UnsupportedEncodingException e) {
			error = fileName + ": " + e.getLocalizedMessage();
		} catch (FileNotFoundException e) {
			error = fileName + ": " + e.getLocalizedMessage();
		} catch (IOException e) {
			error = fileName + ": " + e.getLocalizedMessage();
		} finally {
			try {
				if (outStream != null) {
					outStream.flush();
					outStream.close();
				}
			} catch (IOException e) {
				if (error == null) {
					error = fileName + ": " + e.getLocalizedMessage();
				}
			}
		}

		if (error != null) {
			MessageDialog.openError(VAnalyzerUIPlugin.getShell(), "Export Error", error);
		}
	}
}

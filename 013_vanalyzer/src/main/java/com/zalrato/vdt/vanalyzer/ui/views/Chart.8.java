/*
 * Keeps the per-trace data behind one chart of an XY graph and redraws it in one of two modes,
 * frame mode or draw mode, each with its own trace list, Y arrays and X range. updateFrames and
 * updateDraws re-query one expression's values, store the raw Y array and reset that trace's
 * min/max annotation indices, average and validity in traceMap. refresh then builds the visible
 * slice on a background Job and hands it to a UIJob that sets the axes, moves the cursor line and
 * repaints. updateCursorLineAverageLine ties the cursor line, slider, position text box and the
 * selected trace's average line to the controller's current position; legend clicks choose that
 * selected trace.
 */
package com.zalrato.vdt.vanalyzer.ui.views;
import com.zalrato.vdt.vanalyzer.core.ExpressionDataItem;
import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerController;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerEvent;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.ui.figure.AuxiliaryLine;
import com.zalrato.vdt.vanalyzer.ui.figure.VSlider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.nebula.visualization.xygraph.dataprovider.CircularBufferDataProvider;
import org.eclipse.nebula.visualization.xygraph.figures.IXYGraph;
import org.eclipse.nebula.visualization.xygraph.figures.Legend;
import org.eclipse.nebula.visualization.xygraph.figures.Trace;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.progress.UIJob;

public class Chart {
	private String fChartTitle;

	private ChartView fChartView;

	private IXYGraph fxyGraph;

	/**
	 * Vertical cursor marker; its x is recomputed from the current position on every refresh,
	 * while its y is kept.
	 */
	private AuxiliaryLine fCursorLine;
	private SashForm fTopSash;

	/** The Y data array in the current frame of all traces */
	private List<double[]> fCurrentFrameTraceYDataArrays = new ArrayList<double[]>();
	/** The traces shown in frame mode */
	private List<Trace> fFrameTraces = new ArrayList<Trace>();
	private IVpdFile fVpdFile;
	private ArrayList<ExpressionDataItem> fFrameItems = new ArrayList<ExpressionDataItem>();
	/** The Y data arrays of all traces in draw mode */
	private List<double[]> fDrawTraceYDataArrays = new ArrayList<double[]>();
	/** traces */
	private List<Trace> fDrawTraces = new ArrayList<Trace>();
	/** the first draw position covered by fDrawTraceYDataArrays */
	private int fDrawStart = -1;
	/**
	 * the last draw position covered by fDrawTraceYDataArrays
	 */
	private int fDrawEnd = -1;

	/**
	 * Per draw-trace maximum and minimum, indexed like fDrawTraces and set to 0.0 when the trace's
	 * data is not valid.
	 */
	private List<Double> fDrawTraceYMaxData = new ArrayList<Double>();
	private List<Double> fDrawTraceYMinData = new ArrayList<Double>();

	private ArrayList<ExpressionDataItem> fDrawItems = new ArrayList<ExpressionDataItem>();

	private Text fCurrent;
	private VSlider vSlider;
	/**
	 * Trace picked by clicking the legend; only this trace's average axis is shown, and the
	 * previous one is un-highlighted when another is picked.
	 */
	private Trace selectTrace = null;
	/**
	 * Annotation and average state per trace, keyed by trace name; getTraceAttri creates entries
	 * on demand.
	 */
	private Map<String, TraceAttri> traceMap;

	/**
	 * Frame id passed to queryDrawData, so every draw trace is read from the same frame.
	 */
	private int frameIdUsedByPERDRAW;


	/**
	 * Return the Y data arrays, if more than one trace, the datas would be
	 * correspondingly arranged in the list.
	 * 
	 * @return the Y data arrays of all traces.
	 */
	public List<double[]> getCurrentTraceYDatas() {
		// The mode decides which list is returned, so callers always get arrays indexed like the
		// traces of the active mode.
		if (fChartView.isInDrawMode()) {
			return fDrawTraceYDataArrays;
		} else {
			return this.fCurrentFrameTraceYDataArrays;
		}
	}

	/**
	 * X values of the last frame or draw update, filled by updateFrames and updateDraws.
	 */
	private int[] fCurrentXData;

	protected void zoom(long start, long end) {
		// Empty or reversed ranges are ignored.
		if (end <= start)
			return;
		// The range must lie inside the loaded X data, and a range equal to the one already shown
		// is skipped so no redundant jobs are scheduled.
		if (getXStart() <= start && getXEnd() >= end) {
			if (fChartView.getCurStart() == start
					&& fChartView.getCurEnd() == end) {
				return;
			}
		} else {
			return;
		}
		refresh(start, end);

	}

	protected void refresh(final long start, final long end) {
		// Results are filled in by the background job and read by the UI job it schedules, so they
		// are final holders rather than return values.
		final Map<Integer, double[][]> tracesData = new HashMap<Integer, double[][]>();
		final double yMinMaxData[] = new double[2];
		/* zoom plot */
		final long xMinMaxData[] = new long[2];
		xMinMaxData[0] = start;
		xMinMaxData[1] = end;

		Job job = new Job("update" + fChartTitle) {

			@Override
			protected IStatus run(IProgressMonitor monitor) {
				{
					// minY starts very high and maxY at 0, so with no traces minY stays above maxY
					// and the fallback range below is used.
					double minY = Long.MAX_VALUE;
					double maxY = 0f;
					for (int i = 0; i < getTraces().size(); i++) {
						double xData[] = new double[(int) (end - start + 1)];
						double yData[] = new double[(int) (end - start + 1)];
						/*
						 * get x and y data values for the current zoom range
						 */
						for (int j = 0; j < (end - start + 1); j++) {
							xData[j] = j + start;
							// Trace arrays start at getXStart(), so X value start+j sits at offset
							// start+j-getXStart(); for example, with getXStart()=10 and start=12,
							// j=0 reads index 2.
							yData[j] = getTraceYDatas().get(i)[(int) (start + j - getXStart())];
							// Values the VPD file rejects are plotted as 0.0 and count as 0 in the
							// Y range.
							yData[j] = fVpdFile.isValidValue(yData[j])?yData[j]:0.0;
							if(minY > yData[j]){
								minY = yData[j];
						    }
							
							// The first sample is left out here for traces longer than two
							// samples, but it is compared again after the loop, so the final
							// maximum still covers it.
							if (maxY < yData[j] && !(j==0 && getTraceYDatas().get(i).length > 2)) {
								maxY = yData[j];
							}
							
						}
						
						if(yData[0] > maxY){
							maxY = yData[0];
						}
						double yArrayData[][] = { xData, yData };
						tracesData.put(i, yArrayData);
					}

					// Only true when no sample was seen, that is with no traces; the axis then
					// falls back to 0..100.
					if (minY > maxY) {
						minY = 0;
						maxY = 100;
					}
					// A flat line would give an empty axis range, so it is widened by 100: all
					// values 5 gives 5..105, and values at or above 9.9999999E9 widen downward
					// instead.
					if (minY == maxY) {
						if (maxY < 9.9999999E9) {
							maxY += 100;
						} else {
							minY -= 100;
						}
					}

					// The Y axis never starts below zero, even when values are negative.
					if (minY < 0) {
						minY = 0;
					}

					yMinMaxData[0] = minY;
					yMinMaxData[1] = maxY;
				}

				refresh(tracesData, yMinMaxData, xMinMaxData);
				return Status.OK_STATUS;

			}
		};
		job.setSystem(true);
		job.schedule();
	}

	private void refresh(final Map<Integer, double[][]> tracesData,
			final double[] yMinMaxData, final long[] xMinMaxData) {
		UIJob setData = new UIJob("refresh" + fChartTitle) {

			@Override
			public IStatus runInUIThread(IProgressMonitor monitor) {
				// The trace list may have changed while the background job ran; data computed for
				// a different number of traces is dropped instead of drawn.
				if (getTraces().size() != tracesData.size()) {
					return Status.OK_STATUS;
				}
				/* update range when zoom happens */
				long start = xMinMaxData[0];
				long end = xMinMaxData[1];
				double minY = yMinMaxData[0];
				double maxY = yMinMaxData[1];
				// Floor and ceil keep the axis ends whole numbers that still contain every sample.
				fxyGraph.getPrimaryYAxis().setRange(Math.floor(minY),
						Math.ceil(maxY));
				fxyGraph.getPrimaryXAxis().setRange(start, end);
				/* update cursor line and annotation too. */
				updateCursorLineAverageLine();
				translateDatasForPaint();
				return Status.OK_STATUS;
			}
		};
		setData.setSystem(true);
		setData.schedule();
	}

	/**
	 * Update cursor line position and tip, the slider, the current position
	 * input and the average axis of the selected trace
	 */
	public void updateCursorLineAverageLine() {
		/* update cursor line */
		int higher = (int) fxyGraph.getPrimaryXAxis().getRange().getUpper();
		int lower = (int) fxyGraph.getPrimaryXAxis().getRange().getLower();
		// Share of the axis line taken by the reserved start space, used to shift the data
		// position into the plotted area.
		double axisRatio = (double) fxyGraph.getPrimaryXAxis()
				.getLineStartReservedSpace()
				/ fxyGraph.getPrimaryXAxis().getLineLength();
		int cursorPos = fChartView.getCurPos();
		double actural_xPos = cursorPos;

		// The cursor is clamped to the visible X range, so it stays at the edge while the current
		// position lies outside the zoom.
		if (actural_xPos > higher) {
			actural_xPos = higher;
		}
		if (actural_xPos < lower) {
			actural_xPos = lower;
		}

		// The position is moved toward the upper end by the reserved-space share of the remaining
		// distance; for example, with ratio 0.1, higher 100 and position 50 it becomes 55.
		actural_xPos = actural_xPos + axisRatio * (higher - actural_xPos);

		double start = fxyGraph.getPrimaryXAxis().getValuePrecisePosition(
				fxyGraph.getPrimaryXAxis().getRange().getLower(), true);
		double end = fxyGraph.getPrimaryXAxis().getValuePrecisePosition(
				actural_xPos, true);

		// The pixel offset is taken relative to the axis lower bound, so the line moves within the
		// graph and keeps its y.
		fCursorLine.setLocation(new Point(end - start + axisRatio, fCursorLine
				.getLocation().getCopy().y));

		StringBuffer traceValuesDescription = new StringBuffer();
		if (fChartView.isInFrameMode()) {
			traceValuesDescription.append(new StringBuilder().append(
					fVpdFile != null && fVpdFile.isInClModel() ? "Kernel" : "Frame")
					.append(": ").append(cursorPos).toString());

			/* update consistent traces' values */
			for (int i = 0; i < getTraces().size(); i++) {
				Trace trace = getTraces().get(i);
				// Frame arrays are indexed like the controller's X list, so the cursor's frame
				// number is turned into an index with indexOf.
				double yData = fCurrentFrameTraceYDataArrays.get(i)[VAnalyzerPlugin
						.getDefault().getAnalyzerController().getXDatas()
						.indexOf(cursorPos)];
				traceValuesDescription.append(new StringBuilder()
						.append("\n  ").append(trace.getName()).append(": ")
						.append(VAnalyzerController.formatValue(yData))
						.toString());
			}
		} else {
			traceValuesDescription.append(new StringBuilder().append("Draw")
					.append(": ").append(fChartView.getCurPos()).toString());
			/* update consistent traces' values */
			for (int i = 0; i < getTraces().size(); i++) {
				Trace trace = getTraces().get(i);
				
				// Draw arrays begin at fDrawStart, so draw position p sits at index p-fDrawStart.
				double yData = fDrawTraceYDataArrays.get(i)[cursorPos
						- fDrawStart];
				traceValuesDescription.append(new StringBuilder()
						.append("\n  ").append(trace.getName()).append(": ")
						.append(VAnalyzerController.formatValue(yData))
						.toString());
			}
		}

		fCursorLine.setTipText(traceValuesDescription.toString());

		/* update slider */
		VAnalyzerController controller = VAnalyzerPlugin.getDefault()
				.getAnalyzerController();
		int currentPos = 0;
		int max = 0;
		int min = 0;
		// Slider bounds and selection come from the controller's frame or draw range, whichever
		// mode is active; in neither mode all three stay 0.
		if (getChartView().isInFrameMode()) {
			currentPos = controller.getCurrentFramePos();
			max = controller.getFrameRangeHigher();
			min = controller.getFrameRangeLower();
		} else if (fChartView.isInDrawMode()) {
			currentPos = controller.getCurrentDrawPos();
			max = controller.getDrawRangeHigher();
			min = controller.getDrawRangeLower();
		}

		vSlider.setfMax(max);
		vSlider.setfMin(min);
		vSlider.setSelection(currentPos, false);
		actural_xPos = fxyGraph.getPrimaryXAxis().getValuePrecisePosition(
				actural_xPos, false);
		vSlider.setPosX(actural_xPos);
		/* update current frame number input */
		if (fCurrent != null && !fCurrent.isDisposed()) {
			fCurrent.setText(new StringBuilder().append(cursorPos).toString());
		}
		/* update average value and axis */
		if (traceMap == null || selectTrace == null) {
			return;
		}
		// Only the selected trace's average axis is shown, and only while annotations are switched
		// on; every other entry is hidden.
		if (traceMap.containsKey(selectTrace.getName())) {
			for (String traceName : traceMap.keySet()) {
				if (traceName.equals(selectTrace.getName())
						&& VAnalyzerPlugin.getDefault()
								.getAnalyzerController().getShowAnnotaion()) {
					traceMap.get(traceName).setVisible(true);

					long higherYAxis = (long) fxyGraph.getPrimaryYAxis()
							.getRange().getUpper();
					double axisRatioYAxis = (double) fxyGraph.getPrimaryYAxis()
							.getLineStartReservedSpace()
							/ fxyGraph.getPrimaryYAxis().getLineLength();

					double aveV = traceMap.get(traceName).getAve();
					// The same reserved-space shift as the cursor line is applied on the Y axis
					// before the average is turned into a pixel y.
					double actural_y = aveV
							+ axisRatioYAxis * (higherYAxis - aveV);
					actural_y = fxyGraph.getPrimaryYAxis()
							.getValuePrecisePosition(actural_y, false);
					traceMap.get(traceName).getAveAxis()
							.setLocation(
									new Point(
											traceMap.get(traceName)
													.getAveAxis()
													.getLocation()
													.getCopy().x, actural_y));
					// The tip shows n/a instead of the average when the trace's data was marked
					// not valid.
					traceMap.get(traceName)
							.getAveAxis()
							.setTipText(
									traceName
											+ "\n  Average value:"
											+ (traceMap.get(traceName)
													.isVaild ? VAnalyzerController
													.formatValue(aveV) : "n/a"));
				} else {
					traceMap.get(traceName).setVisible(false);
				}
			}
		}
	}

	/**
	 * Never returns null, because a missing name gets a new TraceAttri stored first.
	 */
	public TraceAttri getTraceAttri(String name) {
		if (!traceMap.containsKey(name)) {
			TraceAttri attri = new TraceAttri();
			traceMap.put(name, attri);
		}
		return traceMap.get(name);
	}

	/**
	 * Does nothing outside frame mode; otherwise it reloads the frame trace matching item, then
	 * re-syncs the current frame position and redraws the frame range.
	 */
	public void updateFrames(ExpressionDataItem item) {
		if (!getChartView().isInFrameMode()) {
			return;
		}

		boolean vaild;

		double minY;
		double maxY;
		final List<Integer> xData = VAnalyzerPlugin
				.getDefault().getAnalyzerController().getXDatas();

		// Only entries equal to item are reloaded; k stays the shared index into fFrameItems,
		// fFrameTraces and fCurrentFrameTraceYDataArrays.
		for (int k = 0; k < fFrameItems.size(); k++) {
			vaild = true;
			minY = Long.MAX_VALUE;
			maxY = 0f;

			/* y axis data */
			double yData[] = new double[xData.size()];

			ExpressionDataItem itemT = fFrameItems.get(k);
			if (!(item.equals(itemT))) {
				continue;
			}

			Map<Integer, Double> yPairData = queryFrameData(itemT);

			for (int j = 0; j < xData.size(); j++) {
				Integer xValue = VAnalyzerPlugin.getDefault()
						.getAnalyzerController().getXDatas().get(j);
				// Values come from the query map by X value, so yData follows the order of the
				// controller's X list.
				yData[j] = yPairData.get(xValue);
				if (vaild
						&& (!VAnalyzerPlugin
								.getDefault()
								.getAnalyzerController().getVpdFile()
								.isValidValue(yData[j]) || yPairData.get(xValue)
								.equals(Double.NaN))) {
					// A single value that the VPD file rejects or that is NaN marks the whole
					// trace as not valid.
					vaild = false;
				}

				if (yData[j] > maxY) {
					maxY = yData[j];
				}
				if (yData[j] < minY) {
					minY = yData[j];
				}
			}

			if (yData[0] > maxY) {
				maxY = yData[0];
			}
			if (yData[0] < minY) {
				minY = yData[0];
			}

			if (minY < 0) {
				minY = 0;
			}

			/* reset the consistent trace's data */
			fCurrentFrameTraceYDataArrays.set(k, yData);

			double[] yDataTemp = yData.clone();
			if (!vaild) {
				Arrays.fill(yDataTemp, 0.0);
			}

			List<Double> temp = new ArrayList<Double>();

			for (double x : yDataTemp) {
				temp.add(x);
			}

			double yDataTemp1[] = yDataTemp.clone();
			Arrays.sort(yDataTemp1);
			
			// indexOf returns the first occurrence, so ties resolve to the earliest sample: in
			// [3,1,4,1] the sorted ends 1 and 4 give indices 1 and 2.
			int lower_index = temp.indexOf(yDataTemp1[0]);
			int higher_index = temp.indexOf(yDataTemp1[yDataTemp1.length - 1]);

			TraceAttri traceAttri = traceMap.get(fFrameTraces.get(k).getName());

			traceAttri.getlAnnotation().setIndex(vaild?lower_index:0);
			traceAttri.gethAnnotation().setIndex(vaild?higher_index:0);
			traceAttri.setAve(vaild?getAve(yDataTemp).doubleValue():0.0);
			traceAttri.setVaild(vaild);
		}

		// Copied after the loop, so it holds the X list even when no item matched.
		fCurrentXData = new int[xData.size()];
		for (int i = 0; i < xData.size(); i++) {
			fCurrentXData[i] = xData.get(i);
		}

		// The event is fired only when re-setting the current frame position reports true.
		if (VAnalyzerPlugin.getDefault().getAnalyzerController()
				.setCurrentFramePos(
						VAnalyzerPlugin.getDefault().getAnalyzerController()
								.getCurrentFramePos())) {
			VAnalyzerPlugin.getDefault().getAnalyzerController()
					.fireEvent(new VAnalyzerEvent(fChartView, 3));
		}

		/* refresh traces' shapes */
		refresh(VAnalyzerPlugin.getDefault().getAnalyzerController()
				.getFrameRangeLower(), VAnalyzerPlugin.getDefault()
				.getAnalyzerController().getFrameRangeHigher());

	}

	/**
	 * Does nothing outside draw mode or when no draw item has the same expression string; the
	 * first match gives k.
	 */
	private void updateDraws(ExpressionDataItem item) {
		if (!getChartView().isInDrawMode()) {
			return;
		}

		boolean vaild;

		int k = -1;

		for (int i = 0; i < fDrawItems.size(); i++) {
			if (fDrawItems.get(i).getExpressionString()
					.equals(item.getExpressionString())) {
				k = i;
				break;
			}
		}

		if (k < 0) {
			return;
		}

		vaild = true;

		// Draw values are keyed by draw position and must cover fDrawStart through fDrawEnd.
		Map<Integer, Double> yDatas = queryDrawData(frameIdUsedByPERDRAW, item);

		CircularBufferDataProvider provider = new CircularBufferDataProvider(
				false);
		double[] xArrayData = new double[fDrawEnd - fDrawStart + 1];
		int[] xData = new int[fDrawEnd - fDrawStart + 1];
		double[] yData = new double[fDrawEnd - fDrawStart + 1];

		// Validity here is decided only by the first draw position's value.
		if (!VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile()
				.isValidValue(yDatas.get(fDrawStart))
				|| yDatas.get(fDrawStart).equals(Double.NaN)) {
			vaild = false;
		}

		for (int j = 0; j < (fDrawEnd - fDrawStart + 1); j++) {
			xArrayData[j] = j + fDrawStart;
			xData[j] = j + fDrawStart;
			yData[j] = yDatas.get(j + fDrawStart);
		}

		double minY = Long.MAX_VALUE;
		double maxY = 0f;
		// The loop starts at index 1 and index 0 is compared afterwards, so the range still covers
		// every sample.
		for (int j = 1; j < (fDrawEnd - fDrawStart + 1); j++) {
			if (yData[j] > maxY) {
				maxY = yData[j];
			}
			if (yData[j] < minY) {
				minY = yData[j];
			}
		}
		
		
		if(yData[0] > maxY){
			maxY = yData[0];
		}
		
		if(yData[0] < minY){
			minY = yData[0];
		}
		
		if (minY < 0) {
			minY = 0;
		}
		// After clamping minY to zero, maxY is raised to match, so all-negative data gives 0..0.
		if (maxY < minY) {
			maxY = minY;
		}

		/* reset the consistent trace's data */
		fDrawTraceYDataArrays.set(k, yData);

		double[] yDataTemp = yData.clone();
		if (!vaild) {
			Arrays.fill(yDataTemp, 0.0);
		}

		/* reset yMinMax Y */
		fDrawTraceYMaxData.set(k, vaild ? maxY : 0.0);
		fDrawTraceYMinData.set(k, vaild ? minY : 0.0);

		/* reset shape's data */
		provider.clearTrace();
		provider.setBufferSize(fDrawEnd - fDrawStart + 1);
		provider.setCurrentXDataArray(xArrayData);
		provider.setCurrentYDataArray(yDataTemp);

		List<Double> temp = new ArrayList<Double>();

		for (double x : yDataTemp) {
			temp.add(x);
		}

		double yDataTemp1[] = yDataTemp.clone();
		Arrays.sort(yDataTemp1);

		int lower_index = temp.indexOf(yDataTemp1[0]);
		int higher_index = temp.indexOf(yDataTemp1[yDataTemp1.length - 1]);

		TraceAttri traceAttri = traceMap.get(fDrawTraces.get(k).getName());
		traceAttri.getlAnnotation().setIndex(vaild ? lower_index : 0);
		traceAttri.gethAnnotation().setIndex(vaild ? higher_index : 0);
		traceAttri.setAve(vaild ? getAve(yDataTemp).doubleValue() : 0.0);
		traceAttri.setVaild(vaild);

		fCurrentXData = new int[xArrayData.length];
		for (int i = 0; i < xArrayData.length; i++) {
			fCurrentXData[i] = (int) xArrayData[i];
		}
	}

	/**
	 * Hit-tests a click against the legend by laying out the labels again the same way, left to
	 * right with wrapping, to find the label under the mouse.
	 */
	private void handleClickLegend(Legend legend, org.eclipse.draw2d.MouseEvent me) {
		int x = me.x;
		int y = me.y;

		Rectangle clientArea = legend
				.getClientArea();
		List<Trace> traceList = legend.getTraceList();

		int currentX = clientArea.x;
		int currentY = clientArea.y + 2;
		for (int i = 0; i < traceList.size(); i++) {
			Trace trace2 = (Trace) traceList.get(i);
			if (trace2.isVisible()) {
				/* test whether its width reaches the bounds */
				int labelLength = 32
						+ FigureUtilities.getTextExtents(trace2.getName(),
								legend.getFont()).width;
				// A label that would pass the right edge starts a new row 27 pixels lower, unless
				// it is the first one; for example, with width 200 and labels of 100 and 120, the
				// second moves to x+2 on the next row.
				if ((currentX + labelLength > (clientArea.x + clientArea.width))
						&& (i > 0)) {
					/* move to next line */
					currentX = clientArea.x + 2;
					currentY += 27;
				}

				/* found lable to change the selection status */
				if ((x >= currentX) && (x < (currentX + labelLength))
						&& (y >= currentY) && (y < (currentY + 25))) {
					if (selectTrace != null)
						/* remove the old one */
						highlightTrace(selectTrace, false);
					/* set the new one */
					highlightTrace(trace2, true);
					selectTrace = trace2;
					updateCursorLineAverageLine();
					return;
				}

				currentX += labelLength;
			}
		}
	}

	/**
	 * Shows or hides the second child of the top sash, and only when the controller has draw data.
	 */
	public void showDraw(boolean show) {
		if (!VAnalyzerPlugin.getDefault().getAnalyzerController().hasDraw()) {
			return;
		}
		SashForm sash = (SashForm) fTopSash;
		Control child = sash.getChildren()[1];
		child.setVisible(show);
		sash.layout(true);
		ChartView vanalyzerView = (ChartView) getChartView();
		// Mode is switched only for the selected chart and when the controller's mode is 2.
		if (vanalyzerView.getSelectedChart().equals(this)
				&& VAnalyzerPlugin.getDefault().getAnalyzerController()
						.getVanalyzerMode() == 2) {
			updateMode(true);
		}
	}

}

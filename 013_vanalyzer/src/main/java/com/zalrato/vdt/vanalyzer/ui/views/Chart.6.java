/*
 * Builds and removes plotted traces for counter expressions in two modes: a frame view with one
 * value per frame of the VPD file, and a draw view with one value per draw in the controller's
 * current frame. Adding a trace gets a value map for the item, takes a color from the shared pool
 * and fills the data provider. It also records y data, max and min in lists kept at the same index
 * as the trace, and adds high, low and average markers stored in traceMap under the trace name.
 * Removal finds a trace by name and tip and deletes that one index from every parallel list, so
 * these lists must stay in step. Frame values come from evaluating the expression text with a
 * JavaScript engine after each quoted counter name is replaced by its value.
 */
package com.zalrato.vdt.vanalyzer.ui.views;

import com.zalrato.vdt.vanalyzer.core.ExpressionDataItem;
import com.zalrato.vdt.vanalyzer.core.FrameDataItem;
import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.ui.VAnalyzerUIPlugin;
import com.zalrato.vdt.vanalyzer.ui.actions.ActionMessages;
import com.zalrato.vdt.vanalyzer.ui.figure.AuxiliaryLine;
import com.zalrato.vdt.vanalyzer.ui.figure.VSlider;
import com.zalrato.vdt.vanalyzer.ui.figure.VSliderLabel;
import com.zalrato.vdt.vanalyzer.ui.figure.VanalyerCircleAnnotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.nebula.visualization.xygraph.dataprovider.CircularBufferDataProvider;
import org.eclipse.nebula.visualization.xygraph.figures.Annotation;
import org.eclipse.nebula.visualization.xygraph.figures.IXYGraph;
import org.eclipse.nebula.visualization.xygraph.figures.PlotArea;
import org.eclipse.nebula.visualization.xygraph.figures.Trace;
import org.eclipse.nebula.visualization.xygraph.linearscale.LinearScale;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class Chart {
	/**
	 * Colors in the order traces were added; removal indexes it by the trace's position in
	 * fFrameTraces or fDrawTraces, so it must stay aligned with those lists.
	 */
	private List<TraceColor> fUsedTraceColors = new ArrayList<TraceColor>();

	/**
	 * Fallback color used when the pool fTraceColors is empty; removal never puts it back into the
	 * pool, so several traces can share it.
	 */
	private TraceColor DefaultTraceColor = new TraceColor(-1);

	private Canvas fcanvas;

	private LightweightSystem fLws;

	private IXYGraph fxyGraph;

	private AuxiliaryLine fCursorLine;

	private Text fCurrent;

	private Label fMaxRange;
	
	private VSlider vSlider;

	/**
	 * One record per added item of the widget references in force when its trace was created;
	 * adding an equal item again replaces the earlier record.
	 */
	private HashMap<ExpressionDataItem, subGraphInVertical> subGraphs = new HashMap<ExpressionDataItem, subGraphInVertical>();
	
	// VPD file data
	private IVpdFile fVpdFile;
	// Frame view
	private List<double[]> fFrameTraceYDataArrays = new ArrayList<double[]>();
	
	/**
	 * Receives the same array object as fFrameTraceYDataArrays when a trace is created, so until
	 * an entry is replaced both lists point at one array.
	 */
	private List<double[]> fCurrentFrameTraceYDataArrays = new ArrayList<double[]>();
	
	private List<Trace> fFrameTraces = new ArrayList<Trace>();

	/**
	 * Bound for the search loop in removeFrameItem over the parallel lists, so it is raised and
	 * lowered together with them.
	 */
	private int fFrameTraceCount = 0;

	/**
	 * Inclusive frame range of the frame view; createFrameTrace builds fFrameEnd - fFrameStart + 1
	 * samples, so the range must be set before any trace is created.
	 */
	private int fFrameStart = -1;

	private int fFrameEnd = -1;

	/**
	 * Per-trace y maximum, indexed like fFrameTraces; the minimum list below follows the same
	 * order.
	 */
	private List<Double> fFrameTraceYMaxData = new ArrayList<Double>();

	private List<Double> fFrameTraceYMinData = new ArrayList<Double>();
	
	/**
	 * Items shown in the frame view; removeFrameItem drops an item from here by equals even when
	 * no trace matched it.
	 */
	private ArrayList<ExpressionDataItem> fFrameItems = new ArrayList<ExpressionDataItem>();


	// Draw view
	private List<double[]> fDrawTraceYDataArrays = new ArrayList<double[]>();

	private List<Trace> fDrawTraces = new ArrayList<Trace>();

	private int fDrawTraceCount = 0;

	/**
	 * Inclusive x range of the draw view, used the same way as fFrameStart and fFrameEnd.
	 */
	private int fDrawStart = -1;

	private int fDrawEnd = -1;

	private List<Double> fDrawTraceYMaxData = new ArrayList<Double>();

	private List<Double> fDrawTraceYMinData = new ArrayList<Double>();

	private ArrayList<ExpressionDataItem> fDrawItems = new ArrayList<ExpressionDataItem>();

	/**
	 * Highlighted trace; the first trace created while it is null becomes it, and removing its
	 * item hands the selection to the first remaining trace.
	 */
	private Trace selectTrace = null;

	/**
	 * High and low annotations, average line and average value per trace, keyed by trace name, so
	 * two traces with the same name share one entry.
	 */
	private Map<String, TraceAttri> traceMap;
	
	/**
	 * Integer x positions of the most recently created trace, whether frame or draw.
	 */
	private int[] fCurrentXData;
	
	private Composite fComp_Draw;

	private Composite fComp_Frame;
	
	/**
	 * Bundle of widget references for one item's graph; it holds the objects themselves, so later
	 * changes to them show through the record.
	 */
	class subGraphInVertical{
		public String title;
		public Canvas fcanvas;
		public LightweightSystem fLws;
		public IXYGraph fxyGraph;
		public AuxiliaryLine fCursorLine;
		public Text fCurrent;
		public Label fMaxRange;
		public VSlider vSlider;
		
		//construction
		public subGraphInVertical(String title, Canvas fcanvas, LightweightSystem fLws,
				IXYGraph fxyGraph, AuxiliaryLine fCursorLine, Text fCurrent,
				Label fMaxRange, VSlider vSlider){
			this.title = title;
			this.fcanvas = fcanvas;
			this.fLws = fLws;
			this.fxyGraph = fxyGraph;
			this.fCursorLine = fCursorLine;
			this.fCurrent = fCurrent;
			this.fMaxRange = fMaxRange;
			this.vSlider = vSlider;
		}
	}


	/*
	 * Frame view
	 */
	private void createFrameTraceAndGraph(ExpressionDataItem item) {
		// The graph portion comes first because createFrameTrace attaches the new trace to
		// fxyGraph, and the subGraphs record then captures the fields as both calls left them.
		createFrameXYgraphPortion();
		createFrameTrace(item);
		
		//add to subGraph
		subGraphs.put(item, new subGraphInVertical(item.getExpressionString(),
				fcanvas, fLws, fxyGraph, fCursorLine, fCurrent, fMaxRange, vSlider));
		
		// Re-lays out fComp_Frame so size and position changes of its children take effect.
		fComp_Frame.layout();
		
	}

	/**
	 * Appends item to fDrawItems and builds its draw-view trace; a null item is ignored, and once
	 * fFrameTraceCount exceeds 24 an error dialog is shown and nothing is added.
	 */
	private void addDrawItem(ExpressionDataItem item) {

		if (item == null) return;
		if(fFrameTraceCount > 24) {//max item is 24
			MessageDialog.openError(VAnalyzerUIPlugin.getShell(), "Add Error", ActionMessages.ChartView_maxItemsReached);
			return;
		}
		
		fDrawItems.add(item);
		
		
		createDrawTrace(item);
	}


	/**
	 * Draw-view counterpart of createFrameTraceAndGraph: makes the graph portion before the trace,
	 * records the widget fields in subGraphs under item, then re-lays out fComp_Draw.
	 */
	private void createDrawTraceAndGraph(ExpressionDataItem item) {
		createDrawXYGraphPortion();
		createDrawTrace(item);
		
		//add to subGraph
		subGraphs.put(item, new subGraphInVertical(item.getExpressionString(),
				fcanvas, fLws, fxyGraph, fCursorLine, fCurrent, fMaxRange, vSlider));
		
		fComp_Draw.layout();
		
	}

	/*
	 * Frame view
	 */
	private void removeFrameItem(ExpressionDataItem item) {
	
		// Nothing to remove when no frame traces exist; a null item is also ignored.
		if (fFrameTraceCount <= 0)
			return;
		
		if (item == null)
			return;
		
		int removedIndex = 0;
		// A trace matches only when both name and tip equal the item's; only the first match is
		// removed, at index removedIndex in every parallel list.
		for (removedIndex = 0; removedIndex < fFrameTraceCount; removedIndex++) {
			if (!item.getName().equals(
					fFrameTraces.get(removedIndex).getName())
					|| !item.getTip().equals(
							fFrameTraces.get(removedIndex).getTip()))
				continue;
			
			else{
				fxyGraph.removeTrace(fFrameTraces.get(removedIndex));
				//retrieve used color; the default color is not returned to the pool
				if(fUsedTraceColors.get(removedIndex).equals(DefaultTraceColor) == false)
					fTraceColors.add(fUsedTraceColors.get(removedIndex));
				// The color entry goes at the same index as the trace so fUsedTraceColors stays
				// aligned; a pooled color was appended to the end of fTraceColors, so it is handed
				// out after the colors already waiting.
				fUsedTraceColors.remove(removedIndex);
				//remove corresponding annotation
				Trace trace = fFrameTraces.remove(removedIndex);
	
				// Markers and the average line are taken off the graph before the traceMap entry
				// that holds them is dropped.
				fxyGraph.removeAnnotation(traceMap.get(trace.getName())
						.gethAnnotation()); // high
				fxyGraph.removeAnnotation(traceMap.get(trace.getName())
						.getlAnnotation()); // low
				fxyGraph.removeAxis(traceMap.get(trace.getName()).getAveAxis()); // average
				traceMap.remove(trace.getName());
				
				// Removing the same index from every per-trace list keeps them aligned with
				// fFrameTraces.
				fFrameTraceYDataArrays.remove(removedIndex);
				fCurrentFrameTraceYDataArrays.remove(removedIndex);
				fFrameTraceYMaxData.remove(removedIndex);
				fFrameTraceYMinData.remove(removedIndex);		
				
				fFrameTraceCount--;
				break;
			}
		}
		
		
		fFrameItems.remove(item);
		// Example: with traces A, B, C and A selected, removing A leaves B, C and selects B.
		if (selectTrace != null && selectTrace.getName().equals(item.getName()) && fFrameTraceCount != 0)//if remove selectTrace
			selectTrace = fFrameTraces.get(0);
	}

	private void removeDrawItem(ExpressionDataItem item) {
		if (fDrawTraceCount <= 0)
			return;

		if (item == null)
			return;

		int removedIndex = 0;

		for (removedIndex = 0; removedIndex < fDrawTraceCount; removedIndex++) {

			// Same name-and-tip match as removeFrameItem, over the draw-view lists.
			if (item.getName().equals(
					fDrawTraces.get(removedIndex).getName())
					&& item.getTip().equals(
							fDrawTraces.get(removedIndex).getTip())) {
				fxyGraph.removeTrace(fDrawTraces.get(removedIndex));

				//the default color is not returned to the pool
				if(fUsedTraceColors.get(removedIndex).equals(DefaultTraceColor) == false)
					fTraceColors.add(0, fUsedTraceColors.get(removedIndex));
				// Unlike removeFrameItem, the freed color goes to the front of fTraceColors, so
				// the next created trace takes it again.
				fUsedTraceColors.remove(removedIndex);
				
				// remove corresponding annotation
				Trace trace = fDrawTraces.remove(removedIndex);

				fxyGraph.removeAnnotation(traceMap.get(trace.getName())
						.gethAnnotation()); // high
				fxyGraph.removeAnnotation(traceMap.get(trace.getName())
						.getlAnnotation()); // low
				fxyGraph.removeAxis(traceMap.get(trace.getName()).getAveAxis()); // average
				traceMap.remove(trace.getName());
				
				// The draw view keeps no current-data list, so only three per-trace lists are
				// trimmed here.
				fDrawTraceYDataArrays.remove(removedIndex);
				fDrawTraceYMaxData.remove(removedIndex);
				fDrawTraceYMinData.remove(removedIndex);
					
				fDrawTraceCount--;
				break;
			}
		}


		fDrawItems.remove(item);
		// Moves the selection to the first remaining draw trace when the removed item's name
		// matches the selected trace.
		if (selectTrace.getName().equals(item.getName()) && fDrawTraceCount != 0)//if remove selectTrace
			selectTrace = fDrawTraces.get(0);
	}

	/*
	 * Frame view
	 */
	private void createFrameTrace(ExpressionDataItem item) {


		// dataMap holds one value per frame id; NaN marks a frame where some counter value was
		// unusable.
		Map<Integer, Double> dataMap = queryFrameData(item);
		CircularBufferDataProvider provider = new CircularBufferDataProvider(
				false);

		Trace trace = new Trace("", fxyGraph.getPrimaryXAxis(),//$NON-NLS-1$
				fxyGraph.getPrimaryYAxis(), provider);
		// With a single frame there is only one sample, so it is drawn as a point instead of a
		// line.
		if (fFrameEnd == fFrameStart)//there is only one point
			trace.setPointStyle(Trace.PointStyle.POINT);
		else
			trace.setPointStyle(Trace.PointStyle.NONE);
		
	
		//set a color for trace
		TraceColor tc;
		// Colors are taken from the front of the pool; when it is empty every further trace gets
		// DefaultTraceColor.
		if(fTraceColors.size() > 0)
			tc = fTraceColors.remove(0);
		else 
			tc = DefaultTraceColor;
		
		trace.setTraceColor(tc.getTraceColor());
		fUsedTraceColors.add(tc);

		trace.setName(item.getName());
		trace.setTip(item.getTip());
		fxyGraph.addTrace(trace);

		// Example: fFrameStart 10 and fFrameEnd 12 give three samples with x 10, 11, 12 and y read
		// from dataMap keys 10, 11, 12.
		double[] xDataArray = new double[fFrameEnd - fFrameStart + 1];
		int[] xDataInInt = new int[fFrameEnd - fFrameStart + 1];
		double[] yDataArray = new double[fFrameEnd - fFrameStart + 1];
		for (int i = 0; i < fFrameEnd - fFrameStart + 1; i++) {
			xDataArray[i] = (double) i + fFrameStart;
			xDataInInt[i] = i + fFrameStart;
			// NaN frames are plotted as 0; Double.equals treats NaN as equal to NaN, unlike ==.
			yDataArray[i] = dataMap.get(i + fFrameStart).equals(Double.NaN) ? 0 : dataMap.get(i + fFrameStart);
		}

		
		//find max and min of expressionValue
		double max = 0;
		// max starts at 0 and min at Long.MAX_VALUE, so the first sample lowers min; index 0 is
		// checked after the loop. Example: y [3, 5, 1] gives max 5, min 1.
		double min = Long.MAX_VALUE;
		for (int i = 1; i < (fFrameEnd - fFrameStart + 1); i++){
			if(yDataArray[i] > max){
				max =  yDataArray[i];
			}
			if(yDataArray[i] < min){
				min =  yDataArray[i];
			}
		}
		if(yDataArray[0] > max){
			max = yDataArray[0];
		}
		if(yDataArray[0] < min){
			min = yDataArray[0];
		}
		if(min < 0)//always start with 0
			min = 0;

		
		// Keeps max at least min, so each stored max and min pair is ordered.
		if (max < min){
			max = min;
		}
		
		// Appended at the same position the trace takes in fFrameTraces below.
		fFrameTraceYMaxData.add(max);
		fFrameTraceYMinData.add(min);
		
	
		provider.clearTrace();
		// Buffer sized to the sample count so the circular buffer drops none of the samples set
		// next.
		provider.setBufferSize(fFrameEnd - fFrameStart + 1);
		provider.setCurrentXDataArray(xDataArray);
		provider.setCurrentYDataArray(yDataArray);

		//set current point
		fCurrentXData = xDataInInt;
		
		// fill auxiliary arrays
		fFrameTraces.add(trace);
		fFrameTraceYDataArrays.add(yDataArray);
		// Same array object as on the previous line, not a copy.
		fCurrentFrameTraceYDataArrays.add(yDataArray);
		fFrameTraceCount++;
		
		// info on annotation based on trace
		VanalyerCircleAnnotation Hannotation = new VanalyerCircleAnnotation(
				"H", trace, 0, this);
		Hannotation.setShowName(false);
		Hannotation.setShowPosition(false);
		Hannotation.setShowSampleInfo(false);

		VanalyerCircleAnnotation Lannotation = new VanalyerCircleAnnotation(
				"L", trace, 0, this);
		Lannotation.setShowName(false);
		Lannotation.setShowPosition(false);
		Lannotation.setShowSampleInfo(false);
			
		// this aux line for average
		
		AuxiliaryLine aveAxis = new AuxiliaryLine("", false);
		aveAxis.setLineWidth(2);
		aveAxis.setBackgroundColor(tc.getAnnotationColor());
		aveAxis.setForegroundColor(aveAxis.getBackgroundColor());
		aveAxis.setOrientation(LinearScale.Orientation.HORIZONTAL);
		// The frame view's average is 0 in both the tip text and TraceAttri; the draw view
		// computes it from the data instead.
		aveAxis.setTipText(trace.getName() + "\n  Average value:" + 0);
		fxyGraph.addLine(aveAxis);
		
		//update graph
		fxyGraph.addAnnotation(Hannotation);
		fxyGraph.addAnnotation(Lannotation);
		
	
		// Stored under the trace name so the remove methods can find the markers and line to take
		// off the graph.
		TraceAttri traceAttri = new TraceAttri(Hannotation, Lannotation, aveAxis, 0.0);
		traceMap.put(trace.getName(), traceAttri);
		
		//update chart parameters
		updateFrames(item);
		
		//highlight selection
		if(selectTrace == null){
			// Only the first trace created while nothing is selected is highlighted and selected.
			highlightTrace(trace,true);
			selectTrace = trace;
		}
		updateCursorLineAverageLine();
	}


	/*
	 * Re-adds all annotations and the slider label so they are drawn on top.
	 */
	private void adjustOrder() {
		// Draw2D paints children in list order, so removing every annotation and adding it back
		// places them after the other plot-area children and draws them on top.
		PlotArea plotArea = (PlotArea) fxyGraph.getPlotArea();
		List<?> annotationList = plotArea.getAnnotationList();
		
		for (Object obj : annotationList)
		{
			plotArea.remove((Annotation)obj);
		}
		for (Object obj : annotationList)
		{
			plotArea.add((Annotation)obj);
		}
		
		//adjust the VsliderLabel
		VSliderLabel tmp = null;
		// If several VSliderLabel children exist, only the last one found is moved.
		for (Object o : fxyGraph.getChildren()) {
			if (o instanceof VSliderLabel) {
				tmp = (VSliderLabel) o;
			}
		}
		if(tmp != null){
			fxyGraph.remove(tmp);
			// Re-adding makes it the last child of the graph, painted above the rest.
			fxyGraph.add(tmp);
		}
		
	}
	
	/**
	 * Arithmetic mean: [2, 4, 6] gives 12 / 3 = 4.0; an empty array gives 0.0 / 0, which is NaN.
	 */
	private Double getAve(double[] yDataArray){
	
		Double sum = 0.0;
		for(int i = 0; i< yDataArray.length;i++){
			sum+=yDataArray[i];
		}
		
		return sum/yDataArray.length;
	}

	private void createDrawTrace(ExpressionDataItem item) {
	
		//per-draw data is queried for the current frame
		frameIdUsedByPERDRAW = VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos();
		// frameIdUsedByPERDRAW is reset from the controller on each call, so each draw trace
		// reflects the frame that was current when it was added.
		Map<Integer, Double> dataMap = queryDrawData(frameIdUsedByPERDRAW, item);
		
		CircularBufferDataProvider provider = new CircularBufferDataProvider(
				false);

		Trace trace = new Trace("", fxyGraph.getPrimaryXAxis(),//$NON-NLS-1$
				fxyGraph.getPrimaryYAxis(), provider);
		// Draw traces always use lines, even when there is only one draw.
		trace.setPointStyle(Trace.PointStyle.NONE);

		//set a color for trace
		TraceColor tc;
		if(fTraceColors.size() > 0)
			tc = fTraceColors.remove(0);
		else 
			tc = DefaultTraceColor;
		trace.setTraceColor(tc.getTraceColor());
		fUsedTraceColors.add(tc);
		
		trace.setName(item.getName());
		trace.setTip(item.getTip());
		
		
		fxyGraph.addTrace(trace);

		// Example: fDrawStart 0 and fDrawEnd 4 give five samples with x 0 to 4.
		double[] xDataArray = new double[fDrawEnd - fDrawStart + 1];
		int[] xDataInInt = new int[fDrawEnd - fDrawStart + 1];
		double[] yDataArray = new double[fDrawEnd - fDrawStart + 1];
		
		for (int i = 0; i < fDrawEnd - fDrawStart + 1; i++) {
			xDataArray[i] = (double) i + fDrawStart;
			xDataInInt[i] = i + fDrawStart;
			yDataArray[i] = dataMap.get(i + fDrawStart).equals(Double.NaN) ? 0 : dataMap.get(i + fDrawStart);
		}
		
		//set range of y axis
		double max = 0;
		// Same max and min search and clamping as in createFrameTrace.
		double min = Long.MAX_VALUE;
		
		//find max and min of expressionValue
		for (int i = 1; i < (fDrawEnd - fDrawStart + 1); i++){
			if(yDataArray[i] > max){
				max =  yDataArray[i];
			}
			if(yDataArray[i] < min){
				min =  yDataArray[i];
			}
		}
	
		if(yDataArray[0] > max) {
			max = yDataArray[0];
		}
		if(yDataArray[0] < min) {
			min = yDataArray[0];
		}
		
		if(min < 0)//always start with 0
			min = 0;
		
		if (max < min) {
			max = min;
		}
		
		fDrawTraceYMaxData.add(max);
		fDrawTraceYMinData.add(min);
	

		provider.clearTrace();
		provider.setBufferSize(fDrawEnd - fDrawStart + 1);
		provider.setCurrentXDataArray(xDataArray);
		provider.setCurrentYDataArray(yDataArray);
		fDrawTraces.add(trace);
		
		//set current point
		fCurrentXData = xDataInInt;

		// fill auxiliary arrays
		fDrawTraceYDataArrays.add(yDataArray);
		fDrawTraceCount++;
		
		//info on annotation based on trace
		List<Double> dataList = new ArrayList<Double>(dataMap.values());
		Double minC = Collections.min(dataMap.values());
		Double maxC = Collections.max(dataMap.values());
		VanalyerCircleAnnotation Hannotation = new VanalyerCircleAnnotation(
				"H", trace, dataList.indexOf(maxC), this);
		Hannotation.setShowName(false);
		Hannotation.setShowPosition(false);
		Hannotation.setShowSampleInfo(false);

		VanalyerCircleAnnotation Lannotation = new VanalyerCircleAnnotation(
				"L", trace, dataList.indexOf(minC), this);
		Lannotation.setShowName(false);
		Lannotation.setShowPosition(false);
		Lannotation.setShowSampleInfo(false);
		
		AuxiliaryLine aveAxis = new AuxiliaryLine("", false);
		aveAxis.setLineWidth(2);
		aveAxis.setBackgroundColor(tc.getAnnotationColor());
		aveAxis.setForegroundColor(aveAxis.getBackgroundColor());
		aveAxis.setOrientation(LinearScale.Orientation.HORIZONTAL);
		// Unlike the frame view, the average is the mean of the plotted y data, after NaN samples
		// became 0.
		Double ave = getAve(yDataArray);
		aveAxis.setTipText(trace.getName() + "\n  Average value:" + ave);
		fxyGraph.addLine(aveAxis);
		
		//update graph
		fxyGraph.addAnnotation(Hannotation);
		fxyGraph.addAnnotation(Lannotation);
		
		
		TraceAttri traceAttri = new TraceAttri(Hannotation, Lannotation, aveAxis, ave.doubleValue());
		traceMap.put(trace.getName(), traceAttri);

		//update chart parameters
		updateDraws(item);
		
		if(selectTrace == null){
			highlightTrace(trace,true);
			selectTrace = trace;
		}
		// Refreshes the cursor and average lines once the new trace and its markers are in place.
		updateCursorLineAverageLine();
	}

	/**
	 * Query counter expression data.
	 * 
	 * @param item
	 *            , the expression data item
	 * @return A map that stores the counter data by id :value pairs,
	 *         queried for every frame of the file.
	 */
	
	private Map<Integer, Double> queryFrameData(ExpressionDataItem item) {
		// A map already stored in expressionData for the same expression string is returned as is,
		// with no new query.
		if(expressionData.containsKey(item.getExpressionString())){
			return expressionData.get(item.getExpressionString());
		}
		
		// Every frame id from min to max starts at 0.0, so the early returns below give an
		// all-zero map.
		Map<Integer, Double> queryResultMap = new HashMap<Integer, Double>();
		for (int cf = fVpdFile.getMinFrameId(); cf <= fVpdFile.getMaxFrameId(); cf++) {
			queryResultMap.put(cf, 0.0);
		}
		ScriptEngineManager manager = new ScriptEngineManager();
		ScriptEngine engine = manager.getEngineByName("JavaScript"); //$NON-NLS-1$
		
		String expression = item.getExpressionString();
		// An empty expression yields all zeros.
		if (expression.equals("")) { //$NON-NLS-1$
			return queryResultMap;
		}
		if (fVpdFile != null ) {

			Map<String, FrameDataItem> numberCounterMap = new HashMap<String, FrameDataItem>();
			List<String> counterKeys = new ArrayList<String>();
			
			// For items not marked valid, counters are parsed from the text: each pair of double
			// quotes encloses one counter path. Example: "a" + "b" yields keys a and b; a path
			// with no counter data, or an unmatched quote, ends the query with all zeros.
			if (!item.isValid()) {
				int indexL = 0, indexR = 0;
				char splitChar = '"';
				while (indexR != -1) {
					indexL = expression.indexOf(splitChar, indexL);
					indexR = expression.indexOf(splitChar, indexL + 1);
					if (indexL != -1 && indexR != -1) {
						String counter = expression.substring(indexL + 1, indexR);
						indexL = indexR + 1;
						
						FrameDataItem counterData = getCounterDataItembyPath(counter, fVpdFile);						
						if (counterData == null) {
							return queryResultMap;
						} else {
							numberCounterMap.put(counter, counterData);
							// Repeated counters are listed once; replace substitutes every
							// occurrence at the same time.
							if(!counterKeys.contains(counter)) {
								counterKeys.add(counter);
							}
						}
					} else if (indexL != -1 && indexR == -1) {
						return queryResultMap;
					} else {
						break;
					}
				}
			}
			else
			{
				// Valid items bring their counters already resolved in their frame data map.
				numberCounterMap.putAll(item.getFrameDataItemMap());
				counterKeys = Arrays.asList(numberCounterMap.keySet().toArray(new String[numberCounterMap.size()]));
			}
				
			for (int cf = fVpdFile.getMinFrameId(); cf <= fVpdFile.getMaxFrameId(); cf++) {
				boolean flag = true;
				String tempExpression = item.getExpressionString();
				for (int i = 0; i < counterKeys.size(); i++) {
					FrameDataItem counter = numberCounterMap.get(counterKeys.get(i));
					final double tempValue = fVpdFile.getCounterData(cf,
							counter.getId(), counter.getDrawId(cf), counter.getGpuId(cf),counter.getClusterId(cf));
					
					// A negative, invalid, infinite or NaN value marks the frame unusable; once
					// that happens, later counters in the same frame are not substituted.
					if(!flag || tempValue < 0 || fVpdFile.isValidValue((long)tempValue) == false || Double.isInfinite(tempValue) || Double.isNaN(tempValue)) {
						flag = false;
					} else {
						// Example: with counter x worth 3 in this frame, "x" * 2 becomes 3.0 * 2
						// and evaluates to 6.0.
						tempExpression = tempExpression.replace(
							('\"' + counterKeys.get(i) + '\"'), Double.toString(tempValue));
					}
				}				
				
				try {
					if (flag == false) {
						// Frames with an unusable counter value get NaN, which the trace builders
						// plot as 0.
						queryResultMap.put(cf, Double.NaN);
					} else {
						Object value = engine.eval(tempExpression);
						// Infinite, NaN or negative results are stored as 0.0; an evaluation
						// error, or a result that is not a Double and fails the cast, is caught
						// and also gives 0.0.
						if(((Double)value).equals(Double.POSITIVE_INFINITY) || ((Double)value).equals(Double.NEGATIVE_INFINITY) || ((Double)value).equals(Double.NaN) || ((Double)value)<0)
							queryResultMap.put(cf, 0.0);
						else
							queryResultMap.put(cf, (Double) value);
					}
				} catch (Exception e) {
					queryResultMap.put(cf, 0.0);
				}
			}
		}

		return queryResultMap;
	}
	
	/**
	 * Frame whose per-draw data the draw view shows; set on every createDrawTrace call.
	 */
	private int frameIdUsedByPERDRAW;

	/**
	 * Static map of per-frame results keyed by expression string, shared by every Chart;
	 * queryFrameData checks it before computing.
	 */
	static HashMap<String, Map<Integer, Double>> expressionData = new HashMap<String, Map<Integer, Double>>();
}

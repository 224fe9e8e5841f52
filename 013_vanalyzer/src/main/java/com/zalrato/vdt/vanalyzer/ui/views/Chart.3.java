/*
 * Holds one chart's state for a ChartView: the frame and draw data items, the traces drawn,
 * per-trace attributes, a key/value data map and the frame chart this chart belongs to.
 * highlightTrace selects or clears a trace. When selecting, it marks the owning view's selected
 * chart and, if the view's mode equals the analyzer controller's mode, fires controller events for
 * the trace and its matching items. createDrawChart rebuilds the draw area: it disposes old
 * canvases, takes a host composite from the frame chart in merge mode or from the view otherwise,
 * registers itself under "DrawChart", then builds the graph portion and lays it out.
 */
package com.zalrato.vdt.vanalyzer.ui.views;

import com.zalrato.vdt.vanalyzer.core.ExpressionDataItem;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerEvent;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.ui.figure.AuxiliaryLine;
import com.zalrato.vdt.vanalyzer.ui.figure.VSlider;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.nebula.visualization.xygraph.figures.IXYGraph;
import org.eclipse.nebula.visualization.xygraph.figures.Trace;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class Chart {
	/**
	 * Bundles the widgets of one sub-graph; instances are kept in subGraphs, keyed by data item.
	 */
	class subGraphInVertical {
		public String title;
		public Canvas fcanvas;
		public LightweightSystem fLws;
		public IXYGraph fxyGraph;
		public AuxiliaryLine fCursorLine;
		public Text fCurrent;
		public Label fMaxRange;
		public VSlider vSlider;

		public subGraphInVertical(String title, Canvas fcanvas, LightweightSystem fLws, IXYGraph fxyGraph,
				AuxiliaryLine fCursorLine, Text fCurrent, Label fMaxRange, VSlider vSlider) {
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

	private final boolean vertical = false;
	private String fChartTitle;
	private ChartView fChartView;
	private Canvas fcanvas;
	// store subGraph in vertical mode
	private HashMap<ExpressionDataItem, subGraphInVertical> subGraphs = new HashMap<ExpressionDataItem, subGraphInVertical>();
	private ArrayList<ExpressionDataItem> fFrameItems = new ArrayList<ExpressionDataItem>();
	private List<Trace> fDrawTraces = new ArrayList<Trace>();
	private ArrayList<ExpressionDataItem> fDrawItems = new ArrayList<ExpressionDataItem>();
	private Trace selectTrace = null;
	private Map<String, TraceAttri> traceMap;
	private CTabItem item;
	private Composite fComp_Draw;
	private Chart belongsToFrameChart;
	private SashForm fTopSash;
	private HashMap<String, Object> data = new HashMap<String, Object>();

	public SashForm getfTopSash() {
		return fTopSash;
	}

	/**
	 * A true flag selects the trace and a false flag clears it. When selecting, the trace name
	 * must be a key of traceMap, because its attribute's isVaild picks a filled or hollow circle.
	 */
	private void highlightTrace(Trace selectTrace, boolean flag) {
		if (flag) {
			selectTrace.setPointStyle(traceMap.get(selectTrace.getName()).isVaild() ? Trace.PointStyle.FILLED_CIRCLE
					: Trace.PointStyle.CIRCLE);
			selectTrace.setPointSize(4);
			this.selectTrace = selectTrace;
			ArrayList<ExpressionDataItem> items = null;
			// In draw mode the selection goes to the frame chart's view and is matched against
			// fDrawItems; otherwise it goes to this view and is matched against fFrameItems.
			if (fChartView.isInDrawMode()) {
				belongsToFrameChart.getChartView().setSelectedChart(fChartTitle);
				items = fDrawItems;
			} else {
				fChartView.setSelectedChart(fChartTitle);
				items = fFrameItems;
			}
			// numeric event ids of the analyzer controller
			if (fChartView.getMode() == VAnalyzerPlugin.getDefault().getAnalyzerController().getVanalyzerMode()) {
				// Outside merge mode this chart becomes the controller's current chart, and event
				// 17 fires before the trace event 14.
				if (!VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()) {
					VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentChart(this);
					VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(new VAnalyzerEvent(this, 17));
				}
				VAnalyzerPlugin.getDefault().getAnalyzerController()
						.fireEvent(new VAnalyzerEvent(selectTrace, 14));
			}
			for (int n = 0; n < items.size(); n++) {
				final ExpressionDataItem edi = items.get(n);
				// Matching is by name suffix, so a trace "x.sig" matches an item "sig". Several
				// items can match, and event 15 then fires once for each with its frame data
				// items.
				if (selectTrace.getName().endsWith(edi.getName())) {
					VAnalyzerPlugin.getDefault().getAnalyzerController()
							.fireEvent(new VAnalyzerEvent(edi.getFrameDataItemMap().values(), 15));
				}
			}
			// Clears every other draw trace; the nested call passes false, so it never recurses
			// further. Traces that share the selected name stay highlighted.
			if (fDrawTraces != null && selectTrace != null && fDrawTraces.contains(selectTrace)) {
				for (final Trace trace : fDrawTraces) {
					if (!trace.getName().equals(selectTrace.getName())) {
						this.highlightTrace(trace, false);
					}
				}
			}
		} else {
			// The point style is cleared before the guard, so even a trace without an attribute
			// loses its markers.
			selectTrace.setPointStyle(Trace.PointStyle.NONE);
			selectTrace.setPointSize(4);
			if (traceMap == null || selectTrace == null || !traceMap.containsKey(selectTrace.getName())) {
				return;
			}
			for (final String traceName : traceMap.keySet()) {
				if (traceName.equals(selectTrace.getName())) {
					// The attribute is hidden only while the controller shows annotations.
					if (VAnalyzerPlugin.getDefault().getAnalyzerController().getShowAnnotaion()) {
						TraceAttri attr = traceMap.get(traceName);
						attr.setVisible(false);
					}
				}
			}
		}
	}

	/**
	 * Calling it again rebuilds the draw area. A missing title becomes "Chart" plus the view's
	 * frame chart count, so a count of 3 gives "Chart3".
	 */
	public void createDrawChart() {
		fChartView.increaseCreatedDrawChartNum();
		if (fChartTitle == null || fChartTitle.isEmpty()) {
			fChartTitle = new StringBuilder("Chart").append(fChartView.getCreatedFrameChartNum()).toString();
		}
		// Old canvases are disposed so repeated calls do not stack widgets on the composite.
		if (fcanvas != null) {
			fcanvas.dispose();
			fcanvas = null;
		}
		if (subGraphs.size() > 0) {
			for (ExpressionDataItem e : subGraphs.keySet()) {
				subGraphInVertical sgv = subGraphs.get(e);
				sgv.fcanvas.dispose();
				sgv.fcanvas = null;
			}
			subGraphs.clear();
		}
		// Merge mode borrows the frame chart's tab item and composite. If either is null it
		// returns with the old canvases already disposed.
		if (VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()) {
			item = belongsToFrameChart.getTabItem();
			fComp_Draw = belongsToFrameChart.getDrawComp();
			if (item == null || fComp_Draw == null) {
				return;
			}
			item.setData("DrawChart", this);
		} else {
			fComp_Draw = fChartView.getDrawTabCom();
			if (fComp_Draw == null) {
				return;
			}
			// The chart is registered both on itself and on its frame chart under "DrawChart".
			setData("DrawChart", this);
			belongsToFrameChart.setData("DrawChart", this);
		}
		if (VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()
				&& fComp_Draw.getChildren().length != 0) {
			for (int n = 0; n < fComp_Draw.getChildren().length; ++n) {
				fComp_Draw.getChildren()[n].dispose();
			}
		}
		// Layout follows graph creation so the new children get sized.
		createDrawXYGraphPortion();
		fComp_Draw.layout();
	}

	/**
	 * A later call with the same key replaces the earlier value.
	 */
	public void setData(String key, Object object) {
		data.put(key, object);
	}

	/**
	 * Returns null for a key that was never set.
	 */
	public Object getData(String key) {
		return data.get(key);
	}
}

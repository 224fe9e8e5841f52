/*
 * Builds one chart of the analyzer view and holds its widgets and per-trace state. The constructor
 * chooses where widgets go from the controller's merge mode. In merge mode a frame chart gets its
 * own tab, holding a scrolled vertical sash with the frame area on top and, when draw data exists,
 * a draw area below. A draw chart tied to a frame chart reuses that chart's draw composite.
 * Otherwise charts use the view's shared frame or draw tab composites, and frame and draw traces
 * keep separate parallel lists of Y data, traces, limits and items.
 */
package com.zalrato.vdt.vanalyzer.ui.views;

import com.zalrato.vdt.ui.widgets.VTickSlider;
import com.zalrato.vdt.vanalyzer.core.ExpressionDataItem;
import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.ui.figure.AuxiliaryLine;
import com.zalrato.vdt.vanalyzer.ui.figure.VSlider;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.nebula.visualization.xygraph.figures.IXYGraph;
import org.eclipse.nebula.visualization.xygraph.figures.Trace;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerController;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerEvent;
import com.zalrato.vdt.vanalyzer.ui.actions.ZoomAction;
import com.zalrato.vdt.vanalyzer.ui.figure.VanalyerCircleAnnotation;
import com.zalrato.vdt.vanalyzer.ui.figure.XYGraphWithSlider;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.KeyListener;
import org.eclipse.draw2d.LayoutListener;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.nebula.visualization.xygraph.dataprovider.ISample;
import org.eclipse.nebula.visualization.xygraph.figures.Axis;
import org.eclipse.nebula.visualization.xygraph.figures.Legend;
import org.eclipse.nebula.visualization.xygraph.figures.XYGraph;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.MouseWheelListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.draw2d.Figure;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import com.zalrato.vdt.vanalyzer.core.CounterDataItem;
import com.zalrato.vdt.vanalyzer.core.FrameDataItem;
import com.zalrato.vdt.vanalyzer.ui.VAnalyzerUIPlugin;
import com.zalrato.vdt.vanalyzer.ui.actions.ActionMessages;
import java.util.Arrays;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.MenuDetectEvent;
import org.eclipse.swt.events.MenuDetectListener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.internal.PluginActionContributionItem;
import com.zalrato.vdt.vanalyzer.ui.figure.VSliderLabel;
import java.util.Collections;
import org.eclipse.nebula.visualization.xygraph.dataprovider.CircularBufferDataProvider;
import org.eclipse.nebula.visualization.xygraph.figures.Annotation;
import org.eclipse.nebula.visualization.xygraph.figures.PlotArea;
import org.eclipse.nebula.visualization.xygraph.linearscale.LinearScale;
import com.zalrato.vdt.vanalyzer.core.IFrameTreeModel;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.progress.UIJob;
import com.zalrato.vdt.vanalyzer.ui.AnalyzerTraceColorColorRegistry;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

public class Chart {
	/**
	 * Widgets of one sub-graph, stored in subGraphs under its ExpressionDataItem; createFrameChart
	 * disposes each stored canvas and clears the map before rebuilding.
	 */
	class subGraphInVertical{
		public String  title;
		public Canvas fcanvas;
		public LightweightSystem fLws;
		public IXYGraph fxyGraph;
		public AuxiliaryLine fCursorLine;
		public Text fCurrent;
		public Label fMaxRange;	
		public VSlider vSlider;
		public subGraphInVertical(String  title,Canvas fcanvas, LightweightSystem fLws,IXYGraph fxyGraph,AuxiliaryLine fCursorLine,Text fCurrent,Label fMaxRange,VSlider vSlider) {
			this.title = title;
			this.fcanvas = fcanvas;
		    this.fLws = fLws;
			this.fxyGraph = fxyGraph;
			this.fCursorLine = fCursorLine;
			this.fCurrent = fCurrent;
			this.fMaxRange = fMaxRange;
			this.vSlider = vSlider ;
		}		
		
	}
	private final boolean vertical = false;
	private final String PERDRAW_TIP ="Customize draw";
	private final String PERDRAW_EXPORT_TIP ="Export draw data";
	private final String PERFRAME_TIP ="Customize frame";
	private final String PERFRAME_EXPORT_TIP ="Export frame data";
	/**
	 * Pool of 27 TraceColor entries with indices 0 to 26, filled by an instance initializer of an
	 * anonymous ArrayList subclass.
	 */
	private List<TraceColor> fTraceColors=new ArrayList<TraceColor>() {
		{
			add(new TraceColor(Integer.valueOf(0)));
			add(new TraceColor(Integer.valueOf(1)));
			add(new TraceColor(Integer.valueOf(2)));
			add(new TraceColor(Integer.valueOf(3)));
			add(new TraceColor(Integer.valueOf(4)));
			add(new TraceColor(Integer.valueOf(5)));
			add(new TraceColor(Integer.valueOf(6)));
			add(new TraceColor(Integer.valueOf(7)));
			add(new TraceColor(Integer.valueOf(8)));
			add(new TraceColor(Integer.valueOf(9)));
			add(new TraceColor(Integer.valueOf(10)));
			add(new TraceColor(Integer.valueOf(11)));
			add(new TraceColor(Integer.valueOf(12)));
			add(new TraceColor(Integer.valueOf(13)));
			add(new TraceColor(Integer.valueOf(14)));
			add(new TraceColor(Integer.valueOf(15)));
			add(new TraceColor(Integer.valueOf(16)));
			add(new TraceColor(Integer.valueOf(17)));
			add(new TraceColor(Integer.valueOf(18)));
			add(new TraceColor(Integer.valueOf(19)));
			add(new TraceColor(Integer.valueOf(20)));		
			add(new TraceColor(Integer.valueOf(21)));
			add(new TraceColor(Integer.valueOf(22)));
			add(new TraceColor(Integer.valueOf(23)));
			add(new TraceColor(Integer.valueOf(24)));
			add(new TraceColor(Integer.valueOf(25)));		
			add(new TraceColor(Integer.valueOf(26)));
		}};
	/**
	 * getDataColor and getAnnotationColor index into this list, so an index must be below its size
	 * or get throws IndexOutOfBoundsException.
	 */
	private List<TraceColor> fUsedTraceColors=new ArrayList<>();	
	private TraceColor DefaultTraceColor = new TraceColor(-1); 
	private String fChartTitle;
	private ChartView fChartView;
	private Canvas fcanvas;
	private LightweightSystem fLws;
	private IXYGraph fxyGraph;
	private AuxiliaryLine fCursorLine;
	private Text fCurrent;
	private Label fMaxRange ;
	private VSlider vSlider;
	/**
	 * Cleared on each createFrameChart call, after every stored canvas has been disposed.
	 */
	private HashMap< ExpressionDataItem,subGraphInVertical> subGraphs = new HashMap< ExpressionDataItem,subGraphInVertical>();
	private IVpdFile fVpdFile ;
	private boolean fIsSelectedChart = false;
	/**
	 * The frame lists below are parallel, and the frame range fields stay -1 until
	 * createFrameChart reads the VPD file's frame id limits.
	 */
	private List<double[]> fFrameTraceYDataArrays = new ArrayList<>();
	private List<double[]> fCurrentFrameTraceYDataArrays = new ArrayList<>();
	private List<Trace> fFrameTraces = new ArrayList<>();
	private int fFrameTraceCount = 0;
	private int fFrameStart = -1;
	private int fFrameEnd = -1;
	private List<Double> fFrameTraceYMaxData = new ArrayList<Double>();
	private List<Double> fFrameTraceYMinData = new ArrayList<Double>();
	private ArrayList<ExpressionDataItem> fFrameItems = new ArrayList<ExpressionDataItem>();
	
	/**
	 * Draw-mode counterparts of the frame lists and range fields above, kept separately so both
	 * kinds of trace can coexist.
	 */
	private List<double[]> fDrawTraceYDataArrays = new ArrayList<>();
	private List<Trace> fDrawTraces = new ArrayList<>();
	private int fDrawTraceCount = 0;
	private int fDrawStart = -1;
	private int fDrawEnd = -1;
	private List<Double> fDrawTraceYMaxData = new ArrayList<Double>();
	private List<Double> fDrawTraceYMinData = new ArrayList<Double>();
	private ArrayList<ExpressionDataItem> fDrawItems = new ArrayList<ExpressionDataItem>();

	private final int DISTANCEERROR = 15;
	private Trace selectTrace = null;
    private Map<String, TraceAttri> traceMap;
	private int[] fCurrentXData;
	private CTabItem item;
	private Composite fComp_Draw;
	private Composite fComp_Frame;
	/**
	 * Groups digits by thousands with no decimals, for example 1234567 is formatted as
	 * "1,234,567"; one static instance is shared by all charts.
	 */
	private static final DecimalFormat fCommaFormat = new DecimalFormat(",###");

	/**
	 * Set only by the constructor; when it is non-null, the draw composite is picked from it or
	 * from the view.
	 */
	private Chart belongsToFrameChart ;
	private SashForm fTopSash;
	private int frameIdUsedByPERDRAW;
	private Text fCurrentForVertical;
	protected VTickSlider fSliderForVeritical;
	protected Composite fSliderComp ;
	protected Label fMaxRangeForVeritical;
	private HashMap<String, Object> data = new HashMap<>();
	private  Composite fParentCom;
	private Legend fListenedLegend;
	
	/**
	 * Static, so one map is shared by every Chart instance rather than one per chart.
	 */
	static HashMap<String, Map<Integer, Double>> expressionData = new HashMap<String, Map<Integer, Double>>();
	/**
	 * The file whose frames expressionData holds.
	 */
	private static IVpdFile expressionDataFile;

	public Color getDataColor(int index) {
		return fUsedTraceColors.get(index).getDataColor();
	}
	
	public Color getAnnotationColor(int index) {
		return fUsedTraceColors.get(index).getAnnotationColor();
	}

	/**
	 * Builds a new single-element list on each call; repaint walks this list.
	 */
	public ArrayList<IXYGraph> getXYGraph() {
		ArrayList<IXYGraph> list = new ArrayList<IXYGraph>();
		list.add(fxyGraph);
		return list;
	}

	public Trace getSelectTrace() {
		return selectTrace;
	}
	
	public Chart getBelongsToFrameChart() {
		return belongsToFrameChart;
	}
	
	public int[] getfXData() {
		return fCurrentXData;
	}

	/**
	 * fComp_Draw is chosen before any create method runs, and traceMap is assigned only after
	 * them, so it is still null while the chart is being built.
	 */
	public Chart(ChartView chartView, String chartTitle, Chart belongsToFrameChart) {
		fChartTitle = chartTitle;
		fChartView = chartView;
		this.belongsToFrameChart = belongsToFrameChart;
		if (belongsToFrameChart != null) {
			// In merge mode the draw chart shares the frame chart's own draw composite, which
			// createFrameChart made inside that chart's sash.
			if (VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()) {
				fComp_Draw = belongsToFrameChart.getDrawComp();
			} else {
				fComp_Draw = chartView.getDrawTabCom();
			}
		}
		fVpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
		// Frame mode is checked first; if the view is in neither mode, no widgets are built.
		if (fChartView.isInFrameMode()) {
			createFrameChart();
		} else if (fChartView.isInDrawMode()) {
			createDrawChart();
		}
		traceMap = new HashMap<>();
	}  
	
	public Composite getDrawComp() {
		return fComp_Draw;
	}

	public void setTitle(String name) {
		fChartTitle= name;
		if (!VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()) {
			item.setText(fChartTitle);
		}	
	}
	
	public void repaint() {
		for (IXYGraph graph : getXYGraph()) {
			graph.repaint();
		}
	}

	public void createFrameChart() {
		// The counter is raised before the title is derived, so a default "Chart" name uses the
		// updated count.
		fChartView.increaseCreatedFrameChartNum();
		if (fChartTitle == null || fChartTitle.isEmpty()) {
			fChartTitle = "Chart" + fChartView.getCreatedFrameChartNum();
		}
		// Disposing the old canvas and sub-graph canvases lets this method run again without
		// leaving stale widgets on screen.
		if(fcanvas != null) {
			fcanvas.dispose();
			fcanvas=null;
		}
		if(subGraphs.size() > 0) {
			for(ExpressionDataItem key : subGraphs.keySet()) {
				subGraphInVertical value = subGraphs.get(key);
				value.fcanvas.dispose();
				value.fcanvas= null;				
			}
			subGraphs.clear();
		}
		// This GridData later becomes the sash's layout data, and the variable is then reused for
		// the composites inside the sash.
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		if(VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()) {
			Composite comp_merge = new Composite(fChartView.getTabFolder(), SWT.NONE);
			comp_merge.setLayout(new FillLayout());			
			
			FormData tabLayoutData = new FormData();
			tabLayoutData.left = new FormAttachment(0);
			tabLayoutData.right = new FormAttachment(100);
			tabLayoutData.top = new FormAttachment(0);
			tabLayoutData.bottom = new FormAttachment(100);
			comp_merge.setLayoutData(tabLayoutData);
			
			// Each merged frame chart gets its own tab, whose control is comp_merge.
			item = new CTabItem(fChartView.getTabFolder(), 4);
			item.setText(fChartTitle);
			item.setControl(comp_merge);	
			
			// Expanding in both directions makes the content fill the viewport until its minimum
			// height is reached, after which the vertical bar scrolls.
			ScrolledComposite scrollComp = new ScrolledComposite(comp_merge, SWT.V_SCROLL);
			new GridData(GridData.FILL_BOTH);
			
			GridLayout gl_comp = new GridLayout();
	    	
			gl_comp.verticalSpacing = 1;
	    	scrollComp.setLayout(gl_comp);
	    	scrollComp.setExpandHorizontal(true);
	    	scrollComp.setExpandVertical(true);
	    			
	    	Composite comp_scroll = new Composite(scrollComp, SWT.NONE);
	    	comp_scroll.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
	    	comp_scroll.setBackgroundMode(SWT.INHERIT_FORCE);
	    	scrollComp.setContent(comp_scroll);
	    	GridLayout gl = new GridLayout();
	    	gl.marginHeight = 0;
	    	gl.marginWidth = 0;
	    	gl.verticalSpacing = 0;
	    	gl.horizontalSpacing = 0;
	    	GridData gd_merge = new GridData(SWT.FILL, SWT.FILL, true, true);
	    	comp_scroll.setLayoutData(gd_merge);
	    	comp_scroll.setLayout(gl);
			
			// The vertical sash stacks its children in creation order, so the frame composite sits
			// above the draw composite.
			fTopSash = new SashForm(comp_scroll, SWT.VERTICAL);
			gl = new GridLayout();
			gl.marginHeight = 0;
			gl.marginWidth = 0;
			gl.verticalSpacing = 0;
			gl.horizontalSpacing = 0;
			fTopSash.setLayout(gl);
			fTopSash.setLayoutData(gd);
			fTopSash.setSashWidth(2);
			fTopSash.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_GRAY));
					
			fComp_Frame = new Composite(fTopSash, SWT.NONE);
			gl = new GridLayout();
			gl.marginHeight = 0;
			gl.marginWidth = 0;
			gl.verticalSpacing = 0;
			gl.horizontalSpacing = 0;
			gd = new GridData(SWT.FILL, SWT.FILL, true, true);
			fComp_Frame.setLayoutData(gd);
			fComp_Frame.setLayout(gl);
			fComp_Frame.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
			// Called in both branches only after fComp_Frame has been assigned.
			createFrameXYgraphPortion();
			
			// The draw composite is the sash's second child, so it is created only when the
			// controller reports draw data.
			if (VAnalyzerPlugin.getDefault().getAnalyzerController().hasDraw()) {				
				fComp_Draw = new Composite(fTopSash, SWT.NONE);
				gl = new GridLayout(1, true);
				gl.marginWidth = 0;
				gl.marginHeight = 0;
				gl.verticalSpacing = 0;
				gl.horizontalSpacing = 0;
				fComp_Draw.setLayout(gl);
				gd = new GridData(SWT.FILL, SWT.FILL, true, true);
				fComp_Draw.setLayoutData(gd);
				fComp_Draw.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
				// SWT requires the weights array to match the number of sash children, so this
				// line is valid only after the second child exists; the frame area gets 60 parts
				// and the draw area 40.
				fTopSash.setWeights(new int[]{60, 40});
				fTopSash.layout(true);
				
				// The minimum scroll height is the larger of 700 and the display height minus 250.
				// For a 1080-pixel display this gives max(700, 830) = 830, and for a 900-pixel
				// display it gives max(700, 650) = 700.
				int minChartHeight = 700;
				int minChartHeightForFit = Display.getDefault().getClientArea().height - 250;
				scrollComp.setMinHeight(Math.max(minChartHeight,minChartHeightForFit));
			}		
			fComp_Frame.layout();
			// The tab item stores this chart under the key "FrameChart", so the chart can be found
			// from its tab.
			item.setData("FrameChart", this);
			// The shown frame range starts as the full span of frame ids in the VPD file.
			fFrameStart = fVpdFile.getMinFrameId();
			fFrameEnd = fVpdFile.getMaxFrameId();
		}else {
			// Outside merge mode the view's shared frame tab composite is reused, and its parent
			// is laid out too so the new graph gets its size.
			fComp_Frame = fChartView.getFrameTabCom();
			 createFrameXYgraphPortion();
			fComp_Frame.layout();
			fComp_Frame.getParent().layout();
			// Stores this chart under the same "FrameChart" key that the merge branch puts on its
			// tab item.
			setData("FrameChart", this);
			fFrameStart = fVpdFile.getMinFrameId();
			fFrameEnd = fVpdFile.getMaxFrameId();
		 }		
	}

	/*
	 * Builds the per-frame chart: a form-layout composite that holds a frame-jump text box, a "/max"
	 * label and a canvas showing a Draw2d XY graph with a slider and a cursor line. Input from the
	 * text box, mouse wheel, keys, double click, slider and plot clicks is clamped to the controller's
	 * range. The result is written to the shared VAnalyzerController as a frame or draw position, then
	 * broadcast as an event so other views redraw. The ChartView mode decides which of the two
	 * positions is changed. fComp_Frame must be set before createFrameXYgraphPortion runs, and
	 * fChartView before any listener fires.
	 */



	/**
	 * create Frame XYgraph by xgraph,it includes the current frame text box,
	 * the max range label, the vSlider and the cursor line
	 */
	private void createFrameXYgraphPortion() {

		// These zero margins and spacings go to the canvas, not to fParentCom, which uses a
		// FormLayout.
		GridLayout gl = new GridLayout(1, false);
		gl.marginHeight = 0;
		gl.marginWidth = 0;
		gl.verticalSpacing = 0;
		gl.horizontalSpacing = 0;
		fParentCom = new Composite(fComp_Frame, SWT.NONE);
		fParentCom.setLayout(new FormLayout());
		GridData gdParentCom = new GridData(SWT.FILL, SWT.FILL, true, true);

		fParentCom.setLayoutData(gdParentCom);

		// create "current text box"
		final Text current = new Text(fParentCom, SWT.CENTER | SWT.SINGLE);
		// Derives a 9-point font from the text box's default; the slash label reuses it.
		FontData fd[] = current.getFont().getFontData().clone();
		fd[0].setHeight(9);
		final Font f = new Font(current.getFont().getDevice(), fd[0]);
		current.setFont(f);
		final Color currentBackground = new Color(Display.getDefault(), new RGB(
						230, 246, 249));
		current
				.setBackground(currentBackground);
		FormData fdCurrentText = new FormData();
		// The text box spans 10 to 40 pixels from the left and sits 72 pixels above the bottom;
		// the slash label takes 40 to 80 on the same line.
		fdCurrentText.left = new FormAttachment(0, 10);
		fdCurrentText.right = new FormAttachment(0, 40);
		fdCurrentText.bottom = new FormAttachment(100, -72);
		current.setLayoutData(fdCurrentText);
		final VAnalyzerController ctrl = VAnalyzerPlugin.getDefault()
				.getAnalyzerController();
		current.addFocusListener(new FocusAdapter() {

			public void focusGained(FocusEvent e) {

			}

			// Parses the typed text, clamps it to the frame range (range 0..99 and input 150 give
			// 99), and changes the position only if it differs. Empty or non-numeric text throws
			// on parsing; the exception is swallowed, so nothing changes. Event 3 fires only when
			// setCurrentFramePos returns true.
			public void focusLost(FocusEvent e) {
				int value = ctrl.getCurrentFramePos();
				try {
					int jump = new Integer(current.getText());
			if (jump > ctrl.getFrameRangeHigher())
				jump = ctrl.getFrameRangeHigher();
			if (jump < ctrl.getFrameRangeLower())
				jump = ctrl.getFrameRangeLower();
			if (value != jump && ctrl != null
					&& ctrl.getVpdFile() != null) {
				if (ctrl.setCurrentFramePos(jump))
					ctrl
							.fireEvent(new VAnalyzerEvent(
									this,
									VAnalyzerEvent.FRAME_POS_CHANGED));
			}

				} catch (Exception ex) {
					
				}
			}

		});

		current.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent event) {
				
				// Events with keyCode 0 skip the filter below. For key events, only editing and
				// navigation keys, or text made only of digits, are allowed through.
				if(event.keyCode==0){
					return;
				}
				// Assume we don't allow it
				event.doit = (event.keyCode == SWT.ARROW_LEFT)
						|| (event.keyCode == SWT.ARROW_RIGHT)
						|| (event.keyCode == SWT.BS)
						|| (event.keyCode == SWT.DEL)
						|| (event.keyCode == SWT.HOME)
						|| (event.keyCode == SWT.END)
						|| (event.keyCode == SWT.SHIFT)
						|| (event.keyCode == SWT.CTRL);
				// Check for 0..9
				event.doit = event.doit || (!event.text.equals("") && event.text
						.matches("\\d+"));
			}
		});
		current.setToolTipText("Jump to the frame.");

		// create "/" label for max range
		final Label slash = new Label(fParentCom, 16777228);
		FormData fdSlash = new FormData();
		fdSlash.left = new FormAttachment(0, 40);
		fdSlash.right = new FormAttachment(0, 80);
		fdSlash.bottom = new FormAttachment(100, -72);
		slash.setLayoutData(fdSlash);
		slash.setFont(f);
		final Color slashBackground = new Color(Display.getDefault(), new RGB(
				232, 232, 232));
		slash.setBackground(slashBackground);
		fParentCom.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				f.dispose();
				currentBackground.dispose();
				slashBackground.dispose();
			}
		});
		slash.setText("/" + ctrl.getFrameRangeHigher());

		// create Canvas to accommodate a graph
		final Canvas canvas = new Canvas(fParentCom, 4);
		// The canvas fills the parent less 2 pixels, so the text box and label lie over its lower
		// area.
		FormData fd_canvas = new FormData();
		fd_canvas.top = new FormAttachment(0, 2);
		fd_canvas.bottom = new FormAttachment(100, -2);
		fd_canvas.left = new FormAttachment(0, 2);
		fd_canvas.right = new FormAttachment(100, -2);
		canvas.setLayoutData(fd_canvas);

		// Enter moves focus to the canvas; that triggers the text box's focusLost jump, and then
		// updateMode(true) runs.
		current.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent event) {
				if (event.keyCode == SWT.CR || event.keyCode == SWT.LF) {
					canvas.setFocus();
					updateMode(true);
				}
			}
		});

		// create Graph

		IXYGraph xyGraph = new XYGraphWithSlider();
		xyGraph.setBorder(new MarginBorder(10, 0, 10, 10));

		if (VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()) {
			xyGraph.setTitle("PER FRAME");
		} else {
			xyGraph.setTitle("");
		}
		xyGraph.setShowLegend(true);
		xyGraph.setTransparent(true);
		// Draws Draw2d figures on the SWT canvas; the graph becomes its contents further below.
		final LightweightSystem lws = new LightweightSystem(canvas);
		canvas.setLayout(gl);
		canvas.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
		canvas.addMouseWheelListener(new MouseWheelListener() {

			// Scrolling up (count > 0) zooms with 1 and scrolling down with -1, centred on the
			// current draw or frame position.
			public void mouseScrolled(MouseEvent e) {
				double pos = 0;
				if (fChartView.isInDrawMode()) {
					pos = VAnalyzerPlugin.getDefault().getAnalyzerController()
							.getCurrentDrawPos();
				} else {
					pos = VAnalyzerPlugin.getDefault().getAnalyzerController()
							.getCurrentFramePos();
				}
				new ZoomAction().run((e.count > 0 ? 1 : -1), pos);
			}

		});
		canvas.addKeyListener(new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent event) {

				// Escape runs ZoomAction with 0, centred on the current frame or draw position;
				// this branch checks isInFrameMode, while the others check isInDrawMode.
				if (event.keyCode == SWT.ESC) {
					VAnalyzerController ctrl = VAnalyzerPlugin.getDefault()
							.getAnalyzerController();
					int centralValue = 0;
					if (getChartView().isInFrameMode()) {
						centralValue = ctrl.getCurrentFramePos();
					} else {
						centralValue = ctrl.getCurrentDrawPos();
					}
					new com.zalrato.vdt.vanalyzer.ui.actions.ZoomAction()
							.run(0, centralValue);
				}

				if (event.keyCode == SWT.ARROW_RIGHT
						|| event.keyCode == SWT.ARROW_LEFT
						|| event.keyCode == SWT.PAGE_UP
						|| event.keyCode == SWT.PAGE_DOWN) {
					move(event);
				}
			}

			// Arrow keys move to the neighbouring entry of fCurrentXData only when the current
			// position equals an entry, and they stay put at either end. Page keys add or subtract
			// 10% of the span, truncated by the compound assignment: with min 0, max 250 and
			// position 40, PAGE_UP gives 65. The result is clamped, stored as the draw or frame
			// position, and event 4 or 3 is fired.
			private void move(KeyEvent event) {
				if (fCurrentXData == null) {
					List<Integer> xdatasList = VAnalyzerPlugin.getDefault()
							.getAnalyzerController().getXDatas();
					fCurrentXData = new int[xdatasList.size()];
					for (int i = 0; i < xdatasList.size(); i++) {
						fCurrentXData[i] = xdatasList.get(i);
					}
				}

				VAnalyzerController ctrl = VAnalyzerPlugin.getDefault()
						.getAnalyzerController();
				int jump = 0;
				if (fChartView.isInDrawMode()) {
					jump = ctrl.getCurrentDrawPos();
				} else {
					jump = ctrl.getCurrentFramePos();
				}
				// Bounds are the controller's min and max position ids, not the frame range that
				// the text box uses.
				int framRangeLower = ctrl.getMinPosId();
				int frameRangeHigher = ctrl.getMaxPosId();
				if (event.keyCode == SWT.ARROW_RIGHT) {
					for (int i = 0; i < fCurrentXData.length; i++) {
						if (jump == fCurrentXData[i]) {
							jump = fCurrentXData[i == fCurrentXData.length - 1 ? i
									: i + 1];
							break;
						}
					}
				} else if (event.keyCode == SWT.ARROW_LEFT) {
					for (int i = 0; i < fCurrentXData.length; i++) {
						if (jump == fCurrentXData[i]) {
							jump = fCurrentXData[i == 0 ? 0 : i - 1];
							break;
						}
					}
				} else if (event.keyCode == SWT.PAGE_UP) {
					jump += (frameRangeHigher - framRangeLower) * 0.1;
				} else if (event.keyCode == SWT.PAGE_DOWN) {
					jump -= (frameRangeHigher - framRangeLower) * 0.1;
				} else {
					return;
				}
				if (jump > frameRangeHigher)
					jump = frameRangeHigher;
				if (jump < framRangeLower)
					jump = framRangeLower;
				if (ctrl != null && ctrl.getVpdFile() != null) {
					if (fChartView.isInDrawMode()) {
						ctrl.setCurrentDrawPos(jump);
						ctrl.fireEvent(new VAnalyzerEvent(fChartView,
								VAnalyzerEvent.DRAW_POS_CHANGED));
					} else {
						ctrl.setCurrentFramePos(jump);
						ctrl.fireEvent(new VAnalyzerEvent(fChartView,
								VAnalyzerEvent.FRAME_POS_CHANGED));
					}

				}
			}

		});
		canvas.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseDoubleClick(MouseEvent e) {
				// Converts the pixel x to an axis value, clamps it to the VPD frame ids and rounds
				// it (12.6 becomes 13). It always sets the frame position, even in draw mode.
				double values = xyGraph.getPrimaryXAxis()
						.getPositionValue(e.x, false);
				if (values > fVpdFile.getMaxFrameId())
					values = fVpdFile.getMaxFrameId();
				if (values < fVpdFile.getMinFrameId())
					values = fVpdFile.getMinFrameId();
				if (VAnalyzerPlugin.getDefault().getAnalyzerController()
						.setCurrentFramePos((int) Math.round(values))) {
					VAnalyzerPlugin.getDefault().getAnalyzerController()
							.fireEvent(
									new VAnalyzerEvent(fChartView,
											VAnalyzerEvent.FRAME_POS_CHANGED));
				}
			}

			@Override
			public void mouseUp(MouseEvent e) {
				// After any button release, refreshes the mode unless the controller's mode is 1.
				if (VAnalyzerPlugin.getDefault().getAnalyzerController()
						.getVanalyzerMode() != 1) {
					updateMode(true);
				}
			}

		});
		canvas.addControlListener(new ControlAdapter() {

			public void controlResized(ControlEvent e) {
				translateDatasForPaint();
				updateCursorLineAverageLine();
			}

		});
		canvas.addMouseMoveListener(new MouseMoveListener() {

			// Refreshes the tooltip of a legend, circle annotation or auxiliary line under the
			// pointer. An existing draw2d Label is reused, otherwise a new one is made; empty text
			// leaves the old tooltip in place.
			public void mouseMove(org.eclipse.swt.events.MouseEvent e) {
				IFigure fig = lws.getRootFigure().findFigureAt(e.x, e.y);
				if (fig instanceof Legend) {
					IFigure toolTip = fig.getToolTip();
					String tipText = ((Legend) fig)
							.getPointText(new Point(
									e.x, e.y));
					if (tipText == null || "".equals(tipText))
						return;
					if (toolTip instanceof org.eclipse.draw2d.Label) {
						((org.eclipse.draw2d.Label) toolTip).setText(tipText);
						((Legend) fig).setToolTip(toolTip);
					} else {
						fig.setToolTip(new org.eclipse.draw2d.Label(tipText));
					}
				} else if (fig instanceof VanalyerCircleAnnotation) {
					IFigure toolTip = fig.getToolTip();
					String tipText = ((VanalyerCircleAnnotation) fig)
							.getTipText();
					if (tipText == null || "".equals(tipText))
						return;
					if (toolTip instanceof org.eclipse.draw2d.Label) {
						((org.eclipse.draw2d.Label) toolTip).setText(tipText);
						fig.setToolTip(toolTip);
					} else {
						fig.setToolTip(new org.eclipse.draw2d.Label(tipText));
					}
				} else if (fig instanceof AuxiliaryLine) {
					IFigure toolTip = fig.getToolTip();
					String tipText = ((AuxiliaryLine) fig).getTipText();
					if (tipText == null || "".equals(tipText))
						return;
					if (toolTip instanceof org.eclipse.draw2d.Label) {
						((org.eclipse.draw2d.Label) toolTip).setText(tipText);
						fig.setToolTip(toolTip);
					} else {
						fig.setToolTip(new org.eclipse.draw2d.Label(tipText));
					}
				}
			}

		});
		canvas.addMouseTrackListener(new MouseTrackListener() {
			@Override
			public void mouseHover(MouseEvent e) {
			}

			@Override
			public void mouseExit(MouseEvent e) {
				// Clears the legend tooltip text when the pointer leaves the canvas over a legend.
				IFigure fig = lws.getRootFigure().findFigureAt(e.x, e.y);
				if (fig instanceof Legend) {
					IFigure toolTip = fig.getToolTip();
					if (toolTip instanceof org.eclipse.draw2d.Label) {
						((org.eclipse.draw2d.Label) toolTip).setText("");
					}
				}
			}

			@Override
			public void mouseEnter(MouseEvent e) {
			}
		});
		final VSlider vslider = ((XYGraphWithSlider) xyGraph)
				.getvSlider();
		vslider.addPropertyChangeListener("current number",
				new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent event) {
						// The new value arrives as a Long. While the slider is dragged, only the
						// cursor line redraws locally; the event for other views fires only on
						// changes made while not dragging.
						VAnalyzerController ctrl = VAnalyzerPlugin.getDefault()
								.getAnalyzerController();
						Long number = (Long) event.getNewValue();
						if (ctrl != null && ctrl.getVpdFile() != null) {
							if (fChartView.isInDrawMode()) {
								ctrl.setCurrentDrawPos(number.intValue());
								if (!vslider.isDragging()) {
									ctrl.fireEvent(new VAnalyzerEvent(
											fChartView,
											VAnalyzerEvent.DRAW_POS_CHANGED));
								} else {
									updateCursorLineAverageLine();
								}
							} else {
								ctrl.setCurrentFramePos(number.intValue());
								if (!vslider.isDragging()) {
									ctrl.fireEvent(new VAnalyzerEvent(
											fChartView,
											VAnalyzerEvent.FRAME_POS_CHANGED));
								} else {
									updateCursorLineAverageLine();
								}

							}
						}
					}
				});
		vslider.addKeyListener(new KeyListener() {

			@Override
			public void keyPressed(org.eclipse.draw2d.KeyEvent e) {

			}

			@Override
			public void keyReleased(org.eclipse.draw2d.KeyEvent e) {

				// Works like the canvas move handler but starts from the slider selection. Any
				// other key still clamps the selection, stores it and fires again. The arrow keys
				// read fCurrentXData, which the canvas move handler fills.
				int jump = vslider.getSelection();
				VAnalyzerController ctrl = VAnalyzerPlugin.getDefault()
						.getAnalyzerController();
				int framRangeLower = ctrl.getMinPosId();
				int frameRangeHigher = ctrl.getMaxPosId();

				if (e.keycode == SWT.ARROW_RIGHT) {
					for (int i = 0; fCurrentXData != null && i < fCurrentXData.length; i++) {
						if (jump == fCurrentXData[i]) {
							jump = fCurrentXData[i == fCurrentXData.length - 1 ? i
									: i + 1];
							break;
						}
					}
				} else if (e.keycode == SWT.ARROW_LEFT) {
					for (int i = 0; fCurrentXData != null && i < fCurrentXData.length; i++) {
						if (jump == fCurrentXData[i]) {
							jump = fCurrentXData[i == 0 ? 0 : i - 1];
							break;
						}
					}
				} else if (e.keycode == SWT.PAGE_UP) {
					jump += (frameRangeHigher - framRangeLower) * 0.1;
				} else if (e.keycode == SWT.PAGE_DOWN) {
					jump -= (frameRangeHigher - framRangeLower) * 0.1;
				}

				if (jump > frameRangeHigher)
					jump = frameRangeHigher;
				if (jump < framRangeLower)
					jump = framRangeLower;
				if (ctrl != null && ctrl.getVpdFile() != null) {
					if (fChartView.isInDrawMode()) {
						ctrl.setCurrentDrawPos(jump);
						ctrl.fireEvent(new VAnalyzerEvent(fChartView,
								VAnalyzerEvent.DRAW_POS_CHANGED));
					} else {
						ctrl.setCurrentFramePos(jump);
						ctrl.fireEvent(new VAnalyzerEvent(fChartView,
								VAnalyzerEvent.FRAME_POS_CHANGED));
					}
				}
			}

		});
		// In merge mode the x axis is titled "Kernel" for a VPD in the Cl model and "Frame"
		// otherwise; outside merge mode it takes the chart title.
		if (VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()) {
			xyGraph
					.getPrimaryXAxis().setTitle(
							fVpdFile != null && fVpdFile.isInClModel() ? "Kernel"
									: "Frame");
		} else if (!VAnalyzerPlugin.getDefault().getAnalyzerController()
				.getMergeMode()) {
			xyGraph.getPrimaryXAxis().setTitle(getChartTitle());
		} else {
			xyGraph.getPrimaryXAxis().setTitle("");
		}
		xyGraph.getPrimaryYAxis().setTitle("");
		xyGraph.getPrimaryXAxis().setMinorTicksVisible(true);
		xyGraph.getPrimaryYAxis().setMinorTicksVisible(false);
		xyGraph.getPrimaryXAxis().setShowMajorGrid(true);
		xyGraph.getPrimaryYAxis().setShowMajorGrid(true);
		xyGraph.getPrimaryXAxis().setLineStartReservedSpace(5);
		xyGraph.getPrimaryYAxis().setLineStartReservedSpace(5);
		// Publishes the locals to fields for the other methods of the class.
		fLws = lws;
		fLws.setContents(xyGraph);
		xyGraph.validate();
		fxyGraph = xyGraph;
		fcanvas = canvas;
		vSlider = vslider;
		fCurrent = current;
		fMaxRange = slash;

		// Outside merge mode the frame navigation controls and the slider label are hidden.
		if (!VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()) {
			vSlider.setVisible(false);
			fCurrent.setVisible(false);
			fMaxRange.setVisible(false);
			((XYGraphWithSlider) fxyGraph).getvSliderLabel().setVisible(false);
		}

		fCursorLine = new AuxiliaryLine("", true);
		fCursorLine.setLineWidth(2);
		fCursorLine.setForegroundColor(Display.getDefault().getSystemColor(
				SWT.COLOR_DARK_GRAY));
		fCursorLine.setBackgroundColor(Display.getDefault().getSystemColor(
				SWT.COLOR_DARK_GRAY));
		xyGraph.addLine(fCursorLine);
		
		// Stores the canvas and this chart under fixed keys, on the tab item in merge mode and on
		// this chart otherwise.
		if (VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()) {
			item.setData("FrameCanvas", canvas);
			item.setData("FrameChart", this);
		} else {
			this.setData("FrameCanvas", canvas);
			this.setData("FrameChart", this);
		}
		xyGraph.addLayoutListener(new LayoutListener() {
			public void invalidate(IFigure container) {
			}

			// Under Draw2d's LayoutListener contract, returning true marks the layout as handled,
			// so any layout manager installed on the figure is skipped.
			public boolean layout(IFigure container) {
				return true;
			}

			public void postLayout(IFigure container) {
				// In draw mode, and while the axis has no valid length yet, the steps below are
				// skipped.
				if (fChartView.isInDrawMode()) {
					return;
				}
				// to prevent Exception
				if (xyGraph.getPrimaryXAxis()
						.getLineLength() < 0) {
					return;
				}
				// an empty trace means the frame data still has to be translated
				List ls = ((XYGraph) xyGraph).getPlotArea().getTraceList();
				for (Iterator iterator = ls.iterator(); iterator.hasNext();) {
					Trace trace = (Trace) iterator.next();
					if (trace.getDataProvider().getSize() == 0) {
						translateFrameDatasForPaint();
						return;
					}
				}
				if (fFrameTraceCount <= 0) {
					adjustCurrentTextLocation();
				}
			}

			public void remove(IFigure figure) {

			}

			public void setConstraint(IFigure figure, Object constraint) {
			}
		});
		((XYGraph) xyGraph).getPlotArea().addMouseListener(
				new MouseListener() {
					// Set to the axes of the trace being tested, so getX and getY map samples in
					// that trace's pixel space.
					Axis xAxis;

					Axis yAxis;

					@Override
					public void mousePressed(
							org.eclipse.draw2d.MouseEvent e) {
						// Selects the trace with a hot sample or hot segment nearest the click,
						// within 15 pixels.
						int x = e.x;
						int y = e.y;
						Trace oldSelectTrace = selectTrace;
						selectTrace = null;
						// Threshold that shrinks to each closer distance found, so the nearest
						// candidate across all traces wins.
						double tempYSpace = 15.0;
						List arraysList = ((XYGraph) xyGraph).getPlotArea()
								.getChildren();
						for (Iterator iterator = arraysList.iterator(); iterator
								.hasNext();) {
							Object object = iterator.next();
							if (object instanceof Trace) {
								Trace trace = (Trace) object;
								xAxis = trace.getXAxis();
								yAxis = trace.getYAxis();
								trace.getDataProvider().getSample(0);
								trace.getDataProvider().getSample(1);
								int startPointXLocation = getX(trace
										.getDataProvider().getSample(0));
								double endPointXPst = getX(trace
										.getDataProvider().getSample(
												trace.getDataProvider()
														.getSize() - 1));
								// Average pixel gap between samples. With the first sample at x
								// 100, the last at 500 and 101 samples, the gap is 4; a click at x
								// 250 scans indices 33 to 42.
								double interval_X = (endPointXPst - startPointXLocation)
										/ (trace.getDataProvider().getSize() - 1);
								int startPointXValue = (int) ((x
										- 15 - startPointXLocation) / interval_X);
								int endPointXValue = (int) ((x
										+ 15 - startPointXLocation) / interval_X + 1);
								// Clamps both scan indices to the sample range.
								if (startPointXValue < 0) {
									startPointXValue = 0;
								} else if (startPointXValue > (trace
										.getDataProvider().getSize() - 1)) {
									startPointXValue = trace.getDataProvider()
											.getSize() - 1;
								}

								if (endPointXValue < 0) {
									endPointXValue = 0;
								} else if (endPointXValue > (trace
										.getDataProvider().getSize() - 1)) {
									endPointXValue = trace.getDataProvider()
											.getSize() - 1;
								}
								for (int j = startPointXValue; j <= endPointXValue; j++) {
									double temp = 115;
									// When the window narrows to one sample, only the distance to
									// that single hot point counts.
									if (startPointXValue == endPointXValue
											&& trace.getHotSampleList()
													.contains(
															trace
																	.getDataProvider()
																	.getSample(
																			startPointXValue))) {
										temp = lineSpace(
												getX(trace.getDataProvider()
														.getSample(
																startPointXValue)),
												getY(trace.getDataProvider()
														.getSample(
																startPointXValue)),
												x, y);
										if (temp < tempYSpace) {
											selectTrace = trace;
											tempYSpace = temp;
										}
										break;
									}
									// The last index has no following sample, so it starts no
									// segment.
									if (j == endPointXValue) {
										continue;
									}
									// Measures the click's distance to a segment when either
									// endpoint is a hot sample.
									if (trace.getHotSampleList().contains(
											trace.getDataProvider().getSample(
													j))
											|| trace.getHotSampleList()
													.contains(
															trace.getDataProvider()
																	.getSample(
																			j + 1))) {
										temp = pointToLine(
												getX(trace.getDataProvider()
														.getSample(j)),
												getY(trace.getDataProvider()
														.getSample(j)),
												getX(trace.getDataProvider()
														.getSample(j + 1)),
												getY(trace.getDataProvider()
														.getSample(j + 1)), x, y);
										if (temp < tempYSpace) {
											selectTrace = trace;
											tempYSpace = temp;
										}
									}

								}
							}

						}
						// No hit restores the previous selection; the same trace is highlighted
						// again; a new trace takes the highlight from the old one before the
						// cursor line updates.
						if (selectTrace == null) {
							selectTrace = oldSelectTrace;
							return;
						} else if (oldSelectTrace != null
								&& oldSelectTrace.equals(selectTrace)) {
							highlightTrace(selectTrace, true);
							return;
						} else {
							if (oldSelectTrace != null)
								highlightTrace(oldSelectTrace, false);
							if (selectTrace != null)
								highlightTrace(selectTrace, true);
						}
						updateCursorLineAverageLine();
					}

					/**
					 * calculate the distance between point(px,py) and linesegment(startX,startY),(endX,endY)
					 * 
					 * @param startX
					 * @param startY
					 * @param endX
					 * @param endY
					 * @param px
					 * @param py
					 * @return distance 
					 */
					private double pointToLine(int startX, int startY, int endX,
							int endY, int px, int py) {
						double distance = 0;
						double l1;
						double l2;
						double l3;
						l1 = lineSpace(startX, startY, endX, endY);
						l2 = lineSpace(startX, startY, px, py);
						l3 = lineSpace(endX, endY, px, py);
						// A click on either endpoint counts as distance 0.
						if (l2 <= 0.000001 || l3 <= 0.000001) {
							return 0;
						}
						// A zero-length segment reduces to the distance from its start.
						if (l1 <= 0.000001) {
							return l2;
						}
						// If the angle at the start is right or obtuse, the start is the closest
						// point; the next check handles the end the same way.
						if (l3 * l3 >= l2 * l2 + l1 * l1) {
							return l2;
						}
						if (l2 * l2 >= l1 * l1 + l3 * l3) {
							return l3;
						}
						// Otherwise the height comes from Heron's area. For segment (0,0)-(4,0)
						// and point (2,3), the sides are 4 and 3.606 twice, the area is 6, and the
						// distance is 2*6/4 = 3.
						double p = (l1 + l2 + l3) / 2; // half perimeter
						double s = Math.sqrt(p * (p - l1) * (p - l2) * (p - l3));
						distance = 2 * s / l1;
						return distance;
					}

					// Pixel position of a sample on the current trace's x axis; getY does the same
					// on the y axis.
					private int getX(ISample sample) {
						return xAxis.getValuePosition(sample.getXValue(), false);
					}

					private int getY(ISample sample) {
						return yAxis.getValuePosition(sample.getYValue(), false);
					}

					private double lineSpace(int startX, int startY, int endX,
							int endY) {
						// Euclidean distance in pixels between two integer points.
						return Math.sqrt((startX - endX)
								* (startX - endX) + (startY - endY)
								* (startY - endY));
					}

					@Override
					public void mouseReleased(
							org.eclipse.draw2d.MouseEvent e) {

					}

					@Override
					public void mouseDoubleClicked(
							org.eclipse.draw2d.MouseEvent e) {

					}
				});
		// Registers this chart's title with an empty frame item list in the controller.
		VAnalyzerPlugin.getDefault().getAnalyzerController().setFramesItems(
				fChartTitle, new ArrayList<>());
		updateCursorLineAverageLine();
	}

	/*
	 * Holds one chart's state for a ChartView: the frame and draw data items, the traces drawn,
	 * per-trace attributes, a key/value data map and the frame chart this chart belongs to.
	 * highlightTrace selects or clears a trace. When selecting, it marks the owning view's selected
	 * chart and, if the view's mode equals the analyzer controller's mode, fires controller events for
	 * the trace and its matching items. createDrawChart rebuilds the draw area: it disposes old
	 * canvases, takes a host composite from the frame chart in merge mode or from the view otherwise,
	 * registers itself under "DrawChart", then builds the graph portion and lays it out.
	 */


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
					VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(new VAnalyzerEvent(this, VAnalyzerEvent.CHART_SELECT_CHANGE));
				}
				VAnalyzerPlugin.getDefault().getAnalyzerController()
						.fireEvent(new VAnalyzerEvent(selectTrace, VAnalyzerEvent.TRACE_SELECT_CHANGED));
			}
			for (int n = 0; n < items.size(); n++) {
				final ExpressionDataItem edi = items.get(n);
				// Matching is by name suffix, so a trace "x.sig" matches an item "sig". Several
				// items can match, and event 15 then fires once for each with its frame data
				// items.
				if (selectTrace.getName().endsWith(edi.getName())) {
					VAnalyzerPlugin.getDefault().getAnalyzerController()
							.fireEvent(new VAnalyzerEvent(edi.getFrameDataItemMap().values(), VAnalyzerEvent.FRAMEITEM_SELECT));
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
			for (Control child : fComp_Draw.getChildren()) {
				child.dispose();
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

	/*
	 * Builds the draw chart for one analyzer view: a form-laid composite holding a small text field
	 * for jumping to a draw, a "/max" label, and a canvas that hosts a Draw2D XY graph with a slider.
	 * Every user input (typed number, Enter, arrow and page keys, mouse wheel, double-click, slider)
	 * is clamped to a position range and written into the shared analyzer controller, which then fires
	 * an event carrying code 4 after draw-position changes and 3 after frame-position changes. Resize
	 * and layout listeners recompute pixel data and move the cursor line, and mouse presses on the
	 * plot area pick and highlight the trace nearest the pointer. createDrawXYGraphPortion reads
	 * fComp_Draw, fVpdFile and fChartView, plus item in merge mode or belongsToFrameChart otherwise,
	 * so these must be set before it runs; it stores the widgets it creates in the fields.
	 */

	
	/**
	 * Creates the widgets in order: text, label, canvas, graph, listeners, axis setup, publishing
	 * via setData, hiding slider parts in separate mode, cursor line, layout listener and plot
	 * picking, then resets the controller's draw items and places the cursor line.
	 */
	private void createDrawXYGraphPortion() {
		// This zero-margin grid layout is given to the canvas further down; the parent composite
		// itself uses the FormLayout.
		GridLayout gl_comp_Draw = new GridLayout(1, false);
		gl_comp_Draw.marginWidth = 0;
		gl_comp_Draw.marginHeight = 0;
		gl_comp_Draw.verticalSpacing = 0;
		gl_comp_Draw.horizontalSpacing = 0;
		
		fParentCom = new Composite(fComp_Draw, SWT.NONE);
		FormLayout layout = new FormLayout();
		fParentCom.setLayout(layout);
		fParentCom.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true,1,1));
		
		fParentCom.addPaintListener(new PaintListener()
		{
			@Override
			public void paintControl(PaintEvent e)
			{
			}
		});
	
		// The text gets a height-9 font built from its own default font data; the same Font
		// instance is reused for the label.
		final Text current = new Text(fParentCom, 16777220);
		FontData[] fontData = current.getFont().getFontData();
		fontData = fontData.clone();
	    fontData[0].setHeight(9);
	    final Font font = new Font(current.getFont().getDevice(), fontData[0]);
		current.setFont(font);
		final Color currentBackground = new Color(Display.getDefault(), new RGB(230, 246, 249));
		current.setBackground(currentBackground);
	    FormData fd_current = new FormData();
	    // Offsets from the parent's left edge make the text 30 px wide (10 to 40) with its bottom
	    // 72 px above the parent's bottom; the label takes 40 to 80 on the same baseline.
	    fd_current.left = new FormAttachment(0,10);
	    fd_current.right = new FormAttachment(0,40);
	    fd_current.bottom = new FormAttachment(100,-72);
	    current.setLayoutData(fd_current);
	    
		final VAnalyzerController ctrl = VAnalyzerPlugin.getDefault().getAnalyzerController();
	    
	    current.addFocusListener(new FocusAdapter(){

			@Override
			public void focusGained(FocusEvent e) {
			}

			@Override
			public void focusLost(FocusEvent e) {
			
				// Parses the typed number and clamps it to the controller's draw range, e.g. with
				// range 1..500 a typed 900 becomes 500. The position changes and event 4 fires
				// only when the value differs from the current draw and setCurrentDrawPos returns
				// true. Empty or non-numeric text throws on parsing and is swallowed, so the
				// position stays as it was.
				int drawNumber = ctrl.getCurrentDrawPos();
				try {
					int value = new Integer(current.getText());
					if(value > ctrl.getDrawRangeHigher())
						value = ctrl.getDrawRangeHigher();
					if(value < ctrl.getDrawRangeLower())
						value = ctrl.getDrawRangeLower();
					if((drawNumber != value)&&(ctrl!=null) && (ctrl.getVpdFile() != null )) {
						if(ctrl.setCurrentDrawPos(value)) {
							ctrl.fireEvent(new VAnalyzerEvent(this, VAnalyzerEvent.DRAW_POS_CHANGED));
						}
					}
				} catch (Exception e2) {
				}
				
			}
			
		}
	    );
		
		current.addVerifyListener(new VerifyListener(){

			@Override
			public void verifyText(VerifyEvent e) {
				// Events without a key code keep their default doit, so only keystroke input is
				// filtered here.
				if(e.keyCode == 0){
					return;
				}
				// Navigation, deletion and modifier keys are always allowed; any other keystroke
				// is allowed only when it inserts digits, so "7" passes and "a" is rejected.
				e.doit = e.keyCode == SWT.ARROW_LEFT ||
				e.keyCode == SWT.ARROW_RIGHT ||
				e.keyCode == SWT.BS ||
				e.keyCode == SWT.DEL ||
				e.keyCode == SWT.HOME ||
				e.keyCode == SWT.END ||
				e.keyCode == SWT.SHIFT ||
				e.keyCode == SWT.CTRL;
				
				e.doit |= !e.text.equals("") && e.text.matches("\\d+");
				
			}}
		);
		
		current.addKeyListener(new KeyAdapter(){

			public void keyReleased(KeyEvent e) {
				// Moving focus to the canvas makes the text lose focus, which runs focusLost and
				// performs the jump before updateMode(true) runs.
				if(e.keyCode == SWT.CR||e.keyCode == SWT.LF){
					fcanvas.setFocus();// set focus to chart and move next key event to canvas
					updateMode(true);
				}
			}

		});
		
		current.setToolTipText("Jump to the draw.");
		
		Label label = new Label(fParentCom, 16777228);
		FormData fd_label = new FormData();
		fd_label.left = new FormAttachment(0,40);
		fd_label.right = new FormAttachment(0,80);
		fd_label.bottom = new FormAttachment(100,-72);
		label.setLayoutData(fd_label);
		label.setFont(font);
		final Color labelBackground = new Color(Display.getDefault(), new RGB(232, 232, 232));
		label.setBackground(labelBackground);
		fParentCom.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				font.dispose();
				currentBackground.dispose();
				labelBackground.dispose();
			}
		});
		// The upper bound is read once here, so the label shows the draw range as it was when the
		// chart was built.
		label.setText("/"+ctrl.getDrawRangeHigher());
		
		// The canvas fills the parent with a 2 px inset on every side, sharing that area with the
		// text and label attached near the bottom-left.
		Canvas canvas = new Canvas(fParentCom, 4);
		FormData fd_canvas = new FormData();
		fd_canvas.top = new FormAttachment(0,2);
		fd_canvas.bottom = new FormAttachment(100,-2);
		fd_canvas.left = new FormAttachment(0,2);
		fd_canvas.right = new FormAttachment(100,-2);
		canvas.setLayoutData(fd_canvas);
		
		fcanvas = canvas;
		
		final LightweightSystem lws = new LightweightSystem(canvas); 
		final IXYGraph xyGraph=new XYGraphWithSlider();
		// In merge mode the graph is titled "PER DRAW"; in separate mode the title is left empty.
		if(VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
			xyGraph.setTitle("PER DRAW");
		}else{
			xyGraph.setTitle("");
		}
		
		xyGraph.setBorder(new MarginBorder(10, 0, 10, 10));
		xyGraph.setShowLegend(true);
		
		xyGraph.setTransparent(true);

		canvas.setLayout(gl_comp_Draw);
		canvas.setBackground(Display.getDefault().getSystemColor(
				SWT.COLOR_WHITE));
		
		canvas.addMouseWheelListener(new MouseWheelListener() {

			@Override
			public void mouseScrolled(MouseEvent e) {
				// Wheel zoom is centred on the current draw in draw mode and on the current frame
				// otherwise; a positive scroll count zooms with 1, anything else with -1.
				double currentDrawPos = 0;
				if(fChartView.isInDrawMode()){
					currentDrawPos = VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentDrawPos();
				}else{
					currentDrawPos = VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos();
				}
				ZoomAction zoomAction = new ZoomAction();
				zoomAction.run(e.count > 0?1:-1,currentDrawPos);
			}
		});
		
		canvas.addKeyListener(new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent e) {
				// Escape calls the zoom action with 0 at the current position; this branch chooses
				// frame or draw by isInFrameMode, while the others test isInDrawMode.
				if(e.keyCode == SWT.ESC) {
					VAnalyzerController controller = VAnalyzerPlugin.getDefault().getAnalyzerController();
					int currentPos = 0;
					if(getChartView().isInFrameMode()) {
						currentPos = controller.getCurrentFramePos();
					} else {
						currentPos = controller.getCurrentDrawPos();
					}
					ZoomAction zoomAction = new ZoomAction();
					zoomAction.run(0, currentPos);
				}
				if ((e.keyCode == SWT.ARROW_RIGHT)
						||(e.keyCode == SWT.ARROW_LEFT)
						||(e.keyCode == SWT.PAGE_UP)
						||(e.keyCode == SWT.PAGE_DOWN)) {
					move(e);
				}
			}
			// Arrow keys step by one, page keys by a tenth of (max - min) truncated: with min 0,
			// max 250 and position 100, PAGE_UP gives 125 and PAGE_DOWN 75. The result is clamped
			// to [min, max], then written as draw or frame position with fChartView as the event
			// source.
			private void move(KeyEvent e) {
				VAnalyzerController controller = VAnalyzerPlugin.getDefault()
						.getAnalyzerController();
				int currentSliderNumber = 0;
				if(fChartView.isInDrawMode()){
					currentSliderNumber = controller.getCurrentDrawPos();
				}else{
					currentSliderNumber = controller.getCurrentFramePos();
				}
				int min = controller.getMinPosId();
				int max = controller.getMaxPosId();
				int real = 0;
				if (e.keyCode == SWT.ARROW_RIGHT) {
					real = currentSliderNumber + 1;
				} else if (e.keyCode == SWT.ARROW_LEFT) {
					real = currentSliderNumber - 1;
				} else if (e.keyCode == SWT.PAGE_UP) {
					real = (int) (currentSliderNumber + (max - min) * 0.1);
				} else if (e.keyCode == SWT.PAGE_DOWN) {
					real = (int) (currentSliderNumber - (max - min) * 0.1);
				} else {
					return;
				}
				if (real > max) {
					real = max;
				}
				if (real < min) {
					real = min;
				}
				if (controller != null && controller.getVpdFile() != null) {
					if(fChartView.isInDrawMode()){
						controller.setCurrentDrawPos(real);
						controller.fireEvent(new VAnalyzerEvent(
								fChartView, VAnalyzerEvent.DRAW_POS_CHANGED));
					}else{
						controller.setCurrentFramePos(real);
						controller.fireEvent(new VAnalyzerEvent(
								fChartView, VAnalyzerEvent.FRAME_POS_CHANGED));
					}
				}
			}
		});
		
		canvas.addMouseListener(new MouseAdapter() {
			public void mouseUp(MouseEvent e) {
				// Releasing the mouse refreshes the mode through updateMode(true) except when the
				// controller's analyzer mode is 2.
				if (VAnalyzerPlugin.getDefault().getAnalyzerController().getVanalyzerMode() != 2) {
				    updateMode(true);
				}
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
				// Converts the clicked pixel x into an x-axis value, clamps it to the current
				// frame's draw ids and rounds it, e.g. 41.6 becomes draw 42, before jumping there.
				int currentFramePos = VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos();
				double drawNumber = xyGraph.getPrimaryXAxis().getPositionValue(e.x,false);
				if(drawNumber>fVpdFile.getMaxDrawId(currentFramePos))
					drawNumber = fVpdFile.getMaxDrawId(currentFramePos);
				if(drawNumber<fVpdFile.getMinDrawId(currentFramePos))
					drawNumber = fVpdFile.getMinDrawId(currentFramePos);
				int drawNumInt =(int)Math.round(drawNumber);
				if(VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentDrawPos(drawNumInt)) {
					VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(new VAnalyzerEvent(this, VAnalyzerEvent.DRAW_POS_CHANGED));
				}
			}
		});
		
		// Pixel positions depend on the canvas size, so a resize re-translates the data and moves
		// the cursor and average lines.
		canvas.addControlListener(new ControlAdapter() {
			public void controlResized(ControlEvent e) {
				translateDatasForPaint();
				updateCursorLineAverageLine();
			}
		});
		
		canvas.addMouseMoveListener(new MouseMoveListener() {
			public void mouseMove(MouseEvent e) {
				// Hit-tests the figure under the pointer; for legends, circle annotations and
				// auxiliary lines it refreshes the tooltip text, reusing an existing draw2d Label
				// when there is one. Null or empty tip text leaves the previous tooltip untouched.
				IFigure figure = lws.getRootFigure().findFigureAt(e.x, e.y);

				if (figure instanceof Legend) {
					IFigure formerTooltip = ((Legend)figure).getToolTip();
					String tipText = ((Legend)figure).getPointText(new Point(e.x, e.y));
					if(tipText!=null && !"".equals(tipText)){
						if(formerTooltip instanceof org.eclipse.draw2d.Label){
							((org.eclipse.draw2d.Label)formerTooltip).setText(tipText);
							((Legend)figure).setToolTip(formerTooltip);
						}else{
							((Legend)figure).setToolTip(new org.eclipse.draw2d.Label(tipText));
						}
					}
				} else if (figure instanceof VanalyerCircleAnnotation) {
					IFigure formerTooltip = ((VanalyerCircleAnnotation)figure).getToolTip();
					String tipText = ((VanalyerCircleAnnotation)figure).getTipText();
					if(tipText!=null && !"".equals(tipText)){
						if(formerTooltip instanceof org.eclipse.draw2d.Label){
							((org.eclipse.draw2d.Label)formerTooltip).setText(tipText);
							figure.setToolTip(formerTooltip);
						}else{
							figure.setToolTip(new org.eclipse.draw2d.Label(tipText));
						}
					}

					
				} else if (figure instanceof AuxiliaryLine) {
					IFigure formerTooltip = ((AuxiliaryLine)figure).getToolTip();
					String tipText = ((AuxiliaryLine)figure).getTipText();
					if(tipText!=null && !"".equals(tipText)){
						if(formerTooltip instanceof org.eclipse.draw2d.Label){
							((org.eclipse.draw2d.Label)formerTooltip).setText(tipText);
							figure.setToolTip(formerTooltip);
						}else{
							figure.setToolTip(new org.eclipse.draw2d.Label(tipText));
						}
					}
				}
			}
		});
		
		
		canvas.addMouseTrackListener(new MouseTrackListener() {
			
			@Override
			public void mouseHover(MouseEvent e) {
			}
			
			@Override
			public void mouseExit(MouseEvent e) {
				// On exit the legend tooltip text is blanked, not removed, so the same Label is
				// reused on the next move.
				IFigure figure = lws.getRootFigure().findFigureAt(e.x, e.y);
				if (figure instanceof Legend) {
					IFigure tipFigure = ((Legend)figure).getToolTip();
					if(tipFigure instanceof org.eclipse.draw2d.Label){
						((org.eclipse.draw2d.Label)tipFigure).setText("");
					}
				}
			}
			
			@Override
			public void mouseEnter(MouseEvent e) {
			}
		});
		
		// The slider's "current number" property carries a Long. While dragging, only the
		// controller position and cursor line are updated; the event that refreshes other
		// listeners fires only when the change is not part of a drag.
		final VSlider vslider = ((XYGraphWithSlider)xyGraph).getvSlider();
		vslider.addPropertyChangeListener("current number", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				VAnalyzerController controller = VAnalyzerPlugin.getDefault().getAnalyzerController();
				Long number = (Long)evt.getNewValue();
				if (controller != null && controller.getVpdFile() != null) {
					if(fChartView.isInDrawMode()){
						controller.setCurrentDrawPos(number.intValue());
						if(!vslider.isDragging()) {
							controller.fireEvent(new VAnalyzerEvent(
									fChartView, VAnalyzerEvent.DRAW_POS_CHANGED));
						}else{
							updateCursorLineAverageLine();
						}
					}else{
						controller.setCurrentFramePos(number.intValue());
						if(!vslider.isDragging()) { //only fire the change when not dragging
							controller.fireEvent(new VAnalyzerEvent(
									fChartView, VAnalyzerEvent.FRAME_POS_CHANGED));
						}else{ //update fCursorLine position when dragging.
							updateCursorLineAverageLine();
						}
					}
				}
			}
		});
		
		// Uses the same step and clamp rules as the canvas keys, but starts from the slider's
		// selection; any other key leaves the value unchanged yet still clamps it and fires the
		// event.
		vslider.addKeyListener(new KeyListener() {
			
			@Override
			public void keyReleased(org.eclipse.draw2d.KeyEvent e) {
				int currentSliderNumber = vslider.getSelection();
				VAnalyzerController controller = VAnalyzerPlugin.getDefault().getAnalyzerController();
				int min = controller.getMinPosId();
				int max = controller.getMaxPosId();
				int real = currentSliderNumber;
				if (e.keycode == SWT.ARROW_RIGHT) {
					real = currentSliderNumber + 1;
				} else if (e.keycode == SWT.ARROW_LEFT) {
					real = currentSliderNumber - 1;
				} else if (e.keycode == SWT.PAGE_UP) {
					real = (int) (currentSliderNumber + (max - min) * 0.1);
				} else if (e.keycode == SWT.PAGE_DOWN) {
					real = (int) (currentSliderNumber - (max - min) * 0.1);
				}
				if (real > max) {
					real = max;
				}
				if (real < min) {
					real = min;
				}
				if (controller != null && controller.getVpdFile() != null) {
					if(fChartView.isInDrawMode()){
						controller.setCurrentDrawPos(real);
						controller.fireEvent(new VAnalyzerEvent(
								fChartView, VAnalyzerEvent.DRAW_POS_CHANGED));
					}else{
						controller.setCurrentFramePos(real);
						controller.fireEvent(new VAnalyzerEvent(
								fChartView, VAnalyzerEvent.FRAME_POS_CHANGED));
					}
				}
			}
			
			@Override
			public void keyPressed(org.eclipse.draw2d.KeyEvent e) {
				
			}
		});
		
		// The x-axis is titled "Draw" in merge mode and with this chart's title in separate mode.
		if(VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
			xyGraph.getPrimaryXAxis().setTitle("Draw");
		}else if(!VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
			xyGraph.getPrimaryXAxis().setTitle(getChartTitle());
		}else{
		    xyGraph.getPrimaryXAxis().setTitle("");
		}
		xyGraph.getPrimaryYAxis().setTitle("");
		xyGraph.getPrimaryXAxis().setMinorTicksVisible(true);
		xyGraph.getPrimaryYAxis().setMinorTicksVisible(false);
		xyGraph.getPrimaryXAxis().setShowMajorGrid(true);
		xyGraph.getPrimaryYAxis().setShowMajorGrid(true);
		xyGraph.getPrimaryXAxis().setLineStartReservedSpace(5);
		xyGraph.getPrimaryYAxis().setLineStartReservedSpace(5);
  
		// The graph becomes the canvas root and is validated so its axes and plot area are laid
		// out before the fields below take references to it.
		lws.setContents(xyGraph);
		xyGraph.validate();
		
		fLws = lws;
		fxyGraph = xyGraph;
		fcanvas = canvas;
		vSlider = vslider;
		fCurrent = current;
		fMaxRange = label;
		// The canvas and this chart are published under "DrawCanvas" and "DrawChart": on the tab
		// item in merge mode, and on this chart and its frame chart in separate mode, which
		// therefore needs belongsToFrameChart set.
		if(VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
			item.setData("DrawCanvas", canvas);
			item.setData("DrawChart", this);
		}else{
			(this).setData("DrawCanvas", canvas);
			(this).setData("DrawChart", this);
			belongsToFrameChart.setData("DrawCanvas", canvas);
			belongsToFrameChart.setData("DrawChart", this);
		}
		
		if(!VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
			//If in separate mode,do not show slider
			vSlider.setVisible(false);
			fCurrent.setVisible(false);
			fMaxRange.setVisible(false);
			((XYGraphWithSlider)fxyGraph).getvSliderLabel().setVisible(false);
		}
		
		//add CursorLine on the graph
		fCursorLine = new AuxiliaryLine("", true);
		// The cursor line is drawn 2 px wide in dark gray for both foreground and background.
		fCursorLine.setLineWidth(2);
		fCursorLine.setForegroundColor(Display.getDefault()
				.getSystemColor(SWT.COLOR_DARK_GRAY));
		fCursorLine.setBackgroundColor(Display.getDefault()
				.getSystemColor(SWT.COLOR_DARK_GRAY));
		
		int currentFramePos = VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos();
		// Range of draw ids for the frame that is current when the chart is built.
		fDrawStart = fVpdFile.getMinDrawId(currentFramePos);
		fDrawEnd   = fVpdFile.getMaxDrawId(currentFramePos);
		xyGraph.addLine(fCursorLine);
		XYGraph plotGraph = (XYGraph) xyGraph;
		
		xyGraph.addLayoutListener(new LayoutListener(){

			@Override
			public void invalidate(IFigure container) {
			}

			@Override
			public boolean layout(IFigure container) {
				return true;
			}

			@Override
			public void postLayout(IFigure container) {
				// Only draw mode reacts after layout, and only once the x axis has a non-negative
				// length, since pixel translation needs a sized axis.
				if(fChartView.isInFrameMode())
					return;
				if(xyGraph.getPrimaryXAxis().getLineLength()<0)
					return;
				boolean triigerTwoLayout = true;
				List<Trace> arrayList = xyGraph.getPlotArea().getTraceList();
				for(Trace t:arrayList){	
						if(t.getDataProvider().getSize()==0){
							triigerTwoLayout = false;
							break;
						}
				}
				// a trace without data needs the draw data translated again
				if(!triigerTwoLayout){
					translateDrawDatasForPaint();
					return;
				}
				if(fDrawTraceCount <= 0)
					adjustCurrentTextLocation();
			}

			@Override
			public void remove(IFigure child) {
			}

			@Override
			public void setConstraint(IFigure child, Object constraint) {
			}
			
		});
		
		plotGraph.getPlotArea().addMouseListener(new MouseListener(){

			@Override
			public void mouseDoubleClicked(org.eclipse.draw2d.MouseEvent e) {
			}

			@Override
			public void mousePressed(org.eclipse.draw2d.MouseEvent e) {
				// Keeps the previous selection in t and searches every trace for a hot sample or
				// hot segment closer than 15 px, the nearest one across all traces winning.
				int x = e.x;
				int y = e.y;
				Trace t = selectTrace;
				selectTrace = null;
				double minDistance = 15;
				@SuppressWarnings("unchecked")
				List<Figure> children = (List<Figure>)((XYGraph) xyGraph).getPlotArea().getChildren();
				for(Object cc:children)
				{
					if(cc instanceof Trace)
					{
						Trace c = (Trace) cc;


						// The axis fields must be set to this trace's axes before getX and getY
						// are called, since both convert through them.
						xAxis = c.getXAxis();
						yAxis = c.getYAxis();
						c.getDataProvider().getSample(0);
						c.getDataProvider().getSample(1);
						// Estimates the candidate samples from an even spacing: first at 100 px,
						// last at 500 px, 101 samples give 4 px spacing; a press at x=200 scans
						// indices 21 to 29.
						double firstPoint = getX(c.getDataProvider().getSample(0));
						int lastPoint = getX(c.getDataProvider().getSample(c
								.getDataProvider().getSize() - 1));

						double pointSpace = (lastPoint - firstPoint)
								/ (c.getDataProvider().getSize() - 1);

						// sample index range within the pick distance around the mouse
						int selectNumStart = (int)((x - 15
								- firstPoint) / pointSpace);
						int selectNumEnd = (int)((x + 15
								- firstPoint) / pointSpace + 1);
						// Both ends are clamped to [0, size-1] so the scan never reads outside the
						// data.
						if (selectNumStart < 0) {
							selectNumStart = 0;
						} else if (selectNumStart > c.getDataProvider()
								.getSize() - 1) {
							selectNumStart = c.getDataProvider().getSize() - 1;
						}
						if (selectNumEnd < 0) {
							selectNumEnd = 0;
						} else if (selectNumEnd > c.getDataProvider().getSize() - 1) {
							selectNumEnd = c.getDataProvider().getSize() - 1;
						}

						for (int k = selectNumStart; k <= selectNumEnd; k ++) {
							double distance = 115;
							double distance1;
							// When the window collapses to one index, a hot sample is measured as
							// a point; otherwise each segment k..k+1 with a hot end is measured as
							// a line.
							if ((selectNumStart == selectNumEnd)
									&& c.getHotSampleList().contains(c
											.getDataProvider().getSample(
													selectNumStart))) {

								distance1 = this.lineSpace(
										getX(c.getDataProvider().getSample(k)),
										getY(c.getDataProvider().getSample(k)), x, y);
								if (distance1 < minDistance) {
									minDistance = distance1;
									selectTrace = c;
								}
								break;
							} else if (k != selectNumEnd
									&& (c.getHotSampleList().contains(c
											.getDataProvider().getSample(k)) || c
											.getHotSampleList().contains(
													c.getDataProvider().getSample(
															k + 1)))) {

								distance1 = this.pointToLine(getX(c.getDataProvider()
										.getSample(k)), getY(c.getDataProvider()
										.getSample(k)), getX(c.getDataProvider()
										.getSample(k + 1)), getY(c
										.getDataProvider().getSample(k + 1)), x, y);
								if (distance1 < minDistance) {
									minDistance = distance1;
									selectTrace = c;
								}
							}

						}
					}
					
				}
				
				// No hit restores the previous selection unchanged; hitting the same trace
				// re-highlights it; a new hit unhighlights the old trace, highlights the new one
				// and moves the cursor line.
				if(selectTrace == null){
					selectTrace = t;
					return;
				}else if (t != null){
					if(t.equals(selectTrace)){
						highlightTrace(selectTrace,true);
						return;
					}
				}
				if(t != null)
					highlightTrace(t,false);
				if(selectTrace != null)
					highlightTrace(selectTrace,true);
				updateCursorLineAverageLine();
			}

			// Axes of the trace currently being examined, shared by getX and getY to turn sample
			// values into pixel positions.
			private Axis xAxis;
			private Axis yAxis;
			
			private int getX(ISample sample) {
				
				return xAxis.getValuePosition(
						sample.getXValue(), false);
			}
			
			
			private int getY(ISample sample) {
				return  yAxis.getValuePosition(
						sample.getYValue(), false);
			}
			
			
			public void mouseReleased(org.eclipse.draw2d.MouseEvent e) {
			}
			
			// distance from point (x, y) to the segment (x0, y0)-(x1, y1)
			private double pointToLine(int x0, int y0, int x1, int y1, int x, int y)
			{
				// a is the segment length, b and c the distances from the point to each end. A
				// point on an end gives 0 and a zero-length segment gives b. If the angle at
				// either end is obtuse, the nearer end's distance is returned; otherwise the
				// height from Heron's area is used. For segment (0,0)-(4,0) and point (2,3),
				// b=c≈3.606, area 6, height 2*6/4 = 3.
				double space = 0;
				double a, b, c;
				a = lineSpace(x0, y0, x1, y1);
				b = lineSpace(x0, y0, x, y);
				c = lineSpace(x1, y1, x, y);
				if (c <= 0.000001 || b <= 0.000001) {
					space = 0;
					return space;
				}
				if (a <= 0.000001) {
					space = b;
					return space;
				}
				if (c * c >= a * a + b * b) {
					space = b;
					return space;
				}
				if (b * b >= a * a + c * c) {
					space = c;
					return space;
				}
				double l = (a + b + c) / 2;
				double s = Math.sqrt(l * (l - a) * (l - b) * (l - c));
				space = 2 * s / a;
				return space;
			} 
			
			// Euclidean distance; the squares are summed in int before the square root.
			private double lineSpace(int x1, int y1, int x2, int y2)
			{
				double lineLength = 0;
				lineLength = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2)
						* (y1 - y2));
				return lineLength;
			}
			

		});
		
		// Resets the controller's draw items for this title to an empty list, places the cursor
		// line, and records the file's frame range last.
		VAnalyzerPlugin.getDefault().getAnalyzerController().setDrawItems(fChartTitle, new ArrayList<ExpressionDataItem>());
		updateCursorLineAverageLine();
		fFrameStart = fVpdFile.getMinFrameId();
		fFrameEnd = fVpdFile.getMaxFrameId();
	}

	/*
	 * Manages one chart tab that plots expression items against frame ids in frame mode or draw ids in
	 * draw mode, keeping a separate item list and x range for each mode. updateItems picks the list by
	 * the view's current mode. It diffs the incoming array against that list, removes and adds traces,
	 * publishes the list and range to the analyzer controller, and fires view events. Before frame
	 * traces are created, the static initialFrameItemData evaluates each new expression once per frame
	 * into the shared expressionData cache. It does this by replacing quoted counter paths with
	 * counter values and running the text through a JavaScript engine. The context menu opens only
	 * inside the plot area and relabels its actions by mode, and the position labels are kept just
	 * above the legend.
	 */

    
    /**
     * With true, pushes the view's mode to the controller and fires event 12. It then fires event
     * 15 with the counter items of every active-list item whose name ends the selected trace's
     * name; a trace named "c1 fps" matches an item named "fps".
     */
    protected void updateMode(boolean isSwitchMode) {
        if (isSwitchMode) {
            VAnalyzerPlugin.getDefault().getAnalyzerController().setVanalyzerMode(getChartView().getMode());
            VAnalyzerPlugin.getDefault().getAnalyzerController()
                    .fireEvent(new VAnalyzerEvent(this, VAnalyzerEvent.MODE_CHANGED));
            ArrayList<ExpressionDataItem> showItems;
            if (fChartView.isInDrawMode()) {
                showItems = fDrawItems;
            } else {
                showItems = fFrameItems;
            }
            for (int i = 0; i < showItems.size(); i++) {
                ExpressionDataItem item = showItems.get(i);
                // Suffix matching can hit several items when one name ends another, and each hit
                // fires its own event.
                if (selectTrace.getName().endsWith(item.getName())) {
                    VAnalyzerPlugin.getDefault().getAnalyzerController()
                            .fireEvent(new VAnalyzerEvent(item.getFrameDataItemMap().values(), VAnalyzerEvent.FRAMEITEM_SELECT));
                }
            }
        }

    }

    /**
     * 
     * @return the item
     */
    public CTabItem getTabItem() {
        return item;
    }

    /**
     * Init popup menu
     * 
     */
    public void initMenu(IWorkbenchPartSite WorkbenchPartSite) {
        // With remove-all-when-shown the menu is emptied and refilled on every opening, so the
        // relabeling listener below must run on each show.
        MenuManager menuMgr = new MenuManager("Chart#PopUp");
        menuMgr.setRemoveAllWhenShown(true);
        Menu menu = menuMgr.createContextMenu(fcanvas);
        fcanvas.addMenuDetectListener(new MenuDetectListener() {

            public void menuDetected(MenuDetectEvent e) {
                // The cursor is mapped into canvas coordinates and tested inclusively against the
                // plot bounds; with plot x=50 and width=400, any mouseX from 50 to 450 passes.
                int mouseX = fcanvas.toControl(e.display.getCursorLocation()).x;
                int mouseY = fcanvas.toControl(e.display.getCursorLocation()).y;
                Rectangle plotarea = fxyGraph.getPlotArea().getBounds();
                if (((mouseX >= plotarea.x) && (mouseX <= (plotarea.x + plotarea.width)))
                        && ((mouseY >= plotarea.y) && (mouseY <= (plotarea.y + plotarea.height)))) {
                    // inside
                    fChartView.setSelectedChart(fChartTitle);
                    highLight();
                } else {
                    // outside
                    e.doit = false;
                }
            }
        });
        fcanvas.setMenu(menu);
        if (WorkbenchPartSite != null) {
            // Registering with the part site lets plugin-contributed actions fill the menu;
            // without a site the menu gets no contributions.
            WorkbenchPartSite.registerContextMenu(menuMgr, null);
        }
        
        menuMgr.addMenuListener(new IMenuListener() {
            public void menuAboutToShow(IMenuManager manager) {
                for(int i=0;i<manager.getItems().length;i++){
                    IContributionItem item =manager.getItems()[i];
                    // Contributions are matched by substring of their id and cast to
                    // PluginActionContributionItem; the text reflects the mode at the moment the
                    // menu opens.
                    if(item.getId().contains("CustomizeChart")){
                        if(fChartView.isInFrameMode()){
                            ((PluginActionContributionItem)item).getAction().setText("Customize frame");
                        }else{
                            ((PluginActionContributionItem)item).getAction().setText("Customize draw");
                        }
                    }
                    if(item.getId().contains("ExportChart")){
                        if(fChartView.isInFrameMode()){
                            ((PluginActionContributionItem)item).getAction().setText("Export frame data");
                        }else{
                            ((PluginActionContributionItem)item).getAction().setText("Export draw data");
                        }
                    }
                }   
              }
            });
    }

    /**
     * Update Frame or Draw Items
     * 
     * @param expressionsArray
     */
    public void updateItems(ExpressionDataItem[] expressionsArray) {
        // Event 19 is fired with the view as source only after the active list has been updated.
        if (fChartView.isInDrawMode()) {
            updateDrawItems(expressionsArray);
        } else {
            updateFrameItems(expressionsArray);
        }
        VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(new VAnalyzerEvent(this.fChartView, VAnalyzerEvent.ITEMS_UPDATE));
    }

    /**
     * Update specified Frame Items
     * 
     * @param expressionsArray
     */
    public void updateFrameItems(ExpressionDataItem[] expressionsArray) {
        // With the arguments swapped, getAddedItems returns the current items missing from the new
        // array. For current {A,B} and new {B,C}, A is removed here and C is added below.
        ExpressionDataItem[] deletedItems = getAddedItems(expressionsArray, fFrameItems
                .toArray(new ExpressionDataItem[fFrameItems.size()]));
        for (int i = 0; i < deletedItems.length; i++) {
            removeFrameItem(deletedItems[i]);
            
        }

        ExpressionDataItem[] addedItems = getAddedItems(fFrameItems
                .toArray(new ExpressionDataItem[fFrameItems.size()]), expressionsArray);
       
        // Fills expressionData for the added expressions before their traces are created.
        initialFrameItemData(addedItems, fVpdFile);
        
        for (int i = 0; i < addedItems.length; i++) {
            addFrameItem(addedItems[i]);
            
        }

        VAnalyzerPlugin.getDefault().getAnalyzerController().setFramesItems(fChartTitle, fFrameItems);

        // If the view's range differs from this chart's frame range, the view recomputes its range
        // and the controller receives the new bounds; otherwise only this chart's range is
        // updated. Both paths fire event 2.
        if ((fChartView.getCurStart() != fFrameStart) || (fChartView.getCurEnd() != fFrameEnd)) {
            // Range changed, then update with new range
            fChartView.updateFrameXYRange();
            VAnalyzerPlugin.getDefault().getAnalyzerController().setFrameRange(new int[] { fFrameStart, fFrameEnd });
            VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(new VAnalyzerEvent(fChartView, VAnalyzerEvent.RANGE_CHANGED));
        } else {
            // Range not changed, just update Frame Range
            updateFrameXYRange();
            VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(new VAnalyzerEvent(fChartView, VAnalyzerEvent.RANGE_CHANGED));
        }
        adjustOrder();

        // The legend of the primary Y axis may be absent. After each of its layouts the position
        // labels are moved, because the legend's height changes with the number of traces.
        final Legend legend = ((XYGraph) fxyGraph).getLegendMap().get(((XYGraph) fxyGraph).getPrimaryYAxis());
        if (legend != null && legend != fListenedLegend) {
            fListenedLegend = legend;
            legend.addLayoutListener(new LayoutListener() {
                public void invalidate(IFigure container) {
                }

                public boolean layout(IFigure container) {
                    return true;
                }

                public void postLayout(IFigure container) {
                    adjustCurrentTextLocation();

                }

                public void remove(IFigure child) {
                }

                public void setConstraint(IFigure child, Object constraint) {
                }
            });
            legend.addMouseListener(new MouseListener() {

                public void mousePressed(org.eclipse.draw2d.MouseEvent me) {
                    // A press on the legend is routed to handleClickLegend with the legend and the
                    // event.
                    handleClickLegend(legend, me);
                }

                public void mouseReleased(org.eclipse.draw2d.MouseEvent me) {
                }

                public void mouseDoubleClicked(org.eclipse.draw2d.MouseEvent me) {
                }
            });
        }
    }

    /**
     * Skips expressions already cached for this file and zero-fills frames min..max for each new
     * one. It stores unresolvable expressions right away, collects counter items by quoted path,
     * then evaluates every remaining expression per frame and merges the results into
     * expressionData.
     */
    static void initialFrameItemData(ExpressionDataItem[] expressionsArray, IVpdFile file) 
    {
        // The series of a file opened before are dropped, whether or not a view cleared them.
        if (file != expressionDataFile) {
            expressionData.clear();
            expressionDataFile = file;
        }
        ArrayList<ExpressionDataItem> newAdd = new ArrayList<ExpressionDataItem>();
        for (ExpressionDataItem item : expressionsArray) {
            // The expression string is the cache key, so items sharing an expression share one
            // series.
            if (!expressionData.containsKey(item.getExpressionString())) {
                newAdd.add(item);
            }
        }
        if(newAdd.isEmpty()){
            return;
        }
      ExpressionDataItem[] expressionsHasData = newAdd.toArray(new ExpressionDataItem[newAdd.size()]);
        HashMap<String, Map<Integer, Double>> intervalAllData = new HashMap<String, Map<Integer, Double>>();
        for (ExpressionDataItem item : expressionsHasData) {
            Map<Integer, Double> intervalData = new HashMap<Integer, Double>();
            // Inclusive range: with min 1 and max 3, frames 1, 2 and 3 each start at 0.0.
            for (int i = file.getMinFrameId(); i <= file.getMaxFrameId(); i++) {
                intervalData.put(i, 0.0);
            }
            intervalAllData.put(item.getExpressionString(), intervalData);
        }
        // Get JavaScript engine for expression caculate 
        ScriptEngineManager sem = new ScriptEngineManager();
        ScriptEngine engine = sem.getEngineByName("JavaScript");

        for (ExpressionDataItem item : expressionsHasData) {
            // An empty expression is stored with its zero-filled series and dropped from pending
            // work, so it is never evaluated.
            if (item.getExpressionString().equals("")|| file == null) {
                expressionData.put("" , intervalAllData.get("")) ;
                intervalAllData.remove("");
            }
        } 
        // get counter item id
        Map<String, FrameDataItem> existCounterItemMap = new HashMap<String, FrameDataItem>();
        List<String> existCounterItemKey =new ArrayList<String>();
        
        for (ExpressionDataItem item : expressionsHasData) {
            ExpressionDataItem tempitem = item;
            String expression = item.getExpressionString();
            // Items not marked valid are scanned for "quoted" counter paths. Each pass finds the
            // next quote pair after start, so the text "a/b"+"c" yields keys a/b then c.
            if (!tempitem.isValid()) {
                int start = 0;
                int startIndex = 0;
                int endIndex = 0;
                while (endIndex != -1) {
                    startIndex = expression.indexOf('"', start);
                    endIndex = expression.indexOf('"', startIndex + 1);
                    //get items between quotation symbol
                    if(startIndex != -1 && endIndex != -1){
                        String key = expression.substring(startIndex + 1, endIndex);
                        start = endIndex + 1;
                        FrameDataItem counterItem = getCounterDataItembyPath(key, file);
                        
                        // If any path fails to resolve, the expression keeps its zero-filled
                        // series in the cache and leaves pending work, so it stays 0 for every
                        // frame.
                        if(counterItem == null){
                            expressionData.put(expression, intervalAllData.get(expression));
                            intervalAllData.remove(expression);
                        }
                        // existCounterItemKey keeps keys in first-seen order without duplicates;
                        // the map holds the resolved item per key.
                        existCounterItemMap.put(key, counterItem);
                        if(!existCounterItemKey.contains(key)){
                            existCounterItemKey.add(key);
                        }
                    }else if(startIndex != -1 && endIndex ==-1){
                        expressionData.put(expression, intervalAllData.get(expression));
                        intervalAllData.remove(expression);
                        break;
                    }else{
                        break;
                    }    
                }
            // All counters is correct, and initital counterItem.
            } else {
                // Valid items already carry their resolved counters, so their map is merged in and
                // the key list is replaced by a snapshot of every key gathered so far.
                existCounterItemMap.putAll(tempitem.getFrameDataItemMap());
                existCounterItemKey =
                        new ArrayList<String>(existCounterItemMap.keySet());
            }
        }
        // Frames form the outer loop and expressions the inner one, so each counter is read once
        // per frame per expression that contains it.
        for (int i = file.getMinFrameId(); i <= file.getMaxFrameId(); i++) {
            for (ExpressionDataItem item : expressionsHasData) {
                ExpressionDataItem tempitem = item;
                String value = null;
                String expression = item.getExpressionString();
                String filenName = tempitem.getExpressionString();
                // Expressions already handled as invalid have no data left to compute
                if (!intervalAllData.containsKey(filenName)) {
                    continue;
                }
                boolean isNoInvalidData = true;
                // Each known key whose quoted form appears in the expression is read for frame i,
                // using per-frame draw, GPU and cluster ids, and is replaced by its number. With
                // x=3.0 at frame 5, "x"*2 becomes 3.0*2 and evaluates to 6.0.
                for(int k =0; k<existCounterItemKey.size(); k++){
                    String key = "\"" + existCounterItemKey.get(k) + "\"";
                    if (expression.contains(key)) {
                        FrameDataItem counterItem = existCounterItemMap.get(existCounterItemKey.get(k));
                        double tempvalue = file.getCounterData(i, counterItem.getId(), counterItem.getDrawId(i), counterItem.getGpuId(i),
                                counterItem.getClusterId(i));
                        // A reading is accepted only if it is non-negative, finite, and passes
                        // isValidValue on its long-truncated value. After one reading fails, the
                        // remaining keys are not substituted.
                        if (isNoInvalidData && (tempvalue >= 0)&&file.isValidValue((long)tempvalue)&& (!Double.isInfinite(tempvalue)) && (!Double.isNaN(tempvalue))) {
                            value = Double.toString(tempvalue);
                            expression = expression.replace("\"" + existCounterItemKey.get(k) + "\"", value);
                        } else {
                            isNoInvalidData = false;
                        }
                    }
                }
                try {
                    // NaN marks a frame with an unusable counter reading, apart from 0.0, which is
                    // stored for evaluation results that are negative, infinite or NaN.
                    if (!isNoInvalidData) {
                        intervalAllData.get(filenName).put(i, Double.NaN);
                    } else {
                        Object result = engine.eval(expression);
                        if (!((Double)result).equals(Double.POSITIVE_INFINITY) && !((Double)result).equals(Double.NEGATIVE_INFINITY)
                                && !((Double)result).equals(Double.NaN) && !((Double)result < 0)) {
                            intervalAllData.get(filenName).put(i, (Double)result);

                        } else {
                            intervalAllData.get(filenName).put(i, 0.0);
                        }
                    }
                } catch (Exception e) {
                    intervalAllData.get(filenName).put(i, 0.0);
                }

            }
        }
        // Unresolvable expressions were cached earlier; this merges the evaluated series.
        expressionData.putAll(intervalAllData);

    }

    /**
     * Adjust position of current and maxRange textLabel to follow legend position
     */
    private void adjustCurrentTextLocation() {
        // fCurrent spans 10 to 40 px and fMaxRange 40 to 80 px from the left. Both sit 47 px plus
        // the legend's client height above the parent's bottom, so a 20 px legend gives -67. The
        // parent is laid out again to apply this.
        Legend legend = ((XYGraph) fxyGraph).getLegendMap().get(((XYGraph) fxyGraph).getPrimaryYAxis());
        int bottomOffsetFromEnd = -47;
        if (legend != null) {
            bottomOffsetFromEnd += (0 - legend.getClientArea().height);
        }
        
        FormData datalayout = new FormData();
        datalayout.left = new FormAttachment(0, 10);
        datalayout.right = new FormAttachment(0, 10 + 30);
        datalayout.bottom = new FormAttachment(100, bottomOffsetFromEnd);
        fCurrent.setLayoutData(datalayout);
        
        FormData layout = new FormData();
        layout.left = new FormAttachment(0, 10 + 30);
        layout.right = new FormAttachment(0, 10 + 70);
        layout.bottom = new FormAttachment(100, bottomOffsetFromEnd);
        fMaxRange.setLayoutData(layout);

        fMaxRange.getParent().layout();
    }

    /**
     * Update specified Draw Items
     * 
     * @param expressionsArray
     */
    public void updateDrawItems(ExpressionDataItem[] expressionsArray) {
        // Same diff as in updateFrameItems, applied to the draw list.
        ExpressionDataItem[] deletedItems = getAddedItems(expressionsArray, fDrawItems
                .toArray(new ExpressionDataItem[fDrawItems.size()]));
        for (int i = 0; i < deletedItems.length; i++) {
            removeDrawItem(deletedItems[i]);
        }

        ExpressionDataItem[] addedItems = getAddedItems(fDrawItems
                .toArray(new ExpressionDataItem[fDrawItems.size()]), expressionsArray);

        // Taken before the add loop, so it holds the newly added items; only they get updateDraws,
        // and only when the current frame has changed.
        ExpressionDataItem[] addDrawItems =
                getAddedItems(addedItems, fDrawItems
                        .toArray(new ExpressionDataItem[fDrawItems.size()]));
        int lastFrameId = frameIdUsedByPERDRAW;
        for (int i = 0; i < addedItems.length; i++) {
            addDrawItem(addedItems[i]);
        }

        VAnalyzerPlugin.getDefault().getAnalyzerController().setDrawItems(fChartTitle, fDrawItems);
        
       // The draw range depends on the current frame, so it is recomputed from fVpdFile only when
       // that frame differs from the one last used.
       if(VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos() != lastFrameId) {        
	       frameIdUsedByPERDRAW = VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos();	        
	        fDrawStart = fVpdFile.getMinDrawId(frameIdUsedByPERDRAW);
	        fDrawEnd = fVpdFile.getMaxDrawId(frameIdUsedByPERDRAW);
	        fMaxRange.setText("/"+VAnalyzerPlugin.getDefault().getAnalyzerController().getDrawRangeHigher());
	        
	        // keep the current draw position inside the new range
	        if(VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentDrawPos() > fDrawEnd) {
	        	VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentDrawPos(fDrawEnd);	        	
	        }
	        // update draw data of the added items
	        for(int i=0; i< addDrawItems.length;i++) {
	        	updateDraws(addDrawItems[i]);	                	        	
	        }        	
        }
        // refresh chartView
        refresh(VAnalyzerPlugin.getDefault().getAnalyzerController().getDrawRangeLower(),
        		VAnalyzerPlugin.getDefault().getAnalyzerController().getDrawRangeHigher());
        // Mirrors the frame case: the view-wide range is updated when the view's range differs
        // from fDrawStart..fDrawEnd, otherwise only this chart's, and event 2 is fired either way.
        if ((fChartView.getCurStart() != fDrawStart) || (fChartView.getCurEnd() != fDrawEnd)) {
            fChartView.updateDrawXYRange();
            VAnalyzerPlugin.getDefault().getAnalyzerController().setDrawRange(new int[] { fDrawStart, fDrawEnd });
            VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(new VAnalyzerEvent(fChartView, VAnalyzerEvent.RANGE_CHANGED));
        } else {
            updateDrawXYRange();
            VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(new VAnalyzerEvent(fChartView, VAnalyzerEvent.RANGE_CHANGED));
        }
        adjustOrder();

        final Legend legend = ((XYGraph) fxyGraph).getLegendMap().get(((XYGraph) fxyGraph).getPrimaryYAxis());
        if (legend != null && legend != fListenedLegend) {
            fListenedLegend = legend;
            legend.addLayoutListener(new LayoutListener() {
                public void invalidate(IFigure container) {
                }

                public boolean layout(IFigure container) {
                    return true;
                }

                public void postLayout(IFigure container) {
                    adjustCurrentTextLocation();

                }

                public void remove(IFigure child) {
                }

                public void setConstraint(IFigure child, Object constraint) {
                }
            });
            legend.addMouseListener(new MouseListener() {

                public void mousePressed(org.eclipse.draw2d.MouseEvent me) {
                    handleClickLegend(legend, me);
                }

                public void mouseReleased(org.eclipse.draw2d.MouseEvent me) {
                }

                public void mouseDoubleClicked(org.eclipse.draw2d.MouseEvent me) {
                }
            });
        }
    }

    /**
     * Get AddedItems
     * 
     * @param actualItems
     * @param candidateItems
     * @return the items of candidateItems that are not in actualItems
     */
    private ExpressionDataItem[] getAddedItems(ExpressionDataItem[] actualItems, ExpressionDataItem[] candidateItems) {
        // A candidate counts as present if some actual item has the same expression string and the
        // same kind, meaning both are CounterDataItem or neither is. A counter "x" next to a plain
        // expression "x" is therefore still returned.
        List<ExpressionDataItem> addedItems = new ArrayList<ExpressionDataItem>();
        for (int i = 0; i < candidateItems.length; i++) {
            // A null entry ends the scan; any candidates after it are ignored.
            if (candidateItems[i] == null) {
                break;
            }
            int j = 0;
            for (; j < actualItems.length; j++) {
                if ((candidateItems[i].getExpressionString().equals(actualItems[j].getExpressionString()))
                        && (((candidateItems[i] instanceof CounterDataItem) && (actualItems[j] instanceof CounterDataItem)) || ((!(candidateItems[i] instanceof CounterDataItem)) && (!(actualItems[j] instanceof CounterDataItem))))) {
                    break;
                }
            }
            if (j == actualItems.length) {
                addedItems.add(candidateItems[i]);
            }
        }
        return addedItems.toArray(new ExpressionDataItem[addedItems.size()]);
    }

    /**
     * Add Frame item into current chart.
     * 
     * @param item Expression Item
     */
    private void addFrameItem(ExpressionDataItem item) {
        // invalid item
        if (item == null) {
            return;
        }

        // No more items can be displayed
        if (fFrameTraceCount >= 27) {
            // At 27 or more traces an error dialog is shown, and the item is neither listed nor
            // drawn.
            MessageDialog.openError(VAnalyzerUIPlugin.getShell(), "Add Error", ActionMessages.ChartView_maxItemsReached);
            return;
        }
        // The item enters fFrameItems before its trace is created, so the list already holds it
        // when createFrameTrace runs.
        fFrameItems.add(item);

        createFrameTrace(item);
    }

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
		if (selectTrace != null && selectTrace.getName().equals(item.getName()) && fDrawTraceCount != 0)//if remove selectTrace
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
		PlotArea plotArea = fxyGraph.getPlotArea();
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
		VSliderLabel sliderLabel = null;
		// If several VSliderLabel children exist, only the last one found is moved.
		for (Object o : fxyGraph.getChildren()) {
			if (o instanceof VSliderLabel) {
				sliderLabel = (VSliderLabel) o;
			}
		}
		if(sliderLabel != null){
			fxyGraph.remove(sliderLabel);
			// Re-adding makes it the last child of the graph, painted above the rest.
			fxyGraph.add(sliderLabel);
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
		fDrawStart = fVpdFile.getMinDrawId(frameIdUsedByPERDRAW);
		fDrawEnd = fVpdFile.getMaxDrawId(frameIdUsedByPERDRAW);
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

	
	private Map<Integer, Double> queryDrawData(Integer traceNum, ExpressionDataItem expDataitem){		
		Map<Integer, Double> data = new HashMap<Integer, Double>();
		int maxDrawId = fVpdFile.getMaxDrawId(traceNum);
		int minDrawId = fVpdFile.getMinDrawId(traceNum);
		
		for(int i = minDrawId; i <= maxDrawId; i++){
			data.put(i, 0.0);
		}
		
		ScriptEngineManager manager = new ScriptEngineManager();
		ScriptEngine engine = manager.getEngineByName("JavaScript");

		String expr = expDataitem.getExpressionString();
		if(expr.equals(""))
			return data;
		Map<String,FrameDataItem> itemsMap = new HashMap<String, FrameDataItem>();
		List<String> itemNames = new ArrayList<String>();
		if(!expDataitem.isValid()){
			// collect the counter paths written in double quotes
			int after = 0;
			while(after != -1){
				int bpos = expr.indexOf('"', after);
				after = expr.indexOf('"', bpos + 1);
				if(bpos == -1 || after == -1){
					if(bpos != -1 && after == -1){ //找到一个'"'
						return data;
					}
					break;
				}
				String itemPath = expr.substring(bpos + 1, after);
				after = after + 1;
				FrameDataItem item = getCounterDataItembyPath(itemPath, fVpdFile);
				if(item == null)
					return data;
				itemsMap.put(itemPath, item);
				itemNames.add(itemPath);
			}
		}
		else{
			itemsMap.putAll(expDataitem.getFrameDataItemMap());
			itemNames = Arrays.asList(itemsMap.keySet().toArray(new String[itemsMap.size()]));
		}
		
		for(int i = minDrawId; i <= maxDrawId; i++){
			// replace each quoted path by the counter value of this draw and evaluate
			String expression = expDataitem.getExpressionString();
			boolean isValid = true;
			FrameDataItem item = null;
			for(int j = 0; j < itemNames.size(); j++){
				item = itemsMap.get(itemNames.get(j));
				double nValue = fVpdFile.getCounterData(traceNum.intValue(), item.getId(), i, 
														item.getGpuId(traceNum.intValue()), item.getClusterId(traceNum.intValue()));
				if(!isValid || nValue < 0 || !fVpdFile.isValidValue((long)nValue))
					isValid = false;
				else
				expression = expression.replace('"' + itemNames.get(j) + '"', Double.toString(nValue));
			}
			
			try{
				if(!isValid){
					data.put(i, Double.NaN);
				}
				else{
					Object val = engine.eval(expression);
					if(((Double)val)==Double.POSITIVE_INFINITY ||  ((Double)val)==Double.NEGATIVE_INFINITY
						  ||Double.isNaN((Double)val) || ((Double)val)<0){
						data.put(i, 0.0);
					}
					else{
						data.put(i, (Double)val);
					}
				}				
			}
			catch(Exception e){
				data.put(i, 0.0);
			}
		}
		return data;
	}
	
	private static FrameDataItem getCounterDataItembyPath(String path, IVpdFile vpdFile){
		if(vpdFile == null)
			return null;
		List<String> parents = new ArrayList<String>();
		if(path != null && path.contains("-/")){
			String tmp = path.substring(path.indexOf("-/") + 2, path.length());
			if(tmp.contains("AXI I/O")){
				parents.addAll(Arrays.asList(tmp.substring(0, tmp.indexOf("AXI I/O")).split("/")));
				parents.addAll(Arrays.asList(tmp.substring(tmp.indexOf("AXI I/O") + 7, tmp.length()).split("/")));
			}
			else{
				parents.addAll(Arrays.asList(tmp.split("/")));
			}
			parents.add(0, path.substring(0, path.indexOf("-/")));
		}
		return findFrameDataItembyPath(parents, true, vpdFile);
	}
	
	private static FrameDataItem findFrameDataItembyPath(final List<String> path, boolean orderRight2Left, IVpdFile vpdFile){
		IFrameTreeModel.IFrameTreeItem item = null;
		int index = 0;

		IFrameTreeModel model = vpdFile.getFrameTreeModel();
		IFrameTreeModel.IFrameTreeItem[] items = model.getItems();
		if(!path.isEmpty()){
			index = orderRight2Left ? path.size() - 1 : index;
			while(index >= 0 && index < path.size()){
				int i = 0;
				int length = items.length;
				for (i = 0; i < length; i++) {
					FrameDataItem fitem = (FrameDataItem) items[i].getData();
					if(fitem.getName().toLowerCase().replaceAll(" ", "").equals(path.get(index).toLowerCase().replaceAll(" ", ""))){
						item = items[i];
						item.setRevealed();
						items = items[i].getItems();
						break;
					}
				}
				if(i == length){
					item = null;
					break;
				}
				index = orderRight2Left ? index - 1 : index + 1;
			}
		}
		return item == null ? null : (FrameDataItem)item.getData();
	}

	protected void updateFrameYRange() {
		double minData = Long.MAX_VALUE;
		double maxData = 0, max = 0, min = 0;
		for (int i = 0; i < fFrameTraceCount; i++) {
			if (maxData < fFrameTraceYMaxData.get(i)) {
				maxData = fFrameTraceYMaxData.get(i);
			}
			if (minData > fFrameTraceYMinData.get(i)) {
				minData = fFrameTraceYMinData.get(i);
			}
		}
		max = maxData;
		min = minData;
		if (fFrameTraceCount == 0) {
			min = 0;
			max = 100;
		}

		// widen an empty range by 100 units
		if (min == max) {
			if (max < 9.9999999E09) {
				max += 100;
			} else {
				min -= 100;
			}
		}
		fxyGraph.getPrimaryYAxis().setRange(Math.floor(min), Math.ceil(max));
	}

	protected void updateDrawYRange() {
		double minData = Long.MAX_VALUE;
		double maxData = 0, max = 0, min = 0;
		for (int i = 0; i < fDrawTraceCount; i++) {
			if (maxData < fDrawTraceYMaxData.get(i)) {
				maxData = fDrawTraceYMaxData.get(i);
			}
			if (minData > fDrawTraceYMinData.get(i)) {
				minData = fDrawTraceYMinData.get(i);
			}
		}
		max = maxData;
		min = minData;
		if (fDrawTraceCount == 0) {
			min = 0;
			max = 100;
		}

		// widen an empty range by 100 units
		if (min == max) {
			if (max < 9.9999999E09) {
				max += 100;
			} else {
				min -= 100;
			}
		}
		fxyGraph.getPrimaryYAxis().setRange(Math.floor(min), Math.ceil(max));
	}
	
	private void translateDatasForPaint(){
		if(getChartView().isInFrameMode()){
			translateFrameDatasForPaint();
		}
		else if(fChartView.isInDrawMode())
			translateDrawDatasForPaint();
	}
	
	private void translateFrameDatasForPaint(){
		if(fFrameTraceCount == 0)
			return;
		double range = fxyGraph.getPrimaryYAxis().getRange().getUpper();
		int lowerBound = (int) fxyGraph.getPrimaryXAxis().getRange().getLower();
		int upperBound = (int) fxyGraph.getPrimaryXAxis().getRange().getUpper();
		if(fFrameStart == fFrameEnd)
			upperBound = lowerBound;
		
		double dy = fxyGraph.getPrimaryYAxis().getLineStartReservedSpace() / (double)(fxyGraph.getPrimaryYAxis().getLineLength() - fxyGraph.getPrimaryYAxis().getLineStartReservedSpace());
		double dx = fxyGraph.getPrimaryXAxis().getLineStartReservedSpace() / (double)(fxyGraph.getPrimaryXAxis().getLineLength() - fxyGraph.getPrimaryXAxis().getLineStartReservedSpace());
		
		for(int i = 0; i < fFrameTraces.size(); i++){
			int hotValueOff = -1;
			int size = 0;
			Trace newTrace = fFrameTraces.get(i);
			CircularBufferDataProvider newDdataProvider = (CircularBufferDataProvider) newTrace.getDataProvider();
			// negative reserved-space ratios: nothing can be placed on the axes
			if (dy < 0 || dx < 0) {
				if (VAnalyzerPlugin.getDefault().getAnalyzerController().getCondition().isEmpty()){
					return;
				}
				else{
					newDdataProvider.clearTrace();
					continue;
				}				
			}
			double[] xData;
			double[] yData;
			double[] tmpY;
			tmpY = fCurrentFrameTraceYDataArrays.get(i).clone();
			List<Double> xDatas = new ArrayList<Double>();
			List<Double> yDatas = new ArrayList<Double>();
				if(VAnalyzerPlugin.getDefault().getAnalyzerController().getXDatas() != null){
					for(int j = 0; j < VAnalyzerPlugin.getDefault().getAnalyzerController().getXDatas().size(); j++){
						Integer xData1 = VAnalyzerPlugin.getDefault().getAnalyzerController().getXDatas().get(j);
						if(xData1 < lowerBound || xData1 > upperBound)
							continue;
						if(hotValueOff < 0)
							hotValueOff = j;
						double tmpYData =Double.valueOf(tmpY[j]).equals(Double.valueOf(Double.NaN)) ? 0 : tmpY[j];
						tmpYData = fVpdFile.isValidValue(tmpYData) ? tmpYData : 0;
						yDatas.add(tmpYData + dy * (range - tmpYData));
						double xValue = xData1;
						xDatas.add((xValue + dx * (upperBound - xValue)));
						if(lowerBound == upperBound)
							xDatas.set(size, xValue + dx);
					size++;
				}
			}
			if(size <= 0)
				return;
			xData = new double[size];
			yData = new double[size];
			for(int j = 0; j < xDatas.size(); j++)
				xData[j] = xDatas.get(j);
			for(int j = 0; j < yDatas.size(); j++)
				yData[j] = yDatas.get(j);
			if(newDdataProvider.getSize() != xData.length || newDdataProvider.getSample(0).getXValue() != xData[0] 
					|| newDdataProvider.getSample(0).getYValue() != yData[0] || newDdataProvider.getSample(newDdataProvider.getSize() - 1).getXValue() != xData[xData.length - 1] 
					|| newDdataProvider.getSample(newDdataProvider.getSize() - 1).getYValue() != yData[xData.length - 1]){
				newDdataProvider.clearTrace();
				newDdataProvider.setBufferSize(size);
				newDdataProvider.setCurrentXDataArray(xData);
				newDdataProvider.setCurrentYDataArray(yData);
				TraceAttri traceAttri=getTraceAttri(newTrace.getName());
				traceAttri.gethAnnotation().setHotStartOff(hotValueOff);
				traceAttri.getlAnnotation().setHotStartOff(hotValueOff);
				updateCursorLineAverageLine();
			}
		}
	}
	private void translateDrawDatasForPaint(){
		if(fDrawTraceCount == 0)
			return;
		double range = fxyGraph.getPrimaryYAxis().getRange().getUpper();
		int lowerBound = (int) fxyGraph.getPrimaryXAxis().getRange().getLower();
		int upperBound = (int) fxyGraph.getPrimaryXAxis().getRange().getUpper();
		if(fDrawStart == fDrawEnd)
			upperBound = lowerBound;
		double dy = fxyGraph.getPrimaryYAxis().getLineStartReservedSpace() / (double)fxyGraph.getPrimaryYAxis().getLineLength();
		double dx = fxyGraph.getPrimaryXAxis().getLineStartReservedSpace() / (double)(fxyGraph.getPrimaryXAxis().getLineLength() - fxyGraph.getPrimaryXAxis().getLineStartReservedSpace());
		for(int i = 0; i < fDrawTraces.size(); i++){
			Trace newTrace = fDrawTraces.get(i);
			CircularBufferDataProvider newDdataProvider = (CircularBufferDataProvider) newTrace.getDataProvider();
			// negative reserved-space ratios: nothing can be placed on the axes
			if (dy < 0 || dx < 0) {
				if(newDdataProvider.getSize() != 0)
					newDdataProvider.clearTrace();
				continue;
			}
			double[] xData;
			double[] yData;
			yData = fDrawTraceYDataArrays.get(i).clone();
			xData = new double[upperBound - lowerBound + 1];
			for(int j = 0; j < upperBound - lowerBound + 1; j++){
				if(yData.length <= lowerBound - fDrawStart + j)
					break;
				double tmpYData = yData[lowerBound - fDrawStart + j];
				tmpYData =Double.valueOf(tmpYData).equals(Double.valueOf(Double.NaN)) ? 0 : tmpYData;
				tmpYData = fVpdFile.isValidValue(tmpYData) ? tmpYData : 0;
				yData[j] = tmpYData + dy * (range - tmpYData);
				double xValue = (lowerBound + j);
				xData[j] = xValue + dx * (upperBound - xValue);
				if(lowerBound == upperBound)
					xData[j] = xValue + dx;
			}
				if(newDdataProvider.getSize() != xData.length || newDdataProvider.getSample(0).getXValue() != xData[0] 
						|| newDdataProvider.getSample(0).getYValue() != yData[0] || newDdataProvider.getSample(newDdataProvider.getSize() - 1).getXValue() != xData[xData.length - 1] 
												|| newDdataProvider.getSample(newDdataProvider.getSize() - 1).getYValue() != yData[xData.length - 1]){
					newDdataProvider.clearTrace();
					newDdataProvider.setBufferSize(upperBound - lowerBound + 1);
					newDdataProvider.setCurrentXDataArray(xData);
					newDdataProvider.setCurrentYDataArray(yData);
					updateCursorLineAverageLine();
				}
			}
	}
	
	protected void updateFrameXRange() {
		for (int i = 0; i < getXYGraph().size(); i++) {
			getXYGraph().get(i).getPrimaryXAxis().setRange(fFrameStart, fFrameEnd);
		}	
	}
	protected void updateDrawXRange() {
		for (int i = 0; i < getXYGraph().size(); i++) {
			getXYGraph().get(i).getPrimaryXAxis().setRange(fDrawStart, fDrawEnd);
		}	
	}
	protected void updateFrameXYRange() {
		if (fFrameTraceCount != 0) {
			updateFrameXRange();
			updateFrameYRange();
			updateCursorLineAverageLine();
			translateFrameDatasForPaint();
		}
	}
	protected void updateDrawXYRange() {
		if (fDrawTraceCount != 0) {
			updateDrawXRange();
			updateDrawYRange();
			updateCursorLineAverageLine();
			translateDrawDatasForPaint();
		}
	}

	public String getChartTitle() {
		return fChartTitle;
	}

	public IVpdFile getVpdFile() {
		return fVpdFile;
	}

	public ArrayList<ExpressionDataItem> getFrameDataItems() {
		ArrayList<ExpressionDataItem> copys = new ArrayList<ExpressionDataItem>();
		for(ExpressionDataItem item : fFrameItems){
			copys.add(item.clone());
		}
		return copys;
	}

	public ArrayList<ExpressionDataItem> getDrawDataItems(){
		ArrayList<ExpressionDataItem> copys = new ArrayList<ExpressionDataItem>();
		for(ExpressionDataItem item : fDrawItems){
			copys.add(item.clone());
		}
		return copys;
	}
	
	public boolean isSelectedChart() {
		return fIsSelectedChart;
	}

	public void remove() {
		if (fChartView.getChartCount() <= 1) {
			MessageDialog.openError(VAnalyzerUIPlugin.getShell(), "Remove Error", ActionMessages.ChartView_CanNotRemoveChart);
			return;
		}
		if (getChartView().isInFrameMode()) {
			VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentTabIndex(0);
			System.out.println("dispose  remove~");
			if (VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode())
				item.dispose();
			else
				data.clear();
		}
		if (!fcanvas.isDisposed()){
			fcanvas.setMenu(null);
			fcanvas.getParent().dispose();
			fcanvas = null;
		}
		if (!VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()) {
			if (getChartView().isInFrameMode())
				fComp_Frame.layout();
			else
				fComp_Draw.layout();
		}
		
		fChartView.remove(this);
	}

	public ChartView getChartView() {
		return fChartView;
	}

	public String getTraceName(int i) {
		if(fChartView.isInDrawMode()){
			return getDrawTraceName(i);
		}
		else{
			return getFrameTraceName(i);
		}
	}
	public String getFrameTraceName(int i) {
		return fFrameTraces.get(i).getName();
	}
	public String getDrawTraceName(int i) {
		return fDrawTraces.get(i).getName();
	}

	public double[] getTraceYDataArray(int i) {
		if(fChartView.isInDrawMode()){
			return getDrawTraceYDataArray(i);
		}
		else{
			return getFrameTraceYDataArray(i);
		}
	}
	
	public int getChartTraceCount() {
		if(fChartView.isInDrawMode()){
			return getDrawChartTraceCount();
		}
		else{
			return getFrameChartTraceCount();
		}
	}
	
	private double[] getFrameTraceYDataArray(int i) {
		return fFrameTraceYDataArrays.get(i).clone();
	}
	
	public double[] getCurrentFrameTraceYDataArray(int i) {
		return fCurrentFrameTraceYDataArrays.get(i).clone();
	}
	
	private int getFrameChartTraceCount() {
		return fFrameTraces.size();
	}
	
	private double[] getDrawTraceYDataArray(int i){
		return fDrawTraceYDataArrays.get(i).clone();
	}
	
	private int getDrawChartTraceCount() {
		return fDrawTraces.size();
	}
	public int getXStart() {
		if(fChartView.isInDrawMode())
			return fDrawStart;
		else
			return fFrameStart;
	}

	public int getXEnd() {
		if(fChartView.isInDrawMode())
			return fDrawEnd;
		else
			return fFrameEnd;
	}
	
	public List<Trace> getTraces(){
		if(fChartView.isInDrawMode())
			return fDrawTraces;
		else
			return fFrameTraces;
	}
	
	public List<double[]> getTraceYDatas(){
		if(fChartView.isInDrawMode())
			return fDrawTraceYDataArrays;
		else
			return fFrameTraceYDataArrays;
	}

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
		final List<double[]> traceYDatas = new ArrayList<double[]>(getTraceYDatas());
		final int xStart = getXStart();

		Job job = new Job("update" + fChartTitle) {

			@Override
			protected IStatus run(IProgressMonitor monitor) {
				{
					// minY starts very high and maxY at 0, so with no traces minY stays above maxY
					// and the fallback range below is used.
					double minY = Long.MAX_VALUE;
					double maxY = 0f;
					for (int i = 0; i < traceYDatas.size(); i++) {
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
							yData[j] = traceYDatas.get(i)[(int) (start + j - xStart)];
							// Values the VPD file rejects are plotted as 0.0 and count as 0 in the
							// Y range.
							yData[j] = fVpdFile.isValidValue(yData[j])?yData[j]:0.0;
							if(minY > yData[j]){
								minY = yData[j];
						    }
							
							// The first sample is left out here for traces longer than two
							// samples, but it is compared again after the loop, so the final
							// maximum still covers it.
							if (maxY < yData[j] && !(j==0 && traceYDatas.get(i).length > 2)) {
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
					.fireEvent(new VAnalyzerEvent(fChartView, VAnalyzerEvent.FRAME_POS_CHANGED));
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
			Trace trace2 = traceList.get(i);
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
		SashForm sash = fTopSash;
		Control child = sash.getChildren()[1];
		child.setVisible(show);
		sash.layout(true);
		ChartView vanalyzerView = getChartView();
		// Mode is switched only for the selected chart and when the controller's mode is 2.
		if (vanalyzerView.getSelectedChart().equals(this)
				&& VAnalyzerPlugin.getDefault().getAnalyzerController()
						.getVanalyzerMode() == 2) {
			updateMode(true);
		}
	}

	/*
	 * Builds and drives a position control for an analyzer chart: an editable number field, a "/max"
	 * label and a tick slider laid out in one three-column row. Edits in the field (committed on focus
	 * loss or Enter), slider moves and slider key presses are clamped to the controller's position
	 * range. They are then written to the shared VAnalyzerController as a frame position or a draw
	 * position, followed by an event, depending on the chart view's mode. updateSlider runs the
	 * reverse path, copying the controller's range and current position back into the widgets on the
	 * UI thread. The class also tracks one highlighted trace and holds small helpers for per-trace
	 * annotations and color lookups.
	 */

    
    /**
     * Needs fxyGraph to be set already, because the width hints below are computed from its
     * primary X axis. Ends by calling updateSlider so the new widgets start out showing the
     * controller's current state.
     */
    private void createSlider(Composite parent) {
    
        Composite controlGroup = new Composite(parent, SWT.NONE);
        GridLayout controlGroupLayout = new GridLayout(3, false);
        controlGroupLayout.marginLeft = 0;
        controlGroupLayout.marginRight = 0;
        controlGroupLayout.horizontalSpacing = 0;
        controlGroupLayout.marginWidth = 0;
        
        controlGroup.setLayout(controlGroupLayout);
        
        GridData controlGD = new GridData(GridData.FILL_HORIZONTAL);
        controlGD.horizontalIndent = 0; 
        controlGroup.setLayoutData(controlGD);
        
        // current number text
        fCurrentForVertical = new Text(controlGroup, SWT.SINGLE | SWT.CENTER);
        
        // The font data array is cloned and its first entry resized to height 9; the resulting
        // font is shared by the number field and the max label.
        FontData[] fontData1 = fCurrentForVertical.getFont().getFontData().clone() ;
        fontData1[0].setHeight(9);
        Font numberFont = new Font(fCurrentForVertical.getFont().getDevice(), fontData1[0]);
        fCurrentForVertical.setFont(numberFont);
        
        fCurrentForVertical.setBackground(new Color(Display.getDefault(), new RGB(230, 246, 249)));
        GridData currentFrameTextGD = new GridData();
        currentFrameTextGD.horizontalSpan = 1;
        // The field takes half of (axis offset + reserved start space), rounded down, and the max
        // label takes the remainder, so the two together fill exactly that span; for example, 75
        // splits into 37 and 38.
        currentFrameTextGD.widthHint =  (getYAxisLabelLength() + getYAxisStartReservedSpace())/2;
        fCurrentForVertical.setLayoutData(currentFrameTextGD);
        
        fCurrentForVertical.addFocusListener(new FocusAdapter() {
           
            @Override
            public void focusLost(FocusEvent e) 
            {
                // The slider's current selection is the fallback and the value to compare against,
                // so typing the same number fires nothing.
                int oldValue = (int)fSliderForVeritical.getSelection();
                
                VAnalyzerController controller = VAnalyzerPlugin.getDefault().getAnalyzerController();
                int newValue = oldValue;
                try
                {
                    // Text that does not parse as an integer throws here, and the catch below
                    // leaves the position unchanged.
                    newValue = new Integer(fCurrentForVertical.getText()).intValue();
                    
                    // check boundary
                    if(newValue > controller.getMaxPosId())
                    {
                        newValue = controller.getMaxPosId();
                    }
                    
                    if(newValue < controller.getMinPosId())
                    {
                        newValue = controller.getMinPosId();
                    }
                    
                    if(oldValue != newValue)
                    {
                        if(controller == null || controller.getVpdFile() == null)
                            return;
                        
                        // Outside draw mode the value is a frame position and event code 3 is
                        // fired; in draw mode it is a draw position with code 4. Either event
                        // fires only when the setter returns true.
                        if(!fChartView.isInDrawMode())
                        {
                            if(controller.setCurrentFramePos(newValue))
                                controller.fireEvent(new VAnalyzerEvent(this, VAnalyzerEvent.FRAME_POS_CHANGED));
                        }
                        else
                        {
                            if(controller.setCurrentDrawPos(newValue))
                                controller.fireEvent(new VAnalyzerEvent(this, VAnalyzerEvent.DRAW_POS_CHANGED));
                        }
                    }
                }
                catch (Exception ex){  }
            }
        });
        
        fCurrentForVertical.addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent e) {

                // Events without a key code, such as text set from code by updateSlider, pass
                // through unfiltered.
                if (e.keyCode == 0)
                    return;

                // for functional key and delete
                e.doit = ((e.keyCode == SWT.ARROW_LEFT) || 
                        (e.keyCode == SWT.ARROW_RIGHT) ||
                        (e.keyCode == SWT.BS) || 
                        (e.keyCode == SWT.DEL) ||
                        (e.keyCode == SWT.HOME) ||
                        (e.keyCode == SWT.END)||
                        (e.keyCode == SWT.SHIFT) ||
                        (e.keyCode == SWT.CTRL));
                
                // Any other insertion is allowed only if it consists entirely of digits; typing
                // "a" is rejected, and typing "7" is accepted.
                e.doit |= !e.text.equals("") && e.text.matches("\\d+");          

            }
        });
        
        fCurrentForVertical.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                
                // Enter, reported either as CR or as line feed (10), moves focus away to the
                // slider composite, which triggers focusLost and so commits the typed value.
                if (e.keyCode == SWT.CR || e.keyCode == SWT.LF)
                    fSliderComp.setFocus();
            }
        });
        // maximum number label
        fMaxRangeForVeritical = new Label(controlGroup, 16777228);
        
        fMaxRangeForVeritical.setFont(numberFont);
        fMaxRangeForVeritical.setBackground(new Color(Display.getDefault(), new RGB(232, 232, 232)));
        GridData currentFrameGD = new GridData();
        currentFrameGD.horizontalSpan = 1;
        currentFrameGD.widthHint =  getYAxisLabelLength() + getYAxisStartReservedSpace() - (getYAxisLabelLength() + getYAxisStartReservedSpace())/2;
        fMaxRangeForVeritical.setLayoutData(currentFrameGD);
        VAnalyzerController controller = VAnalyzerPlugin.getDefault().getAnalyzerController();
     
        // Initial text only; updateSlider replaces it with the upper end of the active frame or
        // draw range.
        fMaxRangeForVeritical.setText("/"+controller.getMaxPosId());
        
        fSliderComp = new Composite(controlGroup, SWT.NONE);
       
        GridLayout fSliderCompLayout = new GridLayout(3, false);
        fSliderCompLayout.marginLeft = 0;
        fSliderCompLayout.marginRight = 0;
        fSliderCompLayout.marginWidth = 0; 
       
        fSliderComp.setLayout(fSliderCompLayout);
        
        GridData labelGD1 = new GridData(GridData.FILL_HORIZONTAL);
        labelGD1.horizontalSpan = 1;
        fSliderComp.setLayoutData(labelGD1);
        
        // slider
        fSliderForVeritical = new VTickSlider(fSliderComp, 4);
       
        // The slider reuses its parent composite's layout object, and its grid data spans all
        // three of that layout's columns.
        fSliderForVeritical.setLayout(fSliderCompLayout);
        GridData SliderGD = new GridData(GridData.FILL_HORIZONTAL);
         SliderGD.heightHint = 50;
        SliderGD.horizontalSpan = 3;
        fSliderForVeritical.setLayoutData(SliderGD);
         fSliderForVeritical.setValueFontSizeAndColor(8, 0, 0, 60);
         fSliderForVeritical.setMargins(7, 10);
        fSliderForVeritical.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        fSliderForVeritical.setShowStyle(40);
        fSliderForVeritical.addSelectionListener(new SelectionListener() {
            // Every selection change is written through without comparing it to the previous
            // value, so the event fires even when the position does not change.
            public void widgetSelected(SelectionEvent e) {
                int newValue = (int)fSliderForVeritical.getSelection();
               
                VAnalyzerController controller = VAnalyzerPlugin.getDefault().getAnalyzerController();
                if(controller == null || controller.getVpdFile() == null)
                    return;
                if(!fChartView.isInDrawMode())
                {
                    controller.setCurrentFramePos(newValue);
                    controller.fireEvent(new VAnalyzerEvent(this, VAnalyzerEvent.FRAME_POS_CHANGED));
                    
                }
                else
                {
                    controller.setCurrentDrawPos(newValue);
                    controller.fireEvent(new VAnalyzerEvent(this, VAnalyzerEvent.DRAW_POS_CHANGED));
                }
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                
            }
        });
        
        fSliderForVeritical.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                // Key handling works from the slider's selection at key release and applies its
                // own step on top of it.
                int newValue = (int)fSliderForVeritical.getSelection();
                VAnalyzerController controller = VAnalyzerPlugin.getDefault().getAnalyzerController();
                int min = controller.getMinPosId();
                int max = controller.getMaxPosId();
                
                // The arrow keys move by 1, and the page keys move by a tenth of the range,
                // truncated toward zero; with min 0 and max 200, PAGE_UP from 50 gives 70.
                if (e.keyCode == SWT.ARROW_RIGHT)
                    newValue = newValue + 1;
                else if (e.keyCode == SWT.ARROW_LEFT)  
                    newValue = newValue - 1;
                else if (e.keyCode == SWT.PAGE_UP)
                    newValue = (int) (newValue + (max - min) * 0.1);
                else if (e.keyCode == SWT.PAGE_DOWN)
                    newValue = (int) (newValue - (max - min) * 0.1);
                
                // The result is clamped to the controller's range; other keys leave the value
                // unchanged but still write it through and fire the event.
                if(newValue > max)
                    newValue = max;
                if(newValue < min)
                    newValue = min;
                
                if(controller == null || controller.getVpdFile() == null)
                    return;
              
                if(!fChartView.isInDrawMode())
                {
                    controller.setCurrentFramePos(newValue);
                    controller.fireEvent(new VAnalyzerEvent(this, VAnalyzerEvent.FRAME_POS_CHANGED));
                }
                else
                {
                    controller.setCurrentDrawPos(newValue);
                    controller.fireEvent(new VAnalyzerEvent(this, VAnalyzerEvent.DRAW_POS_CHANGED));
                }
                
            }
        });
        
        updateSlider(false);
    }
    
    /**
     * Only acts when called on a thread that has a Display and after createSlider has built the
     * widgets; the widget refresh itself is deferred to a UIJob.
     */
    protected void updateSlider(boolean hasDraw) 
    {
        if((Display.getCurrent() == null))
            return;
        
        if(fSliderForVeritical == null || fCurrentForVertical == null || fChartView == null)
            return;
      
        UIJob job = new UIJob("update Slider") {
        public IStatus runInUIThread(IProgressMonitor monitor) 
        {

            VAnalyzerController controller = VAnalyzerPlugin.getDefault().getAnalyzerController();
            if(controller != null)
            {
                if(controller.getVpdFile() != null)
                {
                    // Frame mode shows the frame range and frame position; any other mode shows
                    // the draw range and draw position.
                    if(fChartView.isInFrameMode())
                    {
                        long lower = controller.getFrameRangeLower();
                        long higher =  controller.getFrameRangeHigher();
                        fSliderForVeritical.setMinimum(lower);
                        fSliderForVeritical.setMaximum(higher);
                        fSliderForVeritical.setSelection(controller.getCurrentFramePos());
                        fCurrentForVertical.setText((new Integer(controller.getCurrentFramePos())).toString());
                        fCurrentForVertical.setVisible(true);
                        fMaxRangeForVeritical.setText("/" + higher);
                        fMaxRangeForVeritical.setVisible(true); 
                      
                    }
                    else
                    {
                        long lower = controller.getDrawRangeLower();
                        long higher =  controller.getDrawRangeHigher();
                        fSliderForVeritical.setMinimum(lower);
                        fSliderForVeritical.setMaximum(higher);
                        fSliderForVeritical.setSelection(controller.getCurrentDrawPos());
                        fCurrentForVertical.setText((new Integer(controller.getCurrentDrawPos())).toString());
                        fCurrentForVertical.setVisible(true);
                        fMaxRangeForVeritical.setText("/" + higher);
                        fMaxRangeForVeritical.setVisible(true); 
                      
                    }
                }
                else
                {
                    // With no file loaded, the slider collapses to 0..0, and the field and label
                    // are hidden.
                    fSliderForVeritical.setMinimum(0L);
                    fSliderForVeritical.setMaximum(0L);
                    fSliderForVeritical.setSelection(0L);
                    fCurrentForVertical.setText("0");
                    fCurrentForVertical.setVisible(false);
                    fMaxRangeForVeritical.setText("/" + 0);
                    fMaxRangeForVeritical.setVisible(false); 
                    
                }
            }
            else
            {
                // With no controller, the widgets are reset and hidden the same way as when no
                // file is loaded.
                fSliderForVeritical.setMinimum(0L);
                fSliderForVeritical.setMaximum(0L);
                fSliderForVeritical.setSelection(0L);
                fCurrentForVertical.setText("0");
                fCurrentForVertical.setVisible(false);
                fMaxRangeForVeritical.setText("/" + 0);
                fMaxRangeForVeritical.setVisible(false); 
            }
           
            return Status.OK_STATUS;
        }
        };
        job.schedule(); // start as soon as possible
        
    }
    
    protected int getXAxisLength()
    {
        // Pixel length of the graph's primary X axis.
        return fxyGraph.getPrimaryXAxis().getLength();
    }
    
    protected int getYAxisLabelLength()
    {
        // The X offset of the primary X axis within the graph, used as the width taken by the Y
        // axis labels.
        return fxyGraph.getPrimaryXAxis().getBounds().x;
    }
    
    protected int getYAxisStartReservedSpace()
    {
        return fxyGraph.getPrimaryXAxis().getLineStartReservedSpace();
    }
    
    /**
     * Highlights the first trace only when nothing is selected yet and traces exist; calling it
     * again while a trace is selected does nothing.
     */
    public void highLight() 
    {
        if(selectTrace == null && getTraces().size() != 0)
        {
              highlightTrace(getTraces().get(0), true);
        
              selectTrace = getTraces().get(0);
        }
    }
    
    public void unHighLight() 
    {
       
        // Removes the highlight from the remembered trace and clears it, so the next highLight
        // call picks the first trace again.
        if(selectTrace != null)
        {
            highlightTrace(selectTrace, false);
            selectTrace = null;
        }
    }

    public Composite getCom() {
        
        return fParentCom;
    } 

    /**
     * Refreshes each stored frame item in list order; with an empty list it does nothing.
     */
    public void updateFrames()
    {
        for(int i = 0; i < fFrameItems.size(); i++)
        {
            updateFrames(fFrameItems.get(i));
        }
    }
   
    /**
     * Groups the decorations drawn for one trace: a high and a low circle annotation, an average
     * line, and the average value itself, plus a validity flag that starts out true.
     */
    public static class TraceAttri
    {
        private VanalyerCircleAnnotation hAnnotation;
        private AuxiliaryLine aveAxis;
        
        public boolean isVaild() {
            return isVaild;
        }


        /**
         * The average line's current visibility is the reference state: the line and both
         * annotations are switched together only when that state differs. This requires all three
         * to be set, which only the four-argument constructor does.
         */
        public void setVisible(boolean isVisible) {

            if(this.aveAxis.isVisible() != isVisible)
            {
                this.aveAxis.setVisible(isVisible);
                this.hAnnotation.setVisible(isVisible);
                this.lAnnotation.setVisible(isVisible);
            }
        }

        public void setVaild(boolean isVaild) {
            this.isVaild = isVaild;
        }
        
        private boolean isVaild = true;
        public TraceAttri() 
        {
        }
        
        public TraceAttri(VanalyerCircleAnnotation hAnnotation, VanalyerCircleAnnotation lAnnotation, AuxiliaryLine aveAxis, double aveValue)
        {
            this.hAnnotation = hAnnotation;
            this.lAnnotation = lAnnotation;
            this.aveAxis = aveAxis;
            this.ave = aveValue;
        }
        private VanalyerCircleAnnotation lAnnotation;
        private double ave;
        
        public double getAve() {
            return ave;
        }

        public void setAve(double ave) {
            this.ave = ave;
        }
   
        public VanalyerCircleAnnotation gethAnnotation() {
            return hAnnotation;
        }

        public AuxiliaryLine getAveAxis() {
            return aveAxis;
        }

        public VanalyerCircleAnnotation getlAnnotation() {
            return lAnnotation;
        }
    }
    
    
    /**
     * Looks up the colors for a trace from the registry by color-group index; two instances are
     * equal when their indexes are equal.
     */
    private class TraceColor
    {
      
       Integer indexOfColorGroup = 0;
       public TraceColor(Integer indexOfColorGroup) {
        
        this.indexOfColorGroup = indexOfColorGroup;
        }

    public Color getTraceColor()
      { 
        // Keys are the group index, an underscore and a role digit; group 2 gives "2_0" for the
        // trace, "2_1" for the annotation and "2_2" for the data color.
        return AnalyzerTraceColorColorRegistry.getTarceColor(indexOfColorGroup + "_" + "0");
      }
      
      public Color getAnnotationColor()
      { 
        return AnalyzerTraceColorColorRegistry.getTarceColor(indexOfColorGroup + "_" + "1");
      }
      
      public Color getDataColor()
      { 
        return AnalyzerTraceColorColorRegistry.getTarceColor(indexOfColorGroup + "_" + "2");
      }

      @Override
      public boolean equals(Object obj)
      {
        if (obj instanceof TraceColor)
            return ((TraceColor) obj).indexOfColorGroup.equals(indexOfColorGroup);
        return false;
    }
    
    }
}

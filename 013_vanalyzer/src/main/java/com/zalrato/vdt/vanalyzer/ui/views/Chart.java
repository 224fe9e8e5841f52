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
	
	/**
	 * Static, so one map is shared by every Chart instance rather than one per chart.
	 */
	static HashMap<String, Map<Integer, Double>> expressionData = new HashMap<String, Map<Integer, Double>>();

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
   
}

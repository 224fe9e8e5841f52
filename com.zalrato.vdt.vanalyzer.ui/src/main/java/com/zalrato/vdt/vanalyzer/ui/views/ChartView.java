/*
 * Builds the chart area of the analyzer for the loaded profile file, and keeps it up to date. It
 * works in one of two modes. A frame-mode view owns a tab folder with a frame tab and an optional
 * draw tab. A draw-mode view is attached to a frame-mode view and places its charts in that view's
 * draw tab. Both kinds register with the shared analyzer controller, and handleMessage turns
 * controller events into full rebuilds (updateChartView), zooms, cursor-line moves, new charts or
 * repaints. Draw charts are matched to frame charts by title, so the frame view must be built
 * before its draw view. Outside merge mode each view also gets a position slider and text box,
 * which write the chosen position back to the controller and fire events.
 */
package com.zalrato.vdt.vanalyzer.ui.views;

import com.zalrato.vdt.ui.widgets.VTickSlider;
import com.zalrato.vdt.vanalyzer.core.BandwidthModelCounterNameDefinition;
import com.zalrato.vdt.vanalyzer.core.CounterDataItem;
import com.zalrato.vdt.vanalyzer.core.ExpressionDataItem;
import com.zalrato.vdt.vanalyzer.core.FrameDataItem;
import com.zalrato.vdt.vanalyzer.core.IVAnalyzerListener;
import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerController;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerEvent;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.core.VpdConstants;
import com.zalrato.vdt.vanalyzer.internal.ui.CustomizeChartDialog;
import com.zalrato.vdt.vanalyzer.ui.actions.CustomizeChartAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.nebula.visualization.xygraph.figures.IXYGraph;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.progress.UIJob;

/**
 * Registers itself with the analyzer controller in both constructors and unregisters only in
 * dispose. Until dispose runs, the controller keeps this view in its listener set and routes
 * events to handleMessage.
 */
public class ChartView implements IVAnalyzerListener{
	
	/**
	 * Pixel height given to each visible chart when adjustScrolledCom sizes the scrolled area. For
	 * example, four visible charts ask for 1400 pixels, unless the floor derived from the screen
	 * height is larger.
	 */
	public static final int HEIGHT_PERGRAPH_INMERGEMODE = 350;

	/**
	 * Site handed to every Chart through initMenu so that each chart can install its context menu.
	 */
	private IWorkbenchPartSite fSite = null;
	
	/**
	 * Set only by the frame-mode constructor. It stays null for draw-mode views, so
	 * updateFrameChartView builds nothing for them.
	 */
	private Composite fParentComposite = null;
	/**
	 * Recreated on every frame rebuild after the previous one is disposed. Draw-mode views never
	 * assign it, so it is still null when updateDrawChartView passes it on.
	 */
	private Composite fTopComposite = null;
	/**
	 * Frame charts in creation order. The controller's current tab index is used directly as a
	 * position in this list for highlighting, so the order matters.
	 */
	private List<Chart> fFrameChartList = new ArrayList<>();
	private IVpdFile fVpdFile = null;
	/**
	 * Draw charts, normally one per frame chart of the owning frame view, matched by chart title.
	 */
	private List<Chart> fDrawChartList = new ArrayList<Chart>();
	
	/**
	 * Title of the chart last found selected. getSelectedChart overwrites it on every call, so a
	 * value from setSelectedChart lasts only until the next lookup.
	 */
	private String fSelectedChart = null;
	
	private String fLastStoreLocation = "";
	
	/**
	 * Range last passed to zoom, kept so that callers can read it through getCurStart and
	 * getCurEnd.
	 */
	private long fCurStart = 0;
	private long fCurEnd = 0;
	/**
	 * Counters moved up and down by callers. A reset rebuild sets them back to 0; nothing here
	 * keeps them from going negative.
	 */
	private int fCreatedFrameChartNum = 0;
	private int fCreatedDrawChartNum = 0;
	
	// 1 = frame mode, 2 = draw mode
	private int fMode = 1;
	/**
	 * Created only by a frame-mode view. A draw-mode view borrows the frame view's folder in
	 * updateMode when its own field is still null.
	 */
	private CTabFolder tabFolder;
	/**
	 * Frame-mode view that a draw-mode view delegates to for composites, frame charts and the
	 * selection; null for frame-mode views.
	 */
	private ChartView fBelongsToFrameChartView;
	/**
	 * Content composite of fFrame_ScrolledComp that holds the frame charts. Its third ancestor is
	 * the form-laid tab composite where the slider is placed.
	 */
	private Composite frameTabCom;
	private ScrolledComposite fFrame_ScrolledComp;
	private ScrolledComposite fDraw_ScrolledComp;
	private Composite fDrawTabCom;
	
	/**
	 * Slider widgets built by createSlider only outside merge mode. updateSlider returns early
	 * while they are null or disposed.
	 */
	private Text fCurrentForSingle;
	protected VTickSlider fSliderForSingle;
	protected Composite fSliderComp;
	protected Label fMaxRangeForSingle;
	/**
	 * Pixels kept free at the bottom of each tab. The chart area's bottom attachment is
	 * FormAttachment(100, -slider_height), and the slider's top attachment uses the same offset,
	 * so the two meet exactly.
	 */
	private int slider_height = 70;
	
	/**
	 * Returns the live list, not a copy. A draw-mode view reads it to pair its draw charts with
	 * these frame charts.
	 */
	public List<Chart> getfFrameChartList() {
		return fFrameChartList;
	}
	public CTabFolder getTabFolder(){
		return tabFolder;
	}
	public int getMode(){
		return fMode;
	}
	/**
	 * Only mode 1 counts as frame mode and only mode 2 as draw mode. Any other mode value makes
	 * both checks false, so the mode-dependent branches below take their else paths.
	 */
	public boolean isInFrameMode(){
		if(getMode() == 1){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isInDrawMode(){
		if(getMode() == 2){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Only unregisters the listener; the widgets are left to be disposed with their parent.
	 */
	public void dispose()
	{
		VAnalyzerPlugin.getDefault().getAnalyzerController().removeListener(this);
	}
	
	/**
	 * The view is registered before the first build. If no file is loaded yet, nothing is built,
	 * and a later event of kind 1, 20 or 22 triggers updateChartView(true).
	 */
	public ChartView(IWorkbenchPartSite site, Composite parent, int mode) 
	{
		fSite = site;
		fParentComposite = parent;
		fMode = mode;
		
		VAnalyzerPlugin.getDefault().getAnalyzerController().addListener(this);
		
		if(VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile() != null)
			updateChartView(true);
	}
	
	/**
	 * Draw-mode constructor; there is no parent composite because the charts go into the frame
	 * view's draw tab. The frame view must already have built its charts, because
	 * initDrawChartView reads its chart list right away when a file is loaded.
	 */
	public ChartView(IWorkbenchPartSite site, ChartView belongsToFrameChartView, int mode){
		fSite = site;
		fMode = mode;
		this.fBelongsToFrameChartView = belongsToFrameChartView;
		
		VAnalyzerPlugin.getDefault().getAnalyzerController().addListener(this);
		
		if(VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile() != null)
			updateChartView(true);
	}
	
	/**
	 * Sends the rebuild to the builder for this view's mode. For a draw-mode reset, the
	 * controller's draw range is reset first, so that the charts are refreshed with the new range
	 * at the end of initDrawChartView.
	 */
	private void updateChartView(final boolean reset) {
		if(isInFrameMode()){
			updateFrameChartView(reset);
		}else{
			if (reset)
			{
				VAnalyzerPlugin.getDefault().getAnalyzerController().resetDrawRange();
			}
			updateDrawChartView(reset);
		}
	}

	/**
	 * Runs the whole rebuild synchronously under a busy cursor. The old top composite is disposed,
	 * and a new one is built only when both a file and a parent composite exist.
	 */
	private void updateFrameChartView(final boolean reset){
		BusyIndicator.showWhile(null, new Runnable()
		{
			public void run()
			{
				// initStart is true only on the very first build, when no top composite existed.
				// Only then is event kind 8 fired after the widgets are laid out.
				boolean initStart = false;
				if (fTopComposite != null)
				{
					fTopComposite.dispose();
					fTopComposite = null;
					
					// Without reset the old chart list survives the disposal. initFrameChartView
					// then recreates the charts from it with the same titles and frame items,
					// instead of falling back to the defaults.
					if(reset){
						fCreatedFrameChartNum = 0;
						fFrameChartList.clear();
					}
					initStart = false;
				}
				else
				{
					initStart = true;
				}
				
				// When the file has gone away, the controller and the shared static
				// Chart.expressionData are cleared. Because the top composite was already
				// disposed, the area is left empty.
				fVpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
				if (fVpdFile == null)
				{
					VAnalyzerPlugin.getDefault().getAnalyzerController().clear();
					Chart.expressionData.clear();
				}
				
				if (fVpdFile != null && fParentComposite != null)
				{
					fTopComposite = new Composite(fParentComposite, SWT.NONE);
					initTopLayout(fTopComposite);
					
					initFrameChartView(fTopComposite);
					// Walks up from frameTabCom through fFrame_ScrolledComp and frameTabComposite
					// to the FormLayout tab composite. The slider's FormData only takes effect in
					// that composite.
					if(!VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode() && !fFrameChartList.isEmpty()){
						createSlider(frameTabCom.getParent().getParent().getParent());
					}
					
					// The composite is laid out before menus and mode are applied, and the parent
					// is laid out last so that the new composite takes its place in the view.
					fTopComposite.layout();
					initMenu();
					
					updateMode();
					fParentComposite.layout(true);
					
					if (initStart)
					{
						VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(new VAnalyzerEvent(this, VAnalyzerEvent.CHARTVIEW_CREATED));
					}
				}
			}
		});
	}
	
	/**
	 * Nothing is disposed here. The charts live in the frame view's draw tab, and a reset only
	 * empties the list, so that initDrawChartView creates fresh charts instead of reusing old ones
	 * by title.
	 */
	private void updateDrawChartView(final boolean reset)
	{
		BusyIndicator.showWhile(null, new Runnable()
		{
			public void run()
			{
				if(reset){
					fCreatedDrawChartNum = 0;
					fDrawChartList.clear();
				}
				
				// With no draw data the method returns right after the optional reset, so the draw
				// list can be left empty.
				if(!VAnalyzerPlugin.getDefault().getAnalyzerController().hasDraw())
					return;
				
				IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
				
				if (vpdFile == null)
				{
					return;
				}
				else
				{
					fVpdFile = vpdFile;
				}
				initDrawChartView(fTopComposite);
				if(!VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode() && !fDrawChartList.isEmpty()){
					// The same three-parent walk as in the frame build, starting from the frame
					// view's draw content composite to reach its FormLayout tab composite.
					createSlider(fBelongsToFrameChartView.getDrawTabCom().getParent().getParent().getParent());
				}
				
				updateMode();
			}
		});
	}
	
	/**
	 * Gives the top composite a single-column grid with no margins, so that the tab folder inside
	 * it fills all of the parent's space.
	 */
	private void initTopLayout(Composite top)
	{
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginWidth = 0;
		layout.marginHeight = 0;

		GridData data = new GridData(SWT.FILL,SWT.FILL,true,true);
		data.verticalSpan = 1;

		top.setLayout(layout);
		top.setLayoutData(data);
		top.getBackground();
	}
	
	/**
	 * Builds the tab folder and fills the frame chart list. The chart source is tried in this
	 * order: the controller's saved frame items, then the charts of the previous build, then
	 * default sets chosen by counter revision (up to 2), then bandwidth-model sets (revision up to
	 * 4, not the OpenCL model). It then selects a tab and refreshes every chart over the
	 * controller's frame range.
	 */
	private void initFrameChartView(Composite com)
	{ 
		// Returns before the chart list is touched, so a disposed composite leaves the previous
		// charts in place.
		if (com.isDisposed()) return;
		// The previous charts are copied aside before the list is cleared, so that the fallback
		// branch below can rebuild them by title and items.
		List<Chart> lastFrameList = new ArrayList<Chart>();
		lastFrameList.addAll(fFrameChartList);
		fFrameChartList.clear();
		
		IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
		
		tabFolder = new CTabFolder(com, SWT.TOP);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		tabFolder.setBorderVisible(true);
		tabFolder.setLayoutData(gridData);
		tabFolder.setSimple(true);
		// A mouse press on the folder sets the controller mode: always 1 in merge mode, otherwise
		// 1 for tab 0 and 2 for any other tab. Event kind 12 then makes every listening view run
		// updateMode and refreshChart.
		tabFolder.addMouseListener(new MouseListener(){

			@Override
			public void mouseDoubleClick(MouseEvent e) {
			}

			@Override
			public void mouseDown(MouseEvent e) {
				if(VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
					VAnalyzerPlugin.getDefault().getAnalyzerController().setVanalyzerMode(1);
					VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(new VAnalyzerEvent(this, VAnalyzerEvent.MODE_CHANGED));
				}else{
					if(tabFolder.getSelectionIndex() == 0){
						VAnalyzerPlugin.getDefault().getAnalyzerController().setVanalyzerMode(1);
					}else{
						VAnalyzerPlugin.getDefault().getAnalyzerController().setVanalyzerMode(2);
					}
					VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(new VAnalyzerEvent(this, VAnalyzerEvent.MODE_CHANGED));
				}
			}

			@Override
			public void mouseUp(MouseEvent e) {
			}
		});
		
		// Outside merge mode a frame tab is always built, and a draw tab is added after it only
		// when the controller has draw data. Tab index 1 exists only in that case. In merge mode
		// no tab items are created at this point.
		if(!VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
			Composite tabComposite = new Composite(tabFolder, SWT.NONE);
			tabComposite.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

			FormLayout formLayout = new FormLayout();
			tabComposite.setLayout(formLayout);
			CTabItem frameTab = new CTabItem(tabFolder, 4);
			// Reads the cached fVpdFile, which the caller has already set from the controller
			// before this method runs.
			frameTab.setText((fVpdFile != null)&&(fVpdFile.isInClModel()) ? "Kernel" : "Frame");
			frameTab.setControl(tabComposite);
			
			Composite frameTabComposite = new Composite( tabComposite, SWT.NONE);
			FillLayout fillLayout = new FillLayout();
			frameTabComposite.setLayout(fillLayout);
			FormData formData = new FormData();
			formData.left = new FormAttachment(0, 0);
			formData.right = new FormAttachment(100, 0);
			formData.top = new FormAttachment(0, 0);
			formData.bottom = new FormAttachment(100, -slider_height);
			frameTabComposite.setLayoutData(formData);
			
			// The frame area scrolls only vertically, while the draw area below also scrolls
			// horizontally. In both cases the content expands to fill the area, and the minimum
			// height set later in adjustScrolledCom decides when the vertical bar appears.
			fFrame_ScrolledComp = new ScrolledComposite (frameTabComposite, SWT.V_SCROLL);
			GridData scrolledData = new GridData(GridData.FILL_BOTH);
			GridLayout scrolledLayout = new GridLayout();
			scrolledLayout.verticalSpacing = 1;
			fFrame_ScrolledComp.setLayout(scrolledLayout);
			fFrame_ScrolledComp.setExpandHorizontal(true);
			fFrame_ScrolledComp.setExpandVertical(true);
			
			frameTabCom = new Composite(fFrame_ScrolledComp, SWT.NONE);
			frameTabCom.setBackground(Display.getDefault().getSystemColor ( SWT.COLOR_WHITE ) );
			frameTabCom.setBackgroundMode(SWT.INHERIT_FORCE);
			
			fFrame_ScrolledComp.setContent(frameTabCom);
			
			GridLayout gridLayout = new GridLayout();
			gridLayout.marginHeight = 0;
			gridLayout.marginWidth = 0;
			gridLayout.verticalSpacing = 0;
			gridLayout.horizontalSpacing = 0;
			GridData gridDataa = new GridData(SWT.FILL, SWT.FILL, true, true);
			frameTabCom.setLayoutData(gridDataa);
			
			frameTabCom.setLayout(gridLayout);

			if (VAnalyzerPlugin.getDefault().getAnalyzerController().hasDraw())
			{
				Composite drawTabComposite = new Composite(tabFolder, SWT.NONE);
				drawTabComposite.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

				FormLayout drawFormLayout = new FormLayout();
				drawTabComposite.setLayout(drawFormLayout);
				CTabItem drawTab = new CTabItem(tabFolder, 4);
				drawTab.setText("Draw");
				drawTab.setControl(drawTabComposite);
				
				Composite drawTabComposite2 = new Composite( drawTabComposite, SWT.NONE);
				FillLayout fillLayout2 = new FillLayout();
				drawTabComposite2.setLayout(fillLayout2);
				FormData formData2 = new FormData();
				formData2.left = new FormAttachment(0, 0);
				formData2.right = new FormAttachment(100, 0);
				formData2.top = new FormAttachment(0, 0);
				formData2.bottom = new FormAttachment(100, -slider_height);
				drawTabComposite2.setLayoutData(formData2);
				
				fDraw_ScrolledComp = new ScrolledComposite (drawTabComposite2,  SWT.V_SCROLL | SWT.H_SCROLL);
				GridData drawScrolledData = new GridData(GridData.FILL_BOTH);
				GridLayout drawScrolledLayout = new GridLayout();
				drawScrolledLayout.verticalSpacing = 1;
				fDraw_ScrolledComp.setLayout(drawScrolledLayout);
				fDraw_ScrolledComp.setExpandHorizontal(true);
				fDraw_ScrolledComp.setExpandVertical(true);
				
				fDrawTabCom = new Composite(fDraw_ScrolledComp, SWT.NONE);
				fDrawTabCom.setBackground(Display.getDefault().getSystemColor ( SWT.COLOR_WHITE ) );
				fDrawTabCom.setBackgroundMode(SWT.INHERIT_FORCE);
				
				fDraw_ScrolledComp.setContent(fDrawTabCom);
				
				GridLayout gridLayout2 = new GridLayout();
				gridLayout2.marginHeight = 0;
				gridLayout2.marginWidth = 0;
				gridLayout2.verticalSpacing = 0;
				gridLayout2.horizontalSpacing = 0;
				GridData gridDataa2 = new GridData(SWT.FILL, SWT.FILL, true, true);
				fDrawTabCom.setLayoutData(gridDataa2);
				
				fDrawTabCom.setLayout(gridLayout2);
			}
		}
		
		// One chart per saved entry, titled by the map key and filled with that entry's expression
		// list. Chart order follows the map's iteration order, which in turn decides which chart
		// the current tab index points to.
		if(!VAnalyzerPlugin.getDefault().getAnalyzerController().getFrameItems().isEmpty())
		{
			Map frameItems = VAnalyzerPlugin.getDefault().getAnalyzerController().getFrameItems();
			Set<String> key = frameItems.keySet();
			for (Iterator it = key.iterator(); it.hasNext();) {
				String s = (String) it.next();
				ArrayList exp = ((ArrayList)frameItems.get(s));
				Chart chart = new Chart(this, s, null);
				chart.initMenu(fSite);
				fFrameChartList.add(chart);
				chart.updateFrameItems((ExpressionDataItem[]) exp.toArray(new ExpressionDataItem[exp.size()]));
			}
		}
		else if(!lastFrameList.isEmpty()){
			for(int i = 0;i < lastFrameList.size();i++){
				Chart chart = new Chart(this, lastFrameList.get(i).getChartTitle(), null);
				chart.initMenu(fSite);
				fFrameChartList.add(chart);
				ArrayList exp = lastFrameList.get(i).getFrameDataItems();
				chart.updateFrameItems((ExpressionDataItem[]) exp.toArray(new ExpressionDataItem[exp.size()]));
			}
			lastFrameList.clear();
		}
		else if(fVpdFile.getCountersRevision() <= 2){
			if (vpdFile.isInClModel()) {
				ExpressionDataItem[] elapsedTime = null;
				ExpressionDataItem[] gpuUtilization = null;
				ExpressionDataItem[] utilization = null;
				// Each call rebuilds every set and calls Chart.initialFrameItemData again before
				// returning the one set picked by the selector. The three calls here repeat that
				// work, and each returns a different set.
				elapsedTime = initialFrameDataAndGetExpressionsForNonV3OCL(vpdFile, 1);
				if (elapsedTime[0] != null ){
					Chart chart = new Chart(this, "Elapse Time", null);
					chart.initMenu(fSite);
					fFrameChartList.add(chart);
					chart.updateFrameItems(elapsedTime);
				}
				utilization = initialFrameDataAndGetExpressionsForNonV3OCL(vpdFile, 2);
				if (utilization[0] != null) {
					Chart chart = new Chart(this, "Utilization", null);
					chart.initMenu(fSite);
					fFrameChartList.add(chart);
					chart.updateFrameItems(utilization);
				}
				gpuUtilization = initialFrameDataAndGetExpressionsForNonV3OCL(vpdFile, 3);
				// Looks up the two cycle-counter names for the revision, to be used as chart
				// titles when only one of the pair is valid.
				String expressionString = "";
				String []name = new String[2];
				if (vpdFile.getCountersRevision() == 2) {
					name[0] = vpdFile.getCounterName(VpdConstants.VPNC2_HI_TOTAL_CYCLE_COUNT);
					name[1] = vpdFile.getCounterName(VpdConstants.VPNC2_HI_TOTAL_IDLE_CYCLE_COUNT);
				} else if(vpdFile.getCountersRevision() == 1){
					name[0] = vpdFile.getCounterName(VpdConstants.VPNC_HITOTALCYCLES);
					name[1] = vpdFile.getCounterName(VpdConstants.VPNC_HIIDLECYCLES);
				}else if(vpdFile.getCountersRevision() == 0){
					name[0] = vpdFile.getCounterName(VpdConstants.VPC_GPUCYCLES);
					name[1] = vpdFile.getCounterName(VpdConstants.VPC_GPUIDLECYCLES);
				}
				// Title rule: with both slots valid the chart is "GPU Utilization", which is the
				// title initDrawChartView looks for. With only the total slot it takes the total
				// counter's name, and with only the idle slot the idle counter's name.
				if (gpuUtilization[0] != null || gpuUtilization[1] != null) {
					if(gpuUtilization[0] != null){
						expressionString = (gpuUtilization[1] != null ? "GPU Utilization" : name[0]);
					}else{
						expressionString = name[1];
					}
					Chart chart = new Chart(this, expressionString, null);
					chart.initMenu(fSite);
					fFrameChartList.add(chart);
					chart.updateFrameItems(gpuUtilization);
				}
			}else{
				ExpressionDataItem[] fps = null;
				ExpressionDataItem[] driverUtilization = null;
				ExpressionDataItem[] gpuUtilization = null;
				ExpressionDataItem[] elapsedTimeAndCPUTime = null;
				ExpressionDataItem[] drawCalls = null;
				fps = initialFrameDataAndGetExpressionsForNonV3OGL(vpdFile, 1);
				if (fps[0] != null ) {
					Chart chart = new Chart(this, "Frame Rate", null);
					chart.initMenu(fSite);
					fFrameChartList.add(chart);
					chart.updateFrameItems(fps);
				}
				driverUtilization = initialFrameDataAndGetExpressionsForNonV3OGL(vpdFile, 2);
				// The utilization chart is added when either the driver slot or the GPU slot is
				// valid, so it can hold a single series.
				if (driverUtilization[0] != null || driverUtilization[1] != null) {
					Chart chart = new Chart(this, "Utilization", null);
					chart.initMenu(fSite);
					fFrameChartList.add(chart);
					chart.updateFrameItems(driverUtilization);
				}
				elapsedTimeAndCPUTime = initialFrameDataAndGetExpressionsForNonV3OGL(vpdFile, 3);
				if (elapsedTimeAndCPUTime[0] != null || elapsedTimeAndCPUTime[1] != null) {
					// Title rule: with both valid it is "Driver Utilization"; otherwise it is the
					// name of whichever of elapse time or CPU time is present.
					String title = null;
					if(elapsedTimeAndCPUTime[0] != null){
						title = elapsedTimeAndCPUTime[1] != null ? "Driver Utilization" : vpdFile.getCounterName(VpdConstants.VPC_ELAPSETIME.intValue());
					} else{
						title = vpdFile.getCounterName(VpdConstants.VPC_CPUTIME.intValue());
					}
					Chart chart = new Chart(this, title, null);
					chart.initMenu(fSite);
					fFrameChartList.add(chart);
					chart.updateFrameItems(elapsedTimeAndCPUTime);
				}
				String expressionString = "";
				String []name = new String[2];
				if (vpdFile.getCountersRevision() == 2) {
					name[0] = vpdFile.getCounterName(VpdConstants.VPNC2_HI_TOTAL_CYCLE_COUNT);
					name[1] = vpdFile.getCounterName(VpdConstants.VPNC2_HI_TOTAL_IDLE_CYCLE_COUNT);
				} else if(vpdFile.getCountersRevision() == 1){
					name[0] = vpdFile.getCounterName(VpdConstants.VPNC_HITOTALCYCLES);
					name[1] = vpdFile.getCounterName(VpdConstants.VPNC_HIIDLECYCLES);
				}else if(vpdFile.getCountersRevision() == 0){
					name[0] = vpdFile.getCounterName(VpdConstants.VPC_GPUCYCLES);
					name[1] = vpdFile.getCounterName(VpdConstants.VPC_GPUIDLECYCLES);
				}
				gpuUtilization = initialFrameDataAndGetExpressionsForNonV3OGL(vpdFile, 4);
				if (gpuUtilization[0] != null || gpuUtilization[1] != null) {
					if(gpuUtilization[0] != null){
						expressionString = (gpuUtilization[1] != null ? "GPU Utilization" : name[0]);
					}else{
						expressionString = name[1];
					}
					Chart chart = new Chart(this, expressionString, null);
					chart.initMenu(fSite);
					fFrameChartList.add(chart);
					chart.updateFrameItems(gpuUtilization);
				}
				drawCalls = initialFrameDataAndGetExpressionsForNonV3OGL(vpdFile, 5);
				if (drawCalls[0] != null ) {
					Chart chart = new Chart(this, "Total Draw Calls", null);
					chart.initMenu(fSite);
					fFrameChartList.add(chart);
					chart.updateFrameItems(drawCalls);
				}
			}
		}
		else if (fVpdFile.getCountersRevision() <= 4 && fVpdFile.hasBandWidthModel() && !vpdFile.isInClModel()){
			ExpressionDataItem[] frame = null;
			ExpressionDataItem[] total = null;
			if (fVpdFile.hasBandWidthModel()) {
				frame = new ExpressionDataItem[1];
				String frameCounterName = fVpdFile.getCounterName(-132185871);
				frame[0] = new CounterDataItem(new FrameDataItem(
					frameCounterName,
					false, false, -132185871, null,
					":" + BandwidthModelCounterNameDefinition.PIPRPT + ":" + "Hardware Counters"));
				frame[0] = isValidValue(frame[0],vpdFile) ? frame[0] : null;
				Chart chart = new Chart(this, "Frame Rate" , null);
				chart.initMenu(fSite);
				fFrameChartList.add(chart);
				chart.updateFrameItems(frame);
				// The "Overall" chart always gets four slots; each slot is null when its counter
				// reads n/a at the first frame.
				total = new ExpressionDataItem[4];
				String counterName;
				counterName = fVpdFile.getCounterName(-132185872);
				total[0] = new CounterDataItem(new FrameDataItem(
						counterName, 
						false, false, -132185872, null,
						":" + BandwidthModelCounterNameDefinition.PIPRPT + ":" + "Hardware Counters"));
				total[0] = isValidValue(total[0],vpdFile) ? total[0] :  null;

				counterName = fVpdFile.getCounterName(-132186015);
				total[1] = new CounterDataItem(new FrameDataItem(
						counterName, 
						false, false, -132186015, null,
						":" + BandwidthModelCounterNameDefinition.PIPRPT + ":" + "Hardware Counters"));
				total[1] = isValidValue(total[1],vpdFile) ? total[1] : null;
				
				counterName = fVpdFile.getCounterName(-132186014);
				total[2] = new CounterDataItem(new FrameDataItem(
						counterName, 
						false, false, -132186014, null,
						":" + BandwidthModelCounterNameDefinition.PIPRPT + ":" + "Hardware Counters"));
				total[2] = isValidValue(total[2],vpdFile) ? total[2] : null;

				counterName = fVpdFile.getCounterName(-132186013);
				total[3] = new CounterDataItem(new FrameDataItem(
						counterName, 
						false, false, -132186013, null,
						":" + BandwidthModelCounterNameDefinition.PIPRPT + ":" + "Hardware Counters"));
				total[3] = isValidValue(total[3],vpdFile) ? total[3] : null;

				Chart totalChart = new Chart(this, "Overall" , null);
				totalChart.initMenu(fSite);
				fFrameChartList.add(totalChart);
				totalChart.updateFrameItems(total);
			}

			ArrayList<Integer> counterIds = null;
			
			// Each of the four virtual groups (map keys 1 to 4) takes only the counters that the
			// file reports through hasBandWidthModelCounter(0, id). Its chart is created only when
			// at least one counter passes, even if every passing counter was then nulled by
			// validation.
			List<ExpressionDataItem> maxRatioForModuleExpressions = new ArrayList<ExpressionDataItem>();
			counterIds = (ArrayList)BandwidthModelCounterNameDefinition.VIRTUALGROUP_COUNTERS_MAP.get(1);
			if (counterIds != null && counterIds.isEmpty() == false)
			{
				for (Integer counterId:counterIds) 
				{ 
					if(fVpdFile.hasBandWidthModelCounter(0, counterId)){
						String counterName = fVpdFile.getCounterName(counterId);
						CounterDataItem temp = new CounterDataItem(
								new FrameDataItem(counterName,
										false, false,
										counterId, null,
										":"+ BandwidthModelCounterNameDefinition.VIRTUALGROUPS_NAME_MAP.get(Integer.valueOf(1)) + ":"+ BandwidthModelCounterNameDefinition.PIPRPT+":"+"Hardware Counters")
								);
						temp =  (isValidValue(temp, vpdFile)? temp : null);
						maxRatioForModuleExpressions.add(temp);
					}
				}
			}

			if(!maxRatioForModuleExpressions.isEmpty()){
				Chart chart = new Chart(this, "Module Bottleneck Cycle Percentage", null);
				chart.initMenu(fSite);
				fFrameChartList.add(chart);
				chart.updateFrameItems(maxRatioForModuleExpressions.toArray(new ExpressionDataItem[maxRatioForModuleExpressions.size()]));
			}

			// Same pattern for virtual group 2, with the group's display name from
			// VIRTUALGROUPS_NAME_MAP in the path.
			List<ExpressionDataItem> maxClocksforModuleExpressions = new ArrayList<ExpressionDataItem>();
			counterIds = (ArrayList)BandwidthModelCounterNameDefinition.VIRTUALGROUP_COUNTERS_MAP.get(2);
			if (counterIds != null && counterIds.isEmpty() == false)
			{
				for (Integer counterId:counterIds) 
				{ 
					if(fVpdFile.hasBandWidthModelCounter(0, counterId)){
						String counterName = fVpdFile.getCounterName(counterId);
						CounterDataItem temp = new CounterDataItem(
								new FrameDataItem(counterName,
										false, false,
										counterId, null,
										":"+ BandwidthModelCounterNameDefinition.VIRTUALGROUPS_NAME_MAP.get(Integer.valueOf(2)) + ":"+ BandwidthModelCounterNameDefinition.PIPRPT+":"+"Hardware Counters")
								);
						temp =  (isValidValue(temp, vpdFile)? temp : null);
						maxClocksforModuleExpressions.add(temp);
					}
				}
			}

			if(!maxClocksforModuleExpressions.isEmpty()){
				Chart chart = new Chart(this, "Module Bottleneck Cycle", null);
				chart.initMenu(fSite);
				fFrameChartList.add(chart);
				chart.updateFrameItems(maxClocksforModuleExpressions.toArray(new ExpressionDataItem[maxClocksforModuleExpressions.size()]));
			}

			// Same pattern for virtual group 3.
			List<ExpressionDataItem> totalClocksforModuleExpressions = new ArrayList<ExpressionDataItem>();
			counterIds = (ArrayList)BandwidthModelCounterNameDefinition.VIRTUALGROUP_COUNTERS_MAP.get(3);
			if (counterIds != null && counterIds.isEmpty() == false)
			{
				for (Integer counterId:counterIds) 
				{ 
					if(fVpdFile.hasBandWidthModelCounter(0, counterId)){
						String counterName = fVpdFile.getCounterName(counterId);
						CounterDataItem temp = new CounterDataItem(
								new FrameDataItem(counterName,
										false, false,
										counterId, null,
										":"+ BandwidthModelCounterNameDefinition.VIRTUALGROUPS_NAME_MAP.get(Integer.valueOf(3)) + ":"+ BandwidthModelCounterNameDefinition.PIPRPT+":"+"Hardware Counters")
								);
						temp =  (isValidValue(temp, vpdFile)? temp : null);
						totalClocksforModuleExpressions.add(temp);
					}
				}
			}

			if(!totalClocksforModuleExpressions.isEmpty()){
				Chart chart = new Chart(this, "Module Stage Time", null);
				chart.initMenu(fSite);
				fFrameChartList.add(chart);
				chart.updateFrameItems(totalClocksforModuleExpressions.toArray(new ExpressionDataItem[totalClocksforModuleExpressions.size()]));
			}
			// Same pattern for virtual group 4. Its chart title "Module Max Cycle" is matched
			// again in initDrawChartView.
			List<ExpressionDataItem> maxClocksforModulesExpressions = new ArrayList<ExpressionDataItem>();
			counterIds = (ArrayList)BandwidthModelCounterNameDefinition.VIRTUALGROUP_COUNTERS_MAP.get(4);
			if (counterIds != null && counterIds.isEmpty() == false)
			{
				for (Integer counterId:counterIds) 
				{ 
					if(fVpdFile.hasBandWidthModelCounter(0, counterId)){
						String counterName = fVpdFile.getCounterName(counterId);
						CounterDataItem temp = new CounterDataItem(
								new FrameDataItem(counterName,
										false, false,
										counterId, null,
										":"+ BandwidthModelCounterNameDefinition.VIRTUALGROUPS_NAME_MAP.get(Integer.valueOf(4)) + ":"+ BandwidthModelCounterNameDefinition.PIPRPT+":"+"Hardware Counters")
								);
						temp =  (isValidValue(temp, vpdFile)? temp : null);
						maxClocksforModulesExpressions.add(temp);
					}
				}
			}

			if(!maxClocksforModulesExpressions.isEmpty()){
				Chart chart = new Chart(this, "Module Max Cycle", null);
				chart.initMenu(fSite);
				fFrameChartList.add(chart);
				chart.updateFrameItems(maxClocksforModulesExpressions.toArray(new ExpressionDataItem[maxClocksforModulesExpressions.size()]));
			}
			// Only in parse-debug mode. STALL_CYCLE counters are added without the
			// hasBandWidthModelCounter filter but are validated. STALL_CYCLE_UTIL counters are
			// filtered but not validated. The titles "Stall Cycle" and "Stall Cycle Percentage"
			// are matched again in initDrawChartView.
			if(VAnalyzerPlugin.getDefault().getAnalyzerController().inParseDebugMode())
			{
				maxRatioForModuleExpressions = new ArrayList<ExpressionDataItem>();
				int virtualId;
				Iterator moduleIterator = BandwidthModelCounterNameDefinition.STALL_CYCLE.keySet().iterator();
				while (moduleIterator.hasNext())
				{
					virtualId = ((Integer)moduleIterator.next()).intValue();
					counterIds = (ArrayList)BandwidthModelCounterNameDefinition.STALL_CYCLE.get(Integer.valueOf(virtualId));
					for (Integer counterId:counterIds) 
					{ 
						String counterName = fVpdFile.getCounterName(counterId);
						CounterDataItem temp = new CounterDataItem(
								new FrameDataItem(counterName,
										true, false,
										counterId, null,
										":"+ fVpdFile.getCounterName(virtualId) + ":"+ "Pipeline Modules" + ":" + "Hardware Counters"));
						temp =  (isValidValue(temp, vpdFile)? temp : null);
						maxRatioForModuleExpressions.add(temp);
					}
				}
				if (!maxRatioForModuleExpressions.isEmpty())
				{
					Chart chart = new Chart(this, "Stall Cycle", null);
					chart.initMenu(fSite);
					fFrameChartList.add(chart);
					chart.updateFrameItems(maxRatioForModuleExpressions.toArray(new ExpressionDataItem[maxRatioForModuleExpressions.size()]));
				}

				List<ExpressionDataItem> utilizationforModuleExpressions = new ArrayList<ExpressionDataItem>();
				Iterator ioIterator = BandwidthModelCounterNameDefinition.STALL_CYCLE_UTIL.keySet().iterator();
				while (ioIterator.hasNext())
				{
					virtualId = ((Integer)ioIterator.next()).intValue();
					counterIds = (ArrayList)BandwidthModelCounterNameDefinition.STALL_CYCLE_UTIL.get(Integer.valueOf(virtualId));
					for (Integer counterId:counterIds) 
					{ 
						if (fVpdFile.hasBandWidthModelCounter(0, counterId) == true)
						{
							String counterName =  fVpdFile.getCounterName(counterId);
							CounterDataItem temp = new CounterDataItem(
									new FrameDataItem(counterName,
											false, false,
											counterId.intValue(), null,
											":Interface utilization:Utilization:Hardware Counters" ));
							utilizationforModuleExpressions.add(temp);
						}
					}
				}
				if (!utilizationforModuleExpressions.isEmpty())
				{
					Chart chart = new Chart(this, "Stall Cycle Percentage", null);
					chart.initMenu(fSite);
					fFrameChartList.add(chart);
					chart.updateFrameItems(utilizationforModuleExpressions.toArray(new ExpressionDataItem[utilizationforModuleExpressions.size()]));
				}
			}
		}
		// In merge mode the tab at the controller's current index is selected when tabs exist. A
		// listener then keeps that index in step with later user selections.
		if(VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
			if(tabFolder.getItems().length>0){
				tabFolder.setSelection(tabFolder.getItem(VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentTabIndex()));
			} 
			
			updateMode();
			tabFolder.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e){
					VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentTabIndex(getTabFolder().indexOf((CTabItem)e.item));
				}
			});
		}else{
			// Outside merge mode the frame tab is shown, and the chart at the controller's current
			// tab index is selected and highlighted when that index falls within the chart list.
			if (tabFolder.getItems().length > 0) {
				tabFolder.setSelection(0);
			}
			
			if (VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentTabIndex() < fFrameChartList.size()) {
				selectChart(fFrameChartList.get(VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentTabIndex()));
				fFrameChartList.get(VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentTabIndex()).highLight();
			}
			
			frameTabCom.layout();
			adjustScrolledCom();
		}
		
		// Every chart is refreshed over the same controller frame range, so all charts start with
		// identical x extents.
		for (int i = 0; i < fFrameChartList.size(); i++)
		{
			fFrameChartList.get(i).refresh(VAnalyzerPlugin.getDefault().getAnalyzerController().getFrameRangeLower(),
					VAnalyzerPlugin.getDefault().getAnalyzerController().getFrameRangeHigher());
		}
	}
	
	/**
	 * Selector: 1 = elapse time, 2 = utilization, 3 = GPU cycles.
	 */
	public static ExpressionDataItem[] initialFrameDataAndGetExpressionsForNonV3OCL(
			IVpdFile vpdFile, int selector) {
		
		// Always builds all three sets, whatever the selector: elapse time (one slot), GPU
		// utilization (one slot, for revisions 0 to 2 only), and the total/idle cycle pair. Every
		// item is validated against the first frame and becomes null when it reads n/a.
		ExpressionDataItem[] elapseTimeDataItemPairs = null;
		ExpressionDataItem elapseTimeDataItem = null;
		elapseTimeDataItemPairs = new ExpressionDataItem[1];
		if (vpdFile.hasRawVpdCounter(VpdConstants.VPC_ELAPSETIME)) {
			elapseTimeDataItem = new CounterDataItem(new FrameDataItem(
					vpdFile.getCounterName(VpdConstants.VPC_ELAPSETIME), 
					true, false, VpdConstants.VPC_ELAPSETIME, null,
					":Overall"));
			elapseTimeDataItem =  (isValidValue(elapseTimeDataItem, vpdFile)? elapseTimeDataItem : null);
			
			elapseTimeDataItemPairs[0] = elapseTimeDataItem;
		}
		ExpressionDataItem[] gpuUtilizationPairs = null;
		ExpressionDataItem gpuUtilization = null;
		gpuUtilizationPairs = new ExpressionDataItem[1];
		// The three revision branches build the same item. For a revision above 2 the slot stays
		// null, and selector 2 then returns a one-element array holding null.
		if (vpdFile.getCountersRevision() == 2) {
			gpuUtilization = new CounterDataItem(new FrameDataItem(
					"GPU utilization (%)", 
					false, false, 1, null,
					":Overall"));
			gpuUtilization =  (isValidValue(gpuUtilization, vpdFile)? gpuUtilization : null);
			
			gpuUtilizationPairs[0] = gpuUtilization;
		} else if(vpdFile.getCountersRevision() == 1){
			gpuUtilization = new CounterDataItem(new FrameDataItem(
					"GPU utilization (%)", 
					false, false, 1, null,
					":Overall"));
			gpuUtilization =  (isValidValue(gpuUtilization, vpdFile)? gpuUtilization : null);
			
			gpuUtilizationPairs[0] = gpuUtilization;
		}else if(vpdFile.getCountersRevision() == 0){
			gpuUtilization = new CounterDataItem(new FrameDataItem(
					"GPU utilization (%)", 
					false, false, 1, null,
					":Overall"));
			gpuUtilization =  (isValidValue(gpuUtilization, vpdFile)? gpuUtilization : null);
			
			gpuUtilizationPairs[0] = gpuUtilization;
		}
		
		ExpressionDataItem[] gpuUtilizationDataItemPairs = null;
		ExpressionDataItem gpuTotalCyclesDataItem = null;
		ExpressionDataItem gpuIdleCyclesDataItem = null;
		gpuUtilizationDataItemPairs = new ExpressionDataItem[2];
		String []name = new String[2];
		// Slot 0 holds the total-cycle counter and slot 1 the idle-cycle counter for the file's
		// revision. Both are validated after they are built, so either can end up null on its own.
		if (vpdFile.getCountersRevision() == 2) {
			gpuTotalCyclesDataItem = new CounterDataItem(new FrameDataItem(
					vpdFile.getCounterName(VpdConstants.VPNC2_HI_TOTAL_CYCLE_COUNT), 
					true, false, VpdConstants.VPNC2_HI_TOTAL_CYCLE_COUNT, null,
					":Overall"));
			gpuUtilizationDataItemPairs[0] = gpuTotalCyclesDataItem;
			name[0] = vpdFile.getCounterName(VpdConstants.VPNC2_HI_TOTAL_CYCLE_COUNT);
			gpuIdleCyclesDataItem = new CounterDataItem(new FrameDataItem(
					vpdFile.getCounterName(VpdConstants.VPNC2_HI_TOTAL_IDLE_CYCLE_COUNT), 
					true, false, VpdConstants.VPNC2_HI_TOTAL_IDLE_CYCLE_COUNT, null,
					":Overall"));
			gpuUtilizationDataItemPairs[1] = gpuIdleCyclesDataItem;
			name[0] = vpdFile.getCounterName(VpdConstants.VPNC2_HI_TOTAL_IDLE_CYCLE_COUNT);
			gpuUtilizationDataItemPairs[0] = isValidValue(gpuUtilizationDataItemPairs[0], vpdFile) ? gpuUtilizationDataItemPairs[0] : null;
			gpuUtilizationDataItemPairs[1] = isValidValue(gpuUtilizationDataItemPairs[1], vpdFile) ? gpuUtilizationDataItemPairs[1] : null;
		} else if(vpdFile.getCountersRevision() == 1){
			gpuTotalCyclesDataItem = new CounterDataItem(new FrameDataItem(
					vpdFile.getCounterName(VpdConstants.VPNC_HITOTALCYCLES), 
					true, false, VpdConstants.VPNC_HITOTALCYCLES, null,
					":Overall"));
			gpuUtilizationDataItemPairs[0] = gpuTotalCyclesDataItem;
			name[0] = vpdFile.getCounterName(VpdConstants.VPNC_HITOTALCYCLES);
			gpuIdleCyclesDataItem = new CounterDataItem(new FrameDataItem(
					vpdFile.getCounterName(VpdConstants.VPNC_HIIDLECYCLES), 
					true, false, VpdConstants.VPNC_HIIDLECYCLES, null,
					":Overall"));
			gpuUtilizationDataItemPairs[1] = gpuIdleCyclesDataItem;
			name[1] = vpdFile.getCounterName(VpdConstants.VPNC_HIIDLECYCLES);
			gpuUtilizationDataItemPairs[0] = isValidValue(gpuUtilizationDataItemPairs[0], vpdFile) ? gpuUtilizationDataItemPairs[0] : null;
			gpuUtilizationDataItemPairs[1] = isValidValue(gpuUtilizationDataItemPairs[1], vpdFile) ? gpuUtilizationDataItemPairs[1] : null;
		}else if(vpdFile.getCountersRevision() == 0){
			gpuTotalCyclesDataItem = new CounterDataItem(new FrameDataItem(
					vpdFile.getCounterName(VpdConstants.VPC_GPUCYCLES), 
					true, false, VpdConstants.VPC_GPUCYCLES, null,
					":Overall"));
			gpuUtilizationDataItemPairs[0] = gpuTotalCyclesDataItem;
			name[0] = vpdFile.getCounterName(VpdConstants.VPC_GPUCYCLES);
			gpuIdleCyclesDataItem = new CounterDataItem(new FrameDataItem(
					vpdFile.getCounterName(VpdConstants.VPC_GPUIDLECYCLES), 
					true, false, VpdConstants.VPC_GPUIDLECYCLES, null,
					":Overall"));
			gpuUtilizationDataItemPairs[1] = gpuIdleCyclesDataItem;
			name[1] = vpdFile.getCounterName(VpdConstants.VPC_GPUIDLECYCLES);
			gpuUtilizationDataItemPairs[0] = isValidValue(gpuUtilizationDataItemPairs[0], vpdFile) ? gpuUtilizationDataItemPairs[0] : null;
			gpuUtilizationDataItemPairs[1] = isValidValue(gpuUtilizationDataItemPairs[1], vpdFile) ? gpuUtilizationDataItemPairs[1] : null;
		}
		
		// Flattens the non-null items into one array for Chart.initialFrameItemData. The elapse
		// and utilization sets are included only when slot 0 is set; the cycle pair is included
		// when either slot is set.
		List<ExpressionDataItem> items = new ArrayList<ExpressionDataItem>();
		if(elapseTimeDataItemPairs[0] != null){
			for (ExpressionDataItem ex : elapseTimeDataItemPairs) {
				if(ex != null)
					items.add(ex);
			}
		}
		if(gpuUtilizationPairs[0] != null){
			for (ExpressionDataItem ex : gpuUtilizationPairs) {
				if(ex != null)
					items.add(ex);
			}
		}
		if(gpuUtilizationDataItemPairs[0] != null || gpuUtilizationDataItemPairs[1] != null){
			for (ExpressionDataItem ex : gpuUtilizationDataItemPairs) {
				if(ex != null)
					items.add(ex);
			}
		}
		
		Chart.initialFrameItemData(items.toArray(new ExpressionDataItem[items.size()]), vpdFile);

		// Selector 1, 2 or 3 returns the matching set; any other value returns null. The callers
		// index [0] of the result, so they pass only 1 to 3.
		switch(selector){
		case 1:
			return elapseTimeDataItemPairs;
		case 2:
			return gpuUtilizationPairs;
		case 3:
			return gpuUtilizationDataItemPairs;
		}
		return null;
	}
	
	/**
	 * Selector: 1 = frame rate, 2 = utilization, 3 = elapse/CPU time, 4 = GPU cycles, 5 = draw calls.
	 */
	public static ExpressionDataItem[] initialFrameDataAndGetExpressionsForNonV3OGL(
			IVpdFile vpdFile, int selector) {
		// OpenGL/VG counterpart of the OpenCL builder. It builds five sets every time: frame rate,
		// a driver/GPU utilization pair, an elapse/CPU time pair, the cycle pair, and draw calls.
		// Each item is validated against the first frame.
		ExpressionDataItem[] frameDataItemPairs = null;
		ExpressionDataItem frameRateDataItem = null;
		frameDataItemPairs = new ExpressionDataItem[1];
		if (vpdFile.hasRawVpdCounter(VpdConstants.VPC_ELAPSETIME)) {
			frameRateDataItem = new CounterDataItem(new FrameDataItem(
					"Frame rate (frames/sec)", 
					false, false, 5, null,
					":Overall"));
			frameRateDataItem =  (isValidValue(frameRateDataItem, vpdFile)? frameRateDataItem : null);
			
			frameDataItemPairs[0] = frameRateDataItem;
		}
		ExpressionDataItem[] utilizationDataItemPairs = null;
		ExpressionDataItem driverUtilizationDataItem = null;
		ExpressionDataItem gpuUtilizationDataItem = null;
		utilizationDataItemPairs = new ExpressionDataItem[2];
		// Driver utilization needs both the elapse-time and the CPU-time raw counters. GPU
		// utilization in slot 1 depends only on the revision being 0 to 2.
		if (vpdFile.hasRawVpdCounter(VpdConstants.VPC_ELAPSETIME) &&
				vpdFile.hasRawVpdCounter(VpdConstants.VPC_CPUTIME)) {
			driverUtilizationDataItem = new CounterDataItem(new FrameDataItem(
					"Driver utilization (%)", 
					false, false, 6, null,
					":Overall"));
			driverUtilizationDataItem =  (isValidValue(driverUtilizationDataItem, vpdFile)? driverUtilizationDataItem : null);
			
			utilizationDataItemPairs[0] = driverUtilizationDataItem;
		}
		
		if (vpdFile.getCountersRevision() == 2) {
			gpuUtilizationDataItem = new CounterDataItem(new FrameDataItem(
					"GPU utilization (%)", 
					false, false, 1, null,
					":Overall"));
			gpuUtilizationDataItem =  (isValidValue(gpuUtilizationDataItem, vpdFile)? gpuUtilizationDataItem : null);
			
			utilizationDataItemPairs[1] = gpuUtilizationDataItem;
		} else if(vpdFile.getCountersRevision() == 1){
			gpuUtilizationDataItem = new CounterDataItem(new FrameDataItem(
					"GPU utilization (%)", 
					false, false, 1, null,
					":Overall"));
			gpuUtilizationDataItem =  (isValidValue(gpuUtilizationDataItem, vpdFile)? gpuUtilizationDataItem : null);
			
			utilizationDataItemPairs[1] = gpuUtilizationDataItem;
		}else if(vpdFile.getCountersRevision() == 0){
			gpuUtilizationDataItem = new CounterDataItem(new FrameDataItem(
					"GPU utilization (%)", 
					false, false, 1, null,
					":Overall"));
			gpuUtilizationDataItem =  (isValidValue(gpuUtilizationDataItem, vpdFile)? gpuUtilizationDataItem : null);
			
			utilizationDataItemPairs[1] = gpuUtilizationDataItem;
		}
		// Slot 0 holds elapse time and slot 1 CPU time, each present only when its raw counter
		// exists in the file.
		ExpressionDataItem[] cpuTimeAndElapseTimeDataItemPairs = null;
		ExpressionDataItem cpuTimeDataItem = null;
		ExpressionDataItem elaspseTimeDataItem = null;
		cpuTimeAndElapseTimeDataItemPairs = new ExpressionDataItem[2];
		if (vpdFile.hasRawVpdCounter(VpdConstants.VPC_ELAPSETIME)) {
			elaspseTimeDataItem = new CounterDataItem(new FrameDataItem(
					vpdFile.getCounterName(VpdConstants.VPC_ELAPSETIME), 
					true, false, VpdConstants.VPC_ELAPSETIME, null,
					":Overall"));
			elaspseTimeDataItem =  (isValidValue(elaspseTimeDataItem, vpdFile)? elaspseTimeDataItem : null);
			
			cpuTimeAndElapseTimeDataItemPairs[0] = elaspseTimeDataItem;
		}
		if (vpdFile.hasRawVpdCounter(VpdConstants.VPC_CPUTIME)) {
			cpuTimeDataItem = new CounterDataItem(new FrameDataItem(
					vpdFile.getCounterName(VpdConstants.VPC_CPUTIME), 
					true, false, VpdConstants.VPC_CPUTIME, null,
					":Overall"));
			cpuTimeDataItem =  (isValidValue(cpuTimeDataItem, vpdFile)? cpuTimeDataItem : null);
			
			cpuTimeAndElapseTimeDataItemPairs[1] = cpuTimeDataItem;
		}
		
		// Same total/idle cycle pair as in the OpenCL builder, chosen by the counter revision.
		ExpressionDataItem[] gpuUtilizationDataItemPairs = null;
		ExpressionDataItem gpuTotalCyclesDataItem = null;
		ExpressionDataItem gpuIdleCyclesDataItem = null;
		gpuUtilizationDataItemPairs = new ExpressionDataItem[2];
		String []name  = new String[2];
		if (vpdFile.getCountersRevision() == 2) {
			gpuTotalCyclesDataItem = new CounterDataItem(new FrameDataItem(
					vpdFile.getCounterName(VpdConstants.VPNC2_HI_TOTAL_CYCLE_COUNT), 
					true, false, VpdConstants.VPNC2_HI_TOTAL_CYCLE_COUNT, null,
					":Overall"));
			gpuUtilizationDataItemPairs[0] = gpuTotalCyclesDataItem;
			name[0] = vpdFile.getCounterName(VpdConstants.VPNC2_HI_TOTAL_CYCLE_COUNT);
			gpuIdleCyclesDataItem = new CounterDataItem(new FrameDataItem(
					vpdFile.getCounterName(VpdConstants.VPNC2_HI_TOTAL_IDLE_CYCLE_COUNT), 
					true, false, VpdConstants.VPNC2_HI_TOTAL_IDLE_CYCLE_COUNT, null,
					":Overall"));
			gpuUtilizationDataItemPairs[1] = gpuIdleCyclesDataItem;
			name[0] = vpdFile.getCounterName(VpdConstants.VPNC2_HI_TOTAL_IDLE_CYCLE_COUNT);
			gpuUtilizationDataItemPairs[0] = isValidValue(gpuUtilizationDataItemPairs[0], vpdFile) ? gpuUtilizationDataItemPairs[0] : null;
			gpuUtilizationDataItemPairs[1] = isValidValue(gpuUtilizationDataItemPairs[1], vpdFile) ? gpuUtilizationDataItemPairs[1] : null;
		} else if(vpdFile.getCountersRevision() == 1){
			gpuTotalCyclesDataItem = new CounterDataItem(new FrameDataItem(
					vpdFile.getCounterName(VpdConstants.VPNC_HITOTALCYCLES), 
					true, false, VpdConstants.VPNC_HITOTALCYCLES, null,
					":Overall"));
			gpuUtilizationDataItemPairs[0] = gpuTotalCyclesDataItem;
			name[0] = vpdFile.getCounterName(VpdConstants.VPNC_HITOTALCYCLES);
			gpuIdleCyclesDataItem = new CounterDataItem(new FrameDataItem(
					vpdFile.getCounterName(VpdConstants.VPNC_HIIDLECYCLES), 
					true, false, VpdConstants.VPNC_HIIDLECYCLES, null,
					":Overall"));
			gpuUtilizationDataItemPairs[1] = gpuIdleCyclesDataItem;
			name[1] = vpdFile.getCounterName(VpdConstants.VPNC_HIIDLECYCLES);
			gpuUtilizationDataItemPairs[0] = isValidValue(gpuUtilizationDataItemPairs[0], vpdFile) ? gpuUtilizationDataItemPairs[0] : null;
			gpuUtilizationDataItemPairs[1] = isValidValue(gpuUtilizationDataItemPairs[1], vpdFile) ? gpuUtilizationDataItemPairs[1] : null;
		}else if(vpdFile.getCountersRevision() == 0){
			gpuTotalCyclesDataItem = new CounterDataItem(new FrameDataItem(
					vpdFile.getCounterName(VpdConstants.VPC_GPUCYCLES), 
					true, false, VpdConstants.VPC_GPUCYCLES, null,
					":Overall"));
			gpuUtilizationDataItemPairs[0] = gpuTotalCyclesDataItem;
			name[0] = vpdFile.getCounterName(VpdConstants.VPC_GPUCYCLES);
			gpuIdleCyclesDataItem = new CounterDataItem(new FrameDataItem(
					vpdFile.getCounterName(VpdConstants.VPC_GPUIDLECYCLES), 
					true, false, VpdConstants.VPC_GPUIDLECYCLES, null,
					":Overall"));
			gpuUtilizationDataItemPairs[1] = gpuIdleCyclesDataItem;
			name[1] = vpdFile.getCounterName(VpdConstants.VPC_GPUIDLECYCLES);
			gpuUtilizationDataItemPairs[0] = isValidValue(gpuUtilizationDataItemPairs[0], vpdFile) ? gpuUtilizationDataItemPairs[0] : null;
			gpuUtilizationDataItemPairs[1] = isValidValue(gpuUtilizationDataItemPairs[1], vpdFile) ? gpuUtilizationDataItemPairs[1] : null;
		}
		
		ExpressionDataItem[] drawCallsDataItemPairs = null;
		ExpressionDataItem drawCallsDataItem = null;
		drawCallsDataItemPairs = new ExpressionDataItem[1];
		// The draw-call counter is chosen by the API version recorded for the first frame. A
		// version other than the three listed leaves the slot null, so no draw-calls chart is
		// made.
		int openGLVer = vpdFile.getOpenGLVersion(vpdFile.getMinFrameId());
		if (openGLVer == VpdConstants.VPG_ES11.intValue()) {
			drawCallsDataItem = new CounterDataItem(new FrameDataItem(
					vpdFile.getCounterName(VpdConstants.VPC_ES11DRAWCALLS), 
					true, false, VpdConstants.VPC_ES11DRAWCALLS, null, 
					":OpenGL"));
			drawCallsDataItem =  (isValidValue(drawCallsDataItem, vpdFile)? drawCallsDataItem : null);
			
			drawCallsDataItemPairs[0] = drawCallsDataItem;
		} else if (openGLVer == VpdConstants.VPG_ES20.intValue()) {
			drawCallsDataItem = new CounterDataItem(new FrameDataItem(
					vpdFile.getCounterName(VpdConstants.VPC_ES20DRAWCALLS), 
					true, false, VpdConstants.VPC_ES20DRAWCALLS, null, 
					":OpenGL"));
			drawCallsDataItem =  (isValidValue(drawCallsDataItem, vpdFile)? drawCallsDataItem : null);
			
			drawCallsDataItemPairs[0] = drawCallsDataItem;
		} else if(openGLVer == VpdConstants.VPG_VG11.intValue()){
			drawCallsDataItem = new CounterDataItem(new FrameDataItem(
					vpdFile.getCounterName(VpdConstants.VPC_VG11DRAWCALLS), 
					true, false, VpdConstants.VPC_VG11DRAWCALLS, null, 
					":OpenVG"));
			drawCallsDataItem =  (isValidValue(drawCallsDataItem, vpdFile)? drawCallsDataItem : null);
			
			drawCallsDataItemPairs[0] = drawCallsDataItem;
		}
		
		// A set whose first slot is null is left out as a whole; otherwise its non-null items are
		// collected for Chart.initialFrameItemData.
		List<ExpressionDataItem> items = new ArrayList<ExpressionDataItem>();
		if(frameDataItemPairs[0] != null){
			for (ExpressionDataItem ex : frameDataItemPairs) {
				if(ex != null)
					items.add(ex);
			}
		}
		if(utilizationDataItemPairs[0] != null){
			for (ExpressionDataItem ex : utilizationDataItemPairs) {
				if(ex != null)
					items.add(ex);
			}
		}
		if(cpuTimeAndElapseTimeDataItemPairs[0] != null){
			for (ExpressionDataItem ex : cpuTimeAndElapseTimeDataItemPairs) {
				if(ex != null)
					items.add(ex);
			}
		}
		if(gpuUtilizationDataItemPairs[0] != null){
			for (ExpressionDataItem ex : gpuUtilizationDataItemPairs) {
				if(ex != null)
					items.add(ex);
			}
		}
		if(drawCallsDataItemPairs[0] != null){
			for (ExpressionDataItem ex : drawCallsDataItemPairs) {
				if(ex != null)
					items.add(ex);
			}
		}
		
		Chart.initialFrameItemData(items.toArray(new ExpressionDataItem[items.size()]), vpdFile);

		// Selectors 1 to 5 map to the five sets in the order they were built; any other value
		// yields null.
		switch(selector){
		case 1:
			return frameDataItemPairs;
		case 2:
			return utilizationDataItemPairs;
		case 3:
			return cpuTimeAndElapseTimeDataItemPairs;
		case 4:
			return gpuUtilizationDataItemPairs;
		case 5:
			return drawCallsDataItemPairs;
		}
		return null;
	}
	
	/**
	 * In draw mode these getters forward to the owning frame view, so both views work on the same
	 * composites whichever of them asks.
	 */
	public Composite getFrameTabCom(){
		if(isInDrawMode()){
			return fBelongsToFrameChartView.getFrameTabCom();
		}else{
			return frameTabCom;
		}
	}
	public ScrolledComposite getFrameTabScrolledCom(){
		if(isInDrawMode()){
			return fBelongsToFrameChartView.getFrameTabScrolledCom();
		}else{
			return fFrame_ScrolledComp;
		}
	}
	
	public Composite getDrawTabCom(){
		if(isInDrawMode()){
			return fBelongsToFrameChartView.getDrawTabCom();
		}else{
			return fDrawTabCom;
		}
	}
	public ScrolledComposite getDrawTabScrolledCom(){
		if(isInDrawMode()){
			return fBelongsToFrameChartView.getDrawTabScrolledCom();
		}else{
			return fDraw_ScrolledComp ;
		}
	}
	
	/**
	 * Reads each frame data item's counter value at the file's minimum frame id, using that item's
	 * draw, GPU and cluster ids for the same frame, and formats it. The item is invalid as soon as
	 * any value formats as "n/a". An item with an empty map counts as valid.
	 */
	private static boolean isValidValue(
			ExpressionDataItem expressionDataItem, IVpdFile aVpdFile) {
		for (Object item : expressionDataItem.getFrameDataItemMap()
				.values()) {
			FrameDataItem fitem = (FrameDataItem) item;
			String valueString = VAnalyzerController.formatValue(aVpdFile
					.getCounterData(aVpdFile.getMinFrameId(), fitem.getId(),
							fitem.getDrawId(aVpdFile.getMinFrameId()),
							fitem.getGpuId(aVpdFile.getMinFrameId()),
							fitem.getClusterId(aVpdFile.getMinFrameId())));
			if(valueString.equals("n/a")){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Builds one draw chart per frame chart of the owning view, in the same order. It reuses a
	 * previous draw chart with the same title, or else uses the controller's saved draw items for
	 * that title, or else a default set chosen by title.
	 */
	private void initDrawChartView(Composite com)
	{
		if (!VAnalyzerPlugin.getDefault().getAnalyzerController().hasDraw())
			return;
		
		List<Chart> lastDrawList = new ArrayList<Chart>();
		lastDrawList.addAll(fDrawChartList);
		fDrawChartList.clear();
		
		IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
		
		List<Chart> belongsToFramCharts = fBelongsToFrameChartView.getfFrameChartList();
		
		for(int i = 0;i < belongsToFramCharts.size();i++){
			Chart fatherChart = belongsToFramCharts.get(i);
			// Every previous draw chart whose title matches is reused and gets its own items
			// reapplied. With duplicate titles, all matches are re-added for each matching frame
			// chart.
			if(!lastDrawList.isEmpty()){
				boolean hasLast = false;
				for(int j = 0;j < lastDrawList.size();j++){
					Chart c = lastDrawList.get(j);
					if(c.getChartTitle().equals(fatherChart.getChartTitle())){
						hasLast = true;
						ArrayList exp = c.getDrawDataItems();
						c.updateDrawItems((ExpressionDataItem[]) 
								exp.toArray(new ExpressionDataItem[exp.size()]));
						fDrawChartList.add(c);
					}
				}
				if(hasLast){
					continue;
				}
			}
			// Saved draw items are looked up by the frame chart's title. An entry that is present
			// but empty still counts as saved and blocks the defaults.
			ArrayList exp = (ArrayList) VAnalyzerPlugin.getDefault().getAnalyzerController().getDrawItems().get(fatherChart.getChartTitle());
			
			Chart chart = new Chart(this, fatherChart.getChartTitle(), fatherChart);
			chart.initMenu(fSite);
			fDrawChartList.add(chart);
			if(exp != null){
				chart.updateDrawItems((ExpressionDataItem[]) exp.toArray(new ExpressionDataItem[exp.size()]));
				// An empty saved list in merge mode gives the frame chart's sash an 85/15 split,
				// shrinking the draw part.
				if(exp.isEmpty()&&VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
					fatherChart.getfTopSash().setWeights(new int[]{85, 15});
				}
			}else{
				// Matches the title that the frame build gives when both cycle counters are valid.
				// The draw pair here is not passed through isValidValue.
				if(fatherChart.getChartTitle().equals("GPU Utilization")) {
					ExpressionDataItem[] gpuChartDataItemPairs = null;
					ExpressionDataItem gpuTotalCyclesDataItem = null;
					ExpressionDataItem gpuIdleCyclesDataItem = null;
					gpuChartDataItemPairs = new ExpressionDataItem[2];
					String counterName = "";
					
					// When a multi-GPU group exists at the current frame, the counter paths get a
					// suffix naming GPU #0 and that group.
					if(vpdFile.getGroupById(VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos(),VpdConstants.VPG_MULTI_GPU.intValue())!=null){
						counterName = ":GPU #0:" + vpdFile.getCounterName(VpdConstants.VPG_MULTI_GPU.intValue());
					}
					if (vpdFile.getCountersRevision() == 2) {
						gpuTotalCyclesDataItem = new CounterDataItem(new FrameDataItem(
								vpdFile.getCounterName(VpdConstants.VPNC2_HI_TOTAL_CYCLE_COUNT), 
								true, false, VpdConstants.VPNC2_HI_TOTAL_CYCLE_COUNT, null,
								":HI Module"+counterName));
						
						gpuChartDataItemPairs[0] = gpuTotalCyclesDataItem;
						gpuIdleCyclesDataItem = new CounterDataItem(new FrameDataItem(
								vpdFile.getCounterName(VpdConstants.VPNC2_HI_TOTAL_IDLE_CYCLE_COUNT), 
								true, false, VpdConstants.VPNC2_HI_TOTAL_IDLE_CYCLE_COUNT, null,
								":HI Module"+counterName));
						
						gpuChartDataItemPairs[1] = gpuIdleCyclesDataItem;
						
						chart.updateDrawItems(gpuChartDataItemPairs);
					} 
					else if(vpdFile.getCountersRevision() == 1){
						gpuTotalCyclesDataItem = new CounterDataItem(new FrameDataItem(
								vpdFile.getCounterName(VpdConstants.VPNC_HITOTALCYCLES), 
								true, false, VpdConstants.VPNC_HITOTALCYCLES, null,
								":HI Module"+counterName));
						
						gpuChartDataItemPairs[0] = gpuTotalCyclesDataItem;
						
						gpuIdleCyclesDataItem = new CounterDataItem(new FrameDataItem(
								vpdFile.getCounterName(VpdConstants.VPNC_HIIDLECYCLES), 
								true, false, VpdConstants.VPNC_HIIDLECYCLES, null,
								":HI Module"+counterName));
						
						gpuChartDataItemPairs[1] = gpuIdleCyclesDataItem;
						
						chart.updateDrawItems(gpuChartDataItemPairs);
					}
					else if(vpdFile.getCountersRevision() == 0) {
						gpuTotalCyclesDataItem = new CounterDataItem(new FrameDataItem(
								vpdFile.getCounterName(VpdConstants.VPC_GPUCYCLES), 
								true, false, VpdConstants.VPC_GPUCYCLES, null,
								":Overall GPU Counters"+counterName));
						
						gpuChartDataItemPairs[0] = gpuTotalCyclesDataItem;
						gpuIdleCyclesDataItem = new CounterDataItem(new FrameDataItem(
								vpdFile.getCounterName(VpdConstants.VPC_GPUIDLECYCLES), 
								true, false, VpdConstants.VPC_GPUIDLECYCLES, null,
								":Overall GPU Counters"+counterName));
						
						gpuChartDataItemPairs[1] = gpuIdleCyclesDataItem;
						chart.updateDrawItems(gpuChartDataItemPairs);
					}
				}else if(vpdFile.hasBandWidthModel() && fatherChart.getChartTitle().equals("Module Max Cycle")){
					ExpressionDataItem[] gpuChartDataItemPairs = null;
					ExpressionDataItem gpuTotalCyclesDataItem = null;
					ExpressionDataItem gpuIdleCyclesDataItem = null;
					gpuChartDataItemPairs = new ExpressionDataItem[2];
					String counterName = "";
					
					if(vpdFile.getGroupById(VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos(),VpdConstants.VPG_MULTI_GPU.intValue())!=null){
						counterName = ":GPU #0:" + vpdFile.getCounterName(VpdConstants.VPG_MULTI_GPU.intValue());
					}
					if (vpdFile.getCountersRevision() == 2) {
						gpuTotalCyclesDataItem = new CounterDataItem(new FrameDataItem(
								vpdFile.getCounterName(VpdConstants.VPNC2_HI_TOTAL_CYCLE_COUNT), 
								true, false, VpdConstants.VPNC2_HI_TOTAL_CYCLE_COUNT, null,
								":HI Module"+counterName));
						
						gpuChartDataItemPairs[0] = gpuTotalCyclesDataItem;
						
						gpuIdleCyclesDataItem = new CounterDataItem(new FrameDataItem(
								vpdFile.getCounterName(VpdConstants.VPNC2_HI_TOTAL_IDLE_CYCLE_COUNT), 
								true, false, VpdConstants.VPNC2_HI_TOTAL_IDLE_CYCLE_COUNT, null,
								":HI Module"+counterName));
						
						gpuChartDataItemPairs[1] = gpuIdleCyclesDataItem;
						
						chart.updateDrawItems(gpuChartDataItemPairs);
					}
					ArrayList<Integer> counterIds = null;
					List<ExpressionDataItem> maxClocksforModuleExpressions = new ArrayList<ExpressionDataItem>();
					counterIds = (ArrayList)BandwidthModelCounterNameDefinition.MODULE_MAXCYCLE;
					if (counterIds != null && counterIds.isEmpty() == false)
					{
						for (Integer counterId : counterIds)
						{ 
							if (vpdFile.hasBandWidthModelCounter(0, counterId))
							{
								// the module name is the last part of the name of the module group counter
								String counterName1 =  vpdFile.getCounterName(counterId.intValue() & 0xFFFF0000);
								// A name that has no colon gives itself back whole as the module
								// segment.
								String temp1 = counterName1.split(":")[ counterName1.split(":").length - 1];
								String maxClockName = vpdFile.getCounterName(counterId);
								CounterDataItem temp = new CounterDataItem(
										new FrameDataItem(maxClockName,
												false, false,
												counterId, null,
												":"+temp1+ ":"+ "Pipeline Modules"+ counterName)
										);
								temp = (isValidValue(temp, vpdFile)? temp : null);
								if(temp != null)
									maxClocksforModuleExpressions.add(temp);
							}
						}
					}

					if(!maxClocksforModuleExpressions.isEmpty())
						chart.updateDrawItems(maxClocksforModuleExpressions.toArray(new ExpressionDataItem[maxClocksforModuleExpressions.size()]));
				} else if(vpdFile.hasBandWidthModel() && fatherChart.getChartTitle().equals("Stall Cycle")){
					int virtualId;
					String hardwareCountersName = "";
					if(vpdFile.getGroupById(VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos(),VpdConstants.VPG_MULTI_GPU.intValue())!=null){
						hardwareCountersName = ":GPU #0:" + vpdFile.getCounterName(VpdConstants.VPG_MULTI_GPU.intValue());
					}

					List<ExpressionDataItem> bandwidthModelExpressions = new ArrayList<ExpressionDataItem>();
					ArrayList<Integer> counterIds = null;
					Iterator moduleIterator = BandwidthModelCounterNameDefinition.STALL_CYCLE.keySet().iterator();
					while (moduleIterator.hasNext())
					{
						virtualId = ((Integer)moduleIterator.next()).intValue();
						counterIds = (ArrayList)BandwidthModelCounterNameDefinition.STALL_CYCLE.get(Integer.valueOf(virtualId));
						for (Integer counterId : counterIds)
						{ 
							String counterName = fVpdFile.getCounterName(counterId);
							CounterDataItem temp = new CounterDataItem(
									new FrameDataItem(counterName,
											true, false,
											counterId, null,
											":"+ fVpdFile.getCounterName(virtualId) + ":"+ "Pipeline Modules" + hardwareCountersName)
									);

							temp =  (isValidValue(temp, vpdFile)? temp : null);
							bandwidthModelExpressions.add(temp);
						}
					}
					if(!bandwidthModelExpressions.isEmpty())
						chart.updateDrawItems(bandwidthModelExpressions.toArray(new ExpressionDataItem[bandwidthModelExpressions.size()]));
				} else if(vpdFile.hasBandWidthModel() && fatherChart.getChartTitle().equals("Stall Cycle Percentage")){
					List<ExpressionDataItem> utilizations = new ArrayList<ExpressionDataItem>();
					ArrayList<Integer> counterIds = null;
					String hardwareCountersName = "";
					if(vpdFile.getGroupById(VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos(),VpdConstants.VPG_MULTI_GPU.intValue())!=null){
						hardwareCountersName = ":GPU #0:" + vpdFile.getCounterName(VpdConstants.VPG_MULTI_GPU.intValue());
					}
					Iterator ioIterator = BandwidthModelCounterNameDefinition.STALL_CYCLE_UTIL.keySet().iterator();
					while (ioIterator.hasNext())
					{
						int virtualId = ((Integer)ioIterator.next()).intValue();
						counterIds = (ArrayList)BandwidthModelCounterNameDefinition.STALL_CYCLE_UTIL.get(Integer.valueOf(virtualId));
						for (Integer counterId : counterIds)
						{ 
							String counterName =  fVpdFile.getCounterName(counterId);
							CounterDataItem temp = new CounterDataItem(
									new FrameDataItem(counterName,
											false, false,
											counterId.intValue(), null,
											":Interface utilization:Utilization" +hardwareCountersName)
									);
							utilizations.add(temp);
						}
					}
					if(!utilizations.isEmpty())
						chart.updateDrawItems(utilizations.toArray(new ExpressionDataItem[utilizations.size()]));
				}
				else{
					if(VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
						fatherChart.getfTopSash().setWeights(new int[]{85, 15});
					}else{
						fBelongsToFrameChartView.getDrawTabCom().layout();
					}
				}
			}
		}
		// The mode is updated before the scrolled area is sized and every chart is refreshed over
		// the controller's draw range.
		updateMode();
		if(!VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
			adjustScrolledCom();
		}

		for (int i = 0; i < fDrawChartList.size(); i++)
		{
			fDrawChartList.get(i).refresh(VAnalyzerPlugin.getDefault().getAnalyzerController().getDrawRangeLower(), VAnalyzerPlugin.getDefault().getAnalyzerController().getDrawRangeHigher());
		}
	}
	
	public void updateFrameXYRange()
	{
		for(int i = 0; i< fFrameChartList.size();i++)
		{
			fFrameChartList.get(i).updateFrameXYRange();
		}
	}
	
	public void updateDrawXYRange()
	{
		for(int i = 0; i< fDrawChartList.size();i++)
		{
			fDrawChartList.get(i).updateDrawXYRange();
		}
	}
	
	public void addNewChart() {
		new CustomizeChartAction(null).run();
	}
	
	protected Composite getTopComposite(){
		return fTopComposite;
	}

	/**
	 * Installs menus again on every chart of the current mode's list. After a frame rebuild, each
	 * frame chart has therefore had initMenu called twice.
	 */
	private void initMenu()
	{
		Iterator<Chart> iter;
		if(isInDrawMode()){
			iter =fDrawChartList.iterator();
		}else{
			iter =fFrameChartList.iterator();
		}
		while (iter.hasNext())
		{
			iter.next().initMenu(fSite);
		}
	}

	public int getChartCount()
	{
		if(isInDrawMode()){
			return fDrawChartList.size();
		}else{
			return fFrameChartList.size();
		}
	}
	
	/**
	 * In draw mode the count is the draw-list size, so an index beyond it also fails the second
	 * check and returns null. A negative index is not checked.
	 */
	public Chart getChart(int index)
	{
		if(isInDrawMode()&& index < getChartCount()){
			return fDrawChartList.get(index);
		}
		if (index < getChartCount()) 
			return fFrameChartList.get(index);
		else
			return null;
	}

	public void setSelectedChart(String chartName) {
		fSelectedChart = chartName;	
	}
	/**
	 * In draw mode the owning frame view's selection gives a title (in merge mode its tab text),
	 * and the draw chart with that title is returned. With no match, the search falls through to
	 * the frame list. In frame mode, merge mode uses the selected tab's text; otherwise the first
	 * chart with a selected trace wins.
	 */
	public Chart getSelectedChart()
	{
		if(isInDrawMode()){
			if(VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
				fSelectedChart = fBelongsToFrameChartView.getSelectedChart().getTabItem().getText();
				int size = fDrawChartList.size();
				for (int i = 0; i < size; i++)
				{
					Chart chart = fDrawChartList.get(i);
					if(fSelectedChart != null && fSelectedChart.equals(chart.getChartTitle()))
						return chart;
				}
			}else{
				fSelectedChart = fBelongsToFrameChartView.getSelectedChart().getChartTitle();
				int size = fDrawChartList.size();
				for (int i = 0; i < size; i++)
				{
					Chart chart = fDrawChartList.get(i);
					if(fSelectedChart != null && fSelectedChart.equals(chart.getChartTitle()))
						return chart;
				}
			}
		}
		int size = fFrameChartList.size();
		for (int i = 0; i < size; i++)
		{
			Chart chart = fFrameChartList.get(i);
			if(VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
				fSelectedChart = tabFolder.getSelection().getText();
			}else{
				if(chart.getSelectTrace() == null){
					continue;
				}
				fSelectedChart = chart.getChartTitle();
			}
			if(fSelectedChart != null && fSelectedChart.equals(chart.getChartTitle())){
				return chart;
			}
		}
		return null;
	}
	
	/**
	 * The chart is removed from the list and from the controller's item map by title, so a later
	 * rebuild does not recreate it. Frame removal then reselects or highlights the chart at the
	 * current tab index. The remaining charts are repainted, and outside merge mode the scrolled
	 * area is resized.
	 */
	public void remove(Chart c){
		if(VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
			if(isInDrawMode()){
				fDrawChartList.remove(c);
				VAnalyzerPlugin.getDefault().getAnalyzerController().getDrawItems().remove(c.getChartTitle());
			}else{
				fFrameChartList.remove(c);
				VAnalyzerPlugin.getDefault().getAnalyzerController().getFrameItems().remove(c.getChartTitle());
				
				if(tabFolder.getItems().length > 0){
					tabFolder.setSelection(tabFolder.getItem(VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentTabIndex()));
				}
				updateMode();
			}
			
			if(isInDrawMode()){
				for(int i = 0;i < fDrawChartList.size(); i++){
					fDrawChartList.get(i).repaint();
				}
			}else{
				for(int i = 0;i < fFrameChartList.size(); i++){
					fFrameChartList.get(i).repaint();
				}
			}
			
		}else{
			if(isInDrawMode()){
				fDrawChartList.remove(c);
				VAnalyzerPlugin.getDefault().getAnalyzerController().getDrawItems().remove(c.getChartTitle());
			}else{
				fFrameChartList.remove(c);
				VAnalyzerPlugin.getDefault().getAnalyzerController().getFrameItems().remove(c.getChartTitle());
				if(fFrameChartList.size() > 0){
					fFrameChartList.get(VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentTabIndex()).highLight();
				}
				updateMode();
			}

			if(isInDrawMode()){
				for (int i = 0; i < fDrawChartList.size(); i++)
				{
					fDrawChartList.get(i).repaint();
				}
			}else{
				for(int i = 0;i < fFrameChartList.size(); i++)
				{
					fFrameChartList.get(i).repaint();
				}
			}
		}
		
		if(!VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
			adjustScrolledCom();
		}
	}
	
	public void increaseCreatedFrameChartNum(){
		fCreatedFrameChartNum ++;
	}
	
	public void decreaseCreatedFrameChartNum(){
		fCreatedFrameChartNum --;
	}
	public int getCreatedFrameChartNum(){
		return fCreatedFrameChartNum;
	}
	
	public void increaseCreatedDrawChartNum(){
		fCreatedDrawChartNum ++;
	}
	
	public void decreaseCreatedDrawChartNum(){
		fCreatedDrawChartNum --;
	}
	public int getCreatedDrawChartNum(){
		return fCreatedDrawChartNum;
	}

	public String getLastStoreLocation()
	{
		return fLastStoreLocation;
	}
	
	public void setLastStoreLocation(String lastStoreLocation)
	{
		fLastStoreLocation = lastStoreLocation;
	}
	
	/**
	 * Always returns 0. Kinds that are not listed (including 8) are ignored. Several cases refresh
	 * the slider only outside merge mode, because the slider is built only then.
	 */
	public int handleMessage(VAnalyzerEvent aEvent)
	{
		switch (aEvent.getKind())
		{
			case VAnalyzerEvent.INPUT_CHANGED:
				VAnalyzerPlugin.getDefault().getAnalyzerController().setVanalyzerMode(1);
				updateChartView(true);
				break;

			// Zooms every chart of this view to the controller's range for this view's mode, frame
			// or draw.
			case VAnalyzerEvent.RANGE_CHANGED:
				if(isInFrameMode()){
					zoom(VAnalyzerPlugin.getDefault().getAnalyzerController().getFrameRangeLower(), VAnalyzerPlugin.getDefault().getAnalyzerController().getFrameRangeHigher());
				}else if(isInDrawMode()){
					zoom(VAnalyzerPlugin.getDefault().getAnalyzerController().getDrawRangeLower(), VAnalyzerPlugin.getDefault().getAnalyzerController().getDrawRangeHigher());
				}
				if(!VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
					updateSlider(false);
				}
				break;

			// On kind 3 a draw view rebuilds without reset, keeping its charts and reloading their
			// items, while a frame view only moves its cursor line. The frame slider fires this
			// kind when the frame position changes.
			case VAnalyzerEvent.FRAME_POS_CHANGED:
				if(isInDrawMode()){
					updateChartView(false);
				}else{
					updateCursorLine();
				}
				if(!VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
					updateSlider(false);
				}
				break;
				
			case VAnalyzerEvent.DRAW_POS_CHANGED:
				updateCursorLine();
				if(!VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
					updateSlider(false);
				}
				break;
				
			case VAnalyzerEvent.CREATE_NEW_CHART:
				handleCreateNewChartEvent(aEvent);
				break;
			case VAnalyzerEvent.MODE_CHANGED:
				updateMode();
				refreshChart();
				break;
			case VAnalyzerEvent.REFRESH:
				refreshChart();
				updateCursorLine();
				break;
			// The event source must be a Chart; only views outside merge mode change highlighting
			// here.
			case VAnalyzerEvent.CHART_SELECT_CHANGE:
				if(!VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
					selectChart((Chart)aEvent.getSource());
				}
				break;
			case VAnalyzerEvent.FRAMES_CHANGED:
				updateFrames();
				break;
			case VAnalyzerEvent.ITEMS_UPDATE:
				if(!VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
					adjustScrolledCom();
				}
				break;
			case VAnalyzerEvent.ARCHDEF_CHANGED:
				updateChartView(true);
				break;
			case VAnalyzerEvent.SHOW_DRAW_CHANGED:
				if(isInFrameMode()){
					handleShowDrawChanged();
				}
				break;
			case VAnalyzerEvent.MERGE_MODE_CHANGED:
				updateChartView(true);
				break;
			default:
				break;
		}
		
		return 0;
	}
	/**
	 * Only frame-mode views act, and only on charts whose own view is in frame mode. Each one gets
	 * the controller's current show-draw flag.
	 */
	private void handleShowDrawChanged() {
		if(isInFrameMode()){
			for(int i = 0;i < fFrameChartList.size();i++){
				if(fFrameChartList.get(i).getChartView().isInFrameMode()){
					fFrameChartList.get(i).showDraw(VAnalyzerPlugin.getDefault().getAnalyzerController().getShowDraw());
				}
			}
		}
	}
	/**
	 * Skipped while the controller has no x data; otherwise each frame chart updates its frames.
	 */
	private void updateFrames() {
		if(VAnalyzerPlugin.getDefault().getAnalyzerController().getXDatas() != null){
			for(int i = 0;i < fFrameChartList.size();i++){
				if(fFrameChartList.get(i).getChartView().isInFrameMode()){
					fFrameChartList.get(i).updateFrames();
				}
			}
		}
	}

	/**
	 * Repaints every graph of every chart in the current mode's list without rebuilding any data.
	 */
	private void refreshChart() {
		if(isInFrameMode()){
			Iterator<Chart> iter1 = fFrameChartList.iterator();
			while(iter1.hasNext()){
				Chart chart = iter1.next();
				for (IXYGraph axis : chart.getXYGraph()){
					axis.repaint();
				}
			}
		}else{ 
			Iterator<Chart> iter2 = fDrawChartList.iterator();
			while(iter2.hasNext()){
				Chart chart = iter2.next();
				for (IXYGraph axis : chart.getXYGraph()){
					axis.repaint();
				}
			}
		}
	}
	/**
	 * Sources other than a chartWithExpressions are ignored. A frame view appends the new chart
	 * and makes it current: in merge mode through its tab index, otherwise as the last list
	 * position. A draw view pairs its new chart with the last frame chart, so the frame view's new
	 * chart must already be appended.
	 */
	public void handleCreateNewChartEvent(VAnalyzerEvent e){
		if(e.getSource() instanceof CustomizeChartDialog.chartWithExpressions){
			if(isInFrameMode()){
				Chart chart = new Chart(this, ((CustomizeChartDialog.chartWithExpressions)e.getSource()).title, null);
				chart.initMenu(fSite);
				fTopComposite.layout();
				fFrameChartList.add(chart);
				for(int i = 0; i< fFrameChartList.size();i++){
					fFrameChartList.get(i).repaint();
				}
				
				chart.updateItems(((CustomizeChartDialog.chartWithExpressions)e.getSource()).frameExpressionDataItems);
				if(VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
					VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentTabIndex(getTabFolder().indexOf(chart.getTabItem()));
					getTabFolder().setSelection(chart.getTabItem());
				}else{
					VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentTabIndex(fFrameChartList.size() - 1);
				}
				updateMode();
			}else if(isInDrawMode()){
				if(VAnalyzerPlugin.getDefault().getAnalyzerController().hasDraw()){
					VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
					
					List<Chart> belongsToFramCharts = fBelongsToFrameChartView.getfFrameChartList();
					
					Chart fatherChart = belongsToFramCharts.get(belongsToFramCharts.size()-1);
					
					Chart chart = new Chart(this, fatherChart.getChartTitle(), fatherChart);
					chart.initMenu(fSite);
					fDrawChartList.add(chart);
					chart.updateItems(((CustomizeChartDialog.chartWithExpressions)e.getSource()).drawExpressionDataItems);
				}
			}
		}
		if(!VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
			adjustScrolledCom();
		}
	}

	/**
	 * Frame charts without traces are hidden but keep their layout slot. Draw charts without
	 * traces are also excluded from the grid. The minimum height is the larger of 350 per visible
	 * chart and the screen height minus the slider height and 200. For example, a 1080 screen
	 * gives 810, so two charts get 810 and three get 1050.
	 */
	private void adjustScrolledCom(){
		if(isInFrameMode()){
			int validChartNameCnt = 0;
			for (Chart chart : fFrameChartList)
			{
				if(chart.getChartTraceCount() != 0){
					validChartNameCnt++;
					chart.getCom().setVisible(true);
				}else{
					chart.getCom().setVisible(false);
				}
			}
			int realHeight = Math.max(validChartNameCnt * ChartView.HEIGHT_PERGRAPH_INMERGEMODE, 
					Display.getDefault().getClientArea().height - slider_height - 200);
			
			getFrameTabScrolledCom().setMinHeight(realHeight);
			
			getFrameTabCom().pack();
			getFrameTabCom().layout();
		}else{
			int validChartNameCnt = 0;
			for (Chart chart : fDrawChartList)
			{
				if(chart.getChartTraceCount() != 0){
					validChartNameCnt++;
					chart.getCom().setVisible(true);
					GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
					chart.getCom().setLayoutData(gridData);
				}else{
					chart.getCom().setVisible(false);
					GridData gridData = new GridData();
					gridData.exclude = true;
					chart.getCom().setLayoutData(gridData);
				}
			}
			if(validChartNameCnt * ChartView.HEIGHT_PERGRAPH_INMERGEMODE < Display.getDefault().getClientArea().height - slider_height - 200){
				getDrawTabScrolledCom().setMinHeight(Display.getDefault().getClientArea().height - slider_height - 200);
			}else{
				getDrawTabScrolledCom().setMinHeight(validChartNameCnt * ChartView.HEIGHT_PERGRAPH_INMERGEMODE);
			}
			getDrawTabCom().pack();
			getDrawTabCom().layout();
		}
	}
	
	/**
	 * Zooms the current mode's charts, then records the range for getCurStart and getCurEnd.
	 */
	private void zoom(long start, long end)
	{
		if(isInFrameMode()){
			for (int i = 0; i < fFrameChartList.size(); i++)
			{
				fFrameChartList.get(i).zoom(start, end);
			}
		}else{
			for(int i = 0; i< fDrawChartList.size();i++)
			{
				fDrawChartList.get(i).zoom(start, end);
			}
		}
		setCurRange(start, end);
	}
	
	protected void setCurRange(long start, long end)
	{
		fCurStart = start;
		fCurEnd = end;
	}
	
	public long getCurStart() { return fCurStart; }
	
	public long getCurEnd() { return fCurEnd; }
	
	public int getCurPos(){
		if(isInDrawMode()){
			return VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentDrawPos();
		}else{
			return VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos();
		}
	}
	
	/**
	 * Moves the cursor and average lines in a UI job that runs later on the UI thread, so this can
	 * be called from any thread. The system flag keeps the job out of the progress display.
	 */
	protected void updateCursorLine()
	{
		UIJob job = new UIJob("refresh ChartView") {
			
			public IStatus runInUIThread(IProgressMonitor monitor) {
				if (isInDrawMode())
				{
					for(int i = 0; i< fDrawChartList.size();i++)
					{
						fDrawChartList.get(i).updateCursorLineAverageLine();
					}
				} else{
					for(int i = 0; i< fFrameChartList.size();i++)
					{
						fFrameChartList.get(i).updateCursorLineAverageLine();
					}
				}
				
				return Status.OK_STATUS;
			}
		};
		job.setSystem(true);
		job.schedule();
	}
	
	/**
	 * In merge mode a view acts only when the controller mode equals its own mode. The active
	 * side's titles turn dark gray and the other side's light gray, and its chart becomes the
	 * controller's current chart, announced by event kind 17. Outside merge mode tab 0 lets the
	 * frame view act and any other tab the draw view.
	 */
	public void updateMode(){
		if(VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
			if(VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile() == null){
				return;
			}else{
				int mode = VAnalyzerPlugin.getDefault().getAnalyzerController().getVanalyzerMode();
				if(mode == fMode){
					if(mode == 1){
						if(tabFolder.getSelection() == null){
							return;
						}
						Chart frameChart = (Chart) tabFolder.getSelection().getData("FrameChart");
						Iterator iter = frameChart.getXYGraph().iterator();
						while(iter.hasNext()){
							IXYGraph chart = (IXYGraph) iter.next();
							chart.setTitleColor(Display.getDefault().getSystemColor(SWT.COLOR_DARK_GRAY));
						}
						Chart drawChart = (Chart) tabFolder.getSelection().getData("DrawChart");
						if(drawChart != null){
							Iterator iter2 = drawChart.getXYGraph().iterator();
							while(iter2.hasNext()){
								IXYGraph chart = (IXYGraph) iter2.next();
								chart.setTitleColor(Display.getDefault().getSystemColor(SWT.COLOR_GRAY));
							}
						}
						VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentChart(tabFolder.getSelection().getData("FrameChart"));
						VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(new VAnalyzerEvent((Chart) tabFolder.getSelection().getData("FrameChart"), VAnalyzerEvent.CHART_SELECT_CHANGE));
					}else{
						Chart drawChart = (Chart) fBelongsToFrameChartView.getSelectedChart().getTabItem().getData("DrawChart");
						Iterator iter = drawChart.getXYGraph().iterator();
						while(iter.hasNext()){
							IXYGraph chart = (IXYGraph) iter.next();
							chart.setTitleColor(Display.getDefault().getSystemColor(SWT.COLOR_DARK_GRAY));
						}
						
						Chart frameChart = fBelongsToFrameChartView.getSelectedChart();
						Iterator iter2 = frameChart.getXYGraph().iterator();
						while(iter2.hasNext()){
							IXYGraph chart = (IXYGraph) iter2.next();
							chart.setTitleColor(Display.getDefault().getSystemColor(SWT.COLOR_GRAY));
						}
						VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentChart(fBelongsToFrameChartView.getSelectedChart().getTabItem().getData("DrawChart"));
						VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(new VAnalyzerEvent((Chart)fBelongsToFrameChartView.getSelectedChart().getTabItem().getData("DrawChart"), VAnalyzerEvent.CHART_SELECT_CHANGE));
					}
				}
			}
		}else{
			// A draw view has no folder of its own and borrows the frame view's folder the first
			// time through.
			if(tabFolder == null && isInDrawMode()){
				tabFolder = fBelongsToFrameChartView.getTabFolder();
			}
			if(tabFolder.getSelectionIndex() == 0){
				if(isInFrameMode()){
					if(this.getSelectedChart() == null){
						return;
					}
					VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentChart(getSelectedChart());
					VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(new VAnalyzerEvent(getSelectedChart(), VAnalyzerEvent.CHART_SELECT_CHANGE));
				}
			}else{
				if(!isInFrameMode()){
					if(fBelongsToFrameChartView.getSelectedChart() == null){
						return;
					}
					// The draw chart is read from the frame chart's tab item when it has one, and
					// otherwise from the frame chart's own "DrawChart" data.
					VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentChart(fBelongsToFrameChartView.getSelectedChart().getTabItem() == null? fBelongsToFrameChartView.getSelectedChart().getData("DrawChart") : fBelongsToFrameChartView.getSelectedChart().getTabItem().getData("DrawChart"));
					VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(new VAnalyzerEvent(fBelongsToFrameChartView.getSelectedChart().getTabItem() == null? fBelongsToFrameChartView.getSelectedChart().getData("DrawChart") : fBelongsToFrameChartView.getSelectedChart().getTabItem().getData("DrawChart"), VAnalyzerEvent.CHART_SELECT_CHANGE));
				}
			}
		}
	}

	/**
	 * Charts are matched by title, so every chart with the selected title is treated alike. The
	 * others are unhighlighted, and the match is highlighted only when this view's mode differs
	 * from the controller's mode.
	 */
	public void selectChart(Chart selectedChart){
		if(isInFrameMode()){
			for(Chart chart : fFrameChartList){
				if(!chart.getChartTitle().equals(selectedChart.getChartTitle())){
					chart.unHighLight();
				}else{
					if(this.getMode() != VAnalyzerPlugin.getDefault().getAnalyzerController().getVanalyzerMode()){
						chart.highLight();
					}
				}
			}
		}else{
			for(Chart chart : fDrawChartList){
				if(!chart.getChartTitle().equals(selectedChart.getChartTitle())){
					chart.unHighLight();
				}else{
					if(this.getMode() != VAnalyzerPlugin.getDefault().getAnalyzerController().getVanalyzerMode()){
						chart.highLight();
					}
				}
			}
		}
	}
	
	/**
	 * Builds a three-column row at the bottom slider_height pixels of the form-laid tab composite:
	 * the editable position, a "/max" label, and the tick slider. It ends by filling them from the
	 * controller.
	 */
	private void createSlider(final Composite com)
	{
		if (fSliderComp != null && !fSliderComp.isDisposed()) {
			fSliderComp.getParent().dispose();
		}
		Composite parent = new Composite(com, SWT.NONE);
		GridLayout gridLayout = new GridLayout(3, false);
		gridLayout.marginLeft = 0;
		gridLayout.marginRight = 0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		parent.setLayout(gridLayout);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalIndent = 0;
		FormData formData = new FormData();
		formData.left = new FormAttachment(0, 0);
		formData.right = new FormAttachment(100, 0);
		formData.top = new FormAttachment(100, -slider_height);
		formData.bottom = new FormAttachment(100, 0);
		
		parent.setLayoutData(formData);
		
		fCurrentForSingle = new Text(parent, SWT.CENTER | SWT.SINGLE);
		FontData fontData = fCurrentForSingle.getFont().getFontData().clone()[0];
		fontData.setHeight(9);
		final Font textFont = new Font(fCurrentForSingle.getFont().getDevice(), fontData);
		fCurrentForSingle.setFont(textFont);
		final Color textBackground = new Color(Display.getDefault(), new RGB(230, 246, 249));
		fCurrentForSingle.setBackground(textBackground);
		GridData formData1 = new GridData();
		formData1.horizontalSpan = 1;
		// The text box and the label split the width of the first graph's axis offset plus its
		// reserved space. For example, a total of 61 gives the text box 30 and the label 31, so
		// together they cover the full 61.
		formData1.widthHint= (ChartView.this.getYAxisLabelLength()+getYAxisStartReservedSpace())/2;
		fCurrentForSingle.setLayoutData(formData1);
		// When the text box loses focus, its number is clamped to the controller's min and max
		// position ids and applied only if it differs from the slider. A draw view fires kind 4
		// and a frame view kind 3, each only when the setter reports a change. Text that is not a
		// number is ignored.
		fCurrentForSingle.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent e){
				int pos = (int)fSliderForSingle.getSelection();
				VAnalyzerController vController = VAnalyzerPlugin.getDefault().getAnalyzerController();
				try{
					int  position = new Integer(fCurrentForSingle.getText()).intValue();
					if(position > vController.getMaxPosId()){
						position = vController.getMaxPosId();
					}
					if(position < vController.getMinPosId()){
						position = vController.getMinPosId();
					}
					
					if(pos != position && vController != null && vController.getVpdFile()!= null){
						if(isInDrawMode()){
							if(vController.setCurrentDrawPos(position)){
								vController.fireEvent(new VAnalyzerEvent(this, VAnalyzerEvent.DRAW_POS_CHANGED));
							}
						}else{
							if(vController.setCurrentFramePos(position)){
								vController.fireEvent(new VAnalyzerEvent(this, VAnalyzerEvent.FRAME_POS_CHANGED));
							}
						}
					}
				}catch(Exception err){
				}
			}
		});
		
		fCurrentForSingle.addVerifyListener(new VerifyListener()
		{
			public void verifyText(VerifyEvent e)
			{
				// Events that carry no key code are let through without checks.
				if (e.keyCode == 0)
				{
					return;
				}

				// Navigation and editing keys are always allowed. Any other input must be
				// non-empty and all digits, so "12" is accepted and "1a" is rejected.
				e.doit = (e.keyCode == SWT.ARROW_RIGHT) ||
						(e.keyCode == SWT.ARROW_LEFT)  ||
						(e.keyCode == SWT.DEL)         ||
						(e.keyCode == SWT.BS)          ||
						(e.keyCode == SWT.SHIFT)       ||
						(e.keyCode == SWT.CTRL)        ||
						(e.keyCode == SWT.HOME)        ||
						(e.keyCode == SWT.END);
				e.doit = e.doit || (!e.text.equals("")) && (e.text.matches("\\d+"));
			}
		});
		fCurrentForSingle.addKeyListener(new KeyAdapter(){
			public void keyReleased(KeyEvent e) {
				// Enter moves the focus to the slider composite, which makes the text box lose
				// focus and commit its value.
				if(e.keyCode == SWT.CR || e.keyCode == SWT.LF){
					fSliderComp.setFocus();
				}
			}
		});
		
		fMaxRangeForSingle = new Label(parent, SWT.CENTER | SWT.SINGLE | SWT.READ_ONLY);
		fMaxRangeForSingle.setFont(textFont);
		final Color labelBackground = new Color(Display.getDefault(), new RGB(232, 232, 232));
		fMaxRangeForSingle.setBackground(labelBackground);
		parent.addDisposeListener(new DisposeListener(){
			public void widgetDisposed(DisposeEvent e){
				textFont.dispose();
				textBackground.dispose();
				labelBackground.dispose();
			}
		});
		GridData formData2 = new GridData();
		formData2.horizontalSpan = 1;
		formData2.widthHint= ChartView.this.getYAxisLabelLength()+getYAxisStartReservedSpace()-(ChartView.this.getYAxisLabelLength()+getYAxisStartReservedSpace())/2;
		fMaxRangeForSingle.setLayoutData(formData2);
		fMaxRangeForSingle.setText("/" + VAnalyzerPlugin.getDefault().getAnalyzerController().getMaxPosId());

		fSliderComp = new Composite(parent, SWT.NONE);
		GridLayout gridLayout2 = new GridLayout(3, false);
		gridLayout2.marginLeft = 0;
		gridLayout2.marginRight = 0;
		gridLayout2.marginWidth = 0;
		fSliderComp.setLayout(gridLayout2);
		GridData gridData2 = new GridData(GridData.FILL_HORIZONTAL);
		gridData2.horizontalSpan = 1;
		fSliderComp.setLayoutData(gridData2);
		
		fSliderForSingle = new VTickSlider(fSliderComp , 4);
		fSliderForSingle.setLayout(gridLayout2);
		GridData gridData1 = new GridData(GridData.FILL_HORIZONTAL);
		gridData1.heightHint = 50;
		gridData1.horizontalSpan = 3;
		fSliderForSingle.setLayoutData(gridData1);
		fSliderForSingle.setValueFontSizeAndColor(8, 0, 0, 60);
		fSliderForSingle.setMargins(7, 15);
		
		fSliderForSingle.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		fSliderForSingle.setShowStyle(40);
		
		fSliderForSingle.addSelectionListener(new SelectionListener(){
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			// Dragging the slider applies its position and fires the event for this view's mode
			// without checking the setter's result.
			public void widgetSelected(SelectionEvent e) {
				int selectedPos = (int)fSliderForSingle.getSelection();
				VAnalyzerController vController = VAnalyzerPlugin.getDefault().getAnalyzerController();
				if(vController != null && vController.getVpdFile()!= null){
					if(isInDrawMode()){
						vController.setCurrentDrawPos(selectedPos);
						vController.fireEvent(new VAnalyzerEvent(this, VAnalyzerEvent.DRAW_POS_CHANGED));
					}else{
						vController.setCurrentFramePos(selectedPos);
						vController.fireEvent(new VAnalyzerEvent(this, VAnalyzerEvent.FRAME_POS_CHANGED));
					}
				}
			}
		});
		
		// Arrow keys move the position by one, and Page Up or Down by a tenth of the id range; the
		// compound assignment truncates the result. For ids 0 to 250, Page Up adds 25. For a range
		// of 7, 0.7 is added and truncated, so the position does not change. The result is clamped
		// before it is applied.
		fSliderForSingle.addKeyListener(new KeyAdapter(){
			public void keyReleased(KeyEvent e) {
				int selectedPos = (int)fSliderForSingle.getSelection();
				VAnalyzerController vController = VAnalyzerPlugin.getDefault().getAnalyzerController();
				int minId = vController.getMinPosId();
				int maxId = vController.getMaxPosId();
				if(e.keyCode == SWT.ARROW_RIGHT){
					selectedPos++;
				}else if(e.keyCode == SWT.ARROW_LEFT){
					selectedPos--;
				}else if(e.keyCode == SWT.PAGE_UP){
					selectedPos += (maxId - minId)*(0.1);
				}else if(e.keyCode == SWT.PAGE_DOWN){
					selectedPos -= (maxId - minId)*(0.1);
				}
				if(selectedPos > maxId){
					selectedPos = maxId;
				}
				if(selectedPos < minId){
					selectedPos = minId;
				}
				if(vController != null && vController.getVpdFile()!= null){
					if(isInDrawMode()){
						vController.setCurrentDrawPos(selectedPos);
						vController.fireEvent(new VAnalyzerEvent(this, VAnalyzerEvent.DRAW_POS_CHANGED));
					}else{
						vController.setCurrentFramePos(selectedPos);
						vController.fireEvent(new VAnalyzerEvent(this, VAnalyzerEvent.FRAME_POS_CHANGED));
					}
				}
			}
		});

		// While the chart area's vertical bar is visible, the slider's right margin grows by the
		// bar's width, for example from 15 to 32 for a 15-pixel bar.
		fSliderComp.addPaintListener(new PaintListener(){

			@Override
			public void paintControl(PaintEvent e) {
				ScrolledComposite com;
				if(isInFrameMode()){
					com = fFrame_ScrolledComp;
				}else{
					com = getDrawTabScrolledCom();
				}
				// leave room for the vertical scroll bar of the charts
				if(!com.getVerticalBar().getVisible()){
					fSliderForSingle.setMargins(7, 15);
				}else{
					fSliderForSingle.setMargins(7, 17+com.getVerticalBar().getSize().x );
				}
				fSliderForSingle.layout();
				fSliderComp.layout();
			}});
		updateSlider(false);
	}

	/**
	 * Measured from the first chart's first graph, so at least one chart must exist when the
	 * slider is built.
	 */
	protected int getYAxisLabelLength(){
		return getChart(0).getXYGraph().get(0).getPrimaryXAxis().getBounds().x;
	}
	protected int getYAxisStartReservedSpace(){
		return getChart(0).getXYGraph().get(0).getPrimaryXAxis().getLineStartReservedSpace();
	}
	/**
	 * Returns without doing anything when called off the UI thread or before the slider exists.
	 * Otherwise a UI job copies the controller's range and current position for this view's mode
	 * into the slider, text box and label. With no controller or no file, everything is set to
	 * zero and hidden.
	 */
	protected void updateSlider(final boolean updateMinAndMaxOfSlider)
	{
		if (Display.getCurrent() == null)
			return;
		
		if (fSliderForSingle == null || fCurrentForSingle == null ||fSliderForSingle.isDisposed())
			return;

		UIJob job = new UIJob("update Slider") {
			
			public IStatus runInUIThread(IProgressMonitor monitor) {
				
				VAnalyzerController vController = VAnalyzerPlugin.getDefault().getAnalyzerController();
				if(vController != null){
					if(vController.getVpdFile()!= null){
						if(isInFrameMode()){
							long lowerId = vController.getFrameRangeLower();
							long higherId = vController.getFrameRangeHigher();
							fSliderForSingle.setMinimum(lowerId);
							fSliderForSingle.setMaximum(higherId);
							fSliderForSingle.setSelection(vController.getCurrentFramePos());
							fCurrentForSingle.setText((new Integer(vController.getCurrentFramePos())).toString());
							fCurrentForSingle.setVisible(true);
							fMaxRangeForSingle.setText("/" + higherId);
							fMaxRangeForSingle.setVisible(true);
						}else{
							long lowerId = vController.getDrawRangeLower();
							long higherId = vController.getDrawRangeHigher();
							fSliderForSingle.setMinimum(lowerId);
							fSliderForSingle.setMaximum(higherId);
							fSliderForSingle.setSelection(vController.getCurrentDrawPos());
							fCurrentForSingle.setText((new Integer(vController.getCurrentDrawPos())).toString());
							fCurrentForSingle.setVisible(true);
							fMaxRangeForSingle.setText("/" + higherId);
							fMaxRangeForSingle.setVisible(true);
						}
					}else{
						fSliderForSingle.setMinimum(0L);
						fSliderForSingle.setMaximum(0L);
						fSliderForSingle.setSelection(0L);
						fCurrentForSingle.setText("0");
						fCurrentForSingle.setVisible(false);
						fMaxRangeForSingle.setText("/0");
						fMaxRangeForSingle.setVisible(false);
					}
				}else{
					fSliderForSingle.setMinimum(0L);
					fSliderForSingle.setMaximum(0L);
					fSliderForSingle.setSelection(0L);
					fCurrentForSingle.setText("0");
					fCurrentForSingle.setVisible(false);
					fMaxRangeForSingle.setText("/0");
					fMaxRangeForSingle.setVisible(false);
				}

				return Status.OK_STATUS;
			}
		};
		job.schedule();
	}

}

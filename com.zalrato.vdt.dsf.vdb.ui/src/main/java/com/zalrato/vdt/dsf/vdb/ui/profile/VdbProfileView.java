/*
 * Eclipse view that shows profiling results of profile-mode GDB launches as a sortable table
 * beside a read-only statistics text. A VDBProfiler service is found through a DSF session or its
 * partner session. Its ProfilerManager is cached under both session ids and under the launch
 * configuration name. A ProfileListener registered on it turns node, kernel and stats descriptors
 * into a ProfilerGrid and stats text each time the target suspends. Refresh then rebuilds columns
 * and providers on the UI thread from the manager currently shown. For OVX nodes in compute mode,
 * NodeData and its linked NodeCompute objects estimate per-node cycles and bandwidth from target
 * info.
 */
package com.zalrato.vdt.dsf.vdb.ui.profile;

import com.zalrato.vdt.dsf.vdb.internal.VDBTargetInfo;
import com.zalrato.vdt.dsf.vdb.profile.CLGPUProfilerInfo;
import com.zalrato.vdt.dsf.vdb.profile.CLGPUProfilerInfo.COLUMN;
import com.zalrato.vdt.dsf.vdb.profile.CLGPUProfilerInfo.VCOLUMN;
import com.zalrato.vdt.dsf.vdb.profile.Profiler;
import com.zalrato.vdt.dsf.vdb.profile.ProfilerCell;
import com.zalrato.vdt.dsf.vdb.profile.ProfilerColumn;
import com.zalrato.vdt.dsf.vdb.profile.ProfilerGrid;
import com.zalrato.vdt.dsf.vdb.profile.ProfilerManager;
import com.zalrato.vdt.dsf.vdb.profile.ProfilerRow;
import com.zalrato.vdt.dsf.vdb.service.IVDBProfileCallback;
import com.zalrato.vdt.dsf.vdb.service.VDBOCLGPUProfiler;
import com.zalrato.vdt.dsf.vdb.service.VDBOCLProfiler;
import com.zalrato.vdt.dsf.vdb.service.VDBProfiler;
import com.zalrato.vdt.dsf.vdb.service.VMIProfileCLKernelData;
import com.zalrato.vdt.dsf.vdb.service.VMIProfileCLKernelStats;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileNodeDescriptor;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileStatsDescriptor;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.dsf.debug.service.IMemory.IMemoryDMContext;
import org.eclipse.cdt.dsf.gdb.launching.GdbLaunch;
import org.eclipse.cdt.dsf.service.DsfServicesTracker;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.cdt.dsf.ui.viewmodel.datamodel.IDMVMContext;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.ILaunchesListener;
import org.eclipse.debug.core.model.RuntimeProcess;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.contexts.DebugContextEvent;
import org.eclipse.debug.ui.contexts.IDebugContextListener;
import org.eclipse.debug.ui.contexts.IDebugContextManager;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.progress.UIJob;

/**
 * Listens for launch removal so that cached managers of ended sessions are dropped.
 */
public class VdbProfileView extends ViewPart implements ILaunchesListener {

	protected TableViewer fViewer;
	protected ProfilerManager fProfilerManager = null;
	protected Profiler profiler = null;
	DecimalFormat df = new DecimalFormat("######0.00");
	/**
	 * Holds the totals from the latest stats descriptor and, in compute mode, the computed NN/TP
	 * sums. The stats text builders read it, and ProfileListener uses it as its lock.
	 */
	StatsData profileStats;
	/**
	 * Set by parseOCLGPUStatsInfo just before parseOCLGPUProfileInfo builds the stats text from
	 * it. ProfileListener clears it again after each suspend it handles.
	 */
	VMIProfileCLKernelStats kernelStats;

	/**
	 * One action per enabled column except ID 0. It is null until createColumnAction runs, and it
	 * is set back to null when the profiler's column names stop matching, which forces a rebuild.
	 */
	private ArrayList<ShowHideColumnAction> hideshowColumnActions;
	private NewProfileViewAction newProfile;
	private DisplaySelectedProfileAction showProfile;
	private ProfilerResetAction reset;
	private PinProfileAction pinProfile;
	private selectAllAction selectAll;
	private copyAction copy;
	private copyWithHeadAction copyWithHead;

	/**
	 * Kept so that updateProfileTableColumns can dispose the whole sash form and create a fresh
	 * one in the same parent.
	 */
	private Composite fParent;
	private SashForm sashForm;
	private Text statsText;
	/**
	 * Stores true under a column name when the user has hidden that column. createColumnAction
	 * reads these values and ShowHideColumnAction.run writes them.
	 */
	private IDialogSettings fSettings;
	private String settingsSectionId = "VivanteIDE_Profile_Window";
	private static final String FN_DIALOG_SETTINGS = "profile_dialog_settings.xml";

	private boolean dispCompute = false; // Extended info on VP tuning mode
	private boolean dispTuning = false; // Extended info on VP Tuning mode for VDB Estimate
	private boolean forcePruned = false; // force non-prun
	/**
	 * Written only by NodeData.countPruned, which runs before any NodeCompute getter. It is read
	 * through isPruned when choosing between NN and TP formulas and when filling the Hardware
	 * column.
	 */
	private boolean pruned = false; // current suggestion whether it's prun

	public static final String ID_PROFILE_VIEW = "com.zalrato.vdt.dsf.vdb.ui.profile";

	/**
	 * An empty TP function means the node is estimated with the NN formulas.
	 * getActualTPFunc().isEmpty() is the test used throughout NodeCompute.
	 */
	private static final String TP_FUNC_NULL = "";
	private static final String TP_FUNC_FC = "FC";
	private static final String TP_FUNC_RESHUFFLE = "RESHUFFLE";

	/**
	 * Hardware label shown for nodes mapped to TP in compute mode. The NN and TP bandwidth sums
	 * split the nodes on this label.
	 */
	private static final String TP_HARDWARE = "TP";

	/**
	 * countPruned compares the average coefficient compression of the valid nodes with this value.
	 * An average at or above it marks the network as not pruned.
	 */
	private static final double NON_PRUN_THRESHOLD = 0.89999;
	private static final double coef_node = 1.0;
	/**
	 * coef_node scales each computed per-node value. coef_sum only produces the second figure of
	 * the tuning display; for example, 1000 cycles prints as 1000/1250.
	 */
	private static final double coef_sum = 1.25;

	/**
	 * The body is empty, so every dbgLog call here has no effect beyond evaluating its arguments.
	 */
	protected static void dbgLog(String fmt, Object ... args)
	{
	}

	/**
	 * Restores the column-hiding settings from the plugin state location when that file exists. It
	 * also registers with the launch manager so that launchesRemoved is told about ended launches.
	 */
	public VdbProfileView() {
		fSettings = new DialogSettings(settingsSectionId);
		String fnDialogSettings = CCorePlugin.getDefault().getStateLocation().append(FN_DIALOG_SETTINGS).toOSString();
		java.io.File fileDialogSettings = new java.io.File(fnDialogSettings);
		if (fileDialogSettings.exists()) {
			try {
				fSettings.load(fnDialogSettings);
			} catch (java.io.IOException e) {
				// A settings file that cannot be read is replaced by empty settings, so every
				// column starts visible.
				fSettings = new DialogSettings("settingsSectionId");
			}
		}
		profileStats = new StatsData();
		DebugPlugin.getDefault().getLaunchManager().addLaunchListener(this);
	}
	
	/**
	 * Profile if All the work on TP core.
	 * 
	 */
	private boolean isPruned() {
		return pruned;
	}
	
	/**
	 * Creates the viewer that will display the profile data.
	 * 
	 * @param composite the parent control of the viewer to be created
	 * @return the viewer implementation
	 */
	protected Viewer createViewer(Composite composite) {

		// Builds the sash form, binds to the current debug context and fills the view. Exceptions
		// are printed rather than thrown so that part creation still completes.
		try
		{
			createProfilerForm(composite);
			updateDebugContext();
			dbgLog("=>Refresh");
			Refresh();
			dbgLog("<=Refresh");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return fViewer;
	}

	protected void createContextMenu(Control control) {

		// setRemoveAllWhenShown empties the menu before each display, so fillContextMenu rebuilds
		// it every time from the current action fields.
		MenuManager manager = new MenuManager("#PopUp");
		manager.setRemoveAllWhenShown(true);
		manager.addMenuListener(new IMenuListener() {

			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}
		});
		Menu contextMenu = manager.createContextMenu(control);
		control.setMenu(contextMenu);

		// Registering the menu with the site lets other plugins contribute to it through the
		// workbench.
		if (getSite() != null)
			getSite().registerContextMenu(manager, getViewer());

	}

	/**
	 * Called once from createViewer and again from updateProfileTableColumns after the old sash
	 * form is disposed. Each call therefore creates a new viewer, table, context menu, mouse
	 * listener and stats text.
	 */
	protected void createProfilerForm(Composite composite) {

		// separate the view into two columns
		// left hand side will be table viewer, right hand side will be statistics
		sashForm = new SashForm(composite, SWT.HORIZONTAL);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		sashForm.setLayoutData(gridData);

		try {
			fViewer = new TableViewer(sashForm, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);

			Table t = fViewer.getTable();
			t.setLayout(new TableLayout());
			t.setHeaderVisible(true);
			t.setLinesVisible(false);
			t.setFont(sashForm.getFont());

			createContextMenu(t);
			fViewer.getControl().addMouseListener(new MouseAdapter() {

				public void mouseDown(MouseEvent e) {
					setFocus();
				}
			});
			statsText = new Text(sashForm, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
			statsText.setEditable(false);
			statsText.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));

			// The table gets 74 parts of the width and the stats text 26. updateProfileUI
			// reapplies the same split on every refresh.
			int[] weights = { 74, 26 };
			sashForm.setWeights(weights);

			sashForm.layout();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The action fields are created by createCommonActions after createViewer has run. The menu is
	 * only filled when it is shown, and by then they exist.
	 */
	protected void fillContextMenu(IMenuManager manager) {

		manager.add(reset);
		manager.add(new Separator());
		manager.add(selectAll);
		manager.add(copy);
		manager.add(copyWithHead);
	}

	/**
	 * Returns the viewer managed by this view pane. Subclasses may override to provide a different viewer. <code>null</code>
	 * is returned for implementations in which a viewer is not required, or not an instance of Viewer.
	 * 
	 * @return the viewer
	 */
	public Viewer getViewer() {
		return fViewer;
	}

	/**
	 * Creates the pane's controls.
	 * 
	 * @param parent the parent widget
	 */
	public void createPartControl(Composite parent) {

		// Order matters here. The viewer and sash form must exist before the actions and toolbar
		// are made. The final Refresh runs again so that the new drop-down and pin actions get
		// their enabled state.
		fParent = parent;

		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.zalrato.vdt.dsf.vdb.ui.profile_view");

		createViewer(parent);
		createCommonActions();
		createToolbar();
		Refresh();

	}

	/**
	 * Adds actions to the pane's toolbar.
	 */
	private void createToolbar() {
		// Skips until createCommonActions has run. removeAll prevents duplicate buttons if this is
		// called again.
		if (reset != null && newProfile != null) {
			IToolBarManager mgr = getViewSite().getActionBars().getToolBarManager();
			mgr.removeAll();
			mgr.add(reset);
			mgr.add(pinProfile);
			mgr.add(showProfile);
			mgr.add(newProfile);
		}
	}

	/**
	 * Replaces the view menu with one checkable entry per column action, so columns are shown and
	 * hidden from the view menu.
	 */
	private void createColumnMenu() {

		if (hideshowColumnActions == null) {
			return;
		}

		IMenuManager mgr = getViewSite().getActionBars().getMenuManager();
		mgr.removeAll();
		for (int i = 0; i < hideshowColumnActions.size(); i++)
			mgr.add(hideshowColumnActions.get(i));

		IActionBars bars = getViewSite().getActionBars();
		bars.updateActionBars();
	}

	/*
	 * @see IWorkbenchPart#dispose()
	 */
	public void dispose() {
		// Clearing the profiler reference makes UpdateProfileInfo and the reset action stop
		// reading it once the view is gone.
		fVDBProfiler = null;
		DebugPlugin.getDefault().getLaunchManager().removeLaunchListener(this);
		if (fDebugContextListener != null)
			DebugUITools.getDebugContextManager().removeDebugContextListener(fDebugContextListener);
		super.dispose();
	}

	/**
	 * Builds one tab-separated line per selected row, taking columns by table index and skipping
	 * columns marked invisible. For example, cells conv1, 3 and 12 give those three values joined
	 * by tabs, followed by the line separator; trim removes the trailing tab. The buffer is empty
	 * when no profiler is shown.
	 */
	StringBuffer getTableSelections() {
		StringBuffer sb = new StringBuffer();
		if (profiler == null)
			return sb;
		
		String lineSeparator = System.getProperties().getProperty("line.separator");
		TableItem[] selectedItems = fViewer.getTable().getSelection();
		int columnCount = fViewer.getTable().getColumnCount();
		for (TableItem item : selectedItems) {
			// The cast relies on the content provider supplying ProfilerRow elements.
			ProfilerRow row = (ProfilerRow) item.getData();
			String s = "";
			for (int i = 0; i < columnCount; i++) {
				ProfilerColumn columnData = profiler.getColumn(i);
				if (columnData != null && !columnData.visible)
					continue;
				ProfilerCell cell = row.getCellById(i);
				if (cell != null) {
					s += cell.getData().trim() + "\t";
				}
			}
			sb.append(s.trim());
			sb.append(lineSeparator);
		}
		return sb;
	}

	/**
	 * The name must be a key of configNameToSessionIds with a non-empty list. The first stored
	 * session id selects the cached manager, and the VDBProfiler is looked up again because that
	 * session may have ended. The title tooltip holds the name that the drop-down menu and
	 * launchesRemoved compare against.
	 */
	private void showProfile(String profileName) {
		fProfilerManager = profilerManagerCache.get(configNameToSessionIds.get(profileName).get(0));
		profiler = fProfilerManager.getProfiler();
		fVDBProfiler = getVDBProfiler(profileName);
		setTitleToolTip(profileName);
		Refresh();
	}

	/**
	 * Asks the session's services tracker for the profiler service. When that session has none, it
	 * repeats the lookup on the partner session, and it returns null if neither session or tracker
	 * yields one.
	 */
	private VDBProfiler getVDBProfiler(String profileName) 
	{
		DsfSession session = DsfSession.getSession(configNameToSessionIds.get(profileName).get(0).toString());
		if (session == null) 
		{
			return null;
		}
		
		DsfServicesTracker servicesTracker = session.getPartenerServiceTracker();
		if (servicesTracker != null) 
		{
			VDBProfiler vdbProfiler = servicesTracker.getService(VDBProfiler.class);
			if (vdbProfiler == null) {
				// do it again for partner session
				DsfSession partnerSession = DsfSession.getSession(session.getPartnerSessionId());
				if (partnerSession == null)
					return null;
				servicesTracker = partnerSession.getPartenerServiceTracker();
				if (servicesTracker != null)
					vdbProfiler = servicesTracker.getService(VDBProfiler.class);
			}
			return vdbProfiler;
		} 
		else 
		{
			return null;
		}
	}

	/**
	 * Add all viewers associated with GdbLaunch
	 */
	private void updateList() {
		// Runs before the drop-down menu is built, so profile-mode launches started without a
		// debug context change still appear. launchAdded ignores launches that are already cached.
		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		for (ILaunch launch : manager.getLaunches()) {
			if (launch instanceof GdbLaunch) {
				launchAdded((GdbLaunch) launch);
			}
		}
	}

	/**
	 * Lazy creation keeps the same action instances across calls, so a toolbar or menu that
	 * already holds them stays valid.
	 */
	private void createCommonActions() {
		if (reset == null) {
			reset = new ProfilerResetAction();
		}
		if (pinProfile == null) {
			pinProfile = new PinProfileAction();
		}
		if (newProfile == null) {
			newProfile = new NewProfileViewAction();
		}
		if (showProfile == null) {
			showProfile = new DisplaySelectedProfileAction();
		}
		if (selectAll == null) {
			selectAll = new selectAllAction();
		}
		if (copy == null) {
			copy = new copyAction();
		}
		if (copyWithHead == null) {
			copyWithHead = new copyWithHeadAction();
		}
	}

	/**
	 * Existing actions are kept when their titles equal the profiler's column names in the same
	 * order; any difference in count or name discards them. New actions restore each column's
	 * visibility from fSettings and skip ID 0. Columns that are not enabled get no menu entry and
	 * are hidden at once.
	 */
	private void createColumnAction() {

		if (profiler == null)
			return;

		ProfilerColumn[] columns = profiler.getColumns();
		boolean match = true;
		if (hideshowColumnActions != null) {
			if (hideshowColumnActions.size() == columns.length) {
				for (int i = 0; i < columns.length; i++) {
					ShowHideColumnAction action = hideshowColumnActions.get(i);
					if (!columns[i].getName().equals(action.getText())) {
						match = false;
						break;
					}
				}
			} else {
				match = false;
			}
			if (!match) {
				hideshowColumnActions.clear();
				hideshowColumnActions = null;
			}
		}

		if (hideshowColumnActions == null) {
			hideshowColumnActions = new ArrayList<ShowHideColumnAction>();
			for (ProfilerColumn col : profiler.getColumns()) {
				// A stored true means hidden, hence the negation. Columns that were never toggled
				// read false and stay visible.
				col.setVisible(!fSettings.getBoolean(col.getName()));
				if (col.getID() != 0) { // 0 is process column
					ShowHideColumnAction action = new ShowHideColumnAction(col.getName(), col.getID(), col.getVislalID(), col.visible);
					if (col.isEnabled())
						hideshowColumnActions.add(action);
					else
						showColumn(col.getVislalID(), false);
				}
			}
		}
	}

	/**
	 * Hides a column by setting its width to 0 and making it non-resizable rather than removing
	 * it, so cell ids and column order stay stable. Showing it restores the profiler's configured
	 * width. A negative visual index has no table column and is ignored.
	 */
	public void showColumn(int column, boolean show) {
		int viewIndex = profiler.getColumn(column).getVislalID();
		if (viewIndex < 0)
			return;
		profiler.getColumn(column).setVisible(show);
		TableColumn col = ((Table) fViewer.getControl()).getColumn(viewIndex);
		col.setWidth(show ? profiler.getColumn(column).getWidth() : 0);
		col.setResizable(show);
	}

	/**
	 * Display.getCurrent is non-null only on a UI thread, so calls from debugger threads are
	 * deferred to a UIJob scheduled 10 ms later. Nothing happens before the sash form exists.
	 */
	public void Refresh() {
		Display display = Display.getCurrent();
		if (sashForm == null)
			return;
		try {
			if (display != null) {
				updateProfileUI();
			} else {
				UIJob job = new UIJob("refresh ProfilerWindow") {
					@Override
					public IStatus runInUIThread(IProgressMonitor monitor) {
						updateProfileUI();
						return Status.OK_STATUS;
					}
				};
				job.schedule(10);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the shown profiler's data and the view's stats totals, then redraws.
	 */
	public void reset() {
		if (profiler != null)
			profiler.clearData();
		if (profileStats != null)
			profileStats.reset();
		Refresh();
	}

	/**
	 * Passing the focus request to the viewer's control.
	 */
	public void setFocus() {
		if (fViewer != null)
			fViewer.getControl().setFocus();
	}


	/**
	 * Builds a fresh grid with 11 cells per node, where each cell id equals its column index. Only
	 * name, layer id, id, instruction and hardware carry data; the other cells read n/a. A missing
	 * instruction count (-1) becomes an empty cell. The grid and stats text go to the given
	 * profiler's manager, which need not be the one shown.
	 */
	private void parseOCLProfileInfo(VMIProfileNodeDescriptor[] nodes, VDBProfiler vdbProfiler) {

		ProfilerGrid newGrid = new ProfilerGrid();
		int newRowId = 0;
		int newCellId = 0;
		NodeData nodedata = new NodeData(vdbProfiler.getTargetInfo(), nodes);

		for (int i = 0; i < nodes.length; i++) {
			ProfilerRow row = new ProfilerRow();
			int index = i;
			for (int j = 0; j < 11; j++) {
				int id = j;
				String data = null;
				switch (j) {
					case 0:
						data = nodedata.getOCLNodeName(index);
						break;
					case 1:
						data = nodedata.getLayerId(index);
						break;
					case 2:
						data = nodedata.getId(index);
						break;
					case 3:
						data = "n/a";
						break;
					case 4:
						long instruction = nodedata.getInstruction(index);
						data = instruction == -1 ? "" : Long.toString(instruction);
						break;
					case 5:
						data = "n/a";
						break;
					case 6:
						data = nodedata.getHardware(index);
						break;
					case 7:
						data = "n/a";
						break;
					case 8:
						data = "n/a";
						break;
					case 9:
						data = "n/a";
						break;
					case 10:
						data = "n/a";
						break;
					default:
						continue;
				}
				ProfilerCell cell = new ProfilerCell(id, index, j);
				// Null strings become empty so that Sorter and getTableSelections never see null
				// cell data.
				cell.setData(data == null ? "" : data);
				if (row != null && cell != null) {
					row.addCell(cell);
					cell = null;
				}
			}
			newRowId++;
			if (row != null) {
				newGrid.addRow(row);
				row = null;
			}
		}
		vdbProfiler.getProfilerManager().setProfileData(newGrid);
		vdbProfiler.getProfilerManager().setStatsData(getOCLStatsText());
	}
	
	
	/**
	 * Uses the same 11-column layout as the OCL grid but with measured values. In compute mode,
	 * cycles and read/write bandwidth come from the computed estimates instead. A -1 from
	 * NodeData, for a bad index or missing data, shows as an empty cell. In compute mode the NN
	 * and TP sums are stored in profileStats before the stats text is built.
	 */
	private void parseOVXProfileInfo(VMIProfileNodeDescriptor[] nodes, VDBProfiler vdbProfiler) {

		ProfilerGrid newGrid = new ProfilerGrid();
		int newRowId = 0;
		int newCellId = 0;
		NodeData nodedata = new NodeData(vdbProfiler.getTargetInfo(), nodes);

		for (int i = 0; i < nodes.length; i++) {
			ProfilerRow row = new ProfilerRow();
			int index = i;
			for (int j = 0; j < 11; j++) {
				int id = j;
				String data = null;
				switch (j) {
					case 0:
						data = nodedata.getOVXNodeName(index);
						break;
					case 1:
						data = nodedata.getLayerId(index);
						break;
					case 2:
						data = nodedata.getId(index);
						break;
					case 3:
						data = nodedata.getUid(index);
						break;
					case 4:
						long inst = nodedata.getInstruction(index);
						data = inst == -1 ? "" : Long.toString(inst);
						break;
					case 5:
						long cycles = nodedata.getCycle(index);
						long computeCycles = nodedata.getComputedNNCycle(index);
						// Nodes labelled TP by NodeData.getHardware take their computed cycles
						// from the TP estimate instead of the NN one. For example, a reshuffle
						// node on a target with TP cores shows its TP cycle count.
						if (TP_HARDWARE.equals(nodedata.getHardware(index))) {
							computeCycles = nodedata.getComputedTPCycle(index);
						}
						if (dispCompute)
							data = computeCycles == -1 ? "" : Long.toString(computeCycles);
						else
							data = cycles == -1 ? "" : Long.toString(cycles);
						break;
					case 6:
						data = nodedata.getHardware(index);
						break;
					case 7:
						long rBW = nodedata.getReadBW(index);
						long computeReadBW = nodedata.getComputedReadBW(index);
						if (dispCompute)
							data = computeReadBW == -1 ? "" : Long.toString(computeReadBW);
						else
							data = rBW == -1 ? "" : Long.toString(rBW);
						break;
					case 8:
						long wBW = nodedata.getWriteBW(index);
						long computeWriteBW = nodedata.getComputedWriteBW(index);
						if (dispCompute)
							data = computeWriteBW == -1 ? "" : Long.toString(computeWriteBW);
						else
							data = wBW == -1 ? "" : Long.toString(wBW);
						break;
					case 9:
						long kernelBw = nodedata.getKernelReadBW(index);
						data = kernelBw == -1 ? "" : Long.toString(kernelBw);
						break;
					case 10:
						long inImageBw = nodedata.getInImageReadBW(index);
						data = inImageBw == -1 ? "" : Long.toString(inImageBw);
						break;
					default:
						continue;
				}
				ProfilerCell cell = new ProfilerCell(id, index, j);
				cell.setData(data == null ? "" : data);
				if (row != null && cell != null) {
					row.addCell(cell);
					cell = null;
				}
			}
			newRowId++;
			if (row != null) {
				newGrid.addRow(row);
				row = null;
			}
		}
		if (dispCompute) {
			profileStats.setComputeNNCycles(nodedata.getComputedNNCycleSum());
			profileStats.setComputeNNReadBW(nodedata.getComputedNNReadBWSum());
			profileStats.setComputeNNWriteBW(nodedata.getComputedNNWriteBWSum());
			profileStats.setComputeTPCycles(nodedata.getComputedTPCycleSum());
			profileStats.setComputeTPReadBW(nodedata.getComputedTPReadBWSum());
			profileStats.setComputeTPWriteBW(nodedata.getComputedTPWriteBWSum());
		}
		// The target frequency is recorded here because getOVXStatsText uses it for the FPS line.
		vipFreq = vdbProfiler.getTargetInfo().getFreq();
		vdbProfiler.getProfilerManager().setProfileData(newGrid);
		vdbProfiler.getProfilerManager().setStatsData(getOVXStatsText(vdbProfiler));
	}

	/**
	 * Copies the descriptor totals into profileStats and records the frequency and shader count
	 * that the FPS estimate uses. UpdateProfileInfo and ProfileListener parse nodes first and
	 * stats second, so the stats text stored here replaces the one set while parsing nodes.
	 */
	private void parseOVXStatsInfo(VMIProfileStatsDescriptor stats, VDBProfiler vdbProfiler) {
		profileStats.setGraphs(stats.getGraphs());
		profileStats.setNodes(stats.getNodes());
		profileStats.setInstructions(stats.getInsts());

		profileStats.setNNCycles(stats.getNNCycles());
		profileStats.setNNReadBW(stats.getNNReadBW());
		profileStats.setNNWriteBW(stats.getNNWriteBW());
		profileStats.setNNKernelReadBW(stats.getNNKernelReadBW());
		profileStats.setNNInImageReadBW(stats.getNNInImageReadBW());
		profileStats.setNNAXIReadBW(stats.getNNAXIReadBW());
		profileStats.setNNAXIWriteBW(stats.getNNAXIWriteBW());

		profileStats.setMacCount(stats.getMacCount());

		profileStats.setAppMsg(stats.getAppMsg());
		vipFreq = vdbProfiler.getTargetInfo().getFreq();
		shaderCount = vdbProfiler.getTargetInfo().getShaderCount();
		vdbProfiler.getProfilerManager().setStatsData(getOVXStatsText(vdbProfiler));
	}

	/**
	 * A non-empty application message replaces all figures. Otherwise the text lists counts, then
	 * either the computed NN/TP totals (in tuning mode with a second figure scaled by coef_sum) or
	 * the measured bandwidths. The measured branch continues with FPS, DDR per frame and, when the
	 * target supports it, estimated power.
	 */
	private String getOVXStatsText(VDBProfiler vdbProfiler) {
		String t = "";
		String line = "";
		line = profileStats.getAppMsg();
		if(line != null && !line.isEmpty()){
			t += "\n" + line;
		}else{
			line = String.format("   %d  graphs\n", profileStats.getGraphs());
			t += line;
			line = String.format("   %d  nodes\n", profileStats.getNodes());
			t += line;
			line = String.format("   %d  Shader instructions executed\n", profileStats.getInstructions());
			t += line;
			if (dispCompute) {
				if (dispTuning) {
					line = String.format("   %d/%d  NN clock cycles\n", profileStats.getComputeNNCycles(),
							(long) (profileStats.getComputeNNCycles() * coef_sum));
					t += line;
					line = String.format("   %d/%d  NN read band width\n", profileStats.getComputeNNReadBW(),
							(long) (profileStats.getComputeNNReadBW() * coef_sum));
					t += line;
					line = String.format("   %d/%d  NN write band width\n", profileStats.getComputeNNWriteBW(),
							(long) (profileStats.getComputeNNWriteBW() * coef_sum));
					t += line;
					line = String.format("   %d/%d  TP clock cycles\n", profileStats.getComputeTPCycles(),
							(long) (profileStats.getComputeTPCycles() * coef_sum));
					t += line;
					line = String.format("   %d/%d  TP read band width\n", profileStats.getComputeTPReadBW(),
							(long) (profileStats.getComputeTPReadBW() * coef_sum));
					t += line;
					line = String.format("   %d/%d  TP write band width\n", profileStats.getComputeTPWriteBW(),
							(long) (profileStats.getComputeTPWriteBW() * coef_sum));
					t += line;
				} else {
					line = String.format("   %d  NN clock cycles\n", profileStats.getComputeNNCycles());
					t += line;
					line = String.format("   %d  NN read band width\n", profileStats.getComputeNNReadBW());
					t += line;
					line = String.format("   %d  NN write band width\n", profileStats.getComputeNNWriteBW());
					t += line;
					line = String.format("   %d  TP clock cycles\n", profileStats.getComputeTPCycles());
					t += line;
					line = String.format("   %d  TP read band width\n", profileStats.getComputeTPReadBW());
					t += line;
					line = String.format("   %d  TP write band width\n", profileStats.getComputeTPWriteBW());
					t += line;
				}
			} else {
				line = String.format("   %d  clock cycles\n", profileStats.getNNCycles());
				t += line;
				line = String.format("   %d  read band width\n", profileStats.getNNReadBW());
				t += line;
				line = String.format("   %d  write band width\n", profileStats.getNNWriteBW());
				t += line;
				line = String.format("   %d  kernel read band width\n", profileStats.getNNKernelReadBW());
				t += line;
				line = String.format("   %d  in image read band width\n", profileStats.getNNInImageReadBW());
				t += line;
				line = String.format("   %d  AXI read band width\n", profileStats.getNNAXIReadBW());
				t += line;
				line = String.format("   %d  AXI write band width\n", profileStats.getNNAXIWriteBW());
				t += line;

				// Estimated FPS and power
				VDBTargetInfo tgtInfo = vdbProfiler.getTargetInfo();
				// Target info comes from the profiler passed to the parser, which the parameter
				// vdbProfiler holds here in place of the view's field.
				int coreCount = tgtInfo.getCore_count();

				// Shader instructions are divided, as an integer, over shaderCount × coreCount and
				// added to the NN cycles. For example, 8000 instructions on 2 shaders and 1 core
				// plus 996000 NN cycles give 1000000 cycles, which is 1000.00 fps at 1000 MHz.
				// shaderCount and the core count must be non-zero.
				long totalCycles = profileStats.getInstructions() / (shaderCount * coreCount) + profileStats.getNNCycles();
				double fps = 0;
				if ((vipFreq != 0) && (totalCycles != 0)) {
					fps = vipFreq * 1000000.0 / totalCycles;
				}
				
				// Leakage sums per-element values: one TP element per TP core and one conv core
				// element per int8 NN core (the all-format one if any float16 or bfloat cores
				// exist). It adds an SRAM element per L2Cache/1024/128 units, one shader element
				// per shader, fixed blocks, and an NN top element chosen by whether L2Cache/1024
				// reaches 1024. For example, L2Cache 524288 gives 512, hence 4 SRAM units and the
				// smaller top element. A MacCount of -1 skips the estimate.
				double leakage_power = 0;
				if ((vipFreq != 0) && (profileStats.getMacCount() >= 0) && (vdbProfiler.getTargetInfo().getSupport_power() > 0)) {
					leakage_power = VProfilePowerTools.VPowerElement.Single_TP.getLeakage_power() * vdbProfiler.getTargetInfo().getTpCores() + 
							((vdbProfiler.getTargetInfo().getNnCoreCount_float16() + vdbProfiler.getTargetInfo().getNnCoreCount_bfloat() > 0) ? 
							VProfilePowerTools.VPowerElement.Single_Conv_core_all.getLeakage_power() : 
								VProfilePowerTools.VPowerElement.Single_CONV_CORE_int16.getLeakage_power()) * vdbProfiler.getTargetInfo().getNnCoreCount_int8() + 
							( (vdbProfiler.getTargetInfo().getUse_singleport_vipsram() > 0) ? 
							VProfilePowerTools.VPowerElement.VIP_SRAM_single_port.getLeakage_power() : VProfilePowerTools.VPowerElement.VIP_SRAM_two_ports.getLeakage_power()) *
							(vdbProfiler.getTargetInfo().getL2Cache()/1024.0/128.0) + 
							VProfilePowerTools.VPowerElement.SHC_vec4.getLeakage_power() * vdbProfiler.getTargetInfo().getShaderCount() + 
							VProfilePowerTools.VPowerElement.FE.getLeakage_power() + 
							VProfilePowerTools.VPowerElement.HI_0.getLeakage_power() + 
							VProfilePowerTools.VPowerElement.MC.getLeakage_power() +
							VProfilePowerTools.VPowerElement.PE.getLeakage_power() +
							VProfilePowerTools.VPowerElement.SHP_TOP.getLeakage_power() +
							VProfilePowerTools.VPowerElement.USC.getLeakage_power() + 
							((vdbProfiler.getTargetInfo().getL2Cache()/1024.0 >= 1024.0)? 
							VProfilePowerTools.VPowerElement.NN_top_vipsram_notLess1024KB.getLeakage_power() : VProfilePowerTools.VPowerElement.NN_top_vipsram_less1024KB.getLeakage_power());
				}
				
				double power = 0;
				if ((vipFreq != 0) && (profileStats.getMacCount() >= 0) && (vdbProfiler.getTargetInfo().getSupport_power() > 0)) {
					// MAC utilisation is fps × MacCount divided by the capacity of the int8 NN
					// cores at this frequency, using the constant 192. The conv core dynamic term
					// is scaled by that utilisation over 0.85, and the whole dynamic sum by
					// vipFreq/100.
					double nn_mac_utilization = fps * profileStats.getMacCount() / (vdbProfiler.getTargetInfo().getNnCoreCount_int8() * 192 * vipFreq * 1000000.0);
					power = (VProfilePowerTools.VPowerElement.Single_TP.getDynamic_power() * vdbProfiler.getTargetInfo().getTpCores() + 
							((vdbProfiler.getTargetInfo().getNnCoreCount_float16() + vdbProfiler.getTargetInfo().getNnCoreCount_bfloat() > 0) ? 
							VProfilePowerTools.VPowerElement.Single_Conv_core_all.getDynamic_power() : 
								VProfilePowerTools.VPowerElement.Single_CONV_CORE_int16.getDynamic_power()) * vdbProfiler.getTargetInfo().getNnCoreCount_int8() * (nn_mac_utilization / 0.85) + 
							( (vdbProfiler.getTargetInfo().getUse_singleport_vipsram() > 0) ? 
							VProfilePowerTools.VPowerElement.VIP_SRAM_single_port.getDynamic_power() : VProfilePowerTools.VPowerElement.VIP_SRAM_two_ports.getDynamic_power()) *
							(vdbProfiler.getTargetInfo().getL2Cache()/1024.0/128.0) + 
							VProfilePowerTools.VPowerElement.SHC_vec4.getDynamic_power() * vdbProfiler.getTargetInfo().getShaderCount() + 
							VProfilePowerTools.VPowerElement.FE.getDynamic_power() + 
							VProfilePowerTools.VPowerElement.HI_0.getDynamic_power() + 
							VProfilePowerTools.VPowerElement.MC.getDynamic_power() +
							VProfilePowerTools.VPowerElement.PE.getDynamic_power() +
							VProfilePowerTools.VPowerElement.SHP_TOP.getDynamic_power() +
							VProfilePowerTools.VPowerElement.USC.getDynamic_power() + 
							((vdbProfiler.getTargetInfo().getL2Cache()/1024.0 >= 1024.0)? 
							VProfilePowerTools.VPowerElement.NN_top_vipsram_notLess1024KB.getDynamic_power() : VProfilePowerTools.VPowerElement.NN_top_vipsram_less1024KB.getDynamic_power()) ) * (vipFreq / 100.0);
				}
				
				// Leakage plus dynamic power is multiplied by the core count; it is printed in mW
				// after multiplying by 1000.
				double totalPower = 0;
				if ((vipFreq != 0) && (profileStats.getMacCount() >= 0) && (vdbProfiler.getTargetInfo().getSupport_power() > 0))
				{
					totalPower = (power + leakage_power) * vdbProfiler.getTargetInfo().getCore_count();
				}

				line = "   -----------------------------\n";
				t += line;
				line = String.format("   %.2f  frames per second @%d MHz\n", fps, vipFreq);
				t += line;

				// DDR/frame
				line = String.format("   %d  DDR read band width per frame\n", profileStats.getNNReadBW());
				t += line;
				line = String.format("   %d  DDR write band width per frame\n", profileStats.getNNWriteBW());
				t += line;

				// Estimate power
				if ((vipFreq != 0) && (profileStats.getMacCount() >= 0) && (vdbProfiler.getTargetInfo().getSupport_power() > 0)) {
					line = "   -----------------------------\n";
					t += line;
					line = String.format("   %.2f (mW) estimated power @%d MHz\n", totalPower*1000, vipFreq);
					t += line;
				}
			}
		}

		return t;
	}

	/**
	 * Makes the same copy as the OVX parser but skips frequency and shader count, because the OCL
	 * text only prints node and instruction counts.
	 */
	private void parseOCLStatsInfo(VMIProfileStatsDescriptor stats, VDBProfiler vdbProfiler) {
		
		profileStats.setGraphs(stats.getGraphs());
		profileStats.setNodes(stats.getNodes());
		profileStats.setInstructions(stats.getInsts());

		profileStats.setNNCycles(stats.getNNCycles());
		profileStats.setNNReadBW(stats.getNNReadBW());
		profileStats.setNNWriteBW(stats.getNNWriteBW());
		profileStats.setNNKernelReadBW(stats.getNNKernelReadBW());
		profileStats.setNNInImageReadBW(stats.getNNInImageReadBW());
		profileStats.setNNAXIReadBW(stats.getNNAXIReadBW());
		profileStats.setNNAXIWriteBW(stats.getNNAXIWriteBW());

		profileStats.setMacCount(stats.getMacCount());

		profileStats.setAppMsg(stats.getAppMsg());
		vdbProfiler.getProfilerManager().setStatsData(getOCLStatsText());
	}

	private String getOCLStatsText() {
		String t = "";
		String line = "";

		line = profileStats.getAppMsg();
		if (line != null && !line.isEmpty()) {
			t += "\n" + line;
		} else {
			line = String.format("   %d  nodes\n", profileStats.getNodes());
			t += line;
			line = String.format("   %d  Shader instructions executed\n", profileStats.getInstructions());
			t += line;
		}
		return t;
	}

	/**
	 * Returns an empty string until kernelStats is set. The cycle and idle-cycle lines appear only
	 * when the given profiler's CYCLE and IDLE_CYCLE columns are enabled.
	 */
	private String getOCLGPUStatsText(Profiler profiler) {
		String t = "";
		String line = "";
		if(kernelStats != null) {
			line = String.format("   %d  kernels\n", kernelStats.getCount());
			t += line;
			line = String.format("   %d  instructions executed\n", kernelStats.getTotalInstruction());
			t += line;
			line = String.format("   %d  bytes read band width\n", kernelStats.getTotalReadBandWidth());
			t += line;
			line = String.format("   %d  bytes write band width\n", kernelStats.getTotalWriteBandWidth());
			t += line;
			line = String.format("   %d  bytes total band width\n", kernelStats.getTotalBandWidth());
			t += line;
			if(profiler != null) {
				ProfilerColumn[] allColumns = profiler.getColumns();
				for (ProfilerColumn column : allColumns) {
					if(column.getID() == COLUMN.CYCLE.ordinal()) {
						if(column.isEnabled()){
							line = String.format("   %d  cycles executed\n", kernelStats.getTotalCycle());
							t += line;
						}
					}
					
					if(column.getID() == COLUMN.IDLE_CYCLE.ordinal()) {
						if(column.isEnabled()){
							line = String.format("   %d  total idle cycles\n", kernelStats.getTotalIdleCycle());
							t += line;
						}
					}
				}
			}
		}
		return t;
	}

	/**
	 * Walks the CLGPUProfilerInfo columns by COLUMN ordinal and stores each cell with the matching
	 * VCOLUMN ordinal as its id. Sorter and getTableSelections, which look cells up by id,
	 * therefore use the VCOLUMN numbering. Negative values print n/a and unlisted columns are
	 * skipped. The stats text reads kernelStats, which must be set first.
	 */
	void parseOCLGPUProfileInfo(VMIProfileCLKernelData[] kernels, VDBProfiler vdbProfiler) {
		ProfilerGrid newGrid = new ProfilerGrid();
		int newRowId = 0;
		int newCellId = 0;
		CLGPUProfilerInfo mInfo = new CLGPUProfilerInfo();

		for (int i = 0; i < kernels.length; i++) {
			ProfilerRow row = new ProfilerRow();
			int index = i;
			for (int j = 0; j < mInfo.getColumnCount(); j++) {
				int id = j;
				String data = null;
				if (j == COLUMN.NAME.ordinal()) {
					id = VCOLUMN.NAME.ordinal();
					data = kernels[index].getName();
				} else if (j == COLUMN.ID.ordinal()) {
					id = VCOLUMN.ID.ordinal();
					data = kernels[index].getIndex();
				} else if (j == COLUMN.INSTRUCTION.ordinal()) {
					id = VCOLUMN.INSTRUCTION.ordinal();
					long instruction = kernels[index].getInstruction();
					data = instruction < 0 ? "n/a" : Long.toString(instruction);
				}else if (j == COLUMN.READ_BW.ordinal()) {
					id = VCOLUMN.READ_BW.ordinal();
					long readBandWidth = kernels[index].getReadBandWidth();
					data = readBandWidth < 0 ? "n/a" : Long.toString(readBandWidth);
				}else if (j == COLUMN.WRITE_BW.ordinal()) {
					id = VCOLUMN.WRITE_BW.ordinal();
					long writeBandWidth = kernels[index].getWriteBandWidth();
					data = writeBandWidth < 0 ? "n/a" : Long.toString(writeBandWidth);
				}else if (j == COLUMN.TOTAL_BW.ordinal()) {
					id = VCOLUMN.TOTAL_BW.ordinal();
					long totalBandWidth = kernels[index].getTotalBandWidth();
					data = totalBandWidth < 0 ? "n/a" : Long.toString(totalBandWidth);
				}else if (j == COLUMN.CYCLE.ordinal()) {
					id = VCOLUMN.CYCLE.ordinal();
					long cycle = kernels[index].getCycle();
					data = cycle < 0 ? "n/a" : Long.toString(cycle);
				}else if (j == COLUMN.IDLE_CYCLE.ordinal()) {
					id = VCOLUMN.IDLE_CYCLE.ordinal();
					long idleCycle = kernels[index].getIdleCycle();
					data = idleCycle < 0 ? "n/a" : Long.toString(idleCycle);
				}else
					continue;

				ProfilerCell cell = new ProfilerCell(id, index, j);
				cell.setData(data == null ? "" : data);
				if (row != null && cell != null) {
					row.addCell(cell);
					cell = null;
				}
			}
			newRowId++;
			if (row != null) {
				newGrid.addRow(row);
				row = null;
			}
		}
		vdbProfiler.getProfilerManager().setProfileData(newGrid);
		vdbProfiler.getProfilerManager().setStatsData(getOCLGPUStatsText(vdbProfiler.getProfilerManager().getProfiler()));
	}

	/**
	 * Re-reads the current profiler on demand with the same dispatch as ProfileListener: CLGPU
	 * profilers give kernels, and the others give nodes and stats, parsed as OCL or OVX by type.
	 * Like the listener, it synchronizes on profileStats, but it keeps profileStats afterwards.
	 */
	public void UpdateProfileInfo() {

		synchronized (profileStats){
			if (fVDBProfiler == null)
				return;
			// The kernel stats must be stored before the kernel grid is parsed, because that
			// parser builds its stats text from them.
			if (fVDBProfiler instanceof VDBOCLGPUProfiler) {
				parseOCLGPUStatsInfo(fVDBProfiler.getCLKernelStats());
				parseOCLGPUProfileInfo(fVDBProfiler.getCLKernelsInfo(), fVDBProfiler);
				dbgLog("CLGPU suspended");
			} else {
				dbgLog("VX suspended");
				VMIProfileNodeDescriptor[] nodes = null;
				VMIProfileStatsDescriptor stats = null;

				nodes = fVDBProfiler.getNodesInfo();
				stats = fVDBProfiler.getStatsInfo();
					
				// Nodes are parsed before stats. The stats parser therefore builds the text last,
				// from the descriptor totals.
				if (nodes != null) {
					if (fVDBProfiler instanceof VDBOCLProfiler) {
						parseOCLProfileInfo(nodes, fVDBProfiler);
					} else {
						parseOVXProfileInfo(nodes, fVDBProfiler);
					}
				} 
					
				if (stats != null) {
					if (fVDBProfiler instanceof VDBOCLProfiler) {
						parseOCLStatsInfo(stats, fVDBProfiler);
					} else {
						parseOVXStatsInfo(stats, fVDBProfiler);
					}
				}
			}
			// Refresh runs at the end so the rebuilt grid and text appear. It defers to the UI
			// thread when called from elsewhere.
			Refresh();
		}
	}

	private void parseOCLGPUStatsInfo(VMIProfileCLKernelStats mStats) {
		this.kernelStats = mStats;
	}

	/*
	 * @see IWorkbenchPart#setSite(IWorkbenchPartSite)
	 */
	protected void setSite(IWorkbenchPartSite site) {
		// Both init overloads come through here, so one debug context listener is added per view.
		// Only ACTIVATED events rebind the view and refresh it.
		super.setSite(site);

		// Add debug context listener
		IDebugContextManager contextManager = DebugUITools.getDebugContextManager();
		fDebugContextListener = new IDebugContextListener() {

			public void debugContextChanged(DebugContextEvent event) {
				if ((event.getFlags() & DebugContextEvent.ACTIVATED) != 0) {
					dbgLog("=> updateDebugContext");
					updateDebugContext();
					dbgLog("<= updateDebugContext");
					dbgLog("=> Refresh");
					Refresh();
					dbgLog("<= Refresh");
				}
			}
		};

		contextManager.addDebugContextListener(fDebugContextListener);

	}

	/*
	 * Update VDB profiler when the debug context changes
	 */
	protected void updateDebugContext() {

		// Resolves a launch from the debug context and shows its profiler when it is a
		// profile-mode GdbLaunch. The first contact with a session caches its manager and
		// registers a ProfileListener. Pinning keeps the previous profiler, except when nothing
		// was shown yet.
		IAdaptable context = DebugUITools.getDebugContext();
		VDBProfiler prevVdbProfiler = fVDBProfiler;
		VDBProfiler currentVdbProfiler = fVDBProfiler;

		if (context == null) {
			return;
		}
		dbgLog("Update debug Context");

		IMemoryDMContext dmc = null;
		Object launch = null;

		// Context adaptable to a memory context
		dmc = context.getAdapter(IMemoryDMContext.class);
		// Memory contexts and DSF view-model contexts both carry a session id from which the
		// launch is read. A GdbLaunch or RuntimeProcess provides the launch directly.
		if (dmc != null) {
			String sessionId = dmc.getSessionId();
			if (DsfSession.getSession(sessionId) != null)
				launch = DsfSession.getSession(sessionId).getLaunch();
		}
		// DSF view-model context
		else if (context instanceof IDMVMContext) {
			String sessionId = ((IDMVMContext) context).getDMContext().getSessionId();
			if (DsfSession.getSession(sessionId) != null)
				launch = DsfSession.getSession(sessionId).getLaunch();
		}
		// Launch selected directly
		else if (context instanceof GdbLaunch) {
			launch = context;
		}
		// Process selected
		else if (context instanceof RuntimeProcess) {
			launch = ((RuntimeProcess) context).getLaunch();
		}
		// Unknown case, ignore.
		else {
			return;
		}

		if (launch != null&& launch instanceof GdbLaunch) {
			
			String mode = ((GdbLaunch) launch).getLaunchMode();
			if(!mode.equals(ILaunchManager.PROFILE_MODE))
				return;

			String sessionId = ((GdbLaunch) launch).getSession().getId();
			String profileName = ((GdbLaunch) launch).getLaunchConfiguration().getName();
			DsfSession session = DsfSession.getSession(sessionId);
			// A session that is gone but cached still shows its last data. fVDBProfiler is cleared
			// because the service no longer exists, and a pinned view keeps its current profile.
			if (session == null) {
				if (sessionId != null && profilerManagerCache.containsKey(new Integer(sessionId))) {
					if (pinProfile.isChecked()) 
					{
						return;
					}
					fProfilerManager = profilerManagerCache.get(new Integer(sessionId));
					profiler = fProfilerManager.getProfiler();
					fVDBProfiler = null;														
					setTitleToolTip(profileName);
				} 
				else 
				{
					System.err.printf("Session is empty now, skip. (%s)\n", dmc);
					setTitleToolTip(null);
				}
				return; // skip if session is removed
			}

			String vdbProfilerSessionId = null;
			if (fVDBProfiler != null)
				vdbProfilerSessionId = fVDBProfiler.getSession().getPartnerSessionId();

			// && binds tighter than ||. The view therefore switches when no profiler is shown yet,
			// or when the shown profiler's partner session id matches neither this session id nor
			// this session's partner id.
			if (vdbProfilerSessionId != null && (!vdbProfilerSessionId.equals(sessionId))
					&& (!vdbProfilerSessionId.equals(session.getPartnerSessionId()))
					|| fVDBProfiler == null) {
				// Switch to new session
				DsfServicesTracker servicesTracker = session.getPartenerServiceTracker();

				if (servicesTracker != null) 
				{
					currentVdbProfiler = servicesTracker.getService(VDBProfiler.class);
					if (currentVdbProfiler == null)
					{
						// do it again for partner session
						session = DsfSession.getSession(session.getPartnerSessionId());
						if (session == null)
						{
							System.err.printf("%s\n", dmc);
							return;
						}
						servicesTracker = session.getPartenerServiceTracker();
						if (servicesTracker != null) 
						{
							currentVdbProfiler = servicesTracker.getService(VDBProfiler.class);
							if (currentVdbProfiler != null) 
							{
								fVDBProfiler = currentVdbProfiler;
							}
						}
					}
					else 
					{
						fVDBProfiler = currentVdbProfiler;
					}
					if (fVDBProfiler != null) 
					{
						// With no manager yet, the first profiler found is shown right away, even
						// when pinned.
						if (fProfilerManager == null) 
						{
							updateProfilerManager(); 
							setTitleToolTip(profileName);
						}
						// Caching under both session ids lets either session of a pair find the
						// manager, and the config name maps to the pair for the drop-down menu and
						// showProfile. The containsKey check makes callback registration happen
						// once per session.
						if (sessionId != null && fVDBProfiler.getProfilerManager() != null
								&& !profilerManagerCache.containsKey(new Integer(session.getId()))) {
							profilerManagerCache.put(new Integer(session.getId()), fVDBProfiler.getProfilerManager());
							profilerManagerCache.put(new Integer(session.getPartnerSessionId()), fVDBProfiler.getProfilerManager());
							ArrayList<Integer> list = new ArrayList<Integer>();
							list.add(new Integer(session.getId()));
							list.add(new Integer(new Integer(session.getPartnerSessionId())));
							configNameToSessionIds.put(profileName, list);
							IVDBProfileCallback callback = new ProfileListener(fVDBProfiler);
							fVDBProfiler.registerCallback(callback);
						}
						if (pinProfile != null) 
						{
							if (!pinProfile.isChecked()) 
							{
								updateProfilerManager(); 
								setTitleToolTip(profileName);								
							}
							else
							{
								// pinned: keep showing the previous profiler
								fVDBProfiler = prevVdbProfiler;
							}
						}
					}
				} 
			} 
		}
	}


	/**
	 * Leaves fProfilerManager null and profiler unchanged when the profiler service has no manager
	 * yet.
	 */
	protected void updateProfilerManager() {
		if (fVDBProfiler != null) {
			fProfilerManager = fVDBProfiler.getProfilerManager();
			if (fProfilerManager == null)
				return;
			profiler = fProfilerManager.getProfiler();
		}
	}

	/**
	 * Compares the header texts with the profiler's column names as sets of equal size. On a
	 * mismatch with filter true, the sash form is disposed and rebuilt with new columns. The first
	 * column named Id becomes the initial ascending sort. Clicking a header toggles direction on
	 * the same column, or sorts ascending on a new one.
	 */
	protected void updateProfileTableColumns(boolean filter) {
		boolean match = false;

		try {
			Table table = fViewer.getTable();
			if (table != null && !table.isDisposed() && profiler != null) {
				TableColumn[] columns = table.getColumns();
				ProfilerColumn[] profilerColumns = profiler.getColumns();
				if (columns.length == profilerColumns.length) {
					match = true;
					for (int i = 0; i < columns.length; i++) {
						TableColumn column = columns[i];
						boolean found = false;
						for (int j = 0; j < profilerColumns.length; j++) {
							if (profilerColumns[j].getName().equals(column.getText())) {
								found = true;
								break;
							}
						}
						if (!found) {
							match = false;
							break;
						}
					}
				}
			}

			// Disposing the sash form also disposes the old table and stats text.
			// createProfilerForm makes new ones, and updateProfileUI fills them afterwards.
			if (match == false && fParent != null && !fParent.isDisposed() && filter == true) {
				if (sashForm != null && !sashForm.isDisposed()) {
					sashForm.dispose();
					sashForm = null;
				}
				createProfilerForm(fParent);
				table = fViewer.getTable();

				ProfilerColumn[] profilerColumns = profiler.getColumns();
				for (int i = 0; i < profilerColumns.length; i++) {
					ProfilerColumn column = profilerColumns[i];
					TableColumn newColumn = new TableColumn(table, SWT.LEFT);
					newColumn.setText(column.getName());
					newColumn.setToolTipText(column.getToolTip());
					newColumn.setWidth(column.getWidth());
					newColumn.setResizable(true);
					if (table.getSortColumn() == null && column.getName().equals("Id")) {
						fViewer.setSorter(new Sorter(i, true));
						table.setSortColumn(newColumn);
						table.setSortDirection(SWT.UP);
					}
					// The header listener sorts by the column's visual id, captured as a final
					// value.
					final int colId = column.getVislalID();
					newColumn.addSelectionListener(new SelectionAdapter() {

						public void widgetSelected(SelectionEvent e) {
							TableColumn sortColumn = fViewer.getTable().getSortColumn();
							TableColumn currentColumn = (TableColumn) e.widget;
							int dir = fViewer.getTable().getSortDirection();
							if (sortColumn == currentColumn) {
								dir = (dir == SWT.UP) ? SWT.DOWN : SWT.UP;
							} else {
								fViewer.getTable().setSortColumn(currentColumn);
								dir = SWT.UP;
							}
							fViewer.setSorter(new Sorter(colId, dir == SWT.UP));
							fViewer.getTable().setSortDirection(dir);
						}
					});
					// Disabled columns are created but given zero width and made non-resizable, so
					// column indexes still match the profiler's column order.
					if (!column.isEnabled()) {
						newColumn.setWidth(0);
						newColumn.setResizable(false);
					}
				}
				GridData gridData = new GridData(GridData.FILL_BOTH);
				fViewer.getControl().setLayoutData(gridData);

				// Ensures a sort column exists even when no column is named Id.
				if(table.getSortColumn() == null && table.getColumn(0) != null) {
					table.setSortColumn(table.getColumn(0));
				}

				// The column actions and view menu depend on the new columns, so they are rebuilt
				// last.
				createColumnAction();
				createColumnMenu();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run on the UI thread, which Refresh ensures. The column rebuild is skipped until some
	 * profile is cached. The viewer is then rebound to the shown manager's providers and input,
	 * and the content description shows the profile name held in the title tooltip.
	 */
	protected void updateProfileUI() 
	{
		if (!profilerManagerCache.isEmpty())
			updateProfileTableColumns(true);
		
		if (sashForm != null && !sashForm.isDisposed()) 
		{
			sashForm.setWeights(new int[] { 74, 26 });
		}		
		
		if (fProfilerManager != null && fProfilerManager.getProfiler() != null && !statsText.isDisposed()) 
		{
			statsText.setText(fProfilerManager.getProfiler().stats);
		}

		if (!fViewer.getControl().isDisposed() && fProfilerManager != null && profiler != null) 
		{
			// Content and label providers come from the manager, so switching managers changes how
			// rows are read and drawn.
			fViewer.setContentProvider(fProfilerManager.getContentProvider());
			fViewer.setLabelProvider(fProfilerManager.getLabelProvider());
			fViewer.setInput(fProfilerManager.getProfiler());
			setContentDescription(getTitleToolTip());
			fViewer.refresh();
		}

		if (showProfile != null) {
			showProfile.setEnabled(!profilerManagerCache.isEmpty());
		}
		if (pinProfile != null) {
			// An empty cache leaves nothing to pin or choose, so the pin is unchecked and both
			// actions are disabled.
			if (profilerManagerCache.isEmpty())
				pinProfile.setChecked(false);
			pinProfile.setEnabled(!profilerManagerCache.isEmpty());
		}
		
		if (!fParent.isDisposed()) 
		{
			fParent.layout();
		}
	}

	/*
	 * @see org.eclipse.ui.part.WorkbenchPart#getSite()
	 */
	public IViewSite getViewSite() {
		return (IViewSite) getSite();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.ViewPart#init(org.eclipse.ui.IViewSite)
	 */
	public void init(IViewSite site) throws PartInitException {
		// The memento is ignored. Only the column settings loaded in the constructor carry over
		// between sessions.
		setSite(site);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.ViewPart#init(org.eclipse.ui.IViewSite, org.eclipse.ui.IMemento)
	 */
	public void init(IViewSite site, IMemento memento) throws PartInitException {
		setSite(site);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.ViewPart#saveState(org.eclipse.ui.IMemento)
	 */
	public void saveState(IMemento memento) {
	}

	// process removed GdbLaunch
	public void launchesRemoved(ILaunch[] launches) {
		// For each removed GdbLaunch, its session id is dropped from the cache and from every
		// configuration's id list. Configurations left without ids are removed after the loop, so
		// the entry iterator is not disturbed. For example, A mapped to [5, 6] with session 5
		// removed keeps [6], which showProfile can still use because 6 stays cached.
		ArrayList<String> removeProfileKey = new ArrayList<String>();
		for (int i = 0; i < launches.length; i++) {
			ILaunch launch = launches[i];
			if (launch instanceof GdbLaunch) {
				String sessionId = ((GdbLaunch) launch).getSession().getId();
				profilerManagerCache.remove(new Integer(sessionId));
				Iterator<Entry<String, ArrayList<Integer>>> it = configNameToSessionIds.entrySet().iterator();
				while (it.hasNext()) {
					Entry<String, ArrayList<Integer>> entry = it.next();
					entry.getValue().remove(new Integer(sessionId));
					if (entry.getValue().isEmpty()) {
						removeProfileKey.add(entry.getKey());
					}
				}
			}
		}
		for (String key : removeProfileKey) {
			configNameToSessionIds.remove(key);
		}
		// When nothing remains, both maps are cleared and the view is emptied. Otherwise, if the
		// shown profile was removed, any remaining one replaces it.
		if (profilerManagerCache.isEmpty() || configNameToSessionIds.isEmpty()) {
			configNameToSessionIds.clear();
			profilerManagerCache.clear();
			setTitleToolTip(null);
			reset();
		} else {
			if (!configNameToSessionIds.containsKey(getTitleToolTip())) {
				showProfile(configNameToSessionIds.keySet().iterator().next());
			}
		}

	}

	/**
	 * Left empty. New launches are registered by launchAdded through updateList, and by debug
	 * context changes.
	 */
	public void launchesAdded(ILaunch[] launches) {
	}

	/**
	 * Registers a profile-mode launch's profiler without switching the shown one. It returns early
	 * when the session is cached or gone, when no tracker exists, when the shown profiler already
	 * belongs to this session pair, or when no manager is shown yet. Otherwise it caches the
	 * manager under both ids and registers a ProfileListener.
	 */
	protected void launchAdded(GdbLaunch launch) {

		VDBProfiler currentVdbProfiler = fVDBProfiler;
		VDBProfiler prevVdbProfiler = fVDBProfiler;

		if (launch != null && launch instanceof GdbLaunch) {
			
			
			String mode = ((GdbLaunch) launch).getLaunchMode();
			if(!mode.equals(ILaunchManager.PROFILE_MODE))
				return;
			
			
			String sessionId = launch.getSession().getId();
			if (profilerManagerCache.containsKey(new Integer(sessionId)))
				return;
			String profileName = ((GdbLaunch) launch).getLaunchConfiguration().getName();
			DsfSession session = DsfSession.getSession(sessionId);
			if (session == null) {
				return;
			}

			String vdbProfilerSessionId = null;
			if (fVDBProfiler != null)
				vdbProfilerSessionId = fVDBProfiler.getSession().getPartnerSessionId();
			if (vdbProfilerSessionId != null && (!vdbProfilerSessionId.equals(sessionId))
					&& (!vdbProfilerSessionId.equals(session.getPartnerSessionId()))
					|| fVDBProfiler == null) {
				// Switch to new session
				DsfServicesTracker servicesTracker = session.getPartenerServiceTracker();

				if (servicesTracker != null) 
				{
					currentVdbProfiler = servicesTracker.getService(VDBProfiler.class);
					if (currentVdbProfiler == null)
					{
						// do it again for partner session
						session = DsfSession.getSession(session.getPartnerSessionId());
						if (session == null)
						{
							return;
						}
						servicesTracker = session.getPartenerServiceTracker();
						if (servicesTracker != null) 
						{
							currentVdbProfiler = servicesTracker.getService(VDBProfiler.class);
						}
					}
				}
				else 
				{
					return; // skip, if there is no services tracker
				}
			} 
			else 
			{
				return;
			}
			if (currentVdbProfiler != null) {
				if (fProfilerManager == null) 
				{
					return;
				}
				if (sessionId != null && currentVdbProfiler.getProfilerManager() != null
						&& !profilerManagerCache.containsKey(new Integer(session.getId()))) {
					profilerManagerCache.put(new Integer(session.getId()), currentVdbProfiler.getProfilerManager());
					profilerManagerCache.put(new Integer(session.getPartnerSessionId()), currentVdbProfiler.getProfilerManager());
					ArrayList<Integer> list = new ArrayList<Integer>();
					list.add(new Integer(session.getId()));
					list.add(new Integer(new Integer(session.getPartnerSessionId())));
					configNameToSessionIds.put(profileName, list);
					IVDBProfileCallback callback = new ProfileListener(currentVdbProfiler);
					currentVdbProfiler.registerCallback(callback);
				}
			}
		}
	}

	public void launchesChanged(ILaunch[] launches) {
	}

	/**
	 * One instance exists per registered profiler. It always writes into that profiler's own
	 * manager, so suspends of profiles not on screen still update their cached data.
	 */
	class ProfileListener implements IVDBProfileCallback {
		private VDBProfiler vdbPro;

		public ProfileListener(VDBProfiler vdb) {
			vdbPro = vdb;
		}

		/**
		 * Locks on profileStats because the parsers store their totals in that shared object.
		 * After parsing, the totals and kernel stats are reset; the text already handed to the
		 * manager keeps the parsed figures.
		 */
		public void handleTargetSuspended() {
			synchronized (profileStats) {
				if (vdbPro == null)
					return;
				if (vdbPro instanceof VDBOCLGPUProfiler) {
					parseOCLGPUStatsInfo(vdbPro.getCLKernelStats());
					parseOCLGPUProfileInfo(vdbPro.getCLKernelsInfo(), vdbPro);
					dbgLog("CLGPU suspended");
				} else {
					dbgLog("VX suspended");
					VMIProfileNodeDescriptor[] nodes = null;
					VMIProfileStatsDescriptor stats = null;

					nodes = vdbPro.getNodesInfo();
					stats = vdbPro.getStatsInfo();
					
					if (nodes != null) {
						if (vdbPro instanceof VDBOCLProfiler) {
							parseOCLProfileInfo(nodes, vdbPro);
						} else {
							parseOVXProfileInfo(nodes, vdbPro);
						}
					} 
					
					if (stats != null) {
						if (vdbPro instanceof VDBOCLProfiler) {
							parseOCLStatsInfo(stats, vdbPro);
						} else {
							parseOVXStatsInfo(stats, vdbPro);
						}
					}
				}
				if (profileStats != null)
					profileStats.reset();
				kernelStats = null;
			}
		}

		/**
		 * Clears the application message held in profileStats.
		 */
		public void handleTargetEnded() {
			profileStats.resetAppMsg();
		}

	}

	/**
	 * Entries 1 to 9 get a mnemonic prefix, so accelerator 1 with text cfgA becomes &1 cfgA and
	 * the digit selects it. From 10 on, the text is unchanged. The changed text stays on the
	 * action, which is created fresh for each menu.
	 */
	private void addActionToMenu(Menu parent, Action action, int accelerator) {
		if (accelerator < 10) {
			StringBuffer label = new StringBuffer();
			label.append('&');
			label.append(accelerator);
			label.append(' ');
			label.append(action.getText());
			action.setText(label.toString());
		}

		ActionContributionItem item = new ActionContributionItem(action);
		item.fill(parent, -1);
	}

	/**
	 * Keyed by both session ids of a pair. Views opened through New Profile View share it by
	 * reference.
	 */
	private HashMap<Integer, ProfilerManager> profilerManagerCache = new HashMap<Integer, ProfilerManager>();
	/**
	 * Static, so every view instance adds to one counter and each new view gets a distinct
	 * secondary id.
	 */
	private static int createdProfileViewCounter = 1;
	/**
	 * Maps a configuration name to the session id and partner session id registered for it.
	 */
	private HashMap<String, ArrayList<Integer>> configNameToSessionIds = new HashMap<String, ArrayList<Integer>>();
	/**
	 * The profiler service whose data is shown. It is null after its session ends or the view is
	 * disposed.
	 */
	protected VDBProfiler fVDBProfiler = null;
	protected IDebugContextListener fDebugContextListener;
	/**
	 * The OVX parsers replace these defaults from target info before FPS is computed.
	 */
	private int vipFreq = 1000; // MHz
	private int shaderCount = 1;

	/**
	 * Opens another instance of this view with a distinct secondary id and hands it this view's
	 * maps, so all instances see the same cached profiles.
	 */
	public class NewProfileViewAction extends Action {

		public NewProfileViewAction() {
			super();
			setToolTipText("New Profile View");
			setText("New Profile View");

			URL icon = null;
			try {
				icon = new URL(Platform.getBundle("com.zalrato.vdt.dsf.vdb.ui").getEntry("/"), "icons/new_profile_view.gif");
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			setImageDescriptor(ImageDescriptor.createFromURL(icon));
		}

		public void run() {
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			if (window != null) {
				IWorkbenchPage page = window.getActivePage();
				if (page != null) {
					try {
						// The cache must be set before the name map, because
						// setConfigNameToSessionIds immediately rebinds to the debug context and
						// refreshes, and that reads both.
						IViewPart stats = page.showView(VdbProfileView.ID_PROFILE_VIEW, "Console View #" + createdProfileViewCounter,
								IWorkbenchPage.VIEW_ACTIVATE);
						((VdbProfileView) stats).setProfilerManagerCache(profilerManagerCache);
						((VdbProfileView) stats).setConfigNameToSessionIds(configNameToSessionIds);
						createdProfileViewCounter++;
					} catch (PartInitException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void setProfilerManagerCache(HashMap<Integer, ProfilerManager> mCache) {
		this.profilerManagerCache = mCache;
	}

	/**
	 * Besides storing the map, rebinding and refreshing make a newly opened view show data at
	 * once.
	 */
	public void setConfigNameToSessionIds(HashMap<String, ArrayList<Integer>> mIds) {
		this.configNameToSessionIds = mIds;
		updateDebugContext();
		Refresh();
	}

	/**
	 * Drop-down toolbar action listing the cached configurations. It starts disabled, and
	 * updateProfileUI enables it once any profile is cached.
	 */
	public class DisplaySelectedProfileAction extends Action {

		int counter = 1;
		private IMenuCreator menuCreator;

		public DisplaySelectedProfileAction() {
			super("Display Selected Profile", AS_DROP_DOWN_MENU);
			setToolTipText("Display Selected Profile");
			URL icon = null;
			URL disabledIcon = null;
			try {
				icon = new URL(Platform.getBundle("com.zalrato.vdt.dsf.vdb.ui").getEntry("/"), "icons/select_profile.gif");
				disabledIcon = new URL(Platform.getBundle("com.zalrato.vdt.dsf.vdb.ui").getEntry("/"), "icons/select_profile_disable.gif");
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			setImageDescriptor(ImageDescriptor.createFromURL(icon));
			setDisabledImageDescriptor(ImageDescriptor.createFromURL(disabledIcon));
			setEnabled(false);
		}

		public IMenuCreator getMenuCreator() {
			if (menuCreator == null) {

				menuCreator = new IMenuCreator() {

					@Override
					public void dispose() {
					}

					@Override
					public Menu getMenu(Control parent) {
						// The previous menu is disposed and a new one is built on each request,
						// after updateList has registered new launches. The entry whose name
						// equals the title tooltip is checked.
						if (fMenu != null)
							fMenu.dispose();
						updateList();
						fMenu = new Menu(parent);
						int accelerator = 0;
						Iterator<String> keys = configNameToSessionIds.keySet().iterator();
						while (keys.hasNext()) {
							String key = keys.next();
							ShowProfileAction showProfileAction = new ShowProfileAction(key);
							showProfileAction.setChecked(key.equals(getTitleToolTip()));
							addActionToMenu(fMenu, showProfileAction, accelerator + 1);
							accelerator++;
						}
						return fMenu;
					}

					@Override
					public Menu getMenu(Menu parent) {
						if (fMenu != null)
							fMenu.dispose();
						updateList();
						fMenu = new Menu(parent);
						int accelerator = 0;
						Iterator<String> keys = configNameToSessionIds.keySet().iterator();
						while (keys.hasNext()) {
							String key = keys.next();
							ShowProfileAction showProfileAction = new ShowProfileAction(key);
							showProfileAction.setChecked(key.equals(getTitleToolTip()));
							addActionToMenu(fMenu, showProfileAction, accelerator + 1);
							accelerator++;
						}
						return fMenu;
					}
				};
			}
			return menuCreator;
		}

		protected Menu fMenu;
	}

	/**
	 * Radio entry that switches the view to the named configuration through showProfile.
	 */
	public class ShowProfileAction extends Action {

		int counter = 1;
		private String name;

		public ShowProfileAction(String name) {
			super(name, AS_RADIO_BUTTON);
			this.name = name;
		}

		public void run() {
			showProfile(name);
		}
	}

	/**
	 * Check-box action. JFace toggles its checked state before run, and updateDebugContext reads
	 * that state to keep the current profile.
	 */
	public class PinProfileAction extends Action {

		public PinProfileAction() {
			super("Pin Profile", AS_CHECK_BOX);
			setToolTipText("Pin Profile");
			URL icon = null;
			URL disabledIcon = null;
			try {
				icon = new URL(Platform.getBundle("com.zalrato.vdt.dsf.vdb.ui").getEntry("/"), "icons/pin_profile.gif");
				disabledIcon = new URL(Platform.getBundle("com.zalrato.vdt.dsf.vdb.ui").getEntry("/"), "icons/pin_profile_disable.gif");
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			setImageDescriptor(ImageDescriptor.createFromURL(icon));
			setDisabledImageDescriptor(ImageDescriptor.createFromURL(disabledIcon));
			setEnabled(false);
		}

		public void run() {
			update();
		}

		public void update() {
			setEnabled(!profilerManagerCache.isEmpty());

		}
	}

	/**
	 * Asks the shown profiler to reset with argument 2 and re-reads it, then clears the view's
	 * grid and totals. Without a profiler, only the local clear happens.
	 */
	public class ProfilerResetAction extends Action {

		public ProfilerResetAction() {
			super();
			setToolTipText("Reset function info");
			setText("Reset function info");

			URL icon = null;
			try {
				icon = new URL(Platform.getBundle("com.zalrato.vdt.dsf.vdb.ui").getEntry("/"), "icons/clear.gif");
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			setImageDescriptor(ImageDescriptor.createFromURL(icon));
		}

		public void run() {
			if (fVDBProfiler != null) {
				fVDBProfiler.resetProfileInfo(2);
				UpdateProfileInfo();
			}
			reset();
		}
	}

	/**
	 * Selects every row so that a following copy takes the whole table.
	 */
	public class selectAllAction extends Action {

		public selectAllAction() {
			super("Select &All");
		}

		public void run() {
			fViewer.getTable().selectAll();
		}
	}

	/**
	 * Puts the selected rows on the clipboard as text. Nothing is set when no row is selected.
	 */
	public class copyAction extends Action {

		public copyAction() {
			super("&Copy");
		}

		public void run() {
			if (fProfilerManager == null)
				return;
			StringBuffer sb = getTableSelections();

			Clipboard clipboard = new Clipboard(Display.getCurrent());
			if (sb.length() > 0) {
				TextTransfer textTransfer = TextTransfer.getInstance();
				clipboard.setContents(new String[] { sb.toString() }, new Transfer[] { textTransfer });
			}
			clipboard.dispose();
		}
	}

	/**
	 * Copies a header line first, then the selected rows. profiler is expected to be set whenever
	 * a manager is shown.
	 */
	public class copyWithHeadAction extends Action {

		public copyWithHeadAction() {
			super("Copy with &header");
		}

		public void run() {
			if (fProfilerManager == null)
				return;
			StringBuffer sb = new StringBuffer();
			String lineSeparator = System.getProperties().getProperty("line.separator");
			sb.append(profiler.getHeaderText());
			sb.append(lineSeparator);
			sb.append(getTableSelections());

			Clipboard clipboard = new Clipboard(Display.getCurrent());
			if (sb.length() > 0) {
				TextTransfer textTransfer = TextTransfer.getInstance();
				clipboard.setContents(new String[] { sb.toString() }, new Transfer[] { textTransfer });
			}
			clipboard.dispose();
		}
	}

	/**
	 * Orders ProfilerRow elements by the cell with the given id. Ids 0 and 6 compare as text; the
	 * others compare as numbers taken from before any '(' character. For example, 1200(35%) sorts
	 * as 1200 and - sorts as the largest float. An empty first cell comes first regardless of
	 * direction. Non-numeric text such as n/a prints the exception and compares equal.
	 */
	public class Sorter extends ViewerSorter {

		private int id;
		private int sortType;

		public int getSortDirection() {
			return this.id;
		}

		public Sorter(int colId, boolean ascending) {
			this.id = colId;
			if (ascending) {
				this.sortType = 1;
			} else {
				this.sortType = -1;
			}
		}

		public int compare(Viewer viewer, Object r1, Object r2) {
			ProfilerCell cell1 = ((ProfilerRow) r1).getCellById(id);
			ProfilerCell cell2 = ((ProfilerRow) r2).getCellById(id);
			int ret = 0;
			try {
				if (cell1 == null || cell2 == null)
					return ret;
				// text columns are compared as strings
				if (id == 0 || id == 6) {
					ret = cell1.getData().compareTo(cell2.getData());
					return ret * sortType;
				}
				String text1 = cell1.getData();
				int index = text1.indexOf('(');
				text1 = text1.substring(0, index != -1 ? index : text1.length());

				if (text1.isEmpty())
					return -1;
				String s1 = text1.equals("-") ? String.valueOf(Float.MAX_VALUE) : text1;
				Float f1 = Float.valueOf(s1);

				String text2 = cell2.getData();
				index = text2.indexOf('(');
				text2 = text2.substring(0, index != -1 ? index : text2.length());

				if (text2.isEmpty())
					return 1;
				String s2 = text2.equals("-") ? String.valueOf(Float.MAX_VALUE) : text2;
				Float f2 = Float.valueOf(s2);
				
				ret = f1.compareTo(f2);
				return ret * this.sortType;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;

		}
	}

	/**
	 * Menu entry that toggles one column. The constructor applies the initial state, and getText
	 * returns the title that createColumnAction compares against column names.
	 */
	public class ShowHideColumnAction extends Action {

		String title;
		int colId;
		int visualId;
		boolean checked = true;
		IStructuredSelection selection;

		public ShowHideColumnAction(String title, int id, int vId, boolean checked) {

			this.title = title;
			this.colId = id;
			this.visualId = vId;

			setEnabled(true);
			this.checked = checked;
			this.setChecked(this.checked);
			showColumn(vId, this.checked);
		}

		@Override
		public String getText() {
			return title;
		}

		public void run() {
			checked = !checked;
			showColumn(visualId, checked);
			this.setChecked(checked);
			// Stores the hidden flag, the inverse of checked, which matches how createColumnAction
			// reads it.
			fSettings.put(title, !checked);
			try {
				fSettings.save(CCorePlugin.getDefault().getStateLocation().append(FN_DIALOG_SETTINGS).toOSString());
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	static private final boolean DEBUG = false;

	/**
	 * Mutable totals for the stats text. reset zeroes the counts and sets MacCount to -1, so the
	 * power estimate is skipped until a descriptor supplies a count. reset leaves AppMsg alone;
	 * AppMsg starts as an error text and changes only through setAppMsg or resetAppMsg.
	 */
	protected class StatsData {

		private long graphs;
		private long nodes;
		private long instructions;
		private long cycles;
		private long NNCycles;
		private long NNFinalCycles;
		private long NNReadBW;
		private long NNWriteBW;
		private long NNKernelReadBW;
		private long NNInImageReadBW;
		private long NNAXIReadBW;
		private long NNAXIWriteBW;
		private long MacCount; // used for estimated FPS and power

		private long ComputeNNcycles;
		private long ComputeNNReadBW;
		private long ComputeNNWriteBW;
		private long ComputeTPCycles;
		private long ComputeTPReadBW;
		private long ComputeTPWriteBW;

		private String ErrorMsg = "   Application error.\n   Fail to prepare preformance data.";
		private String AppMsg = "   Application error.\n   Fail to prepare preformance data.";

		public void reset() {
			setGraphs(0);
			setNodes(0);
			setInstructions(0);
			setCycles(0);
			setNNCycles(0);
			setNNReadBW(0);
			setNNWriteBW(0);
			setNNKernelReadBW(0);
			setNNInImageReadBW(0);
			setNNAXIReadBW(0);
			setNNAXIWriteBW(0);
			setMacCount(-1);
			setComputeNNCycles(0);
			setComputeNNReadBW(0);
			setComputeNNWriteBW(0);
			setComputeTPCycles(0);
			setComputeTPReadBW(0);
			setComputeTPWriteBW(0);
		}

		public StatsData() {
			graphs = 0;
			nodes = 0;
			instructions = 0;
			cycles = 0;
			NNCycles = 0;
			NNFinalCycles = 0;
			NNReadBW = 0;
			NNWriteBW = 0;
			NNKernelReadBW = 0;
			NNInImageReadBW = 0;
			NNAXIReadBW = 0;
			NNAXIWriteBW = 0;
			MacCount = -1;

			ComputeNNcycles = 0;
			ComputeNNReadBW = 0;
			ComputeNNWriteBW = 0;
			ComputeTPCycles = 0;
			ComputeTPReadBW = 0;
			ComputeTPWriteBW = 0;
		}

		public void setGraphs(long mValue) {
			graphs = mValue;
		}

		public long getGraphs() {
			return graphs;
		}

		public void setNodes(long mValue) {
			nodes = mValue;
		}

		public long getNodes() {
			return nodes;
		}

		public void setInstructions(long mValue) {
			instructions = mValue;
		}

		public long getInstructions() {
			return instructions;
		}

		public void setCycles(long mValue) {
			cycles = mValue;
		}

		public long getCycles() {
			return cycles;
		}

		public void setNNCycles(long mValue) {
			NNCycles = mValue;
		}

		public void setNNFinalCycles(long mValue) {
			NNFinalCycles = mValue;
		}

		public long getNNCycles() {
			return NNCycles;
		}

		public long getNNFinalCycles() {
			return NNFinalCycles;
		}

		public void setNNReadBW(long mValue) {
			NNReadBW = mValue;
		}

		public long getNNReadBW() {
			return NNReadBW;
		}

		public void setNNWriteBW(long mValue) {
			NNWriteBW = mValue;
		}

		public long getNNWriteBW() {
			return NNWriteBW;
		}

		public void setNNKernelReadBW(long mValue) {
			NNKernelReadBW = mValue;
		}

		public long getNNKernelReadBW() {
			return NNKernelReadBW;
		}

		public void setNNInImageReadBW(long mValue) {
			NNInImageReadBW = mValue;
		}

		public long getNNInImageReadBW() {
			return NNInImageReadBW;
		}

		public void setNNAXIReadBW(long mValue) {
			NNAXIReadBW = mValue;
		}

		public long getNNAXIReadBW() {
			return NNAXIReadBW;
		}

		public void setNNAXIWriteBW(long mValue) {
			NNAXIWriteBW = mValue;
		}

		public long getNNAXIWriteBW() {
			return NNAXIWriteBW;
		}

		public long getMacCount() {
			return MacCount;
		}

		public void setMacCount(long mValue) {
			MacCount = mValue;
		}

		public void setComputeNNCycles(long mValue) {
			ComputeNNcycles = mValue;
		}

		public long getComputeNNCycles() {
			return ComputeNNcycles;
		}

		public void setComputeNNReadBW(long mValue) {
			ComputeNNReadBW = mValue;
		}

		public long getComputeNNReadBW() {
			return ComputeNNReadBW;
		}

		public void setComputeNNWriteBW(long mValue) {
			ComputeNNWriteBW = mValue;
		}

		public long getComputeNNWriteBW() {
			return ComputeNNWriteBW;
		}

		public void setComputeTPCycles(long mValue) {
			ComputeTPCycles = mValue;
		}

		public long getComputeTPCycles() {
			return ComputeTPCycles;
		}

		public void setComputeTPReadBW(long mValue) {
			ComputeTPReadBW = mValue;
		}

		public long getComputeTPReadBW() {
			return ComputeTPReadBW;
		}

		public void setComputeTPWriteBW(long mValue) {
			ComputeTPWriteBW = mValue;
		}

		public long getComputeTPWriteBW() {
			return ComputeTPWriteBW;
		}

		public void setAppMsg(String mValue) {
			AppMsg = mValue;
		}

		public String getAppMsg() {
			return AppMsg;
		}

		public void resetAppMsg() {
			AppMsg = "";
		}
	}

	/**
	 * Estimates one node's cycles and bandwidth from its descriptor and the target info. Each
	 * quantity is computed on first request and cached as an m flag plus an f value. The flags are
	 * never cleared, so results reflect tgtInfo and the pruned state at first use; NodeData builds
	 * new instances each time. The prev/next links let reshuffle nodes copy tile sizes and let L2
	 * space needs chain forward.
	 */
	public class NodeCompute {
		private boolean fInitFinished = false;

		private static final boolean dbgLog = false;
		private static final double NUM_OF_MAD = 64.0;
		/**
		 * getBWMethod picks one of these, and getFinalCyclesPerCmd maps it to the matching cycle
		 * estimate.
		 */
		private static final int METHOD_COMPUTE = 0; // NN cycle count
		private static final int METHOD_INTERNAL = 1; // Output BW cycle count
		private static final int METHOD_DDR = 2; // DDR BW cycle count

		/**
		 * Results of getFitL2. Only VAL_FIT_L2 lets the DDR bound be ignored and makes the tile
		 * search assume the node fits.
		 */
		private static final int VAL_FIT_L2_NULL = 0; // does not need to fit L2
		private static final int VAL_FIT_L2 = 1; // need to fit L2, and L2 space enough
		private static final int VAL_NOT_FIT_L2 = 2; // need to fit L2, but no L2 space enough

		/**
		 * Neighbours in descriptor order, linked by the NodeData constructor.
		 */
		private NodeCompute prevNode = null;
		private NodeCompute nextNode = null;

		private VDBTargetInfo tgtInfo;
		private VMIProfileNodeDescriptor nodeDesc;

		// tgtInfo info
		private boolean mVipV7 = false;
		private double fVipV7 = 0;

		// nodeDesc info
		private boolean mNNKZ = false;
		private double fNNKZ;
		private boolean mNNX = false;
		private double fNNX;
		private boolean mNNY = false;
		private double fNNY;
		private boolean mNNZ = false;
		private double fNNZ;

		private boolean mSubImgRepeat = false;
		private double fSubImgRepeat;

		private boolean mNNRepeatPerFrame = false;
		private double fNNRepeatPerFrame;

		// NNnodeDesc
		private boolean mTileX = false;
		private double fTileX = 1;
		private boolean mTileY = false;
		private double fTileY = 1;

		private boolean mNumKernel = false;
		private double fNumKernel = -1;

		private boolean mApplyFCAccel = false;
		private boolean fApplyFCAccel = false;

		private boolean mCyclesPerCmd = false;
		private double fCyclesPerCmd = 0;

		private boolean mOImageReadBW = false;
		private double fOImageReadBW = 0;

		private boolean mOCoefReadBW = false;
		private double fOCoefReadBW = 0;

		private boolean mOTotalNNReadBW = false;
		private double fOTotalNNReadBW = 0;

		private boolean mOBWCyclesPerCmd = false;
		private double fOBWCyclesPerCmd = 0;

		private boolean mITotalNNReadBW = false;
		private double fITotalNNReadBW = 0;

		private boolean mIReadBWCyclesPerCmd = false;
		private double fIReadBWCyclesPerCmd = 0;

		private boolean mITotalNNWriteBW = false;
		private double fITotalNNWriteBW = 0;

		private boolean mIWriteBWCyclesPerCmd = false;
		private double fIWriteBWCyclesPerCmd = 0;

		private boolean mITotalNNRWBW = false;
		private double fITotalNNRWBW = 0;

		private boolean mIRWBWCyclesPerCmd = false;
		private double fIRWBWCyclesPerCmd = 0;

		private boolean mIAixBWCyclesPerCmd = false;
		private double fIAixBWCyclesPerCmd = 0;

		private boolean mFinalCyclesPerCmd = false;
		private double fFinalCyclesPerCmd = 0;

		private boolean mBWMethod = false;
		private int fBWMethod = 0;

		private boolean mFinalCyclesPerFrame = false;
		private double fFinalCyclesPerFrame = 0;

		private boolean mNNFinalCyclesPerFrame = false;
		private double fNNFinalCyclesPerFrame = 0;
		
		private boolean mTPFinalCyclesPerFrame = false;
		private double fTPFinalCyclesPerFrame = 0;

		private boolean mReadBW = false;
		private double fReadBW = 0;
		private boolean mReadBWPerFrame = false;
		private double fReadBWPerFrame = 0;

		private boolean mWriteBWPerFrame = false;
		private double fWriteBWPerFrame = 0;

		private boolean mKernelSize = false;
		private double fKernelSize = 0;

		/**
		 * True means tile sizes and kernel counts are searched here. False takes them from the
		 * descriptor.
		 */
		private boolean computeTile = true;
		private boolean mFitL2 = false;
		private int fFitL2 = 0;

		/**
		 * False when the descriptor's X or Y is 0. The validity-guarded getters then keep their
		 * defaults, and the getNode* methods fall back to measured values.
		 */
		private boolean bValid = false;
		private double fInputImageSizePerRepeat = 0;
		private boolean mInputImageSizePerRepeat = false;

		private double fOutputImageSizePerRepeat = 0;
		private boolean mOutputImageSizePerRepeat = false;

		private double fInputTileSingleBufferReq = 0;
		private boolean mInputTileSingleBufferReq = false;

		private double fInputTileDoubleBufferReq = 0;
		private boolean mInputTileDoubleBufferReq = false;

		private double fInputTileBufferSize;
		private boolean mInputTileBufferSize;

		private double fL2SpaceNeeded;
		private boolean mL2SpaceNeeded;

		private double getCoefNonZeroRatio() {
			return nodeDesc.getCoefNonZeroRatio();
		}

		public String getLayerId() {
			return nodeDesc.getLayerId();
		}
		public String getName() {
			return nodeDesc.getName();
		}
		
		private double getCoefCompression() {
			return nodeDesc.getCoefCompression();
		}

		/**
		 * Yields 10 when the target's Dp is 3 and 0 otherwise. The cycle and tile formulas treat a
		 * non-zero value as enabling fp16 handling for 16-bit data.
		 */
		private double getVipV7() {
			if (mVipV7 == false) {
				fVipV7 = 0;
				if (tgtInfo.getDp() == 3) 
				{
					fVipV7 = 10;
				}
				mVipV7 = true;
			}

			return fVipV7;
		}
		
		/**
		 * True only for a 1×1 kernel on a 1×1 output when the target's NnFcNonPrunAccel is 1. The
		 * result is cached at first use.
		 */
		private boolean isApplyFCAccel() {
			if (mApplyFCAccel == false) {
				// check if set nnFcNonPrunAccel and it's fullconnectedLayer with kernel = 1*1
				fApplyFCAccel = (tgtInfo.getNnFcNonPrunAccel() == 1) && (nodeDesc.getKX() == 1) && (nodeDesc.getKY() == 1)
						&& (nodeDesc.getX() == 1) && (nodeDesc.getY() == 1);
				mApplyFCAccel = true;
			}

			return fApplyFCAccel;
		}

		/**
		 * A zero divisor is replaced by 1 and logged, so x / protectDiv(0) gives x rather than
		 * infinity or NaN.
		 */
		private double protectDiv(double a) {
			if (a == 0) {
				System.err.println("n=0, set it to 1 for DIV");
				a = 1;
			}

			return a;
		}

		/**
		 * For NN nodes, compute cycles are scaled by 3/640 when FC acceleration applies and by
		 * ceil(NNZ / modules) / NNZ. For example, 64 channels on 16 modules give 4/64. TP nodes
		 * use TPCycleCount, and an invalid node returns 0.
		 */
		public double getCyclesPerCmd() {
				if (mCyclesPerCmd == false && isValid()) {
					if (getActualTPFunc().isEmpty()) {
						double fcAccel = 1;
						if (isApplyFCAccel()) {
							fcAccel = 3. / 640;
						}
						fCyclesPerCmd = fcAccel * ComputeCycleCount(getTileX(), getTileY(), getNumKernel(), nodeDesc.getKX(), nodeDesc.getKY(),
								getNNKZ(), getNNX(), getNNY(), getNNZ(), getCoefNonZeroRatio(), tgtInfo.getDp(), nodeDesc.getCompSize(), getVipV7())
								* Math.ceil(getNNZ() / protectDiv(tgtInfo.getConvModules())) / protectDiv(getNNZ());
					} else {
						fCyclesPerCmd = TPCycleCount(getActualTPFunc(), getNNX(), getNNY(), getNNZ(), getNNKZ(), getCoefNonZeroRatio(), tgtInfo.getTpCores(), nodeDesc.getImageNonZeroRatio());
					}
					mCyclesPerCmd = true;
				}

			return fCyclesPerCmd;
		}

		/**
		 * Image reads for all tiles: one tile's frame read times NNX/tileX times NNY/tileY,
		 * without rounding. For example, 56/14 and 56/8 give 4 × 7. TP nodes use TPReadBW.
		 */
		private double getOImageReadBW() {
			if (mOImageReadBW == false) {
				if (getActualTPFunc().isEmpty()) {
					double imageFrameReadBW = Tile3DImageFrameReadBW(getTileX(), getTileY(), getNumKernel(), nodeDesc.getKX(), nodeDesc.getKY(),
							getNNKZ(), getNNX(), getNNY(), getNNZ(), getNNX(), getNNY(), tgtInfo.getConvModules(), isBrickMode(),
							nodeDesc.getCompSize(), nodeDesc.getImgCompression());
					fOImageReadBW = imageFrameReadBW * (getNNX() / protectDiv(getTileX())) * (getNNY() / protectDiv(getTileY()));
				} else {
					fOImageReadBW = TPReadBW(getActualTPFunc(), getNNX(), getNNY(), getNNZ(), getNNKZ(), getCoefCompression(), nodeDesc.getImageNonZeroRatio());
				}
				mOImageReadBW = true;
			}

			return fOImageReadBW;
		}

		/**
		 * Kernel elements times a ratio times the tile count. The ratio is the image non-zero
		 * ratio under FC acceleration and the coefficient compression otherwise. TP nodes read no
		 * kernel here.
		 */
		private double getOCoefReadBW() {
			if (mOCoefReadBW == false) {
				if (getActualTPFunc().isEmpty()) {
					fOCoefReadBW = Kernel4DSingleReadBW(nodeDesc.getKX(), nodeDesc.getKY(), getNNKZ(), getNNZ(), isApplyFCAccel() ? nodeDesc.getImageNonZeroRatio() : getCoefCompression())
							* Kernel4DSingleReadRepeated(getTileX(), getTileY(), getNNX(), getNNY());
				} else {
					fOCoefReadBW = 0;
				}

				mOCoefReadBW = true;

			}
			return fOCoefReadBW;
		}

		private double getOTotalNNReadBW() {
			if (mOTotalNNReadBW == false) {
				fOTotalNNReadBW = getOImageReadBW() + getOCoefReadBW();
				mOTotalNNReadBW = true;
			}
			return fOTotalNNReadBW;
		}

		/**
		 * Elements × bytes per element, divided by the L2 bus width, gives internal cycles. For
		 * example, 8000 8-bit elements over a bus width of 64 take 125 cycles.
		 */
		private double getOBWCyclesPerCmd() {
			if (mOBWCyclesPerCmd == false) {
				fOBWCyclesPerCmd = (getOTotalNNReadBW() * nodeDesc.getCompSize() / 8) / protectDiv(tgtInfo.getL2BusWidth());
				mOBWCyclesPerCmd = true;
			}

			return fOBWCyclesPerCmd;
		}

		/**
		 * ReadBandWidth returns bytes, so dividing by bytes per element gives elements. This
		 * matches the TP branch and the cycle formulas, which multiply back by CompSize/8.
		 */
		private double getITotalNNReadBW() {
			if (mITotalNNReadBW == false) {
				if (getActualTPFunc().isEmpty()) {
					fITotalNNReadBW = ReadBandWidth(getTileX(), getTileY(), getNumKernel(), nodeDesc.getKX(), nodeDesc.getKY(), getNNKZ(), getNNX(), getNNY(),
							getNNZ(), getNNX(), getNNY(), tgtInfo.getConvModules(), isBrickMode(), nodeDesc.getCompSize(), 
							isApplyFCAccel() ? nodeDesc.getImageNonZeroRatio() : getCoefCompression(),
							nodeDesc.getImgCompression(), tgtInfo.getL2Cache())
							/ protectDiv((nodeDesc.getCompSize() / 8));
				} else {
					fITotalNNReadBW = TPReadBW(getActualTPFunc(), getNNX(), getNNY(), getNNZ(), getNNKZ(), getCoefCompression(), nodeDesc.getImageNonZeroRatio());
				}
				mITotalNNReadBW = true;
			}

			return fITotalNNReadBW;
		}

		/**
		 * DDR read cycles are read bytes divided by the target's DDR read limit.
		 */
		private double getIReadBWCyclesPerCmd() {
			if (mIReadBWCyclesPerCmd == false) {
				fIReadBWCyclesPerCmd = (getITotalNNReadBW() * nodeDesc.getCompSize() / 8) / protectDiv(tgtInfo.getDDRReadBWLimit());
				mIReadBWCyclesPerCmd = true;
			}

			return fIReadBWCyclesPerCmd;
		}

		private double getITotalNNWriteBW() {
			if (mITotalNNWriteBW == false) {
				if (getActualTPFunc().isEmpty()) {
					fITotalNNWriteBW = WriteBandWidth(getTileX(), getTileY(), getNNX(), getNNY(), getNNZ(), nodeDesc.getCompSize(), 
							nodeDesc.getImgCompression(), tgtInfo.getUscCacheAlloc(), nodeDesc.getPoolingYStride())
							/ protectDiv((nodeDesc.getCompSize() / 8.));
				} else {
					fITotalNNWriteBW = TPWriteBW(getActualTPFunc(), getNNX(), getNNY(), getNNZ(), nodeDesc.getPoolingXStride(), nodeDesc.getPoolingYStride());
				}
				mITotalNNWriteBW = true;
			}

			return fITotalNNWriteBW;
		}

		/**
		 * DDR write cycles are write bytes divided by the target's DDR write limit.
		 */
		private double getIWriteBWCyclesPerCmd() {
			if (mIWriteBWCyclesPerCmd == false) {
				fIWriteBWCyclesPerCmd = (getITotalNNWriteBW() * nodeDesc.getCompSize() / 8) / protectDiv(tgtInfo.getDDRWriteBWLimit());
				mIWriteBWCyclesPerCmd = true;
			}

			return fIWriteBWCyclesPerCmd;
		}

		private double getITotalNNRWBW() {
			if (mITotalNNRWBW == false) {
				fITotalNNRWBW = getITotalNNReadBW() + getITotalNNWriteBW();
				mITotalNNRWBW = true;
			}

			return fITotalNNRWBW;
		}

		/**
		 * Combined read and write bytes divided by the total DDR limit.
		 */
		private double getIRWBWCyclesPerCmd() {
			if (mIRWBWCyclesPerCmd == false) {
				fIRWBWCyclesPerCmd = (getITotalNNRWBW() * nodeDesc.getCompSize() / 8) / protectDiv(tgtInfo.getDDRTotalBWLimit());
				mIRWBWCyclesPerCmd = true;
			}

			return fIRWBWCyclesPerCmd;
		}

		/**
		 * The slowest of the read, write and combined DDR figures is the DDR bound.
		 */
		private double getIAixBWCyclesPerCmd() {
			if (mIAixBWCyclesPerCmd == false) {
				fIAixBWCyclesPerCmd = Math.max(getIRWBWCyclesPerCmd(), Math.max(getIReadBWCyclesPerCmd(), getIWriteBWCyclesPerCmd()));
				mIAixBWCyclesPerCmd = true;
			}

			return fIAixBWCyclesPerCmd;
		}

		public double getFinalCyclesPerCmd() {
			if (mFinalCyclesPerCmd == false && isValid()) {
				switch (getBWMethod()) {
					case METHOD_COMPUTE:
						fFinalCyclesPerCmd = getCyclesPerCmd();
						break;
					case METHOD_DDR:
						fFinalCyclesPerCmd = getIAixBWCyclesPerCmd();
						break;
					case METHOD_INTERNAL:
					default:
						fFinalCyclesPerCmd = getOBWCyclesPerCmd();
				}

				mFinalCyclesPerCmd = true;
			}

			return fFinalCyclesPerCmd;
		}

		/**
		 * When compute exceeds the DDR bound or the node fits L2, DDR is ignored and compute is
		 * compared with internal cycles; otherwise DDR is compared with internal. For example,
		 * compute 900, DDR 600 and internal 700 give METHOD_COMPUTE, while compute 500, DDR 800
		 * and internal 700 give METHOD_DDR. Ties go to METHOD_INTERNAL.
		 */
		private int getBWMethod() {
			if (mBWMethod == false) {
				if ((getCyclesPerCmd() > getIAixBWCyclesPerCmd()) || (getFitL2() == VAL_FIT_L2)) {
					if (getCyclesPerCmd() > getOBWCyclesPerCmd()) {
						fBWMethod = METHOD_COMPUTE; // VP vs. Output
					} else {
						fBWMethod = METHOD_INTERNAL; // Internal vs. Output
					}
				} else {
					if (getIAixBWCyclesPerCmd() > getOBWCyclesPerCmd()) {
						fBWMethod = METHOD_DDR; // DDR
					} else {
						fBWMethod = METHOD_INTERNAL; // Internal vs. Output
					}
				}

				mBWMethod = true;
			}

			return fBWMethod;
		}

		/**
		 * Per-command cycles times getNNRepeatPerFrame, which is the sub-image passes times the
		 * descriptor's repeats per frame.
		 */
		public double getFinalCyclesPerFrame() {
			if (mFinalCyclesPerFrame == false && isValid()) {
				fFinalCyclesPerFrame = getFinalCyclesPerCmd() * getNNRepeatPerFrame();
				mFinalCyclesPerFrame = true;
			}

			return fFinalCyclesPerFrame;
		}

		/**
		 * The NN and TP per-frame figures split the same value by whether the node maps to TP, so
		 * a valid node reports it in only one of them.
		 */
		public double getNNFinalCyclesPerFrame() {
			if (mNNFinalCyclesPerFrame == false && isValid()) {
				if (getActualTPFunc().isEmpty()) {
					fNNFinalCyclesPerFrame = getFinalCyclesPerFrame();
				} else {
					fNNFinalCyclesPerFrame = 0;
				}
				mNNFinalCyclesPerFrame = true;
			}
			return fNNFinalCyclesPerFrame;
		}
		
		public double getTPFinalCyclesPerFrame() {
			if (mTPFinalCyclesPerFrame == false && isValid()) {
				if (getActualTPFunc().isEmpty()) {
					fTPFinalCyclesPerFrame = 0;
				} else {
					fTPFinalCyclesPerFrame = getFinalCyclesPerFrame();
				}
				mTPFinalCyclesPerFrame = true;
			}
			return fTPFinalCyclesPerFrame;
		}

		/**
		 * Converts elements to bytes. The per-frame value multiplies by getNNRepeatPerFrame.
		 */
		public double getReadBW() {
			if (mReadBW == false && isValid()) {
				fReadBW = getITotalNNReadBW() * nodeDesc.getCompSize() / 8;
				mReadBW = true;
			}

			return fReadBW;
		}

		public double getReadBWPerFrame() {
			if (mReadBWPerFrame == false && isValid()) {
				fReadBWPerFrame = getReadBW() * getNNRepeatPerFrame();
				mReadBWPerFrame = true;
			}

			return fReadBWPerFrame;
		}

		/**
		 * Output bytes for the node from WriteBandWidth. TP nodes use TPWriteBW instead.
		 */
		public double getWriteBWPerFrame() {
			if (mWriteBWPerFrame == false && isValid()) {
				if (getActualTPFunc().isEmpty()) {
					fWriteBWPerFrame = WriteBandWidth(getTileX(), getTileY(), getNNX(), getNNY(), getNNZ(), nodeDesc.getCompSize(),
							nodeDesc.getImgCompression(), tgtInfo.getUscCacheAlloc(), nodeDesc.getPoolingYStride());
				} else {
					fWriteBWPerFrame = TPWriteBW(getActualTPFunc(), getNNX(), getNNY(), getNNZ(), nodeDesc.getPoolingXStride(), nodeDesc.getPoolingYStride());
				}

				mWriteBWPerFrame = true;
			}
			return fWriteBWPerFrame;
		}

		/**
		 * Kernel bytes are KX × KY × KZ × Z × ratio × bytes per element, with the ratio fixed at 1
		 * when NnFcNonPrunAccel is 1. For example, 3 × 3 × 64 × 128 × 0.5 at 8 bits gives 36864.
		 */
		public double getKernelSize() {
			if (mKernelSize == false && isValid()) {
				fKernelSize = nodeDesc.getKX() * nodeDesc.getKY() * getNNKZ() * getNNZ() * 
						(tgtInfo.getNnFcNonPrunAccel() == 1 ? 1 : getCoefCompression()) * nodeDesc.getCompSize() / 8;
				mKernelSize = true;
			}
			
			return fKernelSize;
		}

		/**
		 * With software tiling on and a non-negative sub-image value, the sub-image dimension
		 * replaces the full one. The same rule holds for X, Y and Z below; for example, KZ 256
		 * with sub-image KZ 64 gives 64.
		 */
		private double getNNKZ() throws ArithmeticException {

			if (mNNKZ == false) {
				if (tgtInfo.getSoftwareTiling() == 0 || nodeDesc.getSubImgKZ() < 0) {
					fNNKZ = nodeDesc.getKZ();
				} else {
					fNNKZ = nodeDesc.getSubImgKZ();
				}
				mNNKZ = true;
			}
			return fNNKZ;
		}

		private double getNNX() throws ArithmeticException {

			if (mNNX == false) {
				if (tgtInfo.getSoftwareTiling() == 0 || nodeDesc.getSubImgX() < 0) {
					fNNX = nodeDesc.getX();
				} else {
					fNNX = nodeDesc.getSubImgX();
				}
				mNNX = true;
			}
			return fNNX;
		}

		private double getNNY() throws ArithmeticException {

			if (mNNY == false) {
				if (tgtInfo.getSoftwareTiling() == 0 || nodeDesc.getSubImgY() < 0) {
					fNNY = nodeDesc.getY();
				} else {
					fNNY = nodeDesc.getSubImgY();
				}
				mNNY = true;
			}
			return fNNY;
		}

		private double getNNZ() throws ArithmeticException {

			if (mNNZ == false) {
				if (tgtInfo.getSoftwareTiling() == 0 || nodeDesc.getSubImgZ() < 0) {
					fNNZ = nodeDesc.getZ();
				} else {
					fNNZ = nodeDesc.getSubImgZ();
				}
				mNNZ = true;
			}
			return fNNZ;
		}

		/**
		 * Number of sub-image passes: per axis ceil(full / sub), or 1 where no sub-image is given
		 * or tiling is off. For example, X 224 by 56, Y 224 by 112 and no Z split give 4 × 2 × 1 =
		 * 8.
		 */
		private double getSubImgRepeat() throws ArithmeticException {

			if (mSubImgRepeat == false) {
				if (tgtInfo.getSoftwareTiling() != 0) {
					double subImgRepeatX = 1;
					if (nodeDesc.getSubImgX() < 0) {
						subImgRepeatX = 1;
					} else {
						subImgRepeatX = Math.ceil(nodeDesc.getX() / protectDiv(nodeDesc.getSubImgX()));
					}
					double subImgRepeatY = 1;
					if (nodeDesc.getSubImgY() < 0) {
						subImgRepeatY = 1;
					} else {
						subImgRepeatY = Math.ceil(nodeDesc.getY() / protectDiv(getNNY()));
					}
					double subImgRepeatZ = 1;
					if (nodeDesc.getSubImgZ() < 0) {
						subImgRepeatZ = 1;
					} else {
						subImgRepeatZ = Math.ceil(nodeDesc.getZ() / protectDiv(nodeDesc.getSubImgZ()));
					}
					
					fSubImgRepeat = subImgRepeatX * subImgRepeatY * subImgRepeatZ;
				} else {
					fSubImgRepeat = 1;
				}
				mSubImgRepeat = true;
			}

			return fSubImgRepeat;
		}

		private double getNNRepeatPerFrame() throws ArithmeticException {
			if (mNNRepeatPerFrame == false) {
				fNNRepeatPerFrame = getSubImgRepeat() * nodeDesc.getRepeatPerFrame();
				mNNRepeatPerFrame = true;
			}

			return fNNRepeatPerFrame;
		}

		/**
		 * Both constants feed the tile search. Pooling size 0 means the pooling filters in
		 * BestTileXSize and BestTileYSize never exclude a candidate, and brick mode stays off.
		 */
		private long getNNPoolingSize() {
			return 0;
		}

		private boolean isBrickMode() {
			return false;
		}

		/**
		 * Reshuffle nodes take the next node's tile width and keep the default 1 when they are
		 * last. Other nodes search with BestTileXSize. The value is cached once valid; invalid
		 * nodes return the default.
		 */
		public double getTileX() throws ArithmeticException {
			if (computeTile) {
				if (mTileX == false && isValid()) {
					if (TP_FUNC_RESHUFFLE.equals(getActualTPFunc())) {
						if (getNext() != null) {
							fTileX = getNext().getTileX();
						}
					} else {
						fTileX = BestTileXSize(nodeDesc.getKX(), nodeDesc.getKY(), getNNKZ(), getNNX(), getNNY(), getNNZ(), getCoefNonZeroRatio(),
								getCoefCompression(), nodeDesc.getImgCompression(), tgtInfo.getConvModules(), isBrickMode(), nodeDesc.getCompSize(),
								tgtInfo.getDDRReadBWLimit(), tgtInfo.getDDRWriteBWLimit(), tgtInfo.getDDRTotalBWLimit(), tgtInfo.getInBuffDepth(),
								tgtInfo.getAccumBuffDepth(), tgtInfo.getL2Cache(), tgtInfo.getL2BusWidth(), tgtInfo.getDp(), getFitL2() == VAL_FIT_L2,
								getNNPoolingSize(), tgtInfo.getUscCacheAlloc(), nodeDesc.getPoolingYStride(), 0, 0, getVipV7());
					}

					mTileX = true;
				}

				return fTileX;
			} else {
				return nodeDesc.getTileX();
			}
		}

		/**
		 * Searched after the tile width is fixed, using the same target limits. Reshuffle nodes
		 * again copy the next node.
		 */
		public double getTileY() throws ArithmeticException {
			if (computeTile) {
				if (mTileY == false && isValid()) {
					if (TP_FUNC_RESHUFFLE.equals(getActualTPFunc())) {
						if (getNext() != null) {
							fTileY = getNext().getTileY();
						}
					} else {
						fTileY = BestTileYSize(getTileX(), nodeDesc.getKX(), nodeDesc.getKY(), getNNKZ(), getNNX(), getNNY(), getNNZ(),
								getCoefNonZeroRatio(), getCoefCompression(), nodeDesc.getImgCompression(), tgtInfo.getConvModules(), isBrickMode(),
								nodeDesc.getCompSize(), tgtInfo.getDDRReadBWLimit(), tgtInfo.getDDRWriteBWLimit(), tgtInfo.getDDRTotalBWLimit(),
								tgtInfo.getInBuffDepth(), tgtInfo.getAccumBuffDepth(), tgtInfo.getL2Cache(), tgtInfo.getL2BusWidth(), tgtInfo.getDp(),
								getFitL2() == VAL_FIT_L2, getNNPoolingSize(), tgtInfo.getUscCacheAlloc(), nodeDesc.getPoolingYStride(), 0, 0, getVipV7());
					}
					mTileY = true;
				}

				return fTileY;
			} else {
				return nodeDesc.getTileY();
			}
		}

		/**
		 * Kernels processed together for the chosen tile, from NumOfKernel. Unlike the tile sizes,
		 * it is cached without a validity check.
		 */
		private double getNumKernel() throws ArithmeticException {
			if (computeTile) {
				if (mNumKernel == false) {
					fNumKernel = NumOfKernel(getTileX(), getTileY(), tgtInfo.getAccumBuffDepth(), getNNZ(), tgtInfo.getConvModules(), nodeDesc.getKX(),
							nodeDesc.getCompSize(), getVipV7());
					mNumKernel = true;
				}

				return fNumKernel;
			} else {
				return nodeDesc.getNumKernel();
			}
		}

		/**
		 * Returns FC for NNE nodes named fullyconnected, reshuffle for reshuffle-named nodes when
		 * the target has TP cores, and the descriptor's suggestion otherwise.
		 */
		private String getSuggestTPFunc() {
			// check if it's FC
			if (nodeDesc.getHardware().equalsIgnoreCase("NNE") && (nodeDesc.getName().toLowerCase().contains("fullyconnected"))) {
				return TP_FUNC_FC;
			}

			// check if it's RESHUFFLE
			if (nodeDesc.getName().toLowerCase().contains("reshuffle") && tgtInfo.getTpCores() > 0) {
				return TP_FUNC_RESHUFFLE;
			}

			return nodeDesc.getSuggestedTPFunction();
		}

		/**
		 * Reshuffle nodes go to TP whenever TP cores exist. Otherwise every node is estimated on
		 * NN when not pruned, and the suggestion decides when pruned. This result picks the NN or
		 * TP formulas throughout the class.
		 */
		private String getActualTPFunc() {
			// check if it's RESHUFFLE
			if (nodeDesc.getName().toLowerCase().contains("reshuffle") && tgtInfo.getTpCores() > 0) {
				return TP_FUNC_RESHUFFLE;
			}

			if (!isPruned()) {
				return TP_FUNC_NULL;
			}

			// check if it's FC
			if (nodeDesc.getHardware().equalsIgnoreCase("NNE") && (nodeDesc.getName().toLowerCase().contains("fullyconnected"))) {
				return getSuggestTPFunc();
			}

			return getSuggestTPFunc();
		}

		/**
		 * Only io2L2 values 1 to 3 with software tiling equal to 1 take part. The node then fits
		 * when its L2 need is below L2Cache × 1024; for example, L2Cache 512 allows anything under
		 * 524288.
		 */
		private int getFitL2() {
			if (mFitL2 == false) {
				int io2L2 = nodeDesc.getIo2L2();

				if ((io2L2 <= 0) || (io2L2 >= 4) || (tgtInfo.getSoftwareTiling() != 1)) {
					fFitL2 = VAL_FIT_L2_NULL;
				} else {
					if (getL2SpaceNeeded() < tgtInfo.getL2Cache() * 1024.) {
						fFitL2 = VAL_FIT_L2;
					} else {
						fFitL2 = VAL_NOT_FIT_L2;
					}
				}
				mFitL2 = true;
			}

			return fFitL2;
		}

		/**
		 * Input bytes per repeat: the width with halo (X + KX − 1) × Y × KZ × bytes per element.
		 */
		public double getInputImageSizePerRepeat() {
			if (mInputImageSizePerRepeat == false && isValid()) {
				fInputImageSizePerRepeat = (getNNX() + nodeDesc.getKX() - 1) * getNNY() * getNNKZ() * nodeDesc.getCompSize() / 8;
				mInputImageSizePerRepeat = true;
			}

			return fInputImageSizePerRepeat;
		}

		/**
		 * Output bytes shrink by the pooling Y stride squared, so a stride of 2 quarters them.
		 */
		public double getOutputImageSizePerRepeat() {
			if (mOutputImageSizePerRepeat == false && isValid()) {
				fOutputImageSizePerRepeat = getNNX() * getNNY() * getNNZ() / protectDiv(nodeDesc.getPoolingYStride() * nodeDesc.getPoolingYStride())
						* nodeDesc.getCompSize() / 8;
				mOutputImageSizePerRepeat = true;
			}

			return fOutputImageSizePerRepeat;
		}

		/**
		 * The single buffer adds the vertical halo; the double buffer holds two tile heights plus
		 * one halo. For example, X=Y=56, KX=KY=3 and KZ 64 at 8 bits give 58 × 58 × 64 = 215296
		 * and 58 × 114 × 64 = 423168 bytes.
		 */
		public double getInputTileSingleBufferReq() {
			if (mInputTileSingleBufferReq == false && isValid()) {
				fInputTileSingleBufferReq = (getNNX() + nodeDesc.getKX() - 1) * (getNNY() + nodeDesc.getKY() - 1) * getNNKZ()
						* nodeDesc.getCompSize() / 8;
				mInputTileSingleBufferReq = true;
			}

			return fInputTileSingleBufferReq;
		}

		public double getOutputTileSingleBufferReq() {
			return getOutputImageSizePerRepeat();
		}

		public double getInputTileDoubleBufferReq() {
			if (mInputTileDoubleBufferReq == false && isValid()) {
				fInputTileDoubleBufferReq = (getNNX() + nodeDesc.getKX() - 1) * (2 * getNNY() + nodeDesc.getKY() - 1) * getNNKZ() * nodeDesc.getCompSize()
						/ 8;
				mInputTileDoubleBufferReq = true;
			}
			return fInputTileDoubleBufferReq;
		}

		public double getOutputTileDoubleBufferReq() {
			return 2 * getOutputTileSingleBufferReq();
		}

		/**
		 * No input buffer is needed when io2L2 is 2 under software tiling. Otherwise a previous
		 * node with the same TP function shares a single buffer, and a change of function needs
		 * double buffering. The first node holds its whole input per repeat.
		 */
		public double getInputTileBufferSize() {
			if (mInputTileBufferSize == false && isValid()) {
				if ((nodeDesc.getIo2L2() == 2) && (tgtInfo.getSoftwareTiling() != 0)) {
					fInputTileBufferSize = 0;
				} else {
					if (getPrev() != null) {
						NodeCompute prevNode = getPrev();
						if (prevNode.getActualTPFunc().equals(getActualTPFunc())) // single
						{
							fInputTileBufferSize = Math.max(getInputTileSingleBufferReq(), prevNode.getOutputTileSingleBufferReq());
						} else // double
						{
							fInputTileBufferSize = Math.max(getInputTileDoubleBufferReq(), prevNode.getOutputTileDoubleBufferReq());
						}
					} else {
						fInputTileBufferSize = getInputImageSizePerRepeat();
					}
				}
			}

			return fInputTileBufferSize;
		}

		/**
		 * io2L2 1 needs this node's input buffer. io2L2 2 passes on the next node's need, and 3
		 * adds the next node's need, this input buffer and the kernel. The chain recurses forward
		 * through next, and a last node with 2 or 3 needs nothing.
		 */
		public double getL2SpaceNeeded() {
			if (mL2SpaceNeeded == false && isValid()) {
				if (tgtInfo.getSoftwareTiling() == 0) {
					fL2SpaceNeeded = 0;
				} else {
					if (nodeDesc.getIo2L2() == 1) {
						fL2SpaceNeeded = getInputTileBufferSize();
					} else {
						if (getNext() != null) {
							NodeCompute nextNode = getNext();
							if (nodeDesc.getIo2L2() == 2) {
								fL2SpaceNeeded = nextNode.getL2SpaceNeeded();
							} else if (nodeDesc.getIo2L2() == 3) {
								fL2SpaceNeeded = nextNode.getL2SpaceNeeded() + getInputTileBufferSize() + getKernelSize();
							} else {
								fL2SpaceNeeded = 0;
							}
						}
					}
				}
				mL2SpaceNeeded = true;
			}

			return fL2SpaceNeeded;
		}

		/**
		 * Validity is fixed here from the descriptor's X and Y and never changes afterwards.
		 */
		public NodeCompute(VDBTargetInfo tgtInfo, VMIProfileNodeDescriptor nodeDesc) {
			this.tgtInfo = tgtInfo;
			this.nodeDesc = nodeDesc;

			if ((this.nodeDesc.getX() == 0) || (this.nodeDesc.getY() == 0)) {
				bValid = false;
			} else {
				bValid = true;
			}
		}

		/**
		 * Only triggers the debug output, because the estimates are computed lazily by the
		 * getters. Returns whether init has finished.
		 */
		public boolean Compute() {

			if (isInitFinished()) {
				dbgOutputTargetInfo();
			}

			return isInitFinished();
		}

		public void setInitFinished(boolean mFinished) {
			fInitFinished = mFinished;
		}

		private boolean isInitFinished() {
			return fInitFinished;
		}

		public void setPrev(NodeCompute mNode) {
			prevNode = mNode;
		}

		public void setNext(NodeCompute mNode) {
			nextNode = mNode;
		}

		public NodeCompute getPrev() {
			return prevNode;
		}

		public NodeCompute getNext() {
			return nextNode;
		}

		/**
		 * The smaller of the output and input interleave factors limits how many rows are
		 * processed together.
		 */
		private double InterleaveMode(double KX, double X, boolean isFp16, boolean isVipV75) {
			return Math.min(OutImageInterleaveMode(X, isFp16, isVipV75), InImageInterleaveMode(KX, X, isFp16, isVipV75));
		}

		/**
		 * The factor comes from the input width with halo, X + KX − 1. For example, 8-bit data
		 * with X 14 and KX 3 gives 16, which is not above 36 or 18 but is above 9, so the factor
		 * is 4; fp16 gives 2. Without isVipV75 the largest factor, 4 for fp16 and 8 otherwise, is
		 * not used.
		 */
		private double InImageInterleaveMode(double KX, double X, boolean isFp16, boolean isVipV75) {
			double result = 0;
			if(isFp16) {
				if (16+2 < X+KX-1) {
					result = 1;
				}else if (8+1 < X+KX-1 || !isVipV75) {
					result = 2;
				}else{
					result = 4;
				}
			}else {
				if (32+4 < X+KX-1) {
					result = 1;
				}else if (16+2 < X+KX-1) {
					result = 2;
				}else if (8+1 < X+KX-1 || !isVipV75) {
					result = 4;
				}else{
					result = 8;
				}
			}

			return result;
		}
		
		/**
		 * Applies the same thresholds to the output width X. For example, 8-bit X 14 gives 4, so
		 * together with the input example the interleave is 4.
		 */
		private double OutImageInterleaveMode(double X, boolean isFp16, boolean isVipV75) {
			double result = 0;
			
			if(isFp16) {
				if (16 < X) {
					result = 1;
				}else if (8 < X || !isVipV75) {
					result = 2;
				}else{
					result = 4;
				}
			}else {
				if (32 < X) {
					result = 1;
				}else if (16 < X) {
					result = 2;
				}else if (8 < X || !isVipV75) {
					result = 4;
				}else{
					result = 8;
				}
			}

			return result;
		}

		/**
		 * Cycles per NN command. Per-line cycles, set by interleaved rows and kernel count, are
		 * multiplied by the full Y tiles plus a residue tile, by the kernel volume scaled for
		 * sparsity, and by the X tile count, then divided by NumKernel. For example, Y 8,
		 * interleave 4, 4 kernels, a 3×3 kernel, DP 3, ratio 1, NNY 16, KZ=NNZ=1 and one X tile
		 * give 8 × 2 × 1 × 3 / 4 = 12.
		 */
		private double ComputeCycleCount(double X, double Y, double NumKernel, double KX, double KY, double KZ, double NNX, double NNY, double NNZ,
				double CoeffNonZeroRatio, double DP, double CompSize, double VipV7) throws ArithmeticException {
			double CycleCount = 0;

			double NPM;
			double PixelPerCycle;
			// Sets the minimum cycles per line: 1 for 8-bit data, 4 when DP is 1, and 6 for other
			// sizes.
			if (CompSize == 8) {
				NPM = NUM_OF_MAD;
				if (DP != 1) {
					PixelPerCycle = 64 / NPM;
				} else {
					PixelPerCycle = 256 / NPM;
				}
			} else {
				NPM = NUM_OF_MAD;
				PixelPerCycle = 384 / NPM;
			}

			boolean isFp16 = VipV7 != 0 && (int)CompSize == 16;
			double InterleaveMode = InterleaveMode(KX, X, isFp16, VipV7 > 10);
			double MaxCyclePerLine;
			double CyclePerLine;
			double CyclePerLine_residue;
			double YI = Math.ceil(Y / protectDiv(InterleaveMode));
			// A 1×1 kernel, or a row count other than 4, is floored at the per-line minimum.
			// Exactly 4 interleaved rows use YI × NumKernel without the floor.
			if (KX * KY == 1) // for 1x1 Kernel
			{
				MaxCyclePerLine = PixelPerCycle;
				CyclePerLine = Math.max(Math.ceil(Y / protectDiv(InterleaveMode)) * NumKernel, MaxCyclePerLine);
			} else {
				MaxCyclePerLine = PixelPerCycle;
				if (YI == 4) {
					CyclePerLine = YI * NumKernel;
				} else {
					CyclePerLine = Math.max(Math.ceil(Y / protectDiv(InterleaveMode)), MaxCyclePerLine) * NumKernel;
				}
			}

			double YI_residue;
			// When NNY is a multiple of the tile height there is no partial tile. Otherwise the
			// leftover rows follow the same per-line rule; for example, NNY 20 with Y 8 leaves 4
			// rows.
			if ((long)NNY % (long)protectDiv(Y)  == 0) {
				YI_residue = 0;
				CyclePerLine_residue = 0;
			} else {
				YI_residue = Math.ceil((long)NNY % (long)protectDiv(Y) / protectDiv(InterleaveMode));
				if (KX * KY == 1) // for 1x1 Kernel
				{
					CyclePerLine_residue = Math.max(Math.ceil((long)NNY % (long)protectDiv(Y) / protectDiv(InterleaveMode)) * NumKernel, MaxCyclePerLine);
				} else {
					if (YI_residue == 4) {
						CyclePerLine_residue = YI_residue * NumKernel;
					} else {
						CyclePerLine_residue = Math.max(Math.ceil((long)NNY % (long)protectDiv(Y) / protectDiv(InterleaveMode)), MaxCyclePerLine) * NumKernel;
					}
				}
			}

			// With sparse coefficients, a group of DP values is skipped only when all are zero,
			// giving 1 − (1 − r)^DP over ceil(KX / DP) positions. This is used only when it is
			// cheaper than r × KX and never for fp16. For example, r 0.5, DP 3 and KX 3 give 0.875
			// < 1.5, so it is kept.
			double Kernel4DSingleCoeffSpatialRatio = 1 - Math.pow(1 - CoeffNonZeroRatio, DP);
			double HalfKX = Math.ceil(KX / protectDiv(DP));
			if (isFp16 || 
					Kernel4DSingleCoeffSpatialRatio * HalfKX > CoeffNonZeroRatio * KX)
			{
				Kernel4DSingleCoeffSpatialRatio = CoeffNonZeroRatio;
				HalfKX = KX;
			}
			CycleCount = ((CyclePerLine * (long)(NNY / protectDiv(Y))
					+ CyclePerLine_residue) * HalfKX * KY * KZ * NNZ *
					Kernel4DSingleCoeffSpatialRatio) * Math.ceil(NNX / protectDiv(X)) / protectDiv(NumKernel);
			// From VipV7 15 the grouping follows the kernel shape. 3×3 kernels fold into KZ, wider
			// kernels group along X, taller ones along Y, and 1×1 kernels along Z.
			if(VipV7 >= 15) {
				double NewHalfKX = KX, NewHalfKY = KY, NewHalfKZ = KZ;
				if (KX == 3 && KY == 3) {
					NewHalfKX = 1;
					NewHalfKY = 1;
					NewHalfKZ = Math.ceil(KX*KY*KZ/2.25 / protectDiv(DP));
					Kernel4DSingleCoeffSpatialRatio = 1 - Math.pow(1 - CoeffNonZeroRatio, DP);
				} else if (KX > 1) {
					NewHalfKX = Math.ceil(KX / protectDiv(DP));
					NewHalfKY = KY;
					NewHalfKZ = KZ;
					Kernel4DSingleCoeffSpatialRatio = 1 - Math.pow(1 - CoeffNonZeroRatio, Math.min(KX, DP));
				} else if(KY > 1) {
					NewHalfKX = KX;
					NewHalfKY = Math.ceil(KY / protectDiv(DP));
					NewHalfKZ = KZ;
					Kernel4DSingleCoeffSpatialRatio = 1 - Math.pow(1 - CoeffNonZeroRatio, Math.min(KY, DP));
				} else {
					NewHalfKX = KX;
					NewHalfKY = KY;
					NewHalfKZ = Math.ceil(KZ / protectDiv(DP));
					Kernel4DSingleCoeffSpatialRatio = 1 - Math.pow(1 - CoeffNonZeroRatio, DP);
				}
				if (isFp16) {
					Kernel4DSingleCoeffSpatialRatio = CoeffNonZeroRatio;
					NewHalfKX = KX;
					NewHalfKY = KY;
					NewHalfKZ = KZ;
				}
				
				CycleCount = ((CyclePerLine * (long)(NNY / protectDiv(Y))
						+ CyclePerLine_residue) * NewHalfKX * NewHalfKY * NewHalfKZ * NNZ *
						Kernel4DSingleCoeffSpatialRatio) * Math.ceil(NNX / protectDiv(X)) / protectDiv(NumKernel);
			}

			return CycleCount;
		}

		/**
		 * Output write volume after pooling, returned in bytes, rounded to bursts of 64 bytes (64
		 * elements for 8-bit data, 32 for 16-bit). A single tile, or pieces under half a cache
		 * line, write the whole output rounded to bursts. Full-width tiles write rounded strips
		 * per Y tile, pieces under one line cost 20% more, and otherwise per-tile rounding
		 * applies. For example, a 28×28×16 8-bit output in one tile is 12544 bytes.
		 */
		private double WriteBandWidth(double X, double Y, double NNX, double NNY, double NNZ, double CompSize, double imgCompRatio, double uscCacheAlloc, double poolingYStride)
				throws ArithmeticException {
			double WriteBW = 0;
			double CacheLineSize = uscCacheAlloc * 1000 / protectDiv(CompSize / 8);
			double BurstSize = 64 / protectDiv(CompSize / 8);
			
			double AH = 0;
			double BH = 0;
			double CH = 0;
			double AE = 0;
			double BE = 0;
			double CE = 0;
			
			double NNX_pooling = NNX / protectDiv(poolingYStride);
			double NNY_pooling = NNY / protectDiv(poolingYStride);
			double X_pooling = X / protectDiv(poolingYStride);
			double Y_pooling = Y / protectDiv(poolingYStride);
			AH = Math.ceil(NNX_pooling * NNY_pooling * NNZ / protectDiv(BurstSize)) * BurstSize * imgCompRatio;
			AE = AH;
			BH = Math.ceil(NNX_pooling * Y_pooling / protectDiv(BurstSize)) * BurstSize * NNZ * imgCompRatio;
			BE = BH;
			CH = Math.ceil(X_pooling / protectDiv(BurstSize)) * BurstSize * Y_pooling * NNZ * imgCompRatio;
			CE = CH * NNX_pooling * NNY_pooling / protectDiv(X_pooling * Y_pooling);
			if ((X_pooling == NNX_pooling) && (Y_pooling == NNY_pooling)) {
				WriteBW = AE;
			} else if (((CH) < CacheLineSize / 2) || ((BH) < CacheLineSize / 2)) {
				WriteBW = AE;
			} else if (X_pooling == NNX_pooling) {
				WriteBW = BE * NNY_pooling / protectDiv(Y_pooling);
			} else if (((CH) < CacheLineSize) || (BH < CacheLineSize)) {
				WriteBW = AE * 1.2;
			} else {
				WriteBW = CE;
			}
			WriteBW = WriteBW * CompSize / 8;

			return WriteBW;
		}

		/**
		 * Read volume in bytes. Kernels are re-read once per tile and images once per kernel
		 * group. A fast memory of fitL2_L2Cache × 1000 / bytes-per-element elements absorbs
		 * repeats, first for whichever is re-read more, with the remainder going to the other.
		 * Passing 0 counts every repeat.
		 */
		private double ReadBandWidth(double X, double Y, double NumKernel, double KX, double KY, double KZ, double NNX, double NNY, double NNZ,
				double FrameNNX, double FrameNNY, double ConvModules, boolean BrickMode, double CompSize, double coefCompRatio, double imgCompRatio, double fitL2_L2Cache)
				throws ArithmeticException {
			double FastMemSize = 0;
			double CH; // if fast memory can storage reuse kernel
			double CE;
			double BW = 0;
			
			FastMemSize = fitL2_L2Cache * 1000 / protectDiv(CompSize / 8);
			// if kernel reuse bandwidth
			double Kernel4DSingleReadRepeat = Kernel4DSingleReadRepeated(X, Y, NNX, NNY);
			double Tile3DImageSingleReadRepeat = Tile3DImageSingleReadRepeated(NNZ, NumKernel, ConvModules);
			double ImageRepeat = Tile3DImageSingleReadRepeat * (NNX / protectDiv(X)) * (NNY / protectDiv(Y));
			double Last = (Tile3DImageSingleReadRepeat - 1) * (NNX / protectDiv(X)) * (NNY / protectDiv(Y));
			double Kernel4DSingleReadBW = Kernel4DSingleReadBW(KX, KY, KZ, NNZ, coefCompRatio);
			double Tile3DImageSingleReadBW = Tile3DImageSingleReadBW(X, Y, KX, KY, KZ, NNX, NNY, FrameNNX, FrameNNY, BrickMode, CompSize, imgCompRatio);

			if (Kernel4DSingleReadRepeat >= ImageRepeat)
			{
				CH = Kernel4DSingleReadBW * Kernel4DSingleReadRepeat
						- Math.min(Kernel4DSingleReadBW, FastMemSize) * (Kernel4DSingleReadRepeat - 1)
						+ Tile3DImageSingleReadBW * ImageRepeat
						- Math.min(Tile3DImageSingleReadBW, FastMemSize - Math.min(Kernel4DSingleReadBW, FastMemSize)) * Last;
			}
			else
			{
				CH = Tile3DImageSingleReadBW * ImageRepeat - Math.min(Tile3DImageSingleReadBW, FastMemSize) * Last
						+ Kernel4DSingleReadBW * Kernel4DSingleReadRepeat
						- Math.min(Kernel4DSingleReadBW, FastMemSize - Math.min(Tile3DImageSingleReadBW, FastMemSize)) * (Kernel4DSingleReadRepeat - 1);
			}

			CE = CH;

			BW = CE * CompSize / 8;

			return BW;
		}

		/// repeated times for one node in one frame
		private double Tile3DImageFrameReadBW(double X, double Y, double NumKernel, double KX, double KY, double KZ, double NNX, double NNY, double NNZ,
				double FrameNNX, double FrameNNY, double ConvModules, boolean BrickMode, double CompSize, double imgCompRatio) {
			// One tile's image read times how often it is re-read for the kernel groups.
			double ImageRepeat = 1;
			ImageRepeat = Tile3DImageSingleReadRepeated(NNZ, NumKernel, ConvModules);

			return Tile3DImageSingleReadBW(X, Y, KX, KY, KZ, NNX, NNY, FrameNNX, FrameNNY, BrickMode, CompSize, imgCompRatio) * ImageRepeat;
		}

		/// repeated times for one tile
		private double Kernel4DSingleReadRepeated(double X, double Y, double NNX, double NNY) throws ArithmeticException {
			// Tile count over the output plane. For example, 56 by 14 and 56 by 10 give 4 × 6 =
			// 24.
			double RepeatX = Math.ceil(NNX / protectDiv(X));
			double RepeatY = Math.ceil(NNY / protectDiv(Y));
			double Repeat = RepeatX * RepeatY;

			return Repeat;
		}
		
		/**
		 * Kernel groups over the output channels. For example, NNZ 128 with 4 kernels on 16
		 * modules gives 2.
		 */
		private double Tile3DImageSingleReadRepeated(double NNZ, double NumKernel, double ConvModules) throws ArithmeticException {
			double Repeat = 1;
			Repeat = Math.ceil(NNZ / protectDiv(NumKernel * ConvModules));

			return Repeat;
		}

		/// repeated times for one kernel
		// form data amount for L2 <-> L1
		private double Kernel4DSingleReadBW(double KX, double KY, double KZ, double NNZ, double coefCompRatio) throws ArithmeticException {
			double KernelSize = KX * KY * KZ * NNZ;
			double BW = 0;
			BW = KernelSize * coefCompRatio;
			return BW;
		}

		// form data amount for L2 <-> L1
		private double Tile3DImageSingleReadBW(double X, double Y, double KX, double KY, double KZ, double NNX, double NNY, double FrameNNX, double FrameNNY, boolean BrickMode, double CompSize, double imgCompRatio)
				throws ArithmeticException {
			// Reads the input tile with its halo. If the whole frame fits or brick mode is on, the
			// full volume is rounded to bursts; if only the width fits, each plane is. Otherwise
			// each row counts (MaxX − 1) / burst + 1 bursts plus a fraction. For example,
			// MaxX=MaxY 16, KZ 8 and 8-bit data give 79 elements per row, × 16 × 8 = 10112.
			double BW = 0;
			double MaxX = X + KX - 1;
			double MaxY = Y + KY - 1;
			double BurstSize = 64 / protectDiv(CompSize / 8);
			if ((FrameNNX <= MaxX) && (FrameNNY <= MaxY) || (BrickMode)) {
				BW = Math.ceil(MaxX * MaxY * KZ / protectDiv(BurstSize)) * BurstSize * imgCompRatio;
			} else if (FrameNNX <= MaxX) {
				BW = Math.ceil(MaxX * MaxY / protectDiv(BurstSize)) * BurstSize * KZ * imgCompRatio;
			} else {
				BW = ((long)((MaxX - 1) / protectDiv(BurstSize)) + 1 + ((long)(MaxX) - 1) % (long)protectDiv(BurstSize) / protectDiv(BurstSize)) * BurstSize * MaxY * KZ * imgCompRatio;
			}
			return BW;
		}

		/**
		 * Kernels that fit the accumulation buffer for this tile height, capped by the channel
		 * groups and by 127. For example, depth 64, interleave 4 and Y 8 give 32; NNZ 128 on 16
		 * modules gives 8, so the result is 8.
		 */
		private double NumOfKernel(double X, double Y, double AccumBuffDepth, double NNZ, double ConvModules, double KX, double CompSize, double VIPV75)
				throws ArithmeticException {
			double MaxTileY = (long)(AccumBuffDepth * InterleaveMode(KX, X, VIPV75 != 0 && (int)CompSize == 16, VIPV75 > 10) / protectDiv(Y));
			double MaxZ = Math.ceil(NNZ / protectDiv(ConvModules));
			double NumKernel = Math.min(MaxTileY, MaxZ);

			NumKernel = Math.min(NumKernel, 127);

			return NumKernel;
		}

		/**
		 * Takes the largest of the bounds. Compute per module and output read over the L2 bus
		 * always count; DDR read, write and combined cycles are added when the node does not fit
		 * L2.
		 */
		private double NNCycleCount(double X, double Y, double NumKernel, double KX, double KY, double KZ, double NNX, double NNY, double NNZ,
				double coefNonZeroRatio, double coefCompRatio, double imgCompRatio, double ConvModules, boolean BrickMode, double CompSize, double DDRReadBWLimit,
				double DDRWriteBWLimit, double DDRTotalBWLimit, double L2Cache, double L2BusWidth, double DP,
				boolean fitL2, double VIPV75, double uscCacheAlloc, double poolingYStride) throws ArithmeticException {
			double CycleCountForOneKernel = ComputeCycleCount(X, Y, NumKernel, KX, KY, KZ, NNX, NNY, NNZ, coefNonZeroRatio, DP, CompSize, VIPV75) / protectDiv(ConvModules);
			double ReadBWForOutput = ReadBandWidth(X, Y, NumKernel, KX, KY, KZ, NNX, NNY, NNZ, NNX, NNY, ConvModules, BrickMode, CompSize, coefCompRatio, imgCompRatio, 0) / protectDiv(L2BusWidth);
			double ReadBWForFetch; // L2 size for fetch
			double ReadBWForFastMem;
			double WriteBWForFastMem;
			double TotalBWForFastMem;
			double CycleCount;
			if (fitL2) {
				// when fitting L2, only compute cycles and output read bandwidth are considered
				CycleCount = Math.max(CycleCountForOneKernel, ReadBWForOutput);
			} else {
				ReadBWForFetch = ReadBandWidth(X, Y, NumKernel, KX, KY, KZ, NNX, NNY, NNZ, NNX, NNY, ConvModules, BrickMode, CompSize, coefCompRatio, imgCompRatio,
						L2Cache);

				ReadBWForFastMem = ReadBWForFetch / protectDiv(DDRReadBWLimit);
				WriteBWForFastMem = WriteBandWidth(X, Y, NNX, NNY, NNZ, CompSize, imgCompRatio, uscCacheAlloc, poolingYStride) / protectDiv(DDRWriteBWLimit);
				TotalBWForFastMem = (ReadBWForFetch + WriteBandWidth(X, Y, NNX, NNY, NNZ, CompSize, imgCompRatio, uscCacheAlloc, poolingYStride)) / protectDiv(DDRTotalBWLimit);
				CycleCount = Math.max(Math.max(Math.max(Math.max(CycleCountForOneKernel, ReadBWForFastMem), WriteBWForFastMem), TotalBWForFastMem),
						ReadBWForOutput);
			}

			return CycleCount;
		}

		/**
		 * Exhaustive search over tile widths up to 64 (32 for fp16) and heights limited by 127,
		 * the input and accumulation buffers, and NNY. Candidates are compared by cycles, then by
		 * read, write and read-without-fast-memory bandwidth. The 8e8 start values let the first
		 * candidate win, and NNX is returned when none is accepted.
		 */
		private double BestTileXSize(double KX, double KY, double KZ, double NNX, double NNY, double NNZ, double coefNonZeroRatio, double coefCompRatio,
				double imgCompRatio, double ConvModules, boolean BrickMode, double CompSize, double DDRReadBWLimit, double DDRWriteBWLimit,
				double DDRTotalBWLimit, double InBuffDepth, double AccumBuffDepth, double L2Cache, double L2BusWidth, double DP, boolean FitL2, double PoolingSize,
				double uscCacheAlloc, double poolingYStride, double FrameX, double FrameY, double vipV7) throws ArithmeticException {
			long MinCycleCount = (long)8e8;
			long MinReadBW = (long)8e8;
			long MinWriteBW = (long)8e8;
			long MinReadWriteBW = (long)8e8;
			double BestX = 0;

			double maxTileX = 64;
			boolean isFp16 = vipV7 != 0 && (int)CompSize == 16;
			boolean isVipV75 = vipV7 > 10;
			if(isFp16) {
				maxTileX = 32;
			}
			for (double X = 1; X <= Math.min(maxTileX, NNX); X++) {
				if (((PoolingSize == 2) || (PoolingSize == 3)) && !((PoolingSize == 2) && (((long)X % 2) == 0))
						&& !((PoolingSize == 3) && (X == NNX))) {
					continue;
				}
				
				double InterleaveMode = InterleaveMode(KX, X, isFp16, isVipV75);
				double MaxY = Math.min(127, Math.min(InBuffDepth * InterleaveMode - KY + 1, Math.min(AccumBuffDepth * InterleaveMode, NNY)));
				for (double Y = 1; Y <= MaxY; Y++) {
					boolean IsLastTile = false;
					// With frame offsets of 0, a tile whose halo covers the whole frame counts as
					// last. It is accepted only when it equals the frame exactly or brick mode is
					// on.
					if ((NNX - FrameX <= X + KX - 1) && (NNY - FrameY <= Y + KY - 1)) {
						IsLastTile = true;
					}

					if (!(((PoolingSize == 2) || (PoolingSize == 3)) && !((PoolingSize == 2) && (((long)Y % 2) == 0))
							&& !(((PoolingSize == 3) && (Y != 3)) || ((PoolingSize == 3) && (NNY == 3))))) {
						if (BrickMode || !IsLastTile || ((Y == NNY) && (X == NNX))) {
							double NumKernel = NumOfKernel(X, Y, AccumBuffDepth, NNZ, ConvModules, KX, CompSize, vipV7);
							long CycleCount = (long)NNCycleCount(X, Y, NumKernel, KX, KY, KZ, NNX, NNY, NNZ, coefNonZeroRatio, coefCompRatio, imgCompRatio,
									ConvModules, BrickMode, CompSize, DDRReadBWLimit, DDRWriteBWLimit, DDRTotalBWLimit, L2Cache, L2BusWidth, DP,
									FitL2, vipV7, uscCacheAlloc, poolingYStride);
							long ReadBW = (long)ReadBandWidth(X, Y, NumKernel, KX, KY, KZ, NNX, NNY, NNZ, NNX, NNY, ConvModules, BrickMode, CompSize, coefCompRatio, imgCompRatio,
									L2Cache);
							long WriteBW = (long)WriteBandWidth(X, Y, NNX, NNY, NNZ, CompSize, imgCompRatio, uscCacheAlloc, poolingYStride);
							long ReadWriteBW = (long)ReadBandWidth(X, Y, NumKernel, KX, KY, KZ, NNX, NNY, NNZ, NNX, NNY, ConvModules, BrickMode, CompSize, coefCompRatio, imgCompRatio,
									0);

							// Differences within 1 count as ties. For example, with a best of 1000
							// cycles, a candidate at 999 wins only if its read bandwidth is lower
							// by more than 1, while 998 wins outright.
							if ((CycleCount < (MinCycleCount - 1)) || 
									((CycleCount <= (MinCycleCount + 1)) && (ReadBW < MinReadBW - 1)) 
									|| ((CycleCount <= (MinCycleCount + 1)) && (ReadBW <= (MinReadBW + 1)) 
									&& (WriteBW < MinWriteBW - 1))
									|| ((CycleCount <= (MinCycleCount + 1)) && (ReadBW <= (MinReadBW + 1)) 
											&& (WriteBW <= (MinWriteBW + 1)) && (ReadWriteBW < MinReadWriteBW - 1))) {
								MinCycleCount = CycleCount;
								MinReadBW = ReadBW;
								MinWriteBW = WriteBW;
								MinReadWriteBW = ReadWriteBW;
								BestX = X;
							}
						}
					}
				}
			}

			if (BestX == 0) {
				BestX = NNX;
			}

			return BestX;
		}

		/**
		 * Runs the same search over heights for the chosen width and returns NNY when no height is
		 * accepted.
		 */
		private double BestTileYSize(double X, double KX, double KY, double KZ, double NNX, double NNY, double NNZ, double coefNonZeroRatio,
				double coefCompRatio, double imgCompRatio, double ConvModules, boolean BrickMode, double CompSize, double DDRReadBWLimit, double DDRWriteBWLimit,
				double DDRTotalBWLimit, double InBuffDepth, double AccumBuffDepth, double L2Cache, double L2BusWidth, double DP,
				boolean FitL2, double PoolingSize, double uscCacheAlloc, double poolingYStride, double FrameX, double FrameY, double vipV7) throws ArithmeticException {
			double BestY = 0;
			long MinCycleCount = (long)8e8;
			long MinReadBW = (long)8e8;
			long MinWriteBW = (long)8e8;
			long MinReadWriteBW = (long)8e8;

			double InterleaveMode = InterleaveMode(KX, X, vipV7 != 0 && (int)CompSize == 16, vipV7 > 10);
			double MaxY = Math.min(127, Math.min(InBuffDepth * InterleaveMode - KY + 1, Math.min(AccumBuffDepth * InterleaveMode, NNY)));

			for (double Y = 1; Y <= MaxY; Y++) {
				boolean IsLastTile = false;
				if ((NNX - FrameX <= X + KX - 1) && (NNY - FrameY <= Y + KY - 1)) {
					IsLastTile = true;
				}

				// the last-tile check only applies together with the final pooling condition
				if (!(((PoolingSize != 2) && (PoolingSize != 3)) || ((PoolingSize == 2) && (Y % 2 == 0)) || ((PoolingSize == 3) && (Y != 3))
						|| ((PoolingSize == 3) && (NNY == 3) && (BrickMode || !IsLastTile || ((Y == NNY) && (X == NNX)))))) {
					continue;
				}

				double NumKernel = NumOfKernel(X, Y, AccumBuffDepth, NNZ, ConvModules, KX, CompSize, vipV7);
				long CycleCount = (long)NNCycleCount(X, Y, NumKernel, KX, KY, KZ, NNX, NNY, NNZ, coefNonZeroRatio, coefCompRatio, imgCompRatio,
						ConvModules, BrickMode, CompSize, DDRReadBWLimit, DDRWriteBWLimit, DDRTotalBWLimit, L2Cache, L2BusWidth, DP,
						FitL2, vipV7, uscCacheAlloc, poolingYStride);
				long ReadBW = (long)ReadBandWidth(X, Y, NumKernel, KX, KY, KZ, NNX, NNY, NNZ, NNX, NNY, ConvModules, BrickMode, CompSize, coefCompRatio, imgCompRatio,
						L2Cache);
				long WriteBW = (long)WriteBandWidth(X, Y, NNX, NNY, NNZ, CompSize, imgCompRatio, uscCacheAlloc, poolingYStride);
				long ReadWriteBW = (long)ReadBandWidth(X, Y, NumKernel, KX, KY, KZ, NNX, NNY, NNZ, NNX, NNY, ConvModules, BrickMode, CompSize, coefCompRatio, imgCompRatio,
						0);

				if ((CycleCount < (MinCycleCount - 1)) || (CycleCount <= (MinCycleCount + 1)) && (ReadBW < MinReadBW - 1)
						|| (CycleCount <= (MinCycleCount + 1)) && (ReadBW <= (MinReadBW + 1)) && (WriteBW < MinWriteBW - 1)
						|| (CycleCount <= (MinCycleCount + 1)) && (ReadBW <= (MinReadBW + 1)) && (WriteBW <= (MinWriteBW + 1))
								&& (ReadWriteBW < MinReadWriteBW - 1)) {
					MinCycleCount = CycleCount;
					MinReadBW = ReadBW;
					MinWriteBW = WriteBW;
					MinReadWriteBW = ReadWriteBW;
					BestY = Y;
				}
			}

			if (BestY == 0) {
				BestY = NNY;
			}

			return BestY;
		}

		/**
		 * TP cycles. Reshuffle spreads the elements over the TP cores, and FC also multiplies by
		 * KZ and both non-zero ratios. For example, a 7×7×512 reshuffle on 4 cores takes 6272
		 * cycles. Other functions give 0.
		 */
		private long TPCycleCount(String func, double NNX, double NNY, double NNZ, double KZ, double coefNonZeroRatio, double TPCores, double imgNonZeroRatio) {
			long CycleCount = 0;
			if (func.equals(TP_FUNC_RESHUFFLE)) {
				CycleCount = (long)(NNX * NNY * NNZ / protectDiv(TPCores));
			} else if (func.equals(TP_FUNC_FC)) {
				CycleCount = (long)(NNX * NNY * NNZ * KZ * coefNonZeroRatio * imgNonZeroRatio / protectDiv(TPCores));
			}
			return CycleCount;
		}

		/**
		 * TP reads in elements: the whole input for reshuffle, and the ratio-weighted volume for
		 * FC.
		 */
		private long TPReadBW(String func, double NNX, double NNY, double NNZ, double KZ, double coefCompRatio, double imgCompRatio) {
			long ReadBW = 0;
			if (func.equals(TP_FUNC_RESHUFFLE)) {
				ReadBW = (long)(NNX * NNY * NNZ);
			} else if (func.equals(TP_FUNC_FC)) {
				ReadBW = (long)(NNX * NNY * NNZ * KZ * coefCompRatio * imgCompRatio);
			}
			return ReadBW;
		}

		/**
		 * TP writes: the output shrunk by both pooling strides, with the same formula for
		 * reshuffle and FC.
		 */
		private long TPWriteBW(String func, double NNX, double NNY, double NNZ, double poolingXStride, double poolingYStride) {
			long WriteBW = 0;
			if (func.equals(TP_FUNC_RESHUFFLE))
			{
				WriteBW = (long)(NNX * NNY * NNZ / protectDiv(poolingXStride * poolingYStride));
			} else if (func.equals(TP_FUNC_FC)) {
				WriteBW = (long)(NNX * NNY * NNZ / protectDiv(poolingXStride * poolingYStride));
			}
			return WriteBW;
		}

		/**
		 * Valid nodes report the truncated estimate, and invalid ones fall back to the
		 * descriptor's measured cycles. TP cycles have no such fallback and stay 0.
		 */
		public long getNodeNNCycles() {
			long ret = 0;
			if(isValid()) {
				ret = (long)getNNFinalCyclesPerFrame();
			}else {
				ret = nodeDesc.getCycle();
			}
			return ret;
		}
		
		public long getNodeTPCycles() {
			long ret = 0;
			if(isValid()) {
				ret = (long)getTPFinalCyclesPerFrame();
			}
			return ret;
		}

		public long getNodeReadBW() {
			long ret = 0;
			if(isValid()) {
				ret = (long)getReadBWPerFrame();
			}else {
				ret = nodeDesc.getNNReadBW();
			}
			return ret;
		}

		public long getNodeWriteBW() {
			long ret = 0;
			if(isValid()) {
				ret = (long)getWriteBWPerFrame();
			}else {
				ret = nodeDesc.getNNWriteBW();
			}
			return ret;
		}

		private void dbgOutputTargetInfo() {
		}

		public boolean isValid() {
			return bValid;
		}
	}

	/**
	 * Index-checked view of the node descriptors, where a bad index returns an empty string or -1.
	 * In compute mode it also owns one linked NodeCompute per node and provides the computed sums.
	 */
	public class NodeData {
		private VMIProfileNodeDescriptor[] nodes;
		private NodeCompute[] nodesCompute;
		private VDBTargetInfo tgtInfo;

		private static final boolean dbgLog = false;

		@SuppressWarnings("unused")
		private boolean supportTP() {
			return ((tgtInfo.getTpCores() > 0) && (tgtInfo.getTpFcLayer() == 1));
		}

		/**
		 * Sets the view's pruned and forcePruned flags and may change the target's TP FC layer and
		 * NN FC acceleration settings, which the NodeCompute getters read. A Pruned setting of 1
		 * means not pruned and 2 means pruned. Any other value is decided from the average
		 * compression of the valid nodes: 0.95, 0.9 and 0.92 average 0.923, so not pruned, while
		 * 0.5 and 0.6 mean pruned. With no valid nodes the average is 0, so pruned.
		 */
		private void countPruned() {
			VdbProfileView.this.forcePruned = false;
			@SuppressWarnings("unused")
			int totalCoef = 0;
			double sumCoefCompRatio = 0;
			int countForCoefCompRatio = 0;
			switch (tgtInfo.getPruned()) {
				case 1:
					VdbProfileView.this.pruned = false;
					break;
				case 2:
					VdbProfileView.this.pruned = true;
					break;
				case 0:
				default: {
					for (int i = 0; i < nodes.length; i++) {
						if (nodesCompute[i].isValid()) {
							sumCoefCompRatio += nodes[i].getCoefCompression();
							countForCoefCompRatio++;
						}
					}
					if (countForCoefCompRatio == 0) {
						countForCoefCompRatio = 1;
					}
					sumCoefCompRatio = sumCoefCompRatio / countForCoefCompRatio;
					if (sumCoefCompRatio >= NON_PRUN_THRESHOLD) {
						VdbProfileView.this.pruned = false;

						if (tgtInfo.isForcePruned()) {
							tgtInfo.setTpFcLayer(1);
							tgtInfo.setNnFcNonPrunAccel(0);
							VdbProfileView.this.forcePruned = true;
						} else {
							tgtInfo.setTpFcLayer(0);
						}
					} else {
						VdbProfileView.this.pruned = false;

						tgtInfo.setTpFcLayer(1);
						tgtInfo.setNnFcNonPrunAccel(0);
						VdbProfileView.this.pruned = true;
					}
				}
			}
			// forcePruned ends up true only for a not-pruned result on a target that reports
			// isForcePruned.
			if (VdbProfileView.this.pruned)
				VdbProfileView.this.forcePruned = false;
			else
				VdbProfileView.this.forcePruned = tgtInfo.isForcePruned();

		}

		/*
		 * Creates a NodeCompute for each node and links neighbours. In compute mode the pruning mode is decided
		 * (from the target setting or from the average coefficient compression of the valid nodes) before computing.
		 */
		public NodeData(VDBTargetInfo tgtInfo, final VMIProfileNodeDescriptor[] nodes) {
			this.tgtInfo = tgtInfo; 
			this.nodes = nodes;

			if (VdbProfileView.this.dispCompute) {
				nodesCompute = new NodeCompute[nodes.length];

				for (int i = 0; i < nodes.length; i++) {
					nodesCompute[i] = new NodeCompute(tgtInfo, nodes[i]);
					if (i > 0) {
						if (nodesCompute[i] != null) {
							nodesCompute[i].setPrev(nodesCompute[i - 1]);
						}
						if (nodesCompute[i - 1] != null) {
							nodesCompute[i - 1].setNext(nodesCompute[i]);
						}
					}
				}

				countPruned();
			}

			dbgOutputTargetInfo();

			// Init is marked finished for every node before any Compute call, because Compute does
			// nothing otherwise. countPruned has already set the pruned flag that the getters
			// depend on.
			if (VdbProfileView.this.dispCompute) {
				for (NodeCompute i : nodesCompute) {
					i.setInitFinished(true);
				}

				for (NodeCompute oc : nodesCompute) {
					oc.Compute();
				}
			}
		}

		private void dbgOutputTargetInfo() {
		}


		/**
		 * Prefixes the graph id; for example, graph 0 with node conv1 gives (0)conv1.
		 */
		public String getOVXNodeName(int index) {
			if (index < 0 || index >= nodes.length) {
				return "";
			}
			return String.format("(%s)%s", nodes[index].getGraphId(), nodes[index].getName());
		}
		
		public String getOCLNodeName(int index) {
			if (index < 0 || index >= nodes.length) {
				return "";
			}
			return nodes[index].getName();
		}

		public String getLayerId(int index) {
			if (index < 0 || index >= nodes.length) {
				return "";
			}
			return nodes[index].getLayerId();
		}

		public String getId(int index) {
			if (index < 0 || index >= nodes.length) {
				return "";
			}
			return nodes[index].getId();
		}

		public String getUid(int index) {
			if (index < 0 || index >= nodes.length) {
				return "";
			}
			return nodes[index].getUid();
		}

		/**
		 * In compute mode the label follows the same mapping as getActualTPFunc. When pruned, NNE
		 * fully connected nodes and nodes suggested FC show TP, and reshuffle nodes with TP cores
		 * show TP in either case. Otherwise the descriptor's hardware is shown.
		 */
		public String getHardware(int index) {
			if (index < 0 || index >= nodes.length) {
				return "";
			}
			if (VdbProfileView.this.dispCompute) {
				String func = nodes[index].getSuggestedTPFunction();

				if (!VdbProfileView.this.isPruned()) {
					func = TP_FUNC_NULL;
				} else {
					// check if it's FC
					if (nodes[index].getHardware().equalsIgnoreCase("NNE") && (nodes[index].getName().toLowerCase().contains("fullyconnected"))) {
						func = TP_FUNC_FC;
					}
				}

				if (func.equals(TP_FUNC_FC)) {
					return TP_HARDWARE;
				}

				if (nodes[index].getName().toLowerCase().contains("reshuffle") && tgtInfo.getTpCores() > 0) {
					func = TP_FUNC_RESHUFFLE;
					return TP_HARDWARE;
				}
			}

			return nodes[index].getHardware();
		}

		public long getInstruction(int index) {
			if (index < 0 || index >= nodes.length) {
				return -1;
			}
			return nodes[index].getInstruction();
		}

		/**
		 * Returns 0 outside compute mode, before nodesCompute is touched, and -1 for a bad index.
		 */
		public long getComputedNNCycle(int index) {
			if(!VdbProfileView.this.dispCompute) {
				return 0;
			}
			if (index < 0 || index >= nodesCompute.length) {
				return -1;
			}
			return (long)(nodesCompute[index].getNodeNNCycles() * coef_node);
		}
		
		public long getMacCount(int index) {
			if (index < 0 || index >= nodes.length) {
				return -1;
			}
			return nodes[index].getMacCount();
		}
		
		public double getMacU(int index) {
			if (index < 0 || index >= nodes.length) {
				return -1.0;
			}
			return nodes[index].getMacU();
		}

		public long getComputedTPCycle(int index) {
			if(!VdbProfileView.this.dispCompute) {
				return 0;
			}
			if (index < 0 || index >= nodesCompute.length) {
				return -1;
			}
			return nodesCompute[index].getNodeTPCycles();
		}

		public long getComputedReadBW(int index) {
			if(!VdbProfileView.this.dispCompute) {
				return 0;
			}
			if (index < 0 || index >= nodesCompute.length) {
				return -1;
			}
			return (long)(nodesCompute[index].getNodeReadBW() * coef_node);
		}

		public long getComputedWriteBW(int index) {
			if(!VdbProfileView.this.dispCompute) {
				return 0;
			}
			if (index < 0 || index >= nodesCompute.length) {
				return -1;
			}
			return (long)(nodesCompute[index].getNodeWriteBW() * coef_node);
		}

		/**
		 * Nodes that share a layer id and name are counted once, keeping the one with the highest
		 * NN cycles. For example, two layer-5 conv entries at 300 and 500 cycles contribute only
		 * 500.
		 */
		public long getComputedNNCycleSum() {
			if (!VdbProfileView.this.dispCompute) {
				return 0;
			}

			long count = 0;
			ArrayList<Integer> indexList = new ArrayList<Integer>();
			for (int i = 0; i < nodesCompute.length; i++) {
				NodeCompute nodeCompute = nodesCompute[i];
				boolean replace = false;
				Integer index = -1;
				for (Integer j : indexList) {
					if (nodesCompute[j].getLayerId().equals(nodeCompute.getLayerId()) && nodesCompute[j].getName()
							.equals(nodeCompute.getName())) {
						index = j;
						if (nodeCompute.getNodeNNCycles() > nodesCompute[j].getNodeNNCycles()) {
							replace = true;
						}
					}
				}
				if (replace) {
					// index is an Integer, so this calls remove(Object) and drops that stored
					// value, not the element at that position.
					indexList.remove(index);
					indexList.add(i);
				} else if (index == -1) {
					indexList.add(i);
				}
			}
			
			for (int i = 0; i < indexList.size(); i++) {
				if (nodesCompute[indexList.get(i)].isValid()) {
					long value = getComputedNNCycle(indexList.get(i));
					if (value >= 0) {
						count += value;
					}
				}
			}

			return count;

		}

		/**
		 * Counts every valid node without de-duplication. It is called only in compute mode, where
		 * nodesCompute exists.
		 */
		public long getComputedTPCycleSum() {
			long count = 0;
			for (int i = 0; i < nodesCompute.length; i++) {
				if (nodesCompute[i].isValid()) {
					long value = getComputedTPCycle(i);
					if (value >= 0) {
						count += value;
					}
				}
			}

			return count;

		}

		/**
		 * Splits nodes by their Hardware label; nodes shown as TP count towards the TP bandwidth
		 * sums instead.
		 */
		public long getComputedNNReadBWSum() {
			long count = 0;
			for (int i = 0; i < nodesCompute.length; i++) {
				if (nodesCompute[i].isValid() && !TP_HARDWARE.equals(getHardware(i))) {
					long value = getComputedReadBW(i);
					count += value;
				}
			}

			return count;
		}

		public long getComputedNNWriteBWSum() {
			long count = 0;
			for (int i = 0; i < nodesCompute.length; i++) {
				if (nodesCompute[i].isValid() && !TP_HARDWARE.equals(getHardware(i))) {
					long value = getComputedWriteBW(i);
					count += value;
				}
			}

			return count;

		}

		public long getComputedTPReadBWSum() {
			long count = 0;
			for (int i = 0; i < nodesCompute.length; i++) {
				if (nodesCompute[i].isValid() && TP_HARDWARE.equals(getHardware(i))) {
					long value = getComputedReadBW(i);
					count += value;
				}
			}

			return count;

		}

		public long getComputedTPWriteBWSum() {
			long count = 0;
			for (int i = 0; i < nodesCompute.length; i++) {
				if (nodesCompute[i].isValid() && TP_HARDWARE.equals(getHardware(i))) {
					long value = getComputedWriteBW(i);
					count += value;
				}
			}

			return count;
		}

		/**
		 * Measured values taken straight from the descriptor, used for the table when compute mode
		 * is off.
		 */
		public long getCycle(int index) {
			if (index < 0 || index >= nodes.length) {
				return -1;
			}
			return nodes[index].getCycle();
		}

		public long getReadBW(int index) {
			if (index < 0 || index >= nodes.length) {
				return -1;
			}
			return nodes[index].getNNReadBW();
		}

		public long getWriteBW(int index) {
			if (index < 0 || index >= nodes.length) {
				return -1;
			}
			return nodes[index].getNNWriteBW();
		}

		public long getKernelReadBW(int index) {
			if (index < 0 || index >= nodes.length) {
				return -1;
			}
			return nodes[index].getNNKernelReadBW();
		}

		public long getInImageReadBW(int index) {
			if (index < 0 || index >= nodes.length) {
				return -1;
			}
			return nodes[index].getNNInImageReadBW();
		}
	}

}

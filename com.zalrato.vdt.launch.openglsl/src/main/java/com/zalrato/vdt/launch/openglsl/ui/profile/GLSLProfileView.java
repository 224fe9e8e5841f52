/*
 * Eclipse view showing the GLSL compiler listing and its instruction statistics in two read-only
 * text panes side by side. It observes the shared GLSLProfiler singleton and redraws both panes
 * whenever that singleton notifies, moving to the UI thread when needed. It also follows the
 * active debug context and binds once to that session's VDBProfiler service as a callback, so
 * suspend events can trigger a refresh. The toolbar reset action clears both the debugger profile
 * data and the compiler statistics.
 */
package com.zalrato.vdt.launch.openglsl.ui.profile;

import com.zalrato.vdt.dsf.vdb.profile.Profiler;
import com.zalrato.vdt.dsf.vdb.profile.ProfilerCell;
import com.zalrato.vdt.dsf.vdb.profile.ProfilerColumn;
import com.zalrato.vdt.dsf.vdb.profile.ProfilerGrid;
import com.zalrato.vdt.dsf.vdb.profile.ProfilerRow;
import com.zalrato.vdt.dsf.vdb.service.IVDBProfileCallback;
import com.zalrato.vdt.dsf.vdb.service.VDBProfiler;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileNodeDescriptor;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileStatsDescriptor;
import com.zalrato.vdt.launch.openglsl.profile.GLSLProfiler;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.dsf.debug.service.IStack;
import org.eclipse.cdt.dsf.internal.ui.DsfUIPlugin;
import org.eclipse.cdt.dsf.service.DsfServicesTracker;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.contexts.DebugContextEvent;
import org.eclipse.debug.ui.contexts.IDebugContextListener;
import org.eclipse.debug.ui.contexts.IDebugContextManager;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.progress.UIJob;

public class GLSLProfileView extends ViewPart implements IVDBProfileCallback, Observer {
	
	protected TableViewer fViewer;
	protected Profiler profiler = null;
	
	private ArrayList<ShowHideColumnAction> hideshowColumnActions;
	private ProfilerResetAction reset;
	private selectAllAction selectAll;
	private SashForm sashForm;
	private Text statsText;
	private Text codeText;
	private int column_width = 90;

	/**
	 * Holds one boolean per column name, where true means hidden; it is loaded from the CDT core
	 * plugin state area in the constructor.
	 */
	private IDialogSettings fSettings;
	private String settingsSectionId = "GLSL_Profile_Window";
	private static final String FN_DIALOG_SETTINGS = "glsl_profile_dialog_settings.xml"; //$NON-NLS-1$
	
	protected IDebugContextListener fDebugContextListener;
	protected VDBProfiler fVDBProfiler = null;
	protected GLSLProfiler glslProfiler = null;
	
	public GLSLProfileView() {
		fSettings = new DialogSettings(settingsSectionId);
		String key = CCorePlugin.getDefault().getStateLocation().append(
				FN_DIALOG_SETTINGS).toOSString();
		File fn = new File(key);
		// A missing file keeps the empty section, and a file that fails to load is replaced by a
		// fresh empty section, so later lookups never see partly read values.
		if (fn.exists()) {
			try {
				fSettings.load(key);
			} catch (IOException e) {
				fSettings = new DialogSettings(settingsSectionId);
			}
		}
		glslProfiler = GLSLProfiler.getInstance();
		// The singleton keeps a reference to every observer, so dispose must delete this one.
		glslProfiler.addObserver(this);
	}
	
	/**
	 * Builds the text panes, then looks up the profiler service for the current debug context; any
	 * exception is printed and the returned viewer may be null.
	 */
	protected Viewer createViewer(Composite parent) {
		try {
			fViewer = createProfilerViewer(parent);
			updateDebugContext();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fViewer;
	}

	protected void createContextMenu(Control c) {
		MenuManager menuMgr = new MenuManager("#PopUp"); //$NON-NLS-1$
		// The menu is emptied before each showing and refilled by fillContextMenu, so it always
		// holds the current action instances.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager mgr) {
				fillContextMenu(mgr);
			}
		});

		Menu menu = menuMgr.createContextMenu(c);
		c.setMenu(menu);

		// Registration is skipped when the part has no site yet.
		if (getSite() != null)
			getSite().registerContextMenu(menuMgr, getViewer());
	}

	protected TableViewer createProfilerViewer(Composite parent) {
		sashForm = new SashForm(parent, SWT.HORIZONTAL);
		try {
			codeText = new Text(sashForm, SWT.MULTI|SWT.BORDER|SWT.H_SCROLL|SWT.V_SCROLL|SWT.FULL_SELECTION);
			statsText = new Text(sashForm, SWT.MULTI|SWT.BORDER|SWT.H_SCROLL|SWT.V_SCROLL|SWT.FULL_SELECTION);
			if (profiler != null)
				statsText.setText(profiler.stats);
			codeText.setEditable(false);
			codeText.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
			statsText.setEditable(false);
			statsText.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
			Font f;
			f = JFaceResources.getTextFont();
			codeText.setFont(f);
			statsText.setFont(f);
			// Weights 70:30 give the code listing most of the width and the statistics the rest.
			int[] wt = new int[2];
			wt[0] = 70;
			wt[1] = 30;
			sashForm.setWeights(wt);
			sashForm.layout();
			// Fills both panes with whatever the singleton already holds, so results parsed before
			// the view opened appear at once.
			Refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void resetProfileViewer() {}

	/**
	 * Expects both reset and selectAll to exist; createAction creates both, while createToolbar
	 * creates only reset.
	 */
	protected void fillContextMenu(IMenuManager manager) {
		manager.add(reset);
		manager.add(new Separator());
		manager.add(selectAll);
	}

	public Viewer getViewer() {
		return fViewer;
	}

	public void createPartControl(Composite parent) {
		PlatformUI.getWorkbench().getHelpSystem()
		.setHelp(parent, "com.zalrato.vdt.launch.openglsl.static_profile_view");

		createViewer(parent);
		createToolbar();
	}

	/**
	 * The reset action is the only toolbar item.
	 */
	private void createToolbar() {
		this.reset = new ProfilerResetAction();
		getViewSite().getActionBars().getToolBarManager().add(reset);
	}

	/**
	 * Requires createAction to have filled hideshowColumnActions first.
	 */
	private void createMenu() {
		IMenuManager menuManager = getViewSite().getActionBars().getMenuManager();
		for (int i = 0; i < hideshowColumnActions.size(); i++)
			menuManager.add(hideshowColumnActions.get(i));
	}

	/**
	 * Unregisters from both the debugger service and the singleton before the widgets go away, so
	 * neither can call back into a disposed view.
	 */
	public void dispose() {
		if (fVDBProfiler != null) {
			fVDBProfiler.unregisterCallback(this);
		}
		fVDBProfiler = null;
		if (glslProfiler != null)
			glslProfiler.deleteObserver(this);
		glslProfiler = null;
		if (fDebugContextListener != null)
			DebugUITools.getDebugContextManager().removeDebugContextListener(fDebugContextListener);
		super.dispose();
	}
	
	/**
	 * Toggle for one column's visibility; the constructor applies its initial state at once
	 * through showColumn.
	 */
	public class ShowHideColumnAction extends Action {
		String title;
		int colId;
		int visualId;
		boolean checked = true;
		IStructuredSelection selection;

		public ShowHideColumnAction(String title, int colId, int visualId,
				boolean checked) {
			this.title = title;
			this.colId = colId;
			this.visualId = visualId;
			this.setEnabled(true);

			this.checked = checked;
			this.setChecked(checked);
			showColumn(visualId, checked);
		}

		public String getText() {
			return this.title;
		}

		public void run() {
			// Flips the state, applies it, and stores the inverse in fSettings, so the saved flag
			// means hidden and createAction's !getBoolean turns it back into visible.
			checked = !checked;
			showColumn(visualId, checked);
			this.setChecked(checked);
			fSettings.put(title, (checked ? false : true));
		}
	}

	/**
	 * Orders profile rows by one cell id; sortType is +1 for ascending or -1 for descending and
	 * multiplies every comparison.
	 */
	public class Sorter extends ViewerSorter {
		private int id;
		private int sortType;

		public int getSortDirection() {
			return sortType;
		}

		public Sorter(int id, boolean isUp) {
			this.id = id;
			if (isUp) {
				sortType = 1;
			} else {
				sortType = -1;
			}
		}

		/**
		 * Rows lacking the cell on either side compare equal. Column 0 compares text; other
		 * columns compare the number before any '(', so "120(35%)" sorts as 120.
		 */
		public int compare(Viewer viewer, Object e1, Object e2) {
			ProfilerCell cell1 = ((ProfilerRow) e1).getCellById(this.id);
			ProfilerCell cell2 = ((ProfilerRow) e2).getCellById(this.id);
			int res = 0;
			if (cell1 != null && cell2 != null) {
				if (this.id == 0) {
					res = sortType
							* cell1.getData().compareTo(cell2.getData());
				} else {
					// Get first attribute instruction number or
					// cycle number

					int pos = cell1.getData().indexOf('(');
					String d1 = cell1.getData().substring(0,
							pos == -1 ? cell1.getData().length() : pos);

					// '-' marks a missing value and sorts as Float.MAX_VALUE
					if (d1.equals("-"))
						d1 = String.valueOf(Float.MAX_VALUE);

					Float f1 = Float.valueOf(d1);

					// Get second attribute instruction number or
					// cycle number
					pos = cell2.getData().indexOf('(');
					String d2 = cell2.getData().substring(0,
							pos == -1 ? cell2.getData().length() : pos);

					// '-' marks a missing value and sorts as Float.MAX_VALUE
					if (d2.equals("-"))
						d2 = String.valueOf(Float.MAX_VALUE);
					Float f2 = Float.valueOf(d2);

					// In descending order the sign flip puts '-' values first instead of last.
					res = sortType * f1.compareTo(f2);
				}
			}
			return res;
		}
	}

	public class selectAllAction extends Action {
		public selectAllAction() {
			super();
			this.setText("Select &All");
		}

		public void run() {
			fViewer.getTable().selectAll();
		}
	}

	/**
	 * Copies the selected rows as tab-separated text, one row per platform line separator; the
	 * final trim drops the trailing tab. Returns an empty buffer when profiler is null.
	 */
	StringBuffer getTableSelections() {
		StringBuffer strbuf = new StringBuffer();
		if (profiler != null) {
			String sLine = System.getProperties().getProperty("line.separator");
			Table table = fViewer.getTable();
			TableItem[] items = table.getSelection();
			int cols = table.getColumnCount();
			for (int i = 0; i < items.length; i++) {
				ProfilerRow row = (ProfilerRow) items[i].getData();
				String sTemp = "";
				for (int j = 0; j < cols; j++) {
					ProfilerColumn column = profiler.getColumn(j);
					// A column with no profiler entry is still copied; only columns marked hidden
					// are skipped.
					if (column != null && column.visible == false)
						continue;
					ProfilerCell cell = row.getCellById(j);
					if (cell != null) {
						sTemp += cell.getData().trim();
						sTemp += "\t";
					}
				}
				sTemp = sTemp.trim();
				strbuf.append(sTemp);
				strbuf.append(sLine);
			}
		}
		return strbuf;
	}

	/**
	 * Runs only once, since later calls return early, and requires profiler to be set because it
	 * iterates its columns.
	 */
	private void createAction() {
		if (hideshowColumnActions != null)
			return;

		hideshowColumnActions = new ArrayList<ShowHideColumnAction>();
		for (ProfilerColumn column : profiler.getColumns()) {
			// Use default setting first
			column.setVisible(!fSettings.getBoolean(column.getName()));

			// The function name column (ID 0) cannot be hidden
			if (column.getID() != 0) {
				ShowHideColumnAction action = new ShowHideColumnAction(
						column.getName(), column.getID(), column.getVislalID(),
						column.visible);
				// Disabled columns get no menu action and are hidden outright.
				if (column.isEnabled())
					hideshowColumnActions.add(action);
				else
					showColumn(column.getVislalID(), false);
			}
		}
		
		// Replaces any reset action made by createToolbar with a new instance, and this is the one
		// the context menu uses.
		this.reset = new ProfilerResetAction();
		this.selectAll = new selectAllAction();
	}
	
	public class ProfilerResetAction extends Action {
		public ProfilerResetAction() {
			super();
			this.setToolTipText("Clear profile info");
			this.setText("Clear profile info");
			URL installUrl = null;
			try {
				installUrl = new URL(Platform.getBundle(
						"com.zalrato.vdt.launch.openglsl").getEntry("/"),
						"icons/clear.gif");
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			setImageDescriptor(ImageDescriptor.createFromURL(installUrl));
		}
		
		public void run() {
			// Clears the debugger-side data only while a service is bound, then reruns the suspend
			// path to refresh; the compiler statistics are cleared separately, and their observer
			// notification refreshes the view again.
			if(fVDBProfiler != null) {
				fVDBProfiler.resetProfileInfo(0x02);
				handleTargetSuspended();
			}
			if (glslProfiler != null) {
				glslProfiler.resetData();
			}
		}
	}

	public void showColumn(int visualId, boolean show) {

	}

	/**
	 * Copies the singleton's current strings into both panes. SWT widgets may only be touched on
	 * the UI thread, so a call from any other thread is deferred to a UIJob scheduled 10 ms later.
	 */
	public void Refresh() {
		if (Display.getCurrent() != null) {
			codeText.setText(glslProfiler.getCodes());
			statsText.setText(glslProfiler.getStats());
		}
		else {
			UIJob updateUIJob = null;
			updateUIJob = new UIJob("refresh GLSLProfileView") {
				public IStatus runInUIThread(IProgressMonitor monitor) {
					if (glslProfiler == null || codeText.isDisposed() || statsText.isDisposed())
						return Status.OK_STATUS;
					codeText.setText(glslProfiler.getCodes());
					statsText.setText(glslProfiler.getStats());
					return Status.OK_STATUS;
				}
			};
			updateUIJob.schedule(10);
		}
		
	}

	/**
	 * Requires profiler to be non-null.
	 */
	public void reset() {
		this.profiler.clearData();
		Refresh();
	}

	/**
	 * Prefers the code pane, then falls back to the sash and then the viewer when earlier controls
	 * were never created.
	 */
	public void setFocus() {
		if (codeText != null) {
			codeText.setFocus();
		}
		else if (sashForm != null) {
			sashForm.setFocus();
		} else if (fViewer != null) {
			fViewer.getControl().setFocus();
		}
	}

	/**
	 * Maps each descriptor to one row with cells at ids 0 (name), 2 (id), 4 (instructions) and 5
	 * (cycles); the other ids up to 10 are skipped by the continue. A count of -1 becomes an empty
	 * cell, and so does a null name or id.
	 */
	private void parseProfileInfo(VMIProfileNodeDescriptor[] descriptors) {
		String data;

		ProfilerGrid grid = new ProfilerGrid();
		ProfilerRow row = null;
		ProfilerCell cell = null;
		for (int i = 0; i < descriptors.length; i++) {
			row = new ProfilerRow();
			for (int j = 0; j < 11; j++) {
				switch (j) {
				case 0:
					data = descriptors[i].getName();
					break;
				case 2:
					data = descriptors[i].getId();
					break;
				case 4:
					long instNum = descriptors[i].getInstruction();
					data = instNum == -1 ? "" : Long.toString(instNum);
					break;
				case 5:
					long cycleNum = descriptors[i].getCycle();
					data = cycleNum == -1 ? "" : Long.toString(cycleNum);
					break;
				default:
					continue;
				}
				cell = new ProfilerCell(j, i, j);
				cell.setData(data != null ? data : "");
				if (row != null && cell != null) {
					row.addCell(cell);
					cell = null;
				}
			}
			if (row != null) {
				grid.addRow(row);
				row = null;
			}
		}
	}

	private void parseStatsInfo(VMIProfileStatsDescriptor stats) {
		String statStr = String.format("     %d  graphs\n" +
									   "     %d  nodes\n" +
									   "     %d  clock cycles\n" +
									   "     %d  instructions executed",
									   stats.getGraphs(), stats.getNodes(),
									   stats.getCycles(), stats.getInsts());
	}

	/**
	 * Callback from VDBProfiler; refreshes only while bound to a service that still has a session.
	 */
	public void handleTargetSuspended() {
		if(fVDBProfiler == null)
			return;
		if(fVDBProfiler.getSession() == null)
			return;
		Refresh();	
	}

	protected void setSite(IWorkbenchPartSite site) {
		super.setSite(site);
		IDebugContextManager contextManager = DebugUITools
				.getDebugContextManager();

		// Reacts only to ACTIVATED events, so the view tries to bind when a debug context becomes
		// active.
		fDebugContextListener = new IDebugContextListener() {
			public void debugContextChanged(final DebugContextEvent event) {
				if ((event.getFlags() & DebugContextEvent.ACTIVATED) != 0) {
					updateDebugContext();
				}
			}
		};

		contextManager.addDebugContextListener(fDebugContextListener);
	}

	/**
	 * Binds at most once: nothing happens while fVDBProfiler is set, so a new session is picked up
	 * only after handleTargetEnded clears the field. Contexts that do not adapt to a stack frame
	 * are ignored.
	 */
	protected void updateDebugContext() {
		IAdaptable adaptable = DebugUITools.getDebugContext();
		if (adaptable != null && fVDBProfiler == null) {
			IStack.IFrameDMContext dmc = adaptable
					.getAdapter(IStack.IFrameDMContext.class);
			if (dmc == null)
				return;
			final String sessionId = dmc
					.getSessionId();
			// The tracker is tied to the frame's session id, so the service it finds belongs to
			// that debug session.
			final DsfServicesTracker dsfTracker = new DsfServicesTracker(
					DsfUIPlugin.getBundleContext(), sessionId);
			fVDBProfiler = dsfTracker
					.getService(VDBProfiler.class);
			dsfTracker.dispose();
			if (fVDBProfiler != null)
				fVDBProfiler.registerCallback(this);
		}
	}

	public IViewSite getViewSite() {
		return (IViewSite) getSite();
	}

	/**
	 * Both init variants only store the site; the memento is not read.
	 */
	public void init(IViewSite site) throws PartInitException {
		setSite(site);
	}

	public void init(IViewSite site, IMemento memento)
			throws PartInitException {
		setSite(site);
	}

	public void saveState(IMemento memento) {
	}

	public void handleTargetEnded() {
		fVDBProfiler = null;
	}

	/**
	 * Only the GLSLProfiler singleton triggers a redraw; the notification runs on whatever thread
	 * called setData or resetData, which Refresh handles.
	 */
	@Override
	public void update(Observable o, Object arg) {
		if (glslProfiler.equals(o))
			Refresh();
	}
}

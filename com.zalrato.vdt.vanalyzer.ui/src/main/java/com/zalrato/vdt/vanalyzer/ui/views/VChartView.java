/*
 * Hosts two ChartView instances inside one workbench view and keeps the window around them in step
 * with the analyzer controller. The view registers with the shared VAnalyzerController when it is
 * constructed. From then on, controller events rewrite the title tooltip and refresh the toolbar
 * actions from the controller's merge, draw and annotation flags. A chain of listeners follows the
 * active window, then its page, then its parts, and sets the shell text through updateWindowTitle.
 * The chain is workbench window, then page, then part, and the perspective listener hangs off the
 * window. dispose takes all of this apart and resets the controller's flags.
 */
package com.zalrato.vdt.vanalyzer.ui.views;

import com.zalrato.vdt.vanalyzer.core.IVAnalyzerListener;
import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerController;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerEvent;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.ui.VAnalyzerUIPlugin;

import java.util.ArrayList;
import java.util.LinkedList;

import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IPageListener;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PerspectiveAdapter;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.PluginActionContributionItem;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.progress.UIJob;

/**
 * @brief The container view for rendering the chart, which is responsible for
 *        binding the chart with vpd file
 * 
 */
public class VChartView extends ViewPart implements IVAnalyzerListener {
    /**
     * Part events whose id matches this one, or that come from editors, trigger a retitle; all
     * other parts are ignored.
     */
    private static final String CHART_VIEW_ID = "com.zalrato.vdt.vanalyzer.ui.view.chart";
    /**
     * Name of a system property read in updateToolbar; the comparison there is true only when the
     * property equals "true".
     */
    private static final String SINGLE = VAnalyzerUIPlugin.getUniqueIdentifier() + ".single";

    Composite fViewComp;

    Composite fSliderComp;

    Composite fSliderTopComp;

    /**
     * Filled in lazily by getController and kept for the life of the view.
     */
    VAnalyzerController fController = null;

    /**
     * Attached to the tracked window when it is first picked up, so switching or saving
     * perspectives refreshes the shell title.
     */
    private PerspectiveAdapter perspectiveListener = new PerspectiveAdapter() {

        @Override
        public void perspectiveActivated(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
            updateWindowTitle();
        }

        @Override
        public void perspectiveSavedAs(IWorkbenchPage page, IPerspectiveDescriptor oldPerspective,
                IPerspectiveDescriptor newPerspective) {
            updateWindowTitle();
        }

        @Override
        public void perspectiveDeactivated(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
            updateWindowTitle();
        }
    };

    /**
     * Set on every window deactivation. windowActivated compares against it to skip retitling when
     * the same window is simply reactivated.
     */
    private IWorkbenchWindow fLastActiveWindow;

    /**
     * The one window whose shell title this view rewrites; the perspective listener and page
     * listener are attached only to it.
     */
    private IWorkbenchWindow fActiveWindow;

    /**
     * The only page that carries fPartListener at any time.
     */
    private IWorkbenchPage fActivePage;

    /**
     * Moves the single part listener to the newest opened or activated page, detaching it from the
     * previous page first. This keeps part events from being counted twice.
     */
    private IPageListener fPageListener = new IPageListener() {
        @Override
        public void pageOpened(IWorkbenchPage page) {
            if (fActivePage != null && fActivePage != page) {
                fActivePage.removePartListener(fPartListener);
            }
            fActivePage = page;
            fActivePage.addPartListener(fPartListener);
        }

        @Override
        public void pageClosed(IWorkbenchPage page) {
            if (fActivePage == page) {
                fActivePage.removePartListener(fPartListener);
                fActivePage = null;
            }
        }

        @Override
        public void pageActivated(IWorkbenchPage page) {
            if (fActivePage != null && fActivePage != page) {
                fActivePage.removePartListener(fPartListener);
            }
            fActivePage = page;
            fActivePage.addPartListener(fPartListener);
        }
    };

    /**
     * Tracks the window lifecycle so the listener chain is built once and removed when the tracked
     * window closes.
     */
    private IWindowListener windowListener = new IWindowListener() {

        @Override
        public void windowActivated(IWorkbenchWindow window) {
            // Retitles only when the tracked window comes back after another window was active.
            // For example, with windows A (tracked) and B, going A to B to A sets
            // fLastActiveWindow to B, so the title is refreshed. Leaving A for another application
            // and returning leaves it at A, so nothing happens.
            if (fActiveWindow == window && fLastActiveWindow != fActiveWindow) {
                if (fActivePage == null && fActiveWindow != null && fActiveWindow.getActivePage() != null) {
                    fActivePage = fActiveWindow.getActivePage();
                    if (fActivePage != null) {
                        fActivePage.addPartListener(fPartListener);
                    }
                }
                updateWindowTitle();
            }
        }

        @Override
        public void windowDeactivated(IWorkbenchWindow window) {
            fLastActiveWindow = window;
        }

        @Override
        public void windowClosed(IWorkbenchWindow window) {
            // Closing any other window is ignored. Closing the tracked one removes all three
            // listeners and clears the title state.
            if (fActiveWindow == window) {
                fActiveWindow.removePerspectiveListener(perspectiveListener);
                fActiveWindow.removePageListener(fPageListener);
                if (fActivePage != null) {
                    fActivePage.removePartListener(fPartListener);
                    fActivePage = null;
                }
                fActiveWindow = null;
                updateWindowTitle();
            }
        }

        @Override
        public void windowOpened(IWorkbenchWindow window) {
            // Adopts the workbench's active window, not necessarily the opened one, and only if no
            // window is tracked yet.
            if (fActiveWindow == null) {
                fActiveWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
                if (fActiveWindow != null) {
                    fActiveWindow.addPerspectiveListener(perspectiveListener);
                    fActiveWindow.addPageListener(fPageListener);
                }
                if (fActivePage == null && fActiveWindow != null && fActiveWindow.getActivePage() != null) {
                    fActivePage = fActiveWindow.getActivePage();
                    fActivePage.addPartListener(fPartListener);
                }
                updateWindowTitle();
            }
        }
    };

    /**
     * Only chart-view or editor parts cause a retitle; deactivation, input changes and openings
     * are ignored.
     */
    private IPartListener2 fPartListener = new IPartListener2() {

        @Override
        public void partActivated(IWorkbenchPartReference partRef) {
            if (partRef.getId().equals(CHART_VIEW_ID) || partRef instanceof IEditorReference) {
                updateWindowTitle();
            }
        }

        @Override
        public void partBroughtToTop(IWorkbenchPartReference partRef) {
            if (partRef.getId().equals(CHART_VIEW_ID) || partRef instanceof IEditorReference) {
                updateWindowTitle();
            }
        }

        @Override
        public void partClosed(IWorkbenchPartReference partRef) {
            if (partRef.getId().equals(CHART_VIEW_ID) || partRef instanceof IEditorReference) {
                updateWindowTitle();
            }
        }

        @Override
        public void partDeactivated(IWorkbenchPartReference partRef) {
        }

        @Override
        public void partHidden(IWorkbenchPartReference partRef) {
            if (partRef.getId().equals(CHART_VIEW_ID) || partRef instanceof IEditorReference) {
                updateWindowTitle();
            }
        }

        @Override
        public void partInputChanged(IWorkbenchPartReference partRef) {
        }

        @Override
        public void partOpened(IWorkbenchPartReference partRef) {
        }

        @Override
        public void partVisible(IWorkbenchPartReference partRef) {
            if (partRef.getId().equals(CHART_VIEW_ID) || partRef instanceof IEditorReference) {
                updateWindowTitle();
            }
        }
    };

    /**
     * Registration happens before any control or site exists. For this reason handleMessage may
     * run early, and updateToolbar returns when there is no view site.
     */
    public VChartView() {
        getController().addListener(this);
    }

    @Override
    public void setFocus() {
        if (fViewComp != null) {
            fViewComp.setFocus();
        }
    }

    /**
     * Process the vpd event to update chart view.
     * 
     */
    @Override
    public int handleMessage(VAnalyzerEvent event) {
        // Kind 1 retitles and then shares the toolbar refresh with kind 22; all other kinds are
        // ignored, and the result is always 0.
        switch (event.getKind()) {
        case VAnalyzerEvent.INPUT_CHANGED:
            updateWindowTitle();
            // falls through to refresh the toolbar as well
        case VAnalyzerEvent.MERGE_MODE_CHANGED:
            updateToolbar();
        default:
            break;
        }
        return 0;
    }

    public void updateToolbar() {
        // The vpd file read here decides whether the toolbar actions are enabled at all.
        IVpdFile vpdFile = getController().getVpdFile();
        boolean isChartSingle = System.getProperty(SINGLE, Boolean.FALSE.toString()).equals(Boolean.TRUE.toString());
        if(getViewSite()==null)return;
        // Each plugin action is first enabled only when a vpd file is loaded; then ids are matched
        // by substring. Later matches override that enable state. For example, with a file loaded
        // but getMaxDrawId() at -1, the showdraw action ends up disabled while the other actions
        // stay enabled.
        for (IContributionItem item : getViewSite().getActionBars().getToolBarManager().getItems()) {
            if (item instanceof PluginActionContributionItem) {
                ((PluginActionContributionItem) item).getAction().setEnabled(vpdFile != null);
                // The single-chart toggle shows the inverse of merge mode.
                if (item.getId().contains("singlechart")) {
                    ((PluginActionContributionItem) item).getAction().setChecked(!getController().getMergeMode());
                }
                if (item.getId().contains("showdraw")) {
                    ((PluginActionContributionItem) item).getAction().setChecked(getController().getShowDraw());
                }

                if (item.getId().contains("showannotation")) {
                    ((PluginActionContributionItem) item).getAction().setChecked(getController().getShowAnnotaion());
                }

                // This second showdraw check overrides the generic enable above: it needs a file,
                // a draw id of at least 0, and merge mode.
                if (item.getId().contains("showdraw")) {
                    ((PluginActionContributionItem) item).getAction()
                            .setEnabled(vpdFile != null && vpdFile.getMaxDrawId() >= 0 && getController().getMergeMode());
                }

                // The snapshot action is usable only with a loaded file in merge mode.
                if (item.getId().contains("SnapShotChartActionDelegate")) {
                    ((PluginActionContributionItem) item).getAction()
                            .setEnabled(vpdFile != null && getController().getMergeMode());
                }
            }
        }
        // Pushes the changed action states to the toolbar widgets.
        getViewSite().getActionBars().updateActionBars();
    }

    /**
     * Fetches the plugin's shared controller on first use; later calls return the cached instance.
     */
    private VAnalyzerController getController() {
        if (fController != null) {
            return fController;
        }
        fController = VAnalyzerPlugin.getDefault().getAnalyzerController();
        return fController;
    }

    @Override
    public void createPartControl(Composite parent) {
        // The parent composite itself becomes the view composite, laid out as one column with no
        // margins, so the charts fill it edge to edge.
        fViewComp = parent;
        GridLayout gridLayout = new GridLayout(1, true);
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        fViewComp.setLayout(gridLayout);
        GridData layoutData = new GridData(GridData.FILL, GridData.FILL, true, true);
        fViewComp.setLayoutData(layoutData);
        // INHERIT_FORCE makes children draw with this composite's background.
        fViewComp.setBackgroundMode(SWT.INHERIT_FORCE);

        // Index 1 must be built first, because the second chart is constructed from
        // fCharView_Frame.
        createChartView(1);
        createChartView(2);

        addListeners();

        PlatformUI.getWorkbench().getHelpSystem().setHelp(fViewComp, "com.zalrato.vdt.vanalyzer.ui.chart_view");
    }

    private Composite fChartComp_Frame;

    private ChartView fCharView_Frame;

    private ChartView fCharView_Draw;

    /**
     * Index 1 creates a filling composite and the frame chart in it. Any other index creates the
     * draw chart from the frame chart. Either way, the new chart is announced to the controller
     * through a kind 8 event.
     */
    private void createChartView(int index) {
        if (index == 1) {
            // create composite for chart
            fChartComp_Frame = new Composite(fViewComp, SWT.NONE);
            GridLayout gridLayout = new GridLayout(1, true);
            gridLayout.marginLeft = 0;
            gridLayout.marginRight = 0;
            gridLayout.marginHeight = 0;
            fChartComp_Frame.setLayout(gridLayout);
            GridData layoutData = new GridData(GridData.FILL, GridData.FILL, true, true);
            fChartComp_Frame.setLayoutData(layoutData);

            // create performance line chart
            fCharView_Frame = new ChartView(getSite(), fChartComp_Frame, 1);
            VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(new VAnalyzerEvent(fCharView_Frame, VAnalyzerEvent.CHARTVIEW_CREATED));

        } else {
            fCharView_Draw = new ChartView(getSite(), fCharView_Frame, index);

            VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(new VAnalyzerEvent(fCharView_Draw, VAnalyzerEvent.CHARTVIEW_CREATED));
        }
    }

    private void addListeners() {
        final IWorkbench workbench = PlatformUI.getWorkbench();
        // The window listener is attached at once. The rest of the hookup is left to a UI job that
        // runs later on the UI thread.
        workbench.addWindowListener(windowListener);

        UIJob job = new UIJob("add listener") {

            @Override
            public IStatus runInUIThread(IProgressMonitor monitor) {
                // Does nothing if windowOpened already adopted a window before the job ran, so
                // listeners are never attached twice.
                if (fActiveWindow == null) {
                    fActiveWindow = workbench.getActiveWorkbenchWindow();
                    if (fActiveWindow != null) {
                        fActiveWindow.addPageListener(fPageListener);
                        fActiveWindow.addPerspectiveListener(perspectiveListener);
                    }
                    if (fActivePage == null && fActiveWindow != null && fActiveWindow.getActivePage() != null) {
                        fActivePage = fActiveWindow.getActivePage();
                        fActivePage.addPartListener(fPartListener);
                    }
                    updateWindowTitle();
                }

                return Status.OK_STATUS;
            }
        };
        // A system job is kept out of the normal progress views.
        job.setSystem(true);
        job.schedule();
    }

    /**
     * Controller mode 2 selects the draw chart; every other mode selects the frame chart.
     */
    public ChartView getCharView() {
        int viewMode = VAnalyzerPlugin.getDefault().getAnalyzerController().getVanalyzerMode();
        if (viewMode == 2) {
            return fCharView_Draw;
        } else {
            return fCharView_Frame;
        }
    }

    public ChartView getFrameCharView() {
        return fCharView_Frame;
    }

    @Override
    public void dispose() {
        // Charts are disposed before the controller's listener list is cleaned, and the composite
        // is disposed after.
        if (fCharView_Frame != null)
            fCharView_Frame.dispose();
        if (fCharView_Draw != null)
            fCharView_Draw.dispose();
        // Collects every ChartView in the controller's listener list, not just the two created
        // here, and removes them in one removeAll call after the loop. This avoids changing the
        // list while iterating it.
        ArrayList<ChartView> list = new ArrayList<>();
        for (IVAnalyzerListener listeners : (LinkedList<IVAnalyzerListener>) (LinkedList) VAnalyzerPlugin.getDefault()
                .getAnalyzerController().getListeners()) {
            if (listeners instanceof ChartView)
                list.add((ChartView) listeners);
        }
        if (!list.isEmpty())
            VAnalyzerPlugin.getDefault().getAnalyzerController().getListeners().removeAll(list);
        fViewComp.dispose();
        fViewComp = null;
        getController().removeListener(this);
        // Listener removal uses the tracked fActiveWindow and fActivePage, which carry the
        // listeners this view attached.
        if (fActivePage != null)
            fActivePage.removePartListener(fPartListener);
        if (fActiveWindow != null) {
            fActiveWindow.removePerspectiveListener(perspectiveListener);
            fActiveWindow.removePageListener(fPageListener);
        }
        PlatformUI.getWorkbench().removeWindowListener(windowListener);

        // Restores merge mode, draw display and annotation display to true, so the next chart view
        // starts from those defaults.
        getController().setMergeMode(true);
        getController().setShowDraw(true);
        getController().setShowAnnotaion(true);
        super.dispose();
    }

    @Override
    public String getTitleToolTip() {
        if (VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile() != null)
            return VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile().getVpdFileName();
        else
            return "";
    }

    /**
     * Joins the perspective label, the part name and the product name with " - ". For example,
     * label L, part name N and product P give "L - N - P". A null or empty part name gives "L -
     * P", and a missing label makes the result start with " - ".
     */
    private String computeTitle(String activePartName) {
        String result = ""; //$NON-NLS-1$
        // Reads the workbench's active window here, not the tracked fActiveWindow.
        IPerspectiveDescriptor persp = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
                .getPerspective();
        if (persp != null) {
            if (persp.getLabel() != null) {
                result = persp.getLabel();
            }
        }
        if ((activePartName != null) && (activePartName.length() >= 1)) {
            result = result + " - " + activePartName; //$NON-NLS-1$
        }

        IProduct product = Platform.getProduct();
        if (product != null) {
            if (product.getName() != null) {
                result = result + " - " + product.getName(); //$NON-NLS-1$
            }
        }
        return result;
    }

    /**
     * The tooltip is always updated first, even when there is no tracked window or shell to
     * retitle.
     */
    public void updateWindowTitle() {
        if (VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile() != null)
            setTitleToolTip(VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile().getVpdFileName());
        else
            setTitleToolTip("");
        if (fActiveWindow == null) {
            return;
        }

        Shell shell = fActiveWindow.getShell();
        if (shell == null || shell.isDisposed()) {
            return;
        }

        IWorkbenchPage page = fActiveWindow.getActivePage();
        if (page == null) {
            return;
        }

        IEditorPart editor = page.getActiveEditor();
        IWorkbenchPartReference partRef = page.getActivePartReference();

        // An active editor's tooltip sets the title first; the branches below may then replace it.
        if (editor != null) {
            String name = editor.getTitleToolTip();
            shell.setText(computeTitle(name));
        }

        // When the chart view is the active part, its vpd file name wins over any editor. If some
        // other part is active and no editor is open, the title falls back to the perspective
        // label and product name only.
        if (partRef != null && partRef.getId().equals(CHART_VIEW_ID)) {
            shell.setText(computeTitle(getTitleToolTip()));
        } else if (editor == null && partRef != null && !partRef.getId().equals(CHART_VIEW_ID)) {
            shell.setText(computeTitle(null));
        }
    }
}

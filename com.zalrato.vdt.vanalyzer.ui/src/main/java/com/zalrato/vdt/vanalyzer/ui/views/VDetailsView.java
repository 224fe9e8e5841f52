/*
 * Shows the counter values of the current frame or kernel as a two-column tree (counter name and
 * value), with a tip line under it and a filter bar below that. The view listens to the analyzer
 * controller and, depending on the event kind, rebuilds all its widgets, reloads only the values,
 * or expands and selects a counter path. The content provider, the tree-expansion listener and the
 * expand helpers all keep the model's expanded and revealed flags in step with the viewer. That
 * lets expansion survive rebuilds and filter refreshes. Filter text is applied by a debounced
 * workbench job that refilters and then re-expands the tree.
 */
package com.zalrato.vdt.vanalyzer.ui.views;

import com.zalrato.vdt.vanalyzer.core.BandwidthModelCounterNameDefinition;
import com.zalrato.vdt.vanalyzer.core.FrameDataItem;
import com.zalrato.vdt.vanalyzer.core.IFrameTreeModel;
import com.zalrato.vdt.vanalyzer.core.IFrameTreeModel.IFrameTreeItem;
import com.zalrato.vdt.vanalyzer.core.IVAnalyzerListener;
import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerEvent;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerUtils;
import com.zalrato.vdt.vanalyzer.internal.core.VpdFile;
import com.zalrato.vdt.vanalyzer.ui.VAnalyzerUIPlugin;
import com.zalrato.vdt.vanalyzer.ui.actions.DetailsNodePatternFilter;
import com.zalrato.vdt.vanalyzer.ui.actions.FilterDataUI;
import com.zalrato.vdt.vanalyzer.ui.actions.SearchDataUI;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.progress.UIJob;
import org.eclipse.ui.progress.WorkbenchJob;

/**
 *@see ViewPart 
 */
public class VDetailsView extends ViewPart implements IVAnalyzerListener,
        FilterDataUI.IFilterComp {

    private Composite fParentComposite;

    private SashForm fTopSashForm;

    /**
     * Frame tree model of the loaded file, set only when the widgets are rebuilt; hasChildren
     * returns false for items while it is null.
     */
    private IFrameTreeModel fFrameTreeModel;

    /**
     * Recreated on every full rebuild, so any reference to an older viewer becomes stale after
     * updateDetailView runs.
     */
    private TreeViewer fDataTreeViewer;

    /**
     * Single-line tip under the tree; the selection listener fills it with the selected item's
     * description, or with the root's label.
     */
    protected Text fTipText;

    /**
     * The file and frame position below are cached so repeated events for the same file and frame
     * skip the rebuild or reload.
     */
    private IVpdFile fVpdFile;

    /**
     * Starts at -1, so the first update always passes the "nothing changed" check, which requires
     * a frame position of 0 or more.
     */
    private int fFrameId = -1;

    /**
     * Groups thousands and keeps at most three decimals, e.g. 1234.5 shows as "1,234.5".
     */
    private DecimalFormat fCommaFormat = new DecimalFormat(",###.###");

    /**
     * Scientific format with a three-decimal mantissa, e.g. 12345678 shows as "1.235E7".
     */
    private DecimalFormat fEFormat = new DecimalFormat("0.000E0");

    private Color fDefaultColor = Display.getDefault().getSystemColor(
            SWT.COLOR_WHITE);

    /**
     * Tree shape: the input is the file, whose single top element is the frame tree model root;
     * below it come IFrameTreeItem nodes. getParent always returns null.
     */
    private ITreeContentProvider fTreeContentProvider = new ITreeContentProvider() {

        public void dispose() {
        }

        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        }

        // Input is either the file (giving a one-element array with the model root) or a model;
        // null input gives no elements.
        public Object[] getElements(Object inputElement) {
            if (inputElement instanceof IVpdFile) {
                final IFrameTreeModel tree = ((IVpdFile) inputElement)
                        .getFrameTreeModel();
                // Expanding the root is queued on the UI thread so it runs after the viewer has
                // created the root item from this return value.
                VAnalyzerUIPlugin.getShell().getDisplay().asyncExec(
                        new Runnable() {
                            public void run() {
                                fDataTreeViewer.setExpandedState(tree, true);
                            }
                        });

                return new Object[] { tree };
            }
            // Any non-file, non-null input is cast to IFrameTreeModel, so another input type would
            // throw ClassCastException here.
            if (inputElement != null) {
                return ((IFrameTreeModel) inputElement).getItems();
            }
            return new Object[] {};
        }

        // Marks an item as revealed when the viewer asks for its children, and queues restoring
        // each child's stored expanded flag.
        public Object[] getChildren(Object parentElement) {
            final IFrameTreeModel.IFrameTreeItem[] cItems;
            if (parentElement instanceof IFrameTreeModel) {
                cItems = ((IFrameTreeModel) parentElement).getItems();
            } else {
                final IFrameTreeModel.IFrameTreeItem item = (IFrameTreeItem) parentElement;
                // Children are only fetched when a node is shown expanded, so this records in the
                // model that the node has been opened.
                item.setRevealed();
                cItems = item.getItems();
            }
            
            // restore the expanded state unless the filter refresh is running
            if (refreshJob.getState()!= Job.RUNNING){
                // Deferred so the child TreeItems exist by the time setExpandedState runs; skipped
                // during the filter job because that job does its own expansion and restoring
                // stored flags would undo it.
                VAnalyzerUIPlugin.getShell().getDisplay().asyncExec(
                        new Runnable() {
                            public void run() {
                                for (int i = 0; i < cItems.length; i++) {
                                    fDataTreeViewer.setExpandedState(cItems[i],
                                            cItems[i].getExpanded());
                                }
                            }
                        });
            }
            
            return cItems;
        }

        public Object getParent(Object element) {
            return null;
        }

        // Root: true only with at least one item. Item: the model decides, through
        // fFrameTreeModel.
        public boolean hasChildren(Object element) {
            if (element instanceof IFrameTreeModel) {
                if (((IFrameTreeModel) element).getItems().length > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            // Anything that is not the model root must be an IFrameTreeItem; the cast fails
            // otherwise.
            final IFrameTreeItem item = (IFrameTreeItem) element;
            if (fFrameTreeModel != null) {
                return fFrameTreeModel.hasItems(item);
            } else {
                return false;
            }
        }
    };

    /**
     * Supplies column text, number formatting and the yellow search highlight.
     */
    private ITableLabelProvider fTableLabelProvider = new VDetailsLabelProvider();

    /**
     * Latest filter text from the filter bar; the refresh job reads it through getFilterText when
     * it runs, not when it was scheduled.
     */
    private String fFilterText;

    private FilterDataUI filterDataUI;

    /**
     * Created lazily on first filter use and added to the current viewer whenever it is not yet
     * attached there.
     */
    private DetailsNodePatternFilter fFilter;
    private WorkbenchJob refreshJob;
    /**
     * True when a filter was already in place and the new text is not empty; the refresh job then
     * keeps current expansion instead of collapsing top-level items first.
     */
    private boolean narrowingDown;
    /**
     * Starts null, so the very first filter change is never treated as narrowing down.
     */
    private String previousFilterText;

    /**
     * Bound to the viewer made by the most recent rebuild; null until the first rebuild, which
     * disables search highlighting.
     */
    private SearchDataUI searchDataUI;

    /**
     * Registers for controller events before any widget exists, so handlers must cope with
     * fDataTreeViewer still being null.
     */
    public VDetailsView() {
        VAnalyzerPlugin.getDefault().getAnalyzerController().addListener(this);
        filterDataUI = new FilterDataUI(this);
        // Has to run before the viewer is created, since getChildren reads refreshJob's state and
        // would fail on null.
        createRefreshJob();
    }

    /*
     * @see WorkbenchPart#createPartControl
     */
    public void createPartControl(Composite parent) {
        // Kept because every rebuild creates a new sash form inside this composite.
        fParentComposite = parent;
        GridLayout layout = new GridLayout();
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        parent.setLayout(layout);
        GridData gridData = new GridData(GridData.FILL_BOTH);
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        fParentComposite.setLayoutData(gridData);
        // First call: fFrameId is -1, so the build always goes ahead even though it is not forced.
        updateDetailView(false);
        PlatformUI.getWorkbench().getHelpSystem().setHelp(parent,
                "com.zalrato.vdt.vanalyzer.ui.details_view");
    }
    
    /**
     * Reloads values for a new file or frame without rebuilding widgets; does nothing when both
     * match the controller's current ones.
     */
    private void updateTreeValue(){
        // All four conditions must hold to skip; a null file or a negative frame always continues
        // to the reload.
        if (fVpdFile != null
                && fFrameId >= 0
                && fVpdFile == VAnalyzerPlugin.getDefault()
                        .getAnalyzerController().getVpdFile()
                && fFrameId == VAnalyzerPlugin.getDefault()
                        .getAnalyzerController().getCurrentFramePos()) {
            return;
        }
        // Cached before the job runs, so a second event for the same file and frame is ignored
        // even while the first reload is still pending.
        fVpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController()
                .getVpdFile();
        fFrameId = VAnalyzerPlugin.getDefault().getAnalyzerController()
                .getCurrentFramePos();
        final IVpdFile vpdFile = fVpdFile;
        final int frameId = fFrameId;
        
        // Shown to the user as a progress job; the data update runs off the UI thread, and only
        // the input reset runs back on it.
        Job job = new Job("Update vAnayzer "){
            protected IStatus run(IProgressMonitor monitor) {
                // The file and the frame position are the ones captured above.
                vpdFile.updateBandwidthModelData(frameId);

                 /*refresh tree data */
                new UIJob("update value") {
                    // Setting the same file as input makes the viewer ask the content provider
                    // again, which picks up the new counter values and restores expansion; skipped
                    // if the viewer was never built.
                    public IStatus runInUIThread(IProgressMonitor monitor) {
                        if (fDataTreeViewer!=null)
                            fDataTreeViewer.setInput(fVpdFile);
                        return Status.OK_STATUS;
                    }
                }
                .schedule();
               
                monitor.done();
                return Status.OK_STATUS;
            }
        };
        // User job, not system job, so the workbench shows its progress.
        job.setUser(true);
        job.setSystem(false);
        job.schedule();
        
    }

    /**
     * Throws away and rebuilds the whole widget tree for the current file and frame; isforce skips
     * the "nothing changed" check, so the same file is rebuilt too.
     */
    private void updateDetailView(boolean isforce) {
        if (!isforce && fVpdFile != null
                && fFrameId >= 0
                && fVpdFile == VAnalyzerPlugin.getDefault()
                        .getAnalyzerController().getVpdFile()
                && fFrameId == VAnalyzerPlugin.getDefault()
                        .getAnalyzerController().getCurrentFramePos()) {
            return;
        }
        // Updated on the caller's thread; the UI job that follows reads these fields when it runs.
        fVpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController()
                .getVpdFile();
        fFrameId = VAnalyzerPlugin.getDefault().getAnalyzerController()
                .getCurrentFramePos();
        // Widget work must happen on the UI thread, and events may arrive from other threads.
        new UIJob("refresh DetailsView"){
            public IStatus runInUIThread(IProgressMonitor monitor) {
                // Disposing the old sash also disposes its tree, tip text and filter bar, so none
                // of those survive the rebuild.
                if (fTopSashForm != null) {
                    fTopSashForm.dispose();
                    fTopSashForm = null;
                }
                // The sash's children are, in order, the tree, the tip text and the filter bar;
                // setWeights below relies on this count and order.
                fTopSashForm = new SashForm(fParentComposite, SWT.VERTICAL);
                GridLayout layout = new GridLayout();
                layout.marginHeight = 0;
                layout.marginWidth = 0;
                GridData gridData = new GridData(GridData.FILL_BOTH);
                gridData.grabExcessHorizontalSpace = true;
                gridData.grabExcessVerticalSpace = true;
                fTopSashForm.setLayout(layout);
                fTopSashForm.setLayoutData(gridData);

                // The content provider and label provider are shared fields, so they outlive each
                // viewer they are attached to.
                fDataTreeViewer = new TreeViewer(fTopSashForm, SWT.V_SCROLL
                        | SWT.WRAP);
                fDataTreeViewer.setContentProvider(fTreeContentProvider);

                fDataTreeViewer.setLabelProvider(fTableLabelProvider);
                // Copies expansion changes into the model items so getChildren can restore them
                // after a rebuild or refresh; the model root carries no flag.
                fDataTreeViewer.addTreeListener(new ITreeViewerListener() {

                    public void treeCollapsed(TreeExpansionEvent event) {
                        Object element = event.getElement();
                        if (element instanceof IFrameTreeItem) {
                            ((IFrameTreeItem) element).setExpanded(false);
                        }
                    }

                    public void treeExpanded(TreeExpansionEvent event) {
                        Object element = event.getElement();
                        if (element instanceof IFrameTreeItem) {
                            ((IFrameTreeItem) element).setExpanded(true);
                        }
                    }

                });

                // A new search helper for each new viewer, so search state does not carry over a
                // rebuild.
                searchDataUI = new SearchDataUI(fDataTreeViewer);

                Tree tree = fDataTreeViewer.getTree();
                tree.setLayoutData(new GridData(GridData.FILL_BOTH));
                tree.setFont(fTopSashForm.getFont());
                tree.setHeaderVisible(true);
                tree.setLinesVisible(true);
                // Tip text follows the selection: a counter's "Description" data (empty when
                // absent), or "Kernel Number"/"Frame Number" for the root, depending on
                // isInClModel.
                tree.addSelectionListener(new SelectionAdapter() {
                    public void widgetSelected(SelectionEvent event) {
                        TreeItem ti = (TreeItem) event.item;
                        if (ti.getData() instanceof IFrameTreeItem) {
                            Object description = ((IFrameTreeItem) ti.getData())
                                    .getData("Description");
                            fTipText.setText(description == null ? ""
                                    : (String) description);
                        } else if (ti.getData() instanceof IFrameTreeModel) {
                            if (fVpdFile.isInClModel()) {
                                fTipText.setText("Kernel Number");
                            } else {
                                fTipText.setText("Frame Number");
                            }
                        }
                    }
                });

                // Both columns share the parent width minus the vertical scrollbar, 65% and 35%.
                // Example: width 400 and scrollbar 17 leave 383, giving ceil(248.95)=249 and
                // floor(134.05)=134, which adds up to exactly 383.
                TreeColumn col = new TreeColumn(tree, SWT.LEFT);
                col.setText("Counter Name");
                col
                        .setWidth((int) Math
                                .ceil((fParentComposite.getSize().x - tree
                                        .getVerticalBar().getSize().x) * 0.65));

                col = new TreeColumn(tree, SWT.RIGHT);
                col.setText("value");
                col
                        .setWidth((int) Math.floor((fParentComposite.getSize().x - tree.getVerticalBar().getSize().x)
                                * 0.35));

                GridData gdata = new GridData(GridData.FILL_HORIZONTAL);
                // Must exist before any selection event, since the selection listener writes to
                // fTipText without a null check.
                fTipText = new Text(fTopSashForm, 850);
                fTipText.setLayoutData(gdata);

                // filterDataUI is set in the constructor and never cleared, so the filter bar is
                // always the third child.
                if (filterDataUI != null) {
                    Composite searchSub = new Composite(fTopSashForm, SWT.NONE);
                    GridLayout sublt = new GridLayout(12, false);
                    searchSub.setLayout(sublt);
                    searchSub.setLayoutData(new GridData(SWT.FILL,SWT.NONE, true, false));
                    filterDataUI.createWidgets(searchSub);
                }

                // Split 74/20/6 across tree, tip text and filter bar; the number of weights must
                // equal the number of sash children.
                fTopSashForm.setWeights(new int[] { 74, 20, 6 });

                fTopSashForm.layout(true);
                fParentComposite.layout(true);

                // Without a loaded file the tree stays empty and fFrameTreeModel keeps its old
                // value.
                if (fVpdFile != null) {
                    fFrameTreeModel = fVpdFile.getFrameTreeModel();
                    fDataTreeViewer.setInput(fVpdFile);
                }
                
                return Status.OK_STATUS;
            }
        }.schedule();
        
    }

    /**
     * @see IWorkbenchPart#setFocus()
     */
    public void setFocus() {
        // Gives focus to the tree when it exists; before the first rebuild finishes, the sash form
        // or nothing gets it.
        if (fDataTreeViewer != null && fDataTreeViewer.getControl() != null) {
            fDataTreeViewer.getControl().setFocus();
        } else if (fTopSashForm != null) {
            fTopSashForm.setFocus();
        }
    }

    /**
     * Dispatches controller events by kind and always returns 0.
     */
    public int handleMessage(VAnalyzerEvent e) {
        switch (e.getKind()) {
        // Kinds 1, 6 and 20 force a full rebuild even when file and frame are unchanged.
        case VAnalyzerEvent.INPUT_CHANGED:
        case VAnalyzerEvent.FRAME_TREE_UPDATED:
            updateDetailView(true);
            break;
        // Reloads values only if the file or frame position changed.
        case VAnalyzerEvent.FRAME_POS_CHANGED:
            updateTreeValue();
            break;
        // Expands and selects the current draw's node, named "Draw #" plus the draw position.
        case VAnalyzerEvent.DRAW_POS_CHANGED:
            expandTreeItem("Draw #"+ VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentDrawPos());
            break;
        // The source is a ':'-separated node path; ignored until a file is loaded.
        case VAnalyzerEvent.FRAME_TREE_ITEM_EXPANDED:
            if (fVpdFile == null)
                break;
            if (e.getSource() instanceof String) {
                expandTreeItem((String) e.getSource());
            }
            break;
        // Every element of the collection is cast to FrameDataItem, so any other element type
        // throws.
        case VAnalyzerEvent.FRAMEITEM_SELECT:
            if (e.getSource() == null)
                break;
            if (e.getSource() instanceof Collection<?>) {
                Object[] datas = ((Collection<?>) e.getSource()).toArray();
                for (int i = 0; i < datas.length; i++) {
                    expandTreeItem((FrameDataItem) datas[i]);
                }
            }
            break;
        // The UI jumps to a different default node for the new analyzer mode.
        case VAnalyzerEvent.MODE_CHANGED:
            modeChanged();
            break;
        case VAnalyzerEvent.ARCHDEF_CHANGED:
        	updateDetailView(true);
            break;
        default:
            break;
        }
        return 0;
    }

    /**
     * Mode 2 selects the current draw, but only when getDrawRangeHigher is 0 or more. Mode 1
     * selects the hardware-counter node for files with a bandwidth model, else "Overall". Other
     * modes leave the tree as it is.
     */
    private void modeChanged() {
        if (VAnalyzerPlugin.getDefault().getAnalyzerController().getVanalyzerMode() == 2) {
            if (VAnalyzerPlugin.getDefault().getAnalyzerController()
                    .getDrawRangeHigher() >= 0) {
                expandTreeItem("Draw #"+ VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentDrawPos());
            }
        } else if (VAnalyzerPlugin.getDefault().getAnalyzerController()
                .getVanalyzerMode() == 1) {
            // The path ends in "Hardware Counters", so that top-level node is found first and its
            // child named by PIPRPT is selected next.
            if (fVpdFile == null)
                return;
            if (fVpdFile.hasBandWidthModel()) {
                expandTreeItem(BandwidthModelCounterNameDefinition.PIPRPT+":"+"Hardware Counters");
            } else {
                expandTreeItem("Overall");
            }
        }
    }

    /**
     * Expands the tree along a counter's full name, whose ':'-separated parts run from the deepest
     * name first to the top-level name last.
     */
    private void expandTreeItem(FrameDataItem frameDataItem) {
        final IFrameTreeModel tree = VAnalyzerPlugin.getDefault()
                .getAnalyzerController().getVpdFile().getFrameTreeModel();
        // The first queued task expands the root. Display.asyncExec runs tasks in order, so the
        // search below sees the root's children created.
        VAnalyzerUIPlugin.getShell().getDisplay()
                .asyncExec(new Runnable() {
                    public void run() {
                        fDataTreeViewer.setExpandedState(tree, true);
                    }
                });
        // The search runs on the UI thread because it reads and changes TreeItems directly.
        VAnalyzerUIPlugin.getShell().getDisplay()
                .asyncExec(new Runnable() {
                    public void run() {
                        // Quotes are stripped before splitting. Example: "A:B:C" gives parts [A,
                        // B, C], so C is matched at the top level and B and then A beneath it.
                        String fullPath = frameDataItem.getFullName();
                        String[] parts = fullPath.replaceAll("\"", "")
                                .split(":");

                        Tree tree = fDataTreeViewer.getTree();
                        if (tree.isDisposed() || tree.getItemCount() <= 0)
                            return;
                        // Only the single root's direct children are scanned here; the descent
                        // below goes deeper.
                        TreeItem[] childs = tree.getItems()[0].getItems();
                        // Null data means the viewer has not filled in the children yet, so the
                        // search is abandoned.
                        if (childs.length == 0 || childs[0].getData() == null)
                            return;
                        for (int i = 0; i < childs.length; i++) {

                            // Mode 1: the last part names a top-level pipe node, or the path is
                            // searched under the "Hardware Counters" node. Mode 2: it is searched
                            // under the current draw inside "Hardware Counters per Draw".
                            if (VAnalyzerPlugin.getDefault()
                                    .getAnalyzerController().getVanalyzerMode() == 1) {
                                // A single-part name never matches a top-level pipe here and is
                                // only looked for under "Hardware Counters".
                                if (parts.length >= 2) {
                                    if (childs[i].getText().equals(
                                            parts[parts.length - 1])) { // to
                                        // Locate
                                        // the
                                        // first
                                        // level
                                        // pipe
                                        IFrameTreeItem item = (IFrameTreeItem) childs[i]
                                                .getData();
                                        item.setRevealed();
                                        fDataTreeViewer.setExpandedState(
                                                childs[i].getData(), true);
                                        // Walks the remaining parts from second-last to first,
                                        // stopping at the first part with no matching descendant.
                                        TreeItem result = childs[i];
                                        for (int k = parts.length - 2; k >= 0; k--) {
                                            result = expandTreeItem(result,
                                                    parts[k]);
                                            if (result == null)
                                                break;
                                        }
                                    }
                                }
                                // Unlike the pipe branch, all parts, the last one included, are
                                // searched below this node.
                                if (childs[i].getText().equals(
                                        "Hardware Counters")) { //to Locate other Counters
                                    TreeItem result = childs[i];
                                    for (int k = parts.length - 1; k >= 0; k--) {
                                        result = expandTreeItem(result, parts[k]);
                                        if (result == null)
                                            break;
                                    }
                                }
                            } else if (VAnalyzerPlugin.getDefault()
                                    .getAnalyzerController().getVanalyzerMode() == 2) {
                                // The per-draw group is recognised by its FrameDataItem name, not
                                // by the text shown.
                                if (((IFrameTreeItem) childs[i].getData())
                                        .getData() instanceof FrameDataItem
                                        && ("Hardware Counters per Draw")
                                                .equals(((FrameDataItem) ((IFrameTreeItem) childs[i]
                                                        .getData()).getData())
                                                        .getName())) {
                                    IFrameTreeItem item = (IFrameTreeItem) childs[i]
                                            .getData();
                                    item.setRevealed();
                                    fDataTreeViewer.setExpandedState(childs[i]
                                            .getData(), true);

                                    // Finds "Draw #n" for the current draw position anywhere below
                                    // the group; the path is searched below that draw only if it
                                    // is found.
                                    TreeItem result = expandTreeItem(childs[i],
                                            "Draw #"+VAnalyzerPlugin
                                                    .getDefault()
                                                    .getAnalyzerController()
                                                    .getCurrentDrawPos());
                                    if (result != null) {
                                        TreeItem subResult = result;
                                        for (int k = parts.length - 1; k >= 0; k--) {
                                            subResult = expandTreeItem(
                                                    subResult, parts[k]);
                                            if (subResult == null)
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                });

    }

    /**
     * Expands and selects a node from a ':'-separated path; the last segment names a top-level
     * node and earlier segments name its descendants.
     */
    private void expandTreeItem(String aname) {
        final String name = aname;
        final IFrameTreeModel tree = VAnalyzerPlugin.getDefault()
                .getAnalyzerController().getVpdFile().getFrameTreeModel();
        VAnalyzerUIPlugin.getShell().getDisplay()
                .asyncExec(new Runnable() {
                    public void run() {
                        fDataTreeViewer.setExpandedState(tree, true);
                    }
                });
        // Queued after the root expansion, so the root's children exist when this runs.
        VAnalyzerUIPlugin.getShell().getDisplay()
                .asyncExec(new Runnable() {
                    public void run() {
                        // Example "X:Y:Z": Z is matched among the root's children, then Y and X
                        // are looked up one level deeper at each step.
                        final String split_name[] = name.split(":");
                        String searchName = split_name[split_name.length - 1];
                        Tree tree = fDataTreeViewer.getTree();
                        if (tree.isDisposed() || tree.getItemCount() <= 0)
                            return;
                        // Only direct children of the root are compared with the last segment.
                        TreeItem[] childs = tree.getItems()[0].getItems();
                        for (int i = 0; i < childs.length; i++) {
                            if (childs[i].getText().equals(searchName)) {
                                TreeItem result = childs[i];
                                // j runs from 2 up to the segment count, picking segments from
                                // second-last down to first. Each node is expanded before its
                                // children are scanned, which makes the viewer create the child
                                // TreeItems that are searched next.
                                for (int j = 2; j < split_name.length + 1; j++) {
                                    String name = split_name[split_name.length
                                            - j];
                                    ((IFrameTreeItem) result.getData())
                                            .setRevealed();

                                    ((IFrameTreeItem) result.getData())
                                            .setExpanded(true);
                                    fDataTreeViewer.setExpandedState(result
                                            .getData(), true);
                                    fDataTreeViewer.getTree().setSelection(
                                            result);
                                    fDataTreeViewer.getTree().setTopItem(result);
                                    // If no child matches, result stays on the current node, and
                                    // later segments are searched under that same node.
                                    TreeItem[] nodes = result.getItems();
                                    for (TreeItem node : nodes) {
                                        if (node.getText().equals(name)) {
                                            result = node;
                                            break;
                                        }
                                    }
                                }
                                ((IFrameTreeItem) result.getData())
                                        .setRevealed();

                                ((IFrameTreeItem) result.getData())
                                        .setExpanded(true);
                                // The node finally reached is expanded, selected and scrolled to
                                // the top, and the search stops at the first top-level match.
                                fDataTreeViewer
                                        .setExpandedState(result.getData(),
                                                true);
                                fDataTreeViewer.getTree().setSelection(result);
                                fDataTreeViewer.getTree().setTopItem(result);

                                return;
                            } else if (searchName != null
                                    && searchName.matches("Draw #[0-9]+")
                                    && ((IFrameTreeItem) childs[i].getData())
                                            .getData() instanceof FrameDataItem
                                    && ("Hardware Counters per Draw")
                                            .equals(((FrameDataItem) ((IFrameTreeItem) childs[i]
                                                    .getData()).getData())
                                                    .getName())) { 
                                ((IFrameTreeItem) childs[i].getData())
                                        .setRevealed();

                                ((IFrameTreeItem) childs[i].getData())
                                        .setExpanded(true);
                                fDataTreeViewer.setExpandedState(childs[i]
                                        .getData(), true);
                                // A "Draw #n" name that is not a top-level node is searched at any
                                // depth inside the per-draw group; the scan goes on to later
                                // children only if nothing is found.
                                TreeItem result = expandTreeItem(childs[i],
                                        searchName);
                                if (result != null)
                                    return;
                            }
                        }

                    }
                });
    }

    /**
     * Searches below item for a node whose text equals name, and returns the first found or null.
     * A matching model root is returned as is; any other match is marked expanded and revealed,
     * selected, scrolled to the top and expanded in the viewer.
     */
    private TreeItem expandTreeItem(TreeItem item, String name) {
        Object data = item.getData();
        if (data instanceof IFrameTreeItem) {
            ((IFrameTreeItem) data).setRevealed();
        }

        // Only TreeItems the viewer has already created are searched, so children of
        // never-expanded nodes are missed.
        TreeItem[] childs = item.getItems();

        // First pass: direct children only, so a match one level down wins over a deeper one.
        for (int i = 0; i < childs.length; i++) {
            if (childs[i].getText().equals(name)) {
                if (childs[i].getData() instanceof IFrameTreeModel) {
                    return childs[i];
                } else {
                    if (childs[i].getData() instanceof IFrameTreeItem) {
                        ((IFrameTreeItem) childs[i].getData())
                                .setExpanded(true);
                    }
                    ((IFrameTreeItem) childs[i].getData()).setRevealed();
                }
                fDataTreeViewer.getTree().setSelection(childs[i]);
                fDataTreeViewer.getTree().setTopItem(childs[i]);
                fDataTreeViewer
                        .setExpandedState(childs[i].getData(), true);
                return childs[i];
            }
        }
        // Second pass: depth-first. Each child is matched again, and if it does not match, the
        // search goes down into it before trying its next sibling.
        for (int i = 0; i < childs.length; i++) {
            if (childs[i].getText().equals(name)) {
                if (childs[i].getData() instanceof IFrameTreeModel) {
                    return childs[i];
                } else {
                    if (childs[i].getData() instanceof IFrameTreeItem) {
                        ((IFrameTreeItem) childs[i].getData())
                                .setExpanded(true);
                    }
                    ((IFrameTreeItem) childs[i].getData()).setRevealed();
                }
                fDataTreeViewer.getTree().setSelection(childs[i]);
                fDataTreeViewer.getTree().setTopItem(childs[i]);
                fDataTreeViewer
                        .setExpandedState(childs[i].getData(), true);
                return childs[i];
            }
            TreeItem dest = expandTreeItem(childs[i], name);
            if (dest != null)
                return dest;
        }
        // No created descendant has the name; callers use null to stop walking their path.
        return null;
    }

    /**
     * Disposes the widgets in this view.
     * 
     * @see org.eclipse.ui.IWorkbenchPart#dispose()
     */
    public void dispose() {
        // Unregistered first so no controller event reaches the view while its widgets are being
        // disposed.
        VAnalyzerPlugin.getDefault().getAnalyzerController().removeListener(
                this);
        // Disposes every widget of the view, including the current sash form and tree.
        fParentComposite.dispose();
        fParentComposite = null;
        super.dispose();
    }

    /**
     * Column 0 shows the name and column 1 the formatted value. getBackground adds the yellow
     * search highlight.
     */
    private class VDetailsLabelProvider implements ITableLabelProvider,
            ITableColorProvider {

        public void addListener(ILabelProviderListener listener) {
        }

        public void dispose() {
        }

        public boolean isLabelProperty(Object element, String property) {
            return false;
        }

        public void removeListener(ILabelProviderListener listener) {
        }

        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        /**
         * Root row: the counting label and the current frame position. Counter rows: name, or
         * value looked up from the file for fFrameId.
         */
        public String getColumnText(Object element, int columnIndex) {
            if (element instanceof IFrameTreeModel) {
                if (columnIndex == 0) {
                    if (fVpdFile.isInClModel()) {
                        return "Kernel Number";
                    } else {
                        return "Frame Number";
                    }
                } else {
                    return Integer.toString(fFrameId);
                }
            }

            // Every non-root element is assumed to be an IFrameTreeItem holding a FrameDataItem.
            FrameDataItem item = (FrameDataItem) ((IFrameTreeItem) element)
                    .getData();
            if (item == null)
                return "";
            switch (columnIndex) {
            case 0:
                return item.getName();
            case 1: {
                // Groups have no value of their own, so their value column is empty.
                if (item.isGroup()) {
                    return "";
                } else {
                    double data = -1;
                    // Raw counters that have an index, and bandwidth-model counters, are looked up
                    // by draw, GPU and cluster. These IDs come from the item when it has a full
                    // path, else they are computed from the frame position and the item's index.
                    if (item.isRaw()) {
                        if (item.getIndex() != null)
                            data = fVpdFile.getCounterData(fFrameId, item
                                    .getId(), item.getFullPath() != null ? item
                                    .getDrawId(fFrameId) : VAnalyzerUtils.getDrawId(fFrameId,
                                    item.getIndex()), item.getFullPath() != null ? item
                                    .getGpuId(fFrameId) : VAnalyzerUtils.getGpuId(fFrameId, item.getIndex()),
                                    item.getFullPath() != null ? item
                                            .getClusterId(fFrameId) : VAnalyzerUtils.getClusterId(fFrameId,
                                                    item.getIndex()));
                        else
                            data = fVpdFile.getCounterData(fFrameId, item
                                    .getId());
                    } else {
                        // The two-argument lookup is used for counters outside the bandwidth
                        // model.
                        if (((VpdFile) fVpdFile).isBandwidthModelCounter(item
                                .getId())) {
                            data = fVpdFile.getCounterData(fFrameId, item
                                    .getId(), item.getFullPath() != null ? item
                                    .getDrawId(fFrameId) : VAnalyzerUtils.getDrawId(fFrameId,
                                    item.getIndex()), item.getFullPath() != null ? item
                                    .getGpuId(fFrameId) : VAnalyzerUtils.getGpuId(fFrameId, item.getIndex()),
                                    item.getFullPath() != null ? item
                                            .getClusterId(fFrameId) : VAnalyzerUtils.getClusterId(fFrameId,
                                                    item.getIndex()));
                        } else {
                            data = fVpdFile.getCounterData(fFrameId, item
                                    .getId());
                        }
                    }
                    // Negative infinity is reported as "error" only for files with a bandwidth
                    // model; otherwise it counts as negative and shows "n/a".
                    if (fVpdFile.hasBandWidthModel()) {
                        if (data == Double.NEGATIVE_INFINITY) {
                            return "error";
                        }
                    }
                    // Negative or NaN values always show "n/a". A value failing isValidValue,
                    // checked after truncating to long, shows "n/a" unless the controller's
                    // diableAliasValue returns true.
                    if (data < 0.0 || Double.isNaN(data) || (!fVpdFile.isValidValue((long)data) && !VAnalyzerPlugin.getDefault().getAnalyzerController().diableAliasValue())) {
                        return "n/a";
                    } else {
                        // Double.toString uses E notation for magnitudes of 10^7 or more and below
                        // 10^-3, which the test below relies on.
                        String intData = Double.toString(data);
                        // The fraction is dropped only to count integer digits; the formatters
                        // below still get the full double. Example: 1234.5 gives "1234", four
                        // digits, so the comma format prints "1,234.5".
                        int pointIndex = intData.indexOf('.');
                        if (pointIndex != -1 && intData.toLowerCase().indexOf('e') == -1)
                            intData = intData.substring(0, pointIndex);
                        
                        // large or already exponential values use the scientific format
                        if ((intData.toLowerCase().indexOf('e') != -1) || (intData.length() > 7 && data > 10)) {
                            // Example: 12345678.0 has the string "1.2345678E7" and formats as
                            // "1.235E7"; 0.0005 has "5.0E-4" and formats as "5.000E-4".
                            String efmmData = fEFormat.format(data);
                            // A zero exponent adds nothing, so it is cut off and only the mantissa
                            // remains.
                            if (efmmData.endsWith("E0"))
                                return efmmData.substring(0, efmmData.length()
                                        - 2);
                            else
                                return efmmData;
                        }

                        // Everything else gets thousands grouping and at most three decimals.
                        return fCommaFormat.format(data);
                    }

                }

            }

            }
            return "";
        }

        public Color getForeground(Object element, int columnIndex) {
            return null;
        }

        /**
         * Highlights a row only while searchDataUI is in search mode; any exception while matching
         * falls back to the default background.
         */
        public Color getBackground(Object element, int columnIndex) {
            try {
                final Color d = null;
                if (null == searchDataUI)
                    return null;
                if (!searchDataUI.isSearch())
                    return null;
                else {
                    // Matching always uses the column-0 text, so both cells of a matching row turn
                    // yellow.
                    final Color ret = getSearchBackground(element, columnIndex);
                    return ret == null ? d : ret;
                }
            }catch(Exception e) {
                return null;
            }
        }
    }

    /**
     * Called by the filter bar; each change restarts the delayed refresh.
     */
    public void setFilterText(String string) {
        fFilterText = string;
        textChanged();
    }

    public String getFilterText() {
        return fFilterText;
    }

    /**
     * Later calls return the same filter without adding it again.
     */
    public DetailsNodePatternFilter getXViewerTextFilter() {
        if (fFilter == null) {
            fFilter = new DetailsNodePatternFilter();
        }
        if (!Arrays.asList(fDataTreeViewer.getFilters()).contains(fFilter)) {
            fDataTreeViewer.addFilter(fFilter);
        }
        return fFilter;
    }

    
    /**
     * Debounces typing: each change cancels any pending refresh and schedules a new one, so only
     * the last change within the delay runs.
     */
    protected void textChanged() {
        // Compared with the state before this change: a filter already existed and the new text is
        // not empty.
        narrowingDown = previousFilterText != null
                && !getFilterText().equals("");

        previousFilterText = getFilterText();
        refreshJob.cancel();
        refreshJob.schedule(getRefreshJobDelay());
       
    }
    
    /**
     * Delay in milliseconds; 200 means a refresh starts only after a pause of 200 ms in typing.
     */
    protected long getRefreshJobDelay() {
        return 200;
    }
    
    /**
     * A system job, so filter refreshes show no progress to the user.
     */
    private void createRefreshJob() {
        refreshJob = doCreateRefreshJob();
        refreshJob.setSystem(true);
    }
    
    /**
     * Applies the current filter text to the viewer, then expands matching nodes within a soft
     * time limit.
     */
    protected WorkbenchJob doCreateRefreshJob() {
        return new WorkbenchJob("Refresh Filter") {//$NON-NLS-1$    
            private Control treeComposite;
            // Expansion stops once this many milliseconds have passed since it began.
            private static final long SOFT_MAX_EXPAND_TIME = 3000;

            public IStatus runInUIThread(IProgressMonitor monitor) {
                // The view may have been rebuilt or closed between scheduling and running.
                if (fDataTreeViewer.getControl().isDisposed()) {
                    return Status.CANCEL_STATUS;
                }

                String text = getFilterText();

                // No text has been set yet, so there is nothing to apply.
                if (text == null) {
                    return Status.OK_STATUS;
                }

                // Empty text clears the pattern and shows all nodes; non-empty text becomes the
                // filter pattern.
                boolean initial = "".equals(text);//$NON-NLS-1$

                if (initial) {
                    getXViewerTextFilter().setPattern(null);
                } else if (text != null) {
                    getXViewerTextFilter().setPattern(text);
                }

                // Redraw is suspended during refresh and expansion so the tree repaints once, in
                // the finally block.
                Control redrawControl = treeComposite != null ? treeComposite
                        : fDataTreeViewer.getControl();
                try {
                    redrawControl.setRedraw(false);

                    // When widening or replacing the filter, expanded top-level items are
                    // collapsed first so the result is not shaped by expansion left from the
                    // earlier pattern.
                    if (!narrowingDown) {
                        TreeItem[] items = fDataTreeViewer.getTree()
                                .getItems();
                        for (int i = 0; i < items.length; i++) {
                            TreeItem item = items[i];
                            if (item.getExpanded()) {
                                fDataTreeViewer.setExpandedState(item
                                        .getData(), false);
                            }
                        }
                    }

                    // Passing true also updates labels, so values and highlighting are redrawn.
                    fDataTreeViewer.refresh(true /* update labels */);

                    if (text.length() > 0) {
                        if (!initial) {
                            // expand the tree nodes
                            TreeItem[] items = fDataTreeViewer.getTree()
                                    .getItems();
                            // Number of rows that fit, e.g. a 300-pixel tree with 20-pixel rows
                            // gives 15; recursiveExpand decrements it once per item it visits.
                            int numVisible = fDataTreeViewer.getTree()
                                    .getBounds().height
                                    / fDataTreeViewer.getTree()
                                            .getItemHeight();

                            long endTime = System.currentTimeMillis()
                                    + SOFT_MAX_EXPAND_TIME; // don't spend
                            // longer than
                            // 3 seconds
                            // expanding
                            boolean cancelled = false;
                            if (items.length > 0) {
                                cancelled = recursiveExpand(items, monitor,
                                        endTime, new int[] { numVisible });
                            }
                            // A cancel or timeout ends the job with CANCEL_STATUS, and the partly
                            // expanded tree is left as it is.
                            if (cancelled) {
                                return Status.CANCEL_STATUS;
                            }

                        }
                    }

                } finally {

                   // Runs on every path, cancellation included: scrolls to the first item when
                   // nothing is selected, then turns redraw back on.
                   final TreeItem[] items = fDataTreeViewer.getTree()
                            .getItems();
                    if(items.length > 0) {
                        if (fDataTreeViewer.getTree().getSelectionCount() == 0) {
                            fDataTreeViewer.getTree().setTopItem(items[0]);
                        }
                    }
                    redrawControl.setRedraw(true);
                }
                return Status.OK_STATUS;
            }

            // Depth-first: expands each item that has data, then its created children. Returns
            // true once the monitor is cancelled or endTime has passed, and no further items are
            // visited after that.
            private boolean recursiveExpand(TreeItem[] items,
                    IProgressMonitor monitor, long endTime, int[] numLeft) {
                boolean cancelled = false;
                for (int i = 0; !cancelled && i < items.length; i++) {
                    TreeItem item = items[i];
                    // Decremented before the cancel check, so an item that triggers cancellation
                    // is still counted.
                    numLeft[0]--;
                    if (monitor.isCanceled()
                            || System.currentTimeMillis() > endTime) {
                        cancelled = true;
                    } else {
                        // Items with null data have not been filled in by the viewer and are
                        // skipped along with their subtrees.
                        if (item.getData() != null) {
                            if (!item.getExpanded()) {
                                // -- expand the current node
                                fDataTreeViewer.setExpandedState(item
                                        .getData(), true);
                            }
                            TreeItem[] childs = item.getItems();
                            if (items.length > 0) {
                                if (cancelled = recursiveExpand(childs, monitor,
                                        endTime, numLeft))
                                    break;
                            }
                        }
                    }
                }
               
                return cancelled;
            }
        };
    }
   
    
    /**
     * False while no search helper exists, i.e. before the first rebuild.
     */
    boolean searchMatch(String itemText) {
        if (null == searchDataUI) {
            return false;
        }
        return searchDataUI.match(itemText);
    }

    /**
     * Yellow for rows whose column-0 text matches the search; null keeps the default background.
     */
    public Color getSearchBackground(Object element, int columnNum) {
        String itemText = ((ITableLabelProvider) ((StructuredViewer) fDataTreeViewer)
                .getLabelProvider()).getColumnText(element, 0);
        if (searchMatch(itemText)) {
            return Display.getDefault().getSystemColor(
                    SWT.COLOR_YELLOW);
        }
        return null;
    }
}

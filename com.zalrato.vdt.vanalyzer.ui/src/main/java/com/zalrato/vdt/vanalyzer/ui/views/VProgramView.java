/*
 * Shows the counters of the current frame or kernel in a two-column tree with a "Counter Name" and
 * a "value" column, plus a text pane below it that describes the selected row. The view registers
 * with the analyzer controller and reacts to its events. One event kind rebuilds the whole widget
 * tree through updateProgramView. Another only resets the viewer input through updateTreeValue.
 * Both copy the controller's current file and frame position into fVpdFile and fFrameId. The
 * viewer input is the Integer frame id. The content provider turns it into the program tree model
 * as the single root, and the label provider reads counter values for fFrameId from fVpdFile.
 */
package com.zalrato.vdt.vanalyzer.ui.views;

import com.zalrato.vdt.vanalyzer.core.FrameDataItem;
import com.zalrato.vdt.vanalyzer.core.IFrameTreeModel;
import com.zalrato.vdt.vanalyzer.core.IFrameTreeModel.IFrameTreeItem;
import com.zalrato.vdt.vanalyzer.core.IVAnalyzerListener;
import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerEvent;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.ui.VAnalyzerUIPlugin;

import java.text.DecimalFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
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
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.progress.UIJob;

public class VProgramView extends ViewPart implements
        IVAnalyzerListener {
    
    /**
     * Groups thousands and keeps up to three fraction digits, so 1234.5 prints as "1,234.5" and
     * 1234.0 as "1,234".
     */
    DecimalFormat fCommaFormat = new DecimalFormat(",###.###");
    /**
     * Scientific form with three fraction digits, so 12345678.0 prints as "1.235E7".
     */
    private DecimalFormat fEFormat = new DecimalFormat("0.000E0");
    private Composite fParentComposite;
    private SashForm fTopSashForm;

    /**
     * Taken from the file when the view is rebuilt, and used by hasChildren to decide whether a
     * counter item can expand.
     */
    private IFrameTreeModel fFrameTreeModel;
    private TreeViewer fDataTreeViewer;
    protected Text fTipText;

    /**
     * Stays -1 until the first refresh. The early-return checks in the update methods require a
     * non-negative value, so the first event always updates.
     */
    private int fFrameId = -1;
    private Color fDefaultColor = Display.getDefault().getSystemColor(SWT.COLOR_WHITE);

    private IVpdFile fVpdFile;

    /**
     * Supplies the tree from the frame id input. Each method posts an asyncExec on the UI thread
     * that sets expansion later, after the viewer has built items for the elements it returned.
     */
    private ITreeContentProvider fTreeContentProvider = new ITreeContentProvider() {
        // Becomes true when a model has exactly one top item. All children are then expanded
        // instead of restoring each item's own expanded flag. It is cleared on each new input.
        boolean expandAll = false;

        public void dispose() {
        }

        // A new frame id empties the tree widget and drops the forced expansion, so the next build
        // starts from the items' own states.
        public void inputChanged(Viewer viewer, Object oldInput,
                Object newInput) {
            if(fDataTreeViewer != null) {
                fDataTreeViewer.getTree().removeAll();
                expandAll = false;
            }
        }

        public Object[] getElements(Object element) {
            // The Integer input is the frame id. The root shown is the program tree model, not the
            // frame model, and it is expanded once the viewer has created it.
            if (element instanceof Integer) {
                final IFrameTreeModel tree = fVpdFile.getProgramTreeModel();
                VAnalyzerUIPlugin.getShell().getDisplay().asyncExec(new Runnable() {
                    public void run() {
                        fDataTreeViewer.setExpandedState(tree, true);
                    }
                });
                return new Object[] { tree };
            }
            else {
                // Any other input is treated as a model whose items are the roots. Both the model
                // and every item are expanded.
                final IFrameTreeModel model = (IFrameTreeModel) element;
                final IFrameTreeItem[] items = model.getItems();
                if(items.length == 1) {
                    expandAll = true;
                }
                VAnalyzerUIPlugin.getShell().getDisplay().asyncExec(new Runnable() {
                    public void run() {
                        fDataTreeViewer.setExpandedState(model, true);
                        for (int i = 0; i < items.length; i++) {
                            fDataTreeViewer.setExpandedState(items[i], true);
                        }
                    }
                });
                return items;
            }
        }

        public Object[] getChildren(Object element) {
            Object[] result = null;
            if (element instanceof IFrameTreeModel) {
                final IFrameTreeItem[] items = ((IFrameTreeModel) element).getItems();
                result = items;
                if(items.length == 1) {
                    expandAll = true;
                }
                VAnalyzerUIPlugin.getShell().getDisplay().asyncExec(new Runnable() {
                    public void run() {
                        for (int i = 0; i < items.length; i++) {
                            // Each child keeps its stored expanded state unless expandAll forces
                            // it open.
                            fDataTreeViewer.setExpandedState(items[i], expandAll?true:items[i].getExpanded());
                        }
                    }
                });
            } 
            else {
                final IFrameTreeItem item = (IFrameTreeItem) element;
                // Marks the item as revealed on the item itself before its children are returned.
                item.setRevealed();
                final IFrameTreeItem[] items = item.getItems();
                result = items;
                VAnalyzerUIPlugin.getShell().getDisplay().asyncExec(new Runnable() {
                    public void run() {
                        for (int i = 0; i < items.length; i++) {
                            fDataTreeViewer.setExpandedState(items[i], expandAll?true:items[i].getExpanded());
                        }
                    }
                });
               
            }
            return result;
        }

        public Object getParent(Object element) {
            return null;
        }

        // A model has children when it holds at least one item. An item asks fFrameTreeModel, so
        // that field must be set before items are expanded.
        public boolean hasChildren(Object element) {
            if (element instanceof IFrameTreeModel) {
                if (((IFrameTreeModel) element).getItems().length > 0) {
                    return true;
                }
                else {
                    return false;
                }
            } else {
                IFrameTreeItem item = (IFrameTreeItem) element;
                return fFrameTreeModel.hasItems(item);
            }
        }
    };

    /**
     * Table label provider. It responds for table text
     */
    private ITableLabelProvider fTableLabelProvider = new ITableLabelProvider() {
        public void addListener(ILabelProviderListener listener) {
            // do nothing
        }

        public void dispose() {
            // do nothing
        }

        public boolean isLabelProperty(Object element, String property) {
            // do nothing
            return false;
        }

        public void removeListener(ILabelProviderListener listener) {
            // do nothing
        }

        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        // The root model row shows "Kernel Number" or "Frame Number" and then the frame id.
        // Counter rows show a name and a formatted value.
        public String getColumnText(Object element, int columnIndex) {
            if (element instanceof IFrameTreeModel) {
                if (columnIndex == 0) {
                    if(fVpdFile.isInClModel()) {
                        return "Kernel Number";
                    }
                    else {
                        return "Frame Number";
                    }
                   
                } else {
                    return Integer.toString(fFrameId);
                }
            } else {
                IFrameTreeItem item = (IFrameTreeItem) element;
                FrameDataItem data = (FrameDataItem) item.getData();

                switch (columnIndex) {
                case 0:
                    // Rows without a FrameDataItem take their name from the "Name" property.
                    if (data == null) {
                        Object obj = item.getData("Name");
                        if(obj != null) {
                            return (String) obj;
                        }
                    }
                    
                    return data.getName();
                case 1:
                    String valueText = "";
                    // Rows without a FrameDataItem show the "Value" property if it is a Double.
                    // Negative values print "n/a", others use the comma format. Anything else
                    // prints empty.
                    if(data == null) {
                        Object obj = item.getData("Value");
                        if(obj != null && obj instanceof Double) {
                            if ((Double) obj < 0) {
                                return "n/a";
                            }
                            else {
                                return fCommaFormat.format((Double) obj);
                            }
                        }
                        else {
                            return valueText;
                        }
                    }
                    
                    // Group rows fall through and leave the value column empty.
                    if (!data.isGroup()) {
                        double valueData = -1;
                        valueData = fVpdFile.getCounterData(fFrameId,
                                data.getId());
                        // A negative counter reading is shown as "n/a".
                        if(valueData < 0) {
                            return "n/a";
                        }
                        // Values that fail isValidValue also show "n/a", unless diableAliasValue
                        // on the controller returns true.
                        if(!fVpdFile.isValidValue((long) valueData) &&
                                !VAnalyzerPlugin.getDefault().getAnalyzerController().diableAliasValue()) {
                            return "n/a";
                        }
                        
                        // Drops the fraction from plain decimal text to measure the digit count.
                        // For example, 1234.0 gives "1234" (length 4) and so takes the comma
                        // format, "1,234".
                        String valueText1 = Double.toString(valueData);
                        int pos = valueText1.indexOf('.');
                        if (pos != -1 && valueText1.toLowerCase().indexOf('e') == -1) {
                            valueText1 = valueText1.substring(0, pos);
                        }
                        
                        
                        // Text that Double.toString already put in E notation is printed with
                        // fEFormat. For example, 12345678.0 becomes "1.2345678E7", which formats
                        // as "1.235E7". A trailing "E0" is removed, so "5.000E0" would show as
                        // "5.000".
                        if(valueText1.toLowerCase().indexOf('e') != -1 || 
                                (valueText1.length() > 7 && valueData > 10)) {
                            valueText = fEFormat.format(valueData);
                            if(valueText.endsWith("E0")) {
                                valueText = valueText.substring(0, valueText.length() - 2);
                            }
                            return valueText;
                        }
                        else {
                            return fCommaFormat.format(valueData);
                        }
                    }
                    return valueText;
                }
            }
            return "";
        }
    };

    /**
     * Registers with the controller at construction. dispose removes the registration.
     */
    public VProgramView() {
        VAnalyzerPlugin.getDefault().getAnalyzerController().addListener(this);
    }

    public void createPartControl(Composite parent) {
        fParentComposite = parent;
        // Replaces the white default with the parent's own background.
        fDefaultColor = parent.getBackground();
        GridLayout layout = new GridLayout();
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        parent.setLayout(layout);
        GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
        parent.setLayoutData(data);
        // Builds the tree once at creation. Later rebuilds come from controller events.
        updateProgramView();
        PlatformUI.getWorkbench().getHelpSystem().setHelp(parent,
                "com.zalrato.vdt.vanalyzer.ui.program_view");
    }

    /**
     * Runs when the frame changes but the layout can stay. It skips the work when the file and
     * frame already match the controller. Otherwise it resets the viewer input in a UI job, which
     * makes inputChanged clear the tree so it is built again for the new frame.
     */
    private void updateTreeValue() {
        if (fVpdFile != null && fFrameId >= 0
                && fVpdFile == VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile()
                && fFrameId == VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos()) {
            return;
        } else {
            fVpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController()
                    .getVpdFile();
            fFrameId = VAnalyzerPlugin.getDefault().getAnalyzerController()
                .getCurrentFramePos();
            UIJob job;
            job = new UIJob("update value") {
                public IStatus runInUIThread(IProgressMonitor monitor) {
                    // The viewer may not exist yet if the rebuild job has not run, so the input is
                    // then left for that job to set.
                    if (fDataTreeViewer != null) {
                        fDataTreeViewer.setInput(fFrameId);
                    }
                    return Status.OK_STATUS;
                }
            };
            job.schedule();
        }

    }

    /**
     * Rebuilds the whole sash, tree and tip text on the UI thread, unless the view already shows
     * the controller's file and frame.
     */
    private void updateProgramView() {

        if (fVpdFile != null && fFrameId >= 0
                && fVpdFile == VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile()
                && fFrameId == VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos()) {
            return;
        } else {
            fVpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController()
                    .getVpdFile();
            fFrameId = VAnalyzerPlugin.getDefault().getAnalyzerController()
                    .getCurrentFramePos();

            UIJob job;
            job = new UIJob("refresh ProgramView") {
                public IStatus runInUIThread(IProgressMonitor monitor) {
                    
                    // Reads the controller again because the job runs later and the file or frame
                    // may have changed since it was scheduled.
                    fVpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController()
                    .getVpdFile();
                    fFrameId = VAnalyzerPlugin.getDefault().getAnalyzerController()
                            .getCurrentFramePos();
                    
                    // Disposes the previous sash, and with it the old tree and text, before
                    // creating new ones in the same parent.
                    if (fTopSashForm != null) {
                        fTopSashForm.dispose();
                        fTopSashForm = null;
                    }

                    fTopSashForm = new SashForm(fParentComposite, SWT.VERTICAL);
                    GridLayout layout = new GridLayout();
                    layout.marginHeight = 0;
                    layout.marginWidth = 0;
                    GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
                    fTopSashForm.setLayout(layout);
                    fTopSashForm.setLayoutData(data);

                    fDataTreeViewer = new TreeViewer(fTopSashForm, 576);

                    fDataTreeViewer.setContentProvider(fTreeContentProvider);
                    fDataTreeViewer.setLabelProvider(fTableLabelProvider);

                    Tree dataTree = fDataTreeViewer.getTree();
                    dataTree.setLayoutData(new GridData(GridData.FILL_BOTH));
                    dataTree.setFont(fTopSashForm.getFont());
                    dataTree.setHeaderVisible(true);
                    dataTree.setLinesVisible(true);

                    /*
                     * Add selection listener.
                     */
                    dataTree.addSelectionListener(new SelectionAdapter() {
                        public void widgetSelected(SelectionEvent e) {
                            TreeItem item = (TreeItem) e.item;
                            // Counter rows show their "Description" property in the tip text, or
                            // an empty string when it is absent.
                            if(item.getData() instanceof IFrameTreeItem) {
                                IFrameTreeItem frameItem = (IFrameTreeItem)item.getData();
                                Object obj = frameItem.getData("Description");
                                fTipText.setText(obj==null?"":(String)obj);
                                return;
                            }
                            else if(item.getData() instanceof IFrameTreeModel) {
                                if(fVpdFile.isInClModel()) {
                                    fTipText.setText("Kernel Number");
                                }
                                else {
                                    fTipText.setText("Frame Number");
                                }
                                return;
                            }
                        }
                    });

                    /*
                     * Counter Name column.
                     */
                    TreeColumn counterNameColumn = new TreeColumn(dataTree,
                            SWT.LEFT);
                    
                    counterNameColumn.setText("Counter Name");
                    // The name column gets 65% of the parent width minus the vertical scroll bar,
                    // rounded up. The value column gets 35%, rounded down. For a 400-pixel parent
                    // with a 16-pixel bar: 384 × 0.65 = 249.6, which rounds up to 250, and 384 ×
                    // 0.35 = 134.4, which rounds down to 134. Together they fill the 384 pixels.
                    double temp = 0.65 * (fParentComposite.getSize().x - dataTree.getVerticalBar()
                            .getSize().x);
                    int width = (int)Math.ceil(temp);
                    counterNameColumn.setWidth(width);

                    /*
                     * Value column.
                     */
                    TreeColumn valueColumn = new TreeColumn(dataTree,
                            SWT.RIGHT);
                    valueColumn.setText("value");
                    temp = 0.35 * (fParentComposite.getSize().x - dataTree.getVerticalBar()
                            .getSize().x);
                    width = (int) Math.floor(temp);
                    valueColumn.setWidth(width);
                    
                    GridData tipData = new GridData(GridData.FILL_HORIZONTAL);
                    tipData.heightHint = 60;
                    fTipText = new Text(fTopSashForm, SWT.V_SCROLL | SWT.H_SCROLL
                            | SWT.WRAP | SWT.MULTI);
                    fTipText.setLayoutData(tipData);

                    // Gives the tree 68 parts and the tip text 32 parts of the vertical space.
                    fTopSashForm.setWeights(new int[] { 68, 32 });
                    fTopSashForm.layout(true);
                    fParentComposite.layout(true);

                    // The input is set only when a file is loaded, so an empty view keeps a tree
                    // with headers and no rows.
                    if (fVpdFile != null) {
                        fFrameTreeModel = fVpdFile.getProgramTreeModel();
                        fDataTreeViewer.setInput(fFrameId);
                    }
                    return Status.OK_STATUS;
                }
            };
            job.schedule();
        }
    }

    public void setFocus() {
        if (fTopSashForm != null) {
            fTopSashForm.setFocus();
        }
    }

    /**
     * Event kind 1 triggers a full rebuild and kind 3 a value-only update. Other kinds are
     * ignored, and the return value is always 0.
     */
    public int handleMessage(VAnalyzerEvent evt) {
        switch (evt.getKind()) {
        case VAnalyzerEvent.INPUT_CHANGED:
            updateProgramView();
            break;
        case VAnalyzerEvent.FRAME_POS_CHANGED:
            updateTreeValue();
            break;
        }

        return 0;
    }

    /**
     * Removes the listener first so that no event schedules a job against the disposed composite.
     */
    public void dispose() {
        VAnalyzerPlugin.getDefault().getAnalyzerController().removeListener(this);
        fParentComposite.dispose();
        fParentComposite = null;
        super.dispose();
    }

}

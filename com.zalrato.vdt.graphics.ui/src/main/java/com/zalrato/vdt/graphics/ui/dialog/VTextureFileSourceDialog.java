/*
 * Shows a read-only checklist of texture source files in a title-area dialog. The constructor
 * turns each string of selectedSrc into a FileObject in layersList and keeps the other list as
 * newSrc. createDialogArea then builds a checkbox tree that reads layersList through the inner
 * content and label providers. Rows whose text equals an entry of newSrc start checked, and the
 * tree is disabled so those checks cannot be changed.
 */
package com.zalrato.vdt.graphics.ui.dialog;

import com.zalrato.vdt.graphics.ui.VDTGraphicsMessages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.utils.ui.controls.ControlFactory;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class VTextureFileSourceDialog extends TitleAreaDialog {
    public ScrolledComposite fScrollTopComp;
    public ArrayList<String> src;
    /**
     * Holds the tree input, one entry per string of selectedSrc in the same order. Both providers
     * cast each entry to ITree, so every entry must implement it.
     */
    protected ArrayList< FileObject > layersList = new ArrayList< FileObject >();
    /**
     * Holds the names that should appear checked. After construction this field refers to the
     * caller's own list, so changes the caller makes before the area is built affect which rows
     * get ticked.
     */
    protected ArrayList<String> newSrc = new ArrayList<String>();

  
    public VTextureFileSourceDialog(Shell parentShell, ArrayList<String> selectedSrc, ArrayList<String> src) {
        super(parentShell);
        this.newSrc = src;
    
        if (layersList != null) {
            layersList.clear();
        }
       
        // Duplicate strings give duplicate rows, and an empty selectedSrc gives an empty tree.
        for (int i = 0; i < selectedSrc.size(); i++) {
            String element = selectedSrc.get(i);
            FileObject f = new FileObject(element);
            layersList.add(f);
        }
    }

    @Override
    protected Control createContents(Composite parent) {
        return super.createContents(parent);
    }
    
    @Override
    protected Control createDialogArea(Composite parent) {
        getShell().setText(VDTGraphicsMessages.VTextureConversionDialog_WindowTitle);
        setTitle(VDTGraphicsMessages.VTextureFileSourceDialog_DialogTitle);

        Composite comp = (Composite) super.createDialogArea(parent);
        createSrcFileArea(comp);

        return comp;
    }
    
    public void createSrcFileArea(Composite comp) {
        Composite c1 = ControlFactory.createCompositeEx(comp, 1, GridData.FILL_HORIZONTAL);

        fScrollTopComp = new ScrolledComposite(c1, SWT.H_SCROLL | SWT.V_SCROLL);
        GridData gd = new GridData(GridData.FILL_BOTH);
        fScrollTopComp.setLayoutData(gd);

        fScrollTopComp.setExpandHorizontal(true);
        fScrollTopComp.setExpandVertical(true);
        fScrollTopComp.getVerticalBar();

        CheckboxTreeViewer viewer = new CheckboxTreeViewer(fScrollTopComp, SWT.CHECK | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
        Tree tree = viewer.getTree();
        viewer.setLabelProvider(new TreeLabelProvider());
        viewer.setContentProvider(new TreeContentProvider());
        // Setting the input makes the viewer create the top-level TreeItems at once, and the
        // matching loop below depends on that.
        viewer.setInput(layersList);

         tree = viewer.getTree();
        TreeItem[] items = tree.getItems() ;
        // check the items whose text (TreeItem.toString() is "TreeItem {text}") is in newSrc
        for(int i = 0; i < items.length; i++) {
            for( int j = 0; j < newSrc.size(); j++) {
                String title = items[i].toString();
                String sub = title.substring(title.indexOf("{")+1,title.lastIndexOf("}"));        
            if(sub.equals(newSrc.get(j))) {
                items[i].setChecked(true);
            }
            }
        }
        // Disabling the tree shows which sources are selected while blocking the user from
        // toggling them.
        tree.setEnabled(false);
        tree.setSize(100, 100);
        tree.setBounds(0, 0, 100, 100);
        
        // The tree itself, not the viewer, becomes the scrolled content. Because both axes expand
        // and these minimums are set, scroll bars appear only once the visible area is narrower
        // than 50 or shorter than 100.
        fScrollTopComp.setContent(tree);

        fScrollTopComp.setMinHeight(100);
        fScrollTopComp.setMinWidth(50);
    }


    /**
     * Serves layersList as flat roots and takes each row's children from ITree.getChildren.
     * getParent always returns null, so the viewer cannot walk upward from an item.
     */
    class TreeContentProvider implements IStructuredContentProvider, ITreeContentProvider {
        public TreeContentProvider() {
        }

        public void dispose() {
        }

        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        }

        public Object[] getChildren(Object treeNode) {
            ITree node = (ITree) treeNode;
            List children = node.getChildren();
            // A null child list is treated as a leaf, the same as an empty list.
            if (children == null) {
                return new Object[0];
            }
            return children.toArray();
        }

        public Object getParent(Object treeNode) {
            return null;
        }

        public boolean hasChildren(Object treeNode) {
            ITree node = (ITree) treeNode;
            List children = node.getChildren();
            return children == null || children.isEmpty() ? false : true;
        }

        public Object[] getElements(Object inputElement) {
            // Any input that is not a List yields no rows.
            if (inputElement instanceof List) {
                return ((List) inputElement).toArray();
            }
            return new Object[0];
        }

    }

    /**
     * Labels each row with ITree.getName and shows no images. The listener and column methods do
     * nothing.
     */
    class TreeLabelProvider extends LabelProvider implements ILabelProvider {
        public TreeLabelProvider() {
        }

        public String getText(Object object) {
            ITree node = (ITree) object;
            return node.getName();
        }

        public void removeListener(ILabelProviderListener listener) {
        }

        public String getColumnText(Object object, int column) {
            return null;
        }

        public boolean isLabelProperty(Object element, String property) {
            return false;
        }

        public Image getImage(Object object) {
            return null;
        }

        public Image getColumnImage(Object Object, int column) {
            return null;
        }

        public void addListener(ILabelProviderListener listener) {
        }

        public void dispose() {
        }

    }

}

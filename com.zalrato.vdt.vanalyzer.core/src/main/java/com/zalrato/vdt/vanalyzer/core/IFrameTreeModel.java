/*
 * Declares a tree of frame items and the string keys under which each item stores extra
 * attributes, read back through IFrameTreeItem.getData(String). updateTreeModel rebuilds the tree
 * for one frame id. getItems returns the top level, and each IFrameTreeItem exposes its children,
 * expansion state, full path and index list within the tree.
 */
package com.zalrato.vdt.vanalyzer.core;

import java.util.List;

/**
 *         Frame Tree Model public attributions definition
 */
public interface IFrameTreeModel {

    int TYPE_NORMAL = 1;
    int TYPE_BANDWIDTH_MODEL = 2;
    /**
     * Extended attributions
     */
    String ITEM_NAME = "Name";
    String ITEM_DESCRIPTION = "Description";
    String ITEM = "Item";
    String ITEM_ID = "Id";
    String ITEM_IS_RAW = "IsRaw";
    String ITEM_IS_GROUP = "IsGroup";
    String ITEM_IS_LOAD = "IsLoad";

    String ITEM_COUNT = "Count";
    String ITEM_VALUE = "Value";
    String ITEM_TYPE = "Type";

    IFrameTreeModel.IFrameTreeItem[] getItems();

    boolean hasItems(IFrameTreeModel.IFrameTreeItem item);

    void updateTreeModel(int frameID);

    IFrameTreeModel.IFrameTreeItem getDrawTreeRoot();

    public interface IFrameTreeItem {
        IFrameTreeModel.IFrameTreeItem[] getItems();

        Object getData();

        void setRevealed();

        boolean getExpanded();

        void setExpanded(boolean expanded);

        Object getData(String key);

        String getFullPath();

        List<Integer> getTreeIndex();
    }
}

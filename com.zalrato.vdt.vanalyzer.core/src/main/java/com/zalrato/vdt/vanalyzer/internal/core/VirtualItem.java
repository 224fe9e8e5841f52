/*
 * One node of a VirtualTree: children, a data object, keyed data, and the revealed, expanded and
 * has-items flags. Revealing an item the first time tells the tree's listeners, which fill it.
 * The full path is the names of the item's ancestors below the top-level item, each after a
 * colon, e.g. ":Overall:Shader".
 */
package com.zalrato.vdt.vanalyzer.internal.core;

import com.zalrato.vdt.vanalyzer.core.FrameDataItem;
import com.zalrato.vdt.vanalyzer.core.IFrameTreeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VirtualItem implements IFrameTreeModel.IFrameTreeItem {

	private VirtualTree fTree;
	private VirtualItem fParentItem;
	private final List<VirtualItem> fItems = new ArrayList<VirtualItem>();
	private Object fData;
	private final Map<String, Object> fKeyedData = new HashMap<String, Object>();
	private boolean fRevealed = false;
	private boolean fExpanded = false;
	private boolean fHasItems = false;
	private boolean fDisposed = false;

	VirtualItem(VirtualTree tree, VirtualItem parentItem) {
		fTree = tree;
		fParentItem = parentItem;
	}

	/**
	 * Adds a new child at the index, the end when the index is out of range.
	 */
	public VirtualItem addItem(int index) {
		VirtualItem item = new VirtualItem(fTree, this);
		if (index < 0 || index > fItems.size())
			index = fItems.size();
		fItems.add(index, item);
		return item;
	}

	public int getNextChildPosition() {
		return fItems.size();
	}

	public VirtualItem[] getItems() {
		return fItems.toArray(new VirtualItem[fItems.size()]);
	}

	public int getItemCount() {
		return fItems.size();
	}

	/**
	 * Position of the item in its parent, or in the tree for a top-level item.
	 */
	public int getIndex() {
		if (fParentItem != null)
			return fParentItem.fItems.indexOf(this);
		return fTree != null ? fTree.indexOf(this) : -1;
	}

	/**
	 * Disposes the child at the index.
	 */
	public void remove(int index) {
		if (index >= 0 && index < fItems.size())
			fItems.get(index).dispose();
	}

	public Object getData() {
		return fData;
	}

	public void setData(Object data) {
		fData = data;
	}

	public Object getData(String key) {
		return fKeyedData.get(key);
	}

	public void setData(String key, Object value) {
		if (value == null)
			fKeyedData.remove(key);
		else
			fKeyedData.put(key, value);
	}

	/**
	 * The first call tells the tree's listeners, later calls do nothing.
	 */
	public void setRevealed() {
		if (fRevealed || fDisposed)
			return;
		fRevealed = true;
		if (fTree != null)
			fTree.fireRevealed(this);
	}

	public boolean getExpanded() {
		return fExpanded;
	}

	public void setExpanded(boolean expanded) {
		fExpanded = expanded;
	}

	public void setHasItems(boolean hasItems) {
		fHasItems = hasItems;
	}

	public boolean hasItems() {
		return fHasItems || !fItems.isEmpty();
	}

	/**
	 * Names of the ancestors below the top-level item, from the top down, each after a colon.
	 */
	public String getFullPath() {
		StringBuilder path = new StringBuilder();
		for (VirtualItem item = fParentItem; item != null && item.fParentItem != null; item = item.fParentItem)
			path.insert(0, ":" + item.getName());
		return path.toString();
	}

	private String getName() {
		if (fData instanceof FrameDataItem)
			return ((FrameDataItem) fData).getName();
		Object name = getData("Name");
		return name != null ? name.toString() : "";
	}

	/**
	 * Positions of the item and its ancestors in their parents, from the top down.
	 */
	public List<Integer> getTreeIndex() {
		List<Integer> index = new ArrayList<Integer>();
		for (VirtualItem item = this; item != null; item = item.fParentItem) {
			int position = item.fParentItem != null ? item.fParentItem.fItems.indexOf(item)
					: (item.fTree != null ? item.fTree.indexOf(item) : 0);
			index.add(0, Integer.valueOf(position));
		}
		return index;
	}

	/**
	 * Turns a name followed by its path from the top down ("Counter:Top:Group") into the name
	 * followed by the path from the bottom up ("Counter:Group:Top"), and back.
	 */
	public static String revertFullPath(String fullPath) {
		if (fullPath == null || !fullPath.contains(":"))
			return fullPath;
		String[] parts = fullPath.split(":");
		StringBuilder result = new StringBuilder(parts[0]);
		for (int i = parts.length - 1; i > 0; i--)
			result.append(":").append(parts[i]);
		return result.toString();
	}

	public void dispose() {
		if (fDisposed)
			return;
		for (VirtualItem item : getItems())
			item.dispose();
		fItems.clear();
		fDisposed = true;
		if (fTree != null)
			fTree.fireDisposed(this);
		if (fParentItem != null)
			fParentItem.fItems.remove(this);
		else if (fTree != null)
			fTree.removeItem(this);
		fKeyedData.clear();
	}
}

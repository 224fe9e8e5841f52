/*
 * A model-only tree without any widget: it holds the top-level VirtualItems and the listeners that
 * are told when an item is revealed for the first time or disposed, so a model can fill its items
 * lazily.
 */
package com.zalrato.vdt.vanalyzer.internal.core;

import java.util.ArrayList;
import java.util.List;

public class VirtualTree {

	/**
	 * Told when an item of the tree is revealed for the first time and when it is disposed.
	 */
	public interface IVirtualItemListener {
		void revealed(VirtualItem item);

		void disposed(VirtualItem item);
	}

	private final int fStyle;
	private final List<VirtualItem> fItems = new ArrayList<VirtualItem>();
	private final List<IVirtualItemListener> fListeners = new ArrayList<IVirtualItemListener>();

	public VirtualTree(int style) {
		fStyle = style;
	}

	public int getStyle() {
		return fStyle;
	}

	public void addItemListener(IVirtualItemListener listener) {
		if (listener != null && !fListeners.contains(listener))
			fListeners.add(listener);
	}

	public void removeItemListener(IVirtualItemListener listener) {
		fListeners.remove(listener);
	}

	/**
	 * Adds a new top-level item at the index, the end when the index is out of range.
	 */
	public VirtualItem addItem(int index) {
		VirtualItem item = new VirtualItem(this, null);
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

	public void dispose() {
		for (VirtualItem item : getItems())
			item.dispose();
		fItems.clear();
		fListeners.clear();
	}

	void removeItem(VirtualItem item) {
		fItems.remove(item);
	}

	int indexOf(VirtualItem item) {
		return fItems.indexOf(item);
	}

	void fireRevealed(VirtualItem item) {
		for (IVirtualItemListener listener : new ArrayList<IVirtualItemListener>(fListeners))
			listener.revealed(item);
	}

	void fireDisposed(VirtualItem item) {
		for (IVirtualItemListener listener : new ArrayList<IVirtualItemListener>(fListeners))
			listener.disposed(item);
	}
}

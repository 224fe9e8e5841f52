/*
 * Labels table rows with each element's toString in every column and gives no images. It keeps no
 * listeners or resources, so the listener and dispose methods are empty, and no property change
 * ever asks for a relabel.
 */
package com.zalrato.vdt.vanalyzer.internal.ui;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

class TipTableLabelProvider implements ITableLabelProvider {
	final ConditionCellEditor cellEditor;

	TipTableLabelProvider(
			ConditionCellEditor cellEditor) {
		this.cellEditor = cellEditor;
	}

	public void addListener(ILabelProviderListener listener) {
	}

	public void dispose() {
	}

	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	public void removeListener(ILabelProviderListener listener) {
	}

	public String getColumnText(Object element, int columnIndex) {
		// For the String proposals supplied by getElements, toString returns the string itself, so
		// they appear unchanged.
		return element.toString();
	}

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}
}

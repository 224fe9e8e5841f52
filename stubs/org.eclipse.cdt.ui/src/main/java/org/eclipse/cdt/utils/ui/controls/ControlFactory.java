/* Stand-in for Eclipse CDT's ControlFactory (org.eclipse.cdt.utils.ui.controls), written from this project's callers. */
package org.eclipse.cdt.utils.ui.controls;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * Creates SWT controls laid out in GridLayout parents: every control gets a GridData the caller
 * may take back and change.
 */
public class ControlFactory {

	public static Composite createComposite(Composite parent, int numColumns) {
		return createCompositeEx(parent, numColumns, GridData.FILL_HORIZONTAL);
	}

	public static Composite createCompositeEx(Composite parent, int numColumns, int layoutMode) {
		Composite composite = new Composite(parent, SWT.NULL);
		composite.setFont(parent.getFont());
		composite.setLayout(new GridLayout(numColumns, true));
		composite.setLayoutData(new GridData(layoutMode));
		return composite;
	}

	public static Group createGroup(Composite parent, String label, int numColumns) {
		Group group = new Group(parent, SWT.NONE);
		group.setFont(parent.getFont());
		group.setText(label);
		group.setLayout(new GridLayout(numColumns, false));
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return group;
	}

	public static Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		label.setFont(parent.getFont());
		label.setText(text);
		label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		return label;
	}

	public static Text createTextField(Composite parent) {
		return createTextField(parent, SWT.SINGLE | SWT.BORDER);
	}

	public static Text createTextField(Composite parent, int style) {
		Text text = new Text(parent, style);
		text.setFont(parent.getFont());
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return text;
	}

	public static Button createPushButton(Composite parent, String label) {
		Button button = new Button(parent, SWT.PUSH);
		button.setFont(parent.getFont());
		button.setText(label);
		button.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return button;
	}

	public static Button createCheckBox(Composite parent, String label) {
		Button button = new Button(parent, SWT.CHECK | SWT.LEFT);
		button.setFont(parent.getFont());
		button.setText(label);
		button.setLayoutData(new GridData());
		return button;
	}

	/**
	 * A radio button whose data is the given value; the listener, when given, hears its
	 * selection.
	 */
	public static Button createRadioButton(Composite parent, String label, String value,
			SelectionListener listener) {
		Button button = new Button(parent, SWT.RADIO | SWT.LEFT);
		button.setFont(parent.getFont());
		button.setText(label);
		button.setData(value == null ? label : value);
		button.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		if (listener != null)
			button.addSelectionListener(listener);
		return button;
	}

	public static Combo createSelectCombo(Composite parent, String[] items, String selection) {
		return createSelectCombo(parent, items, selection, SWT.READ_ONLY | SWT.DROP_DOWN);
	}

	/**
	 * A combo holding the items, with the given item selected, or the first one when the
	 * selection is not among them.
	 */
	public static Combo createSelectCombo(Composite parent, String[] items, String selection,
			int style) {
		Combo combo = new Combo(parent, style);
		combo.setFont(parent.getFont());
		combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		if (items != null) {
			combo.setItems(items);
			int index = initialIndex(items, selection);
			if (index >= 0)
				combo.select(index);
		}
		return combo;
	}

	/**
	 * The index of the selection among the items, or 0 when it is not among them (-1 when there
	 * are no items).
	 */
	private static int initialIndex(String[] items, String selection) {
		int index = java.util.Arrays.asList(items).indexOf(selection);
		return index < 0 && items.length > 0 ? 0 : index;
	}

	public static CCombo createSelectCCombo(Composite parent, String[] items, String selection) {
		CCombo combo = new CCombo(parent, SWT.READ_ONLY | SWT.DROP_DOWN | SWT.BORDER);
		combo.setFont(parent.getFont());
		combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		if (items != null) {
			combo.setItems(items);
			int index = initialIndex(items, selection);
			if (index >= 0)
				combo.select(index);
		}
		return combo;
	}

	/**
	 * A table viewer of the given size hint and table style with one column per name, of the
	 * matching width.
	 */
	public static TableViewer createTableViewer(Composite parent, int width, int height,
			int style, String[] columns, int[] colWidths) {
		TableViewer viewer = new TableViewer(parent, style);
		Table table = viewer.getTable();
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.widthHint = width;
		gd.heightHint = height;
		table.setLayoutData(gd);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		for (int i = 0; i < columns.length; i++) {
			TableColumn column = new TableColumn(table, SWT.LEFT);
			column.setText(columns[i]);
			column.setWidth(colWidths != null && i < colWidths.length ? colWidths[i] : 100);
		}
		return viewer;
	}
}

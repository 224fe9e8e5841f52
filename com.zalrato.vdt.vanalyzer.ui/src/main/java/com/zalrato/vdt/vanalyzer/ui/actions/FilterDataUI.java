/*
 * Builds a filter row of a label, a single-line text box and a clear icon, and forwards the typed
 * text to the IFilterComp given to the constructor, which does the actual filtering. createWidgets
 * must run before update, clear or any other method that touches the text box, because filterText
 * stays null until then. Text reaches the component on every edit, on Enter and on focus loss, and
 * update copies it back the other way. setInitialText can be called before or after the widgets
 * exist.
 */
package com.zalrato.vdt.vanalyzer.ui.actions;

import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class FilterDataUI{
	private IFilterComp filtercomp;
	/**
	 * Shown as the empty-box hint. When the box gains focus, all its text is selected only if the
	 * box holds exactly this value after trimming.
	 */
	protected String initialText = ""; //$NON-NLS-1$

	public interface IFilterComp{
		void setFilterText(String text);
		String getFilterText();
	}
	
	public FilterDataUI(IFilterComp filtercomp){
		this.filtercomp = filtercomp;
	}
	
	/**
	 * GridLayout(3, false)
	 * @param composite
	 */
	public void createWidgets(Composite composite) {

		Label filterLabel = new Label(composite, SWT.NONE);
		filterLabel.setText("Filter: "); //$NON-NLS-1$
	    filterLabel.setToolTipText("filter"); //$NON-NLS-1$
		GridData gd = new GridData(SWT.RIGHT, SWT.BOTTOM, false, false);
		filterLabel.setLayoutData(gd);

		filterText = new Text(composite, SWT.SINGLE | SWT.BORDER);
		gd = new GridData(SWT.RIGHT, SWT.NONE, false, false);
		gd.widthHint = 100;
		filterText.setLayoutData(gd);
		// Every edit pushes the text, so the filter follows typing; the Enter and focus-lost
		// handlers below push the same text again.
		filterText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				String text = filterText.getText();
				filtercomp.setFilterText(text);
			}
		});
		filterText.addKeyListener(new KeyListener() {
			@Override
			public void keyPressed(KeyEvent e) {
				// CR is the carriage-return code of the main Enter key; the keypad Enter has its
				// own code.
				if (e.keyCode == SWT.CR || e.keyCode==SWT.KEYPAD_CR) {
					String text = filterText.getText();
					filtercomp.setFilterText(text);
				}
			}
			@Override
			public void keyReleased(KeyEvent e) {}
		});
		filterText.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
				String text = filterText.getText();
				filtercomp.setFilterText(text);
			}
			@Override
			public void focusGained(FocusEvent e) {
				// Deferred so the selection is made after the focus event completes; the widget
				// may be disposed by then, hence the check.
				filterText.getDisplay().asyncExec(new Runnable() {
					@Override
					public void run() {
						if (!filterText.isDisposed()
								&& getInitialText().equals(
								filterText.getText().trim())) {
							filterText.selectAll();
						}
					}
				});
			}
		});
		
		Label clear = new Label(composite, SWT.NONE);
		gd = new GridData(SWT.RIGHT, SWT.BOTTOM, false, false);
		gd.horizontalSpan = 3;
		clear.setLayoutData(new GridData(SWT.RIGHT, SWT.NONE, false, false));
		URL url = FilterDataUI.class.getResource("clear.gif");//$NON-NLS-1$
		final Image clearImage = ImageDescriptor.createFromURL(url).createImage();
		clear.setImage(clearImage);
		clear.addListener(SWT.Dispose, new Listener() {
			@Override
			public void handleEvent(Event event)
			{
				clearImage.dispose();
			}
		});
		clear.addListener(SWT.MouseUp, new Listener() {
			@Override
			public void handleEvent(Event event) 
			{
				// Emptying the box already fires the modify listener; the direct call also resets
				// the component.
				filterText.setText(""); //$NON-NLS-1$
				filtercomp.setFilterText(""); //$NON-NLS-1$
			}
		});
	}
	
	/**
	 * Null until createWidgets runs.
	 */
	private Text filterText;
	/**
	 * Explicitly set the initial filter text in the text box
	 * and apply it as the filter.
	 * @param s
	 */
	public void setInitialText(String s) {
		this.initialText = s;
		if(filterText != null) {
			filterText.setMessage(initialText);
			// A focused box takes the text at once. Otherwise the deferred check applies it only
			// if the box has gained focus by the time the runnable runs.
			if (filterText.isFocusControl()) {
				filterText.setText(initialText);
				filtercomp.setFilterText(initialText);
			} 
			else {
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						if (!filterText.isDisposed() && filterText.isFocusControl()) {
							filterText.setText(initialText);
							filtercomp.setFilterText(initialText);
						}
					}
				});
			}
		}	// if filterText is null only initialText is kept
	}
	
	public void update() {
		// Copies the component's text into the box only when it differs, since setText fires the
		// modify listener and would push the same text back.
		if (! filtercomp.getFilterText().equals(filterText.getText()))
			 filterText.setText(filtercomp.getFilterText());
	}
	
	public void setFocus() {
		if (filterText == null || filterText.isDisposed())
			return;
		filterText.setFocus();
	}
	
	public void addFilterTextListener(KeyListener listener) {
		if (filterText == null || filterText.isDisposed())
			return;
		filterText.addKeyListener(listener);
	}
	
	public void clear() {
		filterText.setText("");//$NON-NLS-1$
		filtercomp.setFilterText("");//$NON-NLS-1$
	}
	
	public void appendToStatusLabel(StringBuilder sb)
	{
		// Adds the marker only while the box is not empty.
		if (filterText != null && !filterText.getText().equals(""))
			sb.append("filter"); //$NON-NLS-1$
	}
	
	protected String getInitialText() {
		return initialText;
	}
}

/*
 * Base for every graph model element: it carries an untyped data payload, such as an AST node, and
 * notifies java.beans listeners of changes. It also acts as an Eclipse property source that has no
 * descriptors and no editable values.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;

public abstract class NNGraphicalModelElement implements IPropertySource,
		Cloneable, Serializable {

	public static final String CHILDREN = "Children", INPUTS = "inputs",
			OUTPUTS = "outputs";
	private Object data;
	/**
	 * Transient, so serialization skips it; readObject builds a new one, otherwise a deserialized
	 * element would hit null on its first add or fire.
	 */
	protected transient PropertyChangeSupport listeners = new PropertyChangeSupport(
			this);
	static final long serialVersionUID = 1;

	/**
	 * Adds a PropertyChange Listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		listeners.addPropertyChangeListener(listener);
	}

	/**
	 * Fires a property change
	 * 
	 * @param prop
	 *            the property that is being changed
	 * @param old
	 *            the old value
	 * @param newValue
	 *            the new value
	 */
	protected void firePropertyChange(String prop, Object old, Object newValue) {
		listeners.firePropertyChange(prop, old, newValue);
	}

	protected void fireStructureChange(String prop, Object child) {
		// With a null old value, PropertyChangeSupport never drops the event as unchanged, so
		// adding the same child twice still notifies twice.
		listeners.firePropertyChange(prop, null, child);
	}

	@Override
	public Object getEditableValue() {
		return this;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		return new IPropertyDescriptor[0];
	}

	@Override
	public Object getPropertyValue(Object id) {
		return null;
	}

	@Override
	public boolean isPropertySet(Object id) {
		// Reports every id as set, even though getPropertyValue returns null.
		return true;
	}

	private void readObject(ObjectInputStream is) throws IOException,
			ClassNotFoundException {
		is.defaultReadObject();
		listeners = new PropertyChangeSupport(this);
	}

	/**
	 * Removes a PropertyChange Listener
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		listeners.removePropertyChangeListener(listener);
	}

	@Override
	public void resetPropertyValue(Object id) {
	}

	public void setData(Object value) {
		data = value;
	}

	public Object getData() {
		return data;
	}

	@Override
	public void setPropertyValue(Object id, Object value) {
	}
}

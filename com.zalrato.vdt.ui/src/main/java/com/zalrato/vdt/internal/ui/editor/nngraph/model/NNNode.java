/*
 * A graph node holding a name, lists of incoming and outgoing connections, a sort index and a
 * lazily built map from successor statements to output port numbers. Adding or removing a
 * connection fires an INPUTS or OUTPUTS structure change, and setName fires a NAME change, so
 * views can follow the node. The name is its only property in the Eclipse property sheet.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.model;

import com.zalrato.vdt.core.dom.INNASTStatement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class NNNode extends NNGraphicalModelElement {
	/**
	 * Static, so all nodes share one descriptor array.
	 */
	protected static IPropertyDescriptor[] descriptors = { new TextPropertyDescriptor(
			"name", "Name") };
	public static final String NAME = "name";
	static final long serialVersionUID = 1;

	private List inputs = new ArrayList();
	private String name = "Node";
	private List outputs = new ArrayList();
	private int sortIndex;
	HashMap<INNASTStatement, Integer> fPortsMap;

	public NNNode() {
		super();
	}

	public NNNode(String newName) {
		setName(newName);
	}

	public void addInput(NNConnection edge) {
		inputs.add(edge);
		fireStructureChange(INPUTS, edge);
	}

	public void addOutput(NNConnection edge) {
		outputs.add(edge);
		fireStructureChange(OUTPUTS, edge);
	}

	public List getIncomingEdges() {
		return inputs;
	}

	public String getName() {
		return name;
	}

	public List getOutgoingEdges() {
		return outputs;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		return descriptors;
	}

	public Object getPropertyValue(Object propName) {
		if (NAME.equals(propName))
			return getName();
		return super.getPropertyValue(propName);
	}

	public int getSortIndex() {
		return sortIndex;
	}

	public void removeInput(NNConnection edge) {
		inputs.remove(edge);
		fireStructureChange(INPUTS, edge);
	}

	public void removeOutput(NNConnection edge) {
		outputs.remove(edge);
		fireStructureChange(OUTPUTS, edge);
	}

	/**
	 * Sets the name.
	 * 
	 * @param newName
	 *            The name to set
	 */
	public void setName(String newName) {
		name = newName;
		firePropertyChange(NAME, null, name);
	}

	public void setPropertyValue(Object id, Object value) {
		// An identity check; it matches the "name" id from descriptors because both are the same
		// interned literal.
		if (id == NAME) {
			setName((String) value);
		}
	}

	public void setSortIndex(int i) {
		sortIndex = i;
	}

	public String toString() {
		String className = getClass().getName();
		className = className.substring(className.lastIndexOf('.') + 1);
		// Yields the simple class name and the node name, for example "NNSimpleNode(Node)" for an
		// unnamed simple node.
		return className + "(" + name + ")";
	}

	public HashMap<INNASTStatement, Integer> getNodePorts() {
		if (fPortsMap != null) {
			return fPortsMap;
		}
		fPortsMap = new HashMap<INNASTStatement, Integer>();
		return fPortsMap;
	}

	/**
	 * Needs getNodePorts to have built the map and the statement to be in it; otherwise it throws
	 * on null.
	 */
	public int getPort(INNASTStatement statement) {
		return fPortsMap.get(statement);
	}
}

/*
 * A node holding an ordered list of child nodes, which notifies listeners with a CHILDREN
 * structure change on every add or remove.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.model;

import java.util.ArrayList;
import java.util.List;

public class NNCompoundNode extends NNNode {
	static final long serialVersionUID = 1;
	/**
	 * Shared by all instances, so getNewID hands out "0", "1" and so on across every compound
	 * node, not per node.
	 */
	private static int count = 0;
	protected List children = new ArrayList();
	public void addChild(NNNode child) {
		addChild(child, -1);
	}
	public void addChild(NNNode child, int index) {
		if (index >= 0)
			children.add(index, child);
		else
			children.add(child);
		fireStructureChange(CHILDREN, child);
	}
	public List getChildren() {
		return children;
	}
	public String getNewID(){
		return Integer.toString(count++);
	}
	public void removeChild(NNGraphicalModelElement child) {
		children.remove(child);
		fireStructureChange(CHILDREN, child);
	}
}

/*
 * Layout of a subgraph's contents figure: the graph layout places the children itself, so this
 * layout leaves them where they are and asks for no size of its own.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.parts;

import org.eclipse.draw2d.AbstractLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;

public class DummyLayout extends AbstractLayout {

	@Override
	protected Dimension calculatePreferredSize(IFigure container, int wHint, int hHint) {
		return new Dimension();
	}

	@Override
	public void layout(IFigure container) {
	}
}

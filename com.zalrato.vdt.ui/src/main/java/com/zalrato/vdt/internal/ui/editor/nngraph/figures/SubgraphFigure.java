/*
 * Marks a group of nodes with a container: a contents figure, laid out by DummyLayout and holding
 * the member nodes, fills the client area. Header and footer figures carry labels at its top-left
 * and bottom-left corners. contents is added first so the header and footer, added later, are
 * painted over it. setBounds repositions all three each time the subgraph is resized.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.figures;

import com.zalrato.vdt.internal.ui.editor.nngraph.parts.DummyLayout;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

public class SubgraphFigure extends Figure {

	/**
	 * The contents is the region inside of the header and footer.
	 */
	IFigure contents = new Figure();
	IFigure footer;
	IFigure header;

	/**
	 * 该组件只需要一个容器表明其属于哪些节点即可
	 */
	public SubgraphFigure(IFigure header, IFigure footer) {
		/**
		 * contents是这个大的容器，header和footer只是容器标示
		 * child节点本身包含在contents中
		 */
		super();
		/** first add contents figure **/
		contents.setLayoutManager(new DummyLayout());
		add(contents);
		/****************************/
		/** then add header and footer figures **/
		this.header = header;
		add(header);
		this.footer = footer;
		add(footer);
		/****************************/
	}

	public IFigure getContents() {
		return contents;
	}

	public IFigure getFooter() {
		return footer;
	}

	public IFigure getHeader() {
		return header;
	}

	/**
	 * The hints are ignored: width is the footer's preferred width plus the insets, and height is
	 * always 50.
	 */
	public Dimension getPreferredSize(int wHint, int hHint) {
		Dimension d = new Dimension();
		d.width = getFooter().getPreferredSize().width;
		d.width += getInsets().getWidth();
		d.height = 50;
		return d;
	}

	public void setBounds(Rectangle rect) {
		super.setBounds(rect);

		Rectangle clientArea = Rectangle.SINGLETON;
		getClientArea(clientArea);

		contents.setBounds(clientArea);

		/**
		 * 这个footer是给表明节点范围的文字用。
		 */
		Dimension footerSize = footer.getPreferredSize();
		// Example: a client area at (10,10) sized 200 by 100, with a footer preferring 80 by 20,
		// puts the footer at (10,90), flush with the bottom edge.
		footer.setLocation(clientArea.getBottomLeft().translate(0, -footerSize.height));
		footer.setSize(footerSize);
		
		
		/**
		 * 这个header是给表明节点范围的文字用。
		 */
		Dimension headerSize = header.getPreferredSize();
		header.setSize(headerSize);
		header.setLocation(clientArea.getLocation());

	}

	public void setSelected(boolean selected) {

	}
}

/*
 * Abstract node box: a single AttributeFigure child, stacked vertically by a ToolbarLayout and
 * stretched to full width, sits inside a rounded grey border. Name and text are forwarded to that
 * child. The text is also kept here, because whether it is present decides the insets and whether
 * paint splits the box into a title band in the title colour and a body in the content colour.
 * paint fills these backgrounds first, then hands over to the superclass, which adds the selection
 * highlight and draws the border and children on top.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.figures;

import java.util.Map;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public abstract class NNNodeFigure extends NNNodeLabel {

	private static final Color BORDER_COLOR = new Color(null, 87, 87, 87);

	private AttributeFigure containerFigure;

	private Object text = null;
	private Color contentColor = Display.getDefault().getSystemColor(SWT.COLOR_WHITE);
	private Color titleColor = Display.getDefault().getSystemColor(SWT.COLOR_WHITE);

	public void setContentColor(Color color) {
		this.contentColor = color;
	}

	public void setTitleColor(Color color) {
		this.titleColor = color;
	}

	/**
	 * 控件的边间距，因为Title有一定高度
	 * 目前为顶端有留白空间。
	 */
	@Override
	public Insets getInsets() {
		Object inside = this.text;
		// With no text the insets are fixed at 8 top and bottom and 2 left and right; with text
		// the border's own insets apply.
		if (inside == null || EMPTY_STRING.equals(inside)) {
			return new Insets(8, 2, 8, 2);
		} else if (getBorder() != null)
			return getBorder().getInsets(this);
		return new Insets(8, 2, 8, 2);
	}

	public NNNodeFigure() {
		containerFigure = new AttributeFigure();
		ToolbarLayout layout = new ToolbarLayout();
		layout.setVertical(true);
		layout.setStretchMinorAxis(true);
		this.setLayoutManager(layout);
		
		RoundlineBorder b = new RoundlineBorder(BORDER_COLOR, 15);// 颜色 圆角角度
		b.setWidth(1);
		this.setBorder(b);
		this.setOpaque(true);
		this.add(containerFigure);
		// The figure ends up non-opaque, so draw2d fills no plain background; the fills in paint
		// provide it instead.
		this.setOpaque(false);
	}

	public AttributeFigure getContainerFigure() {
		return containerFigure;
	}

	public void setName(String nodeName) {
		containerFigure.setTitle(nodeName);

	}

	public String getName() {
		return containerFigure.getTitle();
	}

	@Override
	public void paint(Graphics graphics) {
		graphics.setAntialias(SWT.ON);

		graphics.pushState();

		Color color = titleColor;
		graphics.setBackgroundColor(color);
		graphics.setForegroundColor(color);

		Rectangle r = this.getBounds().getCopy();

		Object contents = this.getContent();
		if (contents == null || EMPTY_STRING.equals(contents)) {
			graphics.fillRoundRectangle(r, ROUND, ROUND);
		} else {
			// Stored in the shared field so the selection painting in NNNodeLabel, reached through
			// super.paint below, uses the same 21 pixel band.
			titleHeight = 21;
			// 先画出标题区域，再以内容颜色画出标题下方的区域
			graphics.fillRoundRectangle(r, ROUND, ROUND);
			graphics.setBackgroundColor(contentColor);
			graphics.setForegroundColor(contentColor);

			r.y = r.y + titleHeight;
			r.height = r.height - titleHeight;
			graphics.fillRoundRectangle(r, ROUND, ROUND);

			// Example: a box 100 pixels tall gets a rounded body from y+21 with height 79, then a
			// square fill of height 72 over it. This squares off the body's top corners where it
			// meets the title band and leaves the bottom 7 pixels with rounded corners.
			r.height = r.height - 7;
			graphics.fillRectangle(r);
		}

		// 恢复样式和颜色
		graphics.popState();
		super.paint(graphics);

	}

	public void setText(String text) {
		containerFigure.setText(text);
		this.text = text;
	}

	public void setText(Map text) {
		containerFigure.setText(text);
		this.text = text;
	}

	public Object getContent() {
		return this.text;
	}

	public String getText() {
		return containerFigure.getText();
	}
}

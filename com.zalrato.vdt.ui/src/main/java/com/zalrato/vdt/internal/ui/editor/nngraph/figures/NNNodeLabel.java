/*
 * Base node figure that keeps selected and focus flags. While selected, it paints a highlight in
 * the selection colours from GraphicalEditorColorRegistry, using the same title and body split as
 * the node's normal background. getContent returns the empty string here, so a plain label paints
 * one rounded rectangle, while subclasses that return content get the two-colour layout offset by
 * titleHeight.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.figures;

import com.zalrato.vdt.internal.ui.editor.nngraph.GraphicalEditorColorRegistry;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

/**
 * 实现选择后节点图片渲染选中样式
 */
public class NNNodeLabel extends Figure {

	protected boolean selected;
	protected boolean hasFocus;

	protected static final int ROUND = 15;
	/**
	 * Zero until a subclass sets it; NNNodeFigure sets 21 while painting.
	 */
	protected int titleHeight;
	
	protected String EMPTY_STRING = "";

	public Object getContent() {
		return EMPTY_STRING;
	}
	
	private Rectangle getSelectionRectangle(){
		Rectangle fig=getBounds();
		Rectangle rect=new Rectangle(fig);
		rect.expand(new Insets(2,2,0,0));
		translateToParent(rect);
		rect.intersect(getBounds());
		return rect;
	}
	
	@Override
	protected void paintFigure(Graphics graphics) {
		if (selected) {
			// paint selection background

			graphics.pushState();

			Color color = GraphicalEditorColorRegistry.getSelectedTitleColor();
			graphics.setBackgroundColor(color);
			graphics.setForegroundColor(color);

			Rectangle r = this.getBounds().getCopy();
			Object contents = this.getContent();
			// null and the empty string both mean no content.
			if (contents == null || EMPTY_STRING.equals(contents)) {
				graphics.fillRoundRectangle(r, ROUND, ROUND);
			} else {
				// 先画出标题区域，再以选中内容颜色画出标题下方的区域
				graphics.fillRoundRectangle(r, ROUND, ROUND);
				color = GraphicalEditorColorRegistry.getSelectedContentColor();
				graphics.setBackgroundColor(color);
				graphics.setForegroundColor(color);

				r.y = r.y + titleHeight;
				r.height = r.height - titleHeight;
				graphics.fillRoundRectangle(r, ROUND, ROUND);

				r.height = r.height - 7;
				graphics.fillRectangle(r);
			}

			// 恢复样式和颜色
			graphics.popState();
			// After popState the foreground is set to white for the superclass painting that
			// follows.
			graphics.setForegroundColor(ColorConstants.white);
		}
		super.paintFigure(graphics);
	}
	
	/**
	 * repaint is needed because changing the flag alone does not redraw the figure.
	 */
	public void setSelected(boolean value){
		selected=value;
		repaint();
	}

	public void setFocus(boolean b) {
		hasFocus = b;
		repaint();
	}
}

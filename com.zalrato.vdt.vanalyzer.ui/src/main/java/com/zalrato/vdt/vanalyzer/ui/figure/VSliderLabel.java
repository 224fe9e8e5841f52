/*
 * Draws a small translucent rounded box holding a whole-number value, centred on an x position set
 * from outside and kept within the figure's width. setSelection and setPosX only store values;
 * each paint reads them, makes a temporary 10-point font and a text colour, draws, and disposes
 * both before returning. The overview's rule that paint needs the UI thread follows from
 * Display.getCurrent, which returns null off that thread.
 */
package com.zalrato.vdt.vanalyzer.ui.figure;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class VSliderLabel extends Figure {

    static final int                    VALUE_COLOR_R        = 0x00;
    static final int                    VALUE_COLOR_G        = 0x00;
    static final int                    VALUE_COLOR_B        = 0x00;

    /**
     * How many pixels past the client width the box's right edge may reach before paintFigure
     * pushes the box back to the left.
     */
    private int                         fMargin2             = 4;
    static final int                    FONT_VALUE_SIZE      = 10;

    private RGB                         fValueRGB            = new RGB(
                                                                     VALUE_COLOR_R,
                                                                     VALUE_COLOR_G,
                                                                     VALUE_COLOR_B);
    /**
     * The value shown in the box, turned into text with Long.toString at each paint.
     */
    private long                        fCur                 = 0L;
    /**
     * Horizontal centre of the box, measured from the client area's left edge (paintFigure adds no
     * area.x offset).
     */
    private double                      posX;

    @Override
    protected void paintFigure(Graphics graphics) {
        Rectangle area = getClientArea();
        String labelText = Long.toString(fCur);
        double posX = this.posX;
        // draw the value label
        Font f = cloneFontWithSize(getFont(), FONT_VALUE_SIZE);

        graphics.setFont(f);
        int hInset = 2;
        int vInset = 0;
        // The box is the text extent plus an inset on each side, so a 30 px wide text gives a 34
        // px box, exactly as tall as the text because vInset is 0.
        int labelWidth = hInset * 2;
        int labelHeight = vInset * 2;

        labelWidth += FigureUtilities.getTextExtents(labelText, f).width;
        labelHeight += FigureUtilities.getTextExtents(labelText, f).height;
        // labelWidth/2 is integer division. Left clamp example: posX 10 and width 34 give dX -7,
        // which becomes 0. Right clamp example: area.width 100 and posX 95 give dX 78, and
        // 78+34=112 >= 104, so dX becomes 100+4-1-34=69.
        double dX = posX - labelWidth/2;
        if (dX < 0) {
            dX = 0;
        }
        if (dX + labelWidth >= area.width + fMargin2) {
            dX = area.width + fMargin2 - 1 - labelWidth;
        }
        int topY = area.y;
        // The yellow fill and red outline are drawn at alpha 60 so the chart stays visible
        // underneath.
        graphics.setAlpha(60);
        graphics.setBackgroundColor(Display.getCurrent().getSystemColor(
                SWT.COLOR_YELLOW));
        graphics.setForegroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_RED));
        Rectangle r = new Rectangle((int) (dX), topY, labelWidth, labelHeight);
        graphics.fillRoundRectangle(r, 2, 2);
        graphics.drawRoundRectangle(r, 2, 2);

        // The text is drawn more opaque than the box, then alpha goes back to 255 so painting by
        // the superclass and later figures is not left translucent.
        graphics.setAlpha(200);
        Color valueLabelColor = new Color(Display.getCurrent(), fValueRGB);
        graphics.setForegroundColor(valueLabelColor);
        graphics.drawText(labelText, (int) (dX + hInset), topY + vInset);
        graphics.setAlpha(255);
        // Both SWT resources were created in this call, so they are released here after the last
        // draw that uses them.
        valueLabelColor.dispose();
        f.dispose();

        super.paintFigure(graphics);
    }

    /**
     * Sets every FontData entry to newSize points and builds a new Font on the current display;
     * the caller owns the result and must dispose it.
     */
    private Font cloneFontWithSize(Font font, int newSize) {
        FontData[] data = font.getFontData();
        for (int i = 0; i < data.length; i++) {
            data[i].setHeight(newSize);
        }
        return new Font(Display.getCurrent(), data);
    }

    /**
     * Does not repaint; the new value appears on the next paint.
     */
    void setSelection(long selection) {
        fCur = selection;
    }

    public void setPosX(double posX) {
        this.posX = posX;
    }
    
}

/*
 * Paints a bubble for one sample of a trace in a Chart: a filled oval with the formatted y value
 * and, when the oval cannot sit directly on the plotted point, an arrow from the oval to that
 * point. The sample index is counted from the chart's start index, or from the controller's first
 * X data entry in frame mode. Nothing is drawn when that position lies outside the x axis range.
 * The bubble itself is drawn only for the chart's selected trace with annotations switched on.
 * Instances on one trace coordinate through realRectangle and updateRect. One named "L" whose
 * proposed bubble touches a sibling's rectangle places both side by side. The next paint then
 * reuses the stored x. getTipText reuses the text of the last paint.
 */
package com.zalrato.vdt.vanalyzer.ui.figure;

import com.zalrato.vdt.vanalyzer.core.VAnalyzerController;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.ui.views.Chart;

import java.text.DecimalFormat;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.nebula.visualization.xygraph.dataprovider.ISample;
import org.eclipse.nebula.visualization.xygraph.figures.Annotation;
import org.eclipse.nebula.visualization.xygraph.figures.Trace;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public class VanalyerCircleAnnotation extends Annotation {

    private static final DecimalFormat fCommaFormat         = new DecimalFormat(
                                                                    ",###");
    private static final DecimalFormat fEFormat             = new DecimalFormat(
                                                                    "0.000E0");
    private static final int           CIRCLE_DIAMETER      = 8;
    private static final int           OFFSET               = 15;
    private static final int           X_OFFSET             = 10;

    private static final int           ARROW_LINE_LENGTH    = 12;
    /**
     * Sample position counted from the chart's start index; it also indexes the y data array for
     * this trace.
     */
    private int                        index;
    private Chart                      chart;
    /**
     * Whole-number form of the y value, 0 for NaN, refreshed on each paint that reaches the value.
     */
    private long                       value;
    /**
     * Formatted y value set during paint; it stays null until a paint reaches the value, and
     * getTipText shows it as is.
     */
    private String                     valueText;
    /**
     * Bubble rectangle from the last paint or overlap pass. It is used for hit testing and is read
     * by sibling annotations on the same trace.
     */
    private Rectangle                  realRectangle;
    /**
     * Subtracted from index to get the data provider's sample index; -1 means no offset, and it is
     * 0 until setHotStartOff is called.
     */
    private int                        hotIndexOff;

    public int getIndex() {
        return index;
    }

    public Rectangle getRealRectangle() {
        return realRectangle;
    }

    /**
     * Marks updateRect so the next paint takes its x from this rectangle instead of placing the
     * bubble again; siblings call this while resolving an overlap.
     */
    public void setRealRectangle(Rectangle realRectangle) {
        this.realRectangle = realRectangle;
        updateRect = true;
        this.repaint();
    }

    /**
     * The Annotation base adds its own child figures; hiding them all leaves only what paintFigure
     * draws.
     */
    public VanalyerCircleAnnotation(String name, Trace trace, int valueIndex,
            Chart chart) {
        super(name, trace);
        index = valueIndex;
        this.chart = chart;

        for (int i = 0; i < getChildren().size(); i++) {
            Object figure = getChildren().get(i);
            if (figure instanceof Figure) {
                ((Figure) figure).setVisible(false);
            }
        }
    }

    /**
     * Stores the sample and repaints whatever forceUpdate is.
     */
    public void setCurrentSnappedSample(ISample currentSnappedSample,
            boolean forceUpdate) {
        this.currentSnappedSample = currentSnappedSample;
        this.repaint();
    }

    /**
     * False until a bubble has been painted or placed, because realRectangle starts null.
     */
    public boolean containsPoint(int x, int y) {
        if (this.realRectangle == null)
            return false;
        
        return this.realRectangle.contains(x, y);
    }


    /**
     * True after realRectangle was set by an overlap pass; the next paint uses its x and clears
     * the flag.
     */
    boolean updateRect = false;
    @Override
    protected void paintFigure(Graphics graphics) {
        
        int hPadding = 6;
        int vPadding = 6;
        int width = hPadding;
        int height = vPadding;
        Trace selectTrace = null;
        // The colour comes from the chart position of the trace with the same name; with no match,
        // graphics keeps its current colours.
        for (int i = 0; i < chart.getTraces().size(); i++) {
            if (chart.getTraces().get(i).getName().equals(trace.getName())) {
                Color traceColor = chart.getAnnotationColor(i);
                graphics.setBackgroundColor(traceColor);
                graphics.setForegroundColor(traceColor);
                break;
            }
        }

        // for check if it is in view
        int startIndex = chart.getXStart();
        // endIndex is only compared with startIndex: when they are equal, the view holds one point
        // and xEnd collapses to xStart.
        int endIndex = chart.getXEnd();
        double traceTopY = trace.getYAxis().getRange().getUpper();
        int xStart, xEnd;
        xStart = (int)trace.getXAxis().getRange().getLower();
        xEnd = (int) trace.getXAxis().getRange().getUpper();
        if (startIndex == endIndex) {
            xEnd = xStart;
        }
        if (chart.getChartView().isInFrameMode()) {
            startIndex = VAnalyzerPlugin.getDefault().getAnalyzerController().getXDatas().get(0);
        }

        // Example: startIndex 100, index 5 and an axis range of 90..104 give 105 > 104, so nothing
        // is drawn.
        if (startIndex + this.index < xStart
                || startIndex + this.index > xEnd) {
            return;
        }


        double[] yDatas = null;
        // The y data row is found by an exact name match at the same chart position.
        for (int i = 0; i < chart.getTraces().size(); i++) {
            if (chart.getTraces().get(i).getName().equals(trace.getName())) {
                yDatas = chart.getCurrentTraceYDatas().get(i);
                break;
            }
        }
        if (yDatas.length <= this.index) {
            return;
        }
        // Double.equals treats NaN as equal to NaN, unlike ==, so a NaN sample shows as 0 here.
        value = (Double.valueOf(yDatas[this.index]).equals(Double.valueOf(Double.NaN)) ? 0
                : (long) yDatas[this.index]);
        valueText = VAnalyzerController.formatValue(yDatas[this.index]);
        // The oval is sized to the text plus 6 px of padding in each direction.
        width += FigureUtilities.getTextExtents(valueText, getFont()).width;
        height += FigureUtilities.getTextExtents(valueText, getFont()).height;        

        // Example: index 12 with hotIndexOff 2 reads provider sample 10.
        int exactIndex;
        if (hotIndexOff != -1)
            exactIndex = this.index - this.hotIndexOff;
        else
            exactIndex = this.index;
        ISample sample = this.trace.getDataProvider().getSample(exactIndex);

        if (sample != null) {
            this.xValue = sample.getXValue();
            this.yValue = sample.getYValue();
            double yValue = -4;
            double xValue = -4;
            int x = -4;
            int y = -4;
 
            // Pixel positions of the sample and of the y axis upper bound, which is the top of the
            // plot; valuePY0 decides whether a moved bubble goes above or below the point.
            int valuePX = this.xAxis.getValuePosition(this.xValue, false);
            int valuePY = this.yAxis.getValuePosition(this.yValue, false);
            int valuePY0 = this.yAxis.getValuePosition(traceTopY, false);

           
            if (chart != null && chart.getSelectTrace() != null && chart.getSelectTrace().equals(this.trace) && VAnalyzerPlugin.getDefault().getAnalyzerController().getShowAnnotaion()) {
                // Default placement is centred on the point and directly above it. If that fits
                // inside the bounds, the arrow start stays on the point and no arrow is drawn.
                x = valuePX - width /2;
                y = valuePY - height; 
                
                Rectangle readRect = null;
                Rectangle bounds = this.getBounds();
                // start point of the arrow that points at the value
                int lineX;
                int lineY;
                // Only the side that overflows moves the bubble 15 px beside the point. If the
                // default top is less than 15 px below the plot top, the bubble goes 15 px below
                // the point, otherwise 15 px above. Example: valuePY 20, valuePY0 5, height 20
                // give y=0, and 0-5 < 15, so y becomes 35. The arrow then starts at the bubble's
                // horizontal centre, on its top edge when below and its bottom edge when above.
                if(this.IsOutOfRange(bounds, x, y, width, height))
                {
                    if(x < bounds.x)
                    {
                        x = valuePX + 15;
                        lineX = x + width / 2;
                        if(y - valuePY0 < 15)
                        {
                            y = valuePY + 15;
                            lineY = y;
                        }
                        else
                        {
                            y = valuePY - 15 - height;
                            lineY = valuePY - 15;
                        }
                    }
                    else if(x + width > bounds.x + bounds.width)
                    {
                        x = valuePX - width - 15;
                        lineX = x + width/2;
                        if(y - valuePY0 < 15)
                        {
                            y = valuePY + 15;
                            lineY = y;
                        }
                        else
                        {
                            y = valuePY - 15 - height;
                            lineY = valuePY - 15;
                        }
                    }
                    else
                    {
                        lineX = x + width/2;

                        if(y - valuePY0 < 15)
                        {
                            y = valuePY + 15;
                            lineY = y;
                        }
                        else
                        {
                            y = valuePY - 15 - height;
                            lineY = valuePY - 15;
                        }
                    }
                }
                else
                {
                    lineY = valuePY;
                    lineX = valuePX;
                }
                
                // Overlap handling runs only on a normal paint, not on the paint right after a
                // sibling fixed this rectangle. Only an annotation named "L" moves, and only for a
                // sibling on the same trace whose stored rectangle touches the proposed one.
                if(!updateRect || this.realRectangle == null)
                {
                    for(int i = 0; i < this.getParent().getChildren().size(); i++)
                    {
                        Object object = this.getParent().getChildren().get(i);
                        if(object != this && object instanceof VanalyerCircleAnnotation)
                        {
                            VanalyerCircleAnnotation ann = (VanalyerCircleAnnotation)object;
                            if(ann.getTrace().equals(this.trace))
                            {
                                readRect = ((VanalyerCircleAnnotation) object).getRealRectangle();
                                Rectangle rect3 = new Rectangle(x, y, width, height);
                                if(readRect != null && rect3 != null && readRect.touches(rect3) && this.getName().equals("L"))
                                {
                                    // rect4 is the union widened by the overlap width, room for
                                    // both bubbles side by side. Example: sibling (100,10,40,20)
                                    // and proposed (120,10,40,20) overlap by 20, so the union
                                    // (100,10,60,20) becomes 80 wide.
                                    Rectangle rect = ((VanalyerCircleAnnotation) object).getRealRectangle().getCopy().intersect(rect3);
                                    
                                    Rectangle rect2 = ((VanalyerCircleAnnotation) object).getRealRectangle().getCopy();
                                    
                                    Rectangle rect4 = rect2.union(rect3).getCopy();
                                    rect4.width += rect.width;
                                    
                                    if(this.IsOutOfRange(bounds, rect4.x, rect4.y, rect4.width, rect4.height))
                                    {
                                        if(rect4.x < bounds.x)
                                        {
                                            rect4.x = valuePX + 15;
                                            if(rect4.y - valuePY0 < 15)
                                            {
                                                rect4.y = valuePY + 15;
                                            }
                                            else
                                            {
                                                rect4.y = valuePY - 15 - rect4.height;
                                            }
                                        }
                                        else
                                        {
                                            rect4.x = valuePX - rect4.width - 15;
                                            if(rect4.y - valuePY0 < 15)
                                            {
                                                rect4.y = valuePY + 15;
                                            }
                                            else
                                            {
                                                rect4.y = valuePY - 15 - rect4.height;
                                            }
                                        }
                                    }
                                    
                                    // The lower index goes on the left and the other follows after
                                    // a 10 px gap. This paint stores its rectangle and returns
                                    // without drawing; it is drawn on a later paint, which reads x
                                    // from realRectangle.
                                    if(((VanalyerCircleAnnotation) object).getIndex() <= this.index)
                                    {
                                        ((VanalyerCircleAnnotation) object).setRealRectangle(new Rectangle(rect4.x, rect4.y, rect2.width, rect2.height));
                                        
                                        lineX = rect4.x + rect2.width + 10+ width / 2;
                                        x  = lineX - width /2;
                                    }
                                    else
                                    {
                                        lineX = rect4.x + width / 2;
                                        x  = lineX - width /2;
                                        ((VanalyerCircleAnnotation) object).setRealRectangle(new Rectangle(rect4.x + width + 10, rect4.y, rect2.width, rect2.height));
                                    }
                                    
                                    updateRect = true;
                                    readRect = new Rectangle(x, y, width, height);
                                    this.realRectangle = readRect;
                                    return;
                                }
                                
                            }
                        }
                    }
                }
                else
                {
                    // Reuse branch: the x comes from the stored rectangle. If the bubble had
                    // fitted, so the arrow would start on the point, it is moved above or below by
                    // the same rule so an arrow links it to the point.
                    updateRect = false;
                    x = this.realRectangle.x;
                    lineX = x  + width /2;
                    
                    if (lineY == valuePY) {
                        if(y - valuePY0 < 15)
                        {
                            y = valuePY + 15;
                            lineY = y;
                        }
                        else
                        {
                            y = valuePY - 15 - height;
                            lineY = valuePY - 15;
                        }
                    }
                    


                }
                
                // The arrow is drawn only when its start differs from the point; this rules out dx
                // and dy both being 0.
                if (lineX != valuePX || lineY != valuePY) {


                    graphics.drawLine(lineX, lineY, valuePX, valuePY);

                    // The barbs are 12 px long at ±20° (PI/9) from the shaft, with the screen y
                    // axis flipped. atan covers only -90..90°, so the vectors are negated when the
                    // start lies left of the point. Example: start 30 px right, dx 30 and dy 0
                    // give the angle -20°, so barb (11,-4) ends at (valuePX+11, valuePY+4).
                    double dx = lineX - valuePX;
                    double dy = lineY - valuePY;
                    double kCursorAngle = Math.atan(-dy / dx) - Math.PI / 9;
                    int arrowX = (int) (12 * Math.cos(kCursorAngle));
                    int arrowY = (int) (12 * Math.sin(kCursorAngle));
                    
                    if(dx < 0)
                    {
                        arrowX = -arrowX;
                        arrowY = -arrowY;
                    }

                    graphics.drawLine(valuePX + arrowX, valuePY - arrowY, valuePX, valuePY);

                    kCursorAngle = Math.atan(-dy / dx) + Math.PI / 9;
                    int arrowX2 = (int) (12 * Math.cos(kCursorAngle));
                    int arrowY2 = (int) (12 * Math.sin(kCursorAngle));
                    if(dx < 0)
                    {
                        arrowX2 = -arrowX2;
                        arrowY2 = -arrowY2;
                    }
                    graphics.drawLine(valuePX + arrowX2, valuePY - arrowY2, valuePX, valuePY);

                }
                
                // The oval takes the trace colour; white is set afterwards for the text, and
                // realRectangle records where the bubble was drawn.
                graphics.fillOval(x, y, width, height);
                graphics.setBackgroundColor(Display.getDefault()
                        .getSystemColor(SWT.COLOR_WHITE));
                graphics.setForegroundColor(Display.getDefault()
                        .getSystemColor(SWT.COLOR_WHITE));
                this.realRectangle = new Rectangle(x, y, width, height);
                // The text is inset 3 px from the left and half the vertical padding from the top.
                graphics.drawText(valueText, x + 3, y + vPadding /2);
            }

        }
    }
    
    /**
     * True when any edge of the box goes past realRect; touching an edge still counts as inside.
     */
    private boolean IsOutOfRange(Rectangle realRect, int x, int y, int width, int height)
    {
        if(x < realRect.x || y < realRect.y || x + width > realRect.x + realRect.width || y + height > realRect.y + realRect.height)
        {
            return true;
        }
        
        return false;
    }
    


    /**
     * Shows the trace name, then the value labelled Maximum for the annotation named "H" and
     * Minimum for any other; empty when there is no trace.
     */
    public String getTipText() {
        StringBuffer sf = new StringBuffer();
        if (trace != null) {

            sf.append(this.trace.getName() + "\n");
            if (this.getName().equals("H"))
                sf.append("  Maximum value: " + valueText);
            else
                sf.append("  Minimum value: " + valueText);
        }
        return sf.toString();
    }

    /**
     * Does not repaint; the new index is used on the next paint.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Pass -1 to read the provider sample at index itself.
     */
    public void setHotStartOff(int hotIndexOff) {
        this.hotIndexOff = hotIndexOff;
    }
}

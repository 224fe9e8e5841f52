/*
 * An XYGraph whose primary x axis is a VAxisWithSlider and which carries a slider and its value
 * label as children. Extra axes added through addLine are kept in xLineList or yLineList rather
 * than the axis lists. After the base layout, every horizontal line takes the primary x axis's
 * bounds but keeps its own y. The slider and label are placed in bands just below and just above
 * that axis.
 */
package com.zalrato.vdt.vanalyzer.ui.figure;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.nebula.visualization.xygraph.figures.Axis;
import org.eclipse.nebula.visualization.xygraph.figures.XYGraph;
import org.eclipse.nebula.visualization.xygraph.linearscale.AbstractScale;
import org.eclipse.nebula.visualization.xygraph.linearscale.LinearScale;

public class XYGraphWithSlider extends XYGraph {

    private VSlider       vSlider;
    private VSliderLabel  vSliderLabel;

    public XYGraphWithSlider() {
        // The default x axis is removed first, so the replacement becomes xAxisList's first entry,
        // which getPrimaryXAxis returns.
        removeAxis(getXAxisList().get(0));

        Axis xAxis = new VAxisWithSlider("X-Axis", false);
        xAxis.setOrientation(LinearScale.Orientation.HORIZONTAL);
        xAxis.setTickLabelSide(AbstractScale.LabelSide.Primary);
        addAxis(xAxis);
        primaryXAxis = xAxis;

        vSliderLabel = new VSliderLabel();
        // Both are added as children so layout() can position them; the slider is built with the
        // same label instance.
        vSlider = new VSlider(vSliderLabel);
        add(vSliderLabel);
        add(vSlider);
    }

    public VSliderLabel getvSliderLabel() {
        return vSliderLabel;
    }

    @Override
    public void addLine(Axis axis) {
        if (axis.isHorizontal())
            xLineList.add(axis);
        else
            yLineList.add(axis);
        add(axis);
        axis.setXYGraph(this);
        revalidate();
    }

    public boolean removeLine(Axis axis) {
        // Returns true for a null axis; otherwise it reports whether the list removal found the
        // axis.
        boolean findLine = true;
        if (axis != null) {
            remove(axis);
            revalidate();
            if (axis.isHorizontal())
            	findLine =xLineList.remove(axis);
            else
            	findLine =yLineList.remove(axis);
        }
        return findLine;
    }

    @Override
    public Axis getPrimaryXAxis() {
        if (xAxisList.size() > 0) {
            primaryXAxis = xAxisList.get(0);
            return xAxisList.get(0);
        }
        else
            return null;
    }

    public VSlider getvSlider() {
        return vSlider;
    }

    @Override
    protected void layout() {
        super.layout();
        if (xLineList.size() > 0) {
            Axis axis = getPrimaryXAxis();
            if (axis != null && axis.isVisible()) {
                // Example: primary x axis bounds (40,300,500,30) and a line at y 120 give the line
                // bounds (40,120,500,30).
                Rectangle r3 = axis.getBounds().getCopy();
                for (int i = 0; i < xLineList.size(); i++) {
                    r3.y = ((LinearScale) xLineList.get(i)).getBounds().y;
                    ((LinearScale) xLineList.get(i)).setBounds(r3);
                }
            }
        }
        if (vSlider != null && vSlider.isVisible()) {
            // The slider gets the x where the plot starts (client x plus y axis width plus x axis
            // margin minus 1) and the tick length minus 2. It then takes a 30 px band starting 2
            // px below the x axis top, spanning the client width.
            vSlider.update(getClientArea().x + primaryYAxis.getBounds().width
                    + primaryXAxis.getMargin() - 1, primaryXAxis
                    .getTickLength() - 2);
            Rectangle r2 = new Rectangle(primaryYAxis.getBounds().x,
                    primaryXAxis.getBounds().y + 2, getClientArea().width, 30);
            vSlider.setBounds(r2);
        }
        if (vSliderLabel != null && vSliderLabel.isVisible()) {
            // The label takes a 17 px band starting 15 px above the x axis top, so it overlaps the
            // axis top by 2 px.
            Rectangle r2 = new Rectangle(primaryYAxis.getBounds().x,
                    primaryXAxis.getBounds().y - 15, getClientArea().width, 17);
            vSliderLabel.setBounds(r2);
        }
    }

}

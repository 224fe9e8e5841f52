/*
 * Draw2d figure that draws a triangular thumb and maps mouse drags over a horizontal bar to a
 * value between fMin and fMax. update sets the bar's pixel extent. setPosX places the thumb tip
 * and forwards the position and current value to the VSliderLabel. Drag events turn the mouse x
 * into a value through getAbscissaValue and report it as a "current number" property change. The
 * label is visible only while dragging, and all mouse handling is ignored until fMax exceeds fMin.
 */
package com.zalrato.vdt.vanalyzer.ui.figure;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.MouseMotionListener;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class VSlider extends Figure {
	/** Color used to draw the text values */
	static final int VALUE_COLOR_R = 0; 
	static final int VALUE_COLOR_G = 0;
	static final int VALUE_COLOR_B = 0;
	/** Font size used to draw the text values */
	static final int FONT_VALUE_SIZE = 10;
	
	/** RGB values for the number values in the slider */
	private RGB fValueRGB = new RGB(VALUE_COLOR_R, VALUE_COLOR_G, VALUE_COLOR_B);
	
	/** Flag showing whether the user is dragging a slider indicator */
	private boolean fDragging = false;
	
	/** Old value and current value of the slider */
	private long fOldCur = 0, fCur = 0;
	
	/** Minimum and maximum values for the slider */
	private long fMin = 0, fMax=0;
	
	/** Array of points representing the current thumb polygon area. */
	private int[] fThumbArea = new int[6];

	/** Position of the last mouse event that fell inside the bar area. */
	private Point fClickThumb;

	/** Configuration values for the scrollable bar area.
	 * This is the full area of the slider widget in frame chart.
	 * It is the total area that represents the total range of 
	 * fMin and fMax.
	 */
	private int fBarBeg = 0, fBarEnd = 0;
	
	/**
	 * Pixel x of the thumb tip, stored one less than the value given to setPosX; paintFigure draws
	 * the triangle's tip here.
	 */
	private double posX;
	
	/**
	 * Label that shows the value during a drag; setPosX passes it the current value and position.
	 */
	private VSliderLabel vSliderLabel;
	
	/**
	 * Changing a bound repaints, because the thumb is drawn only when fMax > fMin.
	 */
	public void setfMin(long fMin) {
		this.fMin = fMin;
		repaint();
	}

	public void setfMax(long fMax) {
		this.fMax = fMax;
		repaint();
	}

	/**
	 * Constructor
	 * 
	 * @param vSliderLabel	The label showing the value while dragging
	 */
	public VSlider(VSliderLabel vSliderLabel) {
		this.vSliderLabel = vSliderLabel;
		this.fClickThumb = new Point(0, 0);
		
		// Add a mouse listener. We watch for user-based changes in 
		// the slider selection only with the first mouse button pressed
		addMouseListener(new MouseListener() {			
			public void mousePressed(MouseEvent e) {
				// Only button 1 starts a drag; any other button clears the flag.
				if(e.button == 1)
				{
					if(fMax<=fMin) return;
					fDragging = true;
					repaint();
				}
				else
					fDragging = false;
			}
			public void mouseDoubleClicked(MouseEvent me) {
			}
			public void mouseReleased(MouseEvent e) {
				if(fMax<=fMin) return;
				fDragging = false;					
				// Sending fCur again with dragging off fires the final value against the value
				// from before the drag, commits it to fOldCur and hides the label.
				setSelection(fCur, true);
			}
		});
		
		addMouseMotionListener(new MouseMotionListener() {
			public void mouseDragged(MouseEvent me) {
				if(fMax<=fMin) return;
				fDragging = true;
				// Each drag step maps the mouse x to a value and fires it while fDragging is still
				// true.
				int absVal = getAbscissaValue(me);
				if (absVal == -1) return;
				setSelection(absVal, true);
			}
			public void mouseHover(MouseEvent me) {
			}
			public void mouseMoved(MouseEvent me) {
			}
			public void mouseEntered(MouseEvent me) {
			}
			public void mouseExited(MouseEvent me) {
				if(fMax<=fMin) return;
				// Leaving the figure ends a drag the same way a release does.
				fDragging = false;					
				setSelection(fCur, true);
			}
			
		});
		
	}
	
	/** getAbscissaValue(MouseEvent e) converts the screen x
	 * location of a mouse event into an X axis value.
	 * 
	 * @param me represent the current mouse event
	 * @return an abscissa value, or -1 if out of range
	 */
	private int getAbscissaValue(MouseEvent me)
	{
		Rectangle location = getClientArea();
		int y_beg = location.y + 0;
		int y_end = y_beg + location.height;
		// The bar area spans fBarBeg..fBarEnd inclusive horizontally and the full client height.
		Rectangle fBarArea =
				new Rectangle(fBarBeg, y_beg,fBarEnd - fBarBeg+1,y_end - y_beg+1);
		
		// If the mouse position is inside the slider area then get number position
		if (me.x >= fBarArea.x && me.x < fBarArea.x + fBarArea.width && 
				me.y >= fBarArea.y && me.y < fBarArea.y + fBarArea.height)
		{	
			// assume absolute value.
			int x = me.x;
			// The last in-bar mouse point is recorded in fClickThumb.
			fClickThumb.x = me.x;
			fClickThumb.y = me.y;
				
			// Adjust with max/min positions if what the user has
			// clicked is outside.
			if (x < fBarBeg) x = fBarBeg;
			if (x > fBarEnd) x = fBarEnd;
			
			// make the proportions
			int abs_width = (fBarEnd - fBarBeg) + 1;
			// Rounded linear mapping, computed in long because fMax - fMin is long; with
			// fBarBeg=0, fBarEnd=99, fMin=0, fMax=1000 and x=50, the result is (50*1000+50)/100 =
			// 500.
			long abscissaVal = ((x - fBarBeg) * (fMax - fMin) + abs_width/2) / abs_width + fMin;				
			
			// one more sanity check
			if (abscissaVal < fMin) abscissaVal = fMin;
			if (abscissaVal > fMax) abscissaVal = fMax;
			
			return (int)abscissaVal;
			
		}else 
		{
			return -1;
		}
	}
	
	@Override
	protected void paintFigure(Graphics gc) {
		
		Rectangle location = getClientArea();
		// Label visibility follows fDragging on every paint.
		if(fDragging)
			vSliderLabel.setVisible(true);
		else 
			vSliderLabel.setVisible(false);
		
		if(fMax > fMin)
		{
			int arrow_width = 7;
			int arrow_margin = 0;
			
			double slidePosX = posX;
			
			// form the triangle thumb with its tip at the current position
			fThumbArea[0] = (int) slidePosX;
			fThumbArea[1] = location.y + arrow_margin;
			fThumbArea[2] = (int) (slidePosX - arrow_width);
			fThumbArea[3] = location.y + arrow_margin + arrow_width;
			fThumbArea[4] = (int) (slidePosX + arrow_width);
			fThumbArea[5] = location.y + arrow_margin + arrow_width;

				// draw the thumb
				Color outline = null;
				Color face = null;
				{
					// The colors are created and disposed within each paint, so no color outlives
					// the call.
					face = new Color(Display.getCurrent(), 20, 50, 160);	//Blue
					outline = new Color(Display.getCurrent(), 70, 70, 70);	//Grey
					gc.setBackgroundColor(face);
					gc.fillPolygon(fThumbArea);
					gc.setForegroundColor(outline);
					gc.drawPolygon(fThumbArea);
					
					face.dispose();
					outline.dispose();	
				}
		}
		// The superclass paint runs after the thumb, whether or not a thumb was drawn.
		super.paintFigure(gc);
	}
	
	/**
	 * setSelection sets both the new selection and the actual indicator thumb.
	 * 
	 * @param value	The new causal number to be selected in the slider
	 * @param update True if the new value should be updated to
	 * the actual thumb indicator
	 */
	public void setSelection(long value,boolean update)
	{	
		// The old value is fOldCur, which keeps the value from before the drag until dragging
		// stops, so every drag event reports its change from the drag's start.
		if(update) firePropertyChange("current number", fOldCur, value);
		fCur = value;
		
		if(!fDragging){
				fOldCur = fCur;
		}		
		if(fDragging){
			vSliderLabel.setVisible(true);
		}else vSliderLabel.setVisible(false);
		repaint();
		
	}
	
	/** getOffsetFromArea computes the offset between a mouse click 
	 * and the first point of the thumb area, on the axis selected by the style.
	 * 
	 * @param x click x coordinate of the mouse
	 * @param y click y coordinate of the mouse
	 * @param thumbArea array of points representing the thumb area
	 * @param style current style of the slider.
	 */
	int getOffsetFromArea(int x, int y, int[] thumbArea, int style)
	{
		// Returns thumbArea[0] - x for the first group of style codes and thumbArea[1] - y for the
		// second; a null array or any other style gives 0.
		int ret = 0, mult = 1;
		if (thumbArea == null) return 0;

		// For these styles the horizontal component is used
		if (
				style == 512 || style == 33554432 || style == 16384
				)
		{
			ret = x;
			mult = 0;
			
		// For these styles the vertical component is used
		}else if (style == 256 || style == 128)
		{
			ret = y;
			mult = 1;
		}
		else return 0;
		
		return thumbArea[mult] - ret;		
	}
	
	/** isPointInPolygon(int x, int y, int[] points)
	 * is used to find whether a click is performed when the user moves 
	 * a thumb around.
	 * It counts the signed side crossings of the polygon sides
	 * around the point (x, y).
	 * @param x click x coordinate of the mouse
	 * @param y click y coordinate of the mouse
	 * @param points representing the thumb area (a polygon in our case)
	 * @return true if the point is inside the polygon.
	 */
	boolean isPointInPolygon(int x, int y, int[] points)
	{
		// The points are x,y pairs; each step takes the edge from (points[index-3],
		// points[index-2]) to (points[index-1], points[index]).
		int crossings = 0;

		int size = points.length;
				
		// get the current side of the Y axis.
		int side_cur = points[1] > y ? 1 : 0;
		int side_prev;
		int index;
		
		// scan each segment point by point.
		for (index = 3; index<size; index += 2)
		{
			// each time, get the current side and the precedent side.
			side_prev = side_cur;
			side_cur = points[index] > y ? 1 : 0;
			
			// did the segment cross the y axis ?
			if (side_prev != side_cur)
			{											
				// For an edge that crosses the horizontal line through y, the cross product cp
				// gives the side the point lies on. The crossing counts, as +1 or -1, only when
				// that side agrees with the edge's direction.
				int dir = side_prev - side_cur;
				int cp = (points[index - 3] - x) * (points[index - 0] - y)
						- (points[index - 2] - y) * (points[index - 1] - x);
											
				// check the side of the crossing compared to the side
				// of the click. If same sign then we have a crossing
				if (dir * cp > 0) 
					crossings += dir; 
			}
		}
		
		// after the algorithm terminates, we know if the number of crossings is 
		// even or odd.
		if (crossings % 2 != 0) return true;
		// An odd crossing total means the point is inside.
		return false;
	} 
	
	/**
	 * Update the Slider from the current conversion info (used by slider to display
	 * the zone that is in current view)
	 * @param fBarBeg the fBarBeg to set
	 * @param barLength the length of the bar
	 */
	public void update(int fBarBeg, int barLength) {
		this.fBarBeg = fBarBeg;
		// fBarEnd is inclusive; a bar of length 100 starting at 20 spans pixels 20..120, which
		// gives getAbscissaValue a width of 101.
		this.fBarEnd=fBarBeg+barLength;
	}

	public int getSelection(){
		// The long value is narrowed to int.
		return (int)fCur;
	}
	
	public void setPosX(double x) {
		// The thumb tip is placed one pixel left of x, and the label receives the same adjusted
		// position.
		this.posX = x-1;
		vSliderLabel.setSelection(fCur);
		vSliderLabel.setPosX(posX);
		
	}
	/**
	 * Retrieves the flag showing if the user is dragging a slider indicator
	 * @return true if the user is dragging, otherwise false
	 */
	public boolean isDragging(){
		return fDragging;
	}
}

/*
 * Draws a horizontal slider on an SWT canvas, with an optional row of numbers and a tick ruler
 * above a groove bar and a triangular thumb. Left-button clicks and drags become a long value
 * between fMin and fMax. onPaint redoes the layout on every repaint and stores the bar's pixel
 * extent and the thumb triangle in fields, and the mouse handlers read those fields, so hit
 * testing and value mapping always follow the latest paint. A value chosen by mouse goes through
 * setSelection, which stores fCur, repaints and tells the listeners. A range where fMax is not
 * above fMin counts as empty: the mouse is ignored and no thumb is drawn.
 */
package com.zalrato.vdt.ui.widgets;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;

public class VTickSlider extends Canvas {
	
	/**
	 * Bar images in three parts: left cap, a middle drawn stretched to fill the width, and right
	 * cap. The bar uses them only when all three are set.
	 */
	private Image fBarImg1 = null;
	private Image fBarImg2 = null;
	private Image fBarImg3 = null;

	/**
	 * When null, a filled triangle 14 pixels wide is drawn as the thumb instead.
	 */
	private Image fThumb = null;

	/**
	 * Three-part background for the value bubble shown while dragging; a yellow rounded rectangle
	 * is used unless all three are set.
	 */
	private Image fValueBg1 = null;
	private Image fValueBg2 = null;
	private Image fValueBg3 = null;
	final static int VALUE_COLOR_R = 0x00;
	final static int VALUE_COLOR_G = 0x00;
	final static int VALUE_COLOR_B = 0x00;
	
	private int fValueFontSize = 10;
	private RGB fValueRGB = new RGB(0x00, 0x00, 0x00);
	private int fMargin1 = 4;
	private int fMargin2 = 4;
	/**
	 * Bit set made of the SHOW_* flags, which chooses which rows onPaint lays out.
	 */
	private int fShowStyle = 0;
	/**
	 * Duplicates are kept out by addSelectionListener, so each listener is told once per
	 * selection.
	 */
	private ArrayList<SelectionListener> fSelectListeners = new ArrayList<SelectionListener>();
	
	public void addSelectionListener(SelectionListener listener)
	{
		// SWT.error throws here, so a null listener is never stored.
		if(listener == null )   
			SWT.error(SWT.ERROR_NULL_ARGUMENT);

		if(fSelectListeners.contains(listener))
			return;

		fSelectListeners.add(listener);
	}
	
	/**
	 * Calls each listener's widgetSelected in the order the listeners were added.
	 */
	protected void fireSelectionEvent(SelectionEvent event)
	{
		Iterator<SelectionListener> iter = fSelectListeners.iterator();
		while (iter.hasNext()) {
			iter.next().widgetSelected(event);
		}
	}

	public VTickSlider(Composite parent,  int style) {

		// Double buffering is requested on top of the caller's style, so the full repaint that
		// every selection change triggers does not flicker.
		super(parent, style | SWT.DOUBLE_BUFFERED);
	

		addPaintListener(new PaintListener() {

			public void paintControl(PaintEvent e) {
				VTickSlider.this.onPaint(e);
			}

		});

		addMouseMoveListener(new MouseMoveListener() {

			public void mouseMove(MouseEvent e) {
				// With an empty range there is nothing to map to, so moves are ignored.
				if(fMax <= fMin)
				{
					return;
				}
				
				if (fDragging) {
					// Adding the offset saved at mouse-down moves the thumb apex rather than the
					// cursor, so the thumb does not jump. Example: apex at 104 and click at 100
					// give an offset of 4, so moving to 120 puts the apex at 124.
					int x1 = e.x + fOffsetToThumbLeft;
				    
				    fClickThumb.x = e.x;
				    fClickThumb.y = e.y;
				    
				    //physical 
					if(x1 < fBarBeg)
					{
						x1 = fBarBeg;
					}
					
					if(x1 > fBarEnd)
					{
						x1 = fBarEnd;
					}
					
					// Maps the pixel to a value with rounding to the nearest value. With fBarBeg
					// 4, fBarEnd 203 (width 200), range 0..100 and x1 104: (100*100+100)/200 = 50.
					int fWidth = fBarEnd -fBarBeg + 1;
					long value = ((x1-fBarBeg)*(fMax-fMin)+ (fWidth/2))/fWidth + fMin;
					
					
					//logic
					if(value < fMin)
					{
						value = fMin;
					}
					
					// Forcing fMax at the right end is needed because the formula can stop short.
					// With width 200, range 0..1000 and x1 at fBarEnd, (199*1000+100)/200 gives
					// 995.
					if(value > fMax || x1==fBarEnd)
					{
						value = fMax;
					}

					setSelection(value, true);
				}
			}

		});

		addMouseListener(new MouseListener() {

			public void mouseDoubleClick(MouseEvent e) {
				
			}

			// Only the left button starts a drag or a jump. Any other button ends a drag in
			// progress.
			public void mouseDown(MouseEvent e) {
				int mouseButton = e.button;
				// mouseButton == 1 ==> Left Button 
				if (mouseButton == 1) {
				
					if(fMax <= fMin)
					{
						return;
					}
				
					// fThumbArea holds the triangle stored by the last paint, so hits are tested
					// against where the thumb was last drawn.
					if (isPointInPolygon(e.x, e.y, fThumbArea)) {
						fDragging = true;
						fClickThumb.x = e.x;
					    fClickThumb.y = e.y;
					    
						//offset
						fOffsetToThumbLeft = getOffsetFromArea(e.x, e.y, fThumbArea, 33554432);
						redraw();
					} else {
						
						// The clickable band covers the ruler and the bar rows, starting below the
						// number row. It uses the field sizes from the last paint.
						int barBeg = getClientArea().y + fNumFieldSize;
						int barEnd = barBeg + fRulerFieldSize +fBarFieldSize - 1;
						
						// The band's horizontal extent is the bar extent stored by onPaint, so the
						// clamping below changes nothing for clicks inside it.
						Rectangle barFullArea = new Rectangle(fBarBeg, barBeg, fBarEnd-fBarBeg+1, barEnd - barBeg + 1);
						
						//is barArea?
						if(e.x >= barFullArea.x && e.x < (barFullArea.x + barFullArea.width) &&
								e.y >= barFullArea.y && e.y < (barFullArea.y + barFullArea.height))
						{
							int x1 = e.x;
							fClickThumb.x = e.x;
						    fClickThumb.y = e.y;
						    
						    //physical 
							if(x1 < fBarBeg)
							{
								x1 = fBarBeg;
							}
							
							if(x1 > fBarEnd)
							{
								x1 = fBarEnd;
							}
							
							int fWidth = fBarEnd -fBarBeg + 1;
							long value = ((x1-fBarBeg)*(fMax-fMin)+(fWidth/2))/fWidth + fMin;
							
							
							//logic
							if(value < fMin)
							{
								value = fMin;
							}
							
							if(value > fMax)
							{
								value = fMax;
							}
							
							setSelection(value, true);
						}
					}
				}else
				{
					fDragging = false;
				}
			}

			// Ends any drag and repaints, which removes the value bubble drawn only while
			// fDragging is set.
			public void mouseUp(MouseEvent e) {
				if(fMax <= fMin)
				{
					return;
				}
				
				int mouseButton = e.button;
				
				fDragging = false;
				redraw();
			}

		});

	}
	
	/**
	 * Points are a flat array of x,y pairs. A winding count is built from the edges between
	 * consecutive vertices that cross the horizontal line through y, and the point counts as
	 * inside when that count is odd.
	 */
	boolean isPointInPolygon(int x, int y, int[] polygonPoints)
	{
		int windings = 0;
		boolean last_under = (polygonPoints[1] > y);
		boolean cur_under;
		for (int i = 3; i <= polygonPoints.length + 1; i=i+2)
		{
			cur_under = (polygonPoints[i % polygonPoints.length] > y);
			if (last_under != cur_under)
			{
				// Edges that go up and edges that go down get opposite signs, so the cross product
				// below counts them only when the point lies on their inner side.
				int direction = (last_under?1:0) - (cur_under?1:0);
								
				int line_point_x_min = polygonPoints[i -2- 1];
				int line_point_y_min = polygonPoints[i -2- 0];
				int line_point_x_max = polygonPoints[(i - 1) % polygonPoints.length];
				int line_point_y_max = polygonPoints[i % polygonPoints.length];
				// check the sign of triangle composite by the line endpoint and test point
				int result = direction*((line_point_x_min - x)*(line_point_y_max - y) -
						(line_point_x_max - x)*(line_point_y_min - y));
				if (result > 0)
				{
					windings = windings + direction;
				}
			}
			last_under = cur_under;
		}
		
		return ((windings % 2) != 0);
	}
	
	/**
	 * Returns area[0]-x for the horizontal direction codes listed, area[1]-y for the vertical
	 * ones, and 0 for a null area or any other code.
	 */
	int getOffsetFromArea(int x, int y, int area[], int direction)
	{
		int offset = 0;
		if (area == null) {
			return 0;
		}
		
		int pos, arr_idx = 0;
		
		// horizontal directions measure from the first x coordinate, vertical ones from the first y coordinate
		if (direction == 512 || direction == 33554432 || direction == 16384) {
			arr_idx = 0;
			pos = x;
		} else if (direction == 256 || direction == 128) {
			arr_idx = 1;
			pos = y;
		} else {
			return 0;
		}
		
		offset = area[arr_idx] - pos;
		return offset;
	}
	
	public void setShowStyle(int style)
	{
		this.fShowStyle = style;
	}
	
	protected int getShowStyle()
	{
		return this.fShowStyle;
	}
	
	/**
	 * Returns the whole extent of the string: x is its width and y its height. A temporary GC on
	 * the default display measures it and is disposed before returning.
	 */
	protected static Point getStringWidth(String text, Font font)
	{
		GC gc = new GC(Display.getDefault());
		gc.setFont(font);
		Point fontWidth = gc.stringExtent(text);
		gc.dispose();
		return fontWidth;
	}
	
	/**
	 * Ruler step: unit_frame is the step in values and unit_pixel is how many pixels that step
	 * spans.
	 */
	protected class UnitData
	{
		public UnitData(double pixle, int frame) {
			this.unit_pixel = pixle;
			this.unit_frame = frame;
		}

		public double unit_pixel;
		public int unit_frame;
	}

	/**
	 * Fills and returns the given data object; pixBeg and pixEnd are not read.
	 */
	protected UnitData computeFrameUnit(Rectangle ptLogic, long pixBeg, long pixEnd, UnitData data) {
		int slide[] = new int[3];
		slide[0] = 1;
		slide[1] = 2;
		slide[2] = 5;
	
		boolean bFind = false;
		int n = 1;
	
		if (fMax <= fMin || ptLogic.width <= 1) {
			return data;
		}
	
		// pick the smallest step of 1, 2 or 5 times a power of ten that is at least 8 pixels wide
		while (!bFind) {
			for (int i = 0; i < 3; i++) {
				int frame = slide[i] * n;
				// Example: ptLogic.width 201 and range 1000 give pixel 0.2, 0.4 and 1.0 for steps
				// 1, 2 and 5, then 2 and 4 for steps 10 and 20, and 10 for step 50, which is
				// chosen.
				Double pixel = (ptLogic.width - 1.0) * frame / (fMax - fMin);
				if (pixel >= 8) {
					bFind = true;
					data.unit_pixel = pixel;
					data.unit_frame = frame;
					break;
				}
			}
	
			n = n * 10;
		}
	
		return data;
	}
	
	/**
	 * Create a clone of the given Font object, with the given size
	 */
	private Font cloneFontWithSize(GC gc, Font srcFont, int newSize)
	{
		//store the src's style and height, and use them to generate clone font
		FontData[] fontData = srcFont.getFontData();
		// Every FontData entry gets the new height. The returned Font is new, and the caller must
		// dispose it, as onPaint does at its end.
		for(int i = 0; i < fontData.length; i++)
		{
			fontData[i].setHeight(newSize);
		}
		
		return new Font(gc.getDevice(), fontData);
	
	}
	
	// on paint method
	private void onPaint(PaintEvent e) {
		
		
		// Falls back to the default display so the system colors below still resolve outside the
		// UI thread's current display.
		Display dsp = Display.getCurrent();
		if(dsp == null) {
			dsp = Display.getDefault();
		}
		
		Composite pParentWindow = this.getParent();
		
		Rectangle ptLogic = pParentWindow.getBounds();
		
		Font oldFont = getFont();
		FontData[] oldFontData = oldFont.getFontData();
		Font theFont = cloneFontWithSize(e.gc, oldFont, fValueFontSize);
		
		
		// Field sizes are reset on every paint, so style, font and image changes take effect at
		// the next repaint. Layout from top to bottom: number row, ruler row, bar, thumb.
		fNumFieldSize = 0;
		fRulerFieldSize = 0;
		fBarFieldSize = FIELD_BAR_DEFAULT;
		fThumbFieldSize = FIELD_THUMB_DEFAULT;

		
		ptLogic = this.getClientArea();
		
		// Clears the whole client area before drawing.
		drawBackground(e.gc, 0, 0, ptLogic.width, ptLogic.height);
		
		// adjust the margin
		ptLogic.x += fMargin1;
		// From here on, ptLogic is the usable track between the two margins.
		ptLogic.width -= fMargin1+fMargin2;

		
		//draw ruler field
		if((getShowStyle() & VTickSlider.SHOW_RULER) != 0 ) {
			fRulerFieldSize = FIELD_RULER_DEFAULT;
		}
		
		
		//draw number field
		if(( getShowStyle() & VTickSlider.SHOW_NUMBER) != 0 ) {
			fNumFieldSize = FIELD_NUM_DEFAULT;
			e.gc.setFont(theFont);
			Point numHeightPoint = e.gc.stringExtent("0123456789" );
			
			// The number row is at least FIELD_NUM_DEFAULT (18) pixels high and grows to the
			// height of the digits in the value font.
			fNumFieldSize = (fNumFieldSize < numHeightPoint.y) ? numHeightPoint.y : fNumFieldSize ;
		}
		
		// make the step and the text label
		UnitData unitX = new UnitData(1.0, 1);
		unitX = computeFrameUnit(ptLogic, fMin, fMax, unitX);
		// Rounds the track width to a whole number of steps. With width 201 and a 10-pixel step:
		// (200+5)/10 = 20.5, so 20 divisions and 21 ticks.
		long divideCount = (long) ((ptLogic.width - 1.0 + unitX.unit_pixel/2.0) / unitX.unit_pixel);
		
		long pixCur = fMin;
		long pixEnd = fMin;
		
		// draw ruler
		Color rulerColor = new Color(e.gc.getDevice(), 120, 120, 120);
		// An empty range skips the ruler, the numbers, the bubble and the fMax label.
		if(fMax > fMin) {
			for (long i = 0; i <= divideCount; i++) {
				pixEnd = pixCur + unitX.unit_frame;
				if (pixEnd > fMax) {
					pixEnd = fMax;
				}

				//compute scale position
				int unitPos = (int) ((((ptLogic.width - 1.0) * (pixCur - fMin)) + ((fMax - fMin)/2))/(fMax - fMin));

				// draw smaller ruler
				if(( getShowStyle() & VTickSlider.SHOW_RULER) != 0 ) {
					// Tick x rounds the value's share of the track to the nearest pixel:
					// ((width-1)*(value-fMin)+range/2)/range.
					int x = unitPos + ptLogic.x;

					int y1 = ptLogic.y + fNumFieldSize + fRulerFieldSize / 2;
					int y2 = ptLogic.y + fNumFieldSize + fRulerFieldSize - 2;

					// Every fifth tick is drawn full height; the others start halfway down the
					// ruler row.
					if (i%5 == 0) {
						y1 = ptLogic.y + fNumFieldSize;
					}
					
					e.gc.setForeground(rulerColor);
					e.gc.drawLine(x, y1, x, y2);
				}
				
				// draw number below ruler
				if(( getShowStyle() & VTickSlider.SHOW_NUMBER) != 0 ) {
					// Labels go on every fifth tick, but only when at least five more steps remain
					// before fMax, so they do not run into the fMax label drawn after the loop.
					if( (i%5 == 0) && ((fMax - pixCur) >= (unitX.unit_frame * 5)))
					{
						int x = unitPos + ptLogic.x;
						int y = ptLogic.y;

						// The last tick's label ends at the tick; other labels are centred on it.
						if (i == divideCount) {
							x -= getStringWidth(Long.toString(pixCur), theFont).x;
						}
						else if(i>=0)
						{
							x -= getStringWidth(Long.toString(pixCur), theFont).x/2;
						}

						// draw number
						e.gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND)); 
						e.gc.drawString(Long.toString(pixCur), x, y, true);
					}
				}

				pixCur = pixEnd;
			}
			
			if(( getShowStyle() & VTickSlider.SHOW_RULER) != 0 ) {
				// Closes the ruler with a full-height tick at the right edge of the track.
				int x1 =ptLogic.x + ptLogic.width - 1;
				int x2 =ptLogic.x + ptLogic.width - 1;
				int y1 = ptLogic.y + fNumFieldSize;
				int y2 = ptLogic.y + fNumFieldSize + fRulerFieldSize - 1;

				e.gc.setForeground(rulerColor);
				e.gc.drawLine(x1, y1, x2, y2);
				// While dragging, a bubble with the current value is drawn over the ruler row.
				// This happens only when the ruler is shown.
				if(this.fDragging)
				{
					// draw background
					String curText = Long.toString(this.fCur);
					// Bubble centre x. It scales by ptLogic.width, the same scale as the thumb, so
					// the bubble stays above the thumb.
					int posCur = (int) (((((fCur - fMin) * ptLogic.width) + ((fMax - fMin) / 2)) / (fMax-fMin)) +
										ptLogic.x);
					e.gc.setFont(theFont);
					Point curTextSize = e.gc.stringExtent(curText);
					
					int postCurBgX1 = posCur;
					int backgroundBlank_w = 2;
					int backgroundBlank_h = 2;
					int postCurBgWidth = curTextSize.x +backgroundBlank_w*2;//number + blank
					int postCurBgHeight = curTextSize.y + backgroundBlank_h*2;
					
					// With bubble images the bubble is at least as wide as all three images and as
					// tall as the left one. The padding is then recomputed to centre the text.
					if (fValueBg1 != null && fValueBg2 != null && fValueBg3 != null) {
						//set background edge
						final int valueBgWidth = fValueBg1.getBounds().width + fValueBg2.getBounds().width 
								+ fValueBg3.getBounds().width;
						
						
						if(postCurBgWidth < valueBgWidth) {
							postCurBgWidth = valueBgWidth;
						}
						
						backgroundBlank_w = (postCurBgWidth - curTextSize.x)/2;
						
						final int valueBgHeight = fValueBg1.getBounds().height;
						if(postCurBgHeight < valueBgHeight) {
							postCurBgHeight = valueBgHeight;
						}
						
						backgroundBlank_h = (postCurBgHeight - curTextSize.y)/2;;
						
					} 
						
				//compute the left value background and right value background x1-x2 and y1-y2 in client window
					{

						// Centres the bubble on the value, then keeps it inside the control. The
						// right limit is the client edge, because track right plus fMargin2 is the
						// client width.
						postCurBgX1 = posCur - postCurBgWidth/2;
						
						if(postCurBgX1 < 0) {
							postCurBgX1 = 0;
						}
						if(postCurBgX1 + postCurBgWidth >= ptLogic.x + ptLogic.width + fMargin2) {
							postCurBgX1 = ptLogic.x + ptLogic.width + fMargin2 - 1 - postCurBgWidth;
						}
					}
					
					// The bubble's bottom lines up with y2, the bottom of the ruler row.
					int postCurBgY1 = y2 - curTextSize.y - backgroundBlank_h*2;
					int curTextX = postCurBgX1 + backgroundBlank_w;
					int curTextY = postCurBgY1 + backgroundBlank_h;
					
					// The bubble is drawn at alpha 60 and the text at 200, so ticks under the
					// bubble still show through. Alpha goes back to 255 before the bar is drawn.
					e.gc.setAlpha(60);
					if (fValueBg1 != null && fValueBg2 != null && fValueBg3 != null) {
						e.gc.drawImage(fValueBg1,  postCurBgX1, postCurBgY1);
						e.gc.drawImage(fValueBg2, 0, 0, fValueBg2.getBounds().width, fValueBg2.getBounds().height, 
							postCurBgX1 + fValueBg1.getBounds().width, postCurBgY1,
							postCurBgWidth - fValueBg1.getBounds().width - fValueBg3.getBounds().width - 1 , postCurBgHeight);
						e.gc.drawImage(fValueBg3, postCurBgX1 + postCurBgWidth - 1 - fValueBg3.getBounds().width,
									  postCurBgY1 );
					} else {
						e.gc.setBackground(dsp.getSystemColor(SWT.COLOR_YELLOW));
						e.gc.setForeground(dsp.getSystemColor(SWT.COLOR_RED));
						e.gc.fillRoundRectangle(postCurBgX1, postCurBgY1, postCurBgWidth, postCurBgHeight, 2, 2);
						e.gc.drawRoundRectangle(postCurBgX1, postCurBgY1, postCurBgWidth, postCurBgHeight, 2, 2);
					}

					
					// draw cur number
				
					{
						e.gc.setAlpha(200);
						Color rgb = new Color(e.gc.getDevice(), fValueRGB);
						e.gc.setForeground(rgb);
						e.gc.drawText(curText, curTextX, curTextY, true );
						e.gc.setAlpha(255);
						rgb.dispose();
					}
				}
			}
			
			// draw number
			if(( getShowStyle() & VTickSlider.SHOW_NUMBER) != 0 ) {
				// The fMax label is right-aligned to the track end.
				int x1 = ptLogic.x + ptLogic.width - 1 - getStringWidth(Long.toString(fMax), theFont).x;
				e.gc.setFont(theFont);
				e.gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND)); 
				e.gc.drawString(Long.toString(fMax), x1, ptLogic.y, true);
			}
		}
		rulerColor.dispose();

		// The bar row is at least FIELD_BAR_DEFAULT high and grows to the height of the left bar
		// image. It is set after the ruler is drawn, and only the thumb position uses it.
		if (fBarImg1 != null) {
			int h = fBarImg1.getImageData().height;
			fBarFieldSize = (FIELD_BAR_DEFAULT < h) ? h : FIELD_BAR_DEFAULT;
		}
		
		if (fThumb != null) {
			int h = fThumb.getImageData().height;
			fThumbFieldSize = (FIELD_THUMB_DEFAULT < h) ? h : FIELD_THUMB_DEFAULT;
		}
		
		// draw bar
		int barOffsetY = fNumFieldSize + fRulerFieldSize;
		
		//draw bar background
		if(fBarImg1 != null && fBarImg2 != null && fBarImg3 != null){
			// The image bar is drawn for a non-empty range, or for an empty one when
			// SHOW_BAR_WITHOUT_DATA is set.
			if(fMax > fMin) {
				e.gc.drawImage(fBarImg1, ptLogic.x , ptLogic.y + barOffsetY);
				e.gc.drawImage(fBarImg2, 0, 0, fBarImg2.getBounds().width, fBarImg2.getBounds().height, 
						ptLogic.x + fBarImg1.getBounds().width, ptLogic.y + barOffsetY, 
						ptLogic.width - fBarImg1.getBounds().width - fBarImg3.getBounds().width , 
						fBarImg2.getBounds().height);
				e.gc.drawImage(fBarImg3, ptLogic.x + ptLogic.width - 1 - fBarImg3.getBounds().width,
							  ptLogic.y + barOffsetY);
			}
			else if( (getShowStyle() & VTickSlider.SHOW_BAR_WITHOUT_DATA ) != 0) {
				e.gc.drawImage(fBarImg1, ptLogic.x , ptLogic.y + barOffsetY);
				e.gc.drawImage(fBarImg2, 0, 0, fBarImg2.getBounds().width, fBarImg2.getBounds().height, 
						ptLogic.x + fBarImg1.getBounds().width, ptLogic.y + barOffsetY, 
						ptLogic.width - fBarImg1.getBounds().width - fBarImg3.getBounds().width , 
						fBarImg2.getBounds().height);
				e.gc.drawImage(fBarImg3, ptLogic.x + ptLogic.width - 1 - fBarImg3.getBounds().width,
							  ptLogic.y + barOffsetY);
			}
		}
		else {
			//local variable
			final Color light1, dark1;
			final Color light2, dark2;
			
			// The *_e palette is used for a real range and the *_d palette for an empty one. The
			// colors are created either way, so they can be disposed below.
			if(fMax > fMin) {
				light1 = new Color (e.gc.getDevice(), fLight1_e); dark1 = new Color (e.gc.getDevice(), fDark1_e);
				light2 = new Color (e.gc.getDevice(), fLight2_e); dark2 = new Color (e.gc.getDevice(), fDark2_e);
			}
			else {
				light1 = new Color (e.gc.getDevice(), fLight1_d); dark1 = new Color (e.gc.getDevice(), fDark1_d);
				light2 = new Color (e.gc.getDevice(), fLight2_d); dark2 = new Color (e.gc.getDevice(), fDark2_d);
			}

			// Two nested sunken outlines form the groove: an inner 2-pixel rectangle inset by one
			// pixel inside the outer 4-pixel one.
			if(fMax > fMin || ((getShowStyle() & VTickSlider.SHOW_BAR_WITHOUT_DATA ) != 0) ) {
				draw3DRect(e.gc, ptLogic.x + 1 ,
					ptLogic.y + barOffsetY + 1,
					ptLogic.width - 2, 2,
					light1, dark1,
					false
			    );
			}

			light1.dispose();
			dark1.dispose();
			
			if(fMax > fMin || ((getShowStyle() & VTickSlider.SHOW_BAR_WITHOUT_DATA ) != 0) ) {
				draw3DRect(e.gc, ptLogic.x,
					ptLogic.y + barOffsetY,
					ptLogic.width, 4,
					light2, dark2,
					false
				);
			}
			
			light2.dispose();
			dark2.dispose();
		}
		
		// Saves the track extent for the mouse handlers. Value to pixel rounding uses width-1
		// across this span.
		fBarBeg = ptLogic.x;
		fBarEnd = ptLogic.x + ptLogic.width - 1;
	
		// draw thumb
		if(fMax > fMin) {
			int thumbOffsetY = barOffsetY + fBarFieldSize;
			// Thumb x scales by ptLogic.width, unlike the ruler's width-1, and is rounded.
			// Example: width 200, range 0..100 and fCur 50 give (50*200+50)/100 = 100.
			int thumbOffsetX = (int) (((((fCur - fMin) * ptLogic.width) + ((fMax - fMin) / 2)) / (fMax-fMin))
			);
			
			if (fThumb != null) {
				int half_thumb = fThumb.getBounds().width/2;
				e.gc.drawImage(fThumb, ptLogic.x + thumbOffsetX - half_thumb, ptLogic.y + thumbOffsetY);
				// The triangle's apex is at the bar bottom and its base corners are half the thumb
				// width to each side and the same distance below. Only this triangle is tested for
				// clicks, not the image's full rectangle.
				fThumbArea[0] = ptLogic.x + thumbOffsetX;
				fThumbArea[1] = ptLogic.y + thumbOffsetY;//up
				
				fThumbArea[2] = ptLogic.x + thumbOffsetX - half_thumb;
				fThumbArea[3] = ptLogic.y + thumbOffsetY  + half_thumb;//left
				
				fThumbArea[4] = ptLogic.x + thumbOffsetX + half_thumb;
				fThumbArea[5] = ptLogic.y + thumbOffsetY  + half_thumb;//right
				
			}
			else {
				// Show triangle as thumb if thumb image is not specified 

				fThumbArea[0] = ptLogic.x + thumbOffsetX;
				// The default triangle's base corners sit 7 pixels out and 7 down, which gives a
				// 14-pixel thumb.
				fThumbArea[1] = ptLogic.y + thumbOffsetY;//up
				
				fThumbArea[2] = ptLogic.x + thumbOffsetX - 7;
				fThumbArea[3] = ptLogic.y + thumbOffsetY  + 7;//left
				
				fThumbArea[4] = ptLogic.x + thumbOffsetX + 7;
				fThumbArea[5] = ptLogic.y + thumbOffsetY  + 7;//right
				
				Color bgColor = new Color (e.gc.getDevice(), 20, 50, 160);
				Color edgeColor = new Color (e.gc.getDevice(), 70, 70, 70);

				e.gc.setBackground(bgColor);
				e.gc.fillPolygon(fThumbArea);
				e.gc.setForeground(edgeColor);
				e.gc.drawPolygon(fThumbArea);
				
				bgColor.dispose();
				edgeColor.dispose();
			}
		}
		
		// Only the cloned font is disposed; the control's own font stays with the control.
		theFont.dispose();
	}
	
	
	/**
	 * Groove colors: *_e is used when the range is non-empty and *_d when it is empty. The 1
	 * values are the inner outline, the 2 values the outer.
	 */
	private RGB fLight1_e = new RGB(170, 170, 170);
	private RGB fDark1_e  = new RGB(120, 120, 120);
	private RGB fLight2_e = new RGB(230, 230, 230);
	private RGB fDark2_e  = new RGB(80, 80, 80);
	private RGB fLight1_d = new RGB(210, 210, 210);
	private RGB fDark1_d  = new RGB(190, 190, 190);
	private RGB fLight2_d = new RGB(230, 230, 230);
	private RGB fDark2_d  = new RGB(170, 170, 170);
	
	/**
	 * Draws a one-pixel outline. With raised false the top and left edges take dark and the bottom
	 * and right edges take light, which makes the groove look sunken.
	 */
	private void draw3DRect(GC gc, int x, int y, int w, int h, Color light, Color dark, boolean raised) {
		Color belowColor = null;
		Color topColor = null;
		if (raised) {
			topColor = light;
			belowColor = dark;

		} else {
			topColor = dark;
			belowColor = light;
		}
		
		gc.setForeground(topColor);
		gc.drawLine(x, y + 0, x + w - 2 + 0, y + 0);
		gc.drawLine(x, y + 0, x ,y + h - 2 + 0);

		gc.setForeground(belowColor);
		gc.drawLine(x + w - 1,y, x + w - 1, y + h - 1);
		gc.drawLine(x+1, y + h-1, x + w - 1,y + h - 1);
	}
	
	/**
	 * set slider bar images
	 * @param img1 the left part of slider bar
	 * @param img2 the middle part of slider bar (can be scaled horizontally)
	 * @param img3 the right part of slider bar 
	 */
	public void setBarImages(Image img1, Image img2, Image img3){
		// The images are only taken as a set of three; if any is null, nothing changes.
		if(img1 != null && img2 != null && img3 != null) {
			fBarImg1 = img1;
			fBarImg2 = img2;
			fBarImg3 = img3;
		}
	}
	
	/**
	 * set minimum value
	 * @param min minimum 
	 */
	public void setMinimum(long min) {
		this.fMin = min;
	}


	/**
	 * set maximum value
	 * @param max maximum 
	 */
	public void setMaximum(long max) {
		this.fMax = max;
	}
	
	/**
	 * The internal variant used by mouse input. It stores and repaints through the public setter,
	 * then notifies listeners with the value boxed in event.data.
	 */
	private void setSelection(long value, boolean fireEvent) {
		setSelection(value);
		if(fireEvent) {
			Event event = new Event();
			event.widget = this;
			event.data = new Long(value);
			fireSelectionEvent(new SelectionEvent(event));
		}
	}
	
	/**
	 * set value for current thumb
	 * @param value value of current thumb 
	 */
	public void setSelection(long value) {
		// Stores the value without clamping and without notifying listeners; only mouse input
		// fires events.
		fCur = value;
		redraw();
	}
	
	/** 
	 * get minimum value
	 * @return minimum value
	 */
	public long getMinimum() {
		return fMin;
	}
	
	
	/** 
	 * get maximum value
	 * @return maximum value
	 */
	public long getMaximum() {
		return fMax;
	}
	
	/** 
	 * get current thumb value
	 * @return current thumb value
	 */
	public long getSelection() {
		return fCur;
	}

    /**
	 * set thumb value' 3-part background bitmap, left-part, middle-part and right-part
	 * @param valueBg1 left part
	 * @param valueBg2 middle part
	 * @param valueBg3 right part
	 */
	public void setValueBgImages(Image valueBg1, Image valueBg2, Image valueBg3) {
		// Like setBarImages, only a full set of three replaces the current bubble images.
		if(valueBg1 != null && valueBg2 != null && valueBg3 != null) {
			fValueBg1 = valueBg1;
			fValueBg2 = valueBg2;
			fValueBg3 = valueBg3;
		}
	}
	
	/**
	 * set thumb image manually
	 * @param image thumb image
	 */
	public void setThumbImage(Image image) {
			// Passing null brings back the drawn triangle thumb.
			fThumb = image;
	}

	/**
	 * set thumb value font size and color 
	 * @param fontSize fontSize
	 * @param r2 red
	 * @param g2 green
	 * @param b2 blue
	 */
	public void setValueFontSizeAndColor(int fontSize, int r2, int g2, int b2) {
			fValueFontSize = fontSize;
			// fontSize sets the size of both the number labels and the drag bubble. The color
			// applies only to the bubble's text.
			fValueRGB = new RGB(r2, g2, b2);
	}
	
	/**
	 * set ruler height
	 * @param fieldRulerHeight
	 */
	public void setRulerHeight(int fieldRulerHeight) {
		// The new height takes effect at the next paint, and only when SHOW_RULER is set.
		FIELD_RULER_DEFAULT = fieldRulerHeight;
	}
	
	/**
	 * set margin size
	 * @param margin1 left margin size
	 * @param margin2 right margin size
	 */
	public void setMargins(int margin1, int margin2) {
		// The track is inset by these amounts from the client area's left and right edges. Bar,
		// ruler and value mapping all use the inset track.
		fMargin1 = margin1;
		fMargin2 = margin2;
	}

	/*
	* UI Compositor Field
	*/
	
	public final static int SHOW_NUMBER  = 0x08;
	/**
	 * Bit flags OR-ed together for setShowStyle.
	 */
	public final static int SHOW_VALUE   = 0x010;
	public final static int SHOW_RULER   = 0x020;
	public final static int SHOW_BAR_WITHOUT_DATA = 0x040;
	
	final static int FIELD_NUM_MIN = 0;
	final static int FIELD_NUM_DEFAULT = 18;
	
	final static int FIELD_RULER_MIN = 0;
	/**
	 * An instance field, not a constant, so setRulerHeight can change it for each slider.
	 */
	int FIELD_RULER_DEFAULT = 10;
	
	final static int FIELD_BAR_MIN = 4;
	final static int FIELD_BAR_DEFAULT = 4;
	
	final static int FIELD_THUMB_MIN = 16;
	final static int FIELD_THUMB_DEFAULT = 16;
	
	final static int FIELD_VALUE_MIN = 0;
	final static int FIELD_VALUE_DEFAULT = 22;
	
	final static int FONT_NUM_SIZE = 9;
	final static int FONT_VALUE_SIZE = 10;
	
	/**
	 * Apex, left and right corners of the thumb triangle as x,y pairs. Rewritten on every paint
	 * with a non-empty range; before the first such paint it is all zeros.
	 */
	private int[]			fThumbArea = new int[6];
	/**
	 * True from a left-button press on the thumb until mouse-up or another button's press.
	 */
	private boolean			fDragging = false;
	/**
	 * Left and right pixels of the track, written by onPaint and read by the mouse handlers.
	 */
	private int fBarBeg = 0;
	private int fBarEnd = 0;
	
	/**
	 * Last mouse position of a click or drag.
	 */
	private Point fClickThumb = new Point(0,0);
	
	//UI Compositor Field Representation 
	private int 			fNumFieldSize = 0;
	private int 			fRulerFieldSize = 0;
	private int 			fBarFieldSize = FIELD_BAR_DEFAULT;
	private int 			fThumbFieldSize = FIELD_THUMB_DEFAULT;
	
	//if is mouse down ,then record the offset of the cursor to the thumb border.
	private int				fOffsetToThumbLeft = 0 ;//when drag, computer the offset
	
	//required parameters
	private long	  fMin = 0;
	/**
	 * fMax must be above fMin for the slider to accept input and draw a thumb. fCur is not kept
	 * inside the range by the setters.
	 */
	private long	  fMax = 0;
	private long	  fCur = 0;
	
}

/*
 * Draws a vertical bar chart on an SWT canvas from parallel lists of values and names. A caller
 * stores data with setBarData, which triggers a repaint; onPaint then lays out the axes, five
 * scale labels, dotted gridlines and one gradient-coloured bar per value. While painting, onPaint
 * records the bar and name rectangles, and the hover listener hit-tests those against the pointer
 * to show the matching name as a tooltip. Colours and fonts created during painting are disposed
 * within the same paint call.
 */
package com.zalrato.vdt.ui.widgets;

import java.util.ArrayList;
import java.util.Collections;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class VBarChart extends Canvas {

	private int fHoriMargin = 10;
	private int fVertMargin = 10;
	/**
	 * Values and names are parallel lists; index i of each describes the same bar.
	 */
	private ArrayList<Long> fValueList = new ArrayList<Long>();
	private ArrayList<String> fNameList = new ArrayList<String>();
	private RGB fDefStart = new RGB(60, 60, 128);
	private RGB fDefEnd = new RGB(80, 80, 255);
	private RGB fColorStart = null;
	private RGB fColorEnd = null;
	/**
	 * Both rectangle lists are rebuilt on every paint and are read by the hover listener. As the
	 * code stands, fNameRectList receives the bar rectangles and fBarRectList receives the
	 * name-label rectangles.
	 */
	private ArrayList<Rectangle> fBarRectList = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> fNameRectList = new ArrayList<Rectangle>();
	private String fTitle = "";
	/**
	 * Scale step chosen by onPaint. The y-axis top represents scaleStep * 4, so the same value also sets
	 * bar heights.
	 */
	private int scaleStep = 0;

	public VBarChart(Composite parent, int style) {
		super(parent, style);
		this.addPaintListener(new PaintListener(){
			@Override
			public void paintControl(PaintEvent e) {
				onPaint(e);
			}		
		});
		this.addMouseTrackListener(new MouseTrackAdapter(){

			@Override
			public void mouseHover(MouseEvent e) {
				int x = e.x;
				int y = e.y;
				int i = 0;
				// The loop leaves i at the first rectangle pair containing the pointer. If it runs
				// to the end, the check after the loop clears the tooltip.
				for ( ; i < fBarRectList.size(); i++){
					if (x >= fBarRectList.get(i).x && x <= fBarRectList.get(i).x + fBarRectList.get(i).width
							&& y >= fBarRectList.get(i).y && y <= fBarRectList.get(i).y + fBarRectList.get(i).height){
						setToolTipText(fNameList.get(i));
						break;
					}
					if (x >= fNameRectList.get(i).x && x <= fNameRectList.get(i).x + fNameRectList.get(i).width
							&& y >= fNameRectList.get(i).y && y <= fNameRectList.get(i).y + fNameRectList.get(i).height){
						setToolTipText(fNameList.get(i));
						break;
					}
				}
				if (i >= fBarRectList.size()){
					setToolTipText(null);
				}
			}
			
		});
	}

	/**
	 * The lists are kept by reference, not copied, so later changes to them appear on the next
	 * repaint.
	 */
	public void setBarData(ArrayList<Long> value_list , ArrayList<String> name_list){
		fValueList = value_list;
		fNameList = name_list;
        redraw();
	}

	/**
	 * Null for either end falls back to the default blue gradient. No redraw is triggered here.
	 */
	public void setBarColor(RGB color_start, RGB color_end){
		fColorStart = color_start;
		fColorEnd = color_end;
	}

	public void setMargins(int hori_margin, int vert_margin){
		fHoriMargin = hori_margin;
		fVertMargin = vert_margin;
	}

	public void setTitle(String title){
		fTitle = title;
	}

	/**
	 * Mutates the FontData array returned by getFontData and builds a new Font. The caller must
	 * dispose it.
	 */
	private Font cloneFontWithSize(GC gc, Font oldFont, int fontSize) {
		FontData[] fontData = oldFont.getFontData();
		for (int i = 0; i < fontData.length; i++) {
			fontData[i].setHeight(fontSize);
		}
		return new Font(gc.getDevice(), fontData);
	}

	private RGB getBarColor(int bar_index, int bar_count) {
		RGB color_start, color_end;
		if (fColorStart == null) {
			color_start = fDefStart;
		} else {
			color_start = fColorStart;
		}
		if (fColorEnd == null) {
			color_end = fDefEnd;
		} else {
			color_end = fColorEnd;
		}

		// a single bar has no gradient to interpolate
		if (bar_count <= 1) {
			return color_start;
		}

		// Integer linear interpolation with rounding, from start to end across bar_count - 1
		// steps. For example, red 60 to 80 with 5 bars at index 2 gives (20*2 + 2)/4 = 10, plus 60
		// = 70.
		int temp_red = Math.abs(
				((color_end.red - color_start.red) * bar_index + (bar_count - 1) / 2) / (bar_count - 1)
						+ color_start.red);
		int temp_green = Math.abs(
				((color_end.green - color_start.green) * bar_index + (bar_count - 1) / 2) / (bar_count - 1)
						+ color_start.green);
		int temp_blue = Math.abs(
				((color_end.blue - color_start.blue) * bar_index + (bar_count - 1) / 2) / (bar_count - 1)
						+ color_start.blue);

		// Clamps each channel to the 0 to 255 range that RGB accepts.
		if (temp_red > 255) {
			temp_red = 255;
		}
		if (temp_green > 255) {
			temp_green = 255;
		}
		if (temp_blue > 255) {
			temp_blue = 255;
		}
		return new RGB(Math.abs(temp_red), Math.abs(temp_green), Math.abs(temp_blue));
	}

	protected void onPaint(PaintEvent e) {
		Display dis = Display.getCurrent();
		if (dis == null) {
			dis = Display.getDefault();
		}
		Rectangle rect = getClientArea();
	
		// Cleared before the empty check so hovering over a blank chart finds nothing.
		fBarRectList.clear();
		fNameRectList.clear();

		if (fValueList.isEmpty() || fNameList.isEmpty()) {
			drawBackground(e.gc, rect.x, rect.y, rect.width, rect.height);
			return;
		}

		Color axisColor = new Color(e.gc.getDevice(), 180, 180, 180);
		Font normal_font = this.getFont();

		e.gc.setForeground(axisColor);
		
		int x_begin = 0, y_begin = 0, x_end = 0, y_end = 0;
		
		// The left margin fits the widest scale label, which comes from 1.2 times the largest
		// value.
		x_begin = e.gc.stringExtent(String.valueOf((int)(1.2 * Collections.max(fValueList)))).x + fHoriMargin;
		y_begin = e.gc.stringExtent(fTitle).y + fVertMargin;
		// The bottom margin reserves one line of name-text height, measured from the first name.
		y_end = rect.height - e.gc.stringExtent(String.valueOf(fNameList.get(0))).y - fVertMargin;
		x_end = rect.width - fHoriMargin;
		//draw y-axis
		e.gc.drawLine(x_begin, y_begin, x_begin, y_end);
		//draw x-axis
		e.gc.drawLine(x_begin, y_end, x_end, y_end);
		e.gc.setForeground(axisColor );
		e.gc.setLineStyle(SWT.LINE_DOT);
		e.gc.drawLine(x_begin, y_begin, x_end, y_begin);
		e.gc.drawLine(x_end, y_begin, x_end, y_end);

		// Draws five labels from scaleStep*4 at the top down to 0 at the x-axis, a quarter of the height
		// apart.
		for(int i = 0; i < 5; i++) {
			int step = (y_end - y_begin) / 4;
			double max = Collections.max(fValueList);
			// For example, max 2 gives scaleStep 1 (labels 4 to 0), max 10 gives 3+1 = 4 (16 to 0), and
			// max 100 gives 30 (120 to 0).
			if (max < 4) {
				scaleStep = 1;
			} else { 
				if(max >= 4 && max <= 19) {
					scaleStep = ((int)((1.2 * max) / 4))+1;
				}else {
					scaleStep = (int)((1.2 * max) / 4);
				}
			}
			String value_str = String.valueOf(scaleStep * (4-i));
			Font temp_font = cloneFontWithSize(e.gc, normal_font, 8);
			e.gc.setFont(temp_font);
			Point str_size;
			str_size = e.gc.stringExtent(value_str);
			e.gc.setForeground(dis.getSystemColor(SWT.COLOR_BLACK));
			// Right-aligned against the y-axis and shifted up half a text height so each label
			// centres on its gridline.
			e.gc.drawText(value_str, x_begin - str_size.x - 1, y_begin - e.gc.stringExtent(String.valueOf(fValueList.get(0))).y/2 + step * i, SWT.DRAW_TRANSPARENT);
			temp_font.dispose();
		}
		for(int j = 0; j < 3; j ++) {
			int step = (y_end - y_begin) / 4;
			e.gc.setLineStyle(SWT.LINE_DOT);
			e.gc.setForeground(axisColor );
			// scaleStep cancels out, so the three dotted gridlines fall at one, two and three quarters
			// of the plot height.
			e.gc.drawLine(x_begin, y_begin + (int) ((long) (y_end - y_begin) * scaleStep*(j+1)/(scaleStep*4)), x_end, y_begin + (int) ((long) (y_end - y_begin) * scaleStep*(j+1)/(scaleStep*4)));
		}

		// The width is split into size+1 slots so bars sit at slot boundaries with half a slot
		// free at each edge, and each bar fills 75% of a slot.
		double bar_width = (double)(x_end - x_begin) / (fValueList.size()+1), ratio = 0.75;
		for (int i = 0; i < fValueList.size(); i++) {
			double max = Collections.max(fValueList);
			Font title_font = cloneFontWithSize(e.gc, normal_font, 14);
			e.gc.setFont(title_font);
			Point title_size;
			title_size = e.gc.stringExtent(fTitle);
			// The bar centre is the (i+1)-th of size+1 even divisions of the plot width.
			int x_i = x_begin + (x_end - x_begin) * (i + 1) / (fValueList.size()+1);
			// Scales the value against the top of the axis, scaleStep*4. For example, a height of 200
			// px, value 10 and scaleStep 4 give 200*10/16 = 125 px.
			int y_i = (int) ((long) (y_end - y_begin) * fValueList.get(i).longValue() / (scaleStep * 4));
			e.gc.setForeground(dis.getSystemColor(SWT.COLOR_BLACK));
			e.gc.drawText(fTitle, x_begin+(x_end - x_begin)/2-title_size.x/2, 0, SWT.DRAW_TRANSPARENT);
			
			e.gc.setLineStyle(SWT.LINE_DOT);
			e.gc.setForeground(axisColor);
			e.gc.drawLine(x_i, y_begin, x_i, y_end);
			e.gc.setLineStyle(SWT.LINE_SOLID);
			title_font.dispose();
			
			// A value of -1 gets only its dotted guide line; no bar or value label is drawn and
			// its hover rectangles are empty.
			if(fValueList.get(i) != -1) {
				RGB bar_color = getBarColor(i, fValueList.size());
				Color cBuff = new Color(dis, bar_color);
				e.gc.setBackground(cBuff);
				Rectangle temp_rect = new Rectangle(x_i - (int) (bar_width * ratio / 2), y_end - y_i,  (int) (bar_width * ratio), y_i);
				e.gc.fillRectangle(temp_rect);
				fNameRectList.add(temp_rect);
				cBuff.dispose();
				
				Font temp_font = cloneFontWithSize(e.gc, normal_font, 8);
				e.gc.setFont(temp_font);
				e.gc.setForeground(dis.getSystemColor(SWT.COLOR_BLACK));
				e.gc.setBackground(dis.getSystemColor(SWT.COLOR_WHITE));
				Point value_size;
				value_size = e.gc.stringExtent(String.valueOf(fValueList.get(i)));
				// The numeric value is centred just above the top of the bar.
				e.gc.drawText(String.valueOf(fValueList.get(i)), x_i - value_size.x / 2, y_end - y_i - value_size.y - 1, SWT.DRAW_TRANSPARENT);

				// draw bar name
				e.gc.setForeground(dis.getSystemColor(SWT.COLOR_BLACK));
				String temp = fNameList.get(i);
				// Spaces become line breaks so multi-word names stack vertically under the bar;
				// DRAW_DELIMITER below makes drawText honour them.
				temp = temp == null ? null : temp.replace(" ", "\n");
				String bar_name = temp;
				if (bar_name == null) {
					bar_name = "N/A";
				}
				temp_font.dispose();
				temp_font = cloneFontWithSize(e.gc, normal_font, 7);
				e.gc.setFont(temp_font);
				Point name_size;
				// A name may use one slot width minus 4 px.
				int allow_name_width = (x_end - x_begin) / (fValueList.size()+1) - 4;
				int name_length = bar_name.length();
				// Drops trailing characters one at a time until the measured text fits, at most
				// once per original character.
				for (int j = 0; j < name_length; j++) {
					name_size = e.gc.textExtent(bar_name, SWT.DRAW_DELIMITER | SWT.DRAW_TAB | SWT.DRAW_MNEMONIC);
					if (name_size.x <= allow_name_width)
						break;
					bar_name = bar_name.substring(0, bar_name.length() - 1);
				}
				name_size = e.gc.textExtent(bar_name, SWT.DRAW_DELIMITER | SWT.DRAW_TAB | SWT.DRAW_MNEMONIC);
				temp_rect = new Rectangle(x_i - name_size.x / 2, y_end, name_size.x, name_size.y);
				e.gc.drawText(bar_name, temp_rect.x, temp_rect.y, SWT.DRAW_TRANSPARENT | SWT.DRAW_DELIMITER | SWT.DRAW_TAB | SWT.DRAW_MNEMONIC);
				
				temp_font.dispose();
	
				// The name label rectangle is stored so hovering over the text also shows the full
				// name.
				fBarRectList.add(temp_rect);
			} else {
				// Empty placeholders keep the rectangle lists aligned with the name list.
				fNameRectList.add(new Rectangle(0, 0, -1, -1));
				fBarRectList.add(new Rectangle(0, 0, -1, -1));
			}
		}
		axisColor.dispose();
	}

}

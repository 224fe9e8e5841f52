/*
 * Shows a draw2d tooltip shell near a hovered figure and hides it automatically after a set
 * duration. displayToolTipNear fills the lightweight system with the tip, places the shell below
 * the cursor and starts a daemon Timer. updateToolTip hides and replaces the tip when the hovered
 * figure changes. currentTipSource records which figure owns the visible tip so the same figure
 * does not reopen it, and the timer field is shared by the show, hide and dispose paths.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.palette;

import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ToolTipHelper;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

public class NNToolTipHelper extends ToolTipHelper {
	private Timer timer;
	private IFigure currentTipSource;
	/**
	 * Milliseconds the tip stays visible before the timer hides it; changed through setDuration
	 * and read each time a tip is shown.
	 */
	private long duration = 5000l;

	public NNToolTipHelper(Control control) {
		super(control);
		getShell().setBackground(ColorConstants.tooltipBackground);
		getShell().setForeground(ColorConstants.tooltipForeground);
	}

	private org.eclipse.swt.graphics.Point computeWindowLocation(
			IFigure tip, int x, int y) {
		Rectangle displayRect = control.getDisplay().getClientArea();
		// The tip starts 26 pixels below the cursor; if it would pass the display's bottom it goes
		// above the cursor instead, and if it would pass the right edge it shifts left by the
		// overflow, e.g. display width 1920, x 1800 and tip width 300 give x 1620.
		org.eclipse.swt.graphics.Point tipLocation = new org.eclipse.swt.graphics.Point(x, y + 26);

		Dimension prefSize = getLightweightSystem().getRootFigure()
				.getPreferredSize().getExpanded(getShellTrimSize());
		if (tipLocation.y + prefSize.height > displayRect.height)
			tipLocation.y = (y - prefSize.height);

		if (tipLocation.x + prefSize.width > displayRect.width)
			tipLocation.x = (tipLocation.x - ((tipLocation.x + prefSize.width) - displayRect.width));

		return tipLocation;
	}
	
	
	public void displayToolTipNear(final IFigure sourceFigure, IFigure tip, int xLoc, int yLoc){
		
		
        if(tip != null && sourceFigure != currentTipSource) { //If there is actually some tip to be shown, continue
        	getLightweightSystem().setContents(tip);
    		org.eclipse.swt.graphics.Point tipLoc = computeWindowLocation(tip, xLoc, yLoc);
    		Dimension prefSize = getLightweightSystem()
    				.getRootFigure().getPreferredSize().getExpanded(getShellTrimSize());
            setShellBounds(tipLoc.x, tipLoc.y, prefSize.width, prefSize.height);
            show();
            currentTipSource = sourceFigure; //Update the tooltip source figure
            timer = new Timer(true);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// The TimerTask runs on the timer's own thread, so hiding is posted to the SWT
					// display thread.
					Display.getDefault().asyncExec(new Runnable() {
						
						@Override
						public void run() {
							hide();
							timer.cancel();
						}
					});
				}
			}, duration);
        }
	}
	
	public void dispose(){
		if(isShowing()){
			timer.cancel();
			hide();
		}
		getShell().dispose();
	}
	
	protected void hookShellListeners() {
		getShell().addMouseTrackListener(new MouseTrackAdapter(){
			@Override
			public void mouseEnter(MouseEvent e) {
				// Moving the pointer into the tip hides it and clears the source so the same
				// figure can show it again.
				hide();
				currentTipSource = null;
				if(timer!=null){
					timer.cancel();
				}
			}
		});
	}

	public void updateToolTip(IFigure target, IFigure tooltipFigure, int x,
			int y) {
		if(target == null && isShowing()){
			hide();
			timer.cancel();
		}
		// A different figure while a tip is showing swaps the tips; while hidden, forgetting the
		// source lets the next displayToolTipNear call for any figure go through.
		if(isShowing() && target!=currentTipSource){
			hide();
			timer.cancel();
			displayToolTipNear(target, tooltipFigure, x, y);
		}else if(!isShowing() && target!=currentTipSource){
			currentTipSource = null;
		}
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}
}

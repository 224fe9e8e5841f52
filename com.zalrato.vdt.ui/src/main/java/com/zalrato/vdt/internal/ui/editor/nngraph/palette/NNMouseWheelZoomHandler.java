/*
 * Debounces mouse-wheel zooming for a GEF viewer. Each wheel tick adds or subtracts one from the
 * shared static counter zoomStep and schedules a system job 100 ms later that holds a snapshot of
 * the counter. Only the job whose snapshot still matches, meaning no newer tick arrived, schedules
 * a UI job. That UI job asks the NNZoomManager stored as a viewer property to zoom by the
 * accumulated count at the cursor, then resets the counter.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.palette;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.MouseWheelHandler;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.progress.UIJob;

public class NNMouseWheelZoomHandler implements MouseWheelHandler{

	public static final MouseWheelHandler SINGLETON = new NNMouseWheelZoomHandler();
	private static boolean doZoom=false ;
	private static Integer zoomStep = 0;
	private static boolean waiting = false;
	private NNMouseWheelZoomHandler() {
		
	}
	
	@Override
	public void handleMouseWheel(Event event, EditPartViewer viewer) {
		if(event.count>0){
			zoomStep++;
		}else{
			zoomStep--;
		}
		// For example, three quick upward ticks leave zoomStep at 3; the first two jobs see their
		// snapshots 1 and 2 differ from 3 and exit, and the third zooms in by 3 steps.
		final int curZoomStep = zoomStep;
		Job job = new Job("Wait Zoom") {
			
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				if(zoomStep!=curZoomStep){
					return Status.OK_STATUS;
				}
				UIJob zoomJob = new UIJob("Zooming") {
					
					@Override
					public IStatus runInUIThread(IProgressMonitor uiMonitor) {
						
						synchronized (zoomStep) {

							NNZoomManager z = (NNZoomManager) viewer
									.getProperty(NNZoomManager.class.toString());
							if (z != null && Math.abs(zoomStep) > 0) {
								if (zoomStep > 0) {
									z.zoomIn(new Point(event.x, event.y),
											Math.abs(zoomStep));
								} else {
									z.zoomOut(new Point(event.x, event.y),
											Math.abs(zoomStep));
								}
								event.doit = false;
							}
							zoomStep = 0;
						}
						return Status.OK_STATUS;
					}
				};
				zoomJob.schedule(10);
				return Status.OK_STATUS;
			}
		};
		job.setSystem(true);
		job.schedule(100);
	}


}

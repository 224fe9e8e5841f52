/*
 * Changes the analyzer controller's visible position range around a position, then fires a show
 * event. A positive direction narrows the range, a negative one widens it, and zero resets it to
 * [minPosId, maxPosId]. The result is clamped to those bounds and is applied only when it is
 * non-empty.
 */
package com.zalrato.vdt.vanalyzer.ui.actions;

import com.zalrato.vdt.vanalyzer.core.VAnalyzerEvent;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;

import org.eclipse.jface.action.Action;

public class ZoomAction extends Action {

	public void run(int direction,double pos) {
		
		if (VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile() == null)
			return;
		
		int minPosId = VAnalyzerPlugin.getDefault().getAnalyzerController().getMinPosId();
		int maxPosId = VAnalyzerPlugin.getDefault().getAnalyzerController().getMaxPosId();
		int from = VAnalyzerPlugin.getDefault().getAnalyzerController().getRangeLower();
		int to = VAnalyzerPlugin.getDefault().getAnalyzerController().getRangeHigher();
				
		// calculate zoom range
		if (direction > 0) {
			// Zooming in moves each end about 10% inward; for example, 100..200 becomes 111..179.
			from = (int)(from * 1.1 + 1);
			to = (int)(to * 0.9 - 1);
		}
		else if (direction < 0) {
			// Zooming out moves each end about 10% outward; for example, 100..200 becomes 89..221.
			from = (int)(from * 0.9 - 1);
			to = (int)(to * 1.1 + 1);
		}
		else if (direction == 0) {
			from = VAnalyzerPlugin.getDefault().getAnalyzerController().getMinPosId();
			to = VAnalyzerPlugin.getDefault().getAnalyzerController().getMaxPosId();
		}
					
		// if the range is too small, then just show a range around the position
		if(direction >0)
		{
			// When zooming in, the range is stretched so that pos stays inside it.
			if (pos < from)
			{
				from = (int)(pos *0.95 - 1);
			}
			if (pos > to)
			{
				to = (int)(pos * 1.04 + 1);
			}
			
			// A range of at most about 9% of pos plus 2, or of at most 10 positions, becomes a
			// 10-wide window around pos shifted back inside the bounds; for example, pos=3 with
			// minPosId=0 gives -2..8 and then 0..10.
			if(to-from <= pos*0.09 + 2 || to-from <= 10)
			{
				if(from == 0)
				{
					to = from +10;
				}
				else
				{
					from = (int)(pos - 5);
					to = (int)(pos + 5);
					if(from < minPosId){
						to = to +  minPosId-from;
						from = minPosId;
					}
					if(to>maxPosId)
					{
						from = from - (to -maxPosId);
						to = maxPosId;
					}
				}
			}   
		}
		
		// the range should be inside the [minPosId, maxPosId]
		if (from < minPosId)
			from = minPosId;
		if (to > maxPosId)
			to = maxPosId;

		// When the clamped range is empty or inverted, nothing changes and no event fires.
		if (to > from) {
			VAnalyzerPlugin.getDefault().getAnalyzerController().setRange(new int[] {from, to});
			//fire the show event
			VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(new VAnalyzerEvent(this, VAnalyzerEvent.RANGE_CHANGED));
		}
	}
}

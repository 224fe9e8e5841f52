/*
 * A workbench window action that exports the data of the current frame only, by passing its
 * position as both the start and the end of the range; it does nothing when no file is loaded.
 */
package com.zalrato.vdt.vanalyzer.internal.ui;

import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.ui.actions.ExportFramesDataAction;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class ExportCurrentFrameData implements IWorkbenchWindowActionDelegate {

	public void run(IAction action) {
		if ( null != VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile() )
		{
			// The frame position is read only after a file is confirmed to be loaded.
			int framePos = VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos();
			// The two branches differ only in the extra true argument given outside parse debug
			// mode.
			if ( VAnalyzerPlugin.getDefault().getAnalyzerController().inParseDebugMode() )
			{
				new ExportFramesDataAction( framePos, framePos).run();
			}
			else
			{
				new ExportFramesDataAction( framePos, framePos, true).run(); 
			}
		}
	}

	/**
	 * No selection or window state is kept, so these delegate callbacks are empty.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		
	}

	public void dispose() {
		
	}

	public void init(IWorkbenchWindow window) {
		
	}

}

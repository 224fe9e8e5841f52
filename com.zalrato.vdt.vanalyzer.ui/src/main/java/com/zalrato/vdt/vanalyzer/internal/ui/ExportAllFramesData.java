/*
 * A workbench window action that exports data for every frame of the loaded file, from its minimum
 * to its maximum frame id, and does nothing when no file is loaded.
 */
package com.zalrato.vdt.vanalyzer.internal.ui;

import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.ui.actions.ExportFramesDataAction;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class ExportAllFramesData implements IWorkbenchWindowActionDelegate {
	
	public void run(IAction action) {
		IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
		// With no file loaded, the action returns without exporting.
		if ( null != vpdFile )
		{
			// Parse debug mode uses the two-argument constructor; otherwise true is passed as a
			// third argument. The frame range is the same in both cases.
			if ( VAnalyzerPlugin.getDefault().getAnalyzerController().inParseDebugMode() )
			{
				new ExportFramesDataAction( vpdFile.getMinFrameId(), vpdFile.getMaxFrameId()).run();
			}
			else
			{
				new ExportFramesDataAction( vpdFile.getMinFrameId(), vpdFile.getMaxFrameId(), true).run();
			}
		}
	}

	/**
	 * The delegate keeps no selection or window state, so these callbacks have nothing to do.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		
	}

	public void dispose() {
		
	}

	public void init(IWorkbenchWindow window) {
		
	}

}

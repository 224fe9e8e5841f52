/*
 * Externalized strings of the chart and export actions and dialogs, read from
 * ActionMessages.properties beside this class.
 */
package com.zalrato.vdt.vanalyzer.ui.actions;

import org.eclipse.osgi.util.NLS;

public class ActionMessages extends NLS {
	private static final String BUNDLE_NAME = "com.zalrato.vdt.vanalyzer.ui.actions.ActionMessages"; //$NON-NLS-1$

	public static String ExportDataAction_existingFile;
	public static String CtiticalFramesView_invalidQuery;
	public static String CtiticalFramesView_invalidQuery1;
	public static String CtiticalFramesView_nodata;
	public static String ChartView_maxItemsReached;
	public static String ChartView_EmptyTitle;
	public static String ChartView_DuplicateTitle;
	public static String ChartView_CanNotRemoveChart;

	static {
		NLS.initializeMessages(BUNDLE_NAME, ActionMessages.class);
	}

	private ActionMessages() {
	}
}

/*
 * Builds the VAnalyzer perspective: it hides the editor area and arranges the plugin's views in
 * folders around it. Each folder is placed by splitting the editor area or a view that was added
 * earlier, so the order of these steps matters. It also registers show-view shortcuts for the
 * VAnalyzer views.
 */
package com.zalrato.vdt.vanalyzer.ui.perspective;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * @brief VAnalyzer Perspective factory
 * 
 * @note Now the layout is as follows:
 *  -------------------
 *  |           | - Summary
 *  | - System  |   |
 *  |           | - [Details]
 *  |   Info    |   |
 *  |           | - [Programs]
 *  |           |
 * ||-------------------------------------------|
 *  - slow frames           |
 *  |                       |
 *  |- [functions]          |
 *  |-----------------------|  
 * ||
 */
public class VAnalyzerPerspectiveFactory implements IPerspectiveFactory {

    @Override
    public void createInitialLayout(IPageLayout layout) {
        // Every placement starts from the editor area's id. The editor area is hidden at the end,
        // but it still anchors the layout.
        String editorArea = layout.getEditorArea();
        // create a folder for sysinfo
        IFolderLayout folder_1 = layout.createFolder("topLeft", IPageLayout.LEFT, 0.22f, editorArea); //$NON-NLS-1$
        // The sysInfo view must be added here because the bottom-left folder is later split off
        // from it by its id.
        folder_1.addView("com.zalrato.vdt.vanalyzer.ui.sysInfo");
        folder_1.addView("org.eclipse.ui.navigator.ProjectExplorer");
        
        // create a side fold for summary
        IFolderLayout folder_3 = layout.createFolder("topRight", IPageLayout.RIGHT, 0.7f, editorArea); //$NON-NLS-1$
        folder_3.addView("com.zalrato.vdt.vanalyzer.ui.summary");
        
        // create a bottom right multi-folder for details and program
        IFolderLayout folder_4 = layout.createFolder("bottomRight", IPageLayout.BOTTOM, 0.35f, "com.zalrato.vdt.vanalyzer.ui.summary"); //$NON-NLS-1$
        folder_4.addView("com.zalrato.vdt.vanalyzer.ui.details");
        folder_4.addView("com.zalrato.vdt.vanalyzer.ui.program");
        
        // create a bottom left folder for slow frames and functions
        IFolderLayout folder_2 = layout.createFolder("bottomLeft", IPageLayout.BOTTOM, 0.4f, "com.zalrato.vdt.vanalyzer.ui.sysInfo"); //$NON-NLS-1$
        folder_2.addView("com.zalrato.vdt.vanalyzer.ui.slowFrames");
        folder_2.addView("com.zalrato.vdt.vanalyzer.ui.function");
        
        // create a top chart view for system performance fluctuations chart
        IFolderLayout folder_5 = layout.createFolder("top", IPageLayout.TOP, 0.95f, editorArea); //$NON-NLS-1$
        folder_5.addView("com.zalrato.vdt.vanalyzer.ui.view.chart"); //$NON-NLS-1$
        
        // The chart folder fills almost all of that space, so the hidden editor area gives up
        // nothing visible.
        layout.setEditorAreaVisible(false);

        // add vanalyzer views to perspectives
        layout.addShowViewShortcut("com.zalrato.vdt.vanalyzer.ui.view.chart");
        // These shortcuts only list the views in the Show View menu of this perspective; they do
        // not change the layout.
        layout.addShowViewShortcut("com.zalrato.vdt.vanalyzer.ui.sysInfo");
        layout.addShowViewShortcut("com.zalrato.vdt.vanalyzer.ui.summary");
        layout.addShowViewShortcut("com.zalrato.vdt.vanalyzer.ui.details");
        layout.addShowViewShortcut("com.zalrato.vdt.vanalyzer.ui.slowFrames");
        layout.addShowViewShortcut("com.zalrato.vdt.vanalyzer.ui.function");
        layout.addShowViewShortcut("com.zalrato.vdt.vanalyzer.ui.program");
    }
}

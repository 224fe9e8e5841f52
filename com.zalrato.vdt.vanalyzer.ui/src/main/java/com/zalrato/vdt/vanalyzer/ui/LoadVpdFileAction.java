/*
 * Lets the user pick a VPD file, either from a single selected workspace file in a tree or through
 * a native file dialog, and loads it through the shared VAnalyzer controller on background jobs.
 * run() closes any open file, hides both action sets and schedules a hidden job that calls
 * openVpdFile. That method opens and validates the file and, if it passes, schedules a visible job
 * that prepares frame and chart data and then hands over to the UI thread to switch perspective,
 * show views, fire controller events and print export errors to a console. The static flags loaded
 * and initial are shared between these jobs: loaded ends the "Preparing" job started by
 * updateProgressDialog, and initial lets the loading job wait for the UI thread. Listeners
 * registered once in init keep the two action sets shown only while the controller holds an open
 * file.
 */
package com.zalrato.vdt.vanalyzer.ui;

import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerController;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerEvent;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.internal.core.VpdFile;
import com.zalrato.vdt.vanalyzer.internal.ui.preference.VAnalyzerMessages;
import com.zalrato.vdt.vanalyzer.ui.views.ChartView;

import java.io.IOException;
import java.lang.reflect.Method;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileInfo;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.internal.resources.File;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveRegistry;
import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PerspectiveAdapter;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;
import org.eclipse.ui.internal.Perspective;
import org.eclipse.ui.internal.WorkbenchPage;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.internal.registry.IActionSetDescriptor;
import org.eclipse.ui.progress.UIJob;

/**
 * Action for opening VPD files from local file system
 *
 */
public class LoadVpdFileAction extends Action implements IWorkbenchWindowActionDelegate {

    /**
     * Window given to init; supplies the shell for every dialog and the page whose action sets
     * run() hides and shows. Cleared in dispose.
     */
    private IWorkbenchWindow window;
    /**
     * Window tracked by the window listener; the UI job in init only attaches perspective
     * listeners to existing windows while this is still null.
     */
    private IWorkbenchWindow fActiveWindow;

    /**
     * Window most recently deactivated or closed; windowActivated compares against it to decide
     * whether the action sets need recomputing.
     */
    private IWorkbenchWindow fLastActiveWindow;
    /**
     * Static so the workbench and window listeners are added only once across all instances of
     * this action; only the listener objects of the instance that calls init first are registered.
     */
    private static boolean isWindowListenerRegistered = false;
    /**
     * Latest "Preparing" job; static because updateProgressDialog is static.
     */
    private static Job batchJob;
    /**
     * Latest frame-initialization job created by openVpdFile.
     */
    private static Job openVPDJob;
    /**
     * Cleared at the start of openVpdFile and set once the open attempt is settled or the
     * "Preparing" job is cancelled; the "Preparing" job spins until it is true, so every path
     * through openVpdFile must set it.
     */
    private static volatile boolean loaded;
    /**
     * Handshake between the frame job and its UI runnable: cleared before the runnable is posted
     * and set in the runnable's finally block, while the job polls it.
     */
    private static volatile boolean initial;

    /**
     * Start folder for the file dialog: user.home by default, the workspace root location when
     * that root exists, and afterwards the folder of the last file picked in the dialog.
     */
    private String filterPath;
    /**
     * Perspective the loader offers to switch to once a file has loaded.
     */
    private String assoPersId = "com.zalrato.vdt.ui.perspective.vanalyzer";
    /**
     * Action set shown whenever the controller holds a VPD file.
     */
    private String vanalyzerActionSetId = "com.zalrato.vdt.vanalyzer.VAnalyzerActionSet"; //$NON-NLS-1$
    /**
     * Action set shown only when the open file also has a bandwidth model.
     */
    private String vanalyzerActionSetId1 = "com.zalrato.vdt.vanalyzer.VAnalyzerActionSet1"; //$NON-NLS-1$
    /**
     * Last selection reported by the workbench; run() uses it only when it is a one-element tree
     * selection.
     */
    private ISelection fSelection;
    /**
     * On shutdown hides both action sets in the active page of the active window; returning true
     * never vetoes the shutdown.
     */
    private IWorkbenchListener fWorkbechListener = new IWorkbenchListener() {
        public boolean preShutdown(IWorkbench workbench, boolean forced) {
            IWorkbenchWindow activeWindow = workbench.getActiveWorkbenchWindow();
            if (activeWindow != null && activeWindow.getActivePage() != null) {
                activeWindow.getActivePage().hideActionSet(vanalyzerActionSetId);
                activeWindow.getActivePage().hideActionSet(vanalyzerActionSetId1);
            }

            return true;
        }

        public void postShutdown(IWorkbench workbench) {

        }

    };

    /**
     * Recomputes the action sets whenever a perspective becomes active or is saved, and hides them
     * when one is left.
     */
    private PerspectiveAdapter fPerspectiveListener = new PerspectiveAdapter() {

        // Skipped while the workbench is closing, since preShutdown has already hidden both sets.
        @Override
        public void perspectiveActivated(IWorkbenchPage page,
                                         IPerspectiveDescriptor perspective) {
            if (!PlatformUI.getWorkbench().isClosing()) {
                updateActionState(page);
            }
        }

        // Saving a perspective under a new name re-applies the visibility rule to the page.
        @Override
        public void perspectiveSavedAs(IWorkbenchPage page,
                                       IPerspectiveDescriptor oldPerspective,
                                       IPerspectiveDescriptor newPerspective) {
            updateActionState(page);
        }

        // Leaving any perspective hides both sets; the following activation shows them again if a
        // file is still open.
        @Override
        public void perspectiveDeactivated(IWorkbenchPage page,
                                           IPerspectiveDescriptor perspective) {
            page.hideActionSet(vanalyzerActionSetId);
            page.hideActionSet(vanalyzerActionSetId1);

        }

    };

    /**
     * Keeps fActiveWindow current and attaches the perspective listener to windows opened after
     * init.
     */
    private IWindowListener fWindowListener = new IWindowListener() {
        // A new window gets the perspective listener and, if it already has a page, the current
        // action-set state.
        public void windowOpened(IWorkbenchWindow window) {
            fActiveWindow = window;
            fActiveWindow.addPerspectiveListener(fPerspectiveListener);
            if (fActiveWindow.getActivePage() != null) {
                updateActionState(fActiveWindow.getActivePage());
            }
        }

        // Remembered so that reactivating the same window does not trigger a recompute.
        public void windowDeactivated(IWorkbenchWindow window) {
            fLastActiveWindow = window;
        }

        // Only the tracked window is cleaned up; closing any other window leaves the fields
        // unchanged.
        public void windowClosed(IWorkbenchWindow window) {
            if (fActiveWindow == window) {
                fActiveWindow.removePerspectiveListener(fPerspectiveListener);
                fLastActiveWindow = window;
                fActiveWindow = null;
            }
        }

        // Recomputes only when the activated window differs from the one last deactivated or
        // closed; for example, returning focus to the same window after a dialog leaves the sets
        // untouched.
        public void windowActivated(IWorkbenchWindow window) {
            fActiveWindow = window;
            if (fLastActiveWindow != fActiveWindow && fActiveWindow != null) {
                if (fActiveWindow.getActivePage() != null) {
                    updateActionState(fActiveWindow.getActivePage());
                }
            }

        }
    };

    /**
     * Construction function
     */
    public LoadVpdFileAction() {
        // Enabled from the start; no file needs to be open to load one.
        setEnabled(true);
    }

    /**
     * Dispose function
     */
    public void dispose() {
        // Drops the window and the dialog folder.
        window = null;
        filterPath = null;
        // The perspective listener is removed from every open window.
        IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
        for (int i = 0; i < windows.length; i++)
            windows[i].removePerspectiveListener(fPerspectiveListener);

        // The workbench and window listeners are removed only when no workbench window remains.
        if (PlatformUI.getWorkbench() != null
                && PlatformUI.getWorkbench().getWorkbenchWindowCount() == 0) {
            PlatformUI.getWorkbench().removeWorkbenchListener(fWorkbechListener);
            PlatformUI.getWorkbench().removeWindowListener(fWindowListener);
        }
    }

    /**
     * Initialize function
     */
    public void init(IWorkbenchWindow window) {
        // Registration happens once per session, guarded by the static flag.
        if (!isWindowListenerRegistered) {
            PlatformUI.getWorkbench().addWorkbenchListener(fWorkbechListener);
            PlatformUI.getWorkbench().addWindowListener(fWindowListener);
            isWindowListenerRegistered = true;
        }

        this.window = window;
        // Default dialog folder, replaced just below by the workspace root location when the root
        // exists.
        this.filterPath = System.getProperty("user.home"); //$NON-NLS-1$

        if (ResourcesPlugin.getWorkspace().getRoot().exists()) {
            this.filterPath = ResourcesPlugin.getWorkspace().getRoot().getLocation().toOSString();
        }

        // Deferred to the UI thread so that windows already open before the window listener was
        // added still get the perspective listener and the right action-set state.
        UIJob job = new UIJob("add listener") { //$NON-NLS-1$

            @Override
            public IStatus runInUIThread(IProgressMonitor monitor) {
                // Skipped when the window listener has already recorded a window, since that
                // window was handled there.
                if (fActiveWindow == null) {
                    fActiveWindow = PlatformUI.getWorkbench()
                            .getActiveWorkbenchWindow();
                    IWorkbenchWindow[] windows = PlatformUI.getWorkbench()
                            .getWorkbenchWindows();
                    for (int i = 0; i < windows.length; i++) {
                        windows[i].addPerspectiveListener(fPerspectiveListener);
                        if (windows[i] != null
                                && windows[i].getActivePage() != null) {
                            updateActionState(windows[i].getActivePage());
                        }
                    }
                }
                return Status.OK_STATUS;
            }
        };

        // A system job, so it does not appear in progress views.
        job.setSystem(true);
        job.schedule();
    }

    /**
     * Shows the first set whenever the controller holds a file and the second only when that file
     * has a bandwidth model; with no file both are hidden. Having a file without a bandwidth model
     * does not hide the second set.
     */
    private void updateActionState(IWorkbenchPage page) {
        if (VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile() != null) {
            showActionSet(page, vanalyzerActionSetId);
            if (VAnalyzerPlugin.getDefault().getAnalyzerController()
                    .getVpdFile().hasBandWidthModel())
                showActionSet(page, vanalyzerActionSetId1);
        } else {
            page.hideActionSet(vanalyzerActionSetId);
            page.hideActionSet(vanalyzerActionSetId1);
        }
    }

    /**
     * Closes the open file when the frame job is cancelled, then fires event 1 and updates the
     * action sets on the UI thread.
     */
    private void closeCancelledVpdFile() {
        final VAnalyzerController controller = VAnalyzerPlugin.getDefault().getAnalyzerController();
        controller.closeVpdFile();
        VAnalyzerUIPlugin.getShell().getDisplay().asyncExec(new Runnable() {
            public void run() {
                controller.fireEvent(new VAnalyzerEvent(controller, VAnalyzerEvent.INPUT_CHANGED));
                IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
                if (activeWindow != null && activeWindow.getActivePage() != null)
                    updateActionState(activeWindow.getActivePage());
            }
        });
    }

    /**
     * Shows an action set on the page. hideActionSet also turns the set off in the page's
     * perspective, and showActionSet leaves a set turned off hidden, so it is turned on first.
     */
    static void showActionSet(IWorkbenchPage page, String id) {
        try {
            Method active = WorkbenchPage.class.getDeclaredMethod("getActivePerspective");
            active.setAccessible(true);
            Perspective perspective = (Perspective) active.invoke(page);
            if (perspective != null)
                perspective.turnOnActionSets(new IActionSetDescriptor[] {
                        WorkbenchPlugin.getDefault().getActionSetRegistry().findActionSet(id) });
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
        page.showActionSet(id);
    }

    /**
     * Delegate entry point from the workbench; all the work is in run().
     */
    public void run(IAction action) {
        run();
    }

    /**
     * Remembers the current selection
     */
    public void selectionChanged(IAction action, ISelection selection) {
        // Stored for run(), which loads the selected workspace file without asking when exactly
        // one is selected.
        fSelection = selection;
    }

    /**
     * Decides whether to switch to the associated perspective from a stored preference. A missing
     * or empty value counts as ALWAYS, so without a stored choice the switch happens without
     * asking. PROMPT shows a yes/no dialog, and if its toggle is ticked the answer is stored as
     * ALWAYS or NEVER under the same key. Any other stored value returns false.
     */
    private boolean confirmSwitchPerspective() {
        IPreferenceStore store = VAnalyzerUIPlugin.getDefault()
                .getPreferenceStore();
        String key = "com.zalrato.vdt.vanalyzer.ui.switch_to_perspective"; //$NON-NLS-1$
        String result = store.getString(key);
        // Example: a fresh preference store returns "" here, which becomes ALWAYS, and the method
        // returns true.
        if (result == null || result.isEmpty()) result = MessageDialogWithToggle.ALWAYS;
        if (MessageDialogWithToggle.PROMPT.equals(result)) {
            MessageDialogWithToggle dialog = MessageDialogWithToggle
                    .openYesNoQuestion(
                            window.getShell(),
                            "Open Associated Perspective?", //$NON-NLS-1$
                            "This kind of file is associated with the VAnalyzer perspective.  Do you " //$NON-NLS-1$
                                    + "want to open this perspective now?", //$NON-NLS-1$
                            null, false, store,
                            "SWITCH_PERSPECTIVE_ON_OPENING_VPD"); //$NON-NLS-1$
            // openYesNoQuestion blocks until the dialog closes, so the return code and toggle
            // state are final here.
            int retCode = dialog.getReturnCode();
            if (dialog.getToggleState()) {
                if (retCode == IDialogConstants.YES_ID)
                    store.setValue(key, MessageDialogWithToggle.ALWAYS);
                else
                    store.setValue(key, MessageDialogWithToggle.NEVER);
            }

            if (retCode == IDialogConstants.YES_ID)
                return true;
            else
                return false;
        }
        // Reached only for non-PROMPT values: true for ALWAYS, false for NEVER or any other text.
        return MessageDialogWithToggle.ALWAYS.equals(result);
    }

    /**
     * Runs on the worker thread of the job built in run(). Returns {success, quietReject}: success
     * means the file passed validation and the frame job was scheduled; quietReject means the file
     * was refused or the user cancelled, and run() should just close it without another message.
     * It returns once the frame job is scheduled, not once the frames are ready.
     */
    private boolean[] openVpdFile(final String filePath) {
        boolean[] result = {true, false};

        // Must be cleared before the "Preparing" job starts, otherwise that job would finish at
        // once.
        loaded = false;
        updateProgressDialog();
        VAnalyzerController controller = VAnalyzerPlugin.getDefault()
                .getAnalyzerController();
        // Any previously open file is closed before parsing the new one.
        controller.closeVpdFile();
        IVpdFile vpdFile = controller.openVpdFile(filePath);
        // Files with a bandwidth model are refused here with a warning; the dialog is posted to
        // the UI thread because this code runs on a job thread, and loaded is set so the
        // "Preparing" job ends.
        if (vpdFile != null && vpdFile.hasBandWidthModel()) {
            loaded = true;
            Shell shell = VAnalyzerUIPlugin.getShell();
            shell.getDisplay().asyncExec(new Runnable() {
                public void run() {
                    MessageDialog.open(
                            MessageDialog.WARNING,
                            window.getShell(),
                            VAnalyzerMessages.OpenLocalFileAction_title,
                            "The VPD3.0 format file is not supported.",
                            SWT.SHEET);
                }
            });

            result[0] = false;
            result[1] = true;
            return result;
        }
        // cancelParse(false) is called once the open has returned.
        controller.cancelParse(false);

        // If loaded is already true here, the "Preparing" job was cancelled during parsing (it
        // sets loaded and calls cancelParse(true)), so the open is treated as a quiet rejection.
        synchronized (LoadVpdFileAction.class) {
            if (loaded) {
                result[0] = false;
                result[1] = true;
                return result;
            }
            // Releases the "Preparing" job now that parsing has finished.
            loaded = true;
        }
        if (vpdFile == null)
            result[0] = false;
        else {
            // Both the driver check and the chip check must pass; the chip check casts to VpdFile,
            // so the controller must return that class.
            boolean vpdValid = checkVpdFileFormatValid(vpdFile);
            boolean validateChipInfo = ((VpdFile) vpdFile).validateChipInfo();
            if (!vpdValid || !validateChipInfo) {
                result[0] = false;
            } else {
                // Visible job that prepares per-frame data and then drives the view setup on the
                // UI thread.
                openVPDJob = new Job("open vpd file " + filePath) {
                    protected IStatus run(final IProgressMonitor monitor) {
                        final int count = vpdFile.getFramesCount();
                        // Total work is count plus 2: count minus 1 units for frames 1 to count-1,
                        // one for the last frame, one for chart data and one after the views are
                        // ready. With 5 frames that is 4+1+1+1 = 7 units.
                        monitor.beginTask("open vpd file " + filePath, count + 2);
                        try {
                            // Frames are visited as indices 1 to count-1, then index 0 after the
                            // loop, labelled as the count-th frame; for count 3 the order is 1, 2,
                            // 0, shown as frames 1, 2 and 3.
                            for (int eachFrame = 1; eachFrame < count; eachFrame++) {
                                monitor.subTask("Initialize the data of the " + eachFrame + "th frame");
                                // On cancel the file is closed through the controller and the job
                                // ends after updating the UI to match.
                                if (monitor.isCanceled()) {
                                    closeCancelledVpdFile();
                                    return Status.CANCEL_STATUS;
                                }

                                if (vpdFile.hasBandWidthModel())
                                    vpdFile.updateBandwidthModelData(eachFrame);

                                monitor.worked(1);
                            }

                            //initialize the last frame
                            monitor.subTask("Initialize the data of the " + count + "th frame");
                            if (monitor.isCanceled()) {
                                closeCancelledVpdFile();
                                return Status.CANCEL_STATUS;
                            }

                            if (vpdFile.hasBandWidthModel())
                                vpdFile.updateBandwidthModelData(0);

                            monitor.worked(1);
                            monitor.subTask("Initialize the data of the Views");
                            if (monitor.isCanceled()) {
                                closeCancelledVpdFile();
                                return Status.CANCEL_STATUS;
                            }

                            // Chart data is prepared here only for counter revisions up to 2,
                            // choosing the CL or GL variant from isInClModel; -1 is passed as the
                            // frame argument.
                            if (vpdFile.getCountersRevision() <= 2) {
                                if (vpdFile.isInClModel())
                                    ChartView.initialFrameDataAndGetExpressionsForNonV3OCL(vpdFile, -1);
                                else
                                    ChartView.initialFrameDataAndGetExpressionsForNonV3OGL(vpdFile, -1);
                            }

                            monitor.worked(1);
                            monitor.subTask("Initialize the Views");

                            // Cleared before the runnable is posted so that the wait loop below
                            // cannot pass early.
                            setViewInitial(false);
                            VAnalyzerUIPlugin.getShell().getDisplay().asyncExec(new Runnable() {
                                public void run() {
                                    try {
                                        // The page is taken before any perspective switch, and
                                        // both views are shown on that same page.
                                        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
                                                .getActivePage();
                                        IPerspectiveRegistry reg = PlatformUI.getWorkbench().getPerspectiveRegistry();
                                        String curPerspId = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
                                                .getActivePage().getPerspective().getId();
                                        try {
                                            // The user is asked only when the active perspective
                                            // is not already the associated one.
                                            if (!assoPersId.equals(curPerspId)) {
                                                boolean confirmSwitch = confirmSwitchPerspective();
                                                if (confirmSwitch) {
                                                    IPerspectiveDescriptor perspective = reg.findPerspectiveWithId(assoPersId);
                                                    PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
                                                            .setPerspective(perspective);
                                                }
                                            }
                                            // Chart view first, then the function view; each is
                                            // activated as it is shown.
                                            page.showView("com.zalrato.vdt.vanalyzer.ui.view.chart", null,
                                                    IWorkbenchPage.VIEW_ACTIVATE);
                                            page.showView("com.zalrato.vdt.vanalyzer.ui.function", null,
                                                    IWorkbenchPage.VIEW_ACTIVATE);
                                        } catch (PartInitException e) {
                                            // A view that fails to open is only printed; the
                                            // events and console output below still run.
                                            e.printStackTrace();
                                        }
                                        // Events 1 and 12 are fired in this order, after the view
                                        // attempts.
                                        VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(
                                                new VAnalyzerEvent(this, VAnalyzerEvent.INPUT_CHANGED));
                                        VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(
                                                new VAnalyzerEvent(this, VAnalyzerEvent.MODE_CHANGED));
                                        //refresh console to display the exportData error
                                        IConsole targetConsole = null;
                                        // Reuses the console named "vAnalyzer" if one exists,
                                        // otherwise creates and registers it, so repeated loads
                                        // share one console.
                                        IConsole[] existingConsoles = ConsolePlugin.getDefault().getConsoleManager().getConsoles();
                                        for (int i = 0; i < existingConsoles.length; i++) {
                                            if ("vAnalyzer".equals(existingConsoles[i].getName())) {
                                                targetConsole = existingConsoles[i];
                                                break;
                                            }
                                        }
                                        if (targetConsole == null) {
                                            targetConsole = new MessageConsole("vAnalyzer", null);
                                            ConsolePlugin.getDefault().getConsoleManager().addConsoles(new IConsole[]{targetConsole});
                                        }
                                        MessageConsoleStream out = ((MessageConsole) targetConsole).newMessageStream();
                                        // Export errors are read from the controller's current
                                        // file cast to VpdFile; only non-empty text is written,
                                        // prefixed with "Warning: ", and the console is activated
                                        // first.
                                        String exportDataErrors = ((VpdFile) VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile()).getExportDataErrorOutput();
                                        if (exportDataErrors != null && !exportDataErrors.isEmpty()) {
                                            try {
                                                ((MessageConsole) targetConsole).activate();
                                                out.write(("Warning: " + exportDataErrors + "\n").getBytes());
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        try {
                                            out.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } finally {
                                        // Set in finally so the waiting job is released even if
                                        // view setup throws.
                                        setViewInitial(true);
                                    }
                                }
                            });

                            // wait until the views have been initialized in the UI thread
                            while (true) {
                                if (viewIsInitial())
                                    break;
                                else {
                                    try {
                                        openVPDJob.getThread();
                                        Thread.sleep(50);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            monitor.worked(1);
                        } finally {
                            // monitor.done runs on every path, including the cancel returns above.
                            monitor.done();
                        }

                        // Reached only after a complete run: the slow-frames view is shown in a
                        // separate UI runnable once the other views are in place.
                        VAnalyzerUIPlugin.getShell().getDisplay().asyncExec(new Runnable() {
                            public void run() {
                                IWorkbenchPage page = PlatformUI.getWorkbench()
                                        .getActiveWorkbenchWindow().getActivePage();
                                try {
                                    page.showView("com.zalrato.vdt.vanalyzer.ui.slowFrames", null,
                                            IWorkbenchPage.VIEW_ACTIVATE);
                                } catch (PartInitException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        return Status.OK_STATUS;
                    }
                };

                // A user job, so the framework shows its progress to the user.
                openVPDJob.setUser(true);
                openVPDJob.setSystem(false);
                openVPDJob.schedule();
                // Success is reported as soon as the job is scheduled; frame loading continues in
                // the background.
                result[0] = true;
            }
        }
        return result;
    }

    /**
     * @return whether the views have been initialized
     */
    public static boolean viewIsInitial() {
        // Read by the frame job's wait loop.
        return initial;
    }

    /**
     * @param bool whether the views have been initialized
     */
    public static void setViewInitial(final boolean bool) {
        // Written by the frame job before it posts view setup and by the UI runnable when setup
        // ends.
        initial = bool;
    }

    /**
     * Shows a cancelable progress job until the VPD file has been loaded.
     */
    public static void updateProgressDialog() {
        // Open-ended progress job that spins with 1 ms sleeps until loaded becomes true. If the
        // user cancels, it asks the controller to cancel parsing and sets loaded itself, which
        // openVpdFile later reads as a cancellation.
        batchJob = new Job("Preparing......") { //$NON-NLS-1$

            @Override
            public IStatus run(final IProgressMonitor monitor) {
                monitor.beginTask("Preparing......", IProgressMonitor.UNKNOWN);//$NON-NLS-1$
                try {
                    // Each pass reports one unit of work against an UNKNOWN total, which keeps the
                    // progress indicator moving.
                    while (!loaded) {
                        monitor.worked(1);
                        if (monitor.isCanceled()) {
                            synchronized (LoadVpdFileAction.class) {
                                if (!loaded)
                                    VAnalyzerPlugin.getDefault().getAnalyzerController().cancelParse(true);
                                loaded = true;
                            }
                            monitor.setCanceled(true);
                            return Status.CANCEL_STATUS;
                        }
                        try {
                            batchJob.getThread();
                            Thread.sleep(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                    // Checked again after the loop in case cancellation arrived just as loaded
                    // became true.
                    if (monitor.isCanceled()) {
                        synchronized (LoadVpdFileAction.class) {
                            if (!loaded)
                                VAnalyzerPlugin.getDefault().getAnalyzerController().cancelParse(true);
                            loaded = true;
                        }
                        monitor.setCanceled(true);
                        return Status.CANCEL_STATUS;
                    }
                } finally {
                    monitor.done();
                }
                return Status.OK_STATUS;
            }
        };
        // A user job, so the cancelable progress is visible while the controller parses.
        batchJob.setUser(true);
        batchJob.schedule();
    }

    /**
     * @param file the VPD file
     * @return whether the driver of the file is supported
     */
    private boolean checkVpdFileFormatValid(IVpdFile file) {
        // Accepts a file only if its driver name, in lower case, contains "cl", "gl" or "vx"
        // anywhere. For example "OpenGL" becomes "opengl", which contains "gl", so it passes; a
        // null file or null driver fails.
        if (file == null)
            return false;

        String driver = file.getVpdDriver();
        if (driver != null)
            driver = driver.toLowerCase();
        if (driver != null
                && (driver.contains("cl") || driver.contains("gl") //$NON-NLS-1$ //$NON-NLS-2$
                || driver.contains("vx"))) { //$NON-NLS-1$
            return true;
        }

        return false;
    }


    /**
     * Run function
     */
    public void run() {
        // Chooses the file to load: a single selected workspace file if it exists and is not a
        // folder, otherwise one picked in a native dialog.
        IFileStore fileStore = null;
        {
            StringBuffer msg = new StringBuffer();
            if (fSelection instanceof TreeSelection
                    && ((TreeSelection) fSelection).size() == 1) {
                // The array always has length 1, since this branch requires exactly one selected
                // element.
                Object[] selections = new Object[((TreeSelection) fSelection)
                        .size()];
                selections[0] = ((TreeSelection) fSelection).getFirstElement();

                if (selections[0] instanceof File) {
                    IFileStore fs = ((File) selections[0]).getStore();
                    if (fs != null) {
                        IFileInfo info = fs.fetchInfo();
                        if (!info.isDirectory() && info.exists()) {
                            fileStore = fs;
                        }
                    }
                }
            }

            // Falls back to the dialog when the selection gave nothing usable; cancelling the
            // dialog leaves fileStore null.
            if (fileStore == null) {
                VAnalyzerPlugin.getDefault().getAnalyzerController();
                FileDialog dialog = new FileDialog(window.getShell(), SWT.OPEN);
                dialog.setText("Load a VPD file");
                dialog.setFilterExtensions(new String[] {"*.vpd", "*.*"});
                dialog.setFilterPath(filterPath);

                dialog.open();
                String fileName = dialog.getFileName();
                if (fileName != null && !fileName.isEmpty()) {
                    // Remembers the chosen folder so the next dialog opens there.
                    filterPath = dialog.getFilterPath();
                    fileStore = EFS.getLocalFileSystem()
                            .getStore(new Path(filterPath)).getChild(fileName);
                }
            }

            // Existence is checked again because a file typed into the dialog may not exist or may
            // be a folder.
            if (fileStore != null) {
                IFileInfo info = fileStore.fetchInfo();
                if (!info.isDirectory() && info.exists()) {
                    final IFileStore _fileStore = fileStore;
                    VAnalyzerController controller = VAnalyzerPlugin.getDefault()
                            .getAnalyzerController();
                    // The current file is closed, event 1 is fired and both sets are hidden before
                    // the job starts, so the UI shows no loaded file while the new one is parsed.
                    controller.closeVpdFile();
                    controller.fireEvent(new VAnalyzerEvent(controller, VAnalyzerEvent.INPUT_CHANGED));
                    window.getActivePage().hideActionSet(
                            "com.zalrato.vdt.vanalyzer.VAnalyzerActionSet"); //$NON-NLS-1$
                    window.getActivePage().hideActionSet(
                            "com.zalrato.vdt.vanalyzer.VAnalyzerActionSet1"); //$NON-NLS-1$
                    // Hidden job that calls openVpdFile off the UI thread and turns its result
                    // into action-set changes or messages on the UI thread.
                    Job VpdJob = new Job("open vpd file ") //$NON-NLS-1$
                    {

                        protected IStatus run(IProgressMonitor monitor) {
                            final boolean[] result;
                            result = openVpdFile(_fileStore.toString());
                            // On success both sets are shown as fitting; if the file is
                            // incomplete, a warning is shown. Outside debug mode the controller's
                            // parse error is shown only if it mentions "exception" in any case,
                            // otherwise a generic message with the file name; in debug mode the
                            // raw error is appended to the generic message. Example:
                            // "NullPointerException in ..." contains "exception" and is shown as
                            // is.
                            if (result[0]) {
                                Display.getDefault().asyncExec(new Runnable() {
                                    public void run() {
                                        IWorkbenchPage page = window.getActivePage();
                                        IVpdFile vpdFile = VAnalyzerPlugin
                                                .getDefault()
                                                .getAnalyzerController()
                                                .getVpdFile();
                                        showActionSet(page, vanalyzerActionSetId);
                                        if (vpdFile != null && vpdFile.hasBandWidthModel())
                                            showActionSet(page, vanalyzerActionSetId1);
                                        if (vpdFile != null
                                                && !vpdFile.isComplete()) {
                                            String errorText = "error file";
                                            if (!VAnalyzerPlugin.getDefault()
                                                    .getAnalyzerController()
                                                    .inParseDebugMode()) {
                                                errorText = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFileParseError();
                                                if (errorText == null || !errorText.toLowerCase().contains("exception")) {
                                                    errorText = NLS.bind(VAnalyzerMessages.OpenLocalFileAction_message_error3OnOpen,
                                                            _fileStore.getName());
                                                }
                                            } else {
                                                errorText = NLS.bind(VAnalyzerMessages.OpenLocalFileAction_message_error3OnOpen,
                                                        _fileStore.getName()) +
                                                        "\n" + VAnalyzerPlugin.getDefault()
                                                        .getAnalyzerController()
                                                        .getVpdFileParseError();
                                            }
                                            MessageDialog
                                                    .open(
                                                            MessageDialog.WARNING,
                                                            window.getShell(),
                                                            VAnalyzerMessages.OpenLocalFileAction_title,
                                                            errorText,
                                                            SWT.SHEET);
                                        }
                                    }
                                });
                            } else {
                                // Refused or cancelled open: the file is closed and event 1 fired
                                // on the UI thread with no further message, because the bandwidth
                                // warning was already shown or the user cancelled.
                                if (result[1]) {
                                    Shell shell = VAnalyzerUIPlugin.getShell();
                                    shell.getDisplay().asyncExec(new Runnable() {
                                        public void run() {
                                            VAnalyzerController controller = VAnalyzerPlugin
                                                    .getDefault()
                                                    .getAnalyzerController();
                                            controller.closeVpdFile();
                                            controller.fireEvent(new VAnalyzerEvent(
                                                    this,
                                                    VAnalyzerEvent.INPUT_CHANGED));
                                        }
                                    });
                                    return Status.OK_STATUS;
                                }
                                // Other failures re-run the checks on the controller's current
                                // file to pick a message: a failed driver check gives error2 with
                                // the lower-case driver, or errorOnOpen when the driver is null; a
                                // failed chip check gives error4; otherwise the parse error text
                                // follows the "exception" rule, and in debug mode the raw error is
                                // shown alone.
                                Display.getDefault().asyncExec(new Runnable() {
                                    public void run() {
                                        IVpdFile vpdFile = VAnalyzerPlugin
                                                .getDefault()
                                                .getAnalyzerController()
                                                .getVpdFile();
                                        boolean vpdValid = checkVpdFileFormatValid(vpdFile);
                                        // Defaults to true so that a null file falls through to
                                        // the parse-error branch.
                                        boolean validateChipInfo = true;
                                        if (vpdFile != null) {
                                            validateChipInfo = ((VpdFile) vpdFile).validateChipInfo();
                                        }
                                        if (!vpdValid && vpdFile != null) {
                                            String driver = vpdFile
                                                    .getVpdDriver();
                                            String errMsg = ""; //$NON-NLS-1$
                                            if (driver != null) {
                                                errMsg = NLS
                                                        .bind(
                                                                VAnalyzerMessages.OpenLocalFileAction_message_error2OnOpen,
                                                                driver.toLowerCase());
                                            } else {
                                                errMsg = NLS
                                                        .bind(
                                                                VAnalyzerMessages.OpenLocalFileAction_message_errorOnOpen,
                                                                _fileStore
                                                                        .getName());
                                            }
                                            MessageDialog
                                                    .open(
                                                            MessageDialog.ERROR,
                                                            window.getShell(),
                                                            VAnalyzerMessages.OpenLocalFileAction_title,
                                                            errMsg,
                                                            SWT.SHEET);
                                        } else if (!validateChipInfo && vpdFile != null) {
                                            MessageDialog
                                                    .open(
                                                            MessageDialog.ERROR,
                                                            window.getShell(),
                                                            VAnalyzerMessages.OpenLocalFileAction_title,
                                                            VAnalyzerMessages.OpenLocalFileAction_message_error4OnOpen,
                                                            SWT.SHEET);
                                        } else {
                                            String errorText = "error file";
                                            if (!VAnalyzerPlugin.getDefault()
                                                    .getAnalyzerController()
                                                    .inParseDebugMode()) {
                                                errorText = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFileParseError();
                                                if (errorText == null || !errorText.toLowerCase().contains("exception")) {
                                                    errorText = NLS
                                                            .bind(
                                                                    VAnalyzerMessages.OpenLocalFileAction_message_errorOnOpen,
                                                                    _fileStore
                                                                            .getName());
                                                }
                                            } else {
                                                errorText = VAnalyzerPlugin.getDefault()
                                                        .getAnalyzerController()
                                                        .getVpdFileParseError();
                                            }
                                            MessageDialog
                                                    .open(
                                                            MessageDialog.ERROR,
                                                            window.getShell(),
                                                            VAnalyzerMessages.OpenLocalFileAction_title,
                                                            errorText,
                                                            SWT.SHEET);
                                        }
                                    }
                                });
                            }
                            monitor.done();
                            // The job always reports OK; failures reach the user only through the
                            // dialogs posted above.
                            return Status.OK_STATUS;
                        }
                    };
                    // Hidden from progress views; progress is shown by the "Preparing" job and the
                    // frame job instead.
                    VpdJob.setUser(false);
                    VpdJob.setSystem(true);
                    VpdJob.schedule();
                } else {
                    // The file does not exist or is a folder: an error names it.
                    msg.append(fileStore.getName());
                    String errorMsg = NLS
                            .bind(
                                    VAnalyzerMessages.OpenLocalFileAction_message_fileNotFound,
                                    msg.toString());
                    MessageDialog.open(MessageDialog.ERROR, window.getShell(),
                            VAnalyzerMessages.OpenLocalFileAction_title,
                            errorMsg, SWT.SHEET);
                }
            } else {
                // With nothing to load, an error appears only when the selection was one workspace
                // file that is missing or is a folder; cancelling the dialog is silent.
                if (fSelection instanceof TreeSelection
                        && ((TreeSelection) fSelection).size() == 1
                        && ((TreeSelection) fSelection).getFirstElement() instanceof File) {
                    String errorMsg = VAnalyzerMessages.OpenLocalFileAction_message_noVpdFile;
                    MessageDialog.open(MessageDialog.ERROR, window.getShell(),
                            VAnalyzerMessages.OpenLocalFileAction_title,
                            errorMsg, SWT.SHEET);
                }
            }
        }
    }

}

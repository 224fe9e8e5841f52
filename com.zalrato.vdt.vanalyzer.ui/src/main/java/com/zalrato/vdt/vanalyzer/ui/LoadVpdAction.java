/*
 * Opens a workspace file chosen in a selection as a VPD file and keeps the analyzer action sets in
 * step with whether a file is open. selectionChanged records the file's OS path; run closes any
 * current file, hides both action sets and schedules a hidden background job that checks the path,
 * calls openVpdFile and posts dialogs on the UI thread according to the two flags it returns.
 * openVpdFile runs a "Preparing" progress job that polls the static loaded flag while the
 * controller parses, then schedules a visible job that initializes every frame. That job waits on
 * the static initial flag while the UI thread switches perspective, shows views and writes export
 * warnings to a console. Workbench, window and perspective listeners show or hide the action sets
 * from the controller's state.
 */
package com.zalrato.vdt.vanalyzer.ui;

import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerController;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerEvent;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.internal.core.VpdFile;
import com.zalrato.vdt.vanalyzer.internal.ui.preference.VAnalyzerMessages;
import com.zalrato.vdt.vanalyzer.ui.views.ChartView;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveRegistry;
import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PerspectiveAdapter;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;
import org.eclipse.ui.progress.UIJob;

public class LoadVpdAction implements IObjectActionDelegate {

	/**
	 * OS path of the last selected file that existed; a selection of a missing file keeps the
	 * previous path, and workbench shutdown clears it to null.
	 */
	private String vpdFile = null;
	/**
	 * Static, so only the first constructed instance registers its workbench and window listeners;
	 * those listeners then update that instance's window fields.
	 */
	private static boolean isWindowListenerRegistered = false;
	/**
	 * Latest "Preparing" job; its own run method reads this field, so it is assigned before the
	 * job is scheduled.
	 */
	private static Job batchJob;
	private static Job openVPDJob;
	/**
	 * Handshake between openVpdFile and the preparing job: false while the controller is opening a
	 * file, set true when the open returns or when the preparing job is canceled, so after parsing
	 * a true value means the user canceled.
	 */
	private static volatile boolean loaded = false;
	/**
	 * windowActivated compares this with fLastActiveWindow to skip refreshing when the same window
	 * is deactivated and then re-activated.
	 */
	private IWorkbenchWindow fActiveWindow;
	private IWorkbenchWindow fLastActiveWindow;
	/**
	 * Perspective compared with the active page's perspective before the views are shown.
	 */
	private String assoPersId = "com.zalrato.vdt.ui.perspective.vanalyzer";
	private String vanalyzerActionSetId = "com.zalrato.vdt.vanalyzer.VAnalyzerActionSet";
	private String vanalyzerActionSetId1 = "com.zalrato.vdt.vanalyzer.VAnalyzerActionSet1";
	/**
	 * Handshake between the open job and its UI-thread runnable: false while the runnable is
	 * pending, set true in that runnable's finally block so the job's wait loop ends even if view
	 * setup throws.
	 */
	private static volatile boolean initial = false;

	/**
	 * Hides both action sets on the active page, forgets the selected path and detaches the
	 * perspective listener; the workbench and window listeners are removed only once no workbench
	 * window remains. Returning true never vetoes shutdown.
	 */
	private IWorkbenchListener fWorkbechListener = new IWorkbenchListener() {

		@Override
		public boolean preShutdown(IWorkbench workbench, boolean forced) {
			IWorkbenchWindow activeWindow = workbench.getActiveWorkbenchWindow();
			if (activeWindow != null && activeWindow.getActivePage() != null) {
				activeWindow.getActivePage().hideActionSet(vanalyzerActionSetId);
				activeWindow.getActivePage().hideActionSet(vanalyzerActionSetId1);
			}
			vpdFile = null;
			if (PlatformUI.getWorkbench().getActiveWorkbenchWindow() != null) {
				PlatformUI.getWorkbench().getActiveWorkbenchWindow()
						.removePerspectiveListener(fPerspectiveListener);
			}
			if (PlatformUI.getWorkbench() != null
					&& PlatformUI.getWorkbench().getWorkbenchWindowCount() == 0) {
				PlatformUI.getWorkbench().removeWorkbenchListener(
						fWorkbechListener);
				PlatformUI.getWorkbench().removeWindowListener(fWindowListener);
			}

			return true;
		}

		@Override
		public void postShutdown(IWorkbench workbench) {
		}
	};

	/**
	 * Activation and save-as refresh the action sets from the controller's state, while
	 * deactivation hides both sets whatever file is open.
	 */
	private PerspectiveAdapter fPerspectiveListener = new PerspectiveAdapter() {
		public void perspectiveActivated(final IWorkbenchPage page,
				final IPerspectiveDescriptor perspective) {
			// Skipped while the workbench is closing, since preShutdown has already hidden the
			// sets.
			if (PlatformUI.getWorkbench().isClosing()) {
				return;
			}
			updateActionState(page);
		}

		public void perspectiveSavedAs(IWorkbenchPage page,
				IPerspectiveDescriptor oldPerspective,
				IPerspectiveDescriptor newPerspective) {
			updateActionState(page);

		}

		public void perspectiveDeactivated(IWorkbenchPage page,
				IPerspectiveDescriptor perspective) {
			page.hideActionSet(vanalyzerActionSetId);
			page.hideActionSet(vanalyzerActionSetId1);
		}
	};

	private IWindowListener fWindowListener = new IWindowListener() {

		@Override
		public void windowOpened(IWorkbenchWindow window) {
			// A new window becomes the tracked one and gets the perspective listener, so later
			// perspective changes in it also update the action sets.
			fActiveWindow = window;
			fActiveWindow.addPerspectiveListener(fPerspectiveListener);
			if (fActiveWindow.getActivePage() != null) {
				updateActionState(fActiveWindow.getActivePage());
			}

		}

		@Override
		public void windowDeactivated(IWorkbenchWindow window) {
			fLastActiveWindow = window;

		}

		@Override
		public void windowClosed(IWorkbenchWindow window) {
			// Only the tracked window's closing detaches the listener; closing any other window
			// leaves the fields unchanged.
			if (fActiveWindow == window) {
				fActiveWindow.removePerspectiveListener(fPerspectiveListener);
				fLastActiveWindow = window;
				fActiveWindow = null;				
			}

		}

		@Override
		public void windowActivated(IWorkbenchWindow window) {
			fActiveWindow = window;
			// Deactivating and then re-activating the same window leaves the action sets as they
			// were; activating a different window refreshes them from its active page.
			if (fLastActiveWindow != fActiveWindow && fActiveWindow != null
					&& fActiveWindow.getActivePage() != null) {
				updateActionState(fActiveWindow.getActivePage());
			}

		}
	};

	/**
	 * Every instance schedules the UI job below, but only the first registers the workbench-level
	 * listeners.
	 */
	public LoadVpdAction() {
		final boolean registeredHere = !isWindowListenerRegistered;
		if (!isWindowListenerRegistered) {
			PlatformUI.getWorkbench().addWorkbenchListener(fWorkbechListener);
			PlatformUI.getWorkbench().addWindowListener(fWindowListener);
			isWindowListenerRegistered = true;
		}
		// Runs on the UI thread after construction; it acts only for the instance that registered
		// the listeners and only while no window event has set fActiveWindow yet, attaching the
		// perspective listener to every open window and syncing each active page's action sets.
		UIJob job = new UIJob("add listener") {

			@Override
			public IStatus runInUIThread(IProgressMonitor monitor) {
				if (registeredHere && fActiveWindow == null) {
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
		// System job, so it is not listed in the progress UI.
		job.setSystem(true);
		job.schedule();
	}

	/**
	 * Closes the current VPD file and opens the selected one in a background
	 * job, reporting problems in message dialogs.
	 */
	@Override
	public void run(IAction action) {

		// Any open file is closed and listeners are notified with event code 1 before the new file
		// is opened.
		VAnalyzerController analyzerCtrl = VAnalyzerPlugin.getDefault()
				.getAnalyzerController();
		analyzerCtrl.closeVpdFile();

		analyzerCtrl.fireEvent(new VAnalyzerEvent(analyzerCtrl, VAnalyzerEvent.INPUT_CHANGED));

		IWorkbenchWindow window = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		window.getActivePage().hideActionSet(
				"com.zalrato.vdt.vanalyzer" + ".VAnalyzerActionSet");
		window.getActivePage().hideActionSet(
				"com.zalrato.vdt.vanalyzer" + ".VAnalyzerActionSet1");
		// Runs the existence check and the blocking parse in openVpdFile off the UI thread; every
		// dialog it raises is posted back with asyncExec.
		final Job job = new Job("open vpd file ") {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				String message;

				// A path that was never selected or no longer exists gives a file-not-found dialog
				// naming the last path segment, or an empty name when the path is null.
				if (vpdFile == null || !new File(vpdFile).exists()) {
					StringBuffer sb = new StringBuffer();
					if (vpdFile != null) {
						sb.append(new Path(vpdFile).lastSegment());
					}

					message = NLS.bind(
							VAnalyzerMessages.OpenLocalFileAction_message_fileNotFound,
							sb.toString());
					final String msg = message;
					Display.getDefault().asyncExec(new Runnable() {

						@Override
						public void run() {
							MessageDialog
									.open(MessageDialog.ERROR,
											PlatformUI.getWorkbench()
													.getActiveWorkbenchWindow()
													.getShell(),
											VAnalyzerMessages.OpenLocalFileAction_title,
											msg, SWT.SHEET);

						}
					});
				} else {
					// Flags from openVpdFile: [true,false] means the data job was scheduled;
					// [false,true] means the open was abandoned (file with a bandwidth model, or
					// user cancel); [false,false] means no file was returned or validation failed.
					final boolean[] check = openVpdFile(vpdFile);
					if (check[0]) {
						// The file is read here while the scheduled data job may still be running;
						// the action sets are shown at once.
						final IVpdFile openedVpd = VAnalyzerPlugin.getDefault()
								.getAnalyzerController().getVpdFile();
						Display.getDefault().asyncExec(new Runnable() {

							@Override
							public void run() {

								String message;
								IWorkbenchWindow window = PlatformUI
										.getWorkbench()
										.getActiveWorkbenchWindow();
								IWorkbenchPage page = window.getActivePage();
								if (page != null) {
									LoadVpdFileAction.showActionSet(page, vanalyzerActionSetId);
									if (openedVpd.hasBandWidthModel()) {
										LoadVpdFileAction.showActionSet(page, vanalyzerActionSetId1);
									}
								}
								// Incomplete file warning: outside parse-debug mode the parse
								// error is shown on its own only if it contains "exception" in any
								// case, otherwise a generic message with the file name; in debug
								// mode the generic message is followed by a newline and the raw
								// parse error.
								if (openedVpd != null
										&& !openedVpd.isComplete()) {
									String title = "error file";
									if (!VAnalyzerPlugin.getDefault()
											.getAnalyzerController()
											.inParseDebugMode()) {

										String exception = VAnalyzerPlugin
												.getDefault()
												.getAnalyzerController()
												.getVpdFileParseError();
										if (exception != null
												&& exception.toLowerCase()
														.contains("exception")) {
											message = exception;
										} else {
											message = NLS.bind(
													VAnalyzerMessages.OpenLocalFileAction_message_error3OnOpen,
													new Path(vpdFile)
															.lastSegment());
										}

									} else {
										message = NLS.bind(
												VAnalyzerMessages.OpenLocalFileAction_message_error3OnOpen,
												new Path(vpdFile)
														.lastSegment())
												+ "\n"
												+ VAnalyzerPlugin
														.getDefault()
														.getAnalyzerController()
														.getVpdFileParseError();
									}

									MessageDialog.open(MessageDialog.WARNING,
											window.getShell(),
											VAnalyzerMessages.OpenLocalFileAction_title,
											message, SWT.SHEET);
								}
							}
						});

					} else {
						// Abandoned open: the controller's file is closed on the UI thread and
						// listeners get event code 1, leaving no file behind.
						if (check[1]) {
							VAnalyzerUIPlugin.getShell().getDisplay()
							.asyncExec(new Runnable() {

							@Override
							public void run() {
								VAnalyzerPlugin.getDefault()
								.getAnalyzerController()
								.closeVpdFile();
								VAnalyzerPlugin
								.getDefault()
								.getAnalyzerController()
								.fireEvent(
										new VAnalyzerEvent(
												this,
												VAnalyzerEvent.INPUT_CHANGED));

							}
						});
							return Status.OK_STATUS;
						}else{
							// Failure dialog: the controller's file is checked again to choose the
							// message, because openVpdFile reports only false.
							Display.getDefault().asyncExec(new Runnable() {

								@Override
								public void run() {
									String message;
									IWorkbenchWindow window = PlatformUI
											.getWorkbench()
											.getActiveWorkbenchWindow();
									IVpdFile vpdFileOP = VAnalyzerPlugin
											.getDefault().getAnalyzerController()
											.getVpdFile();
									// With no file in the controller both flags stay true, so the
									// parse-error branch at the end is chosen.
									boolean valid = checkVpdFileFormatValid(vpdFileOP);
									boolean valid1 = true;
									if(vpdFileOP != null)
										 valid1 = ((VpdFile) vpdFileOP).validateChipInfo();

									// A driver check failure takes precedence over a chip-info
									// failure; its message names the lowercased driver string.
									if (!valid && vpdFileOP != null) {
										String driverType = vpdFileOP.getVpdDriver().toLowerCase();
										message = "";
										if(driverType != null)
											message = NLS.bind(
													VAnalyzerMessages.OpenLocalFileAction_message_error2OnOpen,
													driverType);
										else
											message = NLS.bind(
													VAnalyzerMessages.OpenLocalFileAction_message_errorOnOpen,
													new Path(vpdFile)
															.lastSegment());

										MessageDialog.open(
												MessageDialog.ERROR,
												window.getShell(),
												VAnalyzerMessages.OpenLocalFileAction_title,
												message, SWT.SHEET);

									}else if (!valid1 && vpdFileOP != null) {
										message = VAnalyzerMessages.OpenLocalFileAction_message_error4OnOpen;

										MessageDialog.open(
												MessageDialog.ERROR,
												window.getShell(),
												VAnalyzerMessages.OpenLocalFileAction_title,
												message, SWT.SHEET);

									} else {
										// Same message choice as the incomplete-file case, except
										// that debug mode shows the raw parse error alone, with no
										// generic prefix.
										String title = "error file";
										if (!VAnalyzerPlugin.getDefault()
												.getAnalyzerController()
												.inParseDebugMode()) {

											String exception = VAnalyzerPlugin
													.getDefault()
													.getAnalyzerController()
													.getVpdFileParseError();
											if (exception != null
													&& exception.toLowerCase()
															.contains("exception")) {
												message = exception;
											} else {
												message = NLS.bind(
														VAnalyzerMessages.OpenLocalFileAction_message_errorOnOpen,
														new Path(vpdFile)
																.lastSegment());
											}

										} else {
											message = VAnalyzerPlugin
													.getDefault()
													.getAnalyzerController()
													.getVpdFileParseError();
										}
										MessageDialog.open(
												MessageDialog.ERROR,
												window.getShell(),
												VAnalyzerMessages.OpenLocalFileAction_title,
												message, SWT.SHEET);
									}
								}
							});
							
						}
						

					}
				}
				monitor.done();
				return Status.OK_STATUS;
			}

		};
		// Hidden job; the progress the user sees comes from the "Preparing" job and the data job
		// that openVpdFile schedules.
		job.setUser(false);
		job.setSystem(true);
		job.schedule();

	}

	/**
	 * A null file counts as valid; otherwise the lowercased driver string must contain "cl", "gl"
	 * or "vx" anywhere, e.g. "xgl2" gives true and "abc" gives false.
	 */
	private boolean checkVpdFileFormatValid(IVpdFile vpdFile) {
		if(vpdFile == null)
			return true;
		String driver = vpdFile.getVpdDriver().toLowerCase();
		if(driver != null && (driver.contains("cl") || driver.contains("gl") || driver.contains("vx")))
			return true;
		else{
			return false;
		}
		
		
	}

	/**
	 * Only a structured selection whose first element is an existing workspace file updates the
	 * path; other selections keep the previous one.
	 */
	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		if (selection instanceof IStructuredSelection) {
			org.eclipse.core.internal.resources.File file = (org.eclipse.core.internal.resources.File) ((IStructuredSelection) selection)
					.getFirstElement();
			if (file != null && file.exists()) {
				vpdFile = file.getLocation().toOSString();
			}

		}

	}

	@Override
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}

	/**
	 * Returns the two flags described in run. loaded is reset before the preparing job starts;
	 * otherwise a true value left from a previous open would end its polling loop at once.
	 */
	private boolean[] openVpdFile(String vpdPath) {
		boolean[] result = new boolean[]{true,false};
		loaded = false;
		updateProgressDialog();
		VAnalyzerPlugin.getDefault().getAnalyzerController().closeVpdFile();
		IVpdFile vpdFile = VAnalyzerPlugin.getDefault()
				.getAnalyzerController().openVpdFile(vpdPath);
		// Files with a bandwidth model are rejected: loaded is set first so the preparing job
		// stops polling, a warning is posted, and [false,true] is returned while the controller
		// still holds the file, which the caller then closes.
		if(vpdFile != null && vpdFile.hasBandWidthModel()){
			loaded = true;
			VAnalyzerUIPlugin.getShell().getDisplay()
			.asyncExec(new Runnable() {

			@Override
			public void run() {				
			    MessageDialog.open(
						MessageDialog.WARNING,
						PlatformUI.getWorkbench()
								.getActiveWorkbenchWindow().getShell(),
						VAnalyzerMessages.OpenLocalFileAction_title,
						"The VPD3.0 format file is not supported.", SWT.SHEET);
			}
		});
			result[0] = false;
			result[1] = true;
			return result;
		}
		// Called with false once parsing has returned; the preparing job's cancel path calls it
		// with true.
		VAnalyzerPlugin.getDefault().getAnalyzerController().cancelParse(false);
		// loaded can only be true here if the preparing job was canceled during the open, so the
		// result is the abandoned pair.
		synchronized (LoadVpdAction.class) {
			if(loaded){
				result[0] = false;
				result[1] = true;
				return result;
			}
			// Ends the preparing job's polling loop, which then finishes with OK status.
			loaded = true;
		}
		if (vpdFile == null) {
			result[0] = false;
		} else {
			// Both the driver check and the chip-info check must pass before the data job is
			// scheduled; otherwise [false,false] is returned and the caller repeats the checks to
			// pick a message.
			boolean valid = checkVpdFileFormatValid(vpdFile);
			boolean valid1 = ((VpdFile) vpdFile).validateChipInfo();
			if (valid && valid1) {
				openVPDJob = new Job("open vpd file " + vpdPath) {
					@Override
					protected IStatus run(IProgressMonitor monitor) {

						// Work units are total+2: frames 1..total-1 take one each, then one for
						// the last frame step, one for view data and one after the views are
						// ready; e.g. 5 frames give 4+3 = 7 = 5+2.
						int total = vpdFile.getFramesCount();
						monitor.beginTask("open vpd file " + vpdPath,
								(total) + 2);
						try {
							// Frames 1 to total-1 are visited first and frame 0 last, while that
							// last step is labelled as frame number total.
							for (int i = 1; i < (total); i++) {
								monitor.subTask("Initialize the data of the "
										+ i + "th frame");
								// Each cancel point closes the controller's file before returning
								// CANCEL_STATUS, so a half-initialized file is not left open.
								if (monitor.isCanceled()) {
									closeCancelledVpdFile();
									return Status.CANCEL_STATUS;
								}

								if (vpdFile.hasBandWidthModel()) {
									vpdFile.updateBandwidthModelData(i);
								}
								monitor.worked(1);

							}
							monitor.subTask("Initialize the data of the "
									+ (total) + "th frame");
							if (monitor.isCanceled()) {
								closeCancelledVpdFile();
								return Status.CANCEL_STATUS;
							}
							if (vpdFile.hasBandWidthModel()) {
								vpdFile.updateBandwidthModelData(0);
							}
							monitor.worked(1);
							monitor.subTask("Initialize the data of the Views");
							if (monitor.isCanceled()) {
								closeCancelledVpdFile();
								return Status.CANCEL_STATUS;
							}
							// Chart data is prepared only for counter revisions up to 2, choosing
							// the CL or GL initializer by the file's model; later revisions skip
							// this step but still count its unit.
							if (vpdFile.getCountersRevision() <= 2) {
								if (vpdFile.isInClModel()) {
									ChartView.initialFrameDataAndGetExpressionsForNonV3OCL(
											vpdFile, -1);
								} else {
									ChartView.initialFrameDataAndGetExpressionsForNonV3OGL(
											vpdFile, -1);
								}
							}

							monitor.worked(1);
							monitor.subTask("Initialize the Views");

							// Cleared before the runnable is posted, so the wait loop below cannot
							// see a true value left from an earlier open.
							setViewInitial(false);
							VAnalyzerUIPlugin.getShell().getDisplay()
									.asyncExec(new Runnable() {

										@Override
										public void run() {
											try {
												try {
													IWorkbenchPage page = PlatformUI
															.getWorkbench()
															.getActiveWorkbenchWindow()
															.getActivePage();
													IPerspectiveRegistry persRegistry = PlatformUI
															.getWorkbench()
															.getPerspectiveRegistry();
													// The perspective is switched only when it differs
													// and confirmSwitchPerspective agrees; the chart and
													// function views are shown either way, on the page
													// captured before any switch.
													if (!assoPersId
															.equals(PlatformUI
																	.getWorkbench()
																	.getActiveWorkbenchWindow()
																	.getActivePage()
																	.getPerspective()
																	.getId())) {
														if (confirmSwitchPerspective()) {
															IPerspectiveDescriptor vanalyzerPerspective = persRegistry
																	.findPerspectiveWithId(assoPersId);
															PlatformUI
																	.getWorkbench()
																	.getActiveWorkbenchWindow()
																	.getActivePage()
																	.setPerspective(
																			vanalyzerPerspective);

														}
													}
													page.showView(
															"com.zalrato.vdt.vanalyzer"
																	+ ".ui.view.chart",
															null,
															IWorkbenchPage.VIEW_ACTIVATE);
													page.showView(
															"com.zalrato.vdt.vanalyzer"
																	+ ".ui.function",
															null,
															IWorkbenchPage.VIEW_ACTIVATE);
												} catch (PartInitException e) {
													e.printStackTrace();
												}

												// Listeners get event code 1 and then code 12, both
												// after the views have been requested.
												VAnalyzerPlugin
														.getDefault()
														.getAnalyzerController()
														.fireEvent(
																new VAnalyzerEvent(
																		this,
																		VAnalyzerEvent.INPUT_CHANGED));
												VAnalyzerPlugin
														.getDefault()
														.getAnalyzerController()
														.fireEvent(
																new VAnalyzerEvent(
																		this,
																		VAnalyzerEvent.MODE_CHANGED));

												// Reuses a registered console named "vAnalyzer" or
												// creates and registers one; it is activated and
												// written to only when the file's export error
												// output is non-empty.
												IConsole console = null;
												IConsole[] existing = ConsolePlugin
														.getDefault()
														.getConsoleManager()
														.getConsoles();
												for (int i = 0; i < existing.length; i++) {
													if ("vAnalyzer"
															.equals(existing[i]
																	.getName())) {
														console = existing[i];
														break;
													}
												}
												if (console == null) {
													console = new MessageConsole(
															"vAnalyzer", null);
													ConsolePlugin
															.getDefault()
															.getConsoleManager()
															.addConsoles(
																	new IConsole[] { console });
												}
												MessageConsoleStream stream = ((MessageConsole) console)
														.newMessageStream();
												String error = ((VpdFile) VAnalyzerPlugin
														.getDefault()
														.getAnalyzerController()
														.getVpdFile())
														.getExportDataErrorOutput();

												if (error != null
														&& !error.isEmpty()) {
													try {
														((MessageConsole) console)
																.activate();
														stream.write(("Warning: "
																+ error + "\n")
																.getBytes());
													} catch (IOException e) {
														e.printStackTrace();
													}
												}
												try {
													stream.close();
												} catch (IOException e) {
													e.printStackTrace();
												}

											} finally {
												setViewInitial(true);
											}
										}
									});

							// wait until the views have been initialized in the UI thread
							while (!viewIsInitial()) {
								try {
									openVPDJob.getThread();
									Thread.sleep(1);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							monitor.worked(1);

						} finally {
							// Runs on every exit from the try block, including the cancel returns.
							monitor.done();
						}

						// Posted after the wait, so the slow-frames view opens after the chart and
						// function views; cancel returns skip it.
						VAnalyzerUIPlugin.getShell().getDisplay()
								.asyncExec(new Runnable() {

									@Override
									public void run() {
										IWorkbenchPage page = PlatformUI
												.getWorkbench()
												.getActiveWorkbenchWindow()
												.getActivePage();
										try {
											page.showView(
													"com.zalrato.vdt.vanalyzer"
															+ ".ui.slowFrames",
													null,
													IWorkbenchPage.VIEW_ACTIVATE);
										} catch (PartInitException e) {
											e.printStackTrace();
										}
									}
								});

						return Status.OK_STATUS;
					}
				};
				// User job, so its frame-by-frame progress is shown to the user.
				openVPDJob.setUser(true);
				openVPDJob.setSystem(false);
				openVPDJob.schedule();
				result[0] = true;
			} else {
				result[0] = false;
			}
		}
		return result;
	}

	/**
	 * Static state shared by all instances: the data job reads it on its worker thread while the
	 * UI runnable writes it.
	 */
	public static boolean viewIsInitial() {
		return initial;
	}

	public static void setViewInitial(boolean initial) {
		LoadVpdAction.initial = initial;
	}

	/**
	 * Schedules a user-visible job with unknown-length progress that polls loaded every
	 * millisecond while the controller parses. A cancel calls cancelParse(true) and sets loaded
	 * true, which is how openVpdFile learns the open was canceled.
	 */
	public static void updateProgressDialog() {
		batchJob = new Job("Preparing......") {

			@Override
			public IStatus run(IProgressMonitor monitor) {
				monitor.beginTask("Preparing......",
						IProgressMonitor.UNKNOWN);
				while (!loaded) {
					monitor.worked(1);
					if (monitor.isCanceled()) {
						synchronized (LoadVpdAction.class) {
							if (!loaded)
								VAnalyzerPlugin.getDefault().getAnalyzerController()
										.cancelParse(true);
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
				// A cancel that arrives just as loaded becomes true is still handled as a cancel,
				// with the same cancelParse(true) call and CANCEL_STATUS.
				if (monitor.isCanceled()) {
					VAnalyzerPlugin.getDefault().getAnalyzerController()
							.cancelParse(true);
					loaded = true;
					monitor.setCanceled(true);
					return Status.CANCEL_STATUS;
				}
				monitor.done();
				return Status.OK_STATUS;
			}
		};
		batchJob.setUser(true);
		batchJob.setSystem(false);
		batchJob.schedule();

	}

	/**
	 * Confirm to switch perspective
	 * 
	 * @return boolean
	 */
	private boolean confirmSwitchPerspective() {
		// An empty or missing preference counts as "always". "prompt" asks a yes/no question; with
		// the toggle checked the answer is saved as "always" or "never" under the
		// switch_to_perspective key. Any other value, such as "never", returns false without
		// asking.
		boolean switchPerspective = false;
		IPreferenceStore store = VAnalyzerUIPlugin.getDefault()
				.getPreferenceStore();
		String option = store
				.getString("com.zalrato.vdt.vanalyzer.ui.switch_to_perspective");
		if (option == null || option.isEmpty()) {
			option = "always";
		}
		if ("prompt".equals(option)) {
			MessageDialogWithToggle m = MessageDialogWithToggle
					.openYesNoQuestion(
							PlatformUI.getWorkbench()
									.getActiveWorkbenchWindow().getShell(),
							"Open Associated Perspective?",
							"This kind of file is associated with the VAnalyzer perspective.  Do you want to open this perspective now?",
							null, false, store,
							"SWITCH_PERSPECTIVE_ON_OPENING_VPD");
			int returnCode = m.getReturnCode();
			if (m.getToggleState()) {
				if (returnCode == IDialogConstants.YES_ID) {
					store.setValue(
							"com.zalrato.vdt.vanalyzer.ui.switch_to_perspective",
							"always");
				} else {
					store.setValue(
							"com.zalrato.vdt.vanalyzer.ui.switch_to_perspective",
							"never");
				}
			}

			if (returnCode == IDialogConstants.YES_ID) {
				switchPerspective = true;
			}

		} else if ("always".equals(option)) {
			switchPerspective = true;
		}
		return switchPerspective;
	}

	/**
	 * Closes the open file when the data job is canceled, then fires event 1 and updates the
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
	 * The first action set is shown whenever the controller has a file and the second only when
	 * that file also has a bandwidth model; with no file both are hidden.
	 */
	private void updateActionState(IWorkbenchPage page) {

		if (VAnalyzerPlugin.getDefault().getAnalyzerController()
				.getVpdFile() != null) {
			LoadVpdFileAction.showActionSet(page, vanalyzerActionSetId);
			if (VAnalyzerPlugin.getDefault()
					.getAnalyzerController().getVpdFile().hasBandWidthModel()) {
				LoadVpdFileAction.showActionSet(page, vanalyzerActionSetId1);
			}
		} else {
			page.hideActionSet(vanalyzerActionSetId);
			page.hideActionSet(vanalyzerActionSetId1);
		}

	}

}

/*
 * A resizable dialog lets the user choose an arch definition CSV file, plus a VPD file in load
 * mode, and shows the counters it defines in an editable two-column table. Parsing fills three
 * maps keyed by counter id: names, descriptions and base values. User edits are kept apart in
 * changedValues, which overrides the base value on display and turns the row yellow. Widget
 * listeners call validate() and then archFileChanged(), which reparses the file and refreshes the
 * table through a UIJob. The table is built lazily in a UIJob, so fDataTableViewer is null until
 * that job runs. On OK the path and edits are stored, and a file that is already open has its
 * bandwidth data recomputed in a background job.
 */
package com.zalrato.vdt.vanalyzer.ui;

import com.zalrato.vdt.vanalyzer.core.CounterExpressionValidator;
import com.zalrato.vdt.vanalyzer.core.V62V3ArchDefinition;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerEvent;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.internal.core.V62V3DefinitionParser;
import com.zalrato.vdt.vanalyzer.internal.core.VpdParser;
import com.zalrato.vdt.vanalyzer.internal.core.VpdParserPolicy;
import com.zalrato.vdt.vanalyzer.ui.actions.FilterDataUI;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.eclipse.cdt.utils.ui.controls.ControlFactory;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.osgi.util.TextProcessor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.core.text.StringMatcher;
import org.eclipse.ui.progress.UIJob;
import org.osgi.framework.Bundle;

/**
 * Implements IFilterComp so the FilterDataUI built in the constructor can push filter text back
 * through setFilterText and fetch the viewer filter.
 */
public class CustomizeArchDefDialog extends TitleAreaDialog implements
		FilterDataUI.IFilterComp {
	final HashMap<Integer, String> id_names;
	final HashMap<Integer, String> id_description;
	/**
	 * The constructor makes this a LinkedHashMap, and getElements returns its key set, so table
	 * rows keep the order in which the parser supplied the counters.
	 */
	final HashMap<Integer, Float> id_values;
	private Button inputArchDefBu;
	private Text inputArchDefText;
	private Group fParentGroup;
	protected TableViewer fDataTableViewer;
	private String fArchDefFile;
	/**
	 * Counter id to user-edited value, holding only ids whose value differs from id_values; on OK
	 * this map becomes the value delta map of V62V3ArchDefinition.
	 */
	private HashMap<Integer, Float> changedValues;
	private boolean openVpdFile;
	/**
	 * True when a file is already open, in which case the path and earlier deltas are seeded from
	 * the controller and V62V3ArchDefinition.
	 */
	private boolean hasOpen;
	private Text inputVPDFileText;
	private Composite fArchDefareaComp;
	private FilterDataUI filterDataUI;
	private IStructuredContentProvider fTableContentProvider = new IStructuredContentProvider() {

		public void dispose() {

		}

		public void inputChanged(Viewer viewer, Object oldInput,
				Object newInput) {

		}

		// The viewer input is the arch def path string itself, so rows are produced only while
		// that input equals the current fArchDefFile.
		public Object[] getElements(Object inputElement) {
			if (inputElement instanceof String
					&& inputElement.equals(fArchDefFile)) {
				return id_values.keySet().toArray(
						new Integer[id_values.keySet().size()]);
			} else {
				return null;
			}
		}

	};
	private ITableLabelProvider fTableLabelProvider = new CusArchLabelProvider();
	private String fFilterText;
	private ViewerFilter fFilter;
	private String vpdFile;

	public CustomizeArchDefDialog(Shell shell, boolean openVpdFile,
			boolean hasOpen) {
		super(shell);
		super.setShellStyle(getShellStyle() | SWT.RESIZE);
		fArchDefFile = "";
		id_names = new HashMap<Integer, String>();
		id_description = new HashMap<Integer, String>();
		id_values = new LinkedHashMap<Integer, Float>();
		this.openVpdFile = openVpdFile;
		this.hasOpen = hasOpen;
		changedValues = new HashMap<Integer, Float>();
		// Only the helper object is created here; its widgets are built later inside the table
		// UIJob.
		filterDataUI = new FilterDataUI(this);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);

	}

	@Override
	protected Control createDialogArea(Composite parent) {
		if (openVpdFile) {
			getShell().setText("Load a VPD file");
			setTitle("Specify the VPD file and the arch definition.");
		} else {
			getShell().setText("Arch definition customization");
			setTitle("Specify the arch definition.");
		}

		Composite area = (Composite) super.createDialogArea(parent);
		createCom(area);

		return area;
	}

	@Override
	protected Control createContents(Composite parent) {
		// The controller's path is loaded before super.createContents, because that call runs
		// createDialogArea, which schedules the table job that parses fArchDefFile.
		if (hasOpen) {
			fArchDefFile = VAnalyzerPlugin.getDefault()
					.getAnalyzerController().getfArchDefFile();
		}
		Control contents = super.createContents(parent);
		// Runs after super.createContents because validate() uses getButton(OK), which exists only
		// once the button bar has been created.
		validate();

		return contents;

	}

	private void createCom(Composite area) {
		if (openVpdFile) {
			Composite vpdfileComp = new Composite(area, SWT.NONE);
			vpdfileComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL
					| GridData.VERTICAL_ALIGN_FILL
					| GridData.VERTICAL_ALIGN_CENTER));
			GridLayout vpdfileLayout = new GridLayout();
			vpdfileLayout.numColumns = 3;
			vpdfileComp.setLayout(vpdfileLayout);

			Label inputVPDFileLabel = new Label(vpdfileComp, SWT.NONE);
			inputVPDFileLabel.setText("Load a VPD file :");
			inputVPDFileLabel.setLayoutData(new GridData());
			((GridData) inputVPDFileLabel.getLayoutData()).widthHint = 190;

			inputVPDFileText = ControlFactory.createTextField(vpdfileComp);
			inputVPDFileText.setLayoutData(new GridData(
					GridData.FILL_HORIZONTAL));
			((GridData) inputVPDFileText.getLayoutData()).widthHint = 350;
			inputVPDFileText.addModifyListener(new ModifyListener() {

				public void modifyText(ModifyEvent e) {

					// This local shadows the vpdFile field, which is only assigned in okPressed.
					String vpdFile = inputVPDFileText.getText();
					File vpdFileTest = new File(vpdFile);
					// The whole file is parsed on each edit that names an existing file. Hiding
					// the arch def area makes validate() skip the arch file check.
					if (vpdFileTest.isFile() && vpdFileTest.exists()) {
						VpdParser parser = new VpdParser();
						// The arch definition area is only shown for files with a bandwidth model
						if (parser.parse(vpdFile, new VpdParserPolicy())
								.hasBandWidthModel()) {
							fArchDefareaComp.setVisible(true);
						} else {
							fArchDefareaComp.setVisible(false);
						}
					}
					validate();
				}
			});

			final Button browseButton = new Button(vpdfileComp, SWT.PUSH);
			browseButton.setText("Browse...");
			setButtonLayoutData(browseButton);
			GridData gridData = (GridData) browseButton.getLayoutData();
			gridData.horizontalAlignment = GridData.HORIZONTAL_ALIGN_END;
			browseButton.setLayoutData(gridData);
			browseButton.addSelectionListener(new SelectionAdapter() {

				public void widgetSelected(SelectionEvent e) {
					FileDialog dialog = new FileDialog(getShell(), SWT.SHEET);
					dialog.setText("Load a VPD file");
					dialog.setFilterExtensions(new String[] { "*.vpd", "*.*" });
					String filePath = dialog.open();
					if (filePath != null) {
						// Setting the text fires the modify listener above, which reparses the
						// file and validates again.
						inputVPDFileText.setText(TextProcessor.process(
								filePath).trim());
					}
				}
			});
		}

		fArchDefareaComp = new Composite(area, SWT.NONE);
		fArchDefareaComp.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout archDefLayout = new GridLayout();
		archDefLayout.numColumns = 3;
		fArchDefareaComp.setLayout(archDefLayout);

		inputArchDefBu = ControlFactory.createCheckBox(fArchDefareaComp,
				"Specify the arch definition file :");
		((GridData) inputArchDefBu.getLayoutData()).widthHint = 190;

		inputArchDefText = ControlFactory.createTextField(fArchDefareaComp);
		inputArchDefText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		((GridData) inputArchDefText.getLayoutData()).widthHint = 350;

		// The checkbox starts checked only when a file is open and the controller holds a
		// non-empty arch def path.
		if (hasOpen
				&& !VAnalyzerPlugin.getDefault().getAnalyzerController()
						.getfArchDefFile().isEmpty()) {
			inputArchDefBu.setSelection(true);
			inputArchDefText.setText(VAnalyzerPlugin.getDefault()
					.getAnalyzerController().getfArchDefFile());
		} else {
			inputArchDefBu.setSelection(false);
			inputArchDefText.setText("");
		}

		inputArchDefText.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				// The table is reparsed only when validate() returns true.
				if (validate()) {
					archFileChanged();
				}
			}
		});

		final Button browseButton = new Button(fArchDefareaComp, SWT.PUSH);
		browseButton.setText("Browse...");
		setButtonLayoutData(browseButton);
		GridData gridData = (GridData) browseButton.getLayoutData();
		gridData.horizontalAlignment = GridData.HORIZONTAL_ALIGN_END;
		browseButton.setLayoutData(gridData);
		browseButton.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				FileDialog dialog = new FileDialog(getShell(), SWT.SHEET);
				dialog.setText("Select an ArchDef file");
				dialog.setFilterExtensions(new String[] { "*.csv" });
				String filePath = dialog.open();
				if (filePath != null) {
					inputArchDefText.setText(TextProcessor.process(filePath)
							.trim());
				}
			}
		});

		inputArchDefBu.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Unchecking leaves archFileChanged() with an empty path, and updateMaps then
				// falls back to the bundled definition.
				inputArchDefText.setEnabled(inputArchDefBu.getSelection());
				browseButton.setEnabled(inputArchDefBu.getSelection());
				if (validate()) {
					archFileChanged();
				}

			}
		});
		// Applies the initial checkbox state, because the selection listener fires only on user
		// clicks.
		inputArchDefText.setEnabled(inputArchDefBu.getSelection());
		browseButton.setEnabled(inputArchDefBu.getSelection());

		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 3;
		fParentGroup = new Group(fArchDefareaComp, SWT.NONE);
		fParentGroup.setLayout(new GridLayout());
		fParentGroup.setLayoutData(gd);
		fParentGroup.setText("Current arch definition"); //$NON-NLS-1$
		updateArchDef();
	}

	private void updateArchDef() {

		// Deferred to the UI thread so it runs after the dialog area is laid out. The job fills
		// fParentGroup with the table, the tip text and the search area.
		new UIJob("refresh Arch Def dialog") { //$NON-NLS-1$
			private Text fTipText;
			private SashForm fTopSashForm;

			public IStatus runInUIThread(IProgressMonitor monitor) {
				// Guards against building the widgets twice if this job instance runs again.
				if (fTopSashForm != null) {
					return Status.OK_STATUS;
				}
				fTopSashForm = new SashForm(fParentGroup, SWT.VERTICAL);

				GridLayout layout = new GridLayout();
				layout.marginHeight = 0;
				layout.marginWidth = 0;
				GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);

				fTopSashForm.setLayout(layout);
				fTopSashForm.setLayoutData(gridData);

				fDataTableViewer = new TableViewer(fTopSashForm, SWT.SINGLE
						| SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL
						| SWT.FULL_SELECTION);
				fDataTableViewer.setLabelProvider(fTableLabelProvider);
				fDataTableViewer.setContentProvider(fTableContentProvider);
				Table table = fDataTableViewer.getTable();
				GridData tableLayoutData = new GridData(GridData.FILL_BOTH);

				table.setLayoutData(tableLayoutData);
				table.setFont(fParentGroup.getFont());
				table.setHeaderVisible(true);
				table.setLinesVisible(true);
				table.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						Object data = ((TableItem) e.item).getData();
						// Selecting a counter row shows its description in the tip text box; a
						// String row is shown as it is.
						fTipText.setText((data instanceof String) ? ((String) data)
								: getCounterDescription((Integer) data));
					}
				});

				TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
				tableColumn.setText("Counter Name"); //$NON-NLS-1$
				tableColumn.setWidth(280);

				// The value column has its own label provider and editing support, while the first
				// column is drawn by fTableLabelProvider.
				TableViewerColumn tableViewerColumn = new TableViewerColumn(
						fDataTableViewer, SWT.RIGHT);
				tableViewerColumn.getColumn().setText("value"); //$NON-NLS-1$
				tableViewerColumn.getColumn().setWidth(270);
				GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);

				tableViewerColumn.setLabelProvider(new ColumnLabelProvider() {
					@Override
					public Image getImage(Object element) {
						return null;
					}

					@Override
					public String getText(Object element) {
						if (element instanceof String
								&& element.equals(fArchDefFile)) {
							return "Value"; //$NON-NLS-1$
						} else if (element instanceof Integer) {
							// Shows the edited value when there is one, and otherwise the parsed
							// value.
							return "" + getCounterValue(((Integer) element).intValue()); //$NON-NLS-1$
						} else {
							return ""; //$NON-NLS-1$
						}
					}

					@Override
					public Color getBackground(Object element) {
						try {
							Object event = null;
							Color color = getItemBackground(element);
							if (color == null) {
								return null;
							} else {
								return color;
							}
						} catch (Exception e) {
							return null;
						}
					}

				});

				tableViewerColumn.setEditingSupport(new TableEditingSupport(
						fDataTableViewer));

				fTipText = new Text(fTopSashForm, SWT.MULTI | SWT.RESIZE
						| SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL);
				fTipText.setLayoutData(layoutData);

				Composite searchArea = new Composite(fTopSashForm, SWT.NONE);
				searchArea.setLayout(new GridLayout(4, false));
				searchArea.setLayoutData(new GridData(SWT.FILL, SWT.NONE,
						true, false));
				filterDataUI.createWidgets(searchArea);
				// Splits the sash among the table, the description box and the filter controls in
				// the ratio 82:10:8.
				fTopSashForm.setWeights(new int[] { 82, 10, 8 });
				fTopSashForm.layout(true);

				if (fArchDefFile != null) {
					// An empty path still parses here, because updateMaps falls back to the
					// bundled definition.
					updateMaps(fArchDefFile);
					if (hasOpen) {
						// Must come after updateMaps, which clears changedValues; earlier deltas
						// are then re-marked as edits.
						changedValues.putAll(V62V3ArchDefinition
								.getCounterIdValueDeltaMap());
					}
					fDataTableViewer.setInput(fArchDefFile);
					if (fArchDefFile != null) {
						((GridData) fParentGroup.getLayoutData()).widthHint = 500;
						((GridData) fParentGroup.getLayoutData()).heightHint = 400;
					}
					fParentGroup.getParent().layout();
					getShell().pack();
				} else {
					archFileChanged();
				}
				return Status.OK_STATUS;
			}
		}.schedule();
	}

	/**
	 * Setting the same input again makes the viewer fetch the rows and labels afresh. The null
	 * check covers calls made before the table job has built the viewer.
	 */
	private void updateTreeValue() {
		new UIJob("update value") { //$NON-NLS-1$
			public IStatus runInUIThread(IProgressMonitor monitor) {
				if (fDataTableViewer != null) {
					fDataTableViewer.setInput(fArchDefFile);
				}
				return Status.OK_STATUS;
			}
		}.schedule();
	}

	/**
	 * Resolves the file to parse, then replaces all three maps and clears changedValues. If the
	 * file cannot be found, it returns early and leaves every map untouched.
	 */
	protected void updateMaps(String fArchDefFile) {
		File file = null;
		try {
			String temp = fArchDefFile;
			// Without a selected file the definition bundled with the plug-in is used
			if (temp == null || temp.isEmpty()) {
				Bundle bundle = VAnalyzerPlugin.getDefault().getBundle();
				URL bundleUrl = bundle.getEntry("/definitions/archDefine.csv"); //$NON-NLS-1$
				// FileLocator.toFileURL turns the bundle entry into a file-system URL, so the CSV
				// can be opened as a File.
				URL url = FileLocator.toFileURL(bundleUrl);
				String path = url.getFile();
				File cfgFile = new File(path);
				if (cfgFile.exists()) {
					file = new File(url.getFile());
				} else
					return;
			} else {
				file = new File(temp);
				if (!file.exists())
					return;
			}
		} catch (IOException e) {
		}

		// The clearing happens only after a file has been resolved, and it also drops edits made
		// against the previous file.
		changedValues.clear();
		id_names.clear();
		id_description.clear();
		id_values.clear();
		V62V3DefinitionParser vpdParser = new V62V3DefinitionParser();
		try {
			// The maps are filled only when parseDefinition reports success; otherwise they stay
			// empty and the table shows no rows.
			if (vpdParser.parseDefinition(file)) {
				id_names.putAll(vpdParser.getCounterIdNameMap());
				id_description.putAll(vpdParser.getCounterIdDescMap());
				id_values.putAll(vpdParser.getCounterIdValueMap());
			}
		} catch (IOException e) {
			setErrorMessage("Invalid file"); //$NON-NLS-1$
			Button okButton = getButton(OK);
			if (okButton != null) {
				okButton.setEnabled(false);
			}
		}

	}

	/**
	 * Yellow marks edited counters. A non-Integer element throws ClassCastException, and both
	 * getBackground callers catch it and return null.
	 */
	public Color getItemBackground(Object element) {
		if (changedValues.containsKey((Integer) element)) {
			return Display.getDefault().getSystemColor(SWT.COLOR_YELLOW);
		} else {
			return null;
		}

	}

	/**
	 * Ids missing from id_names show the text "error" instead of a name.
	 */
	protected String getCounterName(int id) {
		String name = id_names.get(id);
		if (name == null) {
			return "error"; //$NON-NLS-1$
		}
		return name;
	}

	/**
	 * An edit takes priority over the parsed value. For example, id 5 parsed as 1.0 and edited to
	 * 2.5 returns 2.5; once the edit is removed it returns 1.0 again.
	 */
	private float getCounterValue(int id) {
		Float value = changedValues.get(id);
		if (value == null) {
			value = id_values.get(id);
		}
		return value;
	}

	private String getCounterDescription(int id) {
		return id_description.get(id);
	}

	/**
	 * In VPD mode a bad VPD path sets its message, disables OK and returns whether the arch file
	 * is valid, so a valid arch file is still shown.
	 * When the arch def area is hidden, the arch file is not checked. Otherwise OK is enabled
	 * exactly when validateFile() passes.
	 */
	private boolean validate() {
		Object event = null;
		boolean validateFile = validateFile();
		if (openVpdFile == true) {

			File file = new File(inputVPDFileText.getText());
			if (!file.isFile() || !file.exists()) {
				setErrorMessage("Invalid VPD file"); //$NON-NLS-1$
				getButton(OK).setEnabled(false);
				return validateFile;
			} else {
				getButton(OK).setEnabled(true);
				setErrorMessage(null);
			}
		}

		if (!fArchDefareaComp.isVisible()) {
			return true;
		}
		if (!validateFile) {
			setErrorMessage("Invalid file"); //$NON-NLS-1$
		} else {
			setErrorMessage(null);

		}
		getButton(OK).setEnabled(validateFile);
		return validateFile;

	}

	private boolean validateFile() {
		// An unchecked box counts as valid, because the empty path then means the bundled
		// definition.
		if (!inputArchDefBu.getSelection()) {
			return true;
		}

		File file = new File(inputArchDefText.getText().trim());
		return file.isFile() && file.exists();
	}

	@Override
	protected void okPressed() {
		if (inputVPDFileText != null) {
			vpdFile = inputVPDFileText.getText();
		}
		boolean shouldUpdateData = false;
		String tempArchDefFile = VAnalyzerPlugin.getDefault()
				.getAnalyzerController().getfArchDefFile();
		// The path is taken only from a checked box; an unchecked box stores "", which the
		// controller receives as the new path.
		fArchDefFile = inputArchDefBu.getSelection() ? inputArchDefText
				.getText().trim() : ""; //$NON-NLS-1$
		if (!fArchDefFile.equals(tempArchDefFile)) {
			shouldUpdateData = true;
			VAnalyzerPlugin.getDefault().getAnalyzerController()
					.setArchDefFile(fArchDefFile);
		}

		// The data also needs an update when the edited values differ from the current ones
		HashMap<Integer, Float> counterIdValueDeltaMap = V62V3ArchDefinition
				.getCounterIdValueDeltaMap();
		// Differences are found by size and then by key and value. For example, a stored {3:1.5}
		// against an edited {3:2.0} has equal sizes but a different value, so an update is needed.
		if (!shouldUpdateData) {
			if (counterIdValueDeltaMap.size() == changedValues.size()) {
				for (Integer key : counterIdValueDeltaMap.keySet()) {
					if (!changedValues.containsKey(key)
							|| !changedValues.get(key).equals(
									counterIdValueDeltaMap.get(key))) {
						shouldUpdateData = true;
						break;
					}
				}
			} else {
				shouldUpdateData = true;
			}
		}

		// Stored even when nothing changed, so the next dialog opened on this file seeds the same
		// edits.
		V62V3ArchDefinition.setCounterIdValueDeltaMap(changedValues);

		// Recomputing happens only for a file that is already open and only when the path or the
		// values actually differ.
		if (hasOpen && shouldUpdateData) {
			((com.zalrato.vdt.vanalyzer.internal.core.VpdFile) VAnalyzerPlugin
					.getDefault().getAnalyzerController().getVpdFile())
					.updateBandwidthModel();
			Job updateDataJob = new Job("Update data") {//$NON-NLS-1$
				@Override
				protected IStatus run(final IProgressMonitor monitor) {
					final int frameNBs = ((com.zalrato.vdt.vanalyzer.internal.core.VpdFile) VAnalyzerPlugin
							.getDefault().getAnalyzerController().getVpdFile())
							.getFramesCount();
					monitor.beginTask("Update data",//$NON-NLS-1$
							frameNBs + 1);
					final int currentFramePos = VAnalyzerPlugin.getDefault()
							.getAnalyzerController().getCurrentFramePos();
					try {
						int pageNB = 1;
						// Every frame except the current one is updated first, and pageNB numbers
						// only the frames processed. For example, with 4 frames and current frame
						// 2, frames 0, 1 and 3 are reported as 1 to 3, and frame 2 is reported as
						// frame 4.
						for (int i = 0; i < frameNBs; i++) {
							monitor.subTask("Update the data of the " + pageNB //$NON-NLS-1$
									+ "th frame"); //$NON-NLS-1$
							// Cancelling closes the VPD file before returning CANCEL_STATUS.
							if (monitor.isCanceled()) {
								VAnalyzerPlugin.getDefault()
										.getAnalyzerController().closeVpdFile();
								return Status.CANCEL_STATUS;
							}
							if (currentFramePos != i) {
								((com.zalrato.vdt.vanalyzer.internal.core.VpdFile) VAnalyzerPlugin
										.getDefault()
										.getAnalyzerController().getVpdFile())
										.updateBandwidthModelData(i);
								monitor.worked(1);
								pageNB++;
							}
						}
						// The current frame is updated last
						monitor.subTask("Update the data of the " + frameNBs //$NON-NLS-1$
								+ "th frame"); //$NON-NLS-1$
						if (monitor.isCanceled()) {
							VAnalyzerPlugin.getDefault()
									.getAnalyzerController().closeVpdFile();
							return Status.CANCEL_STATUS;
						}
						((com.zalrato.vdt.vanalyzer.internal.core.VpdFile) VAnalyzerPlugin
								.getDefault().getAnalyzerController()
								.getVpdFile())
								.updateBandwidthModelData(currentFramePos);
						monitor.worked(1);
					} finally {
						monitor.done();
					}
					monitor.subTask("Update the Views"); //$NON-NLS-1$
					// On the UI thread the current frame is recomputed once more, and the
					// controller then fires a VAnalyzerEvent with code 20, which matches the
					// "Update the Views" step.
					VAnalyzerUIPlugin.getShell().getDisplay()
							.asyncExec(new Runnable() {
								@Override
								public void run() {
									((com.zalrato.vdt.vanalyzer.internal.core.VpdFile) VAnalyzerPlugin
											.getDefault()
											.getAnalyzerController()
											.getVpdFile())
											.updateBandwidthModelData(currentFramePos);
									VAnalyzerPlugin
											.getDefault()
											.getAnalyzerController()
											.fireEvent(
													new VAnalyzerEvent(
															this,
															VAnalyzerEvent.ARCHDEF_CHANGED));
									monitor.worked(1);
									monitor.done();
								}
							});

					return Status.OK_STATUS;
				}
			};
			// A user job rather than a system job, so its progress and the cancel checks above are
			// visible to the user.
			updateDataJob.setUser(true);
			updateDataJob.setSystem(false);
			updateDataJob.schedule();
		}

		// The dialog closes right after the job is scheduled, so the recomputation runs after it
		// has closed.
		super.okPressed();
	}

	/**
	 * After OK this is the chosen path, or "" when the checkbox was unchecked.
	 */
	public String getArchDefFile() {
		return fArchDefFile;
	}

	/**
	 * Reparses the file synchronously but refreshes the table later through a UIJob. The 500x400
	 * size hint is applied only for a non-empty path before the shell is packed.
	 */
	private void archFileChanged() {
		fArchDefFile = inputArchDefBu.getSelection() ? inputArchDefText
				.getText().trim() : ""; //$NON-NLS-1$
		updateMaps(fArchDefFile);
		updateTreeValue();

		if (fArchDefFile != null && !fArchDefFile.isEmpty()) {
			((GridData) fParentGroup.getLayoutData()).widthHint = 500;
			((GridData) fParentGroup.getLayoutData()).heightHint = 400;
		}
		fParentGroup.getParent().layout();
		getShell().pack();
	}

	/**
	 * Null unless OK was pressed in VPD mode.
	 */
	public String getVPDFile() {
		return vpdFile;
	}

	/**
	 * Called by FilterDataUI. The first call installs the filter lazily through
	 * getViewerTextFilter before the refresh.
	 */
	public void setFilterText(String fText) {
		fFilterText = fText;
		textChanged();

	}

	protected void textChanged() {
		if (getViewerTextFilter() != null) {
			fDataTableViewer.refresh(true);
		}
	}

	/**
	 * Rows are kept when the column-0 text matches *text* with case ignored, so empty text matches
	 * every row. The filter is added to the viewer only once.
	 */
	public ViewerFilter getViewerTextFilter() {
		if (fFilter == null) {
			fFilter = new ViewerFilter() {

				@Override
				public boolean select(Viewer viewer, Object parentElement,
						Object element) {
					// Uses the viewer's table label provider, so matching is done on the counter
					// name column.
					String texts = ((ITableLabelProvider) ((StructuredViewer) viewer)
							.getLabelProvider()).getColumnText(element, 0);
					StringMatcher matcher = new StringMatcher("*" + fFilterText //$NON-NLS-1$
							+ "*", true, false); //$NON-NLS-1$

					return matcher.match(texts);
				}
			};
			fDataTableViewer.addFilter(fFilter);
		}
		return fFilter;
	}

	public String getFilterText() {
		return fFilterText;
	}

	/**
	 * Draws column 0 as the counter name and gives the row for the path string itself header-like
	 * text. Column 1 text here is overridden by the TableViewerColumn's own label provider.
	 */
	class CusArchLabelProvider implements ITableLabelProvider,
			ITableColorProvider {
		public void addListener(ILabelProviderListener listener) {
		}

		public void dispose() {
		}

		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		public void removeListener(ILabelProviderListener listener) {
		}

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof String && element.equals(fArchDefFile)) {
				if (columnIndex == 0) {
					return "Arch Define"; //$NON-NLS-1$
				} else {
					return "Value"; //$NON-NLS-1$
				}
			} else {
				switch (columnIndex) {
				case 0:
					if (element instanceof String) {
						return (String) element;
					} else {
						return getCounterName((Integer) element);
					}
				case 1:
					if (element instanceof String) {
						return ""; //$NON-NLS-1$
					} else {
						return "" + getCounterValue((Integer) element); //$NON-NLS-1$
					}
				default:
					return ""; //$NON-NLS-1$
				}
			}
		}

		public Color getForeground(Object element, int columnIndex) {
			return null;
		}

		public Color getBackground(Object element, int columnIndex) {
			try {
				Object event = null;
				Color color = getItemBackground(element);

				if (color == null) {
					return null;
				}
				return color;
			} catch (Exception e) {
				return null;
			}
		}
	}

	/**
	 * Makes the value column editable. Accepted numbers are stored in changedValues, never in
	 * id_values.
	 */
	public class TableEditingSupport extends EditingSupport {
		public CounterExpressionValidator fValidator;
		private TableViewer fTableViewer;
		private TextCellEditor fTextCellEditor;

		public TableEditingSupport(ColumnViewer viewer) {
			super(viewer);
			fTableViewer = (TableViewer) viewer;
			fValidator = new CounterExpressionValidator();

		}

		@Override
		protected CellEditor getCellEditor(Object element) {
			// One text cell editor is created on first use and shared by every row.
			if (fTextCellEditor == null) {
				fTextCellEditor = new TextCellEditor(
						(Composite) fTableViewer.getControl()) {
				};
			}
			return fTextCellEditor;
		}

		@Override
		protected boolean canEdit(Object element) {
			return true;
		}

		@Override
		protected Object getValue(Object element) {
			// The editor starts from the current effective value, so an edited value is shown
			// instead of the parsed one.
			return "" + getCounterValue((Integer) element); //$NON-NLS-1$
		}

		@Override
		protected void setValue(Object element, Object value) {
			float parseFloat = 0f;
			try {
				// Text that does not parse as a float is discarded, and the value stays unchanged.
				parseFloat = Float.parseFloat((String) value);
			} catch (NumberFormatException e) {
				return;
			}
			// Acts only on a real change. For example, parsed 4.0 edited to 6 stores 6.0; editing
			// it back to 4 removes the entry and clears the yellow highlight.
			if (getCounterValue((Integer) element) != parseFloat) {
				// Going back to the original value drops the change
				if (id_values.get((Integer) element) == parseFloat) {
					changedValues.remove((Integer) element);
				} else {
					changedValues.put((Integer) element, parseFloat);
				}

				// Refreshes through a UIJob so the new text and background are drawn.
				updateTreeValue();
			}
		}

	}
}

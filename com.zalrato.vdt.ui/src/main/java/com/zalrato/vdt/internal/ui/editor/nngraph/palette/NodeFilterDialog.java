/*
 * Shows a two-tab dialog for finding nodes in a graph. On the Filter tab the user types a
 * condition expression in which condition names are quoted; a popup list offers completions near
 * the caret, and the text is validated by replacing each quoted name with 1 and evaluating the
 * result with a JavaScript engine, which must return a Boolean. On the Compare tab the user enters
 * two folders and a numeric tolerance and ticks display options; these values are saved per model
 * name in a dialog settings section. verify() picks the validation for the selected tab. Callers
 * should call setModelPath and isCompared before opening, then read getConditionText,
 * getFolderList and getCheckButtonList once OK is pressed.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.palette;

import com.zalrato.vdt.ui.VDTUIPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.bindings.keys.SWTKeySupport;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPreferenceConstants;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.UIJob;

/**
 * Only one tab's validation decides the OK button's state at any time: tab 0 uses
 * verifyFilterCondition and tab 1 uses verifyCompareElements.
 */
public class NodeFilterDialog extends TitleAreaDialog {
	private final static String FILTER_TAB_NAME = "Filter";//$NON-NLS-1$
	private final static String FILTER_TAB_LABEL = "Specify different expressions to find nodes."; //$NON-NLS-1$
	private final static String COMPARE_TAB_NAME = "Compare";//$NON-NLS-1$
	private final static String COMPARE_TAB_LABEL = "Input folder path to perform Tensor Compare. ";//$NON-NLS-1$
	/**
	 * Name of the section inside the plugin's dialog settings; getDialogSettings creates the
	 * section the first time it is used.
	 */
	protected String TENSOR_COMPARE_DIALOG_SETTINGS = "tensorcompare";//$NON-NLS-1$

	/**
	 * Keys inside the settings section. restoreWidgetValues does nothing unless all four keys are
	 * present.
	 */
	private final String STORE_MODEL_NAME_ID = "TensorCompareDialog.STORE_MODEL_LOCATION_ID";//$NON-NLS-1$
	private final String STORE_REFERENCE_SOURCE_NAMES_ID = "TensorCompareDialog.STORE_REFERENCE_LOCATION_ID";//$NON-NLS-1$
	private final String STORE_DUMP_RESULT_SOURCE_NAMES_ID = "TensorCompareialog.STORE_DUMP_RESULT_LOCATION_ID";//$NON-NLS-1$
	private final String STORE_TOLERANCE_SOURCE_NAMES_ID = "TensorCompareDialog.STORE_TOLERANCE_LOCATION_ID";//$NON-NLS-1$

	private Composite fWorkArea;
	private CTabFolder fTabFolder;

	private String fDialogTitle;
	/**
	 * Completion popup. It is null while no popup is showing, and every handler that disposes it
	 * also sets the field back to null so that the next addPromptWindow creates a new one.
	 */
	private Shell fProposalShell;
	private Text fCondition;
	private TableViewer fTipTableView;
	/**
	 * Start and end offsets, with the end exclusive, of the condition-text token being completed.
	 * addConditionTipContent and getElements set them from the caret, and inputConditionTipContent
	 * replaces that range. The initial -1 values make inputConditionTipContent do nothing until a
	 * range has been computed.
	 */
	private int fRepalceStartLoation = -1;
	private int fRepalceEndLoation = -1;
	private TableLayout fTableLayout;
	/**
	 * Condition text captured by finish() when OK is pressed; it stays null if the dialog is
	 * cancelled.
	 */
	private String conditionText;
	/**
	 * Used only to check that a condition evaluates to a Boolean. If eval throws for any reason,
	 * verifyFilterCondition catches it and reports "Invalid Inputs.".
	 */
	private ScriptEngine fScriptEngine;
	private Text fReferenceField;
	private Button fReferenceBrowseButton;
	private Text fDumpResultField;
	private Button fDumpResultBrowseButton;
	private Text fToleranceField;
	private String fReferenceDirectory;
	private String fDumpResultDirectory;
	private Button cosSimilarity;
	private Button errRatio;
	private Button rMin;
	private Button dMin;
	private Button rMax;
	private Button dMax;
	private Button maxAE;
	/**
	 * Starting folder for both Browse dialogs when the matching text field is empty.
	 */
	private String modelPath = null;
	/**
	 * Compared with the stored model name in restoreWidgetValues, so saved compare inputs come
	 * back only for the same model.
	 */
	private String fModelName = null;
	/**
	 * While false, any condition mentioning Value, Error or Cosine is rejected, because no compare
	 * results exist yet.
	 */
	private boolean isCompared = false;

	/**
	 * Result lists filled by compareFinish. folderList receives reference, dump result and
	 * tolerance in that order; checkButtonList receives the labels of the ticked display options.
	 */
	private List<String> folderList = new ArrayList<String>();
	private List<String> checkButtonList = new ArrayList<String>();

	public NodeFilterDialog(Shell shell, String title) {
		super(shell);
		// Adds SWT.RESIZE to the default dialog style so the user can resize the dialog.
		setShellStyle(getShellStyle() | SWT.RESIZE);
		fDialogTitle = title;
		fScriptEngine = new ScriptEngineManager().getEngineByName("JavaScript");//$NON-NLS-1$
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(fDialogTitle);
	}

	/**
	 * A directory becomes modelPath itself and a file contributes its parent folder. If the path
	 * is neither, modelPath keeps its previous value. fModelName is always set to the last name
	 * component.
	 */
	public void setModelPath(File file) {
		String path = file.getPath();
		fModelName=file.getName();
		if (file.isDirectory()) {
			modelPath = path;
		} else if (file.isFile()) {
			modelPath = file.getParent();
		}
	}

	/**
	 * The tab folder must exist before the tabs are added, and restoreWidgetValues must run after
	 * the compare fields exist because it writes into them. Selecting tab 0 makes the Filter tab
	 * the one shown first.
	 */
	protected Control createDialogArea(Composite parent) {
		fWorkArea = new Composite(parent, SWT.SHADOW_ETCHED_IN);
		fWorkArea.setLayout(new GridLayout(1, false));
		fWorkArea.setLayoutData(new GridData(GridData.FILL_BOTH));
		createTabFolder(fWorkArea);
		createFilterDialogUI(fTabFolder);
		createCompareDialogUI(fTabFolder);
		restoreWidgetValues();
		fTabFolder.setSelection(0);
		return fWorkArea;
	}

	/**
	 * Runs after the button bar has been created, so verify() finds the OK button and sets the
	 * first title, message and OK state.
	 */
	protected void initializeBounds() {
		super.initializeBounds();
		verify();
	}

	private void createTabFolder(Composite parent) {
		// Guard so that repeated calls never create a second folder.
		if (fTabFolder == null) {
			ColorRegistry colorRegistry = JFaceResources.getColorRegistry();
			Color c1 = colorRegistry.get("org.eclipse.ui.workbench.ACTIVE_TAB_BG_START");//$NON-NLS-1$
			Color c2 = colorRegistry.get("org.eclipse.ui.workbench.ACTIVE_TAB_BG_END");//$NON-NLS-1$
			fTabFolder = new CTabFolder(parent, SWT.FLAT | SWT.NO_REDRAW_RESIZE);
			fTabFolder.setSelectionBackground(new Color[] { c1, c2 }, new int[] { 100 }, true);
			fTabFolder.setSelectionForeground(colorRegistry.get("org.eclipse.ui.workbench.ACTIVE_TAB_TEXT_COLOR"));//$NON-NLS-1$
			fTabFolder.setSimple(PlatformUI.getPreferenceStore().getBoolean(IWorkbenchPreferenceConstants.SHOW_TRADITIONAL_STYLE_TABS));
			fTabFolder.setBorderVisible(true);
			GridData data = new GridData(GridData.FILL_BOTH);
			data.horizontalSpan = 3;
			fTabFolder.setLayoutData(data);
			fTabFolder.setFont(parent.getFont());
			// Switching tabs changes which validation, title and message apply, so the dialog
			// re-lays out and verifies again.
			fTabFolder.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					fWorkArea.layout();
					verify();
				}
			});
		}
	}

	/**
	 * Performs validation of the current settings and updates the OK button as enabled/disabled.
	 */
	private void verify() {
		// getButton returns null before the button bar exists; in that case validation is skipped.
		if (getButton(IDialogConstants.OK_ID) != null) {
			if (fTabFolder.getSelectionIndex() == 0) {
				setTitle(FILTER_TAB_LABEL);
				setMessage("Input different conditions to quickly find target nodes.");//$NON-NLS-1$
				verifyFilterCondition();
			} else {
				setTitle(COMPARE_TAB_LABEL);
				setMessage("Input two dump folders and set the tolerance if there is no Tensor Compare results.");
				verifyCompareElements();
			}
		}
	}

	/**
	 * Create the Filter tab
	 */
	private void createFilterDialogUI(CTabFolder tabFolder) {
		CTabItem filterItem = new CTabItem(tabFolder, SWT.BORDER);
		filterItem.setText(FILTER_TAB_NAME);

		Composite filterControl;
		GridLayout filterLayout = new GridLayout();
		filterLayout.numColumns = 2;
		filterLayout.marginTop = 10;
		filterLayout.marginBottom = 10;
		filterControl = new Composite(tabFolder, SWT.NONE);
		filterControl.setLayout(filterLayout);
		filterControl.setFont(tabFolder.getFont());
		GridData labelGd = new GridData(GridData.FILL_HORIZONTAL);
		labelGd.widthHint = 600;
		filterControl.setLayoutData(labelGd);

		// A mouse press on the filter composite or its label, that is on anything other than a
		// Text, closes the completion popup.
		MouseAdapter mouseAdapter = new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				super.mouseDown(e);
				if (!(e.getSource() instanceof Text)) {
					if (fProposalShell != null && !fProposalShell.isDisposed()) {
						fProposalShell.dispose();
						fProposalShell = null;
					}
				}
			}
		};
		filterControl.addMouseListener(mouseAdapter);

		Label conditionLabel = new Label(filterControl, SWT.NONE);
		conditionLabel.setText("Condition:");
		conditionLabel.addMouseListener(mouseAdapter);

		fCondition = new Text(filterControl, SWT.SINGLE | SWT.BORDER);
		GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
		fCondition.setLayoutData(layoutData);
		fCondition.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// The check is deferred to a UI job so that focus has settled on its new owner.
				// The popup is kept when its first child, the proposal table, now has focus, which
				// is what happens after Arrow Down.
				UIJob job = new UIJob("update") { //$NON-NLS-1$
					@Override
					public IStatus runInUIThread(IProgressMonitor monitor) {
						if (fProposalShell != null && !fProposalShell.isDisposed()) {
							if (fProposalShell.getChildren().length > 0) {
								if (!fProposalShell.getChildren()[0].isFocusControl()) {
									fProposalShell.dispose();
									fProposalShell = null;
								}
							}
						}
						return Status.OK_STATUS;
					}
				};
				job.setSystem(true);
				job.schedule();
			}

			@Override
			public void focusGained(FocusEvent e) {
				// An empty condition field shows all proposals as soon as it gains focus.
				if (fCondition.getText() != null && fCondition.getText().length() == 0) {
					addPromptWindow();
				}
			}
		});
		fCondition.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Validation runs only while the Filter tab is selected, so typing here never
				// overwrites the Compare tab's message. The popup is reopened on every edit.
				if (fTabFolder.getSelectionIndex() == 0) {
					verifyFilterCondition();
				}
				addPromptWindow();
			}
		});
		fCondition.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// SWT delivers keyPressed before the text changes. Any key other than Arrow Down
				// or Alt+/ therefore closes the popup, and if the key edits the text the
				// ModifyListener then opens a fresh one. Enter closes the popup without reopening
				// it.
				if (SWTKeySupport.convertEventToUnmodifiedAccelerator(e) == SWT.ARROW_DOWN) {
					if (fProposalShell != null) {
						fProposalShell.setFocus();
						if (fTipTableView != null) {
							Table table = fTipTableView.getTable();
							// Arrow Down hands focus to the popup and selects the first row, so
							// Enter there chooses it.
							table.setSelection(0);
						}
					}
				} else if (SWTKeySupport.convertEventToUnmodifiedAccelerator(e) == (SWT.ALT | '/')) {
					addPromptWindow();
				} else if (e.keyCode == SWT.CR || e.keyCode == SWT.LF) {
					if (fProposalShell != null) {
						fProposalShell.dispose();
						fProposalShell = null;
					}
				} else {
					if (fProposalShell != null) {
						fProposalShell.dispose();
						fProposalShell = null;
					}
				}
			}
		});
		filterItem.setControl(filterControl);
	}

	protected void addPromptWindow() {
		// The 10 ms delayed UI job lets the triggering event finish, so the caret position and
		// text are up to date when they are read.
		UIJob job = new UIJob("prompt") {//$NON-NLS-1$
			@Override
			public IStatus runInUIThread(IProgressMonitor monitor) {
				if (fCondition.isDisposed()) {
					return Status.OK_STATUS;
				}
				String text = fCondition.getText().substring(0, fCondition.getCaretPosition());
				int num = 0;
				// Counts the quote marks before the caret. An even count together with text that
				// ends in a quote means the caret sits just after a closed name, so nothing is
				// proposed. For example, with "ab" and the caret at the end there are 2 quotes, so
				// the job returns; with "ab there is 1 quote, so proposals are shown.
				for (int i = 0; i < text.length(); i++) {
					if ('\"' == text.charAt(i)) {
						num++;
					}
				}
				if (num % 2 == 0) {
					if (text.trim().endsWith("\"")) {//$NON-NLS-1$
						return Status.OK_STATUS;
					}
				}
				// Proposals are shown only while the workbench has an active part.
				IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				IWorkbenchPart activeEditor = page.getActivePart();
				if (activeEditor == null) {
					return Status.OK_STATUS;
				}
				// The shell is created only when none exists; otherwise the existing popup is
				// reused and refilled.
				if (fProposalShell == null) {
					// borderless, resizable, always-on-top popup that does not take focus
					fProposalShell = new Shell(fCondition.getShell(), 542747);
					fProposalShell.addPaintListener(new PaintListener() {
						@Override
						public void paintControl(PaintEvent e) {
							fProposalShell.layout();
						}
					});
				}
				addConditionTipContent();
				int absoluteX = 0;
				int absoluteY = 0;
				Composite parent = fCondition.getParent();

				// Builds the popup position by adding the locations of every ancestor whose own
				// parent is non-null, then the text field's location and its caret location. For
				// example, ancestors at x 5 and 20, the text at x 80 and the caret at x 40 give
				// 145, and 10 more puts the popup at x 155. Vertically it sits the text height
				// plus 35 below the caret.
				while (parent != null && parent.getParent() != null) {
					absoluteX += parent.getLocation().x;
					absoluteY += parent.getLocation().y;
					parent = parent.getParent();
				}
				absoluteX += fCondition.getLocation().x;
				absoluteY += fCondition.getLocation().y;

				absoluteX += fCondition.getCaretLocation().x;
				absoluteY += fCondition.getCaretLocation().y;
				Point point = new Point(absoluteX + 10, absoluteY + fCondition.getSize().y + 35);
				fProposalShell.setLocation(point);
				GridLayout layout = new GridLayout();
				layout.marginWidth = 0;
				layout.marginHeight = 0;
				layout.verticalSpacing = 1;
				fProposalShell.setLayout(layout);
				fProposalShell.setVisible(true);
				// Clicking outside the popup deactivates it, and a later UI job then disposes it.
				fProposalShell.addShellListener(new ShellAdapter() {
					@Override
					public void shellDeactivated(ShellEvent e) {
						UIJob job = new UIJob("dispose") {//$NON-NLS-1$
							@Override
							public IStatus runInUIThread(IProgressMonitor monitor) {
								if (fProposalShell != null) {
									fProposalShell.dispose();
									fProposalShell = null;
								}
								return Status.OK_STATUS;
							}
						};
						job.schedule();
					}
				});
				return Status.OK_STATUS;
			}
		};
		job.setSystem(true);
		job.schedule(10);
	}

	private void addConditionTipContent() {
		String content = fCondition.getText();
		// The token starts just after the last quote before the caret and skips every character
		// that the class [^a-z^A-Z] matches, meaning anything other than an ASCII letter or '^'.
		// For example, with text 1 followed by a space and the caret at 2, no quote is found, so
		// the start moves from 0 past '1' and the space to 2, giving an empty range at 2..2.
		fRepalceStartLoation = 0;
		fRepalceEndLoation = fCondition.getCaretPosition();
		fRepalceStartLoation = content.substring(fRepalceStartLoation, fRepalceEndLoation).lastIndexOf('\"') + 1;
		while (content.length() > fRepalceStartLoation && content.substring(fRepalceStartLoation, fRepalceStartLoation + 1).matches("[^a-z^A-Z]")) {
			++fRepalceStartLoation;
		}
		String tempInput = "";
		if (fRepalceStartLoation <= content.length() && fRepalceEndLoation <= content.length()) {
			if (fRepalceStartLoation > fRepalceEndLoation) {
				tempInput = "";
			} else {
				tempInput = content.substring(fRepalceStartLoation, fRepalceEndLoation).trim();
			}
		}
		// Creates the table, whose setInput call recomputes the range and fetches the proposals.
		addTableTipContent();
	}

	private void addTableTipContent() {
		if (fProposalShell != null) {
			// Each call replaces the popup's previous viewer with a new one. setInput at the end
			// triggers inputChanged, which sets up the single column, and then getElements, which
			// fills and sizes the table.
			for (Control child : fProposalShell.getChildren()) {
				child.dispose();
			}
			fTipTableView = new TableViewer(fProposalShell, SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
			Table table = fTipTableView.getTable();
			table.setLinesVisible(true);
			fTableLayout = new TableLayout();
			table.setLayout(fTableLayout);
			table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

			// A double-click or a released Enter key on a selected row inserts that row's text;
			// with no selection both handlers do nothing.
			table.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseDoubleClick(MouseEvent e) {
					Table tab = fTipTableView.getTable();
					if (tab.getSelection().length == 0) {
						return;
					}
					String text = tab.getSelection()[0].getText();
					inputConditionTipContent(text);
				}
			});
			table.addKeyListener(new KeyListener() {
				@Override
				public void keyReleased(KeyEvent e) {
					if (e.keyCode == SWT.CR || e.keyCode == SWT.LF) {
						Table tab = fTipTableView.getTable();
						if (tab.getSelection().length == 0) {
							return;
						}
						String text = tab.getSelection()[0].getText();
						inputConditionTipContent(text);
					}
				}

				@Override
				public void keyPressed(KeyEvent e) {

				}
			});
			table.setFont(fProposalShell.getFont());

			fTipTableView.setLabelProvider(fTipTableLabelProvider);
			fTipTableView.setContentProvider(fTipTableContentProvider);
			fTipTableView.setInput(fCondition.getText());
		}
	}

	/**
	 * Replaces the computed token with the proposal and keeps it quoted. For example, with text
	 * "ab" && "c and the caret at the end, the range is 9..10 and oldText is c. There is no colon,
	 * so index is 0 and c is replaced by the proposal, say conv. The head already ends with a
	 * quote, so no opening quote is added; the caret is set to 9+4=13; the empty tail gets a
	 * closing quote. The result is "ab" && "conv" with the caret just inside the closing quote.
	 */
	private void inputConditionTipContent(String proposal) {
		String condText = fCondition.getText();
		if (fRepalceStartLoation >= 0 && fRepalceEndLoation >= fRepalceStartLoation) {
			String oldText = condText.substring(fRepalceStartLoation, fRepalceEndLoation);
			String[] segments = oldText.trim().split(":");
			int index = fRepalceEndLoation - fRepalceStartLoation;
			String insertText = "";
			// For a proposal that does not start with a colon, only the part after the last colon
			// in the token is replaced. For example, with oldText op:c and proposal conv, index is
			// 2 and :c becomes :conv. If oldText ends with a colon, index stays at its full length
			// and the proposal is appended. A proposal that starts with a colon is always
			// appended.
			if (!proposal.startsWith(":")) {
				if (!oldText.endsWith(":")) {
					index = oldText.lastIndexOf(":");
					if (index < 0) {
						index = 0;
					}
				}
			}
			if ("".equals(oldText.substring(index))) {
				insertText = proposal;
			} else {
				insertText = oldText.substring(index).replace(segments[segments.length - 1], proposal);
			}

			insertText = oldText.substring(0, index) + insertText;
			String tempHead = condText.substring(0, fRepalceStartLoation);
			if (!tempHead.endsWith("\"")) {//$NON-NLS-1$
				insertText = '\"' + insertText;
			}
			// The caret is computed before the closing quote is added, so the cursor lands inside
			// the quotes.
			int caret = fRepalceStartLoation + insertText.length();
			String tempTail = condText.substring(fRepalceEndLoation, condText.length());
			if (!tempTail.startsWith("\"")) {//$NON-NLS-1$
				insertText = insertText + '\"';
			}
			// setText fires the ModifyListener, which revalidates the condition and reopens the
			// popup for the new text.
			fCondition.setText(tempHead + insertText + tempTail);
			fCondition.setSelection(caret);
			fCondition.setFocus();
		}
	}

	/**
	 * Verifies the enable state of the OK button depending on the condition is valid.
	 */
	protected void verifyFilterCondition() {
		setMessage("Input different conditions to quickly find target nodes.");
		getButton(IDialogConstants.OK_ID).setEnabled(false);
		List<String> conditions = ConditionExpressionUtils.groupConditions;
		String result = fCondition.getText();
		if (result == null) {
			setMessage("Input different conditions to quickly find target nodes.");
			getButton(IDialogConstants.OK_ID).setEnabled(false);
			return;
		}
		if (result.replace(" ", "").equals("") && getButton(IDialogConstants.OK_ID) != null) {//$NON-NLS-1$
			setMessage("Input different conditions to quickly find target nodes.");//$NON-NLS-1$
			getButton(IDialogConstants.OK_ID).setEnabled(false);
			return;
		}
		List<String> temp = new ArrayList<String>();
		Button defaultButton = getButton(IDialogConstants.OK_ID);
		int s1 = 0;
		int s2 = 0;
		// Scans the quotes in pairs: s1 is an opening quote and s2 the matching closing quote.
		// Every quoted name must be in ConditionExpressionUtils.groupConditions. A quote left
		// without a partner gives "Incomplete Expression". The loop stops when no further opening
		// quote is found.
		while (s2 != -1) {
			s1 = result.indexOf('\"', s1);
			s2 = result.indexOf('\"', s1 + 1);

			if (s1 != -1 && s2 != -1) {
				String condition = result.substring(s1 + 1, s2);
				s1 = s2 + 1;
				if (!conditions.contains(condition)) {
					setMessage("Invalid condition Name.");//$NON-NLS-1$
					defaultButton.setEnabled(false);
					return;
				}
				// Distinct names are collected so that each one is substituted once below.
				if (!temp.contains(condition))
					temp.add(condition);
			} else if (s1 != -1 && s2 == -1) {
				setMessage("Incomplete Expression");//$NON-NLS-1$
				defaultButton.setEnabled(false);
				return;
			} else
				break;
		}

		String exp = fCondition.getText();

		// This is a plain substring test on the whole text, so a name containing Value, Error or
		// Cosine anywhere is refused until isCompared(true) has been called.
		if (!isCompared && (exp.contains("Value") || exp.contains("Error") || exp.contains("Cosine"))) {
			setMessage("There is no Tensor Compare results.Input Compare tab contnet to get them.");//$NON-NLS-1$
			defaultButton.setEnabled(false);
			return;
		}
		// Replaces each quoted name with the number 1 so the engine sees only literals and
		// operators. For example, a condition "N" > 0 becomes 1 > 0, which evaluates to true and
		// passes. Any result that is not a Boolean fails.
		for (int i = 0; i < temp.size(); i++) {
			exp = exp.replace('\"' + temp.get(i) + '\"', Integer.toString(1));
		}
		try {
			if (!(fScriptEngine.eval(exp) instanceof Boolean)) {

				setMessage("Invalid Inputs.");//$NON-NLS-1$
				defaultButton.setEnabled(false);
				return;
			}

		} catch (Exception e) {
			setMessage("Invalid Inputs.");//$NON-NLS-1$
			defaultButton.setEnabled(false);
			return;
		}

		setMessage(null);
		defaultButton.setEnabled(true);
	}

	/**
	 * Shows each proposal's toString() as its cell text, without images.
	 */
	private ITableLabelProvider fTipTableLabelProvider = new ITableLabelProvider() {

		@Override
		public void removeListener(ILabelProviderListener listener) {
		}

		@Override
		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		@Override
		public void dispose() {
		}

		@Override
		public void addListener(ILabelProviderListener listener) {
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			return element.toString();
		}

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}
	};

	private IStructuredContentProvider fTipTableContentProvider = new IStructuredContentProvider() {
		@Override
		public void dispose() {

		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			// The table's first column is disposed once for every existing column; disposing
			// shifts the indexes, so this removes them all. A single left-aligned column is then
			// added unless the new input is null.
			Table table = fTipTableView.getTable();
			TableColumn[] columns = table.getColumns();
			for (int i = 0; i < columns.length; ++i) {
				table.getColumn(0).dispose();
			}
			if (newInput == null)
				return;
			new TableColumn(table, SWT.LEFT);
		}

		// Recomputes the replace range just as addConditionTipContent does, except that the
		// letter-skipping loop stops at the caret. The proposals for the token come from
		// ConditionExpressionUtils.getConditionTips. The LinkedHashSet drops duplicates but keeps
		// their order.
		@Override
		public Object[] getElements(Object element) {
			String content = fCondition.getText();
			fRepalceStartLoation = 0;
			fRepalceEndLoation = fCondition.getCaretPosition();
			fRepalceStartLoation = content.substring(fRepalceStartLoation, fRepalceEndLoation).lastIndexOf('\"') + 1;
			while (fRepalceEndLoation > fRepalceStartLoation && content.substring(fRepalceStartLoation, fRepalceStartLoation + 1).matches("[^a-z^A-Z]")) {
				++fRepalceStartLoation;
			}
			String tempInput = "";
			if (fRepalceStartLoation <= content.length() && fRepalceEndLoation <= content.length()) {
				if (fRepalceStartLoation > fRepalceEndLoation) {
					tempInput = "";
				} else {
					tempInput = content.substring(fRepalceStartLoation, fRepalceEndLoation).trim();
				}
			}
			// The width ends up as 200 when there are proposals and 0 when there are none, which
			// shrinks the popup to nothing. The height is nine table rows.
			int width = 100;
			Set<String> tipProposals = new LinkedHashSet<String>();
			List<String> scopeTipProposals = ConditionExpressionUtils.getConditionTips(tempInput);
			tipProposals.addAll(scopeTipProposals);
			width += 100;
			if (tipProposals.size() == 0) {
				width = 0;
			}
			Table table = fTipTableView.getTable();
			fProposalShell.setSize(width, width > 0 ? table.getItemHeight() * 9 : 0);
			// The single column fills the popup's client area less 4 pixels.
			table.getColumns()[0].setWidth(fProposalShell.getClientArea().width - 4);
			return tipProposals.toArray(new String[tipProposals.size()]);
		}
	};

	/**
	 * Create the compare tab
	 */
	private void createCompareDialogUI(CTabFolder tabFolder) {
		CTabItem compareItem = new CTabItem(tabFolder, SWT.BORDER);
		compareItem.setText(COMPARE_TAB_NAME);

		GridLayout topLayout = new GridLayout();
		topLayout.marginHeight = 0;
		topLayout.marginWidth = 0;
		topLayout.verticalSpacing = 0;
		topLayout.horizontalSpacing = 0;

		Composite topComp = new Composite(tabFolder, SWT.SHADOW_ETCHED_IN);
		topComp.setLayout(topLayout);
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));
		topComp.setFont(tabFolder.getFont());

		// Paths in required Options.
		GridLayout pathLayout = new GridLayout();
		pathLayout.numColumns = 3;
		pathLayout.marginTop = 10;
		pathLayout.marginBottom = 5;

		// Display Option UI
		GridLayout optionsLayout = new GridLayout();
		optionsLayout.numColumns = 2;
		optionsLayout.marginTop = 10;
		optionsLayout.marginLeft = 75;
		optionsLayout.marginRight = 100;
		optionsLayout.horizontalSpacing = 80;

		// Group
		Group requiedGroup = new Group(topComp, SWT.NONE);
		requiedGroup.setLayout(pathLayout);
		requiedGroup.setText("Requied Options");
		GridData labelGd = new GridData(GridData.FILL_HORIZONTAL);
		labelGd.widthHint = 250;
		requiedGroup.setLayoutData(labelGd);

		Label explainLabel = new Label(requiedGroup, SWT.NONE);
		explainLabel.setText("Reference:");
		explainLabel.setFont(tabFolder.getFont());

		fReferenceField = new Text(requiedGroup, SWT.MULTI | SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		// A path that is not an existing directory only sets a message; verification runs only for
		// a directory, and only while the Compare tab is selected. The key and focus listeners
		// below revalidate regardless of the text's content.
		fReferenceField.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				String text = fReferenceField.getText();
				if (new File(text).isDirectory()) {
					if (fTabFolder.getSelectionIndex() == 1) {
						verifyCompareElements();
					}
				} else {
					setMessage("Please specify a folder!");
				}
			}
		});
		fReferenceField.setLayoutData(gd);
		fReferenceField.setFont(tabFolder.getFont());
		fReferenceField.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
				if (fTabFolder.getSelectionIndex() == 1) {
					verifyCompareElements();
				}
			}
		});
		fReferenceField.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
			}

			public void focusLost(FocusEvent e) {
				if (fTabFolder.getSelectionIndex() == 1) {
					verifyCompareElements();
				}
			}
		});

		fReferenceBrowseButton = new Button(requiedGroup, SWT.PUSH);
		fReferenceBrowseButton.setText("B&rowse...");
		// The chooser opens at the current text, or at modelPath when the field is empty. A chosen
		// folder is ignored when TensorCompareDialog.getSourceFile returns null for it or when it
		// equals the current text. Otherwise setText fires the ModifyListener. Cancelling returns
		// null and falls through to revalidation.
		fReferenceBrowseButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				String currentFolder = fReferenceField.getText();

				DirectoryDialog folderChooser = new DirectoryDialog(fReferenceField.getShell());
				folderChooser.setText("Select dump directory");
				if (currentFolder != null && currentFolder.length() > 0) {
					folderChooser.setFilterPath(currentFolder);
				} else {
					folderChooser.setFilterPath(modelPath);
				}

				fReferenceDirectory = folderChooser.open();
				if (fReferenceDirectory != null) {
					if (TensorCompareDialog.getSourceFile(fReferenceDirectory) == null)
						return;
					else if (fReferenceDirectory.equals(currentFolder)) {
						return;
					} else {
						setErrorMessage(null);
						fReferenceField.setText(fReferenceDirectory);
					}
				}

				if (fTabFolder.getSelectionIndex() == 1) {
					verifyCompareElements();
				}
			}
		});
		fReferenceBrowseButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		fReferenceBrowseButton.setFont(tabFolder.getFont());
		setButtonLayoutData(fReferenceBrowseButton);

		Label valueLabel = new Label(requiedGroup, SWT.NONE);
		valueLabel.setText("Dump Result:");
		valueLabel.setFont(tabFolder.getFont());

		fDumpResultField = new Text(requiedGroup, SWT.MULTI | SWT.BORDER);
		fDumpResultField.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				String text = fDumpResultField.getText();
				if (new File(text).isDirectory()) {
					if (fTabFolder.getSelectionIndex() == 1) {
						verifyCompareElements();
					}
				} else {
					setMessage("Please specify a folder!");
				}
			}
		});
		fDumpResultField.setLayoutData(gd);
		fDumpResultField.setFont(tabFolder.getFont());
		fDumpResultField.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
				if (fTabFolder.getSelectionIndex() == 1) {
					verifyCompareElements();
				}
			}
		});
		fDumpResultField.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
			}

			public void focusLost(FocusEvent e) {
				if (fTabFolder.getSelectionIndex() == 1) {
					verifyCompareElements();
				}
			}
		});

		fDumpResultBrowseButton = new Button(requiedGroup, SWT.PUSH);
		fDumpResultBrowseButton.setText("B&rowse...");
		// Mirrors the Reference button's logic for the Dump Result field.
		fDumpResultBrowseButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				// Selects the dump result directory
				String currentFolder = fDumpResultField.getText();

				DirectoryDialog folderChooser = new DirectoryDialog(fDumpResultField.getShell());
				folderChooser.setText("Select dump directory");
				if (currentFolder != null && currentFolder.length() > 0) {
					folderChooser.setFilterPath(currentFolder);
				} else {
					folderChooser.setFilterPath(modelPath);
				}

				fDumpResultDirectory = folderChooser.open();
				if (fDumpResultDirectory != null) {
					if (TensorCompareDialog.getSourceFile(fDumpResultDirectory) == null)
						return;
					else if (fDumpResultDirectory.equals(currentFolder)) {
						return;
					} else {
						setErrorMessage(null);
						fDumpResultField.setText(fDumpResultDirectory);
					}
				}

				if (fTabFolder.getSelectionIndex() == 1) {
					verifyCompareElements();
				}
			}
		});
		fDumpResultBrowseButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		fDumpResultBrowseButton.setFont(tabFolder.getFont());
		setButtonLayoutData(fDumpResultBrowseButton);

		Label toleranceLabel = new Label(requiedGroup, SWT.NONE);
		toleranceLabel.setText("Tolerance:");
		toleranceLabel.setFont(tabFolder.getFont());

		fToleranceField = new Text(requiedGroup, SWT.SINGLE | SWT.BORDER);
		fToleranceField.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				String text = fToleranceField.getText();
				// The tolerance must be non-empty and pass TensorCompareDialog.isNumeric after
				// trimming; anything else only sets a message.
				if (text != null && TensorCompareDialog.isNumeric(text.trim()) && text.length() != 0) {
					if (fTabFolder.getSelectionIndex() == 1) {
						verifyCompareElements();
					}
				} else {
					setMessage("Please specify the tolerance which is a Number.");
				}
			}
		});
		fToleranceField.setLayoutData(gd);
		fToleranceField.setFont(tabFolder.getFont());
		fToleranceField.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
				if (fTabFolder.getSelectionIndex() == 1) {
					verifyCompareElements();
				}
			}
		});
		fToleranceField.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
			}

			public void focusLost(FocusEvent e) {
				if (fTabFolder.getSelectionIndex() == 1) {
					verifyCompareElements();
				}
			}
		});

		// Group for display option.
		GridData labelGd2 = new GridData(GridData.FILL_HORIZONTAL);
		labelGd2.widthHint = 240;
		Group optionsGroup = new Group(topComp, SWT.NONE);
		optionsGroup.setText("Value Display Options");
		optionsGroup.setLayout(optionsLayout);
		optionsGroup.setLayoutData(labelGd2);

		// Display option UI
		cosSimilarity = new Button(optionsGroup, SWT.CHECK);
		cosSimilarity.setText("Cosine Similarity");
		cosSimilarity.setToolTipText("Cosine Similarity of two folders");
		cosSimilarity.setSelection(true);

		errRatio = new Button(optionsGroup, SWT.CHECK);
		errRatio.setText("Compare Error Ratio");
		errRatio.setToolTipText("Tensor Compare Error Ratio of two folders");
		errRatio.setSelection(true);

		rMin = new Button(optionsGroup, SWT.CHECK);
		rMin.setText("Reference_Min");
		rMin.setToolTipText("Reference Minimum");

		dMin = new Button(optionsGroup, SWT.CHECK);
		dMin.setText("DumpResult_Min");
		dMin.setToolTipText("DumpResult Minimum");

		rMax = new Button(optionsGroup, SWT.CHECK);
		rMax.setText("Reference_Max");
		rMax.setToolTipText("Reference Maximum");

		dMax = new Button(optionsGroup, SWT.CHECK);
		dMax.setText("DumpResult_Max");
		dMax.setToolTipText("DumpResult Maximum");

		maxAE = new Button(optionsGroup, SWT.CHECK);
		maxAE.setText("Max_Absolute_Error");
		maxAE.setToolTipText("Max_Absolute_Error of two folders");
		compareItem.setControl(topComp);
	}

	/**
	 * Restores the saved compare settings.
	 */
	protected void restoreWidgetValues() {
		IDialogSettings settings = getDialogSettings();
		if (settings != null) {
			String modelName = settings.get(STORE_MODEL_NAME_ID);
			String referenceSourceName = settings.get(STORE_REFERENCE_SOURCE_NAMES_ID);
			String dumpResultSourceName = settings.get(STORE_DUMP_RESULT_SOURCE_NAMES_ID);
			String toleranceSourceName = settings.get(STORE_TOLERANCE_SOURCE_NAMES_ID);
			if (modelName == null || referenceSourceName == null || dumpResultSourceName == null || toleranceSourceName == null) {
				return;
			}
			UIJob job = new UIJob("restore value") {
				@Override
				public IStatus runInUIThread(IProgressMonitor monitor) {
					if (fModelName.equals(modelName)) {
						fReferenceField.setText(referenceSourceName);
						fReferenceField.setSelection(referenceSourceName.length());
						fDumpResultField.setText(dumpResultSourceName);
						fDumpResultField.setSelection(dumpResultSourceName.length());
						fToleranceField.setText(toleranceSourceName);
						fToleranceField.setSelection(toleranceSourceName.length());
					}
					if (fTabFolder.getSelectionIndex() == 1) {
						verifyCompareElements();
					}
					return Status.OK_STATUS;
				}
			};
			job.setSystem(true);
			job.schedule();
		}
	}

	/**
	 * Updates the dialog settings for the options.
	 */
	protected void saveWidgetValues() {
		IDialogSettings settings = getDialogSettings();
		if (settings != null) {
			String modelSourceName = fModelName;
			String referenceSourceName = fReferenceField.getText();
			String dumpResultSourceName = fDumpResultField.getText();
			String toleranceSourceName = fToleranceField.getText();

			if (modelSourceName == null) {
				modelSourceName = "";
			}
			settings.put(STORE_MODEL_NAME_ID, modelSourceName);

			if (referenceSourceName == null) {
				referenceSourceName = "";
			}
			settings.put(STORE_REFERENCE_SOURCE_NAMES_ID, referenceSourceName);

			if (dumpResultSourceName == null) {
				dumpResultSourceName = "";
			}
			settings.put(STORE_DUMP_RESULT_SOURCE_NAMES_ID, dumpResultSourceName);

			if (toleranceSourceName == null) {
				toleranceSourceName = "";
			}
			settings.put(STORE_TOLERANCE_SOURCE_NAMES_ID, toleranceSourceName);
		}
	}

	/**
	 * Returns the Tensor dialog settings object used to share state between instances.
	 * 
	 * @return the Tensor dialog settings to be used
	 */
	private IDialogSettings getDialogSettings() {
		IDialogSettings settings = VDTUIPlugin.getDefault().getDialogSettings();
		IDialogSettings section = settings.getSection(TENSOR_COMPARE_DIALOG_SETTINGS);
		if (section == null) {
			section = settings.addNewSection(TENSOR_COMPARE_DIALOG_SETTINGS);
		}
		return section;
	}

	/**
	 * Performs validation of the current settings and updates the OK button as enabled/disabled.
	 */
	protected void verifyCompareElements() {
		if (validate()) {
			if (getButton(IDialogConstants.OK_ID) != null)
				getButton(IDialogConstants.OK_ID).setEnabled(true);
			setMessage(null);
		} else {
			if (getButton(IDialogConstants.OK_ID) != null)
				getButton(IDialogConstants.OK_ID).setEnabled(false);
		}
	}

	/**
	 * Returns whether settings provided by the user are valid.
	 * 
	 * @return if the settings provided by the user are valid
	 */
	private boolean validate() {
		String referenceSource = fReferenceField.getText();
		String dumpResultSource = fDumpResultField.getText();
		String toleranceSource = fToleranceField.getText();
		if (referenceSource == null || referenceSource.isEmpty() || dumpResultSource == null || dumpResultSource.isEmpty() || toleranceSource == null || toleranceSource.isEmpty()) {
			setMessage("Please specify two dump folders and set the tolerance.");
			return false;
		}
		if (!(new File(referenceSource).isDirectory()) || !(new File(referenceSource).exists())) {
			setMessage("Reference's path is not a folder or the folder not exist.");
			return false;
		}
		if (!(new File(dumpResultSource).isDirectory()) || !(new File(dumpResultSource).exists())) {
			setMessage("Dump result's path is not a folder or the folder not exist.");
			return false;
		}
		if (!TensorCompareDialog.isNumeric(toleranceSource.trim())) {
			setMessage("Please set the tolerance to a Number.");
			return false;
		}
		// Clears any error shown earlier, such as one left by a Browse button.
		setErrorMessage(null);
		return true;
	}

	/**
	 * Values are captured before super.okPressed(), which closes the dialog and disposes its
	 * widgets; the getters remain usable after open() returns.
	 */
	protected void okPressed() {
		finish();
		compareFinish();
		if (fTabFolder.getSelectionIndex() == 1) {
			saveWidgetValues();
		}
		super.okPressed();
	}

	/**
	 * Stores the current condition text.
	 */
	public void finish() {
		setConditionText(fCondition.getText());
	}

	/**
	 * set the ConditionText.
	 */
	public void setConditionText(String conditionText) {
		this.conditionText = conditionText;
	}

	/**
	 * return the ConditionText.
	 */
	public String getConditionText() {
		return this.conditionText;

	}

	/**
	 * Collects compare inputs only when the Compare tab is selected when OK is pressed. The three
	 * field texts are appended to folderList, then the labels of the ticked boxes are appended to
	 * checkButtonList in the fixed order cosine, error ratio, reference min, dump min, reference
	 * max, dump max, max absolute error.
	 */
	public void compareFinish() {
		if (fTabFolder.getSelectionIndex() == 1) {
			String inputPath1 = fReferenceField.getText();
			String inputPath2 = fDumpResultField.getText();
			String threshold = fToleranceField.getText();
			if (inputPath1 != null && fDumpResultField != null && fToleranceField != null) {
				folderList.add(inputPath1);
				folderList.add(inputPath2);
				folderList.add(threshold);
				setFolderList(folderList);
			}

			String s1 = cosSimilarity.getText();
			String s2 = errRatio.getText();

			String s3 = rMin.getText();
			String s4 = dMin.getText();
			String s5 = rMax.getText();
			String s6 = dMax.getText();
			String s7 = maxAE.getText();

			if (cosSimilarity.getSelection()) {
				checkButtonList.add(s1);
			}
			if (errRatio.getSelection()) {
				checkButtonList.add(s2);
			}
			if (rMin.getSelection()) {
				checkButtonList.add(s3);
			}
			if (dMin.getSelection()) {
				checkButtonList.add(s4);
			}
			if (rMax.getSelection()) {
				checkButtonList.add(s5);
			}
			if (dMax.getSelection()) {
				checkButtonList.add(s6);
			}
			if (maxAE.getSelection()) {
				checkButtonList.add(s7);
			}
			setCheckButtonList(checkButtonList);
		}
	}

	public void setFolderList(List<String> list) {
		this.folderList = list;
	}

	public List<String> getFolderList() {
		return this.folderList;
	}

	public void setCheckButtonList(List<String> list) {
		this.checkButtonList = list;
	}

	public List<String> getCheckButtonList() {
		return this.checkButtonList;
	}

	/**
	 * Setting true allows conditions that name Value, Error or Cosine; call it before the dialog
	 * validates its first condition.
	 */
	public void isCompared(boolean judge) {
		this.isCompared = judge;
	}
}

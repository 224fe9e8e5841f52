/*
 * Lets the user write a filter query over per-frame counters, with counter paths between double
 * quotes, checks it against every frame of the current file, and on OK hands the frames where it
 * holds to the analyzer controller. Each edit runs verifyCondition, which swaps every quoted path
 * for that frame's counter value and evaluates the text with a JavaScript engine. OK is enabled
 * only when the query yields booleans and is true for some frame. Edits also schedule
 * addPromptWindow, which opens a popup of matching counter names or a full counter tree under the
 * caret. Picking an entry splices it into the query over the range held in fRepalceStartLoation
 * and fRepalceEndLoation.
 */
package com.zalrato.vdt.vanalyzer.internal.ui;

import com.zalrato.vdt.vanalyzer.core.CounterExpressionUtils;
import com.zalrato.vdt.vanalyzer.core.FrameDataItem;
import com.zalrato.vdt.vanalyzer.core.IFrameTreeModel;
import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerEvent;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.ui.actions.ActionMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.bindings.keys.SWTKeySupport;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.TreeAdapter;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.UIJob;

@SuppressWarnings("restriction")
public class FilterChartDialog extends Dialog {

	private String fDialogTitle;

	/**
	 * Evaluates the query after paths have been replaced by numbers; it is assigned only in the
	 * two-argument constructor.
	 */
	private ScriptEngine fScriptEngine;

	private Composite fWorkArea;

	private Text fCondition;

	private Label errMessageLabel;

	/**
	 * Popup holding the proposal table or tree. Every closing path disposes it and sets it back to
	 * null, and the code tests for null to decide whether a popup is open.
	 */
	private Shell fProposalShell;

	private TableViewer fTipTableView;

	/**
	 * Range in the query text that a chosen proposal overwrites. It is computed from the caret by
	 * getElements and addConditionTipContent, or set to an empty range at the caret by a tree
	 * double-click. The initial -1 is rejected by inputConditionTipContent.
	 */
	private int fRepalceStartLoation = -1;
	private int fRepalceEndLoation = -1;

	private TableLayout fTableLayout;

	private Tree fOptionsTree;
	/**
	 * Expanding a tree node fires a controller event carrying the expanded item; collapsing does
	 * nothing.
	 */
	private TreeAdapter fTreeListener = new TreeAdapter() {
		public void treeExpanded(TreeEvent e) {
			if (e.item instanceof TreeItem) {
				TreeItem treeItem = (TreeItem) e.item;
				VAnalyzerPlugin.getDefault().getAnalyzerController()
						.fireEvent(
								new VAnalyzerEvent(treeItem, VAnalyzerEvent.FRAME_TREE_ITEM_EXPANDED));
			}
		}

		public void treeCollapsed(TreeEvent e) {
		}
	};

	/**
	 * Each proposal is shown as its toString in the single column, with no image.
	 */
	private ITableLabelProvider fTipTableLabelProvider = new ITableLabelProvider() {

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		public void removeListener(ILabelProviderListener listener) {
		}
		public void addListener(ILabelProviderListener listener) {
		}

		public void dispose() {
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			return element.toString();
		}
	};

	private IStructuredContentProvider fTipTableContentProvider = new IStructuredContentProvider() {

		public void dispose() {
		}

		// Always disposes column 0, because each dispose shifts the remaining columns down, so the
		// loop removes them all. One fresh column is then added unless the input is null.
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			Table table = fTipTableView.getTable();

			TableColumn[] tableColumns = table.getColumns();
			for (int i = 0; i < tableColumns.length; i++) {
				table.getColumn(0).dispose();
			}

			if (newInput == null)
				return;

			new TableColumn(table, SWT.LEFT);
		}

		// Ignores inputElement and recomputes the prefix from the live text and caret. It then
		// asks CounterExpressionUtils for tips and resizes the popup to fit them. For text "ab
		// with the caret at 3, the last quote is at 0, so the range is 1..3 and the prefix is ab.
		public Object[] getElements(Object inputElement) {
			// Get current cursor segment content
			String sText = fCondition.getText();

			String subSText = "";
			int width = 100;
			fRepalceStartLoation = 0;
			fRepalceEndLoation = fCondition.getCaretPosition();

			// lastIndexOf gives -1 when no quote precedes the caret, so the range then starts at
			// 0.
			fRepalceStartLoation = sText.substring(0, fRepalceEndLoation)
					.lastIndexOf('\"') + 1;
			// Skip non-letter characters after the opening quote
			while(fRepalceEndLoation > fRepalceStartLoation) {
				String s = sText.substring(fRepalceStartLoation, fRepalceStartLoation + 1);
				if(s.matches("[^a-z^A-Z]")) {
					++fRepalceStartLoation;
				} else {
					break;
				}
			}
			if (fRepalceStartLoation <= sText.length()
					&& fRepalceEndLoation <= sText.length()) {
				if (fRepalceStartLoation > fRepalceEndLoation)
					subSText = "";
				else
					subSText = sText.substring(fRepalceStartLoation,
							fRepalceEndLoation);
				subSText = subSText.trim();
			}

			Set<String> elements = new LinkedHashSet<String>();
			// LinkedHashSet keeps the order of the tips while dropping duplicates.
			elements.addAll(CounterExpressionUtils.getCounterTips(VAnalyzerPlugin
					.getDefault().getAnalyzerController().getVpdFile(),
					VAnalyzerPlugin.getDefault().getAnalyzerController()
							.getCurrentFramePos(), subSText.trim(), true,
					false));
			// Width is 200 whenever tips exist. With no tips both width and height become 0, which
			// shrinks the popup to nothing instead of closing it.
			width += 100;
			
			if (elements.size() == 0) {
				width = 0;
			}

			Table table = fTipTableView.getTable();
			fProposalShell.setSize(width, width > 0 ? table.getItemHeight() * 16 : 0);

			// Makes the one column span the popup's client area.
			table.getColumns()[0].setWidth(fProposalShell.getClientArea().width - 4);

			return elements.toArray(new String[elements.size()]);
		}
	};

	protected FilterChartDialog(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * Adds resizing to the default style, keeps the title for configureShell and looks up the
	 * script engine by name.
	 */
	public FilterChartDialog(Shell parentShell, String dialogTitle) {
		super(parentShell);
		setShellStyle(getShellStyle() | SWT.RESIZE);
		this.fDialogTitle = dialogTitle;
		ScriptEngineManager manager = new ScriptEngineManager();
		fScriptEngine = manager.getEngineByName("JavaScript");
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(fDialogTitle);
	}

	/**
	 * Two-column grid: the label and the error label share the first row, and the query text spans
	 * both columns below them.
	 */
	protected Control createDialogArea(Composite parent) {
		fWorkArea = new Composite(parent, 16);
		fWorkArea.setLayout(new GridLayout(2, false));
		fWorkArea.setLayoutData(new GridData(GridData.FILL_BOTH));

		createTraceCustomizedUI(fWorkArea);

		return fWorkArea;
	}

	private void createTraceCustomizedUI(final Composite parent) {
		// A click anywhere except on a Text closes the popup. The listener is attached to the work
		// area and both labels.
		MouseAdapter mouseListener = new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				super.mouseDown(e);
				if (!(e.getSource() instanceof Text))
					if (fProposalShell != null
							&& !fProposalShell.isDisposed()) {
						fProposalShell.dispose();
						fProposalShell = null;
					}
			}
		};

		GridData gd = new GridData (SWT.FILL, SWT.NONE, true, true ); 
		gd.widthHint = 500;
		gd.horizontalSpan =2;
		
		Label lab = new Label(parent, SWT.LEFT);
		lab.setText("Query:");
		GridData condLabelGD = new GridData(SWT.LEFT, SWT.NONE, false, true);
		lab.setLayoutData(condLabelGD);
		
		Color red = Display.getDefault().getSystemColor(SWT.COLOR_RED);
		errMessageLabel = new Label(parent, 131076);
		GridData condErrLabelGD = new GridData(SWT.LEFT, SWT.NONE, false, true);
		errMessageLabel.setLayoutData(condErrLabelGD);
		errMessageLabel.setForeground(red);
		errMessageLabel.setText("");
		errMessageLabel.setVisible(false);

		parent.addMouseListener(mouseListener);
		lab.addMouseListener(mouseListener);
		errMessageLabel.addMouseListener(mouseListener);

		fCondition = new Text(parent, SWT.BORDER | SWT.SINGLE);
		// Starts from the condition stored on the controller, so reopening the dialog shows the
		// last query. The modify listener is attached after this, so the initial text is not
		// validated or prompted.
		fCondition.setText(VAnalyzerPlugin.getDefault()
				.getAnalyzerController().getCondition());
		fCondition.setLayoutData(gd);
		fCondition.addFocusListener(new FocusAdapter() {
			// Closing is deferred to a UI job so it runs once focus has moved. The popup stays
			// open when its first child, the table or tree, now has focus, which is what Down
			// arrow relies on.
			public void focusLost(FocusEvent event) {
				UIJob uIJob = new UIJob("update") {
					public IStatus runInUIThread(IProgressMonitor monitor) {	
						if (fProposalShell != null && !fProposalShell.isDisposed()) {
							if (fProposalShell.getChildren().length > 0) {
								if (!fProposalShell.getChildren()[0].isFocusControl())
								{
									fProposalShell.dispose();
									fProposalShell = null;
								}
							}
						}
						return Status.OK_STATUS;
					}
				};
				uIJob.setSystem(true);
				uIJob.schedule();
			}
			
			// An empty field shows the counter tree as soon as it gains focus.
			public void focusGained(FocusEvent event) {
				if (fCondition.getText() != null
						&& fCondition.getText().length() == 0) {
					addPromptWindow();
				}
			}
		});
		// Every edit revalidates the whole query across all frames and then re-prompts.
		fCondition.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				verifyCondition();
				addPromptWindow();
			}
		});
		fCondition.addKeyListener(new KeyAdapter() {
			@SuppressWarnings("restriction")
			public void keyPressed(KeyEvent e) {
				// Down moves focus into the popup and selects the first row so Enter can pick it.
				// Alt+/ prompts on demand. Any other key, Enter included, closes the popup; the
				// modify listener reopens it after the text changes.
				if (SWTKeySupport.convertEventToUnmodifiedAccelerator(e) == SWT.ARROW_DOWN) {
					if (fProposalShell != null) {
						fProposalShell.setFocus();
						if (fTipTableView != null && !fTipTableView.getTable().isDisposed())
							fTipTableView.getTable().setSelection(0);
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
	}

	/**
	 * Works in three passes: collect quoted paths, evaluate the query for every frame, then show
	 * an error or clear it and set the OK button. Without a loaded file it returns and changes
	 * nothing.
	 */
	protected void verifyCondition()
	{
		IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController()
		.getVpdFile();
		String sText = fCondition.getText();
		if(vpdFile == null) {
			return;
		}
		// A blank or all-space query is accepted, which lets OK clear the filter. The button check
		// covers calls made before the button bar exists.
		if(sText.replace(" ", "").equals("") && getButton(IDialogConstants.OK_ID) != null) {
			errMessageLabel.setText("");
			errMessageLabel.setVisible(false);
			getButton(IDialogConstants.OK_ID).setEnabled(true);
			errMessageLabel.getParent().layout();
			return;
		}
		Map<String, FrameDataItem> items = new HashMap<String, FrameDataItem>();
		List<String> itemList = new ArrayList<String>();
		Button ok = getButton(IDialogConstants.OK_ID);
		int start = 0;
		int end = 0;
		FrameDataItem item = null;
		// start finds an opening quote from the current position and end the quote after it. For
		// "a" > 2 && "b" < 5 this yields a, then b, with start moved past each closing quote. A
		// lone opening quote gives end -1 and the unbalanced-query message. When no quote is left,
		// start is -1 and the loop breaks.
		while (end != -1) {
			start = sText.indexOf('\"', start);
			end = sText.indexOf('\"', start + 1);
			if (start != -1 && end != -1) {
				String path = sText.substring(start + 1, end);
				start = end + 1;
				// items caches each resolved path and itemList keeps first-seen order. An unknown
				// path stops at once and names that path in the error.
				item = items.get(path);
				if (item == null) {
					item = getCounterDataItembyPath(path);
				}
				if(item == null) {
					String errMsg = NLS.bind(
							ActionMessages.CtiticalFramesView_invalidQuery, path);
					errMessageLabel.setText(errMsg);
					errMessageLabel.setVisible(true);
					ok.setEnabled(false);
					errMessageLabel.getParent().layout();
					return;
				}
				if (!itemList.contains(path))
					itemList.add(path);
				items.put(path, item);
			} else if (start != -1 && end == -1) {
				errMessageLabel.setText(ActionMessages.CtiticalFramesView_invalidQuery1);
				errMessageLabel.setVisible(true);
				ok.setEnabled(false);
				errMessageLabel.getParent().layout();
				return;
			} else {
				break;
			}
		}
		
		boolean valid = false;
		// Covers every frame id in the inclusive range. For "a" > 2 with a counter of 3, the text
		// becomes 3.0 > 2 and evaluates to true. A non-boolean result or an exception on any frame
		// marks the query invalid. valid only records that some frame was true, so all frames are
		// still checked.
		for (int i = vpdFile.getMinFrameId(); i <= vpdFile.getMaxFrameId(); i++) {
			String query = fCondition.getText();
			for (int j = 0; j < itemList.size(); j++) {
				item = items.get(itemList.get(j));
				double value = getCounterValue(i, item);
				query = query.replace("\"" + itemList.get(j) + "\"", Double.toString(value));
			}
			try {
				Object eval = fScriptEngine.eval(query);
				
				if(eval instanceof Boolean) {
					if((Boolean)eval && valid == false) {
						valid = true;
					}
				} else {
					errMessageLabel.setText(ActionMessages.CtiticalFramesView_invalidQuery1);
					errMessageLabel.setVisible(true);
					ok.setEnabled(false);
					errMessageLabel.getParent().layout();
					return;
				}
			} catch (Exception e) {
				errMessageLabel.setText(ActionMessages.CtiticalFramesView_invalidQuery1);
				errMessageLabel.setVisible(true);
				ok.setEnabled(false);
				errMessageLabel.getParent().layout();
				return;
			}
		}		
		
		// A well-formed query that is true for no frame gets the no-data message, and OK stays
		// disabled.
		if(valid == false) {
			errMessageLabel.setText(ActionMessages.CtiticalFramesView_nodata);
			errMessageLabel.setVisible(true);
			ok.setEnabled(false);
			errMessageLabel.getParent().layout();
			return;
		}
		
		errMessageLabel.setText("");
		errMessageLabel.setVisible(false);
		ok.setEnabled(true);
		errMessageLabel.getParent().layout();
	}
	
	/**
	 * Runs the work as a system UI job with a 10 ms delay instead of inline.
	 */
	protected void addPromptWindow() {
		UIJob uIJob = new UIJob("prompt") {
			public IStatus runInUIThread(IProgressMonitor monitor) {
				if (VAnalyzerPlugin.getDefault().getAnalyzerController()
						.getVpdFile() != null) {
					if (fCondition.isDisposed()) {
						return Status.OK_STATUS;
					}
					String curContent = fCondition.getText().substring(0,
							fCondition.getCaretPosition());
					// Counts the quotes before the caret. An even count with text ending in a
					// quote, such as "a" with the caret at 3, means the caret sits just after a
					// closed path, so no popup opens. "a gives a count of 1 and prompts.
					int cnt = 0;
					for (int i = 0; i < curContent.length(); i++) {
						char c = curContent.charAt(i);
						char ch = '\"';
						if (ch == c)
							cnt++;
					}

					if (cnt % 2 == 0 && curContent.trim().endsWith("\"")) {
						return Status.OK_STATUS;
					} else {
						// Prompts only when there is no active part or its title is Chart.
						IWorkbenchPart activePart = PlatformUI.getWorkbench()
								.getActiveWorkbenchWindow().getActivePage()
								.getActivePart();
						if (activePart != null) {
							String partTitle = activePart.getTitle();
							if (!"Chart".equals(partTitle)) {
								return Status.OK_STATUS;
							}
						}
						
						// Reuses an open popup after removing its old content, and
						// addConditionTipContent adds new content to it.
						// The paint listener relayouts the popup on each paint.
						boolean newShell = fProposalShell == null;
						if (fProposalShell == null) {
							fProposalShell = new Shell(fCondition.getShell(), 542747);
							fProposalShell.addPaintListener(new PaintListener() {
								@Override
								public void paintControl(PaintEvent event) {
									fProposalShell.layout();
								}
							});
						} else {
							for (Control child : fProposalShell.getChildren())
								child.dispose();
						}
						addConditionTipContent();
						int x = 0;
						int y = 0;
						Composite parent = fCondition.getParent();
						// Sums the locations of the text's ancestors up to, but not including, the
						// top shell, then adds the text's own location and the caret location. The
						// popup is placed 10 pixels right of that and below it by the text height
						// plus 35.
						while (parent != null && parent.getParent() != null) {
							x += parent.getLocation().x;
							y += parent.getLocation().y;
							parent = parent.getParent();
						}
						x += fCondition.getLocation().x;
						y += fCondition.getLocation().y;
						x += fCondition.getCaretLocation().x;
						y += fCondition.getCaretLocation().y;
						fProposalShell.setLocation(new Point(x + 10, y + fCondition.getSize().y + 35));
						GridLayout parentLayout = new GridLayout();
						parentLayout.marginWidth = 0;
						parentLayout.marginHeight = 0;
						parentLayout.verticalSpacing = 1;
						fProposalShell.setLayout(parentLayout);
						fProposalShell.setVisible(true);

						// When the popup loses activation, a UI job disposes it and clears the
						// field.
						if (newShell) {
							fProposalShell.addShellListener(new ShellAdapter() {
								public void shellDeactivated(ShellEvent e) {
									UIJob uIJob = new UIJob("dispose") {
										public IStatus runInUIThread(
												IProgressMonitor monitor) {
											if (fProposalShell != null) {
												fProposalShell.dispose();
												fProposalShell = null;
											}
											return Status.OK_STATUS;
										}
									};
									uIJob.schedule();
								}
							});
						}
						return Status.OK_STATUS;
					}
				}
				return Status.OK_STATUS;
			}
		};
		uIJob.setSystem(true);
		uIJob.schedule(10);
	}

	/**
	 * Uses the same prefix rule as getElements, then shows a filtered table for a non-empty prefix
	 * or the full tree for an empty one.
	 */
	private void addConditionTipContent() {
		String sText = fCondition.getText();
		String subSText = "";
		fRepalceStartLoation = 0;
		fRepalceEndLoation = fCondition.getCaretPosition();

		fRepalceStartLoation = sText.substring(0, fRepalceEndLoation).lastIndexOf('\"') + 1;
		// Skip non-letter characters after the opening quote
		while(sText.length() > fRepalceStartLoation) {
			String s = sText.substring(fRepalceStartLoation, fRepalceStartLoation + 1);
			if(s.matches("[^a-z^A-Z]")) {
				++fRepalceStartLoation;
			} else {
				break;
			}
		}
		if (fRepalceStartLoation <= sText.length()
				&& fRepalceEndLoation <= sText.length()) {
			if (fRepalceStartLoation > fRepalceEndLoation)
				subSText = "";
			else
				subSText = sText.substring(fRepalceStartLoation,
						fRepalceEndLoation);
			subSText = subSText.trim();
		}

		if (!"".equals(subSText)) {
			addTableTipContent();
		} else {
			addTreeTipContent();
		}
	}

	/**
	 * setInput triggers inputChanged and then getElements, which fill the rows and size the popup.
	 * Double-click, or releasing Enter on a row, inserts the selected name.
	 */
	private void addTableTipContent() {
		if (fProposalShell == null)
			return;

		fTipTableView = new TableViewer(fProposalShell, SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);

		Table table = fTipTableView.getTable();
		table.setLinesVisible(true);
		fTableLayout = new TableLayout();
		table.setLayout(fTableLayout);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		table.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e) {
				Table table = fTipTableView.getTable();
				if (table.getSelection().length == 0)
					return;
				TableItem treeItem = table.getSelection()[0];
				String selName = treeItem.getText();
				inputConditionTipContent(selName);
			}
		});

		table.addKeyListener(new KeyListener() {

			@Override
			public void keyReleased(KeyEvent e) {
				// Acts on key release, after the Down-arrow focus move has put a selected row in
				// place.
				if (e.keyCode == SWT.CR || e.keyCode == SWT.LF) {
					Table table = fTipTableView.getTable();
					if (table.getSelection().length == 0)
						return;
					TableItem treeItem = table.getSelection()[0];
					String selName = treeItem.getText();
					inputConditionTipContent(selName);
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

	/**
	 * Leaves only have no children. Double-clicking a leaf sets its FrameDataItem's full path from
	 * the tree data, then inserts its full name.
	 */
	private void addTreeTipContent() {
		GridData gdListView;
		gdListView = new GridData(GridData.FILL_HORIZONTAL);
		gdListView.widthHint = 250;
		gdListView.heightHint = 350;
		fOptionsTree = new Tree(fProposalShell, SWT.BORDER | SWT.SINGLE
				| SWT.V_SCROLL | SWT.H_SCROLL);
		GridData treeGD = new GridData(GridData.FILL_BOTH);
		fOptionsTree.setLayoutData(treeGD);
		fOptionsTree.addTreeListener(fTreeListener);
		fOptionsTree.addMouseListener(new MouseAdapter() {

			public void mouseDoubleClick(MouseEvent e) {
				TreeItem[] selItems = fOptionsTree.getSelection();
				for (int i = 0; i < selItems.length; i++) {
					if (selItems[i].getItemCount() == 0) {
						FrameDataItem tmpItem = (FrameDataItem) selItems[i].getData();
						String fullPath = getFullPath(selItems[i], false);
						tmpItem.setFullPath(fullPath);
						String importtext = tmpItem.getFullName();
						// An empty range at the caret makes inputConditionTipContent insert rather
						// than replace.
						fRepalceStartLoation = fCondition.getCaretPosition();
						fRepalceEndLoation = fRepalceStartLoation;
						inputConditionTipContent(importtext);
					}
				}
			}
		});

		CreateOptionsTree(fOptionsTree);

		fProposalShell.setSize(250, 350);
	}

	/**
	 * Only the root item is created here; it goes to the controller in an event before being
	 * expanded.
	 */
	private void CreateOptionsTree(Tree tree) {
		TreeItem top = new TreeItem(tree, SWT.NULL);
		top.setText("Counters Per Frame");
		VAnalyzerPlugin.getDefault().getAnalyzerController()
				.fireEvent(new VAnalyzerEvent(top, VAnalyzerEvent.FRAME_TREE_CREATED));
		top.setExpanded(true);
	}

	/**
	 * Rebuilds the text as prefix + replaced segment + suffix. It adds an opening quote unless the
	 * prefix ends in one, and a closing quote unless the suffix starts with one. The caret lands
	 * at the end of the segment, before any added closing quote. For "ab:c with range 1..5 and
	 * content cd, the part after the last colon becomes cd. The result is "ab:cd" with the caret
	 * at 6.
	 */
	private void inputConditionTipContent(String content) {
		String cnstr = fCondition.getText();
		if (fRepalceStartLoation >= 0 && fRepalceEndLoation >= fRepalceStartLoation) {
			String outerTxt = "";
			String str = cnstr.substring(fRepalceStartLoation, fRepalceEndLoation);
			String[] strs = str.trim().split(":");
			int idx = fRepalceEndLoation - fRepalceStartLoation;
			// A segment ending in a colon, or content starting with one, keeps idx at the segment
			// length, so the content is appended. Otherwise the text from the last colon on is
			// rewritten.
			if (!content.startsWith(":") && !str.endsWith(":")) {
				idx = str.lastIndexOf(":");
				if (idx < 0)
					idx = 0;
			}
			String subStr = str.substring(idx);
			if (!"".equals(subStr))
				subStr = subStr.replace(strs[strs.length - 1], content);
			else
				subStr = content;
			str = str.substring(0, idx) + subStr;
			outerTxt = cnstr.substring(0, fRepalceStartLoation);
			if (!(outerTxt.endsWith("\""))) {
				str = '\"' + str;
			}
			int pos = fRepalceStartLoation + str.length();
			outerTxt = cnstr.substring(fRepalceEndLoation, cnstr.length());
			if (!(outerTxt.startsWith("\""))) {
				str = str + '\"';
			}
			outerTxt = cnstr.substring(0, fRepalceStartLoation);
			str = outerTxt + str;
			outerTxt = cnstr.substring(fRepalceEndLoation, cnstr.length());
			str = str + outerTxt;
			fCondition.setText(str);
			fCondition.setSelection(pos);
			fCondition.setFocus();
		}
	}

	/**
	 * Resolves a quoted path against the current file; null means the path is unknown.
	 */
	private FrameDataItem getCounterDataItembyPath(String path) {
		return CounterExpressionUtils.getCounterDataItembyPath(VAnalyzerPlugin.getDefault()
				.getAnalyzerController().getVpdFile(), path);
	}

	/**
	 * Returns -1 when there is no file, no item or a group item. Otherwise it reads the item's
	 * counter for the given frame.
	 */
	private double getCounterValue(int frameId, FrameDataItem item) {
		IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController()
				.getVpdFile();
		if (vpdFile == null) {
			return -1;
		}

		double value = -1;
		if (item == null || item.isGroup()) {
			return value;
		}
		if (item.isRaw()) {
			value = vpdFile.getCounterData(frameId, item.getId());
		} else {
			value = vpdFile.getCounterData(frameId, item.getId());
		}

		return value;
	}

	/**
	 * Reads the tree model item stored under the key Item. With isOnlyFrameName, it cuts the path
	 * before Draw #, together with the character just before it.
	 */
	private String getFullPath(TreeItem item, boolean isOnlyFrameName) {
		String path = ((IFrameTreeModel.IFrameTreeItem) item
				.getData("Item")).getFullPath();
		if (isOnlyFrameName && path.contains("Draw #")) {
			int idx = path.indexOf("Draw #");
			path = path.substring(0, idx - 1);
		}
		return path;
	}

	/**
	 * A query that is not blank repeats verifyCondition's parse and frame scan without messages,
	 * collecting the frame ids where it is true. A blank query clears the condition and the frame
	 * list. Both paths fire the controller event and close the dialog.
	 */
	@Override
	protected void okPressed() {
		if(!fCondition.getText().replace(" ", "").isEmpty()) {
			IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
			if (vpdFile == null) {
				return;
			}
			
			String sText = fCondition.getText();
			Map<String, FrameDataItem> items = new HashMap<String, FrameDataItem>();
			List<String> itemList = new ArrayList<String>();
			int start = 0;
			int end = 0;
			FrameDataItem item = null;
			while (end != -1) {
				start = sText.indexOf('\"', start);
				end = sText.indexOf('\"', start + 1);
				if (start != -1 && end != -1) {
					String path = sText.substring(start + 1, end);
					start = end + 1;
					item = items.get(path);
					if (item == null) {
						item = getCounterDataItembyPath(path);
					}
					if (!itemList.contains(path))
						itemList.add(path);
					items.put(path, item);
				} else if (start != -1 && end == -1) {
					// An unmatched quote returns without closing the dialog or changing the
					// controller.
					return;
				} else {
					break;
				}
			}
			
			List<Integer> xmlList = new ArrayList<Integer>();
			for (int i = vpdFile.getMinFrameId(); i <= vpdFile.getMaxFrameId(); i++) {
				String query = fCondition.getText();
				for (int j = 0; j < itemList.size(); j++) {
					item = items.get(itemList.get(j));
					double value = getCounterValue(i, item);
					query = query.replace("\"" + itemList.get(j) + "\"", Double.toString(value));
				}
				try {
					Object eval = fScriptEngine.eval(query);
					// A non-boolean result fails the cast. Like any evaluation error it is caught
					// below, which leaves the dialog open with nothing stored.
					if((Boolean)eval) {
						xmlList.add(i);
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
		
			if (!xmlList.isEmpty()) {
				Collections.sort(xmlList.subList(1, xmlList.size()), new Comparator<Integer>(){
					@Override
					public int compare(Integer o1, Integer o2) {
						return Integer.compare(o1, o2);
					}});
			}
		
			// Stores the query and the matching ids on the controller before firing the event.
			VAnalyzerPlugin.getDefault().getAnalyzerController().setCondition(fCondition.getText());
			VAnalyzerPlugin.getDefault().getAnalyzerController().setXDatas(xmlList);
			VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(new VAnalyzerEvent(this, VAnalyzerEvent.FRAMES_CHANGED));
		} else {
			VAnalyzerPlugin.getDefault().getAnalyzerController().setCondition("");
			VAnalyzerPlugin.getDefault().getAnalyzerController().setXDatas(null);
			VAnalyzerPlugin.getDefault().getAnalyzerController().setXDatas(null);
			VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(new VAnalyzerEvent(this, VAnalyzerEvent.FRAMES_CHANGED));
		}
		super.okPressed();
	}
}

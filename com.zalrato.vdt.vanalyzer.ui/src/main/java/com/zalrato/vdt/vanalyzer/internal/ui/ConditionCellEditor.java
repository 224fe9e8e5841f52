/*
 * A text cell editor for expression conditions that opens a proposal popup under the caret. The
 * popup holds a counter tree when nothing has been typed since the last quote, or a table of
 * matches otherwise. Typing, Alt+/, mouse and focus events all lead to addPromptWindow, which
 * disposes any earlier popups first, so support.fProposalShell holds at most one popup at a time.
 * addConditionTipContent records the replace range, and inputConditionTipContent later splices the
 * chosen name into that range, quotes it, refreshes the table row and moves the caret through a
 * scheduled job. When the popup is deactivated and the text has lost focus, rows with empty
 * expressions are pruned and the dialog is re-verified.
 */
package com.zalrato.vdt.vanalyzer.internal.ui;

import com.zalrato.vdt.vanalyzer.core.ExpressionDataItem;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.bindings.keys.SWTKeySupport;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.progress.UIJob;

class ConditionCellEditor extends TextCellEditor {
	/**
	 * Holds the same Text that createControl returns; it is null until the control has been built.
	 */
	Text fText;
	TableViewer fTipTableView;
	Shell fProposalTipShell;
	/**
	 * 正在编辑的字符串开始替换位置
	 */
	int fRepalceStartLoation = -1;
	/**
	 * 正在编辑的字符串结束的替换位置
	 */
	int fRepalceEndLoation = -1;

	/**
	 * Each listener keeps a reference to this editor so its handlers can call back into it; the
	 * same instances are reused for every new popup.
	 */
	private SelectionAdapter fTreeSelectionListener = new TreeSelectionAdapter(
			ConditionCellEditor.this);

	private ITableLabelProvider fTipTableLabelProvider = new TipTableLabelProvider(
			ConditionCellEditor.this);

	private IStructuredContentProvider fTipTableContentProvider = new TipTableContentProvider(
			ConditionCellEditor.this);

	/**
	 * support owns the proposal shell, table viewer, validator and generater that are shared with
	 * the dialog.
	 */
	ConditionCellEditor(CustomizeChartDialog.CountersExpressionsGenerater.TableEditingSupport support,
			Composite parent) {
		super(parent);
		this.support = support;

	}

	protected Text fCounterTipText;

	final CustomizeChartDialog.CountersExpressionsGenerater.TableEditingSupport support;

	protected Control createControl(Composite parent) {
		fText = (Text) super.createControl(parent);
		/**
		 * 鼠标左键按下即触发提示
		 */
		fText.addMouseListener(new TextMouseListener(ConditionCellEditor.this));

		/**
		 * 对于文本焦点事件的处理
		 */
		fText.addFocusListener(new ProposalFocusListener(ConditionCellEditor.this));
		fText.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// The conversion folds modifier bits into the key code, so Alt plus slash compares
				// equal to SWT.ALT | '/'.
				if (SWTKeySupport.convertEventToUnmodifiedAccelerator(e) == (SWT.ALT | '/')) {
					// 按下Alt+/提示
					addPromptWindow();
				} else if ((SWTKeySupport.convertEventToUnmodifiedAccelerator(e) == SWT.ARROW_DOWN)
						&& support.fProposalShell != null) {
					// Down arrow hands focus to the open popup and selects its first row, but a
					// row is selected only if a table popup was built.
					support.fProposalShell.setFocus();
					if (fTipTableView != null && !fTipTableView.getTable().isDisposed()) {
						fTipTableView.getTable().setSelection(0);
					}
				}
			}
		});
		return fText;
	}

	/**
	 * 当在单元格编辑框中的文本发生变化时，清理提示弹出窗口，并重新在合适位置弹出提示选择窗口
	 */
	protected void editOccured(ModifyEvent e) {
		// The base handling runs first; any open popups are then discarded and rebuilt for the new
		// text.
		super.editOccured(e);
		if (fProposalTipShell != null) {
			fProposalTipShell.dispose();
			fProposalTipShell = null;
		}
		if (support.fProposalShell != null) {
			support.fProposalShell.dispose();
			support.fProposalShell = null;
		}
		addPromptWindow();
	}

	/**
	 * 按 Alt+/ 或者editOccured(e) 后需要在Control底部显示提示信息
	 */
	protected void addPromptWindow() {
		// Only the text to the left of the caret is used to decide whether a popup is needed.
		String strContent = text.getText().substring(0, text.getCaretPosition());
		int quotes = 0;
		for (int i = 0; i < strContent.length(); i++) {
			if ('"' == strContent.charAt(i)) {
				quotes++;
			}
		}

		/**
		 * 当前光标前存在配对的引号，则不需要弹出提示框
		 */
		if ((quotes % 2 == 0) && strContent.trim().endsWith("\"")) {
			return;
		}

		if (fProposalTipShell != null) {
			fProposalTipShell.dispose();
			fProposalTipShell = null;
		}
		if (support.fProposalShell != null) {
			support.fProposalShell.dispose();
			support.fProposalShell = null;
		}
		// The popup is created as a child of the editor text's own shell.
		support.fProposalShell = new Shell(text.getShell(), 542747);
		support.fProposalShell.addPaintListener(new PaintListener() {

			public void paintControl(PaintEvent e) {
				// Laying out on every paint sizes children that were added after the shell was
				// created.
				support.fProposalShell.layout();
			}

		});
		addConditionTipContent();

		support.fProposalShell.addShellListener(new ShellAdapter() {

			@Override
			public void shellDeactivated(ShellEvent e) {
				// The check runs in a later UI job, so it sees where focus ends up once the
				// deactivation has finished.
				UIJob job = new UIJob("update") {

					@Override
					public IStatus runInUIThread(IProgressMonitor monitor) {
						if (!text.isDisposed() && !text.isFocusControl()) {
							// If focus went back to the text, or into the tip shell or its counter
							// text, the popup is kept.
							if (fProposalTipShell != null
									&& (fProposalTipShell.isFocusControl() || fCounterTipText
											.isFocusControl())) {
								return Status.OK_STATUS;
							}
							if (fProposalTipShell != null) {
								fProposalTipShell.dispose();
								fProposalTipShell = null;
							}
							if (support.fProposalShell != null) {
								support.fProposalShell.dispose();
								support.fProposalShell = null;
							}

							// Rows whose expression string is empty are removed, checking every
							// row except the last one.
							TableItem[] tableItems = support.generater.fSelExpsTable.getTable()
									.getItems();
							for (int i = 0; i < tableItems.length - 1; i++) {
								ExpressionDataItem item = (ExpressionDataItem) tableItems[i]
										.getData();
								if (("").equals(item.getExpressionString())) {
									support.generater.fSelExpsTable.remove(item);
								}
							}
							support.generater.dialog.verify();
						}
						return Status.OK_STATUS;
					}

				};
				job.setSystem(true);
				job.schedule();

			}

		});

		/**
		 * 将提示信息的窗体放在当前对话框的编辑区的当前编辑位置的下方
		 */
		int _absShellX = 0;
		int _absShellY = 0;
		Composite _shell = text.getParent();
		// Walks up the parents, adding each location until a Shell is reached; the shell's
		// location is in display coordinates and child locations are relative to their parent.
		while (_shell != null) {
			_absShellX += _shell.getLocation().x;
			_absShellY += _shell.getLocation().y;
			if ((_shell instanceof Shell)) {
				String title = ((Shell) _shell).getText();
				break;
			}
			_shell = _shell.getParent();
		}
		_absShellX += text.getLocation().x;
		_absShellY += text.getLocation().y;
		// Example: a shell at (100,200), text at (5,40), caret at (30,2) and text height 20 give a
		// popup at (145, 298).
		_absShellX += text.getCaretLocation().x;
		_absShellY += text.getCaretLocation().y;
		int mapX = _absShellX + 10;
		int mapY = _absShellY + text.getSize().y + 36;

		support.fProposalShell.setLocation(new Point(mapX, mapY));

		// Zero margins let the single child fill the shell.
		GridLayout gridLayoutTemp = new GridLayout();
		gridLayoutTemp.marginWidth = 0;
		gridLayoutTemp.marginHeight = 0;
		gridLayoutTemp.verticalSpacing = 1;
		support.fProposalShell.setLayout(gridLayoutTemp);

		support.fProposalShell.setVisible(true);

	}

	/**
	 * 当按下Alt+/或者mouse_down事件时，此时需要在表达式编辑框的底部显示选择信息, 用户的选择分为添加Counter和Select,该函数主要负责确定使用哪个Content和Label
	 * 信息
	 */
	private void addConditionTipContent() {
		String str = text.getText();
		// 计算出开始和结束替换位置
		fRepalceStartLoation = 0;
		fRepalceEndLoation = text.getCaretPosition();

		/**
		 * 确定替换的开始光标位置人,以"为界
		 */
		fRepalceStartLoation = str.substring(0, fRepalceEndLoation).lastIndexOf('"') + 1;
		while ((str.length() > fRepalceStartLoation)
				&& str.substring(fRepalceStartLoation, fRepalceStartLoation + 1).matches(
						"[^a-z^A-Z]")) {
			fRepalceStartLoation++;
		}

		String subStr = "";
		// When skipping runs past the caret, start exceeds end, subStr stays empty and the tree is
		// shown.
		if (fRepalceStartLoation > str.length() || fRepalceEndLoation > str.length()) {
			subStr = "";
		} else {
			if (fRepalceStartLoation > fRepalceEndLoation)
				subStr = "";
			else
				subStr = str.substring(fRepalceStartLoation, fRepalceEndLoation).trim();
		}

		if (!("").equals(subStr)) {
			addTableTipContent();
		} else {
			addTreeTipContent();
		}
	}

	/**
	 * 需要在选择框底部显示填写信息，选择想要添加的Counter的时候调用
	 */
	private void addTableTipContent() {
		if (support.fProposalShell != null) {

			// A click on the popup's empty area returns focus to this editor.
			support.fProposalShell.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseDown(MouseEvent e) {
					setFocus();
				}

			});
			fTipTableView = new TableViewer(support.fProposalShell, SWT.SINGLE | SWT.BORDER
					| SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
			Table table = fTipTableView.getTable();
			table.setLinesVisible(true);

			table.setLayout(new TableLayout());
			table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			table.addMouseListener(new TipTableMouseListener(ConditionCellEditor.this));
			table.addKeyListener(new TipTableKeyListener(ConditionCellEditor.this));
			table.setFont(support.fProposalShell.getFont());

			fTipTableView.setLabelProvider(fTipTableLabelProvider);
			fTipTableView.setContentProvider(fTipTableContentProvider);

			// The whole text is the input, and the content provider decides which rows to list.
			fTipTableView.setInput(text.getText());

		}

	}

	/**
	 * 需要在选择框底部显示填写信息，选择想要添加的Select的时候调用
	 */
	private void addTreeTipContent() {

		GridData gridDataTree = new GridData(GridData.FILL_HORIZONTAL);
		gridDataTree.widthHint = 250;
		gridDataTree.heightHint = 350;

		// Each popup builds a new tree and stores it on generater, replacing the earlier
		// reference.
		support.generater.fAllCountersTree = new Tree(support.fProposalShell, SWT.SINGLE | SWT.BORDER
				| SWT.H_SCROLL | SWT.V_SCROLL);
		/**
		 * 设置该TreeView占满屏幕空间
		 */
		support.generater.fAllCountersTree.setLayoutData(new GridData(
				GridData.FILL_BOTH));

		support.generater.fAllCountersTree.addTreeListener(support.generater.fTreeListener);

		support.generater.fAllCountersTree.addSelectionListener(fTreeSelectionListener);

		support.generater.fAllCountersTree
				.addMouseListener(new TreeMouseListener(ConditionCellEditor.this));

		support.generater.CreateCountersTree(support.generater.fAllCountersTree);

		// The shell is resized to the tree's width and height hints.
		support.fProposalShell.setSize(250, 350);
	}

	/**
	 * 当用户阶段了表达式输入的最终内容，需要将该部分数据保存到表格中
	 */
	final void inputConditionTipContent(ExpressionDataItem item, String newItemName) {
		String str = text.getText();
		// Both bounds start at -1, so no splice happens until addConditionTipContent has recorded
		// a range.
		if ((fRepalceStartLoation >= 0) && (fRepalceEndLoation >= fRepalceStartLoation)) {
			String subStr = str.substring(fRepalceStartLoation, fRepalceEndLoation);
			String[] groupNames = subStr.trim().split(":");

			// By default the new name is appended at the end of subStr. Otherwise the last
			// colon-separated segment is replaced: "gpu:cy" with "cycles" gives startPos 3 and
			// "gpu:cycles", while "gpu:" keeps startPos 4 and becomes "gpu:cycles".
			int startPos = fRepalceEndLoation - fRepalceStartLoation;
			if (!newItemName.startsWith(":") && !subStr.endsWith(":")) {
				startPos = subStr.lastIndexOf(":");
				if (startPos < 0)
					startPos = 0;
			}
			String lastNewGroupName = ("").equals(subStr.substring(startPos)) ? newItemName : subStr
					.substring(startPos).replace(groupNames[groupNames.length - 1], newItemName);
			String newGroupNames = subStr.substring(0, startPos) + lastNewGroupName;

			String leftSubStr = str.substring(0, fRepalceStartLoation);

			// A quote is added on each side only where one is missing.
			if (!leftSubStr.endsWith("\"")) {
				newGroupNames = '"' + newGroupNames;
			}
			// Computed before the closing quote is added, so the caret lands right after the name
			// and inside the quotes.
			int newCursorPosition = fRepalceStartLoation + newGroupNames.length();

			String rightSubStr = str.substring(fRepalceEndLoation, str.length());

			if (!rightSubStr.startsWith("\"")) {
				newGroupNames = newGroupNames + '"';
			}

			String newStr = leftSubStr + newGroupNames + rightSubStr;

			item.setNewExpression(newStr);
			/**
			 * 校验并及时把数据放置到表格中
			 */
			item.validate(support.fValidator);
			support.fTableViewer.update(item, null);
			/**
			 * 设置Text的编辑位置
			 */
			UIJob moveCaretJob = new ConditionInputJob(ConditionCellEditor.this, "update",
					newCursorPosition);
			moveCaretJob.setSystem(true);
			moveCaretJob.schedule();
		}

		// Both popups are closed even when no splice happened.
		if (fProposalTipShell != null) {
			fProposalTipShell.dispose();
			fProposalTipShell = null;
		}
		if (support.fProposalShell != null) {
			support.fProposalShell.dispose();
			support.fProposalShell = null;
		}
	}
}

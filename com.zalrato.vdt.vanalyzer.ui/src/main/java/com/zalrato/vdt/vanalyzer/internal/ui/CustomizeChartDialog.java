/*
 * Builds a resizable dialog that either defines a new chart (with a title) or edits the counters
 * and expressions shown by an existing chart. Two CountersExpressionsGenerater instances, one for
 * frame mode and one for draw mode when the controller reports draw data, each build a sub-tab in
 * both the Counters and the Expressions tab and own the tables holding the chosen rows. The dialog
 * keeps the two sub-tab folders on the same frame/draw index and re-runs verify after edits to
 * gate the OK button. On OK it gathers every counter row and every expression row except the
 * trailing empty placeholder. It then either fires a controller event carrying a
 * chartWithExpressions or pushes the arrays into the existing frame and draw charts.
 */
package com.zalrato.vdt.vanalyzer.internal.ui;

import com.zalrato.vdt.vanalyzer.core.CounterDataItem;
import com.zalrato.vdt.vanalyzer.core.CounterExpressionValidator;
import com.zalrato.vdt.vanalyzer.core.ExpressionDataItem;
import com.zalrato.vdt.vanalyzer.core.FrameDataItem;
import com.zalrato.vdt.vanalyzer.core.IFrameTreeModel;
import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerController;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerEvent;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.ui.VAnalyzerImageRegistry;
import com.zalrato.vdt.vanalyzer.ui.actions.ActionMessages;
import com.zalrato.vdt.vanalyzer.ui.views.Chart;

import java.util.List;

import javax.script.ScriptEngineManager;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.UIJob;

/**
 * Dialog state is split between the outer class, which holds the top-level tabs and the title
 * field, and the two generators, which hold the per-mode tables; the generators reach back into
 * the outer instance for fTabFolder, fWorkArea and verify.
 */
public class CustomizeChartDialog extends TitleAreaDialog {
	/**
	 * Null when a new chart is being defined; this null check decides whether the title field is
	 * built and whether okPressed fires a creation event or updates existing charts.
	 */
	private Chart fChart;
	private String fDialogTitle = ""; //$NON-NLS-1$
	private Composite fWorkArea;
	private CTabFolder fTabFolder;
	private Text titleText;
	/**
	 * frameGenerater is always created; drawGenerater stays null unless the controller has draw
	 * data, so every use of drawGenerater must null-check it.
	 */
	private CountersExpressionsGenerater frameGenerater;
	private CountersExpressionsGenerater drawGenerater;
	/**
	 * Resolved once when the dialog is constructed and reused for the hasDraw checks; other
	 * methods fetch the controller again from the plugin instead.
	 */
	private final VAnalyzerController ctrl = VAnalyzerPlugin.getDefault()
			.getAnalyzerController();

	/**
	 * custumized dialog.
	 * 
	 * @param parentShell
	 *            Shell
	 * @param dialogTitle
	 *            string
	 * @param chart
	 *            Chart item
	 */
	public CustomizeChartDialog(Shell parentShell, String dialogTitle,
			Chart chart) {
		super(parentShell);
		setShellStyle(getShellStyle() | SWT.RESIZE);

		this.fDialogTitle = dialogTitle;
		this.fChart = chart;
		ScriptEngineManager factory = new ScriptEngineManager();
		factory.getEngineByName("JavaScript"); //$NON-NLS-1$

		// Starts as the chart the dialog was opened on and is swapped for its owning frame chart
		// only when that chart's view is in draw mode.
		Chart defaultChart = fChart;

		// in draw mode the settings belong to the owning frame chart
		if (fChart != null && fChart.getChartView().isInDrawMode()) {
			defaultChart = defaultChart.getBelongsToFrameChart();
		}

		// The generator's source chart comes from the "FrameChart" data slot, read from the
		// chart's tab item when it has one and otherwise from defaultChart; with no chart it gets
		// null and its tables start empty.
		frameGenerater = new CountersExpressionsGenerater(1,
				fChart == null ? null
						: fChart.getTabItem() == null ? (Chart) defaultChart
								.getData("FrameChart") //$NON-NLS-1$
								: (Chart) fChart.getTabItem().getData(
										"FrameChart")); //$NON-NLS-1$
		// The draw generator exists only when the controller has draw data, which in turn decides
		// whether the sub-tab folders get a second "Draw" page at index 1.
		if (ctrl.hasDraw()) {

			drawGenerater = new CountersExpressionsGenerater(2,
					fChart == null ? null
							: fChart.getTabItem() == null ? (Chart) defaultChart
									.getData("DrawChart") //$NON-NLS-1$
									: (Chart) fChart.getTabItem().getData(
											"DrawChart")); //$NON-NLS-1$
		}

	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(fDialogTitle);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// The work area is returned even when nothing else is built, so the dialog always has a
		// content control.
		fWorkArea = new Composite(parent, SWT.RESIZE);
		fWorkArea.setLayout(new GridLayout(1, false));
		fWorkArea.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Without a loaded VPD file no tabs are created at all; initializeBounds then hides the OK
		// button to match.
		if (VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile() == null) {
			return fWorkArea;
		}

		// The title row appears only when creating a chart, leaving titleText null when editing,
		// which verify uses to skip the title checks.
		if (fChart == null) {
			createGeneralUI(fWorkArea);
		}
		// Counters is added before Expressions, so the Counters tab is index 0; verify relies on
		// this order to choose the header text.
		createTabFolder(fWorkArea);
		createCountersCustomizedUI(fTabFolder);
		createExpressionsCustomizedUI(fTabFolder);
		fTabFolder.setSelection(0);

		return fWorkArea;
	}

	@Override
	protected void initializeBounds() {
		// Runs after the button bar exists, so getButton and verify here see a real OK button.
		super.initializeBounds();
		if (VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile() == null) {
			getButton(IDialogConstants.OK_ID).setVisible(false);
		}
		// First validation pass; it sets the initial error message and header text before the user
		// types anything.
		verify();
	}

	final private static String COUNTERS_TAB_NAME = "Counters"; //$NON-NLS-1$
	final private static String COUNTERS_TAB_LABEL = "Input the counters to display for frame or draw."; //$NON-NLS-1$
	final private static String EXPRESSIONS_TAB_NAME = "Expressions"; //$NON-NLS-1$
	final private static String EXPRESSIONS_TAB_LABEL = "Input the counter expressions to display for frame or draw. "; //$NON-NLS-1$
	/**
	 * Holds one sub-tab per generator in the same frame-then-draw order as fCountersTabFolder,
	 * which lets the two folders be synchronized by index alone.
	 */
	TabFolder fExpressionsTabFolder;
	private TabFolder fCountersTabFolder;

	/**
	 * Builds the Expressions top-level tab and asks each generator to add its own sub-tab, frame
	 * first and then draw.
	 */
	private void createExpressionsCustomizedUI(CTabFolder parent) {
		CTabItem mainTabItem = new CTabItem(parent, SWT.BORDER);
		mainTabItem.setText(EXPRESSIONS_TAB_NAME);
		mainTabItem.setImage(VAnalyzerImageRegistry
				.getImage(VAnalyzerImageRegistry.EXPRESSION_TAB));
		Composite tabComp;
		tabComp = new Composite(parent, SWT.RESIZE);
		tabComp.setLayout(new GridLayout(1, false));
		tabComp.setLayoutData(new GridData(GridData.FILL_BOTH));
		tabComp.setFont(parent.getFont());
		mainTabItem.setControl(tabComp);

		Group compGroup = new Group(tabComp, SWT.NONE);
		compGroup.setText("Counter expressions:"); //$NON-NLS-1$
		compGroup.setLayout(new GridLayout(1, false));
		compGroup.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));

		fExpressionsTabFolder = new TabFolder(compGroup, SWT.NONE);
		fExpressionsTabFolder.setLayoutData(new GridData(GridData.FILL_BOTH));
		frameGenerater.createExpressionsCustomizedUI(fExpressionsTabFolder);
		if (drawGenerater != null) {
			drawGenerater.createExpressionsCustomizedUI(fExpressionsTabFolder);
		}
		// When editing, the sub-tab matching the chart view's mode is preselected: mode 1 picks
		// the frame page at 0, any other mode picks the draw page at 1 only if that page exists.
		if (fChart != null) {
			if (fChart.getChartView().getMode() == 1) {
				fExpressionsTabFolder.setSelection(0);
			} else {
				if (ctrl.hasDraw()) {
					fExpressionsTabFolder.setSelection(1);
				}
			}
		}
		// Mirrors the selected frame/draw index onto the Counters sub-tabs so both top-level tabs
		// always show the same mode.
		fExpressionsTabFolder.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				fCountersTabFolder.setSelection(fExpressionsTabFolder
						.getSelectionIndex());
			}

		});
	}

	/**
	 * Builds the Counters top-level tab in the same way as the Expressions tab, adding one sub-tab
	 * per generator in frame-then-draw order.
	 */
	private void createCountersCustomizedUI(CTabFolder parent) {
		CTabItem mainTabItem = new CTabItem(parent, SWT.BORDER);
		mainTabItem.setText(COUNTERS_TAB_NAME);
		mainTabItem.setImage(VAnalyzerImageRegistry
				.getImage(VAnalyzerImageRegistry.COUNTER_TAB));
		Composite tabComp;
		tabComp = new Composite(parent, SWT.RESIZE);
		tabComp.setLayout(new GridLayout(1, false));
		tabComp.setLayoutData(new GridData(GridData.FILL_BOTH));
		tabComp.setFont(parent.getFont());
		mainTabItem.setControl(tabComp);

		Group compGroup = new Group(tabComp, SWT.NONE);
		compGroup.setText("Counter:"); //$NON-NLS-1$
		compGroup.setLayout(new GridLayout(1, false));
		compGroup.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));

		fCountersTabFolder = new TabFolder(compGroup, SWT.NONE);
		fCountersTabFolder.setLayoutData(new GridData(GridData.FILL_BOTH));
		frameGenerater.createCountersCustomizedUI(fCountersTabFolder);
		if (drawGenerater != null) {
			drawGenerater.createCountersCustomizedUI(fCountersTabFolder);
		}
		if (fChart != null) {
			if (fChart.getChartView().getMode() == 1) {
				fCountersTabFolder.setSelection(0);
			} else {
				if (ctrl.hasDraw()) {
					fCountersTabFolder.setSelection(1);
				}
			}
		}
		// Mirrors the selected index onto the Expressions sub-tabs; this works because both
		// folders received their pages in the same order.
		fCountersTabFolder.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				fExpressionsTabFolder.setSelection(fCountersTabFolder
						.getSelectionIndex());
			}
		});

	}

	/**
	 * Adds the title label and text field shown only when a new chart is being defined.
	 */
	private void createGeneralUI(Composite parent) {
		Group compGroup = new Group(parent, SWT.NONE);
		compGroup.setLayout(new GridLayout(2, false));
		compGroup.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));

		Label titleLabel = new Label(compGroup, SWT.LEFT);
		titleLabel.setText("Title:"); //$NON-NLS-1$
		titleText = new Text(compGroup, SWT.BORDER | SWT.SINGLE);
		GridData chartTitleText = new GridData(GridData.FILL, GridData.CENTER, false, false, 1, 1);
		chartTitleText.widthHint = 300;
		titleText.setLayoutData(chartTitleText);

		// find the first unused default title
		int i = VAnalyzerPlugin.getDefault().getAnalyzerController().getFrameItems()
				.size() + 1;
		// For example, with items Chart1, Chart2 and Chart4 the count gives i = 4; Chart4 is
		// taken, so the loop stops at i = 5 and proposes "Chart5".
		while (VAnalyzerPlugin.getDefault().getAnalyzerController().getFrameItems()
				.containsKey("Chart" + i)) { //$NON-NLS-1$
			i++;
		}

		titleText.setText("Chart" + i); //$NON-NLS-1$
		// Only gaining focus triggers a check; losing focus does nothing.
		titleText.addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent e) {
			}

			public void focusGained(FocusEvent e) {
				verify();
			}

		});
		// Every keystroke re-validates, so an empty or already used title disables OK immediately.
		titleText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				verify();
			}
		});

	}

	/**
	 * Enables OK only when the title is non-empty and not an existing frame item key, shows the
	 * matching error message, and sets the header to the hint for the selected top-level tab.
	 */
	final void verify() {
		// The OK button is null until the button bar is created, so calls made earlier do nothing
		// at all.
		Button okButton = getButton(IDialogConstants.OK_ID);
		if (okButton != null) {
			// titleText is null when editing an existing chart, so only new charts get title
			// validation; the early returns leave the header text unchanged while an error is
			// shown.
			if (titleText != null) {
				if (titleText.getText().isEmpty()) {
					setErrorMessage(ActionMessages.ChartView_EmptyTitle);
					okButton.setEnabled(false);
					return;
				} else if (VAnalyzerPlugin.getDefault().getAnalyzerController()
						.getFrameItems().containsKey(titleText.getText())) {
					setErrorMessage(ActionMessages.ChartView_DuplicateTitle);
					okButton.setEnabled(false);
					return;
				} else {
					setErrorMessage(null);
					okButton.setEnabled(true);
				}
			}

			// Index 0 is the Counters tab because createDialogArea adds it first.
			if (fTabFolder == null) {
				return;
			}
			if (fTabFolder.getSelectionIndex() == 0) {
				setTitle(COUNTERS_TAB_LABEL);
			} else {
				setTitle(EXPRESSIONS_TAB_LABEL);
			}

		}
	}

	/**
	 * Creates the top-level tab folder only once, styled with the workbench's active-tab colors
	 * and tab-style preference.
	 */
	private void createTabFolder(Composite parent) {
		if (fTabFolder == null) {
			final Color topColor, bottomColor;
			final ColorRegistry registry = JFaceResources.getColorRegistry();
			topColor = registry
					.get("org.eclipse.ui.workbench.ACTIVE_TAB_BG_START"); //$NON-NLS-1$
			bottomColor = registry
					.get("org.eclipse.ui.workbench.ACTIVE_TAB_BG_END"); //$NON-NLS-1$

			fTabFolder = new CTabFolder(parent, 9437184);
			fTabFolder.setSelectionBackground(new Color[] { topColor,
					bottomColor }, new int[] { 100 }, true);
			fTabFolder.setSelectionForeground(registry
					.get("org.eclipse.ui.workbench.ACTIVE_TAB_TEXT_COLOR")); //$NON-NLS-1$
			// Follows the workbench preference for traditional, non-rounded tabs.
			fTabFolder.setSimple(PlatformUI.getPreferenceStore().getBoolean(
					"SHOW_TRADITIONAL_STYLE_TABS")); //$NON-NLS-1$

			fTabFolder.setBorderVisible(true);
			GridData tabviewerLayoutData = new GridData(GridData.FILL_BOTH);
			tabviewerLayoutData.horizontalSpan = 3;
			fTabFolder.setLayoutData(tabviewerLayoutData);
			fTabFolder.setFont(parent.getFont());
			// Switching top-level tabs relayouts the work area and refreshes the header and OK
			// state.
			fTabFolder.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Entering the Expressions tab asks each generator to set up its editable
					// column, which happens later on the UI thread through activeExpsTab.
					if ((e.item instanceof CTabItem)
							&& EXPRESSIONS_TAB_NAME
									.equals(((CTabItem) e.item).getText())) {
						frameGenerater.activeExpsTab();
						if (drawGenerater != null) {
							drawGenerater.activeExpsTab();
						}
					}
					fWorkArea.layout();
					verify();
				}
			});
		}
	}

	@Override
	protected void okPressed() {
		// Each table's rows carry their data objects; counter rows come first in the result,
		// followed by the real expression rows.
		TableItem[] frameExpItems = frameGenerater.getExpItems();
		TableItem[] frameCounterItems = frameGenerater.getCounterItems();
		// the last expression row is the empty "add new" placeholder
		ExpressionDataItem[] frameExpressionDataItems = new ExpressionDataItem[frameCounterItems.length
				+ (frameExpItems.length > 0 ? frameExpItems.length - 1 : 0)];
		// index is declared outside the loop because its final value, the number of counter rows,
		// becomes the offset at which expression rows are written.
		int index = 0;
		// For example, 2 counter rows and 3 expression rows (2 real plus the placeholder) give an
		// array of length 4: counters at 0 and 1, expressions at 2 and 3.
		for (index = 0; index < frameCounterItems.length; index++) {
			// The cast relies on the counter rows' CounterDataItem objects being
			// ExpressionDataItem instances, since both kinds share one array.
			frameExpressionDataItems[index] = (ExpressionDataItem) frameCounterItems[index]
					.getData();
		}

		// Stops before the last row, which addNewExpression and setValue keep as the empty
		// placeholder.
		for (int j = 0; j < frameExpItems.length - 1; j++) {
			frameExpressionDataItems[j + index] = (ExpressionDataItem) frameExpItems[j]
					.getData();
		}

		// Stays an empty array when there is no draw generator, so consumers receive an empty
		// array rather than null.
		ExpressionDataItem[] drawExpressionDataItems = new ExpressionDataItem[0];
		if (drawGenerater != null) {
			TableItem[] drawExpItems = drawGenerater.getExpItems();
			TableItem[] drawCounterItems = drawGenerater.getCounterItems();

			drawExpressionDataItems = new ExpressionDataItem[drawCounterItems.length
					+ (drawExpItems.length > 0 ? drawExpItems.length - 1 : 0)];
			for (index = 0; index < drawCounterItems.length; index++) {
				drawExpressionDataItems[index] = (ExpressionDataItem) drawCounterItems[index]
						.getData();
			}

			for (int j = 0; j < drawExpItems.length - 1; j++) {
				drawExpressionDataItems[j + index] = (ExpressionDataItem) drawExpItems[j]
						.getData();
			}
		}

		// A new chart is announced through a controller event whose payload bundles the title with
		// both arrays; an existing chart is updated in place instead.
		if (fChart == null) {
			VAnalyzerPlugin
					.getDefault()
					.getAnalyzerController()
					.fireEvent(
							new VAnalyzerEvent(new chartWithExpressions(titleText
									.getText(), frameExpressionDataItems,
									drawExpressionDataItems),
									VAnalyzerEvent.CREATE_NEW_CHART));
		} else {
			// In merge mode the frame and draw charts hang off the chart's tab item; otherwise
			// they hang off the chart itself, or off its owning frame chart when the view is in
			// draw mode.
			if (VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()) {
				((Chart) fChart.getTabItem().getData("FrameChart")) //$NON-NLS-1$
						.updateItems(frameExpressionDataItems);
				// The draw chart is updated only when the controller has draw data; without a draw
				// generator the array pushed is empty.
				if (VAnalyzerPlugin.getDefault().getAnalyzerController().hasDraw()) {
					((Chart) fChart.getTabItem().getData("DrawChart")) //$NON-NLS-1$
							.updateItems(drawExpressionDataItems);
				}
			} else {
				Chart cur = fChart;
				if (fChart.getChartView().isInDrawMode()) {
					cur = fChart.getBelongsToFrameChart();
				}
				((Chart) cur.getData("FrameChart")).updateItems(frameExpressionDataItems); //$NON-NLS-1$
				if (VAnalyzerPlugin.getDefault().getAnalyzerController().hasDraw()) {
					((Chart) cur.getData("DrawChart")) //$NON-NLS-1$
							.updateItems(drawExpressionDataItems);
				}
			}
		}

		// Called last so the dialog closes only after the charts have been updated or the event
		// has been fired.
		super.okPressed();
	}

	/**
	 * Plain holder used as the event payload when a new chart is requested; it carries the chosen
	 * title and the frame and draw rows gathered in okPressed.
	 */
	public class chartWithExpressions {
		public ExpressionDataItem[] frameExpressionDataItems;
		public ExpressionDataItem[] drawExpressionDataItems;
		public String title;

		public chartWithExpressions(String title,
				ExpressionDataItem[] frameExpressionDataItems,
				ExpressionDataItem[] drawExpressionDataItems) {
			this.title = title;
			this.frameExpressionDataItems = frameExpressionDataItems;
			this.drawExpressionDataItems = drawExpressionDataItems;
		}
	}

	/**
	 * Builds and owns the counter and expression tables for a single mode and supplies their rows
	 * to okPressed.
	 */
	class CountersExpressionsGenerater {
		/** The dialog that holds this generater, as the cell editor's helpers reach it. */
		final CustomizeChartDialog dialog = CustomizeChartDialog.this;
		/**
		 * 2 means draw mode (see isInDrawMode); any other value, in practice 1, means frame mode.
		 */
		private int mode;
		protected Button fAddButton;
		protected Button fRemoveButton;
		protected Button fRemoveAllButton;
		private Chart fChart;
		private Tree fCountersTree;

		Tree fAllCountersTree;
		private TableViewer fSelCountersTable;
		TableViewer fSelExpsTable;
		private TableViewerColumn fTableViewerColumn;

		protected Text fCounterTipText;
		protected Text fCounterExpText;
		Text fExpressionTipText;
		ViewerCell fCurViewerCell;
		/**
		 * Shows the selected tree item's "Description" data in the tip box, or clears the box when
		 * the item has none.
		 */
		private SelectionAdapter fTreeSelectionListener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				TreeItem selectItem = (TreeItem) e.item;
				String tipString = (String) selectItem.getData("Description"); //$NON-NLS-1$
				fCounterTipText.setText(tipString == null ? "" : tipString); //$NON-NLS-1$
			}
		};
		/**
		 * Each expansion of a counter tree node is handed to the controller as an event carrying
		 * that TreeItem.
		 */
		TreeAdapter fTreeListener = new TreeAdapter() {
			public void treeCollapsed(TreeEvent e) {
			}

			public void treeExpanded(TreeEvent e) {
				if (e.item instanceof TreeItem) {
					TreeItem item = (TreeItem) e.item;
					VAnalyzerPlugin.getDefault().getAnalyzerController()
							.fireEvent(
									new VAnalyzerEvent(item,
											VAnalyzerEvent.FRAME_TREE_ITEM_EXPANDED));
				}
			}
		};

		/**
		 * chart may be null, in which case both tables start empty apart from the expression
		 * placeholder.
		 */
		public CountersExpressionsGenerater(int mode, Chart chart) {
			this.mode = mode;
			fChart = chart;
		}

		/**
		 * These getters read the live tables, so they must be called before the dialog's widgets
		 * are disposed, as okPressed does.
		 */
		public TableItem[] getCounterItems() {
			return fSelCountersTable.getTable().getItems();
		}

		public TableItem[] getExpItems() {
			return fSelExpsTable.getTable().getItems();
		}

		private boolean verifyExpsTableInput() {
			TableItem[] itemsTmp = fSelExpsTable.getTable().getItems();
			ExpressionDataItem[] expressionDataItems = new ExpressionDataItem[itemsTmp.length - 1];
			for (int i = 0; i < itemsTmp.length - 1; i++) {
				expressionDataItems[i] = (ExpressionDataItem) itemsTmp[i]
						.getData();
				if (!expressionDataItems[i].isValid()) {
					return false;
				}
			}

			return true;
		}

		/**
		 * Drives the sub-tab captions, the tip text, which tree root is built and which list of
		 * the source chart is read.
		 */
		final boolean isInDrawMode() {
			return mode == 2;
		}

		/**
		 * Reads the IFrameTreeItem stored under the "Item" key and optionally drops the draw part
		 * of its path.
		 */
		final String getFullPath(TreeItem selItem, boolean truncDraw) {
			String fullPath = ((IFrameTreeModel.IFrameTreeItem) selItem
					.getData("Item")).getFullPath(); //$NON-NLS-1$
			// The cut also removes the one character before "Draw #"; for a path such as "Frame
			// #3/Draw #2", indexOf gives 9 and substring(0, 8) yields "Frame #3".
			if (truncDraw) {
				if (fullPath.contains("Draw #")) { //$NON-NLS-1$
					fullPath = fullPath.substring(0,
							fullPath.indexOf("Draw #") - 1); //$NON-NLS-1$
				}
			}
			return fullPath;

		}

		private void createTabFolder(Composite parent) {
			if (fTabFolder == null) {
				final Color topColor, bottomColor;
				final ColorRegistry registry = JFaceResources
						.getColorRegistry();
				topColor = registry
						.get("org.eclipse.ui.workbench.ACTIVE_TAB_BG_START"); //$NON-NLS-1$
				bottomColor = registry
						.get("org.eclipse.ui.workbench.ACTIVE_TAB_BG_END"); //$NON-NLS-1$

				fTabFolder = new CTabFolder(parent, 9437184);
				fTabFolder.setSelectionBackground(new Color[] { topColor,
						bottomColor }, new int[] { 100 }, true);
				fTabFolder
						.setSelectionForeground(registry
								.get("org.eclipse.ui.workbench.ACTIVE_TAB_TEXT_COLOR")); //$NON-NLS-1$
				fTabFolder
						.setSimple(PlatformUI
								.getPreferenceStore()
								.getBoolean(
										"SHOW_TRADITIONAL_STYLE_TABS")); //$NON-NLS-1$
				fTabFolder.setBorderVisible(true);
				GridData tabviewerLayoutData = new GridData(GridData.FILL_BOTH);
				tabviewerLayoutData.horizontalSpan = 3;
				fTabFolder.setLayoutData(tabviewerLayoutData);
				fTabFolder.setFont(parent.getFont());
				fTabFolder.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						if ((e.item instanceof CTabItem)
								&& EXPRESSIONS_TAB_NAME
										.equals(((CTabItem) e.item).getText())) {
							activeExpsTab();
						}
						fWorkArea.layout();
					}
				});
			}
		}

		/**
		 * Lays out three columns: the counter tree with its description box, the Add/Remove
		 * buttons, and the table of chosen counters.
		 */
		private void createCountersCustomizedUI(TabFolder mainTabFolder) {
			// Tab item
			TabItem subTabItem = new TabItem(mainTabFolder, SWT.NONE);
			final IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController()
					.getVpdFile();
			// The page caption is "Draw" in draw mode, otherwise "Kernel" when the loaded file is
			// in CL model and "Frame" in every other case.
			subTabItem.setText(isInDrawMode() ? "Draw" : ((vpdFile != null && vpdFile //$NON-NLS-1$
					.isInClModel()) ? "Kernel" : "Frame")); //$NON-NLS-1$//$NON-NLS-2$

			Composite multiOptCountersTabComp = new Composite(mainTabFolder,
					SWT.RESIZE);
			multiOptCountersTabComp.setLayout(new GridLayout(3, false));
			multiOptCountersTabComp.setLayoutData(new GridData(GridData.FILL_BOTH));
			multiOptCountersTabComp.setFont(mainTabFolder.getFont());

			// Counters tree view
			GridData countersGridData = new GridData(GridData.FILL_BOTH);
			// These hints set the preferred size of both the tree panel and the selected-counters
			// panel, which use the same GridData object.
			countersGridData.widthHint = 250;
			countersGridData.heightHint = 350;

			Composite leftSubComps = new Composite(multiOptCountersTabComp,
					SWT.BORDER);
			GridLayout leftSubCompsGridLayout = new GridLayout(1, true);
			leftSubCompsGridLayout.marginHeight = 0;
			leftSubCompsGridLayout.marginWidth = 0;
			leftSubComps.setLayout(leftSubCompsGridLayout);
			leftSubComps.setLayoutData(countersGridData);
			Label countersLable = new Label(leftSubComps, SWT.NONE);
			countersLable.setText("Counter Name"); //$NON-NLS-1$
			countersLable.setFont(mainTabFolder.getFont());
			countersLable.setLayoutData(new GridData(769));
			fCountersTree = new Tree(leftSubComps, SWT.SINGLE
					| SWT.BORDER);
			fCountersTree.setLayoutData(new GridData(GridData.FILL_BOTH));
			fCountersTree.addTreeListener(fTreeListener);
			fCountersTree.addSelectionListener(fTreeSelectionListener);
			// Double-clicking a leaf adds it as a counter row unless a row with the same full name
			// already exists.
			fCountersTree.addMouseListener(new MouseAdapter() {
				public void mouseDoubleClick(MouseEvent e) {
					TreeItem[] selectItems = fCountersTree.getSelection();
					for (int i = 0; i < selectItems.length; i++) {
						// Nodes with children are categories and are never added.
						if (selectItems[i].getItemCount() != 0)
							continue;
						FrameDataItem frameDataItem = (FrameDataItem) selectItems[i]
								.getData();
						frameDataItem
								.setFullPath(getFullPath(selectItems[i], isInDrawMode()));
						// A group leaf ends the whole handler, including the verify call below.
						if (frameDataItem.isGroup()) {
							return;
						}
						TableItem[] items = fSelCountersTable.getTable()
								.getItems();
						// Duplicate check by full name; a row whose full name is null also aborts
						// the add, so such a row blocks every further addition.
						for (int index = 0; index < items.length; index++) {
							if ((items[index].getData() instanceof CounterDataItem)) {
								CounterDataItem dataItem = (CounterDataItem) items[index]
										.getData();
								FrameDataItem dItem = dataItem.getDataItem();
								if ((dItem.getFullName() == null)
										|| (dItem
												.getFullName()
												.equals(frameDataItem
														.getFullName()))) {
									return;
								}
							}
						}
						// Only reached for a new, non-group leaf; the table is SWT.SINGLE, so the
						// tree selection holds at most one item.
						fSelCountersTable
								.add(new CounterDataItem(frameDataItem));
					}
					// Runs only when the loop finishes without one of the early returns.
					CustomizeChartDialog.this.verify();
				}
			});

			GridData tipGridData = new GridData(GridData.FILL_HORIZONTAL);
			tipGridData.heightHint = 60;
			fCounterTipText = new Text(leftSubComps, SWT.MULTI | SWT.WRAP
					| SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
			fCounterTipText.setLayoutData(tipGridData);

			// Add/Remove buttons
			Composite middleSubComps = new Composite(multiOptCountersTabComp,
					SWT.NONE);
			GridLayout addRemoveButtonsGridLayout = new GridLayout(1, true);
			addRemoveButtonsGridLayout.verticalSpacing = 10;
			addRemoveButtonsGridLayout.marginTop = 75;
			middleSubComps.setLayout(addRemoveButtonsGridLayout);
			middleSubComps.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL
					| GridData.VERTICAL_ALIGN_FILL));
			fAddButton = new Button(middleSubComps, SWT.PUSH);
			fAddButton.setText("    Add >>    "); //$NON-NLS-1$
			// Same add rules as the tree double-click, except verify is called inside the loop
			// right after a row is added.
			fAddButton.addMouseListener(new MouseAdapter() {
				public void mouseUp(MouseEvent e) {
					TreeItem[] selectItems = fCountersTree.getSelection();
					for (int i = 0; i < selectItems.length; i++) {
						if (selectItems[i].getItemCount() != 0)
							continue;
						FrameDataItem frameDataItem = (FrameDataItem) selectItems[i]
								.getData();
						frameDataItem
								.setFullPath(getFullPath(selectItems[i], isInDrawMode()));
						if (frameDataItem.isGroup()) {
							return;
						}
						TableItem[] items = fSelCountersTable.getTable()
								.getItems();
						for (int index = 0; index < items.length; index++) {
							TableItem tableItem = items[index];
							tableItem.getData();
							if ((tableItem.getData() instanceof CounterDataItem)) {
								CounterDataItem dataItem = (CounterDataItem) items[index]
										.getData();
								FrameDataItem dItem = dataItem.getDataItem();
								if ((dItem.getFullName() == null)
										|| (dItem
												.getFullName()
												.equals(frameDataItem
														.getFullName()))) {
									return;
								}
							}
						}
						fSelCountersTable
								.add(new CounterDataItem(frameDataItem));
						CustomizeChartDialog.this.verify();
					}
				}
			});

			fRemoveButton = new Button(middleSubComps, SWT.PUSH);
			fRemoveButton.setText("<< Remove "); //$NON-NLS-1$
			
			// Removes the selected counter row by its data object and re-validates.
			fRemoveButton.addMouseListener(new MouseAdapter() {
				public void mouseUp(MouseEvent e) {
					TableItem[] selectItems = fSelCountersTable.getTable()
							.getSelection();
					for (int i = 0; i < selectItems.length; i++) {
						fSelCountersTable.remove(selectItems[i].getData());
						CustomizeChartDialog.this.verify();
					}
				}
			});

			fRemoveAllButton = new Button(middleSubComps, SWT.PUSH);
			fRemoveAllButton.setText(" Remove All "); //$NON-NLS-1$
			
			// Clears every counter row; verify runs once per removed row.
			fRemoveAllButton.addMouseListener(new MouseAdapter() {
				public void mouseUp(MouseEvent e) {
					TableItem[] selectItems = fSelCountersTable.getTable()
							.getItems();
					for (int i = 0; i < selectItems.length; i++) {
						fSelCountersTable.remove(selectItems[i].getData());
						CustomizeChartDialog.this.verify();
					}
				}
			});

			// Built after the buttons but before the table exists; the tree's root and children
			// are filled through controller events.
			CreateCountersTree(fCountersTree);

			// Selected counters table viewer
			Composite rightSubComps = new Composite(multiOptCountersTabComp,
					SWT.BORDER);
			GridLayout rightSubCompsGridLayout = new GridLayout(1, true);
			rightSubCompsGridLayout.marginHeight = 0;
			rightSubCompsGridLayout.marginWidth = 0;
			rightSubComps.setLayout(rightSubCompsGridLayout);
			rightSubComps.setLayoutData(countersGridData);
			// Single-selection table whose rows carry CounterDataItem objects; okPressed reads
			// them back through getCounterItems.
			fSelCountersTable = new TableViewer(rightSubComps, SWT.SINGLE
					| SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION
					| SWT.BORDER);

			Table table = fSelCountersTable.getTable();
			table.setLayout(new GridLayout());
			table.setLayoutData(new GridData(GridData.FILL_BOTH));
			table.setFont(mainTabFolder.getFont());
			fSelCountersTable
					.setLabelProvider(new CountersTableLabelProvider());
			// Double-clicking a chosen counter removes it, the reverse of double-clicking in the
			// tree.
			fSelCountersTable.addDoubleClickListener(new IDoubleClickListener() {

				public void doubleClick(DoubleClickEvent event) {
					TableItem[] selectItems = fSelCountersTable.getTable()
							.getSelection();
					for (int i = 0; i < selectItems.length; i++) {
						fSelCountersTable.remove(selectItems[i].getData());
						CustomizeChartDialog.this.verify();
					}
				}
			});

			// Preloads the counters already on the source chart, if any.
			updateSelCountersTable();

			// set topControl
			subTabItem.setControl(multiOptCountersTabComp);
		}

		/**
		 * Builds the expression table; its editable column is only added later, when activeExpsTab
		 * runs.
		 */
		private void createExpressionsCustomizedUI(TabFolder mainTabFolder) {
			// Tab item
			TabItem subTabItem = new TabItem(mainTabFolder, SWT.NONE);
			final IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController()
					.getVpdFile();
			subTabItem.setText(isInDrawMode() ? "Draw" : ((vpdFile != null && vpdFile //$NON-NLS-1$
					.isInClModel()) ? "Kernel" : "Frame")); //$NON-NLS-1$//$NON-NLS-2$

			GridData expGridData = new GridData(GridData.FILL_BOTH);
			expGridData.widthHint = 650;
			expGridData.heightHint = 300;

			Composite middleSubComps = new Composite(mainTabFolder, SWT.BORDER);
			GridLayout middleSubCompsGridLayout = new GridLayout(1, true);
			middleSubCompsGridLayout.marginTop = 0;
			middleSubCompsGridLayout.marginBottom = 0;
			middleSubCompsGridLayout.marginWidth = 0;
			middleSubComps.setLayout(middleSubCompsGridLayout);
			middleSubComps.setLayoutData(expGridData);

			Composite rightSubComps = new Composite(middleSubComps, SWT.BORDER);
			GridLayout rightSubCompsGridLayout = new GridLayout(1, true);
			rightSubCompsGridLayout.marginHeight = 0;
			rightSubCompsGridLayout.marginWidth = 0;
			rightSubComps.setLayout(rightSubCompsGridLayout);
			rightSubComps.setLayoutData(expGridData);

			Label expLable = new Label(rightSubComps, SWT.NONE);
			expLable.setText("Added Expressions"); //$NON-NLS-1$
			expLable.setFont(rightSubComps.getFont());
			expLable.setLayoutData(new GridData(769));

			// Rows hold ExpressionDataItem objects; the last row is always the empty placeholder
			// that okPressed skips.
			fSelExpsTable = new TableViewer(rightSubComps, SWT.SINGLE
					| SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION
					| SWT.BORDER);
			Table table = fSelExpsTable.getTable();
			table.setLayout(new GridLayout());
			table.setLayoutData(new GridData(GridData.FILL_BOTH));
			table.setFont(rightSubComps.getFont());
			table.setLinesVisible(true);

			// Records the cell under a single click so fCurViewerCell tracks the last clicked
			// cell; double clicks (count 2) leave it unchanged.
			fSelExpsTable.getControl().addMouseListener(
					new MouseAdapter() {
						@Override
						public void mouseDown(MouseEvent e) {
							if (e.count != 2) {
								fCurViewerCell = fSelExpsTable
										.getCell(new Point(e.x, e.y));
							}
						}
					});

			// keep the single column as wide as the table
			fSelExpsTable.getControl().addControlListener(
					new ControlAdapter() {
						// For example, a table 650 pixels wide with a border of 1 gives a column
						// width of 648.
						public void controlResized(ControlEvent e) {
							if (fTableViewerColumn != null
									&& fTableViewerColumn.getColumn() != null) {
								fTableViewerColumn
										.getColumn()
										.setWidth(
												fSelExpsTable
														.getTable()
														.getBounds().width
														- 2
														* fSelExpsTable
																.getTable()
																.getBorderWidth());
							}
						}
					});
			// Table-wide label provider; once activeExpsTab adds a column, that column's own label
			// provider is used for its cells.
			fSelExpsTable.setLabelProvider(new ExpTableLabelProvider());
			GridData tipGridData = new GridData(GridData.FILL_HORIZONTAL);
			fExpressionTipText = new Text(rightSubComps, SWT.NONE);
			fExpressionTipText.setLayoutData(tipGridData);
			fExpressionTipText.setBackground(rightSubComps.getBackground());
			fExpressionTipText.setText(isInDrawMode() ? "For draw mode" : "For frame mode"); //$NON-NLS-1$//$NON-NLS-2$

			// set topControl
			subTabItem.setControl(middleSubComps);

			// fill the expressions into table viewers

			// set a default expression
			updateSelExpsTable();
			// Runs after the preload so the placeholder lands at the end, after any existing
			// expressions.
			addNewExpression();
		}

		private boolean hasCountersOrExpressions() {
			TableItem[] expItems = fSelExpsTable.getTable().getItems();
			TableItem[] counterItems = fSelCountersTable.getTable().getItems();
			if (((expItems.length > 0 ? expItems.length - 1 : 0))
					+ counterItems.length > 0) {
				return true;
			}
			return false;
		}

		/**
		 * Deferred to a system UIJob so the column is created on the UI thread after the tab
		 * switch, when the table has its real bounds for the width calculation.
		 */
		private void activeExpsTab() {
			UIJob job = new UIJob("refresh customize chart view dialog") { //$NON-NLS-1$
				public IStatus runInUIThread(IProgressMonitor monitor) {
					if (fTableViewerColumn != null) {
						return Status.OK_STATUS;
					}
					// setting a column
					fTableViewerColumn = new TableViewerColumn(
							fSelExpsTable, SWT.NONE);
					// Sizes the column to the table's inner width, as the resize listener does
					// later.
					fTableViewerColumn.getColumn().setWidth(
							fSelExpsTable.getTable().getBounds().width
									- 2
									* fSelExpsTable.getTable()
											.getBorderWidth());
					fTableViewerColumn
							.setLabelProvider(new ColumnLabelProvider() {

								@Override
								public Image getImage(Object element) {
									if (element instanceof ExpressionDataItem) {
										if ("".equals(((ExpressionDataItem) element).getExpressionString())) { //$NON-NLS-1$
											return VAnalyzerImageRegistry
													.getImage(VAnalyzerImageRegistry.ADD_EXPRESSION_ENABLED);
										} else if (!((ExpressionDataItem) element)
												.isValid()) {
											return VAnalyzerImageRegistry
													.getImage(VAnalyzerImageRegistry.INVALID_EXPRESSION);
										}
									}
									return null;
								}

								// Shows "Add new expression" only for an empty item that is also
								// the last row; an empty row elsewhere shows its empty expression
								// string instead.
								public String getText(Object element) {
									if (element instanceof FrameDataItem) {
										return ((FrameDataItem) element)
												.getFullName();
									} else if (element instanceof ExpressionDataItem) {
										TableItem item = fSelExpsTable
												.getTable()
												.getItem(
														fSelExpsTable.getTable()
																.getItemCount() - 1);
										ExpressionDataItem exp = (ExpressionDataItem) item
												.getData();
										// Identity comparison with the last row's data tells the
										// placeholder apart from an expression that was cleared
										// but not removed.
										if ("".equals(((ExpressionDataItem) element).getExpressionString()) && exp == element) { //$NON-NLS-1$
											return "Add new expression"; //$NON-NLS-1$
										} else {
											return ((ExpressionDataItem) element)
													.getExpressionString();								
										}
									}

									return "error"; //$NON-NLS-1$
								}
							});
					// Attaches in-place text editing through TableEditingSupport, which also
					// maintains the placeholder row.
					fTableViewerColumn
							.setEditingSupport(new TableEditingSupport(
									fSelExpsTable));
					return Status.OK_STATUS;
				}
			};
			// Marked as a system job so it does not show up in the progress UI.
			job.setSystem(true);
			job.schedule();
		}

		/**
		 * Copies every item of the source chart's list for this mode that is not a
		 * CounterDataItem; counters are copied into the other table by updateSelCountersTable.
		 */
		private void updateSelExpsTable() {
			if (fChart == null)
				return;
			List<?> expItems = null;
			if (isInDrawMode()) {
				expItems = fChart.getDrawDataItems();
			} else {
				expItems = fChart.getFrameDataItems();
			}
			// Keeps the source list's order, so expressions appear as they did on the chart.
			for (int i = 0; i < expItems.size(); i++) {
				if (!(expItems.get(i) instanceof CounterDataItem)) {
					fSelExpsTable.add(expItems.get(i));
				}
			}
		}

		/**
		 * The counterpart of updateSelExpsTable: copies only CounterDataItem entries of the same
		 * source list into the counter table.
		 */
		private void updateSelCountersTable() {
			if (fChart == null)
				return;
			List<?> countersItems = null;
			if (isInDrawMode()) {
				countersItems = fChart.getDrawDataItems();
			} else {
				countersItems = fChart.getFrameDataItems();
			}
			for (int i = 0; i < countersItems.size(); i++) {
				if (countersItems.get(i) instanceof CounterDataItem) {
					fSelCountersTable.add(countersItems.get(i));
				}
			}
		}

		/**
		 * Appends an empty placeholder unless the last row already is one, so calling it twice
		 * never adds two placeholders.
		 */
		private void addNewExpression() {
			TableItem[] expItems = fSelExpsTable.getTable().getItems();
			boolean flag = true;
			// An empty table also leaves flag true, so it always receives a placeholder.
			if (expItems.length > 0) {
				TableItem item = expItems[expItems.length - 1];
				ExpressionDataItem exp = (ExpressionDataItem) item.getData();
				if (!"".equals(exp.getExpressionString())) { //$NON-NLS-1$
					flag = true;
				} else {
					flag = false;
				}
			}
			// update refreshes the new row's label and icon right after the row is added.
			if (flag) {
				ExpressionDataItem dataItem = new ExpressionDataItem(""); //$NON-NLS-1$
				fSelExpsTable.add(dataItem);
				fSelExpsTable.update(dataItem, null);
				
			}
		}

		/**
		 * Creates the single root item, lets the controller populate it through an event whose
		 * code differs for draw and frame mode, then expands it.
		 */
		final void CreateCountersTree(Tree fCountersTree) {
			TreeItem titleItem = new TreeItem(fCountersTree, SWT.NONE);
			if (isInDrawMode()) {
				titleItem.setText("Counters Per Draw"); //$NON-NLS-1$
				VAnalyzerPlugin
						.getDefault()
						.getAnalyzerController()
						.fireEvent(
								new VAnalyzerEvent(titleItem,
										VAnalyzerEvent.DRAW_TREE_CREATED));
				titleItem.setExpanded(true);
			} else {
				titleItem.setText("Counters Per Frame"); //$NON-NLS-1$
				VAnalyzerPlugin
						.getDefault()
						.getAnalyzerController()
						.fireEvent(
								new VAnalyzerEvent(titleItem,
										VAnalyzerEvent.FRAME_NO_DRAW_TREE_CREATED));
				titleItem.setExpanded(true);
			}
		}

		/**
		 * Labels the counter table with the full name of a FrameDataItem or the string of an
		 * ExpressionDataItem; any other element shows "error", and no icons are used.
		 */
		public class CountersTableLabelProvider extends LabelProvider
				implements ITableLabelProvider {
			public String getColumnText(Object element, int columnIndex) {
				if (element instanceof FrameDataItem) {
					return ((FrameDataItem) element).getFullName();
				} else if (element instanceof ExpressionDataItem) {
					return ((ExpressionDataItem) element)
							.getExpressionString();
				}
				return "error"; //$NON-NLS-1$
			}

			@Override
			public Image getColumnImage(Object element, int columnIndex) {
				return null;
			}
		}

		/**
		 * Labels expression rows for the whole table, showing the placeholder text and add icon
		 * for any empty expression and an invalid icon for expressions that fail validation.
		 */
		public class ExpTableLabelProvider extends LabelProvider implements
				ITableLabelProvider {

			public String getColumnText(Object element, int columnIndex) {
				if (element instanceof FrameDataItem) {
					return ((FrameDataItem) element).getFullName();
				} else if (element instanceof ExpressionDataItem) {
					if ("".equals(((ExpressionDataItem) element) //$NON-NLS-1$
							.getExpressionString())) {
						return "Add new expression"; //$NON-NLS-1$
					}
					return ((ExpressionDataItem) element).getExpressionString();

				}
				return "error"; //$NON-NLS-1$
			}

			public Image getColumnImage(Object element, int columnIndex) {

				if (element instanceof ExpressionDataItem) {
					if ("".equals(((ExpressionDataItem) element) //$NON-NLS-1$
							.getExpressionString())) {
						return VAnalyzerImageRegistry
								.getImage(VAnalyzerImageRegistry.ADD_EXPRESSION_ENABLED);
					} else if (!((ExpressionDataItem) element).isValid()) {
						return VAnalyzerImageRegistry
								.getImage(VAnalyzerImageRegistry.INVALID_EXPRESSION);
					}
				}
				return null;
			}
		}

		/**
		 * Edits an expression row in place, then validates it and keeps the table ending in
		 * exactly one empty placeholder.
		 */
		public class TableEditingSupport extends EditingSupport {
			/** The generater that holds this editing support, as the cell editor reaches it. */
			final CountersExpressionsGenerater generater = CountersExpressionsGenerater.this;
			TableViewer fTableViewer;
			private TextCellEditor fTextCellEditor;
			public ViewerCell fFocusViewerCell;
			public CounterExpressionValidator fValidator;
			Shell fProposalShell;

			public TableEditingSupport(ColumnViewer viewer) {
				super(viewer);
				fTableViewer = (TableViewer) viewer;
				fValidator = new CounterExpressionValidator();
			}

			protected CellEditor getCellEditor(Object element) {
				return getTextCellEditor(element);
			}

			/**
			 * A single TextCellEditor is created lazily and shared by all rows; each request also
			 * records the viewer's focus cell.
			 */
			private TextCellEditor getTextCellEditor(Object element) {
				if (fTextCellEditor == null) {
					fTextCellEditor = new ConditionCellEditor(this,
							(Composite) fTableViewer.getControl());
				}
				fFocusViewerCell = fTableViewer
						.getColumnViewerEditor().getFocusCell();
				return fTextCellEditor;
			}

			protected boolean canEdit(Object element) {
				return true;
			}

			/**
			 * Called when editing starts; besides returning the current text it shows the
			 * content-assist hint in the tip box.
			 */
			protected Object getValue(Object element) {
				fExpressionTipText.setText("Press Alt + / to get content assist."); //$NON-NLS-1$
				if (element instanceof FrameDataItem) {
					return ((FrameDataItem) element).getFullName();
				} else if (element instanceof ExpressionDataItem) {
					return ((ExpressionDataItem) element)
							.getExpressionString();
				}
				return ""; //$NON-NLS-1$
			}

			/**
			 * Applies the edit, adds a fresh placeholder if the last row is no longer empty, and
			 * removes a row that was emptied unless it is the placeholder; it then clears the
			 * dirty flag, validates and refreshes the row.
			 */
			protected void setValue(Object element, Object value) {
				fExpressionTipText.setText(""); //$NON-NLS-1$
				fExpressionTipText.isFocusControl();
				if (element instanceof ExpressionDataItem) {
					((ExpressionDataItem) element).setNewExpression(value
							.toString());
					// keep an empty "add new" row at the end
					if (!"".equals(((ExpressionDataItem) fSelExpsTable //$NON-NLS-1$
							.getTable().getItem(
									fSelExpsTable
											.getTable().getItemCount() - 1)
							.getData()).getExpressionString())) {
						// For example, typing an expression into the placeholder of [A, ""] makes
						// the last row non-empty, so a new "" row is added, giving [A, expression,
						// ""].
						fSelExpsTable
								.add(new ExpressionDataItem("")); //$NON-NLS-1$
					}
					// last item with the end of null string
					ExpressionDataItem dataItem = (ExpressionDataItem) fSelExpsTable
							.getTable()
							.getItem(
									fSelExpsTable
											.getTable().getItemCount() - 1)
							.getData();
					// For example, clearing B in [A, B, ""] leaves the last row empty, so no row
					// is added; B is dirty, empty and not the last row, so it is removed, giving
					// [A, ""], provided fProposalShell is null.
					if (((ExpressionDataItem) element).isDirty()) {
						if ("".equals(value.toString()) && dataItem != element) //$NON-NLS-1$
                        {
                            if (fProposalShell == null)
                            {
                                fSelExpsTable.remove(element);
                            }
                        }
					}
					((ExpressionDataItem) element).clearDirty();
					((ExpressionDataItem) element).validate(fValidator);
					// Refreshes the edited row so its text and its valid or invalid icon reflect
					// the new validation result.
					fSelExpsTable.update(element, null);
				}
			}
		}
	}

	/***************************************************************************
	 * Interfaces
	 **************************************************************************/
	private interface IMatchStatus {
	}

}

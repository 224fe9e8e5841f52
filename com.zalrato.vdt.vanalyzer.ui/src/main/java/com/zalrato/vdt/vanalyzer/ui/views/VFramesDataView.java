/*
 * Shows per-frame trace values from the controller's current chart as two side-by-side tables that
 * together act as one. The left table shows only the first column (Draw, Frame or Kernel number)
 * and the right table shows only the trace columns. Both viewers get the same Chart input, so each
 * row is the same string "number,v1,v2,..." built by getData, and row i in one table matches row i
 * in the other. Selection, hover and focus colours are always applied to the item and to its twin
 * at the same index in the other table. Controller events trigger refresh or select, and clicking
 * a row writes the chosen position back to the controller.
 */
package com.zalrato.vdt.vanalyzer.ui.views;

import com.zalrato.vdt.vanalyzer.core.IVAnalyzerListener;
import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerController;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerEvent;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;

import java.util.Arrays;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.window.DefaultToolTip;
import org.eclipse.nebula.visualization.xygraph.figures.Trace;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * Registered with the analyzer controller in the constructor and removed again in dispose, so
 * events reach it for the whole life of the part.
 */
public class VFramesDataView extends ViewPart implements IVAnalyzerListener {

    private Composite fParentComposite;

    /**
     * Left table: has no scroll bars and shows only the number column. Its vertical position
     * follows the right table through the paint listeners.
     */
    private TableViewer fSelTableView_left;

    private TableLayout fTableLayout;

    /**
     * The two tables each get their own label provider and content provider instance.
     */
    private ITableLabelProvider fTableLabelProvider = new VDataTableLabelProvider();

    private ITableLabelProvider fTableLabelProvider_inside = new VDataTableLabelProvider();

    private IStructuredContentProvider fTableContentProvider = new VDataStructuredContentProvider();

    private IStructuredContentProvider fTableContentProvider_inside = new VDataStructuredContentProvider();

    /**
     * Last Chart taken from the controller in refresh. It stays null until a Chart is seen, and
     * select and the paint listener do nothing with it while it is null.
     */
    private Chart chart;

    /**
     * Right table: owns the scroll bars and shows one column per trace, plus a number column kept
     * at width 0.
     */
    private TableViewer fSelTableView_right;

    private TableLayout fTableLayout_inside;

    /**
     * Largest value of each trace, indexed like the trace columns minus one. getData rebuilds it,
     * and the paint listener uses it to scale the bars.
     */
    private double[] max;

    /**
     * Number column created by the last inputChanged. refresh sets input on the left viewer first,
     * so this ends up as the right table's column. Its header text decides whether a row click
     * sets the draw or the frame position.
     */
    private TableColumn fTableColumn;

    /**
     * Row strings last built by getData, one per x value, in the form "x,v1,v2,...".
     */
    private String[] fFrameData;

    /**
     * Row under the mouse, in either table. eraseOldStatus uses it to undo the hover colour.
     */
    protected TableItem hoverItem;

    /**
     * Row holding the selection colour, in either table. It may point to a disposed item after the
     * tables are rebuilt.
     */
    protected TableItem selectedItem;

    private SashForm fTopSash;

    /**
     * Background for the selected row while either table has focus.
     */
    final Color select_color;

    /**
     * Background for the selected row while neither table has focus.
     */
    final Color selected_color;

    /**
     * Background for the selected row while the mouse is over it, or right after a click.
     */
    final Color select_hover_color;

    /**
     * Background for an unselected row under the mouse.
     */
    final Color hover_color;

    /**
     * Data key on each column giving how FuncTableSorter compares it: 0 as text, 1 as int, 2 as
     * double.
     */
    private static final String COLTYPE = "type";

    /**
     * Data key on each column giving the index of the field it shows within the row string.
     * FuncTableSorter sorts on this index.
     */
    private static final String COLID = "id";

    /**
     * Creates the four highlight colours on the default display; dispose releases them.
     */
    public VFramesDataView() {
        select_color = new Color(Display.getDefault(), 222, 239, 255);
        selected_color = new Color(Display.getDefault(), 239, 239, 239);
        select_hover_color = new Color(Display.getDefault(), 207, 227, 253);
        hover_color = new Color(Display.getDefault(), 236, 247, 255);
        VAnalyzerPlugin.getDefault().getAnalyzerController().addListener(this);
    }

    /**
     * Maps controller event kinds onto view updates. Kinds 1, 17, 19 and 20 rebuild the tables,
     * and kinds 3 and 4 move the highlight to the controller's current position, scrolling it into
     * view. Kind 14 brings a trace's column into view, and kind 18 rebuilds only when the chart is
     * in frame mode. It always returns 0.
     */
    public int handleMessage(VAnalyzerEvent event) {
        switch (event.getKind()) {
            case VAnalyzerEvent.INPUT_CHANGED:
            case VAnalyzerEvent.ITEMS_UPDATE:
            case VAnalyzerEvent.ARCHDEF_CHANGED:
                refresh();
                break;
            case VAnalyzerEvent.FRAME_POS_CHANGED:
            case VAnalyzerEvent.DRAW_POS_CHANGED:
                select(true);
                break;
            case VAnalyzerEvent.TRACE_SELECT_CHANGED:
                ShowColumns(event.getSource());
                break;
            case VAnalyzerEvent.CHART_SELECT_CHANGE:
                refresh();
                break;
            case VAnalyzerEvent.FRAMES_CHANGED:
                if (chart != null) {
                    if (chart.getChartView().isInFrameMode())
                        refresh();
                }
                break;
            default:
                break;
        }

        return 0;
    }

    /**
     * Scrolls the right table horizontally so that the first column whose header equals the event
     * source's Trace name is visible. Any other source, or a name with no column, does nothing.
     */
    private void ShowColumns(Object source) {
        fSelTableView_right.getTable();
        TableColumn traceColumn = null;
        if (source instanceof Trace) {
            for (int column = 0; column < fSelTableView_right.getTable().getColumns().length; column++) {
                TableColumn cols = fSelTableView_right.getTable().getColumns()[column];
                if (cols.getText().equals(((Trace) source).getName())) {
                    traceColumn = cols;
                    break;
                }
                cols.getWidth();
            }
            if (traceColumn != null)
                fSelTableView_right.getTable().showColumn(traceColumn);

        }

    }

    /**
     * select
     */
    private void select(boolean selection) {
        // Moves the highlight to the row whose first field equals the controller's current
        // position: the frame position in frame mode, otherwise the draw position. If no row
        // matches, nothing changes; the other table's selection is cleared either way.
        if (chart == null)
            return;
        int frameNo = -1;
        if (chart.getChartView().isInFrameMode())
            frameNo = VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos();
        else
            frameNo = VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentDrawPos();
        TableViewer table = null;
        TableViewer table1 = null;
        // The table holding focus is where the match is searched and selected; the other one is
        // table1, whose JFace selection is cleared.
        if (fSelTableView_right.getControl().isFocusControl()) {
            table = fSelTableView_right;
            table1 = fSelTableView_left;
        } else {
            table = fSelTableView_left;
            table1 = fSelTableView_right;
        }
        table1.setSelection(null);

        for (int row = 0; row < table.getTable().getItemCount(); row++) {
            // Compares the first field of the row string as text, so position 7 matches only a row
            // string that starts with "7,".
            if (((String)table.getElementAt(row)).split(",")[0].equals((frameNo+""))) {

                TableItem item = table.getTable().getItem(row);

                if (selectedItem != null) {

                    // The highlight is moved only if the row changed, or if the old item was
                    // disposed by a rebuild. Reselecting the same live row keeps its current
                    // colour.
                    if ((getItemIndex(item) != getItemIndex(selectedItem)) || selectedItem.isDisposed()) {

                        if (!selectedItem.isDisposed()) {
                            selectedItem.setBackground(null);
                            TableViewer table_other = null;
                            if (getParentViewer(selectedItem) == fSelTableView_left)
                                table_other = fSelTableView_right;
                            else
                                table_other = fSelTableView_left;
                            // Clears the twin row in the other table at the same index, so both
                            // halves of the old row lose the highlight.
                            table_other.getTable().getItem(getParentViewer(selectedItem).getTable().indexOf(selectedItem)).setBackground(
                                    null);

                        }

                        selectedItem = item;

                        // A focused table gets the active colour, otherwise the muted one. The
                        // twin row always gets the same colour as the selected item.
                        if (isFocusTable()) {
                            selectedItem.setBackground(select_color);
                            TableViewer table_other = null;
                            if (getParentViewer(selectedItem) == fSelTableView_left)
                                table_other = fSelTableView_right;
                            else
                                table_other = fSelTableView_left;
                            table_other.getTable().getItem(getParentViewer(selectedItem).getTable().indexOf(selectedItem)).setBackground(
                                    select_color);
                        } else {
                            selectedItem.setBackground(selected_color);
                            TableViewer table_other = null;
                            if (getParentViewer(selectedItem) == fSelTableView_left)
                                table_other = fSelTableView_right;
                            else
                                table_other = fSelTableView_left;
                            table_other.getTable().getItem(getParentViewer(selectedItem).getTable().indexOf(selectedItem)).setBackground(
                                    selected_color);
                        }

                    }
                } else {
                    selectedItem = item;
                    if (isFocusTable()) {
                        selectedItem.setBackground(select_color);
                        TableViewer table_other = null;
                        if (getParentViewer(selectedItem) == fSelTableView_left)
                            table_other = fSelTableView_right;
                        else
                            table_other = fSelTableView_left;
                        table_other.getTable().getItem(getParentViewer(selectedItem).getTable().indexOf(selectedItem)).setBackground(
                                select_color);
                    } else {
                        selectedItem.setBackground(selected_color);
                        TableViewer table_other = null;
                        if (getParentViewer(selectedItem) == fSelTableView_left)
                            table_other = fSelTableView_right;
                        else
                            table_other = fSelTableView_left;
                        table_other.getTable().getItem(getParentViewer(selectedItem).getTable().indexOf(selectedItem)).setBackground(
                                selected_color);
                    }
                }
                // Selects the element without revealing it. Scrolling is left to the block below,
                // which runs only when the caller asks.
                table.setSelection(new StructuredSelection(table.getElementAt(row)), false);
                if (selection) {
                    // Scrolls the other table until the row is visible, then gives the searched
                    // table the same top index so both stay level.
                    table1.getTable().showItem(table1.getTable().getItem(row));
                    table.getTable().setTopIndex(table1.getTable().getTopIndex());
                }

                break;
            }
        }
    }

    /**
     * refresh
     */
    private void refresh() {
        // Runs under a busy cursor. The null argument makes BusyIndicator use the current display.
        BusyIndicator.showWhile(null, new Runnable() {

            public void run() {

                IVpdFile vpdf = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
                Object tempObject = VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentChart();
                // Only a Chart replaces the field, so any other result keeps the previous chart.
                if(tempObject instanceof Chart)
                    chart = (Chart) tempObject;

                try {

                    // With no file, no chart or a chart without traces, both tables are emptied
                    // and their headers blanked. The right table's columns are stretched to the
                    // table width so that no stale layout remains.
                    if ((vpdf == null) || (chart == null) || (chart.getTraces().size() == 0)) {
                        fSelTableView_left.getTable().setSortColumn(null);
                        fSelTableView_left.getTable().clearAll();
                        fSelTableView_left.getTable().removeAll();
                        for (int column = 0; column < fSelTableView_left.getTable().getColumns().length; column++) {
                            fSelTableView_left.getTable().getColumns()[column].setText("");
                        }
                        fSelTableView_right.getTable().setSortColumn(null);
                        fSelTableView_right.getTable().clearAll();
                        fSelTableView_right.getTable().removeAll();
                        for (int column = 0; column < fSelTableView_right.getTable().getColumns().length; column++) {
                            TableColumn tableColumn = fSelTableView_right.getTable().getColumns()[column];
                            tableColumn.setWidth(fSelTableView_right.getTable().getBounds().width);
                            tableColumn.setText("");
                        }
                        return;
                    }

                    // setInput makes each content provider rebuild that table's columns in
                    // inputChanged and its rows through getData.
                    fSelTableView_left.setInput(chart);
                    fSelTableView_right.setInput(chart);

                    // Starts with the left table sorted ascending on the number column (COLID 0).
                    fSelTableView_left.setSorter(new FuncTableSorter(0, true));
                    fSelTableView_right.setSorter(new FuncTableSorter(0, true));
                    fSelTableView_left.getTable().setSortColumn(fSelTableView_left.getTable().getColumn(0));
                    fSelTableView_left.getTable().setSortDirection(SWT.UP);
                    // selectedItem is reset because the old items were removed. select(false) then
                    // highlights the current position without scrolling.
                    selectedItem = null;
                    select(false);
                } catch (Exception ex) {
                }

            }
        });

    }

    /**
     * get data from chart
     * 
     * @return Object[]
     */
    protected Object[] getData(Chart chart) {

        // Returns null for a chart with no traces, which leaves the viewer with no rows.
        if (chart.getChartTraceCount() == 0) {
            return null;
        }

        int rowSize = chart.getfXData().length;
        // Each call overwrites the shared max and fFrameData. The two viewers each call this, so
        // the second call's arrays are the ones kept.
        max = new double[chart.getChartTraceCount()];

        fFrameData = new String[rowSize];

        for (int i = 0; i < rowSize; i++) {
            int kernel = chart.getfXData()[i];
            fFrameData[i] = kernel + "";
        }
        for (int index = 0; index < chart.getChartTraceCount(); index++) {

            // The array is cloned because it is sorted below to find the maximum, and the value
            // string must be built in the original order.
            double[] data = chart.getCurrentTraceYDatas().get(index).clone();

            for (int i = 0; i < data.length; i++) {
                // Appends each trace value to its row. For x values 3 and 4 with traces [1.5, 2.0]
                // and [7.0, 8.0], the rows become "3,1.5,7.0" and "4,2.0,8.0".
                fFrameData[i] += "," + data[i];
            }

            // After an ascending sort, the last element is the largest value. Here rowSize (the x
            // count) is used as that last index.
            Arrays.sort(data);
            double val1 = data[rowSize - 1];

            max[index] = val1;

        }

        return fFrameData;

    }

    /**
     * create PartControl
     * 
     * @param partComposite
     *            Composite
     */

    public void createPartControl(Composite partComposite) {

        // Builds a horizontal SashForm holding the number table on the left and the trace table on
        // the right, wires the hover, selection, focus and scroll-sync listeners on both, and then
        // calls refresh.
        fParentComposite = partComposite;
        GridLayout layout = new GridLayout();
        layout.marginHeight = 0;
        layout.marginWidth = 0;

        fParentComposite.setLayout(layout);
        GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
        fParentComposite.setLayoutData(data);
        fTopSash = new SashForm(fParentComposite, SWT.HORIZONTAL);
        GridLayout layout11 = new GridLayout();
        layout11.marginHeight = 0;
        layout11.marginWidth = 0;
        layout11.horizontalSpacing = 0;
        layout11.verticalSpacing = 0;
        GridData data1 = new GridData(SWT.FILL, SWT.FILL, true, true);
        fTopSash.setLayout(layout11);
        fTopSash.setLayoutData(data1);

        final Composite comp_total = new Composite(fTopSash, SWT.NONE);
        GridLayout layout1 = new GridLayout(1, false);
        layout1.marginWidth = 0;
        layout1.marginHeight = 0;
        layout1.horizontalSpacing = 0;
        layout1.verticalSpacing = 0;
        GridData data2 = new GridData(SWT.FILL, SWT.FILL, true, true);
        comp_total.setLayout(layout1);
        comp_total.setLayoutData(data2);
        comp_total.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // Keeps the number column as wide as its composite, because the left table has no scroll
        // bars and shows only that column.
        comp_total.addControlListener(new ControlAdapter() {
            public void controlResized(ControlEvent e) {
                if (fSelTableView_left.getTable().getColumnCount() >= 1) {
                    fSelTableView_left.getTable().getColumn(0).setWidth(comp_total.getSize().x);
                }
            }
        });
        fSelTableView_left = new TableViewer(comp_total, SWT.MULTI | SWT.FULL_SELECTION | SWT.NO_SCROLL);
        final Table table = fSelTableView_left.getTable();
        table.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));

        table.setHeaderVisible(true);
        table.setLinesVisible(true);

        fTableLayout = new TableLayout();
        table.setLayout(fTableLayout);
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        table.setLayoutData(gridData);

        // A placeholder column so the table has a header before any chart arrives. inputChanged
        // disposes it.
        new TableColumn(table, SWT.LEFT).setText("");
        table.setFont(fParentComposite.getFont());

        fSelTableView_left.setLabelProvider(fTableLabelProvider);
        fSelTableView_left.setContentProvider(fTableContentProvider);

        table.addMouseTrackListener(new MouseTrackListener() {

            private DefaultToolTip defaultToolTip;

            public void mouseEnter(MouseEvent e) {

            }

            public void mouseExit(MouseEvent e) {

                eraseOldStatus();

                hoverItem = null;
            }

            // Builds a tooltip listing every column of the hovered row as "header:cell", one per
            // line. One DefaultToolTip is made on the first hover and reused after that.
            public void mouseHover(MouseEvent e) {

                TableItem item = fSelTableView_left.getTable().getItem(new org.eclipse.swt.graphics.Point(e.x, e.y));
                if (item == null)
                    return;
                if (defaultToolTip == null)
                    defaultToolTip = new DefaultToolTip(fSelTableView_left.getTable());
                StringBuffer tipTextBuf = new StringBuffer();

                tipTextBuf.append(fSelTableView_left.getTable().getColumn(0).getText() + ":" + item.getText(0));
                for (int i = 1; i < fSelTableView_left.getTable().getColumns().length; i++) {
                    tipTextBuf.append('\n' + "  " + fSelTableView_left.getTable().getColumn(i).getText() + ":" + item.getText(i));
                }
                defaultToolTip.setText(tipTextBuf.toString());
            }

        });
        // The same PaintItem listener draws the cells of both tables.
        fSelTableView_left.getTable().addListener(SWT.PaintItem, paintListener);
        table.addFocusListener(new FocusListener() {

            // Gaining focus switches the selected row in both tables to the active colour; losing
            // focus switches it to the muted one.
            public void focusGained(FocusEvent e) {
                int index = getSelectionIndex();
                if (index != -1) {
                    fSelTableView_right.getTable().getItem(index).setBackground(select_color);
                    fSelTableView_left.getTable().getItem(index).setBackground(select_color);
                }
            }

            public void focusLost(FocusEvent e) {
                int index = getSelectionIndex();
                if (index != -1) {
                    fSelTableView_right.getTable().getItem(index).setBackground(selected_color);
                    fSelTableView_left.getTable().getItem(index).setBackground(selected_color);
                }

            }
        });
        table.addPaintListener(new PaintListener() {

            // Each repaint copies the left table's top index to the right table, so the two scroll
            // together.
            public void paintControl(PaintEvent e) {
                fSelTableView_right.getTable().setTopIndex(fSelTableView_left.getTable().getTopIndex());
            }
        });

        table.addSelectionListener(new SelectionAdapter() {
            // Moves the highlight to the clicked row in both tables using the hover-selected
            // colour, then tells the controller which position was clicked.
            public void widgetSelected(SelectionEvent e) {

                TableItem item = (TableItem) e.item;

                if (selectedItem != null) {
                    if (((getItemIndex(item)) != (getItemIndex(selectedItem)))) {
                        selectedItem.setBackground(null);

                        TableViewer table_other = null;
                        if (getParentViewer(selectedItem) == fSelTableView_left)
                            table_other = fSelTableView_right;
                        else
                            table_other = fSelTableView_left;
                        table_other.getTable().getItem(getParentViewer(selectedItem).getTable().indexOf(selectedItem)).setBackground(
                                null);
                        selectedItem = item;
                        selectedItem.setBackground(select_hover_color);
                        table_other = null;
                        if (getParentViewer(selectedItem) == fSelTableView_left)
                            table_other = fSelTableView_right;
                        else
                            table_other = fSelTableView_left;
                        table_other.getTable().getItem(getParentViewer(selectedItem).getTable().indexOf(selectedItem)).setBackground(
                                select_hover_color);
                    }
                } else {
                    selectedItem = item;
                    selectedItem.setBackground(select_hover_color);
                    TableViewer table_other = null;
                    if (getParentViewer(selectedItem) == fSelTableView_left)
                        table_other = fSelTableView_right;
                    else
                        table_other = fSelTableView_left;
                    table_other.getTable().getItem(getParentViewer(selectedItem).getTable().indexOf(selectedItem)).setBackground(
                            select_hover_color);
                }

                try {
                    IVpdFile vpdf = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();

                    // item.getText() is the first cell. Commas are stripped before parsing, so a
                    // grouped label such as "1,024" still yields 1024. Under a Draw header the
                    // draw position is set and event kind 4 is fired; under the Frame or Kernel
                    // header that matches the current file, the frame position is set and kind 3
                    // is fired. handleMessage answers both kinds with select(true).
                    if (fTableColumn.getText().equals("Draw")) {
                        int frame = Integer.valueOf(item.getText().replaceAll(",", ""));
                        VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentDrawPos(frame);
                        VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(
                                new VAnalyzerEvent(this, VAnalyzerEvent.DRAW_POS_CHANGED));
                    } else if (fTableColumn.getText().equals((vpdf == null || (!vpdf.isInClModel())) ? "Frame" : "Kernel")) {
                        int frame = Integer.valueOf(item.getText().replaceAll(",", ""));
                        VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentFramePos(frame);
                        VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(
                                new VAnalyzerEvent(this, VAnalyzerEvent.FRAME_POS_CHANGED));
                    }
                } catch (NumberFormatException e1) {
                }

            }
        });

        table.addMouseMoveListener(new MouseMoveListener() {

            // Restores the row the mouse left, then colours the row now under the mouse and its
            // twin. The selected row gets select_hover_color, any other row gets hover_color.
            public void mouseMove(MouseEvent e) {
                TableItem item = fSelTableView_left.getTable().getItem(new org.eclipse.swt.graphics.Point(e.x, e.y));
                if (item == null)
                    return;

                eraseOldStatus();

                hoverItem = item;

                int index = getSelectionIndex();

                if (index == getItemIndex(hoverItem)) {
                    hoverItem.setBackground(select_hover_color);
                    fSelTableView_right.getTable().getItem(fSelTableView_left.getTable().indexOf(hoverItem)).setBackground(
                            select_hover_color);
                } else {
                    hoverItem.setBackground(hover_color);
                    fSelTableView_right.getTable().getItem(fSelTableView_left.getTable().indexOf(hoverItem)).setBackground(
                            hover_color);
                }

            }
        });

        final Composite comp_ = new Composite(fTopSash, SWT.NONE);

        FormLayout layout_inside = new FormLayout();

        layout_inside.marginLeft = 0;
        comp_.setLayout(layout_inside);
        GridData gridData_inside = new GridData(SWT.FILL, SWT.FILL, true, true);
        comp_.setLayoutData(gridData_inside);
        // The right table keeps both scroll bars. Its paint listener copies its top index back to
        // the left table.
        fSelTableView_right = new TableViewer(comp_, SWT.MULTI | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
        final Table table_inside = fSelTableView_right.getTable();

        table_inside.setHeaderVisible(true);
        table_inside.setLinesVisible(true);

        fTableLayout_inside = new TableLayout();
        table_inside.setLayout(fTableLayout_inside);
        FormData gridData_inside1 = new FormData();
        // The -1 left offset pulls the table one pixel under the sash.
        gridData_inside1.left = new FormAttachment(0, -1);
        gridData_inside1.right = new FormAttachment(100, 0);
        gridData_inside1.top = new FormAttachment(0, 0);
        gridData_inside1.bottom = new FormAttachment(100, 0);
        table_inside.setLayoutData(gridData_inside1);
        table_inside.setFont(fParentComposite.getFont());

        fSelTableView_right.setLabelProvider(fTableLabelProvider_inside);
        fSelTableView_right.setContentProvider(fTableContentProvider_inside);

        // Two placeholder columns so the table has headers before any chart arrives. inputChanged
        // disposes them.
        new TableColumn(fSelTableView_right.getTable(), SWT.LEFT).setText("");
        new TableColumn(fSelTableView_right.getTable(), SWT.LEFT).setText("");

        table_inside.addMouseTrackListener(new MouseTrackListener() {

            private DefaultToolTip defaultToolTip;

            public void mouseEnter(MouseEvent e) {

            }

            public void mouseExit(MouseEvent e) {

                eraseOldStatus();

                hoverItem = null;
            }

            // Same tooltip as on the left table, listing every column of the row, including the
            // zero-width number column.
            public void mouseHover(MouseEvent e) {

                TableItem item = fSelTableView_right.getTable().getItem(new org.eclipse.swt.graphics.Point(e.x, e.y));
                if (item == null)
                    return;
                if (defaultToolTip == null)
                    defaultToolTip = new DefaultToolTip(fSelTableView_right.getTable());
                StringBuffer tipTextBuf = new StringBuffer();

                tipTextBuf.append(fSelTableView_right.getTable().getColumn(0).getText() + ":" + item.getText(0));
                for (int i = 1; i < fSelTableView_right.getTable().getColumns().length; i++) {
                    tipTextBuf.append('\n' + "  " + fSelTableView_right.getTable().getColumn(i).getText() + ":" + item.getText(i));
                }
                defaultToolTip.setText(tipTextBuf.toString());

            }

        });
        fSelTableView_right.getTable().addListener(SWT.PaintItem, paintListener);
        table_inside.addFocusListener(new FocusListener() {

            public void focusGained(FocusEvent e) {
                int index = getSelectionIndex();
                if (index != -1) {

                    fSelTableView_right.getTable().getItem(index).setBackground(select_color);
                    fSelTableView_left.getTable().getItem(index).setBackground(select_color);
                }

            }

            public void focusLost(FocusEvent e) {
                int index = getSelectionIndex();
                if (index != -1) {
                    fSelTableView_right.getTable().getItem(index).setBackground(selected_color);
                    fSelTableView_left.getTable().getItem(index).setBackground(selected_color);
                }
            }

        });
        table_inside.addPaintListener(new PaintListener() {

            public void paintControl(PaintEvent e) {

                // Mirrors the scroll position back to the left table, which has no scroll bar of
                // its own.
                fSelTableView_left.getTable().setTopIndex(fSelTableView_right.getTable().getTopIndex());
            }
        });

        table_inside.addSelectionListener(new SelectionAdapter() {
            // Same selection handling as the left table: the highlight moves in both tables, and
            // the controller receives the clicked draw or frame position.
            public void widgetSelected(SelectionEvent e) {

                TableItem item = (TableItem) e.item;

                if (selectedItem != null) {
                    if (((getItemIndex(item)) != (getItemIndex(selectedItem)))) {
                        selectedItem.setBackground(null);

                        TableViewer table_other = null;
                        if (getParentViewer(selectedItem) == fSelTableView_left)
                            table_other = fSelTableView_right;
                        else
                            table_other = fSelTableView_left;
                        table_other.getTable().getItem(getParentViewer(selectedItem).getTable().indexOf(selectedItem)).setBackground(
                                null);
                        selectedItem = item;
                        selectedItem.setBackground(select_hover_color);
                        table_other = null;
                        if (getParentViewer(selectedItem) == fSelTableView_left)
                            table_other = fSelTableView_right;
                        else
                            table_other = fSelTableView_left;
                        table_other.getTable().getItem(getParentViewer(selectedItem).getTable().indexOf(selectedItem)).setBackground(
                                select_hover_color);
                    }
                } else {
                    selectedItem = item;
                    selectedItem.setBackground(select_hover_color);
                    TableViewer table_other = null;
                    if (getParentViewer(selectedItem) == fSelTableView_left)
                        table_other = fSelTableView_right;
                    else
                        table_other = fSelTableView_left;
                    table_other.getTable().getItem(getParentViewer(selectedItem).getTable().indexOf(selectedItem)).setBackground(
                            select_hover_color);
                }
                try {
                    IVpdFile vpdf = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();

                    if (fTableColumn.getText().equals("Draw")) {
                        int frame = Integer.valueOf(item.getText().replaceAll(",", ""));
                        VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentDrawPos(frame);
                        VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(
                                new VAnalyzerEvent(this, VAnalyzerEvent.DRAW_POS_CHANGED));
                    } else if (fTableColumn.getText().equals((vpdf == null || (!vpdf.isInClModel())) ? "Frame" : "Kernel")) {
                        int frame = Integer.valueOf(item.getText().replaceAll(",", ""));
                        VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentFramePos(frame);
                        VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(
                                new VAnalyzerEvent(this, VAnalyzerEvent.FRAME_POS_CHANGED));
                    }
                } catch (NumberFormatException e1) {
                }
            }
        });

        table_inside.addMouseMoveListener(new MouseMoveListener() {

            // Same hover handling as the left table, with the roles of the two tables swapped.
            public void mouseMove(MouseEvent e) {
                TableItem item = fSelTableView_right.getTable().getItem(new org.eclipse.swt.graphics.Point(e.x, e.y));
                if (item == null)
                    return;

                eraseOldStatus();

                hoverItem = item;

                int index = getSelectionIndex();
                if (index == getItemIndex(hoverItem)) {
                    hoverItem.setBackground(select_hover_color);
                    fSelTableView_left.getTable().getItem(fSelTableView_right.getTable().indexOf(hoverItem)).setBackground(
                            select_hover_color);
                } else {
                    hoverItem.setBackground(hover_color);
                    fSelTableView_left.getTable().getItem(fSelTableView_right.getTable().indexOf(hoverItem)).setBackground(hover_color);
                }

            }
        });

        // The left pane gets 20 parts of the width and the trace table 80.
        fTopSash.setWeights(new int[]{20, 80});
        fTopSash.layout(true);
        fTopSash.addMouseMoveListener(new MouseMoveListener() {

            public void mouseMove(MouseEvent e) {
                System.out.println("move");
            }
        });

        fTopSash.setSashWidth(1);
        fTopSash.SASH_WIDTH = 1;
        VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
        // Fills the tables from whatever file and chart the controller already holds when the part
        // is created.
        refresh();

        PlatformUI.getWorkbench().getHelpSystem().setHelp(fParentComposite,
                "com.zalrato.vdt.vanalyzer.ui.slow_frames_view");
    }

    /**
     * True when either of the two tables has keyboard focus. Used to choose between the active and
     * muted selection colours.
     */
    protected boolean isFocusTable() {
        if (fSelTableView_left.getControl().isFocusControl() || fSelTableView_right.getControl().isFocusControl())
            return true;
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see WorkbenchPart#setFocus()
     */
    public void setFocus() {
        // The null check covers a call made before createPartControl has built the tables.
        if (fSelTableView_left != null) {
            fSelTableView_left.getControl().setFocus();
        }
    }

    public void dispose() {

        // Unregisters first, so that no controller event reaches the widgets after they are
        // disposed. The colours are created in the constructor and so are released here.
        VAnalyzerPlugin.getDefault().getAnalyzerController().removeListener(this);
        fParentComposite.dispose();
        fParentComposite = null;
        select_color.dispose();
        selected_color.dispose();
        select_hover_color.dispose();
        hover_color.dispose();
        super.dispose();

    }

    /**
     * Splits the row string on commas and shows field columnIndex. Field 0 is parsed as a double
     * and cut to a long, so "12.0,3.5" shows "12" in column 0. Other fields go through
     * VAnalyzerController.formatValue, and a missing or non-numeric field shows "error".
     */
    private class VDataTableLabelProvider implements ITableLabelProvider {
        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        public String getColumnText(Object element, int columnIndex) {
            String str = (String)element;

            String[] value = str.split(",");

            if (columnIndex < value.length) {
                try {
                    double dd = Double.valueOf(value[columnIndex]);
                    if (columnIndex == 0)
                        return Long.toString((long)dd);
                    else
                        return VAnalyzerController.formatValue(dd);
                } catch (NumberFormatException e) {
                    return "error";
                }
            } else
                return "error";
        }

        public boolean isLabelProperty(Object element, String property) {
            return false;
        }

        public void addListener(ILabelProviderListener listener) {

        }

        public void removeListener(ILabelProviderListener listener) {

        }

        public void dispose() {

        }

    }

    /**
     * Compares two row strings on field id, using the comparison named by the column's COLTYPE
     * data. An up sort multiplies the result by 1 and a down sort by -1.
     */
    public class FuncTableSorter extends ViewerSorter {

        private int id;

        private int sortType;

        /**
         * Returns the column index id given at construction, not the direction.
         */
        public int getSortDirection() {
            return id;
        }

        public FuncTableSorter(int id, boolean isUpDirection) {
            super();
            this.id = id;
            if (isUpDirection) {
                sortType = 1;
            } else {
                sortType = -1;
            }
        }

        public int compare(Viewer viewer, Object e1, Object e2) {
            String v1 = (String)e1;
            String v2 = (String)e2;

            String array1[] = v1.split(",");
            String array2[] = v2.split(",");
            // Rows with a different number of fields compare as equal, and so do rows whose column
            // has no matching COLTYPE.
            if ((array1 != null) && (array2 != null) && ((array1.length) == (array2.length))) {
                int rc = 0;
                if (viewer instanceof TableViewer) {
                    TableColumn column[] = ((TableViewer)viewer).getTable().getColumns();
                    if ((column != null) && (column.length > id) && (array1.length > id)) {
                        switch (((Integer)column[id].getData(COLTYPE)).intValue()) {
                            case 0:
                                rc = sortType * (array1[id].compareTo(array2[id]));
                                break;
                            case 1:
                                // COLTYPE 1 compares as int, so "10" sorts after "9"; COLTYPE 0
                                // would compare them as text and put "10" first.
                                int num1 = Integer.parseInt(array1[id]);
                                int num2 = Integer.parseInt(array2[id]);
                                rc = sortType * (num1 < num2 ? -1 : (num1 > num2 ? 1 : 0));
                                break;
                            case 2:
                                double dnum1 = Double.parseDouble(array1[id]);
                                double dnum2 = Double.parseDouble(array2[id]);
                                rc = sortType * (dnum1 < dnum2 ? -1 : (dnum1 > dnum2 ? 1 : 0));
                                break;
                        }
                    }
                }
                return rc;
            }
            return 0;
        }
    }

    /**
     * Turns a Chart input into the row strings from getData. On every input change it rebuilds the
     * table's columns to match the chart's traces.
     */
    private class VDataStructuredContentProvider implements IStructuredContentProvider {
        public Object[] getElements(Object inputElement) {
            if ((inputElement != null) && (inputElement instanceof Chart)) {
                return getData((Chart)inputElement);
            } else {
                return null;
            }

        }

        public void dispose() {
        }

        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
            final Table table = ((TableViewer)viewer).getTable();
            TableColumn columns[] = table.getColumns();
            // Always disposes index 0, because disposing a column shifts the rest down; this
            // removes every column.
            for (int i = 0; i < columns.length; i++) {
                table.getColumn(0).dispose();
            }
            if ((newInput != null) && (newInput instanceof Chart)) {

                fTableColumn = new TableColumn(table, SWT.LEFT);

                // Only the left table shows the number column. In the right table it has width 0,
                // so the right table shows only the traces.
                if (viewer == fSelTableView_right)
                    fTableColumn.setWidth(0);
                else
                    fTableColumn.setWidth(table.getParent().getSize().x);
                fTableColumn.setResizable(false);
                // The header is "Draw" when the controller mode is 2, "Kernel" when the file is in
                // CL model, and otherwise "Frame". The row click handlers compare against these
                // same strings.
                if (VAnalyzerPlugin.getDefault().getAnalyzerController().getVanalyzerMode() == 2) {
                    fTableColumn.setText("Draw");
                } else {
                    IVpdFile vpdf = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
                    fTableColumn.setText((vpdf != null && vpdf.isInClModel()) ? "Kernel" : "Frame");
                }
                fTableColumn.setData(COLTYPE, new Integer(1));
                fTableColumn.setData(COLID, new Integer(0));

                fTableColumn.addSelectionListener(new SelectionAdapter() {
                    // Clicking the current sort column flips the direction. Clicking another
                    // column marks it as the sort column in both tables and starts DOWN. The same
                    // sorter is then set on both viewers so their rows stay aligned, and the
                    // highlight is moved to wherever the selected frame now sits.
                    public void widgetSelected(SelectionEvent e) {
                        TableColumn currentColumn = table.getSortColumn();
                        TableColumn newColumn = (TableColumn)e.widget;
                        int dir = table.getSortDirection();
                        if (currentColumn == newColumn) {
                            dir = (dir == SWT.UP) ? SWT.DOWN : SWT.UP;
                        } else {
                            fSelTableView_right.getTable().setSortColumn(newColumn);
                            fSelTableView_left.getTable().setSortColumn(newColumn);
                            dir = SWT.DOWN;
                        }
                        if ((VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile() != null) && (chart != null)) {
                            fSelTableView_right.setSorter(new FuncTableSorter(((Integer)newColumn.getData(COLID)).intValue(),
                                    (dir == SWT.UP)));
                            fSelTableView_left.setSorter(new FuncTableSorter(((Integer)newColumn.getData(COLID)).intValue(),
                                    (dir == SWT.UP)));
                        }
                        fSelTableView_right.getTable().setSortDirection(dir);
                        fSelTableView_left.getTable().setSortDirection(dir);
                        if (selectedItem != null)
                            updateSelectionColor(Integer.parseInt(selectedItem.getText(0)));
                    }
                });
                // In the right table each trace column is 140 wide, and the last one takes what is
                // left of the table width, but no less than 100. For width 500 and three traces
                // the widths are 140, 140 and 220. In the left table the trace columns are 0 wide.
                int total = ((TableViewer)viewer).getTable().getBounds().width;
                for (int i = 0; i < ((Chart)newInput).getChartTraceCount(); i++) {

                    TableColumn traceColumn = new TableColumn(table, SWT.LEFT);

                    if (viewer == fSelTableView_right) {
                        traceColumn.setWidth(140);
                        if (i == (((Chart)newInput).getChartTraceCount() - 1)) {

                            traceColumn.setWidth(total > 100 ? total : 100);
                        } else
                            total -= 140;
                    } else
                        traceColumn.setWidth(0);
                    traceColumn.setText(((Chart)newInput).getTraceName(i));

                    // Trace columns sort as doubles on field i+1, since field 0 of the row string
                    // is the number.
                    traceColumn.setData(COLTYPE, new Integer(2));
                    traceColumn.setData(COLID, new Integer(i + 1));
                    traceColumn.addSelectionListener(new SelectionAdapter() {
                        // Same sort toggling as the number column, applied to this trace column in
                        // both viewers.
                        public void widgetSelected(SelectionEvent e) {
                            TableColumn currentColumn = table.getSortColumn();
                            TableColumn newColumn = (TableColumn)e.widget;
                            int dir = table.getSortDirection();
                            if (currentColumn == newColumn) {
                                dir = (dir == SWT.UP) ? SWT.DOWN : SWT.UP;
                            } else {
                                fSelTableView_right.getTable().setSortColumn(newColumn);
                                fSelTableView_left.getTable().setSortColumn(newColumn);
                                dir = SWT.DOWN;
                            }
                            if ((VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile() != null) && (chart != null)) {
                                fSelTableView_right.setSorter(new FuncTableSorter(((Integer)newColumn.getData(COLID)).intValue(),
                                        (dir == SWT.UP)));
                                fSelTableView_left.setSorter(new FuncTableSorter(((Integer)newColumn.getData(COLID)).intValue(),
                                        (dir == SWT.UP)));
                            }
                            fSelTableView_right.getTable().setSortDirection(dir);
                            fSelTableView_left.getTable().setSortDirection(dir);
                            if (selectedItem != null)
                                updateSelectionColor(Integer.parseInt(selectedItem.getText(0)));
                        }
                    });

                }
            }
        }
    }

    /**
     * Index of the item in the left table, else in the right table, or -1 if it belongs to
     * neither. Both tables share row order, so the index also finds the item's twin.
     */
    private int getItemIndex(TableItem item) {
        return ((fSelTableView_left.getTable().indexOf(item)) >= 0) ? fSelTableView_left.getTable().indexOf(item)
                : (fSelTableView_right.getTable().indexOf(item));
    }

    /**
     * Returns the left viewer when the item is in the left table, otherwise the right one, even
     * for an item in neither table.
     */
    private TableViewer getParentViewer(TableItem item) {
        if (item == null) {
            return null;
        }
        return ((fSelTableView_left.getTable().indexOf(item)) >= 0) ? fSelTableView_left : fSelTableView_right;
    }

    /**
     * Returns the right table's selection index, or the left table's when the right has none, or
     * -1 when neither has a selection.
     */
    private int getSelectionIndex() {
        return (fSelTableView_right.getTable().getSelectionIndex() >= 0) ? fSelTableView_right.getTable().getSelectionIndex()
                : fSelTableView_left.getTable().getSelectionIndex();
    }

    /**
     * Draws cells by hand for both tables. A row with a background colour gets each cell filled
     * with that colour, and in column 0 the number is drawn on top. A trace cell gets a bar in the
     * trace's colour, sized against the trace maximum, with the formatted value written over it.
     */
    private final Listener paintListener = new Listener() {
        public void handleEvent(Event event) {
            if (fSelTableView_right.getTable().getColumnCount() <= 0)
                return;
            int margin = 2;
            TableItem item = (TableItem)event.item;
            GC gc = event.gc;
            Color oldForeground = gc.getForeground();
            Color oldBackground = gc.getBackground();

            // Rows without a row string are left to the default drawing.
            if (item.getData() == null)
                return;

            Color color = item.getBackground();
            if (color != null) {
                gc.setForeground(color);
                gc.setBackground(color);
                if (getParentViewer(item).getTable().getColumnCount() != 0) {
                    int columnWidth = getParentViewer(item).getTable().getColumn(event.index).getWidth();
                    // The fill starts 4 pixels left of the cell and is 3 pixels wider than the
                    // column, to cover the cell margins.
                    gc.fillRectangle(event.x - 4, event.y, columnWidth + 3, event.height);
                    if (event.index == 0) {
                        gc.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_LIST_FOREGROUND));
                        gc.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_LIST_FOREGROUND));
                        // Draws only the first field, vertically centred, and returns so the
                        // number cell gets no bar.
                        String str = ((String)item.getData()).split(",")[0];
                        org.eclipse.swt.graphics.Point p = event.gc.textExtent(str);
                        int yOffset = Math.max(0, (event.height - p.y) / 2 + 1);
                        gc.drawText(str, event.x + 3, event.y + yOffset, true);
                        return;
                    }
                }

            }

            if (chart != null) {
                // A bar is drawn only when the row has a field for every trace, one more than the
                // trace count.
                if (((String)item.getData()).split(",").length >= (chart.getChartTraceCount() + 1))
                    for (int i = 0; i < chart.getChartTraceCount(); i++) {
                        int index = i;
                        Color activeColor = chart.getDataColor(i);

                        try {
                            // Only the trace whose column is being painted (column 1 + i) is
                            // drawn, so each PaintItem event draws at most one bar.
                            if (event.index != (1 + index))
                                continue;

                            double val = Double.valueOf(((String)item.getData()).split(",")[1 + index]);

                            // Equals val / max * 90, so the largest value fills 90% of the column.
                            // With max 200 and val 100 this gives 100 / 222.2 * 100 = 45.
                            int percent = (int)((val / (max[index] / 90 * 100) * 100));

                            // Values above the scaled range or below zero get no bar and no text
                            // from this listener.
                            if ((percent > 100) || (percent < 0))
                                return;

                            gc = event.gc;
                            // Stops when the right table has fewer than two columns or a blank
                            // first trace header, as after refresh has emptied it.
                            if ((fSelTableView_right.getTable().getColumnCount() < 2)
                                    || (fSelTableView_right.getTable().getColumn(1).getText().isEmpty()))
                                break;
                            TableColumn column = fSelTableView_right.getTable().getColumn(1 + index);
                            Color foreground = activeColor;
                            gc.setForeground(foreground);
                            gc.setBackground(foreground);
                            // For a 141-pixel column at 45%, the bar is 140 * 45 / 100 = 63 pixels
                            // wide, drawn with a 2-pixel margin above and below.
                            int width = (column.getWidth() - 1) * percent / 100;
                            gc.fillRectangle(event.x, event.y + margin, width, event.height - margin * 2);
                            gc.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_LIST_FOREGROUND));
                            String str = VAnalyzerController.formatValue(val);

                            org.eclipse.swt.graphics.Point p = event.gc.textExtent(str);
                            int yOffset = Math.max(0, (event.height - p.y) / 2 + 1);
                            gc.drawText(str, event.x + 5, event.y + yOffset, true);

                            gc.setForeground(oldForeground);
                            gc.setBackground(oldBackground);
                        } catch (Exception e) {
                            break;
                        }
                    }
            }
        }
    };

    /**
     * Finds the left-table row whose first field equals row, makes that item selectedItem, and
     * calls select(false) to repaint the highlight after a sort has moved rows. Nothing happens
     * when there is no current selection.
     */
    private void updateSelectionColor(int row) {

        if (selectedItem != null) {

            for (int i = 0; i < fSelTableView_left.getTable().getItemCount(); i++) {
                if (((String)fSelTableView_left.getElementAt(i)).split(",")[0].equals((row+""))) {
                    selectedItem = fSelTableView_left.getTable().getItem(i);

                    select(false);
                    break;
                }
            }

        }

    }

    /**
     * Undoes the hover colour on the previous hover row and its twin. The selected row returns to
     * the active or muted selection colour depending on focus, and any other row returns to the
     * default background. A disposed or null hover item is skipped.
     */
    private void eraseOldStatus() {

        if ((hoverItem != null && !hoverItem.isDisposed())) {
            TableViewer table = getParentViewer(hoverItem);

            if ((fSelTableView_left).equals(table)) {

                if (getSelectionIndex() == getItemIndex(hoverItem)) {

                    if (isFocusTable()) {
                        hoverItem.setBackground(select_color);
                        fSelTableView_right.getTable().getItem(fSelTableView_left.getTable().indexOf(hoverItem)).setBackground(
                                select_color);
                    } else {
                        hoverItem.setBackground(selected_color);
                        fSelTableView_right.getTable().getItem(fSelTableView_left.getTable().indexOf(hoverItem)).setBackground(
                                selected_color);
                    }
                } else {
                    hoverItem.setBackground(null);
                    fSelTableView_right.getTable().getItem(fSelTableView_left.getTable().indexOf(hoverItem)).setBackground(null);
                }

            } else {

                if (getSelectionIndex() == getItemIndex(hoverItem)) {

                    if (isFocusTable()) {
                        hoverItem.setBackground(select_color);
                        fSelTableView_left.getTable().getItem(fSelTableView_right.getTable().indexOf(hoverItem)).setBackground(
                                select_color);
                    } else {
                        hoverItem.setBackground(selected_color);
                        fSelTableView_left.getTable().getItem(fSelTableView_right.getTable().indexOf(hoverItem)).setBackground(
                                selected_color);
                    }
                } else {
                    if (!hoverItem.isDisposed()) {
                        hoverItem.setBackground(null);
                        fSelTableView_left.getTable().getItem(fSelTableView_right.getTable().indexOf(hoverItem)).setBackground(null);
                    }
                }
            }
        }
    }

}

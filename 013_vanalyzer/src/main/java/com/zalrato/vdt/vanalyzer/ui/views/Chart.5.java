/*
 * Manages one chart tab that plots expression items against frame ids in frame mode or draw ids in
 * draw mode, keeping a separate item list and x range for each mode. updateItems picks the list by
 * the view's current mode. It diffs the incoming array against that list, removes and adds traces,
 * publishes the list and range to the analyzer controller, and fires view events. Before frame
 * traces are created, the static initialFrameItemData evaluates each new expression once per frame
 * into the shared expressionData cache. It does this by replacing quoted counter paths with
 * counter values and running the text through a JavaScript engine. The context menu opens only
 * inside the plot area and relabels its actions by mode, and the position labels are kept just
 * above the legend.
 */
package com.zalrato.vdt.vanalyzer.ui.views;
import com.zalrato.vdt.vanalyzer.core.CounterDataItem;
import com.zalrato.vdt.vanalyzer.core.ExpressionDataItem;
import com.zalrato.vdt.vanalyzer.core.FrameDataItem;
import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerEvent;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.ui.VAnalyzerUIPlugin;
import com.zalrato.vdt.vanalyzer.ui.actions.ActionMessages;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LayoutListener;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.nebula.visualization.xygraph.figures.IXYGraph;
import org.eclipse.nebula.visualization.xygraph.figures.Legend;
import org.eclipse.nebula.visualization.xygraph.figures.Trace;
import org.eclipse.nebula.visualization.xygraph.figures.XYGraph;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.MenuDetectEvent;
import org.eclipse.swt.events.MenuDetectListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.internal.PluginActionContributionItem;

/**
 * Holds the frame-mode and draw-mode state side by side; which set a call acts on is decided by
 * fChartView's mode at the moment of the call.
 */
public class Chart {
    // Container members
    private ChartView fChartView;
    /**
     * The graph is drawn on this canvas; initMenu attaches the popup menu here and hit-tests
     * clicks against the graph's plot area in canvas coordinates.
     */
    private Canvas fcanvas;

    // Chart title
    private String fChartTitle;

    // Graph members
    private IXYGraph fxyGraph;

    // Private VpdFile for Chart
    private IVpdFile fVpdFile;

    // Labels for the current position and the max range
    private Text fCurrent;
    /**
     * Shows "/" followed by the controller's upper draw bound, set in updateDrawItems;
     * adjustCurrentTextLocation places it just right of fCurrent.
     */
    private Label fMaxRange;
    // Data items
    // Frame trace counter
    private int fFrameTraceCount = 0;

    // Frame range
    private int fFrameStart = -1;
    private int fFrameEnd = -1;
    /**
     * Items plotted in frame mode, in the order they were added; the whole list is handed to the
     * controller under fChartTitle after each update.
     */
    private ArrayList<ExpressionDataItem> fFrameItems = new ArrayList<ExpressionDataItem>();

    // Draw range
    private int fDrawStart = -1;
    private int fDrawEnd = -1;
    private ArrayList<ExpressionDataItem> fDrawItems = new ArrayList<ExpressionDataItem>();

    // Currently selected trace
    private Trace selectTrace = null;  
    
    /**
     * Frame position for which fDrawStart and fDrawEnd were last computed; as an int field it
     * starts at 0.
     */
    private int frameIdUsedByPERDRAW;
    /**
     * Static, so it is shared by every Chart: expression string maps to (frame id maps to value).
     * initialFrameItemData only computes expressions not already present, so one computed
     * expression is reused by all charts.
     */
    static HashMap<String, Map<Integer, Double>> expressionData = new HashMap<String, Map<Integer, Double>>();
    
    /**
     * With true, pushes the view's mode to the controller and fires event 12. It then fires event
     * 15 with the counter items of every active-list item whose name ends the selected trace's
     * name; a trace named "c1 fps" matches an item named "fps".
     */
    protected void updateMode(boolean isSwitchMode) {
        if (isSwitchMode) {
            VAnalyzerPlugin.getDefault().getAnalyzerController().setVanalyzerMode(getChartView().getMode());
            VAnalyzerPlugin.getDefault().getAnalyzerController()
                    .fireEvent(new VAnalyzerEvent(this, 12));
            ArrayList<ExpressionDataItem> showItems;
            if (fChartView.isInDrawMode()) {
                showItems = fDrawItems;
            } else {
                showItems = fFrameItems;
            }
            for (int i = 0; i < showItems.size(); i++) {
                ExpressionDataItem item = showItems.get(i);
                // Suffix matching can hit several items when one name ends another, and each hit
                // fires its own event.
                if (selectTrace.getName().endsWith(item.getName())) {
                    VAnalyzerPlugin.getDefault().getAnalyzerController()
                            .fireEvent(new VAnalyzerEvent(item.getFrameDataItemMap().values(), 15));
                }
            }
        }

    }

    private CTabItem item;

    /**
     * 
     * @return the item
     */
    public CTabItem getTabItem() {
        return item;
    }

    /**
     * Init popup menu
     * 
     */
    public void initMenu(IWorkbenchPartSite WorkbenchPartSite) {
        // With remove-all-when-shown the menu is emptied and refilled on every opening, so the
        // relabeling listener below must run on each show.
        MenuManager menuMgr = new MenuManager("Chart#PopUp");
        menuMgr.setRemoveAllWhenShown(true);
        Menu menu = menuMgr.createContextMenu(fcanvas);
        fcanvas.addMenuDetectListener(new MenuDetectListener() {

            public void menuDetected(MenuDetectEvent e) {
                // The cursor is mapped into canvas coordinates and tested inclusively against the
                // plot bounds; with plot x=50 and width=400, any mouseX from 50 to 450 passes.
                int mouseX = fcanvas.toControl(e.display.getCursorLocation()).x;
                int mouseY = fcanvas.toControl(e.display.getCursorLocation()).y;
                Rectangle plotarea = fxyGraph.getPlotArea().getBounds();
                if (((mouseX >= plotarea.x) && (mouseX <= (plotarea.x + plotarea.width)))
                        && ((mouseY >= plotarea.y) && (mouseY <= (plotarea.y + plotarea.height)))) {
                    // inside
                    fChartView.setSelectedChart(fChartTitle);
                    highLight();
                } else {
                    // outside
                    e.doit = false;
                }
            }
        });
        fcanvas.setMenu(menu);
        if (WorkbenchPartSite != null) {
            // Registering with the part site lets plugin-contributed actions fill the menu;
            // without a site the menu gets no contributions.
            WorkbenchPartSite.registerContextMenu(menuMgr, null);
        }
        
        menuMgr.addMenuListener(new IMenuListener() {
            public void menuAboutToShow(IMenuManager manager) {
                for(int i=0;i<manager.getItems().length;i++){
                    IContributionItem item =manager.getItems()[i];
                    // Contributions are matched by substring of their id and cast to
                    // PluginActionContributionItem; the text reflects the mode at the moment the
                    // menu opens.
                    if(item.getId().contains("CustomizeChart")){
                        if(fChartView.isInFrameMode()){
                            ((PluginActionContributionItem)item).getAction().setText("Customize frame");
                        }else{
                            ((PluginActionContributionItem)item).getAction().setText("Customize draw");
                        }
                    }
                    if(item.getId().contains("ExportChart")){
                        if(fChartView.isInFrameMode()){
                            ((PluginActionContributionItem)item).getAction().setText("Export frame data");
                        }else{
                            ((PluginActionContributionItem)item).getAction().setText("Export draw data");
                        }
                    }
                }   
              }
            });
    }

    /**
     * Update Frame or Draw Items
     * 
     * @param expressionsArray
     */
    public void updateItems(ExpressionDataItem[] expressionsArray) {
        // Event 19 is fired with the view as source only after the active list has been updated.
        if (fChartView.isInDrawMode()) {
            updateDrawItems(expressionsArray);
        } else {
            updateFrameItems(expressionsArray);
        }
        VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(new VAnalyzerEvent(this.fChartView, 19));
    }

    /**
     * Update specified Frame Items
     * 
     * @param expressionsArray
     */
    public void updateFrameItems(ExpressionDataItem[] expressionsArray) {
        // With the arguments swapped, getAddedItems returns the current items missing from the new
        // array. For current {A,B} and new {B,C}, A is removed here and C is added below.
        ExpressionDataItem[] deletedItems = getAddedItems(expressionsArray, (ExpressionDataItem[]) fFrameItems
                .toArray(new ExpressionDataItem[fFrameItems.size()]));
        for (int i = 0; i < deletedItems.length; i++) {
            removeFrameItem(deletedItems[i]);
            
        }

        ExpressionDataItem[] addedItems = getAddedItems((ExpressionDataItem[]) fFrameItems
                .toArray(new ExpressionDataItem[fFrameItems.size()]), expressionsArray);
       
        // Fills expressionData for the added expressions before their traces are created.
        initialFrameItemData(addedItems, fVpdFile);
        
        for (int i = 0; i < addedItems.length; i++) {
            addFrameItem(addedItems[i]);
            
        }

        VAnalyzerPlugin.getDefault().getAnalyzerController().setFramesItems(fChartTitle, fFrameItems);

        // If the view's range differs from this chart's frame range, the view recomputes its range
        // and the controller receives the new bounds; otherwise only this chart's range is
        // updated. Both paths fire event 2.
        if ((fChartView.getCurStart() != fFrameStart) || (fChartView.getCurEnd() != fFrameEnd)) {
            // Range changed, then update with new range
            fChartView.updateFrameXYRange();
            VAnalyzerPlugin.getDefault().getAnalyzerController().setFrameRange(new int[] { fFrameStart, fFrameEnd });
            VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(new VAnalyzerEvent(fChartView, 2));
        } else {
            // Range not changed, just update Frame Range
            updateFrameXYRange();
            VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(new VAnalyzerEvent(fChartView, 2));
        }
        adjustOrder();

        // The legend of the primary Y axis may be absent. After each of its layouts the position
        // labels are moved, because the legend's height changes with the number of traces.
        final Legend legend = ((XYGraph) fxyGraph).getLegendMap().get(((XYGraph) fxyGraph).getPrimaryYAxis());
        if (legend != null) {
            legend.addLayoutListener(new LayoutListener() {
                public void invalidate(IFigure container) {
                }

                public boolean layout(IFigure container) {
                    return true;
                }

                public void postLayout(IFigure container) {
                    adjustCurrentTextLocation();

                }

                public void remove(IFigure child) {
                }

                public void setConstraint(IFigure child, Object constraint) {
                }
            });
            legend.addMouseListener(new MouseListener() {

                public void mousePressed(org.eclipse.draw2d.MouseEvent me) {
                    // A press on the legend is routed to handleClickLegend with the legend and the
                    // event.
                    handleClickLegend(legend, me);
                }

                public void mouseReleased(org.eclipse.draw2d.MouseEvent me) {
                }

                public void mouseDoubleClicked(org.eclipse.draw2d.MouseEvent me) {
                }
            });
        }
    }

    /**
     * Skips expressions already cached and zero-fills frames min..max for each new one. It stores
     * unresolvable expressions right away, collects counter items by quoted path, then evaluates
     * every remaining expression per frame and merges the results into expressionData.
     */
    static void initialFrameItemData(ExpressionDataItem[] expressionsArray, IVpdFile file) 
    {
        ArrayList<ExpressionDataItem> newAdd = new ArrayList<ExpressionDataItem>();
        for (ExpressionDataItem item : expressionsArray) {
            // The expression string is the cache key, so items sharing an expression share one
            // series.
            if (!expressionData.containsKey(item.getExpressionString())) {
                newAdd.add(item);
            }
        }
        if(newAdd.isEmpty()){
            return;
        }
      ExpressionDataItem[] expressionsHasData = newAdd.toArray(new ExpressionDataItem[newAdd.size()]);
        HashMap<String, Map<Integer, Double>> intervalAllData = new HashMap<String, Map<Integer, Double>>();
        for (ExpressionDataItem item : expressionsHasData) {
            Map<Integer, Double> intervalData = new HashMap<Integer, Double>();
            // Inclusive range: with min 1 and max 3, frames 1, 2 and 3 each start at 0.0.
            for (int i = file.getMinFrameId(); i <= file.getMaxFrameId(); i++) {
                intervalData.put(i, (double) 0.0);
            }
            intervalAllData.put(item.getExpressionString(), intervalData);
        }
        // Get JavaScript engine for expression caculate 
        ScriptEngineManager sem = new ScriptEngineManager();
        ScriptEngine engine = sem.getEngineByName("JavaScript");

        for (ExpressionDataItem item : expressionsHasData) {
            // An empty expression is stored with its zero-filled series and dropped from pending
            // work, so it is never evaluated.
            if (item.getExpressionString().equals("")|| file == null) {
                expressionData.put("" , intervalAllData.get("")) ;
                intervalAllData.remove("");
            }
        } 
        // get counter item id
        Map<String, FrameDataItem> existCounterItemMap = new HashMap<String, FrameDataItem>();
        List<String> existCounterItemKey =new ArrayList<String>();
        
        for (ExpressionDataItem item : expressionsHasData) {
            ExpressionDataItem tempitem = item;
            String expression = item.getExpressionString();
            // Items not marked valid are scanned for "quoted" counter paths. Each pass finds the
            // next quote pair after start, so the text "a/b"+"c" yields keys a/b then c.
            if (!tempitem.isValid()) {
                int start = 0;
                int startIndex = 0;
                int endIndex = 0;
                while (endIndex != -1) {
                    startIndex = expression.indexOf('"', start);
                    endIndex = expression.indexOf('"', startIndex + 1);
                    //get items between quotation symbol
                    if(startIndex != -1 && endIndex != -1){
                        String key = expression.substring(startIndex + 1, endIndex);
                        start = endIndex + 1;
                        FrameDataItem counterItem = getCounterDataItembyPath(key, file);
                        
                        // If any path fails to resolve, the expression keeps its zero-filled
                        // series in the cache and leaves pending work, so it stays 0 for every
                        // frame.
                        if(counterItem == null){
                            expressionData.put(expression, intervalAllData.get(expression));
                            intervalAllData.remove(expression);
                        }
                        // existCounterItemKey keeps keys in first-seen order without duplicates;
                        // the map holds the resolved item per key.
                        existCounterItemMap.put(key, counterItem);
                        if(!existCounterItemKey.contains(key)){
                            existCounterItemKey.add(key);
                        }
                    }else if(startIndex != -1 && endIndex ==-1){
                        expressionData.put(expression, intervalAllData.get(expression));
                        intervalAllData.remove(expression);
                        break;
                    }else{
                        break;
                    }    
                }
            // All counters is correct, and initital counterItem.
            } else {
                // Valid items already carry their resolved counters, so their map is merged in and
                // the key list is replaced by a snapshot of every key gathered so far.
                existCounterItemMap.putAll(tempitem.getFrameDataItemMap());
                existCounterItemKey =
                        Arrays.asList((String[])existCounterItemMap.keySet().toArray(
                                new String[existCounterItemMap.size()]));
            }
        }
        // Frames form the outer loop and expressions the inner one, so each counter is read once
        // per frame per expression that contains it.
        for (int i = file.getMinFrameId(); i <= file.getMaxFrameId(); i++) {
            for (ExpressionDataItem item : expressionsHasData) {
                ExpressionDataItem tempitem = item;
                String value = null;
                String expression = item.getExpressionString();
                String filenName = tempitem.getExpressionString();
                // Expressions already handled as invalid have no data left to compute
                if (!intervalAllData.containsKey(filenName)) {
                    continue;
                }
                boolean isNoInvalidData = true;
                // Each known key whose quoted form appears in the expression is read for frame i,
                // using per-frame draw, GPU and cluster ids, and is replaced by its number. With
                // x=3.0 at frame 5, "x"*2 becomes 3.0*2 and evaluates to 6.0.
                for(int k =0; k<existCounterItemKey.size(); k++){
                    String key = "\"" + existCounterItemKey.get(k) + "\"";
                    if (expression.contains(key)) {
                        FrameDataItem counterItem = existCounterItemMap.get(existCounterItemKey.get(k));
                        double tempvalue = file.getCounterData(i, counterItem.getId(), counterItem.getDrawId(i), counterItem.getGpuId(i),
                                counterItem.getClusterId(i));
                        // A reading is accepted only if it is non-negative, finite, and passes
                        // isValidValue on its long-truncated value. After one reading fails, the
                        // remaining keys are not substituted.
                        if (isNoInvalidData && (tempvalue >= 0)&&file.isValidValue((long)tempvalue)&& (!Double.isInfinite(tempvalue)) && (!Double.isNaN(tempvalue))) {
                            value = Double.toString(tempvalue);
                            expression = expression.replace("\"" + existCounterItemKey.get(k) + "\"", value);
                        } else {
                            isNoInvalidData = false;
                        }
                    }
                }
                try {
                    // NaN marks a frame with an unusable counter reading, apart from 0.0, which is
                    // stored for evaluation results that are negative, infinite or NaN.
                    if (!isNoInvalidData) {
                        intervalAllData.get(filenName).put(i, Double.NaN);
                    } else {
                        Object result = engine.eval(expression);
                        if (!((Double)result).equals(Double.POSITIVE_INFINITY) && !((Double)result).equals(Double.NEGATIVE_INFINITY)
                                && !((Double)result).equals(Double.NaN) && !((Double)result < 0)) {
                            intervalAllData.get(filenName).put(i, (Double)result);

                        } else {
                            intervalAllData.get(filenName).put(i, (double) 0.0);
                        }
                    }
                } catch (Exception e) {
                    intervalAllData.get(filenName).put(i, (double) 0.0);
                }

            }
        }
        // Unresolvable expressions were cached earlier; this merges the evaluated series.
        expressionData.putAll(intervalAllData);

    }

    /**
     * Adjust position of current and maxRange textLabel to follow legend position
     */
    private void adjustCurrentTextLocation() {
        // fCurrent spans 10 to 40 px and fMaxRange 40 to 80 px from the left. Both sit 47 px plus
        // the legend's client height above the parent's bottom, so a 20 px legend gives -67. The
        // parent is laid out again to apply this.
        Legend legend = ((XYGraph) fxyGraph).getLegendMap().get(((XYGraph) fxyGraph).getPrimaryYAxis());
        int bottomOffsetFromEnd = -47;
        if (legend != null) {
            bottomOffsetFromEnd += (0 - legend.getClientArea().height);
        }
        
        FormData datalayout = new FormData();
        datalayout.left = new FormAttachment(0, 10);
        datalayout.right = new FormAttachment(0, 10 + 30);
        datalayout.bottom = new FormAttachment(100, bottomOffsetFromEnd);
        fCurrent.setLayoutData(datalayout);
        
        FormData layout = new FormData();
        layout.left = new FormAttachment(0, 10 + 30);
        layout.right = new FormAttachment(0, 10 + 70);
        layout.bottom = new FormAttachment(100, bottomOffsetFromEnd);
        fMaxRange.setLayoutData(layout);

        fMaxRange.getParent().layout();
    }

    /**
     * Update specified Draw Items
     * 
     * @param expressionsArray
     */
    public void updateDrawItems(ExpressionDataItem[] expressionsArray) {
        // Same diff as in updateFrameItems, applied to the draw list.
        ExpressionDataItem[] deletedItems = getAddedItems(expressionsArray, (ExpressionDataItem[]) fDrawItems
                .toArray(new ExpressionDataItem[fDrawItems.size()]));
        for (int i = 0; i < deletedItems.length; i++) {
            removeDrawItem(deletedItems[i]);
        }

        ExpressionDataItem[] addedItems = getAddedItems((ExpressionDataItem[]) fDrawItems
                .toArray(new ExpressionDataItem[fDrawItems.size()]), expressionsArray);

        // Taken before the add loop, so it holds the newly added items; only they get updateDraws,
        // and only when the current frame has changed.
        ExpressionDataItem[] addDrawItems =
                getAddedItems(addedItems, (ExpressionDataItem[]) fDrawItems
                        .toArray(new ExpressionDataItem[fDrawItems.size()]));
        for (int i = 0; i < addedItems.length; i++) {
            addDrawItem(addedItems[i]);
        }

        VAnalyzerPlugin.getDefault().getAnalyzerController().setDrawItems(fChartTitle, fDrawItems);
        
       // The draw range depends on the current frame, so it is recomputed from fVpdFile only when
       // that frame differs from the one last used.
       if(VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos() != frameIdUsedByPERDRAW) {        
	       frameIdUsedByPERDRAW = VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos();	        
	        fDrawStart = fVpdFile.getMinDrawId((int) frameIdUsedByPERDRAW);
	        fDrawEnd = fVpdFile.getMaxDrawId((int) frameIdUsedByPERDRAW);
	        fMaxRange.setText("/"+VAnalyzerPlugin.getDefault().getAnalyzerController().getDrawRangeHigher());
	        
	        // keep the current draw position inside the new range
	        if(VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentDrawPos() > fDrawEnd) {
	        	VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentDrawPos((int)fDrawEnd);	        	
	        }
	        // update draw data of the added items
	        for(int i=0; i< addDrawItems.length;i++) {
	        	updateDraws(addDrawItems[i]);	                	        	
	        }        	
        }
        // refresh chartView
        refresh(VAnalyzerPlugin.getDefault().getAnalyzerController().getDrawRangeLower(),
        		VAnalyzerPlugin.getDefault().getAnalyzerController().getDrawRangeHigher());
        // Mirrors the frame case: the view-wide range is updated when the view's range differs
        // from fDrawStart..fDrawEnd, otherwise only this chart's, and event 2 is fired either way.
        if ((fChartView.getCurStart() != fDrawStart) || (fChartView.getCurEnd() != fDrawEnd)) {
            fChartView.updateDrawXYRange();
            VAnalyzerPlugin.getDefault().getAnalyzerController().setDrawRange(new int[] { (int) fDrawStart, (int) fDrawEnd });
            VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(new VAnalyzerEvent(fChartView, 2));
        } else {
            updateDrawXYRange();
            VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(new VAnalyzerEvent(fChartView, 2));
        }
        adjustOrder();

        final Legend legend = ((XYGraph) fxyGraph).getLegendMap().get(((XYGraph) fxyGraph).getPrimaryYAxis());
        if (legend != null) {
            legend.addLayoutListener(new LayoutListener() {
                public void invalidate(IFigure container) {
                }

                public boolean layout(IFigure container) {
                    return true;
                }

                public void postLayout(IFigure container) {
                    adjustCurrentTextLocation();

                }

                public void remove(IFigure child) {
                }

                public void setConstraint(IFigure child, Object constraint) {
                }
            });
            legend.addMouseListener(new MouseListener() {

                public void mousePressed(org.eclipse.draw2d.MouseEvent me) {
                    handleClickLegend(legend, me);
                }

                public void mouseReleased(org.eclipse.draw2d.MouseEvent me) {
                }

                public void mouseDoubleClicked(org.eclipse.draw2d.MouseEvent me) {
                }
            });
        }
    }

    /**
     * Get AddedItems
     * 
     * @param actualItems
     * @param candidateItems
     * @return the items of candidateItems that are not in actualItems
     */
    private ExpressionDataItem[] getAddedItems(ExpressionDataItem[] actualItems, ExpressionDataItem[] candidateItems) {
        // A candidate counts as present if some actual item has the same expression string and the
        // same kind, meaning both are CounterDataItem or neither is. A counter "x" next to a plain
        // expression "x" is therefore still returned.
        List<ExpressionDataItem> addedItems = new ArrayList<ExpressionDataItem>();
        for (int i = 0; i < candidateItems.length; i++) {
            // A null entry ends the scan; any candidates after it are ignored.
            if (candidateItems[i] == null) {
                break;
            }
            int j = 0;
            for (; j < actualItems.length; j++) {
                if ((candidateItems[i].getExpressionString().equals(actualItems[j].getExpressionString()))
                        && (((candidateItems[i] instanceof CounterDataItem) && (actualItems[j] instanceof CounterDataItem)) || ((!(candidateItems[i] instanceof CounterDataItem)) && (!(actualItems[j] instanceof CounterDataItem))))) {
                    break;
                }
            }
            if (j == actualItems.length) {
                addedItems.add(candidateItems[i]);
            }
        }
        return addedItems.toArray(new ExpressionDataItem[addedItems.size()]);
    }

    /**
     * Add Frame item into current chart.
     * 
     * @param item Expression Item
     */
    private void addFrameItem(ExpressionDataItem item) {
        // invalid item
        if (item == null) {
            return;
        }

        // No more items can be displayed
        if (fFrameTraceCount >= 27) {
            // At 27 or more traces an error dialog is shown, and the item is neither listed nor
            // drawn.
            MessageDialog.openError(VAnalyzerUIPlugin.getShell(), "Add Error", ActionMessages.ChartView_maxItemsReached);
            return;
        }
        // The item enters fFrameItems before its trace is created, so the list already holds it
        // when createFrameTrace runs.
        fFrameItems.add(item);

        createFrameTrace(item);
    }
}

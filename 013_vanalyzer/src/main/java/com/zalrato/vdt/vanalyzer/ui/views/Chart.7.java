package com.zalrato.vdt.vanalyzer.ui.views;

import com.zalrato.vdt.vanalyzer.core.ExpressionDataItem;
import com.zalrato.vdt.vanalyzer.core.FrameDataItem;
import com.zalrato.vdt.vanalyzer.core.IFrameTreeModel;
import com.zalrato.vdt.vanalyzer.core.IVpdFile;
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
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.nebula.visualization.xygraph.dataprovider.CircularBufferDataProvider;
import org.eclipse.nebula.visualization.xygraph.figures.IXYGraph;
import org.eclipse.nebula.visualization.xygraph.figures.Trace;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class Chart {
	private String fChartTitle;
	private ChartView fChartView;
	private IVpdFile fVpdFile;
	private Canvas fcanvas;
	private IXYGraph fxyGraph;
	private boolean fIsSelectedChart = false;

	private List<double[]> fFrameTraceYDataArrays = new ArrayList<double[]>();
	private List<double[]> fCurrentFrameTraceYDataArrays = new ArrayList<double[]>();
	private List<Trace> fFrameTraces = new ArrayList<Trace>();
	private int fFrameTraceCount = 0;
	private int fFrameStart = -1;
	private int fFrameEnd = -1;

	private List<Double> fFrameTraceYMaxData = new ArrayList<Double>();
	private List<Double> fFrameTraceYMinData = new ArrayList<Double>();

	private ArrayList<ExpressionDataItem> fFrameItems = new ArrayList<ExpressionDataItem>();

	private List<double[]> fDrawTraceYDataArrays = new ArrayList<double[]>();
	private List<Trace> fDrawTraces = new ArrayList<Trace>();
	private int fDrawTraceCount = 0;
	private int fDrawStart = -1;
	private int fDrawEnd = -1;

	private List<Double> fDrawTraceYMaxData = new ArrayList<Double>();
	private List<Double> fDrawTraceYMinData = new ArrayList<Double>();

	private ArrayList<ExpressionDataItem> fDrawItems = new ArrayList<ExpressionDataItem>();

	private CTabItem item;
	private Composite fComp_Draw;
	private Composite fComp_Frame;
	private HashMap<String, Object> data = new HashMap<String,Object>();

	
	private Map<Integer, Double> queryDrawData(Integer traceNum, ExpressionDataItem expDataitem){		
		Map<Integer, Double> data = new HashMap<Integer, Double>();
		int maxDrawId = fVpdFile.getMaxDrawId(traceNum);
		int minDrawId = fVpdFile.getMinDrawId(traceNum);
		
		for(int i = minDrawId; i <= maxDrawId; i++){
			data.put(i, 0.0);
		}
		
		ScriptEngineManager manager = new ScriptEngineManager();
		ScriptEngine engine = manager.getEngineByName("JavaScript");

		String expr = expDataitem.getExpressionString();
		if(expr.equals(""))
			return data;
		Map<String,FrameDataItem> itemsMap = new HashMap<String, FrameDataItem>();
		List<String> itemNames = new ArrayList<String>();
		if(!expDataitem.isValid()){
			// collect the counter paths written in double quotes
			int after = 0;
			while(after != -1){
				int bpos = expr.indexOf('"', after);
				after = expr.indexOf('"', bpos + 1);
				if(bpos == -1 || after == -1){
					if(bpos != -1 && after == -1){ //找到一个'"'
						return data;
					}
					break;
				}
				String itemPath = expr.substring(bpos + 1, after);
				after = after + 1;
				FrameDataItem item = getCounterDataItembyPath(itemPath, fVpdFile);
				if(item == null)
					return data;
				itemsMap.put(itemPath, item);
				itemNames.add(itemPath);
			}
		}
		else{
			itemsMap.putAll(expDataitem.getFrameDataItemMap());
			itemNames = Arrays.asList(itemsMap.keySet().toArray(new String[itemsMap.size()]));
		}
		
		for(int i = minDrawId; i <= maxDrawId; i++){
			// replace each quoted path by the counter value of this draw and evaluate
			String expression = expDataitem.getExpressionString();
			boolean isValid = true;
			FrameDataItem item = null;
			for(int j = 0; j < itemNames.size(); j++){
				item = itemsMap.get(itemNames.get(j));
				double nValue = fVpdFile.getCounterData(traceNum.intValue(), item.getId(), i, 
														item.getGpuId(traceNum.intValue()), item.getClusterId(traceNum.intValue()));
				if(!isValid || nValue < 0 || !fVpdFile.isValidValue((long)nValue))
					isValid = false;
				else
				expression = expression.replace('"' + itemNames.get(j) + '"', Double.toString(nValue));
			}
			
			try{
				if(!isValid){
					data.put(i, Double.NaN);
				}
				else{
					Object val = engine.eval(expression);
					if(((Double)val)==Double.POSITIVE_INFINITY ||  ((Double)val)==Double.NEGATIVE_INFINITY
						  ||Double.isNaN((Double)val) || ((Double)val)<0){
						data.put(i, 0.0);
					}
					else{
						data.put(i, (Double)val);
					}
				}				
			}
			catch(Exception e){
				data.put(i, 0.0);
			}
		}
		return data;
	}
	
	private static FrameDataItem getCounterDataItembyPath(String path, IVpdFile vpdFile){
		if(vpdFile == null)
			return null;
		List<String> parents = new ArrayList<String>();
		if(path != null && path.contains("-/")){
			String tmp = path.substring(path.indexOf("-/") + 2, path.length());
			if(tmp.contains("AXI I/O")){
				parents.addAll(Arrays.asList(tmp.substring(0, tmp.indexOf("AXI I/O")).split("/")));
				parents.addAll(Arrays.asList(tmp.substring(tmp.indexOf("AXI I/O") + 7, tmp.length()).split("/")));
			}
			else{
				parents.addAll(Arrays.asList(tmp.split("/")));
			}
		}
		parents.add(0, path.substring(0, path.indexOf("-/")));
		return findFrameDataItembyPath(parents, true, vpdFile);
	}
	
	private static FrameDataItem findFrameDataItembyPath(final List<String> path, boolean orderRight2Left, IVpdFile vpdFile){
		IFrameTreeModel.IFrameTreeItem item = null;
		int index = 0;

		IFrameTreeModel model = vpdFile.getFrameTreeModel();
		IFrameTreeModel.IFrameTreeItem[] items = model.getItems();
		if(!path.isEmpty()){
			index = orderRight2Left ? path.size() - 1 : index;
			while(index >= 0 && index < path.size()){
				int i = 0;
				int length = items.length;
				for (i = 0; i < length; i++) {
					FrameDataItem fitem = (FrameDataItem) items[i].getData();
					if(fitem.getName().toLowerCase().replaceAll(" ", "").equals(path.get(index).toLowerCase().replaceAll(" ", ""))){
						item = items[i];
						item.setRevealed();
						items = items[i].getItems();
						break;
					}
				}
				if(i == length){
					item = null;
					break;
				}
				index = orderRight2Left ? index - 1 : index + 1;
			}
		}
		return item == null ? null : (FrameDataItem)item.getData();
	}

	protected void updateFrameYRange() {
		double minData = Long.MAX_VALUE;
		double maxData = 0, max = 0, min = 0;
		for (int i = 0; i < fFrameTraceCount; i++) {
			if (maxData < fFrameTraceYMaxData.get(i)) {
				maxData = fFrameTraceYMaxData.get(i);
			}
			if (minData > fFrameTraceYMinData.get(i)) {
				minData = fFrameTraceYMinData.get(i);
			}
		}
		max = maxData;
		min = minData;
		if (fFrameTraceCount == 0) {
			min = 0;
			max = 100;
		}

		// widen an empty range by 100 units
		if (min == max) {
			if (max < 9.9999999E09) {
				max += 100;
			} else {
				min -= 100;
			}
		}
		fxyGraph.getPrimaryYAxis().setRange(Math.floor(min), Math.ceil(max));
	}

	protected void updateDrawYRange() {
		double minData = Long.MAX_VALUE;
		double maxData = 0, max = 0, min = 0;
		for (int i = 0; i < fDrawTraceCount; i++) {
			if (maxData < fDrawTraceYMaxData.get(i)) {
				maxData = fDrawTraceYMaxData.get(i);
			}
			if (minData > fDrawTraceYMinData.get(i)) {
				minData = fDrawTraceYMinData.get(i);
			}
		}
		max = maxData;
		min = minData;
		if (fDrawTraceCount == 0) {
			min = 0;
			max = 100;
		}

		// widen an empty range by 100 units
		if (min == max) {
			if (max < 9.9999999E09) {
				max += 100;
			} else {
				min -= 100;
			}
		}
		fxyGraph.getPrimaryYAxis().setRange(Math.floor(min), Math.ceil(max));
	}
	
	private void translateDatasForPaint(){
		if(getChartView().isInFrameMode()){
			translateFrameDatasForPaint();
		}
		else if(fChartView.isInDrawMode())
			translateDrawDatasForPaint();
	}
	
	private void translateFrameDatasForPaint(){
		if(fFrameTraceCount == 0)
			return;
		double range = fxyGraph.getPrimaryYAxis().getRange().getUpper();
		int lowerBound = (int) fxyGraph.getPrimaryXAxis().getRange().getLower();
		int upperBound = (int) fxyGraph.getPrimaryXAxis().getRange().getUpper();
		if(fFrameStart == fFrameEnd)
			upperBound = lowerBound;
		
		double dy = fxyGraph.getPrimaryYAxis().getLineStartReservedSpace() / (double)(fxyGraph.getPrimaryYAxis().getLineLength() - fxyGraph.getPrimaryYAxis().getLineStartReservedSpace());
		double dx = fxyGraph.getPrimaryXAxis().getLineStartReservedSpace() / (double)(fxyGraph.getPrimaryXAxis().getLineLength() - fxyGraph.getPrimaryXAxis().getLineStartReservedSpace());
		
		for(int i = 0; i < fFrameTraces.size(); i++){
			int hotValueOff = -1;
			int size = 0;
			Trace newTrace = fFrameTraces.get(i);
			CircularBufferDataProvider newDdataProvider = (CircularBufferDataProvider) newTrace.getDataProvider();
			// negative reserved-space ratios: nothing can be placed on the axes
			if (dy < 0 || dx < 0) {
				if (VAnalyzerPlugin.getDefault().getAnalyzerController().getCondition().isEmpty()){
					return;
				}
				else{
					newDdataProvider.clearTrace();
					continue;
				}				
			}
			double[] xData;
			double[] yData;
			double[] tmpY;
			tmpY = fCurrentFrameTraceYDataArrays.get(i).clone();
			List<Double> xDatas = new ArrayList<Double>();
			List<Double> yDatas = new ArrayList<Double>();
				if(VAnalyzerPlugin.getDefault().getAnalyzerController().getXDatas() != null){
					for(int j = 0; j < VAnalyzerPlugin.getDefault().getAnalyzerController().getXDatas().size(); j++){
						Integer xData1 = VAnalyzerPlugin.getDefault().getAnalyzerController().getXDatas().get(j);
						if(xData1 < lowerBound || xData1 > upperBound)
							continue;
						if(hotValueOff < 0)
							hotValueOff = j;
						double tmpYData =Double.valueOf(tmpY[j]).equals(Double.valueOf(Double.NaN)) ? 0 : tmpY[j];
						tmpYData = fVpdFile.isValidValue(tmpYData) ? tmpYData : 0;
						yDatas.add(tmpYData + dy * (range - tmpYData));
						double xValue = xData1;
						xDatas.add((xValue + dx * (upperBound - xValue)));
						if(lowerBound == upperBound)
							xDatas.set(size, xValue + dx);
					size++;
				}
			}
			if(size <= 0)
				return;
			xData = new double[size];
			yData = new double[size];
			for(int j = 0; j < xDatas.size(); j++)
				xData[j] = xDatas.get(j);
			for(int j = 0; j < yDatas.size(); j++)
				yData[j] = yDatas.get(j);
			if(newDdataProvider.getSize() != xData.length || newDdataProvider.getSample(0).getXValue() != xData[0] 
					|| newDdataProvider.getSample(0).getYValue() != yData[0] || newDdataProvider.getSample(newDdataProvider.getSize() - 1).getXValue() != xData[xData.length - 1] 
					|| newDdataProvider.getSample(newDdataProvider.getSize() - 1).getYValue() != yData[xData.length - 1]){
				newDdataProvider.clearTrace();
				newDdataProvider.setBufferSize(size);
				newDdataProvider.setCurrentXDataArray(xData);
				newDdataProvider.setCurrentYDataArray(yData);
				TraceAttri traceAttri=getTraceAttri(newTrace.getName());
				traceAttri.gethAnnotation().setHotStartOff(hotValueOff);
				traceAttri.getlAnnotation().setHotStartOff(hotValueOff);
				updateCursorLineAverageLine();
			}
		}
	}
	private void translateDrawDatasForPaint(){
		if(fDrawTraceCount == 0)
			return;
		double range = fxyGraph.getPrimaryYAxis().getRange().getUpper();
		int lowerBound = (int) fxyGraph.getPrimaryXAxis().getRange().getLower();
		int upperBound = (int) fxyGraph.getPrimaryXAxis().getRange().getUpper();
		if(fDrawStart == fDrawEnd)
			upperBound = lowerBound;
		double dy = fxyGraph.getPrimaryYAxis().getLineStartReservedSpace() / (double)fxyGraph.getPrimaryYAxis().getLineLength();
		double dx = fxyGraph.getPrimaryXAxis().getLineStartReservedSpace() / (double)(fxyGraph.getPrimaryXAxis().getLineLength() - fxyGraph.getPrimaryXAxis().getLineStartReservedSpace());
		for(int i = 0; i < fDrawTraces.size(); i++){
			Trace newTrace = fDrawTraces.get(i);
			CircularBufferDataProvider newDdataProvider = (CircularBufferDataProvider) newTrace.getDataProvider();
			// negative reserved-space ratios: nothing can be placed on the axes
			if (dy < 0 || dx < 0) {
				if(newDdataProvider.getSize() != 0)
					newDdataProvider.clearTrace();
				continue;
			}
			double[] xData;
			double[] yData;
			yData = fDrawTraceYDataArrays.get(i).clone();
			xData = new double[upperBound - lowerBound + 1];
			for(int j = 0; j < upperBound - lowerBound + 1; j++){
				if(yData.length <= lowerBound - fDrawStart + j)
					break;
				double tmpYData = yData[lowerBound - fDrawStart + j];
				tmpYData =Double.valueOf(tmpYData).equals(Double.valueOf(Double.NaN)) ? 0 : tmpYData;
				tmpYData = fVpdFile.isValidValue(tmpYData) ? tmpYData : 0;
				yData[j] = tmpYData + dy * (range - tmpYData);
				double xValue = (lowerBound + j);
				xData[j] = xValue + dx * (upperBound - xValue);
				if(lowerBound == upperBound)
					xData[j] = xValue + dx;
			}
				if(newDdataProvider.getSize() != xData.length || newDdataProvider.getSample(0).getXValue() != xData[0] 
						|| newDdataProvider.getSample(0).getYValue() != yData[0] || newDdataProvider.getSample(newDdataProvider.getSize() - 1).getXValue() != xData[xData.length - 1] 
												|| newDdataProvider.getSample(newDdataProvider.getSize() - 1).getYValue() != yData[xData.length - 1]){
					newDdataProvider.clearTrace();
					newDdataProvider.setBufferSize(upperBound - lowerBound + 1);
					newDdataProvider.setCurrentXDataArray(xData);
					newDdataProvider.setCurrentYDataArray(yData);
					updateCursorLineAverageLine();
				}
			}
	}
	
	protected void updateFrameXRange() {
		for (int i = 0; i < getXYGraph().size(); i++) {
			getXYGraph().get(i).getPrimaryXAxis().setRange(fFrameStart, fFrameEnd);
		}	
	}
	protected void updateDrawXRange() {
		for (int i = 0; i < getXYGraph().size(); i++) {
			getXYGraph().get(i).getPrimaryXAxis().setRange(fDrawStart, fDrawEnd);
		}	
	}
	protected void updateFrameXYRange() {
		if (fFrameTraceCount != 0) {
			updateFrameXRange();
			updateFrameYRange();
			updateCursorLineAverageLine();
			translateFrameDatasForPaint();
		}
	}
	protected void updateDrawXYRange() {
		if (fDrawTraceCount != 0) {
			updateDrawXRange();
			updateDrawYRange();
			updateCursorLineAverageLine();
			translateDrawDatasForPaint();
		}
	}

	public String getChartTitle() {
		return fChartTitle;
	}

	public IVpdFile getVpdFile() {
		return fVpdFile;
	}

	public ArrayList<ExpressionDataItem> getFrameDataItems() {
		ArrayList<ExpressionDataItem> copys = new ArrayList<ExpressionDataItem>();
		for(ExpressionDataItem item : fFrameItems){
			copys.add(item.clone());
		}
		return copys;
	}

	public ArrayList<ExpressionDataItem> getDrawDataItems(){
		ArrayList<ExpressionDataItem> copys = new ArrayList<ExpressionDataItem>();
		for(ExpressionDataItem item : fDrawItems){
			copys.add(item.clone());
		}
		return copys;
	}
	
	public boolean isSelectedChart() {
		return fIsSelectedChart;
	}

	public void remove() {
		if (fChartView.getChartCount() <= 1) {
			MessageDialog.openError(VAnalyzerUIPlugin.getShell(), "Remove Error", ActionMessages.ChartView_CanNotRemoveChart);
			return;
		}
		if (getChartView().isInFrameMode()) {
			VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentTabIndex(0);
			System.out.println("dispose  remove~");
			if (VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode())
				item.dispose();
			else
				data.clear();
		}
		if (!fcanvas.isDisposed()){
			fcanvas.setMenu(null);
			fcanvas.getParent().dispose();
			fcanvas = null;
		}
		if (!VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()) {
			if (getChartView().isInFrameMode())
				fComp_Frame.layout();
			else
				fComp_Draw.layout();
		}
		
		fChartView.remove(this);
	}

	public ChartView getChartView() {
		return fChartView;
	}

	public String getTraceName(int i) {
		if(fChartView.isInDrawMode()){
			return getDrawTraceName(i);
		}
		else{
			return getFrameTraceName(i);
		}
	}
	public String getFrameTraceName(int i) {
		return fFrameTraces.get(i).getName();
	}
	public String getDrawTraceName(int i) {
		return fDrawTraces.get(i).getName();
	}

	public double[] getTraceYDataArray(int i) {
		if(fChartView.isInDrawMode()){
			return getDrawTraceYDataArray(i);
		}
		else{
			return getFrameTraceYDataArray(i);
		}
	}
	
	public int getChartTraceCount() {
		if(fChartView.isInDrawMode()){
			return getDrawChartTraceCount();
		}
		else{
			return getFrameChartTraceCount();
		}
	}
	
	private double[] getFrameTraceYDataArray(int i) {
		return fFrameTraceYDataArrays.get(i).clone();
	}
	
	public double[] getCurrentFrameTraceYDataArray(int i) {
		return fCurrentFrameTraceYDataArrays.get(i).clone();
	}
	
	private int getFrameChartTraceCount() {
		return fFrameTraces.size();
	}
	
	private double[] getDrawTraceYDataArray(int i){
		return fDrawTraceYDataArrays.get(i).clone();
	}
	
	private int getDrawChartTraceCount() {
		return fDrawTraces.size();
	}
	public int getXStart() {
		if(fChartView.isInDrawMode())
			return fDrawStart;
		else
			return fFrameStart;
	}

	public int getXEnd() {
		if(fChartView.isInDrawMode())
			return fDrawEnd;
		else
			return fFrameEnd;
	}
	
	public List<Trace> getTraces(){
		if(fChartView.isInDrawMode())
			return fDrawTraces;
		else
			return fFrameTraces;
	}
	
	public List<double[]> getTraceYDatas(){
		if(fChartView.isInDrawMode())
			return fDrawTraceYDataArrays;
		else
			return fFrameTraceYDataArrays;
	}
	
}

/*
 * Builds the draw chart for one analyzer view: a form-laid composite holding a small text field
 * for jumping to a draw, a "/max" label, and a canvas that hosts a Draw2D XY graph with a slider.
 * Every user input (typed number, Enter, arrow and page keys, mouse wheel, double-click, slider)
 * is clamped to a position range and written into the shared analyzer controller, which then fires
 * an event carrying code 4 after draw-position changes and 3 after frame-position changes. Resize
 * and layout listeners recompute pixel data and move the cursor line, and mouse presses on the
 * plot area pick and highlight the trace nearest the pointer. createDrawXYGraphPortion reads
 * fComp_Draw, fVpdFile and fChartView, plus item in merge mode or belongsToFrameChart otherwise,
 * so these must be set before it runs; it stores the widgets it creates in the fields.
 */
package com.zalrato.vdt.vanalyzer.ui.views;

import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerController;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerEvent;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.ui.actions.ZoomAction;
import com.zalrato.vdt.vanalyzer.ui.figure.AuxiliaryLine;
import com.zalrato.vdt.vanalyzer.ui.figure.VSlider;
import com.zalrato.vdt.vanalyzer.ui.figure.VanalyerCircleAnnotation;
import com.zalrato.vdt.vanalyzer.ui.figure.XYGraphWithSlider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.KeyListener;
import org.eclipse.draw2d.LayoutListener;
import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.nebula.visualization.xygraph.dataprovider.ISample;
import org.eclipse.nebula.visualization.xygraph.figures.Axis;
import org.eclipse.nebula.visualization.xygraph.figures.IXYGraph;
import org.eclipse.nebula.visualization.xygraph.figures.Legend;
import org.eclipse.nebula.visualization.xygraph.figures.Trace;
import org.eclipse.nebula.visualization.xygraph.figures.XYGraph;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.MouseWheelListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class Chart {

	private String fChartTitle;
	private ChartView fChartView;
	private Chart belongsToFrameChart;// if this is a draw trace chart, this field is the belongs to frame chart, else this field is null
	private IXYGraph fxyGraph;
	private Canvas fcanvas; 
	private AuxiliaryLine fCursorLine;
	
	private VSlider vSlider;
	private Text fCurrent;
	private Label fMaxRange;
		
	private LightweightSystem fLws;
	
	private IVpdFile fVpdFile;
	/**
	 * Frame bounds stay -1 until the end of createDrawXYGraphPortion, which copies the file's
	 * minimum and maximum frame ids into them.
	 */
	private int fFrameStart = -1;
	private int fFrameEnd = -1;
	/**
	 * Read by the layout listener: only while this count is zero or below does a finished layout
	 * call adjustCurrentTextLocation.
	 */
	private int fDrawTraceCount = 0;
	/**
	 * Draw range of the frame current at creation time, taken from the file's min and max draw ids
	 * for that frame.
	 */
	private int fDrawStart = -1;
	private int fDrawEnd = -1;
	
	/**
	 * Trace picked by the last plot-area mouse press; a press that hits no trace restores it
	 * rather than clearing it.
	 */
	private Trace selectTrace = null;
	
	private CTabItem item;
	private Composite fComp_Draw; // this is parent composite.
	private Composite fParentCom;
	
	/**
	 * Creates the widgets in order: text, label, canvas, graph, listeners, axis setup, publishing
	 * via setData, hiding slider parts in separate mode, cursor line, layout listener and plot
	 * picking, then resets the controller's draw items and places the cursor line.
	 */
	private void createDrawXYGraphPortion() {
		// This zero-margin grid layout is given to the canvas further down; the parent composite
		// itself uses the FormLayout.
		GridLayout gl_comp_Draw = new GridLayout(1, false);
		gl_comp_Draw.marginWidth = 0;
		gl_comp_Draw.marginHeight = 0;
		gl_comp_Draw.verticalSpacing = 0;
		gl_comp_Draw.horizontalSpacing = 0;
		
		fParentCom = new Composite(fComp_Draw, SWT.NONE);
		FormLayout layout = new FormLayout();
		fParentCom.setLayout(layout);
		fParentCom.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true,1,1));
		
		fParentCom.addPaintListener(new PaintListener()
		{
			@Override
			public void paintControl(PaintEvent e)
			{
			}
		});
	
		// The text gets a height-9 font built from its own default font data; the same Font
		// instance is reused for the label.
		final Text current = new Text(fParentCom, 16777220);
		FontData[] fontData = current.getFont().getFontData();
		fontData = (FontData[]) fontData.clone();
	    fontData[0].setHeight(9);
	    Font font = new Font(current.getFont().getDevice(), fontData[0]);
		current.setFont(font);
		current.setBackground(new Color(Display.getDefault(), new RGB(230, 246, 249)));
	    FormData fd_current = new FormData();
	    // Offsets from the parent's left edge make the text 30 px wide (10 to 40) with its bottom
	    // 72 px above the parent's bottom; the label takes 40 to 80 on the same baseline.
	    fd_current.left = new FormAttachment(0,10);
	    fd_current.right = new FormAttachment(0,40);
	    fd_current.bottom = new FormAttachment(100,-72);
	    current.setLayoutData(fd_current);
	    
		final VAnalyzerController ctrl = VAnalyzerPlugin.getDefault().getAnalyzerController();
	    
	    current.addFocusListener(new FocusAdapter(){

			@Override
			public void focusGained(FocusEvent e) {
			}

			@Override
			public void focusLost(FocusEvent e) {
			
				// Parses the typed number and clamps it to the controller's draw range, e.g. with
				// range 1..500 a typed 900 becomes 500. The position changes and event 4 fires
				// only when the value differs from the current draw and setCurrentDrawPos returns
				// true. Empty or non-numeric text throws on parsing and is swallowed, so the
				// position stays as it was.
				int drawNumber = ctrl.getCurrentDrawPos();
				try {
					int value = new Integer(current.getText());
					if(value > ctrl.getDrawRangeHigher())
						value = ctrl.getDrawRangeHigher();
					if(value < ctrl.getDrawRangeLower())
						value = ctrl.getDrawRangeLower();
					if((drawNumber != value)&&(ctrl!=null) && (ctrl.getVpdFile() != null )) {
						if(ctrl.setCurrentDrawPos(value)) {
							ctrl.fireEvent(new VAnalyzerEvent(this, 4));
						}
					}
				} catch (Exception e2) {
				}
				
			}
			
		}
	    );
		
		current.addVerifyListener(new VerifyListener(){

			@Override
			public void verifyText(VerifyEvent e) {
				// Events without a key code keep their default doit, so only keystroke input is
				// filtered here.
				if(e.keyCode == 0){
					return;
				}
				// Navigation, deletion and modifier keys are always allowed; any other keystroke
				// is allowed only when it inserts digits, so "7" passes and "a" is rejected.
				e.doit = e.keyCode == SWT.ARROW_LEFT ||
				e.keyCode == SWT.ARROW_RIGHT ||
				e.keyCode == SWT.BS ||
				e.keyCode == SWT.DEL ||
				e.keyCode == SWT.HOME ||
				e.keyCode == SWT.END ||
				e.keyCode == SWT.SHIFT ||
				e.keyCode == SWT.CTRL;
				
				e.doit |= !e.text.equals("") && e.text.matches("\\d+");
				
			}}
		);
		
		current.addKeyListener(new KeyAdapter(){

			public void keyReleased(KeyEvent e) {
				// Moving focus to the canvas makes the text lose focus, which runs focusLost and
				// performs the jump before updateMode(true) runs.
				if(e.keyCode == SWT.CR||e.keyCode == 10){
					fcanvas.setFocus();// set focus to chart and move next key event to canvas
					updateMode(true);
				}
			}

		});
		
		current.setToolTipText("Jump to the draw.");
		
		Label label = new Label(fParentCom, 16777228);
		FormData fd_label = new FormData();
		fd_label.left = new FormAttachment(0,40);
		fd_label.right = new FormAttachment(0,80);
		fd_label.bottom = new FormAttachment(100,-72);
		label.setLayoutData(fd_label);
		label.setFont(font);
		label.setBackground(new Color(Display.getDefault(), new RGB(232, 232, 232)));
		// The upper bound is read once here, so the label shows the draw range as it was when the
		// chart was built.
		label.setText("/"+ctrl.getDrawRangeHigher());
		
		// The canvas fills the parent with a 2 px inset on every side, sharing that area with the
		// text and label attached near the bottom-left.
		Canvas canvas = new Canvas(fParentCom, 4);
		FormData fd_canvas = new FormData();
		fd_canvas.top = new FormAttachment(0,2);
		fd_canvas.bottom = new FormAttachment(100,-2);
		fd_canvas.left = new FormAttachment(0,2);
		fd_canvas.right = new FormAttachment(100,-2);
		canvas.setLayoutData(fd_canvas);
		
		fcanvas = canvas;
		
		final LightweightSystem lws = new LightweightSystem(canvas); 
		final IXYGraph xyGraph=new XYGraphWithSlider();
		// In merge mode the graph is titled "PER DRAW"; in separate mode the title is left empty.
		if(VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
			xyGraph.setTitle("PER DRAW");
		}else{
			xyGraph.setTitle("");
		}
		
		xyGraph.setBorder(new MarginBorder(10, 0, 10, 10));
		xyGraph.setShowLegend(true);
		
		xyGraph.setTransparent(true);

		canvas.setLayout(gl_comp_Draw);
		canvas.setBackground(Display.getDefault().getSystemColor(
				SWT.COLOR_WHITE));
		
		canvas.addMouseWheelListener(new MouseWheelListener() {

			@Override
			public void mouseScrolled(MouseEvent e) {
				// Wheel zoom is centred on the current draw in draw mode and on the current frame
				// otherwise; a positive scroll count zooms with 1, anything else with -1.
				double currentDrawPos = 0;
				if(fChartView.isInDrawMode()){
					currentDrawPos = VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentDrawPos();
				}else{
					currentDrawPos = VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos();
				}
				ZoomAction zoomAction = new ZoomAction();
				zoomAction.run(e.count > 0?1:-1,currentDrawPos);
			}
		});
		
		canvas.addKeyListener(new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent e) {
				// Escape calls the zoom action with 0 at the current position; this branch chooses
				// frame or draw by isInFrameMode, while the others test isInDrawMode.
				if(e.keyCode == SWT.ESC) {
					VAnalyzerController controller = VAnalyzerPlugin.getDefault().getAnalyzerController();
					int currentPos = 0;
					if(getChartView().isInFrameMode()) {
						currentPos = controller.getCurrentFramePos();
					} else {
						currentPos = controller.getCurrentDrawPos();
					}
					ZoomAction zoomAction = new ZoomAction();
					zoomAction.run(0, currentPos);
				}
				if ((e.keyCode == SWT.ARROW_RIGHT)
						||(e.keyCode == SWT.ARROW_LEFT)
						||(e.keyCode == SWT.PAGE_UP)
						||(e.keyCode == SWT.PAGE_DOWN)) {
					move(e);
				}
			}
			// Arrow keys step by one, page keys by a tenth of (max - min) truncated: with min 0,
			// max 250 and position 100, PAGE_UP gives 125 and PAGE_DOWN 75. The result is clamped
			// to [min, max], then written as draw or frame position with fChartView as the event
			// source.
			private void move(KeyEvent e) {
				VAnalyzerController controller = VAnalyzerPlugin.getDefault()
						.getAnalyzerController();
				int currentSliderNumber = 0;
				if(fChartView.isInDrawMode()){
					currentSliderNumber = controller.getCurrentDrawPos();
				}else{
					currentSliderNumber = controller.getCurrentFramePos();
				}
				int min = controller.getMinPosId();
				int max = controller.getMaxPosId();
				int real = 0;
				if (e.keyCode == SWT.ARROW_RIGHT) {
					real = currentSliderNumber + 1;
				} else if (e.keyCode == SWT.ARROW_LEFT) {
					real = currentSliderNumber - 1;
				} else if (e.keyCode == SWT.PAGE_UP) {
					real = (int) (currentSliderNumber + (max - min) * 0.1);
				} else if (e.keyCode == SWT.PAGE_DOWN) {
					real = (int) (currentSliderNumber - (max - min) * 0.1);
				} else {
					return;
				}
				if (real > max) {
					real = max;
				}
				if (real < min) {
					real = min;
				}
				if (controller != null && controller.getVpdFile() != null) {
					if(fChartView.isInDrawMode()){
						controller.setCurrentDrawPos(real);
						controller.fireEvent(new VAnalyzerEvent(
								fChartView, 4));
					}else{
						controller.setCurrentFramePos(real);
						controller.fireEvent(new VAnalyzerEvent(
								fChartView, 3));
					}
				}
			}
		});
		
		canvas.addMouseListener(new MouseAdapter() {
			public void mouseUp(MouseEvent e) {
				// Releasing the mouse refreshes the mode through updateMode(true) except when the
				// controller's analyzer mode is 2.
				if (VAnalyzerPlugin.getDefault().getAnalyzerController().getVanalyzerMode() != 2) {
				    updateMode(true);
				}
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
				// Converts the clicked pixel x into an x-axis value, clamps it to the current
				// frame's draw ids and rounds it, e.g. 41.6 becomes draw 42, before jumping there.
				int currentFramePos = VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos();
				double drawNumber = xyGraph.getPrimaryXAxis().getPositionValue(e.x,false);
				if(drawNumber>fVpdFile.getMaxDrawId(currentFramePos))
					drawNumber = fVpdFile.getMaxDrawId(currentFramePos);
				if(drawNumber<fVpdFile.getMinDrawId(currentFramePos))
					drawNumber = fVpdFile.getMinDrawId(currentFramePos);
				int drawNumInt =(int)Math.round(drawNumber);
				if(VAnalyzerPlugin.getDefault().getAnalyzerController().setCurrentDrawPos(drawNumInt)) {
					VAnalyzerPlugin.getDefault().getAnalyzerController().fireEvent(new VAnalyzerEvent(this, 4));
				}
			}
		});
		
		// Pixel positions depend on the canvas size, so a resize re-translates the data and moves
		// the cursor and average lines.
		canvas.addControlListener(new ControlAdapter() {
			public void controlResized(ControlEvent e) {
				translateDatasForPaint();
				updateCursorLineAverageLine();
			}
		});
		
		canvas.addMouseMoveListener(new MouseMoveListener() {
			public void mouseMove(MouseEvent e) {
				// Hit-tests the figure under the pointer; for legends, circle annotations and
				// auxiliary lines it refreshes the tooltip text, reusing an existing draw2d Label
				// when there is one. Null or empty tip text leaves the previous tooltip untouched.
				IFigure figure = lws.getRootFigure().findFigureAt(e.x, e.y);

				if (figure instanceof Legend) {
					IFigure formerTooltip = ((Legend)figure).getToolTip();
					String tipText = ((Legend)figure).getPointText(new Point(e.x, e.y));
					if(tipText!=null && !"".equals(tipText)){
						if(formerTooltip instanceof org.eclipse.draw2d.Label){
							((org.eclipse.draw2d.Label)formerTooltip).setText(tipText);
							((Legend)figure).setToolTip(formerTooltip);
						}else{
							((Legend)figure).setToolTip(new org.eclipse.draw2d.Label(tipText));
						}
					}
				} else if (figure instanceof VanalyerCircleAnnotation) {
					IFigure formerTooltip = ((VanalyerCircleAnnotation)figure).getToolTip();
					String tipText = ((VanalyerCircleAnnotation)figure).getTipText();
					if(tipText!=null && !"".equals(tipText)){
						if(formerTooltip instanceof org.eclipse.draw2d.Label){
							((org.eclipse.draw2d.Label)formerTooltip).setText(tipText);
							figure.setToolTip(formerTooltip);
						}else{
							figure.setToolTip(new org.eclipse.draw2d.Label(tipText));
						}
					}

					
				} else if (figure instanceof AuxiliaryLine) {
					IFigure formerTooltip = ((AuxiliaryLine)figure).getToolTip();
					String tipText = ((AuxiliaryLine)figure).getTipText();
					if(tipText!=null && !"".equals(tipText)){
						if(formerTooltip instanceof org.eclipse.draw2d.Label){
							((org.eclipse.draw2d.Label)formerTooltip).setText(tipText);
							figure.setToolTip(formerTooltip);
						}else{
							figure.setToolTip(new org.eclipse.draw2d.Label(tipText));
						}
					}
				}
			}
		});
		
		
		canvas.addMouseTrackListener(new MouseTrackListener() {
			
			@Override
			public void mouseHover(MouseEvent e) {
			}
			
			@Override
			public void mouseExit(MouseEvent e) {
				// On exit the legend tooltip text is blanked, not removed, so the same Label is
				// reused on the next move.
				IFigure figure = lws.getRootFigure().findFigureAt(e.x, e.y);
				if (figure instanceof Legend) {
					IFigure tipFigure = ((Legend)figure).getToolTip();
					if(tipFigure instanceof org.eclipse.draw2d.Label){
						((org.eclipse.draw2d.Label)tipFigure).setText("");
					}
				}
			}
			
			@Override
			public void mouseEnter(MouseEvent e) {
			}
		});
		
		// The slider's "current number" property carries a Long. While dragging, only the
		// controller position and cursor line are updated; the event that refreshes other
		// listeners fires only when the change is not part of a drag.
		final VSlider vslider = ((XYGraphWithSlider)xyGraph).getvSlider();
		vslider.addPropertyChangeListener("current number", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				VAnalyzerController controller = VAnalyzerPlugin.getDefault().getAnalyzerController();
				Long number = (Long)evt.getNewValue();
				if (controller != null && controller.getVpdFile() != null) {
					if(fChartView.isInDrawMode()){
						controller.setCurrentDrawPos(number.intValue());
						if(!vslider.isDragging()) {
							controller.fireEvent(new VAnalyzerEvent(
									fChartView, 4));
						}else{
							updateCursorLineAverageLine();
						}
					}else{
						controller.setCurrentFramePos(number.intValue());
						if(!vslider.isDragging()) { //only fire the change when not dragging
							controller.fireEvent(new VAnalyzerEvent(
									fChartView, 3));
						}else{ //update fCursorLine position when dragging.
							updateCursorLineAverageLine();
						}
					}
				}
			}
		});
		
		// Uses the same step and clamp rules as the canvas keys, but starts from the slider's
		// selection; any other key leaves the value unchanged yet still clamps it and fires the
		// event.
		vslider.addKeyListener(new KeyListener() {
			
			@Override
			public void keyReleased(org.eclipse.draw2d.KeyEvent e) {
				int currentSliderNumber = vslider.getSelection();
				VAnalyzerController controller = VAnalyzerPlugin.getDefault().getAnalyzerController();
				int min = controller.getMinPosId();
				int max = controller.getMaxPosId();
				int real = currentSliderNumber;
				if (e.keycode == SWT.ARROW_RIGHT) {
					real = currentSliderNumber + 1;
				} else if (e.keycode == SWT.ARROW_LEFT) {
					real = currentSliderNumber - 1;
				} else if (e.keycode == SWT.PAGE_UP) {
					real = (int) (currentSliderNumber + (max - min) * 0.1);
				} else if (e.keycode == SWT.PAGE_DOWN) {
					real = (int) (currentSliderNumber - (max - min) * 0.1);
				}
				if (real > max) {
					real = max;
				}
				if (real < min) {
					real = min;
				}
				if (controller != null && controller.getVpdFile() != null) {
					if(fChartView.isInDrawMode()){
						controller.setCurrentDrawPos(real);
						controller.fireEvent(new VAnalyzerEvent(
								fChartView, 4));
					}else{
						controller.setCurrentFramePos(real);
						controller.fireEvent(new VAnalyzerEvent(
								fChartView, 3));
					}
				}
			}
			
			@Override
			public void keyPressed(org.eclipse.draw2d.KeyEvent e) {
				
			}
		});
		
		// The x-axis is titled "Draw" in merge mode and with this chart's title in separate mode.
		if(VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
			xyGraph.getPrimaryXAxis().setTitle("Draw");
		}else if(!VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
			xyGraph.getPrimaryXAxis().setTitle(getChartTitle());
		}else{
		    xyGraph.getPrimaryXAxis().setTitle("");
		}
		xyGraph.getPrimaryYAxis().setTitle("");
		xyGraph.getPrimaryXAxis().setMinorTicksVisible(true);
		xyGraph.getPrimaryYAxis().setMinorTicksVisible(false);
		xyGraph.getPrimaryXAxis().setShowMajorGrid(true);
		xyGraph.getPrimaryYAxis().setShowMajorGrid(true);
		xyGraph.getPrimaryXAxis().setLineStartReservedSpace(5);
		xyGraph.getPrimaryYAxis().setLineStartReservedSpace(5);
  
		// The graph becomes the canvas root and is validated so its axes and plot area are laid
		// out before the fields below take references to it.
		lws.setContents(xyGraph);
		xyGraph.validate();
		
		fLws = lws;
		fxyGraph = xyGraph;
		fcanvas = canvas;
		vSlider = vslider;
		fCurrent = current;
		fMaxRange = label;
		// The canvas and this chart are published under "DrawCanvas" and "DrawChart": on the tab
		// item in merge mode, and on this chart and its frame chart in separate mode, which
		// therefore needs belongsToFrameChart set.
		if(VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
			item.setData("DrawCanvas", canvas);
			item.setData("DrawChart", this);
		}else{
			(this).setData("DrawCanvas", canvas);
			(this).setData("DrawChart", this);
			belongsToFrameChart.setData("DrawCanvas", canvas);
			belongsToFrameChart.setData("DrawChart", this);
		}
		
		if(!VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()){
			//If in separate mode,do not show slider
			vSlider.setVisible(false);
			fCurrent.setVisible(false);
			fMaxRange.setVisible(false);
			((XYGraphWithSlider)fxyGraph).getvSliderLabel().setVisible(false);
		}
		
		//add CursorLine on the graph
		fCursorLine = new AuxiliaryLine("", true);
		// The cursor line is drawn 2 px wide in dark gray for both foreground and background.
		fCursorLine.setLineWidth(2);
		fCursorLine.setForegroundColor(Display.getDefault()
				.getSystemColor(SWT.COLOR_DARK_GRAY));
		fCursorLine.setBackgroundColor(Display.getDefault()
				.getSystemColor(SWT.COLOR_DARK_GRAY));
		
		int currentFramePos = VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos();
		// Range of draw ids for the frame that is current when the chart is built.
		fDrawStart = fVpdFile.getMinDrawId(currentFramePos);
		fDrawEnd   = fVpdFile.getMaxDrawId(currentFramePos);
		xyGraph.addLine(fCursorLine);
		XYGraph plotGraph = (XYGraph) xyGraph;
		
		xyGraph.addLayoutListener(new LayoutListener(){

			@Override
			public void invalidate(IFigure container) {
			}

			@Override
			public boolean layout(IFigure container) {
				return true;
			}

			@Override
			public void postLayout(IFigure container) {
				// Only draw mode reacts after layout, and only once the x axis has a non-negative
				// length, since pixel translation needs a sized axis.
				if(fChartView.isInFrameMode())
					return;
				if(xyGraph.getPrimaryXAxis().getLineLength()<0)
					return;
				boolean triigerTwoLayout = true;
				@SuppressWarnings("unchecked")
				List<Trace> arrayList = (List<Trace>)xyGraph.getPlotArea().getTraceList();
				for(Trace t:arrayList){	
						if(t.getDataProvider().getSize()==0){
							triigerTwoLayout = false;
							break;
						}
				}
				// a trace without data needs the draw data translated again
				if(!triigerTwoLayout){
					translateDrawDatasForPaint();
					return;
				}
				if(fDrawTraceCount <= 0)
					adjustCurrentTextLocation();
			}

			@Override
			public void remove(IFigure child) {
			}

			@Override
			public void setConstraint(IFigure child, Object constraint) {
			}
			
		});
		
		plotGraph.getPlotArea().addMouseListener(new MouseListener(){

			@Override
			public void mouseDoubleClicked(org.eclipse.draw2d.MouseEvent arg0) {
			}

			@Override
			public void mousePressed(org.eclipse.draw2d.MouseEvent arg0) {
				// Keeps the previous selection in t and searches every trace for a hot sample or
				// hot segment closer than 15 px, the nearest one across all traces winning.
				int x = arg0.x;
				int y = arg0.y;
				Trace t = selectTrace;
				selectTrace = null;
				double minDistance = 15;
				@SuppressWarnings("unchecked")
				List<Figure> changllist = (List<Figure>)((XYGraph) xyGraph).getPlotArea().getChildren();
				for(Object cc:changllist)
				{
					if(cc instanceof Trace)
					{
						Trace c = (Trace) cc;


						// The axis fields must be set to this trace's axes before getX and getY
						// are called, since both convert through them.
						xAxis = c.getXAxis();
						yAxis = c.getYAxis();
						c.getDataProvider().getSample(0);
						c.getDataProvider().getSample(1);
						// Estimates the candidate samples from an even spacing: first at 100 px,
						// last at 500 px, 101 samples give 4 px spacing; a press at x=200 scans
						// indices 21 to 29.
						double firstPoint = getX(c.getDataProvider().getSample(0));
						int lastPoint = getX(c.getDataProvider().getSample(c
								.getDataProvider().getSize() - 1));

						double pointSpace = (lastPoint - firstPoint)
								/ (c.getDataProvider().getSize() - 1);

						// sample index range within the pick distance around the mouse
						int selectNumStart = (int)((x - 15
								- firstPoint) / pointSpace);
						int selectNumEnd = (int)((x + 15
								- firstPoint) / pointSpace + 1);
						// Both ends are clamped to [0, size-1] so the scan never reads outside the
						// data.
						if (selectNumStart < 0) {
							selectNumStart = 0;
						} else if (selectNumStart > c.getDataProvider()
								.getSize() - 1) {
							selectNumStart = c.getDataProvider().getSize() - 1;
						}
						if (selectNumEnd < 0) {
							selectNumEnd = 0;
						} else if (selectNumEnd > c.getDataProvider().getSize() - 1) {
							selectNumEnd = c.getDataProvider().getSize() - 1;
						}

						for (int k = selectNumStart; k <= selectNumEnd; k ++) {
							double distance = 115;
							double distance1;
							// When the window collapses to one index, a hot sample is measured as
							// a point; otherwise each segment k..k+1 with a hot end is measured as
							// a line.
							if ((selectNumStart == selectNumEnd)
									&& c.getHotSampleList().contains(c
											.getDataProvider().getSample(
													selectNumStart))) {

								distance1 = this.lineSpace(
										getX(c.getDataProvider().getSample(k)),
										getY(c.getDataProvider().getSample(k)), x, y);
								if (distance1 < minDistance) {
									minDistance = distance1;
									selectTrace = c;
								}
								break;
							} else if (k != selectNumEnd
									&& (c.getHotSampleList().contains(c
											.getDataProvider().getSample(k)) || c
											.getHotSampleList().contains(
													c.getDataProvider().getSample(
															k + 1)))) {

								distance1 = this.pointToLine(getX(c.getDataProvider()
										.getSample(k)), getY(c.getDataProvider()
										.getSample(k)), getX(c.getDataProvider()
										.getSample(k + 1)), getY(c
										.getDataProvider().getSample(k + 1)), x, y);
								if (distance1 < minDistance) {
									minDistance = distance1;
									selectTrace = c;
								}
							}

						}
					}
					
				}
				
				// No hit restores the previous selection unchanged; hitting the same trace
				// re-highlights it; a new hit unhighlights the old trace, highlights the new one
				// and moves the cursor line.
				if(selectTrace == null){
					selectTrace = t;
					return;
				}else if (t != null){
					if(t.equals(selectTrace)){
						highlightTrace(selectTrace,true);
						return;
					}
				}
				if(t != null)
					highlightTrace(t,false);
				if(selectTrace != null)
					highlightTrace(selectTrace,true);
				updateCursorLineAverageLine();
			}

			// Axes of the trace currently being examined, shared by getX and getY to turn sample
			// values into pixel positions.
			private Axis xAxis;
			private Axis yAxis;
			
			private int getX(ISample sample) {
				
				int i =  xAxis.getValuePosition(
						sample.getXValue(), false);
				return i;
			}
			
			
			private int getY(ISample sample) {
				return  yAxis.getValuePosition(
						sample.getYValue(), false);
			}
			
			
			public void mouseReleased(org.eclipse.draw2d.MouseEvent arg0) {
			}
			
			// distance from point (x, y) to the segment (x0, y0)-(x1, y1)
			private double pointToLine(int x0, int y0, int x1, int y1, int x, int y)
			{
				// a is the segment length, b and c the distances from the point to each end. A
				// point on an end gives 0 and a zero-length segment gives b. If the angle at
				// either end is obtuse, the nearer end's distance is returned; otherwise the
				// height from Heron's area is used. For segment (0,0)-(4,0) and point (2,3),
				// b=c≈3.606, area 6, height 2*6/4 = 3.
				double space = 0;
				double a, b, c;
				a = lineSpace(x0, y0, x1, y1);
				b = lineSpace(x0, y0, x, y);
				c = lineSpace(x1, y1, x, y);
				if (c <= 0.000001 || b <= 0.000001) {
					space = 0;
					return space;
				}
				if (a <= 0.000001) {
					space = b;
					return space;
				}
				if (c * c >= a * a + b * b) {
					space = b;
					return space;
				}
				if (b * b >= a * a + c * c) {
					space = c;
					return space;
				}
				double l = (a + b + c) / 2;
				double s = Math.sqrt(l * (l - a) * (l - b) * (l - c));
				space = 2 * s / a;
				return space;
			} 
			
			// Euclidean distance; the squares are summed in int before the square root.
			private double lineSpace(int x1, int y1, int x2, int y2)
			{
				double lineLength = 0;
				lineLength = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2)
						* (y1 - y2));
				return lineLength;
			}
			

		});
		
		// Resets the controller's draw items for this title to an empty list, places the cursor
		// line, and records the file's frame range last.
		VAnalyzerPlugin.getDefault().getAnalyzerController().setDrawItems(fChartTitle, new ArrayList<String>());
		updateCursorLineAverageLine();
		fFrameStart = fVpdFile.getMinFrameId();
		fFrameEnd = fVpdFile.getMaxFrameId();
	}
	
}

/*
 * Builds the per-frame chart: a form-layout composite that holds a frame-jump text box, a "/max"
 * label and a canvas showing a Draw2d XY graph with a slider and a cursor line. Input from the
 * text box, mouse wheel, keys, double click, slider and plot clicks is clamped to the controller's
 * range. The result is written to the shared VAnalyzerController as a frame or draw position, then
 * broadcast as an event so other views redraw. The ChartView mode decides which of the two
 * positions is changed. fComp_Frame must be set before createFrameXYgraphPortion runs, and
 * fChartView before any listener fires.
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
import java.util.Iterator;
import java.util.List;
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

/**
 * Chart contains a figure: XYGraph in it, as well as many methods to operator
 * this figure's information, this is just as a toolkit;
 * 
 */

public class Chart {
	/**
	 * Its min and max frame ids bound a double-click position, and it picks between the "Kernel"
	 * and "Frame" axis titles in merge mode.
	 */
	private IVpdFile fVpdFile;

	/**
	 * Always an XYGraphWithSlider here, so the casts to that type and to XYGraph rely on it.
	 */
	private IXYGraph fxyGraph;

	/**
	 * Hosts the graph through fLws; each resize recomputes the painted data and the cursor line.
	 */
	private Canvas fcanvas;

	/**
	 * Text box for typing a frame number to jump to; hidden outside merge mode.
	 */
	private Text fCurrent;

	/**
	 * Slider taken from the graph; its "current number" property drives the draw or frame
	 * position.
	 */
	private VSlider vSlider;

	/**
	 * Shows "/" plus the upper frame range as read when the chart is built.
	 */
	private Label fMaxRange;

	private LightweightSystem fLws;

	/**
	 * Width-2 dark gray line added to the graph.
	 */
	private AuxiliaryLine fCursorLine;

	private String fChartTitle;

	/**
	 * When zero or negative, postLayout moves the current-frame text box.
	 */
	private int fFrameTraceCount = 0;

	/**
	 * Trace highlighted by the last plot click; a click that hits no trace leaves it unchanged.
	 */
	private Trace selectTrace = null;

	private Composite fComp_Frame;

	/**
	 * Filled from the controller's x data on the first arrow or page key on the canvas; arrow keys
	 * step between neighbouring entries.
	 */
	private int[] fCurrentXData;

	/**
	 * Receives the "FrameCanvas" and "FrameChart" data in merge mode.
	 */
	private CTabItem item;
	
	/**
	 * Queried for draw or frame mode, and used as the source of the events fired here.
	 */
	private ChartView fChartView;
	private Composite fParentCom;


	/**
	 * create Frame XYgraph by xgraph,it includes the current frame text box,
	 * the max range label, the vSlider and the cursor line
	 */
	private void createFrameXYgraphPortion() {

		// These zero margins and spacings go to the canvas, not to fParentCom, which uses a
		// FormLayout.
		GridLayout gl = new GridLayout(1, false);
		gl.marginHeight = 0;
		gl.marginWidth = 0;
		gl.verticalSpacing = 0;
		gl.horizontalSpacing = 0;
		fParentCom = new Composite(fComp_Frame, SWT.NONE);
		fParentCom.setLayout(new FormLayout());
		GridData gdParentCom = new GridData(SWT.FILL, SWT.FILL, true, true);

		fParentCom.setLayoutData(gdParentCom);

		// create "current text box"
		final Text current = new Text(fParentCom, SWT.CENTER | SWT.SINGLE);
		// Derives a 9-point font from the text box's default; the slash label reuses it.
		FontData fd[] = current.getFont().getFontData().clone();
		fd[0].setHeight(9);
		Font f = new Font(current.getFont().getDevice(), fd[0]);
		current.setFont(f);
		current
				.setBackground(new Color(Display.getDefault(), new RGB(
						230, 246, 249)));
		FormData fdCurrentText = new FormData();
		// The text box spans 10 to 40 pixels from the left and sits 72 pixels above the bottom;
		// the slash label takes 40 to 80 on the same line.
		fdCurrentText.left = new FormAttachment(0, 10);
		fdCurrentText.right = new FormAttachment(0, 40);
		fdCurrentText.bottom = new FormAttachment(100, -72);
		current.setLayoutData(fdCurrentText);
		final VAnalyzerController ctrl = VAnalyzerPlugin.getDefault()
				.getAnalyzerController();
		current.addFocusListener(new FocusAdapter() {

			public void focusGained(FocusEvent e) {

			}

			// Parses the typed text, clamps it to the frame range (range 0..99 and input 150 give
			// 99), and changes the position only if it differs. Empty or non-numeric text throws
			// on parsing; the exception is swallowed, so nothing changes. Event 3 fires only when
			// setCurrentFramePos returns true.
			public void focusLost(FocusEvent e) {
				int value = ctrl.getCurrentFramePos();
				try {
					int jump = new Integer(current.getText());
			if (jump > ctrl.getFrameRangeHigher())
				jump = ctrl.getFrameRangeHigher();
			if (jump < ctrl.getFrameRangeLower())
				jump = ctrl.getFrameRangeLower();
			if (value != jump && ctrl != null
					&& ctrl.getVpdFile() != null) {
				if (ctrl.setCurrentFramePos(jump))
					ctrl
							.fireEvent(new VAnalyzerEvent(
									this,
									3));
			}

				} catch (Exception ex) {
					
				}
			}

		});

		current.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent event) {
				
				// Events with keyCode 0 skip the filter below. For key events, only editing and
				// navigation keys, or text made only of digits, are allowed through.
				if(event.keyCode==0){
					return;
				}
				// Assume we don't allow it
				event.doit = (event.keyCode == SWT.ARROW_LEFT)
						|| (event.keyCode == SWT.ARROW_RIGHT)
						|| (event.keyCode == SWT.BS)
						|| (event.keyCode == SWT.DEL)
						|| (event.keyCode == SWT.HOME)
						|| (event.keyCode == SWT.END)
						|| (event.keyCode == SWT.SHIFT)
						|| (event.keyCode == SWT.CTRL);
				// Check for 0..9
				event.doit = event.doit || (!event.text.equals("") && event.text
						.matches("\\d+"));
			}
		});
		current.setToolTipText("Jump to the frame.");

		// create "/" label for max range
		final Label slash = new Label(fParentCom, 16777228);
		FormData fdSlash = new FormData();
		fdSlash.left = new FormAttachment(0, 40);
		fdSlash.right = new FormAttachment(0, 80);
		fdSlash.bottom = new FormAttachment(100, -72);
		slash.setLayoutData(fdSlash);
		slash.setFont(f);
		slash.setBackground(new Color(Display.getDefault(), new RGB(
				232, 232, 232)));
		slash.setText("/" + ctrl.getFrameRangeHigher());

		// create Canvas to accommodate a graph
		final Canvas canvas = new Canvas(fParentCom, 4);
		// The canvas fills the parent less 2 pixels, so the text box and label lie over its lower
		// area.
		FormData fd_canvas = new FormData();
		fd_canvas.top = new FormAttachment(0, 2);
		fd_canvas.bottom = new FormAttachment(100, -2);
		fd_canvas.left = new FormAttachment(0, 2);
		fd_canvas.right = new FormAttachment(100, -2);
		canvas.setLayoutData(fd_canvas);

		// Enter moves focus to the canvas; that triggers the text box's focusLost jump, and then
		// updateMode(true) runs.
		current.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent event) {
				if (event.keyCode == SWT.CR || event.keyCode == SWT.LF) {
					canvas.setFocus();
					updateMode(true);
				}
			}
		});

		// create Graph

		IXYGraph xyGraph = new XYGraphWithSlider();
		xyGraph.setBorder(new MarginBorder(10, 0, 10, 10));

		if (VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()) {
			xyGraph.setTitle("PER FRAME");
		} else {
			xyGraph.setTitle("");
		}
		xyGraph.setShowLegend(true);
		xyGraph.setTransparent(true);
		// Draws Draw2d figures on the SWT canvas; the graph becomes its contents further below.
		final LightweightSystem lws = new LightweightSystem(canvas);
		canvas.setLayout(gl);
		canvas.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
		canvas.addMouseWheelListener(new MouseWheelListener() {

			// Scrolling up (count > 0) zooms with 1 and scrolling down with -1, centred on the
			// current draw or frame position.
			public void mouseScrolled(MouseEvent arg0) {
				double tmp = 0;
				if (fChartView.isInDrawMode()) {
					tmp = VAnalyzerPlugin.getDefault().getAnalyzerController()
							.getCurrentDrawPos();
				} else {
					tmp = VAnalyzerPlugin.getDefault().getAnalyzerController()
							.getCurrentFramePos();
				}
				new ZoomAction().run((arg0.count > 0 ? 1 : -1), tmp);
			}

		});
		canvas.addKeyListener(new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent event) {

				// Escape runs ZoomAction with 0, centred on the current frame or draw position;
				// this branch checks isInFrameMode, while the others check isInDrawMode.
				if (event.keyCode == SWT.ESC) {
					VAnalyzerController ctrl = VAnalyzerPlugin.getDefault()
							.getAnalyzerController();
					int centralValue = 0;
					if (getChartView().isInFrameMode()) {
						centralValue = ctrl.getCurrentFramePos();
					} else {
						centralValue = ctrl.getCurrentDrawPos();
					}
					new com.zalrato.vdt.vanalyzer.ui.actions.ZoomAction()
							.run(0, centralValue);
				}

				if (event.keyCode == SWT.ARROW_RIGHT
						|| event.keyCode == SWT.ARROW_LEFT
						|| event.keyCode == SWT.PAGE_UP
						|| event.keyCode == SWT.PAGE_DOWN) {
					move(event);
				}
			}

			// Arrow keys move to the neighbouring entry of fCurrentXData only when the current
			// position equals an entry, and they stay put at either end. Page keys add or subtract
			// 10% of the span, truncated by the compound assignment: with min 0, max 250 and
			// position 40, PAGE_UP gives 65. The result is clamped, stored as the draw or frame
			// position, and event 4 or 3 is fired.
			private void move(KeyEvent event) {
				if (fCurrentXData == null) {
					List<Integer> xdatasList = VAnalyzerPlugin.getDefault()
							.getAnalyzerController().getXDatas();
					fCurrentXData = new int[xdatasList.size()];
					for (int i = 0; i < xdatasList.size(); i++) {
						fCurrentXData[i] = xdatasList.get(i);
					}
				}

				VAnalyzerController ctrl = VAnalyzerPlugin.getDefault()
						.getAnalyzerController();
				int jump = 0;
				if (fChartView.isInDrawMode()) {
					jump = ctrl.getCurrentDrawPos();
				} else {
					jump = ctrl.getCurrentFramePos();
				}
				// Bounds are the controller's min and max position ids, not the frame range that
				// the text box uses.
				int framRangeLower = ctrl.getMinPosId();
				int frameRangeHigher = ctrl.getMaxPosId();
				if (event.keyCode == SWT.ARROW_RIGHT) {
					for (int i = 0; i < fCurrentXData.length; i++) {
						if (jump == fCurrentXData[i]) {
							jump = fCurrentXData[i == fCurrentXData.length - 1 ? i
									: i + 1];
							break;
						}
					}
				} else if (event.keyCode == SWT.ARROW_LEFT) {
					for (int i = 0; i < fCurrentXData.length; i++) {
						if (jump == fCurrentXData[i]) {
							jump = fCurrentXData[i == 0 ? 0 : i - 1];
							break;
						}
					}
				} else if (event.keyCode == SWT.PAGE_UP) {
					jump += (frameRangeHigher - framRangeLower) * 0.1;
				} else if (event.keyCode == SWT.PAGE_DOWN) {
					jump -= (frameRangeHigher - framRangeLower) * 0.1;
				} else {
					return;
				}
				if (jump > frameRangeHigher)
					jump = frameRangeHigher;
				if (jump < framRangeLower)
					jump = framRangeLower;
				if (ctrl != null && ctrl.getVpdFile() != null) {
					if (fChartView.isInDrawMode()) {
						ctrl.setCurrentDrawPos(jump);
						ctrl.fireEvent(new VAnalyzerEvent(fChartView,
								4));
					} else {
						ctrl.setCurrentFramePos(jump);
						ctrl.fireEvent(new VAnalyzerEvent(fChartView,
								3));
					}

				}
			}

		});
		canvas.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseDoubleClick(MouseEvent arg0) {
				// Converts the pixel x to an axis value, clamps it to the VPD frame ids and rounds
				// it (12.6 becomes 13). It always sets the frame position, even in draw mode.
				double values = xyGraph.getPrimaryXAxis()
						.getPositionValue(arg0.x, false);
				if (values > fVpdFile.getMaxFrameId())
					values = fVpdFile.getMaxFrameId();
				if (values < fVpdFile.getMinFrameId())
					values = fVpdFile.getMinFrameId();
				if (VAnalyzerPlugin.getDefault().getAnalyzerController()
						.setCurrentFramePos((int) Math.round(values))) {
					VAnalyzerPlugin.getDefault().getAnalyzerController()
							.fireEvent(
									new VAnalyzerEvent(fChartView,
											3));
				}
			}

			@Override
			public void mouseUp(MouseEvent arg0) {
				// After any button release, refreshes the mode unless the controller's mode is 1.
				if (VAnalyzerPlugin.getDefault().getAnalyzerController()
						.getVanalyzerMode() != 1) {
					updateMode(true);
				}
			}

		});
		canvas.addControlListener(new ControlAdapter() {

			public void controlResized(ControlEvent arg0) {
				translateDatasForPaint();
				updateCursorLineAverageLine();
			}

		});
		canvas.addMouseMoveListener(new MouseMoveListener() {

			// Refreshes the tooltip of a legend, circle annotation or auxiliary line under the
			// pointer. An existing draw2d Label is reused, otherwise a new one is made; empty text
			// leaves the old tooltip in place.
			public void mouseMove(org.eclipse.swt.events.MouseEvent arg0) {
				IFigure fig = lws.getRootFigure().findFigureAt(arg0.x, arg0.y);
				if (fig instanceof Legend) {
					IFigure toolTip = fig.getToolTip();
					String tipText = ((Legend) fig)
							.getPointText(new Point(
									arg0.x, arg0.y));
					if (tipText == null || "".equals(tipText))
						return;
					if (toolTip instanceof org.eclipse.draw2d.Label) {
						((org.eclipse.draw2d.Label) toolTip).setText(tipText);
						((Legend) fig).setToolTip(toolTip);
					} else {
						fig.setToolTip(new org.eclipse.draw2d.Label(tipText));
					}
				} else if (fig instanceof VanalyerCircleAnnotation) {
					IFigure toolTip = fig.getToolTip();
					String tipText = ((VanalyerCircleAnnotation) fig)
							.getTipText();
					if (tipText == null || "".equals(tipText))
						return;
					if (toolTip instanceof org.eclipse.draw2d.Label) {
						((org.eclipse.draw2d.Label) toolTip).setText(tipText);
						fig.setToolTip(toolTip);
					} else {
						fig.setToolTip(new org.eclipse.draw2d.Label(tipText));
					}
				} else if (fig instanceof AuxiliaryLine) {
					IFigure toolTip = fig.getToolTip();
					String tipText = ((AuxiliaryLine) fig).getTipText();
					if (tipText == null || "".equals(tipText))
						return;
					if (toolTip instanceof org.eclipse.draw2d.Label) {
						((org.eclipse.draw2d.Label) toolTip).setText(tipText);
						fig.setToolTip(toolTip);
					} else {
						fig.setToolTip(new org.eclipse.draw2d.Label(tipText));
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
				// Clears the legend tooltip text when the pointer leaves the canvas over a legend.
				IFigure fig = lws.getRootFigure().findFigureAt(e.x, e.y);
				if (fig instanceof Legend) {
					IFigure toolTip = fig.getToolTip();
					if (toolTip instanceof org.eclipse.draw2d.Label) {
						((org.eclipse.draw2d.Label) toolTip).setText("");
					}
				}
			}

			@Override
			public void mouseEnter(MouseEvent e) {
			}
		});
		final VSlider vslider = ((XYGraphWithSlider) xyGraph)
				.getvSlider();
		vslider.addPropertyChangeListener("current number",
				new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent event) {
						// The new value arrives as a Long. While the slider is dragged, only the
						// cursor line redraws locally; the event for other views fires only on
						// changes made while not dragging.
						VAnalyzerController ctrl = VAnalyzerPlugin.getDefault()
								.getAnalyzerController();
						Long tmp = (Long) event.getNewValue();
						if (ctrl != null && ctrl.getVpdFile() != null) {
							if (fChartView.isInDrawMode()) {
								ctrl.setCurrentDrawPos(tmp.intValue());
								if (!vslider.isDragging()) {
									ctrl.fireEvent(new VAnalyzerEvent(
											fChartView,
											4));
								} else {
									updateCursorLineAverageLine();
								}
							} else {
								ctrl.setCurrentFramePos(tmp.intValue());
								if (!vslider.isDragging()) {
									ctrl.fireEvent(new VAnalyzerEvent(
											fChartView,
											3));
								} else {
									updateCursorLineAverageLine();
								}

							}
						}
					}
				});
		vslider.addKeyListener(new KeyListener() {

			@Override
			public void keyPressed(org.eclipse.draw2d.KeyEvent arg0) {

			}

			@Override
			public void keyReleased(org.eclipse.draw2d.KeyEvent arg0) {

				// Works like the canvas move handler but starts from the slider selection. Any
				// other key still clamps the selection, stores it and fires again. The arrow keys
				// read fCurrentXData, which the canvas move handler fills.
				int jump = vslider.getSelection();
				VAnalyzerController ctrl = VAnalyzerPlugin.getDefault()
						.getAnalyzerController();
				int framRangeLower = ctrl.getMinPosId();
				int frameRangeHigher = ctrl.getMaxPosId();

				if (arg0.keycode == SWT.ARROW_RIGHT) {
					for (int i = 0; i < fCurrentXData.length; i++) {
						if (jump == fCurrentXData[i]) {
							jump = fCurrentXData[i == fCurrentXData.length - 1 ? i
									: i + 1];
							break;
						}
					}
				} else if (arg0.keycode == SWT.ARROW_LEFT) {
					for (int i = 0; i < fCurrentXData.length; i++) {
						if (jump == fCurrentXData[i]) {
							jump = fCurrentXData[i == 0 ? 0 : i - 1];
							break;
						}
					}
				} else if (arg0.keycode == SWT.PAGE_UP) {
					jump += (frameRangeHigher - framRangeLower) * 0.1;
				} else if (arg0.keycode == SWT.PAGE_DOWN) {
					jump -= (frameRangeHigher - framRangeLower) * 0.1;
				}

				if (jump > frameRangeHigher)
					jump = frameRangeHigher;
				if (jump < framRangeLower)
					jump = framRangeLower;
				if (ctrl != null && ctrl.getVpdFile() != null) {
					if (fChartView.isInDrawMode()) {
						ctrl.setCurrentDrawPos(jump);
						ctrl.fireEvent(new VAnalyzerEvent(fChartView,
								4));
					} else {
						ctrl.setCurrentFramePos(jump);
						ctrl.fireEvent(new VAnalyzerEvent(fChartView,
								3));
					}
				}
			}

		});
		// In merge mode the x axis is titled "Kernel" for a VPD in the Cl model and "Frame"
		// otherwise; outside merge mode it takes the chart title.
		if (VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()) {
			xyGraph
					.getPrimaryXAxis().setTitle(
							fVpdFile != null && fVpdFile.isInClModel() ? "Kernel"
									: "Frame");
		} else if (!VAnalyzerPlugin.getDefault().getAnalyzerController()
				.getMergeMode()) {
			xyGraph.getPrimaryXAxis().setTitle(getChartTitle());
		} else {
			xyGraph.getPrimaryXAxis().setTitle("");
		}
		xyGraph.getPrimaryYAxis().setTitle("");
		xyGraph.getPrimaryXAxis().setMinorTicksVisible(true);
		xyGraph.getPrimaryYAxis().setMinorTicksVisible(false);
		xyGraph.getPrimaryXAxis().setShowMajorGrid(true);
		xyGraph.getPrimaryYAxis().setShowMajorGrid(true);
		xyGraph.getPrimaryXAxis().setLineStartReservedSpace(5);
		xyGraph.getPrimaryYAxis().setLineStartReservedSpace(5);
		// Publishes the locals to fields for the other methods of the class.
		fLws = lws;
		fLws.setContents(xyGraph);
		xyGraph.validate();
		fxyGraph = xyGraph;
		fcanvas = canvas;
		vSlider = vslider;
		fCurrent = current;
		fMaxRange = slash;

		// Outside merge mode the frame navigation controls and the slider label are hidden.
		if (!VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()) {
			vSlider.setVisible(false);
			fCurrent.setVisible(false);
			fMaxRange.setVisible(false);
			((XYGraphWithSlider) fxyGraph).getvSliderLabel().setVisible(false);
		}

		fCursorLine = new AuxiliaryLine("", true);
		fCursorLine.setLineWidth(2);
		fCursorLine.setForegroundColor(Display.getDefault().getSystemColor(
				SWT.COLOR_DARK_GRAY));
		fCursorLine.setBackgroundColor(Display.getDefault().getSystemColor(
				SWT.COLOR_DARK_GRAY));
		xyGraph.addLine(fCursorLine);
		
		// Stores the canvas and this chart under fixed keys, on the tab item in merge mode and on
		// this chart otherwise.
		if (VAnalyzerPlugin.getDefault().getAnalyzerController().getMergeMode()) {
			item.setData("FrameCanvas", canvas);
			item.setData("FrameChart", this);
		} else {
			this.setData("FrameCanvas", canvas);
			this.setData("FrameChart", this);
		}
		xyGraph.addLayoutListener(new LayoutListener() {
			public void invalidate(IFigure container) {
			}

			// Under Draw2d's LayoutListener contract, returning true marks the layout as handled,
			// so any layout manager installed on the figure is skipped.
			public boolean layout(IFigure container) {
				return true;
			}

			public void postLayout(IFigure container) {
				// In draw mode, and while the axis has no valid length yet, the steps below are
				// skipped.
				if (fChartView.isInDrawMode()) {
					return;
				}
				// to prevent Exception
				if (xyGraph.getPrimaryXAxis()
						.getLineLength() < 0) {
					return;
				}
				// an empty trace means the frame data still has to be translated
				List ls = ((XYGraph) xyGraph).getPlotArea().getTraceList();
				for (Iterator iterator = ls.iterator(); iterator.hasNext();) {
					Trace trace = (Trace) iterator.next();
					if (trace.getDataProvider().getSize() == 0) {
						translateFrameDatasForPaint();
						return;
					}
				}
				if (fFrameTraceCount <= 0) {
					adjustCurrentTextLocation();
				}
			}

			public void remove(IFigure figure) {

			}

			public void setConstraint(IFigure figure, Object constraint) {
			}
		});
		((XYGraph) xyGraph).getPlotArea().addMouseListener(
				new MouseListener() {
					// Set to the axes of the trace being tested, so getX and getY map samples in
					// that trace's pixel space.
					Axis xAxis;

					Axis yAxis;

					@Override
					public void mousePressed(
							org.eclipse.draw2d.MouseEvent arg0) {
						// Selects the trace with a hot sample or hot segment nearest the click,
						// within 15 pixels.
						int x = arg0.x;
						int y = arg0.y;
						Trace oldSelectTrace = selectTrace;
						selectTrace = null;
						// Threshold that shrinks to each closer distance found, so the nearest
						// candidate across all traces wins.
						double tempYSpace = 15.0;
						List arraysList = ((XYGraph) xyGraph).getPlotArea()
								.getChildren();
						for (Iterator iterator = arraysList.iterator(); iterator
								.hasNext();) {
							Object object = (Object) iterator.next();
							if (object instanceof Trace) {
								Trace trace = (Trace) object;
								xAxis = trace.getXAxis();
								yAxis = trace.getYAxis();
								trace.getDataProvider().getSample(0);
								trace.getDataProvider().getSample(1);
								int startPointXLocation = getX(trace
										.getDataProvider().getSample(0));
								double endPointXPst = getX(trace
										.getDataProvider().getSample(
												trace.getDataProvider()
														.getSize() - 1));
								// Average pixel gap between samples. With the first sample at x
								// 100, the last at 500 and 101 samples, the gap is 4; a click at x
								// 250 scans indices 33 to 42.
								double interval_X = (endPointXPst - startPointXLocation)
										/ (trace.getDataProvider().getSize() - 1);
								int startPointXValue = (int) ((x
										- 15 - startPointXLocation) / interval_X);
								int endPointXValue = (int) ((x
										+ 15 - startPointXLocation) / interval_X + 1);
								// Clamps both scan indices to the sample range.
								if (startPointXValue < 0) {
									startPointXValue = 0;
								} else if (startPointXValue > (trace
										.getDataProvider().getSize() - 1)) {
									startPointXValue = trace.getDataProvider()
											.getSize() - 1;
								}

								if (endPointXValue < 0) {
									endPointXValue = 0;
								} else if (endPointXValue > (trace
										.getDataProvider().getSize() - 1)) {
									endPointXValue = trace.getDataProvider()
											.getSize() - 1;
								}
								for (int j = startPointXValue; j <= endPointXValue; j++) {
									double temp = 115;
									// When the window narrows to one sample, only the distance to
									// that single hot point counts.
									if (startPointXValue == endPointXValue
											&& trace.getHotSampleList()
													.contains(
															trace
																	.getDataProvider()
																	.getSample(
																			startPointXValue))) {
										temp = lineSpace(
												getX(trace.getDataProvider()
														.getSample(
																startPointXValue)),
												getY(trace.getDataProvider()
														.getSample(
																startPointXValue)),
												x, y);
										if (temp < tempYSpace) {
											selectTrace = trace;
											tempYSpace = temp;
										}
										break;
									}
									// The last index has no following sample, so it starts no
									// segment.
									if (j == endPointXValue) {
										continue;
									}
									// Measures the click's distance to a segment when either
									// endpoint is a hot sample.
									if (trace.getHotSampleList().contains(
											trace.getDataProvider().getSample(
													j))
											|| trace.getHotSampleList()
													.contains(
															trace.getDataProvider()
																	.getSample(
																			j + 1))) {
										temp = pointToLine(
												getX(trace.getDataProvider()
														.getSample(j)),
												getY(trace.getDataProvider()
														.getSample(j)),
												getX(trace.getDataProvider()
														.getSample(j + 1)),
												getY(trace.getDataProvider()
														.getSample(j + 1)), x, y);
										if (temp < tempYSpace) {
											selectTrace = trace;
											tempYSpace = temp;
										}
									}

								}
							}

						}
						// No hit restores the previous selection; the same trace is highlighted
						// again; a new trace takes the highlight from the old one before the
						// cursor line updates.
						if (selectTrace == null) {
							selectTrace = oldSelectTrace;
							return;
						} else if (oldSelectTrace != null
								&& oldSelectTrace.equals(selectTrace)) {
							highlightTrace(selectTrace, true);
							return;
						} else {
							if (oldSelectTrace != null)
								highlightTrace(oldSelectTrace, false);
							if (selectTrace != null)
								highlightTrace(selectTrace, true);
						}
						updateCursorLineAverageLine();
					}

					/**
					 * calculate the distance between point(px,py) and linesegment(startX,startY),(endX,endY)
					 * 
					 * @param startX
					 * @param startY
					 * @param endX
					 * @param endY
					 * @param px
					 * @param py
					 * @return distance 
					 */
					private double pointToLine(int startX, int startY, int endX,
							int endY, int px, int py) {
						double distance = 0;
						double l1;
						double l2;
						double l3;
						l1 = lineSpace(startX, startY, endX, endY);
						l2 = lineSpace(startX, startY, px, py);
						l3 = lineSpace(endX, endY, px, py);
						// A click on either endpoint counts as distance 0.
						if (l2 <= 0.000001 || l3 <= 0.000001) {
							return 0;
						}
						// A zero-length segment reduces to the distance from its start.
						if (l1 <= 0.000001) {
							return l2;
						}
						// If the angle at the start is right or obtuse, the start is the closest
						// point; the next check handles the end the same way.
						if (l3 * l3 >= l2 * l2 + l1 * l1) {
							return l2;
						}
						if (l2 * l2 >= l1 * l1 + l3 * l3) {
							return l3;
						}
						// Otherwise the height comes from Heron's area. For segment (0,0)-(4,0)
						// and point (2,3), the sides are 4 and 3.606 twice, the area is 6, and the
						// distance is 2*6/4 = 3.
						double p = (l1 + l2 + l3) / 2; // half perimeter
						double s = Math.sqrt(p * (p - l1) * (p - l2) * (p - l3));
						distance = 2 * s / l1;
						return distance;
					}

					// Pixel position of a sample on the current trace's x axis; getY does the same
					// on the y axis.
					private int getX(ISample sample) {
						return xAxis.getValuePosition(sample.getXValue(), false);
					}

					private int getY(ISample sample) {
						return yAxis.getValuePosition(sample.getYValue(), false);
					}

					private double lineSpace(int startX, int startY, int endX,
							int endY) {
						double lineLength = 0;
						// Euclidean distance in pixels between two integer points.
						lineLength = Math.sqrt((startX - endX)
								* (startX - endX) + (startY - endY)
								* (startY - endY));
						return lineLength;
					}

					@Override
					public void mouseReleased(
							org.eclipse.draw2d.MouseEvent arg0) {

					}

					@Override
					public void mouseDoubleClicked(
							org.eclipse.draw2d.MouseEvent arg0) {

					}
				});
		// Registers this chart's title with an empty frame item list in the controller.
		VAnalyzerPlugin.getDefault().getAnalyzerController().setFramesItems(
				fChartTitle, new ArrayList<>());
		updateCursorLineAverageLine();
	}

}

/*
 * Builds and drives a position control for an analyzer chart: an editable number field, a "/max"
 * label and a tick slider laid out in one three-column row. Edits in the field (committed on focus
 * loss or Enter), slider moves and slider key presses are clamped to the controller's position
 * range. They are then written to the shared VAnalyzerController as a frame position or a draw
 * position, followed by an event, depending on the chart view's mode. updateSlider runs the
 * reverse path, copying the controller's range and current position back into the widgets on the
 * UI thread. The class also tracks one highlighted trace and holds small helpers for per-trace
 * annotations and color lookups.
 */
package com.zalrato.vdt.vanalyzer.ui.views;

import com.zalrato.vdt.ui.widgets.VTickSlider;
import com.zalrato.vdt.vanalyzer.core.ExpressionDataItem;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerController;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerEvent;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.ui.AnalyzerTraceColorColorRegistry;
import com.zalrato.vdt.vanalyzer.ui.figure.AuxiliaryLine;
import com.zalrato.vdt.vanalyzer.ui.figure.VSlider;
import com.zalrato.vdt.vanalyzer.ui.figure.VanalyerCircleAnnotation;
import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.nebula.visualization.xygraph.figures.IXYGraph;
import org.eclipse.nebula.visualization.xygraph.figures.Trace;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.progress.UIJob;

public class Chart {
    private ChartView fChartView;
    private Canvas fcanvas;
    private LightweightSystem fLws;
    private IXYGraph fxyGraph;
    private AuxiliaryLine fCursorLine;

    private Text fCurrent;
    private Label fMaxRange;
    private VSlider vSlider;
    /**
     * Items walked in order by updateFrames(); each one is handed to the single-item overload.
     */
    private ArrayList<ExpressionDataItem> fFrameItems = new ArrayList<>();

    /**
     * The trace currently shown highlighted, or null when none is; highLight and unHighLight keep
     * this in step with the highlight state.
     */
    private Trace selectTrace = null; 
    private Text fCurrentForVertical;
    protected VTickSlider fSliderForVeritical;
    protected Composite fSliderComp;
    protected Label fMaxRangeForVeritical;
    private Composite fParentCom;
    
    /**
     * Needs fxyGraph to be set already, because the width hints below are computed from its
     * primary X axis. Ends by calling updateSlider so the new widgets start out showing the
     * controller's current state.
     */
    private void createSlider(Composite parent) {
    
        Composite controlGroup = new Composite(parent, SWT.NONE);
        GridLayout controlGroupLayout = new GridLayout(3, false);
        controlGroupLayout.marginLeft = 0;
        controlGroupLayout.marginRight = 0;
        controlGroupLayout.horizontalSpacing = 0;
        controlGroupLayout.marginWidth = 0;
        
        controlGroup.setLayout(controlGroupLayout);
        
        GridData controlGD = new GridData(GridData.FILL_HORIZONTAL);
        controlGD.horizontalIndent = 0; 
        controlGroup.setLayoutData(controlGD);
        
        // current number text
        fCurrentForVertical = new Text(controlGroup, SWT.SINGLE | SWT.CENTER);
        
        // The font data array is cloned and its first entry resized to height 9; the resulting
        // font is shared by the number field and the max label.
        FontData[] fontData1 = (FontData[]) fCurrentForVertical.getFont().getFontData().clone() ;
        fontData1[0].setHeight(9);
        Font ttfFont = new Font(fCurrentForVertical.getFont().getDevice(), fontData1[0]);
        fCurrentForVertical.setFont(ttfFont);
        
        fCurrentForVertical.setBackground(new Color(Display.getDefault(), new RGB(230, 246, 249)));
        GridData currentFrameTextGD = new GridData();
        currentFrameTextGD.horizontalSpan = 1;
        // The field takes half of (axis offset + reserved start space), rounded down, and the max
        // label takes the remainder, so the two together fill exactly that span; for example, 75
        // splits into 37 and 38.
        currentFrameTextGD.widthHint =  (getYAxisLabelLength() + getYAxisStartReservedSpace())/2;
        fCurrentForVertical.setLayoutData(currentFrameTextGD);
        
        fCurrentForVertical.addFocusListener(new FocusAdapter() {
           
            @Override
            public void focusLost(FocusEvent e) 
            {
                // The slider's current selection is the fallback and the value to compare against,
                // so typing the same number fires nothing.
                int oldValue = (int)fSliderForVeritical.getSelection();
                
                VAnalyzerController controller = VAnalyzerPlugin.getDefault().getAnalyzerController();
                int newValue = oldValue;
                try
                {
                    // Text that does not parse as an integer throws here, and the catch below
                    // leaves the position unchanged.
                    newValue = new Integer(fCurrentForVertical.getText()).intValue();
                    
                    // check boundary
                    if(newValue > controller.getMaxPosId())
                    {
                        newValue = controller.getMaxPosId();
                    }
                    
                    if(newValue < controller.getMinPosId())
                    {
                        newValue = controller.getMinPosId();
                    }
                    
                    if(oldValue != newValue)
                    {
                        if(controller == null || controller.getVpdFile() == null)
                            return;
                        
                        // Outside draw mode the value is a frame position and event code 3 is
                        // fired; in draw mode it is a draw position with code 4. Either event
                        // fires only when the setter returns true.
                        if(!fChartView.isInDrawMode())
                        {
                            if(controller.setCurrentFramePos(newValue))
                                controller.fireEvent(new VAnalyzerEvent(this, 3));
                        }
                        else
                        {
                            if(controller.setCurrentDrawPos(newValue))
                                controller.fireEvent(new VAnalyzerEvent(this, 4));
                        }
                    }
                }
                catch (Exception ex){  }
            }
        });
        
        fCurrentForVertical.addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent e) {

                // Events without a key code, such as text set from code by updateSlider, pass
                // through unfiltered.
                if (e.keyCode == 0)
                    return;

                // for functional key and delete
                e.doit = ((e.keyCode == SWT.ARROW_LEFT) || 
                        (e.keyCode == SWT.ARROW_RIGHT) ||
                        (e.keyCode == SWT.BS) || 
                        (e.keyCode == SWT.DEL) ||
                        (e.keyCode == SWT.HOME) ||
                        (e.keyCode == SWT.END)||
                        (e.keyCode == SWT.SHIFT) ||
                        (e.keyCode == SWT.CTRL));
                
                // Any other insertion is allowed only if it consists entirely of digits; typing
                // "a" is rejected, and typing "7" is accepted.
                e.doit |= !e.text.equals("") && e.text.matches("\\d+");          

            }
        });
        
        fCurrentForVertical.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                
                // Enter, reported either as CR or as line feed (10), moves focus away to the
                // slider composite, which triggers focusLost and so commits the typed value.
                if (e.keyCode == SWT.CR || e.keyCode == 10)
                    fSliderComp.setFocus();
            }
        });
        // maximum number label
        fMaxRangeForVeritical = new Label(controlGroup, 16777228);
        
        fMaxRangeForVeritical.setFont(ttfFont);
        fMaxRangeForVeritical.setBackground(new Color(Display.getDefault(), new RGB(232, 232, 232)));
        GridData currentFrameGD = new GridData();
        currentFrameGD.horizontalSpan = 1;
        currentFrameGD.widthHint =  getYAxisLabelLength() + getYAxisStartReservedSpace() - (getYAxisLabelLength() + getYAxisStartReservedSpace())/2;
        fMaxRangeForVeritical.setLayoutData(currentFrameGD);
        VAnalyzerController controller = VAnalyzerPlugin.getDefault().getAnalyzerController();
     
        // Initial text only; updateSlider replaces it with the upper end of the active frame or
        // draw range.
        fMaxRangeForVeritical.setText("/"+controller.getMaxPosId());
        
        fSliderComp = new Composite(controlGroup, SWT.NONE);
       
        GridLayout fSliderCompLayout = new GridLayout(3, false);
        fSliderCompLayout.marginLeft = 0;
        fSliderCompLayout.marginRight = 0;
        fSliderCompLayout.marginWidth = 0; 
       
        fSliderComp.setLayout(fSliderCompLayout);
        
        GridData labelGD1 = new GridData(GridData.FILL_HORIZONTAL);
        labelGD1.horizontalSpan = 1;
        fSliderComp.setLayoutData(labelGD1);
        
        // slider
        fSliderForVeritical = new VTickSlider(fSliderComp, 4);
       
        // The slider reuses its parent composite's layout object, and its grid data spans all
        // three of that layout's columns.
        fSliderForVeritical.setLayout(fSliderCompLayout);
        GridData SliderGD = new GridData(GridData.FILL_HORIZONTAL);
         SliderGD.heightHint = 50;
        SliderGD.horizontalSpan = 3;
        fSliderForVeritical.setLayoutData(SliderGD);
         fSliderForVeritical.setValueFontSizeAndColor(8, 0, 0, 60);
         fSliderForVeritical.setMargins(7, 10);
        fSliderForVeritical.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        fSliderForVeritical.setShowStyle(40);
        fSliderForVeritical.addSelectionListener(new SelectionListener() {
            // Every selection change is written through without comparing it to the previous
            // value, so the event fires even when the position does not change.
            public void widgetSelected(SelectionEvent e) {
                int newValue = (int)fSliderForVeritical.getSelection();
               
                VAnalyzerController controller = VAnalyzerPlugin.getDefault().getAnalyzerController();
                if(controller == null || controller.getVpdFile() == null)
                    return;
                if(!fChartView.isInDrawMode())
                {
                    controller.setCurrentFramePos(newValue);
                    controller.fireEvent(new VAnalyzerEvent(this, 3));
                    
                }
                else
                {
                    controller.setCurrentDrawPos(newValue);
                    controller.fireEvent(new VAnalyzerEvent(this, 4));
                }
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                
            }
        });
        
        fSliderForVeritical.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                // Key handling works from the slider's selection at key release and applies its
                // own step on top of it.
                int newValue = (int)fSliderForVeritical.getSelection();
                VAnalyzerController controller = VAnalyzerPlugin.getDefault().getAnalyzerController();
                int min = controller.getMinPosId();
                int max = controller.getMaxPosId();
                
                // The arrow keys move by 1, and the page keys move by a tenth of the range,
                // truncated toward zero; with min 0 and max 200, PAGE_UP from 50 gives 70.
                if (e.keyCode == SWT.ARROW_RIGHT)
                    newValue = newValue + 1;
                else if (e.keyCode == SWT.ARROW_LEFT)  
                    newValue = newValue - 1;
                else if (e.keyCode == SWT.PAGE_UP)
                    newValue = (int) (newValue + (max - min) * 0.1);
                else if (e.keyCode == SWT.PAGE_DOWN)
                    newValue = (int) (newValue - (max - min) * 0.1);
                
                // The result is clamped to the controller's range; other keys leave the value
                // unchanged but still write it through and fire the event.
                if(newValue > max)
                    newValue = max;
                if(newValue < min)
                    newValue = min;
                
                if(controller == null || controller.getVpdFile() == null)
                    return;
              
                if(!fChartView.isInDrawMode())
                {
                    controller.setCurrentFramePos(newValue);
                    controller.fireEvent(new VAnalyzerEvent(this, 3));
                }
                else
                {
                    controller.setCurrentDrawPos(newValue);
                    controller.fireEvent(new VAnalyzerEvent(this, 4));
                }
                
            }
        });
        
        updateSlider(false);
    }
    
    /**
     * Only acts when called on a thread that has a Display and after createSlider has built the
     * widgets; the widget refresh itself is deferred to a UIJob.
     */
    protected void updateSlider(boolean hasDraw) 
    {
        if((Display.getCurrent() == null))
            return;
        
        if(fSliderForVeritical == null || fCurrentForVertical == null || fChartView == null)
            return;
      
        UIJob job = new UIJob("update Slider") {
        public IStatus runInUIThread(IProgressMonitor monitor) 
        {

            VAnalyzerController controller = VAnalyzerPlugin.getDefault().getAnalyzerController();
            if(controller != null)
            {
                if(controller.getVpdFile() != null)
                {
                    // Frame mode shows the frame range and frame position; any other mode shows
                    // the draw range and draw position.
                    if(fChartView.isInFrameMode())
                    {
                        long lower = controller.getFrameRangeLower();
                        long higher =  controller.getFrameRangeHigher();
                        fSliderForVeritical.setMinimum(lower);
                        fSliderForVeritical.setMaximum(higher);
                        fSliderForVeritical.setSelection(controller.getCurrentFramePos());
                        fCurrentForVertical.setText((new Integer(controller.getCurrentFramePos())).toString());
                        fCurrentForVertical.setVisible(true);
                        fMaxRangeForVeritical.setText("/" + higher);
                        fMaxRangeForVeritical.setVisible(true); 
                      
                    }
                    else
                    {
                        long lower = controller.getDrawRangeLower();
                        long higher =  controller.getDrawRangeHigher();
                        fSliderForVeritical.setMinimum(lower);
                        fSliderForVeritical.setMaximum(higher);
                        fSliderForVeritical.setSelection(controller.getCurrentDrawPos());
                        fCurrentForVertical.setText((new Integer(controller.getCurrentDrawPos())).toString());
                        fCurrentForVertical.setVisible(true);
                        fMaxRangeForVeritical.setText("/" + higher);
                        fMaxRangeForVeritical.setVisible(true); 
                      
                    }
                }
                else
                {
                    // With no file loaded, the slider collapses to 0..0, and the field and label
                    // are hidden.
                    fSliderForVeritical.setMinimum(0L);
                    fSliderForVeritical.setMaximum(0L);
                    fSliderForVeritical.setSelection(0L);
                    fCurrentForVertical.setText("0");
                    fCurrentForVertical.setVisible(false);
                    fMaxRangeForVeritical.setText("/" + 0);
                    fMaxRangeForVeritical.setVisible(false); 
                    
                }
            }
            else
            {
                // With no controller, the widgets are reset and hidden the same way as when no
                // file is loaded.
                fSliderForVeritical.setMinimum(0L);
                fSliderForVeritical.setMaximum(0L);
                fSliderForVeritical.setSelection(0L);
                fCurrentForVertical.setText("0");
                fCurrentForVertical.setVisible(false);
                fMaxRangeForVeritical.setText("/" + 0);
                fMaxRangeForVeritical.setVisible(false); 
            }
           
            return Status.OK_STATUS;
        }
        };
        job.schedule(); // start as soon as possible
        
    }
    
    protected int getXAxisLength()
    {
        // Pixel length of the graph's primary X axis.
        return fxyGraph.getPrimaryXAxis().getLength();
    }
    
    protected int getYAxisLabelLength()
    {
        // The X offset of the primary X axis within the graph, used as the width taken by the Y
        // axis labels.
        return fxyGraph.getPrimaryXAxis().getBounds().x;
    }
    
    protected int getYAxisStartReservedSpace()
    {
        return fxyGraph.getPrimaryXAxis().getLineStartReservedSpace();
    }
    
    /**
     * Highlights the first trace only when nothing is selected yet and traces exist; calling it
     * again while a trace is selected does nothing.
     */
    public void highLight() 
    {
        if(selectTrace == null && getTraces().size() != 0)
        {
              highlightTrace(getTraces().get(0), true);
        
              selectTrace = getTraces().get(0);
        }
    }
    
    public void unHighLight() 
    {
       
        // Removes the highlight from the remembered trace and clears it, so the next highLight
        // call picks the first trace again.
        if(selectTrace != null)
        {
            highlightTrace(selectTrace, false);
            selectTrace = null;
        }
    }

    public Composite getCom() {
        
        return fParentCom;
    } 

    /**
     * Refreshes each stored frame item in list order; with an empty list it does nothing.
     */
    public void updateFrames()
    {
        for(int i = 0; i < fFrameItems.size(); i++)
        {
            updateFrames(fFrameItems.get(i));
        }
    }
    
    /**
     * Plain holder that bundles one sub-graph's title, canvas, drawing system, graph, cursor line,
     * position text, range label and slider; the constructor only stores the references it is
     * given.
     */
    class subGraphInVertical{
    public String title;
    public Canvas fcanvas;
    public LightweightSystem fLws;
    public IXYGraph fxyGraph;
    public AuxiliaryLine fCursorLine;
    public Text fCurrent;
    public Label fMaxRange;
    public VSlider vSlider;
    public subGraphInVertical(String title, Canvas fcanvas, LightweightSystem fLws, IXYGraph fxyGraph, AuxiliaryLine fCursorLine, Text current, Label maxRange, VSlider vSlider)
    {
        this.title = title;
        this.fcanvas = fcanvas;
        this.fLws = fLws;
        this.fxyGraph = fxyGraph;
        this.fCursorLine = fCursorLine;
        this.fCurrent = current;
        this.fMaxRange = maxRange;
        this.vSlider = vSlider;
    }
    
    }
   
    /**
     * Groups the decorations drawn for one trace: a high and a low circle annotation, an average
     * line, and the average value itself, plus a validity flag that starts out true.
     */
    public static class TraceAttri
    {
        private VanalyerCircleAnnotation hAnnotation;
        private AuxiliaryLine aveAxis;
        
        public boolean isVaild() {
            return isVaild;
        }


        /**
         * The average line's current visibility is the reference state: the line and both
         * annotations are switched together only when that state differs. This requires all three
         * to be set, which only the four-argument constructor does.
         */
        public void setVisible(boolean isVisible) {

            if(this.aveAxis.isVisible() != isVisible)
            {
                this.aveAxis.setVisible(isVisible);
                this.hAnnotation.setVisible(isVisible);
                this.lAnnotation.setVisible(isVisible);
            }
        }

        public void setVaild(boolean isVaild) {
            this.isVaild = isVaild;
        }
        
        private boolean isVaild = true;
        public TraceAttri() 
        {
        }
        
        public TraceAttri(VanalyerCircleAnnotation hAnnotation, VanalyerCircleAnnotation lAnnotation, AuxiliaryLine aveAxis, double aveValue)
        {
            this.hAnnotation = hAnnotation;
            this.lAnnotation = lAnnotation;
            this.aveAxis = aveAxis;
            this.ave = aveValue;
        }
        private VanalyerCircleAnnotation lAnnotation;
        private double ave;
        
        public double getAve() {
            return ave;
        }

        public void setAve(double ave) {
            this.ave = ave;
        }
   
        public VanalyerCircleAnnotation gethAnnotation() {
            return hAnnotation;
        }

        public AuxiliaryLine getAveAxis() {
            return aveAxis;
        }

        public VanalyerCircleAnnotation getlAnnotation() {
            return lAnnotation;
        }
    }
    
    
    /**
     * Looks up the colors for a trace from the registry by color-group index; two instances are
     * equal when their indexes are equal.
     */
    private class TraceColor
    {
      
       Integer indexOfColorGroup = 0;
       public TraceColor(Integer indexOfColorGroup) {
        
        this.indexOfColorGroup = indexOfColorGroup;
        }

    public Color getTraceColor()
      { 
        // Keys are the group index, an underscore and a role digit; group 2 gives "2_0" for the
        // trace, "2_1" for the annotation and "2_2" for the data color.
        return AnalyzerTraceColorColorRegistry.getTarceColor(indexOfColorGroup + "_" + "0");
      }
      
      public Color getAnnotationColor()
      { 
        return AnalyzerTraceColorColorRegistry.getTarceColor(indexOfColorGroup + "_" + "1");
      }
      
      public Color getDataColor()
      { 
        return AnalyzerTraceColorColorRegistry.getTarceColor(indexOfColorGroup + "_" + "2");
      }

      @Override
      public boolean equals(Object obj)
      {
        if (obj instanceof TraceColor)
            return ((TraceColor) obj).indexOfColorGroup.equals(indexOfColorGroup);
        return false;
    }
    
    }
}

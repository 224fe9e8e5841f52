/*
 * Shows a one-frame summary of GPU counters for the analyzer's current trace file and keeps it in
 * step with analyzer events. On events of kind 1, 3 or 20, a background Job reads counter values
 * for the current frame position into fields, then schedules a UIJob that writes them into
 * read-only text boxes. The widget set has two layouts, chosen by whether the file has a bandwidth
 * model: three module/stage name rows, or eight numeric utilization and rate rows. When the file's
 * mode differs from the widgets on screen, the lower area is disposed and rebuilt. Each "detail"
 * button opens another view and fires an event naming the item to show.
 */
package com.zalrato.vdt.vanalyzer.ui.views;

import com.zalrato.vdt.vanalyzer.core.IVAnalyzerListener;
import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerEvent;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.ui.VAnalyzerUIPlugin;

import java.text.DecimalFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.progress.UIJob;

public class VSummaryView extends ViewPart implements IVAnalyzerListener {
    /**
     * Content of the scrolled composite; it holds the frame-number row and the current otherArea,
     * and is re-laid out after otherArea is rebuilt.
     */
    private Composite fParentComposite;
    private Label fFrameNumLabel;
    private Text fFrameNumText;

    private Text fDriverUtilText;
    /**
     * The numeric values are written by the background job in updateViewData and read later by the
     * UI job that refresh schedules. A negative value is shown as "n/a" with no unit.
     */
    private double fDriverUtilValue;
    private Button fDriverUtilButton;
    private Text fGpuUtilText;
    private double fGpuUtilValue;
    private Button fGpuUtilButton;
    private Text fShaderUtilText;
    private double fShaderUtilValue;
    private Button fShaderUtilButton;
    private Text fPriRateText;
    private double fPriRateValue;
    private Button fPriRateButton;
    private Text fVerRateText;
    private double fVerRateValue;
    private Button fVerRateButton;
    private Text fPixRateText;
    private double fPixRateValue;
    private Button fPixRateButton;
    private Text fTexRateText;
    private double fTexRateValue;
    private Button fTexRateButton;
    private Text fAXIBandText;
    private double fAXIBandValue;
    private Button fAXIBandButton;

    // shown for files with a bandwidth model
    private Text fBottleneckModuleText;
    /**
     * Counter names resolved in the background job; the text boxes show them only when the file
     * has a bandwidth model.
     */
    private String fBottleneckModuleValue;
    private Button fBottleneckModuleButton;
    private Text fBottleneckStageText;
    private String fBottleneckStageValue;
    private Button fBottleneckStageButton;
    private Text fMaxStageTimeModuleText;
    private String fMaxStageTimeModuleValue;
    private Button fMaxStageTimeModuleButton;

    /**
     * Lower block of labelled rows. createSummaryPart replaces it, so this field always points at
     * the most recently built one and the older block must be disposed first.
     */
    private Composite otherArea;
    private ScrolledComposite fSc;
    private final Object fValueLock = new Object();

    /**
     * fCommaFormat groups thousands with no decimals. fEFormat gives three decimals in scientific
     * notation; formatValue uses it for very large or very small values.
     */
    private final static DecimalFormat fCommaFormat = new DecimalFormat(",###");
    private final static DecimalFormat fEFormat = new DecimalFormat("0.000E0");

    /**
     * The view starts listening as soon as it is constructed; dispose removes the listener again.
     */
    public VSummaryView() {
        super();
        VAnalyzerPlugin.getDefault().getAnalyzerController().addListener(this);
    }

    /**
     * Only event kinds 1, 3 and 20 trigger a reload, and kind 3 is also fired by this view when
     * the user enters a frame number. Every event is answered with 0.
     */
    public int handleMessage(VAnalyzerEvent event) {
        switch (event.getKind()) {

        case VAnalyzerEvent.INPUT_CHANGED:
        case VAnalyzerEvent.FRAME_POS_CHANGED:
        case VAnalyzerEvent.ARCHDEF_CHANGED:
            updateViewData();
            break;

        default:
            break;
        }
        return 0;
    }

    /**
     * Reading counters happens off the UI thread. Each call schedules a new independent Job, so
     * quick events can queue several reloads, and each one schedules its own refresh.
     */
    private void updateViewData() {
        Job job = new Job("Update Summary view") {

            @Override
            protected IStatus run(IProgressMonitor monitor) {
                IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
                synchronized (fValueLock) {
                if (vpdFile != null) {
                    int curPos = VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos();

                    if(vpdFile.hasBandWidthModel())
                    {
                        // the counters hold ids which are resolved to names in the bandwidth category
                        long moduleId = (long) vpdFile.getCounterData(curPos, -132186011);
                        // The id is shifted left 16 bits, the high mask is ORed in, and the result
                        // is truncated to int. For moduleId 3: 3<<16 is 0x30000, the OR gives
                        // 0xfffffffff8030000, and the cast leaves 0xf8030000.
                        fBottleneckModuleValue = vpdFile.getCounterName(
                            (int) (moduleId << 16 | 0xfffffffff8000000L) );

                        int stageId = (int) vpdFile.getCounterData(curPos, -132186010);

                        // Unlike the module ids, the stage id is not shifted; its low bits are
                        // ORed straight into the int mask, so stage 5 becomes 0xf8000005.
                        fBottleneckStageValue = vpdFile.getCounterName( stageId | 0xf8000000 );

                        long maxStageModuleId = (long) vpdFile.getCounterData(curPos, -132186009);

                        fMaxStageTimeModuleValue = vpdFile.getCounterName(
                                (int) (maxStageModuleId << 16 | 0xfffffffff8000000L) );
                    }
                    else
                    {
                        // Without a bandwidth model, eight plain counters are read at fixed
                        // indices for the current frame; these feed the utilization and rate rows.
                        fDriverUtilValue = vpdFile.getCounterData(curPos, 6);
                        fGpuUtilValue = vpdFile.getCounterData(curPos, 1);
                        fShaderUtilValue = vpdFile.getCounterData(curPos, 18);
                        fPriRateValue = vpdFile.getCounterData(curPos, 19);
                        fVerRateValue = vpdFile.getCounterData(curPos, 20);
                        fPixRateValue = vpdFile.getCounterData(curPos, 21);
                        fTexRateValue = vpdFile.getCounterData(curPos, 22);
                        fAXIBandValue = vpdFile.getCounterData(curPos, 23);
                    }
                } else {
                    // With no file loaded, the numbers are zeroed. refresh then calls clear, which
                    // blanks the text boxes, so these zeros are not displayed.
                    fDriverUtilValue = 0;
                    fGpuUtilValue = 0;
                    fShaderUtilValue = 0;
                    fPriRateValue = 0;
                    fVerRateValue = 0;
                    fPixRateValue = 0;
                    fTexRateValue = 0;
                    fAXIBandValue = 0;
                }
                }

                // Runs on the job thread, so it only schedules the UI update instead of touching
                // widgets.
                refresh();
                return Status.OK_STATUS;
            }
        };

        job.schedule();
    }

    /**
     * Widget work happens in a UIJob, because SWT widgets may only be touched on the display
     * thread. The file and position are read again here, not passed in from the background job.
     */
    private void refresh() {
        UIJob job = new UIJob("refresh SummaryView") {

            @Override
            public IStatus runInUIThread(IProgressMonitor monitor) {
                if (fParentComposite == null || fParentComposite.isDisposed()) {
                    return Status.OK_STATUS;
                }
                synchronized (fValueLock) {
                IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
                if (vpdFile != null) {
                    int curPos = VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos();
                    fFrameNumLabel
                                .setText(vpdFile != null && vpdFile.isInClModel() ? "Kernel Number" : "Frame Number");
                    fFrameNumText.setText(Integer.toString(curPos));
                    // The driver text is alive only if the numeric layout is on screen. Finding it
                    // alive in bandwidth mode means the layout must be rebuilt before the
                    // bandwidth text fields exist to be filled.
                    if(vpdFile.hasBandWidthModel())
                    {
                        if (fDriverUtilText != null && !fDriverUtilText.isDisposed()) {
                            otherArea.dispose();
                            createSummaryPart(fParentComposite, vpdFile);
                            fParentComposite.layout();
                        }
                        fBottleneckModuleText.setText(fBottleneckModuleValue);

                        fBottleneckStageText.setText(fBottleneckStageValue);

                        fMaxStageTimeModuleText.setText(fMaxStageTimeModuleValue);
                    }
                    else
                    {
                        // This is the reverse swap: live bandwidth widgets while the file has no
                        // bandwidth model cause a rebuild into the numeric rows.
                        if(fBottleneckModuleText != null && fBottleneckModuleText.isDisposed() == false)
                        {
                            otherArea.dispose();
                            createSummaryPart(fParentComposite, vpdFile);
                            fParentComposite.layout();
                        }

                        // Each unit suffix is appended only for non-negative values, so a missing
                        // counter reads "n/a" rather than "n/a%".
                        fDriverUtilText.setText(formatValue(fDriverUtilValue) + (fDriverUtilValue < 0 ? "" : "%"));
                        fGpuUtilText.setText(formatValue(fGpuUtilValue) + (fGpuUtilValue < 0 ? "" : "%"));
                        fShaderUtilText.setText(formatValue(fShaderUtilValue) + (fShaderUtilValue < 0 ? "" : "%"));
                        fPriRateText.setText(formatValue(fPriRateValue) + (fPriRateValue < 0 ? "" : " Prim/sec"));
                        fVerRateText.setText(formatValue(fVerRateValue) + (fVerRateValue < 0 ? "" : " Vertex/sec"));
                        fPixRateText.setText(formatValue(fPixRateValue) + (fPixRateValue < 0 ? "" : " MPixel/sec"));
                        fTexRateText.setText(formatValue(fTexRateValue) + (fTexRateValue < 0 ? "" : " textures/sec"));
                        fAXIBandText.setText(formatValue(fAXIBandValue) + (fAXIBandValue < 0 ? "" : " bytes"));
                    }
                } else {
                    clear();
                }
                }

                // The preferred size is recomputed after every refresh and set as the scroller's
                // minimum, so scroll bars appear when a rebuilt or longer layout no longer fits.
                Point pot = fParentComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT);
                fSc.setMinHeight(pot.y);
                fSc.setMinWidth(pot.x);

                return Status.OK_STATUS;
            }
        };

        job.schedule();

    }

    /**
     * Builds the display string. Negative means not available. Otherwise the fraction is dropped,
     * and the value is shown in scientific notation when Double.toString already used an exponent;
     * all other values get comma grouping.
     */
    private String formatValue(double value) {
        if (value < 0) {
            return "n/a";
        }
        String retval = Double.toString(value);
        int pointIndex = retval.indexOf('.');
        // The text is cut at the decimal point only when there is no exponent; that cut text is
        // used just to decide the format. For 1234.0, "1234.0" becomes "1234".
        if (pointIndex != -1 && retval.toLowerCase().indexOf('e') == -1) {
            retval = retval.substring(0, pointIndex);
        }
        // Double.toString uses an exponent for magnitudes of 10^7 and above and below 10^-3. So
        // 12345678.0 ("1.2345678E7") becomes "1.235E7", and 0.0001 ("1.0E-4") becomes "1.000E-4".
        if (retval.toLowerCase().indexOf('e') != -1 || (retval.length() > 7 && value > 10)) {
            retval = fEFormat.format(value);
            // A zero exponent is dropped, leaving only the mantissa.
            if (retval.endsWith("E0")) {
                retval = retval.substring(0, retval.length() - 2);
            }
        } else {
            // Formats the original double, not the truncated text, so DecimalFormat's default
            // half-even rounding applies. 1234.0 gives "1,234", and 12.5 gives "12".
            retval = fCommaFormat.format(value);
        }
        return retval;
    }

    /**
     * Builds the fixed frame-number row and the initial lower area, chosen by whichever file is
     * loaded at that moment. It then starts a first data load.
     */
    public void createPartControl(Composite parent) {
        Composite mainComposite = new Composite(parent, SWT.BORDER);
        mainComposite.setLayout(new FillLayout());

        // expandHorizontal and expandVertical make the content fill the viewport. The minimum size
        // set later decides when scrolling starts.
        fSc = new ScrolledComposite(mainComposite, SWT.H_SCROLL | SWT.V_SCROLL);

        GridData gridData = new GridData(GridData.FILL_BOTH);
        fSc.setLayout(new FillLayout());
        fSc.setExpandHorizontal(true);
        fSc.setExpandVertical(true);

        Composite container = new Composite(fSc, SWT.BORDER);
        fParentComposite = container;
        GridLayout layout = new GridLayout();

        layout.verticalSpacing = 1;
        container.setLayout(layout);
        gridData = new GridData(GridData.FILL, GridData.FILL, true, true);

        container.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
        // INHERIT_FORCE makes every child, including text boxes, paint with the container's white
        // background.
        container.setBackgroundMode(SWT.INHERIT_FORCE);
        fSc.setContent(container);

        Composite firstArea = new Composite(container, SWT.NONE);
        layout = new GridLayout(2, false);
        gridData = new GridData(GridData.FILL, GridData.BEGINNING, true, true);
        firstArea.setLayout(layout);
        gridData = new GridData(GridData.GRAB_HORIZONTAL);
        firstArea.setLayoutData(gridData);

        fFrameNumLabel = new Label(firstArea, SWT.LEFT);

        IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
        fFrameNumLabel.setText(vpdFile != null && vpdFile.isInClModel() ? "Kernel Number" : "Frame Number:");
        gridData = new GridData(GridData.FILL, GridData.BEGINNING, true, false);

        fFrameNumText = new Text(firstArea, SWT.SINGLE | SWT.BORDER);
        fFrameNumText.setLayoutData(gridData);

        fFrameNumText.addKeyListener(new KeyListener() {

            public void keyPressed(KeyEvent e) {
                // Pressing Enter makes the typed number the analyzer's current frame position.
                // Text that is empty or out of int range is ignored.
                if (e.keyCode == SWT.CR || e.keyCode == SWT.LF) {
                    int pos;
                    try {
                        pos = Integer.parseInt(fFrameNumText.getText());
                    } catch (NumberFormatException e1) {
                        return;
                    }
                    VAnalyzerPlugin.getDefault().getAnalyzerController()
                            .setCurrentFramePos(pos);
                    // Firing kind 3 notifies all listeners. handleMessage here reacts to it too,
                    // which reloads this view for the new frame.
                    VAnalyzerPlugin.getDefault().getAnalyzerController()
                            .fireEvent(new VAnalyzerEvent(this, VAnalyzerEvent.FRAME_POS_CHANGED));
                }
            }

            public void keyReleased(KeyEvent e) {

            }

        });

        // only accept input that keeps the text a number
        fFrameNumText.addVerifyListener(new VerifyListener() {

            // Builds the text as it would be after the edit and cancels the edit if that text does
            // not parse as a long. When the edit reaches the end of the text, the check uses the
            // old text with e.text appended. Example: inserting "x" at index 1 of "120" gives
            // "1x20", which fails, so the edit is refused.
            public void verifyText(VerifyEvent e) {
                Text subtext = (Text) e.widget;
                String oldS = subtext.getText();
                String newS;

                try {
                    if (e.start < oldS.length() && e.end < oldS.length()) {
                        newS = oldS.substring(0, e.start) + e.text + oldS.substring(e.end);
                    } else {
                        newS = oldS + e.text;
                    }
                    Long.parseLong(newS);
                } catch (NumberFormatException e1) {
                    e.doit = false;
                }
            }
        });
        // The lower area is built before the first load, so the fields exist when the scheduled
        // refresh fills them.
        createSummaryPart(container, vpdFile);

        updateViewData();
        // Sets the first scroll minimum right away; refresh sets it again once data arrives.
        Point pot = container.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        fSc.setMinHeight(pot.y);
        fSc.setMinWidth(pot.x);
        fSc.setContent(container);

        PlatformUI.getWorkbench().getHelpSystem().setHelp( container, "com.zalrato.vdt.vanalyzer.ui.summary_view" );
    }

    /**
     * Adds a three-column block of label, read-only text and "detail" button per row to the given
     * parent. The text boxes and otherArea all share one GridData instance. Only the widget fields
     * of the chosen mode are reassigned; the other mode's fields keep pointing at whatever was
     * built before.
     */
    private void createSummaryPart(Composite parent, IVpdFile vf) {
        Label label;
        GridData gridData;
        GridLayout layout;
        otherArea = new Composite(parent, SWT.NONE);
        layout = new GridLayout(3, false);
        gridData = new GridData(GridData.FILL, GridData.BEGINNING, true, true);

        otherArea.setLayoutData(gridData);
        otherArea.setLayout(layout);
        // A null file falls back to the numeric rows, which is the layout created when the view
        // opens with no file.
        if(vf != null && vf.hasBandWidthModel())
        {
            label = new Label(otherArea, SWT.LEFT);
            label.setText("Bottleneck Module:");
            fBottleneckModuleText = new Text(otherArea, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
            fBottleneckModuleText.setLayoutData(gridData);
            fBottleneckModuleButton = new Button(otherArea, SWT.PUSH);
            fBottleneckModuleButton.setText("detail");
            fBottleneckModuleButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    if( fBottleneckModuleText.getText() != null
                        && fBottleneckModuleText.getText().isEmpty() == false )
                    {
                        // The detail item is a colon-separated path: the shown name, then
                        // "Pipeline Modules", then "Hardware Counters". An empty name sends
                        // nothing.
                        linkToDetailView(fBottleneckModuleText.getText()
                            + ":" + "Pipeline Modules" + ":" + "Hardware Counters" );
                    }
                }
            });

            label = new Label(otherArea, SWT.LEFT);
            label.setText("Bottleneck Stage:");
            fBottleneckStageText = new Text(otherArea, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
            fBottleneckStageText.setLayoutData(gridData);
            fBottleneckStageButton = new Button(otherArea, SWT.PUSH);
            fBottleneckStageButton.setText("detail");
            fBottleneckStageButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    if( fBottleneckStageText.getText() != null
                        && fBottleneckStageText.getText().isEmpty() == false )
                    {
                        // The stage path also puts the current bottleneck module text between the
                        // stage name and the fixed categories.
                        linkToDetailView(fBottleneckStageText.getText() + ':'  + fBottleneckModuleText.getText() +
                            ":" + "Pipeline Modules" + ":" + "Hardware Counters");
                    }
                }
            });

            label = new Label(otherArea, SWT.LEFT);
            label.setText("Max Stage Time Module:");
            fMaxStageTimeModuleText = new Text(otherArea, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
            fMaxStageTimeModuleText.setLayoutData(gridData);
            fMaxStageTimeModuleButton = new Button(otherArea, SWT.PUSH);
            fMaxStageTimeModuleButton.setText("detail");
            fMaxStageTimeModuleButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    if( fMaxStageTimeModuleText.getText() != null
                        && fMaxStageTimeModuleText.getText().isEmpty() == false )
                    {
                        linkToDetailView(fMaxStageTimeModuleText.getText() + ":"+
                            "Pipeline Modules" + ":" + "Hardware Counters");
                    }
                }
            });
        }
        else
        {
            label = new Label(otherArea, SWT.LEFT);
            label.setText("Driver Utilization:");
            fDriverUtilText = new Text(otherArea, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
            fDriverUtilText.setLayoutData(gridData);
            fDriverUtilButton = new Button(otherArea, SWT.PUSH);
            fDriverUtilButton.setText("detail");
            fDriverUtilButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    // Driver utilization opens the function view instead of the details view, and
                    // sends no event.
                    linkToFuncCallView();
                }
            });

            label = new Label(otherArea, SWT.LEFT);
            label.setText("GPU Utilization:");
            fGpuUtilText = new Text(otherArea, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
            fGpuUtilText.setLayoutData(gridData);
            fGpuUtilButton = new Button(otherArea, SWT.PUSH);
            fGpuUtilButton.setText("detail");
            fGpuUtilButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    linkToDetailView("Overall");
                }
            });

            label = new Label(otherArea, SWT.LEFT);
            label.setText("Shader Utilization:");
            fShaderUtilText = new Text(otherArea, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
            fShaderUtilText.setLayoutData(gridData);
            fShaderUtilButton = new Button(otherArea, SWT.PUSH);
            fShaderUtilButton.setText("detail");
            fShaderUtilButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    linkToDetailView("Shader Processing");
                }
            });

            label = new Label(otherArea, SWT.LEFT);
            label.setText("Primitive Utilization:");
            fPriRateText = new Text(otherArea, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
            fPriRateText.setLayoutData(gridData);
            fPriRateButton = new Button(otherArea, SWT.PUSH);
            fPriRateButton.setText("detail");
            fPriRateButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    linkToDetailView("Primitive processing");
                }
            });

            label = new Label(otherArea, SWT.LEFT);
            label.setText("Vertex Rate:");
            fVerRateText = new Text(otherArea, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
            fVerRateText.setLayoutData(gridData);
            fVerRateButton = new Button(otherArea, SWT.PUSH);
            fVerRateButton.setText("detail");
            fVerRateButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    linkToDetailView("Vertex processing");
                }
            });

            label = new Label(otherArea, SWT.LEFT);
            label.setText("Pixel Rate:");
            fPixRateText = new Text(otherArea, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
            fPixRateText.setLayoutData(gridData);
            fPixRateButton = new Button(otherArea, SWT.PUSH);
            fPixRateButton.setText("detail");
            fPixRateButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    linkToDetailView("Pixel processing");
                }
            });

            label = new Label(otherArea, SWT.LEFT);
            label.setText("Texture Rate:");
            fTexRateText = new Text(otherArea, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
            fTexRateText.setLayoutData(gridData);
            fTexRateButton = new Button(otherArea, SWT.PUSH);
            fTexRateButton.setText("detail");
            fTexRateButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    linkToDetailView("Texturing");
                }
            });

            label = new Label(otherArea, SWT.LEFT);
            label.setText("AXI BandWidth:");
            fAXIBandText = new Text(otherArea, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
            fAXIBandText.setLayoutData(gridData);
            fAXIBandButton = new Button(otherArea, SWT.PUSH);
            fAXIBandButton.setText("detail");
            fAXIBandButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    linkToDetailView("AXI Bandwidth");
                }
            });
        }
    }

    /**
     * The frame number box gets focus when the view is activated, if it has been created.
     */
    public void setFocus() {
        if (fFrameNumText != null) {
            fFrameNumText.setFocus();
        }
    }

    /**
     * Does nothing when no file is loaded. Otherwise it shows and activates the details view, and
     * a failure to open it is ignored. The kind 7 event carrying itemName is posted with
     * asyncExec, so it is fired after the current UI event finishes, once the details view has
     * been created and can receive it.
     */
    private void linkToDetailView(final String itemName) {
        if (VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile() == null) {
            return;
        }

        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        try {
            page.showView("com.zalrato.vdt.vanalyzer.ui.details", null, IWorkbenchPage.VIEW_ACTIVATE);
        } catch (PartInitException e) {
        }

        VAnalyzerUIPlugin.getShell().getDisplay().asyncExec(new Runnable() {

            public void run() {
                VAnalyzerPlugin.getDefault().getAnalyzerController()
                        .fireEvent(new VAnalyzerEvent(itemName, VAnalyzerEvent.FRAME_TREE_ITEM_EXPANDED));
            }
        });
    }

    /**
     * Opens the function view with the same no-file check as linkToDetailView, but fires no event.
     */
    private void linkToFuncCallView() {
        if (VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile() == null) {
            return;
        }

        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        try {
            page.showView("com.zalrato.vdt.vanalyzer.ui.function", null, IWorkbenchPage.VIEW_ACTIVATE);
        } catch (PartInitException e) {
        }
    }

    /**
     * The listener is removed before the widgets are disposed, so the view gets no further
     * analyzer events while it is being torn down.
     */
    @Override
    public void dispose() {
        VAnalyzerPlugin.getDefault().getAnalyzerController().removeListener(this);
        fParentComposite.dispose();
        fParentComposite = null;
        super.dispose();
    }

    /**
     * Blanks the frame number and the rows of whichever layout is on screen. A live driver text
     * means the numeric rows are showing; otherwise the three bandwidth rows are cleared.
     */
    private void clear() {
        if (fFrameNumText != null) {
            fFrameNumText.setText("");
            if(fDriverUtilText != null && fDriverUtilText.isDisposed() == false)
            {
                fDriverUtilText.setText("");
                fGpuUtilText.setText("");
                fShaderUtilText.setText("");
                fPriRateText.setText("");
                fVerRateText.setText("");
                fPixRateText.setText("");
                fTexRateText.setText("");
                fAXIBandText.setText("");
            }
            else
            {
                fBottleneckModuleText.setText("");
                fBottleneckStageText.setText("");
                fMaxStageTimeModuleText.setText("");
            }
        }
    }
}

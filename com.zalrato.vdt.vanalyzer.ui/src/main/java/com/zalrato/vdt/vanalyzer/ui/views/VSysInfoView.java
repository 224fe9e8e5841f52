/*
 * Shows details of the analyzer controller's current VPD file as read-only text fields, grouped by
 * topic, in a scrollable Eclipse view. The constructor registers the view as an analyzer listener.
 * An event of kind 1 starts a background Job: updateSystemInfoData copies VPD values into the
 * string fields, then refresh schedules a UIJob that writes those strings into the widgets. The
 * string fields and the two mode flags are shared between the worker thread and the UI thread.
 * createPartControl must run before any refresh, because refresh writes to the text widgets it
 * creates.
 */
package com.zalrato.vdt.vanalyzer.ui.views;

import com.zalrato.vdt.vanalyzer.core.IVAnalyzerListener;
import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerEvent;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.ui.CustomizeArchDefDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.progress.UIJob;

/**
 * View showing system information of the loaded VPD file.
 */
public class VSysInfoView extends ViewPart implements IVAnalyzerListener {
    

	private String fGpuCoreLabel = "GPU Core:"; //$NON-NLS-1$
	private String fGpuDriverLabel = "GPU Driver:"; //$NON-NLS-1$
	private String fDriverConfigLabel = "Driver Config:"; //$NON-NLS-1$
	private String fProfilerVersionLabel = "Profiler Version:"; //$NON-NLS-1$
	private String fTotalKernelNumberLabel = "Total Kernel Number:"; //$NON-NLS-1$
	private String fTotalFrameNumberLabel = "Total Frame Number:"; //$NON-NLS-1$
	private String fAverageFrameRateLabel = "Average Frame Rate:"; //$NON-NLS-1$
	private String fScreenSizeLabel = "Screen Size:"; //$NON-NLS-1$
	
	//for bw chooser label
	private String fArchDefine = "Arch Definition:";
	/**
	 * Anonymous ArrayList subclass whose instance initializer runs after the label fields above
	 * are assigned, so it holds their values; computeMaxLabelWidth measures these strings to size
	 * the label column.
	 */
	private ArrayList<String> fLabels = new ArrayList<String>() {{
		add(fGpuCoreLabel);
		add(fGpuDriverLabel);
		add(fDriverConfigLabel);
		add(fProfilerVersionLabel);
		add(fTotalKernelNumberLabel);
		add(fAverageFrameRateLabel);
		add(fScreenSizeLabel);
		
		//arch define bw model config file path label.
		add(fArchDefine);
	}};
	/**
	 * Zero until computeMaxLabelWidth runs; it then holds the widest measured label plus fGap
	 * pixels.
	 */
	private int fLabelWidth = 0;
	private int fGap = 5;
	/**
	 * Placeholder shown for missing values.
	 */
	private String fEmptyContent = " "; //$NON-NLS-1$
	
	/**
	 * Display strings written by updateSystemInfoData, possibly on a Job worker thread, and read
	 * by refresh on the UI thread.
	 */
	private String fGpuCore = fEmptyContent;
	private String fGpuDriver = fEmptyContent;
	private String fDriverConfig = fEmptyContent;
	private String fProfilerVersion = fEmptyContent;
	private String fTotalKernelNumber = fEmptyContent;
	private String fTotalFrameNumber = fEmptyContent;
	private String fAverageFrameRate = fEmptyContent;
	private String fScreenSize = fEmptyContent;
	private String fArchDefineFile = fEmptyContent;
	private Text fGpuCoreText;
	private Text fGpuDriverText;
	private Text fDriverConfigText;
	private Text fProfilerVersionText;
	private Text fTotalKernelNumberText;
	private Text fTotalFrameNumberText;
	private Text fAverageFrameRateText;
	private Text fScreenSizeText;
	
	/**
	 * fIsInClModelChanged is set by updateSystemInfoData when the VPD's mode differs from
	 * fIsInClModel, and cleared by refresh once the Data Summary group has been rebuilt for the
	 * new mode.
	 */
	private boolean fIsInClModel = false;
	private boolean fIsInClModelChanged = false;
	private Composite fParentComposite;
	private Group fDataSummaryGroup;
	private GridLayout fGroupLayout;
		
	private Color fBGColor = Display.getDefault().getSystemColor(SWT.COLOR_WHITE);
	
	private Text fArchDefineFileText;
	private Button fArchDefineFileButton;
	private Group fArchDefineGroup;
	
	/**
	 * Holds the same scrolled content composite as fParentComposite; both are assigned in
	 * createPartControl.
	 */
	private Composite fParent;

	/**
	 * default constructor
	 */
	public VSysInfoView() {
		//register observer of vanalyzer data
		VAnalyzerPlugin.getDefault().getAnalyzerController().addListener(this);

		// One two-column layout (label, text) shared by every info group and by each rebuilt Data
		// Summary group.
		fGroupLayout = new GridLayout();
		fGroupLayout.numColumns = 2;
		fGroupLayout.marginHeight = 5;
		fGroupLayout.marginWidth = 5;
		fGroupLayout.makeColumnsEqualWidth = false;		
	}

	@Override
	public int handleMessage(VAnalyzerEvent message)
	{
		// Only kind 1 triggers a reload; every other kind is ignored, and the method always
		// returns 0.
		switch(message.getKind())
		{
		case VAnalyzerEvent.INPUT_CHANGED:			
			updateSystemInfoView();
			break;
		default:
			break;
		}
		return 0;
	}

	@Override
	public void createPartControl(Composite parent) 
	{
		Composite parent_composite;
		// Nesting is a bordered FillLayout composite, then a ScrolledComposite, then a white
		// content composite; the parameter is reassigned so all groups go into the scrolled
		// content.
		parent_composite = new Composite(parent, SWT.BORDER);
		parent_composite.setLayout(new FillLayout());
		
		ScrolledComposite sc = new ScrolledComposite(parent_composite, SWT.H_SCROLL | SWT.V_SCROLL);
        GridData data = new GridData(GridData.FILL_BOTH);
        sc.setLayout(new FillLayout());
        sc.setExpandHorizontal(true);
        sc.setExpandVertical(true);

		Composite parent_c;
		parent_c = new Composite(sc, SWT.BORDER);
		
		parent_c.setBackground(fBGColor);
		parent_c.setBackgroundMode(SWT.INHERIT_FORCE);
		parent = parent_c;
		
		fParentComposite = parent_c;
		this.fParent = parent;
		
		GridLayout glayout = new GridLayout(1, true);
		glayout.verticalSpacing = 20;
		parent.setLayout(glayout);
		
		sc.setContent(parent_c);
		
		// Must run before the groups are created, because newLabelData reads fLabelWidth.
		computeMaxLabelWidth(parent);
		
		//Group HardwareInfo
		createHardwareInfoGroup(parent);
		
		//Group DriverInfo
		createDriverInfoGroup(parent);
		
		//Group ProfilerInfo
		createProfilerInfoGroup(parent);
		
		//Group Data Summary
		fDataSummaryGroup = new Group(parent, SWT.NONE);
		fDataSummaryGroup.setText("Data Summary");
		fDataSummaryGroup.setLayout(fGroupLayout);
		fDataSummaryGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		// The group is built for the current flag, which is false on first open; if the VPD then
		// reports true, updateSystemInfoData sets fIsInClModelChanged and the refresh below
		// rebuilds the group.
		if(fIsInClModel)
			createDataSummaryGroup(fDataSummaryGroup);
		else
			createDataSummaryGroupCLMode(fDataSummaryGroup);
		VAnalyzerPlugin.getDefault().getAnalyzerController(); 
		
		updateSystemInfoData();

        // The minimum size is taken from the content's preferred size, so scrollbars appear
        // whenever the view is smaller than the content.
        Point p = parent.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        sc.setMinHeight(p.y);
        sc.setMinWidth(p.x);

        sc.setContent(parent);
		
		refresh();
		
		// register context help
		PlatformUI.getWorkbench().getHelpSystem().setHelp(
				parent, "com.zalrato.vdt.vanalyzer.ui.system_info_view");
	}
	
	public void updateSystemInfoView()
	{
		// Data is gathered off the UI thread; refresh then hands the widget updates to a UIJob,
		// because SWT widgets may only be touched on the UI thread.
		Job updateJob = new Job("update System Info View data"){
			protected IStatus run(IProgressMonitor monitor) {
				updateSystemInfoData();
				
				refresh();
				return Status.OK_STATUS;
			}};
		updateJob.schedule();
	}
		
	private void refresh()
	{
		new UIJob("refresh System Info View") {
			public IStatus runInUIThread(IProgressMonitor monitor) {
				if (fParentComposite == null || fParentComposite.isDisposed())
					return Status.CANCEL_STATUS;
				synchronized (VSysInfoView.this) {
				fGpuCoreText.setText(fGpuCore);
				fGpuDriverText.setText(fGpuDriver);
				fDriverConfigText.setText(fDriverConfig);
				fProfilerVersionText.setText(fProfilerVersion);
				
				// On a mode change the old group is disposed and a new one is appended as the last
				// child of the content composite; layout(true) re-flows the content so the new
				// rows appear.
				if (fIsInClModelChanged) 
				{
					//re-create the fDataSummaryGroup
					if(fDataSummaryGroup != null)
						fDataSummaryGroup.dispose();
					
					fDataSummaryGroup = new Group(fParentComposite, SWT.NONE);
					fDataSummaryGroup.setText("Data Summary");
					fDataSummaryGroup.setLayout(fGroupLayout);
					fDataSummaryGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
					
					if(fIsInClModel)
						createDataSummaryGroup(fDataSummaryGroup);
					else
						createDataSummaryGroupCLMode(fDataSummaryGroup);
					
					fParentComposite.layout(true);	
					
					fIsInClModelChanged = false;
				} 
				else
					if (fIsInClModel) 
					{
						fTotalKernelNumberText.setText(fTotalKernelNumber);
					} 
					else 
					{
						fTotalFrameNumberText.setText(fTotalFrameNumber);
						fAverageFrameRateText.setText(fAverageFrameRate);
						fScreenSizeText.setText(fScreenSize);
					}
				//arch define group is shown only while no VPD file is loaded
				IVpdFile vpd = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
				VAnalyzerPlugin.getDefault().getAnalyzerController();
				if( vpd != null ){
					vpd.hasBandWidthModel();
					if(fArchDefineGroup != null && !fArchDefineGroup.isDisposed())
					{
						fArchDefineGroup.dispose();
						fParent.layout();
					}
				}
				else{		
					if((fArchDefineGroup == null) || fArchDefineGroup.isDisposed() ){
						createArchDefineGroup(fParent);
						fParent.layout();
					}
					fArchDefineFileText.setText(fArchDefineFile);
					
					// The button is enabled whenever the group is shown.
					fArchDefineFileButton.setEnabled(true);
				}
				}
				return Status.OK_STATUS;
			}
		}.schedule();
	}
		
	/**
	 * With a VPD present, detects a mode flip and formats each value, substituting a placeholder
	 * where the getter returns null. With no VPD, blanks the displayed values but leaves
	 * fIsInClModel and fArchDefineFile unchanged.
	 */
	public synchronized void updateSystemInfoData()
	{
			IVpdFile vpd = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
			DecimalFormat df;
			if(vpd != null)
			{			
				if(fIsInClModel != vpd.isInClModel())
				{		
					fIsInClModel = vpd.isInClModel();
					fIsInClModelChanged = true;
				}

				// A null renderer or reversion is shown as the placeholder.
				fGpuCore = ((vpd.getVpdRenderer()==null)? fEmptyContent:vpd.getVpdRenderer()) + " " + ((vpd.getVpdReversion()==null)? fEmptyContent:vpd.getVpdReversion());
				fGpuDriver = ( vpd.getVpdDriver()==null )? fEmptyContent:vpd.getVpdDriver();
				// A null driver mode is shown as "Normal" instead of the blank placeholder.
				fDriverConfig = (vpd.getVpdDriverMode()==null)? "Normal":vpd.getVpdDriverMode();
				fProfilerVersion = (vpd.getVpdVersion()==null)? fEmptyContent: vpd.getVpdVersion();
				// The kernel count and the frame count are both taken from getFramesCount.
				fTotalKernelNumber =  new Integer(vpd.getFramesCount()).toString();
				fArchDefineFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getfArchDefFile();
				
				fTotalFrameNumber = new Integer(vpd.getFramesCount()).toString();
				// Three fixed decimals: a rate of 59.94 gives "59.940  Frames/Sec", and any
				// negative rate gives "n/a".
				df = new DecimalFormat("0.000");
				if (vpd.getFramesRate() < 0)
					fAverageFrameRate = "n/a";
				else
					fAverageFrameRate = df.format(vpd.getFramesRate())+ "  " + "Frames/Sec";
				fScreenSize = (vpd.getVpdScreenSize()==null)? fEmptyContent: vpd.getVpdScreenSize() ;
			}
			else
			{
				//no VPD file loaded
				fGpuCore = fEmptyContent;
				fGpuDriver = fEmptyContent;				
				fDriverConfig = fEmptyContent;
				fProfilerVersion = fEmptyContent;
				fTotalKernelNumber = fEmptyContent;
				fTotalFrameNumber = fEmptyContent;
				fAverageFrameRate = fEmptyContent;
				fScreenSize = fEmptyContent;
			}
	}
	
	public void createHardwareInfoGroup(Composite parent)
	{
		// Each info group follows the same pattern: a group using the shared layout, then label
		// and read-only text pairs, with each text widget stored in the field that refresh writes
		// to.
		Group group = new Group(parent, SWT.NONE);
		group.setText("Hardware Info");
		group.setLayout(fGroupLayout);
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		//GPU Core
		Label labelGpuCore	= new Label(group, SWT.LEFT);
		labelGpuCore.setText(fGpuCoreLabel);
		labelGpuCore.setLayoutData(newLabelData());
		fGpuCoreText = new Text(group, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
		fGpuCoreText.setText(fGpuCore);
		fGpuCoreText.setLayoutData(newTextData());
	}
	
	public void createDriverInfoGroup(Composite parent)
	{
		Group group = new Group(parent, SWT.NONE);
		group.setText("Driver Info");
		group.setLayout(fGroupLayout);
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Label labelGpuDriver = new Label(group, SWT.LEFT);
		labelGpuDriver.setText(fGpuDriverLabel);
		labelGpuDriver.setLayoutData(newLabelData());
		fGpuDriverText = new Text(group, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
		fGpuDriverText.setText(fGpuDriver);
		fGpuDriverText.setLayoutData(newTextData());
	
		//Driver config
		Label labelDriverConfig = new Label(group, SWT.LEFT);
		labelDriverConfig.setText(fDriverConfigLabel);
		labelDriverConfig.setLayoutData(newLabelData());
		fDriverConfigText = new Text(group, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
		fDriverConfigText.setText(fDriverConfig);
		fDriverConfigText.setLayoutData(newTextData());
	}

	public void createProfilerInfoGroup(Composite parent)
	{
		// Profiler Info group
		Group group = new Group(parent, SWT.NONE);
		group.setText("Profiler Info");
		group.setLayout(fGroupLayout);
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		//Profiler version
		Label labelProfilerVersion = new Label(group, SWT.LEFT);
		labelProfilerVersion.setText(fProfilerVersionLabel);
		labelProfilerVersion.setLayoutData(newLabelData());
		fProfilerVersionText = new Text(group, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
		fProfilerVersionText.setText(fProfilerVersion);
		fProfilerVersionText.setLayoutData(newTextData());
	}
	
	//bw chooser
	private void createArchDefineGroup(Composite parent )
	{
		// Uses its own three-column layout (label, text, button) instead of the shared two-column
		// one.
		fArchDefineGroup = new Group(parent, SWT.NONE);
		fArchDefineGroup.setText("Arch Definition");
		GridLayout groupLayout = new GridLayout();
		groupLayout.numColumns = 3;
		groupLayout.marginHeight = 5;
		groupLayout.marginWidth = 5;
		groupLayout.makeColumnsEqualWidth = false;
		fArchDefineGroup.setLayout(groupLayout);
		fArchDefineGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		Label labelArchDefine = new Label(fArchDefineGroup, SWT.LEFT);
		labelArchDefine.setText(fArchDefine);
		labelArchDefine.setLayoutData(newLabelData());
		fArchDefineFileText = new Text(fArchDefineGroup, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
		fArchDefineFileText.setText(fArchDefineFile);
		fArchDefineFileText.setLayoutData(newTextData());
		// This button is enabled on each refresh while the group is shown.
		fArchDefineFileButton = new Button(fArchDefineGroup,SWT.PUSH);
		fArchDefineFileButton.setText("customize");
		fArchDefineFileButton.addSelectionListener(new SelectionAdapter(){

			@Override
			public void widgetSelected(SelectionEvent e) {
				PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				
				IVpdFile vpd = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
				VAnalyzerPlugin.getDefault().getAnalyzerController();
				if (vpd != null)
					vpd.hasBandWidthModel();
				new CustomizeArchDefDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), false, vpd != null).open();
			}});
	}
	
	/**
	 * Builds three rows (frame count, frame rate, screen size); it is used when fIsInClModel is
	 * false.
	 */
	public void createDataSummaryGroupCLMode(Group parent)
	{
		// Total Frame Number:
		Label labelTotalFrameNumber = new Label(parent, SWT.LEFT);
		labelTotalFrameNumber.setText(fTotalFrameNumberLabel);
		labelTotalFrameNumber.setLayoutData(newLabelData());
		fTotalFrameNumberText = new Text(parent, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
		fTotalFrameNumberText.setText(fTotalFrameNumber);
		fTotalFrameNumberText.setLayoutData(newTextData());

		// Average Frame Rate
		Label labelAverageFrameRate = new Label(parent, SWT.LEFT);
		labelAverageFrameRate.setText(fAverageFrameRateLabel);
		labelAverageFrameRate.setLayoutData(newLabelData());
		fAverageFrameRateText = new Text(parent, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
		fAverageFrameRateText.setText(fAverageFrameRate);
		fAverageFrameRateText.setLayoutData(newTextData());
		
		// ScreenSize
		Label labelScreenSize	= new Label(parent, SWT.LEFT);
		labelScreenSize.setText(fScreenSizeLabel);
		labelScreenSize.setLayoutData(newLabelData());
		fScreenSizeText = new Text(parent, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
		fScreenSizeText.setText(fScreenSize);
		fScreenSizeText.setLayoutData(newTextData());
	}

	/**
	 * Builds a single kernel-count row; it is used when fIsInClModel is true.
	 */
	public void createDataSummaryGroup(Group parent)
	{
		// Total Kernel Number 
		Label labelTotalKernelNumber = new Label(parent, SWT.LEFT);
		labelTotalKernelNumber.setText(fTotalKernelNumberLabel);
		labelTotalKernelNumber.setLayoutData(newLabelData());
		fTotalKernelNumberText = new Text(parent, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
		fTotalKernelNumberText.setText(fTotalKernelNumber);
		fTotalKernelNumberText.setLayoutData(newTextData());
	}
	
	private GridData newLabelData()
	{
		GridData gd = new GridData();
		gd.widthHint = fLabelWidth;
		return gd;
	}

	private GridData newTextData()
	{
		return new GridData(GridData.FILL, GridData.CENTER, true, false, 1, 1);
	}

	@Override
	public void setFocus()
	{
		// The null check covers calls that arrive before createPartControl has created the widget.
		if (fGpuCoreText != null)
			fGpuCoreText.setFocus();
	}

	public void computeMaxLabelWidth(Composite parent)
	{
		int width = 0;
		int max = 0;
		// Example: label widths of 80, 95 and 60 pixels give fLabelWidth = 95 + 5 = 100.
		for(String word : fLabels) // compute the max length.
		{
			width = computeStringWidth(word, parent);
			if(max < width)
				max = width;
		}

		fLabelWidth = max + fGap;
	}

	/**
	 * Returns the pixel width of the widest line, summing each character's advance width in the
	 * parent's font. For "ab\ncde" at 7 pixels per character, the lines measure 14 and 21, so the
	 * result is 21.
	 */
	public int computeStringWidth(String testString, Composite parent)
	{
		String[] lines = testString.split("\n"); //$NON-NLS-1$

		GC gc = new GC(parent);
		int stringWidth = 0;
		int lineWidth = 0;

		for (String line : lines)
		{
			lineWidth = 0;
			for (int i = 0; i < line.length(); i++)
			{
				lineWidth += gc.getAdvanceWidth(line.charAt(i));
			}

			if (stringWidth < lineWidth)
				stringWidth = lineWidth;
		}
		// The GC holds a native graphics resource, so it is disposed before returning.
		gc.dispose();
		return stringWidth;
	}

	@Override
	public void dispose() 
	{
		// Disposes the whole content tree, then removes the listener so the controller no longer
		// calls back into this disposed view.
		fParentComposite.dispose();
		fParentComposite = null;
		
		//unregister analyzer listener
		VAnalyzerPlugin.getDefault().getAnalyzerController().removeListener( this );
		super.dispose();
	}
	
	
}

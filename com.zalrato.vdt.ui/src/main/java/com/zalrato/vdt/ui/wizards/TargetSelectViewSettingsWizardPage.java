/*
 * Shows a combo of all built-in and user targets and fills read-only fields with the chosen
 * target's parameters, recording the choice in the TargetUISettings held by the owning wizard.
 * createControl puts a scrolled container on the page and calls createTargetSettings. Outside view
 * mode, that method first adds a pair of radio buttons, empty or based on an existing target, then
 * builds the combo and the parameter fields, and finally loads the initial selection. Every combo
 * or radio selection re-runs loadCurrentTarget, which resolves the target, updates the shared id,
 * type, target and changed flag, then refreshes the fields. The page must be hosted by a
 * TargetSettingsWizard, since several methods cast getWizard() to that class.
 */
package com.zalrato.vdt.ui.wizards;

import org.eclipse.cdt.core.TargetSettings;
import org.eclipse.cdt.core.TargetsManager;
import org.eclipse.cdt.utils.ui.controls.ControlFactory;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class TargetSelectViewSettingsWizardPage extends WizardPage {

	/**
	 * Decides the layout: view mode shows the settings at once with no radios, while create and
	 * edit modes add the radios and hide the settings until the based-on radio is chosen.
	 */
	private int type=TargetSettingsWizard.TARGET_WIZARD_TYPE_CREATE;
	
	private Composite compTargetRadios;
	private Button fCreateEmpty;
	private Button fCreateBaseOn;

	private Composite compTargetSettings;
	private CCombo fTargets;
	private Label flbcTargetID;
	private Label flbcMacPerCore;
	private Label flbcInBuffDepth;
	private Label flbcAccumBuffDepth;
	private Label flbcConvModules;
	private Label flbcDP;
	private Label flbcInstructionSet;
	private Label flbcTPCores;
	private Label flbcNNReadBW;
	private Label flbcNNWriteBW;
	private Label flbcNNSustBW;
	private Label flbcL2Cache;
	private Label flbcAXISRam;
	private Label flbcL2BusWidth;
	private Label flbcUSCCacheAlloc;

	private Text fcTargetID;
	private Text fcMacPerCore;
	private Text fcInBuffDepth;
	private Text fcAccumBuffDepth;
	private Text fcDP;
	private Text fcConvModules;
	private Text fcInstructionSet;
	private Text fcTPCores;

	private Button fcTPFCLayer;
	private Text fcUSCCacheAlloc;
	private Text fcL2Cache;
	private Text fcAXISRam;
	private Text fcL2BusWidth;
	private Text fcNNReadBW;
	private Text fcNNWriteBW;
	private Text fcNNSustBW;
	private Button fcNNNonPrunAccel;
	private Button fcSoftwareTiling;
	
	protected TargetSelectViewSettingsWizardPage(String pageName) {
		super(pageName);
		this.type=TargetSettingsWizard.TARGET_WIZARD_TYPE_CREATE;
	}
	protected TargetSelectViewSettingsWizardPage(String pageName,int type) {
		super(pageName);
		this.type=type;
	}
	
	/**
	 * This constructor leaves the type at its create default.
	 */
	protected TargetSelectViewSettingsWizardPage(String pageName,
			String title,
			ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}

	public void createControl(Composite parent) {
		
		// The content is placed in a scrolled composite so that the long field grid stays
		// reachable in a small wizard dialog.
		ScrolledComposite scroll_c = new ScrolledComposite(parent,SWT.V_SCROLL|SWT.H_SCROLL);		
		
		Composite editor = new Composite(scroll_c,SWT.NONE);
		
		scroll_c.setContent(editor);
		
		initializeDialogUnits(parent);
		
		editor.setLayout(new GridLayout());
		GridData gd = new GridData(GridData.FILL_BOTH);
		editor.setLayoutData(gd);	
		
		setErrorMessage(null);
		setMessage(null);
		setControl(scroll_c);
		Dialog.applyDialogFont(editor);
		createTargetSettings(editor);
		
		// The content size is computed only after createTargetSettings has added every control,
		// because the scrolled composite shows its content at the size set here; sizing earlier
		// would cut off the fields.
		editor.setSize(editor.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	/**
	 * Requires the combo to have a selected item, since getItem is called with the selection index
	 * directly; an empty combo or no selection (index -1) makes that call throw.
	 */
	protected void loadCurrentTarget() {
		String id=fTargets.getItem(fTargets.getSelectionIndex());
		// 0 = built-in target, 1 = user target (marked with the "(user)" suffix)
		int type=0;
		// For example, "abc(user)" becomes the id "abc" with type 1, while "abc" stays as it is
		// with type 0.
		if(id.endsWith("(user)"))
		{
			id=id.substring(0,id.length()-"(user)".length());
			type=1;
		}
		TargetSettings target=TargetsManager.getInstance().getTargetSettings(id,type);
		
		TargetUISettings uis=((TargetSettingsWizard)this.getWizard()).getSettings();
		
		// The first load after the settings object is created always counts as a change and clears
		// the init flag. Later loads count as a change only when the bare id or the type differs
		// from the stored one, so switching between "abc" and "abc(user)" is treated as changed.
		if(uis.isInit())
		{
			uis.setChanged(true);
			uis.setInit(false);
		}
		else
		{
			if(!id.equals(uis.getId()) || type!=uis.getType())
				uis.setChanged(true);
			else
				uis.setChanged(false);
		}
		
		// The shared settings are updated before the fields are filled, so the wizard's other page
		// sees the same target that this page shows; it edits a copy, never the chosen target.
		uis.setId(id);
		uis.setType(type);
		uis.setTarget(target.clone());
		fcTargetID.setText(target.getTargetID());
		fcMacPerCore.setText(Long.toString(target.getMacPerCore()));
		fcInBuffDepth.setText(Long.toString(target.getInBuffDepth()));
		fcAccumBuffDepth.setText(Long.toString(target.getAccumBuffDepth()));
		fcConvModules.setText(Long.toString(target.getConvModules()));
		fcDP.setText(Long.toString(target.getDP()));
		fcInstructionSet.setText(target.getInstructionSet());
		fcTPCores.setText(Long.toString(target.getTPCores()));
		// A nonzero TpFcLayer value ticks the check box, and zero clears it.
		fcTPFCLayer.setSelection(target.getTpFcLayer()!=0);
		fcL2Cache.setText(Long.toString(target.getL2Cache()));
		fcAXISRam.setText(Long.toString(target.getAXISRAMSize()));
	}
	
	/**
	 * Writes through to the wizard's shared settings rather than keeping a local copy, so the
	 * other page reads the same flag.
	 */
	private void setEmpty(boolean empty)
	{
		TargetSettingsWizard wizard=(TargetSettingsWizard)this.getWizard();
		wizard.getSettings().setEmpty(empty);
	}
	private void setChanged(boolean changed)
	{
		TargetSettingsWizard wizard=(TargetSettingsWizard)this.getWizard();
		wizard.getSettings().setChanged(changed);
	}
	/**
	 * Builds the combo items with built-in targets first and then user targets tagged "(user)",
	 * the same suffix that loadCurrentTarget strips. For example, with two built-ins and one user
	 * target "x", the result has length 3: indexes 0 and 1 hold the built-ins and index 2 holds
	 * "x(user)". j runs on across both loops so that the user entries follow the built-ins.
	 */
	private String[] getAllTargets()
	{
		String[] lists;
		String[] builds=TargetsManager.getInstance().getBuildInTargets();
		String[] users=TargetsManager.getInstance().getCustomTargets();
		lists=new String[builds.length+users.length];
		
		int i=0;
		int j=0;
		for(;i<builds.length;i++,j++)
		{
			lists[j]=builds[i];
		}
		for(i=0;i<users.length;i++,j++)
		{
			lists[j]=users[i]+"(user)";
		}
		
		return lists;
	}
	
	protected void createTargetSettings(Composite parent) {
		
		boolean bview=false;
		if(type==TargetSettingsWizard.TARGET_WIZARD_TYPE_VIEW)
			bview=true;
		
		// Only create and edit modes get the radios; in view mode the page is purely a viewer.
		if(type!=TargetSettingsWizard.TARGET_WIZARD_TYPE_VIEW)
		{
			compTargetRadios = ControlFactory.createCompositeEx(parent, 1, GridData.FILL_HORIZONTAL);

			fCreateEmpty = ControlFactory.createRadioButton(compTargetRadios,TargetUIMessages.getString("TargetSetting.CreateEmpty.Radio"),"TargetSetting.CreateEmpty.Radio",
		            new SelectionListener() {
		                public void widgetDefaultSelected(SelectionEvent e) {
		                	setEmpty(true);setChanged(true);
		                }
		                // SWT radios send this event to the button being deselected as well, so
		                // choosing the based-on radio lands here with getSelection false and
		                // clears the empty flag.
		                public void widgetSelected(SelectionEvent e) {
		                    Button btn = (Button)e.widget;
		                    if(btn.getSelection())
		                    {
		                    	setEmpty(true);setChanged(true);
		                    }
		                    else
		                    {
		                    	setEmpty(false);setChanged(true);
		                    }
		                }
		            });
			// Setting the selection from code fires no listener, so the empty flag is set
			// explicitly to match the initial radio state.
			fCreateEmpty.setSelection(true);
			setEmpty(true);
			
			fCreateBaseOn = ControlFactory.createRadioButton(compTargetRadios,TargetUIMessages.getString("TargetSetting.CreateBaseOn.Radio"),"TargetSetting.CreateBaseOn.Radio",
		            new SelectionListener() {
		                public void widgetDefaultSelected(SelectionEvent e) {;}
		                public void widgetSelected(SelectionEvent e) {
		                    Button btn = (Button)e.widget;
		                    // Both branches reload the current target, so the shared settings
		                    // always match the combo whichever radio ends up selected. The
		                    // setChanged(true) that follows overrides the flag that
		                    // loadCurrentTarget just computed.
		                    if(btn.getSelection())
		                    {
		                    	loadCurrentTarget();
		                    	compTargetSettings.setVisible(true);
		                    	setChanged(true);
		                    }
		                    else
		                    {
		                    	loadCurrentTarget();
		                    	compTargetSettings.setVisible(false);
		                    	setChanged(true);
		                    }
		                }
		            });
			fCreateBaseOn.setSelection(false);
		}
		
		// Six columns: the combo and the group span all six, and the target ID text spans five
		// after its one-column label.
		compTargetSettings = ControlFactory.createCompositeEx(parent, 6, GridData.FILL_HORIZONTAL);
		
		String[] initalists=getAllTargets();
		fTargets=ControlFactory.createSelectCCombo(compTargetSettings, initalists, null);
		GridData gd=(GridData)fTargets.getLayoutData();
		gd.horizontalSpan=6;
		fTargets.setLayoutData(gd);
		// Both default selection and ordinary selection reload, so keyboard confirmation and mouse
		// picks behave the same.
		fTargets.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent event) {
				loadCurrentTarget();
			}

			public void widgetSelected(SelectionEvent event) {
				loadCurrentTarget();
			}
		});
		
		//TargetID
		flbcTargetID = ControlFactory.createLabel(compTargetSettings, TargetUIMessages.getString("TargetSetting.TargetID.Label"));
		fcTargetID = ControlFactory.createTextField(compTargetSettings,  SWT.SINGLE
                | SWT.BORDER);
		gd=(GridData)fcTargetID.getLayoutData();
		gd.horizontalSpan=5;
		fcTargetID.setLayoutData(gd);
		flbcTargetID.setToolTipText(TargetUIMessages.getString("TargetSetting.TargetID.Tip"));
		fcTargetID.setToolTipText(TargetUIMessages.getString("TargetSetting.TargetID.Tip"));
		// All parameter text fields are display-only; their values come only from
		// loadCurrentTarget.
		fcTargetID.setEditable(false);
		
		// Inside the six-column group, each label spans two columns and its text field one, so two
		// label and field pairs fit per row.
		Group group=ControlFactory.createGroup(compTargetSettings,TargetUIMessages.getString("TargetSetting.GroupConvert.Label") , 6);
		gd=(GridData)group.getLayoutData();
		gd.horizontalSpan=6;
		group.setLayoutData(gd);
		
		//MacPerCore
		flbcMacPerCore = ControlFactory.createLabel(group, TargetUIMessages.getString("TargetSetting.MacPerCore.Label"));
		gd=(GridData)flbcMacPerCore.getLayoutData();
		gd.horizontalSpan=2;
		flbcMacPerCore.setLayoutData(gd);
		flbcMacPerCore.setToolTipText(TargetUIMessages.getString("TargetSetting.MacPerCore.Tip"));
		fcMacPerCore = ControlFactory.createTextField(group,  SWT.SINGLE
                | SWT.BORDER);
		gd=(GridData)fcMacPerCore.getLayoutData();
		gd.minimumWidth=80;
		fcMacPerCore.setLayoutData(gd);
		fcMacPerCore.setToolTipText(TargetUIMessages.getString("TargetSetting.MacPerCore.Tip"));
		fcMacPerCore.setEditable(false);
		//InBuffDepth
		flbcInBuffDepth = ControlFactory.createLabel(group, TargetUIMessages.getString("TargetSetting.InBuffDepth.Label"));
		gd=(GridData)flbcInBuffDepth.getLayoutData();
		gd.horizontalSpan=2;
		flbcInBuffDepth.setLayoutData(gd);
		fcInBuffDepth = ControlFactory.createTextField(group,  SWT.SINGLE
                | SWT.BORDER);
		flbcInBuffDepth.setToolTipText(TargetUIMessages.getString("TargetSetting.InBuffDepth.Tip"));
		gd=(GridData)fcInBuffDepth.getLayoutData();
		gd.minimumWidth=100;
		fcInBuffDepth.setLayoutData(gd);
		fcInBuffDepth.setToolTipText(TargetUIMessages.getString("TargetSetting.InBuffDepth.Tip"));
		fcInBuffDepth.setEditable(false);
		
		//AccumBuffDepth
		flbcAccumBuffDepth = ControlFactory.createLabel(group, TargetUIMessages.getString("TargetSetting.AccumBuffDepth.Label"));
		gd=(GridData)flbcAccumBuffDepth.getLayoutData();
		gd.horizontalSpan=2;
		flbcAccumBuffDepth.setLayoutData(gd);
		fcAccumBuffDepth = ControlFactory.createTextField(group,  SWT.SINGLE
                | SWT.BORDER);
		flbcAccumBuffDepth.setToolTipText(TargetUIMessages.getString("TargetSetting.AccumBuffDepth.Tip"));
		gd=(GridData)fcAccumBuffDepth.getLayoutData();
		gd.minimumWidth=80;
		fcAccumBuffDepth.setLayoutData(gd);
		fcAccumBuffDepth.setToolTipText(TargetUIMessages.getString("TargetSetting.AccumBuffDepth.Tip"));
		fcAccumBuffDepth.setEditable(false);	
		//ConvModules
		flbcConvModules = ControlFactory.createLabel(group, TargetUIMessages.getString("TargetSetting.ConvModules.Label"));
		gd=(GridData)flbcConvModules.getLayoutData();
		gd.horizontalSpan=2;
		flbcConvModules.setLayoutData(gd);
		fcConvModules = ControlFactory.createTextField(group,  SWT.SINGLE
                | SWT.BORDER);
		flbcConvModules.setToolTipText(TargetUIMessages.getString("TargetSetting.ConvModules.Tip"));
		gd=(GridData)fcConvModules.getLayoutData();
		gd.minimumWidth=80;
		fcConvModules.setLayoutData(gd);
		fcConvModules.setToolTipText(TargetUIMessages.getString("TargetSetting.ConvModules.Tip"));
		fcConvModules.setEditable(false);
		//DP
		flbcDP = ControlFactory.createLabel(group, TargetUIMessages.getString("TargetSetting.DP.Label"));
		gd=(GridData)flbcDP.getLayoutData();
		gd.horizontalSpan=2;
		flbcDP.setLayoutData(gd);
		fcDP = ControlFactory.createTextField(group,  SWT.SINGLE
                | SWT.BORDER);
		flbcDP.setToolTipText(TargetUIMessages.getString("TargetSetting.DP.Label"));
		gd=(GridData)fcDP.getLayoutData();
		gd.minimumWidth=80;
		fcDP.setLayoutData(gd);
		fcDP.setToolTipText(TargetUIMessages.getString("TargetSetting.DP.Label"));
		fcDP.setEditable(false);
		
		//InstructionSet
		flbcInstructionSet = ControlFactory.createLabel(group, TargetUIMessages.getString("TargetSetting.InstructionSet.Label"));
		gd=(GridData)flbcInstructionSet.getLayoutData();
		gd.horizontalSpan=2;
		flbcInstructionSet.setLayoutData(gd);
		fcInstructionSet = ControlFactory.createTextField(group,  SWT.SINGLE
                | SWT.BORDER);
		flbcInstructionSet.setToolTipText(TargetUIMessages.getString("TargetSetting.InstructionSet.Label"));
		gd=(GridData)fcInstructionSet.getLayoutData();
		gd.minimumWidth=100;
		fcInstructionSet.setLayoutData(gd);
		fcInstructionSet.setToolTipText(TargetUIMessages.getString("TargetSetting.InstructionSet.Label"));
		fcInstructionSet.setEditable(false);	
		//TPCores
		flbcTPCores = ControlFactory.createLabel(group, TargetUIMessages.getString("TargetSetting.TPCores.Label"));
		gd=(GridData)flbcTPCores.getLayoutData();
		gd.horizontalSpan=2;
		flbcTPCores.setLayoutData(gd);
		fcTPCores = ControlFactory.createTextField(group,  SWT.SINGLE
                | SWT.BORDER);
		flbcTPCores.setToolTipText(TargetUIMessages.getString("TargetSetting.TPCores.Tip"));
		gd=(GridData)fcTPCores.getLayoutData();
		gd.minimumWidth=80;
		fcTPCores.setLayoutData(gd);
		fcTPCores.setToolTipText(TargetUIMessages.getString("TargetSetting.TPCores.Tip"));
		fcTPCores.setEditable(false);
		//L2Cache
		flbcL2Cache = ControlFactory.createLabel(group, TargetUIMessages.getString("TargetSetting.L2Cache.Label"));
		gd=(GridData)flbcL2Cache.getLayoutData();
		gd.horizontalSpan=2;
		flbcL2Cache.setLayoutData(gd);
		fcL2Cache = ControlFactory.createTextField(group,  SWT.SINGLE
                | SWT.BORDER);
		flbcL2Cache.setToolTipText(TargetUIMessages.getString("TargetSetting.L2Cache.Tip"));
		gd=(GridData)fcL2Cache.getLayoutData();
		gd.minimumWidth=80;
		fcL2Cache.setLayoutData(gd);
		fcL2Cache.setToolTipText(TargetUIMessages.getString("TargetSetting.L2Cache.Tip"));
		fcL2Cache.setEditable(false);
		//AXISRam
		flbcAXISRam = ControlFactory.createLabel(group, TargetUIMessages.getString("TargetSetting.AXISRam.Label"));
		gd=(GridData)flbcAXISRam.getLayoutData();
		gd.horizontalSpan=2;
		flbcAXISRam.setLayoutData(gd);
		fcAXISRam = ControlFactory.createTextField(group,  SWT.SINGLE
                | SWT.BORDER);
		flbcAXISRam.setToolTipText(TargetUIMessages.getString("TargetSetting.AXISRam.Tip"));
		gd=(GridData)fcAXISRam.getLayoutData();
		gd.minimumWidth=80;
		fcAXISRam.setLayoutData(gd);
		fcAXISRam.setToolTipText(TargetUIMessages.getString("TargetSetting.AXISRam.Tip"));
		fcAXISRam.setEditable(false);
		//TPFCLayer
		fcTPFCLayer=ControlFactory.createCheckBox(group, TargetUIMessages.getString("TargetSetting.TPFCLayer.Label"));
		gd=(GridData)fcTPFCLayer.getLayoutData();
		// Spanning three columns makes the check box fill the space of one label and field pair.
		gd.horizontalSpan=3;
		fcTPFCLayer.setLayoutData(gd);
		fcTPFCLayer.setToolTipText(TargetUIMessages.getString("TargetSetting.TPFCLayer.Tip"));
		
		// Runs after every field exists because it writes into them; as the first load it also
		// takes the init branch, so the settings start out marked as changed.
		loadCurrentTarget();
		// In create and edit modes the settings stay hidden until the based-on radio is selected.
		compTargetSettings.setVisible(bview);
	}
}

/*
 * Builds a scrollable wizard page for editing a custom target's name, ID and numeric hardware
 * parameters, and checks whether the page is complete. createControl lays out the widgets, and
 * every edit then flows through a modify listener into updateSettings. That call copies the one
 * changed field into the TargetUISettings shared through TargetSettingsWizard and asks the
 * container to refresh its buttons, which re-runs isPageComplete. Each time the page is shown,
 * setVisible calls initPage to reload the widgets from those settings. createControl must run
 * first, because initPage, updateSettings and isPageComplete all read the widget fields it
 * assigns.
 */
package com.zalrato.vdt.ui.wizards;

import org.eclipse.cdt.core.TargetsManager;
import org.eclipse.cdt.utils.ui.controls.ControlFactory;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Must be hosted by a TargetSettingsWizard, because initPage and updateSettings cast getWizard()
 * to that type to reach the shared settings.
 */
public class TargetEditSettingsWizardPage extends WizardPage {
  /**
   * Six-column grid: a label (one column) plus a text spanning two fills three columns, so the
   * name and ID pairs share one row, and the parameter group spans all six.
   */
  private Composite compTargetSettings;

  /**
   * Switch keys for updateSettings, each naming the one field to copy into the settings; they must
   * stay distinct because they are case labels.
   */
  private final static int INX_TARGET_NAME = 0;
  private final static int INX_MAC_PER_CORE = 1;
  private final static int INX_IN_BUFF_DEPTH = 2;
  private final static int INX_ACCUM_BUFF_DEPTH = 3;
  private final static int INX_CONV_MODULES = 4;
  private final static int INX_DP_AMOUNT = 5;
  private final static int INX_INSTRUCTION_SET = 6;
  private final static int INX_TP_CORES = 7;
  private final static int INX_TP_FCLAYER = 8;
  private final static int INX_L2_CACHE = 9;
  private final static int INX_AXI_SRAM = 10;
  private final static int INX_TARGET_ID = 11;

  /**
   * Labels are kept as fields because isPageComplete builds its error messages from their
   * displayed text.
   */
  private Label flbTargetID;
  private Label flbTargetName;
  private Label flbMacPerCore;
  private Label flbInBuffDepth;
  private Label flbAccumBuffDepth;
  private Label flbConvModules;
  private Label flbDP;
  private Label flbInstructionSet;
  private Label flbTPCores;
  private Label flbL2Cache;
  private Label flbAXISRam;
  private Text fTargetID;
  private Text fTargetName;
  private Text fMacPerCore;
  private Text fInBuffDepth;
  private Text fAccumBuffDepth;
  private Text fDP;
  private Text fConvModules;
  private Text fInstructionSet;
  private Text fTPCores;
  private Text fL2Cache;
  private Text fAXISRam;
  private Button fTPFCLayer;

  /**
   * Suffixes added after a label's text; isPageComplete spots an earlier duplicate-name message by
   * testing for the ERR_DUPLICATE ending.
   */
  private final static String ERR_EMPTY = " is empty!";
  private final static String ERR_DUPLICATE = " exists!";

  protected TargetEditSettingsWizardPage(String pageName) {
    super(pageName);
  }

  protected TargetEditSettingsWizardPage(String pageName, int style) {
    super(pageName);
  }

  protected TargetEditSettingsWizardPage(String pageName, String title,
      ImageDescriptor titleImage) {
    super(pageName, title, titleImage);
  }

  /**
   * Linear, case-sensitive scan of the custom target names from TargetsManager: returns false on
   * the first exact match and true when nothing matches or the list is empty. For example, with
   * custom targets "A" and "B", "B" gives false and "b" gives true.
   */
  private boolean verifyTargetName(String targetName) {
    String name = targetName;
    String[] customTargets = TargetsManager.getInstance().getCustomTargets();
    for (int i = 0; i < customTargets.length; i++) {
      if (customTargets[i].equals(name)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Checks fields in a fixed order and stops at the first failure, so at most one message shows,
   * for the first empty or clashing field in that order. The target ID and the checkbox are not
   * checked here.
   */
  @Override
  public boolean isPageComplete() {
    if (fTargetName.getText().isEmpty()) {
      setErrorMessage(flbTargetName.getText() + ERR_EMPTY);
      return false;
    }
    
    // Run only after the empty check, so a blank name reports " is empty!" and not a duplicate.
    if (!verifyTargetName(fTargetName.getText())) {
      setErrorMessage(flbTargetName.getText() + ERR_DUPLICATE);
      return false;
    } else {
      // Clears only a stale duplicate message. Changing the name from an existing "A" to a new "C"
      // removes "... exists!", while any other message is left for the checks below to replace, or
      // for the final line to clear.
      if (getErrorMessage() != null && getErrorMessage().endsWith(ERR_DUPLICATE)) {
        setErrorMessage(null);
      }
    }

    if (fMacPerCore.getText().isEmpty()) {
      setErrorMessage(flbMacPerCore.getText() + ERR_EMPTY);
      return false;
    }

    if (fInBuffDepth.getText().isEmpty()) {
      setErrorMessage(flbInBuffDepth.getText() + ERR_EMPTY);
      return false;
    }

    if (fAccumBuffDepth.getText().isEmpty()) {
      setErrorMessage(flbAccumBuffDepth.getText() + ERR_EMPTY);
      return false;
    }

    if (fConvModules.getText().isEmpty()) {
      setErrorMessage(flbConvModules.getText() + ERR_EMPTY);
      return false;
    }

    if (fDP.getText().isEmpty()) {
      setErrorMessage(flbDP.getText() + ERR_EMPTY);
      return false;
    }

    if (fTPCores.getText().isEmpty()) {
      setErrorMessage(flbTPCores.getText() + ERR_EMPTY);
      return false;
    }

    if (fInstructionSet.getText().isEmpty()) {
      setErrorMessage(flbInstructionSet.getText() + ERR_EMPTY);
      return false;
    }

    if (fL2Cache.getText().isEmpty()) {
      setErrorMessage(flbL2Cache.getText() + ERR_EMPTY);
      return false;
    }

    if (fAXISRam.getText().isEmpty()) {
      setErrorMessage(flbAXISRam.getText() + ERR_EMPTY);
      return false;
    }

    // Reached only when every checked field is non-empty and the name is unused, so any message
    // left from an earlier failure is removed.
    setErrorMessage(null);
    return true;
  }

  @Override
  public void createControl(Composite parent) {

    // The scrolled composite is the page's control and the real widgets sit in content, so a page
    // taller than the dialog can still be reached by scrolling.
    ScrolledComposite scrolledComposite = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);

    Composite content = new Composite(scrolledComposite, SWT.NONE);
    scrolledComposite.setContent(content);

    // Sets up the font metrics that dialog-unit conversions on this page use; it needs the parent,
    // since the page has no control of its own yet.
    initializeDialogUnits(parent);
    content.setLayout(new GridLayout());
    content.setLayoutData(new GridData(GridData.FILL_BOTH));

    setErrorMessage(null);
    setMessage(null);
    setControl(scrolledComposite);
    Dialog.applyDialogFont(content);

    createTargetSettings(content);

    // Must come after createTargetSettings: ScrolledComposite does not size its content, and
    // measuring an empty composite would give a size too small to show or scroll the fields.
    Point size = content.computeSize(SWT.DEFAULT, SWT.DEFAULT);
    content.setSize(size);

  }

  protected void createTargetSettings(Composite parent) {
    // compTargetSettings holds every widget below, and its six columns set the row layout
    // explained at its field.
    compTargetSettings = ControlFactory.createCompositeEx(parent, 6, GridData.FILL_HORIZONTAL);

    // Accepts an edit only if the resulting text still parses as a long
    VerifyListener numericVerifier = new VerifyListener() {
      @Override
      public void verifyText(VerifyEvent event) {
        // Rebuilds the text as it would read after the edit and accepts the edit only if that text
        // parses as a long. Typing "3" after "12" gives start = end = 2, so the text tested is
        // "123", which passes. Replacing the "2" of "125" (start 1, end 2) with "4" tests "1" +
        // "4" + "5" = "145". Letters, a lone "-", or digits past the long range make parseLong
        // throw, and the edit is dropped.
        String str = ((Text) event.widget).getText();
        String newStr;
        try {
          if (event.start <= str.length() && event.end <= str.length()) {
            newStr = str.substring(0, event.start) + event.text + str.substring(event.end);
          } else {
            newStr = str + event.text;
          }
          Long.parseLong(newStr);
          event.doit = true;
        } catch (NumberFormatException e) {
          event.doit = false;
        }
      }
    };

    // Accepts an insertion only if the resulting text parses as a double that is not negative. On
    // rejection it also selects the whole field, so the next keystroke replaces it. Pure deletions
    // carry empty text and are never blocked.
    VerifyListener doubleVerifier = new VerifyListener() {
      @Override
      public void verifyText(VerifyEvent event) {
        if (!event.text.isEmpty()) {
          // The text before the edit range and the text after it; the new text is inserted between
          // them to form the candidate value.
          String str1 = ((Text) event.widget).getText().substring(0, event.start);
          String str2 = ((Text) event.widget).getText().substring(event.end);

          str1 = str1 + event.text + str2;

          try {
            double val = Double.parseDouble(str1);
            // For example, typing "-" in front of "1.5" gives "-1.5", which parses but is below
            // zero, so it is refused.
            if (val < 0) {
              event.doit = false;
              ((Text) event.widget).selectAll();
              return;
            }
          } catch (NumberFormatException e) {
            event.doit = false;
            ((Text) event.widget).selectAll();
            return;
          }
        }
      }
    };

    //Target name
    flbTargetName =
        ControlFactory.createLabel(compTargetSettings,
            TargetUIMessages.getString("TargetSetting.TargetName.Label"));
    // The text spans two columns so that, with its one-column label, the name takes half of a
    // six-column row.
    fTargetName = ControlFactory.createTextField(compTargetSettings, SWT.SINGLE | SWT.BORDER);
    ((GridData) fTargetName.getLayoutData()).horizontalSpan = 2;
    // Each edit stores the name as the settings id through updateSettings. The duplicate check the
    // user sees is done in isPageComplete, which the button refresh inside updateSettings runs
    // again.
    fTargetName.addModifyListener(new ModifyListener() {
      @Override
      public void modifyText(ModifyEvent e) {
        verifyTargetName(((Text) e.widget).getText());
        updateSettings(INX_TARGET_NAME);
      }
    });
    flbTargetName.setToolTipText(TargetUIMessages.getString("TargetSetting.TargetName.Tip"));
    fTargetName.setToolTipText(TargetUIMessages.getString("TargetSetting.TargetName.Tip"));

    //Target ID
    flbTargetID =
        ControlFactory.createLabel(compTargetSettings,
            TargetUIMessages.getString("TargetSetting.TargetID.Label"));
    fTargetID = ControlFactory.createTextField(compTargetSettings, SWT.SINGLE | SWT.BORDER);
    // The cast relies on ControlFactory giving text fields GridData; that object is changed in
    // place and set again.
    GridData gridData = (GridData) fTargetID.getLayoutData();
    gridData.horizontalSpan = 2;
    fTargetID.setLayoutData(gridData);
    fTargetID.addModifyListener(new ModifyListener() {
      @Override
      public void modifyText(ModifyEvent e) {
        updateSettings(INX_TARGET_ID);
      }
    });

    flbTargetID.setToolTipText(TargetUIMessages.getString("TargetSetting.TargetID.Tip"));
    fTargetID.setToolTipText(TargetUIMessages.getString("TargetSetting.TargetID.Tip"));

    //Convert parameters group
    Group groupConvertParameters =
        ControlFactory.createGroup(compTargetSettings,
            TargetUIMessages.getString("TargetSetting.GroupConvert.Label"), 6);
    // Spanning all six columns puts the group on its own row under the name and ID; inside, it has
    // its own six-column grid.
    gridData = (GridData) groupConvertParameters.getLayoutData();
    gridData.horizontalSpan = 6;
    groupConvertParameters.setLayoutData(gridData);

    flbMacPerCore =
        ControlFactory.createLabel(groupConvertParameters,
            TargetUIMessages.getString("TargetSetting.MacPerCore.Label"));
    // Each label spans two of the group's six columns and its text one, so the group shows two
    // label/field pairs per row.
    gridData = (GridData) flbMacPerCore.getLayoutData();
    gridData.horizontalSpan = 2;
    flbMacPerCore.setLayoutData(gridData);
    fMacPerCore =
        ControlFactory.createTextField(groupConvertParameters, SWT.SINGLE | SWT.BORDER);
    gridData = (GridData) fMacPerCore.getLayoutData();
    // Minimum widths in pixels, alternating 80 and 100 from field to field.
    gridData.minimumWidth = 80;
    fMacPerCore.setLayoutData(gridData);
    fMacPerCore.addModifyListener(new ModifyListener() {
      @Override
      public void modifyText(ModifyEvent e) {
        updateSettings(INX_MAC_PER_CORE);
      }
    });
    // Numeric fields share one verifier instance, so every keystroke must leave text that parses
    // as a long; that is why updateSettings seldom reaches its catch blocks.
    fMacPerCore.addVerifyListener(numericVerifier);
    flbMacPerCore.setToolTipText(TargetUIMessages.getString("TargetSetting.MacPerCore.Tip"));
    fMacPerCore.setToolTipText(TargetUIMessages.getString("TargetSetting.MacPerCore.Tip"));

    flbInBuffDepth =
        ControlFactory.createLabel(groupConvertParameters,
            TargetUIMessages.getString("TargetSetting.InBuffDepth.Label"));
    gridData = (GridData) flbInBuffDepth.getLayoutData();
    gridData.horizontalSpan = 2;
    flbInBuffDepth.setLayoutData(gridData);
    fInBuffDepth =
        ControlFactory.createTextField(groupConvertParameters, SWT.SINGLE | SWT.BORDER);
    gridData = (GridData) fInBuffDepth.getLayoutData();
    gridData.minimumWidth = 100;
    fInBuffDepth.setLayoutData(gridData);
    fInBuffDepth.addModifyListener(new ModifyListener() {
      @Override
      public void modifyText(ModifyEvent e) {
        updateSettings(INX_IN_BUFF_DEPTH);
      }
    });
    fInBuffDepth.addVerifyListener(numericVerifier);
    flbInBuffDepth.setToolTipText(TargetUIMessages.getString("TargetSetting.InBuffDepth.Tip"));
    fInBuffDepth.setToolTipText(TargetUIMessages.getString("TargetSetting.InBuffDepth.Tip"));

    flbAccumBuffDepth =
        ControlFactory.createLabel(groupConvertParameters,
            TargetUIMessages.getString("TargetSetting.AccumBuffDepth.Label"));
    gridData = (GridData) flbAccumBuffDepth.getLayoutData();
    gridData.horizontalSpan = 2;
    flbAccumBuffDepth.setLayoutData(gridData);
    fAccumBuffDepth =
        ControlFactory.createTextField(groupConvertParameters, SWT.SINGLE | SWT.BORDER);
    gridData = (GridData) fAccumBuffDepth.getLayoutData();
    gridData.minimumWidth = 80;
    fAccumBuffDepth.setLayoutData(gridData);
    fAccumBuffDepth.addModifyListener(new ModifyListener() {
      @Override
      public void modifyText(ModifyEvent e) {
        updateSettings(INX_ACCUM_BUFF_DEPTH);
      }
    });
    fAccumBuffDepth.addVerifyListener(numericVerifier);
    flbAccumBuffDepth.setToolTipText(TargetUIMessages.getString("TargetSetting.AccumBuffDepth.Tip"));
    fAccumBuffDepth.setToolTipText(TargetUIMessages.getString("TargetSetting.AccumBuffDepth.Tip"));

    flbConvModules =
        ControlFactory.createLabel(groupConvertParameters,
            TargetUIMessages.getString("TargetSetting.ConvModules.Label"));
    gridData = (GridData) flbConvModules.getLayoutData();
    gridData.horizontalSpan = 2;
    flbConvModules.setLayoutData(gridData);
    fConvModules =
        ControlFactory.createTextField(groupConvertParameters, SWT.SINGLE | SWT.BORDER);
    gridData = (GridData) fConvModules.getLayoutData();
    gridData.minimumWidth = 100;
    fConvModules.setLayoutData(gridData);
    fConvModules.addModifyListener(new ModifyListener() {
      @Override
      public void modifyText(ModifyEvent e) {
        updateSettings(INX_CONV_MODULES);
      }
    });
    fConvModules.addVerifyListener(numericVerifier);
    flbConvModules.setToolTipText(TargetUIMessages.getString("TargetSetting.ConvModules.Tip"));
    fConvModules.setToolTipText(TargetUIMessages.getString("TargetSetting.ConvModules.Tip"));

    //DP
    flbDP = ControlFactory.createLabel(groupConvertParameters,
            TargetUIMessages.getString("TargetSetting.DP.Label"));
    gridData = (GridData) flbDP.getLayoutData();
    gridData.horizontalSpan = 2;
    flbDP.setLayoutData(gridData);
    fDP = ControlFactory.createTextField(groupConvertParameters, SWT.SINGLE | SWT.BORDER);
    gridData = (GridData) fDP.getLayoutData();
    gridData.minimumWidth = 80;
    fDP.setLayoutData(gridData);
    fDP.addModifyListener(new ModifyListener() {
      @Override
      public void modifyText(ModifyEvent e) {
        updateSettings(INX_DP_AMOUNT);
      }
    });
    fDP.addVerifyListener(numericVerifier);
    flbDP.setToolTipText(TargetUIMessages.getString("TargetSetting.DP.Label"));
    fDP.setToolTipText(TargetUIMessages.getString("TargetSetting.DP.Label"));
    
    flbInstructionSet =
        ControlFactory.createLabel(groupConvertParameters,
            TargetUIMessages.getString("TargetSetting.InstructionSet.Label"));
    gridData = (GridData) flbInstructionSet.getLayoutData();
    gridData.horizontalSpan = 2;
    flbInstructionSet.setLayoutData(gridData);
    // No verifier here: the instruction set is free text and is stored as a string, not a number.
    fInstructionSet =
        ControlFactory.createTextField(groupConvertParameters, SWT.SINGLE | SWT.BORDER);
    gridData = (GridData) fInstructionSet.getLayoutData();
    gridData.minimumWidth = 100;
    fInstructionSet.setLayoutData(gridData);
    fInstructionSet.addModifyListener(new ModifyListener() {
      @Override
      public void modifyText(ModifyEvent e) {
        updateSettings(INX_INSTRUCTION_SET);
      }
    });
    flbInstructionSet.setToolTipText(TargetUIMessages.getString("TargetSetting.InstructionSet.Label"));
    fInstructionSet.setToolTipText(TargetUIMessages.getString("TargetSetting.InstructionSet.Label"));

    flbTPCores =
        ControlFactory.createLabel(groupConvertParameters,
            TargetUIMessages.getString("TargetSetting.TPCores.Label"));
    gridData = (GridData) flbTPCores.getLayoutData();
    gridData.horizontalSpan = 2;
    flbTPCores.setLayoutData(gridData);
    fTPCores = ControlFactory.createTextField(groupConvertParameters, SWT.SINGLE | SWT.BORDER);
    gridData = (GridData) fTPCores.getLayoutData();
    gridData.minimumWidth = 80;
    fTPCores.setLayoutData(gridData);
    fTPCores.addModifyListener(new ModifyListener() {
      @Override
      public void modifyText(ModifyEvent e) {
        updateSettings(INX_TP_CORES);
      }
    });
    fTPCores.addVerifyListener(numericVerifier);
    flbTPCores.setToolTipText(TargetUIMessages.getString("TargetSetting.TPCores.Tip"));
    fTPCores.setToolTipText(TargetUIMessages.getString("TargetSetting.TPCores.Tip"));

    flbL2Cache =
        ControlFactory.createLabel(groupConvertParameters,
            TargetUIMessages.getString("TargetSetting.L2Cache.Label"));
    gridData = (GridData) flbL2Cache.getLayoutData();
    gridData.horizontalSpan = 2;
    flbL2Cache.setLayoutData(gridData);
    fL2Cache = ControlFactory.createTextField(groupConvertParameters, SWT.SINGLE | SWT.BORDER);
    gridData = (GridData) fL2Cache.getLayoutData();
    gridData.minimumWidth = 80;
    fL2Cache.setLayoutData(gridData);
    fL2Cache.addModifyListener(new ModifyListener() {
      @Override
      public void modifyText(ModifyEvent e) {
        updateSettings(INX_L2_CACHE);
      }
    });
    fL2Cache.addVerifyListener(numericVerifier);
    flbL2Cache.setToolTipText(TargetUIMessages.getString("TargetSetting.L2Cache.Tip"));
    fL2Cache.setToolTipText(TargetUIMessages.getString("TargetSetting.L2Cache.Tip"));

    flbAXISRam =
        ControlFactory.createLabel(groupConvertParameters,
            TargetUIMessages.getString("TargetSetting.AXISRam.Label"));
    gridData = (GridData) flbAXISRam.getLayoutData();
    gridData.horizontalSpan = 2;
    flbAXISRam.setLayoutData(gridData);
    fAXISRam = ControlFactory.createTextField(groupConvertParameters, SWT.SINGLE | SWT.BORDER);
    gridData = (GridData) fAXISRam.getLayoutData();
    gridData.minimumWidth = 80;
    fAXISRam.setLayoutData(gridData);
    fAXISRam.addModifyListener(new ModifyListener() {
      @Override
      public void modifyText(ModifyEvent e) {
        updateSettings(INX_AXI_SRAM);
      }
    });
    fAXISRam.addVerifyListener(numericVerifier);
    flbAXISRam.setToolTipText(TargetUIMessages.getString("TargetSetting.AXISRam.Tip"));
    fAXISRam.setToolTipText(TargetUIMessages.getString("TargetSetting.AXISRam.Tip"));

    
    // The checkbox spans three columns, half a group row. Its state is loaded in initPage.
    fTPFCLayer =
        ControlFactory.createCheckBox(groupConvertParameters,
            TargetUIMessages.getString("TargetSetting.TPFCLayer.Label"));
    gridData = (GridData) fTPFCLayer.getLayoutData();
    gridData.horizontalSpan = 3;
    fTPFCLayer.setLayoutData(gridData);
    fTPFCLayer.setToolTipText(TargetUIMessages.getString("TargetSetting.TPFCLayer.Tip"));
    fTPFCLayer.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        updateSettings(INX_TP_FCLAYER);
      }
    });

  }

  /**
   * initPage runs on every visibility change, on hide as well as show, since the flag is not
   * tested.
   */
  @Override
  public void setVisible(boolean visible) {
    super.setVisible(visible);
    initPage();
  }

  /**
   * Reloads the widgets only when the settings report a change. Empty settings clear every field
   * and untick the box. Otherwise values are copied from the settings' target, with longs shown in
   * decimal. Each setText fires the modify listeners, so every loaded value is written back
   * through updateSettings.
   */
  public void initPage() {
    TargetUISettings settings = ((TargetSettingsWizard) getWizard()).getSettings();

    if (settings.isChanged()) {
      if (settings.isEmpty()) {
        fTargetID.setText("");
        fTargetName.setText("");
        fMacPerCore.setText("");
        fInBuffDepth.setText("");
        fAccumBuffDepth.setText("");
        fConvModules.setText("");
        fDP.setText("");
        fInstructionSet.setText("");
        fTPCores.setText("");
        fTPFCLayer.setSelection(false);
        fL2Cache.setText("");
        fAXISRam.setText("");
      } else {
        fTargetID.setText(settings.getTarget().getTargetID());
        // The name field shows the settings id with "_1" added, so id "T" shows as "T_1". Its
        // modify listener then stores "T_1" as the new id.
        fTargetName.setText(settings.getId() + "_" + 1);
        fMacPerCore.setText(Long.toString(settings.getTarget().getMacPerCore()));
        fInBuffDepth.setText(Long.toString(settings.getTarget().getInBuffDepth()));
        fAccumBuffDepth.setText(Long.toString(settings.getTarget().getAccumBuffDepth()));
        fConvModules.setText(Long.toString(settings.getTarget().getConvModules()));
        fDP.setText(Long.toString(settings.getTarget().getDP()));
        fInstructionSet.setText(settings.getTarget().getInstructionSet());
        fTPCores.setText(Long.toString(settings.getTarget().getTPCores()));
        // Any nonzero stored value ticks the box; only 0 leaves it clear.
        fTPFCLayer.setSelection(settings.getTarget().getTpFcLayer()!= 0);
        fL2Cache.setText(Long.toString(settings.getTarget().getL2Cache()));
        fAXISRam.setText(Long.toString(settings.getTarget().getAXISRAMSize()));
      }
    }
  }

  /**
   * Copies the one field chosen by index into the shared settings. An index with no matching case
   * changes nothing, because the switch has no default.
   */
  private void updateSettings(int index) {
    TargetUISettings settings = ((TargetSettingsWizard) getWizard()).getSettings();
    // Runs before the settings are written, but JFace's button refresh calls isPageComplete, which
    // reads the widgets, not the settings, so the result is the same.
    getContainer().updateButtons();

    switch (index) {
      case INX_TARGET_NAME:
        String groupId = fTargetName.getText();
        settings.setId(groupId);
        break;
      case INX_TARGET_ID:
        String targetID = fTargetID.getText();
        settings.getTarget().setTargetID(targetID);
        break;
      case INX_MAC_PER_CORE:
        // A failed parse is swallowed and the previous value stays in the settings. If the text is
        // empty, isPageComplete reports it, so the page cannot complete with it.
        try {
          long macPerCore = Long.parseLong(fMacPerCore.getText());
          settings.getTarget().setMacPerCore(macPerCore);
        } catch (NumberFormatException e) {
        }
        break;
      case INX_IN_BUFF_DEPTH:
        try {
          long inBuffDepth = Long.parseLong(fInBuffDepth.getText());
          settings.getTarget().setInBuffDepth(inBuffDepth);
        } catch (NumberFormatException e) {
        }
        break;
      case INX_ACCUM_BUFF_DEPTH:
        try {
          long accumBuffDepth = Long.parseLong(fAccumBuffDepth.getText());
          settings.getTarget().setAccumBuffDepth(accumBuffDepth);
        } catch (NumberFormatException e) {
        }
        break;
      case INX_CONV_MODULES:
        try {
          long convModules = Long.parseLong(fConvModules.getText());
          settings.getTarget().setConvModules(convModules);
        } catch (NumberFormatException e) {
        }
        break;
      case INX_DP_AMOUNT:
        try {
          long dp = Long.parseLong(fDP.getText());
          settings.getTarget().setDP(dp);
        } catch (NumberFormatException e) {
        }
        break;
      case INX_INSTRUCTION_SET:
        String ins = fInstructionSet.getText();
        settings.getTarget().setInstructionSet(ins);
        break;
      case INX_TP_CORES:
        try {
          long tpCores = Long.parseLong(fTPCores.getText());
          settings.getTarget().setTPCores(tpCores);
        } catch (NumberFormatException e) {
        }
        break;
      case INX_TP_FCLAYER:
        // Stores the checkbox as a long flag: 1 when ticked, 0 when clear. initPage reads it back
        // as nonzero or zero.
        settings.getTarget().setTpFcLayer(fTPFCLayer.getSelection()?1l:0l);
        break;
      case INX_L2_CACHE:
        try {
          long l2Cache = Long.parseLong(fL2Cache.getText());
          settings.getTarget().setL2Cache(l2Cache);
        } catch (NumberFormatException e) {
        }
        break;
      case INX_AXI_SRAM:
        try {
          long AXISRam = Long.parseLong(fAXISRam.getText());
          settings.getTarget().setAXISRAMSize(AXISRam);
        } catch (NumberFormatException e) {
        }
        break;
    }
  }
}

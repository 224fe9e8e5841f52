/*
 * Edits one texture sampler's settings: the texture target, an enable flag, the figure (either a
 * named preset shown as a scaled preview image, or a customized data file with level, border,
 * size, format and type), and the filter and wrap options. createDialogArea builds the widgets
 * first and then fills them from the inherited settingsData map, replacing any missing or unlisted
 * value with the static defaults. Changing the target throws away and rebuilds the figure panel,
 * and toggling "Customize Figure" rebuilds only its inner panel; each rebuild refills the new
 * widgets and revalidates. Every edit runs validConfigurationInput, which sets the warning message
 * and enables or disables OK, and OK rewrites settingsData from the widgets.
 */
package com.zalrato.vdt.vshader.internal.ui;

import com.zalrato.vdt.vshader.core.settings.ICellEditorConstants;
import com.zalrato.vdt.vshader.core.settings.PreviewSettingConverter;
import com.zalrato.vdt.vshader.core.settings.TextureFigure;
import com.zalrato.vdt.vshader.core.settings.VShaderImageRegistry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.variables.IStringVariableManager;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.debug.ui.StringVariableSelectionDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.views.navigator.ResourceComparator;

/**
 * Reads and writes settingsData, a map inherited from SettingsDialog: on open it is the input,
 * with the figure held as a TextureFigure under "Texture_figure", and after OK it holds only the
 * flat keys written by buttonPressed.
 */
public class TextureDialog extends SettingsDialog {

	/**
	 * Its text decides which figure panel exists, which fields are validated and which keys OK
	 * writes, so it must be selected before any panel is filled.
	 */
	private Combo fTargetCombo;

	private Button fEnableButton;

	/**
	 * Exists only while the 2D panel is built; it is null when the dialog opens on a cube map and
	 * refers to a disposed button after a switch to one, and the code reads it only on paths where
	 * the target is not GL_TEXTURE_CUBE_MAP.
	 */
	private Button fFigCustomButton;

	private Label fImageLabel;

	private Combo fTextureCombo;

	private Combo fMagFilterCombo;

	private Combo fMinFilterCombo;

	private Combo fWarpSCombo;

	private Combo fWarpTCombo;

	/**
	 * Level, border, width and height accept only digits as typed, and are parsed with
	 * Integer.valueOf on OK.
	 */
	private Text fLevelText;

	private Text fWidthText;

	private Text fHeightText;

	private Text fBorderText;

	private Combo fInternalFormatCombo;

	private Combo fFormatCombo;

	private Combo fTypeCombo;

	/**
	 * Holds a plain path or a string-variable expression such as ${workspace_loc:/p/a.texture};
	 * every change re-reads the file header into the fields below.
	 */
	private Text fCustomTexFile;

	private Button fWorkspaceButton;

	private Button fFileSystemButton;

	private Button fVariablesButton;
	/**
	 * fTopComposite comes from the superclass dialog area and fTopTexFigComp lasts for the
	 * dialog's life, while fTexFigComp is replaced on each target change and fTexFigConfigComp on
	 * each customize toggle, disposing every widget inside them.
	 */
	private Composite fTopComposite;
	private Composite fComposite;
	private Group fTopTexFigComp;
	private Composite fTexFigComp;
	private Composite fTexFigConfigComp;

	/**
	 * Shared by every dialog instance and returned uncopied by getDefautlSettings; each combo
	 * falls back to the entry here when the stored value is not one of its items. The double
	 * braces define an anonymous HashMap subclass whose initializer fills it once when the class
	 * loads.
	 */
	private static Map<String, Object> defaultSettings = new HashMap<String, Object>() {
		{
			put("Enable_texture_sampler",
					Boolean.toString(false));
			put("Texture_target",
					"GL_TEXTURE_2D");
			put("Texture_figure_file",
					"Vivante White");

			put("Mag_filter",
					"GL_NEAREST");
			put("Min_filter",
					"GL_NEAREST");
			put("WrapS",
					"GL_REPEAT");
			put("WrapT",
					"GL_REPEAT");
			put("Texture_figure_type",
					"GL_UNSIGNED_BYTE");
			put("Texture_figure_format",
					"GL_RGBA");
			put("Texture_figure_internal_format",
					"GL_RGBA");
		}
	};

	/**
	 * Only hands the settings to the superclass; the widgets are built later, when JFace calls
	 * createDialogArea as the dialog opens.
	 */
	public TextureDialog(Shell parentShell, Map<String, Object> settings) {
		super(parentShell, settings);

	}

	/**
	 * Accepts any non-null map, including an empty one; an empty map makes every initializer fall
	 * back to the defaults.
	 */
	@Override
	protected boolean validSettings(Map<String, Object> settings) {

		if (settings == null)
			return false;

		return true;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Texture Editor");
	}

	/**
	 * Returns the static map itself, so a caller that modifies it changes the defaults for all
	 * dialogs.
	 */
	@Override
	protected Map<String, Object> getDefautlSettings() {
		return defaultSettings;
	}

	/**
	 * On OK the map is rebuilt only from the widgets on screen. With the 2D target and a standard
	 * figure, e.g. "Vivante White", it ends with seven keys: target, enable flag,
	 * "Texture_figure_file" and the four sampler options. A cube target or a customized 2D figure
	 * adds level, border, width, height, the three format strings, the data file path and the
	 * "Customized" marker.
	 */
	@Override
	protected void buttonPressed(int buttonId) {

		if (buttonId == IDialogConstants.OK_ID) {

			// Clearing drops every key not written below, including "Texture_figure" and "Name",
			// so callers see only the flat keys after OK.
			settingsData.clear();
			String target = fTargetCombo.getText();
			settingsData.put("Texture_target", target);
			settingsData.put("Enable_texture_sampler",
					fEnableButton.getSelection());
			
			// A cube map has no standard-figure choice, so it always saves the customized fields.
			if("GL_TEXTURE_CUBE_MAP".equals(target)){
				
				// validConfigurationInput disables OK while these fields are empty or hold
				// non-digits; a digit string beyond the int range, e.g. "3000000000", still passes
				// that check and makes Integer.valueOf throw NumberFormatException here.
				settingsData.put("Texture_figure_level",
						Integer.valueOf(fLevelText.getText().trim()));

				settingsData.put("Texture_figure_border",
						Integer.valueOf(fBorderText.getText().trim()));

				settingsData.put("Texture_figure_width",
						Integer.valueOf(fWidthText.getText().trim()));
				settingsData.put("Texture_figure_height",
						Integer.valueOf(fHeightText.getText().trim()));

				settingsData.put("Texture_figure_format",
						fFormatCombo.getText());
				settingsData.put(
						"Texture_figure_internal_format",
						fInternalFormatCombo.getText());
				settingsData.put("Texture_figure_type",
						fTypeCombo.getText());

				settingsData.put(
						"Texture_figure_data_file",
						fCustomTexFile.getText().trim());

				settingsData.put(
						"Texture_figure_file",
						"Customized");
			}

			else {

				if (fFigCustomButton.getSelection()) {

					settingsData.put(
							"Texture_figure_level",
							Integer.valueOf(fLevelText.getText().trim()));

					settingsData.put(
							"Texture_figure_border",
							Integer.valueOf(fBorderText.getText().trim()));

					settingsData.put(
							"Texture_figure_width",
							Integer.valueOf(fWidthText.getText().trim()));
					settingsData.put(
							"Texture_figure_height",
							Integer.valueOf(fHeightText.getText().trim()));

					settingsData.put(
							"Texture_figure_format",
							fFormatCombo.getText());
					settingsData.put(
							"Texture_figure_internal_format",
							fInternalFormatCombo.getText());
					settingsData.put("Texture_figure_type",
							fTypeCombo.getText());

					settingsData.put(
							"Texture_figure_data_file",
							fCustomTexFile.getText().trim());

					settingsData.put(
							"Texture_figure_file",
							"Customized");
				}

				else {
					// A standard figure stores only the preset name; no sizes or formats are saved
					// for it.
					settingsData.put("Texture_figure_file",
							fTextureCombo.getText().trim());
				}

			}
			
			
			

			// Sampler options are saved for every target and figure kind.
			settingsData.put("Mag_filter",
					fMagFilterCombo.getText().trim());

			settingsData.put("Min_filter",
					fMinFilterCombo.getText().trim());

			settingsData.put("WrapS",
					fWarpSCombo.getText().trim());

			settingsData.put("WrapT",
					fWarpTCombo.getText().trim());
		}

		// Runs for every button, after settingsData has been rewritten on OK, so the superclass
		// sees the final map.
		super.buttonPressed(buttonId);
	}

	/**
	 * Sizes the dialog to the preferred size of the whole shell, which depends on whether the 2D
	 * or the cube panel was built first.
	 */
	@Override
	protected Point getInitialSize() {
		return getShell().computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		setTitle("Texture");
		setMessage("Choose Texture, Configure Options", IMessageProvider.NONE);

		fTopComposite = (Composite) super.createDialogArea(parent);

		createConfigurationArea();

		// Must follow createConfigurationArea: the initializers select items and set text on the
		// widgets it created, and each setText on a figure field already triggers validation
		// through that field's modify listener.
		initializeConfigurationData();

		return fTopComposite;
	}

	/**
	 * The stored enable flag must be present as a Boolean, the type buttonPressed writes.
	 */
	private void initializeConfigurationData() {

		if (settingsData != null && !settingsData.isEmpty()) {
			fEnableButton.setSelection((Boolean) settingsData
					.get("Enable_texture_sampler"));

			List<String> items = Arrays.asList(ICellEditorConstants.TEXTURE_TARGET_VALUES);
			String target = (String) settingsData
					.get("Texture_target");
			if(!isValidComboItem(target, items))
				target = (String) getDefautlSettings().get("Texture_target");
			// An unlisted target falls back to the default target, the same rule
			// createTexutureFigureConfiguration applied when it picked the panel, so the selected
			// target and the built panel agree; SWT ignores a select with index -1.
			fTargetCombo.select(items.indexOf(target));
		} else {
			fEnableButton.setSelection(false);
			// An empty map selects the first target item, while createTexutureFigureConfiguration
			// built the panel for the default target.
			fTargetCombo.select(0);
		}

		// Runs last because it branches on the combo text selected just above.
		initializeTextureConfigurationData();
	}

	private void initializeTextureConfigurationData() {
		if ("GL_TEXTURE_CUBE_MAP".equals(fTargetCombo
				.getText()))
			initializeTextureCubeConfigurationData();
		else
			initializeTexture2DConfigurationData();
	}

	/**
	 * Lays out two rows: the target combo beside the enable check box, then fComposite holding the
	 * figure group and the options group side by side.
	 */
	private void createConfigurationArea() {

		Composite top = new Composite(fTopComposite, SWT.NONE);
		top.setLayout(new GridLayout(2, false));
		top.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		Composite comp1 = new Composite(top, SWT.NONE);
		comp1.setLayout(new GridLayout(2, false));
		comp1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));

		Label labelTarget = new Label(comp1, SWT.LEFT);
		labelTarget.setText("Target");

		fTargetCombo = new Combo(comp1, SWT.DROP_DOWN | SWT.READ_ONLY);
		fTargetCombo
				.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
		fTargetCombo.setItems(ICellEditorConstants.TEXTURE_TARGET_VALUES);
		// Only user selections reach this listener; the programmatic select calls in
		// initializeConfigurationData do not fire it.
		fTargetCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				updateConfigurationArea();
			}
		});

		fEnableButton = new Button(top, SWT.CHECK);
		String samplerName = "Enable texture sampler ";
		// Appends the trailing digits of the stored "Name", e.g. a name ending in 3 gives "Enable
		// texture sampler 3"; with no digits the label ends in a space.
		samplerName = samplerName + parseSamplerName();
		fEnableButton.setText(samplerName);

		fComposite = new Composite(fTopComposite, SWT.NONE);
		fComposite.setLayout(new GridLayout(2, false));
		// The figure group is created first, so it takes the left column of the two-column grid.
		createTexutureFigureConfiguration();
		createTextureSamplerConfiguration();

	}

	/**
	 * Builds the group that stays for the dialog's life and the first panel inside it, chosen from
	 * the stored target with the same default fallback used by initializeConfigurationData; later
	 * target changes replace only the panel.
	 */
	private void createTexutureFigureConfiguration() {

		fTopTexFigComp = new Group(fComposite, SWT.NONE);
		fTopTexFigComp.setText("Configure Texture"); 
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		fTopTexFigComp.setLayout(layout);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		data.heightHint = 270;
		fTopTexFigComp.setLayoutData(data);

		List<String> items = Arrays
				.asList(ICellEditorConstants.TEXTURE_TARGET_VALUES);

		String target = (String) settingsData
				.get("Texture_target");
		
		if(!isValidComboItem(target, items))
			target = (String) getDefautlSettings().get("Texture_target");
		if ("GL_TEXTURE_CUBE_MAP".equals(target)) {
			createTextureCubeFigureConfigurationArea();

		} else {
			createTexture2DFigureConfigurationArea();
		}
	}

	/**
	 * Runs when the user picks a target. settingsData is untouched until OK, so the refill below
	 * shows stored values only when the new target equals the stored one; e.g. with 2D stored,
	 * switching to cube and back brings the 2D values back, while the cube fields start from
	 * defaults.
	 */
	private void updateConfigurationArea() {

		if ("GL_TEXTURE_CUBE_MAP".equals(fTargetCombo
				.getText())) {
			createTextureCubeFigureConfigurationArea();
			updateTextureCubeConfigurationData();
			validConfigurationInput();
		} else {
			createTexture2DFigureConfigurationArea();
			updateTexture2DConfigurationData();
			validConfigurationInput();
		}

		// New children of an already visible composite get no bounds until it is laid out again.
		fTopTexFigComp.layout();

	}

	/**
	 * Disposing the old panel disposes every widget in it, including a previous cube panel's
	 * customized fields; those fields are then reassigned to the widgets created here.
	 */
	private void createTexture2DFigureConfigurationArea() {

		if (fTexFigComp != null) {
			fTexFigComp.dispose();
			fTexFigComp = null;
		}

		fTexFigComp = new Composite(fTopTexFigComp, SWT.NONE);

		GridLayout layout = new GridLayout(1, false);
		layout.marginHeight = 0;

		layout.marginWidth = 0;
		fTexFigComp.setLayout(layout);
		fTexFigComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true,
				1, 1));

		fFigCustomButton = new Button(fTexFigComp, SWT.CHECK);
		fFigCustomButton.setText("Customize Figure");
		fFigCustomButton.setLayoutData(new GridData(SWT.RIGHT, SWT.FILL,
				true, true, 1, 1));
		// Toggling rebuilds only the inner panel. The customized fields are filled from storage
		// only when the stored target is 2D and its figure is customized, and the preset combo
		// only when the stored target is 2D; otherwise force=true loads the defaults.
		fFigCustomButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (fTexFigConfigComp != null) {
					fTexFigConfigComp.dispose();
					fTexFigConfigComp = null;
				}
				fTexFigConfigComp = new Composite(fTexFigComp, SWT.NONE);
				if (fFigCustomButton.getSelection()) {
					createTextureCustomizedFigureConfigurationArea(fTexFigConfigComp);
					String target = (String) settingsData
							.get("Texture_target");

					TextureFigure figData = (TextureFigure) settingsData
							.get("Texture_figure");

					if ("GL_TEXTURE_2D"
							.equals(target) && figData!=null && figData.isCustomized()) {
						updateTextureCustomizedFigureConfigurationData(false);
					} else {
						updateTextureCustomizedFigureConfigurationData(true);
					}

				} else {
					createTextureSTDFigureConfigurationArea(fTexFigConfigComp);
					if ("GL_TEXTURE_2D"
							.equals((String) settingsData
									.get("Texture_target")))
						updateTextureSTDFigureConfigurationData(false);
					else
						updateTextureSTDFigureConfigurationData(true);

				}
				
				// Revalidation must follow the refill so the message and OK state match the new
				// sub-panel; after unchecking the box, validation accepts the figure and enables
				// OK, leaving the last message as it was.
				validConfigurationInput();
				fTexFigComp.layout();
			}
		});

		fTexFigConfigComp = new Composite(fTexFigComp, SWT.NONE);

		boolean isCustomized = false;
		String target = (String) settingsData
				.get("Texture_target");



		// The stored figure decides the first sub-panel only for a stored 2D target; this branch
		// expects a TextureFigure under "Texture_figure" whenever that target is stored.
		if ("GL_TEXTURE_2D".equals(target)) {
			TextureFigure figData = (TextureFigure) settingsData
					.get("Texture_figure");
			
			isCustomized = figData.isCustomized();
		}
	
		if (isCustomized)
			createTextureCustomizedFigureConfigurationArea(fTexFigConfigComp);
		else
			createTextureSTDFigureConfigurationArea(fTexFigConfigComp);

	}

	/**
	 * A cube map has no preset choice, so there is no customize box and the customized fields are
	 * built directly.
	 */
	private void createTextureCubeFigureConfigurationArea() {

		if (fTexFigComp != null) {
			fTexFigComp.dispose();
			fTexFigComp = null;
		}

		fTexFigComp = new Composite(fTopTexFigComp, SWT.NONE);

		GridLayout layout = new GridLayout(1, false);
		layout.marginWidth = 0;
		layout.marginTop = 8;
		fTexFigComp.setLayout(layout);
		fTexFigComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true,
				1, 1));

		fTexFigConfigComp = new Composite(fTexFigComp, SWT.NONE);
		createTextureCustomizedFigureConfigurationArea(fTexFigConfigComp);

	}

	/**
	 * The four sampler combos are created once and survive target changes, so their selection is
	 * reset only by the refill methods.
	 */
	private void createTextureSamplerConfiguration() {

		Group g = new Group(fComposite, SWT.NONE);
		g.setText("Options"); 
		g.setLayout(new GridLayout(2, false));
		g.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		GridData cobLayoutData = new GridData(SWT.FILL, SWT.CENTER, true, true,
				1, 1);

		Label labelMag = new Label(g, SWT.LEFT);
		labelMag.setText("Mag filter");

		fMagFilterCombo = new Combo(g, SWT.DROP_DOWN | SWT.READ_ONLY);
		fMagFilterCombo.setItems(ICellEditorConstants.TEXTURE_MAG_FILTER_VALUE);
		fMagFilterCombo.setLayoutData(cobLayoutData);

		Label labelMin = new Label(g, SWT.LEFT);
		labelMin.setText("Min filter");

		fMinFilterCombo = new Combo(g, SWT.DROP_DOWN | SWT.READ_ONLY);
		fMinFilterCombo.setItems(ICellEditorConstants.TEXTURE_MIN_FILTER_VALUE);

		Label labelWarpS = new Label(g, SWT.LEFT);
		labelWarpS.setText("WarpS");

		fWarpSCombo = new Combo(g, SWT.DROP_DOWN | SWT.READ_ONLY);
		fWarpSCombo.setItems(ICellEditorConstants.TEXTURE_WARP_VALUE);
		fWarpSCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true,
				1, 1));

		Label labelWarpT = new Label(g, SWT.LEFT);
		labelWarpT.setText("WarpT");

		fWarpTCombo = new Combo(g, SWT.DROP_DOWN | SWT.READ_ONLY);
		fWarpTCombo.setItems(ICellEditorConstants.TEXTURE_WARP_VALUE);
		fWarpTCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true,
				1, 1));
	}

	/**
	 * Puts a preview label above a preset combo; changing the preset only redraws the label, and
	 * the paint listener picks the image from the current combo text.
	 */
	private void createTextureSTDFigureConfigurationArea(Composite parent) {

		GridLayout layout_2 = new GridLayout();
		layout_2.marginBottom = 33;
		parent.setLayout(layout_2);
		parent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		Composite comp = new Composite(parent, SWT.NONE);
		GridLayout layout_1 = new GridLayout();
		layout_1.numColumns = 1;
		layout_1.marginWidth = 55;
		comp.setLayout(layout_1);
		comp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		Group g = new Group(comp, SWT.NONE);

		g.setText("Choose Texture"); 
		GridLayout layout = new GridLayout();

		layout.numColumns = 1;
		layout.verticalSpacing = 0;
		layout.marginWidth = 20;
		layout.marginHeight = 10;
		g.setLayout(layout);
		g.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));



		// Image
		fImageLabel = new Label(g, SWT.NONE);
		GridData imageData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		imageData.widthHint = 128;
		imageData.heightHint = 128;
		fImageLabel.setLayoutData(imageData);


		fTextureCombo = new Combo(g, SWT.DROP_DOWN | SWT.READ_ONLY);
		fTextureCombo.setItems(ICellEditorConstants.TEXTURE_FIGURE_COMBO_VALUE);
		fTextureCombo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		fTextureCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				fImageLabel.redraw();
			};
		});

		fImageLabel.addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent e) {
				// The combo text is mapped to an image key through texturesImgKey, then the key to
				// an image in VShaderImageRegistry.
				Image image = VShaderImageRegistry
						.getImage(ICellEditorConstants.texturesImgKey
								.get(fTextureCombo.getText()));
				int height = image.getBounds().height;
				int width = image.getBounds().width;
				// Scales the whole source image to the label's current size; e.g. a 256 by 256
				// image in a 128 by 128 label draws at half scale.
				e.gc.drawImage(image, 0, 0, width, height, 0, 0, fImageLabel
						.getSize().x, fImageLabel.getSize().y);

			}
		});

	}

	/**
	 * With force=false and a stored 2D target, selects the stored preset; otherwise, or when the
	 * stored name is not listed, selects the default preset.
	 */
	private void updateTextureSTDFigureConfigurationData(boolean force) {

		boolean isUpdated = false;
		if (!force && settingsData != null && !settingsData.isEmpty()) {

			String target = (String) settingsData
					.get("Texture_target");

			if ("GL_TEXTURE_2D".equals(target)) {

				List<String> items = Arrays
						.asList(ICellEditorConstants.TEXTURE_FIGURE_COMBO_VALUE);
				TextureFigure figData = (TextureFigure) settingsData
						.get("Texture_figure");

				// The fallback is written into the stored TextureFigure itself, so the object held
				// in settingsData changes in place.
				if(!isValidComboItem(figData.figure, items) )
					figData.figure  = (String) getDefautlSettings().get("Texture_figure_file");
				
				fTextureCombo.select(items.indexOf(figData.figure));

				isUpdated = true;
			}
		}
		if(!isUpdated){
			List<String> items = Arrays
					.asList(ICellEditorConstants.TEXTURE_FIGURE_COMBO_VALUE);
			String textFigure = (String) getDefautlSettings().get("Texture_figure_file");
			fTextureCombo.select(items.indexOf(textFigure));
		}
	}

	/**
	 * Builds a four-column grid: the file group spans all four, Level and Border share a row,
	 * Width and Height the next, and each format combo spans three columns after its label.
	 */
	private void createTextureCustomizedFigureConfigurationArea(
			Composite parent) {

		GridLayout layout = new GridLayout(4, false);
		layout.marginWidth = 0;
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		data.widthHint = 290;
		parent.setLayout(layout);
		parent.setLayoutData(data);

		// Custom texture file location

		Group compFigureFile = new Group(parent, SWT.NONE);
		 GridLayout layout1 = new GridLayout();
		layout1.verticalSpacing = 10;
		layout1.makeColumnsEqualWidth = false; 
		compFigureFile.setLayout(layout1);
		compFigureFile.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
				true, 4, 1));
		compFigureFile.setText("Customized Texture File:");

		fCustomTexFile = new Text(compFigureFile, SWT.SINGLE | SWT.BORDER);
		fCustomTexFile.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
				false));
		// Every change to the path, typed or set by a browse button, re-reads the header and
		// overwrites the fields below.
		fCustomTexFile.addModifyListener(new ValidateCustomizedTextureFigureDataListener());

		Composite custFigBrowseButtons = new Composite(compFigureFile, SWT.NONE);
		GridLayout layout_1 = new GridLayout(3, false);

		layout_1.marginHeight = 0;

		layout_1.marginWidth = 0;

		custFigBrowseButtons.setLayout(layout_1);
		custFigBrowseButtons.setLayoutData(new GridData(SWT.RIGHT,
				SWT.FILL, true, true, 1, 1));

		// buttons
		HandleCustomTextureFigureDataListener buttonListener = new HandleCustomTextureFigureDataListener();
		fWorkspaceButton = new Button(custFigBrowseButtons, SWT.PUSH);
		fWorkspaceButton.setText("Workspace..."); 
		fWorkspaceButton.addSelectionListener(buttonListener);

		fFileSystemButton = new Button(custFigBrowseButtons, SWT.PUSH);
		fFileSystemButton.setText("File System...");
		fFileSystemButton.addSelectionListener(buttonListener);

		fVariablesButton = new Button(custFigBrowseButtons, SWT.PUSH);
		fVariablesButton.setText("Variables...");
		fVariablesButton.addSelectionListener(buttonListener);

		GridData spinnerLayoutData = new GridData(SWT.FILL, SWT.CENTER, true,
				true, 1, 1);

		ValidateTextureDataListener validateListener = new ValidateTextureDataListener();

		Label levelLabel = new Label(parent, SWT.LEFT);
		levelLabel.setText("Level");

		fLevelText = new Text(parent, SWT.BORDER | SWT.SINGLE);
		fLevelText.setLayoutData(spinnerLayoutData);
		fLevelText.addModifyListener(validateListener);
		// Verify events arrive before the text changes, so the validation run here sees the old
		// content; the modify listener validates again afterwards with the new content.
		fLevelText.addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(VerifyEvent e) {
				String text = fLevelText.getText().trim();
				verifyInputIsValid(e, text);

				// Only a rejected non-empty insertion shows the warning; deletions always pass
				// verifyInputIsValid.
				if (!e.doit && !"".equals(e.text))
					setMessage("Invalid input, please input like 1234",IMessageProvider.WARNING);
				else
					validConfigurationInput();
			}
		});

		Label borderLabel = new Label(parent, SWT.LEFT);
		borderLabel.setText("Border");

		fBorderText = new Text(parent, SWT.BORDER | SWT.SINGLE);
		fBorderText.setLayoutData(spinnerLayoutData);
		fBorderText.addModifyListener(validateListener);
		fBorderText.addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(VerifyEvent e) {
				String text = fBorderText.getText().trim();
				verifyInputIsValid(e, text);
				if (!e.doit && !"".equals(e.text))
					setMessage("Invalid input, please input like 1234",IMessageProvider.WARNING);
				else
					validConfigurationInput();
			}
		});

		Label widthLabel = new Label(parent, SWT.LEFT); 
		widthLabel.setText("Width");

		fWidthText = new Text(parent, SWT.BORDER | SWT.SINGLE);
		fWidthText.setLayoutData(spinnerLayoutData);
		fWidthText.addModifyListener(validateListener);
		fWidthText.addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(VerifyEvent e) {
				String text = fWidthText.getText().trim();
				verifyInputIsValid(e, text);
				if (!e.doit && !"".equals(e.text))
					setMessage("Invalid input, please input like 1234",IMessageProvider.WARNING);
				else
					validConfigurationInput();
			}
		});

		Label heightLabel = new Label(parent, SWT.LEFT);
		heightLabel.setText("Height");

		fHeightText = new Text(parent, SWT.BORDER | SWT.SINGLE);
		fHeightText.setLayoutData(spinnerLayoutData);
		fHeightText.addModifyListener(validateListener);

		fHeightText.addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(VerifyEvent e) {

				String text = fHeightText.getText().trim();
				verifyInputIsValid(e, text);
				if (!e.doit && !"".equals(e.text))
					setMessage("Invalid input, please input like 1234",IMessageProvider.WARNING);
				else
					validConfigurationInput();
			}
		});

		// single combos
		GridData cobLayoutData = new GridData(SWT.FILL, SWT.CENTER, true, true,
				3, 1);

		Label internalFormatLabel = new Label(parent, SWT.LEFT);
		internalFormatLabel.setText("Internal format");

		fInternalFormatCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		fInternalFormatCombo.setItems(ICellEditorConstants.CUSTOM_FIGURE_FORMAT_VALUES);
		fInternalFormatCombo.setLayoutData(cobLayoutData);

		Label formatLabel = new Label(parent, SWT.LEFT);
		formatLabel.setText("Format");

		fFormatCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		fFormatCombo.setItems(ICellEditorConstants.CUSTOM_FIGURE_FORMAT_VALUES);
		fFormatCombo.setLayoutData(cobLayoutData);

		Label typeLabel = new Label(parent, SWT.LEFT);
		typeLabel.setText("Type");

		fTypeCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		fTypeCombo.setItems(ICellEditorConstants.CUSTOM_FIGURE_TYPE_VALUES);
		fTypeCombo.setLayoutData(cobLayoutData);

	}

	/**
	 * Fills the four sampler combos from storage, each missing or unlisted value replaced by its
	 * default; force=true or an empty map selects all defaults.
	 */
	private void updateTextureSamplerConfigurationData(boolean force) {

		boolean isUpdated = false;
		if (!force && settingsData != null && !settingsData.isEmpty()) {

			List<String> items = Arrays.asList(ICellEditorConstants.TEXTURE_MAG_FILTER_VALUE);

			String mag = (String) settingsData
					.get("Mag_filter");
			
			if(!isValidComboItem(mag, items) )
				mag  = (String) getDefautlSettings().get("Mag_filter");
			fMagFilterCombo.select(items.indexOf(mag));

			items = Arrays.asList(ICellEditorConstants.TEXTURE_MIN_FILTER_VALUE);
			String min = (String) settingsData
					.get("Min_filter");
			
			if(!isValidComboItem(min, items) )
				min  = (String) getDefautlSettings().get("Min_filter");
			fMinFilterCombo.select(items.indexOf(min));

			items = Arrays.asList(ICellEditorConstants.TEXTURE_WARP_VALUE);

			String warpS = (String) settingsData
					.get("WrapS");
			
			if(!isValidComboItem(warpS, items) )
				warpS  = (String) getDefautlSettings().get("WrapS");
			fWarpSCombo.select(items.indexOf(warpS));

			String warpT = (String) settingsData
					.get("WrapT");
			
			if(!isValidComboItem(warpT, items) )
				warpT  = (String) getDefautlSettings().get("WrapT");
			fWarpTCombo.select(items.indexOf(warpT));

			

			isUpdated = true;
		} 
		
			
		
		if(!isUpdated){
			List<String> items = Arrays.asList(ICellEditorConstants.TEXTURE_MAG_FILTER_VALUE);
			String mag = (String) getDefautlSettings().get("Mag_filter");
			fMagFilterCombo.select(items.indexOf(mag));
			
			items = Arrays.asList(ICellEditorConstants.TEXTURE_MIN_FILTER_VALUE);
			String min = (String) getDefautlSettings().get("Min_filter");
			fMinFilterCombo.select(items.indexOf(min));
			
			items = Arrays.asList(ICellEditorConstants.TEXTURE_WARP_VALUE);
			String warpS = (String) getDefautlSettings().get("WrapS");
			fWarpSCombo.select(items.indexOf(warpS));
			
			String warpT = (String) getDefautlSettings().get("WrapT");
			fWarpTCombo.select(items.indexOf(warpT));
			
		}
	}

	/**
	 * With force=false, copies the stored TextureFigure into the fields, numbers as decimal text
	 * (width 256 shows "256") and format strings checked against the combo items.
	 */
	private void updateTextureCustomizedFigureConfigurationData(boolean force) {

		boolean isUpdated = false;
		if (!force && settingsData != null && !settingsData.isEmpty()) {

			
			TextureFigure figData = (TextureFigure) settingsData.get("Texture_figure");

			String border = Integer.toString(figData.border);
			fBorderText.setText(border != null ? border : "");

			String width = Integer.toString(figData.width);
			fWidthText.setText(width != null ? width : "");

			String height = Integer.toString(figData.height);
			fHeightText.setText(height != null ? height : "");

			String level = Integer.toString(figData.level);
			fLevelText.setText(level != null ? level : "");
			
			
			List<String> items = Arrays.asList(ICellEditorConstants.CUSTOM_FIGURE_FORMAT_VALUES);

			String internalFormat = figData.internalFormat;
			if(!isValidComboItem(internalFormat, items) )
				internalFormat  = (String) getDefautlSettings().get("Texture_figure_internal_format");
			fInternalFormatCombo.select(items.indexOf(internalFormat));

			String formats = figData.format;
			if(!isValidComboItem(formats, items) )
				formats  = (String) getDefautlSettings().get("Texture_figure_format");
			fFormatCombo.select(items.indexOf(formats));

			items = Arrays.asList(ICellEditorConstants.CUSTOM_FIGURE_TYPE_VALUES);
			String types = figData.type;
			if(!isValidComboItem(types, items) )
				types  = (String) getDefautlSettings().get("Texture_figure_type");
			fTypeCombo.select(items.indexOf(types));

			String fileName = figData.texDataFile;
			if (fileName != null) {
				// Setting the path last fires the header loader, which may replace the numbers and
				// formats just set with those read from the file.
				fCustomTexFile.setText(fileName);
			}

			isUpdated = true;
		} 
		
		// The default branch sets only the three combos; the four number fields and the path keep
		// their current text, which is empty on a fresh panel, so validation then reports "Input
		// level" and disables OK.
		if(!isUpdated){

			List<String> items = Arrays.asList(ICellEditorConstants.CUSTOM_FIGURE_FORMAT_VALUES);
			String internalFormat = (String) getDefautlSettings().get("Texture_figure_internal_format");
			fInternalFormatCombo.select(items.indexOf(internalFormat));

			String formats = (String) settingsData.get("Texture_figure_format");
			formats = (String) getDefautlSettings().get("Texture_figure_format");
			fFormatCombo.select(items.indexOf(formats));

			items = Arrays.asList(ICellEditorConstants.CUSTOM_FIGURE_TYPE_VALUES);
			String types = (String) getDefautlSettings().get("Texture_figure_type");
			fTypeCombo.select(items.indexOf(types));

		}
	}
	
	
	private void createTextureSamplerConfigurationData(boolean force){
		
		boolean isUpdated = false;
		if (!force && settingsData != null && !settingsData.isEmpty()) {

			List<String> items = Arrays.asList(ICellEditorConstants.TEXTURE_MAG_FILTER_VALUE);

			String mag = (String) settingsData
					.get("Mag_filter");
			
			if(!isValidComboItem(mag, items) )
				mag  = (String) getDefautlSettings().get("Mag_filter");
			fMagFilterCombo.select(items.indexOf(mag));

			items = Arrays.asList(ICellEditorConstants.TEXTURE_MIN_FILTER_VALUE);
			String min = (String) settingsData
					.get("Min_filter");
			
			if(!isValidComboItem(min, items) )
				min  = (String) getDefautlSettings().get("Min_filter");
			fMinFilterCombo.select(items.indexOf(min));

			items = Arrays.asList(ICellEditorConstants.TEXTURE_WARP_VALUE);

			String warpS = (String) settingsData
					.get("WrapS");
			
			if(!isValidComboItem(warpS, items) )
				warpS  = (String) getDefautlSettings().get("WrapS");
			fWarpSCombo.select(items.indexOf(warpS));

			String warpT = (String) settingsData
					.get("WrapT");
			
			if(!isValidComboItem("WrapT", items) )
				warpT  = (String) getDefautlSettings().get("WrapT");
			fWarpTCombo.select(items.indexOf(warpT));

			

			isUpdated = true;
		} 
		
		if(!isUpdated ){
			List<String> items = Arrays.asList(ICellEditorConstants.TEXTURE_MAG_FILTER_VALUE);
			String mag = (String) getDefautlSettings().get("Mag_filter");
			fMagFilterCombo.select(items.indexOf(mag));
			
			items = Arrays.asList(ICellEditorConstants.TEXTURE_MIN_FILTER_VALUE);
			String min = (String) getDefautlSettings().get("Min_filter");
			fMinFilterCombo.select(items.indexOf(min));
			
			items = Arrays.asList(ICellEditorConstants.TEXTURE_WARP_VALUE);
			String warpS = (String) getDefautlSettings().get("WrapS");
			fWarpSCombo.select(items.indexOf(warpS));
			
			String warpT = (String) getDefautlSettings().get("WrapT");
			fWarpTCombo.select(items.indexOf(warpT));
			
		}
		
	}

	private void verifyInputIsValid(VerifyEvent e, String text) {
		// Events with keyCode 0, such as those sent by setText, keep doit unchanged, so values set
		// by the code are never filtered.
		if (e.keyCode == 0)
			return;

		e.doit = (e.keyCode == SWT.ARROW_LEFT)
				|| (e.keyCode == SWT.ARROW_RIGHT)
				|| (e.keyCode == SWT.BS)
				|| (e.keyCode == SWT.DEL)
				|| (e.keyCode == SWT.HOME)
				|| (e.keyCode == SWT.END)
				|| (e.keyCode == SWT.SHIFT) || (e.keyCode == SWT.CTRL);

		// This assignment sets the final result: the change passes when it inserts nothing, as
		// with Backspace, Delete or the arrow keys, or only digits; typing "7" passes, "a" or "-"
		// is rejected.
		e.doit = e.text.equals("") || e.text.matches("\\d+");
	}

	private void updateTexture2DConfigurationData(boolean force) {

		if (!force) {
			boolean isUpdated = false;
			if (settingsData != null && !settingsData.isEmpty()
					&& "GL_TEXTURE_2D".equals((String) settingsData
							.get("Texture_target"))) {

				List<String> items = Arrays
						.asList(ICellEditorConstants.TEXTURE_FIGURE_COMBO_VALUE);
				TextureFigure figData = (TextureFigure) settingsData
						.get("Texture_figure");

				if(!isValidComboItem(figData.figure, items) )
					figData.figure  = (String) getDefautlSettings().get("Texture_figure_file");
				fTextureCombo.select(items.indexOf(figData.figure));

				items = Arrays.asList(ICellEditorConstants.TEXTURE_MAG_FILTER_VALUE);
				String mag = (String) settingsData
						.get("Mag_filter");
				if(!isValidComboItem(mag, items) )
					mag  = (String) getDefautlSettings().get("Mag_filter");
				fMagFilterCombo.select(items.indexOf(mag));

				items = Arrays.asList(ICellEditorConstants.TEXTURE_MIN_FILTER_VALUE);
				String min = (String) settingsData
						.get("Min_filter");
				if(!isValidComboItem(min, items) )
					min  = (String) getDefautlSettings().get("Min_filter");
				fMinFilterCombo.select(items.indexOf(min));

				items = Arrays.asList(ICellEditorConstants.TEXTURE_WARP_VALUE);
				String warpS = (String) settingsData
						.get("WrapS");
				if(!isValidComboItem(warpS, items) )
					warpS  = (String) getDefautlSettings().get("WrapS");
				fWarpSCombo.select(items.indexOf(warpS));

				String warpT = (String) settingsData
						.get("WrapT");
				if(!isValidComboItem(warpT, items) )
					warpT  = (String) getDefautlSettings().get("WrapT");
				fWarpTCombo.select(items.indexOf(warpT));

				isUpdated = true;
			}

			if(!isUpdated){
				List<String> items = Arrays
						.asList(ICellEditorConstants.TEXTURE_FIGURE_COMBO_VALUE);
				String textFigure = (String) getDefautlSettings().get("Texture_figure_file");
				fTextureCombo.select(items.indexOf(textFigure));

				items = Arrays.asList(ICellEditorConstants.TEXTURE_MAG_FILTER_VALUE);
				String mag = (String) getDefautlSettings().get("Mag_filter");
				fMagFilterCombo.select(items.indexOf(mag));

				items = Arrays.asList(ICellEditorConstants.TEXTURE_MIN_FILTER_VALUE);
				String min = (String) getDefautlSettings().get("Min_filter");
				fMinFilterCombo.select(items.indexOf(min));

				items = Arrays.asList(ICellEditorConstants.TEXTURE_WARP_VALUE);
				String warpS = (String) getDefautlSettings().get("WrapS");
				fWarpSCombo.select(items.indexOf(warpS));

				String warpT = (String) getDefautlSettings().get("WrapT");
				fWarpTCombo.select(items.indexOf(warpT));
			}
		}
	}

	/**
	 * Cube initialization is the same refill used after a target change.
	 */
	private void initializeTextureCubeConfigurationData() {
		updateTextureCubeConfigurationData();
	}

	/**
	 * Loads stored customized and sampler values only when the stored target is the cube map;
	 * otherwise force=true gives default combos and leaves the freshly built number fields empty.
	 */
	private void updateTextureCubeConfigurationData() {

		boolean force = true;
		String target = "";

		if (settingsData != null && !settingsData.isEmpty()) {

			target = (String) settingsData
					.get("Texture_target");
		}

		force = !"GL_TEXTURE_CUBE_MAP".equals(target);

		updateTextureCustomizedFigureConfigurationData(force);
		updateTextureSamplerConfigurationData(force);

	}

	/**
	 * Runs once after the 2D panel was built and sets the customize box from the stored figure;
	 * force is true unless the stored target is GL_TEXTURE_2D, in which case the fields get
	 * defaults.
	 */
	private void initializeTexture2DConfigurationData() {

		boolean force = true;

		String target = "";
		TextureFigure figData = null;

		if (settingsData != null && !settingsData.isEmpty()) {

			target = (String) settingsData
					.get("Texture_target");

			figData = (TextureFigure) settingsData
					.get("Texture_figure");

		}

		force = !"GL_TEXTURE_2D".equals(target);

		if (figData!=null && figData.isCustomized()) {
			fFigCustomButton.setSelection(true);
			updateTextureCustomizedFigureConfigurationData(force);
		} else {
			fFigCustomButton.setSelection(false);
			updateTextureSTDFigureConfigurationData(force);

		}

		updateTextureSamplerConfigurationData(force);

	}

	/**
	 * Used after the user switches to 2D; the customize box reflects a customized stored figure
	 * only when the stored target is 2D, matching the check in
	 * createTexture2DFigureConfigurationArea.
	 */
	private void updateTexture2DConfigurationData() {

		boolean force = true;
		boolean isCustomized = false;

		String target = "";

		if (settingsData != null && !settingsData.isEmpty()) {

			target = (String) settingsData
					.get("Texture_target");

			if ("GL_TEXTURE_2D".equals(target)) {

				TextureFigure figData = (TextureFigure) settingsData
						.get("Texture_figure");
				isCustomized = figData.isCustomized();
			}

		}

		force = !"GL_TEXTURE_2D".equals(target);

		if (isCustomized) {
			fFigCustomButton.setSelection(true);
			updateTextureCustomizedFigureConfigurationData(force);
		} else {
			fFigCustomButton.setSelection(false);
			updateTextureSTDFigureConfigurationData(force);

		}

		updateTextureSamplerConfigurationData(force);

	}

	/**
	 * True only for an entry of items; a missing setting (null) fails unless the list itself holds
	 * null, and a null list always fails.
	 */
	private boolean isValidComboItem(String item, List<String> items) {
		if(items != null && items.contains(item))
			return true;
		return false;
	}

	/**
	 * Accepts a path only if it ends in ".texture", Path accepts it as valid and java.io.File
	 * finds it on disk; e.g. an existing "/data/a.texture" passes, while a bare "a.texture" is
	 * looked up relative to the process working directory.
	 */
	private boolean validTexFigureFile(String relPath) {

		if (relPath.endsWith(".texture")) {
			Path texFigPath = new Path(relPath);
			if (texFigPath.isValidPath(relPath))
				if(new File(relPath).exists())
					return true;
		}
		return false;
	}

	/**
	 * Checks only for a cube target or a customized 2D figure: level, border, width, height, then
	 * the file, stopping at the first failure, whose message is shown. For a standard 2D figure
	 * valid stays true, the message is left as it was and OK is enabled.
	 */
	private boolean validConfigurationInput() {

		boolean valid = true;
		String target = fTargetCombo.getText();
		String message = null;
		String path = null;
		// && binds tighter than ||, so this reads as cube, or 2D with the customize box checked;
		// the box is never read for a cube target.
		if ("GL_TEXTURE_CUBE_MAP".equals(target)
				|| "GL_TEXTURE_2D".equals(target)
				&& fFigCustomButton.getSelection()) {

			// level
			String levelValue = fLevelText.getText();
			if ("".equals(levelValue)) {
				valid = false;
				message = "Input level";
			} else {
				// The text is not trimmed here, unlike on OK: "12" passes, while " 12" or "1.5"
				// fails.
				if (!levelValue.matches("(\\d)+")) {
					valid = false;
					message = "Invaid level";
				} else {
					valid = true;
				}
			}

			if (valid) {
				levelValue = fBorderText.getText();
				if ("".equals(levelValue)) {
					valid = false;
					message = "Input border";
				} else {
					if (!levelValue.matches("(\\d)+")) {
						valid = false;
						message = "Invaid border";
					} else {
						valid = true;
					}
				}
			}

			if (valid) {
				levelValue = fWidthText.getText();
				if ("".equals(levelValue)) {
					valid = false;
					message = "Input width";
				} else {
					if (!levelValue.matches("(\\d)+")) {
						valid = false;
						message = "Invaid width";
					} else {
						valid = true;
					}
				}
			}

			if (valid) {
				levelValue = fHeightText.getText();
				if ("".equals(levelValue)) {
					valid = false;
					message = "Input height";
				} else {
					if (!levelValue.matches("(\\d)+")) {
						valid = false;
						message = "Invaid height";
					} else {
						valid = true;
					}
				}
			}

			if (valid) {
				path = fCustomTexFile.getText().trim();

				if (path != null && !path.isEmpty()) {


					// Resolution order: the ${name:rest} form, then ${name}rest, then the text as
					// a plain path.
					String resolvedStringPath = getPathFromWorkspaceFormat(path);
					if (resolvedStringPath == null) {
						resolvedStringPath = getPathFromVariableFormat(path);
						if (resolvedStringPath == null) {
							resolvedStringPath = path;
						}
					}

					if (resolvedStringPath != null) {
						valid = validTexFigureFile(resolvedStringPath);
						if (!valid)
							message = "Invalid Texture Figure File:  "
									+ resolvedStringPath;
					}
				}

				else {
					valid = false;
					message = ("Texture Figure file must be specified");
				}

			}

			if (valid)
				setMessage("Choose Texture, Configure Options");
			else
				setMessage(message, IMessageProvider.WARNING);
		}

		// During createDialogArea the button bar does not exist yet, so the null check skips the
		// update for those early calls.
		if (getButton(IDialogConstants.OK_ID) != null)
			getButton(IDialogConstants.OK_ID).setEnabled(valid);

		return valid;
	}

	/**
	 * Handles text like ${workspace_loc:/p/a.texture}: the variable is evaluated with the text
	 * after the colon as its argument, and the result is converted to OS separators. Returns null
	 * when the text does not match or the substitution throws CoreException.
	 */
	private String getPathFromWorkspaceFormat(String path) {
		String resolvedStringPath = null;
		Matcher matcher = Pattern.compile("^\\$\\{([A-Za-z_]\\w*):(.*)\\}$",
				Pattern.CASE_INSENSITIVE).matcher(path);
		if (matcher.matches()) {
			try {
				resolvedStringPath = VariablesPlugin.getDefault()
						.getStringVariableManager()
						.performStringSubstitution(path);
				IPath p = new Path(resolvedStringPath);
				resolvedStringPath = p.toOSString();

			} catch (CoreException e) {
				resolvedStringPath = null;
			}

		}
		return resolvedStringPath;
	}
	
	private String getPathFromVariableFormat(String path){
		String resolvedStringPath = null;
		// Handles text like ${workspace_loc}/p/a.texture: group 2, the text after the closing
		// brace and possibly empty, is appended to the variable's value.
		Matcher matcher = Pattern.compile("^\\$\\{([A-Za-z_]\\w*)}(.*)?$",
				Pattern.CASE_INSENSITIVE).matcher(path);
		if (matcher.matches()) {
			String variableExpression = matcher.group(1);
			String restPath = matcher.group(2);
			try {
				resolvedStringPath = VariablesPlugin.getDefault()
						.getStringVariableManager()
						.performStringSubstitution("${" + variableExpression + "}");
				resolvedStringPath = resolvedStringPath.concat(restPath);
				IPath p = new Path(resolvedStringPath);
				resolvedStringPath = p.toOSString();

			} catch (CoreException e) {
				resolvedStringPath = null;
			}
			
		}
		return resolvedStringPath;
		
	}

	/**
	 * Attached to the four number fields so each completed edit revalidates.
	 */
	private class ValidateTextureDataListener implements ModifyListener {
		@Override
		public void modifyText(ModifyEvent e) {
			validConfigurationInput();
		}
	}

	/**
	 * Returns the digits at the end of the stored "Name", e.g. "uSampler12" gives "12"; a name
	 * without trailing digits, or no name, gives "".
	 */
	private String parseSamplerName() {
		String postFixIdx = "";
		String name = (String) settingsData.get("Name");
		if (name != null) {
			Pattern pattern = Pattern.compile("\\d+$");
			Matcher matcher = pattern.matcher(name);
			if (matcher.find())
				postFixIdx = matcher.group();
		}

		return postFixIdx;
	}

	/**
	 * Fires on each change of the path text, so a partly typed path is loaded on every keystroke;
	 * the fields are overwritten only when a figure comes back.
	 */
	private class ValidateCustomizedTextureFigureDataListener implements ModifyListener {

		@Override
		public void modifyText(ModifyEvent e) {
			String path = fCustomTexFile.getText().trim();
			TextureFigure figData = loadTextureFigureData(path);

			if (figData != null) {
				String border = Integer.toString(figData.border);
				fBorderText.setText(border != null ? border : "");

				String width = Integer.toString(figData.width);
				fWidthText.setText(width != null ? width : "");

				String height = Integer.toString(figData.height);
				fHeightText.setText(height != null ? height : "");

				String level = Integer.toString(figData.level);
				fLevelText.setText(level != null ? level : "");
				
				
				List<String> items = Arrays.asList(ICellEditorConstants.CUSTOM_FIGURE_FORMAT_VALUES);

				String internalFormat = figData.internalFormat;
				if(!isValidComboItem(internalFormat, items) )
					internalFormat  = (String) getDefautlSettings().get("Texture_figure_internal_format");
				fInternalFormatCombo.select(items.indexOf(internalFormat));

				String formats = figData.format;
				if(!isValidComboItem(formats, items) )
					formats  = (String) getDefautlSettings().get("Texture_figure_format");
				fFormatCombo.select(items.indexOf(formats));

				items = Arrays.asList(ICellEditorConstants.CUSTOM_FIGURE_TYPE_VALUES);
				String types = figData.type;
				if(!isValidComboItem(types, items) )
					types  = (String) getDefautlSettings().get("Texture_figure_type");
				fTypeCombo.select(items.indexOf(types));
			}

			validConfigurationInput();

		}

		/**
		 * Resolves the path with performStringSubstitution, then reads the header. An absolute
		 * result is opened directly; a relative one is looked up in the workspace and used only
		 * when it names an existing file. When no file object results, e.g. for empty text or
		 * an undefined variable, nothing is read and a figure with every number 0 is returned;
		 * null comes back only for a missing file or a read failure.
		 */
		private TextureFigure loadTextureFigureData(String path) {
			int border = 0;
			int width = 0;
			int height = 0;
			int level = 0;
			int type = 0;
			int format = 0;
			int internalFormat = 0;

			File texFigFile = null;

			IPath fullPath = null;
			if (path != null) {
				String resolvedPath = "";
				try {
					resolvedPath = VariablesPlugin.getDefault()
							.getStringVariableManager()
							.performStringSubstitution(path);
				} catch (CoreException e2) {
					// After a CoreException resolvedPath stays empty, so no file is read below.
					e2.printStackTrace();
				}

				if (!resolvedPath.isEmpty())
					fullPath = new Path(resolvedPath);

			}

			if (fullPath != null) {
				if (fullPath.isAbsolute()) {
					texFigFile = new File(fullPath.toPortableString());
				} else {
					IResource resource = ResourcesPlugin.getWorkspace()
							.getRoot().findMember(fullPath);
					if (resource instanceof IFile && resource.exists()) {
						IPath location = resource.getLocation();
						texFigFile = new File(location.toPortableString());
					} else
						texFigFile = null;
				}
			}
			if (texFigFile != null) {

				if (!texFigFile.exists())
					return null;

				RandomAccessFile raf = null;
				try {
					raf = new RandomAccessFile(texFigFile,
							"r");
					// An empty file skips the read and keeps the zeros; a file shorter than the
					// nine 4-byte fields throws EOFException, an IOException, and the method
					// returns null.
					if (raf.getFilePointer() < raf.length()) {
						// little-endian header; the first and the last field are not used
						raf.readInt();
						// readInt reads big-endian, and reverseBytes turns the little-endian field
						// around; e.g. bytes 00 01 00 00 read as 0x00010000 and reverse to 256.
						level = Integer
								.reverseBytes(raf.readInt()) & 0xFFFFFFFF;
						internalFormat = Integer.reverseBytes(raf
								.readInt())
								& 0xFFFFFFFF;
						border = Integer.reverseBytes(raf.readInt())
								& 0xFFFFFFFF;
						width = Integer.reverseBytes(raf.readInt())
								& 0xFFFFFFFF;
						height = Integer.reverseBytes(raf.readInt())
								& 0xFFFFFFFF;
						format = Integer.reverseBytes(raf.readInt())
								& 0xFFFFFFFF;
						type = Integer.reverseBytes(raf.readInt())
								& 0xFFFFFFFF;
						raf.readInt();
					}

				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return null;
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				} finally {
					if (raf != null)
						try {
							raf.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
				}

			}

			// The numeric codes become strings through PreviewSettingConverter; strings not in the
			// combo lists are replaced by defaults when shown.
			return new TextureFigure(path, level, PreviewSettingConverter
					.getTextureFormatString(internalFormat), width, height,
					border, PreviewSettingConverter.getTextureFormatString(format), PreviewSettingConverter
					.getTextureTypeString(type), null);

		}
	}

	/**
	 * One listener serves all three buttons and tells them apart by event source; each handler
	 * only sets the path text, whose modify listener then loads the header and revalidates.
	 */
	private class HandleCustomTextureFigureDataListener extends SelectionAdapter {

		@Override
		public void widgetSelected(SelectionEvent e) {

			Object source = e.getSource();
			if (source == fWorkspaceButton) {
				handleWorkspaceDirBrowseButtonSelected();

			} else if (source == fFileSystemButton) {
				handleFileSystemBrowseButtonSelected();
			} else if (source == fVariablesButton) {
				handleVariablesButtonSelected();
			}
		}

		protected void handleFileSystemBrowseButtonSelected() {
			FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
			dialog.setText("Open Texture Figure Data");
			String[] filterExts = { "*.texture" };
			dialog.setFilterExtensions(filterExts);
			String[] filterNames = { "Texture Figure file(*.texture)" };
			dialog.setFilterNames(filterNames);

			// open returns null on cancel, which leaves the path unchanged.
			String path = dialog.open();
			if (path != null) {
				fCustomTexFile.setText(path);
			}
		}

		protected void handleWorkspaceDirBrowseButtonSelected() {

			ElementTreeSelectionDialog dialog = new ElementTreeSelectionDialog(
					getShell(), new WorkbenchLabelProvider(),
					new WorkbenchContentProvider());
			dialog.setTitle("Select a Resource:"); 
			dialog.setMessage("Select a Texture Figure File:"); 
			dialog.setInput(ResourcesPlugin.getWorkspace().getRoot());
			dialog.setComparator(new ResourceComparator(ResourceComparator.NAME));

			int result = dialog.open();
			if (result == Window.OK) {
				IResource resource = (IResource) dialog.getFirstResult();
				if (resource != null) {
					// The chosen resource's workspace path is wrapped as a workspace_loc
					// expression, which both the header loader and getPathFromWorkspaceFormat can
					// resolve.
					String expr = resource.getFullPath().toOSString();
					IStringVariableManager variableManager = VariablesPlugin
							.getDefault().getStringVariableManager();
					expr = variableManager.generateVariableExpression(
							"workspace_loc", expr);
					fCustomTexFile.setText(expr);
				}
			}

		}

		protected void handleVariablesButtonSelected() {

			StringVariableSelectionDialog dialog = new StringVariableSelectionDialog(
					getShell());
			dialog.open();
			String variable = dialog.getVariableExpression();
			// The path changes only when an expression comes back from the dialog.
			if (variable != null) {
				fCustomTexFile.setText(variable);
			}
		}
	}

}

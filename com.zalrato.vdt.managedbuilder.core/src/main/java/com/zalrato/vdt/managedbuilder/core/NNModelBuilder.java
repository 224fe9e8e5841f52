/*
 * Builds an inference project headlessly from a neural-network model file. start0 is the entry
 * point: it turns off workspace auto-building, parses the arguments into the fields with
 * getArguments, creates a CDT managed-build project whose type depends on the host OS, sets
 * default link libraries, then copies the model into the project's src folder and passes it, with
 * a map of the parsed settings, to NNModelCompiler.Convert. getArguments must run before the later
 * steps because they read the fields it fills. The static setOption and getOption helpers write a
 * value into the first tool option of a given value type.
 */
package com.zalrato.vdt.managedbuilder.core;

import com.zalrato.vdt.core.HeadlessProfileProcessMonitor;
import com.zalrato.vdt.core.OVXProjectNature;
import com.zalrato.vdt.core.VDTProjectNature;
import com.zalrato.vdt.core.nnconverter.NNModelCompiler;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

import org.eclipse.cdt.core.AbstractProcessHandler;
import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.TargetsManager;
import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.resources.IConsole;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;
import org.eclipse.cdt.core.templateengine.process.ProcessHelper;
import org.eclipse.cdt.internal.core.SystemBuildConsole;
import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.cdt.managedbuilder.core.IBuildObject;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IHoldsOptions;
import org.eclipse.cdt.managedbuilder.core.IManagedBuildInfo;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.IProjectType;
import org.eclipse.cdt.managedbuilder.core.IResourceConfiguration;
import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.cdt.managedbuilder.internal.core.Configuration;
import org.eclipse.cdt.managedbuilder.internal.core.ManagedBuildInfo;
import org.eclipse.cdt.managedbuilder.internal.core.ManagedProject;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceDescription;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;

public class NNModelBuilder {
	/**
	 * Exit codes returned by start0: OK is the Equinox application success code, and ERROR is 1,
	 * returned when the model copy or the conversion fails.
	 */
	public static final Integer ERROR = 1;
	public static final Integer OK = IApplication.EXIT_OK;

	private String projectName = "";
	private String modelPath = "";
	private String dataPath = "";
	/**
	 * Author sent to the compiler as the author entry when -author is not given.
	 */
	private String author = "jdoe";
	private String copyright = "";

	/**
	 * Project-relative folder that receives the copied model; start0 sets it to src/ before use.
	 */
	private String targetDir;

	// options
	private Boolean refMain = false;
	/**
	 * Sent to the compiler as convertData; when true, getArguments also demands a non-empty
	 * target.
	 */
	private Boolean compress = false;
	private Boolean noPrivateAPI = false;
	private Boolean noConcatFusion = false;
	private Boolean binaryGraph = false;
	private Boolean noUserFiles = false;
	private Boolean quantizeModel = false;
	/**
	 * Data file path given after -quant2u8; -prequant clears it back to empty.
	 */
	private String quantizeData = "";
	private Boolean toQuantizeModel = false;
	private Boolean quantOptEqualize = false;
	private Boolean quantOptMultiEqualize = false;
	private Boolean quantOptClip = false;
	private Boolean quantOptPerChannel = false;
	/**
	 * Target id from -target; empty means no target, which getArguments accepts unless compress is
	 * set.
	 */
	private String targetId = "";
	private String inputShape = "";
	private String outputId = "";

	
	// get command argument,-mbuild,-model,-mdata,-author, -copyright,-target... etc
	public boolean getArguments(String[] args) throws Exception {

		// Returns true or false: every failure, including a null or empty argument list and an
		// unknown flag, reaches the catch block, which prints the usage text and returns false.
		try {
			if ((args == null) || (args.length == 0)) {
				throw new Exception(NewInferenceProjectFromModelMessages.no_arguments);
			}

			for (int i = 0; i < args.length; i++) {
				// Value flags consume the next argument only when it does not start with a dash;
				// otherwise no branch matches and the flag is reported as unknown, so -model
				// -author stops parsing with an unknown-argument error for -model.
				if ("-mbuild".equals(args[i]) && !args[i + 1].startsWith("-")) {
					// The pre-increment moves past the consumed value, so the loop's own i++ lands
					// on the next flag.
					projectName = args[++i];
				} else if ("-model".equals(args[i]) && !args[i + 1].startsWith("-")) {
					modelPath = args[++i];
				} else if ("-mdata".equals(args[i]) && !args[i + 1].startsWith("-")) {
					dataPath = args[++i];
				} else if ("-author".equals(args[i]) && !args[i + 1].startsWith("-")) {
					author = args[++i];
				} else if ("-copyright".equals(args[i]) && !args[i + 1].startsWith("-")) {
					copyright = args[++i];
				} else if ("-refmain".equals(args[i])) {
					refMain = true;

				} else if ("-nooptapi".equals(args[i])) {
					noPrivateAPI = true;
				} else if ("-no-concat-fusion".equals(args[i])) {
					noConcatFusion = true;
				} else if ("-graphbin".equals(args[i])) {
					binaryGraph = true;
				} else if ("-nogenuser".equals(args[i])) {
					noUserFiles = true;
				} else if ("-target".equals(args[i]) && !args[i + 1].startsWith("-")) {
					targetId = args[++i];
				} else if ("-inshape".equals(args[i]) && !args[i + 1].startsWith("-")) {
					inputShape = args[++i];
				} else if ("-outid".equals(args[i]) && !args[i + 1].startsWith("-")) {
					outputId = args[++i];
				} else if ("-prequant".equals(args[i])) {
					toQuantizeModel = true;
					quantizeModel = false;
					quantizeData = "";
				} else if ("-quant2u8".equals(args[i]) && !args[i + 1].startsWith("-")) {
					quantizeData = args[++i];
					quantizeModel = true;
					toQuantizeModel = false;
				} else if ("-quant-opt-equalize".equals(args[i])) {
					quantOptEqualize = true;
				} else if ("-quant-opt-multiequalize".equals(args[i])) {
					quantOptMultiEqualize = true;
				} else if ("-quant-opt-clip".equals(args[i])) {
					quantOptClip = true;
				} else if ("-quant-opt-perchannel".equals(args[i])) {
					quantOptPerChannel = true;
				}
				else {
					throw new Exception(NewInferenceProjectFromModelMessages.unknown_argument + args[i]);
				}
			}

			// Options implied by other options
			if (binaryGraph) {
				refMain = true;
			}
			// A GPU target, like per-channel quantization below, forces noPrivateAPI on even
			// without -nooptapi.
			if (TargetsManager.getInstance().isGPUTarget(targetId)) {
				noPrivateAPI = true;
			}
			if (toQuantizeModel) {
				noConcatFusion = true;
				binaryGraph = false;
				refMain = true;
				noUserFiles = false;
			}
			if (quantOptPerChannel) {
				noPrivateAPI = true;
			}

			// An empty target is allowed unless compress is set; a named target must support NN
			// debug in TargetsManager, or parsing fails with invalid_target.
			if (targetId.isEmpty()) {
				if (compress) {
					throw new Exception(NewInferenceProjectFromModelMessages.no_target);
				}

			} else {
				if (!TargetsManager.getInstance().supportNNDebug(targetId)) {
					throw new Exception(NewInferenceProjectFromModelMessages.invalid_target);
				}
			}
			return true;
		} catch (Exception e) {
			// Prints the arguments, the cause and the full usage list on standard error, not on
			// the build console.
			System.err.println(NewInferenceProjectFromModelMessages.invalid_argument + (args != null ? Arrays.toString(args) : ""));
			System.err.println(NewInferenceProjectFromModelMessages.Error + e.getMessage());
			System.err.println(NewInferenceProjectFromModelMessages.usage);
			System.err.println(NewInferenceProjectFromModelMessages.usage_project);
			System.err.println(NewInferenceProjectFromModelMessages.usage_model);
			System.err.println(NewInferenceProjectFromModelMessages.usage_mdata);
			System.err.println(NewInferenceProjectFromModelMessages.usage_author);
			System.err.println(NewInferenceProjectFromModelMessages.usage_copyright);
			System.err.println(NewInferenceProjectFromModelMessages.usage_noprivateapi);
			System.err.println(NewInferenceProjectFromModelMessages.usage_noconcatfusion);
			System.err.println(NewInferenceProjectFromModelMessages.usage_binarygraph);
			System.err.println(NewInferenceProjectFromModelMessages.usage_nouserfiles);
			System.err.println(NewInferenceProjectFromModelMessages.usage_target);
			System.err.println(NewInferenceProjectFromModelMessages.usage_refmain);
			System.err.println(NewInferenceProjectFromModelMessages.usage_shape);
			System.err.println(NewInferenceProjectFromModelMessages.usage_output); 
			System.err.println(NewInferenceProjectFromModelMessages.usage_quantoptclip); 
			System.err.println(NewInferenceProjectFromModelMessages.usage_quantoptequalize); 
			System.err.println(NewInferenceProjectFromModelMessages.usage_quantoptmultiequalize); 
			System.err.println(NewInferenceProjectFromModelMessages.usage_quantoptperchannel); 			
			return false;
		}
	}

	/**
	 * Sets every option in options whose lower-cased id matches optionId, which is also
	 * lower-cased and used as a regular expression, so a dot in it matches any character. String
	 * and enumerated options take a String value; string-list and library options take a String[].
	 * A value of the wrong Java type, or any other option type, is skipped. Returns true when at
	 * least one option was set.
	 */
	private boolean setOptionForConfig(String optionId, Object optionValue, IConfiguration config, IOption[] options,
			IHoldsOptions holdOption) throws BuildException {
		IOption opt;
		boolean changed = false;

		optionId = optionId.toLowerCase();
		for (int i = 0; i < options.length; i++) {
			opt = options[i];
			if (opt.getId().toLowerCase().matches(optionId)) {
				switch (opt.getValueType()) {
				case IOption.STRING:
				case IOption.ENUMERATED:
					if (optionValue instanceof String) {
						opt = ManagedBuildManager.setOption(config, holdOption, opt, (String) optionValue);
						if (opt == null) {
						}

						changed = true;
					}
					break;
				case IOption.STRING_LIST:
					if (optionValue instanceof String[]) {
						opt = ManagedBuildManager.setOption(config, holdOption, opt, (String[]) optionValue);
						if (opt == null) {
						}

						changed = true;
					}
					break;
				case IOption.LIBRARIES:
					if (optionValue instanceof String[]) {
						opt = ManagedBuildManager.setOption(config, holdOption, opt, (String[]) optionValue);
						if (opt == null) {
						}

						changed = true;
					}
					break;

				default:
					break;
				}
			}
		}

		return changed;
	}

	/**
	 * Applies setOptionForConfig to the tool-chain options and then to each tool's options, in
	 * every configuration of the project, and returns true if any of them changed.
	 */
	private boolean setOptionValue(IProject project, String optionId, Object optionValue) throws BuildException {

		IManagedBuildInfo buildInfo = ManagedBuildManager.getBuildInfo(project);
		IConfiguration configs[] = buildInfo.getManagedProject().getConfigurations();
		boolean changed = false;

		for (int idx = 0; idx < configs.length; idx++) {
			IConfiguration config = configs[idx];
			IToolChain toolChain = config.getToolChain();
			IOption options[] = toolChain.getOptions();
			changed |= setOptionForConfig(optionId, optionValue, config, options, toolChain);

			ITool tools[] = config.getTools();

			for (int idy = 0; idy < tools.length; idy++) {
				ITool tool = tools[idy];
				IOption toolOptions[] = tool.getOptions();
				changed |= setOptionForConfig(optionId, optionValue, config, toolOptions, tool);
			}
		}

		return changed;
	}

	/**
	 * Sets the first library-list option found among each configuration's filtered tools to the
	 * five libraries OpenVX, vsivxext, vsivxquant, jpeg and m.
	 */
	public static void setDefaultOptions(IProject project) {
		// Add vx libraries
		String[] options = { "OpenVX", "vsivxext", "vsivxquant", "jpeg", "m" };
		IManagedBuildInfo buildInfo = ManagedBuildManager.getBuildInfo(project);
		IConfiguration configs[] = buildInfo.getManagedProject().getConfigurations();
		for (int i = 0; i < configs.length; i++) {
			NNModelBuilder.setOption(configs[i], IOption.LIBRARIES, options);
		}
	}

	public static boolean setOption(IConfiguration cfg, int type, Object value) {
		// Tries the configuration's filtered tools in order and stops at the first one that
		// accepts the value.
		return setOption(cfg.getFilteredTools(), type, value);
	}

	public static boolean setOption(IResourceConfiguration rcCfg, int type, Object value) {
		// Only the first tool to invoke for the resource is considered.
		return setOption(rcCfg.getToolsToInvoke()[0], type, value);
	}

	/**
	 * Returns true at the first tool that takes the value, so at most one tool is changed; returns
	 * false when no tool has a matching option.
	 */
	public static boolean setOption(ITool[] tools, int type, Object value) {
		for (int i = 0; i < tools.length; i++) {
			if (setOption(tools[i], type, value))
				return true;
		}

		return false;
	}

	/**
	 * Picks the tool's first option of the given type through getOption. A tool whose parent is a
	 * tool chain is written through that tool chain's configuration; any other parent is treated
	 * as a resource configuration. value must be a String, Boolean or String[] that fits type,
	 * since it is cast without a check. Returns false when no such option exists, the type is not
	 * handled, or setting it throws BuildException.
	 */
	public static boolean setOption(ITool t, int type, Object value) {
		IOption option = getOption(t, type);
		if (option == null)
			return false;

		IToolChain toolChain = null;
		IConfiguration cfg = null;
		IResourceConfiguration rcCfg = null;

		IBuildObject parent = t.getParent();
		if (parent instanceof IToolChain) {
			toolChain = (IToolChain) parent;
			cfg = toolChain.getParent();
		} else {
			rcCfg = (IResourceConfiguration) parent;
		}

		try {
			if (option.getValueType() == type) {
				switch (type) {
				case IOption.STRING:
				case IOption.ENUMERATED:
					String strValue = (String) value;
					if (rcCfg != null) {
						rcCfg.setOption(t, option, strValue);
					} else {
						cfg.setOption(t, option, strValue);
					}
					break;
				case IOption.BOOLEAN:
					Boolean boolValue = (Boolean) value;
					if (rcCfg != null) {
						rcCfg.setOption(t, option, boolValue.booleanValue());
					} else {
						cfg.setOption(t, option, boolValue.booleanValue());
					}
					break;
				case IOption.STRING_LIST:
				case IOption.INCLUDE_PATH:
				case IOption.PREPROCESSOR_SYMBOLS:
				case IOption.LIBRARIES:
				case IOption.OBJECTS:
				case IOption.INCLUDE_FILES:
				case IOption.LIBRARY_PATHS:
				case IOption.LIBRARY_FILES:
				case IOption.MACRO_FILES:
					String[] strListValue = (String[]) value;
					if (rcCfg != null) {
						rcCfg.setOption(t, option, strListValue);
					} else {
						cfg.setOption(t, option, strListValue);
					}
					break;
				default:
					return false;
				}
			} else {
				return false;
			}
		} catch (BuildException e) {
			return false;
		}

		return true;
	}

	/**
	 * Returns the first option of holder whose value type equals type, or null if none does;
	 * options whose type cannot be read are passed over.
	 */
	public static IOption getOption(IHoldsOptions holder, int type) {

		IOption options[] = holder.getOptions();
		for (int i = 0; i < options.length; i++) {
			IOption option = options[i];
			try {
				if (option.getValueType() == type) {
					return option;
				}
			} catch (BuildException e) {
			}
		}

		return null;
	}

	/**
	 * Creates and opens a new CDT project named projectName, at the workspace default location
	 * when location is null, and adds the VDT and OVX natures. It also turns off workspace
	 * auto-building, which stays off after the call. Throws if a project of that name already
	 * exists.
	 */
	public static IProject createProject(String projectName, IPath location, IProgressMonitor monitor)
			throws Exception {

		IProject newProjectHandle = null;
		IProject newProject = null;

		// Step A: setup the basic project attributes
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root = workspace.getRoot();
		newProjectHandle = root.getProject(projectName);
		IProjectDescription description = null;

		if (monitor == null) {
			monitor = new NullProgressMonitor();
		}

		// Step B: create the CDT project from the basic attributes
		final boolean useDefaults = (location == null);

		if (!newProjectHandle.exists()) {
			IWorkspaceDescription workspaceDesc = workspace.getDescription();
			workspaceDesc.setAutoBuilding(false);
			workspace.setDescription(workspaceDesc);

			description = workspace.newProjectDescription(newProjectHandle.getName());

			if (!useDefaults)
				description.setLocation(location);
 
			newProject = CCorePlugin.getDefault().createCDTProject(description, newProjectHandle,
					new NullProgressMonitor());

			if (!newProject.isOpen()) {
				newProject.open(new NullProgressMonitor());
			}

			// Step C: add natures
			try {
				// Each nature uses one unit of the caller's monitor; a CoreException while adding
				// them is ignored and the project is still returned.
				VDTProjectNature.addCNature(newProject, new SubProgressMonitor(monitor, 1));
				OVXProjectNature.addCNature(newProject, new SubProgressMonitor(monitor, 1));
			} catch (CoreException e) {
			}

		} else {
			throw new Exception("Error creating project: an existing project with the same name");
		}

		return newProject;

	}

	/**
	 * Builds the managed-build description for a project that has none yet: a ManagedProject of
	 * project type projectId, holding a copy of each of that type's configurations, each bound to
	 * the description through the managed-build data provider. Returns the project on success, and
	 * null on every early exit, such as an existing description, an unknown project type or
	 * missing configuration data.
	 */
	public static IProject createDescription(IProject newProject, String projectId) throws CoreException {
		CoreModel coreModel = CoreModel.getDefault();
		ICProjectDescription des = coreModel.getProjectDescription(newProject);
		if (des != null) {
			return null;// Project has been described already
		}
		ICProjectDescription desc = coreModel.createProjectDescription(newProject, true);
		if (desc == null || desc.isValid()) {
			return null;
		}
		des = coreModel.getProjectDescription(newProject);
		// if build info doesn't exist, create it.
		if (des != null) {
			return null;// Project has been described already
		}

		ManagedBuildInfo bInfo = ManagedBuildManager.createBuildInfo(newProject);
		ManagedProject mProj = null;
		IProjectType pType = ManagedBuildManager.getProjectType(projectId);
		if (pType == null) {
			return null;
		}
		mProj = new ManagedProject(newProject, pType);
		bInfo.setManagedProject(mProj);
		IConfiguration[] icf = pType.getConfigurations();
		for (int i = 0; i < icf.length; i++) {
			IConfiguration configuration = icf[i];

			// Derives the new configuration's id from the template configuration's id instead of
			// reusing it.
			String id = ManagedBuildManager.calculateChildId(configuration.getId(), null);
			Configuration config = new Configuration(mProj, (Configuration) configuration, id, false, true, false);
			CConfigurationData data = config.getConfigurationData();

			if (data == null) {
				return null;// Could not create configuration data
			}

			config.setConfigurationDescription(desc.createConfiguration(ManagedBuildManager.CFG_DATA_PROVIDER_ID, data));
			config.exportArtifactInfo();
			// ${ProjName} is a build macro, so the output artifact takes the project's name.
			config.setArtifactName("${ProjName}");
		}

		// Nothing is stored until this call; any earlier null return leaves the project without a
		// description.
		coreModel.setProjectDescription(newProject, desc);
		return newProject;
	}

	/**
	 * Creates the managed build description of the project for the given
	 * project type id, reporting progress on a sub-monitor.
	 */
	public static IProject createDescription(IProject newProject, String projectId, IProgressMonitor monitor)
			throws CoreException {
		if (monitor == null)
			monitor = new NullProgressMonitor();

		// Takes one unit of the caller's monitor; done runs in finally, so the unit is used up
		// even when createDescription throws.
		IProgressMonitor monitor2 = new SubProgressMonitor(monitor, 1);
		monitor2.beginTask("create Description", 1);
		try {
			return createDescription(newProject, projectId);
		} catch (CoreException e) {
			throw e;
		} finally {
			monitor2.done();
		}
	}
	
	/**
	 * Chooses the managed-build project type from os.name: a name containing win selects the MinGW
	 * OpenVX executable type, and one containing nix, nux or aix selects the Linux one. For
	 * example, Linux lower-cases to linux and matches nux. Any other OS returns null and no
	 * project is created.
	 */
	private IProject CreateProject(String projectName, IPath location, IProgressMonitor monitor)
	throws Exception {

		String OS = (System.getProperty("os.name")).toLowerCase();
		String type;
	 
		if (OS.indexOf("win") >= 0){
			type = "cdt.managedbuild.target.gnu.mingw.openvx.exe";
			
		}
		else if ((OS.indexOf("nix") >= 0) || (OS.indexOf("nux") >= 0) || (OS.indexOf("aix") >= 0)) {
			type = "cdt.managedbuild.target.gnu.linux.openvx.exe";
		} 
		else {	
			return null;
		} 
		
		IProject newProject = createProject(projectName, location, monitor);
		// Passes the same monitor on, so project creation and description each use units of the
		// caller's task.
		return createDescription(newProject, type, monitor);
	}	

	/**
	 * Runs the whole build and returns OK or ERROR. handler may be null; in that case a headless
	 * progress monitor and a system build console are created here. Any exception marks the
	 * monitor canceled, when one exists, and is rethrown.
	 */
	public Object start0(IApplicationContext context, String[] args, AbstractProcessHandler handler) throws Exception {
		Object  monitor = null;
		Object  console = null;
		if(handler != null) {
			monitor = handler.getMonitor();
			console = handler.getConsole();
		}
		
		try {
			IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace().getRoot();

			// Auto-building is turned off before the workspace changes, so the new project and
			// copied files do not trigger builds while setup is under way.
			if (workspaceRoot.getWorkspace().isAutoBuilding() == true) {
				IWorkspaceDescription wsDes = workspaceRoot.getWorkspace().getDescription();
				wsDes.setAutoBuilding(false);
				workspaceRoot.getWorkspace().setDescription(wsDes);
			}

			if (workspaceRoot.isAccessible() == false) {
				String msg = new StringBuilder(String.valueOf(NewInferenceProjectFromModelMessages.Workspace)).append(workspaceRoot.getLocationURI().toString())
						.append(NewInferenceProjectFromModelMessages.is_not_accessible).toString();
				if (console != null) {
					((IConsole) console).getErrorStream().write(msg.getBytes());
				} else {
					System.err.println(msg);
				}
				throw new Exception();
			}

			if (!getArguments(args)) {// getArguments
				return ERROR;

			}

			// The monitor is created only after the arguments parse; its task gets eight units of
			// work.
			if (monitor == null) {
				monitor = new HeadlessProfileProcessMonitor(0D, 100D, 100L, "", false);
			}

			((IProgressMonitor) monitor).beginTask("create Project", 8);

			if (console == null) {
				// Without a handler, output goes to a SystemBuildConsole, with the
				// org.eclipse.cdt.core.console property pointed at the system console.
				System.setProperty("org.eclipse.cdt.core.console", "org.eclipse.cdt.core.systemConsole");
				console = new SystemBuildConsole();
			}

			IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);

			// create the project

			IProject newProject = CreateProject(projectName, null, (IProgressMonitor) monitor);
			 
			// set default options
			setDefaultOptions(newProject);
			// Saves the build info with the library setting before the model is converted.
			ManagedBuildManager.saveBuildInfo(newProject, true);

			// copy model to generate src

			HashMap<String, String> argv = new HashMap<String, String>();

			// The model is copied under src/ with its own file name; for example, a modelPath of
			// /data/net.pb becomes src/net.pb in the project.
			targetDir = "src/";
			Path p = new Path(modelPath);
			String modelName = p.lastSegment();
			modelName = targetDir + modelName;
			if (!copyFileIntoProject(newProject, modelPath, modelName)) {
				((IProgressMonitor) monitor).setCanceled(true);
				return ERROR;
			}

			// Refreshes the whole project so the workspace sees the copied file before its
			// location is read below.
			newProject.refreshLocal(IResource.DEPTH_INFINITE, null);

			if (monitor != null) {
				((IProgressMonitor) monitor).worked(1);
			}

			// The converter reads the copy inside the project, not the file at modelPath.
			File modelFile = (newProject.getFile(modelName)).getLocation().toFile();

			// outputDir is the file-system folder of the copied model, so generated files land
			// beside it in src.
			argv.put("outputDir", (newProject.getFile(modelName)).getLocation().removeLastSegments(1).toString());
			argv.put("dataFile", dataPath);
			argv.put("author", author);
			argv.put("copyright", copyright);
			argv.put("convertData", String.valueOf(compress));
			argv.put("binaryGraph", String.valueOf(binaryGraph));
			// Negated flags are inverted for the compiler: noUserFiles, noPrivateAPI and
			// noConcatFusion become userFiles, privateAPI and fuseConcat with the opposite value.
			// Every map value is a string, with booleans as true or false.
			argv.put("userFiles", noUserFiles ? "false" : "true");
			argv.put("targetId", targetId);
			argv.put("privateAPI", noPrivateAPI ? "false" : "true");
			argv.put("fuseConcat", noConcatFusion ? "false" : "true");
			argv.put("referenceMain", String.valueOf(refMain));
			argv.put("quantizeModel", String.valueOf(quantizeModel));
			argv.put("quantizeData", String.valueOf(quantizeData));
			argv.put("toQuantizeModel", String.valueOf(toQuantizeModel));
			argv.put("equalize", String.valueOf(quantOptEqualize));
			argv.put("multiEqualize", String.valueOf(quantOptMultiEqualize));
			argv.put("averageClip", String.valueOf(quantOptClip));
			argv.put("perChannel", String.valueOf(quantOptPerChannel));
			argv.put("inputShape", inputShape);
			argv.put("outputIDs", outputId);

			NNModelCompiler compiler = new NNModelCompiler();

			// Only Convert is timed, so the reported total leaves out project creation and the
			// copy.
			long timeStart = System.currentTimeMillis();
			// A false result from Convert marks the monitor canceled and returns ERROR without a
			// refresh.
			if (!compiler.Convert(modelFile, argv, (IConsole) console)) {
				if (monitor != null) {
					((IProgressMonitor) monitor).setCanceled(true);
				}
				return ERROR;

			} else {
				long timeEnd = System.currentTimeMillis();

				if (monitor != null) {
					((IProgressMonitor) monitor).worked(1);
				}

				// The total time is printed unless the CCorePlugin id plus
				// .console.outputTotalTime is set as a system property to something other than
				// true, ignoring case; for example, a 1500 ms conversion prints total time:
				// 1500ms.
				String outputTotalTime = System.getProperty(CCorePlugin.PLUGIN_ID + ".console.outputTotalTime", null); //$NON-NLS-1$ 
				if (outputTotalTime == null || "true".equals(outputTotalTime.toLowerCase())) { //$NON-NLS-1$
					String str = java.lang.String.format("total time: %dms\n", timeEnd - timeStart); //$NON-NLS-1$
					((IConsole) console).getOutputStream().write(str.getBytes());
				}

				try {
					// The final refresh makes the generated files visible in the workspace; a
					// failure here is only printed, and start0 still returns OK.
					newProject.refreshLocal(IResource.DEPTH_INFINITE, (IProgressMonitor) monitor);
				} catch (CoreException e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			if (monitor != null) {
				((IProgressMonitor) monitor).setCanceled(true);
			}
			throw e;
		}

		return OK;
	}
	
	/**
	 * Copies a file-system file into the project at the project-relative path, creating missing
	 * parent folders first. Returns true or throws: an IOException when the file cannot be opened,
	 * or a CoreException when creation fails, which includes a path that already exists.
	 */
	private boolean copyFileIntoProject(IProject project, String file, String path) throws CoreException, IOException {
		// Find store
		java.net.URL fileURL;
		
		try {
			fileURL = new File(file).toURI().toURL();

			if (fileURL == null)
				throw new java.io.IOException(String.format("File not exist %s\n", file));
		} catch (java.io.IOException e) {
			throw e;
		}

		// Begin reading
		java.io.InputStream in = null;
		try {
			in = fileURL.openStream();
		} catch (java.io.IOException e) {
			throw e;
		}

		// Create file in project
		IFile fileInWorkspace = project.getFile(path);
		try {
			if (!fileInWorkspace.getParent().exists()) {
				ProcessHelper.mkdirs(project, project.getFolder(fileInWorkspace.getParent().getProjectRelativePath()));
			}

			// force set to true lets the file be created even when the local file system is out of
			// sync with the workspace.
			fileInWorkspace.create(in, true, null);
			fileInWorkspace.refreshLocal(IResource.DEPTH_ONE, null);

		} catch (CoreException e) {
			throw e;
		}

		return true;
	}
}

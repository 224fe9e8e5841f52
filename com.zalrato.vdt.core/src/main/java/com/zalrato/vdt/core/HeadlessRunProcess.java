/*
 * Runs a project's built executable outside the IDE. The constructor turns command-line options
 * into a pass-through argument list and "NAME=value" environment entries. StartProgram then
 * resolves the project and configuration in the workspace, finds the built artifact, appends the
 * native environment and fixed debug entries, and launches the program. It streams the program's
 * standard output to the handler. State lives in the fields and StartProgram changes them, so
 * calling it twice would insert the program path and the environment entries a second time. When
 * -vcfg maps to a feature name, that license is checked out before launch and checked in
 * afterwards.
 */
package com.zalrato.vdt.core;

import com.zalrato.vdt.base.LicenseManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Pattern;

import org.eclipse.cdt.core.AbstractProcessHandler;
import org.eclipse.cdt.core.TargetsManager;
import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.managedbuilder.core.IBuilder;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.cdt.utils.spawner.ProcessFactory;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;

public class HeadlessRunProcess {
	/**
	 * StartProgram returns one of these two values as an Object: ERROR is 1 and OK is the Equinox
	 * application exit code.
	 */
	public static final Integer ERROR = 1;
	public static final Integer OK = IApplication.EXIT_OK;
	/**
	 * ENV_ constants are the variable names handed to the child process; the PROP_ constants below
	 * are the option names without their leading dash and serve as keys of fEnvMap.
	 */
	public static final String ENV_VSIMULATOR_DEBUG = "VSIMULATOR_DEBUG";
	public static final String ENV_VSIMULATOR_CONFIG = "VSIMULATOR_CONFIG";
	public static final String ENV_DISABLE_IDE_DEBUG = "DISABLE_IDE_DEBUG";
	public static final String ENV_VSIM_PROFILE_LOG = "VSIM_PROFILE_LOG";
	public static final String ENV_VSIM_PARA_DDR_R = "NN_EXT_DDR_READ_BW_LIMIT";
	public static final String ENV_VSIM_PARA_DDR_W = "NN_EXT_DDR_WRITE_BW_LIMIT";
	public static final String ENV_VSIM_PARA_DDR_T = "NN_EXT_DDR_TOTAL_BW_LIMIT";
	public static final String ENV_VSIM_PARA_AXI_R = "NN_EXT_AXI_SRAM_READ_BW_LIMIT";
	public static final String ENV_VSIM_PARA_AXI_W = "NN_EXT_AXI_SRAM_WRITE_BW_LIMIT";
	public static final String ENV_VSIM_PARA_AXI_T = "NN_EXT_AXI_SRAM_TOTAL_BW_LIMIT";
	public static final String ENV_VSIM_PARA_L2 = "NN_EXT_VIP_SRAM_SIZE";
	public static final String ENV_VSIM_PARA_AXI = "NN_EXT_AXI_SRAM_SIZE";
	public static final String PROP_VSIMULATOR_CONFIG = "vcfg";
	public static final String PROP_VSIM_PROFILE_LOG = "vlog";
	public static final String PROP_VSIM_PARA_DDR_R = "vdr";
	public static final String PROP_VSIM_PARA_DDR_W = "vdw";
	public static final String PROP_VSIM_PARA_DDR_T = "vdt";
	public static final String PROP_VSIM_PARA_AXI_R = "var";
	public static final String PROP_VSIM_PARA_AXI_W = "vaw";
	public static final String PROP_VSIM_PARA_AXI_T = "vat";
	public static final String PROP_VSIM_PARA_L2 = "vl2";
	public static final String PROP_VSIM_PARA_AXI = "vas";

	/**
	 * Operating-system path of the resolved executable; it stays empty until StartProgram finds an
	 * existing file.
	 */
	private String fProgram = null;
	/**
	 * Value of -run or -profile, possibly in the form "project/configRegex"; StartProgram splits
	 * it into fProject and fConfig.
	 */
	private String fProject = null;
	private String fConfig = null;
	/**
	 * Unrecognised arguments in their original order; StartProgram inserts the program path at
	 * index 0 so the list becomes the full command line.
	 */
	private ArrayList<String> fArguments = null;
	/**
	 * Environment strings in "NAME=value" form, in the order they were added: option-derived ones
	 * first, then native ones, then the fixed debug entries.
	 */
	private ArrayList<String> fArrEnvs = null;
	private HashMap<String, String> fEnvMap = null;
	/**
	 * Feature name looked up from the -vcfg value; null or empty means no license is checked out
	 * or in.
	 */
	private String fLic = null;
	
	private static final boolean HEADLESS_DEBUG = false;

	/**
	 * HEADLESS_DEBUG is a false constant, so as written nothing is ever printed.
	 */
	private void hlLog(String message) {
		if (HEADLESS_DEBUG) {
			System.out.println(message);
		}
	}

	/**
	 * Each recognised option consumes the next argument as its value. A null or empty array, or an
	 * option given as the last argument (args[++i] runs past the end), prints an error and returns
	 * false. Entries already added are kept. fEnvMap must already be filled, which is why the
	 * constructor builds it first.
	 */
	public boolean getArguments(String[] args) {
		try {
			if (args == null || args.length == 0) {
				throw new Exception("No Arguments");
			}
			for (int i = 0; i < args.length; i++) {
				if ("-profile".equals(args[i]) || "-run".equals(args[i])) {
					// Both options set the same field, so a later occurrence overwrites an earlier
					// one.
					fProject = args[++i];
				} else if ("-vcfg".equals(args[i])) {
					// The feature name is looked up from args[i+1] before the index advances on
					// the next line.
					fLic = TargetsManager.getInstance().getVIPSimFeatureName(args[i+1]);
					// Two entries result: "-vcfg x" yields "VSIMULATOR_CONFIG=x" and, on the next
					// line, "vcfg=x".
					fArrEnvs.add(fEnvMap.get(PROP_VSIMULATOR_CONFIG) + "=" + args[++i]);
					fArrEnvs.add(PROP_VSIMULATOR_CONFIG + "=" + args[i]);
				} else if ("-vlog".equals(args[i])) {
					fArrEnvs.add(fEnvMap.get(PROP_VSIM_PROFILE_LOG) + "=" + args[++i]);
				} else if ("-vdr".equals(args[i])) {
					// The option name selects the variable name from fEnvMap; for example "-vdr
					// 400" becomes "NN_EXT_DDR_READ_BW_LIMIT=400".
					fArrEnvs.add(fEnvMap.get(PROP_VSIM_PARA_DDR_R) + "=" + args[++i]);
				} else if ("-vdw".equals(args[i])) {
					fArrEnvs.add(fEnvMap.get(PROP_VSIM_PARA_DDR_W) + "=" + args[++i]);
				} else if ("-vdt".equals(args[i])) {
					fArrEnvs.add(fEnvMap.get(PROP_VSIM_PARA_DDR_T) + "=" + args[++i]);
				} else if ("-var".equals(args[i])) {
					fArrEnvs.add(fEnvMap.get(PROP_VSIM_PARA_AXI_R) + "=" + args[++i]);
				} else if ("-vaw".equals(args[i])) {
					fArrEnvs.add(fEnvMap.get(PROP_VSIM_PARA_AXI_W) + "=" + args[++i]);
				} else if ("-vat".equals(args[i])) {
					fArrEnvs.add(fEnvMap.get(PROP_VSIM_PARA_AXI_T) + "=" + args[++i]);
				} else if ("-vl2".equals(args[i])) {
					fArrEnvs.add(fEnvMap.get(PROP_VSIM_PARA_L2) + "=" + args[++i]);
				} else if ("-vas".equals(args[i])) {
					fArrEnvs.add(fEnvMap.get(PROP_VSIM_PARA_AXI) + "=" + args[++i]);
				} else {
					// Anything not matched, including stray values, is passed unchanged to the
					// launched program.
					fArguments.add(args[i]);
				}
			}
		} catch (Exception e) {
			System.out.println("Error parsing arguments: " + e.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Lists and the option-to-variable map are created before parsing, because getArguments
	 * appends to them. The boolean result is discarded, so a parse failure shows only as the
	 * printed message and, for example, an empty project later in StartProgram.
	 */
	public HeadlessRunProcess(String[] args) {
		fProgram = new String("");
		fProject = new String("");
		fConfig = new String("");
		fArguments = new ArrayList<String>();
		fArrEnvs = new ArrayList<String>();
		
		fEnvMap = new HashMap<String, String>();
		fEnvMap.put(PROP_VSIMULATOR_CONFIG, ENV_VSIMULATOR_CONFIG);
		fEnvMap.put(PROP_VSIM_PROFILE_LOG, ENV_VSIM_PROFILE_LOG);
		fEnvMap.put(PROP_VSIM_PARA_DDR_R, ENV_VSIM_PARA_DDR_R);
		fEnvMap.put(PROP_VSIM_PARA_DDR_W, ENV_VSIM_PARA_DDR_W);
		fEnvMap.put(PROP_VSIM_PARA_DDR_T, ENV_VSIM_PARA_DDR_T);
		fEnvMap.put(PROP_VSIM_PARA_AXI_R, ENV_VSIM_PARA_AXI_R);
		fEnvMap.put(PROP_VSIM_PARA_AXI_W, ENV_VSIM_PARA_AXI_W);
		fEnvMap.put(PROP_VSIM_PARA_AXI_T, ENV_VSIM_PARA_AXI_T);
		fEnvMap.put(PROP_VSIM_PARA_L2, ENV_VSIM_PARA_L2);
		fEnvMap.put(PROP_VSIM_PARA_AXI, ENV_VSIM_PARA_AXI);

		getArguments(args);
	}

	/**
	 * Runs the platform's "print environment" command and parses its output into the map. Unknown
	 * operating systems leave the map untouched. Any IOException from exec or from reading is
	 * swallowed, and entries already put remain.
	 */
	private void cacheNativeEnvironment(Map<String, String> environment) {
		try {
			String cmd = null;
			boolean dos = false;
			String dosFile = null;
			if (Platform.getOS().equals(Platform.OS_WIN32)) {
				String osName = System.getProperty("os.name");
				// On Windows 9x and ME the command redirects its output to env.txt in the working
				// directory, which is then read back as a Properties file instead of from the
				// process stream.
				dos = osName != null && (osName.startsWith("Windows 9") || osName.startsWith("Windows ME"));
				if (dos) {
					dosFile = "env.txt";
					cmd = "command.com /C set > " + dosFile; //$NON-NLS-1$
				} else {
					cmd = "cmd.exe /C set"; //$NON-NLS-1$
				}
			} else if (!Platform.getOS().equals(Platform.OS_UNKNOWN)) {
				cmd = "env"; //$NON-NLS-1$
			}

			if (cmd == null) {
				return;
			}

			Process process = Runtime.getRuntime().exec(cmd);
			if (dos) {
				try {
					process.waitFor();
				} catch (InterruptedException ie) {
					Thread.currentThread().interrupt();
				}
				Properties dosEnv = new Properties();

				File file = new File(dosFile);
				InputStream stream = new BufferedInputStream(new FileInputStream(file));
				dosEnv.load(stream);
				stream.close();

				// If the temporary file cannot be deleted now, it is scheduled for deletion when
				// the JVM exits.
				if (!file.delete()) {
					file.deleteOnExit();
				}

				Enumeration e = dosEnv.keys();
				while (e.hasMoreElements()) {
					String key = (String) e.nextElement();
					environment.put(key, (String) dosEnv.get(key));
				}
			} else {
				InputStream stream = process.getInputStream();
				InputStreamReader streamReader = new InputStreamReader(stream);
				BufferedReader reader = new BufferedReader(streamReader);

				String line = reader.readLine();
				String key = null;
				String value = null;
				String sep = System.getProperty("line.separator"); //$NON-NLS-1$
				while (line != null) {
					// Exported shell functions span several lines up to the closing brace
					int idx = line.indexOf("=()"); //$NON-NLS-1$
					// idx > 0 requires a non-empty name before "=()". The function body, including
					// the closing "}" line, is joined into the value with the platform line
					// separator.
					if (idx > 0) {
						key = line.substring(0, idx);
						value = line.substring(idx + 1);
						while (line != null && !line.equals("}")) { //$NON-NLS-1$
							line = reader.readLine();
							if (line != null) {
								value += sep + line;
							}
						}
						line = reader.readLine();
					} else {
						idx = line.indexOf('=');
						if (idx > 0) {
							key = line.substring(0, idx);
							value = line.substring(idx + 1);
							line = reader.readLine();
							if (line != null) {
								// Lines that do not start a new variable continue the current value
								while (true) {
									// Example: "A=1", then "two", then "B=2" gives A = "1" + sep +
									// "two". "B=2" starts with an identifier character, so the
									// loop stops and that line stays in line for the next outer
									// pass.
									idx = line.indexOf('=');
									if (idx >= 0) {
										// A line containing '=' that starts with a non-identifier
										// character, such as a space or '/', is treated as a
										// continuation rather than a new variable.
										if (line.length() > 0 && !Character.isJavaIdentifierStart(line.charAt(0))) {
											value += sep + line;
										} else {
											break;
										}
									} else {
										value += sep + line;
									}
									line = reader.readLine();
									if (line == null) {
										break;
									}
								}
							}
						}
					}

					// key stays null when the current line had no '=' after at least one
					// character, for example "=x" or a bare word; such a line is skipped by
					// reading the next one.
					if (key != null) {
						environment.put(key, value);
						key = null;
						value = null;
					} else {
						line = reader.readLine();
					}
				}

				reader.close();
				process.waitFor();
			}
			process.getInputStream().close();
			process.getErrorStream().close();
			process.getOutputStream().close();
		} catch (IOException e) {
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Returns ERROR after printing a reason at the first failing step, otherwise OK once the
	 * child's standard output ends; the child's exit status is not read. ph must be non-null,
	 * because getMonitor is called on it straight away.
	 */
	public Object StartProgram(AbstractProcessHandler ph) {
		IProgressMonitor monitor = ph.getMonitor();
		if (monitor == null) {
			monitor = new NullProgressMonitor();
		}
		monitor.beginTask("run application", 100);

		if (fProject.isEmpty()) {
			System.out.println("Project is not specified.");
			return ERROR;
		} else {
			// For example "app/Rel.*" gives project "app" and configuration pattern "Rel.*"; any
			// parts after the second are ignored.
			if (fProject.contains("/")) {
				String[] projStr = fProject.split("/");
				fProject = projStr[0];
				if (projStr.length > 1)	fConfig = projStr[1];
			}
			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			if (!root.isAccessible()) {
				System.out.println("Workspace is not accessible.");
				return ERROR;
			}
			try {
				IProject proj = root.getProject(fProject);
				// Passing false asks for a read-only description; a null result is reported as the
				// project not being found.
				ICProjectDescription pd = CoreModel.getDefault().getProjectDescription(proj, false);
				if (null == pd) {
					System.out.println("Specified project not found.");
					return ERROR;
				}
				ICConfigurationDescription[] cfgsDes = pd.getConfigurations();
				ICConfigurationDescription cfgD = null;
				for  (int i=0; i<cfgsDes.length; i++) {
					// With a pattern, every configuration name is matched in full and the last
					// match wins. Because of the check below, a missing executable for that
					// configuration returns ERROR on the first pass.
					if (!fConfig.isEmpty()) {
						Pattern pattern = Pattern.compile(fConfig);
						for (ICConfigurationDescription cfgDes : cfgsDes) {
							if (pattern.matcher(cfgDes.getName()).matches()) {
								cfgD = cfgDes;
							}
						}
					} else {
						// Without a pattern, configurations are tried in order and the first whose
						// executable exists is used.
						cfgD = cfgsDes[i];
					}
					if (null == cfgD) {
						System.out.println("Specified project's configuration not found.");
						return ERROR;
					}
					IConfiguration cfg = ManagedBuildManager.getConfigurationForDescription(cfgD);
					IBuilder builder = cfg.getBuilder();
					IPath buildPath = ManagedBuildManager.getBuildLocation(cfg, builder);
					String artifactExt = cfg.getArtifactExtension();
					IPath progPath;
					// Example: build location /ws/app/Debug with extension "out" gives
					// /ws/app/Debug/app.out; an empty extension gives /ws/app/Debug/app.
					if (!artifactExt.isEmpty()) {
						progPath = buildPath.append(proj.getName() + "." + artifactExt);
					} else {
						progPath = buildPath.append(proj.getName());
					}
					fProgram = progPath.toOSString();
					if (new File(fProgram).exists()) {
						break;
					} else if (i >= cfgsDes.length - 1 || !fConfig.isEmpty()) {
						System.out.println("Specified project's executable not found.");
						return ERROR;
					}
				}
				fArguments.add(0, fProgram);
			} catch (Exception e) {
				System.out.println("Error getting executable from project.");
				return ERROR;
			}
		}

		hlLog("\nProgram: " + fProgram);
		hlLog("Arguments: ");
		for (int i = 0; i < fArguments.size(); i++) {
			hlLog(fArguments.get(i));
		}

		String[] args = new String[fArguments.size()];
		args = fArguments.toArray(args);

		// The native environment is gathered fresh on each call and appended after the
		// option-derived entries.
		HashMap<String, String> m = new HashMap<String, String>();
		cacheNativeEnvironment(m);
		Set<Entry<String, String>> set = m.entrySet();
		Iterator<Entry<String, String>> iter = set.iterator();
		Entry<String, String> e = null;
		StringBuffer buffer = null;
		while (iter.hasNext()) {
			e = iter.next();
			buffer = new StringBuffer(e.getKey());
			buffer.append('=').append(e.getValue());
			fArrEnvs.add(buffer.toString());
		}
		// These fixed entries are always appended last.
		fArrEnvs.add(ENV_DISABLE_IDE_DEBUG + "=" + "1");
		fArrEnvs.add(ENV_VSIMULATOR_DEBUG + "=" + "4");

		hlLog("Set Enviroments:");
		for (int i = 0; i < fArrEnvs.size(); i++) {
			hlLog(fArrEnvs.get(i));
		}
		String[] envs = new String[fArrEnvs.size()];
		envs = fArrEnvs.toArray(envs);

		Process process = null;
		
		// The license is checked out only after the executable has been resolved, so the earlier
		// error returns never hold one. A non-zero result aborts before launch.
		if ((fLic != null) && !fLic.isEmpty()) {
			int ret = LicenseManager.getInstance().checkOutLicense(fLic, true);
			if (ret != 0) {
				System.out.println(LicenseManager.getInstance().getErrorMessage());
				return ERROR;
			}
		}

		try {
			process = ProcessFactory.getFactory().exec(args, envs);
		} catch (IOException e1) {
			hlLog("Run application failed!");
			// A failed launch returns the license that was just checked out.
			if ((fLic != null) && !fLic.isEmpty()) {
				LicenseManager.getInstance().checkInLicense(fLic);
			}

			return ERROR;
		}

		// Standard error is read and discarded on a separate thread; only standard output goes to
		// the handler. The loop blocks until the child closes that stream, and each line goes to
		// the handler with true as its second argument.
		final InputStream es = process.getErrorStream();
		Thread errDrain = new Thread() {
			@Override
			public void run() {
				byte[] buf = new byte[4096];
				try {
					while (es.read(buf) != -1) {
					}
					es.close();
				} catch (IOException ex) {
				}
			}
		};
		errDrain.setDaemon(true);
		errDrain.start();
		InputStream is = process.getInputStream();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line;
			do {
				line = br.readLine();
				if ((line != null) && (ph != null)) {
					ph.handleProcessConsole(line, true);
				}
			} while (line != null);

			br.close();
		} catch (IOException e2) {
			e2.printStackTrace();
		}

		// Check-in happens after the output stream ends, so the license is held for the whole run.
		if ((fLic != null) && !fLic.isEmpty()) {
			LicenseManager.getInstance().checkInLicense(fLic);
		}

		monitor.done();
		return OK;
	}
}

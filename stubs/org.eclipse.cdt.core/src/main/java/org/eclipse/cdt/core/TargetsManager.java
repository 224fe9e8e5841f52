/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.core;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.xformation.lmx.LmxClient;
import com.xformation.lmx.LmxFeatureInfo;
import com.xformation.lmx.LmxLicenseInfo;
import com.xformation.lmx.LmxLicenseType;

/**
 * The targets a project can be built for and run on. The built-in targets are listed in the
 * bundle's targets/targets.csv; user targets in the same form in
 * $VIVANTE_VIP_HOME/ide/configuration/org.eclipse.cdt.core/targets.csv. Each line holds, split by
 * ';': name, id, simulator config file, kind (gpu or nn), NN debug support, backend, licence
 * feature, simulator licence feature, then the hardware settings in TargetSettings' order.
 */
public class TargetsManager {
	private static final String BUILT_IN = "/targets/targets.csv"; //$NON-NLS-1$
	private static TargetsManager fInstance;

	private static class Target {
		String name;
		String id;
		String cfgFile;
		boolean gpu;
		boolean nnDebug;
		int backend;
		String feature;
		String simFeature;
		TargetSettings settings;

		boolean matches(String key) {
			return key != null && (key.equals(name) || key.equals(id) || key.equals(cfgFile));
		}
	}

	private final Map<String, Target> fBuiltIn;
	private final Map<String, Target> fCustom;

	private TargetsManager() {
		fBuiltIn = read(TargetsManager.class.getResourceAsStream(BUILT_IN));
		InputStream custom = null;
		String home = System.getenv("VIVANTE_VIP_HOME"); //$NON-NLS-1$
		File file = customFile();
		if (home != null && file.isFile()) {
			try {
				custom = new FileInputStream(file);
			} catch (IOException e) {
				custom = null;
			}
		}
		fCustom = read(custom);
	}

	private static File customFile() {
		return new File(System.getenv("VIVANTE_VIP_HOME") + "/ide/configuration/" + CCorePlugin.PLUGIN_ID + "/targets.csv"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public static synchronized TargetsManager getInstance() {
		if (fInstance == null)
			fInstance = new TargetsManager();
		return fInstance;
	}

	private static Map<String, Target> read(InputStream in) {
		Map<String, Target> targets = new LinkedHashMap<String, Target>();
		if (in == null)
			return targets;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) //$NON-NLS-1$
					continue;
				String[] f = line.split(";", -1); //$NON-NLS-1$
				if (f.length < 18)
					continue;
				try {
					Target t = new Target();
					t.name = f[0];
					t.id = f[1];
					t.cfgFile = f[2];
					t.gpu = "gpu".equalsIgnoreCase(f[3]); //$NON-NLS-1$
					t.nnDebug = Boolean.parseBoolean(f[4]);
					t.backend = Integer.parseInt(f[5]);
					t.feature = f[6];
					t.simFeature = f[7];
					TargetSettings s = new TargetSettings();
					s.setTargetID(t.id);
					s.setMacPerCore(Long.parseLong(f[8]));
					s.setInBuffDepth(Long.parseLong(f[9]));
					s.setAccumBuffDepth(Long.parseLong(f[10]));
					s.setConvModules(Long.parseLong(f[11]));
					s.setDP(Long.parseLong(f[12]));
					s.setInstructionSet(f[13]);
					s.setTPCores(Long.parseLong(f[14]));
					s.setTpFcLayer(Long.parseLong(f[15]));
					s.setL2Cache(Long.parseLong(f[16]));
					s.setAXISRAMSize(Long.parseLong(f[17]));
					t.settings = s;
					targets.put(t.name, t);
				} catch (NumberFormatException e) {
					CCorePlugin.log("Cannot read the target line \"" + line + "\": " + e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		} catch (IOException e) {
			CCorePlugin.log("Cannot read the target list: " + e); //$NON-NLS-1$
		}
		return targets;
	}

	private Target find(String key) {
		for (Map<String, Target> targets : List.of(fBuiltIn, fCustom)) {
			for (Target t : targets.values()) {
				if (t.matches(key))
					return t;
			}
		}
		return null;
	}

	/** The name of the target whose simulator config file this is, or null. */
	public String getTargetFromFile(String cfgFile) {
		for (Map<String, Target> targets : List.of(fBuiltIn, fCustom)) {
			for (Target t : targets.values()) {
				if (t.cfgFile.equals(cfgFile))
					return t.name;
			}
		}
		return null;
	}

	public String getTargetFile(String target) {
		Target t = find(target);
		return t == null ? null : t.cfgFile;
	}

	/** The licence feature that running on the target needs, or null for an unknown target. */
	public String getFeatureName(String target) {
		Target t = find(target);
		return t == null ? null : t.feature;
	}

	/** The licence feature of the simulator configured for the target, or null. */
	public String getVIPSimFeatureName(String target) {
		Target t = find(target);
		return t == null ? null : t.simFeature;
	}

	/**
	 * The simulator backend of the target (1 cmodel, 2 systemc, other values the plain
	 * simulator), or defaultBackend when the target is unknown.
	 */
	public int getTargetBackend(String target, int defaultBackend, String nature) {
		Target t = find(target);
		return t == null ? defaultBackend : t.backend;
	}

	public boolean isGPUTarget(String target) {
		Target t = find(target);
		return t != null && t.gpu;
	}

	public boolean supportNNDebug(String target) {
		Target t = find(target);
		return t != null && t.nnDebug;
	}

	/** The ids of the targets that support NN debugging. */
	public String[] getVXNNDebugTargets() {
		List<String> ids = new ArrayList<String>();
		for (Map<String, Target> targets : List.of(fBuiltIn, fCustom)) {
			for (Target t : targets.values()) {
				if (t.nnDebug && !ids.contains(t.id))
					ids.add(t.id);
			}
		}
		return ids.toArray(new String[ids.size()]);
	}

	/**
	 * The licence features of the targets code can be compiled for: those that a licence the
	 * licence client knows grants, trial licences aside.
	 */
	public String[] queryCompileTargets() {
		LmxClient client = new LmxClient();
		client.init();
		client.setLicensePath(new File(System.getenv("VIVANTE_VIP_HOME"), "license").getPath()); //$NON-NLS-1$ //$NON-NLS-2$
		Set<String> granted = new LinkedHashSet<String>();
		for (LmxLicenseInfo license : client.getLicenseInfo()) {
			for (LmxFeatureInfo info : license.getFeatures()) {
				if (info.getLicenseType() != LmxLicenseType.LMX_TYPE_TRIAL)
					granted.add(info.getFeatureName());
			}
		}
		Set<String> features = new LinkedHashSet<String>();
		for (Map<String, Target> targets : List.of(fBuiltIn, fCustom)) {
			for (Target t : targets.values()) {
				if (granted.contains(t.feature))
					features.add(t.feature);
			}
		}
		return features.toArray(new String[features.size()]);
	}

	public String[] getBuildInTargets() {
		return fBuiltIn.keySet().toArray(new String[fBuiltIn.size()]);
	}

	public String[] getCustomTargets() {
		return fCustom.keySet().toArray(new String[fCustom.size()]);
	}

	/**
	 * Adds a user target of the given name with the settings, appending its line to the user
	 * targets.csv (made with its folder when missing). It has no simulator config file nor licence
	 * features.
	 */
	public void addCustomTarget(String name, TargetSettings s) throws IOException {
		String line = String.join(";", name, s.getTargetID(), "", "nn", "false", "0", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
				Long.toString(s.getMacPerCore()), Long.toString(s.getInBuffDepth()), Long.toString(s.getAccumBuffDepth()),
				Long.toString(s.getConvModules()), Long.toString(s.getDP()), s.getInstructionSet(), Long.toString(s.getTPCores()),
				Long.toString(s.getTpFcLayer()), Long.toString(s.getL2Cache()), Long.toString(s.getAXISRAMSize())) + "\n"; //$NON-NLS-1$
		File file = customFile();
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), line, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		fCustom.putAll(read(new ByteArrayInputStream(line.getBytes(StandardCharsets.UTF_8))));
	}

	/**
	 * The settings of the named target: type 0 looks among the built-in targets, 1 among the user
	 * targets. Null when there is no such target.
	 */
	public TargetSettings getTargetSettings(String name, int type) {
		Map<String, Target> targets = type == 1 ? fCustom : fBuiltIn;
		for (Target t : targets.values()) {
			if (t.matches(name))
				return t.settings;
		}
		return null;
	}
}

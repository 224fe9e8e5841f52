/*
 * Loads the native bandwidth-model library once from the VIVANTE_VIP_HOME tree and declares the
 * native calls it implements; init() must succeed before any native method is called, or the JVM
 * throws UnsatisfiedLinkError.
 */
package com.zalrato.vdt.vanalyzer.internal.core.model.bandwidth;

public class BandwidthModelJNI {
	private static boolean init = false;
	public static boolean init() {
		// Once a load has succeeded, later calls return true without loading again.
		if (init == true) return true;
		String vivHomeEnv = System.getenv("VIVANTE_VIP_HOME");
		String OS = System.getProperty("os.name").toLowerCase();
		String cmdPath;
		String libPath;
		// The platform is chosen by substrings of os.name: Windows loads the .dll from bin, and
		// Unix-like systems load the .so from lib.
		if (OS.indexOf("win") >= 0) {	/* windows */
			cmdPath = vivHomeEnv + "\\cmdtools\\common\\bin\\";
			libPath = cmdPath + "GpuBandWidthModelJNI.dll";
			
			try {
				System.load(libPath);
				init = true;
			} catch (Error e) {
				e.printStackTrace();
				return false;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return true;
		} else if (OS.indexOf("nix") >= 0 || OS.indexOf("nux") >= 0 || OS.indexOf("aix") >= 0 ) {	/* Linux / Unix */
			cmdPath = vivHomeEnv + "/cmdtools/common/lib/";
			libPath = cmdPath + "libGpuBandWidthModelJNI.so";

			try {
				System.load(libPath);
				init = true;
			} catch (Error e) {
				e.printStackTrace();
				return false;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return true;
		} else {
			// On any other OS the problem is reported on standard error and the library is never
			// loaded.
			System.err.printf("Unsupported OS %s is detected!\n", OS);
			return false;
		}
	}
	
	public static native int openBandwidthModel(int id, int flags);
	
	public static native int closeBandwidthModel();
	
	public static native int getBandwidthModelGpuData(BandwidthModelGpu data, int timeMs);
	
	public static native int getBandwidthModelGroupData(BandwidthModelGroup data, int timeMs);
	
	public static native int setBandwidthModelArch(BandwidthModelArch arch, int frequencyChange);
	
	public static native int getBmdlVersion(int[] bmdl);
	
	public static native int getArchIdByChipInfo(BandwidthModelChipInfo chipInfo);
	
	public static native float ReadArchDefValue(int archId, int index);
	
	public static native int WriteArchDefValue(int archId, int index, float data);
	
}

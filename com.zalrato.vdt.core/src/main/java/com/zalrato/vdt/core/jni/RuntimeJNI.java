/*
 * Loads the runtime wrapper library from the SDK named by VIVANTE_VIP_HOME and declares its
 * natives for environment variables and for loading and freeing dynamic libraries by handle. init
 * must succeed before any native here is called; OpenVXNNExtensionJNI.open depends on loadLibrary
 * and its close on freeLibrary.
 */
package com.zalrato.vdt.core.jni;

/**
 * The RuntimeJNI class is used to encapsulate native
 * functions in the runtime library.
 */
public class RuntimeJNI {

    public static boolean init() {
	String vsi_sdk     = System.getenv("VIVANTE_VIP_HOME");
	String vsi_os_name = System.getProperty("os.name").toLowerCase();
	String wrapperLib  = "";

	if (vsi_os_name.indexOf("win") >= 0) { // windows
	    String bin_dir = vsi_sdk + "\\cmdtools\\common\\bin\\";
	    wrapperLib     = bin_dir + "runtime.dll";
	}
	else if ((vsi_os_name.indexOf("nix") >= 0 || vsi_os_name.indexOf("nux") >= 0 ||
		  vsi_os_name.indexOf("aix") >= 0)) { // linux
	    String bin_dir = vsi_sdk + "/cmdtools/common/lib/";
	    wrapperLib     = bin_dir + "libruntime.so";
	}
	else {
	    // Unlike OpenVXNNExtensionJNI.open, the OS test sits outside the try, so only System.load
	    // can throw.
	    System.err.printf("Unsupported OS %s is detected!\n", vsi_os_name);
	    return false;
	}

	try {
	    System.load(wrapperLib);
	}
	catch (Error e) {
	    e.printStackTrace();
	    return false;
	}
	return true;
    }

    /**
     * Does nothing; a library loaded with System.load stays loaded while its class loader is
     * alive.
     */
    public static void exit() {
    }

    // native functions for environment variable access
    public static native int putEnv(String env_string);

    public static native String getEnv(String env);

    public static native int unsetEnv(String env);

    // native functions encapsulating dynamic library function
    public static native long loadLibrary(String libname);

    /**
     * freeLibrary is overloaded, so the two versions cannot share one JNI short name and each
     * binds through its long name, which includes the argument signature.
     */
    public static native int freeLibrary(long libInst);

    public static native int freeLibrary(String libname);

}

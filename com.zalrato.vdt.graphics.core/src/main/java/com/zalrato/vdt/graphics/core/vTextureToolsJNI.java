/*
 * Loads a native texture-tools library once per process and declares two native entry points into
 * it. init builds the library path from an install-home environment variable and the OS name, then
 * loads that file. The native methods can link only after init has returned true.
 */
package com.zalrato.vdt.graphics.core;

import java.nio.ByteBuffer;

public class vTextureToolsJNI {
	
	/**
	 * This flag is set only after a successful load, so a failed attempt is retried on the next
	 * call.
	 */
	private static boolean init = false;
	private static long handle = 0;
	
	public static boolean init() {
		if(init)
			return true;
		
		String guiName = "";
        String fullName = "";
        String home = System.getenv("VIVANTE_VIP_HOME");
        String env = System.getProperty("os.name").toLowerCase();
        if (env.indexOf( "win" ) >= 0) {
        	// The path is formed by plain concatenation, so on Windows the home value must already
        	// end with a separator.
        	home = home + "cmdtools\\common\\bin\\";
        	guiName = guiName + "vTextureTools.dll";
        	fullName = home + guiName;
        }
        else if( ( env.indexOf( "nix" ) >= 0) ||
                ( env.indexOf( "nux" ) >= 0) ||
                ( env.indexOf( "aix" ) >= 0 ) ) {
        	home = home + "/cmdtools/common/lib/";
        	guiName = guiName + "libvtexturetools.so";
        	fullName = home + guiName;
        }
        else {
        	System.err.printf("Unsupported OS %s is detected!\n",env);
        	return false;
        }
        
        try {
    		System.load(fullName);
    		init = true;
    		return true;
	       }catch(Error ex) {
	    	   ex.printStackTrace();
	       }
		
		return false;
	}
	
	public static native ByteBuffer imageConvert(int op, String[] strMatch, int[] intMatch, byte[] imgdata);
	public static native void freeNative(ByteBuffer buf);
}

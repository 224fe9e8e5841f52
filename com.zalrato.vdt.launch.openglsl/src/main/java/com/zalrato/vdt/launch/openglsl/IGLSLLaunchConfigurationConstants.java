/*
 * Holds the keys and defaults for the GLSL launch configuration: attribute keys built from the
 * plugin id, compiler names and arguments, the extra environment variable, cmdtools-relative paths
 * and file-extension tables. Each IN and OUT extension array is parallel to its partner, because
 * the index of the matched input extension picks the output file the delegate deletes, so both
 * arrays must keep the same length and order.
 */
package com.zalrato.vdt.launch.openglsl;

public interface IGLSLLaunchConfigurationConstants {
	public static final String GLSL_LAUNCH_ID = "com.zalrato.vdt.launch.openglsl";
	public static final String DEBUGGER_ID_DEFAULT = "vcompiler";
	public static final String DEBUGGER_ID_VCOMPILER = "vcompiler";
	public static final String DEBUGGER_ID_VCCOMPILER = "vcCompiler";
	/**
	 * Split at spaces into the arguments that follow the compiler name.
	 */
	public static final String DEBUGGER_ARGS_DEFAULT = "-G";
	public static final String DEBUGGER_ARGS_VCOMPILER = "-G";
	/**
	 * Split at spaces into two arguments; the trailing space adds no empty one.
	 */
	public static final String DEBUGGER_ARGS_VCCOMPILER = "-O0 -allkernel ";
	public static final String LAUNCH_ENV_VAR = GLSL_LAUNCH_ID + ".env.var";
	public static final String LAUNCH_ENV_VALUE = GLSL_LAUNCH_ID + ".env.value";
	public static final String ENV_VAR_DEFAULT = "VC_OPTION";
	public static final String ENV_VALUE_DEFAULT = "-DUMP:CG";
	public static final String DEBUGGER_PATH_DEFAULT = "cmdtools/bin/";
	public static final String CONFIG_PATH_DEFAULT = "cmdtools/common/cfg/";
	public static final String CONFIG_FILE_DEFAULT = "viv_gpu_cc8000.config";

	
	/**
	 * Index 0 maps .vert to .vgcSL and index 1 maps .frag to .pgcSL.
	 */
	public static final String[] VCOMPILER_TEMP_IN_FILES_EXT = new String[] {".vert", ".frag"};
	public static final String[] VCOMPILER_TEMP_OUT_FILES_EXT = new String[] {".vgcSL", ".pgcSL"};
	
	/**
	 * Index 0 maps .cl to .clgcSL.
	 */
	public static final String[] VCCOMPILER_TEMP_IN_FILES_EXT = new String[] {".cl"};
	public static final String[] VCCOMPILER_TEMP_OUT_FILES_EXT = new String[] {".clgcSL"};
	
	public static final String ATTR_GPU_TARGET = GLSL_LAUNCH_ID + ".gpu.target";

}

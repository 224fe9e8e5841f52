/*
 * Collects the command-line flag strings for building an inference project from a neural-network
 * model; the interface holds only constants and no methods.
 */
package com.zalrato.vdt.managedbuilder.core;

public interface IBuildProjectOptions {
	
	public static final String MBUILD_PROJECT_OPTION = "-mbuild";
	public static final String QUATINZE_OPTION = "-quant";
	public static final String PRE_QUATINZE_OPTION = "-prequant";
	/**
	 * Takes the quantization data file as its value, while -prequant is a bare switch with no
	 * value.
	 */
	public static final String QUATINZE_TO_UINT8_OPTION = "-quant2u8";
	public static final String GENERATE_QUANT_DATA_OPTION = "-genQuantData";
	/**
	 * The four -quant-opt flags are switches that take no value.
	 */
	public static final String QUANT_OPT_EQUALIZE_OPTION = "-quant-opt-equalize";
	public static final String QUANT_OPT_MULTIEQUALIZE_OPTION = "-quant-opt-multiequalize";
	public static final String QUANT_OPT_CLIP_OPTION = "-quant-opt-clip";
	public static final String QUANT_OPT_PERCHANNEL_OPTION = "-quant-opt-perchannel";
	public static final String MODEL_FILE_OPTION = "-model";
	public static final String MODEL_DATA_OPTION = "-mdata";
	public static final String AUTHOR_OPTION = "-author";
	public static final String COPYRIGHT_OPTION = "-copyright";
	public static final String GRAPH_BINARY_OPTION = "-graphbin";
	public static final String NO_PRIVATE_API_OPTION = "-nooptapi";
	public static final String NO_CONCAT_FUSION_OPTION = "-no-concat-fusion";
	public static final String NO_GENERATE_USER_LEYAR_OPTION = "-nogenuser";
	public static final String TARGET_OPTION = "-target";
	public static final String REF_MAIN_OPTION = "-refmain";
	public static final String SHAPE_OPTION = "-inshape";
	public static final String OUTPUT_ID_OPTION = "-outid";
}

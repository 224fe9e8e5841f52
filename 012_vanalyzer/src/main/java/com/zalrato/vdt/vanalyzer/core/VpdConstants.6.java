/*
 * Defines numeric identifiers for per-stage hardware counters as boxed Integer constants, each
 * computed by adding a small hexadecimal offset to a stage base declared just above its block. The
 * two bases differ by 65536 (3670016 minus 3604480), while the largest offset used is 0x9E, or
 * 158, so an identifier from one block can never equal one from the other. Because the fields are
 * Integer objects rather than primitive literals, they are not compile-time constants: they are
 * assigned when the class initializes, in the order written, and callers read them at run time
 * instead of copying the values into their own code.
 */
package com.zalrato.vdt.vanalyzer.core;

// Performance counter constants for the TES and GS shader stages, each offset from its stage base value.
public class VpdConstants {

	// -------------------------------------------------- Tessellation Evaluation Shader (TES) --------------------------------------------------
	public static final Integer VPNG2_TES = 3604480;
	/**
	 * The tessellation evaluation block begins at offset 0x5F, so this first counter is 3604480 +
	 * 95 = 3604575, and each later field adds one, without gaps, up to 0x9E. Every field names the
	 * base by its simple name, so the base must stay declared above its block, because Java
	 * rejects such a forward reference in a static initializer.
	 */
	public static final Integer VPNC2_TES_TEX_INSTRUCTIONS_THREAD = VPNG2_TES + 0x5F;
	public static final Integer VPNC2_TES_MEM_INSTRUCTIONS_THREAD       = VPNG2_TES + 0x60;
	public static final Integer VPNC2_TES_TEMP_XY_READS_FROM_INSTRUCTIONS_THREAD  = VPNG2_TES + 0x61;
	public static final Integer VPNC2_TES_TEMP_ZW_READS_FROM_INSTRUCTIONS_THREAD  = VPNG2_TES + 0x62;
	public static final Integer VPNC2_TES_TEMP_XY_EVEN_ZW_ODD_READ_FROM_INSTRUCTIONS_THREAD   = VPNG2_TES + 0x63;
	public static final Integer VPNC2_TES_TEMP_XY_ODD_ZW_EVEN_READ_FROM_INSTRUCTIONS_THREAD   = VPNG2_TES + 0x64;
	public static final Integer VPNC2_TES_UNIFORMS_READ_FROM_INSTRUCTIONS_THREAD = VPNG2_TES + 0x65;
	/**
	 * Temp-write cycle counters come in XY and ZW pairs on adjacent offsets, XY first: input
	 * sequencer, texture return data and MD return data each take one pair, covering 0x66 to 0x6B.
	 */
	public static final Integer VPNC2_TES_TEMP_XY_WRITE_INPUT_SEQUENCER_CYCLES_THREAD = VPNG2_TES + 0x66;
	public static final Integer VPNC2_TES_TEMP_ZW_WRITE_INPUT_SEQUENCER_CYCLES_THREAD = VPNG2_TES + 0x67;
	public static final Integer VPNC2_TES_TEMP_XY_WRITE_TEXTURE_RETURN_DATA_CYCLES_THREAD = VPNG2_TES + 0x68;
	public static final Integer VPNC2_TES_TEMP_ZW_WRITE_TEXTURE_RETURN_DATA_CYCLES_THREAD = VPNG2_TES + 0x69;
	public static final Integer VPNC2_TES_TEMP_XY_WRITE_MD_RETURN_DATA_CYCLES_THREAD = VPNG2_TES + 0x6A;
	public static final Integer VPNC2_TES_TEMP_ZW_WRITE_MD_RETURN_DATA_CYCLES_THREAD = VPNG2_TES + 0x6B;
	/**
	 * The four writes from ALU instructions run XY, ZW, then XY-even/ZW-odd and XY-odd/ZW-even,
	 * the same order used by the four read counters at 0x61 to 0x64.
	 */
	public static final Integer VPNC2_TES_TEMP_WRITE_XY_FROM_ALU_INSTRUCTIONS_THREAD = VPNG2_TES + 0x6C;
	public static final Integer VPNC2_TES_TEMP_WRITE_ZW_FROM_ALU_INSTRUCTIONS_THREAD = VPNG2_TES + 0x6D;
	public static final Integer VPNC2_TES_TEMP_WRITE_XY_EVEN_ZW_ODD_FROM_ALU_INSTRUCTIONS_THREAD = VPNG2_TES + 0x6E;
	public static final Integer VPNC2_TES_TEMP_WRITE_XY_ODD_ZW_EVEN_FROM_ALU_INSTRUCTIONS_THREAD = VPNG2_TES + 0x6F;
	/**
	 * Temp read cycles again pair XY with ZW, first for the output sequencer at 0x70 and 0x71,
	 * then for MD stores at 0x72 and 0x73.
	 */
	public static final Integer VPNC2_TES_TEMP_XY_READ_OUTPUT_SEQUENCER_CYCLES_THREAD = VPNG2_TES + 0x70;
	public static final Integer VPNC2_TES_TEMP_ZW_READ_OUTPUT_SEQUENCER_CYCLES_THREAD = VPNG2_TES + 0x71;
	public static final Integer VPNC2_TES_TEMP_XY_READ_MD_STORES_CYCLES_THREAD = VPNG2_TES + 0x72;
	public static final Integer VPNC2_TES_TEMP_ZW_READ_MD_STORES_CYCLES_THREAD = VPNG2_TES + 0x73;
	/**
	 * Each instruction group holds four counters for vector widths one to four, so width N sits at
	 * the group's VEC1 offset plus N minus 1; for INT32 ALU, VEC3 is 0x74 + 2 = 0x76.
	 */
	public static final Integer VPNC2_TES_INT32_ALU_VEC1_INSTRUCTIONS_THREAD = VPNG2_TES + 0x74;
	public static final Integer VPNC2_TES_INT32_ALU_VEC2_INSTRUCTIONS_THREAD = VPNG2_TES + 0x75;
	public static final Integer VPNC2_TES_INT32_ALU_VEC3_INSTRUCTIONS_THREAD = VPNG2_TES + 0x76;
	public static final Integer VPNC2_TES_INT32_ALU_VEC4_INSTRUCTIONS_THREAD = VPNG2_TES + 0x77;
	public static final Integer VPNC2_TES_INT16_ALU_VEC1_INSTRUCTIONS_THREAD = VPNG2_TES + 0x78;
	public static final Integer VPNC2_TES_INT16_ALU_VEC2_INSTRUCTIONS_THREAD = VPNG2_TES + 0x79;
	public static final Integer VPNC2_TES_INT16_ALU_VEC3_INSTRUCTIONS_THREAD = VPNG2_TES + 0x7A;
	public static final Integer VPNC2_TES_INT16_ALU_VEC4_INSTRUCTIONS_THREAD = VPNG2_TES + 0x7B;
	/**
	 * Multiply groups follow in the order FP32, FP16, INT32, INT16, four offsets each, filling
	 * 0x7C to 0x8B.
	 */
	public static final Integer VPNC2_TES_FP32_MUL_VEC1_INSTRUCTIONS_THREAD = VPNG2_TES + 0x7C;
	public static final Integer VPNC2_TES_FP32_MUL_VEC2_INSTRUCTIONS_THREAD = VPNG2_TES + 0x7D;
	public static final Integer VPNC2_TES_FP32_MUL_VEC3_INSTRUCTIONS_THREAD = VPNG2_TES + 0x7E;
	public static final Integer VPNC2_TES_FP32_MUL_VEC4_INSTRUCTIONS_THREAD = VPNG2_TES + 0x7F;
	public static final Integer VPNC2_TES_FP16_MUL_VEC1_INSTRUCTIONS_THREAD = VPNG2_TES + 0x80;
	public static final Integer VPNC2_TES_FP16_MUL_VEC2_INSTRUCTIONS_THREAD = VPNG2_TES + 0x81;
	public static final Integer VPNC2_TES_FP16_MUL_VEC3_INSTRUCTIONS_THREAD = VPNG2_TES + 0x82;
	public static final Integer VPNC2_TES_FP16_MUL_VEC4_INSTRUCTIONS_THREAD = VPNG2_TES + 0x83;
	public static final Integer VPNC2_TES_INT32_MUL_VEC1_INSTRUCTIONS_THREAD = VPNG2_TES + 0x84;
	public static final Integer VPNC2_TES_INT32_MUL_VEC2_INSTRUCTIONS_THREAD = VPNG2_TES + 0x85;
	public static final Integer VPNC2_TES_INT32_MUL_VEC3_INSTRUCTIONS_THREAD = VPNG2_TES + 0x86;
	public static final Integer VPNC2_TES_INT32_MUL_VEC4_INSTRUCTIONS_THREAD = VPNG2_TES + 0x87;
	public static final Integer VPNC2_TES_INT16_MUL_VEC1_INSTRUCTIONS_THREAD = VPNG2_TES + 0x88;
	public static final Integer VPNC2_TES_INT16_MUL_VEC2_INSTRUCTIONS_THREAD = VPNG2_TES + 0x89;
	public static final Integer VPNC2_TES_INT16_MUL_VEC3_INSTRUCTIONS_THREAD = VPNG2_TES + 0x8A;
	public static final Integer VPNC2_TES_INT16_MUL_VEC4_INSTRUCTIONS_THREAD = VPNG2_TES + 0x8B;
	/**
	 * Add groups repeat the multiply order FP32, FP16, INT32, INT16 and fill 0x8C to 0x9B.
	 */
	public static final Integer VPNC2_TES_FP32_ADD_VEC1_INSTRUCTIONS_THREAD = VPNG2_TES + 0x8C;
	public static final Integer VPNC2_TES_FP32_ADD_VEC2_INSTRUCTIONS_THREAD = VPNG2_TES + 0x8D;
	public static final Integer VPNC2_TES_FP32_ADD_VEC3_INSTRUCTIONS_THREAD = VPNG2_TES + 0x8E;
	public static final Integer VPNC2_TES_FP32_ADD_VEC4_INSTRUCTIONS_THREAD = VPNG2_TES + 0x8F;
	public static final Integer VPNC2_TES_FP16_ADD_VEC1_INSTRUCTIONS_THREAD = VPNG2_TES + 0x90;
	public static final Integer VPNC2_TES_FP16_ADD_VEC2_INSTRUCTIONS_THREAD = VPNG2_TES + 0x91;
	public static final Integer VPNC2_TES_FP16_ADD_VEC3_INSTRUCTIONS_THREAD = VPNG2_TES + 0x92;
	public static final Integer VPNC2_TES_FP16_ADD_VEC4_INSTRUCTIONS_THREAD = VPNG2_TES + 0x93;
	public static final Integer VPNC2_TES_INT32_ADD_VEC1_INSTRUCTIONS_THREAD = VPNG2_TES + 0x94;
	public static final Integer VPNC2_TES_INT32_ADD_VEC2_INSTRUCTIONS_THREAD = VPNG2_TES + 0x95;
	public static final Integer VPNC2_TES_INT32_ADD_VEC3_INSTRUCTIONS_THREAD = VPNG2_TES + 0x96;
	public static final Integer VPNC2_TES_INT32_ADD_VEC4_INSTRUCTIONS_THREAD = VPNG2_TES + 0x97;
	public static final Integer VPNC2_TES_INT16_ADD_VEC1_INSTRUCTIONS_THREAD = VPNG2_TES + 0x98;
	public static final Integer VPNC2_TES_INT16_ADD_VEC2_INSTRUCTIONS_THREAD = VPNG2_TES + 0x99;
	public static final Integer VPNC2_TES_INT16_ADD_VEC3_INSTRUCTIONS_THREAD = VPNG2_TES + 0x9A;
	public static final Integer VPNC2_TES_INT16_ADD_VEC4_INSTRUCTIONS_THREAD = VPNG2_TES + 0x9B;
	/**
	 * Three totals close the block at 0x9C, 0x9D and 0x9E, the highest offset used in this class.
	 */
	public static final Integer VPNC2_TES_TOTAL_EFFECTIVE_VALID_THREAD_INSTRUCTIONS_THREAD = VPNG2_TES + 0x9C;
	public static final Integer VPNC2_TES_TOTAL_4CORE_BALANCED_0123_VALID_THREAD_INSTRUCTIONS_THREAD = VPNG2_TES + 0x9D;
	public static final Integer VPNC2_TES_TOTAL_4CORE_BALANCED_048C_VALID_THREAD_INSTRUCTIONS_THREAD = VPNG2_TES + 0x9E;
	
	
	// -------------------------------------------------- Geometry Shader --------------------------------------------------
	public static final Integer VPNG2_GS = 3670016;
	/**
	 * GS counting starts at offset 0x1, so no GS field equals the base itself; this first counter
	 * is 3670016 + 1 = 3670017.
	 */
	public static final Integer VPNC2_GS_SHADER_CYCLE_COUNT = VPNG2_GS + 0x1;
	/**
	 * These are Integer objects whose values lie far above 127, so comparing two of them with ==
	 * tests object identity rather than value; compare with equals or on their int values.
	 */
	public static final Integer VPNC2_GS_TOTAL_INSTRUCTIONS_EXECUTED = VPNG2_GS + 0x2;
	public static final Integer VPNC2_GS_TOTAL_THREADS_SHADED = VPNG2_GS + 0x3;
	/**
	 * Floating-point ALU groups sit here, FP32 at 0x4 to 0x7 and FP16 at 0x8 to 0xB, using the
	 * same width rule as elsewhere: width N is the VEC1 offset plus N minus 1.
	 */
	public static final Integer VPNC2_GS_FP32_ALU_VEC1_INSTRUCTIONS = VPNG2_GS + 0x4;
	public static final Integer VPNC2_GS_FP32_ALU_VEC2_INSTRUCTIONS = VPNG2_GS + 0x5;
	public static final Integer VPNC2_GS_FP32_ALU_VEC3_INSTRUCTIONS = VPNG2_GS + 0x6;
	public static final Integer VPNC2_GS_FP32_ALU_VEC4_INSTRUCTIONS = VPNG2_GS + 0x7;
	public static final Integer VPNC2_GS_FP16_ALU_VEC1_INSTRUCTIONS = VPNG2_GS + 0x8;
	public static final Integer VPNC2_GS_FP16_ALU_VEC2_INSTRUCTIONS = VPNG2_GS + 0x9;
	public static final Integer VPNC2_GS_FP16_ALU_VEC3_INSTRUCTIONS = VPNG2_GS + 0xA;
	public static final Integer VPNC2_GS_FP16_ALU_VEC4_INSTRUCTIONS = VPNG2_GS + 0xB;
	/**
	 * Unlike the ALU, multiply and add groups, each precision of MFU work gets one counter with no
	 * split by vector width.
	 */
	public static final Integer VPNC2_GS_FP32_MFU_INSTRUCTIONS = VPNG2_GS + 0xC;
	public static final Integer VPNC2_GS_FP16_MFU_INSTRUCTIONS = VPNG2_GS + 0xD;
	public static final Integer VPNC2_GS_MOV_INSTRUCTIONS = VPNG2_GS + 0xE;
	public static final Integer VPNC2_GS_FLOW_CONTROL_INSTRUCTIONS = VPNG2_GS + 0xF;
	/**
	 * From this offset to INT16 MUL VEC4 at 0x3C, every GS counter has a TES counterpart with the
	 * _THREAD suffix at the same offset plus 0x4F; here 0x10 + 0x4F = 0x5F, the TES texture
	 * counter.
	 */
	public static final Integer VPNC2_GS_TEX_INSTRUCTIONS = VPNG2_GS + 0x10;
	public static final Integer VPNC2_GS_MEM_INSTRUCTIONS = VPNG2_GS + 0x11;
	/**
	 * The four read counters keep the XY, ZW, XY-even/ZW-odd, XY-odd/ZW-even order, at 0x12 to
	 * 0x15.
	 */
	public static final Integer VPNC2_GS_TEMP_XY_READS_FROM_INSTRUCTIONS = VPNG2_GS + 0x12;
	public static final Integer VPNC2_GS_TEMP_ZW_READS_FROM_INSTRUCTIONS = VPNG2_GS + 0x13;
	public static final Integer VPNC2_GS_TEMP_XY_EVEN_ZW_ODD_READ_FROM_INSTRUCTIONS = VPNG2_GS + 0x14;
	public static final Integer VPNC2_GS_TEMP_XY_ODD_ZW_EVEN_READ_FROM_INSTRUCTIONS = VPNG2_GS + 0x15;
	public static final Integer VPNC2_GS_UNIFORMS_READ_FROM_INSTRUCTIONS = VPNG2_GS + 0x16;
	/**
	 * Write cycle pairs for input sequencer, texture return data and MD return data occupy 0x17 to
	 * 0x1C, XY before ZW in each pair.
	 */
	public static final Integer VPNC2_GS_TEMP_XY_WRITE_INPUT_SEQUENCER_CYCLES = VPNG2_GS + 0x17;
	public static final Integer VPNC2_GS_TEMP_ZW_WRITE_INPUT_SEQUENCER_CYCLES = VPNG2_GS + 0x18;
	public static final Integer VPNC2_GS_TEMP_XY_WRITE_TEXTURE_RETURN_DATA_CYCLES = VPNG2_GS + 0x19;
	public static final Integer VPNC2_GS_TEMP_ZW_WRITE_TEXTURE_RETURN_DATA_CYCLES = VPNG2_GS + 0x1A;
	public static final Integer VPNC2_GS_TEMP_XY_WRITE_MD_RETURN_DATA_CYCLES = VPNG2_GS + 0x1B;
	public static final Integer VPNC2_GS_TEMP_ZW_WRITE_MD_RETURN_DATA_CYCLES = VPNG2_GS + 0x1C;
	public static final Integer VPNC2_GS_TEMP_WRITE_XY_FROM_ALU_INSTRUCTIONS = VPNG2_GS + 0x1D;
	public static final Integer VPNC2_GS_TEMP_WRITE_ZW_FROM_ALU_INSTRUCTIONS = VPNG2_GS + 0x1E;
	public static final Integer VPNC2_GS_TEMP_WRITE_XY_EVEN_ZW_ODD_FROM_ALU_INSTRUCTIONS = VPNG2_GS + 0x1F;
	public static final Integer VPNC2_GS_TEMP_WRITE_XY_ODD_ZW_EVEN_FROM_ALU_INSTRUCTIONS = VPNG2_GS + 0x20;
	public static final Integer VPNC2_GS_TEMP_XY_READ_OUTPUT_SEQUENCER_CYCLES = VPNG2_GS + 0x21;
	public static final Integer VPNC2_GS_TEMP_ZW_READ_OUTPUT_SEQUENCER_CYCLES = VPNG2_GS + 0x22;
	public static final Integer VPNC2_GS_TEMP_XY_READ_MD_STORES_CYCLES = VPNG2_GS + 0x23;
	public static final Integer VPNC2_GS_TEMP_ZW_READ_MD_STORES_CYCLES = VPNG2_GS + 0x24;
	/**
	 * Integer ALU groups come after the temp counters rather than next to the floating-point ALU
	 * groups at 0x4, so code that visits every ALU width must cover two separate offset ranges.
	 */
	public static final Integer VPNC2_GS_INT32_ALU_VEC1_INSTRUCTIONS = VPNG2_GS + 0x25;
	public static final Integer VPNC2_GS_INT32_ALU_VEC2_INSTRUCTIONS = VPNG2_GS + 0x26;
	public static final Integer VPNC2_GS_INT32_ALU_VEC3_INSTRUCTIONS = VPNG2_GS + 0x27;
	public static final Integer VPNC2_GS_INT32_ALU_VEC4_INSTRUCTIONS = VPNG2_GS + 0x28;
	public static final Integer VPNC2_GS_INT16_ALU_VEC1_INSTRUCTIONS = VPNG2_GS + 0x29;
	public static final Integer VPNC2_GS_INT16_ALU_VEC2_INSTRUCTIONS = VPNG2_GS + 0x2A;
	public static final Integer VPNC2_GS_INT16_ALU_VEC3_INSTRUCTIONS = VPNG2_GS + 0x2B;
	public static final Integer VPNC2_GS_INT16_ALU_VEC4_INSTRUCTIONS = VPNG2_GS + 0x2C;
	/**
	 * Multiply groups run FP32, FP16, INT32, INT16 from 0x2D to 0x3C, matching the TES multiply
	 * layout once shifted by 0x4F.
	 */
	public static final Integer VPNC2_GS_FP32_MUL_VEC1_INSTRUCTIONS = VPNG2_GS + 0x2D;
	public static final Integer VPNC2_GS_FP32_MUL_VEC2_INSTRUCTIONS = VPNG2_GS + 0x2E;
	public static final Integer VPNC2_GS_FP32_MUL_VEC3_INSTRUCTIONS = VPNG2_GS + 0x2F;
	public static final Integer VPNC2_GS_FP32_MUL_VEC4_INSTRUCTIONS = VPNG2_GS + 0x30;
	public static final Integer VPNC2_GS_FP16_MUL_VEC1_INSTRUCTIONS = VPNG2_GS + 0x31;
	public static final Integer VPNC2_GS_FP16_MUL_VEC2_INSTRUCTIONS = VPNG2_GS + 0x32;
	public static final Integer VPNC2_GS_FP16_MUL_VEC3_INSTRUCTIONS = VPNG2_GS + 0x33;
	public static final Integer VPNC2_GS_FP16_MUL_VEC4_INSTRUCTIONS = VPNG2_GS + 0x34;
	public static final Integer VPNC2_GS_INT32_MUL_VEC1_INSTRUCTIONS = VPNG2_GS + 0x35;
	public static final Integer VPNC2_GS_INT32_MUL_VEC2_INSTRUCTIONS = VPNG2_GS + 0x36;
	public static final Integer VPNC2_GS_INT32_MUL_VEC3_INSTRUCTIONS = VPNG2_GS + 0x37;
	public static final Integer VPNC2_GS_INT32_MUL_VEC4_INSTRUCTIONS = VPNG2_GS + 0x38;
	public static final Integer VPNC2_GS_INT16_MUL_VEC1_INSTRUCTIONS = VPNG2_GS + 0x39;
	public static final Integer VPNC2_GS_INT16_MUL_VEC2_INSTRUCTIONS = VPNG2_GS + 0x3A;
	public static final Integer VPNC2_GS_INT16_MUL_VEC3_INSTRUCTIONS = VPNG2_GS + 0x3B;
	/**
	 * The GS block ends at 0x3C. Offsets must stay unique within a stage, since two fields with
	 * the same offset would carry the same identifier and could not be told apart.
	 */
	public static final Integer VPNC2_GS_INT16_MUL_VEC4_INSTRUCTIONS = VPNG2_GS + 0x3C;

}

/*
 * Defines a flat set of numeric identifiers, each computed once as one of two base values plus a
 * small offset, with no methods and no state beyond these static finals. The fields are assigned
 * during class initialization in the order written, so every derived field reads a base that is
 * already set. Within each base the identifiers run in consecutive blocks, usually four per data
 * type for widths VEC1 to VEC4. Values under the two bases never collide, because the highest
 * offset used is far below the gap between the bases.
 */
package com.zalrato.vdt.vanalyzer.core;

// Integer constants whose values are offsets from the VPNG2_TCS and VPNG2_TES base values.
public class VpdConstants {
	/**
	 * 0x360000 is 3538944, and the next base is exactly 0x10000 (65536) higher, so any offset
	 * below 65536 keeps a TCS value from overlapping a TES value. This field must stay above every
	 * field that adds to it, because Java rejects a forward reference to it in those initializers.
	 */
	public static final Integer VPNG2_TCS = 0x360000;
	public static final Integer VPNG2_TES = 0x370000;
	
	/**
	 * These fields are Integer rather than int, so they are not compile-time constants: they
	 * cannot be used as switch case labels, and callers read them at run time. Their values also
	 * lie outside the range Integer.valueOf caches, so compare them with equals or after unboxing,
	 * not with ==. Here 0x360000 + 126 gives 3539070.
	 */
	public static final Integer VPNC2_TCS_FP32_MUL_VEC3_INSTRUCTIONS_THREAD	= VPNG2_TCS + 126;
	public static final Integer VPNC2_TCS_FP32_MUL_VEC4_INSTRUCTIONS_THREAD = VPNG2_TCS + 127;
	/**
	 * After the FP32 entries at 126 and 127, the MUL identifiers run in blocks of four widths per
	 * type: FP16 at 128 to 131, INT32 at 132 to 135 and INT16 at 136 to 139. The width is the
	 * offset minus the block start plus one; for FP16 VEC3 that is 130 - 128 + 1 = 3.
	 */
	public static final Integer VPNC2_TCS_FP16_MUL_VEC1_INSTRUCTIONS_THREAD = VPNG2_TCS + 128;
	public static final Integer VPNC2_TCS_FP16_MUL_VEC2_INSTRUCTIONS_THREAD	= VPNG2_TCS + 129;
	public static final Integer VPNC2_TCS_FP16_MUL_VEC3_INSTRUCTIONS_THREAD	= VPNG2_TCS + 130;
	public static final Integer VPNC2_TCS_FP16_MUL_VEC4_INSTRUCTIONS_THREAD	= VPNG2_TCS + 131;
	public static final Integer VPNC2_TCS_INT32_MUL_VEC1_INSTRUCTIONS_THREAD = VPNG2_TCS + 132;
	public static final Integer VPNC2_TCS_INT32_MUL_VEC2_INSTRUCTIONS_THREAD = VPNG2_TCS + 133;
	public static final Integer VPNC2_TCS_INT32_MUL_VEC3_INSTRUCTIONS_THREAD = VPNG2_TCS + 134;
	public static final Integer VPNC2_TCS_INT32_MUL_VEC4_INSTRUCTIONS_THREAD = VPNG2_TCS + 135;
	public static final Integer VPNC2_TCS_INT16_MUL_VEC1_INSTRUCTIONS_THREAD = VPNG2_TCS + 136;
	public static final Integer VPNC2_TCS_INT16_MUL_VEC2_INSTRUCTIONS_THREAD = VPNG2_TCS + 137;
	public static final Integer VPNC2_TCS_INT16_MUL_VEC3_INSTRUCTIONS_THREAD = VPNG2_TCS + 138;
	public static final Integer VPNC2_TCS_INT16_MUL_VEC4_INSTRUCTIONS_THREAD = VPNG2_TCS + 139;
	/**
	 * The ADD blocks keep the MUL type order FP32, FP16, INT32, INT16 over offsets 140 to 155, so
	 * each ADD identifier sits 16 above its MUL counterpart: FP16 MUL VEC1 is 128 and FP16 ADD
	 * VEC1 is 144.
	 */
	public static final Integer VPNC2_TCS_FP32_ADD_VEC1_INSTRUCTIONS_THREAD = VPNG2_TCS + 140;
	public static final Integer VPNC2_TCS_FP32_ADD_VEC2_INSTRUCTIONS_THREAD = VPNG2_TCS + 141;
	public static final Integer VPNC2_TCS_FP32_ADD_VEC3_INSTRUCTIONS_THREAD = VPNG2_TCS + 142;
	public static final Integer VPNC2_TCS_FP32_ADD_VEC4_INSTRUCTIONS_THREAD = VPNG2_TCS + 143;
	public static final Integer VPNC2_TCS_FP16_ADD_VEC1_INSTRUCTIONS_THREAD = VPNG2_TCS + 144;
	public static final Integer VPNC2_TCS_FP16_ADD_VEC2_INSTRUCTIONS_THREAD = VPNG2_TCS + 145;
	public static final Integer VPNC2_TCS_FP16_ADD_VEC3_INSTRUCTIONS_THREAD = VPNG2_TCS + 146;
	public static final Integer VPNC2_TCS_FP16_ADD_VEC4_INSTRUCTIONS_THREAD = VPNG2_TCS + 147;
	public static final Integer VPNC2_TCS_INT32_ADD_VEC1_INSTRUCTIONS_THREAD = VPNG2_TCS + 148;
	public static final Integer VPNC2_TCS_INT32_ADD_VEC2_INSTRUCTIONS_THREAD = VPNG2_TCS + 149;
	public static final Integer VPNC2_TCS_INT32_ADD_VEC3_INSTRUCTIONS_THREAD = VPNG2_TCS + 150;
	public static final Integer VPNC2_TCS_INT32_ADD_VEC4_INSTRUCTIONS_THREAD = VPNG2_TCS + 151;
	public static final Integer VPNC2_TCS_INT16_ADD_VEC1_INSTRUCTIONS_THREAD = VPNG2_TCS + 152;
	public static final Integer VPNC2_TCS_INT16_ADD_VEC2_INSTRUCTIONS_THREAD = VPNG2_TCS + 153;
	public static final Integer VPNC2_TCS_INT16_ADD_VEC3_INSTRUCTIONS_THREAD = VPNG2_TCS + 154;
	public static final Integer VPNC2_TCS_INT16_ADD_VEC4_INSTRUCTIONS_THREAD = VPNG2_TCS + 155;

	/**
	 * The three totals take 156 to 158, directly after the last ADD entry at 155. Nothing in the
	 * code rejects two fields with the same offset, so a new identifier must be checked by hand
	 * against the offsets already used.
	 */
	public static final Integer VPNC2_TCS_TOTAL_EFFECTIVE_VALID_THREAD_INSTRUCTIONS_THREAD	= VPNG2_TCS + 156;
	public static final Integer VPNC2_TCS_TOTAL_4CORE_BALANCED_0123_VALID_THREAD_INSTRUCTIONS_THREAD = VPNG2_TCS + 157;
	public static final Integer VPNC2_TCS_TOTAL_4CORE_BALANCED_048C_VALID_THREAD_INSTRUCTIONS_THREAD = VPNG2_TCS + 158;

	/**
	 * TES offsets start at 1, so this first value is 0x370000 + 1 = 3604481, and offsets 1 to 3
	 * come before the per-type blocks.
	 */
	public static final Integer VPNC2_TES_SHADER_CYCLE_COUNT = VPNG2_TES + 1;
	public static final Integer VPNC2_TES_TOTAL_INSTRUCTIONS_EXECUTED = VPNG2_TES + 2;
	public static final Integer VPNC2_TES_TOTAL_THREADS_SHADED = VPNG2_TES + 3;
	/**
	 * Only the FP32 (4 to 7) and FP16 (8 to 11) ALU blocks sit here; the INT32 and INT16 ALU
	 * blocks are at 37 to 44, so no single stride from the FP32 ALU block reaches all four types.
	 */
	public static final Integer VPNC2_TES_FP32_ALU_VEC1_INSTRUCTIONS = VPNG2_TES + 4;
	public static final Integer VPNC2_TES_FP32_ALU_VEC2_INSTRUCTIONS = VPNG2_TES + 5;
	public static final Integer VPNC2_TES_FP32_ALU_VEC3_INSTRUCTIONS = VPNG2_TES + 6;
	public static final Integer VPNC2_TES_FP32_ALU_VEC4_INSTRUCTIONS = VPNG2_TES + 7;
	public static final Integer VPNC2_TES_FP16_ALU_VEC1_INSTRUCTIONS = VPNG2_TES + 8;
	public static final Integer VPNC2_TES_FP16_ALU_VEC2_INSTRUCTIONS = VPNG2_TES + 9;
	public static final Integer VPNC2_TES_FP16_ALU_VEC3_INSTRUCTIONS = VPNG2_TES + 10;
	public static final Integer VPNC2_TES_FP16_ALU_VEC4_INSTRUCTIONS = VPNG2_TES + 11;
	/**
	 * Offsets 12 to 17 are single entries, one per instruction class, with no split by width.
	 */
	public static final Integer VPNC2_TES_FP32_MFU_INSTRUCTIONS = VPNG2_TES + 12;
	public static final Integer VPNC2_TES_FP16_MFU_INSTRUCTIONS = VPNG2_TES + 13;
	public static final Integer VPNC2_TES_MOV_INSTRUCTIONS = VPNG2_TES + 14;
	public static final Integer VPNC2_TES_FLOW_CONTROL_INSTRUCTIONS = VPNG2_TES + 15;
	public static final Integer VPNC2_TES_TEX_INSTRUCTIONS = VPNG2_TES + 16;
	public static final Integer VPNC2_TES_MEM_INSTRUCTIONS = VPNG2_TES + 17;
	/**
	 * Offsets 18 to 36 come in XY/ZW pairs with the ZW entry one above its XY partner, for example
	 * 23 and 24 or 25 and 26. The uniforms entry at 22 is the only one without a partner.
	 */
	public static final Integer VPNC2_TES_TEMP_XY_READS_FROM_INSTRUCTIONS = VPNG2_TES + 18;
	public static final Integer VPNC2_TES_TEMP_ZW_READS_FROM_INSTRUCTIONS = VPNG2_TES + 19;
	public static final Integer VPNC2_TES_TEMP_XY_EVEN_ZW_ODD_READ_FROM_INSTRUCTIONS = VPNG2_TES + 20;
	public static final Integer VPNC2_TES_TEMP_XY_ODD_ZW_EVEN_READ_FROM_INSTRUCTIONS = VPNG2_TES + 21;
	public static final Integer VPNC2_TES_UNIFORMS_READ_FROM_INSTRUCTIONS = VPNG2_TES + 22;
	public static final Integer VPNC2_TES_TEMP_XY_WRITE_INPUT_SEQUENCER_CYCLES = VPNG2_TES + 23;
	public static final Integer VPNC2_TES_TEMP_ZW_WRITE_INPUT_SEQUENCER_CYCLES = VPNG2_TES + 24;
	public static final Integer VPNC2_TES_TEMP_XY_WRITE_TEXTURE_RETURN_DATA_CYCLES = VPNG2_TES + 25;
	public static final Integer VPNC2_TES_TEMP_ZW_WRITE_TEXTURE_RETURN_DATA_CYCLES = VPNG2_TES + 26;
	public static final Integer VPNC2_TES_TEMP_XY_WRITE_MD_RETURN_DATA_CYCLES = VPNG2_TES + 27;
	public static final Integer VPNC2_TES_TEMP_ZW_WRITE_MD_RETURN_DATA_CYCLES = VPNG2_TES + 28;
	public static final Integer VPNC2_TES_TEMP_WRITE_XY_FROM_ALU_INSTRUCTIONS = VPNG2_TES + 29;
	public static final Integer VPNC2_TES_TEMP_WRITE_ZW_FROM_ALU_INSTRUCTIONS = VPNG2_TES + 30;
	public static final Integer VPNC2_TES_TEMP_WRITE_XY_EVEN_ZW_ODD_FROM_ALU_INSTRUCTIONS = VPNG2_TES + 31;
	public static final Integer VPNC2_TES_TEMP_WRITE_XY_ODD_ZW_EVEN_FROM_ALU_INSTRUCTIONS = VPNG2_TES + 32;
	public static final Integer VPNC2_TES_TEMP_XY_READ_OUTPUT_SEQUENCER_CYCLES = VPNG2_TES + 33;
	public static final Integer VPNC2_TES_TEMP_ZW_READ_OUTPUT_SEQUENCER_CYCLES = VPNG2_TES + 34;
	public static final Integer VPNC2_TES_TEMP_XY_READ_MD_STORES_CYCLES = VPNG2_TES + 35;
	public static final Integer VPNC2_TES_TEMP_ZW_READ_MD_STORES_CYCLES = VPNG2_TES + 36;
	public static final Integer VPNC2_TES_INT32_ALU_VEC1_INSTRUCTIONS = VPNG2_TES + 37;
	public static final Integer VPNC2_TES_INT32_ALU_VEC2_INSTRUCTIONS = VPNG2_TES + 38;
	public static final Integer VPNC2_TES_INT32_ALU_VEC3_INSTRUCTIONS = VPNG2_TES + 39;
	public static final Integer VPNC2_TES_INT32_ALU_VEC4_INSTRUCTIONS = VPNG2_TES + 40;
	public static final Integer VPNC2_TES_INT16_ALU_VEC1_INSTRUCTIONS = VPNG2_TES + 41;
	public static final Integer VPNC2_TES_INT16_ALU_VEC2_INSTRUCTIONS = VPNG2_TES + 42;
	public static final Integer VPNC2_TES_INT16_ALU_VEC3_INSTRUCTIONS = VPNG2_TES + 43;
	public static final Integer VPNC2_TES_INT16_ALU_VEC4_INSTRUCTIONS = VPNG2_TES + 44;
	/**
	 * The TES MUL and ADD blocks (45 to 76) use the same type order as on the TCS side, and the
	 * MUL-to-ADD gap is again 16: FP32 MUL VEC1 is 45 and FP32 ADD VEC1 is 61. Offsets do not
	 * carry over between the two bases, though; FP32 ADD VEC1 is 61 here but 140 under TCS.
	 */
	public static final Integer VPNC2_TES_FP32_MUL_VEC1_INSTRUCTIONS = VPNG2_TES + 45;
	public static final Integer VPNC2_TES_FP32_MUL_VEC2_INSTRUCTIONS = VPNG2_TES + 46;
	public static final Integer VPNC2_TES_FP32_MUL_VEC3_INSTRUCTIONS = VPNG2_TES + 47;
	public static final Integer VPNC2_TES_FP32_MUL_VEC4_INSTRUCTIONS = VPNG2_TES + 48;
	public static final Integer VPNC2_TES_FP16_MUL_VEC1_INSTRUCTIONS = VPNG2_TES + 49;
	public static final Integer VPNC2_TES_FP16_MUL_VEC2_INSTRUCTIONS = VPNG2_TES + 50;
	public static final Integer VPNC2_TES_FP16_MUL_VEC3_INSTRUCTIONS = VPNG2_TES + 51;
	public static final Integer VPNC2_TES_FP16_MUL_VEC4_INSTRUCTIONS = VPNG2_TES + 52;
	public static final Integer VPNC2_TES_INT32_MUL_VEC1_INSTRUCTIONS = VPNG2_TES + 53;
	public static final Integer VPNC2_TES_INT32_MUL_VEC2_INSTRUCTIONS = VPNG2_TES + 54;
	public static final Integer VPNC2_TES_INT32_MUL_VEC3_INSTRUCTIONS = VPNG2_TES + 55;
	public static final Integer VPNC2_TES_INT32_MUL_VEC4_INSTRUCTIONS = VPNG2_TES + 56;
	public static final Integer VPNC2_TES_INT16_MUL_VEC1_INSTRUCTIONS = VPNG2_TES + 57;
	public static final Integer VPNC2_TES_INT16_MUL_VEC2_INSTRUCTIONS = VPNG2_TES + 58;
	public static final Integer VPNC2_TES_INT16_MUL_VEC3_INSTRUCTIONS = VPNG2_TES + 59;
	public static final Integer VPNC2_TES_INT16_MUL_VEC4_INSTRUCTIONS = VPNG2_TES + 60;
	public static final Integer VPNC2_TES_FP32_ADD_VEC1_INSTRUCTIONS = VPNG2_TES + 61;
	public static final Integer VPNC2_TES_FP32_ADD_VEC2_INSTRUCTIONS = VPNG2_TES + 62;
	public static final Integer VPNC2_TES_FP32_ADD_VEC3_INSTRUCTIONS = VPNG2_TES + 63;
	public static final Integer VPNC2_TES_FP32_ADD_VEC4_INSTRUCTIONS = VPNG2_TES + 64;
	public static final Integer VPNC2_TES_FP16_ADD_VEC1_INSTRUCTIONS = VPNG2_TES + 65;
	public static final Integer VPNC2_TES_FP16_ADD_VEC2_INSTRUCTIONS = VPNG2_TES + 66;
	public static final Integer VPNC2_TES_FP16_ADD_VEC3_INSTRUCTIONS = VPNG2_TES + 67;
	public static final Integer VPNC2_TES_FP16_ADD_VEC4_INSTRUCTIONS = VPNG2_TES + 68;
	public static final Integer VPNC2_TES_INT32_ADD_VEC1_INSTRUCTIONS = VPNG2_TES + 69;
	public static final Integer VPNC2_TES_INT32_ADD_VEC2_INSTRUCTIONS = VPNG2_TES + 70;
	public static final Integer VPNC2_TES_INT32_ADD_VEC3_INSTRUCTIONS = VPNG2_TES + 71;
	public static final Integer VPNC2_TES_INT32_ADD_VEC4_INSTRUCTIONS = VPNG2_TES + 72;
	public static final Integer VPNC2_TES_INT16_ADD_VEC1_INSTRUCTIONS = VPNG2_TES + 73;
	public static final Integer VPNC2_TES_INT16_ADD_VEC2_INSTRUCTIONS = VPNG2_TES + 74;
	public static final Integer VPNC2_TES_INT16_ADD_VEC3_INSTRUCTIONS = VPNG2_TES + 75;
	public static final Integer VPNC2_TES_INT16_ADD_VEC4_INSTRUCTIONS = VPNG2_TES +76;
	
	/**
	 * As under TCS, the three totals directly follow the last ADD entry, here at 77 to 79, in the
	 * same order.
	 */
	public static final Integer VPNC2_TES_TOTAL_EFFECTIVE_VALID_THREAD_INSTRUCTIONS = VPNG2_TES + 77;
	public static final Integer VPNC2_TES_TOTAL_4CORE_BALANCED_0123_VALID_THREAD_INSTRUCTIONS = VPNG2_TES + 78;
	public static final Integer VPNC2_TES_TOTAL_4CORE_BALANCED_048C_VALID_THREAD_INSTRUCTIONS = VPNG2_TES + 79;

	/**
	 * Entries 80 to 94 repeat offsets 1 to 15 in the same order, each exactly 79 higher:
	 * SHADER_CYCLE_COUNT moves from 1 to 80 and FLOW_CONTROL_INSTRUCTIONS from 15 to 94. Only the
	 * first fifteen TES identifiers have such a _THREAD counterpart.
	 */
	public static final Integer VPNC2_TES_SHADER_CYCLE_COUNT_THREAD = VPNG2_TES + 80;
	public static final Integer VPNC2_TES_TOTAL_INSTRUCTIONS_EXECUTED_THREAD = VPNG2_TES + 81;
	public static final Integer VPNC2_TES_TOTAL_THREADS_SHADED_THREAD = VPNG2_TES + 82;
	public static final Integer VPNC2_TES_FP32_ALU_VEC1_INSTRUCTIONS_THREAD = VPNG2_TES + 83;
	public static final Integer VPNC2_TES_FP32_ALU_VEC2_INSTRUCTIONS_THREAD = VPNG2_TES + 84;
	public static final Integer VPNC2_TES_FP32_ALU_VEC3_INSTRUCTIONS_THREAD = VPNG2_TES + 85;
	public static final Integer VPNC2_TES_FP32_ALU_VEC4_INSTRUCTIONS_THREAD = VPNG2_TES + 86;
	public static final Integer VPNC2_TES_FP16_ALU_VEC1_INSTRUCTIONS_THREAD = VPNG2_TES + 87;
	public static final Integer VPNC2_TES_FP16_ALU_VEC2_INSTRUCTIONS_THREAD = VPNG2_TES + 88;
	public static final Integer VPNC2_TES_FP16_ALU_VEC3_INSTRUCTIONS_THREAD = VPNG2_TES + 89;
	public static final Integer VPNC2_TES_FP16_ALU_VEC4_INSTRUCTIONS_THREAD = VPNG2_TES + 90;
	public static final Integer VPNC2_TES_FP32_MFU_INSTRUCTIONS_THREAD = VPNG2_TES + 91;
	public static final Integer VPNC2_TES_FP16_MFU_INSTRUCTIONS_THREAD = VPNG2_TES + 92;
	public static final Integer VPNC2_TES_MOV_INSTRUCTIONS_THREAD = VPNG2_TES + 93;
	/**
	 * 94 is the highest offset in the class, so TES values run up to 0x370000 + 94 = 0x37005E
	 * (3604574).
	 */
	public static final Integer VPNC2_TES_FLOW_CONTROL_INSTRUCTIONS_THREAD = VPNG2_TES + 94;
}

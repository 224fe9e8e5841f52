/*
 * Holds the numeric IDs that name shader performance counters, each made by adding a small index
 * to the base value of its shader section. The vertex-shader entries come in two runs: the first
 * run has indices 36 to 79 and the "_THREAD" run has indices 80 to 158, while the TCS entries
 * index from their own base. Every entry in the shown "_THREAD" run that has a partner in the
 * first run sits exactly 79 above it, so the two runs stay aligned only if both shift together.
 * All fields are static, final and boxed, so they hold no state beyond class initialization.
 */
package com.zalrato.vdt.vanalyzer.core;

/**
 * Only public static fields are declared here, so callers read the IDs through the class name.
 * Because the fields are Integer rather than int, they are not compile-time constants: they cannot
 * be used as switch case labels, and they are assigned in textual order when the class is first
 * initialized.
 */
public class VpdConstants {
	/**
	 * VPNG2 driver related constants
	 */

	/**
	 * VPNG2 Base offset of shader counter section
	 */
	public final static Integer VPNG2_VS = 0x00350000;
	/**
	 * The TCS base is 0x10000 (65536) above the VS base, so vertex-shader indices up to 158 stay
	 * far below the TCS range and no two sections produce the same ID.
	 */
	public final static Integer VPNG2_TCS = 0x00360000;

	/* Group vs_counters */
	public final static Integer VPNC2_VS_TEMP_ZW_READ_MD_STORES_CYCLES = VPNG2_VS + 36;
	/**
	 * Each sum unboxes the base, adds the index and boxes the result again. For example,
	 * 0x00350000 + 37 gives 0x00350025, which is 3473445. Values this large fall outside the
	 * small-integer box cache, so compare IDs with equals or after unboxing, never with == against
	 * a separately boxed number.
	 */
	public final static Integer VPNC2_VS_INT32_ALU_VEC1_INSTRUCTIONS = VPNG2_VS + 37;
	public final static Integer VPNC2_VS_INT32_ALU_VEC2_INSTRUCTIONS = VPNG2_VS + 38;
	public final static Integer VPNC2_VS_INT32_ALU_VEC3_INSTRUCTIONS = VPNG2_VS + 39;
	public final static Integer VPNC2_VS_INT32_ALU_VEC4_INSTRUCTIONS = VPNG2_VS + 40;
	public final static Integer VPNC2_VS_INT16_ALU_VEC1_INSTRUCTIONS = VPNG2_VS + 41;
	public final static Integer VPNC2_VS_INT16_ALU_VEC2_INSTRUCTIONS = VPNG2_VS + 42;
	public final static Integer VPNC2_VS_INT16_ALU_VEC3_INSTRUCTIONS = VPNG2_VS + 43;
	public final static Integer VPNC2_VS_INT16_ALU_VEC4_INSTRUCTIONS = VPNG2_VS + 44;
	public final static Integer VPNC2_VS_FP32_MUL_VEC1_INSTRUCTIONS = VPNG2_VS + 45;
	public final static Integer VPNC2_VS_FP32_MUL_VEC2_INSTRUCTIONS = VPNG2_VS + 46;
	public final static Integer VPNC2_VS_FP32_MUL_VEC3_INSTRUCTIONS = VPNG2_VS + 47;
	public final static Integer VPNC2_VS_FP32_MUL_VEC4_INSTRUCTIONS = VPNG2_VS + 48;
	public final static Integer VPNC2_VS_FP16_MUL_VEC1_INSTRUCTIONS = VPNG2_VS + 49;
	public final static Integer VPNC2_VS_FP16_MUL_VEC2_INSTRUCTIONS = VPNG2_VS + 50;
	public final static Integer VPNC2_VS_FP16_MUL_VEC3_INSTRUCTIONS = VPNG2_VS + 51;
	public final static Integer VPNC2_VS_FP16_MUL_VEC4_INSTRUCTIONS = VPNG2_VS + 52;
	public final static Integer VPNC2_VS_INT32_MUL_VEC1_INSTRUCTIONS = VPNG2_VS + 53;
	public final static Integer VPNC2_VS_INT32_MUL_VEC2_INSTRUCTIONS = VPNG2_VS + 54;
	public final static Integer VPNC2_VS_INT32_MUL_VEC3_INSTRUCTIONS = VPNG2_VS + 55;
	public final static Integer VPNC2_VS_INT32_MUL_VEC4_INSTRUCTIONS = VPNG2_VS + 56;
	public final static Integer VPNC2_VS_INT16_MUL_VEC1_INSTRUCTIONS = VPNG2_VS + 57;
	public final static Integer VPNC2_VS_INT16_MUL_VEC2_INSTRUCTIONS = VPNG2_VS + 58;
	public final static Integer VPNC2_VS_INT16_MUL_VEC3_INSTRUCTIONS = VPNG2_VS + 59;
	public final static Integer VPNC2_VS_INT16_MUL_VEC4_INSTRUCTIONS = VPNG2_VS + 60;
	public final static Integer VPNC2_VS_FP32_ADD_VEC1_INSTRUCTIONS = VPNG2_VS + 61;
	public final static Integer VPNC2_VS_FP32_ADD_VEC2_INSTRUCTIONS = VPNG2_VS + 62;
	public final static Integer VPNC2_VS_FP32_ADD_VEC3_INSTRUCTIONS = VPNG2_VS + 63;
	public final static Integer VPNC2_VS_FP32_ADD_VEC4_INSTRUCTIONS = VPNG2_VS + 64;
	public final static Integer VPNC2_VS_FP16_ADD_VEC1_INSTRUCTIONS = VPNG2_VS + 65;
	public final static Integer VPNC2_VS_FP16_ADD_VEC2_INSTRUCTIONS = VPNG2_VS + 66;
	public final static Integer VPNC2_VS_FP16_ADD_VEC3_INSTRUCTIONS = VPNG2_VS + 67;
	public final static Integer VPNC2_VS_FP16_ADD_VEC4_INSTRUCTIONS = VPNG2_VS + 68;
	public final static Integer VPNC2_VS_INT32_ADD_VEC1_INSTRUCTIONS = VPNG2_VS + 69;
	public final static Integer VPNC2_VS_INT32_ADD_VEC2_INSTRUCTIONS = VPNG2_VS + 70;
	public final static Integer VPNC2_VS_INT32_ADD_VEC3_INSTRUCTIONS = VPNG2_VS + 71;
	public final static Integer VPNC2_VS_INT32_ADD_VEC4_INSTRUCTIONS = VPNG2_VS + 72;
	public final static Integer VPNC2_VS_INT16_ADD_VEC1_INSTRUCTIONS = VPNG2_VS + 73;
	public final static Integer VPNC2_VS_INT16_ADD_VEC2_INSTRUCTIONS = VPNG2_VS + 74;
	public final static Integer VPNC2_VS_INT16_ADD_VEC3_INSTRUCTIONS = VPNG2_VS + 75;
	public final static Integer VPNC2_VS_INT16_ADD_VEC4_INSTRUCTIONS = VPNG2_VS + 76;
	/**
	 * Indices run without gaps from 36 to 79 in this group. A new counter appended here takes the
	 * next free index, which collides with the first "_THREAD" entry at 80 unless that whole run
	 * is renumbered too.
	 */
	public final static Integer VPNC2_VS_TOTAL_EFFECTIVE_VALID_THREAD_INSTRUCTIONS = VPNG2_VS + 77;
	/**
	 * The only difference between this entry and the next is the core grouping in the name ("0123"
	 * versus "048C"), so they must keep their distinct indices 78 and 79.
	 */
	public final static Integer VPNC2_VS_TOTAL_4CORE_BALANCED_0123_VALID_THREAD_INSTRUCTIONS = VPNG2_VS + 78;
	public final static Integer VPNC2_VS_TOTAL_4CORE_BALANCED_048C_VALID_THREAD_INSTRUCTIONS = VPNG2_VS + 79;

	/* Group vs_counters_thread */
	public final static Integer VPNC2_VS_SHADER_CYCLE_COUNT_THREAD = VPNG2_VS + 80;
	/**
	 * The "_THREAD" run starts at index 80 with three counters (cycle count, instructions
	 * executed, threads shaded) that have no partner in the first run shown here. The pairing
	 * offset of 79 holds only from the FP32/FP16 ALU entries onward.
	 */
	public final static Integer VPNC2_VS_TOTAL_INSTRUCTIONS_EXECUTED_THREAD = VPNG2_VS + 81;
	public final static Integer VPNC2_VS_TOTAL_THREADS_SHADED_THREAD = VPNG2_VS + 82;
	/**
	 * The ALU, MFU, move, flow-control, texture, memory and temp-register read/write counters from
	 * here to index 115 follow the same layout as the corresponding counters indexed below 36 in
	 * the first run.
	 */
	public final static Integer VPNC2_VS_FP32_ALU_VEC1_INSTRUCTIONS_THREAD = VPNG2_VS + 83;
	public final static Integer VPNC2_VS_FP32_ALU_VEC2_INSTRUCTIONS_THREAD = VPNG2_VS + 84;
	public final static Integer VPNC2_VS_FP32_ALU_VEC3_INSTRUCTIONS_THREAD = VPNG2_VS + 85;
	public final static Integer VPNC2_VS_FP32_ALU_VEC4_INSTRUCTIONS_THREAD = VPNG2_VS + 86;
	public final static Integer VPNC2_VS_FP16_ALU_VEC1_INSTRUCTIONS_THREAD = VPNG2_VS + 87;
	public final static Integer VPNC2_VS_FP16_ALU_VEC2_INSTRUCTIONS_THREAD = VPNG2_VS + 88;
	public final static Integer VPNC2_VS_FP16_ALU_VEC3_INSTRUCTIONS_THREAD = VPNG2_VS + 89;
	public final static Integer VPNC2_VS_FP16_ALU_VEC4_INSTRUCTIONS_THREAD = VPNG2_VS + 90;
	public final static Integer VPNC2_VS_FP32_MFU_INSTRUCTIONS_THREAD = VPNG2_VS + 91;
	public final static Integer VPNC2_VS_FP16_MFU_INSTRUCTIONS_THREAD = VPNG2_VS + 92;
	public final static Integer VPNC2_VS_MOVE_INSTRUCTIONS_THREAD = VPNG2_VS + 93;
	public final static Integer VPNC2_VS_FLOW_CONTROL_INSTRUCTIONS_THREAD = VPNG2_VS + 94;
	public final static Integer VPNC2_VS_TEX_INSTRUCTIONS_THREAD = VPNG2_VS + 95;
	public final static Integer VPNC2_VS_MEM_INSTRUCTIONS_THREAD = VPNG2_VS + 96;
	public final static Integer VPNC2_VS_TEMP_XY_READS_FROM_INSTRUCTIONS_THREAD = VPNG2_VS + 97;
	public final static Integer VPNC2_VS_TEMP_ZW_READS_FROM_INSTRUCTIONS_THREAD = VPNG2_VS + 98;
	/**
	 * The "EVEN/ODD" read and write counters here, at 99, 100, 110 and 111, sit between the plain
	 * XY and ZW counters. Reordering them changes every index that follows.
	 */
	public final static Integer VPNC2_VS_TEMP_XY_EVEN_ZW_ODD_READ_FROM_INSTRUCTIONS_THREAD = VPNG2_VS + 99;
	public final static Integer VPNC2_VS_TEMP_XY_ODD_ZW_EVEN_READ_FROM_INSTRUCTIONS_THREAD = VPNG2_VS + 100;
	public final static Integer VPNC2_VS_UNIFORMS_READ_FROM_INSTRUCTIONS_THREAD = VPNG2_VS + 101;
	public final static Integer VPNC2_VS_TEMP_XY_WRITE_INPUT_SEQUENCER_CYCLES_THREAD = VPNG2_VS + 102;
	public final static Integer VPNC2_VS_TEMP_ZW_WRITE_INPUT_SEQUENCER_CYCLES_THREAD = VPNG2_VS + 103;
	public final static Integer VPNC2_VS_TEMP_XY_WRITE_TEXTURE_RETURN_DATA_CYCLES_THREAD = VPNG2_VS + 104;
	public final static Integer VPNC2_VS_TEMP_ZW_WRITE_TEXTURE_RETURN_DATA_CYCLES_THREAD = VPNG2_VS + 105;
	public final static Integer VPNC2_VS_TEMP_XY_WRITE_MD_RETURN_DATA_CYCLES_THREAD = VPNG2_VS + 106;
	public final static Integer VPNC2_VS_TEMP_ZW_WRITE_MD_RETURN_DATA_CYCLES_THREAD = VPNG2_VS + 107;
	public final static Integer VPNC2_VS_TEMP_WRITE_XY_FROM_ALU_INSTRUCTIONS_THREAD = VPNG2_VS + 108;
	public final static Integer VPNC2_VS_TEMP_WRITE_ZW_FROM_ALU_INSTRUCTIONS_THREAD = VPNG2_VS + 109;
	public final static Integer VPNC2_VS_TEMP_WRITE_XY_EVEN_ZW_ODD_FROM_ALU_INSTRUCTIONS_THREAD = VPNG2_VS + 110;
	public final static Integer VPNC2_VS_TEMP_WRITE_XY_ODD_ZW_EVEN_FROM_ALU_INSTRUCTIONS_THREAD = VPNG2_VS + 111;
	public final static Integer VPNC2_VS_TEMP_XY_READ_OUTPUT_SEQUENCER_CYCLES_THREAD = VPNG2_VS + 112;
	public final static Integer VPNC2_VS_TEMP_ZW_READ_OUTPUT_SEQUENCER_CYCLES_THREAD = VPNG2_VS + 113;
	public final static Integer VPNC2_VS_TEMP_XY_READ_MD_STORES_CYCLES_THREAD = VPNG2_VS + 114;
	public final static Integer VPNC2_VS_TEMP_ZW_READ_MD_STORES_CYCLES_THREAD = VPNG2_VS + 115;
	/**
	 * From here the INT32 ALU counters mirror the first run at an offset of 79. For example, the
	 * first-run INT32 ALU VEC1 counter is 0x00350000 + 37, and this one is 0x00350000 + 116 =
	 * 0x00350074.
	 */
	public final static Integer VPNC2_VS_INT32_ALU_VEC1_INSTRUCTIONS_THREAD = VPNG2_VS + 116;
	public final static Integer VPNC2_VS_INT32_ALU_VEC2_INSTRUCTIONS_THREAD = VPNG2_VS + 117;
	public final static Integer VPNC2_VS_INT32_ALU_VEC3_INSTRUCTIONS_THREAD = VPNG2_VS + 118;
	public final static Integer VPNC2_VS_INT32_ALU_VEC4_INSTRUCTIONS_THREAD = VPNG2_VS + 119;
	public final static Integer VPNC2_VS_INT16_ALU_VEC1_INSTRUCTIONS_THREAD = VPNG2_VS + 120;
	public final static Integer VPNC2_VS_INT16_ALU_VEC2_INSTRUCTIONS_THREAD = VPNG2_VS + 121;
	public final static Integer VPNC2_VS_INT16_ALU_VEC3_INSTRUCTIONS_THREAD = VPNG2_VS + 122;
	public final static Integer VPNC2_VS_INT16_ALU_VEC4_INSTRUCTIONS_THREAD = VPNG2_VS + 123;
	public final static Integer VPNC2_VS_FP32_MUL_VEC1_INSTRUCTIONS_THREAD = VPNG2_VS + 124;
	public final static Integer VPNC2_VS_FP32_MUL_VEC2_INSTRUCTIONS_THREAD = VPNG2_VS + 125;
	public final static Integer VPNC2_VS_FP32_MUL_VEC3_INSTRUCTIONS_THREAD = VPNG2_VS + 126;
	public final static Integer VPNC2_VS_FP32_MUL_VEC4_INSTRUCTIONS_THREAD = VPNG2_VS + 127;
	public final static Integer VPNC2_VS_FP16_MUL_VEC1_INSTRUCTIONS_THREAD = VPNG2_VS + 128;
	public final static Integer VPNC2_VS_FP16_MUL_VEC2_INSTRUCTIONS_THREAD = VPNG2_VS + 129;
	public final static Integer VPNC2_VS_FP16_MUL_VEC3_INSTRUCTIONS_THREAD = VPNG2_VS + 130;
	public final static Integer VPNC2_VS_FP16_MUL_VEC4_INSTRUCTIONS_THREAD = VPNG2_VS + 131;
	public final static Integer VPNC2_VS_INT32_MUL_VEC1_INSTRUCTIONS_THREAD = VPNG2_VS + 132;
	public final static Integer VPNC2_VS_INT32_MUL_VEC2_INSTRUCTIONS_THREAD = VPNG2_VS + 133;
	public final static Integer VPNC2_VS_INT32_MUL_VEC3_INSTRUCTIONS_THREAD = VPNG2_VS + 134;
	public final static Integer VPNC2_VS_INT32_MUL_VEC4_INSTRUCTIONS_THREAD = VPNG2_VS + 135;
	public final static Integer VPNC2_VS_INT16_MUL_VEC1_INSTRUCTIONS_THREAD = VPNG2_VS + 136;
	public final static Integer VPNC2_VS_INT16_MUL_VEC2_INSTRUCTIONS_THREAD = VPNG2_VS + 137;
	public final static Integer VPNC2_VS_INT16_MUL_VEC3_INSTRUCTIONS_THREAD = VPNG2_VS + 138;
	public final static Integer VPNC2_VS_INT16_MUL_VEC4_INSTRUCTIONS_THREAD = VPNG2_VS + 139;
	public final static Integer VPNC2_VS_FP32_ADD_VEC1_INSTRUCTIONS_THREAD = VPNG2_VS + 140;
	public final static Integer VPNC2_VS_FP32_ADD_VEC2_INSTRUCTIONS_THREAD = VPNG2_VS + 141;
	public final static Integer VPNC2_VS_FP32_ADD_VEC3_INSTRUCTIONS_THREAD = VPNG2_VS + 142;
	public final static Integer VPNC2_VS_FP32_ADD_VEC4_INSTRUCTIONS_THREAD = VPNG2_VS + 143;
	public final static Integer VPNC2_VS_FP16_ADD_VEC1_INSTRUCTIONS_THREAD = VPNG2_VS + 144;
	public final static Integer VPNC2_VS_FP16_ADD_VEC2_INSTRUCTIONS_THREAD = VPNG2_VS + 145;
	public final static Integer VPNC2_VS_FP16_ADD_VEC3_INSTRUCTIONS_THREAD = VPNG2_VS + 146;
	public final static Integer VPNC2_VS_FP16_ADD_VEC4_INSTRUCTIONS_THREAD = VPNG2_VS + 147;
	/**
	 * The INT32 and INT16 ADD counters keep the offset as well: the INT16 ADD VEC4 counter moves
	 * from 76 in the first run to 155 here.
	 */
	public final static Integer VPNC2_VS_INT32_ADD_VEC1_INSTRUCTIONS_THREAD = VPNG2_VS + 148;
	public final static Integer VPNC2_VS_INT32_ADD_VEC2_INSTRUCTIONS_THREAD = VPNG2_VS + 149;
	public final static Integer VPNC2_VS_INT32_ADD_VEC3_INSTRUCTIONS_THREAD = VPNG2_VS + 150;
	public final static Integer VPNC2_VS_INT32_ADD_VEC4_INSTRUCTIONS_THREAD = VPNG2_VS + 151;
	public final static Integer VPNC2_VS_INT16_ADD_VEC1_INSTRUCTIONS_THREAD = VPNG2_VS + 152;
	public final static Integer VPNC2_VS_INT16_ADD_VEC2_INSTRUCTIONS_THREAD = VPNG2_VS + 153;
	public final static Integer VPNC2_VS_INT16_ADD_VEC3_INSTRUCTIONS_THREAD = VPNG2_VS + 154;
	public final static Integer VPNC2_VS_INT16_ADD_VEC4_INSTRUCTIONS_THREAD = VPNG2_VS + 155;
	/**
	 * The effective-instructions counter pairs with index 77 in the first run (77 + 79 = 156). The
	 * two balanced-core counters that follow pair with 78 and 79, which makes 158 the highest
	 * vertex-shader index in use.
	 */
	public final static Integer VPNC2_VS_TOTAL_EFFECTIVE_VALID_THREAD_INSTRUCTIONS_THREAD = VPNG2_VS + 156;
	/**
	 * The name ends in "THREA", not "THREAD". Any code or lookup that builds counter names by
	 * adding a suffix has to match this exact spelling, and the same goes for the next line.
	 */
	public final static Integer VPNC2_VS_TOTAL_4CORE_BALANCED_0123_VALID_THREAD_INSTRUCTIONS_THREA = VPNG2_VS + 157;
	public final static Integer VPNC2_VS_TOTAL_4CORE_BALANCED_048C_VALID_THREAD_INSTRUCTIONS_THREA = VPNG2_VS + 158;

	/* Group tcs_counters */
	public final static Integer VPNC2_TCS_SHADER_CYCLE_COUNT = VPNG2_TCS + 1;
	/**
	 * TCS indices start at 1 above their base, so 0x00360000 + 2 gives 0x00360002. They share no
	 * index space with the vertex-shader counters because the bases differ.
	 */
	public final static Integer VPNC2_TCS_TOTAL_INSTRUCTIONS_EXECUTED = VPNG2_TCS + 2;

}

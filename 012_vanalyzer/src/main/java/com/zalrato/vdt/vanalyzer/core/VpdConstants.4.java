/*
 * Gives each counter a distinct integer ID by adding a fixed offset to one shared base, so the
 * whole set moves to another numeric range when that one value changes. The IDs form two runs:
 * offsets 3 through 79 for the plain counters, then offsets 80 through 125 for the _THREAD
 * counters. The class holds nothing but these static values, and they are set once, in declaration
 * order, when the class is initialized.
 */
package com.zalrato.vdt.vanalyzer.core;

// Constant offsets for the VPNC2 TCS counter identifiers, built from the VPNG2_TCS base value.
public class VpdConstants {


	/**
	 * This field must stay above every field that reads it. The others are not compile-time
	 * constants, so the compiler would reject a simple-name forward reference to this one. The
	 * value 0x360000 is 3538944 in decimal. No ID below adds more than 125, so every ID keeps 0x36
	 * in bits 16 to 23 and differs from the others only in the low byte.
	 */
	public static final Integer VPNG2_TCS = 0x360000;
	/**
	 * Every field is a boxed Integer, and every value lies far outside the small range the Integer
	 * cache covers. Compare IDs with equals or after unboxing, because == against a freshly boxed
	 * int of the same value can be false. These fields also cannot be switch case labels, since
	 * they are not constant expressions. Numbering starts at offset 3, which gives 0x360003, or
	 * 3538947.
	 */
	public static final Integer VPNC2_TCS_TOTAL_THREADS_SHADED = VPNG2_TCS + 3;
	/**
	 * Vector widths 1 to 4 sit on consecutive offsets, so within a group the ID for width N is the
	 * width-1 ID plus N minus 1. Here FP32 VEC1 is offset 4 and VEC4 is offset 7.
	 */
	public static final Integer VPNC2_TCS_FP32_ALU_VEC1_INSTRUCTIONS = VPNG2_TCS + 4;
	public static final Integer VPNC2_TCS_FP32_ALU_VEC2_INSTRUCTIONS = VPNG2_TCS + 5;
	public static final Integer VPNC2_TCS_FP32_ALU_VEC3_INSTRUCTIONS = VPNG2_TCS + 6;
	public static final Integer VPNC2_TCS_FP32_ALU_VEC4_INSTRUCTIONS = VPNG2_TCS + 7;
	/**
	 * The FP16 ALU group directly follows the FP32 one, at offsets 8 to 11. The integer ALU groups
	 * come later, at offsets 37 to 44.
	 */
	public static final Integer VPNC2_TCS_FP16_ALU_VEC1_INSTRUCTIONS = VPNG2_TCS + 8;
	public static final Integer VPNC2_TCS_FP16_ALU_VEC2_INSTRUCTIONS = VPNG2_TCS + 9;
	public static final Integer VPNC2_TCS_FP16_ALU_VEC3_INSTRUCTIONS = VPNG2_TCS + 10;
	public static final Integer VPNC2_TCS_FP16_ALU_VEC4_INSTRUCTIONS = VPNG2_TCS + 11;
	public static final Integer VPNC2_TCS_FP32_MFU_INSTRUCTIONS = VPNG2_TCS + 12;
	public static final Integer VPNC2_TCS_FP16_MFU_INSTRUCTIONS = VPNG2_TCS + 13;
	public static final Integer VPNC2_TCS_MOV_INSTRUCTIONS = VPNG2_TCS + 14;
	public static final Integer VPNC2_TCS_FLOW_CONTROL_INSTRUCTIONS = VPNG2_TCS + 15;
	public static final Integer VPNC2_TCS_TEX_INSTRUCTIONS = VPNG2_TCS + 16;
	public static final Integer VPNC2_TCS_MEM_INSTRUCTIONS = VPNG2_TCS + 17;
	/**
	 * The read counters at offsets 18 to 22 put XY and ZW on adjacent offsets, then the two mixed
	 * even/odd forms, then the uniforms entry.
	 */
	public static final Integer VPNC2_TCS_TEMP_XY_READS_FROM_INSTRUCTIONS = VPNG2_TCS + 18;
	public static final Integer VPNC2_TCS_TEMP_ZW_READS_FROM_INSTRUCTIONS = VPNG2_TCS + 19;
	public static final Integer VPNC2_TCS_TEMP_XY_EVEN_ZW_ODD_READ_FROM_INSTRUCTIONS = VPNG2_TCS + 20;
	public static final Integer VPNC2_TCS_TEMP_XY_ODD_ZW_EVEN_READ_FROM_INSTRUCTIONS = VPNG2_TCS + 21;
	public static final Integer VPNC2_TCS_UNIFORMS_READ_FROM_INSTRUCTIONS = VPNG2_TCS + 22;
	/**
	 * The write-cycle counters at offsets 23 to 28 come in XY, ZW pairs, and in each pair the ZW
	 * ID is the XY ID plus one.
	 */
	public static final Integer VPNC2_TCS_TEMP_XY_WRITE_INPUT_SEQUENCER_CYCLES = VPNG2_TCS + 23;
	public static final Integer VPNC2_TCS_TEMP_ZW_WRITE_INPUT_SEQUENCER_CYCLES = VPNG2_TCS + 24;
	public static final Integer VPNC2_TCS_TEMP_XY_WRITE_TEXTURE_RETURN_DATA_CYCLES = VPNG2_TCS + 25;
	public static final Integer VPNC2_TCS_TEMP_ZW_WRITE_TEXTURE_RETURN_DATA_CYCLES = VPNG2_TCS + 26;
	public static final Integer VPNC2_TCS_TEMP_XY_WRITE_MD_RETURN_DATA_CYCLES = VPNG2_TCS + 27;
	public static final Integer VPNC2_TCS_TEMP_ZW_WRITE_MD_RETURN_DATA_CYCLES = VPNG2_TCS + 28;
	/**
	 * The ALU write counters at offsets 29 to 32 repeat the order used at offsets 18 to 21: XY,
	 * ZW, then the two mixed even/odd forms.
	 */
	public static final Integer VPNC2_TCS_TEMP_WRITE_XY_FROM_ALU_INSTRUCTIONS = VPNG2_TCS + 29;
	public static final Integer VPNC2_TCS_TEMP_WRITE_ZW_FROM_ALU_INSTRUCTIONS = VPNG2_TCS + 30;
	public static final Integer VPNC2_TCS_TEMP_WRITE_XY_EVEN_ZW_ODD_FROM_ALU_INSTRUCTIONS = VPNG2_TCS + 31;
	public static final Integer VPNC2_TCS_TEMP_WRITE_XY_ODD_ZW_EVEN_FROM_ALU_INSTRUCTIONS = VPNG2_TCS + 32;
	/**
	 * Offsets 33 to 36 close the run of TEMP counters that began at offset 18, and offset 37
	 * starts the integer ALU groups.
	 */
	public static final Integer VPNC2_TCS_TEMP_XY_READ_OUTPUT_SEQUENCER_CYCLES = VPNG2_TCS + 33;
	public static final Integer VPNC2_TCS_TEMP_ZW_READ_OUTPUT_SEQUENCER_CYCLES = VPNG2_TCS + 34;
	public static final Integer VPNC2_TCS_TEMP_XY_READ_MD_STORES_CYCLES = VPNG2_TCS + 35;
	public static final Integer VPNC2_TCS_TEMP_ZW_READ_MD_STORES_CYCLES = VPNG2_TCS + 36;
	/**
	 * INT32 at offsets 37 to 40 and INT16 at offsets 41 to 44 complete the ALU counters that began
	 * at offsets 4 to 11. Code that walks all four ALU data types therefore needs two separate
	 * offset ranges.
	 */
	public static final Integer VPNC2_TCS_INT32_ALU_VEC1_INSTRUCTIONS = VPNG2_TCS + 37;
	public static final Integer VPNC2_TCS_INT32_ALU_VEC2_INSTRUCTIONS = VPNG2_TCS + 38;
	public static final Integer VPNC2_TCS_INT32_ALU_VEC3_INSTRUCTIONS = VPNG2_TCS + 39;
	public static final Integer VPNC2_TCS_INT32_ALU_VEC4_INSTRUCTIONS = VPNG2_TCS + 40;
	public static final Integer VPNC2_TCS_INT16_ALU_VEC1_INSTRUCTIONS = VPNG2_TCS + 41;
	public static final Integer VPNC2_TCS_INT16_ALU_VEC2_INSTRUCTIONS = VPNG2_TCS + 42;
	public static final Integer VPNC2_TCS_INT16_ALU_VEC3_INSTRUCTIONS = VPNG2_TCS + 43;
	public static final Integer VPNC2_TCS_INT16_ALU_VEC4_INSTRUCTIONS = VPNG2_TCS + 44;
	/**
	 * The MUL block fills offsets 45 to 60 as four groups of four, in the order FP32, FP16, INT32,
	 * INT16. The ID for a type and width is 45 plus 4 times the type index plus the width minus 1.
	 * For example, INT32 VEC3 is 45 + 8 + 2 = 55.
	 */
	public static final Integer VPNC2_TCS_FP32_MUL_VEC1_INSTRUCTIONS = VPNG2_TCS + 45;
	public static final Integer VPNC2_TCS_FP32_MUL_VEC2_INSTRUCTIONS = VPNG2_TCS + 46;
	public static final Integer VPNC2_TCS_FP32_MUL_VEC3_INSTRUCTIONS = VPNG2_TCS + 47;
	public static final Integer VPNC2_TCS_FP32_MUL_VEC4_INSTRUCTIONS = VPNG2_TCS + 48;
	public static final Integer VPNC2_TCS_FP16_MUL_VEC1_INSTRUCTIONS = VPNG2_TCS + 49;
	public static final Integer VPNC2_TCS_FP16_MUL_VEC2_INSTRUCTIONS = VPNG2_TCS + 50;
	public static final Integer VPNC2_TCS_FP16_MUL_VEC3_INSTRUCTIONS = VPNG2_TCS + 51;
	public static final Integer VPNC2_TCS_FP16_MUL_VEC4_INSTRUCTIONS = VPNG2_TCS + 52;
	public static final Integer VPNC2_TCS_INT32_MUL_VEC1_INSTRUCTIONS = VPNG2_TCS + 53;
	public static final Integer VPNC2_TCS_INT32_MUL_VEC2_INSTRUCTIONS = VPNG2_TCS + 54;
	public static final Integer VPNC2_TCS_INT32_MUL_VEC3_INSTRUCTIONS = VPNG2_TCS + 55;
	public static final Integer VPNC2_TCS_INT32_MUL_VEC4_INSTRUCTIONS = VPNG2_TCS + 56;
	public static final Integer VPNC2_TCS_INT16_MUL_VEC1_INSTRUCTIONS = VPNG2_TCS + 57;
	public static final Integer VPNC2_TCS_INT16_MUL_VEC2_INSTRUCTIONS = VPNG2_TCS + 58;
	public static final Integer VPNC2_TCS_INT16_MUL_VEC3_INSTRUCTIONS = VPNG2_TCS + 59;
	public static final Integer VPNC2_TCS_INT16_MUL_VEC4_INSTRUCTIONS = VPNG2_TCS + 60;
	/**
	 * The ADD block uses the same layout as MUL starting at offset 61, so each ADD ID is the
	 * matching MUL ID plus 16. For example, FP16 VEC2 is 50 as MUL and 66 as ADD.
	 */
	public static final Integer VPNC2_TCS_FP32_ADD_VEC1_INSTRUCTIONS = VPNG2_TCS + 61;
	public static final Integer VPNC2_TCS_FP32_ADD_VEC2_INSTRUCTIONS = VPNG2_TCS + 62;
	public static final Integer VPNC2_TCS_FP32_ADD_VEC3_INSTRUCTIONS = VPNG2_TCS + 63;
	public static final Integer VPNC2_TCS_FP32_ADD_VEC4_INSTRUCTIONS = VPNG2_TCS + 64;
	public static final Integer VPNC2_TCS_FP16_ADD_VEC1_INSTRUCTIONS = VPNG2_TCS + 65;
	public static final Integer VPNC2_TCS_FP16_ADD_VEC2_INSTRUCTIONS = VPNG2_TCS + 66;
	public static final Integer VPNC2_TCS_FP16_ADD_VEC3_INSTRUCTIONS = VPNG2_TCS + 67;
	public static final Integer VPNC2_TCS_FP16_ADD_VEC4_INSTRUCTIONS = VPNG2_TCS + 68;
	public static final Integer VPNC2_TCS_INT32_ADD_VEC1_INSTRUCTIONS = VPNG2_TCS + 69;
	public static final Integer VPNC2_TCS_INT32_ADD_VEC2_INSTRUCTIONS = VPNG2_TCS + 70;
	public static final Integer VPNC2_TCS_INT32_ADD_VEC3_INSTRUCTIONS = VPNG2_TCS + 71;
	public static final Integer VPNC2_TCS_INT32_ADD_VEC4_INSTRUCTIONS = VPNG2_TCS + 72;
	public static final Integer VPNC2_TCS_INT16_ADD_VEC1_INSTRUCTIONS = VPNG2_TCS + 73;
	public static final Integer VPNC2_TCS_INT16_ADD_VEC2_INSTRUCTIONS = VPNG2_TCS + 74;
	public static final Integer VPNC2_TCS_INT16_ADD_VEC3_INSTRUCTIONS = VPNG2_TCS + 75;
	public static final Integer VPNC2_TCS_INT16_ADD_VEC4_INSTRUCTIONS = VPNG2_TCS + 76;
	/**
	 * Offset 79, two lines below, is the last plain counter. The next offset, 80, opens the
	 * _THREAD run.
	 */
	public static final Integer VPNC2_TCS_TOTAL_EFFECTIVE_VALID_THREAD_INSTRUCTIONS = VPNG2_TCS + 77;
	public static final Integer VPNC2_TCS_TOTAL_4CORE_BALANCED_0123_VALID_THREAD_INSTRUCTIONS = VPNG2_TCS + 78;
	public static final Integer VPNC2_TCS_TOTAL_4CORE_BALANCED_048C_VALID_THREAD_INSTRUCTIONS = VPNG2_TCS + 79;
	/**
	 * Offsets 80 and 81 are the only _THREAD IDs that are not a plain ID plus 79, since offsets 1
	 * and 2 carry no constant in this class.
	 */
	public static final Integer VPNC2_TCS_SHADER_CYCLE_COUNT_THREAD = VPNG2_TCS + 80;
	public static final Integer VPNC2_TCS_TOTAL_INSTRUCTIONS_EXECUTED_THREAD = VPNG2_TCS + 81;
	/**
	 * From here on each _THREAD ID equals its plain counterpart plus 79. TOTAL_THREADS_SHADED goes
	 * from offset 3 to 82, and FP32_ALU_VEC1 goes from 4 to 83.
	 */
	public static final Integer VPNC2_TCS_TOTAL_THREADS_SHADED_THREAD = VPNG2_TCS + 82;
	public static final Integer VPNC2_TCS_FP32_ALU_VEC1_INSTRUCTIONS_THREAD = VPNG2_TCS + 83;
	public static final Integer VPNC2_TCS_FP32_ALU_VEC2_INSTRUCTIONS_THREAD = VPNG2_TCS + 84;
	public static final Integer VPNC2_TCS_FP32_ALU_VEC3_INSTRUCTIONS_THREAD = VPNG2_TCS + 85;
	public static final Integer VPNC2_TCS_FP32_ALU_VEC4_INSTRUCTIONS_THREAD = VPNG2_TCS + 86;
	public static final Integer VPNC2_TCS_FP16_ALU_VEC1_INSTRUCTIONS_THREAD = VPNG2_TCS + 87;
	public static final Integer VPNC2_TCS_FP16_ALU_VEC2_INSTRUCTIONS_THREAD = VPNG2_TCS + 88;
	public static final Integer VPNC2_TCS_FP16_ALU_VEC3_INSTRUCTIONS_THREAD = VPNG2_TCS + 89;
	public static final Integer VPNC2_TCS_FP16_ALU_VEC4_INSTRUCTIONS_THREAD = VPNG2_TCS + 90;
	public static final Integer VPNC2_TCS_FP32_MFU_INSTRUCTIONS_THREAD = VPNG2_TCS + 91;
	public static final Integer VPNC2_TCS_FP16_MFU_INSTRUCTIONS_THREAD = VPNG2_TCS + 92;
	public static final Integer VPNC2_TCS_MOV_INSTRUCTIONS_THREAD = VPNG2_TCS + 93;
	public static final Integer VPNC2_TCS_FLOW_CONTROL_INSTRUCTIONS_THREAD = VPNG2_TCS + 94;
	public static final Integer VPNC2_TCS_TEX_INSTRUCTIONS_THREAD = VPNG2_TCS + 95;
	public static final Integer VPNC2_TCS_MEM_INSTRUCTIONS_THREAD = VPNG2_TCS + 96;
	public static final Integer VPNC2_TCS_TEMP_XY_READS_FROM_INSTRUCTIONS_THREAD = VPNG2_TCS + 97;
	public static final Integer VPNC2_TCS_TEMP_ZW_READS_FROM_INSTRUCTIONS_THREAD = VPNG2_TCS + 98;
	public static final Integer VPNC2_TCS_TEMP_XY_EVEN_ZW_ODD_READ_FROM_INSTRUCTIONS_THREAD = VPNG2_TCS + 99;
	public static final Integer VPNC2_TCS_TEMP_XY_ODD_ZW_EVEN_READ_FROM_INSTRUCTIONS_THREAD = VPNG2_TCS + 100;
	public static final Integer VPNC2_TCS_UNIFORMS_READ_FROM_INSTRUCTIONS_THREAD = VPNG2_TCS + 101;
	public static final Integer VPNC2_TCS_TEMP_XY_WRITE_INPUT_SEQUENCER_CYCLES_THREAD = VPNG2_TCS + 102;
	public static final Integer VPNC2_TCS_TEMP_ZW_WRITE_INPUT_SEQUENCER_CYCLES_THREAD = VPNG2_TCS + 103;
	public static final Integer VPNC2_TCS_TEMP_XY_WRITE_TEXTURE_RETURN_DATA_CYCLES_THREAD = VPNG2_TCS + 104;
	public static final Integer VPNC2_TCS_TEMP_ZW_WRITE_TEXTURE_RETURN_DATA_CYCLES_THREAD = VPNG2_TCS + 105;
	public static final Integer VPNC2_TCS_TEMP_XY_WRITE_MD_RETURN_DATA_CYCLES_THREAD = VPNG2_TCS + 106;
	public static final Integer VPNC2_TCS_TEMP_ZW_WRITE_MD_RETURN_DATA_CYCLES_THREAD = VPNG2_TCS + 107;
	public static final Integer VPNC2_TCS_TEMP_WRITE_XY_FROM_ALU_INSTRUCTIONS_THREAD = VPNG2_TCS + 108;
	public static final Integer VPNC2_TCS_TEMP_WRITE_ZW_FROM_ALU_INSTRUCTIONS_THREAD = VPNG2_TCS + 109;
	public static final Integer VPNC2_TCS_TEMP_WRITE_XY_EVEN_ZW_ODD_FROM_ALU_INSTRUCTIONS_THREAD = VPNG2_TCS + 110;
	public static final Integer VPNC2_TCS_TEMP_WRITE_XY_ODD_ZW_EVEN_FROM_ALU_INSTRUCTIONS_THREAD = VPNG2_TCS + 111;
	public static final Integer VPNC2_TCS_TEMP_XY_READ_OUTPUT_SEQUENCER_CYCLES_THREAD = VPNG2_TCS + 112;
	public static final Integer VPNC2_TCS_TEMP_ZW_READ_OUTPUT_SEQUENCER_CYCLES_THREAD = VPNG2_TCS + 113;
	public static final Integer VPNC2_TCS_TEMP_XY_READ_MD_STORES_CYCLES_THREAD = VPNG2_TCS + 114;
	public static final Integer VPNC2_TCS_TEMP_ZW_READ_MD_STORES_CYCLES_THREAD = VPNG2_TCS + 115;
	/**
	 * The integer ALU IDs keep the split seen in the plain run. They sit at 116 to 123, which is
	 * 37 to 44 plus 79, after the TEMP entries rather than next to the FP ALU entries at 83 to 90.
	 */
	public static final Integer VPNC2_TCS_INT32_ALU_VEC1_INSTRUCTIONS_THREAD = VPNG2_TCS + 116;
	public static final Integer VPNC2_TCS_INT32_ALU_VEC2_INSTRUCTIONS_THREAD = VPNG2_TCS + 117;
	public static final Integer VPNC2_TCS_INT32_ALU_VEC3_INSTRUCTIONS_THREAD = VPNG2_TCS + 118;
	public static final Integer VPNC2_TCS_INT32_ALU_VEC4_INSTRUCTIONS_THREAD = VPNG2_TCS + 119;
	public static final Integer VPNC2_TCS_INT16_ALU_VEC1_INSTRUCTIONS_THREAD = VPNG2_TCS + 120;
	public static final Integer VPNC2_TCS_INT16_ALU_VEC2_INSTRUCTIONS_THREAD = VPNG2_TCS + 121;
	public static final Integer VPNC2_TCS_INT16_ALU_VEC3_INSTRUCTIONS_THREAD = VPNG2_TCS + 122;
	public static final Integer VPNC2_TCS_INT16_ALU_VEC4_INSTRUCTIONS_THREAD = VPNG2_TCS + 123;
	public static final Integer VPNC2_TCS_FP32_MUL_VEC1_INSTRUCTIONS_THREAD = VPNG2_TCS + 124;
	/**
	 * This is the last ID in the class: 0x360000 + 125, which is 0x36007D or 3539069 in decimal.
	 * Offsets rise by exactly one from 3 to 125 with none repeated. Nothing here checks for
	 * duplicates, so any new ID has to take an unused offset by hand.
	 */
	public static final Integer VPNC2_TCS_FP32_MUL_VEC2_INSTRUCTIONS_THREAD = VPNG2_TCS + 125;
}

/*
 * Defines the numeric IDs of hardware counters, grouped into two probe sets. Each set has one base
 * value, and each counter ID is that base plus a small per-counter offset, so every ID is fixed
 * when the class initializes. The two sets share the same layout of names: the pixel shader
 * offsets 1 to 26 repeat, in the same order, the geometry shader _THREAD entries at offsets 80 to
 * 105, shifted by 79. Callers use these fields as shared, read-only keys.
 */
package com.zalrato.vdt.vanalyzer.core;

/**
 * Every field is a boxed Integer, not a primitive int constant. That means none of them can be a
 * switch case label. Comparing two different Integer objects that hold the same value with == can
 * give false for numbers this large, so compare with equals() or after unboxing.
 */
public class VpdConstants {


    // Probe Set Defines

    public static final Integer VPNG2_GS = 3670016; // 0x00380000
    /**
     * Sits exactly 0x10000 (65536) above the GS base. The largest offset used is 158, so the two
     * ranges cannot overlap. Masking any ID here with 0xFFFF0000 gives its set base: 3735553 &
     * 0xFFFF0000 = 3735552.
     */
    public static final Integer VPNG2_PS = 3735552; // 0x00390000

    // Geometry Shader Counters

    public static final Integer VPNC2_GS_FP32_ADD_VEC1_INSTRUCTIONS = VPNG2_GS + 61;
    /**
     * The ADD block covers offsets 61 to 76. It has four number types, FP32, FP16, INT32 and
     * INT16, in that order, each with VEC1 to VEC4. So an entry's offset is 61 + 4 × typeIndex +
     * (width − 1); for example, INT32 VEC3 is 61 + 8 + 2 = 71.
     */
    public static final Integer VPNC2_GS_FP32_ADD_VEC2_INSTRUCTIONS = VPNG2_GS + 62;
    public static final Integer VPNC2_GS_FP32_ADD_VEC3_INSTRUCTIONS = VPNG2_GS + 63;
    public static final Integer VPNC2_GS_FP32_ADD_VEC4_INSTRUCTIONS = VPNG2_GS + 64;
    public static final Integer VPNC2_GS_FP16_ADD_VEC1_INSTRUCTIONS = VPNG2_GS + 65;
    public static final Integer VPNC2_GS_FP16_ADD_VEC2_INSTRUCTIONS = VPNG2_GS + 66;
    public static final Integer VPNC2_GS_FP16_ADD_VEC3_INSTRUCTIONS = VPNG2_GS + 67;
    public static final Integer VPNC2_GS_FP16_ADD_VEC4_INSTRUCTIONS = VPNG2_GS + 68;
    public static final Integer VPNC2_GS_INT32_ADD_VEC1_INSTRUCTIONS = VPNG2_GS + 69;
    public static final Integer VPNC2_GS_INT32_ADD_VEC2_INSTRUCTIONS = VPNG2_GS + 70;
    public static final Integer VPNC2_GS_INT32_ADD_VEC3_INSTRUCTIONS = VPNG2_GS + 71;
    public static final Integer VPNC2_GS_INT32_ADD_VEC4_INSTRUCTIONS = VPNG2_GS + 72;
    public static final Integer VPNC2_GS_INT16_ADD_VEC1_INSTRUCTIONS = VPNG2_GS + 73;
    public static final Integer VPNC2_GS_INT16_ADD_VEC2_INSTRUCTIONS = VPNG2_GS + 74;
    public static final Integer VPNC2_GS_INT16_ADD_VEC3_INSTRUCTIONS = VPNG2_GS + 75;
    public static final Integer VPNC2_GS_INT16_ADD_VEC4_INSTRUCTIONS = VPNG2_GS + 76;
    /**
     * Offsets 77 to 79 close the run of non-_THREAD names. Each of them reappears with a _THREAD
     * suffix exactly 79 higher, at 156 to 158.
     */
    public static final Integer VPNC2_GS_TOTAL_EFFECTIVE_VALID_THREAD_INSTRUCTIONS = VPNG2_GS + 77;
    public static final Integer VPNC2_GS_TOTAL_4CORE_BALANCED_0123_VALID_THREAD_INSTRUCTIONS = VPNG2_GS + 78;
    public static final Integer VPNC2_GS_TOTAL_4CORE_BALANCED_048C_VALID_THREAD_INSTRUCTIONS = VPNG2_GS + 79;
    /**
     * The _THREAD names start here at offset 80 and continue to 158. The entries from 140 onward
     * mirror 61 to 79: 61 + 79 = 140 and 79 + 79 = 158.
     */
    public static final Integer VPNC2_GS_SHADER_CYCLE_COUNT_THREAD = VPNG2_GS + 80;
    public static final Integer VPNC2_GS_TOTAL_INSTRUCTIONS_EXECUTED_THREAD = VPNG2_GS + 81;
    public static final Integer VPNC2_GS_TOTAL_THREADS_SHADED_THREAD = VPNG2_GS + 82;
    /**
     * The ALU block at 83 to 90 follows the same order as the ADD block, FP32 VEC1 to VEC4 then
     * FP16 VEC1 to VEC4. It lines up with the PS ALU block at 4 to 11.
     */
    public static final Integer VPNC2_GS_FP32_ALU_VEC1_INSTRUCTIONS_THREAD = VPNG2_GS + 83;
    public static final Integer VPNC2_GS_FP32_ALU_VEC2_INSTRUCTIONS_THREAD = VPNG2_GS + 84;
    public static final Integer VPNC2_GS_FP32_ALU_VEC3_INSTRUCTIONS_THREAD = VPNG2_GS + 85;
    public static final Integer VPNC2_GS_FP32_ALU_VEC4_INSTRUCTIONS_THREAD = VPNG2_GS + 86;
    public static final Integer VPNC2_GS_FP16_ALU_VEC1_INSTRUCTIONS_THREAD = VPNG2_GS + 87;
    public static final Integer VPNC2_GS_FP16_ALU_VEC2_INSTRUCTIONS_THREAD = VPNG2_GS + 88;
    public static final Integer VPNC2_GS_FP16_ALU_VEC3_INSTRUCTIONS_THREAD = VPNG2_GS + 89;
    public static final Integer VPNC2_GS_FP16_ALU_VEC4_INSTRUCTIONS_THREAD = VPNG2_GS + 90;
    public static final Integer VPNC2_GS_FP32_MFU_INSTRUCTIONS_THREAD = VPNG2_GS + 91;
    public static final Integer VPNC2_GS_FP16_MFU_INSTRUCTIONS_THREAD = VPNG2_GS + 92;
    /**
     * This entry uses MOV, while its PS counterpart at offset 93 − 79 = 14 is named
     * VPNC2_PS_MOVE_INSTRUCTIONS. Code that builds names from one set to look up the other must
     * allow for this difference.
     */
    public static final Integer VPNC2_GS_MOV_INSTRUCTIONS_THREAD = VPNG2_GS + 93;
    public static final Integer VPNC2_GS_FLOW_CONTROL_INSTRUCTIONS_THREAD = VPNG2_GS + 94;
    public static final Integer VPNC2_GS_TEX_INSTRUCTIONS_THREAD = VPNG2_GS + 95;
    public static final Integer VPNC2_GS_MEM_INSTRUCTIONS_THREAD = VPNG2_GS + 96;
    /**
     * Offsets 97 to 101 hold the read counters. Their PS counterparts sit at 18 to 22 under the
     * same names without _THREAD.
     */
    public static final Integer VPNC2_GS_TEMP_XY_READS_FROM_INSTRUCTIONS_THREAD = VPNG2_GS + 97;
    public static final Integer VPNC2_GS_TEMP_ZW_READS_FROM_INSTRUCTIONS_THREAD = VPNG2_GS + 98;
    public static final Integer VPNC2_GS_TEMP_XY_EVEN_ZW_ODD_READ_FROM_INSTRUCTIONS_THREAD = VPNG2_GS + 99;
    public static final Integer VPNC2_GS_TEMP_XY_ODD_ZW_EVEN_READ_FROM_INSTRUCTIONS_THREAD = VPNG2_GS + 100;
    public static final Integer VPNC2_GS_UNIFORMS_READ_FROM_INSTRUCTIONS_THREAD = VPNG2_GS + 101;
    /**
     * Offsets 102 to 107 come in XY/ZW pairs, with XY always one below ZW. Only 102 to 105 have PS
     * counterparts, at 23 to 26.
     */
    public static final Integer VPNC2_GS_TEMP_XY_WRITE_INPUT_SEQUENCER_CYCLES_THREAD = VPNG2_GS + 102;
    public static final Integer VPNC2_GS_TEMP_ZW_WRITE_INPUT_SEQUENCER_CYCLES_THREAD = VPNG2_GS + 103;
    public static final Integer VPNC2_GS_TEMP_XY_WRITE_TEXTURE_RETURN_DATA_CYCLES_THREAD = VPNG2_GS + 104;
    public static final Integer VPNC2_GS_TEMP_ZW_WRITE_TEXTURE_RETURN_DATA_CYCLES_THREAD = VPNG2_GS + 105;
    public static final Integer VPNC2_GS_TEMP_XY_WRITE_MD_RETURN_DATA_CYCLES_THREAD = VPNG2_GS + 106;
    public static final Integer VPNC2_GS_TEMP_ZW_WRITE_MD_RETURN_DATA_CYCLES_THREAD = VPNG2_GS + 107;
    public static final Integer VPNC2_GS_TEMP_WRITE_XY_FROM_ALU_INSTRUCTIONS_THREAD = VPNG2_GS + 108;
    public static final Integer VPNC2_GS_TEMP_WRITE_ZW_FROM_ALU_INSTRUCTIONS_THREAD = VPNG2_GS + 109;
    public static final Integer VPNC2_GS_TEMP_WRITE_XY_EVEN_ZW_ODD_FROM_ALU_INSTRUCTIONS_THREAD = VPNG2_GS + 110;
    public static final Integer VPNC2_GS_TEMP_WRITE_XY_ODD_ZW_EVEN_FROM_ALU_INSTRUCTIONS_THREAD = VPNG2_GS + 111;
    public static final Integer VPNC2_GS_TEMP_XY_READ_OUTPUT_SEQUENCER_CYCLES_THREAD = VPNG2_GS + 112;
    public static final Integer VPNC2_GS_TEMP_ZW_READ_OUTPUT_SEQUENCER_CYCLES_THREAD = VPNG2_GS + 113;
    public static final Integer VPNC2_GS_TEMP_XY_READ_MD_STORES_CYCLES_THREAD = VPNG2_GS + 114;
    public static final Integer VPNC2_GS_TEMP_ZW_READ_MD_STORES_CYCLES_THREAD = VPNG2_GS + 115;
    /**
     * The INT32 and INT16 ALU entries at 116 to 123 keep the VEC1 to VEC4 order. They have no PS
     * counterpart, because the PS entries stop at offset 26, which maps to 105.
     */
    public static final Integer VPNC2_GS_INT32_ALU_VEC1_INSTRUCTIONS_THREAD = VPNG2_GS + 116;
    public static final Integer VPNC2_GS_INT32_ALU_VEC2_INSTRUCTIONS_THREAD = VPNG2_GS + 117;
    public static final Integer VPNC2_GS_INT32_ALU_VEC3_INSTRUCTIONS_THREAD = VPNG2_GS + 118;
    public static final Integer VPNC2_GS_INT32_ALU_VEC4_INSTRUCTIONS_THREAD = VPNG2_GS + 119;
    public static final Integer VPNC2_GS_INT16_ALU_VEC1_INSTRUCTIONS_THREAD = VPNG2_GS + 120;
    public static final Integer VPNC2_GS_INT16_ALU_VEC2_INSTRUCTIONS_THREAD = VPNG2_GS + 121;
    public static final Integer VPNC2_GS_INT16_ALU_VEC3_INSTRUCTIONS_THREAD = VPNG2_GS + 122;
    public static final Integer VPNC2_GS_INT16_ALU_VEC4_INSTRUCTIONS_THREAD = VPNG2_GS + 123;
    /**
     * The MUL block at 124 to 139 uses the same four-type, four-width order as the ADD block.
     * INT16 VEC4 therefore lands at 124 + 15 = 139.
     */
    public static final Integer VPNC2_GS_FP32_MUL_VEC1_INSTRUCTIONS_THREAD = VPNG2_GS + 124;
    public static final Integer VPNC2_GS_FP32_MUL_VEC2_INSTRUCTIONS_THREAD = VPNG2_GS + 125;
    public static final Integer VPNC2_GS_FP32_MUL_VEC3_INSTRUCTIONS_THREAD = VPNG2_GS + 126;
    public static final Integer VPNC2_GS_FP32_MUL_VEC4_INSTRUCTIONS_THREAD = VPNG2_GS + 127;
    public static final Integer VPNC2_GS_FP16_MUL_VEC1_INSTRUCTIONS_THREAD = VPNG2_GS + 128;
    public static final Integer VPNC2_GS_FP16_MUL_VEC2_INSTRUCTIONS_THREAD = VPNG2_GS + 129;
    public static final Integer VPNC2_GS_FP16_MUL_VEC3_INSTRUCTIONS_THREAD = VPNG2_GS + 130;
    public static final Integer VPNC2_GS_FP16_MUL_VEC4_INSTRUCTIONS_THREAD = VPNG2_GS + 131;
    public static final Integer VPNC2_GS_INT32_MUL_VEC1_INSTRUCTIONS_THREAD = VPNG2_GS + 132;
    public static final Integer VPNC2_GS_INT32_MUL_VEC2_INSTRUCTIONS_THREAD = VPNG2_GS + 133;
    public static final Integer VPNC2_GS_INT32_MUL_VEC3_INSTRUCTIONS_THREAD = VPNG2_GS + 134;
    public static final Integer VPNC2_GS_INT32_MUL_VEC4_INSTRUCTIONS_THREAD = VPNG2_GS + 135;
    public static final Integer VPNC2_GS_INT16_MUL_VEC1_INSTRUCTIONS_THREAD = VPNG2_GS + 136;
    public static final Integer VPNC2_GS_INT16_MUL_VEC2_INSTRUCTIONS_THREAD = VPNG2_GS + 137;
    public static final Integer VPNC2_GS_INT16_MUL_VEC3_INSTRUCTIONS_THREAD = VPNG2_GS + 138;
    public static final Integer VPNC2_GS_INT16_MUL_VEC4_INSTRUCTIONS_THREAD = VPNG2_GS + 139;
    /**
     * The _THREAD copy of the ADD block. Any entry here equals its non-_THREAD twin plus 79: FP32
     * ADD VEC1 is 61 + 79 = 140, and INT16 ADD VEC4 is 76 + 79 = 155.
     */
    public static final Integer VPNC2_GS_FP32_ADD_VEC1_INSTRUCTIONS_THREAD = VPNG2_GS + 140;
    public static final Integer VPNC2_GS_FP32_ADD_VEC2_INSTRUCTIONS_THREAD = VPNG2_GS + 141;
    public static final Integer VPNC2_GS_FP32_ADD_VEC3_INSTRUCTIONS_THREAD = VPNG2_GS + 142;
    public static final Integer VPNC2_GS_FP32_ADD_VEC4_INSTRUCTIONS_THREAD = VPNG2_GS + 143;
    public static final Integer VPNC2_GS_FP16_ADD_VEC1_INSTRUCTIONS_THREAD = VPNG2_GS + 144;
    public static final Integer VPNC2_GS_FP16_ADD_VEC2_INSTRUCTIONS_THREAD = VPNG2_GS + 145;
    public static final Integer VPNC2_GS_FP16_ADD_VEC3_INSTRUCTIONS_THREAD = VPNG2_GS + 146;
    public static final Integer VPNC2_GS_FP16_ADD_VEC4_INSTRUCTIONS_THREAD = VPNG2_GS + 147;
    public static final Integer VPNC2_GS_INT32_ADD_VEC1_INSTRUCTIONS_THREAD = VPNG2_GS + 148;
    public static final Integer VPNC2_GS_INT32_ADD_VEC2_INSTRUCTIONS_THREAD = VPNG2_GS + 149;
    public static final Integer VPNC2_GS_INT32_ADD_VEC3_INSTRUCTIONS_THREAD = VPNG2_GS + 150;
    public static final Integer VPNC2_GS_INT32_ADD_VEC4_INSTRUCTIONS_THREAD = VPNG2_GS + 151;
    public static final Integer VPNC2_GS_INT16_ADD_VEC1_INSTRUCTIONS_THREAD = VPNG2_GS + 152;
    public static final Integer VPNC2_GS_INT16_ADD_VEC2_INSTRUCTIONS_THREAD = VPNG2_GS + 153;
    public static final Integer VPNC2_GS_INT16_ADD_VEC3_INSTRUCTIONS_THREAD = VPNG2_GS + 154;
    public static final Integer VPNC2_GS_INT16_ADD_VEC4_INSTRUCTIONS_THREAD = VPNG2_GS + 155;
    /**
     * These last three, at 156 to 158, mirror 77 to 79. Offset 158 is the highest one used in the
     * GS set.
     */
    public static final Integer VPNC2_GS_TOTAL_EFFECTIVE_VALID_THREAD_INSTRUCTIONS_THREAD = VPNG2_GS + 156;
    public static final Integer VPNC2_GS_TOTAL_4CORE_BALANCED_0123_VALID_THREAD_INSTRUCTIONS_THREAD = VPNG2_GS + 157;
    public static final Integer VPNC2_GS_TOTAL_4CORE_BALANCED_048C_VALID_THREAD_INSTRUCTIONS_THREAD = VPNG2_GS + 158;

    // Pixel Shader Counters

    public static final Integer VPNC2_PS_SHADER_CYCLE_COUNT = VPNG2_PS + 1;
    public static final Integer VPNC2_PS_TOTAL_INSTRUCTIONS_EXECUTED = VPNG2_PS + 2;
    public static final Integer VPNC2_PS_TOTAL_THREADS_SHADED = VPNG2_PS + 3;
    /**
     * The FP32 then FP16 ALU entries at 4 to 11 match GS 83 to 90. VEC4 for FP16 ends at 4 + 7 =
     * 11.
     */
    public static final Integer VPNC2_PS_FP32_ALU_VEC1_INSTRUCTIONS = VPNG2_PS + 4;
    public static final Integer VPNC2_PS_FP32_ALU_VEC2_INSTRUCTIONS = VPNG2_PS + 5;
    public static final Integer VPNC2_PS_FP32_ALU_VEC3_INSTRUCTIONS = VPNG2_PS + 6;
    public static final Integer VPNC2_PS_FP32_ALU_VEC4_INSTRUCTIONS = VPNG2_PS + 7;
    public static final Integer VPNC2_PS_FP16_ALU_VEC1_INSTRUCTIONS = VPNG2_PS + 8;
    public static final Integer VPNC2_PS_FP16_ALU_VEC2_INSTRUCTIONS = VPNG2_PS + 9;
    public static final Integer VPNC2_PS_FP16_ALU_VEC3_INSTRUCTIONS = VPNG2_PS + 10;
    public static final Integer VPNC2_PS_FP16_ALU_VEC4_INSTRUCTIONS = VPNG2_PS + 11;
    /**
     * The MFU, move, flow control, texture and memory entries at 12 to 17 map to GS 91 to 96.
     */
    public static final Integer VPNC2_PS_FP32_MFU_INSTRUCTIONS = VPNG2_PS + 12;
    public static final Integer VPNC2_PS_FP16_MFU_INSTRUCTIONS = VPNG2_PS + 13;
    public static final Integer VPNC2_PS_MOVE_INSTRUCTIONS = VPNG2_PS + 14;
    public static final Integer VPNC2_PS_FLOW_CONTROL_INSTRUCTIONS = VPNG2_PS + 15;
    public static final Integer VPNC2_PS_TEX_INSTRUCTIONS = VPNG2_PS + 16;
    public static final Integer VPNC2_PS_MEM_INSTRUCTIONS = VPNG2_PS + 17;
    public static final Integer VPNC2_PS_TEMP_XY_READS_FROM_INSTRUCTIONS = VPNG2_PS + 18;
    public static final Integer VPNC2_PS_TEMP_ZW_READS_FROM_INSTRUCTIONS = VPNG2_PS + 19;
    public static final Integer VPNC2_PS_TEMP_XY_EVEN_ZW_ODD_READ_FROM_INSTRUCTIONS = VPNG2_PS + 20;
    public static final Integer VPNC2_PS_TEMP_XY_ODD_ZW_EVEN_READ_FROM_INSTRUCTIONS = VPNG2_PS + 21;
    public static final Integer VPNC2_PS_UNIFORMS_READ_FROM_INSTRUCTIONS = VPNG2_PS + 22;
    /**
     * The write-cycle entries at 23 to 26 alternate XY and ZW, matching GS 102 to 105.
     */
    public static final Integer VPNC2_PS_TEMP_XY_WRITE_INPUT_SEQUENCER_CYCLES = VPNG2_PS + 23;
    public static final Integer VPNC2_PS_TEMP_ZW_WRITE_INPUT_SEQUENCER_CYCLES = VPNG2_PS + 24;
    public static final Integer VPNC2_PS_TEMP_XY_WRITE_TEXTURE_RETURN_DATA_CYCLES = VPNG2_PS + 25;
    /**
     * The highest PS offset is 26, giving ID 3735552 + 26 = 3735578. It corresponds to GS offset
     * 105.
     */
    public static final Integer VPNC2_PS_TEMP_ZW_WRITE_TEXTURE_RETURN_DATA_CYCLES = VPNG2_PS + 26;

}

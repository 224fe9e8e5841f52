/*
 * Defines a flat table of boxed Integer constants for pixel shader counters, each computed as the
 * shared base VPNG2_PS plus a fixed offset. The offsets run without gaps or repeats from 27 to
 * 151, so every name maps to its own value. Offsets 27 to 76 cover register file traffic and
 * per-operation instruction counts. Offsets 77 to 79 hold three totals. Offsets 80 to 151 carry a
 * _THREAD suffix and repeat many of the earlier descriptions, from shader cycles through 32-bit
 * integer add counts. The class has no methods and no state beyond these static fields, which are
 * set once when the class is initialized.
 */
package com.zalrato.vdt.vanalyzer.core;

/**
 * Public constants, each an offset from a shared base value, for pixel shader
 * counters covering instructions, cycles and thread-level totals.
 */
public class VpdConstants {

    /**
     * Base value that every other field in this class is offset from, so changing it moves all of
     * them together and keeps their spacing. It must stay declared above the other fields, because
     * Java rejects a static initializer that reads a later static field by its simple name. As a
     * worked value, the first offset gives 0x390000 + 27 = 0x39001B, which is 3735579 in decimal.
     * All fields are Integer objects whose values lie well above the range the Integer cache
     * guarantees, so compare them with equals() or after unboxing, not with ==.
     */
    public static final Integer VPNG2_PS = 0x390000;

    /**
     * First counter in the table, at offset 27. No field in this class uses offsets 0 through 26.
     * The counters that follow mostly come in X/Y and Z/W pairs on consecutive offsets, as with 27
     * and 28 here. Inside each operation group, the vec1 to vec4 variants take four consecutive
     * offsets, so group order and width can be read straight from the numbers. The last offset
     * used is 151, so a counter added after the final entry without reusing a value would take
     * 152.
     */
    public static final Integer VPNC2_PS_TEMP_XY_WRITE_MD_RETURN_DATA_CYCLES = VPNG2_PS + 27;/*
                                                                                              * "Cycles the
                                                                                              * TEMP X/Y reg file
                                                                                              * was written by the MD."
                                                                                              */
    public static final Integer VPNC2_PS_TEMP_ZW_WRITE_MD_RETURN_DATA_CYCLES = VPNG2_PS + 28;/*
                                                                                              * "Cycles the
                                                                                              * TEMP Z/W reg file
                                                                                              * was written by the MD."
                                                                                              */

    public static final Integer VPNC2_PS_TEMP_WRITE_XY_FROM_ALU_INSTRUCTIONS = VPNG2_PS + 29;/*
                                                                                              * "Instructions that
                                                                                              * wrote to TEMP X/Y from an ALU unit."
                                                                                              */
    public static final Integer VPNC2_PS_TEMP_WRITE_ZW_FROM_ALU_INSTRUCTIONS = VPNG2_PS + 30;/*
                                                                                              * "Instructions that
                                                                                              * wrote to TEMP Z/W from an ALU unit."
                                                                                              */
    public static final Integer VPNC2_PS_TEMP_WRITE_XY_EVEN_ZW_ODD_FROM_ALU_INSTRUCTIONS = VPNG2_PS + 31;/*
                                                                                              * "Instructions that
                                                                                              * wrote to TEMP X/Y from an even ALU unit, but wrote to TEMP Z/W from an odd ALU unit. Z/W writes were masked if operation did not support as many channel masks as other write."
                                                                                              */
    public static final Integer VPNC2_PS_TEMP_WRITE_XY_ODD_ZW_EVEN_FROM_ALU_INSTRUCTIONS = VPNG2_PS + 32;/*
                                                                                              * "Instructions that
                                                                                              * wrote to TEMP X/Y from an odd ALU unit, but wrote to TEMP Z/W from an even ALU unit. Z/W writes were masked if operation did not support as many channel masks as other write."
                                                                                              */
    public static final Integer VPNC2_PS_TEMP_XY_READ_OUTPUT_SEQUENCER_CYCLES = VPNG2_PS + 33;/*
                                                                                              * "Cycles that
                                                                                              * TEMP X/Y reg file was read by the output sequencer."
                                                                                              */
    public static final Integer VPNC2_PS_TEMP_ZW_READ_OUTPUT_SEQUENCER_CYCLES = VPNG2_PS + 34;/*
                                                                                              * "Cycles that
                                                                                              * TEMP Z/W reg file was read by the output sequencer."
                                                                                              */
    public static final Integer VPNC2_PS_TEMP_XY_READ_MD_STORES_CYCLES = VPNG2_PS + 35;/*
                                                                                              * "Cycles that
                                                                                              * TEMP X/Y reg file was read by the MD for memory stores."
                                                                                              */
    public static final Integer VPNC2_PS_TEMP_ZW_READ_MD_STORES_CYCLES = VPNG2_PS + 36;/*
                                                                                              * "Cycles that
                                                                                              * TEMP Z/W reg file was read by the MD for memory stores."
                                                                                              */

    public static final Integer VPNC2_PS_INT32_ALU_VEC1_INSTRUCTIONS = VPNG2_PS + 37;/*
                                                                                              * "32-bit integer add/convert vec1 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_INT32_ALU_VEC2_INSTRUCTIONS = VPNG2_PS + 38;/*
                                                                                              * "32-bit integer add/convert vec2 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_INT32_ALU_VEC3_INSTRUCTIONS = VPNG2_PS + 39;/*
                                                                                              * "32-bit integer add/convert vec3 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_INT32_ALU_VEC4_INSTRUCTIONS = VPNG2_PS + 40;/*
                                                                                              * "32-bit integer add/convert vec4 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_INT16_ALU_VEC1_INSTRUCTIONS = VPNG2_PS + 41;/*
                                                                                              * "16-bit integer add/convert vec1 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_INT16_ALU_VEC2_INSTRUCTIONS = VPNG2_PS + 42;/*
                                                                                              * "16-bit integer add/convert vec2 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_INT16_ALU_VEC3_INSTRUCTIONS = VPNG2_PS + 43;/*
                                                                                              * "16-bit integer add/convert vec3 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_INT16_ALU_VEC4_INSTRUCTIONS = VPNG2_PS + 44;/*
                                                                                              * "16-bit integer add/convert vec4 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_FP32_MUL_VEC1_INSTRUCTIONS = VPNG2_PS + 45;/*
                                                                                              * "32-bit FP mul/mad vec1 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_FP32_MUL_VEC2_INSTRUCTIONS = VPNG2_PS + 46;/*
                                                                                              * "32-bit FP mul/mad vec2 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_FP32_MUL_VEC3_INSTRUCTIONS = VPNG2_PS + 47;/*
                                                                                              * "32-bit FP mul/mad vec3 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_FP32_MUL_VEC4_INSTRUCTIONS = VPNG2_PS + 48;/*
                                                                                              * "32-bit FP mul/mad vec4 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_FP16_MUL_VEC1_INSTRUCTIONS = VPNG2_PS + 49;/*
                                                                                              * "16-bit FP mul/mad vec1 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_FP16_MUL_VEC2_INSTRUCTIONS = VPNG2_PS + 50;/*
                                                                                              * "16-bit FP mul/mad vec2 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_FP16_MUL_VEC3_INSTRUCTIONS = VPNG2_PS + 51;/*
                                                                                              * "16-bit FP mul/mad vec3 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_FP16_MUL_VEC4_INSTRUCTIONS = VPNG2_PS + 52;/*
                                                                                              * "16-bit FP mul/mad vec4 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_INT32_MUL_VEC1_INSTRUCTIONS = VPNG2_PS + 53;/*
                                                                                              * "32-bit INT mul/mad vec1 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_INT32_MUL_VEC2_INSTRUCTIONS = VPNG2_PS + 54;/*
                                                                                              * "32-bit INT mul/mad vec2 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_INT32_MUL_VEC3_INSTRUCTIONS = VPNG2_PS + 55;/*
                                                                                              * "32-bit INT mul/mad vec3 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_INT32_MUL_VEC4_INSTRUCTIONS = VPNG2_PS + 56;/*
                                                                                              * "32-bit INT mul/mad vec4 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_INT16_MUL_VEC1_INSTRUCTIONS = VPNG2_PS + 57;/*
                                                                                              * "16-bit INT mul/mad vec1 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_INT16_MUL_VEC2_INSTRUCTIONS = VPNG2_PS + 58;/*
                                                                                              * "16-bit INT mul/mad vec2 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_INT16_MUL_VEC3_INSTRUCTIONS = VPNG2_PS + 59;/*
                                                                                              * "16-bit INT mul/mad vec3 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_INT16_MUL_VEC4_INSTRUCTIONS = VPNG2_PS + 60;/*
                                                                                              * "16-bit INT mul/mad vec4 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_FP32_ADD_VEC1_INSTRUCTIONS = VPNG2_PS + 61;/*
                                                                                              * "32-bit FP add vec1 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_FP32_ADD_VEC2_INSTRUCTIONS = VPNG2_PS + 62;/*
                                                                                              * "32-bit FP add vec2 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_FP32_ADD_VEC3_INSTRUCTIONS = VPNG2_PS + 63;/*
                                                                                              * "32-bit FP add vec3 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_FP32_ADD_VEC4_INSTRUCTIONS = VPNG2_PS + 64;/*
                                                                                              * "32-bit FP add vec4 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_FP16_ADD_VEC1_INSTRUCTIONS = VPNG2_PS + 65;/*
                                                                                              * "16-bit FP add vec1 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_FP16_ADD_VEC2_INSTRUCTIONS = VPNG2_PS + 66;/*
                                                                                              * "16-bit FP add vec2 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_FP16_ADD_VEC3_INSTRUCTIONS = VPNG2_PS + 67;/*
                                                                                              * "16-bit FP add vec3 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_FP16_ADD_VEC4_INSTRUCTIONS = VPNG2_PS + 68;/*
                                                                                              * "16-bit FP add vec4 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_INT32_ADD_VEC1_INSTRUCTIONS = VPNG2_PS + 69;/*
                                                                                              * "32-bit INT add vec1 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_INT32_ADD_VEC2_INSTRUCTIONS = VPNG2_PS + 70;/*
                                                                                              * "32-bit INT add vec2 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_INT32_ADD_VEC3_INSTRUCTIONS = VPNG2_PS + 71;/*
                                                                                              * "32-bit INT add vec3 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_INT32_ADD_VEC4_INSTRUCTIONS = VPNG2_PS + 72;/*
                                                                                              * "32-bit INT add vec4 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_INT16_ADD_VEC1_INSTRUCTIONS = VPNG2_PS + 73;/*
                                                                                              * "16-bit INT add vec1 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_INT16_ADD_VEC2_INSTRUCTIONS = VPNG2_PS + 74;/*
                                                                                              * "16-bit INT add vec2 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_INT16_ADD_VEC3_INSTRUCTIONS = VPNG2_PS + 75;/*
                                                                                              * "16-bit INT add vec3 instruction count, includes macros."
                                                                                              */
    public static final Integer VPNC2_PS_INT16_ADD_VEC4_INSTRUCTIONS = VPNG2_PS + 76;/*
                                                                                              * "16-bit INT add vec4 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_TOTAL_EFFECTIVE_VALID_THREAD_INSTRUCTIONS = VPNG2_PS + 77;/*
                                                                                              * "The total number of effective valid thread instructions with respect to each group in 32 pixels"
                                                                                              */

    public static final Integer VPNC2_PS_TOTAL_4CORE_BALANCED_0123_VALID_THREAD_INSTRUCTIONS = VPNG2_PS + 78;/*
                                                                                              * "The total number of valid thread instructions with the assumption that 4 cores execute pixels in Core 0/1/2/3 sequence"
                                                                                              */

    public static final Integer VPNC2_PS_TOTAL_4CORE_BALANCED_048C_VALID_THREAD_INSTRUCTIONS = VPNG2_PS + 79;/*
                                                                                              * "The total number of valid thread instructions with the assumption that 4 cores execute pixels in Core 0/4/8/C sequence"
                                                                                              */

    public static final Integer VPNC2_PS_SHADER_CYCLE_COUNT_THREAD = VPNG2_PS + 80;/*
                                                                                              * "Shader Cycle Count"
                                                                                              */

    public static final Integer VPNC2_PS_TOTAL_INSTRUCTIONS_EXECUTED_THREAD = VPNG2_PS + 81;/*
                                                                                              * "Total Instructions Executed"
                                                                                              */

    public static final Integer VPNC2_PS_TOTAL_THREADS_SHADED_THREAD = VPNG2_PS + 82;/*
                                                                                              * "Total Threads Shaded"
                                                                                              */

    public static final Integer VPNC2_PS_FP32_ALU_VEC1_INSTRUCTIONS_THREAD = VPNG2_PS + 83;/*
                                                                                              * "32-bit FP vec1 instruction count, includes macros, not MFU."
                                                                                              */

    public static final Integer VPNC2_PS_FP32_ALU_VEC2_INSTRUCTIONS_THREAD = VPNG2_PS + 84;/*
                                                                                              * "32-bit FP vec2 instruction count, includes macros, not MFU."
                                                                                              */

    public static final Integer VPNC2_PS_FP32_ALU_VEC3_INSTRUCTIONS_THREAD = VPNG2_PS + 85;/*
                                                                                              * "32-bit FP vec3 instruction count, includes macros, not MFU."
                                                                                              */

    public static final Integer VPNC2_PS_FP32_ALU_VEC4_INSTRUCTIONS_THREAD = VPNG2_PS + 86;/*
                                                                                              * "32-bit FP vec4 instruction count, includes macros, not MFU."
                                                                                              */

    public static final Integer VPNC2_PS_FP16_ALU_VEC1_INSTRUCTIONS_THREAD = VPNG2_PS + 87;/*
                                                                                              * "16-bit FP vec1 instruction count, includes macros, not MFU."
                                                                                              */

    public static final Integer VPNC2_PS_FP16_ALU_VEC2_INSTRUCTIONS_THREAD = VPNG2_PS + 88;/*
                                                                                              * "16-bit FP vec2 instruction count, includes macros, not MFU."
                                                                                              */

    public static final Integer VPNC2_PS_FP16_ALU_VEC3_INSTRUCTIONS_THREAD = VPNG2_PS + 89;/*
                                                                                              * "16-bit FP vec3 instruction count, includes macros, not MFU."
                                                                                              */

    public static final Integer VPNC2_PS_FP16_ALU_VEC4_INSTRUCTIONS_THREAD = VPNG2_PS + 90;/*
                                                                                              * "16-bit FP vec4 instruction count, includes macros, not MFU"
                                                                                              */

    public static final Integer VPNC2_PS_FP32_MFU_INSTRUCTIONS_THREAD = VPNG2_PS + 91;/*
                                                                                              * "32-bit FP mfu instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_FP16_MFU_INSTRUCTIONS_THREAD = VPNG2_PS + 92;/*
                                                                                              * "16-bit FP mfu instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_MOV_INSTRUCTIONS_THREAD = VPNG2_PS + 93;/*
                                                                                              * "mov instruction count, includes macros"
                                                                                              */

    public static final Integer VPNC2_PS_FLOW_CONTROL_INSTRUCTIONS_THREAD = VPNG2_PS + 94;/*
                                                                                              * "Flow control instructions like jumps and calls"
                                                                                              */

    public static final Integer VPNC2_PS_TEX_INSTRUCTIONS_THREAD = VPNG2_PS + 95;/*
                                                                                              * "texld instruction count, includes macros"
                                                                                              */

    public static final Integer VPNC2_PS_MEM_INSTRUCTIONS_THREAD = VPNG2_PS + 96;/*
                                                                                              * "Memory instruction count"
                                                                                              */

    public static final Integer VPNC2_PS_TEMP_XY_READS_FROM_INSTRUCTIONS_THREAD = VPNG2_PS + 97;/*
                                                                                              * "TEMP X/Y reg file reads from instructions"
                                                                                              */

    public static final Integer VPNC2_PS_TEMP_ZW_READS_FROM_INSTRUCTIONS_THREAD = VPNG2_PS + 98;/*
                                                                                              * "TEMP Z/W reg file reads from instructions"
                                                                                              */

    public static final Integer VPNC2_PS_TEMP_XY_EVEN_ZW_ODD_READ_FROM_INSTRUCTIONS_THREAD = VPNG2_PS + 99;/*
                                                                                              * "Instructions that read TEMP X/Y from an even read port, but read TEMP Z/W from an odd read port."
                                                                                              */

    public static final Integer VPNC2_PS_TEMP_XY_ODD_ZW_EVEN_READ_FROM_INSTRUCTIONS_THREAD = VPNG2_PS + 100;/*
                                                                                              * "Instructions that read TEMP X/Y from an odd read port, but read TEMP Z/W from an even read port."
                                                                                              */

    public static final Integer VPNC2_PS_UNIFORMS_READ_FROM_INSTRUCTIONS_THREAD = VPNG2_PS +101;/*
                                                                                              * "Uniform registers read by ALU units."
                                                                                              */

    public static final Integer VPNC2_PS_TEMP_XY_WRITE_INPUT_SEQUENCER_CYCLES_THREAD = VPNG2_PS +102;/*
                                                                                              * "Cycles that TEMP X/Y reg file was written by the input sequencer."
                                                                                              */

    public static final Integer VPNC2_PS_TEMP_ZW_WRITE_INPUT_SEQUENCER_CYCLES_THREAD = VPNG2_PS +103;/*
                                                                                              * "Cycles that TEMP Z/W reg file was written by the input sequencer."
                                                                                              */

    public static final Integer VPNC2_PS_TEMP_XY_WRITE_TEXTURE_RETURN_DATA_CYCLES_THREAD = VPNG2_PS +104;/*
                                                                                              * "Cycles the TEMP X/Y reg file was written by the TEX."
                                                                                              */

    public static final Integer VPNC2_PS_TEMP_ZW_WRITE_TEXTURE_RETURN_DATA_CYCLES_THREAD = VPNG2_PS +105;/*
                                                                                              * "Cycles the TEMP Z/W reg file was written by the TEX."
                                                                                              */

    public static final Integer VPNC2_PS_TEMP_XY_WRITE_MD_RETURN_DATA_CYCLES_THREAD = VPNG2_PS +106;/*
                                                                                              * "Cycles the TEMP X/Y reg file was written by the MD."
                                                                                              */

    public static final Integer VPNC2_PS_TEMP_ZW_WRITE_MD_RETURN_DATA_CYCLES_THREAD = VPNG2_PS +107;/*
                                                                                              * "Cycles the TEMP Z/W reg file was written by the MD."
                                                                                              */

    public static final Integer VPNC2_PS_TEMP_WRITE_XY_FROM_ALU_INSTRUCTIONS_THREAD = VPNG2_PS +108;/*
                                                                                              * "Instructions that wrote to TEMP X/Y from an ALU unit."
                                                                                              */

    public static final Integer VPNC2_PS_TEMP_WRITE_ZW_FROM_ALU_INSTRUCTIONS_THREAD = VPNG2_PS +109;/*
                                                                                              * "Instructions that wrote to TEMP Z/W from an ALU unit."
                                                                                              */

    public static final Integer VPNC2_PS_TEMP_WRITE_XY_EVEN_ZW_ODD_FROM_ALU_INSTRUCTIONS_THREAD = VPNG2_PS +110;/*
                                                                                              * "Instructions that wrote to TEMP X/Y from an even ALU unit, but wrote to TEMP Z/W from an odd ALU unit. Z/W writes were masked if operation did not support as many channel masks as other write."
                                                                                              */

    public static final Integer VPNC2_PS_TEMP_WRITE_XY_ODD_ZW_EVEN_FROM_ALU_INSTRUCTIONS_THREAD = VPNG2_PS +111;/*
                                                                                              * "Instructions that wrote to TEMP X/Y from an odd ALU unit, but wrote to TEMP Z/W from an even ALU unit. Z/W writes were masked if operation did not support as many channel masks as other write."
                                                                                              */

    public static final Integer VPNC2_PS_TEMP_XY_READ_OUTPUT_SEQUENCER_CYCLES_THREAD = VPNG2_PS +112;/*
                                                                                              * "Cycles that TEMP X/Y reg file was read by the output sequencer."
                                                                                              */

    public static final Integer VPNC2_PS_TEMP_ZW_READ_OUTPUT_SEQUENCER_CYCLES_THREAD = VPNG2_PS +113;/*
                                                                                              * "Cycles that TEMP Z/W reg file was read by the output sequencer."
                                                                                              */

    public static final Integer VPNC2_PS_TEMP_XY_READ_MD_STORES_CYCLES_THREAD = VPNG2_PS +114;/*
                                                                                              * "Cycles that TEMP X/Y reg file was read by the MD for memory stores."
                                                                                              */

    public static final Integer VPNC2_PS_TEMP_ZW_READ_MD_STORES_CYCLES_THREAD = VPNG2_PS +115;/*
                                                                                              * "Cycles that TEMP Z/W reg file was read by the MD for memory stores."
                                                                                              */

    public static final Integer VPNC2_PS_INT32_ALU_VEC1_INSTRUCTIONS_THREAD = VPNG2_PS +116;/*
                                                                                              * "32-bit integer add/convert vec1 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_INT32_ALU_VEC2_INSTRUCTIONS_THREAD = VPNG2_PS +117;/*
                                                                                              * "32-bit integer add/convert vec2 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_INT32_ALU_VEC3_INSTRUCTIONS_THREAD = VPNG2_PS +118;/*
                                                                                              * "32-bit integer add/convert vec3 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_INT32_ALU_VEC4_INSTRUCTIONS_THREAD = VPNG2_PS +119;/*
                                                                                              * "32-bit integer add/convert vec4 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_INT16_ALU_VEC1_INSTRUCTIONS_THREAD = VPNG2_PS +120;/*
                                                                                              * "16-bit integer add/convert vec1 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_INT16_ALU_VEC2_INSTRUCTIONS_THREAD = VPNG2_PS +121;/*
                                                                                              * "16-bit integer add/convert vec2 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_INT16_ALU_VEC3_INSTRUCTIONS_THREAD = VPNG2_PS +122;/*
                                                                                              * "16-bit integer add/convert vec3 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_INT16_ALU_VEC4_INSTRUCTIONS_THREAD = VPNG2_PS +123;/*
                                                                                              * "16-bit integer add/convert vec4 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_FP32_MUL_VEC1_INSTRUCTIONS_THREAD = VPNG2_PS +124;/*
                                                                                              * "32-bit FP mul/mad vec1 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_FP32_MUL_VEC2_INSTRUCTIONS_THREAD = VPNG2_PS +125;/*
                                                                                              * "32-bit FP mul/mad vec2 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_FP32_MUL_VEC3_INSTRUCTIONS_THREAD = VPNG2_PS +126;/*
                                                                                              * "32-bit FP mul/mad vec3 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_FP32_MUL_VEC4_INSTRUCTIONS_THREAD = VPNG2_PS +127;/*
                                                                                              * "32-bit FP mul/mad vec4 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_FP16_MUL_VEC1_INSTRUCTIONS_THREAD = VPNG2_PS +128;/*
                                                                                              * "16-bit FP mul/mad vec1 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_FP16_MUL_VEC2_INSTRUCTIONS_THREAD = VPNG2_PS +129;/*
                                                                                              * "16-bit FP mul/mad vec2 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_FP16_MUL_VEC3_INSTRUCTIONS_THREAD = VPNG2_PS +130;/*
                                                                                              * "16-bit FP mul/mad vec3 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_FP16_MUL_VEC4_INSTRUCTIONS_THREAD = VPNG2_PS +131;/*
                                                                                              * "16-bit FP mul/mad vec4 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_INT32_MUL_VEC1_INSTRUCTIONS_THREAD = VPNG2_PS +132;/*
                                                                                              * "32-bit INT mul/mad vec1 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_INT32_MUL_VEC2_INSTRUCTIONS_THREAD = VPNG2_PS +133;/*
                                                                                              * "32-bit INT mul/mad vec2 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_INT32_MUL_VEC3_INSTRUCTIONS_THREAD = VPNG2_PS +134;/*
                                                                                              * "32-bit INT mul/mad vec3 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_INT32_MUL_VEC4_INSTRUCTIONS_THREAD = VPNG2_PS +135;/*
                                                                                              * "32-bit INT mul/mad vec4 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_INT16_MUL_VEC1_INSTRUCTIONS_THREAD = VPNG2_PS +136;/*
                                                                                              * "16-bit INT mul/mad vec1 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_INT16_MUL_VEC2_INSTRUCTIONS_THREAD = VPNG2_PS +137;/*
                                                                                              * "16-bit INT mul/mad vec2 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_INT16_MUL_VEC3_INSTRUCTIONS_THREAD = VPNG2_PS +138;/*
                                                                                              * "16-bit INT mul/mad vec3 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_INT16_MUL_VEC4_INSTRUCTIONS_THREAD = VPNG2_PS +139;/*
                                                                                              * "16-bit INT mul/mad vec4 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_FP32_ADD_VEC1_INSTRUCTIONS_THREAD = VPNG2_PS +140;/*
                                                                                              * "32-bit FP add vec1 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_FP32_ADD_VEC2_INSTRUCTIONS_THREAD = VPNG2_PS +141;/*
                                                                                              * "32-bit FP add vec2 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_FP32_ADD_VEC3_INSTRUCTIONS_THREAD = VPNG2_PS +142;/*
                                                                                              * "32-bit FP add vec3 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_FP32_ADD_VEC4_INSTRUCTIONS_THREAD = VPNG2_PS +143;/*
                                                                                              * "32-bit FP add vec4 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_FP16_ADD_VEC1_INSTRUCTIONS_THREAD = VPNG2_PS +144;/*
                                                                                              * "16-bit FP add vec1 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_FP16_ADD_VEC2_INSTRUCTIONS_THREAD = VPNG2_PS +145;/*
                                                                                              * "16-bit FP add vec2 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_FP16_ADD_VEC3_INSTRUCTIONS_THREAD = VPNG2_PS +146;/*
                                                                                              * "16-bit FP add vec3 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_FP16_ADD_VEC4_INSTRUCTIONS_THREAD = VPNG2_PS +147;/*
                                                                                              * "16-bit FP add vec4 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_INT32_ADD_VEC1_INSTRUCTIONS_THREAD = VPNG2_PS +148;/*
                                                                                              * "32-bit INT add vec1 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_INT32_ADD_VEC2_INSTRUCTIONS_THREAD = VPNG2_PS +149;/*
                                                                                              * "32-bit INT add vec2 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_INT32_ADD_VEC3_INSTRUCTIONS_THREAD = VPNG2_PS +150;/*
                                                                                              * "32-bit INT add vec3 instruction count, includes macros."
                                                                                              */

    public static final Integer VPNC2_PS_INT32_ADD_VEC4_INSTRUCTIONS_THREAD = VPNG2_PS +151;/*
                                                                                              * "32-bit INT add vec4 instruction count, includes macros."
                                                                                              */

}

/*
 * Gives fixed integer identifiers to per-stage shader counters: a TCS group, then a TES group
 * whose names match the TCS names one for one. Inside each group, values rise by exactly one per
 * line. A TCS counter with the _THREAD suffix is 79 above its plain twin. A TES counter is 65536
 * above the TCS counter of the same name. Code that uses these fields gets only the numbers, so
 * the numbering pattern is what a change has to keep.
 */
package com.zalrato.vdt.vanalyzer.core;

// Integer constants for the tessellation control (TCS) and tessellation evaluation (TES)
// shader counters.
public interface IVpdConstants {

    // VPNC2 profile counters.
    public static final int    VPNC2_TCS_FP32_MFU_INSTRUCTIONS                                         = 3538956;
    /**
     * FP16 sits one above FP32 here. The ALU, MUL and ADD blocks further down use the same
     * FP32-before-FP16 order.
     */
    public static final int    VPNC2_TCS_FP16_MFU_INSTRUCTIONS                                         = 3538957;
    public static final int    VPNC2_TCS_MOV_INSTRUCTIONS                                              = 3538958;
    /**
     * The plain counters from here to 3539023 use the same order that the _THREAD counters repeat
     * below. Inserting a line in one list and not the other would break the fixed gap of 79
     * between twins.
     */
    public static final int    VPNC2_TCS_FLOW_CONTROL_INSTRUCTIONS                                     = 3538959;
    public static final int    VPNC2_TCS_TEX_INSTRUCTIONS                                              = 3538960;
    public static final int    VPNC2_TCS_MEM_INSTRUCTIONS                                              = 3538961;
    /**
     * The four TEMP read counters take four consecutive values, 3538962 to 3538965, in the order
     * XY, ZW, XY_EVEN_ZW_ODD, XY_ODD_ZW_EVEN.
     */
    public static final int    VPNC2_TCS_TEMP_XY_READS_FROM_INSTRUCTIONS                               = 3538962;
    public static final int    VPNC2_TCS_TEMP_ZW_READS_FROM_INSTRUCTIONS                               = 3538963;
    public static final int    VPNC2_TCS_TEMP_XY_EVEN_ZW_ODD_READ_FROM_INSTRUCTIONS                    = 3538964;
    public static final int    VPNC2_TCS_TEMP_XY_ODD_ZW_EVEN_READ_FROM_INSTRUCTIONS                    = 3538965;
    /**
     * The UNIFORMS read counter sits alone between the TEMP read run and the TEMP write run. Its
     * _THREAD twin is 3538966 + 79 = 3539045.
     */
    public static final int    VPNC2_TCS_UNIFORMS_READ_FROM_INSTRUCTIONS                               = 3538966;
    /**
     * Six TEMP write cycle counters follow, from 3538967 to 3538972. Each of the three sources
     * gets a pair, XY first and ZW second.
     */
    public static final int    VPNC2_TCS_TEMP_XY_WRITE_INPUT_SEQUENCER_CYCLES                          = 3538967;
    public static final int    VPNC2_TCS_TEMP_ZW_WRITE_INPUT_SEQUENCER_CYCLES                          = 3538968;
    public static final int    VPNC2_TCS_TEMP_XY_WRITE_TEXTURE_RETURN_DATA_CYCLES                      = 3538969;
    public static final int    VPNC2_TCS_TEMP_ZW_WRITE_TEXTURE_RETURN_DATA_CYCLES                      = 3538970;
    public static final int    VPNC2_TCS_TEMP_XY_WRITE_MD_RETURN_DATA_CYCLES                           = 3538971;
    public static final int    VPNC2_TCS_TEMP_ZW_WRITE_MD_RETURN_DATA_CYCLES                           = 3538972;
    /**
     * The ALU-sourced TEMP writes are counted in instructions, not cycles. They reuse the four-way
     * XY, ZW, XY_EVEN_ZW_ODD, XY_ODD_ZW_EVEN order of the reads at 3538962, shifted to 3538973
     * through 3538976.
     */
    public static final int    VPNC2_TCS_TEMP_WRITE_XY_FROM_ALU_INSTRUCTIONS                           = 3538973;
    public static final int    VPNC2_TCS_TEMP_WRITE_ZW_FROM_ALU_INSTRUCTIONS                           = 3538974;
    public static final int    VPNC2_TCS_TEMP_WRITE_XY_EVEN_ZW_ODD_FROM_ALU_INSTRUCTIONS               = 3538975;
    public static final int    VPNC2_TCS_TEMP_WRITE_XY_ODD_ZW_EVEN_FROM_ALU_INSTRUCTIONS               = 3538976;
    /**
     * The TEMP read cycle counters close the TEMP section: a pair for OUTPUT_SEQUENCER, then a
     * pair for MD_STORES, ending at 3538980.
     */
    public static final int    VPNC2_TCS_TEMP_XY_READ_OUTPUT_SEQUENCER_CYCLES                          = 3538977;
    public static final int    VPNC2_TCS_TEMP_ZW_READ_OUTPUT_SEQUENCER_CYCLES                          = 3538978;
    public static final int    VPNC2_TCS_TEMP_XY_READ_MD_STORES_CYCLES                                 = 3538979;
    public static final int    VPNC2_TCS_TEMP_ZW_READ_MD_STORES_CYCLES                                 = 3538980;
    /**
     * From here the vector counters come in blocks of four, VEC1 to VEC4. Width n maps to the
     * block's first value plus n minus 1. For INT32 ALU VEC3 that is 3538981 + 2 = 3538983.
     */
    public static final int    VPNC2_TCS_INT32_ALU_VEC1_INSTRUCTIONS                                   = 3538981;
    public static final int    VPNC2_TCS_INT32_ALU_VEC2_INSTRUCTIONS                                   = 3538982;
    public static final int    VPNC2_TCS_INT32_ALU_VEC3_INSTRUCTIONS                                   = 3538983;
    public static final int    VPNC2_TCS_INT32_ALU_VEC4_INSTRUCTIONS                                   = 3538984;
    /**
     * Each INT16 block comes right after the INT32 block of the same operation, exactly four
     * values later: 3538981 for INT32 ALU VEC1, 3538985 for INT16 ALU VEC1.
     */
    public static final int    VPNC2_TCS_INT16_ALU_VEC1_INSTRUCTIONS                                   = 3538985;
    public static final int    VPNC2_TCS_INT16_ALU_VEC2_INSTRUCTIONS                                   = 3538986;
    public static final int    VPNC2_TCS_INT16_ALU_VEC3_INSTRUCTIONS                                   = 3538987;
    public static final int    VPNC2_TCS_INT16_ALU_VEC4_INSTRUCTIONS                                   = 3538988;
    /**
     * The MUL blocks run FP32, FP16, INT32, INT16. Together they take sixteen values, from 3538989
     * to 3539004.
     */
    public static final int    VPNC2_TCS_FP32_MUL_VEC1_INSTRUCTIONS                                    = 3538989;
    public static final int    VPNC2_TCS_FP32_MUL_VEC2_INSTRUCTIONS                                    = 3538990;
    public static final int    VPNC2_TCS_FP32_MUL_VEC3_INSTRUCTIONS                                    = 3538991;
    public static final int    VPNC2_TCS_FP32_MUL_VEC4_INSTRUCTIONS                                    = 3538992;
    public static final int    VPNC2_TCS_FP16_MUL_VEC1_INSTRUCTIONS                                    = 3538993;
    public static final int    VPNC2_TCS_FP16_MUL_VEC2_INSTRUCTIONS                                    = 3538994;
    public static final int    VPNC2_TCS_FP16_MUL_VEC3_INSTRUCTIONS                                    = 3538995;
    public static final int    VPNC2_TCS_FP16_MUL_VEC4_INSTRUCTIONS                                    = 3538996;
    public static final int    VPNC2_TCS_INT32_MUL_VEC1_INSTRUCTIONS                                   = 3538997;
    public static final int    VPNC2_TCS_INT32_MUL_VEC2_INSTRUCTIONS                                   = 3538998;
    public static final int    VPNC2_TCS_INT32_MUL_VEC3_INSTRUCTIONS                                   = 3538999;
    public static final int    VPNC2_TCS_INT32_MUL_VEC4_INSTRUCTIONS                                   = 3539000;
    public static final int    VPNC2_TCS_INT16_MUL_VEC1_INSTRUCTIONS                                   = 3539001;
    public static final int    VPNC2_TCS_INT16_MUL_VEC2_INSTRUCTIONS                                   = 3539002;
    public static final int    VPNC2_TCS_INT16_MUL_VEC3_INSTRUCTIONS                                   = 3539003;
    public static final int    VPNC2_TCS_INT16_MUL_VEC4_INSTRUCTIONS                                   = 3539004;
    /**
     * The ADD blocks take 3539005 to 3539020 in the same FP32, FP16, INT32, INT16 order as MUL.
     * INT16 ADD VEC4 is 3539005 + 15.
     */
    public static final int    VPNC2_TCS_FP32_ADD_VEC1_INSTRUCTIONS                                    = 3539005;
    public static final int    VPNC2_TCS_FP32_ADD_VEC2_INSTRUCTIONS                                    = 3539006;
    public static final int    VPNC2_TCS_FP32_ADD_VEC3_INSTRUCTIONS                                    = 3539007;
    public static final int    VPNC2_TCS_FP32_ADD_VEC4_INSTRUCTIONS                                    = 3539008;
    public static final int    VPNC2_TCS_FP16_ADD_VEC1_INSTRUCTIONS                                    = 3539009;
    public static final int    VPNC2_TCS_FP16_ADD_VEC2_INSTRUCTIONS                                    = 3539010;
    public static final int    VPNC2_TCS_FP16_ADD_VEC3_INSTRUCTIONS                                    = 3539011;
    public static final int    VPNC2_TCS_FP16_ADD_VEC4_INSTRUCTIONS                                    = 3539012;
    public static final int    VPNC2_TCS_INT32_ADD_VEC1_INSTRUCTIONS                                   = 3539013;
    public static final int    VPNC2_TCS_INT32_ADD_VEC2_INSTRUCTIONS                                   = 3539014;
    public static final int    VPNC2_TCS_INT32_ADD_VEC3_INSTRUCTIONS                                   = 3539015;
    public static final int    VPNC2_TCS_INT32_ADD_VEC4_INSTRUCTIONS                                   = 3539016;
    public static final int    VPNC2_TCS_INT16_ADD_VEC1_INSTRUCTIONS                                   = 3539017;
    public static final int    VPNC2_TCS_INT16_ADD_VEC2_INSTRUCTIONS                                   = 3539018;
    public static final int    VPNC2_TCS_INT16_ADD_VEC3_INSTRUCTIONS                                   = 3539019;
    public static final int    VPNC2_TCS_INT16_ADD_VEC4_INSTRUCTIONS                                   = 3539020;
    /**
     * Three totals end the plain list. The last of them, 3539023, sits directly before 3539024,
     * where the _THREAD list begins.
     */
    public static final int    VPNC2_TCS_TOTAL_EFFECTIVE_VALID_THREAD_INSTRUCTIONS                     = 3539021;
    /**
     * 0123 and 048C are parts of the names as they stand. Nothing in this interface reads them;
     * the two constants just take the next values, 3539022 and 3539023.
     */
    public static final int    VPNC2_TCS_TOTAL_4CORE_BALANCED_0123_VALID_THREAD_INSTRUCTIONS           = 3539022;
    public static final int    VPNC2_TCS_TOTAL_4CORE_BALANCED_048C_VALID_THREAD_INSTRUCTIONS           = 3539023;
    /**
     * The _THREAD list opens with SHADER_CYCLE_COUNT, TOTAL_INSTRUCTIONS_EXECUTED and
     * TOTAL_THREADS_SHADED at 3539024 to 3539026. These are the same three names the TES group
     * opens with at 3604481 to 3604483.
     */
    public static final int    VPNC2_TCS_SHADER_CYCLE_COUNT_THREAD                                     = 3539024;
    public static final int    VPNC2_TCS_TOTAL_INSTRUCTIONS_EXECUTED_THREAD                            = 3539025;
    public static final int    VPNC2_TCS_TOTAL_THREADS_SHADED_THREAD                                   = 3539026;
    /**
     * The FP32 and FP16 ALU _THREAD blocks take eight values, 3539027 to 3539034, right before the
     * MFU pair. This matches the TES layout of 3604484 to 3604491 followed by MFU at 3604492.
     */
    public static final int    VPNC2_TCS_FP32_ALU_VEC1_INSTRUCTIONS_THREAD                             = 3539027;
    public static final int    VPNC2_TCS_FP32_ALU_VEC2_INSTRUCTIONS_THREAD                             = 3539028;
    public static final int    VPNC2_TCS_FP32_ALU_VEC3_INSTRUCTIONS_THREAD                             = 3539029;
    public static final int    VPNC2_TCS_FP32_ALU_VEC4_INSTRUCTIONS_THREAD                             = 3539030;
    public static final int    VPNC2_TCS_FP16_ALU_VEC1_INSTRUCTIONS_THREAD                             = 3539031;
    public static final int    VPNC2_TCS_FP16_ALU_VEC2_INSTRUCTIONS_THREAD                             = 3539032;
    public static final int    VPNC2_TCS_FP16_ALU_VEC3_INSTRUCTIONS_THREAD                             = 3539033;
    public static final int    VPNC2_TCS_FP16_ALU_VEC4_INSTRUCTIONS_THREAD                             = 3539034;
    /**
     * From this line on, each _THREAD counter equals its plain counterpart plus 79. For example,
     * MOV is 3538958 + 79 = 3539037 and TEX is 3538960 + 79 = 3539039.
     */
    public static final int    VPNC2_TCS_FP32_MFU_INSTRUCTIONS_THREAD                                  = 3539035;
    public static final int    VPNC2_TCS_FP16_MFU_INSTRUCTIONS_THREAD                                  = 3539036;
    public static final int    VPNC2_TCS_MOV_INSTRUCTIONS_THREAD                                       = 3539037;
    public static final int    VPNC2_TCS_FLOW_CONTROL_INSTRUCTIONS_THREAD                              = 3539038;
    public static final int    VPNC2_TCS_TEX_INSTRUCTIONS_THREAD                                       = 3539039;
    public static final int    VPNC2_TCS_MEM_INSTRUCTIONS_THREAD                                       = 3539040;
    /**
     * The TEMP and UNIFORMS _THREAD counters, 3539041 to 3539059, mirror the plain range 3538962
     * to 3538980 value for value. Both ends confirm the 79 offset.
     */
    public static final int    VPNC2_TCS_TEMP_XY_READS_FROM_INSTRUCTIONS_THREAD                        = 3539041;
    public static final int    VPNC2_TCS_TEMP_ZW_READS_FROM_INSTRUCTIONS_THREAD                        = 3539042;
    public static final int    VPNC2_TCS_TEMP_XY_EVEN_ZW_ODD_READ_FROM_INSTRUCTIONS_THREAD             = 3539043;
    public static final int    VPNC2_TCS_TEMP_XY_ODD_ZW_EVEN_READ_FROM_INSTRUCTIONS_THREAD             = 3539044;
    public static final int    VPNC2_TCS_UNIFORMS_READ_FROM_INSTRUCTIONS_THREAD                        = 3539045;
    /**
     * The TEMP write _THREAD pairs keep the XY-then-ZW order of the plain list. INPUT_SEQUENCER XY
     * here is 3538967 + 79 = 3539046.
     */
    public static final int    VPNC2_TCS_TEMP_XY_WRITE_INPUT_SEQUENCER_CYCLES_THREAD                   = 3539046;
    public static final int    VPNC2_TCS_TEMP_ZW_WRITE_INPUT_SEQUENCER_CYCLES_THREAD                   = 3539047;
    public static final int    VPNC2_TCS_TEMP_XY_WRITE_TEXTURE_RETURN_DATA_CYCLES_THREAD               = 3539048;
    public static final int    VPNC2_TCS_TEMP_ZW_WRITE_TEXTURE_RETURN_DATA_CYCLES_THREAD               = 3539049;
    public static final int    VPNC2_TCS_TEMP_XY_WRITE_MD_RETURN_DATA_CYCLES_THREAD                    = 3539050;
    public static final int    VPNC2_TCS_TEMP_ZW_WRITE_MD_RETURN_DATA_CYCLES_THREAD                    = 3539051;
    public static final int    VPNC2_TCS_TEMP_WRITE_XY_FROM_ALU_INSTRUCTIONS_THREAD                    = 3539052;
    public static final int    VPNC2_TCS_TEMP_WRITE_ZW_FROM_ALU_INSTRUCTIONS_THREAD                    = 3539053;
    public static final int    VPNC2_TCS_TEMP_WRITE_XY_EVEN_ZW_ODD_FROM_ALU_INSTRUCTIONS_THREAD        = 3539054;
    public static final int    VPNC2_TCS_TEMP_WRITE_XY_ODD_ZW_EVEN_FROM_ALU_INSTRUCTIONS_THREAD        = 3539055;
    public static final int    VPNC2_TCS_TEMP_XY_READ_OUTPUT_SEQUENCER_CYCLES_THREAD                   = 3539056;
    public static final int    VPNC2_TCS_TEMP_ZW_READ_OUTPUT_SEQUENCER_CYCLES_THREAD                   = 3539057;
    public static final int    VPNC2_TCS_TEMP_XY_READ_MD_STORES_CYCLES_THREAD                          = 3539058;
    public static final int    VPNC2_TCS_TEMP_ZW_READ_MD_STORES_CYCLES_THREAD                          = 3539059;
    /**
     * The integer ALU _THREAD blocks start at 3539060, which is 3538981 + 79. The VEC width rule
     * from the plain list still applies: INT16 ALU VEC4 is 3539064 + 3 = 3539067.
     */
    public static final int    VPNC2_TCS_INT32_ALU_VEC1_INSTRUCTIONS_THREAD                            = 3539060;
    public static final int    VPNC2_TCS_INT32_ALU_VEC2_INSTRUCTIONS_THREAD                            = 3539061;
    public static final int    VPNC2_TCS_INT32_ALU_VEC3_INSTRUCTIONS_THREAD                            = 3539062;
    public static final int    VPNC2_TCS_INT32_ALU_VEC4_INSTRUCTIONS_THREAD                            = 3539063;
    public static final int    VPNC2_TCS_INT16_ALU_VEC1_INSTRUCTIONS_THREAD                            = 3539064;
    public static final int    VPNC2_TCS_INT16_ALU_VEC2_INSTRUCTIONS_THREAD                            = 3539065;
    public static final int    VPNC2_TCS_INT16_ALU_VEC3_INSTRUCTIONS_THREAD                            = 3539066;
    public static final int    VPNC2_TCS_INT16_ALU_VEC4_INSTRUCTIONS_THREAD                            = 3539067;
    /**
     * The MUL _THREAD blocks cover 3539068 to 3539083. That is the plain MUL range 3538989 to
     * 3539004 moved up by 79, in the same type order.
     */
    public static final int    VPNC2_TCS_FP32_MUL_VEC1_INSTRUCTIONS_THREAD                             = 3539068;
    public static final int    VPNC2_TCS_FP32_MUL_VEC2_INSTRUCTIONS_THREAD                             = 3539069;
    public static final int    VPNC2_TCS_FP32_MUL_VEC3_INSTRUCTIONS_THREAD                             = 3539070;
    public static final int    VPNC2_TCS_FP32_MUL_VEC4_INSTRUCTIONS_THREAD                             = 3539071;
    public static final int    VPNC2_TCS_FP16_MUL_VEC1_INSTRUCTIONS_THREAD                             = 3539072;
    public static final int    VPNC2_TCS_FP16_MUL_VEC2_INSTRUCTIONS_THREAD                             = 3539073;
    public static final int    VPNC2_TCS_FP16_MUL_VEC3_INSTRUCTIONS_THREAD                             = 3539074;
    public static final int    VPNC2_TCS_FP16_MUL_VEC4_INSTRUCTIONS_THREAD                             = 3539075;
    public static final int    VPNC2_TCS_INT32_MUL_VEC1_INSTRUCTIONS_THREAD                            = 3539076;
    public static final int    VPNC2_TCS_INT32_MUL_VEC2_INSTRUCTIONS_THREAD                            = 3539077;
    public static final int    VPNC2_TCS_INT32_MUL_VEC3_INSTRUCTIONS_THREAD                            = 3539078;
    public static final int    VPNC2_TCS_INT32_MUL_VEC4_INSTRUCTIONS_THREAD                            = 3539079;
    public static final int    VPNC2_TCS_INT16_MUL_VEC1_INSTRUCTIONS_THREAD                            = 3539080;
    public static final int    VPNC2_TCS_INT16_MUL_VEC2_INSTRUCTIONS_THREAD                            = 3539081;
    public static final int    VPNC2_TCS_INT16_MUL_VEC3_INSTRUCTIONS_THREAD                            = 3539082;
    public static final int    VPNC2_TCS_INT16_MUL_VEC4_INSTRUCTIONS_THREAD                            = 3539083;
    /**
     * The ADD _THREAD blocks cover 3539084 to 3539099. The last of them, INT16 ADD VEC4, is
     * 3539020 + 79.
     */
    public static final int    VPNC2_TCS_FP32_ADD_VEC1_INSTRUCTIONS_THREAD                             = 3539084;
    public static final int    VPNC2_TCS_FP32_ADD_VEC2_INSTRUCTIONS_THREAD                             = 3539085;
    public static final int    VPNC2_TCS_FP32_ADD_VEC3_INSTRUCTIONS_THREAD                             = 3539086;
    public static final int    VPNC2_TCS_FP32_ADD_VEC4_INSTRUCTIONS_THREAD                             = 3539087;
    public static final int    VPNC2_TCS_FP16_ADD_VEC1_INSTRUCTIONS_THREAD                             = 3539088;
    public static final int    VPNC2_TCS_FP16_ADD_VEC2_INSTRUCTIONS_THREAD                             = 3539089;
    public static final int    VPNC2_TCS_FP16_ADD_VEC3_INSTRUCTIONS_THREAD                             = 3539090;
    public static final int    VPNC2_TCS_FP16_ADD_VEC4_INSTRUCTIONS_THREAD                             = 3539091;
    public static final int    VPNC2_TCS_INT32_ADD_VEC1_INSTRUCTIONS_THREAD                            = 3539092;
    public static final int    VPNC2_TCS_INT32_ADD_VEC2_INSTRUCTIONS_THREAD                            = 3539093;
    public static final int    VPNC2_TCS_INT32_ADD_VEC3_INSTRUCTIONS_THREAD                            = 3539094;
    public static final int    VPNC2_TCS_INT32_ADD_VEC4_INSTRUCTIONS_THREAD                            = 3539095;
    public static final int    VPNC2_TCS_INT16_ADD_VEC1_INSTRUCTIONS_THREAD                            = 3539096;
    public static final int    VPNC2_TCS_INT16_ADD_VEC2_INSTRUCTIONS_THREAD                            = 3539097;
    public static final int    VPNC2_TCS_INT16_ADD_VEC3_INSTRUCTIONS_THREAD                            = 3539098;
    public static final int    VPNC2_TCS_INT16_ADD_VEC4_INSTRUCTIONS_THREAD                            = 3539099;
    /**
     * The three _THREAD totals close the TCS group at 3539102. No constant here takes a value from
     * 3539103 to 3604480, so the TCS and TES ranges cannot collide.
     */
    public static final int    VPNC2_TCS_TOTAL_EFFECTIVE_VALID_THREAD_INSTRUCTIONS_THREAD              = 3539100;
    public static final int    VPNC2_TCS_TOTAL_4CORE_BALANCED_0123_VALID_THREAD_INSTRUCTIONS_THREAD    = 3539101;
    public static final int    VPNC2_TCS_TOTAL_4CORE_BALANCED_048C_VALID_THREAD_INSTRUCTIONS_THREAD    = 3539102;
    /**
     * The TES group starts at 3604481. Each TES counter equals its TCS namesake plus 65536, for
     * example MOV 3538958 + 65536 = 3604494, so the two lists must keep the same order.
     */
    public static final int    VPNC2_TES_SHADER_CYCLE_COUNT                                            = 3604481;
    public static final int    VPNC2_TES_TOTAL_INSTRUCTIONS_EXECUTED                                   = 3604482;
    public static final int    VPNC2_TES_TOTAL_THREADS_SHADED                                          = 3604483;
    /**
     * The TES ALU blocks follow the same VEC1 to VEC4 rule. FP16 ALU VEC3 is 3604488 + 2 =
     * 3604490.
     */
    public static final int    VPNC2_TES_FP32_ALU_VEC1_INSTRUCTIONS                                    = 3604484;
    public static final int    VPNC2_TES_FP32_ALU_VEC2_INSTRUCTIONS                                    = 3604485;
    public static final int    VPNC2_TES_FP32_ALU_VEC3_INSTRUCTIONS                                    = 3604486;
    public static final int    VPNC2_TES_FP32_ALU_VEC4_INSTRUCTIONS                                    = 3604487;
    public static final int    VPNC2_TES_FP16_ALU_VEC1_INSTRUCTIONS                                    = 3604488;
    public static final int    VPNC2_TES_FP16_ALU_VEC2_INSTRUCTIONS                                    = 3604489;
    public static final int    VPNC2_TES_FP16_ALU_VEC3_INSTRUCTIONS                                    = 3604490;
    public static final int    VPNC2_TES_FP16_ALU_VEC4_INSTRUCTIONS                                    = 3604491;
    /**
     * Every TES name here lacks the _THREAD suffix, so the gap of 79 is seen only in the TCS
     * group. For TES, only the 65536 offset ties a name to its TCS counterpart.
     */
    public static final int    VPNC2_TES_FP32_MFU_INSTRUCTIONS                                         = 3604492;
    public static final int    VPNC2_TES_FP16_MFU_INSTRUCTIONS                                         = 3604493;
    public static final int    VPNC2_TES_MOV_INSTRUCTIONS                                              = 3604494;
    public static final int    VPNC2_TES_FLOW_CONTROL_INSTRUCTIONS                                     = 3604495;
    public static final int    VPNC2_TES_TEX_INSTRUCTIONS                                              = 3604496;
    public static final int    VPNC2_TES_MEM_INSTRUCTIONS                                              = 3604497;
    /**
     * The TES TEMP section takes 3604498 to 3604516, in the same order as the TCS range 3538962 to
     * 3538980, each value exactly 65536 higher.
     */
    public static final int    VPNC2_TES_TEMP_XY_READS_FROM_INSTRUCTIONS                               = 3604498;
    public static final int    VPNC2_TES_TEMP_ZW_READS_FROM_INSTRUCTIONS                               = 3604499;
    public static final int    VPNC2_TES_TEMP_XY_EVEN_ZW_ODD_READ_FROM_INSTRUCTIONS                    = 3604500;
    public static final int    VPNC2_TES_TEMP_XY_ODD_ZW_EVEN_READ_FROM_INSTRUCTIONS                    = 3604501;
    public static final int    VPNC2_TES_UNIFORMS_READ_FROM_INSTRUCTIONS                               = 3604502;
    /**
     * The TES TEMP write cycle pairs keep the XY-then-ZW order. INPUT_SEQUENCER XY is 3538967 +
     * 65536 = 3604503.
     */
    public static final int    VPNC2_TES_TEMP_XY_WRITE_INPUT_SEQUENCER_CYCLES                          = 3604503;
    public static final int    VPNC2_TES_TEMP_ZW_WRITE_INPUT_SEQUENCER_CYCLES                          = 3604504;
    public static final int    VPNC2_TES_TEMP_XY_WRITE_TEXTURE_RETURN_DATA_CYCLES                      = 3604505;
    public static final int    VPNC2_TES_TEMP_ZW_WRITE_TEXTURE_RETURN_DATA_CYCLES                      = 3604506;
    public static final int    VPNC2_TES_TEMP_XY_WRITE_MD_RETURN_DATA_CYCLES                           = 3604507;
    public static final int    VPNC2_TES_TEMP_ZW_WRITE_MD_RETURN_DATA_CYCLES                           = 3604508;
    public static final int    VPNC2_TES_TEMP_WRITE_XY_FROM_ALU_INSTRUCTIONS                           = 3604509;
    public static final int    VPNC2_TES_TEMP_WRITE_ZW_FROM_ALU_INSTRUCTIONS                           = 3604510;
    public static final int    VPNC2_TES_TEMP_WRITE_XY_EVEN_ZW_ODD_FROM_ALU_INSTRUCTIONS               = 3604511;
    public static final int    VPNC2_TES_TEMP_WRITE_XY_ODD_ZW_EVEN_FROM_ALU_INSTRUCTIONS               = 3604512;
    /**
     * The TES TEMP read cycle counters end the TEMP section at 3604516, directly before the
     * integer ALU blocks.
     */
    public static final int    VPNC2_TES_TEMP_XY_READ_OUTPUT_SEQUENCER_CYCLES                          = 3604513;
    public static final int    VPNC2_TES_TEMP_ZW_READ_OUTPUT_SEQUENCER_CYCLES                          = 3604514;
    public static final int    VPNC2_TES_TEMP_XY_READ_MD_STORES_CYCLES                                 = 3604515;
    public static final int    VPNC2_TES_TEMP_ZW_READ_MD_STORES_CYCLES                                 = 3604516;
    /**
     * The TES integer ALU blocks start at 3604517, which is 3538981 + 65536. INT32 ALU VEC4 is
     * therefore 3604517 + 3 = 3604520.
     */
    public static final int    VPNC2_TES_INT32_ALU_VEC1_INSTRUCTIONS                                   = 3604517;
    public static final int    VPNC2_TES_INT32_ALU_VEC2_INSTRUCTIONS                                   = 3604518;
    public static final int    VPNC2_TES_INT32_ALU_VEC3_INSTRUCTIONS                                   = 3604519;
    public static final int    VPNC2_TES_INT32_ALU_VEC4_INSTRUCTIONS                                   = 3604520;
    /**
     * The interface ends at INT16_ALU_VEC2 = 3604522, the TCS value 3538986 plus 65536. Any
     * counter appended below has to keep the step of one and the 65536 offset, so it stays
     * consistent with its TCS namesake.
     */
    public static final int    VPNC2_TES_INT16_ALU_VEC1_INSTRUCTIONS                                   = 3604521;
    public static final int    VPNC2_TES_INT16_ALU_VEC2_INSTRUCTIONS                                   = 3604522;
}

/*
 * Declares a flat table of int identifiers and no behaviour. Each name prefix (PS, PA, SE, RA, TX,
 * MCC, MC, MCZ, HI, L2, WD, PPA, FPA) gets its own block of values. Every member of a block shares
 * the bits above the low 16, and the low 16 bits count upward without gaps inside the block.
 * Fields of an interface are implicitly public, static and final, so these are compile-time
 * constants that Java inlines into every class that reads them. Changing a value here therefore
 * means recompiling those users. No two constants share a value, so all of them can sit as case
 * labels in one switch.
 */
package com.zalrato.vdt.vanalyzer.core;

/**
 * A block can be split with shifts and masks. For VPNC2_TX_STALL_COUNT = 0x3D000B, id >>> 16 gives
 * 0x3D, the TX block, and id & 0xFFFF gives 0x000B, its eleventh slot. This split works because no
 * low part here goes above 0xFFFF; a new value that spilled past 0xFFFF would land in the next
 * block's high bits.
 */
public interface IVpdConstants {
    
    /**
     * These pixel shader values sit contiguously from 0x390070 to 0x39009E. Code that walks the
     * range by incrementing from the first value will meet every entry in declaration order, and
     * an inserted value would shift that walk.
     */
    public static final int VPNC2_PS_TEMP_XY_READ_OUTPUT_SEQUENCER_CYCLES_THREAD = 0x390070;  ///< Pixel Shader XY read output cycles
    public static final int VPNC2_PS_TEMP_ZW_READ_OUTPUT_SEQUENCER_CYCLES_THREAD = 0x390071;  ///< Pixel Shader ZW read output cycles
    public static final int VPNC2_PS_TEMP_XY_READ_MD_STORES_CYCLES_THREAD = 0x390072;  ///< Pixel Shader XY read MD stores cycles
    public static final int VPNC2_PS_TEMP_ZW_READ_MD_STORES_CYCLES_THREAD = 0x390073; ///< Pixel Shader ZW read MD stores cycles
    /**
     * From here on the instruction counters come in blocks of four consecutive values, VEC1 to
     * VEC4. The VECn member of a block at base b is b + n - 1. For example, FP32 MUL starts at
     * 0x39007C, so its VEC3 is 0x39007C + 2 = 0x39007E. The block order is ALU (INT32, INT16),
     * then MUL (FP32, FP16, INT32, INT16), then ADD in the same type order as MUL. ALU has no FP
     * blocks in this table.
     */
    public static final int VPNC2_PS_INT32_ALU_VEC1_INSTRUCTIONS_THREAD = 0x390074;  ///<  Pixel Shader INT32 ALU VEC1 instructions
    public static final int VPNC2_PS_INT32_ALU_VEC2_INSTRUCTIONS_THREAD = 0x390075;  ///<  Pixel Shader INT32 ALU VEC2 instructions
    public static final int VPNC2_PS_INT32_ALU_VEC3_INSTRUCTIONS_THREAD = 0x390076;  ///<  Pixel Shader INT32 ALU VEC3 instructions
    public static final int VPNC2_PS_INT32_ALU_VEC4_INSTRUCTIONS_THREAD = 0x390077;  ///<  Pixel Shader INT32 ALU VEC4 instructions
    public static final int VPNC2_PS_INT16_ALU_VEC1_INSTRUCTIONS_THREAD = 0x390078;  ///<  Pixel Shader INT16 ALU VEC1 instructions
    public static final int VPNC2_PS_INT16_ALU_VEC2_INSTRUCTIONS_THREAD = 0x390079;  ///<  Pixel Shader INT16 ALU VEC2 instructions
    public static final int VPNC2_PS_INT16_ALU_VEC3_INSTRUCTIONS_THREAD = 0x39007A;  ///<  Pixel Shader INT16 ALU VEC3 instructions
    public static final int VPNC2_PS_INT16_ALU_VEC4_INSTRUCTIONS_THREAD = 0x39007B;  ///<  Pixel Shader INT16 ALU VEC4 instructions
    /**
     * The MUL blocks start at 0x39007C, right after the last ALU value 0x39007B. The blocks
     * therefore tile the range with no spare slot between them.
     */
    public static final int VPNC2_PS_FP32_MUL_VEC1_INSTRUCTIONS_THREAD = 0x39007C;  ///<  Pixel Shader FP32 MUL VEC1 instructions
    public static final int VPNC2_PS_FP32_MUL_VEC2_INSTRUCTIONS_THREAD = 0x39007D;  ///<  Pixel Shader FP32 MUL VEC2 instructions
    public static final int VPNC2_PS_FP32_MUL_VEC3_INSTRUCTIONS_THREAD = 0x39007E;  ///<  Pixel Shader FP32 MUL VEC3 instructions
    public static final int VPNC2_PS_FP32_MUL_VEC4_INSTRUCTIONS_THREAD = 0x39007F;  ///<  Pixel Shader FP32 MUL VEC4 instructions
    public static final int VPNC2_PS_FP16_MUL_VEC1_INSTRUCTIONS_THREAD = 0x390080;  ///<  Pixel Shader FP16 MUL VEC1 instructions
    public static final int VPNC2_PS_FP16_MUL_VEC2_INSTRUCTIONS_THREAD = 0x390081;  ///<  Pixel Shader FP16 MUL VEC2 instructions
    public static final int VPNC2_PS_FP16_MUL_VEC3_INSTRUCTIONS_THREAD = 0x390082;  ///<  Pixel Shader FP16 MUL VEC3 instructions
    public static final int VPNC2_PS_FP16_MUL_VEC4_INSTRUCTIONS_THREAD = 0x390083;  ///<  Pixel Shader FP16 MUL VEC4 instructions
    public static final int VPNC2_PS_INT32_MUL_VEC1_INSTRUCTIONS_THREAD = 0x390084;  ///<  Pixel Shader INT32 MUL VEC1 instructions
    public static final int VPNC2_PS_INT32_MUL_VEC2_INSTRUCTIONS_THREAD = 0x390085;  ///<  Pixel Shader INT32 MUL VEC2 instructions
    public static final int VPNC2_PS_INT32_MUL_VEC3_INSTRUCTIONS_THREAD = 0x390086;  ///<  Pixel Shader INT32 MUL VEC3 instructions
    public static final int VPNC2_PS_INT32_MUL_VEC4_INSTRUCTIONS_THREAD = 0x390087;  ///<  Pixel Shader INT32 MUL VEC4 instructions
    public static final int VPNC2_PS_INT16_MUL_VEC1_INSTRUCTIONS_THREAD = 0x390088;  ///<  Pixel Shader INT16 MUL VEC1 instructions
    public static final int VPNC2_PS_INT16_MUL_VEC2_INSTRUCTIONS_THREAD = 0x390089;  ///<  Pixel Shader INT16 MUL VEC2 instructions
    public static final int VPNC2_PS_INT16_MUL_VEC3_INSTRUCTIONS_THREAD = 0x39008A;  ///<  Pixel Shader INT16 MUL VEC3 instructions
    public static final int VPNC2_PS_INT16_MUL_VEC4_INSTRUCTIONS_THREAD = 0x39008B;  ///<  Pixel Shader INT16 MUL VEC4 instructions
    /**
     * The ADD blocks repeat the MUL type order with every value raised by 0x10. For example, FP32
     * MUL VEC1 is 0x39007C and FP32 ADD VEC1 is 0x39008C.
     */
    public static final int VPNC2_PS_FP32_ADD_VEC1_INSTRUCTIONS_THREAD = 0x39008C;  ///<  Pixel Shader FP32 ADD VEC1 instructions
    public static final int VPNC2_PS_FP32_ADD_VEC2_INSTRUCTIONS_THREAD = 0x39008D;  ///<  Pixel Shader FP32 ADD VEC2 instructions
    public static final int VPNC2_PS_FP32_ADD_VEC3_INSTRUCTIONS_THREAD = 0x39008E;  ///<  Pixel Shader FP32 ADD VEC3 instructions
    public static final int VPNC2_PS_FP32_ADD_VEC4_INSTRUCTIONS_THREAD = 0x39008F;  ///<  Pixel Shader FP32 ADD VEC4 instructions
    public static final int VPNC2_PS_FP16_ADD_VEC1_INSTRUCTIONS_THREAD = 0x390090;  ///<  Pixel Shader FP16 ADD VEC1 instructions
    public static final int VPNC2_PS_FP16_ADD_VEC2_INSTRUCTIONS_THREAD = 0x390091;  ///<  Pixel Shader FP16 ADD VEC2 instructions
    public static final int VPNC2_PS_FP16_ADD_VEC3_INSTRUCTIONS_THREAD = 0x390092;  ///<  Pixel Shader FP16 ADD VEC3 instructions
    public static final int VPNC2_PS_FP16_ADD_VEC4_INSTRUCTIONS_THREAD = 0x390093;  ///<  Pixel Shader FP16 ADD VEC4 instructions
    public static final int VPNC2_PS_INT32_ADD_VEC1_INSTRUCTIONS_THREAD = 0x390094;  ///<  Pixel Shader INT32 ADD VEC1 instructions
    public static final int VPNC2_PS_INT32_ADD_VEC2_INSTRUCTIONS_THREAD = 0x390095;  ///<  Pixel Shader INT32 ADD VEC2 instructions
    public static final int VPNC2_PS_INT32_ADD_VEC3_INSTRUCTIONS_THREAD = 0x390096;  ///<  Pixel Shader INT32 ADD VEC3 instructions
    public static final int VPNC2_PS_INT32_ADD_VEC4_INSTRUCTIONS_THREAD = 0x390097;  ///<  Pixel Shader INT32 ADD VEC4 instructions
    public static final int VPNC2_PS_INT16_ADD_VEC1_INSTRUCTIONS_THREAD = 0x390098;  ///<  Pixel Shader INT16 ADD VEC1 instructions
    public static final int VPNC2_PS_INT16_ADD_VEC2_INSTRUCTIONS_THREAD = 0x390099;  ///<  Pixel Shader INT16 ADD VEC2 instructions
    public static final int VPNC2_PS_INT16_ADD_VEC3_INSTRUCTIONS_THREAD = 0x39009A;  ///<  Pixel Shader INT16 ADD VEC3 instructions
    public static final int VPNC2_PS_INT16_ADD_VEC4_INSTRUCTIONS_THREAD = 0x39009B;  ///<  Pixel Shader INT16 ADD VEC4 instructions
    /**
     * The three totals that follow take the last three values of the pixel shader block, 0x39009C
     * to 0x39009E, after the ADD INT16 VEC4 value 0x39009B.
     */
    public static final int VPNC2_PS_TOTAL_EFFECTIVE_VALID_THREAD_INSTRUCTIONS_THREAD = 0x39009C;  ///<  Pixel Shader total number of effective (valid) thread instructions
    public static final int VPNC2_PS_TOTAL_4CORE_BALANCED_0123_VALID_THREAD_INSTRUCTIONS_THREAD = 0x39009D;  ///<  Pixel Shader total number of valid thread instructions for 4 Cores balanced at 0/1/2/3 
    public static final int VPNC2_PS_TOTAL_4CORE_BALANCED_048C_VALID_THREAD_INSTRUCTIONS_THREAD = 0x39009E;  ///<  Pixel Shader total number of valid thread instructions for 4 Cores balanced at 0/4/8/C 

    /**
     * The PA block numbers from 0x01 to 0x0D. It holds DEPTH_CLIPPED at low value 0x04, which the
     * PPA and FPA blocks below do not have. From TRIVIAL_REJECTED onward, each PA low value is
     * therefore one higher than the same-named PPA or FPA value: PA trivial rejected is 0x05 while
     * PPA's is 0x04.
     */
    public static final int VPNC2_PA_INPUT_VTX_COUNTER = 0x3A0001;
    public static final int VPNC2_PA_INPUT_PRIM_COUNTER = 0x3A0002;
    public static final int VPNC2_PA_OUTPUT_PRIM_COUNTER = 0x3A0003;
    public static final int VPNC2_PA_DEPTH_CLIPPED_COUNTER = 0x3A0004;
    public static final int VPNC2_PA_TRIVIAL_REJECTED_COUNTER = 0x3A0005;
    public static final int VPNC2_PA_CULLED_PRIM_COUNTER = 0x3A0006;
    public static final int VPNC2_PA_DROPED_PRIM_COUNTER = 0x3A0007;
    public static final int VPNC2_PA_FRUSTUM_CLIPPED_PRIM_COUNTER = 0x3A0008;
    public static final int VPNC2_PA_FRUSTUM_CLIPDROPED_PRIM_COUNTER = 0x3A0009;
    /**
     * NON_IDLE_STARVE, STARVE, STALL and PROCESS take the last four slots here in that order. RA
     * (0x0C to 0x0F) and TX (0x09 to 0x0C) use the same order at their own ends. SE does not
     * follow this layout.
     */
    public static final int VPNC2_PA_NON_IDLE_STARVE_COUNT = 0x3A000A;
    public static final int VPNC2_PA_STARVE_COUNT = 0x3A000B;
    public static final int VPNC2_PA_STALL_COUNT = 0x3A000C;
    public static final int VPNC2_PA_PROCESS_COUNT = 0x3A000D;
    
    /**
     * In the SE block, triangle and line counters alternate, but the pairs are not evenly spaced.
     * The four starve/stall/process values are scattered across 0x05, 0x06, 0x0B and 0x0D.
     * TRIVIAL_REJECTED_LINE comes after PROCESS at 0x0C, so SE names cannot be matched to PA or RA
     * by low value.
     */
    public static final int VPNC2_SE_CULLED_TRIANGLE_COUNT = 0x3B0001;
    public static final int VPNC2_SE_CULLED_LINES_COUNT = 0x3B0002;
    public static final int VPNC2_SE_CLIPPED_TRIANGLE_COUNT = 0x3B0003;
    public static final int VPNC2_SE_CLIPPED_LINE_COUNT = 0x3B0004;
    public static final int VPNC2_SE_STARVE_COUNT = 0x3B0005;
    public static final int VPNC2_SE_STALL_COUNT = 0x3B0006;
    /**
     * Receive and send alternate for triangles (0x07, 0x08) and then lines (0x09, 0x0A). Each send
     * value is therefore its receive value plus one.
     */
    public static final int VPNC2_SE_RECEIVE_TRIANGLE_COUNT = 0x3B0007;
    public static final int VPNC2_SE_SEND_TRIANGLE_COUNT = 0x3B0008;
    public static final int VPNC2_SE_RECEIVE_LINES_COUNT = 0x3B0009;
    public static final int VPNC2_SE_SEND_LINES_COUNT = 0x3B000A;
    public static final int VPNC2_SE_PROCESS_COUNT = 0x3B000B;
    public static final int VPNC2_SE_TRIVIAL_REJECTED_LINE_COUNT = 0x3B000C;
    public static final int VPNC2_SE_NON_IDLE_STARVE_COUNT = 0x3B000D;
    
    /**
     * RA values run 0x01 to 0x0F. The quad and pixel counters come first, at 0x02 to 0x06, in an
     * order that alternates quad and pixel from 0x03 on.
     */
    public static final int VPNC2_RA_INPUT_PRIM_COUNT = 0x3C0001;
    public static final int VPNC2_RA_TOTAL_QUAD_COUNT = 0x3C0002;
    public static final int VPNC2_RA_VALID_QUAD_COUNT_AFTER_EARLY_Z = 0x3C0003;
    public static final int VPNC2_RA_VALID_PIXEL_COUNT_TO_RENDER = 0x3C0004;
    public static final int VPNC2_RA_OUTPUT_VALID_QUAD_COUNT = 0x3C0005;
    public static final int VPNC2_RA_OUTPUT_VALID_PIXEL_COUNT = 0x3C0006;
    /**
     * The four cache-miss counters pair a plain and an HZ variant. They come first for the pipe
     * path (0x07, 0x08) and then for prefetch (0x09, 0x0A), so each HZ value is its plain value
     * plus one.
     */
    public static final int VPNC2_RA_PIPE_CACHE_MISS_COUNTER = 0x3C0007;
    public static final int VPNC2_RA_PIPE_HZ_CACHE_MISS_COUNTER = 0x3C0008;
    public static final int VPNC2_RA_PREFETCH_CACHE_MISS_COUNTER = 0x3C0009;
    public static final int VPNC2_RA_PREFETCH_HZ_CACHE_MISS_COUNTER = 0x3C000A;
    public static final int VPNC2_RA_EEZ_CULLED_COUNTER = 0x3C000B;
    public static final int VPNC2_RA_NON_IDLE_STARVE_COUNT = 0x3C000C;
    public static final int VPNC2_RA_STARVE_COUNT = 0x3C000D;
    public static final int VPNC2_RA_STALL_COUNT = 0x3C000E;
    public static final int VPNC2_RA_PROCESS_COUNT = 0x3C000F;

    /**
     * The TX block starts with four request totals at 0x01 to 0x04. The combined
     * TOTAL_TEXTURE_REQUESTS comes last of the four, after the bilinear, trilinear and discarded
     * counts.
     */
    public static final int VPNC2_TX_TOTAL_BILINEAR_REQUESTS = 0x3D0001;
    public static final int VPNC2_TX_TOTAL_TRILINEAR_REQUESTS = 0x3D0002;
    public static final int VPNC2_TX_TOTAL_DISCARDED_TEXTURE_REQUESTS = 0x3D0003;
    public static final int VPNC2_TX_TOTAL_TEXTURE_REQUESTS = 0x3D0004;
    /**
     * Each of MC0 and MC1 has a miss count followed by a request byte count. The MC1 pair sits two
     * above the MC0 pair, so 0x3D0005 maps to 0x3D0007 and 0x3D0006 maps to 0x3D0008.
     */
    public static final int VPNC2_TX_MC0_MISS_COUNT = 0x3D0005;
    public static final int VPNC2_TX_MC0_REQUEST_BYTE_COUNT = 0x3D0006;
    public static final int VPNC2_TX_MC1_MISS_COUNT = 0x3D0007;
    public static final int VPNC2_TX_MC1_REQUEST_BYTE_COUNT = 0x3D0008;
    public static final int VPNC2_TX_NON_IDLE_STARVE_COUNT = 0x3D0009;
    public static final int VPNC2_TX_STARVE_COUNT = 0x3D000A;
    public static final int VPNC2_TX_STALL_COUNT = 0x3D000B;
    public static final int VPNC2_TX_PROCESS_COUNT = 0x3D000C;
    
    /**
     * The MCC block shares its low values 0x01 to 0x12 name for name with the MCZ block at
     * 0x40xxxx. An MCC and an MCZ constant with the same suffix differ only in the bits above the
     * low 16, for example 0x3E000F and 0x40000F for AXI_TOTAL_LATENCY.
     */
    public static final int VPNC2_MCC_TOTAL_READ_REQ_8B_FROM_COLORPIPE = 0x3E0001;
    public static final int VPNC2_MCC_TOTAL_READ_REQ_8B_SENTOUT_FROM_COLORPIPE = 0x3E0002;
    public static final int VPNC2_MCC_TOTAL_WRITE_REQ_8B_FROM_COLORPIPE = 0x3E0003;
    public static final int VPNC2_MCC_TOTAL_READ_REQ_SENTOUT_FROM_COLORPIPE = 0x3E0004;
    public static final int VPNC2_MCC_TOTAL_WRITE_REQ_FROM_COLORPIPE = 0x3E0005;
    /**
     * The depth pipe requests repeat the five colour pipe kinds in the same order, five slots
     * higher. For example, READ_REQ_8B goes from 0x3E0001 to 0x3E0006.
     */
    public static final int VPNC2_MCC_TOTAL_READ_REQ_8B_FROM_DEPTHPIPE = 0x3E0006;
    public static final int VPNC2_MCC_TOTAL_READ_REQ_8B_SENTOUT_FROM_DEPTHPIPE = 0x3E0007;
    public static final int VPNC2_MCC_TOTAL_WRITE_REQ_8B_FROM_DEPTHPIPE = 0x3E0008;
    public static final int VPNC2_MCC_TOTAL_READ_REQ_SENTOUT_FROM_DEPTHPIPE = 0x3E0009;
    public static final int VPNC2_MCC_TOTAL_WRITE_REQ_FROM_DEPTHPIPE = 0x3E000A;
    public static final int VPNC2_MCC_TOTAL_READ_REQ_8B_FROM_OTHERS = 0x3E000B;
    public static final int VPNC2_MCC_TOTAL_WRITE_REQ_8B_FROM_OTHERS = 0x3E000C;
    public static final int VPNC2_MCC_TOTAL_READ_REQ_FROM_OTHERS = 0x3E000D;
    public static final int VPNC2_MCC_TOTAL_WRITE_REQ_FROM_OTHERS = 0x3E000E;
    /**
     * Total latency, sample count, maximum and minimum occupy four consecutive slots here. MCZ
     * uses the same slots at 0x40000F to 0x400012.
     */
    public static final int VPNC2_MCC_AXI_TOTAL_LATENCY = 0x3E000F;
    public static final int VPNC2_MCC_AXI_SAMPLE_COUNT = 0x3E0010;
    public static final int VPNC2_MCC_AXI_MAX_LATENCY = 0x3E0011;
    public static final int VPNC2_MCC_AXI_MIN_LATENCY = 0x3E0012;
    /**
     * These nine bandwidth values, 0x13 to 0x1B, follow the same name order as the MC block's 0x01
     * to 0x09. An MCC low value is its MC counterpart plus 0x12: FE read is 0x3E0013 against
     * 0x3F0001, and SH1 write is 0x3E001B against 0x3F0009.
     */
    public static final int VPNC2_MCC_FE_READ_BANDWIDTH = 0x3E0013;
    public static final int VPNC2_MCC_MMU_READ_BANDWIDTH = 0x3E0014;
    public static final int VPNC2_MCC_BLT_READ_BANDWIDTH = 0x3E0015;
    public static final int VPNC2_MCC_SH0_READ_BANDWIDTH = 0x3E0016;
    public static final int VPNC2_MCC_SH1_READ_BANDWIDTH = 0x3E0017;
    public static final int VPNC2_MCC_PE_WRITE_BANDWIDTH = 0x3E0018;
    public static final int VPNC2_MCC_BLT_WRITE_BANDWIDTH = 0x3E0019;
    public static final int VPNC2_MCC_SH0_WRITE_BANDWIDTH = 0x3E001A;
    public static final int VPNC2_MCC_SH1_WRITE_BANDWIDTH = 0x3E001B;

    /**
     * MC has only the nine bandwidth entries, read sources first (FE, MMU, BLT, SH0, SH1) and then
     * write sources (PE, BLT, SH0, SH1).
     */
    public static final int VPNC2_MC_FE_READ_BANDWIDTH = 0x3F0001;
    public static final int VPNC2_MC_MMU_READ_BANDWIDTH = 0x3F0002;
    public static final int VPNC2_MC_BLT_READ_BANDWIDTH = 0x3F0003;
    public static final int VPNC2_MC_SH0_READ_BANDWIDTH = 0x3F0004;
    public static final int VPNC2_MC_SH1_READ_BANDWIDTH = 0x3F0005;
    public static final int VPNC2_MC_PE_WRITE_BANDWIDTH = 0x3F0006;
    public static final int VPNC2_MC_BLT_WRITE_BANDWIDTH = 0x3F0007;
    public static final int VPNC2_MC_SH0_WRITE_BANDWIDTH = 0x3F0008;
    public static final int VPNC2_MC_SH1_WRITE_BANDWIDTH = 0x3F0009;

    /**
     * MCZ ends at 0x12 and has no bandwidth entries after the AXI latency group, unlike MCC.
     */
    public static final int VPNC2_MCZ_TOTAL_READ_REQ_8B_FROM_COLORPIPE = 0x400001;
    public static final int VPNC2_MCZ_TOTAL_READ_REQ_8B_SENTOUT_FROM_COLORPIPE = 0x400002;
    public static final int VPNC2_MCZ_TOTAL_WRITE_REQ_8B_FROM_COLORPIPE = 0x400003;
    public static final int VPNC2_MCZ_TOTAL_READ_REQ_SENTOUT_FROM_COLORPIPE = 0x400004;
    public static final int VPNC2_MCZ_TOTAL_WRITE_REQ_FROM_COLORPIPE = 0x400005;
    public static final int VPNC2_MCZ_TOTAL_READ_REQ_8B_FROM_DEPTHPIPE = 0x400006;
    public static final int VPNC2_MCZ_TOTAL_READ_REQ_8B_SENTOUT_FROM_DEPTHPIPE = 0x400007;
    public static final int VPNC2_MCZ_TOTAL_WRITE_REQ_8B_FROM_DEPTHPIPE = 0x400008;
    public static final int VPNC2_MCZ_TOTAL_READ_REQ_SENTOUT_FROM_DEPTHPIPE = 0x400009;
    public static final int VPNC2_MCZ_TOTAL_WRITE_REQ_FROM_DEPTHPIPE = 0x40000A;
    public static final int VPNC2_MCZ_TOTAL_READ_REQ_8B_FROM_OTHERS = 0x40000B;
    public static final int VPNC2_MCZ_TOTAL_WRITE_REQ_8B_FROM_OTHERS = 0x40000C;
    public static final int VPNC2_MCZ_TOTAL_READ_REQ_FROM_OTHERS = 0x40000D;
    public static final int VPNC2_MCZ_TOTAL_WRITE_REQ_FROM_OTHERS = 0x40000E;
    public static final int VPNC2_MCZ_AXI_TOTAL_LATENCY = 0x40000F;
    public static final int VPNC2_MCZ_AXI_SAMPLE_COUNT = 0x400010;
    public static final int VPNC2_MCZ_AXI_MAX_LATENCY = 0x400011;
    public static final int VPNC2_MCZ_AXI_MIN_LATENCY = 0x400012;

    /**
     * HI0, HI1 and the combined HI counters all share the 0x41 block and number straight through
     * it, from 0x01 to 0x14. The HI0 set takes 0x01 to 0x07 and the combined set starts at 0x0F.
     */
    public static final int VPNC2_HI0_TOTAL_READ_8B_COUNT = 0x410001;
    public static final int VPNC2_HI0_TOTAL_WRITE_8B_COUNT = 0x410002;
    public static final int VPNC2_HI0_TOTAL_READ_REQUEST_COUNT = 0x410003;
    public static final int VPNC2_HI0_TOTAL_WRITE_REQUEST_COUNT = 0x410004;
    public static final int VPNC2_HI0_AXI_CYCLES_READ_REQUEST_STALLED = 0x410005;
    public static final int VPNC2_HI0_AXI_CYCLES_WRITE_REQUEST_STALLED = 0x410006;
    public static final int VPNC2_HI0_AXI_CYCLES_WRITE_DATA_STALLED = 0x410007;

    /**
     * HI1 repeats the seven HI0 names in the same order, seven slots higher. For example,
     * READ_REQUEST_COUNT goes from 0x410003 to 0x41000A.
     */
    public static final int VPNC2_HI1_TOTAL_READ_8B_COUNT = 0x410008;
    public static final int VPNC2_HI1_TOTAL_WRITE_8B_COUNT = 0x410009;
    public static final int VPNC2_HI1_TOTAL_READ_REQUEST_COUNT = 0x41000A;
    public static final int VPNC2_HI1_TOTAL_WRITE_REQUEST_COUNT = 0x41000B;
    public static final int VPNC2_HI1_AXI_CYCLES_READ_REQUEST_STALLED = 0x41000C;
    public static final int VPNC2_HI1_AXI_CYCLES_WRITE_REQUEST_STALLED = 0x41000D;
    public static final int VPNC2_HI1_AXI_CYCLES_WRITE_DATA_STALLED = 0x41000E;

    /**
     * These combined HI entries continue the same numbering after HI1, so the low value alone does
     * not show which interface a 0x41 value belongs to.
     */
    public static final int VPNC2_HI_TOTAL_CYCLE_COUNT = 0x41000F;
    public static final int VPNC2_HI_TOTAL_IDLE_CYCLE_COUNT = 0x410010;
    public static final int VPNC2_HI_TOTAL_READ_8B_COUNT = 0x410011;
    public static final int VPNC2_HI_TOTAL_WRITE_8B_COUNT = 0x410012;
    public static final int VPNC2_HI_TOTAL_READOCB_16B_COUNT = 0x410013;
    public static final int VPNC2_HI_TOTAL_WRITEOCB_16B_COUNT = 0x410014;

    /**
     * The first eight L2 values alternate AXI0 and AXI1 within each kind. For the request counts
     * at 0x01 to 0x04 and the transactions at 0x05 to 0x08, the AXI1 value is the AXI0 value plus
     * one.
     */
    public static final int VPNC2_L2_TOTAL_AXI0_READ_REQUEST_COUNT = 0x420001;
    public static final int VPNC2_L2_TOTAL_AXI1_READ_REQUEST_COUNT = 0x420002;
    public static final int VPNC2_L2_TOTAL_AXI0_WRITE_REQUEST_COUNT = 0x420003;
    public static final int VPNC2_L2_TOTAL_AXI1_WRITE_REQUEST_COUNT = 0x420004;
    public static final int VPNC2_L2_TOTAL_READ_TRANSACTIONS_REQUEST_BY_AXI0 = 0x420005;
    public static final int VPNC2_L2_TOTAL_READ_TRANSACTIONS_REQUEST_BY_AXI1 = 0x420006;
    public static final int VPNC2_L2_TOTAL_WRITE_TRANSACTIONS_REQUEST_BY_AXI0 = 0x420007;
    public static final int VPNC2_L2_TOTAL_WRITE_TRANSACTIONS_REQUEST_BY_AXI1 = 0x420008;
    /**
     * The AXI0 latency group (MINMAX, MIN, MAX, TOTAL_LATENCY, TOTAL_REQUEST_COUNT) runs 0x09 to
     * 0x0D. The AXI1 group below repeats it five slots higher.
     */
    public static final int VPNC2_L2_AXI0_MINMAX_LATENCY = 0x420009;
    public static final int VPNC2_L2_AXI0_MIN_LATENCY = 0x42000A;
    public static final int VPNC2_L2_AXI0_MAX_LATENCY = 0x42000B;
    public static final int VPNC2_L2_AXI0_TOTAL_LATENCY = 0x42000C;
    public static final int VPNC2_L2_AXI0_TOTAL_REQUEST_COUNT = 0x42000D;
    /**
     * Each AXI1 value equals the same-named AXI0 value plus 5, for example MAX_LATENCY 0x42000B
     * becomes 0x420010. This is unlike the plus-one step used for the counts above.
     */
    public static final int VPNC2_L2_AXI1_MINMAX_LATENCY = 0x42000E;
    public static final int VPNC2_L2_AXI1_MIN_LATENCY = 0x42000F;
    public static final int VPNC2_L2_AXI1_MAX_LATENCY = 0x420010;
    public static final int VPNC2_L2_AXI1_TOTAL_LATENCY = 0x420011;
    public static final int VPNC2_L2_AXI1_TOTAL_REQUEST_COUNT = 0x420012;

    /**
     * WD group counts cover the stages VS, TCS, TES and GS at 0x01 to 0x04. The stall cycle counts
     * repeat that stage order four slots higher, so the GS group count 0x440004 pairs with the GS
     * stall count 0x440008.
     */
    public static final int VPNC2_WD_VS_GROUP_COUNT = 0x440001;
    public static final int VPNC2_WD_TCS_GROUP_COUNT = 0x440002;
    public static final int VPNC2_WD_TES_GROUP_COUNT = 0x440003;
    public static final int VPNC2_WD_GS_GROUP_COUNT = 0x440004;
    public static final int VPNC2_WD_VS_STALL_CYCLE_COUNT = 0x440005;
    public static final int VPNC2_WD_TCS_STALL_CYCLE_COUNT = 0x440006;
    public static final int VPNC2_WD_TES_STALL_CYCLE_COUNT = 0x440007;
    public static final int VPNC2_WD_GS_STALL_CYCLE_COUNT = 0x440008;
    /**
     * The cluster counters are consecutive, so cluster n is 0x440009 + n for n from 0 to 3.
     * Cluster 2, for example, is 0x44000B.
     */
    public static final int VPNC2_WD_GPIPE_CLUSTER0_COUNT = 0x440009;
    public static final int VPNC2_WD_GPIPE_CLUSTER1_COUNT = 0x44000A;
    public static final int VPNC2_WD_GPIPE_CLUSTER2_COUNT = 0x44000B;
    public static final int VPNC2_WD_GPIPE_CLUSTER3_COUNT = 0x44000C;

    /**
     * PPA and FPA have identical layouts from 0x01 to 0x08. A PPA constant and the same-named FPA
     * constant differ only above the low 16 bits, for example 0x450005 and 0x460005 for
     * CULLED_PRIM_COUNT.
     */
    public static final int VPNC2_PPA_INPUT_VTX_COUNT = 0x450001;
    public static final int VPNC2_PPA_INPUT_PRIM_COUNT = 0x450002;
    public static final int VPNC2_PPA_OUTPUT_PRIM_COUNT = 0x450003;
    public static final int VPNC2_PPA_TRIVIAL_REJECTED_COUNT = 0x450004;
    public static final int VPNC2_PPA_CULLED_PRIM_COUNT = 0x450005;
    public static final int VPNC2_PPA_DROPED_PRIM_COUNT = 0x450006;
    public static final int VPNC2_PPA_FRUSTUM_CLIPPED_PRIM_COUNT = 0x450007;
    public static final int VPNC2_PPA_FRUSTUM_CLIPDROPED_PRIM_COUNT = 0x450008;

    /**
     * FPA ends at 0x08 like PPA and has no depth-clipped or starve/stall/process entries. This
     * makes FPA_FRUSTUM_CLIPDROPED_PRIM_COUNT the highest value in the table, 0x460008.
     */
    public static final int VPNC2_FPA_INPUT_VTX_COUNT = 0x460001;
    public static final int VPNC2_FPA_INPUT_PRIM_COUNT = 0x460002;
    public static final int VPNC2_FPA_OUTPUT_PRIM_COUNT = 0x460003;
    public static final int VPNC2_FPA_TRIVIAL_REJECTED_COUNT = 0x460004;
    public static final int VPNC2_FPA_CULLED_PRIM_COUNT = 0x460005;
    public static final int VPNC2_FPA_DROPED_PRIM_COUNT = 0x460006;
    public static final int VPNC2_FPA_FRUSTUM_CLIPPED_PRIM_COUNT = 0x460007;
    public static final int VPNC2_FPA_FRUSTUM_CLIPDROPED_PRIM_COUNT = 0x460008;
    
}

/*
 * Holds the numeric IDs of individual VPNG2 hardware counters as 32-bit values. Each ID is a block
 * base plus a small counter offset. The base occupies bit 16 and up and selects the block. The
 * offset stays in the low 16 bits and selects the counter within that block. An ID can be split
 * back into its two parts with id >>> 16 and id & 0xFFFF. The class has no methods or instance
 * state, and every member is a public static final Integer set once, in declaration order, when
 * the class initializes.
 */
package com.zalrato.vdt.vanalyzer.core;

/**
 * Counter IDs for the VPNG2 hardware blocks (PS, PA, SE, RA, TX, MCC, MC,
 * MCZ, HI and L2), each given as an offset from its block base.
 */
public class VpdConstants {
    /**
     * The ten bases step by 0x10000, from 0x00390000 up to 0x00420000, so each block owns a 64K
     * range and no offset below 0x10000 can reach into the next block. These fields are boxed
     * Integer rather than int, so they are not compile-time constants and cannot be used as switch
     * case labels. Comparing two equal IDs with == tests object identity, which Java does not
     * promise for values this large, so compare them with equals or intValue.
     */
    public static final Integer VPNG2_PS = 0x00390000;
    public static final Integer VPNG2_PA = 0x003A0000;
    public static final Integer VPNG2_SE = 0x003B0000;
    public static final Integer VPNG2_RA = 0x003C0000;
    public static final Integer VPNG2_TX = 0x003D0000;
    public static final Integer VPNG2_MCC = 0x003E0000;
    public static final Integer VPNG2_MC = 0x003F0000;
    /**
     * The step from 0x003F0000 to 0x00400000 is still one 0x10000 step, because 0x3F + 1 carries
     * into 0x40; there is no gap between MC and MCZ.
     */
    public static final Integer VPNG2_MCZ = 0x00400000;
    public static final Integer VPNG2_HI = 0x00410000;
    public static final Integer VPNG2_L2 = 0x00420000;

    /**
     * Derived IDs must stay below the base fields they add to. Static initializers run in textual
     * order, and Java rejects a simple-name reference to a static field declared later, so moving
     * a base below its users fails to compile. PS counters start at offset 0x98 and run to 0x9E,
     * unlike the other blocks, which start at 0x01. For example, 0x00390000 + 0x98 = 0x00390098.
     */
    public static final Integer VPNC2_PS_INT16_ADD_VEC1_INSTRUCTIONS_THREAD = VPNG2_PS + 0x98;
    public static final Integer VPNC2_PS_INT16_ADD_VEC2_INSTRUCTIONS_THREAD = VPNG2_PS + 0x99;
    public static final Integer VPNC2_PS_INT16_ADD_VEC3_INSTRUCTIONS_THREAD = VPNG2_PS + 0x9A;
    public static final Integer VPNC2_PS_INT16_ADD_VEC4_INSTRUCTIONS_THREAD = VPNG2_PS + 0x9B;
    public static final Integer VPNC2_PS_TOTAL_EFFECTIVE_VALID_THREAD_INSTRUCTIONS_THREAD = VPNG2_PS + 0x9C;
    public static final Integer VPNC2_PS_TOTAL_4CORE_BALANCED_0123_VALID_THREAD_INSTRUCTIONS_THREAD = VPNG2_PS + 0x9D;
    public static final Integer VPNC2_PS_TOTAL_4CORE_BALANCED_048C_VALID_THREAD_INSTRUCTIONS_THREAD = VPNG2_PS + 0x9E;
    /**
     * PA offsets run contiguously from 0x01 to 0x0D with no gaps or duplicates. For example, the
     * stall count is 0x003A0000 + 0x0C = 0x003A000C.
     */
    public static final Integer VPNC2_PA_INPUT_VTX_COUNTER = VPNG2_PA + 0x01;
    public static final Integer VPNC2_PA_INPUT_PRIM_COUNTER = VPNG2_PA + 0x02;
    public static final Integer VPNC2_PA_OUTPUT_PRIM_COUNTER = VPNG2_PA + 0x03;
    public static final Integer VPNC2_PA_DEPTH_CLIPPED_COUNTER = VPNG2_PA + 0x04;
    public static final Integer VPNC2_PA_TRIVIAL_REJECTED_COUNTER = VPNG2_PA + 0x05;
    public static final Integer VPNC2_PA_CULLED_PRIM_COUNTER = VPNG2_PA + 0x06;
    public static final Integer VPNC2_PA_DROPED_PRIM_COUNTER = VPNG2_PA + 0x07;
    public static final Integer VPNC2_PA_FRUSTUM_CLIPPED_PRIM_COUNTER = VPNG2_PA + 0x08;
    public static final Integer VPNC2_PA_FRUSTUM_CLIPDROPED_PRIM_COUNTER = VPNG2_PA + 0x09;
    public static final Integer VPNC2_PA_NON_IDLE_STARVE_COUNT = VPNG2_PA + 0x0A;
    public static final Integer VPNC2_PA_STARVE_COUNT = VPNG2_PA + 0x0B;
    public static final Integer VPNC2_PA_STALL_COUNT = VPNG2_PA + 0x0C;
    public static final Integer VPNC2_PA_PROCESS_COUNT = VPNG2_PA + 0x0D;
    /**
     * SE offsets are contiguous from 0x01 to 0x0D, but they are not grouped by name. The
     * trivial-rejected line count (0x0C) and the non-idle starve count (0x0D) come after the
     * process count (0x0B), so a new counter takes the next free offset, 0x0E.
     */
    public static final Integer VPNC2_SE_CULLED_TRIANGLE_COUNT = VPNG2_SE + 0x01;
    public static final Integer VPNC2_SE_CULLED_LINES_COUNT = VPNG2_SE + 0x02;
    public static final Integer VPNC2_SE_CLIPPED_TRIANGLE_COUNT = VPNG2_SE + 0x03;
    public static final Integer VPNC2_SE_CLIPPED_LINE_COUNT = VPNG2_SE + 0x04;
    public static final Integer VPNC2_SE_STARVE_COUNT = VPNG2_SE + 0x05;
    public static final Integer VPNC2_SE_STALL_COUNT = VPNG2_SE + 0x06;
    public static final Integer VPNC2_SE_RECEIVE_TRIANGLE_COUNT = VPNG2_SE + 0x07;
    public static final Integer VPNC2_SE_SEND_TRIANGLE_COUNT = VPNG2_SE + 0x08;
    public static final Integer VPNC2_SE_RECEIVE_LINES_COUNT = VPNG2_SE + 0x09;
    public static final Integer VPNC2_SE_SEND_LINES_COUNT = VPNG2_SE + 0x0A;
    public static final Integer VPNC2_SE_PROCESS_COUNT = VPNG2_SE + 0x0B;
    public static final Integer VPNC2_SE_TRIVIAL_REJECTED_LINE_COUNT = VPNG2_SE + 0x0C;
    public static final Integer VPNC2_SE_NON_IDLE_STARVE_COUNT = VPNG2_SE + 0x0D;
    /**
     * RA offsets run from 0x01 to 0x0F, so the highest RA ID is 0x003C000F.
     */
    public static final Integer VPNC2_RA_INPUT_PRIM_COUNT = VPNG2_RA + 0x01;
    public static final Integer VPNC2_RA_TOTAL_QUAD_COUNT = VPNG2_RA + 0x02;
    public static final Integer VPNC2_RA_VALID_QUAD_COUNT_AFTER_EARLY_Z = VPNG2_RA + 0x03;
    public static final Integer VPNC2_RA_VALID_PIXEL_COUNT_TO_RENDER = VPNG2_RA + 0x04;
    public static final Integer VPNC2_RA_OUTPUT_VALID_QUAD_COUNT = VPNG2_RA + 0x05;
    public static final Integer VPNC2_RA_OUTPUT_VALID_PIXEL_COUNT = VPNG2_RA + 0x06;
    public static final Integer VPNC2_RA_PIPE_CACHE_MISS_COUNTER = VPNG2_RA + 0x07;
    public static final Integer VPNC2_RA_PIPE_HZ_CACHE_MISS_COUNTER = VPNG2_RA + 0x08;
    public static final Integer VPNC2_RA_PREFETCH_CACHE_MISS_COUNTER = VPNG2_RA + 0x09;
    public static final Integer VPNC2_RA_PREFETCH_HZ_CACHE_MISS_COUNTER = VPNG2_RA + 0x0A;
    public static final Integer VPNC2_RA_EEZ_CULLED_COUNTER = VPNG2_RA + 0x0B;
    public static final Integer VPNC2_RA_NON_IDLE_STARVE_COUNT = VPNG2_RA + 0x0C;
    public static final Integer VPNC2_RA_STARVE_COUNT = VPNG2_RA + 0x0D;
    public static final Integer VPNC2_RA_STALL_COUNT = VPNG2_RA + 0x0E;
    public static final Integer VPNC2_RA_PROCESS_COUNT = VPNG2_RA + 0x0F;
    /**
     * TX offsets run from 0x01 to 0x0C. The MC0 and MC1 counters alternate miss count and request
     * byte count: MC0 is at 0x05 and 0x06, and MC1 is at 0x07 and 0x08.
     */
    public static final Integer VPNC2_TX_TOTAL_BILINEAR_REQUESTS = VPNG2_TX + 0x01;
    public static final Integer VPNC2_TX_TOTAL_TRILINEAR_REQUESTS = VPNG2_TX + 0x02;
    public static final Integer VPNC2_TX_TOTAL_DISCARDED_TEXTURE_REQUESTS = VPNG2_TX + 0x03;
    public static final Integer VPNC2_TX_TOTAL_TEXTURE_REQUESTS = VPNG2_TX + 0x04;
    public static final Integer VPNC2_TX_MC0_MISS_COUNT = VPNG2_TX + 0x05;
    public static final Integer VPNC2_TX_MC0_REQUEST_BYTE_COUNT = VPNG2_TX + 0x06;
    public static final Integer VPNC2_TX_MC1_MISS_COUNT = VPNG2_TX + 0x07;
    public static final Integer VPNC2_TX_MC1_REQUEST_BYTE_COUNT = VPNG2_TX + 0x08;
    public static final Integer VPNC2_TX_NON_IDLE_STARVE_COUNT = VPNG2_TX + 0x09;
    public static final Integer VPNC2_TX_STARVE_COUNT = VPNG2_TX + 0x0A;
    public static final Integer VPNC2_TX_STALL_COUNT = VPNG2_TX + 0x0B;
    public static final Integer VPNC2_TX_PROCESS_COUNT = VPNG2_TX + 0x0C;
    /**
     * MCC offsets 0x01 to 0x12 have the same names in the same order as MCZ offsets 0x01 to 0x12.
     * A matching MCC and MCZ pair therefore differs only in the block part, for example 0x003E0001
     * and 0x00400001. Reordering either list breaks that one-to-one match.
     */
    public static final Integer VPNC2_MCC_TOTAL_READ_REQ_8B_FROM_COLORPIPE = VPNG2_MCC + 0x01;
    public static final Integer VPNC2_MCC_TOTAL_READ_REQ_8B_SENTOUT_FROM_COLORPIPE = VPNG2_MCC + 0x02;
    public static final Integer VPNC2_MCC_TOTAL_WRITE_REQ_8B_FROM_COLORPIPE = VPNG2_MCC + 0x03;
    public static final Integer VPNC2_MCC_TOTAL_READ_REQ_SENTOUT_FROM_COLORPIPE = VPNG2_MCC + 0x04;
    public static final Integer VPNC2_MCC_TOTAL_WRITE_REQ_FROM_COLORPIPE = VPNG2_MCC + 0x05;
    public static final Integer VPNC2_MCC_TOTAL_READ_REQ_8B_FROM_DEPTHPIPE = VPNG2_MCC + 0x06;
    public static final Integer VPNC2_MCC_TOTAL_READ_REQ_8B_SENTOUT_FROM_DEPTHPIPE = VPNG2_MCC + 0x07;
    public static final Integer VPNC2_MCC_TOTAL_WRITE_REQ_8B_FROM_DEPTHPIPE = VPNG2_MCC + 0x08;
    public static final Integer VPNC2_MCC_TOTAL_READ_REQ_SENTOUT_FROM_DEPTHPIPE = VPNG2_MCC + 0x09;
    public static final Integer VPNC2_MCC_TOTAL_WRITE_REQ_FROM_DEPTHPIPE = VPNG2_MCC + 0x0A;
    public static final Integer VPNC2_MCC_TOTAL_READ_REQ_8B_FROM_OTHERS = VPNG2_MCC + 0x0B;
    public static final Integer VPNC2_MCC_TOTAL_WRITE_REQ_8B_FROM_OTHERS = VPNG2_MCC + 0x0C;
    public static final Integer VPNC2_MCC_TOTAL_READ_REQ_FROM_OTHERS = VPNG2_MCC + 0x0D;
    public static final Integer VPNC2_MCC_TOTAL_WRITE_REQ_FROM_OTHERS = VPNG2_MCC + 0x0E;
    public static final Integer VPNC2_MCC_AXI_TOTAL_LATENCY = VPNG2_MCC + 0x0F;
    public static final Integer VPNC2_MCC_AXI_SAMPLE_COUNT = VPNG2_MCC + 0x10;
    public static final Integer VPNC2_MCC_AXI_MAX_LATENCY = VPNG2_MCC + 0x11;
    public static final Integer VPNC2_MCC_AXI_MIN_LATENCY = VPNG2_MCC + 0x12;
    /**
     * The MCC bandwidth counters at 0x13 to 0x1B follow the same sequence as the MC counters at
     * 0x01 to 0x09, shifted by 0x12. For example, MCC FE read bandwidth is 0x003E0013 and its MC
     * counterpart is 0x003F0001.
     */
    public static final Integer VPNC2_MCC_FE_READ_BANDWIDTH = VPNG2_MCC + 0x13;
    public static final Integer VPNC2_MCC_MMU_READ_BANDWIDTH = VPNG2_MCC + 0x14;
    public static final Integer VPNC2_MCC_BLT_READ_BANDWIDTH = VPNG2_MCC + 0x15;
    public static final Integer VPNC2_MCC_SH0_READ_BANDWIDTH = VPNG2_MCC + 0x16;
    public static final Integer VPNC2_MCC_SH1_READ_BANDWIDTH = VPNG2_MCC + 0x17;
    public static final Integer VPNC2_MCC_PE_WRITE_BANDWIDTH = VPNG2_MCC + 0x18;
    public static final Integer VPNC2_MCC_BLT_WRITE_BANDWIDTH = VPNG2_MCC + 0x19;
    public static final Integer VPNC2_MCC_SH0_WRITE_BANDWIDTH = VPNG2_MCC + 0x1A;
    public static final Integer VPNC2_MCC_SH1_WRITE_BANDWIDTH = VPNG2_MCC + 0x1B;
    /**
     * MC declares only the nine bandwidth counters, at offsets 0x01 through 0x09, in the order FE,
     * MMU, BLT, SH0, SH1 reads followed by PE, BLT, SH0, SH1 writes.
     */
    public static final Integer VPNC2_MC_FE_READ_BANDWIDTH = VPNG2_MC + 0x01;
    public static final Integer VPNC2_MC_MMU_READ_BANDWIDTH = VPNG2_MC + 0x02;
    public static final Integer VPNC2_MC_BLT_READ_BANDWIDTH = VPNG2_MC + 0x03;
    public static final Integer VPNC2_MC_SH0_READ_BANDWIDTH = VPNG2_MC + 0x04;
    public static final Integer VPNC2_MC_SH1_READ_BANDWIDTH = VPNG2_MC + 0x05;
    public static final Integer VPNC2_MC_PE_WRITE_BANDWIDTH = VPNG2_MC + 0x06;
    public static final Integer VPNC2_MC_BLT_WRITE_BANDWIDTH = VPNG2_MC + 0x07;
    public static final Integer VPNC2_MC_SH0_WRITE_BANDWIDTH = VPNG2_MC + 0x08;
    public static final Integer VPNC2_MC_SH1_WRITE_BANDWIDTH = VPNG2_MC + 0x09;
    /**
     * MCZ stops at offset 0x12 and declares none of the bandwidth counters that MCC adds at 0x13
     * to 0x1B.
     */
    public static final Integer VPNC2_MCZ_TOTAL_READ_REQ_8B_FROM_COLORPIPE = VPNG2_MCZ + 0x01;
    public static final Integer VPNC2_MCZ_TOTAL_READ_REQ_8B_SENTOUT_FROM_COLORPIPE = VPNG2_MCZ + 0x02;
    public static final Integer VPNC2_MCZ_TOTAL_WRITE_REQ_8B_FROM_COLORPIPE = VPNG2_MCZ + 0x03;
    public static final Integer VPNC2_MCZ_TOTAL_READ_REQ_SENTOUT_FROM_COLORPIPE = VPNG2_MCZ + 0x04;
    public static final Integer VPNC2_MCZ_TOTAL_WRITE_REQ_FROM_COLORPIPE = VPNG2_MCZ + 0x05;
    public static final Integer VPNC2_MCZ_TOTAL_READ_REQ_8B_FROM_DEPTHPIPE = VPNG2_MCZ + 0x06;
    public static final Integer VPNC2_MCZ_TOTAL_READ_REQ_8B_SENTOUT_FROM_DEPTHPIPE = VPNG2_MCZ + 0x07;
    public static final Integer VPNC2_MCZ_TOTAL_WRITE_REQ_8B_FROM_DEPTHPIPE = VPNG2_MCZ + 0x08;
    public static final Integer VPNC2_MCZ_TOTAL_READ_REQ_SENTOUT_FROM_DEPTHPIPE = VPNG2_MCZ + 0x09;
    public static final Integer VPNC2_MCZ_TOTAL_WRITE_REQ_FROM_DEPTHPIPE = VPNG2_MCZ + 0x0A;
    public static final Integer VPNC2_MCZ_TOTAL_READ_REQ_8B_FROM_OTHERS = VPNG2_MCZ + 0x0B;
    public static final Integer VPNC2_MCZ_TOTAL_WRITE_REQ_8B_FROM_OTHERS = VPNG2_MCZ + 0x0C;
    public static final Integer VPNC2_MCZ_TOTAL_READ_REQ_FROM_OTHERS = VPNG2_MCZ + 0x0D;
    public static final Integer VPNC2_MCZ_TOTAL_WRITE_REQ_FROM_OTHERS = VPNG2_MCZ + 0x0E;
    /**
     * The AXI latency group here (total, sample count, max, min at 0x0F to 0x12) lines up with
     * MCC's group at the same offsets, so only the block bits tell the two apart.
     */
    public static final Integer VPNC2_MCZ_AXI_TOTAL_LATENCY = VPNG2_MCZ + 0x0F;
    public static final Integer VPNC2_MCZ_AXI_SAMPLE_COUNT = VPNG2_MCZ + 0x10;
    public static final Integer VPNC2_MCZ_AXI_MAX_LATENCY = VPNG2_MCZ + 0x11;
    public static final Integer VPNC2_MCZ_AXI_MIN_LATENCY = VPNG2_MCZ + 0x12;
    /**
     * HI0 and HI1 share the single base VPNG2_HI rather than having bases of their own. HI0 uses
     * offsets 0x01 to 0x07, and HI1 repeats the same seven counters at 0x08 to 0x0E. So each HI1
     * offset is the matching HI0 offset plus 7, for example read request count 0x03 maps to 0x0A.
     */
    public static final Integer VPNC2_HI0_TOTAL_READ_8B_COUNT = VPNG2_HI + 0x01;
    public static final Integer VPNC2_HI0_TOTAL_WRITE_8B_COUNT = VPNG2_HI + 0x02;
    public static final Integer VPNC2_HI0_TOTAL_READ_REQUEST_COUNT = VPNG2_HI + 0x03;
    public static final Integer VPNC2_HI0_TOTAL_WRITE_REQUEST_COUNT = VPNG2_HI + 0x04;
    public static final Integer VPNC2_HI0_AXI_CYCLES_READ_REQUEST_STALLED = VPNG2_HI + 0x05;
    public static final Integer VPNC2_HI0_AXI_CYCLES_WRITE_REQUEST_STALLED = VPNG2_HI + 0x06;
    public static final Integer VPNC2_HI0_AXI_CYCLES_WRITE_DATA_STALLED = VPNG2_HI + 0x07;
    /**
     * The first HI1 counter sits at 0x08, exactly seven above the first HI0 counter at 0x01, which
     * keeps the two sets in step.
     */
    public static final Integer VPNC2_HI1_TOTAL_READ_8B_COUNT = VPNG2_HI + 0x08;
    public static final Integer VPNC2_HI1_TOTAL_WRITE_8B_COUNT = VPNG2_HI + 0x09;
    public static final Integer VPNC2_HI1_TOTAL_READ_REQUEST_COUNT = VPNG2_HI + 0x0A;
    public static final Integer VPNC2_HI1_TOTAL_WRITE_REQUEST_COUNT = VPNG2_HI + 0x0B;
    public static final Integer VPNC2_HI1_AXI_CYCLES_READ_REQUEST_STALLED = VPNG2_HI + 0x0C;
    public static final Integer VPNC2_HI1_AXI_CYCLES_WRITE_REQUEST_STALLED = VPNG2_HI + 0x0D;
    public static final Integer VPNC2_HI1_AXI_CYCLES_WRITE_DATA_STALLED = VPNG2_HI + 0x0E;
    /**
     * Offsets 0x0F to 0x14 carry no HI0 or HI1 prefix and follow both sets. The highest HI ID is
     * 0x00410014.
     */
    public static final Integer VPNC2_HI_TOTAL_CYCLE_COUNT = VPNG2_HI + 0x0F;
    public static final Integer VPNC2_HI_TOTAL_IDLE_CYCLE_COUNT = VPNG2_HI + 0x10;
    public static final Integer VPNC2_HI_TOTAL_READ_8B_COUNT = VPNG2_HI + 0x11;
    public static final Integer VPNC2_HI_TOTAL_WRITE_8B_COUNT = VPNG2_HI + 0x12;
    /**
     * The READOCB and WRITEOCB counters count in 16-byte units, unlike the neighbouring 8B
     * counters, so any byte total derived from them scales by 16 rather than 8.
     */
    public static final Integer VPNC2_HI_TOTAL_READOCB_16B_COUNT = VPNG2_HI + 0x13;
    public static final Integer VPNC2_HI_TOTAL_WRITEOCB_16B_COUNT = VPNG2_HI + 0x14;
    /**
     * L2 has a single counter at offset 0x01, giving 0x00420001, the largest ID in the class. It
     * is far below Integer.MAX_VALUE, so none of these base-plus-offset sums can overflow.
     */
    public static final Integer VPNC2_L2_TOTAL_AXI0_READ_REQUEST_COUNT = VPNG2_L2 + 0x01;
}

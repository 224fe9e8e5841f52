/*
 * Defines the numeric identifiers that describe a profile's data: profiler, counter and file
 * format versions, group ids and counter ids. All of it is static and set once when the class
 * initializes, and it has no methods. Group ids in the VPG, VPNG and VPNG2 families and the V13
 * groups sit in bits 16 to 23, while the V30 groups mostly sit in the top byte. Each counter id is
 * its group id plus a small index, so the group and index can be read back from any counter.
 * Because the ids are Integer objects, compare them by value with equals or after unboxing, not
 * with ==.
 */
package com.zalrato.vdt.vanalyzer.core;

/**
 * Constant values for profile, counter, file and group identifiers.
 */
public class VpdConstants {
    /**
     * The -1.0 marker sits below every defined version, so a version that was never set fails any
     * "at least" check against the values below.
     */
    public static final double VPD_PROFILE_VERSION_UNDEFINED    = -1.0;
    /**
     * Lowest profile version in the table; the versions below rise from here in declaration order
     * until the probe pair.
     */
    public static final double VPD_MIN_PROFILE_VERSION          = 1.3;
    public static final double VPD_PROFILER_VERSION_V0          = 1.4;
    public static final double VPD_PROFILER_VERSION_V1          = 1.5;
    public static final double VPD_PROFILER_VERSION_V2          = 2.0;
    /**
     * The probe pair breaks the naming order: PROBE_V63 has the lower number, 3.0, and PROBE_V62
     * the higher, 3.1, so an ordered comparison sees V63 first.
     */
    public static final double VPD_PROFILER_VERSION_PROBE_V63   = 3.0;
    public static final double VPD_PROFILER_VERSION_PROBE_V62   = 3.1;

    /**
     * As with the profile version, -1 is the unset marker and lies below every defined counter
     * version.
     */
    public static final int VPD_COUNTERS_VERSION_UNDEFINED      = -1;
    public static final int VPD_COUNTERS_VERSION_V0             = 0;
    public static final int VPD_COUNTERS_VERSION_V1             = 1;
    public static final int VPD_COUNTERS_VERSION_V2             = 2;
    /**
     * The counter versions follow the profiler versions one for one: 1.4 goes with 0, 1.5 with 1,
     * 2.0 with 2, 3.0 with 3 and 3.1 with 4.
     */
    public static final int VPD_COUNTERS_VERSION_PROBE_V63      = 3;
    public static final int VPD_COUNTERS_VERSION_PROBE_V62      = 4;
    /**
     * VMIN and VMAX equal PROBE_V63 and PROBE_V62, so the inclusive range 3 to 4 holds exactly the
     * two probe counter versions. For example, version 2 falls below the range and is not a probe
     * version.
     */
    public static final int VPD_COUNTERS_VERSION_PROBE_VMIN     = 3;
    public static final int VPD_COUNTERS_VERSION_PROBE_VMAX     = 4;

    /**
     * File format version; -1 is the unset marker and 0 and 1 are the only defined values.
     */
    public static final int VPD_FILE_VERSION_UNDEFINED          = -1;
    public static final int VPD_FILE_VERSION_V0                 = 0;
    public static final int VPD_FILE_VERSION_V1                 = 1;

    /**
     * V13 group ids are whole multiples of 0x10000 with the low 16 bits zero. They share one id
     * space with the VPG, VPNG and VPNG2 families, and no two of them are equal, so any of them
     * can be a key in one map.
     */
    public static final Integer VPG_HEADER_V13          = 0x10000   ;
    public static final Integer VPG_INFO_V13            = 0x20000   ;
    public static final Integer VPG_TIME_V13            = 0x30000   ;
    public static final Integer VPG_ES11_V13            = 0x50000   ;
    public static final Integer VPG_ES20_V13            = 0x60000   ;
    public static final Integer VPG_VG11_V13            = 0x70000   ;
    public static final Integer VPG_HW_V13              = 0x90000   ;
    public static final Integer VPG_PROG_V13            = 0x140000  ;
    public static final Integer VPG_FRAME_V13           = 0x190000  ;
    public static final Integer VPG_ES11DRAW_V13        = 0x200000  ;
    public static final Integer VPG_ES20DRAW_V13        = 0x210000  ;
    public static final Integer VPG_MULTI_GPU_V13       = 0x240000  ;
    public static final Integer VPG_PVS_V13             = 0x150000  ;
    public static final Integer VPG_PPS_V13             = 0x160000  ;

    /**
     * FINISH_V13 at 0x310000 lies between VPNG_L2 at 0x300000 and VPNG2_GPU at 0x320000, so it
     * still does not collide with any group id.
     */
    public static final Integer VPG_FINISH_V13          = 0x310000  ;
    /**
     * END_V13 is 0xff0000, the largest value in bits 16 to 23 and above every other id in that
     * space.
     */
    public static final Integer VPG_END_V13             = 0xff0000  ;

    // *
    // * Groups V30
    // *

    public static final Integer VPG_HEADER_V30          = 0x10000000;
    /**
     * V30 group ids other than CHIPINFO and APPINFO have their low 24 bits zero and differ in the
     * top byte. HEADER_V30 is 0x10000000 and TIME_V30 is 0x40000000, for example.
     */
    public static final Integer VPG_INFO_V30            = 0x20000000;
    /**
     * CHIPINFO_V30 uses the low layout, 0x1e0000, and not the top byte like the other V30 groups.
     * That puts it in the same range as the V13 and VPG ids, where no other group takes 0x1e0000.
     */
    public static final Integer VPG_CHIPINFO_V30        = 0x1e0000;
    public static final Integer VPG_TIME_V30            = 0x40000000;
    /**
     * An int hex literal of 0x80000000 or above is negative in Java. MEM_V30, written 0xd0000000,
     * holds -805306368, so a signed ordering puts it before HEADER_V30.
     */
    public static final Integer VPG_MEM_V30             = 0xd0000000;
    public static final Integer VPG_ES11_V30            = 0x50000000;
    public static final Integer VPG_ES20_V30            = 0x60000000;
    public static final Integer VPG_ES30_V30            = 0x38000000;
    public static final Integer VPG_VG11_V30            = 0x70000000;
    /**
     * HW_V30, 0x80000000, is Integer.MIN_VALUE. It is the smallest int, and negating it gives back
     * the same value.
     */
    public static final Integer VPG_HW_V30              = 0x80000000;
    public static final Integer VPG_PROG_V30            = 0xa0000000;
    public static final Integer VPG_CLUSTER_V30         = 0x68000000;
    public static final Integer VPG_FRAME_V30           = 0x30000000;
    public static final Integer VPG_ES11DRAW_V30        = 0xb0000000;
    public static final Integer VPG_ES20DRAW_V30        = 0xc0000000;
    public static final Integer VPG_ES30DRAW_V30        = 0x48000000;
    public static final Integer VPG_ES11_TIME_V30       = 0x18000000;
    public static final Integer VPG_ES20_TIME_V30       = 0x28000000;
    public static final Integer VPG_ES30_TIME_V30       = 0x58000000;
    public static final Integer VPG_MULTI_GPU_V30       = 0x90000000;
    public static final Integer VPG_PVS_V30             = 0xe0000000;
    public static final Integer VPG_PPS_V30             = 0xf0000000;
    public static final Integer VPG_FINISH_V30          = 0xf8000000;
    /**
     * END_V30, 0xffff0000, is -65536 as an int. It is negative like the other top-byte ids above
     * 0x7fffffff, so signed comparisons do not treat it as the largest V30 id.
     */
    public static final Integer VPG_END_V30             = 0xffff0000;

    //
    // APPINFO group
    //
    public static final Integer VPG_APPINFO_GROUP_V30   = 0x1F0000;

    //
    // VPG groups
    //
    public static final Integer VPG_MEM                 = 0x40000;
    /**
     * The VPG ids run from 0x40000 to 0x230000 and interleave with the V13 ids without sharing a
     * value. HAL at 0x80000 falls between VG11_V13 at 0x70000 and HW_V13 at 0x90000, for example.
     */
    public static final Integer VPG_HAL                 = 0x80000;

    /**
     * GPU through AXI take consecutive slots from 0xa0000 to 0x130000. The counter blocks below
     * are built by adding an index to these bases.
     */
    public static final Integer VPG_GPU                 = 0xa0000;
    public static final Integer VPG_VS                  = 0xb0000;
    public static final Integer VPG_PS                  = 0xc0000;
    public static final Integer VPG_PA                  = 0xd0000;
    public static final Integer VPG_SETUP               = 0xe0000;
    public static final Integer VPG_RA                  = 0xf0000;
    public static final Integer VPG_TX                  = 0x100000;
    public static final Integer VPG_PE                  = 0x110000;
    public static final Integer VPG_MC                  = 0x120000;
    public static final Integer VPG_AXI                 = 0x130000;
    public static final Integer VPG_ES11_TIME           = 0x170000;
    public static final Integer VPG_ES20_TIME           = 0x180000;
    public static final Integer VPG_VG11_TIME           = 0x220000;
    /**
     * The three time groups and FE skip over 0x190000 to 0x210000, which the V13 FRAME and draw
     * groups take.
     */
    public static final Integer VPG_FE                  = 0x230000;

    /* VPNG groups*/
    public static final Integer VPNG_FE                 = 0x250000;
    /**
     * VPNG group ids run consecutively from VPNG_FE at 0x250000 to VPNG_L2 at 0x300000, just past
     * VPG_FE and VPG_MULTI_GPU_V13.
     */
    public static final Integer VPNG_VS                 = 0x260000;
    public static final Integer VPNG_PS                 = 0x270000;
    public static final Integer VPNG_PA                 = 0x280000;
    public static final Integer VPNG_SETUP              = 0x290000;
    public static final Integer VPNG_RA                 = 0x2a0000;
    public static final Integer VPNG_TX                 = 0x2b0000;
    public static final Integer VPNG_PE                 = 0x2c0000;

    /**
     * MCC, MCZ, HI and L2 continue the VPNG run up to 0x300000, and FINISH_V13 takes the next
     * slot.
     */
    public static final Integer VPNG_MCC                = 0x2d0000;
    public static final Integer VPNG_MCZ                = 0x2e0000;
    public static final Integer VPNG_HI                 = 0x2f0000;
    public static final Integer VPNG_L2                 = 0x300000;

    /* VPNG2 groups*/
    public static final Integer VPNG2_GPU               = 0x320000;
    /**
     * VPNG2 ids run from VPNG2_GPU at 0x320000 to VPNG2_FPA at 0x460000, and no V13 or VPG id
     * takes those values.
     */
    public static final Integer VPNG2_FE                = 0x330000;
    public static final Integer VPNG2_PE                = 0x340000;
    public static final Integer VPNG2_VS                = 0x350000;
    public static final Integer VPNG2_TCS               = 0x360000;
    public static final Integer VPNG2_TES               = 0x370000;
    public static final Integer VPNG2_GS                = 0x380000;
    public static final Integer VPNG2_PS                = 0x390000;
    public static final Integer VPNG2_PA                = 0x3a0000;
    public static final Integer VPNG2_SE                = 0x3b0000;
    public static final Integer VPNG2_RA                = 0x3c0000;
    public static final Integer VPNG2_TX                = 0x3d0000;
    public static final Integer VPNG2_MCC               = 0x3e0000;
    public static final Integer VPNG2_MC                = 0x3f0000;
    public static final Integer VPNG2_MCZ               = 0x400000;
    public static final Integer VPNG2_HI                = 0x410000;
    public static final Integer VPNG2_L2                = 0x420000;
    public static final Integer VPNG2_ES30              = 0x430000;
    public static final Integer VPNG2_WD                = 0x440000;
    public static final Integer VPNG2_PPA               = 0x450000;
    public static final Integer VPNG2_FPA               = 0x460000;

    /**
     * ALL_FINISH takes 0x470000, the slot after VPNG2_FPA. It is the highest group id here except
     * the V13 and V30 end markers.
     */
    public static final Integer VPG_ALL_FINISH          = 0x470000;

    //
    // VPG_GPU counters
    //
    public static final Integer VPC_GPUCYCLES          = VpdConstants.VPG_GPU + 1;
    /**
     * A counter id is its group base plus an index that starts at 1. GPUCYCLES is 0xa0000 + 1 =
     * 0xa0001, and GPUREAD64BYTE is 0xa0002. Index 0 is left out, so no counter equals its group,
     * and id & 0xffff0000 gives back the group. These Integer fields are not compile-time
     * constants, so they cannot serve as switch case labels.
     */
    public static final Integer VPC_GPUREAD64BYTE      = VpdConstants.VPG_GPU + 2;
    public static final Integer VPC_GPUWRITE64BYTE     = VpdConstants.VPG_GPU + 3;
    public static final Integer VPC_GPUTOTALCYCLES     = VpdConstants.VPG_GPU + 4;
    public static final Integer VPC_GPUIDLECYCLES      = VpdConstants.VPG_GPU + 5;

    //
    // VPG_VS counters
    //
    public static final Integer VPC_VSINSTCOUNT        = VpdConstants.VPG_VS + 1;
    /**
     * Counters are set in declaration order while the class initializes. Each block must stay
     * below its group field, because reading a group that is still null here would throw
     * NullPointerException during unboxing.
     */
    public static final Integer VPC_VSBRANCHINSTCOUNT  = VpdConstants.VPG_VS + 2;
    public static final Integer VPC_VSTEXLDINSTCOUNT   = VpdConstants.VPG_VS + 3;
    public static final Integer VPC_VSRENDEREDVERTCOUNT= VpdConstants.VPG_VS + 4;

    //
    // VPG_PS counters
    //
    public static final Integer VPC_PSINSTCOUNT        = VpdConstants.VPG_PS + 1;
    /**
     * PS counters use the same indices 1 to 4 as the VS block and are kept apart only by the base:
     * PSINSTCOUNT is 0xc0001 and VSINSTCOUNT is 0xb0001.
     */
    public static final Integer VPC_PSBRANCHINSTCOUNT  = VpdConstants.VPG_PS + 2;
    public static final Integer VPC_PSTEXLDINSTCOUNT   = VpdConstants.VPG_PS + 3;
    public static final Integer VPC_PSRENDEREDPIXCOUNT = VpdConstants.VPG_PS + 4;

    //
    // VPG_PA counters
    //
    public static final Integer VPC_PAINVERTCOUNT      = VpdConstants.VPG_PA + 1;
    /**
     * The PA block uses indices 1 to 6. PACULLCOUNT is 0xd0000 + 6 = 0xd0006, which stays below
     * the SETUP base at 0xe0000.
     */
    public static final Integer VPC_PAINPRIMCOUNT      = VpdConstants.VPG_PA + 2;
    public static final Integer VPC_PAOUTPRIMCOUNT     = VpdConstants.VPG_PA + 3;
    public static final Integer VPC_PADEPTHCLIPCOUNT   = VpdConstants.VPG_PA + 4;
    public static final Integer VPC_PATRIVIALREJCOUNT  = VpdConstants.VPG_PA + 5;
    public static final Integer VPC_PACULLCOUNT                = VpdConstants.VPG_PA + 6;

    //
    // VPG_SETUP counters
    //
    public static final Integer VPC_SETRIANGLECOUNT    = VpdConstants.VPG_SETUP + 1;
    /**
     * SETUP has two counters, 0xe0001 and 0xe0002.
     */
    public static final Integer VPC_SELINECOUNT        = VpdConstants.VPG_SETUP + 2;

    //
    // VPG_RA counters
    //
    public static final Integer VPC_RAVALIDPIXCOUNT    = VpdConstants.VPG_RA + 1;
    /**
     * RA indices 1 to 4 count quads, pixels and primitives. Indices 5 to 7 continue the same
     * numbering without a gap.
     */
    public static final Integer VPC_RATOTALQUADCOUNT   = VpdConstants.VPG_RA + 2;
    public static final Integer VPC_RAVALIDQUADCOUNTEZ = VpdConstants.VPG_RA + 3;
    public static final Integer VPC_RATOTALPRIMCOUNT   = VpdConstants.VPG_RA + 4;

    /**
     * RAEEZCULLCOUNT is 0xf0000 + 7 = 0xf0007. Any index must stay below 0x10000, or it would
     * carry into the next group's id.
     */
    public static final Integer VPC_RAPIPECACHEMISSCOUNT= VpdConstants.VPG_RA + 5;
    public static final Integer VPC_RAPREFCACHEMISSCOUNT= VpdConstants.VPG_RA + 6;
    public static final Integer VPC_RAEEZCULLCOUNT      = VpdConstants.VPG_RA + 7;


    //
    // VPG_TX counters
    //
    public static final Integer VPC_TXTOTBILINEARREQ   = VpdConstants.VPG_TX + 1;
    /**
     * TX uses indices 1 to 9, so TXCACHEMISSTEXELCOUNT is 0x100009, and masking it with 0xffff0000
     * gives VPG_TX at 0x100000.
     */
    public static final Integer VPC_TXTOTTRILINEARREQ  = VpdConstants.VPG_TX + 2;
    public static final Integer VPC_TXTOTDISCARDTEXREQ = VpdConstants.VPG_TX + 3;
    public static final Integer VPC_TXTOTTEXREQ        = VpdConstants.VPG_TX + 4;
    public static final Integer VPC_TXMEMREADCOUNT     = VpdConstants.VPG_TX + 5;
    public static final Integer VPC_TXMEMREADIN8BCOUNT = VpdConstants.VPG_TX + 6;
    public static final Integer VPC_TXCACHEMISSCOUNT   = VpdConstants.VPG_TX + 7;
    public static final Integer VPC_TXCACHEHITTEXELCOUNT= VpdConstants.VPG_TX + 8;
    public static final Integer VPC_TXCACHEMISSTEXELCOUNT=VpdConstants.VPG_TX + 9;

    //
    // VPG_PE counters
    //
    public static final Integer VPC_PEKILLEDBYCOLOR    = VpdConstants.VPG_PE + 1;
    /**
     * PE counters take indices 1 to 4 on 0x110000, from 0x110001 to 0x110004.
     */
    public static final Integer VPC_PEKILLEDBYDEPTH    = VpdConstants.VPG_PE + 2;
    public static final Integer VPC_PEDRAWNBYCOLOR     = VpdConstants.VPG_PE + 3;
    public static final Integer VPC_PEDRAWNBYDEPTH     = VpdConstants.VPG_PE + 4;

    //
    // VPG_MC counters
    //
    public static final Integer VPC_MCREADREQ8BPIPE    = VpdConstants.VPG_MC + 1;
    /**
     * The MC read and write counters take indices 1 to 3, and the AXI latency counters continue at
     * 4 on the same base.
     */
    public static final Integer VPC_MCREADREQ8BIP      = VpdConstants.VPG_MC + 2;
    public static final Integer VPC_MCWRITEREQ8BPIPE   = VpdConstants.VPG_MC + 3;


    /**
     * The four MC AXI counters take 0x120004 to 0x120007. AXISAMPLECOUNT is 0x120000 + 7.
     */
    public static final Integer VPC_MCAXIMINLATENCY    = VpdConstants.VPG_MC + 4;
    public static final Integer VPC_MCAXIMAXLATENCY    = VpdConstants.VPG_MC + 5;
    public static final Integer VPC_MCAXITOTALLATENCY  = VpdConstants.VPG_MC + 6;
    public static final Integer VPC_MCAXISAMPLECOUNT   = VpdConstants.VPG_MC + 7;

    //
    // VPG_AXI counters
    //
    public static final Integer VPC_AXIREADREQSTALLED  = VpdConstants.VPG_AXI + 1;
    /**
     * AXI stall counters take 0x130001 to 0x130003 and are the last block on a VPG base.
     */
    public static final Integer VPC_AXIWRITEREQSTALLED = VpdConstants.VPG_AXI + 2;
    public static final Integer VPC_AXIWRITEDATASTALLED= VpdConstants.VPG_AXI + 3;

    //
    // VPNG_VS counters
    //
    public static final Integer VPNC_VSINSTCOUNT        = VpdConstants.VPNG_VS + 1;
    /**
     * VPNC counters follow the same base-plus-index rule on the VPNG bases. VSINSTCOUNT is
     * 0x260000 + 1 = 0x260001, and indices 1 to 4 line up with the VPC VS block.
     */
    public static final Integer VPNC_VSBRANCHINSTCOUNT  = VpdConstants.VPNG_VS + 2;
    public static final Integer VPNC_VSTEXLDINSTCOUNT   = VpdConstants.VPNG_VS + 3;
    public static final Integer VPNC_VSRENDEREDVERTCOUNT= VpdConstants.VPNG_VS + 4;
    public static final Integer VPNC_VSNONIDLESTARVECOUNT= VpdConstants.VPNG_VS + 5;
    public static final Integer VPNC_VSSTARVELCOUNT      = VpdConstants.VPNG_VS + 6;
    public static final Integer VPNC_VSSTALLCOUNT        = VpdConstants.VPNG_VS + 7;
    public static final Integer VPNC_VSPROCESSCOUNT      = VpdConstants.VPNG_VS + 8;
    public static final Integer VPNC_VSSHADERCYCLECOUNT  = VpdConstants.VPNG_VS + 9;

    //
    // VPNG_PS counters
    //
    public static final Integer VPNC_PSINSTCOUNT        = VpdConstants.VPNG_PS + 1;
    /**
     * Indices 1 to 4 match the VPC PS block. Indices 5 to 9 add the starve, stall, process and
     * cycle counts, up to PSSHADERCYCLECOUNT at 0x270009.
     */
    public static final Integer VPNC_PSBRANCHINSTCOUNT  = VpdConstants.VPNG_PS + 2;
    public static final Integer VPNC_PSTEXLDINSTCOUNT   = VpdConstants.VPNG_PS + 3;
    public static final Integer VPNC_PSRENDEREDPIXCOUNT = VpdConstants.VPNG_PS + 4;
    public static final Integer VPNC_PSNONIDLESTARVECOUNT= VpdConstants.VPNG_PS + 5;
    public static final Integer VPNC_PSSTARVELCOUNT      = VpdConstants.VPNG_PS + 6;
    public static final Integer VPNC_PSSTALLCOUNT        = VpdConstants.VPNG_PS + 7;
    public static final Integer VPNC_PSPROCESSCOUNT      = VpdConstants.VPNG_PS + 8;
    public static final Integer VPNC_PSSHADERCYCLECOUNT  = VpdConstants.VPNG_PS + 9;

    //
    // VPNG_PA counters
    //
    public static final Integer VPNC_PAINVERTCOUNT        = VpdConstants.VPNG_PA + 1;
    /**
     * The PA block runs to index 13, the longest index range except RA. PAPROCESSCOUNT is 0x280000
     * + 13 = 0x28000d.
     */
    public static final Integer VPNC_PAINPRIMCOUNT        = VpdConstants.VPNG_PA + 2;
    public static final Integer VPNC_PAOUTPRIMCOUNT       = VpdConstants.VPNG_PA + 3;
    public static final Integer VPNC_PADEPTHCLIPCOUNT     = VpdConstants.VPNG_PA + 4;
    public static final Integer VPNC_PATRIVIALREJCOUNT    = VpdConstants.VPNG_PA + 5;
    public static final Integer VPNC_PACULLPRIMCOUNT      = VpdConstants.VPNG_PA + 6;
    public static final Integer VPNC_PADROPPRIMCOUNT      = VpdConstants.VPNG_PA + 7;
    public static final Integer VPNC_PAFRCLIPPRIMCOUNT    = VpdConstants.VPNG_PA + 8;
    public static final Integer VPNC_PAFRCLIPDROPPRIMCOUNT= VpdConstants.VPNG_PA + 9;
    /**
     * Indices 10 to 13 hold the starve, stall and process counts, which come after the primitive
     * counts here rather than right after the core counts as in VS and PS.
     */
    public static final Integer VPNC_PANONIDLESTARVECOUNT = VpdConstants.VPNG_PA + 10;
    public static final Integer VPNC_PASTARVELCOUNT       = VpdConstants.VPNG_PA + 11;
    public static final Integer VPNC_PASTALLCOUNT         = VpdConstants.VPNG_PA + 12;
    public static final Integer VPNC_PAPROCESSCOUNT       = VpdConstants.VPNG_PA + 13;

    //
    // VPNG_SETUP counters
    //
    public static final Integer VPNC_SECULLTRIANGLECOUNT  = VpdConstants.VPNG_SETUP + 1;
    /**
     * SETUP counters use indices 1 to 13 on 0x290000. SEPROCESSCOUNT is 0x29000d, and the starve
     * count at index 5 is apart from the non-idle starve count at index 11.
     */
    public static final Integer VPNC_SECULLLINECOUNT      = VpdConstants.VPNG_SETUP + 2;
    public static final Integer VPNC_SECLIPTRIANGLECOUNT  = VpdConstants.VPNG_SETUP + 3;
    public static final Integer VPNC_SECLIPLINECOUNT      = VpdConstants.VPNG_SETUP + 4;
    public static final Integer VPNC_SESTARVECOUNT        = VpdConstants.VPNG_SETUP + 5;
    public static final Integer VPNC_SESTALLCOUNT         = VpdConstants.VPNG_SETUP + 6;
    public static final Integer VPNC_SERECEIVETRIANGLECOUNT= VpdConstants.VPNG_SETUP + 7;
    public static final Integer VPNC_SESENDTRIANGLECOUNT  = VpdConstants.VPNG_SETUP + 8;
    public static final Integer VPNC_SERECEIVELINESCOUNT  = VpdConstants.VPNG_SETUP + 9;
    public static final Integer VPNC_SESENDLINESCOUNT     = VpdConstants.VPNG_SETUP + 10;
    public static final Integer VPNC_SENONIDLESTARVECOUNT = VpdConstants.VPNG_SETUP + 11;
    public static final Integer VPNC_SETRIVIALREJLINECOUNT= VpdConstants.VPNG_SETUP + 12;
    public static final Integer VPNC_SEPROCESSCOUNT       = VpdConstants.VPNG_SETUP + 13;

    //
    // VPNG_RA counters
    //
    public static final Integer VPNC_RAVALIDPIXCOUNT        = VpdConstants.VPNG_RA + 1;
    /**
     * RA has the most counters in one block, indices 1 to 15. RAPROCESSCOUNT is 0x2a0000 + 15 =
     * 0x2a000f, still well below the next base at 0x2b0000.
     */
    public static final Integer VPNC_RATOTALQUADCOUNT       = VpdConstants.VPNG_RA + 2;
    public static final Integer VPNC_RAVALIDQUADCOUNTEZ     = VpdConstants.VPNG_RA + 3;
    public static final Integer VPNC_RAINPUTPRIMCOUNT       = VpdConstants.VPNG_RA + 4;
    public static final Integer VPNC_RAPIPECACHEMISSCOUNT   = VpdConstants.VPNG_RA + 5;
    public static final Integer VPNC_RAPREFCACHEMISSCOUNT   = VpdConstants.VPNG_RA + 6;
    public static final Integer VPNC_RAPIPEHZCACHEMISSCOUNT = VpdConstants.VPNG_RA + 7;
    public static final Integer VPNC_RAPREFHZCACHEMISSCOUNT = VpdConstants.VPNG_RA + 8;
    public static final Integer VPNC_RAOUTPUTQUADCOUNT      = VpdConstants.VPNG_RA + 9;
    public static final Integer VPNC_RAOUTPUTPIXELCOUNT     = VpdConstants.VPNG_RA + 10;
    public static final Integer VPNC_RAEEZCULLCOUNT         = VpdConstants.VPNG_RA + 11;
    public static final Integer VPNC_RANONIDLESTARVECOUNT   = VpdConstants.VPNG_RA + 12;
    public static final Integer VPNC_RASTARVELCOUNT         = VpdConstants.VPNG_RA + 13;
    public static final Integer VPNC_RASTALLCOUNT           = VpdConstants.VPNG_RA + 14;
    public static final Integer VPNC_RAPROCESSCOUNT         = VpdConstants.VPNG_RA + 15;

    //
    // VPNG_TX counters
    //
    public static final Integer VPNC_TXTOTBILINEARREQ       = VpdConstants.VPNG_TX + 1;
    /**
     * TX indices 1 to 4 match the VPC TX request counters. Indices 5 to 8 list the MC0 and MC1
     * miss and request counts, each miss count before its request count.
     */
    public static final Integer VPNC_TXTOTTRILINEARREQ      = VpdConstants.VPNG_TX + 2;
    public static final Integer VPNC_TXTOTDISCARDTEXREQ     = VpdConstants.VPNG_TX + 3;
    public static final Integer VPNC_TXTOTTEXREQ            = VpdConstants.VPNG_TX + 4;
    public static final Integer VPNC_TXMC0MISSCOUNT         = VpdConstants.VPNG_TX + 5;
    public static final Integer VPNC_TXMC0REQCOUNT          = VpdConstants.VPNG_TX + 6;
    public static final Integer VPNC_TXMC1MISSCOUNT         = VpdConstants.VPNG_TX + 7;
    public static final Integer VPNC_TXMC1REQCOUNT          = VpdConstants.VPNG_TX + 8;
    /**
     * The last three TX indices give the non-idle starve, starve and stall counts. TXSTALLCOUNT is
     * 0x2b0000 + 11 = 0x2b000b.
     */
    public static final Integer VPNC_TXNONIDLESTARVECOUNT   = VpdConstants.VPNG_TX + 9;
    public static final Integer VPNC_TXSTARVELCOUNT         = VpdConstants.VPNG_TX + 10;
    public static final Integer VPNC_TXSTALLCOUNT           = VpdConstants.VPNG_TX + 11;
}

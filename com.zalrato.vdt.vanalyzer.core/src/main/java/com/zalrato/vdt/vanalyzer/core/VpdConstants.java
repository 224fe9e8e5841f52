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

	/*
	 * Defines numeric identifiers for hardware performance counters in two families, VPNG and VPNG2.
	 * Each identifier is a group base plus a small offset, so its upper bits select the counter group
	 * and its low 16 bits the counter within that group. The class has only static fields and no
	 * methods. The fields are set when the class is initialized, in textual order, so every base gets
	 * its value before any identifier that adds to it. All fields are boxed Integer objects built by
	 * autoboxing the sums, so they are not compile-time constants: they cannot serve as switch case
	 * labels, and == on two of them compares references, while equals or intValue compares values.
	 */

  
  // VPNG Counter register id
  public static final Integer VPNC_TXPROCESSCOUNT = VPNG_TX + 0x000C;
  
  /**
   * Offsets 1 to 4 belong to PE0, and 5 to 8 repeat the same four names for PE1. A PE1 identifier
   * is therefore its PE0 counterpart plus 4: VPNC_PE0DRAWNBYDEPTH is 0x2C0004 and
   * VPNC_PE1DRAWNBYDEPTH is 0x2C0008.
   */
  public static final Integer VPNC_PE0KILLEDBYCOLOR = VPNG_PE + 0x0001;
  public static final Integer VPNC_PE0KILLEDBYDEPTH = VPNG_PE + 0x0002;
  public static final Integer VPNC_PE0DRAWNBYCOLOR = VPNG_PE + 0x0003;
  public static final Integer VPNC_PE0DRAWNBYDEPTH = VPNG_PE + 0x0004;
  public static final Integer VPNC_PE1KILLEDBYCOLOR = VPNG_PE + 0x0005;
  public static final Integer VPNC_PE1KILLEDBYDEPTH = VPNG_PE + 0x0006;
  public static final Integer VPNC_PE1DRAWNBYCOLOR = VPNG_PE + 0x0007;
  public static final Integer VPNC_PE1DRAWNBYDEPTH = VPNG_PE + 0x0008;
  
  
  /**
   * Offsets 0x01 to 0x0E run through the color pipe, then the depth pipe, then the other pipe,
   * with read and write request counters for each. The MCZ group reuses exactly these offsets and
   * names.
   */
  public static final Integer VPNC_MCCREADREQ8BCOLORPIPE = VPNG_MCC + 0x0001;
  public static final Integer VPNC_MCCREADREQ8BSOCOLORPIPE = VPNG_MCC + 0x0002;
  public static final Integer VPNC_MCCWRITEREQ8BCOLORPIPE = VPNG_MCC + 0x0003;
  public static final Integer VPNC_MCCREADREQSOCOLORPIPE = VPNG_MCC + 0x0004;
  public static final Integer VPNC_MCCWRITEREQCOLORPIPE = VPNG_MCC + 0x0005;
  public static final Integer VPNC_MCCREADREQ8BDEPTHPIPE = VPNG_MCC + 0x0006;
  public static final Integer VPNC_MCCREADREQ8BSFDEPTHPIPE = VPNG_MCC + 0x0007;
  public static final Integer VPNC_MCCWRITEREQ8BDEPTHPIPE = VPNG_MCC + 0x0008;
  public static final Integer VPNC_MCCREADREQSFDEPTHPIPE = VPNG_MCC + 0x0009;
  public static final Integer VPNC_MCCWRITEREQDEPTHPIPE = VPNG_MCC + 0x000A;
  public static final Integer VPNC_MCCREADREQ8BOTHERPIPE = VPNG_MCC + 0x000B;
  public static final Integer VPNC_MCCWRITEREQ8BOTHERPIPE = VPNG_MCC + 0x000C;
  public static final Integer VPNC_MCCREADREQOTHERPIPE = VPNG_MCC + 0x000D;
  public static final Integer VPNC_MCCWRITEREQOTHERPIPE = VPNG_MCC + 0x000E;
  
  /**
   * The four AXI latency counters take offsets 0x0F to 0x12 in the same order as in MCZ, so
   * VPNC_MCCAXISAMPLECOUNT is 0x2D0012 and VPNC_MCZAXISAMPLECOUNT is 0x2E0012.
   */
  public static final Integer VPNC_MCCAXIMINLATENCY = VPNG_MCC + 0x000F;
  public static final Integer VPNC_MCCAXIMAXLATENCY = VPNG_MCC + 0x0010;
  public static final Integer VPNC_MCCAXITOTALLATENCY = VPNG_MCC + 0x0011;
  public static final Integer VPNC_MCCAXISAMPLECOUNT = VPNG_MCC + 0x0012;
  
  /**
   * The bandwidth counters at 0x13 to 0x1B exist only in the MCC group. MCZ stops at 0x12, so
   * adding 0x10000 to one of these gives no declared MCZ identifier.
   */
  public static final Integer VPNC_MCCFEREADBANDWIDTH = VPNG_MCC + 0x0013;
  public static final Integer VPNC_MCCMMUREADBANDWIDTH = VPNG_MCC + 0x0014;
  public static final Integer VPNC_MCCBLTREADBANDWIDTH = VPNG_MCC + 0x0015;
  public static final Integer VPNC_MCCSH0READBANDWIDTH = VPNG_MCC + 0x0016;
  public static final Integer VPNC_MCCSH1READBANDWIDTH = VPNG_MCC + 0x0017;
  public static final Integer VPNC_MCCPEWRITEBANDWIDTH = VPNG_MCC + 0x0018;
  public static final Integer VPNC_MCCBLTWRITEBANDWIDTH = VPNG_MCC + 0x0019;
  public static final Integer VPNC_MCCSH0WRITEBANDWIDTH = VPNG_MCC + 0x001A;
  public static final Integer VPNC_MCCSH1WRITEBANDWIDTH = VPNG_MCC + 0x001B;
  
  // MCZ
  public static final Integer VPNC_MCZREADREQ8BCOLORPIPE = VPNG_MCZ + 0x0001;
  /**
   * The MCZ list matches MCC offset for offset up to 0x12, so a matching pair differs only by the
   * 0x10000 between the bases. For example, VPNC_MCZWRITEREQDEPTHPIPE is 0x2E000A and
   * VPNC_MCCWRITEREQDEPTHPIPE is 0x2D000A.
   */
  public static final Integer VPNC_MCZREADREQ8BSOCOLORPIPE = VPNG_MCZ + 0x0002;
  public static final Integer VPNC_MCZWRITEREQ8BCOLORPIPE = VPNG_MCZ + 0x0003;
  public static final Integer VPNC_MCZREADREQSOCOLORPIPE = VPNG_MCZ + 0x0004;
  public static final Integer VPNC_MCZWRITEREQCOLORPIPE = VPNG_MCZ + 0x0005;
  public static final Integer VPNC_MCZREADREQ8BDEPTHPIPE = VPNG_MCZ + 0x0006;
  public static final Integer VPNC_MCZREADREQ8BSFDEPTHPIPE = VPNG_MCZ + 0x0007;
  public static final Integer VPNC_MCZWRITEREQ8BDEPTHPIPE = VPNG_MCZ + 0x0008;
  public static final Integer VPNC_MCZREADREQSFDEPTHPIPE = VPNG_MCZ + 0x0009;
  public static final Integer VPNC_MCZWRITEREQDEPTHPIPE = VPNG_MCZ + 0x000A;
  public static final Integer VPNC_MCZREADREQ8BOTHERPIPE = VPNG_MCZ + 0x000B;
  public static final Integer VPNC_MCZWRITEREQ8BOTHERPIPE = VPNG_MCZ + 0x000C;
  public static final Integer VPNC_MCZREADREQOTHERPIPE = VPNG_MCZ + 0x000D;
  public static final Integer VPNC_MCZWRITEREQOTHERPIPE = VPNG_MCZ + 0x000E;
  
  public static final Integer VPNC_MCZAXIMINLATENCY = VPNG_MCZ + 0x000F;
  public static final Integer VPNC_MCZAXIMAXLATENCY = VPNG_MCZ + 0x0010;
  public static final Integer VPNC_MCZAXITOTALLATENCY = VPNG_MCZ + 0x0011;
  public static final Integer VPNC_MCZAXISAMPLECOUNT = VPNG_MCZ + 0x0012;
  
  /**
   * HI0 counters take offsets 1 to 7, and HI1 repeats the same seven names at 8 to 0x0E. Each HI1
   * identifier is its HI0 counterpart plus 7, for instance VPNC_HI0WRITEREQ at 0x2F0004 and
   * VPNC_HI1WRITEREQ at 0x2F000B.
   */
  public static final Integer VPNC_HI0READ8BYTE = VPNG_HI + 0x0001;
  public static final Integer VPNC_HI0WRITE8BYTE = VPNG_HI + 0x0002;
  public static final Integer VPNC_HI0READREQ = VPNG_HI + 0x0003;
  public static final Integer VPNC_HI0WRITEREQ = VPNG_HI + 0x0004;
  public static final Integer VPNC_HI0AXIREADREQSTALL = VPNG_HI + 0x0005;
  public static final Integer VPNC_HI0AXIWRITEREQSTALL = VPNG_HI + 0x0006;
  public static final Integer VPNC_HI0AXIWRITEDATASTALL = VPNG_HI + 0x0007;
  public static final Integer VPNC_HI1READ8BYTE = VPNG_HI + 0x0008;
  public static final Integer VPNC_HI1WRITE8BYTE = VPNG_HI + 0x0009;
  public static final Integer VPNC_HI1READREQ = VPNG_HI + 0x000A;
  public static final Integer VPNC_HI1WRITEREQ = VPNG_HI + 0x000B;
  public static final Integer VPNC_HI1AXIREADREQSTALL = VPNG_HI + 0x000C;
  public static final Integer VPNC_HI1AXIWRITEREQSTALL = VPNG_HI + 0x000D;
  public static final Integer VPNC_HI1AXIWRITEDATASTALL = VPNG_HI + 0x000E;
  
  // AXI BANDWIDTH Related
  public static final Integer VPNC_HITOTALCYCLES = VPNG_HI + 0x000F;
  /**
   * The combined HI counters continue the group's offsets at 0x0F through 0x14, right after the
   * HI1 block. Offsets within a group must stay distinct, so another HI counter needs an offset
   * that is still unused, such as 0x15.
   */
  public static final Integer VPNC_HIIDLECYCLES = VPNG_HI + 0x0010;
  public static final Integer VPNC_HIREAD8BYTE = VPNG_HI + 0x0011;
  public static final Integer VPNC_HIWRITE8BYTE = VPNG_HI + 0x0012;
  public static final Integer VPNC_HIOCBREAD16BYTE = VPNG_HI + 0x0013;
  public static final Integer VPNC_HIOCBWRITE16BYTE = VPNG_HI + 0x0014;
  
  /**
   * The first eight L2 counters alternate between ports, with odd offsets for AXI0 and even
   * offsets for AXI1. For example, the AXI0 write request count is 0x300003 and the AXI1 one is
   * 0x300004.
   */
  public static final Integer VPNC_L2AXI0READREQCOUNT = VPNG_L2 + 0x0001;
  public static final Integer VPNC_L2AXI1READREQCOUNT = VPNG_L2 + 0x0002;
  public static final Integer VPNC_L2AXI0WRITEREQCOUNT = VPNG_L2 + 0x0003;
  public static final Integer VPNC_L2AXI1WRITEREQCOUNT = VPNG_L2 + 0x0004;
  public static final Integer VPNC_L2READTRANSREQBYAXI0 = VPNG_L2 + 0x0005;
  public static final Integer VPNC_L2READTRANSREQBYAXI1 = VPNG_L2 + 0x0006;
  public static final Integer VPNC_L2WRITETRANSREQBYAXI0 = VPNG_L2 + 0x0007;
  public static final Integer VPNC_L2WRITETRANSREQBYAXI1 = VPNG_L2 + 0x0008;
  /**
   * The latency counters switch to blocks of four per port: min, max, total latency and total
   * request count. AXI0 sits at 0x09 to 0x0C and AXI1 at 0x0D to 0x10, so an AXI1 latency
   * identifier is the AXI0 one plus 4.
   */
  public static final Integer VPNC_L2AXI0MINLATENCY = VPNG_L2 + 0x0009;
  public static final Integer VPNC_L2AXI0MAXLATENCY = VPNG_L2 + 0x000A;
  public static final Integer VPNC_L2AXI0TOTLATENCY = VPNG_L2 + 0x000B;
  public static final Integer VPNC_L2AXI0TOTREQCOUNT = VPNG_L2 + 0x000C;
  public static final Integer VPNC_L2AXI1MINLATENCY = VPNG_L2 + 0x000D;
  public static final Integer VPNC_L2AXI1MAXLATENCY = VPNG_L2 + 0x000E;
  public static final Integer VPNC_L2AXI1TOTLATENCY = VPNG_L2 + 0x000F;
  public static final Integer VPNC_L2AXI1TOTREQCOUNT = VPNG_L2 + 0x0010;
  
  /**
   * These use VPNG_FE, which is declared near the top. A static field named by its simple name in
   * another static initializer must be declared earlier in the class, or compilation fails with an
   * illegal forward reference.
   */
  public static final Integer VPNC_FEDRAWCOUNT = VPNG_FE + 0x0001;
  public static final Integer VPNC_FEOUTVERTEXCOUNT = VPNG_FE + 0x0002;
  public static final Integer VPNC_FECACHEMISSCOUNT = VPNG_FE + 0x0003;
  public static final Integer VPNC_FECACHELKCOUNT = VPNG_FE + 0x0004;
  public static final Integer VPNC_FESTALLCOUNT = VPNG_FE + 0x0005;
  public static final Integer VPNC_FESTARVECOUNT = VPNG_FE + 0x0006;
  public static final Integer VPNC_FEPROCESSCOUNT = VPNG_FE + 0x0007;
  
  // VPNG2_GPU Counter register id
  public static final Integer VPNC2_GPU_READ_64_BYTES = VPNG2_GPU + 0x1;
  /**
   * The GPU group uses offsets 1 and 2, so VPNC2_GPU_READ_64_BYTES is 0x320001 and the write
   * counter is 0x320002.
   */
  public static final Integer VPNC2_GPU_WRITE_64_BYTES = VPNG2_GPU + 0x2;
  
  // VPNC2_FE Counter register id
  public static final Integer VPNC2_FE_DRAW_COUNT = VPNG2_FE + 0x1;
  /**
   * The VPNC2_FE offsets 1 to 7 follow the same counter order as the VPNC_FE constants, so each
   * front-end pair differs only by base. VPNC_FEDRAWCOUNT is 0x250001 and VPNC2_FE_DRAW_COUNT is
   * 0x330001.
   */
  public static final Integer VPNC2_FE_OUT_VERTEX_COUNT = VPNG2_FE + 0x2;
  public static final Integer VPNC2_FE_CACHE_MISS_COUNT = VPNG2_FE + 0x3;
  public static final Integer VPNC2_FE_CACHE_LK_COUNT = VPNG2_FE + 0x4;
  public static final Integer VPNC2_FE_STALL_COUNT = VPNG2_FE + 0x5;
  public static final Integer VPNC2_FE_STARVE_COUNT = VPNG2_FE + 0x6;
  public static final Integer VPNC2_FE_PROCESS_COUNT = VPNG2_FE + 0x7;
  
  // VPNC2_PE Counter register id
  public static final Integer VPNC2_PE0_PIXEL_COUNT_KILLED_BY_COLOR = VPNG2_PE + 0x1;
  /**
   * The VPNC2_PE offsets follow the VPNC_PE layout, with PE0 at 1 to 4 and PE1 at 5 to 8. For
   * example, VPNC2_PE1_PIXEL_COUNT_KILLED_BY_COLOR is 0x340005.
   */
  public static final Integer VPNC2_PE0_PIXEL_COUNT_KILLED_BY_DEPTH = VPNG2_PE + 0x2;
  public static final Integer VPNC2_PE0_PIXEL_COUNT_DRAWN_BY_COLOR = VPNG2_PE + 0x3;
  public static final Integer VPNC2_PE0_PIXEL_COUNT_DRAWN_BY_DEPTH = VPNG2_PE + 0x4;
  public static final Integer VPNC2_PE1_PIXEL_COUNT_KILLED_BY_COLOR = VPNG2_PE + 0x5;
  public static final Integer VPNC2_PE1_PIXEL_COUNT_KILLED_BY_DEPTH = VPNG2_PE + 0x6;
  public static final Integer VPNC2_PE1_PIXEL_COUNT_DRAWN_BY_COLOR = VPNG2_PE + 0x7;
  public static final Integer VPNC2_PE1_PIXEL_COUNT_DRAWN_BY_DEPTH = VPNG2_PE + 0x8;
  
  // VPNC2_VS Counter register id
  public static final Integer VPNC2_VS_SHADER_CYCLE_COUNT = VPNG2_VS + 0x1;
  /**
   * The VS counters use one unbroken run of offsets from 0x1 to 0x23, which is 35 identifiers with
   * no gaps.
   */
  public static final Integer VPNC2_VS_TOTAL_INSTRUCTIONS_EXECUTED = VPNG2_VS + 0x2;
  public static final Integer VPNC2_VS_TOTAL_THREADS_SHADED = VPNG2_VS + 0x3;
  /**
   * FP32 ALU vector width N sits at offset 3+N and FP16 width N at 7+N. So
   * VPNC2_VS_FP16_ALU_VEC3_INSTRUCTIONS is 0x35000A.
   */
  public static final Integer VPNC2_VS_FP32_ALU_VEC1_INSTRUCTIONS = VPNG2_VS + 0x4;
  public static final Integer VPNC2_VS_FP32_ALU_VEC2_INSTRUCTIONS = VPNG2_VS + 0x5;
  public static final Integer VPNC2_VS_FP32_ALU_VEC3_INSTRUCTIONS = VPNG2_VS + 0x6;
  public static final Integer VPNC2_VS_FP32_ALU_VEC4_INSTRUCTIONS = VPNG2_VS + 0x7;
  public static final Integer VPNC2_VS_FP16_ALU_VEC1_INSTRUCTIONS = VPNG2_VS + 0x8;
  public static final Integer VPNC2_VS_FP16_ALU_VEC2_INSTRUCTIONS = VPNG2_VS + 0x9;
  public static final Integer VPNC2_VS_FP16_ALU_VEC3_INSTRUCTIONS = VPNG2_VS + 0xA;
  public static final Integer VPNC2_VS_FP16_ALU_VEC4_INSTRUCTIONS = VPNG2_VS + 0xB;
  public static final Integer VPNC2_VS_FP32_MFU_INSTRUCTIONS = VPNG2_VS + 0xC;
  public static final Integer VPNC2_VS_FP16_MFU_INSTRUCTIONS = VPNG2_VS + 0xD;
  public static final Integer VPNC2_VS_MOVE_INSTRUCTIONS = VPNG2_VS + 0xE;
  public static final Integer VPNC2_VS_FLOW_CONTROL_INSTRUCTIONS = VPNG2_VS + 0xF;
  public static final Integer VPNC2_VS_TEX_INSTRUCTIONS = VPNG2_VS + 0x10;
  public static final Integer VPNC2_VS_MEM_INSTRUCTIONS = VPNG2_VS + 0x11;

  /**
   * The temp read counters take 0x12 to 0x15, straight after VPNC2_VS_MEM_INSTRUCTIONS at 0x11.
   * The uniform read counter follows at 0x16.
   */
  public static final Integer VPNC2_VS_TEMP_XY_READS_FROM_INSTRUCTIONS = VPNG2_VS+0x12;
  public static final Integer VPNC2_VS_TEMP_ZW_READS_FROM_INSTRUCTIONS = VPNG2_VS+0x13;
  public static final Integer VPNC2_VS_TEMP_XY_EVEN_ZW_ODD_READ_FROM_INSTRUCTIONS = VPNG2_VS+0x14;
  public static final Integer VPNC2_VS_TEMP_XY_ODD_ZW_EVEN_READ_FROM_INSTRUCTIONS = VPNG2_VS+0x15;

  public static final Integer VPNC2_VS_UNIFORMS_READ_FROM_INSTRUCTIONS = VPNG2_VS+0x16;
  
  /**
   * From 0x17 to 0x1E the XY and ZW variants alternate, with XY on the odd offsets, for example
   * 0x350017 and 0x350018. The two mixed even/odd ALU forms take 0x1F and 0x20.
   */
  public static final Integer VPNC2_VS_TEMP_XY_WRITE_INPUT_SEQUENCER_CYCLES = VPNG2_VS+0x17;
  public static final Integer VPNC2_VS_TEMP_ZW_WRITE_INPUT_SEQUENCER_CYCLES = VPNG2_VS+0x18;
  public static final Integer VPNC2_VS_TEMP_XY_WRITE_TEXTURE_RETURN_DATA_CYCLES = VPNG2_VS+0x19;
  public static final Integer VPNC2_VS_TEMP_ZW_WRITE_TEXTURE_RETURN_DATA_CYCLES = VPNG2_VS+0x1A;
  public static final Integer VPNC2_VS_TEMP_XY_WRITE_MD_RETURN_DATA_CYCLES = VPNG2_VS+0x1B;
  public static final Integer VPNC2_VS_TEMP_ZW_WRITE_MD_RETURN_DATA_CYCLES = VPNG2_VS+0x1C;
  public static final Integer VPNC2_VS_TEMP_WRITE_XY_FROM_ALU_INSTRUCTIONS = VPNG2_VS+0x1D;
  public static final Integer VPNC2_VS_TEMP_WRITE_ZW_FROM_ALU_INSTRUCTIONS = VPNG2_VS+0x1E;
  public static final Integer VPNC2_VS_TEMP_WRITE_XY_EVEN_ZW_ODD_FROM_ALU_INSTRUCTIONS = VPNG2_VS+0x1F;
  public static final Integer VPNC2_VS_TEMP_WRITE_XY_ODD_ZW_EVEN_FROM_ALU_INSTRUCTIONS = VPNG2_VS+0x20;

  /**
   * These take 0x21 to 0x23. At 0x23, giving 0x350023, VPNC2_VS_TEMP_XY_READ_MD_STORES_CYCLES has
   * the largest offset in the class, far below the 0x10000 span of a group.
   */
  public static final Integer VPNC2_VS_TEMP_XY_READ_OUTPUT_SEQUENCER_CYCLES = VPNG2_VS+0x21;
  public static final Integer VPNC2_VS_TEMP_ZW_READ_OUTPUT_SEQUENCER_CYCLES = VPNG2_VS+0x22;
  public static final Integer VPNC2_VS_TEMP_XY_READ_MD_STORES_CYCLES = VPNG2_VS+0x23;

	/*
	 * Holds the numeric IDs that name shader performance counters, each made by adding a small index
	 * to the base value of its shader section. The vertex-shader entries come in two runs: the first
	 * run has indices 36 to 79 and the "_THREAD" run has indices 80 to 158, while the TCS entries
	 * index from their own base. Every entry in the shown "_THREAD" run that has a partner in the
	 * first run sits exactly 79 above it, so the two runs stay aligned only if both shift together.
	 * All fields are static, final and boxed, so they hold no state beyond class initialization.
	 */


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

	/*
	 * Gives each counter a distinct integer ID by adding a fixed offset to one shared base, so the
	 * whole set moves to another numeric range when that one value changes. The IDs form two runs:
	 * offsets 3 through 79 for the plain counters, then offsets 80 through 125 for the _THREAD
	 * counters. The class holds nothing but these static values, and they are set once, in declaration
	 * order, when the class is initialized.
	 */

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

	/*
	 * Defines a flat set of numeric identifiers, each computed once as one of two base values plus a
	 * small offset, with no methods and no state beyond these static finals. The fields are assigned
	 * during class initialization in the order written, so every derived field reads a base that is
	 * already set. Within each base the identifiers run in consecutive blocks, usually four per data
	 * type for widths VEC1 to VEC4. Values under the two bases never collide, because the highest
	 * offset used is far below the gap between the bases.
	 */

	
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

	/*
	 * Defines numeric identifiers for per-stage hardware counters as boxed Integer constants, each
	 * computed by adding a small hexadecimal offset to a stage base declared just above its block. The
	 * two bases differ by 65536 (3670016 minus 3604480), while the largest offset used is 0x9E, or
	 * 158, so an identifier from one block can never equal one from the other. Because the fields are
	 * Integer objects rather than primitive literals, they are not compile-time constants: they are
	 * assigned when the class initializes, in the order written, and callers read them at run time
	 * instead of copying the values into their own code.
	 */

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

	/*
	 * Defines the numeric IDs of hardware counters, grouped into two probe sets. Each set has one base
	 * value, and each counter ID is that base plus a small per-counter offset, so every ID is fixed
	 * when the class initializes. The two sets share the same layout of names: the pixel shader
	 * offsets 1 to 26 repeat, in the same order, the geometry shader _THREAD entries at offsets 80 to
	 * 105, shifted by 79. Callers use these fields as shared, read-only keys.
	 */
 // 0x00390000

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

	/*
	 * Defines a flat table of boxed Integer constants for pixel shader counters, each computed as the
	 * shared base VPNG2_PS plus a fixed offset. The offsets run without gaps or repeats from 27 to
	 * 151, so every name maps to its own value. Offsets 27 to 76 cover register file traffic and
	 * per-operation instruction counts. Offsets 77 to 79 hold three totals. Offsets 80 to 151 carry a
	 * _THREAD suffix and repeat many of the earlier descriptions, from shader cycles through 32-bit
	 * integer add counts. The class has no methods and no state beyond these static fields, which are
	 * set once when the class is initialized.
	 */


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

	/*
	 * Holds the numeric IDs of individual VPNG2 hardware counters as 32-bit values. Each ID is a block
	 * base plus a small counter offset. The base occupies bit 16 and up and selects the block. The
	 * offset stays in the low 16 bits and selects the counter within that block. An ID can be split
	 * back into its two parts with id >>> 16 and id & 0xFFFF. The class has no methods or instance
	 * state, and every member is a public static final Integer set once, in declaration order, when
	 * the class initializes.
	 */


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

	/*
	 * Holds numeric identifiers for profiling groups and the counters inside them. Each group id keeps
	 * its number in the upper half of a 32-bit value and leaves the low 16 bits zero, so the group is
	 * 0xGGGG0000. Each counter id is its group id plus a small offset, which lets a reader recover the
	 * group by masking off the low 16 bits and the counter's position from what is left. The VPNG2 and
	 * VPNC2 fields are final, while the VPG and VPC fields can be reassigned. All counter values are
	 * worked out once, when the class is initialized.
	 */


	/**
	 * L2 counter offsets start at 2, and no field here uses offset 0 or 1 of this group. For
	 * example, VPNG2_L2 + 2 gives 0x00420002.
	 */
	public static final Integer VPNC2_L2_TOTAL_AXI1_READ_REQUEST_COUNT          = VPNG2_L2 + 2;
	public static final Integer VPNC2_L2_TOTAL_AXI0_WRITE_REQUEST_COUNT         = VPNG2_L2 + 3;
	public static final Integer VPNC2_L2_TOTAL_AXI1_WRITE_REQUEST_COUNT         = VPNG2_L2 + 4;
	public static final Integer VPNC2_L2_TOTAL_READ_TRANSACTIONS_REQUEST_BY_AXI0  = VPNG2_L2 + 5;
	public static final Integer VPNC2_L2_TOTAL_READ_TRANSACTIONS_REQUEST_BY_AXI1  = VPNG2_L2 + 6;
	public static final Integer VPNC2_L2_TOTAL_WRITE_TRANSACTIONS_REQUEST_BY_AXI0 = VPNG2_L2 + 7;
	public static final Integer VPNC2_L2_TOTAL_WRITE_TRANSACTIONS_REQUEST_BY_AXI1 = VPNG2_L2 + 8;
	/**
	 * AXI0 uses offsets 9 to 13 and AXI1 uses offsets 14 to 18, with the five latency fields in
	 * the same order. The matching AXI1 id is the AXI0 id plus 5: VPNC2_L2_AXI0_TOTAL_LATENCY is
	 * 0x0042000C and VPNC2_L2_AXI1_TOTAL_LATENCY is 0x00420011.
	 */
	public static final Integer VPNC2_L2_AXI0_MINMAX_LATENCY                    = VPNG2_L2 + 9;
	public static final Integer VPNC2_L2_AXI0_MIN_LATENCY                       = VPNG2_L2 + 10;
	public static final Integer VPNC2_L2_AXI0_MAX_LATENCY                       = VPNG2_L2 + 11;
	public static final Integer VPNC2_L2_AXI0_TOTAL_LATENCY                     = VPNG2_L2 + 12;
	public static final Integer VPNC2_L2_AXI0_TOTAL_REQUEST_COUNT               = VPNG2_L2 + 13;
	public static final Integer VPNC2_L2_AXI1_MINMAX_LATENCY                    = VPNG2_L2 + 14;
	public static final Integer VPNC2_L2_AXI1_MIN_LATENCY                       = VPNG2_L2 + 15;
	public static final Integer VPNC2_L2_AXI1_MAX_LATENCY                       = VPNG2_L2 + 16;
	public static final Integer VPNC2_L2_AXI1_TOTAL_LATENCY                     = VPNG2_L2 + 17;
	public static final Integer VPNC2_L2_AXI1_TOTAL_REQUEST_COUNT               = VPNG2_L2 + 18;

	/**
	 * WD counters run without gaps from offset 1 to 12. The last one, VPNG2_WD + 12, comes to
	 * 0x0044000C.
	 */
	public static final Integer VPNC2_WD_VS_GROUP_COUNT          = VPNG2_WD + 1;
	public static final Integer VPNC2_WD_TCS_GROUP_COUNT         = VPNG2_WD + 2;
	public static final Integer VPNC2_WD_TES_GROUP_COUNT         = VPNG2_WD + 3;
	public static final Integer VPNC2_WD_GS_GROUP_COUNT          = VPNG2_WD + 4;
	/**
	 * Each stall-cycle counter is its group-count counter plus 4, in the same VS, TCS, TES, GS
	 * order. For example, VS goes from offset 1 to offset 5, and GS goes from offset 4 to offset
	 * 8.
	 */
	public static final Integer VPNC2_WD_VS_STALL_CYCLE_COUNT    = VPNG2_WD + 5;
	public static final Integer VPNC2_WD_TCS_STALL_CYCLE_COUNT   = VPNG2_WD + 6;
	public static final Integer VPNC2_WD_TES_STALL_CYCLE_COUNT   = VPNG2_WD + 7;
	public static final Integer VPNC2_WD_GS_STALL_CYCLE_COUNT    = VPNG2_WD + 8;
	/**
	 * The four cluster counters take consecutive offsets 9 to 12. Cluster n is therefore
	 * VPNC2_WD_GPIPE_CLUSTER0_COUNT + n, so cluster 3 is 0x00440009 + 3 = 0x0044000C.
	 */
	public static final Integer VPNC2_WD_GPIPE_CLUSTER0_COUNT    = VPNG2_WD + 9;
	public static final Integer VPNC2_WD_GPIPE_CLUSTER1_COUNT    = VPNG2_WD + 10;
	public static final Integer VPNC2_WD_GPIPE_CLUSTER2_COUNT    = VPNG2_WD + 11;
	public static final Integer VPNC2_WD_GPIPE_CLUSTER3_COUNT    = VPNG2_WD + 12;

	/**
	 * PPA counters use offsets 1 to 8. The FPA block below repeats the same names at the same
	 * offsets.
	 */
	public static final Integer VPNC2_PPA_INPUT_VTX_COUNT                = VPNG2_PPA + 1;
	public static final Integer VPNC2_PPA_INPUT_PRIM_COUNT               = VPNG2_PPA + 2;
	public static final Integer VPNC2_PPA_OUTPUT_PRIM_COUNT              = VPNG2_PPA + 3;
	public static final Integer VPNC2_PPA_TRIVIAL_REJECTED_COUNT         = VPNG2_PPA + 4;
	public static final Integer VPNC2_PPA_CULLED_PRIM_COUNT              = VPNG2_PPA + 5;
	public static final Integer VPNC2_PPA_DROPED_PRIM_COUNT              = VPNG2_PPA + 6;
	public static final Integer VPNC2_PPA_FRUSTUM_CLIPPED_PRIM_COUNT     = VPNG2_PPA + 7;
	public static final Integer VPNC2_PPA_FRUSTUM_CLIPDROPED_PRIM_COUNT  = VPNG2_PPA + 8;

	/**
	 * The FPA group is exactly 0x00010000 above PPA, so each FPA id equals the matching PPA id
	 * plus 0x00010000. For example, VPNC2_PPA_INPUT_VTX_COUNT is 0x00450001 and
	 * VPNC2_FPA_INPUT_VTX_COUNT is 0x00460001.
	 */
	public static final Integer VPNC2_FPA_INPUT_VTX_COUNT                = VPNG2_FPA + 1;
	public static final Integer VPNC2_FPA_INPUT_PRIM_COUNT               = VPNG2_FPA + 2;
	public static final Integer VPNC2_FPA_OUTPUT_PRIM_COUNT              = VPNG2_FPA + 3;
	public static final Integer VPNC2_FPA_TRIVIAL_REJECTED_COUNT         = VPNG2_FPA + 4;
	public static final Integer VPNC2_FPA_CULLED_PRIM_COUNT              = VPNG2_FPA + 5;
	public static final Integer VPNC2_FPA_DROPED_PRIM_COUNT              = VPNG2_FPA + 6;
	public static final Integer VPNC2_FPA_FRUSTUM_CLIPPED_PRIM_COUNT     = VPNG2_FPA + 7;
	public static final Integer VPNC2_FPA_FRUSTUM_CLIPDROPED_PRIM_COUNT  = VPNG2_FPA + 8;

	/**
	 * The group fields below are not final. The VPC counters that add offsets to them are computed
	 * once, during class initialization. Reassigning a group field later leaves the earlier
	 * counter values unchanged, so the two would no longer agree.
	 */
	public static Integer VPG_HEADER               = 0x00010000;
	public static Integer VPG_INFO                 = 0x00020000;
	/**
	 * VPG_CHIPINFO, 0x001E0000, is listed out of numeric order. Its position here has no effect,
	 * because every value is written out explicitly.
	 */
	public static Integer VPG_CHIPINFO             = 0x001E0000;
	public static Integer VPG_TIME                 = 0x00030000;
	public static Integer VPG_ES11                 = 0x00050000;  // OpenGL ES 1.1
	public static Integer VPG_ES20                 = 0x00060000;  // OpenGL ES 2.0
	public static Integer VPG_ES30                 = 0x00FFFFFF;  // OpenGL ES 3.0
	public static Integer VPG_VG11                 = 0x00070000;  // OpenVG 1.1
	public static Integer VPG_HW                   = 0x00090000;  // Hardware
	public static Integer VPG_CLUSTER              = 0x00FFFFFF;  // Cluster Information
	public static Integer VPG_PROG                 = 0x00140000;  // Program
	public static Integer VPG_FRAME                = 0x00190000;  // Frame
	public static Integer VPG_ES11DRAW             = 0x00200000;
	public static Integer VPG_ES20DRAW             = 0x00210000;
	public static Integer VPG_ES30DRAW             = 0x00FFFFFF;
	public static Integer VPG_MULTI_GPU            = 0x00240000;  // Multi-GPU Information
	public static Integer VPG_PVS                  = 0x00150000;
	public static Integer VPG_PPS                  = 0x00160000;
	/**
	 * This file defines no counters under VPG_HEADER, VPG_FINISH or VPG_END.
	 */
	public static Integer VPG_FINISH               = 0x00310000;
	public static Integer VPG_END                  = 0x00FF0000;


	/*===========================================================================*/
	/* Global                                                                    */
	/*===========================================================================*/

	public static Integer VPC_ELAPSETIME           = VPG_TIME + 1;    // Elapse time from Context Create
	/**
	 * The two time counters come to 0x00030001 and 0x00030002.
	 */
	public static Integer VPC_CPUTIME              = VPG_TIME + 2;    // CPU time from Context Create


	/*===========================================================================*/
	/* Initialization Information                                                */
	/*===========================================================================*/

	public static Integer VPC_INFOCOMPANY          = VPG_INFO + 1;    // (char*) Company responsible for OpenGL ES implementation
	public static Integer VPC_INFOVERSION          = VPG_INFO + 2;    // (char*) OpenGL ES version/build number
	public static Integer VPC_INFORENDERER         = VPG_INFO + 3;    // (char*) Name of renderer
	public static Integer VPC_INFOREVISION         = VPG_INFO + 4;    // (char*) VDT revision
	public static Integer VPC_INFODRIVER           = VPG_INFO + 5;    // (char*) Driver name
	public static Integer VPC_INFODRIVERMODE       = VPG_INFO + 6;    // (char*) Driver mode
	/**
	 * VPC_INFOSCREENSIZE is the last info counter at offset 7, giving 0x00020007. Unlike the
	 * entries above it, it carries no note on its value type.
	 */
	public static Integer VPC_INFOSCREENSIZE       = VPG_INFO + 7;

	/**
	 * Chip information has its own group, separate from VPG_INFO. Its four counters run from
	 * 0x001E0001 to 0x001E0004.
	 */
	public static Integer VPC_INFOCHIPID           = VPG_CHIPINFO + 1;
	public static Integer VPC_INFOCHIPVERSION      = VPG_CHIPINFO + 2;
	public static Integer VPC_INFOCHIPPRODUCTID    = VPG_CHIPINFO + 3;
	public static Integer VPC_INFOCHIPCUSTOMERID   = VPG_CHIPINFO + 4;

	/*===========================================================================*/
	/* Global                                                                    */
	/*===========================================================================*/

	public static Integer VPC_PVSINSTRCOUNT        = VPG_PVS + 1;
	/**
	 * PVS counters use offsets 1 to 7, and the PPS block below follows the same order at the same
	 * offsets.
	 */
	public static Integer VPC_PVSALUINSTRCOUNT     = VPG_PVS + 2;
	public static Integer VPC_PVSTEXINSTRCOUNT     = VPG_PVS + 3;
	public static Integer VPC_PVSATTRIBCOUNT       = VPG_PVS + 4;
	public static Integer VPC_PVSUNIFORMCOUNT      = VPG_PVS + 5;
	public static Integer VPC_PVSFUNCTIONCOUNT     = VPG_PVS + 6;
	public static Integer VPC_PVSSOURCE            = VPG_PVS + 7;

	/**
	 * VPG_PPS is 0x00010000 above VPG_PVS, so each PPS id is the matching PVS id plus 0x00010000.
	 * For example, VPC_PVSSOURCE is 0x00150007 and VPC_PPSSOURCE is 0x00160007.
	 */
	public static Integer VPC_PPSINSTRCOUNT        = VPG_PPS + 1;
	public static Integer VPC_PPSALUINSTRCOUNT     = VPG_PPS + 2;
	public static Integer VPC_PPSTEXINSTRCOUNT     = VPG_PPS + 3;
	public static Integer VPC_PPSATTRIBCOUNT       = VPG_PPS + 4;
	public static Integer VPC_PPSUNIFORMCOUNT      = VPG_PPS + 5;
	public static Integer VPC_PPSFUNCTIONCOUNT     = VPG_PPS + 6;
	public static Integer VPC_PPSSOURCE            = VPG_PPS + 7;


	/*===========================================================================*/
	/* Per VDTChannel Program Statistics                                               */
	/*===========================================================================*/

	public static Integer VPC_PROGRAMHANDLE        = VPG_PROG + 1;    // int Query
	/**
	 * VPC_PROGRAMHANDLE comes to 0x00140001.
	 */
	public static Integer VPC_CLUSTERNUM           = VPG_CLUSTER + 1;

	/*===========================================================================*/
	/* Per Call Statistics (OpenGL ES 1.1)                                                   */
	/*===========================================================================*/

	public static Integer VPC_ES11ACTIVETEXTURE              = VPG_ES11 + 1;
	/**
	 * ES 1.1 per-call counters are listed in alphabetical order of the call name, and each has a
	 * hand-written offset one higher than the entry before it. Inserting a name in alphabetical
	 * position does not renumber the entries after it. A new entry must take an unused offset, or
	 * it will share its id with an existing counter.
	 */
	public static Integer VPC_ES11ALPHAFUNC                  = VPG_ES11 + 2;
	public static Integer VPC_ES11ALPHAFUNCX                 = VPG_ES11 + 3;
	public static Integer VPC_ES11BINDBUFFER                 = VPG_ES11 + 4;
	public static Integer VPC_ES11BINDTEXTURE                = VPG_ES11 + 5;
	public static Integer VPC_ES11BLENDFUNC                  = VPG_ES11 + 6;
	public static Integer VPC_ES11BUFFERDATA                 = VPG_ES11 + 7;
	public static Integer VPC_ES11BUFFERSUBDATA              = VPG_ES11 + 8;
	/**
	 * The clear-family counters take offsets 9 to 14. VPC_ES11CLEAR is VPG_ES11 + 9, which gives
	 * 0x00050009.
	 */
	public static Integer VPC_ES11CLEAR                      = VPG_ES11 + 9;
	public static Integer VPC_ES11CLEARCOLOR                 = VPG_ES11 + 10;
	public static Integer VPC_ES11CLEARCOLORX                = VPG_ES11 + 11;
	public static Integer VPC_ES11CLEARDEPTHF                = VPG_ES11 + 12;
	public static Integer VPC_ES11CLEARDEPTHX                = VPG_ES11 + 13;
	public static Integer VPC_ES11CLEARSTENCIL               = VPG_ES11 + 14;
	public static Integer VPC_ES11CLIENTACTIVETEXTURE        = VPG_ES11 + 15;
	public static Integer VPC_ES11CLIPPLANEF                 = VPG_ES11 + 16;
	public static Integer VPC_ES11CLIPPLANEX                 = VPG_ES11 + 17;
	public static Integer VPC_ES11COLOR4F                    = VPG_ES11 + 18;
	public static Integer VPC_ES11COLOR4UB                   = VPG_ES11 + 19;
	public static Integer VPC_ES11COLOR4X                    = VPG_ES11 + 20;
	public static Integer VPC_ES11COLORMASK                  = VPG_ES11 + 21;
	public static Integer VPC_ES11COLORPOINTER               = VPG_ES11 + 22;
	/**
	 * The two compressed-texture counters sit at offsets 23 and 24, between COLORPOINTER at 22 and
	 * COPYTEXIMAGE2D at 25.
	 */
	public static Integer VPC_ES11COMPRESSEDTEXIMAGE2D      = VPG_ES11 + 23;
	public static Integer VPC_ES11COMPRESSEDTEXSUBIMAGE     = VPG_ES11 + 24;
	public static Integer VPC_ES11COPYTEXIMAGE2D             = VPG_ES11 + 25;
	public static Integer VPC_ES11COPYTEXSUBIMAGE2D          = VPG_ES11 + 26;
	public static Integer VPC_ES11CULLFACE                   = VPG_ES11 + 27;
	public static Integer VPC_ES11DELETEBUFFERS              = VPG_ES11 + 28;
	public static Integer VPC_ES11DELETETEXTURES             = VPG_ES11 + 29;
	public static Integer VPC_ES11DEPTHFUNC                  = VPG_ES11 + 30;
	public static Integer VPC_ES11DEPTHMASK                  = VPG_ES11 + 31;
	public static Integer VPC_ES11DEPTHRANGEF                = VPG_ES11 + 32;
	public static Integer VPC_ES11DEPTHRANGEX                = VPG_ES11 + 33;
	public static Integer VPC_ES11DISABLE                    = VPG_ES11 + 34;
	public static Integer VPC_ES11DISABLECLIENTSTATE         = VPG_ES11 + 35;
	/**
	 * The two draw-call counters are VPG_ES11 + 36 and + 37, giving 0x00050024 and 0x00050025.
	 */
	public static Integer VPC_ES11DRAWARRAYS                 = VPG_ES11 + 36;
	public static Integer VPC_ES11DRAWELEMENTS               = VPG_ES11 + 37;
	public static Integer VPC_ES11ENABLE                     = VPG_ES11 + 38;
	public static Integer VPC_ES11ENABLECLIENTSTATE          = VPG_ES11 + 39;
	public static Integer VPC_ES11FINISH                     = VPG_ES11 + 40;
	public static Integer VPC_ES11FLUSH                      = VPG_ES11 + 41;
	public static Integer VPC_ES11FOGF                       = VPG_ES11 + 42;
	public static Integer VPC_ES11FOGFV                      = VPG_ES11 + 43;
	public static Integer VPC_ES11FOGX                       = VPG_ES11 + 44;
	public static Integer VPC_ES11FOGXV                      = VPG_ES11 + 45;
	public static Integer VPC_ES11FRONTFACE                  = VPG_ES11 + 46;
	public static Integer VPC_ES11FRUSTUMF                   = VPG_ES11 + 47;
	public static Integer VPC_ES11FRUSTUMX                   = VPG_ES11 + 48;
	public static Integer VPC_ES11GENBUFFERS                 = VPG_ES11 + 49;
  /**
   * VPG_ES11 + 50 gives 0x00050032.
   */
  public static Integer VPC_ES11GENTEXTURES				         = VPG_ES11 + 50;
	public static Integer VPC_ES11GETBOOLEANV                = VPG_ES11 + 51;
	public static Integer VPC_ES11GETBUFFERPARAMETERIV       = VPG_ES11 + 52;
	public static Integer VPC_ES11GETCLIPPLANEF              = VPG_ES11 + 53;
	public static Integer VPC_ES11GETCLIPPLANEX              = VPG_ES11 + 54;
	public static Integer VPC_ES11GETERROR                   = VPG_ES11 + 55;
	public static Integer VPC_ES11GETFIXEDV                  = VPG_ES11 + 56;
	public static Integer VPC_ES11GETFLOATV                  = VPG_ES11 + 57;
	/**
	 * VPC_ES11GETINTEGERV comes to 0x0005003A, from offset 58.
	 */
	public static Integer VPC_ES11GETINTEGERV                = VPG_ES11 + 58;
	public static Integer VPC_ES11GETLIGHTFV                 = VPG_ES11 + 59;
	public static Integer VPC_ES11GETLIGHTXV                 = VPG_ES11 + 60;
	public static Integer VPC_ES11GETMATERIALFV              = VPG_ES11 + 61;
	public static Integer VPC_ES11GETMATERIALXV              = VPG_ES11 + 62;
	public static Integer VPC_ES11GETPOINTERV                = VPG_ES11 + 63;
	public static Integer VPC_ES11GETSTRING                  = VPG_ES11 + 64;
	public static Integer VPC_ES11GETTEXENVFV                = VPG_ES11 + 65;
	public static Integer VPC_ES11GETTEXENVIV                = VPG_ES11 + 66;
	public static Integer VPC_ES11GETTEXENVXV                = VPG_ES11 + 67;
	public static Integer VPC_ES11GETTEXPARAMETERFV          = VPG_ES11 + 68;
	public static Integer VPC_ES11GETTEXPARAMETERIV          = VPG_ES11 + 69;
	public static Integer VPC_ES11GETTEXPARAMETERXV          = VPG_ES11 + 70;
	/**
	 * VPC_ES11HINT takes offset 71, giving 0x00050047.
	 */
	public static Integer VPC_ES11HINT                       = VPG_ES11 + 71;
	public static Integer VPC_ES11ISBUFFER                   = VPG_ES11 + 72;
	public static Integer VPC_ES11ISENABLED                  = VPG_ES11 + 73;
	public static Integer VPC_ES11ISTEXTURE                  = VPG_ES11 + 74;
	public static Integer VPC_ES11LIGHTF                     = VPG_ES11 + 75;
	public static Integer VPC_ES11LIGHTFV                    = VPG_ES11 + 76;
	public static Integer VPC_ES11LIGHTMODELF                = VPG_ES11 + 77;
	public static Integer VPC_ES11LIGHTMODELFV               = VPG_ES11 + 78;
	public static Integer VPC_ES11LIGHTMODELX                = VPG_ES11 + 79;
	public static Integer VPC_ES11LIGHTMODELXV               = VPG_ES11 + 80;
	public static Integer VPC_ES11LIGHTX                     = VPG_ES11 + 81;
	public static Integer VPC_ES11LIGHTXV                    = VPG_ES11 + 82;
	public static Integer VPC_ES11LINEWIDTH                  = VPG_ES11 + 83;
	public static Integer VPC_ES11LINEWIDTHX                 = VPG_ES11 + 84;
	/**
	 * The matrix-load counters take offsets 85 to 87, from 0x00050055 to 0x00050057.
	 */
	public static Integer VPC_ES11LOADIDENTITY               = VPG_ES11 + 85;
	public static Integer VPC_ES11LOADMATRIXF                = VPG_ES11 + 86;
	public static Integer VPC_ES11LOADMATRIXX                = VPG_ES11 + 87;
	public static Integer VPC_ES11LOGICOP                    = VPG_ES11 + 88;
	/**
	 * VPC_ES11MATERIALF has the highest offset in the ES 1.1 group, 89, giving 0x00050059. Offsets
	 * 90 and above are not used by any field here.
	 */
	public static Integer VPC_ES11MATERIALF                  = VPG_ES11 + 89;

	/*
	 * Assigns integer codes that identify OpenGL ES 1.1 and 2.0 API calls, plus a few ES 1.1 entries
	 * that carry no argument list. Each code is a group base plus an offset. The two bases differ by
	 * 0x10000, so the group sits in the high 16 bits and the offset in the low 16 bits. The trailing
	 * block comment on each field records the C parameter list of that call. The values are computed
	 * once, when the class is initialised, from the two base fields declared first.
	 */

	
	// ES 1.1 Commands
	public static Integer VPC_ES11MATERIALFV = VPG_ES11 + 90; /*(GLenum face, GLenum pname, const GLfloat* params) */
	/**
	 * Fixed-point (X) variants take the offset right after their float (F) twin. Adding an entry
	 * between them would shift every later code in the group.
	 */
	public static Integer VPC_ES11MATERIALX = VPG_ES11 + 91; /*(GLenum face, GLenum pname, GLfixed param) */
	public static Integer VPC_ES11MATERIALXV = VPG_ES11 + 92; /*(GLenum face, GLenum pname, const GLfixed* params) */
	/**
	 * 0x00050000 + 93 = 327773. The argument is a single enum, so the one-line signature shows all
	 * the data the call carries.
	 */
	public static Integer VPC_ES11MATRIXMODE = VPG_ES11 + 93; /*(GLenum mode) */
	public static Integer VPC_ES11MULTITEXCOORD4F = VPG_ES11 + 94; /*(GLenum target, GLfloat s, GLfloat t, GLfloat r, GLfloat q) */
	public static Integer VPC_ES11MULTITEXCOORD4X = VPG_ES11 + 95; /*(GLenum target, GLfixed s, GLfixed t, GLfixed r, GLfixed q) */
	/**
	 * The matrix is passed by pointer in the C signature. The code itself identifies only the
	 * call, not the size of the data behind the pointer.
	 */
	public static Integer VPC_ES11MULTMATRIXF = VPG_ES11 + 96; /*(const GLfloat* m) */
	public static Integer VPC_ES11MULTMATRIXX = VPG_ES11 + 97; /*(const GLfixed* m) */
	public static Integer VPC_ES11NORMAL3F = VPG_ES11 + 98; /*(GLfloat nx, GLfloat ny, GLfloat nz) */
	public static Integer VPC_ES11NORMAL3X = VPG_ES11 + 99; /*(GLfixed nx, GLfixed ny, GLfixed nz) */
	/**
	 * Pointer-setting calls such as this one and offsets 126 and 143 take a stride and a raw
	 * pointer, per their signatures, rather than values inline.
	 */
	public static Integer VPC_ES11NORMALPOINTER = VPG_ES11 + 100; /*(GLenum type, GLsizei stride, const GLvoid* pointer) */
	public static Integer VPC_ES11ORTHOF = VPG_ES11 + 101; /*(GLfloat left, GLfloat right, GLfloat bottom, GLfloat top, GLfloat zNear, GLfloat zFar) */
	public static Integer VPC_ES11ORTHOX = VPG_ES11 + 102; /*(GLfixed left, GLfixed right, GLfixed bottom, GLfixed top, GLfixed zNear, GLfixed zFar) */
	/**
	 * ES 1.1 and ES 2.0 both have a pixel-store call with the same parameters, but the group bases
	 * give them different codes: 327783 here and 393307 at offset 0x5b in the ES 2.0 group.
	 */
	public static Integer VPC_ES11PIXELSTOREI = VPG_ES11 + 103; /*(GLenum pname, GLint param) */
	public static Integer VPC_ES11POINTPARAMETERF = VPG_ES11 + 104; /*(GLenum pname, GLfloat param) */
	public static Integer VPC_ES11POINTPARAMETERFV = VPG_ES11 + 105; /*(GLenum pname, const GLfloat* params) */
	public static Integer VPC_ES11POINTPARAMETERX = VPG_ES11 + 106; /*(GLenum pname, GLfixed param) */
	public static Integer VPC_ES11POINTPARAMETERXV = VPG_ES11 + 107; /*(GLenum pname, const GLfixed* params) */
	public static Integer VPC_ES11POINTSIZE = VPG_ES11 + 108; /*(GLfloat size) */
	public static Integer VPC_ES11POINTSIZEX = VPG_ES11 + 109; /*(GLfixed size) */
	public static Integer VPC_ES11POLYGONOFFSET = VPG_ES11 + 110; /*(GLfloat factor, GLfloat units) */
	public static Integer VPC_ES11POLYGONOFFSETX = VPG_ES11 + 111; /*(GLfixed factor, GLfixed units) */
	/**
	 * Pop and push have no arguments, so their codes alone describe the call. Pop sits at 112 and
	 * push at 113, in name order rather than the order they are usually called.
	 */
	public static Integer VPC_ES11POPMATRIX = VPG_ES11 + 112; /*(void) */
	public static Integer VPC_ES11PUSHMATRIX = VPG_ES11 + 113; /*(void) */
	/**
	 * The last parameter is an output pointer (GLvoid* pixels, not const). This signature
	 * describes data written back rather than supplied.
	 */
	public static Integer VPC_ES11READPIXELS = VPG_ES11 + 114; /*(GLint x, GLint y, GLsizei width, GLsizei height, GLenum format, GLenum type, GLvoid* pixels) */
	public static Integer VPC_ES11ROTATEF = VPG_ES11 + 115; /*(GLfloat angle, GLfloat x, GLfloat y, GLfloat z) */
	public static Integer VPC_ES11ROTATEX = VPG_ES11 + 116; /*(GLfixed angle, GLfixed x, GLfixed y, GLfixed z) */
	/**
	 * The X twin at 118 takes a GLclampx value instead of a GLfloat. This one pair differs in type
	 * name from the usual GLfixed pattern.
	 */
	public static Integer VPC_ES11SAMPLECOVERAGE = VPG_ES11 + 117; /*(GLfloat value, GLboolean invert) */
	public static Integer VPC_ES11SAMPLECOVERAGEX = VPG_ES11 + 118; /*(GLclampx value, GLboolean invert) */
	public static Integer VPC_ES11SCALEF = VPG_ES11 + 119; /*(GLfloat x, GLfloat y, GLfloat z) */
	public static Integer VPC_ES11SCALEX = VPG_ES11 + 120; /*(GLfixed x, GLfixed y, GLfixed z) */
	public static Integer VPC_ES11SCISSOR = VPG_ES11 + 121; /*(GLint x, GLint y, GLsizei width, GLsizei height) */
	public static Integer VPC_ES11SHADEMODEL = VPG_ES11 + 122; /*(GLenum mode) */
	public static Integer VPC_ES11STENCILFUNC = VPG_ES11 + 123; /*(GLenum func, GLint ref, GLuint mask) */
	public static Integer VPC_ES11STENCILMASK = VPG_ES11 + 124; /*(GLuint mask) */
	public static Integer VPC_ES11STENCILOP = VPG_ES11 + 125; /*(GLenum fail, GLenum zfail, GLenum zpass) */
	public static Integer VPC_ES11TEXCOORDPOINTER = VPG_ES11 + 126; /*(GLint size, GLenum type, GLsizei stride, const GLvoid* pointer) */
	/**
	 * Texture-environment calls occupy six consecutive offsets, 127 to 132, in the order F, FV, I,
	 * IV, X, XV. Each vector form follows its scalar form directly.
	 */
	public static Integer VPC_ES11TEXENVF = VPG_ES11 + 127; /*(GLenum target, GLenum pname, GLfloat param) */
	public static Integer VPC_ES11TEXENVFV = VPG_ES11 + 128; /*(GLenum target, GLenum pname, const GLfloat* params) */
	public static Integer VPC_ES11TEXENVI = VPG_ES11 + 129; /*(GLenum target, GLenum pname, GLint param) */
	public static Integer VPC_ES11TEXENVIV = VPG_ES11 + 130; /*(GLenum target, GLenum pname, const GLint* params) */
	public static Integer VPC_ES11TEXENVX = VPG_ES11 + 131; /*(GLenum target, GLenum pname, GLfixed param) */
	public static Integer VPC_ES11TEXENVXV = VPG_ES11 + 132; /*(GLenum target, GLenum pname, const GLfixed* params) */
	/**
	 * At 0x00050000 + 133 = 327813, this is the nine-parameter image upload. Its ES 2.0
	 * counterpart, at offset 0x6a, has the same parameter list under a different code.
	 */
	public static Integer VPC_ES11TEXIMAGE2D = VPG_ES11 + 133; /*(GLenum target, GLint level, GLint internalformat, GLsizei width, GLsizei height, GLint border, GLenum format, GLenum type, const GLvoid* pixels) */
	public static Integer VPC_ES11TEXPARAMETERF = VPG_ES11 + 134; /*(GLenum target, GLenum pname, GLfloat param) */
	public static Integer VPC_ES11TEXPARAMETERFV = VPG_ES11 + 135; /*(GLenum target, GLenum pname, const GLfloat* params) */
	public static Integer VPC_ES11TEXPARAMETERI = VPG_ES11 + 136; /*(GLenum target, GLenum pname, GLint param) */
	public static Integer VPC_ES11TEXPARAMETERIV = VPG_ES11 + 137; /*(GLenum target, GLenum pname, const GLint* params) */
	public static Integer VPC_ES11TEXPARAMETERX = VPG_ES11 + 138; /*(GLenum target, GLenum pname, GLfixed param) */
	public static Integer VPC_ES11TEXPARAMETERXV = VPG_ES11 + 139; /*(GLenum target, GLenum pname, const GLfixed* params) */
	public static Integer VPC_ES11TEXSUBIMAGE2D = VPG_ES11 + 140; /*(GLenum target, GLint level, GLint xoffset, GLint yoffset, GLsizei width, GLsizei height, GLenum format, GLenum type, const GLvoid* pixels) */
	public static Integer VPC_ES11TRANSLATEF = VPG_ES11 + 141; /*(GLfloat x, GLfloat y, GLfloat z) */
	public static Integer VPC_ES11TRANSLATEX = VPG_ES11 + 142; /*(GLfixed x, GLfixed y, GLfixed z) */
	public static Integer VPC_ES11VERTEXPOINTER = VPG_ES11 + 143; /*(GLint size, GLenum type, GLsizei stride, const GLvoid* pointer) */
	/**
	 * Offset 144 ends the alphabetical run of core ES 1.1 calls. The OES-suffixed entries below
	 * continue the same sequence, at 145, rather than starting a new range.
	 */
	public static Integer VPC_ES11VIEWPORT = VPG_ES11 + 144; /*(GLint x, GLint y, GLsizei width, GLsizei height) */

	/**
	 * The OES entries keep their parameter lists as types only, without names, unlike the core
	 * entries above.
	 */
	public static Integer VPC_ES11BLENDEQUATIONOES = VPG_ES11 + 145; /*(GLenum) */
	public static Integer VPC_ES11BLENDFUNCSEPERATEOES = VPG_ES11 + 146; /*(GLenum, GLenum, GLenum, GLenum) */
	public static Integer VPC_ES11BLENDEQUATIONSEPARATEOES = VPG_ES11 + 147; /*(GLenum, GLenum) */
	
	/**
	 * Buffer-mapping entries take 148 to 150. The third one's signature ends in a void** output
	 * argument.
	 */
	public static Integer VPC_ES11GLMAPBUFFEROES = VPG_ES11 + 148; /*(GLenum, GLenum) */
	public static Integer VPC_ES11GLUNMAPBUFFEROES = VPG_ES11 + 149; /*(GLenum) */
	/**
	 * 0x00050000 + 150 = 327830, the last ES 1.1 code that carries a parameter list.
	 */
	public static Integer VPC_ES11GLGETBUFFERPOINTERVOES = VPG_ES11 + 150; /*(GLenum, GLenum, void **) */
	
	/**
	 * Offsets 151 to 156 are marked (n/a) and have no parameter list. Code that builds an argument
	 * list from these signatures has nothing to parse for them.
	 */
	public static Integer VPC_ES11CALLS = VPG_ES11 + 151; /*(n/a) */
	public static Integer VPC_ES11DRAWCALLS = VPG_ES11 + 152; /*(n/a) */
	public static Integer VPC_ES11STATECHANGECALLS = VPG_ES11 + 153; /*(n/a) */
	public static Integer VPC_ES11POINTCOUNT = VPG_ES11 + 154; /*(n/a) */
	public static Integer VPC_ES11LINECOUNT = VPG_ES11 + 155; /*(n/a) */
	/**
	 * The highest ES 1.1 value, 0x00050000 + 156 = 0x0005009C = 327836. A new ES 1.1 entry would
	 * take 157 to stay unique.
	 */
	public static Integer VPC_ES11TRIANGLECOUNT = VPG_ES11 + 156; /*(n/a) */
	
	// ES 2.0 Commands
	public static Integer VPC_ES20ACTIVETEXTURE = VPG_ES20 + 0x00000001; /*(GLenum texture) */
	/**
	 * ES 2.0 offsets are written in hex and begin at 1. This is 0x00060000 + 2 = 393218. The
	 * group's numbering runs in name order.
	 */
	public static Integer VPC_ES20ATTACHSHADER = VPG_ES20 + 0x00000002; /*(GLuint program, GLuint shader) */
	public static Integer VPC_ES20BINDATTRIBLOCATION = VPG_ES20 + 0x00000003; /*(GLuint program, GLuint index, const GLchar* name) */
	public static Integer VPC_ES20BINDBUFFER = VPG_ES20 + 0x00000004; /*(GLenum target, GLuint buffer) */
	public static Integer VPC_ES20BINDFRAMEBUFFER = VPG_ES20 + 0x00000005; /*(GLenum target, GLuint framebuffer) */
	public static Integer VPC_ES20BINDRENDERBUFFER = VPG_ES20 + 0x00000006; /*(GLenum target, GLuint renderbuffer) */
	public static Integer VPC_ES20BINDTEXTURE = VPG_ES20 + 0x00000007; /*(GLenum target, GLuint texture) */
	public static Integer VPC_ES20BLENDCOLOR = VPG_ES20 + 0x00000008; /*(GLfloat red, GLfloat green, GLfloat blue, GLfloat alpha) */
	public static Integer VPC_ES20BLENDEQUATION = VPG_ES20 + 0x00000009; /*(GLenum mode) */
	public static Integer VPC_ES20BLENDEQUATIONSEPARATE = VPG_ES20 + 0x0000000a; /*(GLenum modeRGB, GLenum modeAlpha) */
	public static Integer VPC_ES20BLENDFUNC = VPG_ES20 + 0x0000000b; /*(GLenum sfactor, GLenum dfactor) */
	public static Integer VPC_ES20BLENDFUNCSEPARATE = VPG_ES20 + 0x0000000c; /*(GLenum sfactorRGB, GLenum dfactorRGB, GLenum sfactorAlpha, GLenum dfactorAlpha) */
	public static Integer VPC_ES20BUFFERDATA = VPG_ES20 + 0x0000000d; /*(GLenum target, GLsizeiptr size, const GLvoid* data, GLenum usage) */
	public static Integer VPC_ES20BUFFERSUBDATA = VPG_ES20 + 0x0000000e; /*(GLenum target, GLintptr offset, GLsizeiptr size, const GLvoid* data) */
	public static Integer VPC_ES20CHECKFRAMEBUFFERSTATUS = VPG_ES20 + 0x0000000f; /*(GLenum target) */
	/**
	 * 0x10 is 16, giving 393232. The single GLbitfield argument is a mask, not an enum.
	 */
	public static Integer VPC_ES20CLEAR = VPG_ES20 + 0x00000010; /*(GLbitfield mask) */
	public static Integer VPC_ES20CLEARCOLOR = VPG_ES20 + 0x00000011; /*(GLfloat red, GLfloat green, GLfloat blue, GLfloat alpha) */
	public static Integer VPC_ES20CLEARDEPTHF = VPG_ES20 + 0x00000012; /*(GLfloat depth) */
	public static Integer VPC_ES20CLEARSTENCIL = VPG_ES20 + 0x00000013; /*(GLint s) */
	public static Integer VPC_ES20COLORMASK = VPG_ES20 + 0x00000014; /*(GLboolean red, GLboolean green, GLboolean blue, GLboolean alpha) */
	public static Integer VPC_ES20COMPILESHADER = VPG_ES20 + 0x00000015; /*(GLuint shader) */
	public static Integer VPC_ES20COMPRESSEDTEXIMAGE2D = VPG_ES20 + 0x00000016; /*(GLenum target, GLint level, GLenum internalformat, GLsizei width, GLsizei height, GLint border, GLsizei imageSize, const GLvoid* data) */
	public static Integer VPC_ES20COMPRESSEDTEXSUBIMAGE2D = VPG_ES20 + 0x00000017; /*(GLenum target, GLint level, GLint xoffset, GLint yoffset, GLsizei width, GLsizei height, GLenum format, GLsizei imageSize, const GLvoid* data) */
	public static Integer VPC_ES20COPYTEXIMAGE2D = VPG_ES20 + 0x00000018; /*(GLenum target, GLint level, GLenum internalformat, GLint x, GLint y, GLsizei width, GLsizei height, GLint border) */
	public static Integer VPC_ES20COPYTEXSUBIMAGE2D = VPG_ES20 + 0x00000019; /*(GLenum target, GLint level, GLint xoffset, GLint yoffset, GLint x, GLint y, GLsizei width, GLsizei height) */
	public static Integer VPC_ES20CREATEPROGRAM = VPG_ES20 + 0x0000001a; /*(void) */
	public static Integer VPC_ES20CREATESHADER = VPG_ES20 + 0x0000001b; /*(GLenum type) */
	public static Integer VPC_ES20CULLFACE = VPG_ES20 + 0x0000001c; /*(GLenum mode) */
	/**
	 * The delete and gen calls pair a count n with an array pointer. The count tells how many
	 * entries the pointer refers to.
	 */
	public static Integer VPC_ES20DELETEBUFFERS = VPG_ES20 + 0x0000001d; /*(GLsizei n, const GLuint* buffers) */
	public static Integer VPC_ES20DELETEFRAMEBUFFERS = VPG_ES20 + 0x0000001e; /*(GLsizei n, const GLuint* framebuffers) */
	public static Integer VPC_ES20DELETEPROGRAM = VPG_ES20 + 0x0000001f; /*(GLuint program) */
	public static Integer VPC_ES20DELETERENDERBUFFERS = VPG_ES20 + 0x00000020; /*(GLsizei n, const GLuint* renderbuffers) */
	public static Integer VPC_ES20DELETESHADER = VPG_ES20 + 0x00000021; /*(GLuint shader) */
	public static Integer VPC_ES20DELETETEXTURES = VPG_ES20 + 0x00000022; /*(GLsizei n, const GLuint* textures) */
	public static Integer VPC_ES20DEPTHFUNC = VPG_ES20 + 0x00000023; /*(GLenum func) */
	public static Integer VPC_ES20DEPTHMASK = VPG_ES20 + 0x00000024; /*(GLboolean flag) */
	public static Integer VPC_ES20DEPTHRANGEF = VPG_ES20 + 0x00000025; /*(GLfloat n, GLfloat f) */
	public static Integer VPC_ES20DETACHSHADER = VPG_ES20 + 0x00000026; /*(GLuint program, GLuint shader) */
	public static Integer VPC_ES20DISABLE = VPG_ES20 + 0x00000027; /*(GLenum cap) */
	public static Integer VPC_ES20DISABLEVERTEXATTRIBARRAY = VPG_ES20 + 0x00000028; /*(GLuint index) */
	/**
	 * 0x29 is 41, so the code is 393257. DRAWELEMENTS directly follows at 0x2a = 393258.
	 */
	public static Integer VPC_ES20DRAWARRAYS = VPG_ES20 + 0x00000029; /*(GLenum mode, GLint first, GLsizei count) */
	public static Integer VPC_ES20DRAWELEMENTS = VPG_ES20 + 0x0000002a; /*(GLenum mode, GLsizei count, GLenum type, const GLvoid* indices) */
	public static Integer VPC_ES20ENABLE = VPG_ES20 + 0x0000002b; /*(GLenum cap) */
	public static Integer VPC_ES20ENABLEVERTEXATTRIBARRAY = VPG_ES20 + 0x0000002c; /*(GLuint index) */
	public static Integer VPC_ES20FINISH = VPG_ES20 + 0x0000002d; /*(void) */
	/**
	 * The signature reads (GLvoid) while FINISH reads (void). Both mean the call takes no
	 * arguments.
	 */
	public static Integer VPC_ES20FLUSH = VPG_ES20 + 0x0000002e; /*(GLvoid) */
	public static Integer VPC_ES20FRAMEBUFFERRENDERBUFFER = VPG_ES20 + 0x0000002f; /*(GLenum target, GLenum attachment, GLenum renderbuffertarget, GLuint renderbuffer) */
	public static Integer VPC_ES20FRAMEBUFFERTEXTURE2D = VPG_ES20 + 0x00000030; /*(GLenum target, GLenum attachment, GLenum textarget, GLuint texture, GLint level) */
	public static Integer VPC_ES20FRONTFACE = VPG_ES20 + 0x00000031; /*(GLenum mode) */
	public static Integer VPC_ES20GENBUFFERS = VPG_ES20 + 0x00000032; /*(GLsizei n, GLuint* buffers) */
	public static Integer VPC_ES20GENERATEMIPMAP = VPG_ES20 + 0x00000033; /*(GLenum target) */
	public static Integer VPC_ES20GENFRAMEBUFFERS = VPG_ES20 + 0x00000034; /*(GLsizei n, GLuint* framebuffers) */
	public static Integer VPC_ES20GENRENDERBUFFERS = VPG_ES20 + 0x00000035; /*(GLsizei n, GLuint* renderbuffers) */
	public static Integer VPC_ES20GENTEXTURES = VPG_ES20 + 0x00000036; /*(GLsizei n, GLuint* textures) */
	/**
	 * The get-active queries take seven parameters, four of them output pointers. Only program,
	 * index and bufsize are inputs.
	 */
	public static Integer VPC_ES20GETACTIVEATTRIB = VPG_ES20 + 0x00000037; /*(GLuint program, GLuint index, GLsizei bufsize, GLsizei* length, GLint* size, GLenum* type, GLchar* name) */
	public static Integer VPC_ES20GETACTIVEUNIFORM = VPG_ES20 + 0x00000038; /*(GLuint program, GLuint index, GLsizei bufsize, GLsizei* length, GLint* size, GLenum* type, GLchar* name) */
	public static Integer VPC_ES20GETATTACHEDSHADERS = VPG_ES20 + 0x00000039; /*(GLuint program, GLsizei maxcount, GLsizei* count, GLuint* shaders) */
	public static Integer VPC_ES20GETATTRIBLOCATION = VPG_ES20 + 0x0000003a; /*(GLuint program, const GLchar* name) */
	public static Integer VPC_ES20GETBOOLEANV = VPG_ES20 + 0x0000003b; /*(GLenum pname, GLboolean* data) */
	public static Integer VPC_ES20GETBUFFERPARAMETERIV = VPG_ES20 + 0x0000003c; /*(GLenum target, GLenum pname, GLint* params) */
	public static Integer VPC_ES20GETERROR = VPG_ES20 + 0x0000003d; /*(void) */
	public static Integer VPC_ES20GETFLOATV = VPG_ES20 + 0x0000003e; /*(GLenum pname, GLfloat* data) */
	public static Integer VPC_ES20GETFRAMEBUFFERATTACHMENTPARAMETERIV = VPG_ES20 + 0x0000003f; /*(GLenum target, GLenum attachment, GLenum pname, GLint* params) */
	public static Integer VPC_ES20GETINTEGERV = VPG_ES20 + 0x00000040; /*(GLenum pname, GLint* data) */
	/**
	 * This signature lists the first two parameters by type only, GLuint then GLenum. They are
	 * read positionally, like the OES entries.
	 */
	public static Integer VPC_ES20GETPROGRAMIV = VPG_ES20 + 0x00000041; /*(GLuint, GLenum, GLint * data) */
	public static Integer VPC_ES20GETPROGRAMINFOLOG = VPG_ES20 + 0x00000042; /*(GLuint program, GLsizei maxLength, GLsizei* length, GLchar* infoLog) */
	public static Integer VPC_ES20GETRENDERBUFFERPARAMETERIV = VPG_ES20 + 0x00000043; /*(GLenum target, GLenum pname, GLint* data) */
	public static Integer VPC_ES20GETSHADERIV = VPG_ES20 + 0x00000044; /*(GLuint shader, GLenum pname, GLint *data) */
	public static Integer VPC_ES20GETSHADERINFOLOG = VPG_ES20 + 0x00000045; /*(GLuint shader, GLsizei maxLength, GLsizei* length, GLchar* infoLog) */
	public static Integer VPC_ES20GETSHADERPRECISIONFORMAT = VPG_ES20 + 0x00000046; /*(GLenum shaderType, GLenum precisionType, GLint* range, GLint* precision) */
	public static Integer VPC_ES20GETSHADERSOURCE = VPG_ES20 + 0x00000047; /*(GLuint shader, GLsizei maxLength, GLsizei* length, GLchar* source) */
	/**
	 * Takes only a name enum. The returned string is not part of the parameter list recorded here.
	 */
	public static Integer VPC_ES20GETSTRING = VPG_ES20 + 0x00000048; /*(GLenum name) */
	public static Integer VPC_ES20GETTEXPARAMETERFV = VPG_ES20 + 0x00000049; /*(GLenum target, GLenum pname, GLfloat* data) */
	public static Integer VPC_ES20GETTEXPARAMETERIV = VPG_ES20 + 0x0000004a; /*(GLenum target, GLenum pname, GLint* data) */
	public static Integer VPC_ES20GETUNIFORMFV = VPG_ES20 + 0x0000004b; /*(GLuint program, GLint location, GLfloat* params) */
	public static Integer VPC_ES20GETUNIFORMIV = VPG_ES20 + 0x0000004c; /*(GLuint program, GLint location, GLint * params) */
	public static Integer VPC_ES20GETUNIFORMLOCATION = VPG_ES20 + 0x0000004d; /*(GLuint program, const GLchar* name) */
	public static Integer VPC_ES20GETVERTEXATTRIBFV = VPG_ES20 + 0x0000004e; /*(GLuint index, GLenum pname, GLfloat* params) */
	public static Integer VPC_ES20GETVERTEXATTRIBIV = VPG_ES20 + 0x0000004f; /*(GLuint index, GLenum pname, GLint* params) */
	public static Integer VPC_ES20GETVERTEXATTRIBPOINTERV = VPG_ES20 + 0x00000050; /*(GLuint index, GLenum pname, GLvoid** pointer) */
	public static Integer VPC_ES20HINT = VPG_ES20 + 0x00000051; /*(GLenum target, GLenum mode) */
	public static Integer VPC_ES20ISBUFFER = VPG_ES20 + 0x00000052; /*(GLuint buffer) */
	public static Integer VPC_ES20ISENABLED = VPG_ES20 + 0x00000053; /*(GLenum cap) */
	public static Integer VPC_ES20ISFRAMEBUFFER = VPG_ES20 + 0x00000054; /*(GLuint framebuffer) */
	public static Integer VPC_ES20ISPROGRAM = VPG_ES20 + 0x00000055; /*(GLuint program) */
	public static Integer VPC_ES20ISRENDERBUFFER = VPG_ES20 + 0x00000056; /*(GLuint renderbuffer) */
	public static Integer VPC_ES20ISSHADER = VPG_ES20 + 0x00000057; /*(GLuint shader) */
	public static Integer VPC_ES20ISTEXTURE = VPG_ES20 + 0x00000058; /*(GLuint texture) */
	public static Integer VPC_ES20LINEWIDTH = VPG_ES20 + 0x00000059; /*(GLfloat width) */
	/**
	 * 0x5a is 90, giving 393306. By coincidence this offset matches VPC_ES11MATERIALFV's offset,
	 * but the codes differ because the bases differ.
	 */
	public static Integer VPC_ES20LINKPROGRAM = VPG_ES20 + 0x0000005a; /*(GLuint program) */
	public static Integer VPC_ES20PIXELSTOREI = VPG_ES20 + 0x0000005b; /*(GLenum pname, GLint param) */
	public static Integer VPC_ES20POLYGONOFFSET = VPG_ES20 + 0x0000005c; /*(GLfloat factor, GLfloat units) */
	public static Integer VPC_ES20READPIXELS = VPG_ES20 + 0x0000005d; /*(GLint x, GLint y, GLsizei width, GLsizei height, GLenum format, GLenum type, GLvoid* pixels) */
	public static Integer VPC_ES20RELEASESHADERCOMPILER = VPG_ES20 + 0x0000005e; /*(void) */
	public static Integer VPC_ES20RENDERBUFFERSTORAGE = VPG_ES20 + 0x0000005f; /*(GLenum target, GLenum internalformat, GLsizei width, GLsizei height) */
	/**
	 * Same call as VPC_ES11SAMPLECOVERAGE, but the value is typed GLclampf here.
	 */
	public static Integer VPC_ES20SAMPLECOVERAGE = VPG_ES20 + 0x00000060; /*(GLclampf value, GLboolean invert) */
	public static Integer VPC_ES20SCISSOR = VPG_ES20 + 0x00000061; /*(GLint x, GLint y, GLsizei width, GLsizei height) */
	public static Integer VPC_ES20SHADERBINARY = VPG_ES20 + 0x00000062; /*(GLsizei n, const GLuint* shaders, GLenum binaryformat, const GLvoid* binary, GLsizei length) */
	/**
	 * The source is passed as an array of count strings with an optional length array. The
	 * signature shows the double pointer that carries them.
	 */
	public static Integer VPC_ES20SHADERSOURCE = VPG_ES20 + 0x00000063; /*(GLuint shader, GLsizei count, const GLchar** string, const GLint* length) */
	public static Integer VPC_ES20STENCILFUNC = VPG_ES20 + 0x00000064; /*(GLenum func, GLint ref, GLuint mask) */
	public static Integer VPC_ES20STENCILFUNCSEPARATE = VPG_ES20 + 0x00000065; /*(GLenum face, GLenum func, GLint ref, GLuint mask) */
	public static Integer VPC_ES20STENCILMASK = VPG_ES20 + 0x00000066; /*(GLuint mask) */
	public static Integer VPC_ES20STENCILMASKSEPARATE = VPG_ES20 + 0x00000067; /*(GLenum face, GLuint mask) */
	public static Integer VPC_ES20STENCILOP = VPG_ES20 + 0x00000068; /*(GLenum fail, GLenum zfail, GLenum zpass) */
	public static Integer VPC_ES20STENCILOPSEPARATE = VPG_ES20 + 0x00000069; /*(GLenum face, GLenum fail, GLenum zfail, GLenum zpass) */
	/**
	 * The parameter list is identical to VPC_ES11TEXIMAGE2D. Only the group base tells the two
	 * apart: 393322 here versus 327813.
	 */
	public static Integer VPC_ES20TEXIMAGE2D = VPG_ES20 + 0x0000006a; /*(GLenum target, GLint level, GLint internalformat, GLsizei width, GLsizei height, GLint border, GLenum format, GLenum type, const GLvoid* pixels) */
	public static Integer VPC_ES20TEXPARAMETERF = VPG_ES20 + 0x0000006b; /*(GLenum target, GLenum pname, GLfloat param) */
	public static Integer VPC_ES20TEXPARAMETERFV = VPG_ES20 + 0x0000006c; /*(GLenum target, GLenum pname, const GLfloat *params) */
	public static Integer VPC_ES20TEXPARAMETERI = VPG_ES20 + 0x0000006d; /*(GLenum target, GLenum pname, GLint param) */
	public static Integer VPC_ES20TEXPARAMETERIV = VPG_ES20 + 0x0000006e; /*(GLenum target, GLenum pname, const GLint* params) */
	public static Integer VPC_ES20TEXSUBIMAGE2D = VPG_ES20 + 0x0000006f; /*(GLenum target, GLint level, GLint xoffset, GLint yoffset, GLsizei width, GLsizei height, GLenum format, GLenum type, const GLvoid* pixels) */
	/**
	 * Uniform setters start at 0x70 and alternate scalar and vector forms. Vector forms add a
	 * GLsizei count before the data pointer.
	 */
	public static Integer VPC_ES20UNIFORM1F = VPG_ES20 + 0x00000070; /*(GLint location, GLfloat x) */
	public static Integer VPC_ES20UNIFORM1FV = VPG_ES20 + 0x00000071; /*(GLint location, GLsizei count, const GLfloat* v) */
	public static Integer VPC_ES20UNIFORM1I = VPG_ES20 + 0x00000072; /*(GLint location, GLint x) */
	/**
	 * At 0x00060000 + 0x73 = 393331, the last code defined here. A new ES 2.0 entry would take
	 * 0x74 so existing codes keep their values.
	 */
	public static Integer VPC_ES20UNIFORM1IV = VPG_ES20 + 0x00000073; /*(GLint location, GLsizei count, const GLint* v) */

	/*
	 * Holds integer identifiers arranged in groups: each group identifier is a multiple of 0x10000,
	 * and each counter identifier is its group's value plus a small offset. All fields are mutable
	 * public statics, so the whole table is shared by every user of the class and can be rewritten at
	 * run time. updateVpdConstant reassigns one group chosen by name and then calls that group's
	 * updateCountersFor method, while updateVpdConstants picks an update routine from a spec version
	 * number. Counter values are computed from their group only when the class is initialized, so
	 * changing a group field on its own leaves its counters at their old values.
	 */


	/**
	 * The leading unary plus changes nothing; each counter is its group value plus an offset,
	 * evaluated once at class initialization, so with the default group VPC_ES20UNIFORM2F is
	 * 0x60000+0x74 = 0x60074. A later change to VPG_ES20 does not reach these fields by itself.
	 */
	public static Integer VPC_ES20UNIFORM2F							= + VPG_ES20 + 0x74;
	public static Integer VPC_ES20UNIFORM2FV							= + VPG_ES20 + 0x75;
	public static Integer VPC_ES20UNIFORM2I							= + VPG_ES20 + 0x76;
	public static Integer VPC_ES20UNIFORM2IV							= + VPG_ES20 + 0x77;
	public static Integer VPC_ES20UNIFORM3F							= + VPG_ES20 + 0x78;
	public static Integer VPC_ES20UNIFORM3FV							= + VPG_ES20 + 0x79;
	public static Integer VPC_ES20UNIFORM3I							= + VPG_ES20 + 0x7a;
	public static Integer VPC_ES20UNIFORM3IV							= + VPG_ES20 + 0x7b;
	public static Integer VPC_ES20UNIFORM4F							= + VPG_ES20 + 0x7c;
	public static Integer VPC_ES20UNIFORM4FV							= + VPG_ES20 + 0x7d;
	public static Integer VPC_ES20UNIFORM4I							= + VPG_ES20 + 0x7e;
	public static Integer VPC_ES20UNIFORM4IV							= + VPG_ES20 + 0x7f;
	public static Integer VPC_ES20UNIFORMMATRIX2FV					= + VPG_ES20 + 0x80;
	public static Integer VPC_ES20UNIFORMMATRIX3FV					= + VPG_ES20 + 0x81;
	public static Integer VPC_ES20UNIFORMMATRIX4FV					= + VPG_ES20 + 0x82;
	public static Integer VPC_ES20USEPROGRAM							= + VPG_ES20 + 0x83;
	public static Integer VPC_ES20VALIDATEPROGRAM					= + VPG_ES20 + 0x84;
	public static Integer VPC_ES20VERTEXATTRIB1F						= + VPG_ES20 + 0x85;
	public static Integer VPC_ES20VERTEXATTRIB1FV					= + VPG_ES20 + 0x86;
	public static Integer VPC_ES20VERTEXATTRIB2F						= + VPG_ES20 + 0x87;
	public static Integer VPC_ES20VERTEXATTRIB2FV					= + VPG_ES20 + 0x88;
	public static Integer VPC_ES20VERTEXATTRIB3F						= + VPG_ES20 + 0x89;
	public static Integer VPC_ES20VERTEXATTRIB3FV					= + VPG_ES20 + 0x8a;
	public static Integer VPC_ES20VERTEXATTRIB4F						= + VPG_ES20 + 0x8b;
	public static Integer VPC_ES20VERTEXATTRIB4FV					= + VPG_ES20 + 0x8c;
	public static Integer VPC_ES20VERTEXATTRIBPOINTER				= + VPG_ES20 + 0x8d;
	public static Integer VPC_ES20VIEWPORT							= + VPG_ES20 +	0x8e;

	/**
	 * Offsets continue without gaps from 0x8f to 0x9e, directly after VPC_ES20VIEWPORT at 0x8e.
	 */
	public static Integer VPC_ES20GETPROGRAMBINARYOES				= + VPG_ES20 + 0x8f;
	public static Integer VPC_ES20PROGRAMBINARYOES					= + VPG_ES20 + 0x90;
    public static Integer VPC_ES20TEXIMAGE3DOES						= + VPG_ES20 + 0x91;
    public static Integer VPC_ES20TEXSUBIMAGE3DOES					= + VPG_ES20 + 0x92;
    public static Integer VPC_ES20COPYSUBIMAGE3DOES					= + VPG_ES20 + 0x93;
    public static Integer VPC_ES20COMPRESSEDTEXIMAGE3DOES			= + VPG_ES20 + 0x94;
    public static Integer VPC_ES20COMPRESSEDTEXSUBIMAGE3DOES			= + VPG_ES20 + 0x95;
    public static Integer VPC_ES20FRAMEBUFFERTEXTURE3DOES			= + VPG_ES20 + 0x96;
    public static Integer VPC_ES20BINDVERTEXARRAYOES					= + VPG_ES20 + 0x97;
    public static Integer VPC_ES20GENVERTEXARRAYOES					= + VPG_ES20 + 0x98;
    public static Integer VPC_ES20ISVERTEXARRAYOES					= + VPG_ES20 + 0x99;
    public static Integer VPC_ES20DELETEVERTEXARRAYOES				= + VPG_ES20 + 0x9a;
    public static Integer VPC_ES20GLMAPBUFFEROES						= + VPG_ES20 + 0x9b;
    public static Integer VPC_ES20GLUNMAPBUFFEROES					= + VPG_ES20 + 0x9c;
    public static Integer VPC_ES20GLGETBUFFERPOINTERVOES				= + VPG_ES20 + 0x9d;
    public static Integer VPC_ES20DISCARDFRAMEBUFFEREXT 				= + VPG_ES20 + 0x9e;

	/**
	 * Offsets 0x9f to 0xa4 follow the last call entry; with the default group they run from
	 * 0x6009f to 0x600a4.
	 */
	public static Integer VPC_ES20CALLS								= + VPG_ES20 +	0x9f;
	public static Integer VPC_ES20DRAWCALLS							= + VPG_ES20 + 0xa0;
	public static Integer VPC_ES20STATECHANGECALLS					= + VPG_ES20 + 0xa1;
	public static Integer VPC_ES20POINTCOUNT							= + VPG_ES20 + 0xa2;
	public static Integer VPC_ES20LINECOUNT							= + VPG_ES20 + 0xa3;
	public static Integer VPC_ES20TRIANGLECOUNT						= + VPG_ES20 + 0xa4;

	/**
	 * The VG11 offsets start at 0x1 and run without gaps up to 0x57, giving 0x70001 to 0x70057
	 * with the default group 7*0x10000.
	 */
	public static Integer VPC_VG11APPENDPATH							= + VPG_VG11 + 0x1;
	public static Integer VPC_VG11APPENDPATHDATA						= + VPG_VG11 + 0x2;
	public static Integer VPC_VG11CHILDIMAGE							= + VPG_VG11 + 0x3;
	public static Integer VPC_VG11CLEAR								= + VPG_VG11 + 0x4;
	public static Integer VPC_VG11CLEARGLYPH							= + VPG_VG11 + 0x5;
	public static Integer VPC_VG11CLEARIMAGE							= + VPG_VG11 + 0x6;
	public static Integer VPC_VG11CLEARPATH							= + VPG_VG11 + 0x7;
	public static Integer VPC_VG11COLORMATRIX						= + VPG_VG11 + 0x8;
	public static Integer VPC_VG11CONVOLVE							= + VPG_VG11 + 0x9;
	public static Integer VPC_VG11COPYIMAGE							= + VPG_VG11 + 0xa;
	public static Integer VPC_VG11COPYMASK							= + VPG_VG11 + 0xb;
	public static Integer VPC_VG11COPYPIXELS							= + VPG_VG11 + 0xc;
	public static Integer VPC_VG11CREATEFONT							= + VPG_VG11 + 0xd;
	public static Integer VPC_VG11CREATEIMAGE						= + VPG_VG11 + 0xe;
	public static Integer VPC_VG11CREATEMASKLAYER					= + VPG_VG11 + 0xf;
	public static Integer VPC_VG11CREATEPAINT						= + VPG_VG11 + 0x10;
	public static Integer VPC_VG11CREATEPATH							= + VPG_VG11 + 0x11;
	public static Integer VPC_VG11DESTROYFONT						= + VPG_VG11 + 0x12;
	public static Integer VPC_VG11DESTROYIMAGE						= + VPG_VG11 + 0x13;
	public static Integer VPC_VG11DESTROYMASKLAYER					= + VPG_VG11 + 0x14;
	public static Integer VPC_VG11DESTROYPAINT						= + VPG_VG11 + 0x15;
	public static Integer VPC_VG11DESTROYPATH						= + VPG_VG11 + 0x16;
	public static Integer VPC_VG11DRAWGLYPH							= + VPG_VG11 + 0x17;
	public static Integer VPC_VG11DRAWGLYPHS							= + VPG_VG11 + 0x18;
	public static Integer VPC_VG11DRAWIMAGE							= + VPG_VG11 + 0x19;
	public static Integer VPC_VG11DRAWPATH							= + VPG_VG11 + 0x1a;
	public static Integer VPC_VG11FILLMASKLAYER						= + VPG_VG11 + 0x1b;
	public static Integer VPC_VG11FINISH								= + VPG_VG11 + 0x1c;
	public static Integer VPC_VG11FLUSH								= + VPG_VG11 + 0x1d;
	public static Integer VPC_VG11GAUSSIANBLUR						= + VPG_VG11 + 0x1e;
	public static Integer VPC_VG11GETCOLOR							= + VPG_VG11 + 0x1f;
	public static Integer VPC_VG11GETERROR							= + VPG_VG11 + 0x20;
	public static Integer VPC_VG11GETF								= + VPG_VG11 + 0x21;
	public static Integer VPC_VG11GETFV								= + VPG_VG11 + 0x22;
	public static Integer VPC_VG11GETI								= + VPG_VG11 + 0x23;
	public static Integer VPC_VG11GETIMAGESUBDATA					= + VPG_VG11 + 0x24;
	public static Integer VPC_VG11GETIV								= + VPG_VG11 + 0x25;
	public static Integer VPC_VG11GETMATRIX							= + VPG_VG11 + 0x26;
	public static Integer VPC_VG11GETPAINT							= + VPG_VG11 + 0x27;
	public static Integer VPC_VG11GETPARAMETERF						= + VPG_VG11 + 0x28;
	public static Integer VPC_VG11GETPARAMETERFV						= + VPG_VG11 + 0x29;
	public static Integer VPC_VG11GETPARAMETERI						= + VPG_VG11 + 0x2a;
	public static Integer VPC_VG11GETPARAMETERIV						= + VPG_VG11 + 0x2b;
	public static Integer VPC_VG11GETPARAMETERVECTORSIZE				= + VPG_VG11 + 0x2c;
	public static Integer VPC_VG11GETPARENT							= + VPG_VG11 + 0x2d;
	public static Integer VPC_VG11GETPATHCAPABILITIES				= + VPG_VG11 + 0x2e;
	public static Integer VPC_VG11GETPIXELS							= + VPG_VG11 + 0x2f;
	public static Integer VPC_VG11GETSTRING							= + VPG_VG11 + 0x30;
	public static Integer VPC_VG11GETVECTORSIZE						= + VPG_VG11 + 0x31;
	public static Integer VPC_VG11HARDWAREQUERY						= + VPG_VG11 + 0x32;
	public static Integer VPC_VG11IMAGESUBDATA						= + VPG_VG11 + 0x33;
	public static Integer VPC_VG11INTERPOLATEPATH					= + VPG_VG11 + 0x34;
	public static Integer VPC_VG11LOADIDENTITY						= + VPG_VG11 + 0x35;
	public static Integer VPC_VG11LOADMATRIX							= + VPG_VG11 + 0x36;
	public static Integer VPC_VG11LOOKUP								= + VPG_VG11 + 0x37;
	public static Integer VPC_VG11LOOKUPSINGLE						= + VPG_VG11 + 0x38;
	public static Integer VPC_VG11MASK								= + VPG_VG11 + 0x39;
	public static Integer VPC_VG11MODIFYPATHCOORDS					= + VPG_VG11 + 0x3a;
	public static Integer VPC_VG11MULTMATRIX							= + VPG_VG11 + 0x3b;
	public static Integer VPC_VG11PAINTPATTERN						= + VPG_VG11 + 0x3c;
	public static Integer VPC_VG11PATHBOUNDS							= + VPG_VG11 + 0x3d;
	public static Integer VPC_VG11PATHLENGTH							= + VPG_VG11 + 0x3e;
	public static Integer VPC_VG11PATHTRANSFORMEDBOUNDS				= + VPG_VG11 + 0x3f;
	public static Integer VPC_VG11POINTALONGPATH						= + VPG_VG11 + 0x40;
	public static Integer VPC_VG11READPIXELS							= + VPG_VG11 + 0x41;
	public static Integer VPC_VG11REMOVEPATHCAPABILITIES				= + VPG_VG11 + 0x42;
	public static Integer VPC_VG11RENDERTOMASK						= + VPG_VG11 + 0x43;
	public static Integer VPC_VG11ROTATE								= + VPG_VG11 + 0x44;
	public static Integer VPC_VG11SCALE								= + VPG_VG11 + 0x45;
	public static Integer VPC_VG11SEPARABLECONVOLVE					= + VPG_VG11 + 0x46;
	public static Integer VPC_VG11SETCOLOR							= + VPG_VG11 + 0x47;
	public static Integer VPC_VG11SETF								= + VPG_VG11 + 0x48;
	public static Integer VPC_VG11SETFV								= + VPG_VG11 + 0x49;
	public static Integer VPC_VG11SETGLYPHTOIMAGE					= + VPG_VG11 + 0x4a;
	public static Integer VPC_VG11SETGLYPHTOPATH						= + VPG_VG11 + 0x4b;
	public static Integer VPC_VG11SETI								= + VPG_VG11 + 0x4c;
	public static Integer VPC_VG11SETIV								= + VPG_VG11 + 0x4d;
	public static Integer VPC_VG11SETPAINT							= + VPG_VG11 + 0x4e;
	public static Integer VPC_VG11SETPARAMETERF						= + VPG_VG11 + 0x4f;
	public static Integer VPC_VG11SETPARAMETERFV						= + VPG_VG11 + 0x50;
	public static Integer VPC_VG11SETPARAMETERI						= + VPG_VG11 + 0x51;
	public static Integer VPC_VG11SETPARAMETERIV						= + VPG_VG11 + 0x52;
	public static Integer VPC_VG11SETPIXELS							= + VPG_VG11 + 0x53;
	public static Integer VPC_VG11SHEAR								= + VPG_VG11 + 0x54;
	public static Integer VPC_VG11TRANSFORMPATH						= + VPG_VG11 + 0x55;
	public static Integer VPC_VG11TRANSLATE							= + VPG_VG11 + 0x56;
	public static Integer VPC_VG11WRITEPIXELS						= + VPG_VG11 + 0x57;

	/**
	 * These follow directly after the last call offset 0x57, so VPC_VG11CALLS defaults to 0x70058
	 * and VPC_VG11STROKECOUNT to 0x7005c.
	 */
	public static Integer VPC_VG11CALLS								= + VPG_VG11 +	0x58;
	public static Integer VPC_VG11DRAWCALLS							= + VPG_VG11 + 0x59;
	public static Integer VPC_VG11STATECHANGECALLS					= + VPG_VG11 + 0x5a;
	public static Integer VPC_VG11FILLCOUNT							= + VPG_VG11 + 0x5b;
	public static Integer VPC_VG11STROKECOUNT						= + VPG_VG11 + 0x5c;

    /**
     * An instance method that writes static fields: calling it on any instance changes the values
     * that every user of the class sees. The column must exactly equal one of the strings tested;
     * any other string, including null, matches no branch and leaves every field unchanged without
     * any error.
     */
    public void updateVpdConstant(String column, int value){

    	// Groups with no follow-up call (HEADER, HW, CLUSTER, FRAME, the DRAW groups, MULTI_GPU,
    	// FINISH, END) are only reassigned here.
    	if("VPG_HEADER".equals(column))
    		VPG_HEADER = value;
    	else if("VPG_INFO".equals(column)) {
    		// The group is set before updateCountersForInfo is called, so that call already sees
    		// the new VPG_INFO; the same order is kept in every branch that has a follow-up call.
    		VPG_INFO = value;
    		updateCountersForInfo();
    	} else if("VPG_TIME".equals(column)) {
    		VPG_TIME = value;
    		updateCountersForTime();
    	} else if("VPG_ES11".equals(column)){
    		VPG_ES11 = value;
    		updateCountersForES11();
    	} else if("VPG_ES20".equals(column)){
    		VPG_ES20 = value;
    		updateCountersForES20();
    	} else if("VPG_VG11".equals(column)) {
    		VPG_VG11 = value;
    		updateCountersForVG11();
    	} else if("VPG_HW".equals(column))
    		VPG_HW = value;
    	else if("VPG_CLUSTER".equals(column))
    		VPG_CLUSTER = value;
    	else if("VPG_PROG".equals(column)) {
    		VPG_PROG = value;
    		updateCountersForProg();
    	} else if("VPG_PVS".equals(column) || "IVpdConstants.VPG_PVS".equals(column)){
    		VPG_PVS = value;
    		updateCountersForPVS();
    	} else if("VPG_PPS".equals(column) || "IVpdConstants.VPC_PPS".equals(column)){
    		VPG_PPS = value;
    		updateCountersForPPS();
    	} else if("VPG_FRAME".equals(column))
    		VPG_FRAME = value;
    	else if("VPG_ES11DRAW".equals(column))
    		VPG_ES11DRAW = value;
    	else if("VPG_ES20DRAW".equals(column))
    		VPG_ES20DRAW = value;
    	else if("VPG_ES30DRAW".equals(column))
    		VPG_ES30DRAW = value;
    	else if("VPG_MULTI_GPU".equals(column))
    		VPG_MULTI_GPU = value;
    	else if("VPG_FINISH".equals(column))
    		VPG_FINISH = value;
    	else if("VPG_END".equals(column))
    		VPG_END = value;

    }

	/**
	 * Static entry point that returns true when the version matched one of the two cases and its
	 * update method was called, and false otherwise with no field touched.
	 */
	public static boolean updateVpdConstants(double vpdSpecVersion)
	{
		// Exact double comparison: only a value equal to the literal 3.0 or 1.3 matches, so a
		// version reached by arithmetic rather than from the same literal or text may differ in
		// its last bits and fall through to false.
		if(vpdSpecVersion == 3.0)
			updateVpdConstantsToV30();
		else if(vpdSpecVersion == 1.3)
			updateVpdConstantsToV13();
		else
			return false;
					
		// Reached only after one of the two version updates has run.
		return true;
	}

	/*
	 * Maps profiling group and counter names to integer IDs for two record layouts, V13 and V30, and
	 * lets the program switch between them at run time. Each layout has a fixed set of group base
	 * values, and the mutable VPG_* fields hold the bases in effect now. Each VPC_* counter ID is its
	 * group base plus a small fixed offset. Switching layouts means calling one of the two private
	 * update methods: it copies one fixed set into the VPG_* fields and then recomputes every counter
	 * family, so the IDs follow the new bases. All of this is static shared state with no locking, and
	 * the fields start out equal to the V13 set.
	 */


    /**
     * Applies the V13 layout. It assigns each group base first and only then recomputes the
     * counters, because every updateCountersFor* method reads the VPG_* fields. Running them in
     * the other order would leave the counter IDs built on the previous layout's bases.
     */
    static private void updateVpdConstantsToV13() {
        // Each assignment stores the shared Integer object held by the matching _V13 constant.
        VPG_HEADER                      = VPG_HEADER_V13;
        VPG_INFO                        = VPG_INFO_V13;
        // VPG_CHIPINFO do not exist.

        VPG_TIME                        = VPG_TIME_V13;
        VPG_ES11                        = VPG_ES11_V13;
        VPG_ES20                        = VPG_ES20_V13;
        VPG_VG11                        = VPG_VG11_V13;
        VPG_HW                          = VPG_HW_V13;
        // VPG_CLUSTER do not exist.

        VPG_PROG                        = VPG_PROG_V13;
        VPG_FRAME                       = VPG_FRAME_V13;
        VPG_ES11DRAW                    = VPG_ES11DRAW_V13;
        VPG_ES20DRAW                    = VPG_ES20DRAW_V13;
        // VPG_ES30DRAW do not exist.

        VPG_MULTI_GPU                   = VPG_MULTI_GPU_V13;
        VPG_PVS                         = VPG_PVS_V13;
        VPG_PPS                         = VPG_PPS_V13;
        VPG_FINISH                      = VPG_FINISH_V13;
        VPG_END                         = VPG_END_V13;

        // Each counter family reads only its own group base, so the order of these calls among
        // themselves does not change the result.
        updateCountersForES11();
        updateCountersForES20();

        updateCountersForInfo();
        updateCountersForPPS();
        updateCountersForProg();
        updateCountersForPVS();
        updateCountersForTime();
        updateCountersForVG11();
    }

    /**
     * Applies the V30 layout. It follows the same two phases as the V13 switch: first all group
     * bases, including the four that only V30 defines, then every counter family recomputed from
     * them.
     */
    static private void updateVpdConstantsToV30() {
        VPG_HEADER                      = VPG_HEADER_V30;
        VPG_INFO                        = VPG_INFO_V30;
        // Unlike the V13 switch, this one sets CHIPINFO, ES30, CLUSTER and ES30DRAW, so all twenty
        // VPG_* bases hold V30 values afterward.
        VPG_CHIPINFO                    = VPG_CHIPINFO_V30;

        VPG_TIME                        = VPG_TIME_V30;
        VPG_ES11                        = VPG_ES11_V30;
        VPG_ES20                        = VPG_ES20_V30;
        // From here on VPG_ES30 is 0x38000000, which is 939524096.
        VPG_ES30                        = VPG_ES30_V30;
        VPG_VG11                        = VPG_VG11_V30;
        VPG_HW                          = VPG_HW_V30;
        VPG_CLUSTER                     = VPG_CLUSTER_V30;

        VPG_PROG                        = VPG_PROG_V30;
        VPG_FRAME                       = VPG_FRAME_V30;
        VPG_ES11DRAW                    = VPG_ES11DRAW_V30;
        VPG_ES20DRAW                    = VPG_ES20DRAW_V30;
        VPG_ES30DRAW                    = VPG_ES30DRAW_V30;

        VPG_MULTI_GPU                   = VPG_MULTI_GPU_V30;
        VPG_PVS                         = VPG_PVS_V30;
        VPG_PPS                         = VPG_PPS_V30;
        VPG_FINISH                      = VPG_FINISH_V30;
        VPG_END                         = VPG_END_V30;

        // The same calls run as in the V13 switch, and these are what move every VPC_* ID onto the
        // new bases. For example, VPC_ELAPSETIME becomes 1073741824 + 1 = 1073741825.
        updateCountersForES11();
        updateCountersForES20();

        updateCountersForInfo();
        updateCountersForPPS();
        updateCountersForProg();
        updateCountersForPVS();
        updateCountersForTime();
        updateCountersForVG11();
        VPC_CLUSTERNUM                  = VPG_CLUSTER + 1;
    }

    /**
     * Recomputes the seven info counter IDs from the current VPG_INFO. Under V30, VPC_INFOCOMPANY
     * becomes 536870912 + 1 = 536870913, and VPC_INFOSCREENSIZE becomes 536870919.
     */
    static private void updateCountersForInfo() {
        VPC_INFOCOMPANY                 = VPG_INFO + 1;
        VPC_INFOVERSION                 = VPG_INFO + 2;
        VPC_INFORENDERER                = VPG_INFO + 3;
        VPC_INFOREVISION                = VPG_INFO + 4;
        VPC_INFODRIVER                  = VPG_INFO + 5;
        VPC_INFODRIVERMODE              = VPG_INFO + 6;
        // The offsets here match the field initializers, so the first V13 switch reproduces the
        // starting values.
        VPC_INFOSCREENSIZE              = VPG_INFO + 7;
    }


    /**
     * Recomputes the two time counters from the current VPG_TIME. Under V13 they are 196609 and
     * 196610.
     */
    static private void updateCountersForTime() {
        VPC_ELAPSETIME                  = VPG_TIME + 1;
        VPC_CPUTIME                     = VPG_TIME + 2;
    }

    /**
     * Rebuilds every ES11 counter ID as VPG_ES11 plus a fixed offset from 1 to 156, which gives
     * each entry a distinct ID within the group. Under V13, VPC_ES11VIEWPORT is 327680 + 144 =
     * 327824. Under V30, it is 1342177280 + 144 = 1342177424.
     */
    static private void  updateCountersForES11() {
        // The offsets form one contiguous sequence. Each ID depends only on its own offset and the
        // base, never on neighbouring entries.
        VPC_ES11ACTIVETEXTURE               = VPG_ES11 + 1;
        VPC_ES11ALPHAFUNC                   = VPG_ES11 + 2;
        VPC_ES11ALPHAFUNCX                  = VPG_ES11 + 3;
        VPC_ES11BINDBUFFER                  = VPG_ES11 + 4;
        VPC_ES11BINDTEXTURE                 = VPG_ES11 + 5;
        VPC_ES11BLENDFUNC                   = VPG_ES11 + 6;
        VPC_ES11BUFFERDATA                  = VPG_ES11 + 7;
        VPC_ES11BUFFERSUBDATA               = VPG_ES11 + 8;
        VPC_ES11CLEAR                       = VPG_ES11 + 9;
        VPC_ES11CLEARCOLOR                  = VPG_ES11 + 10;
        VPC_ES11CLEARCOLORX                 = VPG_ES11 + 11;
        VPC_ES11CLEARDEPTHF                 = VPG_ES11 + 12;
        VPC_ES11CLEARDEPTHX                 = VPG_ES11 + 13;
        VPC_ES11CLEARSTENCIL                = VPG_ES11 + 14;
        VPC_ES11CLIENTACTIVETEXTURE         = VPG_ES11 + 15;
        VPC_ES11CLIPPLANEF                  = VPG_ES11 + 16;
        VPC_ES11CLIPPLANEX                  = VPG_ES11 + 17;
        VPC_ES11COLOR4F                     = VPG_ES11 + 18;
        VPC_ES11COLOR4UB                    = VPG_ES11 + 19;
        VPC_ES11COLOR4X                     = VPG_ES11 + 20;
        VPC_ES11COLORMASK                   = VPG_ES11 + 21;
        VPC_ES11COLORPOINTER                = VPG_ES11 + 22;
        VPC_ES11COMPRESSEDTEXIMAGE2D        = VPG_ES11 + 23;
        VPC_ES11COMPRESSEDTEXSUBIMAGE       = VPG_ES11 + 24;
        VPC_ES11COPYTEXIMAGE2D              = VPG_ES11 + 25;
        VPC_ES11COPYTEXSUBIMAGE2D           = VPG_ES11 + 26;
        VPC_ES11CULLFACE                    = VPG_ES11 + 27;
        VPC_ES11DELETEBUFFERS               = VPG_ES11 + 28;
        VPC_ES11DELETETEXTURES              = VPG_ES11 + 29;
        VPC_ES11DEPTHFUNC                   = VPG_ES11 + 30;
        VPC_ES11DEPTHMASK                   = VPG_ES11 + 31;
        VPC_ES11DEPTHRANGEF                 = VPG_ES11 + 32;
        VPC_ES11DEPTHRANGEX                 = VPG_ES11 + 33;
        VPC_ES11DISABLE                     = VPG_ES11 + 34;
        VPC_ES11DISABLECLIENTSTATE          = VPG_ES11 + 35;
        // Under V13, VPC_ES11DRAWARRAYS is 327680 + 36 = 327716, and VPC_ES11DRAWELEMENTS is
        // 327717.
        VPC_ES11DRAWARRAYS                  = VPG_ES11 + 36;
        VPC_ES11DRAWELEMENTS                = VPG_ES11 + 37;
        VPC_ES11ENABLE                      = VPG_ES11 + 38;
        VPC_ES11ENABLECLIENTSTATE           = VPG_ES11 + 39;
        VPC_ES11FINISH                      = VPG_ES11 + 40;
        VPC_ES11FLUSH                       = VPG_ES11 + 41;
        VPC_ES11FOGF                        = VPG_ES11 + 42;
        VPC_ES11FOGFV                       = VPG_ES11 + 43;
        VPC_ES11FOGX                        = VPG_ES11 + 44;
        VPC_ES11FOGXV                       = VPG_ES11 + 45;
        VPC_ES11FRONTFACE                   = VPG_ES11 + 46;
        VPC_ES11FRUSTUMF                    = VPG_ES11 + 47;
        VPC_ES11FRUSTUMX                    = VPG_ES11 + 48;
        VPC_ES11GENBUFFERS                  = VPG_ES11 + 49;
        VPC_ES11GENTEXTURES                 = VPG_ES11 + 50;
        VPC_ES11GETBOOLEANV                 = VPG_ES11 + 51;
        VPC_ES11GETBUFFERPARAMETERIV        = VPG_ES11 + 52;
        VPC_ES11GETCLIPPLANEF               = VPG_ES11 + 53;
        VPC_ES11GETCLIPPLANEX               = VPG_ES11 + 54;
        VPC_ES11GETERROR                    = VPG_ES11 + 55;
        VPC_ES11GETFIXEDV                   = VPG_ES11 + 56;
        VPC_ES11GETFLOATV                   = VPG_ES11 + 57;
        VPC_ES11GETINTEGERV                 = VPG_ES11 + 58;
        VPC_ES11GETLIGHTFV                  = VPG_ES11 + 59;
        VPC_ES11GETLIGHTXV                  = VPG_ES11 + 60;
        VPC_ES11GETMATERIALFV               = VPG_ES11 + 61;
        VPC_ES11GETMATERIALXV               = VPG_ES11 + 62;
        VPC_ES11GETPOINTERV                 = VPG_ES11 + 63;
        VPC_ES11GETSTRING                   = VPG_ES11 + 64;
        VPC_ES11GETTEXENVFV                 = VPG_ES11 + 65;
        VPC_ES11GETTEXENVIV                 = VPG_ES11 + 66;
        VPC_ES11GETTEXENVXV                 = VPG_ES11 + 67;
        VPC_ES11GETTEXPARAMETERFV           = VPG_ES11 + 68;
        VPC_ES11GETTEXPARAMETERIV           = VPG_ES11 + 69;
        VPC_ES11GETTEXPARAMETERXV           = VPG_ES11 + 70;
        VPC_ES11HINT                        = VPG_ES11 + 71;
        VPC_ES11ISBUFFER                    = VPG_ES11 + 72;
        VPC_ES11ISENABLED                   = VPG_ES11 + 73;
        VPC_ES11ISTEXTURE                   = VPG_ES11 + 74;
        VPC_ES11LIGHTF                      = VPG_ES11 + 75;
        VPC_ES11LIGHTFV                     = VPG_ES11 + 76;
        VPC_ES11LIGHTMODELF                 = VPG_ES11 + 77;
        VPC_ES11LIGHTMODELFV                = VPG_ES11 + 78;
        VPC_ES11LIGHTMODELX                 = VPG_ES11 + 79;
        VPC_ES11LIGHTMODELXV                = VPG_ES11 + 80;
        VPC_ES11LIGHTX                      = VPG_ES11 + 81;
        VPC_ES11LIGHTXV                     = VPG_ES11 + 82;
        VPC_ES11LINEWIDTH                   = VPG_ES11 + 83;
        VPC_ES11LINEWIDTHX                  = VPG_ES11 + 84;
        VPC_ES11LOADIDENTITY                = VPG_ES11 + 85;
        VPC_ES11LOADMATRIXF                 = VPG_ES11 + 86;
        VPC_ES11LOADMATRIXX                 = VPG_ES11 + 87;
        VPC_ES11LOGICOP                     = VPG_ES11 + 88;
        VPC_ES11MATERIALF                   = VPG_ES11 + 89;
        VPC_ES11MATERIALFV                  = VPG_ES11 + 90;
        VPC_ES11MATERIALX                   = VPG_ES11 + 91;
        VPC_ES11MATERIALXV                  = VPG_ES11 + 92;
        VPC_ES11MATRIXMODE                  = VPG_ES11 + 93;
        VPC_ES11MULTITEXCOORD4F             = VPG_ES11 + 94;
        VPC_ES11MULTITEXCOORD4X             = VPG_ES11 + 95;
        VPC_ES11MULTMATRIXF                 = VPG_ES11 + 96;
        VPC_ES11MULTMATRIXX                 = VPG_ES11 + 97;
        VPC_ES11NORMAL3F                    = VPG_ES11 + 98;
        VPC_ES11NORMAL3X                    = VPG_ES11 + 99;
        VPC_ES11NORMALPOINTER               = VPG_ES11 + 100;
        VPC_ES11ORTHOF                      = VPG_ES11 + 101;
        VPC_ES11ORTHOX                      = VPG_ES11 + 102;
        VPC_ES11PIXELSTOREI                 = VPG_ES11 + 103;
        VPC_ES11POINTPARAMETERF             = VPG_ES11 + 104;
        VPC_ES11POINTPARAMETERFV            = VPG_ES11 + 105;
        VPC_ES11POINTPARAMETERX             = VPG_ES11 + 106;
        VPC_ES11POINTPARAMETERXV            = VPG_ES11 + 107;
        VPC_ES11POINTSIZE                   = VPG_ES11 + 108;
        VPC_ES11POINTSIZEX                  = VPG_ES11 + 109;
        VPC_ES11POLYGONOFFSET               = VPG_ES11 + 110;
        VPC_ES11POLYGONOFFSETX              = VPG_ES11 + 111;
        VPC_ES11POPMATRIX                   = VPG_ES11 + 112;
        VPC_ES11PUSHMATRIX                  = VPG_ES11 + 113;
        VPC_ES11READPIXELS                  = VPG_ES11 + 114;
        VPC_ES11ROTATEF                     = VPG_ES11 + 115;
        VPC_ES11ROTATEX                     = VPG_ES11 + 116;
        VPC_ES11SAMPLECOVERAGE              = VPG_ES11 + 117;
        VPC_ES11SAMPLECOVERAGEX             = VPG_ES11 + 118;
        VPC_ES11SCALEF                      = VPG_ES11 + 119;
        VPC_ES11SCALEX                      = VPG_ES11 + 120;
        VPC_ES11SCISSOR                     = VPG_ES11 + 121;
        VPC_ES11SHADEMODEL                  = VPG_ES11 + 122;
        VPC_ES11STENCILFUNC                 = VPG_ES11 + 123;
        VPC_ES11STENCILMASK                 = VPG_ES11 + 124;
        VPC_ES11STENCILOP                   = VPG_ES11 + 125;
        VPC_ES11TEXCOORDPOINTER             = VPG_ES11 + 126;
        VPC_ES11TEXENVF                     = VPG_ES11 + 127;
        VPC_ES11TEXENVFV                    = VPG_ES11 + 128;
        VPC_ES11TEXENVI                     = VPG_ES11 + 129;
        VPC_ES11TEXENVIV                    = VPG_ES11 + 130;
        VPC_ES11TEXENVX                     = VPG_ES11 + 131;
        VPC_ES11TEXENVXV                    = VPG_ES11 + 132;
        VPC_ES11TEXIMAGE2D                  = VPG_ES11 + 133;
        VPC_ES11TEXPARAMETERF               = VPG_ES11 + 134;
        VPC_ES11TEXPARAMETERFV              = VPG_ES11 + 135;
        VPC_ES11TEXPARAMETERI               = VPG_ES11 + 136;
        VPC_ES11TEXPARAMETERIV              = VPG_ES11 + 137;
        VPC_ES11TEXPARAMETERX               = VPG_ES11 + 138;
        VPC_ES11TEXPARAMETERXV              = VPG_ES11 + 139;
        VPC_ES11TEXSUBIMAGE2D               = VPG_ES11 + 140;
        VPC_ES11TRANSLATEF                  = VPG_ES11 + 141;
        VPC_ES11TRANSLATEX                  = VPG_ES11 + 142;
        VPC_ES11VERTEXPOINTER               = VPG_ES11 + 143;
        VPC_ES11VIEWPORT                    = VPG_ES11 + 144;
        // Offsets 145 to 150 continue the same numbering directly after VPC_ES11VIEWPORT at 144.
        VPC_ES11BLENDEQUATIONOES            = VPG_ES11 + 145;
        VPC_ES11BLENDFUNCSEPERATEOES        = VPG_ES11 + 146;
        VPC_ES11BLENDEQUATIONSEPARATEOES    = VPG_ES11 + 147;
        VPC_ES11GLMAPBUFFEROES              = VPG_ES11 + 148;
        VPC_ES11GLUNMAPBUFFEROES            = VPG_ES11 + 149;
        VPC_ES11GLGETBUFFERPOINTERVOES      = VPG_ES11 + 150;
        // The last six offsets, 151 to 156, come after all the per-call entries in the same
        // numbering. Inserting a new entry before them would shift their IDs, while appending
        // after 156 keeps every existing ID unchanged.
        VPC_ES11CALLS                       = VPG_ES11 + 151;
        VPC_ES11DRAWCALLS                   = VPG_ES11 + 152;
        VPC_ES11STATECHANGECALLS            = VPG_ES11 + 153;
        VPC_ES11POINTCOUNT                  = VPG_ES11 + 154;
        VPC_ES11LINECOUNT                   = VPG_ES11 + 155;
        // The highest ES11 offset, 156, gives 327836 under V13 and 1342177436 under V30. Both stay
        // well below the next base in their layout.
        VPC_ES11TRIANGLECOUNT               = VPG_ES11 + 156;
    }

	/*
	 * Defines the integer codes that label traced OpenGL ES 2.0 calls and summary nodes. Each code is
	 * the library base VPG_ES20 plus a per-call offset. Every code is a public static, non-final
	 * Integer, so the values are shared global state. The initializers run once, when the class is
	 * initialized. A later change to VPG_ES20 reaches the derived codes only when
	 * updateCountersForES20 reassigns each of them from the new base. The initializers and that method
	 * each write out the same offset for every call, so the two lists must stay in step.
	 */


	 // Recomputes all OpenGL ES 2.0 call codes from the current VPG_ES20 base
	 private static void updateCountersForES20()
	 {

        ////////////////////////////////////////
        VPC_ES20ACTIVETEXTURE                           = VPG_ES20+0x0001;
        // None of these assignments reads another code, only VPG_ES20, so their order does not
        // change the results. If VPG_ES20 is null when the method runs, unboxing in the first sum
        // throws NullPointerException and every code keeps its previous value. With a base of
        // 0x00070000, this line would give 0x00070002.
        VPC_ES20ATTACHSHADER                            = VPG_ES20+0x0002;
        VPC_ES20BINDATTRIBLOCATION                      = VPG_ES20+0x0003;
        VPC_ES20BINDBUFFER                              = VPG_ES20+0x0004;
        VPC_ES20BINDFRAMEBUFFER                         = VPG_ES20+0x0005;
        VPC_ES20BINDRENDERBUFFER                        = VPG_ES20+0x0006;
        VPC_ES20BINDTEXTURE                             = VPG_ES20+0x0007;
        VPC_ES20BLENDCOLOR                              = VPG_ES20+0x0008;
        VPC_ES20BLENDEQUATION                           = VPG_ES20+0x0009;
        VPC_ES20BLENDEQUATIONSEPARATE                   = VPG_ES20+0x000a;
        VPC_ES20BLENDFUNC                               = VPG_ES20+0x000b;
        VPC_ES20BLENDFUNCSEPARATE                       = VPG_ES20+0x000c;
        VPC_ES20BUFFERDATA                              = VPG_ES20+0x000d;
        VPC_ES20BUFFERSUBDATA                           = VPG_ES20+0x000e;
        VPC_ES20CHECKFRAMEBUFFERSTATUS                  = VPG_ES20+0x000f;
        VPC_ES20CLEAR                                   = VPG_ES20+0x0010;
        VPC_ES20CLEARCOLOR                              = VPG_ES20+0x0011;
        VPC_ES20CLEARDEPTHF                             = VPG_ES20+0x0012;
        VPC_ES20CLEARSTENCIL                            = VPG_ES20+0x0013;
        VPC_ES20COLORMASK                               = VPG_ES20+0x0014;
        VPC_ES20COMPILESHADER                           = VPG_ES20+0x0015;
        VPC_ES20COMPRESSEDTEXIMAGE2D                    = VPG_ES20+0x0016;
        VPC_ES20COMPRESSEDTEXSUBIMAGE2D                 = VPG_ES20+0x0017;
        VPC_ES20COPYTEXIMAGE2D                          = VPG_ES20+0x0018;
        VPC_ES20COPYTEXSUBIMAGE2D                       = VPG_ES20+0x0019;
        VPC_ES20CREATEPROGRAM                           = VPG_ES20+0x001a;
        VPC_ES20CREATESHADER                            = VPG_ES20+0x001b;
        VPC_ES20CULLFACE                                = VPG_ES20+0x001c;
        VPC_ES20DELETEBUFFERS                           = VPG_ES20+0x001d;
        VPC_ES20DELETEFRAMEBUFFERS                      = VPG_ES20+0x001e;
        VPC_ES20DELETEPROGRAM                           = VPG_ES20+0x001f;
        VPC_ES20DELETERENDERBUFFERS                     = VPG_ES20+0x0020;
        VPC_ES20DELETESHADER                            = VPG_ES20+0x0021;
        VPC_ES20DELETETEXTURES                          = VPG_ES20+0x0022;
        VPC_ES20DEPTHFUNC                               = VPG_ES20+0x0023;
        VPC_ES20DEPTHMASK                               = VPG_ES20+0x0024;
        VPC_ES20DEPTHRANGEF                             = VPG_ES20+0x0025;
        VPC_ES20DETACHSHADER                            = VPG_ES20+0x0026;
        VPC_ES20DISABLE                                 = VPG_ES20+0x0027;
        VPC_ES20DISABLEVERTEXATTRIBARRAY                = VPG_ES20+0x0028;
        // Until this method first runs, readers see the values from the declarations. Afterwards
        // they see the values set here. Any offset that differs between the two places therefore
        // changes a call's code at the moment the method is called.
        VPC_ES20DRAWARRAYS                              = VPG_ES20+0x0029;
        VPC_ES20DRAWELEMENTS                            = VPG_ES20+0x002a;
        VPC_ES20ENABLE                                  = VPG_ES20+0x002b;
        VPC_ES20ENABLEVERTEXATTRIBARRAY                 = VPG_ES20+0x002c;
        VPC_ES20FINISH                                  = VPG_ES20+0x002d;
        VPC_ES20FLUSH                                   = VPG_ES20+0x002e;
        VPC_ES20FRAMEBUFFERRENDERBUFFER                 = VPG_ES20+0x002f;
        VPC_ES20FRAMEBUFFERTEXTURE2D                    = VPG_ES20+0x0030;
        VPC_ES20FRONTFACE                               = VPG_ES20+0x0031;
        VPC_ES20GENBUFFERS                              = VPG_ES20+0x0032;
        VPC_ES20GENERATEMIPMAP                          = VPG_ES20+0x0033;
        VPC_ES20GENFRAMEBUFFERS                         = VPG_ES20+0x0034;
        VPC_ES20GENRENDERBUFFERS                        = VPG_ES20+0x0035;
        VPC_ES20GENTEXTURES                             = VPG_ES20+0x0036;
        VPC_ES20GETACTIVEATTRIB                         = VPG_ES20+0x0037;
        VPC_ES20GETACTIVEUNIFORM                        = VPG_ES20+0x0038;
        VPC_ES20GETATTACHEDSHADERS                      = VPG_ES20+0x0039;
        VPC_ES20GETATTRIBLOCATION                       = VPG_ES20+0x003a;
        VPC_ES20GETBOOLEANV                             = VPG_ES20+0x003b;
        VPC_ES20GETBUFFERPARAMETERIV                    = VPG_ES20+0x003c;
        VPC_ES20GETERROR                                = VPG_ES20+0x003d;
        VPC_ES20GETFLOATV                               = VPG_ES20+0x003e;
        VPC_ES20GETFRAMEBUFFERATTACHMENTPARAMETERIV     = VPG_ES20+0x003f;
        VPC_ES20GETINTEGERV                             = VPG_ES20+0x0040;
        VPC_ES20GETPROGRAMIV                            = VPG_ES20+0x0041;
        VPC_ES20GETPROGRAMINFOLOG                       = VPG_ES20+0x0042;
        VPC_ES20GETRENDERBUFFERPARAMETERIV              = VPG_ES20+0x0043;
        VPC_ES20GETSHADERIV                             = VPG_ES20+0x0044;
        VPC_ES20GETSHADERINFOLOG                        = VPG_ES20+0x0045;
        VPC_ES20GETSHADERPRECISIONFORMAT                = VPG_ES20+0x0046;
        VPC_ES20GETSHADERSOURCE                         = VPG_ES20+0x0047;
        // Because bbbb and cccc occupy separate 16-bit halves, a reader can split a code with a
        // mask and a shift. For example, 0x00060048 & 0xFFFF gives the call part 0x0048, and
        // 0x00060048 >>> 16 gives the library part 0x0006.
        VPC_ES20GETSTRING                               = VPG_ES20+0x0048;
        VPC_ES20GETTEXPARAMETERFV                       = VPG_ES20+0x0049;
        VPC_ES20GETTEXPARAMETERIV                       = VPG_ES20+0x004a;
        VPC_ES20GETUNIFORMFV                            = VPG_ES20+0x004b;
        VPC_ES20GETUNIFORMIV                            = VPG_ES20+0x004c;
        VPC_ES20GETUNIFORMLOCATION                      = VPG_ES20+0x004d;
        VPC_ES20GETVERTEXATTRIBFV                       = VPG_ES20+0x004e;
        VPC_ES20GETVERTEXATTRIBIV                       = VPG_ES20+0x004f;
        VPC_ES20GETVERTEXATTRIBPOINTERV                 = VPG_ES20+0x0050;
        VPC_ES20HINT                                    = VPG_ES20+0x0051;
        VPC_ES20ISBUFFER                                = VPG_ES20+0x0052;
        VPC_ES20ISENABLED                               = VPG_ES20+0x0053;
        VPC_ES20ISFRAMEBUFFER                           = VPG_ES20+0x0054;
        VPC_ES20ISPROGRAM                               = VPG_ES20+0x0055;
        VPC_ES20ISRENDERBUFFER                          = VPG_ES20+0x0056;
        VPC_ES20ISSHADER                                = VPG_ES20+0x0057;
        VPC_ES20ISTEXTURE                               = VPG_ES20+0x0058;
        VPC_ES20LINEWIDTH                               = VPG_ES20+0x0059;
        VPC_ES20LINKPROGRAM                             = VPG_ES20+0x005a;
        VPC_ES20PIXELSTOREI                             = VPG_ES20+0x005b;
        VPC_ES20POLYGONOFFSET                           = VPG_ES20+0x005c;
        VPC_ES20READPIXELS                              = VPG_ES20+0x005d;
        VPC_ES20RELEASESHADERCOMPILER                   = VPG_ES20+0x005e;
        VPC_ES20RENDERBUFFERSTORAGE                     = VPG_ES20+0x005f;
        VPC_ES20SAMPLECOVERAGE                          = VPG_ES20+0x0060;
        VPC_ES20SCISSOR                                 = VPG_ES20+0x0061;
        VPC_ES20SHADERBINARY                            = VPG_ES20+0x0062;
        VPC_ES20SHADERSOURCE                            = VPG_ES20+0x0063;
        VPC_ES20STENCILFUNC                             = VPG_ES20+0x0064;
        VPC_ES20STENCILFUNCSEPARATE                     = VPG_ES20+0x0065;
        VPC_ES20STENCILMASK                             = VPG_ES20+0x0066;
        VPC_ES20STENCILMASKSEPARATE                     = VPG_ES20+0x0067;
        VPC_ES20STENCILOP                               = VPG_ES20+0x0068;
        VPC_ES20STENCILOPSEPARATE                       = VPG_ES20+0x0069;
        // Codes follow the alphabetical list of core calls. Inserting a new call partway through
        // would shift the offset, and so the code, of every call after it. Appending at the end
        // leaves all existing codes as they were.
        VPC_ES20TEXIMAGE2D                              = VPG_ES20+0x006a;
        VPC_ES20TEXPARAMETERF                           = VPG_ES20+0x006b;
        VPC_ES20TEXPARAMETERFV                          = VPG_ES20+0x006c;
        VPC_ES20TEXPARAMETERI                           = VPG_ES20+0x006d;
        VPC_ES20TEXPARAMETERIV                          = VPG_ES20+0x006e;
        VPC_ES20TEXSUBIMAGE2D                           = VPG_ES20+0x006f;
        VPC_ES20UNIFORM1F                               = VPG_ES20+0x0070;
        VPC_ES20UNIFORM1FV                              = VPG_ES20+0x0071;
        VPC_ES20UNIFORM1I                               = VPG_ES20+0x0072;
        VPC_ES20UNIFORM1IV                              = VPG_ES20+0x0073;
        VPC_ES20UNIFORM2F                               = VPG_ES20+0x0074;
        VPC_ES20UNIFORM2FV                              = VPG_ES20+0x0075;
        VPC_ES20UNIFORM2I                               = VPG_ES20+0x0076;
        VPC_ES20UNIFORM2IV                              = VPG_ES20+0x0077;
        VPC_ES20UNIFORM3F                               = VPG_ES20+0x0078;
        VPC_ES20UNIFORM3FV                              = VPG_ES20+0x0079;
        VPC_ES20UNIFORM3I                               = VPG_ES20+0x007a;
        VPC_ES20UNIFORM3IV                              = VPG_ES20+0x007b;
        VPC_ES20UNIFORM4F                               = VPG_ES20+0x007c;
        VPC_ES20UNIFORM4FV                              = VPG_ES20+0x007d;
        VPC_ES20UNIFORM4I                               = VPG_ES20+0x007e;
        VPC_ES20UNIFORM4IV                              = VPG_ES20+0x007f;
        VPC_ES20UNIFORMMATRIX2FV                        = VPG_ES20+0x0080;
        VPC_ES20UNIFORMMATRIX3FV                        = VPG_ES20+0x0081;
        VPC_ES20UNIFORMMATRIX4FV                        = VPG_ES20+0x0082;
        VPC_ES20USEPROGRAM                              = VPG_ES20+0x0083;
        VPC_ES20VALIDATEPROGRAM                         = VPG_ES20+0x0084;
        VPC_ES20VERTEXATTRIB1F                          = VPG_ES20+0x0085;
        VPC_ES20VERTEXATTRIB1FV                         = VPG_ES20+0x0086;
        VPC_ES20VERTEXATTRIB2F                          = VPG_ES20+0x0087;
        VPC_ES20VERTEXATTRIB2FV                         = VPG_ES20+0x0088;
        VPC_ES20VERTEXATTRIB3F                          = VPG_ES20+0x0089;
        VPC_ES20VERTEXATTRIB3FV                         = VPG_ES20+0x008a;
        VPC_ES20VERTEXATTRIB4F                          = VPG_ES20+0x008b;
        VPC_ES20VERTEXATTRIB4FV                         = VPG_ES20+0x008c;
        VPC_ES20VERTEXATTRIBPOINTER                     = VPG_ES20+0x008d;
        // 0x008e is the last core call offset. The extension codes that follow continue at 0x008F
        // with no gap.
        VPC_ES20VIEWPORT                                = VPG_ES20+0x008e;

        // ES20 OES Extension
        VPC_ES20GETPROGRAMBINARYOES						= VPG_ES20+0x008F;
        // These offsets use uppercase hex digits where the core list uses lowercase. The case has
        // no effect on the values: 0x0090 is 144, so this code is 393360.
        VPC_ES20PROGRAMBINARYOES                        = VPG_ES20+0x0090;
        VPC_ES20TEXIMAGE3DOES							= VPG_ES20+0x0091;
        VPC_ES20TEXSUBIMAGE3DOES                        = VPG_ES20+0x0092;
        VPC_ES20COPYSUBIMAGE3DOES                       = VPG_ES20+0x0093;
        VPC_ES20COMPRESSEDTEXIMAGE3DOES                 = VPG_ES20+0x0094;
        VPC_ES20COMPRESSEDTEXSUBIMAGE3DOES              = VPG_ES20+0x0095;
        VPC_ES20FRAMEBUFFERTEXTURE3DOES                 = VPG_ES20+0x0096;
        VPC_ES20BINDVERTEXARRAYOES                      = VPG_ES20+0x0097;
        VPC_ES20GENVERTEXARRAYOES                       = VPG_ES20+0x0098;
        VPC_ES20ISVERTEXARRAYOES                        = VPG_ES20+0x0099;
        VPC_ES20DELETEVERTEXARRAYOES                    = VPG_ES20+0x009A;
        VPC_ES20GLMAPBUFFEROES                          = VPG_ES20+0x009B;
        VPC_ES20GLUNMAPBUFFEROES                        = VPG_ES20+0x009C;
        VPC_ES20GLGETBUFFERPOINTERVOES                  = VPG_ES20+0x009D;
        // 0x009E is the last extension offset. Any further extension call added here would take
        // 0x009F and push every summary node code up by one.
        VPC_ES20DISCARDFRAMEBUFFEREXT                   = VPG_ES20+0x009E;

        // OpenGL ES 2.0 Summary Nodes
        VPC_ES20CALLS                                   = VPG_ES20+0x009F;
        // The summary nodes share bbbb with the calls. A code's library part alone therefore
        // cannot say whether it names a call or a summary. Only the cccc range does, 0x009F
        // through 0x00A4 in this list.
        VPC_ES20DRAWCALLS                               = VPG_ES20+0x00A0;
        VPC_ES20STATECHANGECALLS                        = VPG_ES20+0x00A1;
        VPC_ES20POINTCOUNT                              = VPG_ES20+0x00A2;
        VPC_ES20LINECOUNT                               = VPG_ES20+0x00A3;
        // The highest offset is 0x00A4, which is 164, well below the 0xFFFF limit of the cccc
        // half. An offset of 0x10000 added to 0x00060000 would give 0x00070000, carrying into bbbb
        // and landing in another library's range.
        VPC_ES20TRIANGLECOUNT                           = VPG_ES20+0x00A4;

	}

	/*
	 * Assigns each VG11 counter an integer id equal to the group base VPG_VG11 plus a fixed offset,
	 * held in public static mutable Integer fields that other code reads directly. The field
	 * initializers compute those ids once, in declaration order, when the class is initialized. The
	 * ids are copies of a sum, so if a group base is changed later they keep their old values until
	 * the matching private update method reassigns every id from the new base. The four update methods
	 * keep the same base-plus-offset layout for the VG11, program, PVS and PPS groups.
	 */


  /**
   * Recomputes every VG11 id from the current VPG_VG11, so it must run after the base is changed.
   * Offsets 1 to 43 repeat the initializers above exactly, and the list continues to offset 92,
   * the last id in the group. Each assignment reads only the base, so their order does not affect
   * the result.
   */
  private static void updateCountersForVG11() {
    VPC_VG11APPENDPATH = VPG_VG11 + 1;
    VPC_VG11APPENDPATHDATA = VPG_VG11 + 2;
    VPC_VG11CHILDIMAGE = VPG_VG11 + 3;
    VPC_VG11CLEAR = VPG_VG11 + 4;
    VPC_VG11CLEARGLYPH = VPG_VG11 + 5;
    VPC_VG11CLEARIMAGE = VPG_VG11 + 6;
    VPC_VG11CLEARPATH = VPG_VG11 + 7;
    VPC_VG11COLORMATRIX = VPG_VG11 + 8;
    VPC_VG11CONVOLVE = VPG_VG11 + 9;
    VPC_VG11COPYIMAGE = VPG_VG11 + 10;
    VPC_VG11COPYMASK = VPG_VG11 + 11;
    VPC_VG11COPYPIXELS = VPG_VG11 + 12;
    VPC_VG11CREATEFONT = VPG_VG11 + 13;
    VPC_VG11CREATEIMAGE = VPG_VG11 + 14;
    VPC_VG11CREATEMASKLAYER = VPG_VG11 + 15;
    VPC_VG11CREATEPAINT = VPG_VG11 + 16;
    VPC_VG11CREATEPATH = VPG_VG11 + 17;
    VPC_VG11DESTROYFONT = VPG_VG11 + 18;
    VPC_VG11DESTROYIMAGE = VPG_VG11 + 19;
    VPC_VG11DESTROYMASKLAYER = VPG_VG11 + 20;
    VPC_VG11DESTROYPAINT = VPG_VG11 + 21;
    VPC_VG11DESTROYPATH = VPG_VG11 + 22;
    VPC_VG11DRAWGLYPH = VPG_VG11 + 23;
    VPC_VG11DRAWGLYPHS = VPG_VG11 + 24;
    VPC_VG11DRAWIMAGE = VPG_VG11 + 25;
    VPC_VG11DRAWPATH = VPG_VG11 + 26;
    VPC_VG11FILLMASKLAYER = VPG_VG11 + 27;
    VPC_VG11FINISH = VPG_VG11 + 28;
    VPC_VG11FLUSH = VPG_VG11 + 29;
    VPC_VG11GAUSSIANBLUR = VPG_VG11 + 30;
    VPC_VG11GETCOLOR = VPG_VG11 + 31;
    VPC_VG11GETERROR = VPG_VG11 + 32;
    VPC_VG11GETF = VPG_VG11 + 33;
    VPC_VG11GETFV = VPG_VG11 + 34;
    VPC_VG11GETI = VPG_VG11 + 35;
    VPC_VG11GETIMAGESUBDATA = VPG_VG11 + 36;
    VPC_VG11GETIV = VPG_VG11 + 37;
    VPC_VG11GETMATRIX = VPG_VG11 + 38;
    VPC_VG11GETPAINT = VPG_VG11 + 39;
    VPC_VG11GETPARAMETERF = VPG_VG11 + 40;
    VPC_VG11GETPARAMETERFV = VPG_VG11 + 41;
    VPC_VG11GETPARAMETERI = VPG_VG11 + 42;
    VPC_VG11GETPARAMETERIV = VPG_VG11 + 43;
    VPC_VG11GETPARAMETERVECTORSIZE = VPG_VG11 + 44;
    VPC_VG11GETPARENT = VPG_VG11 + 45;
    VPC_VG11GETPATHCAPABILITIES = VPG_VG11 + 46;
    VPC_VG11GETPIXELS = VPG_VG11 + 47;
    VPC_VG11GETSTRING = VPG_VG11 + 48;
    VPC_VG11GETVECTORSIZE = VPG_VG11 + 49;
    VPC_VG11HARDWAREQUERY = VPG_VG11 + 50;
    VPC_VG11IMAGESUBDATA = VPG_VG11 + 51;
    VPC_VG11INTERPOLATEPATH = VPG_VG11 + 52;
    VPC_VG11LOADIDENTITY = VPG_VG11 + 53;
    VPC_VG11LOADMATRIX = VPG_VG11 + 54;
    VPC_VG11LOOKUP = VPG_VG11 + 55;
    VPC_VG11LOOKUPSINGLE = VPG_VG11 + 56;
    VPC_VG11MASK = VPG_VG11 + 57;
    VPC_VG11MODIFYPATHCOORDS = VPG_VG11 + 58;
    VPC_VG11MULTMATRIX = VPG_VG11 + 59;
    VPC_VG11PAINTPATTERN = VPG_VG11 + 60;
    VPC_VG11PATHBOUNDS = VPG_VG11 + 61;
    VPC_VG11PATHLENGTH = VPG_VG11 + 62;
    VPC_VG11PATHTRANSFORMEDBOUNDS = VPG_VG11 + 63;
    VPC_VG11POINTALONGPATH = VPG_VG11 + 64;
    VPC_VG11READPIXELS = VPG_VG11 + 65;
    VPC_VG11REMOVEPATHCAPABILITIES = VPG_VG11 + 66;
    VPC_VG11RENDERTOMASK = VPG_VG11 + 67;
    VPC_VG11ROTATE = VPG_VG11 + 68;
    VPC_VG11SCALE = VPG_VG11 + 69;
    VPC_VG11SEPARABLECONVOLVE = VPG_VG11 + 70;
    VPC_VG11SETCOLOR = VPG_VG11 + 71;
    VPC_VG11SETF = VPG_VG11 + 72;
    VPC_VG11SETFV = VPG_VG11 + 73;
    VPC_VG11SETGLYPHTOIMAGE = VPG_VG11 + 74;
    VPC_VG11SETGLYPHTOPATH = VPG_VG11 + 75;
    VPC_VG11SETI = VPG_VG11 + 76;
    VPC_VG11SETIV = VPG_VG11 + 77;
    VPC_VG11SETPAINT = VPG_VG11 + 78;
    VPC_VG11SETPARAMETERF = VPG_VG11 + 79;
    VPC_VG11SETPARAMETERFV = VPG_VG11 + 80;
    VPC_VG11SETPARAMETERI = VPG_VG11 + 81;
    VPC_VG11SETPARAMETERIV = VPG_VG11 + 82;
    VPC_VG11SETPIXELS = VPG_VG11 + 83;
    VPC_VG11SHEAR = VPG_VG11 + 84;
    VPC_VG11TRANSFORMPATH = VPG_VG11 + 85;
    VPC_VG11TRANSLATE = VPG_VG11 + 86;
    VPC_VG11WRITEPIXELS = VPG_VG11 + 87;
    // The summary counters follow the per-call ids without a gap, so they too are the base plus a
    // fixed count, e.g. 0x00070000 + 88 = 0x00070058.
    VPC_VG11CALLS = VPG_VG11 + 88;
    VPC_VG11DRAWCALLS = VPG_VG11 + 89;
    VPC_VG11STATECHANGECALLS = VPG_VG11 + 90;
    VPC_VG11FILLCOUNT = VPG_VG11 + 91;
    VPC_VG11STROKECOUNT = VPG_VG11 + 92;
  }

  /**
   * The program group holds a single id at offset 1 from VPG_PROG.
   */
  private static void updateCountersForProg() {
    VPC_PROGRAMHANDLE = VPG_PROG + 1;
  }

  /**
   * PVS and PPS use the same seven-offset layout, so a counter kind keeps the same offset in both
   * groups, e.g. the source id is base + 7 in each. Keep the two methods in step when adding a
   * counter.
   */
  private static void updateCountersForPVS() {
    VPC_PVSINSTRCOUNT = VPG_PVS + 1;
    VPC_PVSALUINSTRCOUNT = VPG_PVS + 2;
    VPC_PVSTEXINSTRCOUNT = VPG_PVS + 3;
    VPC_PVSATTRIBCOUNT = VPG_PVS + 4;
    VPC_PVSUNIFORMCOUNT = VPG_PVS + 5;
    VPC_PVSFUNCTIONCOUNT = VPG_PVS + 6;
    VPC_PVSSOURCE = VPG_PVS + 7;
  }

  /**
   * Mirrors updateCountersForPVS offset for offset against VPG_PPS; with a base B the ids run from
   * B + 1 to B + 7.
   */
  private static void updateCountersForPPS() {
    VPC_PPSINSTRCOUNT = VPG_PPS + 1;
    VPC_PPSALUINSTRCOUNT = VPG_PPS + 2;
    VPC_PPSTEXINSTRCOUNT = VPG_PPS + 3;
    VPC_PPSATTRIBCOUNT = VPG_PPS + 4;
    VPC_PPSUNIFORMCOUNT = VPG_PPS + 5;
    VPC_PPSFUNCTIONCOUNT = VPG_PPS + 6;
    VPC_PPSSOURCE = VPG_PPS + 7;
  }
}

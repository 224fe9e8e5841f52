/*
 * Holds numeric identifiers for profiling groups and the counters inside them. Each group id keeps
 * its number in the upper half of a 32-bit value and leaves the low 16 bits zero, so the group is
 * 0xGGGG0000. Each counter id is its group id plus a small offset, which lets a reader recover the
 * group by masking off the low 16 bits and the counter's position from what is left. The VPNG2 and
 * VPNC2 fields are final, while the VPG and VPC fields can be reassigned. All counter values are
 * worked out once, when the class is initialized.
 */
package com.zalrato.vdt.vanalyzer.core;

/**
 * Identifier values of the profiling groups (VPG / VPNG2) and of the counters
 * (VPC / VPNC2) that belong to them.
 */
public class VpdConstants
{

	/**
	 * Consecutive groups here are only 0x00010000 apart, for example WD at 0x00440000 and PPA at
	 * 0x00450000. A counter offset must therefore stay below 0x10000, or the counter id would run
	 * into the next group's range. The fields are boxed Integer values well outside the small
	 * range that boxing is guaranteed to share. Compare them with equals or intValue(), because ==
	 * on two Integer objects compares references. They are also not constant expressions, so they
	 * cannot be used directly as switch case labels.
	 */
	public static final Integer VPNG2_L2           = 0x00420000;
	public static final Integer VPNG2_WD           = 0x00440000;
	public static final Integer VPNG2_PPA          = 0x00450000;
	public static final Integer VPNG2_FPA          = 0x00460000;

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

}

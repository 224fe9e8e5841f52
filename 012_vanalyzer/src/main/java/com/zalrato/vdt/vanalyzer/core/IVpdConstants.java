/*
 * Defines the integer codes for a profile data format: a minimum profile version, counter-format
 * version numbers, counter group IDs and counter IDs. Nearly every group ID is a multiple of
 * 0x10000. Each counter ID is its group's ID plus a small offset starting at 1, so the group can
 * be recovered by clearing or shifting off the low 16 bits. For example, VPC_GPUCYCLES is 0xA0000
 * + 1 = 0xA0001, and 0xA0001 >> 16 is 0xA. Interface fields are implicitly public, static and
 * final, and these are compile-time constants, so their values are copied into every class that
 * reads them. A changed value therefore takes effect in those classes only after they are
 * recompiled.
 */
package com.zalrato.vdt.vanalyzer.core;

/**
 * Implementing or statically importing this interface lets a class use the constants unqualified;
 * the interface declares no methods.
 */
public interface IVpdConstants {

	/**
	 * This is a double, so any comparison with it is a floating-point one. The literal 1.3 is the
	 * nearest double to 1.3, which is also what Double.parseDouble("1.3") returns, so a version
	 * read from that text compares equal.
	 */
	double VPD_MIN_PROFILE_VERSION = 1.3;
	
	
	/*
	** Counter Version
	*/
	int VPD_COUNTERS_VERSION_UNDEFINED = -1;
	/**
	 * The defined versions run 0, 1, 2, and the undefined marker is -1, so it can never equal any
	 * of them.
	 */
	int VPD_COUNTERS_VERSION_V0 = 0;
	int VPD_COUNTERS_VERSION_V1 = 1;
	int VPD_COUNTERS_VERSION_V2 = 2;

	/*
	** Counter Group
	*/
	int VPG_HEADER		= 0x10000;
	/**
	 * Group IDs step by 0x10000, leaving the low 16 bits of each free for counter offsets. A group
	 * can hold at most 0xFFFF counters before an ID reaches the next group's value; for example,
	 * VPG_INFO + 0x10000 equals VPG_TIME.
	 */
	int VPG_INFO   		= 0x20000;
	int VPG_TIME   		= 0x30000;

	int VPG_MEM    		= 0x40000;

	int VPG_ES11   		= 0x50000;
	int VPG_ES20   		= 0x60000;
	int VPG_VG11   		= 0x70000;
	int VPG_HAL    		= 0x80000;

	/* HW Group */
	int VPG_HW     		= 0x90000;
	/**
	 * The hardware groups continue the same stride from 0x90000 to 0x190000. A new group must take
	 * a multiple of 0x10000 not already used in this file, since two equal group values would give
	 * their counters indistinguishable IDs.
	 */
	int VPG_GPU    		= 0xA0000;
	int VPG_VS     		= 0xB0000;
	int VPG_PS     		= 0xC0000;
	int VPG_PA     		= 0xD0000;
	int VPG_SETUP   	= 0xE0000;
	int VPG_RA     		= 0xF0000;
	int VPG_TX     		= 0x100000;
	int VPG_PE     		= 0x110000;
	int VPG_MC     		= 0x120000;
	int VPG_AXI    		= 0x130000;
	int VPG_PROG  		= 0x140000;
	int VPG_PVS 		= 0x150000;
	int VPG_PPS 		= 0x160000;
	int VPG_ES11_TIME  	= 0x170000;
	int VPG_ES20_TIME  	= 0x180000;
	int VPG_FRAME  		= 0x190000;

	int VPG_ES11DRAW       	= 0x200000;
    int VPG_ES20DRAW       	= 0x210000;
	/**
	 * Unlike the other groups, this value is not a multiple of 0x10000: its low 16 bits are
	 * 0xFFFF, so shifting it right by 16 gives 0xFF, the same result as VPG_END >> 16.
	 */
	int VPG_ES30DRAW       	= 0xFFFFFF;

	//Support VG 1.1 PIX
	int VPG_VG11_TIME  		= 0x220000;

	/**
	 * Values are not in declaration order. VPG_FE comes after VPG_VG11_TIME here, and VPG_FINISH
	 * below takes 0x310000, between VPNG_L2 and VPNG2_GPU. Checking a new value for uniqueness
	 * therefore means scanning every value, not just the last one declared.
	 */
	int VPG_FE     			= 0x230000;

	int VPG_MULTI_GPU     	= 0x240000;
	/**
	 * The VPNG groups carry the VPNC_ counters below. These reuse the single-core counter names
	 * but have different IDs; for example, VPNC_VSINSTCOUNT is 0x260001 while VPC_VSINSTCOUNT is
	 * 0xB0001.
	 */
	int VPNG_FE     		= 0x250000;
	int VPNG_VS     		= 0x260000;
	int VPNG_PS     		= 0x270000;
	int VPNG_PA     		= 0x280000;
	int VPNG_SETUP   		= 0x290000;
	int VPNG_RA     		= 0x2A0000;
	int VPNG_TX     		= 0x2B0000;
	int VPNG_PE     		= 0x2C0000;
    int VPNG_MCC	    	= 0x2D0000;
    int VPNG_MCZ	    	= 0x2E0000;
	int VPNG_HI	     		= 0x2F0000;
	int VPNG_L2    			= 0x300000;

	// GPU2 groups
	int VPNG2_GPU			= 0x320000;
	/**
	 * The GPU2 groups occupy 0x320000 to 0x460000 in unbroken steps of 0x10000.
	 */
	int VPNG2_FE			= 0x330000;
	int VPNG2_PE			= 0x340000;
	int VPNG2_VS			= 0x350000;
	int VPNG2_TCS			= 0x360000;
	int VPNG2_TES			= 0x370000;
	int VPNG2_GS			= 0x380000;
	int VPNG2_PS			= 0x390000;
	int VPNG2_PA			= 0x3A0000;
	int VPNG2_SE			= 0x3B0000;
	int VPNG2_RA			= 0x3C0000;
	int VPNG2_TX			= 0x3D0000;
	int VPNG2_MCC			= 0x3E0000;
	int VPNG2_MC			= 0x3F0000;
	int VPNG2_MCZ			= 0x400000;
	int VPNG2_HI			= 0x410000;
	int VPNG2_L2			= 0x420000;
	int VPNG2_ES30			= 0x430000;
	int VPNG2_WD			= 0x440000;
	int VPNG2_PPA			= 0x450000;
	int VPNG2_FPA			= 0x460000;
	
	/**
	 * VPG_ALL_FINISH takes the next multiple after VPNG2_FPA. VPG_END, at 0xFF0000, is greater
	 * than every other group value here except VPG_ES30DRAW.
	 */
	int VPG_ALL_FINISH	= 0x470000;
	int VPG_FINISH		= 0x310000;
	int VPG_END    		= 0xFF0000;

	/*
	** Counter ID
	*/

	/* Time Group */
	int VPC_ELAPSETIME  				= VPG_TIME + 1;
	/**
	 * Counter offsets start at 1 in every group, so a bare group ID (offset 0) never equals a
	 * counter ID. Here VPC_ELAPSETIME is 0x30001 and VPC_CPUTIME is 0x30002.
	 */
	int VPC_CPUTIME						= VPG_TIME + 2;

	/* GPU Group */
	int	VPC_GPUCYCLES     				= VPG_GPU + 0x1;
	/**
	 * The GPU counters run 0xA0001 to 0xA0005, and masking any of them with 0xFFFF0000 gives
	 * VPG_GPU.
	 */
	int VPC_GPUREAD64BYTE				= VPG_GPU + 0x2;
	int VPC_GPUWRITE64BYTE				= VPG_GPU + 0x3;
	int VPC_GPUTOTALCYCLES				= VPG_GPU + 0x4;
	int VPC_GPUIDLECYCLES				= VPG_GPU + 0x5;

	/* VS Group */
	int VPC_VSINSTCOUNT   				= VPG_VS + 0x1;
	int VPC_VSBRANCHINSTCOUNT 			= VPG_VS + 0x2;
	int VPC_VSTEXLDINSTCOUNT   			= VPG_VS + 0x3;
	int VPC_VSRENDEREDVERTCOUNT			= VPG_VS + 0x4;

	/* Info Group */
	int VPC_INFOCOMPANY					= VPG_INFO + 0x1;
	/**
	 * The info counters run contiguously from offset 1 to 7, so the last one is 0x20007.
	 */
	int VPC_INFOVERSION 				= VPG_INFO + 0x2;
	int VPC_INFORENDERER				= VPG_INFO + 0x3;
	int VPC_INFOREVISION				= VPG_INFO + 0x4;
	int VPC_INFODRIVER					= VPG_INFO + 0x5;
	int VPC_INFODRIVERMODE 				= VPG_INFO + 0x6;
	int VPC_INFOSCREENSIZE				= VPG_INFO + 0x7;

	/* PS Group */
	int VPC_PSINSTCOUNT   				= VPG_PS + 0x1;
	int VPC_PSBRANCHINSTCOUNT			= VPG_PS + 0x2;
	int VPC_PSTEXLDINSTCOUNT   			= VPG_PS + 0x3;
	int VPC_PSRENDEREDPIXCOUNT   		= VPG_PS + 0x4;

	/* PA Group */
	int VPC_PAINVERTCOUNT				= VPG_PA + 0x1;
	int VPC_PAINPRIMCOUNT				= VPG_PA + 0x2;
	int VPC_PAOUTPRIMCOUNT				= VPG_PA + 0x3;
	int VPC_PADEPTHCLIPCOUNT			= VPG_PA + 0x4;
	int VPC_PATRIVIALREJCOUNT			= VPG_PA + 0x5;
	int VPC_PACULLCOUNT					= VPG_PA + 0x6;

	/* SE Group */
	int VPC_SETRIANGLECOUNT   			= VPG_SETUP + 0x1;
	/**
	 * The SE counters are keyed to VPG_SETUP, the group at 0xE0000, so VPC_SELINECOUNT is 0xE0002.
	 */
	int VPC_SELINECOUNT		  			= VPG_SETUP + 0x2;

	/* RA Group */
	int VPC_RAVALIDPIXCOUNT   			= VPG_RA + 0x01;
	int VPC_RATOTALQUADCOUNT			= VPG_RA + 0x02;
	int VPC_RAVALIDQUADCOUNTEZ			= VPG_RA + 0x03;
	int VPC_RATOTALPRIMCOUNT  			= VPG_RA + 0x04;
	int VPC_RAPIPECACHEMISSCOUNT		= VPG_RA + 0x05;
	int VPC_RAPREFCACHEMISSCOUNT		= VPG_RA + 0x06;
	int VPC_RAEEZCULLCOUNT   			= VPG_RA + 0x07;

	/* TX Group */
	int VPC_TXTOTBILINEARREQ 			= VPG_TX + 0x01;
	int VPC_TXTOTTRILINEARREQ			= VPG_TX + 0x02;
	int VPC_TXTOTDISCARDTEXREQ   		= VPG_TX + 0x03;
	int VPC_TXTOTTEXREQ		 			= VPG_TX + 0x04;
	int VPC_TXMEMREADCOUNT				= VPG_TX + 0x05;
	int VPC_TXMEMREADIN8BCOUNT			= VPG_TX + 0x06;
	int VPC_TXCACHEMISSCOUNT			= VPG_TX + 0x07;
	int VPC_TXCACHEHITTEXELCOUNT		= VPG_TX + 0x08;
	int VPC_TXCACHEMISSTEXELCOUNT		= VPG_TX + 0x09;

	/* PE Group */
	int VPC_PEKILLEDBYCOLOR				= VPG_PE + 0x01;
	int VPC_PEKILLEDBYDEPTH   			= VPG_PE + 0x02;
	int VPC_PEDRAWNBYCOLOR    			= VPG_PE + 0x03;
	int VPC_PEDRAWNBYDEPTH				= VPG_PE + 0x04;

	/* MC Group */
	int VPC_MCREADREQ8BPIPE				= VPG_MC + 0x01;
	int VPC_MCREADREQ8BIP				= VPG_MC + 0x02;
	int VPC_MCWRITEREQ8BPIPE			= VPG_MC + 0x03;
	int VPC_MCAXIMINLATENCY				= VPG_MC + 0x04;
	int VPC_MCAXIMAXLATENCY				= VPG_MC + 0x05;
	int VPC_MCAXITOTALLATENCY			= VPG_MC + 0x06;
	int VPC_MCAXISAMPLECOUNT			= VPG_MC + 0x07;

	/* AXI Group */
	int VPC_AXIREADREQSTALLED			= VPG_AXI + 0x01;
	int VPC_AXIWRITEREQSTALLED			= VPG_AXI + 0x02;
	int VPC_AXIWRITEDATASTALLED			= VPG_AXI + 0x03;

	/* PVS Group */
	int VPC_PVSINSTRCOUNT				= VPG_PVS + 0x1;
	/**
	 * The PVS and PPS groups use the same seven offsets in the same order. A counter in one maps
	 * to its twin by adding VPG_PPS - VPG_PVS, which is 0x10000; for example, VPC_PVSSOURCE
	 * 0x150007 maps to VPC_PPSSOURCE 0x160007.
	 */
	int VPC_PVSALUINSTRCOUNT			= VPG_PVS + 0x2;
	int VPC_PVSTEXINSTRCOUNT			= VPG_PVS + 0x3;
	int VPC_PVSATTRIBCOUNT				= VPG_PVS + 0x4;
	int VPC_PVSUNIFORMCOUNT				= VPG_PVS + 0x5;
	int VPC_PVSFUNCTIONCOUNT			= VPG_PVS + 0x6;
	int VPC_PVSSOURCE					= VPG_PVS + 0x7;

	/* PPS Group */
	int VPC_PPSINSTRCOUNT				= VPG_PPS + 0x1;
	int VPC_PPSALUINSTRCOUNT			= VPG_PPS + 0x2;
	int VPC_PPSTEXINSTRCOUNT			= VPG_PPS + 0x3;
	int VPC_PPSATTRIBCOUNT				= VPG_PPS + 0x4;
	int VPC_PPSUNIFORMCOUNT				= VPG_PPS + 0x5;
	int VPC_PPSFUNCTIONCOUNT			= VPG_PPS + 0x6;
	int VPC_PPSSOURCE					= VPG_PPS + 0x7;

	/* Program Group */
	int VPC_PROGRAMHANDLE			= VPG_PROG + 0x1;

    //multi core nanoGeometry
	int VPNC_VSINSTCOUNT	  		= VPNG_VS + 0x01;
	/**
	 * The multi-core VS and PS lists share offsets 1 to 9 in the same order. For example, offset
	 * 0x09 is VPNC_VSSHADERCYCLECOUNT in one and VPNC_PSSHADERCYCLECOUNT in the other.
	 */
	int VPNC_VSBRANCHINSTCOUNT  	= VPNG_VS + 0x02;
	int VPNC_VSTEXLDINSTCOUNT   	= VPNG_VS + 0x03;
	int VPNC_VSRENDEREDVERTCOUNT	= VPNG_VS + 0x04;
	int VPNC_VSNONIDLESTARVECOUNT	= VPNG_VS + 0x05;
	int VPNC_VSSTARVELCOUNT			= VPNG_VS + 0x06;
	int VPNC_VSSTALLCOUNT		 	= VPNG_VS + 0x07;
    int VPNC_VSPROCESSCOUNT          = VPNG_VS + 0x08;
    int VPNC_VSSHADERCYCLECOUNT      = VPNG_VS + 0x09;

	//multi core nanoPixel
	int VPNC_PSINSTCOUNT   				= VPNG_PS + 0x01;
	int VPNC_PSBRANCHINSTCOUNT			= VPNG_PS + 0x02;
	int VPNC_PSTEXLDINSTCOUNT   		= VPNG_PS + 0x03;
	int VPNC_PSRENDEREDPIXCOUNT   		= VPNG_PS + 0x04;
	int VPNC_PSNONIDLESTARVECOUNT		= VPNG_PS + 0x05;
	int VPNC_PSSTARVELCOUNT				= VPNG_PS + 0x06;
	int VPNC_PSSTALLCOUNT		   		= VPNG_PS + 0x07;
    int VPNC_PSPROCESSCOUNT             = VPNG_PS + 0x08;
    int VPNC_PSSHADERCYCLECOUNT         = VPNG_PS + 0x09;

	//multi core PA
	int VPNC_PAINVERTCOUNT				= VPNG_PA + 0x01;
	/**
	 * Offsets 1 to 6 follow the order of the single-core PA counters. The multi-core list then
	 * runs on unbroken to 0x0D.
	 */
	int VPNC_PAINPRIMCOUNT				= VPNG_PA + 0x02;
	int VPNC_PAOUTPRIMCOUNT				= VPNG_PA + 0x03;
	int VPNC_PADEPTHCLIPCOUNT			= VPNG_PA + 0x04;
	int VPNC_PATRIVIALREJCOUNT			= VPNG_PA + 0x05;
	int VPNC_PACULLPRIMCOUNT			= VPNG_PA + 0x06;
    int VPNC_PADROPPRIMCOUNT            = VPNG_PA + 0x07;
    int VPNC_PAFRCLIPPRIMCOUNT          = VPNG_PA + 0x08;
    int VPNC_PAFRCLIPDROPPRIMCOUNT      = VPNG_PA + 0x09;
    int VPNC_PANONIDLESTARVECOUNT       = VPNG_PA + 0x0A;
    int VPNC_PASTARVELCOUNT             = VPNG_PA + 0x0B;
    int VPNC_PASTALLCOUNT               = VPNG_PA + 0x0C;
    int VPNC_PAPROCESSCOUNT             = VPNG_PA + 0x0D;

	//multi core setup
	int VPNC_SECULLTRIANGLECOUNT   		= VPNG_SETUP + 0x01;
	int VPNC_SECULLLINECOUNT			= VPNG_SETUP + 0x02;
	int VPNC_SECLIPTRIANGLECOUNT   		= VPNG_SETUP + 0x03;
	int VPNC_SECLIPLINECOUNT		 	= VPNG_SETUP + 0x04;
	int VPNC_SESTARVECOUNT			   	= VPNG_SETUP + 0x05;
	int VPNC_SESTALLCOUNT	  	     	= VPNG_SETUP + 0x06;
	int VPNC_SERECEIVETRIANGLECOUNT		= VPNG_SETUP + 0x07;
	int VPNC_SESENDTRIANGLECOUNT		= VPNG_SETUP + 0x08;
	int VPNC_SERECEIVELINESCOUNT		= VPNG_SETUP + 0x09;
	int VPNC_SESENDLINESCOUNT			= VPNG_SETUP + 0x0A;
    int VPNC_SENONIDLESTARVECOUNT       = VPNG_SETUP + 0x0B;
    int VPNC_SETRIVIALREJLINECOUNT      = VPNG_SETUP + 0x0C;
    int VPNC_SEPROCESSCOUNT             = VPNG_SETUP + 0x0D;


	//multi core RA
	int VPNC_RAVALIDPIXCOUNT			= VPNG_RA + 0x01;
	/**
	 * The RA offsets run unbroken from 0x01 to 0x0F. Offsets 1 to 3, 5 and 6 carry the same names
	 * as the single-core RA counters at those offsets.
	 */
	int VPNC_RATOTALQUADCOUNT			= VPNG_RA + 0x02;
	int VPNC_RAVALIDQUADCOUNTEZ			= VPNG_RA + 0x03;
	int VPNC_RAINPUTPRIMCOUNT			= VPNG_RA + 0x04;
	int VPNC_RAPIPECACHEMISSCOUNT		= VPNG_RA + 0x05;
	int VPNC_RAPREFCACHEMISSCOUNT		= VPNG_RA + 0x06;
    int VPNC_RAPIPEHZCACHEMISSCOUNT	    = VPNG_RA + 0x07;
    int VPNC_RAPREFHZCACHEMISSCOUNT	    = VPNG_RA + 0x08;
	int VPNC_RAOUTPUTQUADCOUNT			= VPNG_RA + 0x09;
	int VPNC_RAOUTPUTPIXELCOUNT			= VPNG_RA + 0x0A;
	int VPNC_RAEEZCULLCOUNT		   		= VPNG_RA + 0x0B;
    int VPNC_RANONIDLESTARVECOUNT       = VPNG_RA + 0x0C;
    int VPNC_RASTARVELCOUNT             = VPNG_RA + 0x0D;
    int VPNC_RASTALLCOUNT               = VPNG_RA + 0x0E;
    int VPNC_RAPROCESSCOUNT             = VPNG_RA + 0x0F;

	//multi core TX
	int VPNC_TXTOTBILINEARREQ 			= VPNG_TX + 0x01;
	int VPNC_TXTOTTRILINEARREQ			= VPNG_TX + 0x02;
	int VPNC_TXTOTDISCARDTEXREQ   		= VPNG_TX + 0x03;
	int VPNC_TXTOTTEXREQ			  	= VPNG_TX + 0x04;
	/**
	 * The two TX memory caches each take a miss/request pair: MC0 at offsets 5 and 6, and MC1 at 7
	 * and 8.
	 */
	int VPNC_TXMC0MISSCOUNT				= VPNG_TX + 0x05;
	int VPNC_TXMC0REQCOUNT				= VPNG_TX + 0x06;
	int VPNC_TXMC1MISSCOUNT				= VPNG_TX + 0x07;
	int VPNC_TXMC1REQCOUNT				= VPNG_TX + 0x08;
    int VPNC_TXNONIDLESTARVECOUNT       = VPNG_TX + 0x09;
    int VPNC_TXSTARVELCOUNT             = VPNG_TX + 0x0A;
    int VPNC_TXSTALLCOUNT               = VPNG_TX + 0x0B;
    int VPNC_TXPROCESSCOUNT             = VPNG_TX + 0x0C;

	//mutli core PE
	int VPNC_PE0KILLEDBYCOLOR			= VPNG_PE + 0x01;
	/**
	 * Both PE units share the one VPNG_PE group. PE0 uses offsets 1 to 4, and PE1 has the same
	 * four kinds at 5 to 8, so a PE1 ID is the PE0 ID plus 4; for example, 0x2C0001 and 0x2C0005.
	 */
	int VPNC_PE0KILLEDBYDEPTH   		= VPNG_PE + 0x02;
	int VPNC_PE0DRAWNBYCOLOR    		= VPNG_PE + 0x03;
	int VPNC_PE0DRAWNBYDEPTH			= VPNG_PE + 0x04;
	int VPNC_PE1KILLEDBYCOLOR			= VPNG_PE + 0x05;
	int VPNC_PE1KILLEDBYDEPTH   		= VPNG_PE + 0x06;
	int VPNC_PE1DRAWNBYCOLOR    		= VPNG_PE + 0x07;
	int VPNC_PE1DRAWNBYDEPTH			= VPNG_PE + 0x08;

	//mutli core MCC
	int VPNC_MCCREADREQ8BCOLORPIPE			= VPNG_MCC + 0x01;
	/**
	 * The MCC request counters come in colour, depth and other pipe blocks. AXI latency counters
	 * follow at 0x0F to 0x12 and bandwidth counters at 0x13 to 0x1B, all in one group.
	 */
	int VPNC_MCCREADREQ8BSOCOLORPIPE		= VPNG_MCC + 0x02;
	int VPNC_MCCWRITEREQ8BCOLORPIPE			= VPNG_MCC + 0x03;
	int VPNC_MCCREADREQSOCOLORPIPE			= VPNG_MCC + 0x04;
	int VPNC_MCCWRITEREQCOLORPIPE			= VPNG_MCC + 0x05;
	int VPNC_MCCREADREQ8BDEPTHPIPE			= VPNG_MCC + 0x06;
	int VPNC_MCCREADREQ8BSFDEPTHPIPE		= VPNG_MCC + 0x07;
	int VPNC_MCCWRITEREQ8BDEPTHPIPE			= VPNG_MCC + 0x08;
	int VPNC_MCCREADREQSFDEPTHPIPE			= VPNG_MCC + 0x09;
	int VPNC_MCCWRITEREQDEPTHPIPE			= VPNG_MCC + 0x0A;
	int VPNC_MCCREADREQ8BOTHERPIPE			= VPNG_MCC + 0x0B;
	int VPNC_MCCWRITEREQ8BOTHERPIPE			= VPNG_MCC + 0x0C;
	int VPNC_MCCREADREQOTHERPIPE			= VPNG_MCC + 0x0D;
	int VPNC_MCCWRITEREQOTHERPIPE			= VPNG_MCC + 0x0E;
	int VPNC_MCCAXIMINLATENCY				= VPNG_MCC + 0x0F;
	int VPNC_MCCAXIMAXLATENCY				= VPNG_MCC + 0x10;
	int VPNC_MCCAXITOTALLATENCY				= VPNG_MCC + 0x11;
	int VPNC_MCCAXISAMPLECOUNT				= VPNG_MCC + 0x12;

	/**
	 * The bandwidth counters extend the MCC offsets to 0x1B, whereas the MCZ group below stops at
	 * 0x12.
	 */
	int VPNC_MCCFEREADBANDWIDTH				= VPNG_MCC + 0x13;
	int VPNC_MCCMMUREADBANDWIDTH			= VPNG_MCC + 0x14;
	int VPNC_MCCBLTREADBANDWIDTH			= VPNG_MCC + 0x15;
	int VPNC_MCCSH0READBANDWIDTH			= VPNG_MCC + 0x16;
	int VPNC_MCCSH1READBANDWIDTH			= VPNG_MCC + 0x17;
	int VPNC_MCCPEWRITEBANDWIDTH			= VPNG_MCC + 0x18;
	int VPNC_MCCBLTWRITEBANDWIDTH			= VPNG_MCC + 0x19;
	int VPNC_MCCSH0WRITEBANDWIDTH			= VPNG_MCC + 0x1A;
	int VPNC_MCCSH1WRITEBANDWIDTH			= VPNG_MCC + 0x1B;

	//mutli core MCZ
	int VPNC_MCZREADREQ8BCOLORPIPE			= VPNG_MCZ + 0x01;
	/**
	 * MCZ repeats the MCC offsets 0x01 to 0x12 with the same names in the same order, so the two
	 * lists differ only by VPNG_MCZ - VPNG_MCC, which is 0x10000.
	 */
	int VPNC_MCZREADREQ8BSOCOLORPIPE		= VPNG_MCZ + 0x02;
	int VPNC_MCZWRITEREQ8BCOLORPIPE			= VPNG_MCZ + 0x03;
	int VPNC_MCZREADREQSOCOLORPIPE			= VPNG_MCZ + 0x04;
	int VPNC_MCZWRITEREQCOLORPIPE			= VPNG_MCZ + 0x05;

	int VPNC_MCZREADREQ8BDEPTHPIPE			= VPNG_MCZ + 0x06;
	int VPNC_MCZREADREQ8BSFDEPTHPIPE		= VPNG_MCZ + 0x07;
	int VPNC_MCZWRITEREQ8BDEPTHPIPE			= VPNG_MCZ + 0x08;
	int VPNC_MCZREADREQSFDEPTHPIPE			= VPNG_MCZ + 0x09;
	int VPNC_MCZWRITEREQDEPTHPIPE			= VPNG_MCZ + 0x0A;

	int VPNC_MCZREADREQ8BOTHERPIPE			= VPNG_MCZ + 0x0B;
	int VPNC_MCZWRITEREQ8BOTHERPIPE			= VPNG_MCZ + 0x0C;
	int VPNC_MCZREADREQOTHERPIPE			= VPNG_MCZ + 0x0D;
	int VPNC_MCZWRITEREQOTHERPIPE			= VPNG_MCZ + 0x0E;

	int VPNC_MCZAXIMINLATENCY				= VPNG_MCZ + 0x0F;
	int VPNC_MCZAXIMAXLATENCY				= VPNG_MCZ + 0x10;
	int VPNC_MCZAXITOTALLATENCY				= VPNG_MCZ + 0x11;
	int VPNC_MCZAXISAMPLECOUNT				= VPNG_MCZ + 0x12;

	//multi core HI0
	int VPNC_HI0READ8BYTE					= VPNG_HI + 0x01;
	/**
	 * HI0 and HI1 share VPNG_HI. The seven HI0 counters take offsets 1 to 7 and their HI1 twins
	 * take 8 to 0x0E, so an HI1 ID is the HI0 ID plus 7.
	 */
	int VPNC_HI0WRITE8BYTE					= VPNG_HI + 0x02;
	int VPNC_HI0READREQ						= VPNG_HI + 0x03;
	int VPNC_HI0WRITEREQ					= VPNG_HI + 0x04;
	int VPNC_HI0AXIREADREQSTALL				= VPNG_HI + 0x05;
	int VPNC_HI0AXIWRITEREQSTALL			= VPNG_HI + 0x06;
	int VPNC_HI0AXIWRITEDATASTALL			= VPNG_HI + 0x07;

	//multi core HI1
	int VPNC_HI1READ8BYTE					= VPNG_HI + 0x08;
	int VPNC_HI1WRITE8BYTE					= VPNG_HI + 0x09;
	int VPNC_HI1READREQ						= VPNG_HI + 0x0A;
	int VPNC_HI1WRITEREQ					= VPNG_HI + 0x0B;
	int VPNC_HI1AXIREADREQSTALL				= VPNG_HI + 0x0C;
	int VPNC_HI1AXIWRITEREQSTALL			= VPNG_HI + 0x0D;
	int VPNC_HI1AXIWRITEDATASTALL			= VPNG_HI + 0x0E;

    /**
     * Counters without a core number continue in the same group from offset 0x0F to 0x14.
     */
    int VPNC_HITOTALCYCLES                  = VPNG_HI + 0x0F;
    int VPNC_HIIDLECYCLES                   = VPNG_HI + 0x10;
    int VPNC_HIREAD8BYTE                    = VPNG_HI + 0x11;
    int VPNC_HIWRITE8BYTE                   = VPNG_HI + 0x12;
    int VPNC_HIOCBREAD16BYTE                = VPNG_HI + 0x13;
    int VPNC_HIOCBWRITE16BYTE               = VPNG_HI + 0x14;

	//mutli core L2
	int VPNC_L2AXI0READREQCOUNT				= VPNG_L2 + 0x01;
	/**
	 * The L2 request and transfer blocks pair AXI0 and AXI1 at adjacent offsets: 1/2, 3/4, 5/6 and
	 * 7/8. The latency block instead puts all four AXI0 counters at 9 to 0x0C before the AXI1 ones
	 * at 0x0D to 0x10, so there an AXI1 ID is the AXI0 ID plus 4.
	 */
	int VPNC_L2AXI1READREQCOUNT				= VPNG_L2 + 0x02;

	int VPNC_L2AXI0WRITEREQCOUNT			= VPNG_L2 + 0x03;
	int VPNC_L2AXI1WRITEREQCOUNT			= VPNG_L2 + 0x04;

	int VPNC_L2READTRANSREQBYAXI0			= VPNG_L2 + 0x05;
	int VPNC_L2READTRANSREQBYAXI1			= VPNG_L2 + 0x06;

	int VPNC_L2WRITETRANSREQBYAXI0			= VPNG_L2 + 0x07;
	int VPNC_L2WRITETRANSREQBYAXI1			= VPNG_L2 + 0x08;

	int VPNC_L2AXI0MINLATENCY				= VPNG_L2 + 0x09;
	int VPNC_L2AXI0MAXLATENCY				= VPNG_L2 + 0x0A;
	int VPNC_L2AXI0TOTLATENCY				= VPNG_L2 + 0x0B;
	int VPNC_L2AXI0TOTREQCOUNT				= VPNG_L2 + 0x0C;

	int VPNC_L2AXI1MINLATENCY				= VPNG_L2 + 0x0D;
	int VPNC_L2AXI1MAXLATENCY				= VPNG_L2 + 0x0E;
	int VPNC_L2AXI1TOTLATENCY				= VPNG_L2 + 0x0F;
	int VPNC_L2AXI1TOTREQCOUNT				= VPNG_L2 + 0x10;

	//mutli core FE
	int VPNC_FEDRAWCOUNT					= VPNG_FE + 1;
	/**
	 * These offsets are written in decimal, 1 to 7, which are the same values as 0x01 to 0x07
	 * elsewhere.
	 */
	int VPNC_FEOUTVERTEXCOUNT				= VPNG_FE + 2;
	int VPNC_FECACHEMISSCOUNT				= VPNG_FE + 3;
	int VPNC_FECACHELKCOUNT					= VPNG_FE + 4;
	int VPNC_FESTALLCOUNT					= VPNG_FE + 5;
    int VPNC_FESTARVECOUNT                  = VPNG_FE + 6;
    int VPNC_FEPROCESSCOUNT                 = VPNG_FE + 7;


	/* OpenGL ES 1.1 Group */
	int VPC_ES11ACTIVETEXTURE					= VPG_ES11 + 0x0001;	//glActiveTexture
	/**
	 * ES 1.1 counters take one offset per API entry point named in the trailing comments. They are
	 * numbered consecutively from 0x0001 in the alphabetical order of those names. Inserting an
	 * entry point in the middle would shift the value of every later counter.
	 */
	int VPC_ES11ALPHAFUNC						= VPG_ES11 + 0x0002;	//glAlphaFunc
	int VPC_ES11ALPHAFUNCX						= VPG_ES11 + 0x0003;	//glAlphaFuncx
	int VPC_ES11BINDBUFFER						= VPG_ES11 + 0x0004;  		//glBindBuffer
	int VPC_ES11BINDTEXTURE						= VPG_ES11 + 0x0005;  		//glBindTexture
	int VPC_ES11BLENDFUNC						= VPG_ES11 + 0x0006;  		//glBlendFunc
	int VPC_ES11BUFFERDATA						= VPG_ES11 + 0x0007;  		//glBufferData
	int VPC_ES11BUFFERSUBDATA					= VPG_ES11 + 0x0008;  		//glBufferSubData
	int VPC_ES11CLEAR							= VPG_ES11 + 0x0009;  		//glClear
	int VPC_ES11CLEARCOLOR						= VPG_ES11 + 0x000A;  		//glClearColor
	int VPC_ES11CLEARCOLORX						= VPG_ES11 + 0x000B;  		//glClearColorx
	int VPC_ES11CLEARDEPTHF						= VPG_ES11 + 0x000C;  		//glClearDepthf
	int VPC_ES11CLEARDEPTHX						= VPG_ES11 + 0x000D;  		//glClearDepthx
	int VPC_ES11CLEARSTENCIL					= VPG_ES11 + 0x000E;  		//glClearStencil
	int VPC_ES11CLIENTACTIVETEXTURE				= VPG_ES11 + 0x000F;  		//glClientActiveTexture
	int VPC_ES11CLIPPLANEF						= VPG_ES11 + 0x0010;  		//glClipPlanef
	int VPC_ES11CLIPPLANEX						= VPG_ES11 + 0x0011;  		//glClipPlanex
	int VPC_ES11COLOR4F							= VPG_ES11 + 0x0012;  		//glColor4f
	int VPC_ES11COLOR4UB						= VPG_ES11 + 0x0013;  		//glColor4ub
	int VPC_ES11COLOR4X							= VPG_ES11 + 0x0014;  		//glColor4x
	int VPC_ES11COLORMASK						= VPG_ES11 + 0x0015;  		//glColorMask
	int VPC_ES11COLORPOINTER					= VPG_ES11 + 0x0016;  		//glColorPointer
	int VPC_ES11COMPRESSEDTEXIMAGE2D			= VPG_ES11 + 0x0017;  		//glCompressedTexImage2D
	int VPC_ES11COMPRESSEDTEXSUBIMAGE			= VPG_ES11 + 0x0018;  		//glCompressedTexSubImage2D
	int VPC_ES11COPYTEXIMAGE2D					= VPG_ES11 + 0x0019;  		//glCopyTexImage2D
	int VPC_ES11COPYTEXSUBIMAGE2D				= VPG_ES11 + 0x001A;  		//glCopyTexSubImage2D
	int VPC_ES11CULLFACE						= VPG_ES11 + 0x001B;  		//glCullFace
	int VPC_ES11DELETEBUFFERS					= VPG_ES11 + 0x001C;  		//glDeleteBuffers
	int VPC_ES11DELETETEXTURES					= VPG_ES11 + 0x001D;  		//glDeleteTextures
	int VPC_ES11DEPTHFUNC						= VPG_ES11 + 0x001E;  		//glDepthFunc
	int VPC_ES11DEPTHMASK						= VPG_ES11 + 0x001F;  		//glDepthMask
	int VPC_ES11DEPTHRANGEF						= VPG_ES11 + 0x0020;  		//glDepthRangef
	int VPC_ES11DEPTHRANGEX						= VPG_ES11 + 0x0021;  		//glDepthRangex
	/**
	 * This entry ends the list at offset 0x22, giving ID 0x50022.
	 */
	int VPC_ES11DISABLE							= VPG_ES11 + 0x0022;  		//glDisable
}

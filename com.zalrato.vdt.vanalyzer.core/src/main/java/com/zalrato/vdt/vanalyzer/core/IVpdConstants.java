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

	/*
	 * Gives each OpenGL ES 1.1, OpenGL ES 2.0 and OpenVG 1.1 API call, plus a few per-API statistics,
	 * a fixed int identifier. The constants sit in three sections, and every value in a section shares
	 * one upper 16-bit half while the lower half counts up by one per entry. Because the sections use
	 * different upper halves, no two constants here share a value. The section of any value can be
	 * read as value >>> 16: 0x00060029 >>> 16 is 0x6, the ES 2.0 section. The type holds only
	 * constants, so it keeps no state and needs no order of calls.
	 */

	
	//OpenGl ES 1.1
	public static final int VPC_ES11DISABLECLIENTSTATE = 0x00050023;
	/**
	 * The ES 1.1 values rise by one per entry from 0x00050023 upward. For this entry, value >>> 16
	 * gives the section half 0x5 and value & 0xFFFF gives the index 0x24. The core calls run in
	 * alphabetical order of name up to VIEWPORT at 0x90. Because each value is written out as a
	 * literal, slotting a new name into its alphabetical place would mean renumbering every later
	 * entry by hand.
	 */
	public static final int VPC_ES11DRAWARRAYS = 0x00050024;
	public static final int VPC_ES11DRAWELEMENTS = 0x00050025;
	public static final int VPC_ES11ENABLE = 0x00050026;
	public static final int VPC_ES11ENABLECLIENTSTATE = 0x00050027;
	public static final int VPC_ES11FINISH = 0x00050028;
	public static final int VPC_ES11FLUSH = 0x00050029;
	/**
	 * The float, fixed and vector forms of one call sit next to each other. Here the four fog
	 * entries take 0x2A, 0x2B, 0x2C and 0x2D in turn. A range check such as 0x2A <= index <= 0x2D
	 * therefore covers the whole group, but only while no entry is inserted inside it.
	 */
	public static final int VPC_ES11FOGF = 0x0005002A;
	public static final int VPC_ES11FOGFV = 0x0005002B;
	public static final int VPC_ES11FOGX = 0x0005002C;
	public static final int VPC_ES11FOGXV = 0x0005002D;
	public static final int VPC_ES11FRONTFACE = 0x0005002E;
	public static final int VPC_ES11FRUSTUMF = 0x0005002F;
	public static final int VPC_ES11FRUSTUMX = 0x00050030;
	public static final int VPC_ES11GENBUFFERS = 0x00050031;
	public static final int VPC_ES11GENTEXTURES = 0x00050032;
	public static final int VPC_ES11GETBOOLEANV = 0x00050033;
	public static final int VPC_ES11GETBUFFERPARAMETERIV = 0x00050034;
	public static final int VPC_ES11GETCLIPPLANEF = 0x00050035;
	public static final int VPC_ES11GETCLIPPLANEX = 0x00050036;
	public static final int VPC_ES11GETERROR = 0x00050037;
	public static final int VPC_ES11GETFIXEDV = 0x00050038;
	public static final int VPC_ES11GETFLOATV = 0x00050039;
	public static final int VPC_ES11GETINTEGERV = 0x0005003A;
	public static final int VPC_ES11GETLIGHTFV = 0x0005003B;
	public static final int VPC_ES11GETLIGHTXV = 0x0005003C;
	public static final int VPC_ES11GETMATERIALFV = 0x0005003D;
	public static final int VPC_ES11GETMATERIALXV = 0x0005003E;
	public static final int VPC_ES11GETPOINTERV = 0x0005003F;
	public static final int VPC_ES11GETSTRING = 0x00050040;
	public static final int VPC_ES11GETTEXENVFV = 0x00050041;
	public static final int VPC_ES11GETTEXENVIV = 0x00050042;
	public static final int VPC_ES11GETTEXENVXV = 0x00050043;
	public static final int VPC_ES11GETTEXPARAMETERFV = 0x00050044;
	public static final int VPC_ES11GETTEXPARAMETERIV = 0x00050045;
	public static final int VPC_ES11GETTEXPARAMETERXV = 0x00050046;
	public static final int VPC_ES11HINT = 0x00050047;
	public static final int VPC_ES11ISBUFFER = 0x00050048;
	public static final int VPC_ES11ISENABLED = 0x00050049;
	public static final int VPC_ES11ISTEXTURE = 0x0005004A;
	/**
	 * The light and light-model entries fill 0x4B through 0x52 as one run of eight. The LIGHTMODEL
	 * names sort between LIGHTFV and LIGHTX, so they sit inside that span. This keeps the
	 * alphabetical ordering the rest of the core ES 1.1 entries follow.
	 */
	public static final int VPC_ES11LIGHTF = 0x0005004B;
	public static final int VPC_ES11LIGHTFV = 0x0005004C;
	public static final int VPC_ES11LIGHTMODELF = 0x0005004D;
	public static final int VPC_ES11LIGHTMODELFV = 0x0005004E;
	public static final int VPC_ES11LIGHTMODELX = 0x0005004F;
	public static final int VPC_ES11LIGHTMODELXV = 0x00050050;
	public static final int VPC_ES11LIGHTX = 0x00050051;
	public static final int VPC_ES11LIGHTXV = 0x00050052;
	public static final int VPC_ES11LINEWIDTH = 0x00050053;
	public static final int VPC_ES11LINEWIDTHX = 0x00050054;
	public static final int VPC_ES11LOADIDENTITY = 0x00050055;
	public static final int VPC_ES11LOADMATRIXF = 0x00050056;
	public static final int VPC_ES11LOADMATRIXX = 0x00050057;
	public static final int VPC_ES11LOGICOP = 0x00050058;
	public static final int VPC_ES11MATERIALF = 0x00050059;
	public static final int VPC_ES11MATERIALFV = 0x0005005A;
	public static final int VPC_ES11MATERIALX = 0x0005005B;
	public static final int VPC_ES11MATERIALXV = 0x0005005C;
	public static final int VPC_ES11MATRIXMODE = 0x0005005D;
	public static final int VPC_ES11MULTITEXCOORD4F = 0x0005005E;
	public static final int VPC_ES11MULTITEXCOORD4X = 0x0005005F;
	public static final int VPC_ES11MULTMATRIXF = 0x00050060;
	public static final int VPC_ES11MULTMATRIXX = 0x00050061;
	public static final int VPC_ES11NORMAL3F = 0x00050062;
	public static final int VPC_ES11NORMAL3X = 0x00050063;
	public static final int VPC_ES11NORMALPOINTER = 0x00050064;
	public static final int VPC_ES11ORTHOF = 0x00050065;
	public static final int VPC_ES11ORTHOX = 0x00050066;
	public static final int VPC_ES11PIXELSTOREI = 0x00050067;
	public static final int VPC_ES11POINTPARAMETERF = 0x00050068;
	public static final int VPC_ES11POINTPARAMETERFV = 0x00050069;
	public static final int VPC_ES11POINTPARAMETERX = 0x0005006A;
	public static final int VPC_ES11POINTPARAMETERXV = 0x0005006B;
	public static final int VPC_ES11POINTSIZE = 0x0005006C;
	public static final int VPC_ES11POINTSIZEX = 0x0005006D;
	public static final int VPC_ES11POLYGONOFFSET = 0x0005006E;
	public static final int VPC_ES11POLYGONOFFSETX = 0x0005006F;
	public static final int VPC_ES11POPMATRIX = 0x00050070;
	public static final int VPC_ES11PUSHMATRIX = 0x00050071;
	public static final int VPC_ES11READPIXELS = 0x00050072;
	public static final int VPC_ES11ROTATEF = 0x00050073;
	public static final int VPC_ES11ROTATEX = 0x00050074;
	public static final int VPC_ES11SAMPLECOVERAGE = 0x00050075;
	public static final int VPC_ES11SAMPLECOVERAGEX = 0x00050076;
	public static final int VPC_ES11SCALEF = 0x00050077;
	public static final int VPC_ES11SCALEX = 0x00050078;
	public static final int VPC_ES11SCISSOR = 0x00050079;
	public static final int VPC_ES11SHADEMODEL = 0x0005007A;
	public static final int VPC_ES11STENCILFUNC = 0x0005007B;
	public static final int VPC_ES11STENCILMASK = 0x0005007C;
	public static final int VPC_ES11STENCILOP = 0x0005007D;
	public static final int VPC_ES11TEXCOORDPOINTER = 0x0005007E;
	public static final int VPC_ES11TEXENVF = 0x0005007F;
	public static final int VPC_ES11TEXENVFV = 0x00050080;
	public static final int VPC_ES11TEXENVI = 0x00050081;
	public static final int VPC_ES11TEXENVIV = 0x00050082;
	public static final int VPC_ES11TEXENVX = 0x00050083;
	public static final int VPC_ES11TEXENVXV = 0x00050084;
	public static final int VPC_ES11TEXIMAGE2D = 0x00050085;
	public static final int VPC_ES11TEXPARAMETERF = 0x00050086;
	public static final int VPC_ES11TEXPARAMETERFV = 0x00050087;
	public static final int VPC_ES11TEXPARAMETERI = 0x00050088;
	public static final int VPC_ES11TEXPARAMETERIV = 0x00050089;
	public static final int VPC_ES11TEXPARAMETERX = 0x0005008A;
	public static final int VPC_ES11TEXPARAMETERXV = 0x0005008B;
	public static final int VPC_ES11TEXSUBIMAGE2D = 0x0005008C;
	public static final int VPC_ES11TRANSLATEF = 0x0005008D;
	public static final int VPC_ES11TRANSLATEX = 0x0005008E;
	public static final int VPC_ES11VERTEXPOINTER = 0x0005008F;
	public static final int VPC_ES11VIEWPORT = 0x00050090;
	/**
	 * Entries with an OES suffix continue the numbering straight after VIEWPORT (0x90) instead of
	 * taking their alphabetical slot. They therefore occupy 0x91 to 0x96 with the same 0x5 upper
	 * half as the core calls. A value alone cannot show whether it names a core call or an
	 * extension; only its index range can.
	 */
	public static final int VPC_ES11BLENDEQUATIONOES = 0x00050091;
	public static final int VPC_ES11BLENDFUNCSEPERATEOES = 0x00050092;
	public static final int VPC_ES11BLENDEQUATIONSEPARATEOES = 0x00050093;
	/**
	 * The three buffer-mapping entries take 0x94, 0x95 and 0x96 here. Their ES 2.0 counterparts
	 * reuse the same name endings at 0x0006009B to 0x0006009D. Code that matches an identifier has
	 * to test the constant of the right section, because the two values differ in both halves.
	 */
	public static final int VPC_ES11GLMAPBUFFEROES = 0x00050094;
	public static final int VPC_ES11GLUNMAPBUFFEROES = 0x00050095;
	public static final int VPC_ES11GLGETBUFFERPOINTERVOES = 0x00050096;
	//STATISTICS
	public static final int VPC_ES11CALLS = 0x00050097;
	/**
	 * The statistics entries keep counting from the last call entry: ES11CALLS is 0x97, right
	 * after 0x96. As a result no statistic shares a value with a call. All of them carry the same
	 * 0x5 upper half as the calls, so only the index range 0x97 to 0x9C sets them apart.
	 */
	public static final int VPC_ES11DRAWCALLS = 0x00050098;
	public static final int VPC_ES11STATECHANGECALLS = 0x00050099;
	public static final int VPC_ES11POINTCOUNT = 0x0005009A;
	public static final int VPC_ES11LINECOUNT = 0x0005009B;
	/**
	 * TRIANGLECOUNT, at 0x9C, is the highest ES 1.1 value. Appending a new ES 1.1 entry at 0x9D
	 * keeps the section consecutive and cannot collide with ES 2.0, whose upper half is 0x6. This
	 * holds as long as the lower half stays below 0x10000.
	 */
	public static final int VPC_ES11TRIANGLECOUNT = 0x0005009C;
	
	//OPenGl ES 2.0 ----------------------------------------------------------------------
	public static final int VPC_ES20ACTIVETEXTURE = 0x00060001;
	/**
	 * ES 2.0 starts its index at 1. ACTIVETEXTURE is 0x00060001, whose upper half is 0x6 and whose
	 * index is 0x0001. From here the core calls run alphabetically without gaps through VIEWPORT
	 * at 0x8E.
	 */
	public static final int VPC_ES20ATTACHSHADER = 0x00060002;
	public static final int VPC_ES20BINDATTRIBLOCATION = 0x00060003;
	public static final int VPC_ES20BINDBUFFER = 0x00060004;
	public static final int VPC_ES20BINDFRAMEBUFFER = 0x00060005;
	public static final int VPC_ES20BINDRENDERBUFFER = 0x00060006;
	public static final int VPC_ES20BINDTEXTURE = 0x00060007;
	public static final int VPC_ES20BLENDCOLOR = 0x00060008;
	public static final int VPC_ES20BLENDEQUATION = 0x00060009;
	public static final int VPC_ES20BLENDEQUATIONSEPARATE = 0x0006000A;
	public static final int VPC_ES20BLENDFUNC = 0x0006000B;
	public static final int VPC_ES20BLENDFUNCSEPARATE = 0x0006000C;
	public static final int VPC_ES20BUFFERDATA = 0x0006000D;
	public static final int VPC_ES20BUFFERSUBDATA = 0x0006000E;
	public static final int VPC_ES20CHECKFRAMEBUFFERSTATUS = 0x0006000F;
	public static final int VPC_ES20CLEAR = 0x00060010;
	public static final int VPC_ES20CLEARCOLOR = 0x00060011;
	public static final int VPC_ES20CLEARDEPTHF = 0x00060012;
	public static final int VPC_ES20CLEARSTENCIL = 0x00060013;
	public static final int VPC_ES20COLORMASK = 0x00060014;
	public static final int VPC_ES20COMPILESHADER = 0x00060015;
	public static final int VPC_ES20COMPRESSEDTEXIMAGE2D = 0x00060016;
	public static final int VPC_ES20COMPRESSEDTEXSUBIMAGE2D = 0x00060017;
	public static final int VPC_ES20COPYTEXIMAGE2D = 0x00060018;
	public static final int VPC_ES20COPYTEXSUBIMAGE2D = 0x00060019;
	public static final int VPC_ES20CREATEPROGRAM = 0x0006001A;
	public static final int VPC_ES20CREATESHADER = 0x0006001B;
	public static final int VPC_ES20CULLFACE = 0x0006001C;
	public static final int VPC_ES20DELETEBUFFERS = 0x0006001D;
	public static final int VPC_ES20DELETEFRAMEBUFFERS = 0x0006001E;
	public static final int VPC_ES20DELETEPROGRAM = 0x0006001F;
	public static final int VPC_ES20DELETERENDERBUFFERS = 0x00060020;
	public static final int VPC_ES20DELETESHADER = 0x00060021;
	public static final int VPC_ES20DELETETEXTURES = 0x00060022;
	public static final int VPC_ES20DEPTHFUNC = 0x00060023;
	public static final int VPC_ES20DEPTHMASK = 0x00060024;
	public static final int VPC_ES20DEPTHRANGEF = 0x00060025;
	public static final int VPC_ES20DETACHSHADER = 0x00060026;
	public static final int VPC_ES20DISABLE = 0x00060027;
	public static final int VPC_ES20DISABLEVERTEXATTRIBARRAY = 0x00060028;
	public static final int VPC_ES20DRAWARRAYS = 0x00060029;
	/**
	 * The same call name has an unrelated value in each section. DRAWELEMENTS is 0x0006002A here
	 * but 0x00050025 in ES 1.1, and DRAWARRAYS is 0x00060029 against 0x00050024. Code that handles
	 * both APIs needs a separate case for each section's constant.
	 */
	public static final int VPC_ES20DRAWELEMENTS = 0x0006002A;
	public static final int VPC_ES20ENABLE = 0x0006002B;
	public static final int VPC_ES20ENABLEVERTEXATTRIBARRAY = 0x0006002C;
	public static final int VPC_ES20FINISH = 0x0006002D;
	public static final int VPC_ES20FLUSH = 0x0006002E;
	public static final int VPC_ES20FRAMEBUFFERRENDERBUFFER = 0x0006002F;
	public static final int VPC_ES20FRAMEBUFFERTEXTURE2D = 0x00060030;
	public static final int VPC_ES20FRONTFACE = 0x00060031;
	public static final int VPC_ES20GENBUFFERS = 0x00060032;
	public static final int VPC_ES20GENERATEMIPMAP = 0x00060033;
	public static final int VPC_ES20GENFRAMEBUFFERS = 0x00060034;
	public static final int VPC_ES20GENRENDERBUFFERS = 0x00060035;
	public static final int VPC_ES20GENTEXTURES = 0x00060036;
	/**
	 * The GET entries form the longest alphabetical run in the section, from GETACTIVEATTRIB at
	 * 0x37 to GETVERTEXATTRIBPOINTERV at 0x50. That is 26 consecutive values. HINT follows at
	 * 0x51.
	 */
	public static final int VPC_ES20GETACTIVEATTRIB = 0x00060037;
	public static final int VPC_ES20GETACTIVEUNIFORM = 0x00060038;
	public static final int VPC_ES20GETATTACHEDSHADERS = 0x00060039;
	public static final int VPC_ES20GETATTRIBLOCATION = 0x0006003A;
	public static final int VPC_ES20GETBOOLEANV = 0x0006003B;
	public static final int VPC_ES20GETBUFFERPARAMETERIV = 0x0006003C;
	public static final int VPC_ES20GETERROR = 0x0006003D;
	public static final int VPC_ES20GETFLOATV = 0x0006003E;
	public static final int VPC_ES20GETFRAMEBUFFERATTACHMENTPARAMETERIV = 0x0006003F;
	public static final int VPC_ES20GETINTEGERV = 0x00060040;
	public static final int VPC_ES20GETPROGRAMIV = 0x00060041;
	public static final int VPC_ES20GETPROGRAMINFOLOG = 0x00060042;
	public static final int VPC_ES20GETRENDERBUFFERPARAMETERIV = 0x00060043;
	public static final int VPC_ES20GETSHADERIV = 0x00060044;
	public static final int VPC_ES20GETSHADERINFOLOG = 0x00060045;
	public static final int VPC_ES20GETSHADERPRECISIONFORMAT = 0x00060046;
	public static final int VPC_ES20GETSHADERSOURCE = 0x00060047;
	public static final int VPC_ES20GETSTRING = 0x00060048;
	public static final int VPC_ES20GETTEXPARAMETERFV = 0x00060049;
	public static final int VPC_ES20GETTEXPARAMETERIV = 0x0006004A;
	public static final int VPC_ES20GETUNIFORMFV = 0x0006004B;
	public static final int VPC_ES20GETUNIFORMIV = 0x0006004C;
	public static final int VPC_ES20GETUNIFORMLOCATION = 0x0006004D;
	public static final int VPC_ES20GETVERTEXATTRIBFV = 0x0006004E;
	public static final int VPC_ES20GETVERTEXATTRIBIV = 0x0006004F;
	public static final int VPC_ES20GETVERTEXATTRIBPOINTERV = 0x00060050;
	public static final int VPC_ES20HINT = 0x00060051;
	public static final int VPC_ES20ISBUFFER = 0x00060052;
	public static final int VPC_ES20ISENABLED = 0x00060053;
	public static final int VPC_ES20ISFRAMEBUFFER = 0x00060054;
	public static final int VPC_ES20ISPROGRAM = 0x00060055;
	public static final int VPC_ES20ISRENDERBUFFER = 0x00060056;
	public static final int VPC_ES20ISSHADER = 0x00060057;
	public static final int VPC_ES20ISTEXTURE = 0x00060058;
	public static final int VPC_ES20LINEWIDTH = 0x00060059;
	public static final int VPC_ES20LINKPROGRAM = 0x0006005A;
	public static final int VPC_ES20PIXELSTOREI = 0x0006005B;
	public static final int VPC_ES20POLYGONOFFSET = 0x0006005C;
	public static final int VPC_ES20READPIXELS = 0x0006005D;
	public static final int VPC_ES20RELEASESHADERCOMPILER = 0x0006005E;
	public static final int VPC_ES20RENDERBUFFERSTORAGE = 0x0006005F;
	public static final int VPC_ES20SAMPLECOVERAGE = 0x00060060;
	public static final int VPC_ES20SCISSOR = 0x00060061;
	public static final int VPC_ES20SHADERBINARY = 0x00060062;
	public static final int VPC_ES20SHADERSOURCE = 0x00060063;
	public static final int VPC_ES20STENCILFUNC = 0x00060064;
	public static final int VPC_ES20STENCILFUNCSEPARATE = 0x00060065;
	public static final int VPC_ES20STENCILMASK = 0x00060066;
	public static final int VPC_ES20STENCILMASKSEPARATE = 0x00060067;
	public static final int VPC_ES20STENCILOP = 0x00060068;
	public static final int VPC_ES20STENCILOPSEPARATE = 0x00060069;
	/**
	 * Texture image and parameter entries take 0x6A through 0x6F. Unlike ES 1.1, this section has
	 * no fixed-point X variants, so the runs are shorter. TEXPARAMETER has four entries here
	 * against six in ES 1.1 (0x86 to 0x8B).
	 */
	public static final int VPC_ES20TEXIMAGE2D = 0x0006006A;
	public static final int VPC_ES20TEXPARAMETERF = 0x0006006B;
	public static final int VPC_ES20TEXPARAMETERFV = 0x0006006C;
	public static final int VPC_ES20TEXPARAMETERI = 0x0006006D;
	public static final int VPC_ES20TEXPARAMETERIV = 0x0006006E;
	public static final int VPC_ES20TEXSUBIMAGE2D = 0x0006006F;
	/**
	 * The uniform setters take sixteen values, 0x70 to 0x7F, in a repeating pattern of F, FV, I,
	 * IV for sizes 1 to 4. The index of a scalar setter is 0x70 + 4 * (size - 1) plus 0, 1, 2 or 3
	 * for that position. For example, UNIFORM3I is 0x70 + 8 + 2 = 0x7A. The three matrix setters
	 * follow at 0x80 to 0x82.
	 */
	public static final int VPC_ES20UNIFORM1F = 0x00060070;
	public static final int VPC_ES20UNIFORM1FV = 0x00060071;
	public static final int VPC_ES20UNIFORM1I = 0x00060072;
	public static final int VPC_ES20UNIFORM1IV = 0x00060073;
	public static final int VPC_ES20UNIFORM2F = 0x00060074;
	public static final int VPC_ES20UNIFORM2FV = 0x00060075;
	public static final int VPC_ES20UNIFORM2I = 0x00060076;
	public static final int VPC_ES20UNIFORM2IV = 0x00060077;
	public static final int VPC_ES20UNIFORM3F = 0x00060078;
	public static final int VPC_ES20UNIFORM3FV = 0x00060079;
	public static final int VPC_ES20UNIFORM3I = 0x0006007A;
	public static final int VPC_ES20UNIFORM3IV = 0x0006007B;
	public static final int VPC_ES20UNIFORM4F = 0x0006007C;
	public static final int VPC_ES20UNIFORM4FV = 0x0006007D;
	public static final int VPC_ES20UNIFORM4I = 0x0006007E;
	public static final int VPC_ES20UNIFORM4IV = 0x0006007F;
	public static final int VPC_ES20UNIFORMMATRIX2FV = 0x00060080;
	public static final int VPC_ES20UNIFORMMATRIX3FV = 0x00060081;
	public static final int VPC_ES20UNIFORMMATRIX4FV = 0x00060082;
	public static final int VPC_ES20USEPROGRAM = 0x00060083;
	public static final int VPC_ES20VALIDATEPROGRAM = 0x00060084;
	/**
	 * The vertex attribute setters take 0x85 to 0x8C as F, FV pairs for sizes 1 to 4, so size n
	 * sits at 0x85 + 2 * (n - 1). For example, size 3 gives 0x89. VERTEXATTRIBPOINTER comes next
	 * at 0x8D.
	 */
	public static final int VPC_ES20VERTEXATTRIB1F = 0x00060085;
	public static final int VPC_ES20VERTEXATTRIB1FV = 0x00060086;
	public static final int VPC_ES20VERTEXATTRIB2F = 0x00060087;
	public static final int VPC_ES20VERTEXATTRIB2FV = 0x00060088;
	public static final int VPC_ES20VERTEXATTRIB3F = 0x00060089;
	public static final int VPC_ES20VERTEXATTRIB3FV = 0x0006008A;
	public static final int VPC_ES20VERTEXATTRIB4F = 0x0006008B;
	public static final int VPC_ES20VERTEXATTRIB4FV = 0x0006008C;
	public static final int VPC_ES20VERTEXATTRIBPOINTER = 0x0006008D;
	public static final int VPC_ES20VIEWPORT = 0x0006008E;
	/**
	 * Extension entries with OES or EXT suffixes begin right after VIEWPORT (0x8E) and run from
	 * 0x8F to 0x9E. This matches how ES 1.1 places its extensions after the core calls. They are
	 * not in alphabetical order among themselves.
	 */
	public static final int VPC_ES20GETPROGRAMBINARYOES = 0x0006008F;
	public static final int VPC_ES20PROGRAMBINARYOES = 0x00060090;
	public static final int VPC_ES20TEXIMAGE3DOES = 0x00060091;
	public static final int VPC_ES20TEXSUBIMAGE3DOES = 0x00060092;
	public static final int VPC_ES20COPYSUBIMAGE3DOES = 0x00060093;
	public static final int VPC_ES20COMPRESSEDTEXIMAGE3DOES = 0x00060094;
	public static final int VPC_ES20COMPRESSEDTEXSUBIMAGE3DOES = 0x00060095;
	public static final int VPC_ES20FRAMEBUFFERTEXTURE3DOES = 0x00060096;
	public static final int VPC_ES20BINDVERTEXARRAYOES = 0x00060097;
	public static final int VPC_ES20GENVERTEXARRAYOES = 0x00060098;
	public static final int VPC_ES20ISVERTEXARRAYOES = 0x00060099;
	public static final int VPC_ES20DELETEVERTEXARRAYOES = 0x0006009A;
	public static final int VPC_ES20GLMAPBUFFEROES= 0x0006009B;
	public static final int VPC_ES20GLUNMAPBUFFEROES= 0x0006009C;
	public static final int VPC_ES20GLGETBUFFERPOINTERVOES= 0x0006009D;
	/**
	 * DISCARDFRAMEBUFFEREXT at 0x9E is the last ES 2.0 call entry, since the statistics begin at
	 * 0x9F. Adding another call here without renumbering the statistics would clash with
	 * ES20CALLS. Appending new calls after 0xA4 avoids the clash but leaves the statistics no
	 * longer last.
	 */
	public static final int VPC_ES20DISCARDFRAMEBUFFEREXT = 0x0006009E;
	//STATISTICS
	public static final int VPC_ES20CALLS = 0x0006009F;
	/**
	 * The six ES 2.0 statistics follow the same order as the six in ES 1.1, so each one keeps the
	 * same offset from its section's CALLS entry. For example, TRIANGLECOUNT is CALLS + 5 in both:
	 * 0x9C - 0x97 = 5 and 0xA4 - 0x9F = 5.
	 */
	public static final int VPC_ES20DRAWCALLS = 0x000600A0;
	public static final int VPC_ES20STATECHANGECALLS = 0x000600A1;
	public static final int VPC_ES20POINTCOUNT = 0x000600A2;
	public static final int VPC_ES20LINECOUNT = 0x000600A3;
	public static final int VPC_ES20TRIANGLECOUNT = 0x000600A4;
	
	//OpenVG 1.1 *****************************************************************************
	
	public static final int VPC_VG11APPENDPATH                       = 0x00070001;
	/**
	 * OpenVG entries take the upper half 0x7 and count from index 1. APPENDPATH is 0x00070001 and
	 * this entry is 0x00070002. Names and values rise together in alphabetical order, so in this
	 * section sorting by name and sorting by value give the same sequence.
	 */
	public static final int VPC_VG11APPENDPATHDATA                   = 0x00070002;
	public static final int VPC_VG11CHILDIMAGE                       = 0x00070003;
	public static final int VPC_VG11CLEAR                            = 0x00070004;
	public static final int VPC_VG11CLEARGLYPH                       = 0x00070005;
	public static final int VPC_VG11CLEARIMAGE                       = 0x00070006;
	public static final int VPC_VG11CLEARPATH                        = 0x00070007;
	public static final int VPC_VG11COLORMATRIX                      = 0x00070008;
	public static final int VPC_VG11CONVOLVE                         = 0x00070009;
	public static final int VPC_VG11COPYIMAGE                        = 0x0007000A;
	public static final int VPC_VG11COPYMASK                         = 0x0007000B;
	public static final int VPC_VG11COPYPIXELS                       = 0x0007000C;
	public static final int VPC_VG11CREATEFONT                       = 0x0007000D;
	public static final int VPC_VG11CREATEIMAGE                      = 0x0007000E;
	public static final int VPC_VG11CREATEMASKLAYER                  = 0x0007000F;
	public static final int VPC_VG11CREATEPAINT                      = 0x00070010;
	public static final int VPC_VG11CREATEPATH                       = 0x00070011;
	public static final int VPC_VG11DESTROYFONT                      = 0x00070012;
	public static final int VPC_VG11DESTROYIMAGE                     = 0x00070013;
	public static final int VPC_VG11DESTROYMASKLAYER                 = 0x00070014;
	public static final int VPC_VG11DESTROYPAINT                     = 0x00070015;
	public static final int VPC_VG11DESTROYPATH                      = 0x00070016;
	public static final int VPC_VG11DRAWGLYPH                        = 0x00070017;
	public static final int VPC_VG11DRAWGLYPHS                       = 0x00070018;
	public static final int VPC_VG11DRAWIMAGE                        = 0x00070019;
	public static final int VPC_VG11DRAWPATH                         = 0x0007001A;
	public static final int VPC_VG11FILLMASKLAYER                    = 0x0007001B;
	public static final int VPC_VG11FINISH                           = 0x0007001C;
	public static final int VPC_VG11FLUSH                            = 0x0007001D;
	public static final int VPC_VG11GAUSSIANBLUR                     = 0x0007001E;
	public static final int VPC_VG11GETCOLOR                         = 0x0007001F;
	public static final int VPC_VG11GETERROR                         = 0x00070020;
	public static final int VPC_VG11GETF                             = 0x00070021;
	public static final int VPC_VG11GETFV                            = 0x00070022;
	public static final int VPC_VG11GETI                             = 0x00070023;
	public static final int VPC_VG11GETIMAGESUBDATA                  = 0x00070024;
	public static final int VPC_VG11GETIV                            = 0x00070025;
	public static final int VPC_VG11GETMATRIX                        = 0x00070026;
	public static final int VPC_VG11GETPAINT                         = 0x00070027;
	public static final int VPC_VG11GETPARAMETERF                    = 0x00070028;
	public static final int VPC_VG11GETPARAMETERFV                   = 0x00070029;
	public static final int VPC_VG11GETPARAMETERI                    = 0x0007002A;
	public static final int VPC_VG11GETPARAMETERIV                   = 0x0007002B;
	public static final int VPC_VG11GETPARAMETERVECTORSIZE           = 0x0007002C;
	public static final int VPC_VG11GETPARENT                        = 0x0007002D;
	public static final int VPC_VG11GETPATHCAPABILITIES              = 0x0007002E;
	public static final int VPC_VG11GETPIXELS                        = 0x0007002F;
	public static final int VPC_VG11GETSTRING                        = 0x00070030;
	public static final int VPC_VG11GETVECTORSIZE                    = 0x00070031;
	/**
	 * HARDWAREQUERY, at 0x32, sits in its alphabetical slot between GETVECTORSIZE (0x31) and
	 * IMAGESUBDATA (0x33). It is not set apart the way the OES and EXT entries are in the ES
	 * sections. Its value therefore gives no hint that it differs from its neighbours.
	 */
	public static final int VPC_VG11HARDWAREQUERY                    = 0x00070032;
	public static final int VPC_VG11IMAGESUBDATA                     = 0x00070033;
	public static final int VPC_VG11INTERPOLATEPATH                  = 0x00070034;
	public static final int VPC_VG11LOADIDENTITY                     = 0x00070035;
	public static final int VPC_VG11LOADMATRIX                       = 0x00070036;
	public static final int VPC_VG11LOOKUP                           = 0x00070037;
	public static final int VPC_VG11LOOKUPSINGLE                     = 0x00070038;
	public static final int VPC_VG11MASK                             = 0x00070039;
	public static final int VPC_VG11MODIFYPATHCOORDS                 = 0x0007003A;
	public static final int VPC_VG11MULTMATRIX                       = 0x0007003B;
	public static final int VPC_VG11PAINTPATTERN                     = 0x0007003C;
	public static final int VPC_VG11PATHBOUNDS                       = 0x0007003D;
	public static final int VPC_VG11PATHLENGTH                       = 0x0007003E;
	public static final int VPC_VG11PATHTRANSFORMEDBOUNDS            = 0x0007003F;
	public static final int VPC_VG11POINTALONGPATH                   = 0x00070040;
	public static final int VPC_VG11READPIXELS                       = 0x00070041;
	public static final int VPC_VG11REMOVEPATHCAPABILITIES           = 0x00070042;
	public static final int VPC_VG11RENDERTOMASK                     = 0x00070043;
	public static final int VPC_VG11ROTATE                           = 0x00070044;
	/**
	 * SCALE is the highest OpenVG value, 0x45. The section thus spans 0x00070001 to 0x00070045,
	 * which is 69 values. A new OpenVG entry appended at 0x46 keeps the run consecutive and stays
	 * clear of both ES sections.
	 */
	public static final int VPC_VG11SCALE                            = 0x00070045;

	/*
	 * Defines int identifiers for performance counters, grouped by a shared name prefix, with values
	 * within each group assigned one after another. The type has no methods and holds no state, so it
	 * adds nothing at run time beyond these numbers. Every field is a compile-time constant, and the
	 * Java compiler copies its value into any class that reads it. Changing a value therefore takes
	 * effect only after those classes are recompiled as well. Because every value is distinct, any one
	 * int identifies a single counter across all groups.
	 */

    /**
     * The VPC_VG11 identifiers are written in decimal and rise by exactly one per line, from
     * 458822 here to 458844 for VPC_VG11STROKECOUNT. The sequence has no gaps. A new entry in the
     * middle would need either a renumbering of everything after it or a value above 458844.
     */
    public static final int VPC_VG11SEPARABLECONVOLVE = 458822;
    public static final int VPC_VG11SETCOLOR = 458823;
    public static final int VPC_VG11SETF = 458824;
    public static final int VPC_VG11SETFV = 458825;
    public static final int VPC_VG11SETGLYPHTOIMAGE = 458826;
    public static final int VPC_VG11SETGLYPHTOPATH = 458827;
    public static final int VPC_VG11SETI = 458828;
    public static final int VPC_VG11SETIV = 458829;
    public static final int VPC_VG11SETPAINT = 458830;
    public static final int VPC_VG11SETPARAMETERF = 458831;
    public static final int VPC_VG11SETPARAMETERFV = 458832;
    public static final int VPC_VG11SETPARAMETERI = 458833;
    public static final int VPC_VG11SETPARAMETERIV = 458834;
    public static final int VPC_VG11SETPIXELS = 458835;
    public static final int VPC_VG11SHEAR = 458836;
    public static final int VPC_VG11TRANSFORMPATH = 458837;
    public static final int VPC_VG11TRANSLATE = 458838;
    public static final int VPC_VG11WRITEPIXELS = 458839;
    
    /**
     * These three aggregate identifiers carry straight on from VPC_VG11WRITEPIXELS. For example,
     * 458839 + 1 gives 458840 for VPC_VG11CALLS. As a result, per-call and aggregate identifiers
     * form one integer range and cannot overlap.
     */
    public static final int VPC_VG11CALLS = 458840;
    public static final int VPC_VG11DRAWCALLS = 458841;
    public static final int VPC_VG11STATECHANGECALLS = 458842;

    /**
     * These are the last two decimal identifiers, 458843 and 458844, which close the VPC_VG11
     * range.
     */
    public static final int VPC_VG11FILLCOUNT = 458843;
    public static final int VPC_VG11STROKECOUNT = 458844;

    /**
     * From here on, values are written in hex. Each group has its own value above the low 16 bits:
     * 0x32 here, 0x33 for FE, 0x34 for PE, 0x35 for VS and 0x36 for TCS. Within a group, the low
     * 16 bits count up from 1, so a low part of zero never occurs. The smallest hex value,
     * 0x320001, equals 3276801 in decimal, which is far above the decimal range that ends at
     * 458844. The two numbering schemes therefore cannot collide.
     */
    public static final int VPNC2_GPU_READ_64_BYTES = 0x320001;
    public static final int VPNC2_GPU_WRITE_64_BYTES = 0x320002;

    /**
     * The FE group takes low parts 1 through 7, one per counter, in the order listed. Adding a
     * counter means taking 0x330008 so that the existing values stay unchanged.
     */
    public static final int VPNC2_FE_DRAW_COUNT              = 0x330001; 
    public static final int VPNC2_FE_OUT_VERTEX_COUNT        = 0x330002; 
    // vertex cache miss
    public static final int VPNC2_FE_CACHE_MISS_COUNT        = 0x330003; 
    // vertex cache lookup count 
    public static final int VPNC2_FE_CACHE_LK_COUNT          = 0x330004; 
    // front door push stall count 
    public static final int VPNC2_FE_STALL_COUNT             = 0x330005; 
    // front door starve count 
    public static final int VPNC2_FE_STARVE_COUNT            = 0x330006; 
    // FE processing cycle
    public static final int VPNC2_FE_PROCESS_COUNT           = 0x330007; 

    /**
     * The PE group lists the same four counters twice, once under a PE0 prefix and once under a
     * PE1 prefix, in the same order. Each PE1 value is the matching PE0 value plus 4. For example,
     * the KILLED_BY_DEPTH counter is 0x340002 under PE0 and 0x340002 + 4 = 0x340006 under PE1.
     */
    public static final int VPNC2_PE0_PIXEL_COUNT_KILLED_BY_COLOR = 0x340001;
    public static final int VPNC2_PE0_PIXEL_COUNT_KILLED_BY_DEPTH = 0x340002;
    public static final int VPNC2_PE0_PIXEL_COUNT_DRAWN_BY_COLOR =  0x340003;
    public static final int VPNC2_PE0_PIXEL_COUNT_DRAWN_BY_DEPTH =  0x340004;
    public static final int VPNC2_PE1_PIXEL_COUNT_KILLED_BY_COLOR = 0x340005;
    public static final int VPNC2_PE1_PIXEL_COUNT_KILLED_BY_DEPTH = 0x340006;
    public static final int VPNC2_PE1_PIXEL_COUNT_DRAWN_BY_COLOR =  0x340007;
    public static final int VPNC2_PE1_PIXEL_COUNT_DRAWN_BY_DEPTH =  0x340008;

    /**
     * The VS totals fill low parts 0x0001 to 0x004f, which is 79 identifiers. The per-thread block
     * that follows repeats them in the same order, so inserting a total here would also shift the
     * per-thread pairing.
     */
    public static final int VPNC2_VS_SHADER_CYCLE_COUNT                        = 0x350001; 
    public static final int VPNC2_VS_TOTAL_INSTRUCTIONS_EXECUTED               = 0x350002; 
    public static final int VPNC2_VS_TOTAL_THREADS_SHADED                      = 0x350003; 
    /**
     * In each VEC1 to VEC4 run, the entries are adjacent, so VECn equals VEC1 + (n - 1). For
     * example, FP32 ALU VEC3 is 0x350004 + 2 = 0x350006. The same rule holds for every other run
     * of four in this group.
     */
    public static final int VPNC2_VS_FP32_ALU_VEC1_INSTRUCTIONS               = 0x350004; 
    public static final int VPNC2_VS_FP32_ALU_VEC2_INSTRUCTIONS               = 0x350005;
    public static final int VPNC2_VS_FP32_ALU_VEC3_INSTRUCTIONS               = 0x350006;
    public static final int VPNC2_VS_FP32_ALU_VEC4_INSTRUCTIONS               = 0x350007;
    
    public static final int VPNC2_VS_FP16_ALU_VEC1_INSTRUCTIONS               = 0x350008;
    public static final int VPNC2_VS_FP16_ALU_VEC2_INSTRUCTIONS               = 0x350009;
    public static final int VPNC2_VS_FP16_ALU_VEC3_INSTRUCTIONS               = 0x35000a;
    public static final int VPNC2_VS_FP16_ALU_VEC4_INSTRUCTIONS               = 0x35000b;
    
    /**
     * MFU, MOVE, FLOW_CONTROL, TEX and MEM take single consecutive slots from 0x35000c to
     * 0x350011. The blank lines between them have no effect on the numbering.
     */
    public static final int VPNC2_VS_FP32_MFU_INSTRUCTIONS               = 0x35000c;
    public static final int VPNC2_VS_FP16_MFU_INSTRUCTIONS               = 0x35000d;
    
    public static final int VPNC2_VS_MOVE_INSTRUCTIONS               = 0x35000e;
    
    public static final int VPNC2_VS_FLOW_CONTROL_INSTRUCTIONS               = 0x35000f;
    
    public static final int VPNC2_VS_TEX_INSTRUCTIONS               = 0x350010;
    public static final int VPNC2_VS_MEM_INSTRUCTIONS               = 0x350011;
    
    /**
     * Four TEMP read counters at 0x350012 to 0x350015 are followed by a lone uniform-read counter
     * at 0x350016.
     */
    public static final int VPNC2_VS_TEMP_XY_READS_FROM_INSTRUCTIONS               = 0x350012;
    public static final int VPNC2_VS_TEMP_ZW_READS_FROM_INSTRUCTIONS               = 0x350013;
    public static final int VPNC2_VS_TEMP_XY_EVEN_ZW_ODD_READ_FROM_INSTRUCTIONS               = 0x350014;
    public static final int VPNC2_VS_TEMP_XY_ODD_ZW_EVEN_READ_FROM_INSTRUCTIONS               = 0x350015;
    
    public static final int VPNC2_VS_UNIFORMS_READ_FROM_INSTRUCTIONS               = 0x350016;
    
    /**
     * Six write-cycle counters, 0x350017 to 0x35001c, come in XY/ZW pairs. In each pair, the ZW
     * value is the XY value plus 1, for example 0x350019 and 0x35001a.
     */
    public static final int VPNC2_VS_TEMP_XY_WRITE_INPUT_SEQUENCER_CYCLES               = 0x350017;
    public static final int VPNC2_VS_TEMP_ZW_WRITE_INPUT_SEQUENCER_CYCLES               = 0x350018;
    public static final int VPNC2_VS_TEMP_XY_WRITE_TEXTURE_RETURN_DATA_CYCLES               = 0x350019;
    public static final int VPNC2_VS_TEMP_ZW_WRITE_TEXTURE_RETURN_DATA_CYCLES               = 0x35001a;
    public static final int VPNC2_VS_TEMP_XY_WRITE_MD_RETURN_DATA_CYCLES               = 0x35001b;
    public static final int VPNC2_VS_TEMP_ZW_WRITE_MD_RETURN_DATA_CYCLES               = 0x35001c;
    
    /**
     * The ALU temp-write counters at 0x35001d to 0x350020 use the same four-way order as the reads
     * at 0x350012 to 0x350015: XY, ZW, XY-even/ZW-odd, then XY-odd/ZW-even.
     */
    public static final int VPNC2_VS_TEMP_WRITE_XY_FROM_ALU_INSTRUCTIONS               = 0x35001d;
    public static final int VPNC2_VS_TEMP_WRITE_ZW_FROM_ALU_INSTRUCTIONS               = 0x35001e;
    public static final int VPNC2_VS_TEMP_WRITE_XY_EVEN_ZW_ODD_FROM_ALU_INSTRUCTIONS               = 0x35001f;
    public static final int VPNC2_VS_TEMP_WRITE_XY_ODD_ZW_EVEN_FROM_ALU_INSTRUCTIONS               = 0x350020;
   
    /**
     * The output-sequencer and MD-store reads, 0x350021 to 0x350024, again pair XY with ZW, with
     * ZW one higher.
     */
    public static final int VPNC2_VS_TEMP_XY_READ_OUTPUT_SEQUENCER_CYCLES               = 0x350021;
    public static final int VPNC2_VS_TEMP_ZW_READ_OUTPUT_SEQUENCER_CYCLES               = 0x350022;
    public static final int VPNC2_VS_TEMP_XY_READ_MD_STORES_CYCLES               = 0x350023;
    public static final int VPNC2_VS_TEMP_ZW_READ_MD_STORES_CYCLES               = 0x350024;
   
    /**
     * From here to 0x35004c, the counters form ALU, MUL and ADD blocks. Each block has sixteen
     * entries: four data types in the order FP32, FP16, INT32, INT16, with four vector widths
     * each. The FP32 ALU and FP16 ALU runs sit earlier, at 0x350004 and 0x350008, so this INT32
     * ALU run starts at 0x350025.
     */
    public static final int VPNC2_VS_INT32_ALU_VEC1_INSTRUCTIONS               = 0x350025;
    public static final int VPNC2_VS_INT32_ALU_VEC2_INSTRUCTIONS               = 0x350026;
    public static final int VPNC2_VS_INT32_ALU_VEC3_INSTRUCTIONS               = 0x350027;
    public static final int VPNC2_VS_INT32_ALU_VEC4_INSTRUCTIONS               = 0x350028;
    
    public static final int VPNC2_VS_INT16_ALU_VEC1_INSTRUCTIONS               = 0x350029;
    public static final int VPNC2_VS_INT16_ALU_VEC2_INSTRUCTIONS               = 0x35002a;
    public static final int VPNC2_VS_INT16_ALU_VEC3_INSTRUCTIONS               = 0x35002b;
    public static final int VPNC2_VS_INT16_ALU_VEC4_INSTRUCTIONS               = 0x35002c;
   
    /**
     * The MUL block starts at 0x35002d and the ADD block at 0x35003d, sixteen apart. Within a
     * block, the data type selects a run of four at offset 0, 4, 8 or 12. For example, INT32 MUL
     * VEC1 is 0x35002d + 8 = 0x350035.
     */
    public static final int VPNC2_VS_FP32_MUL_VEC1_INSTRUCTIONS               = 0x35002d;
    public static final int VPNC2_VS_FP32_MUL_VEC2_INSTRUCTIONS               = 0x35002e;
    public static final int VPNC2_VS_FP32_MUL_VEC3_INSTRUCTIONS               = 0x35002f;
    public static final int VPNC2_VS_FP32_MUL_VEC4_INSTRUCTIONS               = 0x350030;
    
    public static final int VPNC2_VS_FP16_MUL_VEC1_INSTRUCTIONS               = 0x350031;
    public static final int VPNC2_VS_FP16_MUL_VEC2_INSTRUCTIONS               = 0x350032;
    public static final int VPNC2_VS_FP16_MUL_VEC3_INSTRUCTIONS               = 0x350033;
    public static final int VPNC2_VS_FP16_MUL_VEC4_INSTRUCTIONS               = 0x350034;
    
    public static final int VPNC2_VS_INT32_MUL_VEC1_INSTRUCTIONS               = 0x350035;
    public static final int VPNC2_VS_INT32_MUL_VEC2_INSTRUCTIONS               = 0x350036;
    public static final int VPNC2_VS_INT32_MUL_VEC3_INSTRUCTIONS               = 0x350037;
    public static final int VPNC2_VS_INT32_MUL_VEC4_INSTRUCTIONS               = 0x350038;
   
    public static final int VPNC2_VS_INT16_MUL_VEC1_INSTRUCTIONS               = 0x350039;
    public static final int VPNC2_VS_INT16_MUL_VEC2_INSTRUCTIONS               = 0x35003a;
    public static final int VPNC2_VS_INT16_MUL_VEC3_INSTRUCTIONS               = 0x35003b;
    public static final int VPNC2_VS_INT16_MUL_VEC4_INSTRUCTIONS               = 0x35003c;
    
    /**
     * In the ADD block, each value is the matching MUL value plus 16. For example, FP32 MUL VEC1
     * at 0x35002d becomes FP32 ADD VEC1 at 0x35003d, and INT16 MUL VEC4 at 0x35003c becomes INT16
     * ADD VEC4 at 0x35004c.
     */
    public static final int VPNC2_VS_FP32_ADD_VEC1_INSTRUCTIONS               = 0x35003d;
    public static final int VPNC2_VS_FP32_ADD_VEC2_INSTRUCTIONS               = 0x35003e;
    public static final int VPNC2_VS_FP32_ADD_VEC3_INSTRUCTIONS               = 0x35003f;
    public static final int VPNC2_VS_FP32_ADD_VEC4_INSTRUCTIONS               = 0x350040;
    
    public static final int VPNC2_VS_FP16_ADD_VEC1_INSTRUCTIONS               = 0x350041;
    public static final int VPNC2_VS_FP16_ADD_VEC2_INSTRUCTIONS               = 0x350042;
    public static final int VPNC2_VS_FP16_ADD_VEC3_INSTRUCTIONS               = 0x350043;
    public static final int VPNC2_VS_FP16_ADD_VEC4_INSTRUCTIONS               = 0x350044;
    
    public static final int VPNC2_VS_INT32_ADD_VEC1_INSTRUCTIONS               = 0x350045;
    public static final int VPNC2_VS_INT32_ADD_VEC2_INSTRUCTIONS               = 0x350046;
    public static final int VPNC2_VS_INT32_ADD_VEC3_INSTRUCTIONS               = 0x350047;
    public static final int VPNC2_VS_INT32_ADD_VEC4_INSTRUCTIONS               = 0x350048;
    
    public static final int VPNC2_VS_INT16_ADD_VEC1_INSTRUCTIONS               = 0x350049;
    public static final int VPNC2_VS_INT16_ADD_VEC2_INSTRUCTIONS               = 0x35004a;
    public static final int VPNC2_VS_INT16_ADD_VEC3_INSTRUCTIONS               = 0x35004b;
    public static final int VPNC2_VS_INT16_ADD_VEC4_INSTRUCTIONS               = 0x35004c;

    /**
     * The three valid-thread totals, 0x35004d to 0x35004f, end the totals block. 0x35004f is the
     * highest total, and it sets the offset to the per-thread block.
     */
    public static final int VPNC2_VS_TOTAL_EFFECTIVE_VALID_THREAD_INSTRUCTIONS               = 0x35004d;
    public static final int VPNC2_VS_TOTAL_4CORE_BALANCED_0123_VALID_THREAD_INSTRUCTIONS               = 0x35004e;

    public static final int VPNC2_VS_TOTAL_4CORE_BALANCED_048C_VALID_THREAD_INSTRUCTIONS               = 0x35004f;

    // per-thread counters follow the totals above in the same order
    public static final int VPNC2_VS_SHADER_CYCLE_COUNT_THREAD                        = 0x350050; 
    /**
     * Each per-thread value equals its total plus 0x4f, which is 79. For example,
     * VPNC2_VS_TOTAL_INSTRUCTIONS_EXECUTED is 0x350002, and 0x350002 + 0x4f = 0x350051. Tools that
     * map a total to its per-thread counter by that offset depend on both blocks keeping the same
     * order and length.
     */
    public static final int VPNC2_VS_TOTAL_INSTRUCTIONS_EXECUTED_THREAD               = 0x350051; 
    public static final int VPNC2_VS_TOTAL_THREADS_SHADED_THREAD                      = 0x350052; 
    public static final int VPNC2_VS_FP32_ALU_VEC1_INSTRUCTIONS_THREAD               = 0x350053; 
    public static final int VPNC2_VS_FP32_ALU_VEC2_INSTRUCTIONS_THREAD               = 0x350054;
    public static final int VPNC2_VS_FP32_ALU_VEC3_INSTRUCTIONS_THREAD               = 0x350055;
    public static final int VPNC2_VS_FP32_ALU_VEC4_INSTRUCTIONS_THREAD               = 0x350056;
    
    public static final int VPNC2_VS_FP16_ALU_VEC1_INSTRUCTIONS_THREAD               = 0x350057;
    public static final int VPNC2_VS_FP16_ALU_VEC2_INSTRUCTIONS_THREAD               = 0x350058;
    public static final int VPNC2_VS_FP16_ALU_VEC3_INSTRUCTIONS_THREAD               = 0x350059;
    public static final int VPNC2_VS_FP16_ALU_VEC4_INSTRUCTIONS_THREAD               = 0x35005a;
    
    /**
     * The offset also holds for single-slot counters. FP32 MFU moves from 0x35000c to 0x35000c +
     * 0x4f = 0x35005b.
     */
    public static final int VPNC2_VS_FP32_MFU_INSTRUCTIONS_THREAD               = 0x35005b;
    public static final int VPNC2_VS_FP16_MFU_INSTRUCTIONS_THREAD               = 0x35005c;
    
    public static final int VPNC2_VS_MOVE_INSTRUCTIONS_THREAD               = 0x35005d;
    
    public static final int VPNC2_VS_FLOW_CONTROL_INSTRUCTIONS_THREAD               = 0x35005e;
    
    public static final int VPNC2_VS_TEX_INSTRUCTIONS_THREAD               = 0x35005f;
    public static final int VPNC2_VS_MEM_INSTRUCTIONS_THREAD               = 0x350060;
    
    public static final int VPNC2_VS_TEMP_XY_READS_FROM_INSTRUCTIONS_THREAD               = 0x350061;
    public static final int VPNC2_VS_TEMP_ZW_READS_FROM_INSTRUCTIONS_THREAD               = 0x350062;
    public static final int VPNC2_VS_TEMP_XY_EVEN_ZW_ODD_READ_FROM_INSTRUCTIONS_THREAD               = 0x350063;
    public static final int VPNC2_VS_TEMP_XY_ODD_ZW_EVEN_READ_FROM_INSTRUCTIONS_THREAD               = 0x350064;
    
    /**
     * The uniform-read counter moves from 0x350016 to 0x350016 + 0x4f = 0x350065, which still sits
     * between the temp reads and the write cycles.
     */
    public static final int VPNC2_VS_UNIFORMS_READ_FROM_INSTRUCTIONS_THREAD               = 0x350065;
    
    public static final int VPNC2_VS_TEMP_XY_WRITE_INPUT_SEQUENCER_CYCLES_THREAD               = 0x350066;
    public static final int VPNC2_VS_TEMP_ZW_WRITE_INPUT_SEQUENCER_CYCLES_THREAD               = 0x350067;
    public static final int VPNC2_VS_TEMP_XY_WRITE_TEXTURE_RETURN_DATA_CYCLES_THREAD               = 0x350068;
    
    public static final int VPNC2_VS_TEMP_ZW_WRITE_TEXTURE_RETURN_DATA_CYCLES_THREAD               = 0x350069;
    public static final int VPNC2_VS_TEMP_XY_WRITE_MD_RETURN_DATA_CYCLES_THREAD               = 0x35006a;
    public static final int VPNC2_VS_TEMP_ZW_WRITE_MD_RETURN_DATA_CYCLES_THREAD               = 0x35006b;
    
    public static final int VPNC2_VS_TEMP_WRITE_XY_FROM_ALU_INSTRUCTIONS_THREAD               = 0x35006c;
    public static final int VPNC2_VS_TEMP_WRITE_ZW_FROM_ALU_INSTRUCTIONS_THREAD               = 0x35006d;
    public static final int VPNC2_VS_TEMP_WRITE_XY_EVEN_ZW_ODD_FROM_ALU_INSTRUCTIONS_THREAD               = 0x35006e;
    public static final int VPNC2_VS_TEMP_WRITE_XY_ODD_ZW_EVEN_FROM_ALU_INSTRUCTIONS_THREAD               = 0x35006f;
   
    public static final int VPNC2_VS_TEMP_XY_READ_OUTPUT_SEQUENCER_CYCLES_THREAD               = 0x350070;
    public static final int VPNC2_VS_TEMP_ZW_READ_OUTPUT_SEQUENCER_CYCLES_THREAD               = 0x350071;
    public static final int VPNC2_VS_TEMP_XY_READ_MD_STORES_CYCLES_THREAD               = 0x350072;
    public static final int VPNC2_VS_TEMP_ZW_READ_MD_STORES_CYCLES_THREAD               = 0x350073;
   
    /**
     * Per-thread INT32 ALU starts at 0x350025 + 0x4f = 0x350074. The sixteen-wide MUL and ADD
     * blocks below keep their sixteen-apart spacing: 0x35007c and 0x35008c.
     */
    public static final int VPNC2_VS_INT32_ALU_VEC1_INSTRUCTIONS_THREAD               = 0x350074;
    public static final int VPNC2_VS_INT32_ALU_VEC2_INSTRUCTIONS_THREAD               = 0x350075;
    public static final int VPNC2_VS_INT32_ALU_VEC3_INSTRUCTIONS_THREAD               = 0x350076;
    public static final int VPNC2_VS_INT32_ALU_VEC4_INSTRUCTIONS_THREAD               = 0x350077;
    
    public static final int VPNC2_VS_INT16_ALU_VEC1_INSTRUCTIONS_THREAD               = 0x350078;
    public static final int VPNC2_VS_INT16_ALU_VEC2_INSTRUCTIONS_THREAD               = 0x350079;
    public static final int VPNC2_VS_INT16_ALU_VEC3_INSTRUCTIONS_THREAD               = 0x35007a;
    public static final int VPNC2_VS_INT16_ALU_VEC4_INSTRUCTIONS_THREAD               = 0x35007b;
   
    public static final int VPNC2_VS_FP32_MUL_VEC1_INSTRUCTIONS_THREAD               = 0x35007c;
    public static final int VPNC2_VS_FP32_MUL_VEC2_INSTRUCTIONS_THREAD               = 0x35007d;
    public static final int VPNC2_VS_FP32_MUL_VEC3_INSTRUCTIONS_THREAD               = 0x35007e;
    public static final int VPNC2_VS_FP32_MUL_VEC4_INSTRUCTIONS_THREAD               = 0x35007f;
    
    public static final int VPNC2_VS_FP16_MUL_VEC1_INSTRUCTIONS_THREAD               = 0x350080;
    public static final int VPNC2_VS_FP16_MUL_VEC2_INSTRUCTIONS_THREAD               = 0x350081;
    public static final int VPNC2_VS_FP16_MUL_VEC3_INSTRUCTIONS_THREAD               = 0x350082;
    public static final int VPNC2_VS_FP16_MUL_VEC4_INSTRUCTIONS_THREAD               = 0x350083;
    
    public static final int VPNC2_VS_INT32_MUL_VEC1_INSTRUCTIONS_THREAD               = 0x350084;
    public static final int VPNC2_VS_INT32_MUL_VEC2_INSTRUCTIONS_THREAD               = 0x350085;
    public static final int VPNC2_VS_INT32_MUL_VEC3_INSTRUCTIONS_THREAD               = 0x350086;
    public static final int VPNC2_VS_INT32_MUL_VEC4_INSTRUCTIONS_THREAD               = 0x350087;
   
    public static final int VPNC2_VS_INT16_MUL_VEC1_INSTRUCTIONS_THREAD               = 0x350088;
    public static final int VPNC2_VS_INT16_MUL_VEC2_INSTRUCTIONS_THREAD              = 0x350089;
    public static final int VPNC2_VS_INT16_MUL_VEC3_INSTRUCTIONS_THREAD               = 0x35008a;
    public static final int VPNC2_VS_INT16_MUL_VEC4_INSTRUCTIONS_THREAD               = 0x35008b;
    
    /**
     * Per-thread ADD values are again the per-thread MUL values plus 16. For example, 0x35007c +
     * 16 = 0x35008c.
     */
    public static final int VPNC2_VS_FP32_ADD_VEC1_INSTRUCTIONS_THREAD               = 0x35008c;
    public static final int VPNC2_VS_FP32_ADD_VEC2_INSTRUCTIONS_THREAD               = 0x35008d;
    public static final int VPNC2_VS_FP32_ADD_VEC3_INSTRUCTIONS_THREAD               = 0x35008e;
    public static final int VPNC2_VS_FP32_ADD_VEC4_INSTRUCTIONS_THREAD               = 0x35008f;
    
    public static final int VPNC2_VS_FP16_ADD_VEC1_INSTRUCTIONS_THREAD               = 0x350090;
    public static final int VPNC2_VS_FP16_ADD_VEC2_INSTRUCTIONS_THREAD               = 0x350091;
    public static final int VPNC2_VS_FP16_ADD_VEC3_INSTRUCTIONS_THREAD               = 0x350092;
    public static final int VPNC2_VS_FP16_ADD_VEC4_INSTRUCTIONS_THREAD               = 0x350093;
    
    public static final int VPNC2_VS_INT32_ADD_VEC1_INSTRUCTIONS_THREAD               = 0x350094;
    public static final int VPNC2_VS_INT32_ADD_VEC2_INSTRUCTIONS_THREAD               = 0x350095;
    public static final int VPNC2_VS_INT32_ADD_VEC3_INSTRUCTIONS_THREAD               = 0x350096;
    public static final int VPNC2_VS_INT32_ADD_VEC4_INSTRUCTIONS_THREAD               = 0x350097;
    
    public static final int VPNC2_VS_INT16_ADD_VEC1_INSTRUCTIONS_THREAD               = 0x350098;
    public static final int VPNC2_VS_INT16_ADD_VEC2_INSTRUCTIONS_THREAD               = 0x350099;
    public static final int VPNC2_VS_INT16_ADD_VEC3_INSTRUCTIONS_THREAD               = 0x35009a;
    public static final int VPNC2_VS_INT16_ADD_VEC4_INSTRUCTIONS_THREAD               = 0x35009b;

    /**
     * These last three per-thread identifiers, 0x35009c to 0x35009e, mirror 0x35004d to 0x35004f.
     * The highest VS value used is 0x35009e, so any new VS counter needs 0x35009f or above, or a
     * shift of the whole per-thread block.
     */
    public static final int VPNC2_VS_TOTAL_EFFECTIVE_VALID_THREAD_INSTRUCTIONS_THREAD               = 0x35009c;
    public static final int VPNC2_VS_TOTAL_4CORE_BALANCED_0123_VALID_THREAD_INSTRUCTIONS_THREA               = 0x35009d;
    public static final int VPNC2_VS_TOTAL_4CORE_BALANCED_048C_VALID_THREAD_INSTRUCTIONS_THREA               = 0x35009e;

    /**
     * The TCS group repeats the order of the first eleven VS totals, so a TCS value differs from
     * its VS counterpart only in the group part. For example, FP16 ALU VEC1 is 0x350008 for VS and
     * 0x360008 for TCS. The TCS list ends at low part 0x000b, so the counters that follow it in VS
     * have no TCS identifier here.
     */
    public static final int VPNC2_TCS_SHADER_CYCLE_COUNT               = 0x360001;
    public static final int VPNC2_TCS_TOTAL_INSTRUCTIONS_EXECUTED      = 0x360002;
    public static final int VPNC2_TCS_TOTAL_THREADS_SHADED             = 0x360003;
    public static final int VPNC2_TCS_FP32_ALU_VEC1_INSTRUCTIONS       = 0x360004;
    public static final int VPNC2_TCS_FP32_ALU_VEC2_INSTRUCTIONS       = 0x360005;
    public static final int VPNC2_TCS_FP32_ALU_VEC3_INSTRUCTIONS       = 0x360006;
    public static final int VPNC2_TCS_FP32_ALU_VEC4_INSTRUCTIONS       = 0x360007;
    public static final int VPNC2_TCS_FP16_ALU_VEC1_INSTRUCTIONS       = 0x360008;
    public static final int VPNC2_TCS_FP16_ALU_VEC2_INSTRUCTIONS       = 0x360009;
    public static final int VPNC2_TCS_FP16_ALU_VEC3_INSTRUCTIONS       = 0x36000a;
    public static final int VPNC2_TCS_FP16_ALU_VEC4_INSTRUCTIONS       = 0x36000b;

	/*
	 * Gives fixed integer identifiers to per-stage shader counters: a TCS group, then a TES group
	 * whose names match the TCS names one for one. Inside each group, values rise by exactly one per
	 * line. A TCS counter with the _THREAD suffix is 79 above its plain twin. A TES counter is 65536
	 * above the TCS counter of the same name. Code that uses these fields gets only the numbers, so
	 * the numbering pattern is what a change has to keep.
	 */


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
	
	// TES pipeline block
	// TES INT16 ALU VEC3 Instructions
	public static final int VPNC2_TES_INT16_ALU_VEC3_INSTRUCTIONS = 3604523;
	// TES INT16 ALU VEC4 Instructions
	public static final int VPNC2_TES_INT16_ALU_VEC4_INSTRUCTIONS = 3604524;
	// TES FP32 MUL VEC1 Instructions 
	public static final int VPNC2_TES_FP32_MUL_VEC1_INSTRUCTIONS = 3604525;
	// TES FP32 MUL VEC2 Instructions  
	public static final int VPNC2_TES_FP32_MUL_VEC2_INSTRUCTIONS = 3604526;
	// TES FP32 MUL VEC3 Instructions 
	public static final int VPNC2_TES_FP32_MUL_VEC3_INSTRUCTIONS = 3604527;
	// TES FP32 MUL VEC4 Instructions
	public static final int VPNC2_TES_FP32_MUL_VEC4_INSTRUCTIONS = 3604528;
	// TES FP16 MUL VEC1 Instructions  
	public static final int VPNC2_TES_FP16_MUL_VEC1_INSTRUCTIONS = 3604529;
	// TES FP16 MUL VEC2 Instructions  
	public static final int VPNC2_TES_FP16_MUL_VEC2_INSTRUCTIONS = 3604530;
	// TES FP16 MUL VEC3 Instructions 
	public static final int VPNC2_TES_FP16_MUL_VEC3_INSTRUCTIONS = 3604531;
	// TES FP16 MUL VEC4 Instructions  
	public static final int VPNC2_TES_FP16_MUL_VEC4_INSTRUCTIONS = 3604532;
	// TES INT32 MUL VEC1 Instructions  
	public static final int VPNC2_TES_INT32_MUL_VEC1_INSTRUCTIONS = 3604533;
	// TES INT32 MUL VEC2 Instructions  
	public static final int VPNC2_TES_INT32_MUL_VEC2_INSTRUCTIONS = 3604534;
	// TES INT32 MUL VEC3 Instructions  
	public static final int VPNC2_TES_INT32_MUL_VEC3_INSTRUCTIONS = 3604535;
	// TES INT32 MUL VEC4 Instructions  
	public static final int VPNC2_TES_INT32_MUL_VEC4_INSTRUCTIONS = 3604536;
	// TES INT16 MUL VEC1 Instructions 
	public static final int VPNC2_TES_INT16_MUL_VEC1_INSTRUCTIONS = 3604537;
	// TES INT16 MUL VEC2 Instructions  
	public static final int VPNC2_TES_INT16_MUL_VEC2_INSTRUCTIONS = 3604538;
	// TES INT16 MUL VEC3 Instructions  
	public static final int VPNC2_TES_INT16_MUL_VEC3_INSTRUCTIONS = 3604539;
	// TES INT16 MUL VEC4 Instructions  
	public static final int VPNC2_TES_INT16_MUL_VEC4_INSTRUCTIONS = 3604540;
	// TES FP32 ADD VEC1 Instructions 
	public static final int VPNC2_TES_FP32_ADD_VEC1_INSTRUCTIONS = 3604541;
	// TES FP32 ADD VEC2 Instructions   
	public static final int VPNC2_TES_FP32_ADD_VEC2_INSTRUCTIONS = 3604542;
	// TES FP32 ADD VEC3 Instructions   
	public static final int VPNC2_TES_FP32_ADD_VEC3_INSTRUCTIONS = 3604543;
	// TES FP32 ADD VEC4 Instructions 
	public static final int VPNC2_TES_FP32_ADD_VEC4_INSTRUCTIONS = 3604544;
	// TES FP16 ADD VEC1 Instructions 
	public static final int VPNC2_TES_FP16_ADD_VEC1_INSTRUCTIONS = 3604545;
	// TES FP16 ADD VEC2 Instructions  
	public static final int VPNC2_TES_FP16_ADD_VEC2_INSTRUCTIONS = 3604546;
	// TES FP16 ADD VEC3 Instructions  
	public static final int VPNC2_TES_FP16_ADD_VEC3_INSTRUCTIONS = 3604547;
	// TES FP16 ADD VEC4 Instructions  
	public static final int VPNC2_TES_FP16_ADD_VEC4_INSTRUCTIONS = 3604548;
	// TES INT32 ADD VEC1 Instructions  
	public static final int VPNC2_TES_INT32_ADD_VEC1_INSTRUCTIONS = 3604549;
	// TES INT32 ADD VEC2 Instructions  
	public static final int VPNC2_TES_INT32_ADD_VEC2_INSTRUCTIONS = 3604550;
	// TES INT32 ADD VEC3 Instructions  
	public static final int VPNC2_TES_INT32_ADD_VEC3_INSTRUCTIONS = 3604551;
	// TES INT32 ADD VEC4 Instructions  
	public static final int VPNC2_TES_INT32_ADD_VEC4_INSTRUCTIONS = 3604552;
	// TES INT16 ADD VEC1 Instructions 
	public static final int VPNC2_TES_INT16_ADD_VEC1_INSTRUCTIONS = 3604553;
	// TES INT16 ADD VEC2 Instructions  
	public static final int VPNC2_TES_INT16_ADD_VEC2_INSTRUCTIONS = 3604554;
	// TES INT16 ADD VEC3 Instructions  
	public static final int VPNC2_TES_INT16_ADD_VEC3_INSTRUCTIONS = 3604555;
	// TES INT16 ADD VEC4 Instructions  
	public static final int VPNC2_TES_INT16_ADD_VEC4_INSTRUCTIONS = 3604556;
	// TES Total Effective Valid Thread Instructions 
	public static final int VPNC2_TES_TOTAL_EFFECTIVE_VALID_THREAD_INSTRUCTIONS = 3604557;
	// TES Total 4core Balanced 0123 Valid Thread Instructions  
	public static final int VPNC2_TES_TOTAL_4CORE_BALANCED_0123_VALID_THREAD_INSTRUCTIONS = 3604558;
	// TES Total 4core Balanced 048c Valid Thread Instructions 
	public static final int VPNC2_TES_TOTAL_4CORE_BALANCED_048C_VALID_THREAD_INSTRUCTIONS = 3604559;
	// TES Shader Cycle Count (Thread)
	public static final int VPNC2_TES_SHADER_CYCLE_COUNT_THREAD = 3604560;
	// TES Total Instructions Executed (Thread)
	public static final int VPNC2_TES_TOTAL_INSTRUCTIONS_EXECUTED_THREAD = 3604561;
	// TES Total Threads Shaded (Thread)
	public static final int VPNC2_TES_TOTAL_THREADS_SHADED_THREAD = 3604562;
	// TES FP32 ALU VEC1 Instructions (thread)
	public static final int VPNC2_TES_FP32_ALU_VEC1_INSTRUCTIONS_THREAD = 3604563;
	// TES FP32 ALU VEC2 Instructions (thread)  
	public static final int VPNC2_TES_FP32_ALU_VEC2_INSTRUCTIONS_THREAD = 3604564;
	// TES FP32 ALU VEC3 Instructions (thread) 
	public static final int VPNC2_TES_FP32_ALU_VEC3_INSTRUCTIONS_THREAD = 3604565;
	// TES FP32 ALU VEC4 Instructions (thread)
	public static final int VPNC2_TES_FP32_ALU_VEC4_INSTRUCTIONS_THREAD = 3604566;
	// TES FP16 ALU VEC1 Instructions (thread)   
	public static final int VPNC2_TES_FP16_ALU_VEC1_INSTRUCTIONS_THREAD = 3604567;
	// TES FP16 ALU VEC2 Instructions (thread)  
	public static final int VPNC2_TES_FP16_ALU_VEC2_INSTRUCTIONS_THREAD = 3604568;
	// TES FP16 ALU VEC3 Instructions (thread)  
	public static final int VPNC2_TES_FP16_ALU_VEC3_INSTRUCTIONS_THREAD = 3604569;
	// TES FP16 ALU VEC4 Instructions (thread)  
	public static final int VPNC2_TES_FP16_ALU_VEC4_INSTRUCTIONS_THREAD = 3604570;
	// TES FP32 MFU Instructions (thread)
	public static final int VPNC2_TES_FP32_MFU_INSTRUCTIONS_THREAD = 3604571;
	// TES FP16 MFU Instructions (thread) 
	public static final int VPNC2_TES_FP16_MFU_INSTRUCTIONS_THREAD = 3604572;
	// TES MOV Instructions (thread) 
	public static final int VPNC2_TES_MOV_INSTRUCTIONS_THREAD = 3604573;
	// TES Flow Control Instructions (Thread) 
	public static final int VPNC2_TES_FLOW_CONTROL_INSTRUCTIONS_THREAD = 3604574;
	// TES Tex Instructions (Thread)   
	public static final int VPNC2_TES_TEX_INSTRUCTIONS_THREAD = 3604575;
	// TES Mem Instructions (Thread)  
	public static final int VPNC2_TES_MEM_INSTRUCTIONS_THREAD = 3604576;
	// TES TEMP XY Reads from Instructions (Thread)  
	public static final int VPNC2_TES_TEMP_XY_READS_FROM_INSTRUCTIONS_THREAD = 3604577;
	// TES TEMP ZW Reads from Instructions (Thread) 
	public static final int VPNC2_TES_TEMP_ZW_READS_FROM_INSTRUCTIONS_THREAD = 3604578;
	// TES TEMP XY Even ZW Odd Read from Instructions (Thread) 
	public static final int VPNC2_TES_TEMP_XY_EVEN_ZW_ODD_READ_FROM_INSTRUCTIONS_THREAD = 3604579;
	// TES TEMP XY Odd ZW Even Read from Instructions (Thread) 
	public static final int VPNC2_TES_TEMP_XY_ODD_ZW_EVEN_READ_FROM_INSTRUCTIONS_THREAD = 3604580;
	// TES Uniforms Read from Instructions (Thread)
	public static final int VPNC2_TES_UNIFORMS_READ_FROM_INSTRUCTIONS_THREAD = 3604581;
	// TES TEMP XY Write Input Sequencer Cycles (Thread)  
	public static final int VPNC2_TES_TEMP_XY_WRITE_INPUT_SEQUENCER_CYCLES_THREAD = 3604582;
	// TES TEMP ZW Write Input Sequencer Cycles (Thread) 
	public static final int VPNC2_TES_TEMP_ZW_WRITE_INPUT_SEQUENCER_CYCLES_THREAD = 3604583;
	// TES TEMP XY Write Texture Return Data Cycles (Thread) 
	public static final int VPNC2_TES_TEMP_XY_WRITE_TEXTURE_RETURN_DATA_CYCLES_THREAD = 3604584;
	// TES TEMP ZW Write Texture Return Data Cycles (Thread) 
	public static final int VPNC2_TES_TEMP_ZW_WRITE_TEXTURE_RETURN_DATA_CYCLES_THREAD = 3604585;
	// TES TEMP XY Write MD Return Data Cycles (Thread)  
	public static final int VPNC2_TES_TEMP_XY_WRITE_MD_RETURN_DATA_CYCLES_THREAD = 3604586;
	// TES TEMP ZW Write MD Return Data Cycles (Thread)  
	public static final int VPNC2_TES_TEMP_ZW_WRITE_MD_RETURN_DATA_CYCLES_THREAD = 3604587;
	// TES TEMP Write XY from ALU Instructions (Thread) 
	public static final int VPNC2_TES_TEMP_WRITE_XY_FROM_ALU_INSTRUCTIONS_THREAD = 3604588;
	// TES TEMP Write ZW from ALU Instructions (Thread) 
	public static final int VPNC2_TES_TEMP_WRITE_ZW_FROM_ALU_INSTRUCTIONS_THREAD = 3604589;
	// TES TEMP Write XY Even ZW Odd from ALU Instructions (Thread)
	public static final int VPNC2_TES_TEMP_WRITE_XY_EVEN_ZW_ODD_FROM_ALU_INSTRUCTIONS_THREAD = 3604590;
	// TES TEMP Write XY Odd ZW Even from ALU  Instructions (Thread)
	public static final int VPNC2_TES_TEMP_WRITE_XY_ODD_ZW_EVEN_FROM_ALU_INSTRUCTIONS_THREAD = 3604591;
	// TES TEMP XY Read Output Sequencer Cycles (Thread) 
	public static final int VPNC2_TES_TEMP_XY_READ_OUTPUT_SEQUENCER_CYCLES_THREAD = 3604592;
	//TES TEMP ZW Read Output Sequencer Cycles (Thread) 
	public static final int VPNC2_TES_TEMP_ZW_READ_OUTPUT_SEQUENCER_CYCLES_THREAD = 3604593;
	// TES TEMP XY Read MD Stores Cycles (Thread)   
	public static final int VPNC2_TES_TEMP_XY_READ_MD_STORES_CYCLES_THREAD = 3604594;
	// TES TEMP ZW Read MD Stores Cycles (Thread)   
	public static final int VPNC2_TES_TEMP_ZW_READ_MD_STORES_CYCLES_THREAD = 3604595;
	// TES INT32 ALU VEC1 Instructions (Thread)
	public static final int VPNC2_TES_INT32_ALU_VEC1_INSTRUCTIONS_THREAD = 3604596;
	// TES INT32 ALU VEC2 Instructions (Thread)
	public static final int VPNC2_TES_INT32_ALU_VEC2_INSTRUCTIONS_THREAD = 3604597;
	// TES INT32 ALU VEC3 Instructions (Thread)   
	public static final int VPNC2_TES_INT32_ALU_VEC3_INSTRUCTIONS_THREAD = 3604598;
	// TES INT32 ALU VEC4 Instructions (Thread)  
	public static final int VPNC2_TES_INT32_ALU_VEC4_INSTRUCTIONS_THREAD = 3604599;
	// TES INT16 ALU VEC1 Instructions (Thread)
	public static final int VPNC2_TES_INT16_ALU_VEC1_INSTRUCTIONS_THREAD = 3604600;
	// TES INT16 ALU VEC2 Instructions (Thread)
	public static final int VPNC2_TES_INT16_ALU_VEC2_INSTRUCTIONS_THREAD = 3604601;
	// TES INT16 ALU VEC3 Instructions (Thread)
	public static final int VPNC2_TES_INT16_ALU_VEC3_INSTRUCTIONS_THREAD = 3604602;
	// TES INT16 ALU VEC4 Instructions (Thread) 
	public static final int VPNC2_TES_INT16_ALU_VEC4_INSTRUCTIONS_THREAD = 3604603;
	// TES FP32 MUL VEC1 Instructions (Thread)  
	public static final int VPNC2_TES_FP32_MUL_VEC1_INSTRUCTIONS_THREAD = 3604604;
	// TES FP32 MUL VEC2 Instructions (Thread)  
	public static final int VPNC2_TES_FP32_MUL_VEC2_INSTRUCTIONS_THREAD = 3604605;
	// TES FP32 MUL VEC3 Instructions (Thread) 
	public static final int VPNC2_TES_FP32_MUL_VEC3_INSTRUCTIONS_THREAD = 3604606;
	// TES FP32 MUL VEC4 Instructions (Thread)   
	public static final int VPNC2_TES_FP32_MUL_VEC4_INSTRUCTIONS_THREAD = 3604607;
	// TES FP16 MUL VEC1 Instructions (Thread)  
	public static final int VPNC2_TES_FP16_MUL_VEC1_INSTRUCTIONS_THREAD = 3604608;
	// TES FP16 MUL VEC2 Instructions (Thread)  
	public static final int VPNC2_TES_FP16_MUL_VEC2_INSTRUCTIONS_THREAD = 3604609;
	// TES FP16 MUL VEC3 Instructions (Thread)  
	public static final int VPNC2_TES_FP16_MUL_VEC3_INSTRUCTIONS_THREAD = 3604610;
	// TES FP16 MUL VEC4 Instructions (Thread)  
	public static final int VPNC2_TES_FP16_MUL_VEC4_INSTRUCTIONS_THREAD = 3604611;
	// TES INT32 MUL VEC1 Instructions (Thread) 
	public static final int VPNC2_TES_INT32_MUL_VEC1_INSTRUCTIONS_THREAD = 3604612;
	// TES INT32 MUL VEC2 Instructions (Thread)
	public static final int VPNC2_TES_INT32_MUL_VEC2_INSTRUCTIONS_THREAD = 3604613;
	// TES INT32 MUL VEC3 Instructions (Thread) 
	public static final int VPNC2_TES_INT32_MUL_VEC3_INSTRUCTIONS_THREAD = 3604614;
	// TES INT32 MUL VEC4 Instructions (Thread) 
	public static final int VPNC2_TES_INT32_MUL_VEC4_INSTRUCTIONS_THREAD = 3604615;
	// TES INT16 MUL VEC1 Instructions (Thread) 
	public static final int VPNC2_TES_INT16_MUL_VEC1_INSTRUCTIONS_THREAD = 3604616;
	// TES INT16 MUL VEC2 Instructions (Thread)  
	public static final int VPNC2_TES_INT16_MUL_VEC2_INSTRUCTIONS_THREAD = 3604617;
	// TES INT16 MUL VEC3 Instructions (Thread)  
	public static final int VPNC2_TES_INT16_MUL_VEC3_INSTRUCTIONS_THREAD = 3604618;
	// TES INT16 MUL VEC4 Instructions (Thread)  
	public static final int VPNC2_TES_INT16_MUL_VEC4_INSTRUCTIONS_THREAD = 3604619;
	// TES FP32 ADD VEC1 Instructions (Thread) 
	public static final int VPNC2_TES_FP32_ADD_VEC1_INSTRUCTIONS_THREAD = 3604620;
	// TES FP32 ADD VEC2 Instructions (Thread) 
	public static final int VPNC2_TES_FP32_ADD_VEC2_INSTRUCTIONS_THREAD = 3604621;
	// TES FP32 ADD VEC3 Instructions (Thread) 
	public static final int VPNC2_TES_FP32_ADD_VEC3_INSTRUCTIONS_THREAD = 3604622;
	// TES FP32 ADD VEC4 Instructions (Thread) 
	public static final int VPNC2_TES_FP32_ADD_VEC4_INSTRUCTIONS_THREAD = 3604623;
	// TES FP16 ADD VEC1 Instructions (Thread) 
	public static final int VPNC2_TES_FP16_ADD_VEC1_INSTRUCTIONS_THREAD = 3604624;
	// TES FP16 ADD VEC2 Instructions (Thread)  
	public static final int VPNC2_TES_FP16_ADD_VEC2_INSTRUCTIONS_THREAD = 3604625;
	// TES FP16 ADD VEC3 Instructions (Thread)  
	public static final int VPNC2_TES_FP16_ADD_VEC3_INSTRUCTIONS_THREAD = 3604626;
	// TES FP16 ADD VEC4 Instructions (Thread) 
	public static final int VPNC2_TES_FP16_ADD_VEC4_INSTRUCTIONS_THREAD = 3604627;
	// TES INT32 ADD VEC1 Instructions (Thread)  
	public static final int VPNC2_TES_INT32_ADD_VEC1_INSTRUCTIONS_THREAD = 3604628;
	// TES INT32 ADD VEC2 Instructions (Thread)  
	public static final int VPNC2_TES_INT32_ADD_VEC2_INSTRUCTIONS_THREAD = 3604629;
	// TES INT32 ADD VEC3 Instructions (Thread)  
	public static final int VPNC2_TES_INT32_ADD_VEC3_INSTRUCTIONS_THREAD = 3604630;
	// TES INT32 ADD VEC4 Instructions (Thread)  
	public static final int VPNC2_TES_INT32_ADD_VEC4_INSTRUCTIONS_THREAD = 3604631;
	// TES INT16 ADD VEC1 Instructions (Thread) 
	public static final int VPNC2_TES_INT16_ADD_VEC1_INSTRUCTIONS_THREAD = 3604632;
	// TES INT16 ADD VEC2 Instructions (Thread) 
	public static final int VPNC2_TES_INT16_ADD_VEC2_INSTRUCTIONS_THREAD = 3604633;
	// TES INT16 ADD VEC3 Instructions (Thread) 
	public static final int VPNC2_TES_INT16_ADD_VEC3_INSTRUCTIONS_THREAD = 3604634;
	// TES INT16 ADD VEC4 Instructions (Thread)  
	public static final int VPNC2_TES_INT16_ADD_VEC4_INSTRUCTIONS_THREAD = 3604635;
	// TES Total Effective Valid Thread Instructions (Thread)  
	public static final int VPNC2_TES_TOTAL_EFFECTIVE_VALID_THREAD_INSTRUCTIONS_THREAD = 3604636;
	// TES Total 4core Balanced 0123 Valid Thread Instructions (Thread) 
	public static final int VPNC2_TES_TOTAL_4CORE_BALANCED_0123_VALID_THREAD_INSTRUCTIONS_THREAD = 3604637;
	// TES Total 4core Balanced 048c Valid Thread Instructions (Thread)
	public static final int VPNC2_TES_TOTAL_4CORE_BALANCED_048C_VALID_THREAD_INSTRUCTIONS_THREAD = 3604638;
	
	// GS pipeline block
	// Counter 1
	public static final int VPNC2_GS_SHADER_CYCLE_COUNT = 3670017;
    // Counter 2
	public static final int VPNC2_GS_TOTAL_INSTRUCTIONS_EXECUTED = 3670018;
	// Counter 3
	public static final int VPNC2_GS_TOTAL_THREADS_SHADED = 3670019;
	// Counter 4
	public static final int VPNC2_GS_FP32_ALU_VEC1_INSTRUCTIONS = 3670020;
	// Counter 5
	public static final int VPNC2_GS_FP32_ALU_VEC2_INSTRUCTIONS = 3670021;
	// Counter 6
	public static final int VPNC2_GS_FP32_ALU_VEC3_INSTRUCTIONS = 3670022;
	// Counter 7
    public static final int VPNC2_GS_FP32_ALU_VEC4_INSTRUCTIONS = 3670023;
	// Counter 8
	public static final int VPNC2_GS_FP16_ALU_VEC1_INSTRUCTIONS = 3670024;
	// Counter 9
	public static final int VPNC2_GS_FP16_ALU_VEC2_INSTRUCTIONS = 3670025;
	// Counter 10
	public static final int VPNC2_GS_FP16_ALU_VEC3_INSTRUCTIONS = 3670026;
	// Counter 11
	public static final int VPNC2_GS_FP16_ALU_VEC4_INSTRUCTIONS = 3670027;
	// Counter 12
	public static final int VPNC2_GS_FP32_MFU_INSTRUCTIONS = 3670028;
	// Counter 13
	public static final int VPNC2_GS_FP16_MFU_INSTRUCTIONS = 3670029;
	// Counter 14
	public static final int VPNC2_GS_MOV_INSTRUCTIONS = 3670030;
	// Counter 15
	public static final int VPNC2_GS_FLOW_CONTROL_INSTRUCTIONS = 3670031;
	// Counter 16
	public static final int VPNC2_GS_TEX_INSTRUCTIONS = 3670032;
	// Counter 17
	public static final int VPNC2_GS_MEM_INSTRUCTIONS = 3670033;
	// Counter 18
	public static final int VPNC2_GS_TEMP_XY_READS_FROM_INSTRUCTIONS = 3670034;
	// Counter 19
	public static final int VPNC2_GS_TEMP_ZW_READS_FROM_INSTRUCTIONS = 3670035;
	// Counter 20
	public static final int VPNC2_GS_TEMP_XY_EVEN_ZW_ODD_READ_FROM_INSTRUCTIONS = 3670036;
	// Counter 21
	public static final int VPNC2_GS_TEMP_XY_ODD_ZW_EVEN_READ_FROM_INSTRUCTIONS = 3670037;
	// Counter 22
	public static final int VPNC2_GS_UNIFORMS_READ_FROM_INSTRUCTIONS = 3670038;
	// Counter 23
	public static final int VPNC2_GS_TEMP_XY_WRITE_INPUT_SEQUENCER_CYCLES = 3670039;
	// Counter 24
	public static final int VPNC2_GS_TEMP_ZW_WRITE_INPUT_SEQUENCER_CYCLES = 3670040;
	// Counter 25
	public static final int VPNC2_GS_TEMP_XY_WRITE_TEXTURE_RETURN_DATA_CYCLES = 3670041;
	// Counter 26
	public static final int VPNC2_GS_TEMP_ZW_WRITE_TEXTURE_RETURN_DATA_CYCLES = 3670042;
	// Counter 27
	public static final int VPNC2_GS_TEMP_XY_WRITE_MD_RETURN_DATA_CYCLES = 3670043;
	// Counter 28
	public static final int VPNC2_GS_TEMP_ZW_WRITE_MD_RETURN_DATA_CYCLES = 3670044;
	// Counter 29
	public static final int VPNC2_GS_TEMP_WRITE_XY_FROM_ALU_INSTRUCTIONS = 3670045;
	// Counter 30
	public static final int VPNC2_GS_TEMP_WRITE_ZW_FROM_ALU_INSTRUCTIONS = 3670046;
	// Counter 31
	public static final int VPNC2_GS_TEMP_WRITE_XY_EVEN_ZW_ODD_FROM_ALU_INSTRUCTIONS = 3670047;
	// Counter 32
	public static final int VPNC2_GS_TEMP_WRITE_XY_ODD_ZW_EVEN_FROM_ALU_INSTRUCTIONS = 3670048;
	// Counter 33
	public static final int VPNC2_GS_TEMP_XY_READ_OUTPUT_SEQUENCER_CYCLES = 3670049;
	// Counter 34
	public static final int VPNC2_GS_TEMP_ZW_READ_OUTPUT_SEQUENCER_CYCLES = 3670050;
	// Counter 35
	public static final int VPNC2_GS_TEMP_XY_READ_MD_STORES_CYCLES = 3670051;
	// Counter 36
	public static final int VPNC2_GS_TEMP_ZW_READ_MD_STORES_CYCLES = 3670052;
	// Counter 37
	public static final int VPNC2_GS_INT32_ALU_VEC1_INSTRUCTIONS = 3670053;
	// Counter 38
	public static final int VPNC2_GS_INT32_ALU_VEC2_INSTRUCTIONS = 3670054;
	// Counter 39
	public static final int VPNC2_GS_INT32_ALU_VEC3_INSTRUCTIONS = 3670055;
	// Counter 40
	public static final int VPNC2_GS_INT32_ALU_VEC4_INSTRUCTIONS = 3670056;
	// Counter 41
	public static final int VPNC2_GS_INT16_ALU_VEC1_INSTRUCTIONS = 3670057;
	// Counter 42
	public static final int VPNC2_GS_INT16_ALU_VEC2_INSTRUCTIONS = 3670058;
	// Counter 43
	public static final int VPNC2_GS_INT16_ALU_VEC3_INSTRUCTIONS = 3670059;
	// Counter 44
	public static final int VPNC2_GS_INT16_ALU_VEC4_INSTRUCTIONS = 3670060;
	// Counter 45
	public static final int VPNC2_GS_FP32_MUL_VEC1_INSTRUCTIONS = 3670061;
	// Counter 46
	public static final int VPNC2_GS_FP32_MUL_VEC2_INSTRUCTIONS = 3670062;
	// Counter 47
	public static final int VPNC2_GS_FP32_MUL_VEC3_INSTRUCTIONS = 3670063;
	// Counter 48
	public static final int VPNC2_GS_FP32_MUL_VEC4_INSTRUCTIONS = 3670064;
	// Counter 49
	public static final int VPNC2_GS_FP16_MUL_VEC1_INSTRUCTIONS = 3670065;
	// Counter 50
	public static final int VPNC2_GS_FP16_MUL_VEC2_INSTRUCTIONS = 3670066;
	// Counter 51
	public static final int VPNC2_GS_FP16_MUL_VEC3_INSTRUCTIONS = 3670067;
	// Counter 52 
	public static final int VPNC2_GS_FP16_MUL_VEC4_INSTRUCTIONS = 3670068;
	// Counter 53
	public static final int VPNC2_GS_INT32_MUL_VEC1_INSTRUCTIONS = 3670069;
	// Counter 54
	public static final int VPNC2_GS_INT32_MUL_VEC2_INSTRUCTIONS = 3670070;
	// Counter 55 
	public static final int VPNC2_GS_INT32_MUL_VEC3_INSTRUCTIONS = 3670071;
	// Counter 56 
	public static final int VPNC2_GS_INT32_MUL_VEC4_INSTRUCTIONS = 3670072;
	// Counter 57
	public static final int VPNC2_GS_INT16_MUL_VEC1_INSTRUCTIONS = 3670073;
	// Counter 58
	public static final int VPNC2_GS_INT16_MUL_VEC2_INSTRUCTIONS = 3670074;
	// Counter 59
	public static final int VPNC2_GS_INT16_MUL_VEC3_INSTRUCTIONS = 3670075;
	// Counter 60
	public static final int VPNC2_GS_INT16_MUL_VEC4_INSTRUCTIONS = 3670076;
	// Counter 61
	public static final int VPNC2_GS_FP32_ADD_VEC1_INSTRUCTIONS = 3670077;
	// Counter 62
	public static final int VPNC2_GS_FP32_ADD_VEC2_INSTRUCTIONS = 3670078;
	// Counter 63
	public static final int VPNC2_GS_FP32_ADD_VEC3_INSTRUCTIONS = 3670079;
	// Counter 64
	public static final int VPNC2_GS_FP32_ADD_VEC4_INSTRUCTIONS = 3670080;
	// Counter 65
	public static final int VPNC2_GS_FP16_ADD_VEC1_INSTRUCTIONS = 3670081;
	// Counter 66
	public static final int VPNC2_GS_FP16_ADD_VEC2_INSTRUCTIONS = 3670082;
	// Counter 67
	public static final int VPNC2_GS_FP16_ADD_VEC3_INSTRUCTIONS = 3670083;
	// Counter 68 
	public static final int VPNC2_GS_FP16_ADD_VEC4_INSTRUCTIONS = 3670084;
	// Counter 69
	public static final int VPNC2_GS_INT32_ADD_VEC1_INSTRUCTIONS = 3670085;
	// Counter 70
	public static final int VPNC2_GS_INT32_ADD_VEC2_INSTRUCTIONS = 3670086;
	// Counter 71 
	public static final int VPNC2_GS_INT32_ADD_VEC3_INSTRUCTIONS = 3670087;
	// Counter 72 
	public static final int VPNC2_GS_INT32_ADD_VEC4_INSTRUCTIONS = 3670088;
	// Counter 73
	public static final int VPNC2_GS_INT16_ADD_VEC1_INSTRUCTIONS = 3670089;
	// Counter 74
	public static final int VPNC2_GS_INT16_ADD_VEC2_INSTRUCTIONS = 3670090;
	// Counter 75
	public static final int VPNC2_GS_INT16_ADD_VEC3_INSTRUCTIONS = 3670091;
	// Counter 76
	public static final int VPNC2_GS_INT16_ADD_VEC4_INSTRUCTIONS = 3670092;
	// Counter 77
	public static final int VPNC2_GS_TOTAL_EFFECTIVE_VALID_THREAD_INSTRUCTIONS = 3670093;
	// Counter 78
	public static final int VPNC2_GS_TOTAL_4CORE_BALANCED_0123_VALID_THREAD_INSTRUCTIONS = 3670094;
	// Counter 79
	public static final int VPNC2_GS_TOTAL_4CORE_BALANCED_048C_VALID_THREAD_INSTRUCTIONS = 3670095;

	/*
	 * Declares fixed integer identifiers for per-counter shader statistics of a VPNC2 unit, grouped by
	 * geometry-shader (GS) and pixel-shader (PS) stage. Each name pairs a counter kind with a vector
	 * width, a precision or a register-half split, and a block of consecutive numbers holds every
	 * counter of one group. The GS block holds only per-thread counters. The PS stage has an aggregate
	 * block followed by a per-thread block. The declarations hold no state and no behaviour; the
	 * values are meant to be read by whatever code refers to these names.
	 */

	// VPNC2 GS thread and shader statistics
	public static final int VPNC2_GS_SHADER_CYCLE_COUNT_THREAD = 3670096;
	/**
	 * The GS per-thread counters run without gaps from 3670096 up to 3670174, one higher per
	 * declaration, which makes 79 identifiers. A counter's position in the block is its value
	 * minus 3670096. For example, TOTAL_THREADS_SHADED_THREAD is 3670098 - 3670096 = 2.
	 */
	public static final int VPNC2_GS_TOTAL_INSTRUCTIONS_EXECUTED_THREAD = 3670097;
	public static final int VPNC2_GS_TOTAL_THREADS_SHADED_THREAD = 3670098;

	/**
	 * Each vector-width family is four adjacent values in VEC1 to VEC4 order, so the width can be
	 * read off the step from the VEC1 member. Here VEC1 is 3670099 and VEC4 is 3670102, three
	 * steps later.
	 */
	public static final int VPNC2_GS_FP32_ALU_VEC1_INSTRUCTIONS_THREAD = 3670099;
	public static final int VPNC2_GS_FP32_ALU_VEC2_INSTRUCTIONS_THREAD = 3670100;
	public static final int VPNC2_GS_FP32_ALU_VEC3_INSTRUCTIONS_THREAD = 3670101;
	public static final int VPNC2_GS_FP32_ALU_VEC4_INSTRUCTIONS_THREAD = 3670102;

	public static final int VPNC2_GS_FP16_ALU_VEC1_INSTRUCTIONS_THREAD = 3670103;
	public static final int VPNC2_GS_FP16_ALU_VEC2_INSTRUCTIONS_THREAD = 3670104;
	public static final int VPNC2_GS_FP16_ALU_VEC3_INSTRUCTIONS_THREAD = 3670105;
	public static final int VPNC2_GS_FP16_ALU_VEC4_INSTRUCTIONS_THREAD = 3670106;

	/**
	 * The two MFU counters come in FP32-then-FP16 order, the same precision order that the ALU
	 * families above use.
	 */
	public static final int VPNC2_GS_FP32_MFU_INSTRUCTIONS_THREAD = 3670107;
	public static final int VPNC2_GS_FP16_MFU_INSTRUCTIONS_THREAD = 3670108;
	/**
	 * The GS name is spelled MOV, while the PS aggregate counterpart is spelled MOVE; code that
	 * builds or matches names as text has to allow for both spellings.
	 */
	public static final int VPNC2_GS_MOV_INSTRUCTIONS_THREAD = 3670109;

	public static final int VPNC2_GS_FLOW_CONTROL_INSTRUCTIONS_THREAD = 3670110;

	public static final int VPNC2_GS_TEX_INSTRUCTIONS_THREAD = 3670111;
	public static final int VPNC2_GS_MEM_INSTRUCTIONS_THREAD = 3670112;

	/**
	 * Register reads and writes come in adjacent XY/ZW pairs with XY first, so the ZW member of
	 * each pair is always the XY value plus one. For example, 3670113 is followed by 3670114.
	 */
	public static final int VPNC2_GS_TEMP_XY_READS_FROM_INSTRUCTIONS_THREAD = 3670113;
	public static final int VPNC2_GS_TEMP_ZW_READS_FROM_INSTRUCTIONS_THREAD = 3670114;

	/**
	 * The mixed-half read pairs also keep a fixed order: XY_EVEN_ZW_ODD comes first and
	 * XY_ODD_ZW_EVEN is one higher.
	 */
	public static final int VPNC2_GS_TEMP_XY_EVEN_ZW_ODD_READ_FROM_INSTRUCTIONS_THREAD = 3670115;
	public static final int VPNC2_GS_TEMP_XY_ODD_ZW_EVEN_READ_FROM_INSTRUCTIONS_THREAD = 3670116;

	public static final int VPNC2_GS_UNIFORMS_READ_FROM_INSTRUCTIONS_THREAD = 3670117;

	/**
	 * The write-cycle pairs for input sequencer, texture return data and MD return data follow one
	 * another in that order. Each is an XY/ZW pair, giving six consecutive values from 3670118 to
	 * 3670123.
	 */
	public static final int VPNC2_GS_TEMP_XY_WRITE_INPUT_SEQUENCER_CYCLES_THREAD = 3670118;
	public static final int VPNC2_GS_TEMP_ZW_WRITE_INPUT_SEQUENCER_CYCLES_THREAD = 3670119;

	public static final int VPNC2_GS_TEMP_XY_WRITE_TEXTURE_RETURN_DATA_CYCLES_THREAD = 3670120;
	public static final int VPNC2_GS_TEMP_ZW_WRITE_TEXTURE_RETURN_DATA_CYCLES_THREAD = 3670121;

	public static final int VPNC2_GS_TEMP_XY_WRITE_MD_RETURN_DATA_CYCLES_THREAD = 3670122;
	public static final int VPNC2_GS_TEMP_ZW_WRITE_MD_RETURN_DATA_CYCLES_THREAD = 3670123;

	public static final int VPNC2_GS_TEMP_WRITE_XY_FROM_ALU_INSTRUCTIONS_THREAD = 3670124;
	public static final int VPNC2_GS_TEMP_WRITE_ZW_FROM_ALU_INSTRUCTIONS_THREAD = 3670125;

	public static final int VPNC2_GS_TEMP_WRITE_XY_EVEN_ZW_ODD_FROM_ALU_INSTRUCTIONS_THREAD = 3670126;
	public static final int VPNC2_GS_TEMP_WRITE_XY_ODD_ZW_EVEN_FROM_ALU_INSTRUCTIONS_THREAD = 3670127;

	public static final int VPNC2_GS_TEMP_XY_READ_OUTPUT_SEQUENCER_CYCLES_THREAD = 3670128;
	public static final int VPNC2_GS_TEMP_ZW_READ_OUTPUT_SEQUENCER_CYCLES_THREAD = 3670129;

	public static final int VPNC2_GS_TEMP_XY_READ_MD_STORES_CYCLES_THREAD = 3670130;
	public static final int VPNC2_GS_TEMP_ZW_READ_MD_STORES_CYCLES_THREAD = 3670131;

	/**
	 * The integer ALU families come after the temp-register counters rather than next to the
	 * floating-point ALU families at the top. The INT32 quartet sits at positions 36 to 39 of the
	 * block (3670132 - 3670096 = 36).
	 */
	public static final int VPNC2_GS_INT32_ALU_VEC1_INSTRUCTIONS_THREAD = 3670132;
	public static final int VPNC2_GS_INT32_ALU_VEC2_INSTRUCTIONS_THREAD = 3670133;
	public static final int VPNC2_GS_INT32_ALU_VEC3_INSTRUCTIONS_THREAD = 3670134;
	public static final int VPNC2_GS_INT32_ALU_VEC4_INSTRUCTIONS_THREAD = 3670135;

	public static final int VPNC2_GS_INT16_ALU_VEC1_INSTRUCTIONS_THREAD = 3670136;
	public static final int VPNC2_GS_INT16_ALU_VEC2_INSTRUCTIONS_THREAD = 3670137;
	public static final int VPNC2_GS_INT16_ALU_VEC3_INSTRUCTIONS_THREAD = 3670138;
	public static final int VPNC2_GS_INT16_ALU_VEC4_INSTRUCTIONS_THREAD = 3670139;

	/**
	 * The MUL and ADD sections each repeat four quartets in the order FP32, FP16, INT32, INT16.
	 * That gives 16 values per operation, so FP32_MUL_VEC1 at 3670140 plus 16 lands on
	 * FP32_ADD_VEC1 at 3670156.
	 */
	public static final int VPNC2_GS_FP32_MUL_VEC1_INSTRUCTIONS_THREAD = 3670140;
	public static final int VPNC2_GS_FP32_MUL_VEC2_INSTRUCTIONS_THREAD = 3670141;
	public static final int VPNC2_GS_FP32_MUL_VEC3_INSTRUCTIONS_THREAD = 3670142;
	public static final int VPNC2_GS_FP32_MUL_VEC4_INSTRUCTIONS_THREAD = 3670143;

	public static final int VPNC2_GS_FP16_MUL_VEC1_INSTRUCTIONS_THREAD = 3670144;
	public static final int VPNC2_GS_FP16_MUL_VEC2_INSTRUCTIONS_THREAD = 3670145;
	public static final int VPNC2_GS_FP16_MUL_VEC3_INSTRUCTIONS_THREAD = 3670146;
	public static final int VPNC2_GS_FP16_MUL_VEC4_INSTRUCTIONS_THREAD = 3670147;

	public static final int VPNC2_GS_INT32_MUL_VEC1_INSTRUCTIONS_THREAD = 3670148;
	public static final int VPNC2_GS_INT32_MUL_VEC2_INSTRUCTIONS_THREAD = 3670149;
	public static final int VPNC2_GS_INT32_MUL_VEC3_INSTRUCTIONS_THREAD = 3670150;
	public static final int VPNC2_GS_INT32_MUL_VEC4_INSTRUCTIONS_THREAD = 3670151;

	public static final int VPNC2_GS_INT16_MUL_VEC1_INSTRUCTIONS_THREAD = 3670152;
	public static final int VPNC2_GS_INT16_MUL_VEC2_INSTRUCTIONS_THREAD = 3670153;
	public static final int VPNC2_GS_INT16_MUL_VEC3_INSTRUCTIONS_THREAD = 3670154;
	public static final int VPNC2_GS_INT16_MUL_VEC4_INSTRUCTIONS_THREAD = 3670155;

	public static final int VPNC2_GS_FP32_ADD_VEC1_INSTRUCTIONS_THREAD = 3670156;
	public static final int VPNC2_GS_FP32_ADD_VEC2_INSTRUCTIONS_THREAD = 3670157;
	public static final int VPNC2_GS_FP32_ADD_VEC3_INSTRUCTIONS_THREAD = 3670158;
	public static final int VPNC2_GS_FP32_ADD_VEC4_INSTRUCTIONS_THREAD = 3670159;

	public static final int VPNC2_GS_FP16_ADD_VEC1_INSTRUCTIONS_THREAD = 3670160;
	public static final int VPNC2_GS_FP16_ADD_VEC2_INSTRUCTIONS_THREAD = 3670161;
	public static final int VPNC2_GS_FP16_ADD_VEC3_INSTRUCTIONS_THREAD = 3670162;
	public static final int VPNC2_GS_FP16_ADD_VEC4_INSTRUCTIONS_THREAD = 3670163;

	public static final int VPNC2_GS_INT32_ADD_VEC1_INSTRUCTIONS_THREAD = 3670164;
	public static final int VPNC2_GS_INT32_ADD_VEC2_INSTRUCTIONS_THREAD = 3670165;
	public static final int VPNC2_GS_INT32_ADD_VEC3_INSTRUCTIONS_THREAD = 3670166;
	public static final int VPNC2_GS_INT32_ADD_VEC4_INSTRUCTIONS_THREAD = 3670167;

	public static final int VPNC2_GS_INT16_ADD_VEC1_INSTRUCTIONS_THREAD = 3670168;
	public static final int VPNC2_GS_INT16_ADD_VEC2_INSTRUCTIONS_THREAD = 3670169;
	public static final int VPNC2_GS_INT16_ADD_VEC3_INSTRUCTIONS_THREAD = 3670170;
	public static final int VPNC2_GS_INT16_ADD_VEC4_INSTRUCTIONS_THREAD = 3670171;

	/**
	 * The closing totals are the last three positions of the block, 76 to 78, so 3670174 is the
	 * highest GS value declared.
	 */
	public static final int VPNC2_GS_TOTAL_EFFECTIVE_VALID_THREAD_INSTRUCTIONS_THREAD = 3670172;

	/**
	 * The two balanced-total variants differ only in the 0123 or 048C suffix, which is used as it
	 * stands; they are adjacent, with 0123 first.
	 */
	public static final int VPNC2_GS_TOTAL_4CORE_BALANCED_0123_VALID_THREAD_INSTRUCTIONS_THREAD = 3670173;
	public static final int VPNC2_GS_TOTAL_4CORE_BALANCED_048C_VALID_THREAD_INSTRUCTIONS_THREAD = 3670174;

	// VPNC2 PS thread and shader statistics
	public static final int VPNC2_PS_SHADER_CYCLE_COUNT = 3735553;
	/**
	 * The PS aggregate block runs from 3735553 to 3735631. It uses the same 79 positions in the
	 * same order as the GS per-thread block. For example, FP32_ALU_VEC1 sits at position 3 in
	 * both: 3670099 - 3670096 = 3 and 3735556 - 3735553 = 3. Values between 3670174 and 3735553
	 * are not declared here.
	 */
	public static final int VPNC2_PS_TOTAL_INSTRUCTIONS_EXECUTED = 3735554;
	public static final int VPNC2_PS_TOTAL_THREADS_SHADED = 3735555;

	public static final int VPNC2_PS_FP32_ALU_VEC1_INSTRUCTIONS = 3735556;
	public static final int VPNC2_PS_FP32_ALU_VEC2_INSTRUCTIONS = 3735557;
	public static final int VPNC2_PS_FP32_ALU_VEC3_INSTRUCTIONS = 3735558;
	public static final int VPNC2_PS_FP32_ALU_VEC4_INSTRUCTIONS = 3735559;

	public static final int VPNC2_PS_FP16_ALU_VEC1_INSTRUCTIONS = 3735560;
	public static final int VPNC2_PS_FP16_ALU_VEC2_INSTRUCTIONS = 3735561;
	public static final int VPNC2_PS_FP16_ALU_VEC3_INSTRUCTIONS = 3735562;
	public static final int VPNC2_PS_FP16_ALU_VEC4_INSTRUCTIONS = 3735563;

	public static final int VPNC2_PS_FP32_MFU_INSTRUCTIONS = 3735564;
	public static final int VPNC2_PS_FP16_MFU_INSTRUCTIONS = 3735565;
	/**
	 * This aggregate PS counter is spelled MOVE, while both per-thread blocks use MOV; the
	 * position, 13, matches the GS MOV entry (3670109 - 3670096).
	 */
	public static final int VPNC2_PS_MOVE_INSTRUCTIONS = 3735566;

	public static final int VPNC2_PS_FLOW_CONTROL_INSTRUCTIONS = 3735567;

	public static final int VPNC2_PS_TEX_INSTRUCTIONS = 3735568;
	public static final int VPNC2_PS_MEM_INSTRUCTIONS = 3735569;
	
	/**
	 * The same XY-then-ZW pairing used in the GS block applies here, so each ZW counter is its XY
	 * partner plus one.
	 */
	public static final int VPNC2_PS_TEMP_XY_READS_FROM_INSTRUCTIONS = 3735570;
	public static final int VPNC2_PS_TEMP_ZW_READS_FROM_INSTRUCTIONS = 3735571;	

	public static final int VPNC2_PS_TEMP_XY_EVEN_ZW_ODD_READ_FROM_INSTRUCTIONS = 3735572;
	public static final int VPNC2_PS_TEMP_XY_ODD_ZW_EVEN_READ_FROM_INSTRUCTIONS = 3735573;

	public static final int VPNC2_PS_UNIFORMS_READ_FROM_INSTRUCTIONS = 3735574;

	public static final int VPNC2_PS_TEMP_XY_WRITE_INPUT_SEQUENCER_CYCLES = 3735575;
	public static final int VPNC2_PS_TEMP_ZW_WRITE_INPUT_SEQUENCER_CYCLES = 3735576;

	public static final int VPNC2_PS_TEMP_XY_WRITE_TEXTURE_RETURN_DATA_CYCLES = 3735577;
	public static final int VPNC2_PS_TEMP_ZW_WRITE_TEXTURE_RETURN_DATA_CYCLES = 3735578;

	public static final int VPNC2_PS_TEMP_XY_WRITE_MD_RETURN_DATA_CYCLES = 3735579;
	public static final int VPNC2_PS_TEMP_ZW_WRITE_MD_RETURN_DATA_CYCLES = 3735580;

	public static final int VPNC2_PS_TEMP_WRITE_XY_FROM_ALU_INSTRUCTIONS = 3735581;
	public static final int VPNC2_PS_TEMP_WRITE_ZW_FROM_ALU_INSTRUCTIONS = 3735582;

	public static final int VPNC2_PS_TEMP_WRITE_XY_EVEN_ZW_ODD_FROM_ALU_INSTRUCTIONS = 3735583;
	public static final int VPNC2_PS_TEMP_WRITE_XY_ODD_ZW_EVEN_FROM_ALU_INSTRUCTIONS = 3735584;

	public static final int VPNC2_PS_TEMP_XY_READ_OUTPUT_SEQUENCER_CYCLES = 3735585;
	public static final int VPNC2_PS_TEMP_ZW_READ_OUTPUT_SEQUENCER_CYCLES = 3735586;

	public static final int VPNC2_PS_TEMP_XY_READ_MD_STORES_CYCLES = 3735587;
	public static final int VPNC2_PS_TEMP_ZW_READ_MD_STORES_CYCLES = 3735588;

	/**
	 * The integer ALU quartets begin at position 36, as in the GS block: 3735589 - 3735553 = 36.
	 */
	public static final int VPNC2_PS_INT32_ALU_VEC1_INSTRUCTIONS = 3735589;
	public static final int VPNC2_PS_INT32_ALU_VEC2_INSTRUCTIONS = 3735590;
	public static final int VPNC2_PS_INT32_ALU_VEC3_INSTRUCTIONS = 3735591;
	public static final int VPNC2_PS_INT32_ALU_VEC4_INSTRUCTIONS = 3735592;

	public static final int VPNC2_PS_INT16_ALU_VEC1_INSTRUCTIONS = 3735593;
	public static final int VPNC2_PS_INT16_ALU_VEC2_INSTRUCTIONS = 3735594;
	public static final int VPNC2_PS_INT16_ALU_VEC3_INSTRUCTIONS = 3735595;
	public static final int VPNC2_PS_INT16_ALU_VEC4_INSTRUCTIONS = 3735596;

	/**
	 * The MUL section spans sixteen values from 3735597 to 3735612, FP32 first and INT16 last,
	 * with VEC1 to VEC4 inside each quartet.
	 */
	public static final int VPNC2_PS_FP32_MUL_VEC1_INSTRUCTIONS = 3735597;
	public static final int VPNC2_PS_FP32_MUL_VEC2_INSTRUCTIONS = 3735598;
	public static final int VPNC2_PS_FP32_MUL_VEC3_INSTRUCTIONS = 3735599;
	public static final int VPNC2_PS_FP32_MUL_VEC4_INSTRUCTIONS = 3735600;

	public static final int VPNC2_PS_FP16_MUL_VEC1_INSTRUCTIONS = 3735601;
	public static final int VPNC2_PS_FP16_MUL_VEC2_INSTRUCTIONS = 3735602;
	public static final int VPNC2_PS_FP16_MUL_VEC3_INSTRUCTIONS = 3735603;
	public static final int VPNC2_PS_FP16_MUL_VEC4_INSTRUCTIONS = 3735604;

	public static final int VPNC2_PS_INT32_MUL_VEC1_INSTRUCTIONS = 3735605;
	public static final int VPNC2_PS_INT32_MUL_VEC2_INSTRUCTIONS = 3735606;
	public static final int VPNC2_PS_INT32_MUL_VEC3_INSTRUCTIONS = 3735607;
	public static final int VPNC2_PS_INT32_MUL_VEC4_INSTRUCTIONS = 3735608;

	public static final int VPNC2_PS_INT16_MUL_VEC1_INSTRUCTIONS = 3735609;
	public static final int VPNC2_PS_INT16_MUL_VEC2_INSTRUCTIONS = 3735610;
	public static final int VPNC2_PS_INT16_MUL_VEC3_INSTRUCTIONS = 3735611;
	public static final int VPNC2_PS_INT16_MUL_VEC4_INSTRUCTIONS = 3735612;

	/**
	 * The ADD section directly follows MUL, so FP32_ADD_VEC1 equals FP32_MUL_VEC1 plus 16 (3735597
	 * + 16 = 3735613).
	 */
	public static final int VPNC2_PS_FP32_ADD_VEC1_INSTRUCTIONS = 3735613;
	public static final int VPNC2_PS_FP32_ADD_VEC2_INSTRUCTIONS = 3735614;
	public static final int VPNC2_PS_FP32_ADD_VEC3_INSTRUCTIONS = 3735615;
	public static final int VPNC2_PS_FP32_ADD_VEC4_INSTRUCTIONS = 3735616;

	public static final int VPNC2_PS_FP16_ADD_VEC1_INSTRUCTIONS = 3735617;
	public static final int VPNC2_PS_FP16_ADD_VEC2_INSTRUCTIONS = 3735618;
	public static final int VPNC2_PS_FP16_ADD_VEC3_INSTRUCTIONS = 3735619;
	public static final int VPNC2_PS_FP16_ADD_VEC4_INSTRUCTIONS = 3735620;

	public static final int VPNC2_PS_INT32_ADD_VEC1_INSTRUCTIONS = 3735621;
	public static final int VPNC2_PS_INT32_ADD_VEC2_INSTRUCTIONS = 3735622;
	public static final int VPNC2_PS_INT32_ADD_VEC3_INSTRUCTIONS = 3735623;
	public static final int VPNC2_PS_INT32_ADD_VEC4_INSTRUCTIONS = 3735624;

	public static final int VPNC2_PS_INT16_ADD_VEC1_INSTRUCTIONS = 3735625;
	public static final int VPNC2_PS_INT16_ADD_VEC2_INSTRUCTIONS = 3735626;
	public static final int VPNC2_PS_INT16_ADD_VEC3_INSTRUCTIONS = 3735627;
	public static final int VPNC2_PS_INT16_ADD_VEC4_INSTRUCTIONS = 3735628;

	/**
	 * The aggregate block ends with the three totals at positions 76 to 78, the last being
	 * 3735631.
	 */
	public static final int VPNC2_PS_TOTAL_EFFECTIVE_VALID_THREAD_INSTRUCTIONS = 3735629;

	public static final int VPNC2_PS_TOTAL_4CORE_BALANCED_0123_VALID_THREAD_INSTRUCTIONS = 3735630;
	public static final int VPNC2_PS_TOTAL_4CORE_BALANCED_048C_VALID_THREAD_INSTRUCTIONS = 3735631;

	/**
	 * The PS per-thread block starts right after the aggregate block. Each per-thread value equals
	 * its aggregate counterpart plus 79, the size of a full block. For example, SHADER_CYCLE_COUNT
	 * 3735553 + 79 = 3735632, and FP32_ALU_VEC1 3735556 + 79 = 3735635.
	 */
	public static final int VPNC2_PS_SHADER_CYCLE_COUNT_THREAD = 3735632;
	public static final int VPNC2_PS_TOTAL_INSTRUCTIONS_EXECUTED_THREAD = 3735633;
	public static final int VPNC2_PS_TOTAL_THREADS_SHADED_THREAD = 3735634;

	public static final int VPNC2_PS_FP32_ALU_VEC1_INSTRUCTIONS_THREAD = 3735635;
	public static final int VPNC2_PS_FP32_ALU_VEC2_INSTRUCTIONS_THREAD = 3735636;
	public static final int VPNC2_PS_FP32_ALU_VEC3_INSTRUCTIONS_THREAD = 3735637;
	public static final int VPNC2_PS_FP32_ALU_VEC4_INSTRUCTIONS_THREAD = 3735638;

	public static final int VPNC2_PS_FP16_ALU_VEC1_INSTRUCTIONS_THREAD = 3735639;
	public static final int VPNC2_PS_FP16_ALU_VEC2_INSTRUCTIONS_THREAD = 3735640;
	public static final int VPNC2_PS_FP16_ALU_VEC3_INSTRUCTIONS_THREAD = 3735641;
	public static final int VPNC2_PS_FP16_ALU_VEC4_INSTRUCTIONS_THREAD = 3735642;

	public static final int VPNC2_PS_FP32_MFU_INSTRUCTIONS_THREAD = 3735643;
	public static final int VPNC2_PS_FP16_MFU_INSTRUCTIONS_THREAD = 3735644;
	/**
	 * The per-thread name uses MOV where the aggregate uses MOVE, yet the +79 relation still
	 * holds: 3735566 + 79 = 3735645.
	 */
	public static final int VPNC2_PS_MOV_INSTRUCTIONS_THREAD = 3735645;

	public static final int VPNC2_PS_FLOW_CONTROL_INSTRUCTIONS_THREAD = 3735646;

	public static final int VPNC2_PS_TEX_INSTRUCTIONS_THREAD = 3735647;
	public static final int VPNC2_PS_MEM_INSTRUCTIONS_THREAD = 3735648;
	
	public static final int VPNC2_PS_TEMP_XY_READS_FROM_INSTRUCTIONS_THREAD = 3735649;
	public static final int VPNC2_PS_TEMP_ZW_READS_FROM_INSTRUCTIONS_THREAD = 3735650;	

	public static final int VPNC2_PS_TEMP_XY_EVEN_ZW_ODD_READ_FROM_INSTRUCTIONS_THREAD = 3735651;
	public static final int VPNC2_PS_TEMP_XY_ODD_ZW_EVEN_READ_FROM_INSTRUCTIONS_THREAD = 3735652;

	public static final int VPNC2_PS_UNIFORMS_READ_FROM_INSTRUCTIONS_THREAD = 3735653;

	/**
	 * The write-cycle pairs keep the aggregate ordering, so
	 * TEMP_XY_WRITE_INPUT_SEQUENCER_CYCLES_THREAD is 3735575 + 79 = 3735654.
	 */
	public static final int VPNC2_PS_TEMP_XY_WRITE_INPUT_SEQUENCER_CYCLES_THREAD = 3735654;
	public static final int VPNC2_PS_TEMP_ZW_WRITE_INPUT_SEQUENCER_CYCLES_THREAD = 3735655;

	public static final int VPNC2_PS_TEMP_XY_WRITE_TEXTURE_RETURN_DATA_CYCLES_THREAD = 3735656;
	public static final int VPNC2_PS_TEMP_ZW_WRITE_TEXTURE_RETURN_DATA_CYCLES_THREAD = 3735657;

	public static final int VPNC2_PS_TEMP_XY_WRITE_MD_RETURN_DATA_CYCLES_THREAD = 3735658;
	public static final int VPNC2_PS_TEMP_ZW_WRITE_MD_RETURN_DATA_CYCLES_THREAD = 3735659;

	public static final int VPNC2_PS_TEMP_WRITE_XY_FROM_ALU_INSTRUCTIONS_THREAD = 3735660;
	public static final int VPNC2_PS_TEMP_WRITE_ZW_FROM_ALU_INSTRUCTIONS_THREAD = 3735661;

	public static final int VPNC2_PS_TEMP_WRITE_XY_EVEN_ZW_ODD_FROM_ALU_INSTRUCTIONS_THREAD = 3735662;
	/**
	 * The +79 relation holds for every per-thread PS constant through this one: 3735584 + 79 =
	 * 3735663, the highest value declared in the interface.
	 */
	public static final int VPNC2_PS_TEMP_WRITE_XY_ODD_ZW_EVEN_FROM_ALU_INSTRUCTIONS_THREAD = 3735663;

	/*
	 * Declares a flat table of int identifiers and no behaviour. Each name prefix (PS, PA, SE, RA, TX,
	 * MCC, MC, MCZ, HI, L2, WD, PPA, FPA) gets its own block of values. Every member of a block shares
	 * the bits above the low 16, and the low 16 bits count upward without gaps inside the block.
	 * Fields of an interface are implicitly public, static and final, so these are compile-time
	 * constants that Java inlines into every class that reads them. Changing a value here therefore
	 * means recompiling those users. No two constants share a value, so all of them can sit as case
	 * labels in one switch.
	 */

    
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

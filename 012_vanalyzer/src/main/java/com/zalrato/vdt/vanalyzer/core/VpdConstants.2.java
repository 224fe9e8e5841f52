/*
 * Defines numeric identifiers for hardware performance counters in two families, VPNG and VPNG2.
 * Each identifier is a group base plus a small offset, so its upper bits select the counter group
 * and its low 16 bits the counter within that group. The class has only static fields and no
 * methods. The fields are set when the class is initialized, in textual order, so every base gets
 * its value before any identifier that adds to it. All fields are boxed Integer objects built by
 * autoboxing the sums, so they are not compile-time constants: they cannot serve as switch case
 * labels, and == on two of them compares references, while equals or intValue compares values.
 */
package com.zalrato.vdt.vanalyzer.core;

// Counter identifier constants for the VPNG, VPNG2 and VPNC2 groups, each offset from its group base value.
public class VpdConstants {
  
  // VPNG Module counter
  public static final Integer VPNG_FE = 0x250000;
  /**
   * Group bases are multiples of 0x10000, and from VPNG_TX up to VPNG_L2 each base is exactly
   * 0x10000 above the one before it. Any offset below 0x10000 therefore stays inside its group:
   * VPNG_PE + 0x0008 is 0x2C0008, still below VPNG_MCC at 0x2D0000. No identifier in the class
   * uses offset zero, so a base value never names a counter by itself.
   */
  public static final Integer VPNG_TX = 0x2B0000;
  public static final Integer VPNG_PE = 0x2C0000;
  public static final Integer VPNG_MCC = 0x2D0000;
  public static final Integer VPNG_MCZ = 0x2E0000;
  public static final Integer VPNG_HI = 0x2F0000;
  public static final Integer VPNG_L2 = 0x300000;
  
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
  
  // VPNG2 Module counter
  public static final Integer VPNG2_GPU = 0x320000;
  /**
   * The VPNG2 bases start at 0x320000, above the highest VPNG identifier, VPNG_L2 plus 0x10
   * (0x300010). Identifiers from the two families therefore never coincide.
   */
  public static final Integer VPNG2_FE = 0x330000;
  public static final Integer VPNG2_PE = 0x340000;
  public static final Integer VPNG2_VS = 0x350000;
  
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
	
}

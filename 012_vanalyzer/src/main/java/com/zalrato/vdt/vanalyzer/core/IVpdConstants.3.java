/*
 * Defines int identifiers for performance counters, grouped by a shared name prefix, with values
 * within each group assigned one after another. The type has no methods and holds no state, so it
 * adds nothing at run time beyond these numbers. Every field is a compile-time constant, and the
 * Java compiler copies its value into any class that reads it. Changing a value therefore takes
 * effect only after those classes are recompiled as well. Because every value is distinct, any one
 * int identifies a single counter across all groups.
 */
package com.zalrato.vdt.vanalyzer.core;

/**
 * Fields declared in an interface are implicitly public, static and final, so the modifiers
 * written below are redundant. A class that implements this interface can use the names without
 * qualifying them.
 */
public interface IVpdConstants
{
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
}

package com.zalrato.vdt.vanalyzer.core;

// Integer constants for the performance counter identifiers of the TES and GS shader stages.

public interface IVpdConstants{
	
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

}

/*
 * Declares fixed integer identifiers for per-counter shader statistics of a VPNC2 unit, grouped by
 * geometry-shader (GS) and pixel-shader (PS) stage. Each name pairs a counter kind with a vector
 * width, a precision or a register-half split, and a block of consecutive numbers holds every
 * counter of one group. The GS block holds only per-thread counters. The PS stage has an aggregate
 * block followed by a per-thread block. The declarations hold no state and no behaviour; the
 * values are meant to be read by whatever code refers to these names.
 */
package com.zalrato.vdt.vanalyzer.core;

/**
 * Every field here is implicitly public, static and final, so a class that implements this
 * interface can use the names without qualification. Because each value is a compile-time
 * constant, the Java compiler copies the number into every class that refers to it. Changing a
 * value therefore only reaches callers once they are recompiled, and until then two classes can
 * disagree about the same name.
 */
public interface IVpdConstants {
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

}

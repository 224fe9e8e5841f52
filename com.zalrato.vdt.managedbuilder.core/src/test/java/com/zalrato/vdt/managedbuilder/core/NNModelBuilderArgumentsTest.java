package com.zalrato.vdt.managedbuilder.core;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The command line of the headless builder: every flag IBuildProjectOptions names is read, and bad
 * command lines are refused before any project is made.
 */
public class NNModelBuilderArgumentsTest {

	@Test
	void readsTheFlagsOfIBuildProjectOptions() throws Exception {
		assertTrue(new NNModelBuilder().getArguments(new String[] { IBuildProjectOptions.MBUILD_PROJECT_OPTION, "p",
				IBuildProjectOptions.MODEL_FILE_OPTION, "m.json", IBuildProjectOptions.MODEL_DATA_OPTION, "m.data",
				IBuildProjectOptions.AUTHOR_OPTION, "a", IBuildProjectOptions.COPYRIGHT_OPTION, "c",
				IBuildProjectOptions.REF_MAIN_OPTION, IBuildProjectOptions.NO_PRIVATE_API_OPTION,
				IBuildProjectOptions.NO_CONCAT_FUSION_OPTION, IBuildProjectOptions.GRAPH_BINARY_OPTION,
				IBuildProjectOptions.NO_GENERATE_USER_LEYAR_OPTION, IBuildProjectOptions.TARGET_OPTION,
				"VIP8000ULF_PID0X21", IBuildProjectOptions.SHAPE_OPTION, "224:224:3", IBuildProjectOptions.OUTPUT_ID_OPTION,
				"prob", IBuildProjectOptions.PRE_QUATINZE_OPTION, IBuildProjectOptions.QUANT_OPT_EQUALIZE_OPTION,
				IBuildProjectOptions.QUANT_OPT_MULTIEQUALIZE_OPTION, IBuildProjectOptions.QUANT_OPT_CLIP_OPTION,
				IBuildProjectOptions.QUANT_OPT_PERCHANNEL_OPTION, IBuildProjectOptions.QUATINZE_TO_UINT8_OPTION,
				"q.vqt" }));
	}

	@Test
	void rejectsBadCommandLines() throws Exception {
		NNModelBuilder builder = new NNModelBuilder();
		assertFalse(builder.getArguments(new String[0]));
		assertFalse(builder.getArguments(new String[] { "-mbuild", "p", "-bogus" }));
		// a value flag followed by a flag, or with no value at all
		assertFalse(builder.getArguments(new String[] { "-model", "-author", "a" }));
		assertFalse(builder.getArguments(new String[] { "-mbuild", "p", "-model" }));
		// a target the targets manager does not know supports no NN debugging
		assertFalse(builder.getArguments(new String[] { "-mbuild", "p", "-target", "NO_SUCH" }));
	}
}

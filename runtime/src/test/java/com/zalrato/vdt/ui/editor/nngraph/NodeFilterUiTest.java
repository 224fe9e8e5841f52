package com.zalrato.vdt.ui.editor.nngraph;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zalrato.vdt.runtime.Workbench;
import com.zalrato.vdt.ui.editor.nngraph.check.NodeFilterCheck;

/**
 * The node filter of the JSON graph editor in the assembled workbench: NodeFilterCheck opens a
 * three-layer model (uids 0 to 2) and filters its nodes by uid; the nodes a condition selects get
 * a thick red border, the others the thin grey one. Its check "editors" opens a model in each of the
 * two graph editors.
 */
public class NodeFilterUiTest {

	@Test
	public void theFilterMarksTheNodesTheConditionSelects(@TempDir Path dir) throws Exception {
		String output = Workbench.check(dir, NodeFilterCheck.class, "org.eclipse.core.resources,org.eclipse.ui.ide,"
				+ "org.eclipse.gef,org.eclipse.draw2d,com.zalrato.vdt.ui", "\"Node Uid\" > 0", "\"Node Uid\" == 0").output;
		assertTrue(output.contains("CHECK \"Node Uid\" > 0: ok true Input 1 RGB {75, 75, 75} Relu 3 RGB {255, 0, 0} "
				+ "Permute 3 RGB {255, 0, 0}\n"), output);
		assertTrue(output.contains("CHECK \"Node Uid\" == 0: ok true Input 3 RGB {255, 0, 0} Relu 1 RGB {75, 75, 75} "
				+ "Permute 1 RGB {75, 75, 75}\n"), output);
	}

	/** A comparison in which one layer's dump is a value short: every other node still gets its results. */
	@Test
	public void theFilterMarksTheNodesAComparisonSelects(@TempDir Path dir) throws Exception {
		String output = Workbench.check(dir, NodeFilterCheck.class, "org.eclipse.core.resources,org.eclipse.ui.ide,"
				+ "org.eclipse.gef,org.eclipse.draw2d,com.zalrato.vdt.ui", "compare \"Compare Error Ratio\" > 50").output;
		assertTrue(output.contains("CHECK compare \"Compare Error Ratio\" > 50: ok true Input 1 RGB {75, 75, 75} {Error: =Miss Match} "
				+ "Relu 1 RGB {75, 75, 75} {Cosine Similarity=0.999999, Compare Error Ratio=0.00%} "
				+ "Permute 3 RGB {255, 0, 0} {Cosine Similarity=0.999999, Compare Error Ratio=100.00%}\n"), output);
	}

	/** A small TensorFlow model in the graph editor and a JSON model in the JSON graph editor. */
	@Test
	public void eachEditorShowsTheModelsNodes(@TempDir Path dir) throws Exception {
		String output = Workbench.check(dir, NodeFilterCheck.class, "org.eclipse.core.resources,org.eclipse.ui.ide,"
				+ "org.eclipse.gef,org.eclipse.draw2d,com.zalrato.vdt.ui,proto,com.google.protobuf", "editors").output;
		assertTrue(output.contains("CHECK editors: NNGraphEditor Input Relu Tanh, each below the one before: true; "
				+ "NNJsonGraphEditor Input Relu Permute, each below the one before: true\n"), output);
	}
}

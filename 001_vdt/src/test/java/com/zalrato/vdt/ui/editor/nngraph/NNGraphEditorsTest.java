package com.zalrato.vdt.ui.editor.nngraph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTTranslationUnit;
import com.zalrato.vdt.core.dom.NNDOM;
import com.zalrato.vdt.internal.ui.editor.nngraph.figures.SimpleNNNodeFigure;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNCompoundNode;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNGraphRenderer;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNGraphicalModel;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNModelElementEditPartFactory;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNSimpleNode;
import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNGraphModelPart;
import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNScalableFreeformRootEditPart;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import onnx.Onnx;

/**
 * A small model of each kind shown as the graph editors show it: parsed by NNDOM, rendered into
 * the graphical model and laid out by the editors' edit parts in a GEF viewer on a screen.
 */
class NNGraphEditorsTest {

	@TempDir
	Path dir;

	private Shell shell;

	@AfterEach
	void close() {
		if (shell != null)
			shell.dispose();
	}

	private static NNGraphicalModel render(File model) throws Exception {
		INNASTTranslationUnit tu = new NNDOM(VDTInfoMonitor.getInstance()).getTranslationUnit(model,
				new HashMap<String, int[]>(), new HashMap<String, byte[]>(), "", new String[0], true);
		NNGraphRenderer renderer = new NNGraphRenderer();
		tu.accept(renderer);
		return renderer.getRenderedModel();
	}

	/** The laid-out node boxes of the viewer, by node name. */
	private Map<String, Rectangle> show(NNGraphicalModel model) {
		shell = new Shell(Display.getDefault());
		shell.setLayout(new FillLayout());
		shell.setSize(800, 600);
		ScrollingGraphicalViewer viewer = new ScrollingGraphicalViewer();
		viewer.createControl(shell);
		viewer.setEditDomain(new DefaultEditDomain(null));
		viewer.setRootEditPart(new NNScalableFreeformRootEditPart());
		viewer.setEditPartFactory(new NNModelElementEditPartFactory());
		viewer.setContents(model);
		shell.open();
		NNGraphModelPart graph = (NNGraphModelPart) viewer.getContents();
		graph.getFigure().getUpdateManager().performValidation();

		Map<String, Rectangle> nodes = new LinkedHashMap<String, Rectangle>();
		for (Object child : graph.getChildren()) {
			SimpleNNNodeFigure figure = (SimpleNNNodeFigure) ((GraphicalEditPart) child).getFigure();
			nodes.put(figure.getName(), figure.getBounds().getCopy());
		}
		return nodes;
	}

	@Test
	void jsonModelShowsItsLayersTopDown() throws Exception {
		Path model = dir.resolve("net.json");
		Files.writeString(model, "{\"Layers\": {"
				+ "\"input_0\": {\"op\": \"input\", \"parameters\": {\"size\": \"\", \"channels\": 1, \"shape\": [1, 4, 4, 1], \"type\": \"float32\"},"
				+ " \"inputs\": [], \"outputs\": [\"@input_0:out0\"]},"
				+ "\"relu_1\": {\"op\": \"relu\", \"inputs\": [\"@input_0:out0\"], \"outputs\": [\"@relu_1:out0\"]},"
				+ "\"permute_2\": {\"op\": \"permute\", \"parameters\": {\"perm\": [0, 3, 1, 2]},"
				+ " \"inputs\": [\"@relu_1:out0\"], \"outputs\": [\"@permute_2:out0\"]},"
				+ "\"output_3\": {\"op\": \"output\", \"inputs\": [\"@permute_2:out0\"], \"outputs\": [\"@output_3:out0\"]}}}");

		NNGraphicalModel graph = render(model.toFile());
		assertChain(show(graph), "Input", "Relu", "Permute");

		// the node filter and tensor compare find a node's uid at the end of its layer name
		java.util.List<String> layers = new java.util.ArrayList<String>();
		for (Object node : ((NNCompoundNode) graph.getChildren().get(0)).getChildren())
			layers.add(((INNASTFunctionCall) ((NNSimpleNode) node).getData()).getLayerName());
		assertEquals(java.util.List.of("input_0", "relu_1", "permute_2"), layers);
	}

	/** Exactly these nodes, each drawn, each below the one it follows. */
	private static void assertChain(Map<String, Rectangle> nodes, String... names) {
		assertEquals(java.util.Set.of(names), nodes.keySet(), nodes.toString());
		for (int i = 0; i < names.length; i++) {
			Rectangle r = nodes.get(names[i]);
			assertTrue(r.width > 0 && r.height > 0, nodes.toString());
			if (i > 0)
				assertTrue(nodes.get(names[i - 1]).bottom() <= r.y, nodes.toString());
		}
	}

	@Test
	void onnxModelShowsItsNodes() throws Exception {
		Onnx.TypeProto tensor = Onnx.TypeProto.newBuilder().setTensorType(Onnx.TypeProto.Tensor.newBuilder()
				.setElemType(Onnx.TensorProto.DataType.FLOAT_VALUE)
				.setShape(Onnx.TensorShapeProto.newBuilder()
						.addDim(Onnx.TensorShapeProto.Dimension.newBuilder().setDimValue(1))
						.addDim(Onnx.TensorShapeProto.Dimension.newBuilder().setDimValue(8)))).build();
		Onnx.GraphProto graph = Onnx.GraphProto.newBuilder().setName("g")
				.addInput(Onnx.ValueInfoProto.newBuilder().setName("x").setType(tensor))
				.addNode(Onnx.NodeProto.newBuilder().setOpType("Relu").setName("relu").addInput("x").addOutput("y"))
				.addNode(Onnx.NodeProto.newBuilder().setOpType("Sigmoid").setName("sigmoid").addInput("y").addOutput("z"))
				.addOutput(Onnx.ValueInfoProto.newBuilder().setName("z").setType(tensor)).build();
		File model = dir.resolve("net.onnx").toFile();
		write(model, Onnx.ModelProto.newBuilder().setIrVersion(7)
				.addOpsetImport(Onnx.OperatorSetIdProto.newBuilder().setVersion(13)).setGraph(graph).build().toByteArray());

		assertChain(show(render(model)), "Input", "Relu", "Sigmod");
	}

	private static void write(File f, byte[] bytes) throws IOException {
		Files.write(f.toPath(), bytes);
	}
}

package com.zalrato.vdt.ui.editor.nngraph.check;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ide.IDE;
import org.tensorflow.framework.AttrValue;
import org.tensorflow.framework.DataType;
import org.tensorflow.framework.GraphDef;
import org.tensorflow.framework.NodeDef;
import org.tensorflow.framework.TensorShapeProto;

import com.zalrato.vdt.internal.ui.editor.nngraph.figures.SimpleNNNodeFigure;
import com.zalrato.vdt.internal.ui.editor.nngraph.palette.NodeFilterDialog;
import com.zalrato.vdt.runtime.CheckApplication;
import com.zalrato.vdt.ui.editor.nngraph.NNJsonGraphEditor;

/**
 * Runs inside the assembled workbench (packed into a bundle by NodeFilterUiTest): opens a small
 * JSON model in the JSON graph editor and, for each argument, runs the editor's Node Filter action
 * with that condition typed into the filter dialog and confirmed; prints whether the dialog took
 * the condition and each node's name with the width and colour of its border. An argument
 * "compare <condition>" confirms the Compare tab instead, with a reference and a dump folder in
 * which the dump of input_0 is a value short, and prints each node's text as well. The argument
 * "editors" instead opens a small TensorFlow model in the graph editor and the JSON model in the
 * JSON graph editor, and prints for each the names of the nodes it shows and whether each node is
 * drawn below the one before.
 */
public class NodeFilterCheck extends CheckApplication {

	private static final String MODEL = "{\"Layers\": {"
			+ "\"input_0\": {\"op\": \"input\", \"parameters\": {\"size\": \"\", \"channels\": 1, \"shape\": [1, 4, 4, 1], \"type\": \"float32\"},"
			+ " \"inputs\": [], \"outputs\": [\"@input_0:out0\"]},"
			+ "\"relu_1\": {\"op\": \"relu\", \"inputs\": [\"@input_0:out0\"], \"outputs\": [\"@relu_1:out0\"]},"
			+ "\"permute_2\": {\"op\": \"permute\", \"parameters\": {\"perm\": [0, 3, 1, 2]},"
			+ " \"inputs\": [\"@relu_1:out0\"], \"outputs\": [\"@permute_2:out0\"]},"
			+ "\"output_3\": {\"op\": \"output\", \"inputs\": [\"@permute_2:out0\"], \"outputs\": [\"@output_3:out0\"]}}}";

	/** The workspace file nn/name, created with the content if it does not exist. */
	private static IFile file(String name, byte[] content) throws CoreException {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("nn");
		IFile file = project.getFile(name);
		if (!project.exists()) {
			project.create(null);
			project.open(null);
		}
		if (!file.exists())
			file.create(new ByteArrayInputStream(content), true, null);
		return file;
	}

	/** The editor's name, its nodes' names, and whether each node is drawn below the one before. */
	private static String nodes(IEditorPart editor) {
		while (Display.getCurrent().readAndDispatch())
			;
		StringBuilder result = new StringBuilder(editor.getClass().getSimpleName());
		boolean below = true;
		Rectangle previous = null;
		for (Object part : editor.getAdapter(GraphicalViewer.class).getContents().getChildren()) {
			SimpleNNNodeFigure figure = (SimpleNNNodeFigure) ((GraphicalEditPart) part).getFigure();
			Rectangle bounds = figure.getBounds();
			below &= figure.isShowing() && !bounds.isEmpty() && (previous == null || previous.bottom() <= bounds.y);
			previous = bounds;
			result.append(' ').append(figure.getName());
		}
		return result.append(", each below the one before: ").append(below).toString();
	}

	@Override
	protected String run(String condition) throws Exception {
		if ("editors".equals(condition)) {
			// x -> Relu -> Tanh
			AttrValue floatType = AttrValue.newBuilder().setType(DataType.DT_FLOAT).build();
			GraphDef graph = GraphDef.newBuilder()
					.addNode(NodeDef.newBuilder().setName("x").setOp("Placeholder").putAttr("dtype", floatType)
							.putAttr("shape", AttrValue.newBuilder().setShape(TensorShapeProto.newBuilder()
									.addDim(TensorShapeProto.Dim.newBuilder().setSize(1))
									.addDim(TensorShapeProto.Dim.newBuilder().setSize(8))).build()))
					.addNode(NodeDef.newBuilder().setName("relu").setOp("Relu").addInput("x").putAttr("T", floatType))
					.addNode(NodeDef.newBuilder().setName("y").setOp("Tanh").addInput("relu").putAttr("T", floatType)).build();
			String pb = nodes(IDE.openEditor(page(), file("net.pb", graph.toByteArray()), "com.zalrato.vdt.ui.editor.NNGraphEditor"));
			return pb + "; " + nodes(IDE.openEditor(page(), file("net.json", MODEL.getBytes(StandardCharsets.UTF_8)),
					"com.zalrato.vdt.ui.editor.NNJsonGraphEditor"));
		}
		Path dumps = ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile().toPath().resolve("dumps");
		boolean compare = condition.startsWith("compare ");
		String typed = compare ? condition.substring("compare ".length()) : condition;
		if (compare)
			for (int uid = 0; uid < 3; uid++) {
				Files.write(Files.createDirectories(dumps.resolve("ref")).resolve("l_" + uid + "_out0_r.tensor"), List.of("1", "2"));
				Files.write(Files.createDirectories(dumps.resolve("dump")).resolve("l_" + uid + "_out0_d.tensor"),
						uid == 0 ? List.of("1") : List.of("" + uid, "" + 2 * uid));
			}
		IFile file = file("net.json", MODEL.getBytes(StandardCharsets.UTF_8));
		NNJsonGraphEditor editor = (NNJsonGraphEditor) IDE.openEditor(page(), file, "com.zalrato.vdt.ui.editor.NNJsonGraphEditor");
		StringBuilder result = new StringBuilder("ok");
		Display.getCurrent().asyncExec(() -> {
			for (Shell shell : Display.getCurrent().getShells())
				if (shell.getData() instanceof NodeFilterDialog)
					try {
						((Text) field(shell.getData(), "fCondition")).setText(typed);
						if (compare) {
							((CTabFolder) field(shell.getData(), "fTabFolder")).setSelection(1);
							((Text) field(shell.getData(), "fReferenceField")).setText(dumps.resolve("ref").toString());
							((Text) field(shell.getData(), "fDumpResultField")).setText(dumps.resolve("dump").toString());
							((Text) field(shell.getData(), "fToleranceField")).setText("0.1");
						}
						Method button = Dialog.class.getDeclaredMethod("getButton", int.class);
						Method ok = NodeFilterDialog.class.getDeclaredMethod("okPressed");
						button.setAccessible(true);
						ok.setAccessible(true);
						result.append(' ').append(((Button) button.invoke(shell.getData(), IDialogConstants.OK_ID)).isEnabled());
						ok.invoke(shell.getData());
					} catch (Exception e) {
						e.printStackTrace(System.out);
					}
		});
		IAction action = ((ActionRegistry) editor.getAdapter(ActionRegistry.class)).getAction("Node Filter");
		action.run();
		// the comparison runs as a job and then refreshes the graph on the display thread
		for (int i = 0; compare && i < 400 && ((Job) field(action, "tensorCompareJob")).getResult() == null; i++) {
			while (Display.getCurrent().readAndDispatch())
				;
			Thread.sleep(50);
		}
		while (Display.getCurrent().readAndDispatch())
			;
		for (Object part : editor.getModelPart().getChildren()) {
			SimpleNNNodeFigure figure = (SimpleNNNodeFigure) ((GraphicalEditPart) part).getFigure();
			LineBorder border = (LineBorder) figure.getBorder();
			result.append(' ').append(figure.getName()).append(' ').append(border.getWidth()).append(' ').append(border.getColor().getRGB());
			if (compare)
				result.append(' ').append(figure.getContent());
		}
		return result.toString();
	}
}

/*
 * Scripts five graphics-tool checks that share one workspace project. Each check builds its own
 * inputs in that project, opens the matching editor, view or dialog, and reduces what it finds to
 * a short string for the test to match. Every check calls project() again instead of keeping a
 * reference, so it must return the same open project each time. Private widget state is read
 * through the inherited field() helper. Because the checks share the project, the files they
 * create must have distinct names.
 */
package com.zalrato.vdt.graphics.ui.check;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ITextEditor;

import com.zalrato.vdt.graphics.core.GraphicsCorePlugin;
import com.zalrato.vdt.graphics.core.VulkanProjectNature;
import com.zalrato.vdt.graphics.ui.action.VTextureTools.CommandLine;
import com.zalrato.vdt.graphics.ui.dialog.VTextureConversionDialog;
import com.zalrato.vdt.graphics.ui.util.TgaLoader;
import com.zalrato.vdt.graphics.ui.views.TextureBrowser;
import com.zalrato.vdt.runtime.CheckApplication;

/**
 * Runs inside the assembled workbench (packed into a bundle by GraphicsUiTest): starts a workbench,
 * does what a user does with the graphics tools and prints one "CHECK name: result" line for each.
 */
public class GraphicsUiCheck extends CheckApplication {

	/**
	 * A direct 24-bit palette with red in the low byte, so RGB(255, 0, 0) encodes as pixel 0xFF
	 * and RGB(0, 0, 255) as 0xFF0000.
	 */
	private static final PaletteData RGB24 = new PaletteData(0xFF, 0xFF00, 0xFF0000);

	/**
	 * Creates the project only on the first call and opens it on every call, so any check can run
	 * first.
	 */
	private static IProject project() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("graphics");
		if (!project.exists()) {
			project.create(null);
		}
		project.open(null);
		return project;
	}

	/**
	 * Creation fails if the name is already taken in the project, which is why each check writes
	 * under its own file names.
	 */
	private static IFile file(String name, byte[] content) throws Exception {
		IFile file = project().getFile(name);
		file.create(new ByteArrayInputStream(content), true, null);
		return file;
	}

	@Override
	protected String run(String check) throws Exception {
		switch (check) {
		case "vulkan-nature": {
			IProject project = project();
			// The second add shows whether the nature id gets repeated; the expected list holds it
			// once.
			VulkanProjectNature.addCNature(project, null);
			VulkanProjectNature.addCNature(project, null);
			String first = Arrays.toString(project.getDescription().getNatureIds());
			boolean had = project.hasNature(VulkanProjectNature.VULKAN_NATURE_ID);
			VulkanProjectNature.removeCNature(project, null);
			return first + " " + had + " " + Arrays.toString(project.getDescription().getNatureIds());
		}
		case "texture-viewer": {
			// A 3 by 2 image in which every pixel is zero except a red top-left and a blue
			// bottom-right. Reading back those two corners shows that both position and colour
			// survived the save and the reload.
			ImageData image = new ImageData(3, 2, 24, RGB24);
			image.setPixel(0, 0, RGB24.getPixel(new RGB(255, 0, 0)));
			image.setPixel(2, 1, RGB24.getPixel(new RGB(0, 0, 255)));
			ByteArrayOutputStream tga = new ByteArrayOutputStream();
			TgaLoader.saveImage(tga, image, true);
			IEditorPart editor = IDE.openEditor(page(), file("small.tga", tga.toByteArray()));
			ImageData shown = (ImageData) field(editor, "fImage");
			return editor.getSite().getId() + " " + editor.getTitle() + " " + ((Label) field(editor, "fSize")).getText()
					+ " " + shown.palette.getRGB(shown.getPixel(0, 0)) + " " + shown.palette.getRGB(shown.getPixel(2, 1));
		}
		case "spirv-editor": {
			// A minimal compute-shader module in SPIR-V assembly. spirv-as must be on the path,
			// and a non-zero exit ends the check with "spirv-as failed".
			String asm = "OpCapability Shader\nOpMemoryModel Logical GLSL450\nOpEntryPoint GLCompute %main \"main\"\n"
					+ "OpExecutionMode %main LocalSize 1 1 1\n%void = OpTypeVoid\n%fn = OpTypeFunction %void\n"
					+ "%main = OpFunction %void None %fn\n%entry = OpLabel\nOpReturn\nOpFunctionEnd\n";
			IFile source = file("kernel.spvasm", asm.getBytes(StandardCharsets.US_ASCII));
			String spv = source.getLocation().removeFileExtension().addFileExtension("spv").toOSString();
			Process p = new ProcessBuilder("spirv-as", source.getLocation().toOSString(), "-o", spv).inheritIO().start();
			if (p.waitFor() != 0) {
				return "spirv-as failed";
			}
			// The .spv is written by an outside process, so the workspace must be refreshed before
			// the editor can open it.
			project().refreshLocal(IProject.DEPTH_INFINITE, null);
			IFile module = project().getFile("kernel.spv");
			StringBuilder result = new StringBuilder();
			// The module is opened first without and then with the raw-id preference. Closing
			// without saving after each pass makes the second open read the new setting. Whether
			// "%void = OpTypeVoid" appears is expected to be true, then false.
			for (boolean rawId : new boolean[] { false, true }) {
				GraphicsCorePlugin.getDefault().getPreferenceStore().setValue("spirvDisassemleOptRawId", rawId);
				ITextEditor editor = (ITextEditor) IDE.openEditor(page(), module);
				IDocument document = editor.getDocumentProvider().getDocument(editor.getEditorInput());
				result.append(editor.getSite().getId()).append(' ').append(editor.getEditorInput().getName()).append(' ')
						.append(document.get().contains("OpCapability Shader")).append(' ')
						.append(document.get().contains("%void = OpTypeVoid")).append(' ');
				page().closeEditor(editor, false);
			}
			// Twenty zero bytes cannot begin with the SPIR-V magic number, so the editor should
			// show the tool's error text instead of a disassembly.
			ITextEditor invalid = (ITextEditor) IDE.openEditor(page(), file("invalid.spv", new byte[20]));
			result.append(invalid.getDocumentProvider().getDocument(invalid.getEditorInput()).get()
					.contains("Invalid SPIR-V magic number"));
			page().closeEditor(invalid, false);
			return result.toString();
		}
		case "texture-browser": {
			// an image SWT cannot decode between two it can
			ImageLoader loader = new ImageLoader();
			loader.data = new ImageData[] { new ImageData(4, 4, 24, RGB24) };
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			loader.save(png, SWT.IMAGE_PNG);
			project().getFolder("thumbs").create(true, true, null);
			file("thumbs/a.png", png.toByteArray());
			file("thumbs/b.png", Arrays.copyOf(png.toByteArray(), 40));
			file("thumbs/c.png", png.toByteArray());
			TextureBrowser browser = (TextureBrowser) page().showView("com.zalrato.vdt.graphics.ui.browserView");
			// The browser gets the folder's file-system path. The result compares the number of
			// listed files with the number of image-data entries; the test expects 3 each.
			browser.setTextureBrowser(project().getFolder("thumbs").getLocation().toOSString());
			return ((List<?>) field(browser, "srcFileList")).size() + " " + ((List<?>) field(browser, "ImageDataList")).size();
		}
		case "texture-conversion": {
			ArrayList<IFile> sources = new ArrayList<IFile>();
			for (String name : new String[] { "a.png", "b.png" }) {
				ImageLoader loader = new ImageLoader();
				loader.data = new ImageData[] { new ImageData(4, 4, 24, RGB24) };
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				loader.save(png, SWT.IMAGE_PNG);
				sources.add(file(name, png.toByteArray()));
			}
			File out = new File(project().getLocation().toFile(), "out");
			out.mkdir();
			VTextureConversionDialog dialog = new VTextureConversionDialog(page().getWorkbenchWindow().getShell(), sources);
			// Not blocking lets open() return at once, so the check can fill in the output field
			// and call the protected okPressed itself.
			dialog.setBlockOnOpen(false);
			dialog.open();
			((Text) field(dialog, "fOutput")).setText(out.getPath());
			Method ok = VTextureConversionDialog.class.getDeclaredMethod("okPressed");
			ok.setAccessible(true);
			ok.invoke(dialog);
			StringBuilder result = new StringBuilder();
			for (CommandLine command : dialog.getCommands()) {
				result.append(command.isValid()).append(" [").append(command.getCommand()).append("] ");
			}
			// Putting "P" in place of the project location keeps the expected command lines
			// independent of the temporary workspace; trim drops the space after the last entry.
			return result.toString().trim().replace(project().getLocation().toOSString(), "P");
		}
		default:
			return "unknown check";
		}
	}
}

/*
 * Drives the shader preview from inside the workbench and turns what it draws into text: run gets
 * one check name and returns that check's result string. preview-settings creates the shaders
 * project, runs it as a shader and saves its settings; the other checks reuse the plug-in's
 * current preview settings and the open preview view, so they depend on it having run first. Each
 * check changes a setting, fires the matching VShaderEvent, forces a repaint with drawn, and
 * reports colours of screen pixels copied from the view's fFrame composite. settle keeps the UI
 * thread dispatching events while it waits.
 */
package com.zalrato.vdt.vshader.check;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;

import com.zalrato.vdt.runtime.CheckApplication;
import com.zalrato.vdt.vshader.core.VShaderEvent;
import com.zalrato.vdt.vshader.core.VShaderPlugin;
import com.zalrato.vdt.vshader.core.VShaderPreviewSettings;
import com.zalrato.vdt.vshader.core.settings.FixedStatesPreviewSetting.DepthPreviewSetting;
import com.zalrato.vdt.vshader.core.settings.TextureFigure;
import com.zalrato.vdt.vshader.core.settings.TexturesPreviewSetting.TexturePreviewSetting;
import com.zalrato.vdt.vshader.core.settings.UniformsPreviewSetting.UniformPreviewSetting;
import com.zalrato.vdt.vshader.internal.ui.previewSettings.ProjectComboSetting;
import com.zalrato.vdt.vshader.ui.RunAsShaderAction;
import com.zalrato.vdt.vshader.ui.VShaderUIPlugin;
import com.zalrato.vdt.vshader.ui.actions.SavePreviewSettingsActionDelegate;
import com.zalrato.vdt.vshader.ui.views.VShaderPreviewSettingsView;
import com.zalrato.vdt.vshader.ui.views.VShaderPreviewView;

/**
 * Runs inside the assembled workbench (packed into a bundle by VShaderUiTest): runs a project as
 * shader, edits and saves its preview settings, reads them back, and looks at what the preview
 * drew; prints one "CHECK name: result" line for each check.
 */
public class VShaderUiCheck extends CheckApplication {

	/**
	 * Vertex shader for preview-settings: pos is transformed by the mvp uniform, which is set up
	 * as the predefined Modelview Projection matrix.
	 */
	private static final String VERTEX = "attribute vec4 pos;\nuniform mat4 mvp;\nvoid main()\n{\n\tgl_Position = mvp * pos;\n}\n";
	/**
	 * Paints every pixel opaque red, the RGB {255, 0, 0} the view checks expect at the centre.
	 */
	private static final String FRAGMENT = "precision mediump float;\nvoid main()\n{\n\tgl_FragColor = vec4(1.0, 0.0, 0.0, 1.0);\n}\n";

	/** Lets the workbench run its pending UI jobs and paints for a while. */
	private static void settle(long millis) throws InterruptedException {
		// Waits by wall-clock time, not by a count of events, so a check gets the full delay even
		// when the queue empties early.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// readAndDispatch returns false when no event was waiting; sleeping then avoids a busy
			// loop, while pending events are handled back to back. Display.getCurrent is null off
			// the UI thread, so this must run on it.
			if (!Display.getCurrent().readAndDispatch())
				Thread.sleep(10);
		}
	}

	private static Composite frame() throws Exception {
		// fFrame is private in VShaderPreviewView, so reflection reads it; renaming that field
		// makes every view check throw NoSuchFieldException.
		Field field = VShaderPreviewView.class.getDeclaredField("fFrame");
		field.setAccessible(true);
		// The preview view must be open here; with no view, field.get gets null and throws
		// NullPointerException.
		return (Composite) field.get(page().findView(VShaderUIPlugin.ID_VIEW_PREVIEW));
	}

	/** What the preview shows on screen after a repaint. */
	private static ImageData drawn(Composite frame) throws Exception {
		((VShaderPreviewView) page().findView(VShaderUIPlugin.ID_VIEW_PREVIEW)).reset();
		// Half a second of dispatch after reset lets the repaint land before the screen is copied.
		settle(500);
		return shown(frame);
	}

	/**
	 * Copies the frame's client area as it is on screen, so anything covering the frame would
	 * appear in the copy.
	 */
	private static ImageData shown(Composite frame) {
		Rectangle r = frame.getClientArea();
		Image shot = new Image(frame.getDisplay(), r.width, r.height);
		GC gc = new GC(frame);
		gc.copyArea(shot, 0, 0);
		gc.dispose();
		ImageData data = shot.getImageData();
		// The image is disposed once its data is taken; the ImageData stays usable.
		shot.dispose();
		return data;
	}

	/** A uniform's settings as the uniform dialog gives them. */
	private static Map<String, Object> uniform(String name, String type, boolean predefined, String matrix, String values) {
		// Predefined and User_Defined are always opposite and Count is fixed at 1; for mvp,
		// predefined_value is "Modelview Projection" and user_defined_value is empty.
		Map<String, Object> uniform = new HashMap<String, Object>();
		uniform.put("Name", name);
		uniform.put("Type", type);
		uniform.put("Count", 1);
		uniform.put("Predefined", predefined);
		uniform.put("predefined_value", matrix);
		uniform.put("User_Defined", !predefined);
		uniform.put("user_defined_value", values);
		return uniform;
	}

	private static RGB center(ImageData data) {
		// Goes through the palette so both indexed and direct image data give an RGB; for a
		// 200x100 frame the pixel is (100, 50).
		return data.palette.getRGB(data.getPixel(data.width / 2, data.height / 2));
	}

	private static ByteArrayInputStream source(String text) {
		// Prefixes the precision line that FRAGMENT also starts with.
		return new ByteArrayInputStream(("precision mediump float;\n" + text).getBytes(StandardCharsets.US_ASCII));
	}

	@Override
	protected String run(String check) throws Exception {
		switch (check) {
		case "preview-settings": {
			IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("shaders");
			// create fails with a CoreException if the project already exists, so this check can
			// run only once per workspace.
			project.create(null);
			project.open(null);
			IProjectDescription description = project.getDescription();
			// Replaces any natures the new project's description had with this single one.
			description.setNatureIds(new String[] { "com.zalrato.vdt.core.oglnature" });
			project.setDescription(description, null);
			for (String[] f : new String[][] { { "a.vert", VERTEX }, { "a.frag", FRAGMENT } }) {
				// create fails if the file already exists.
				project.getFile(f[0]).create(new ByteArrayInputStream(f[1].getBytes(StandardCharsets.US_ASCII)), true, null);
			}
			new RunAsShaderAction(project).run();
			// Two seconds of dispatch after running the project as a shader, before the settings
			// view is looked up.
			settle(2000);
			VShaderPreviewSettingsView view = (VShaderPreviewSettingsView) page().findView(VShaderUIPlugin.ID_VIEW_SETTINGS);

			// The plug-in's current preview settings, which the later checks reach the same way.
			VShaderPreviewSettings settings = VShaderPlugin.getDefault().getPreviewSettings();
			settings.getHeaderSetting().setAuthor("Ann");
			settings.getShadersSetting().setActiveVertex("a.vert");
			settings.getShadersSetting().setActiveFragment("a.frag");
			settings.getMeshSetting().setValue("Cube");
			Map<String, Object> attribute = new HashMap<String, Object>();
			attribute.put("Name", "pos");
			attribute.put("Stream", "POSITION");
			attribute.put("Type", "float3");
			settings.getAttributesSetting().addChildSetting(attribute);
			settings.getUniformsSetting().addChildSetting(uniform("mvp", "mat4", true, "Modelview Projection", ""));
			new SavePreviewSettingsActionDelegate(view).run();
			// One second of dispatch before checking for the saved .sproject.
			settle(1000);

			IFile saved = project.getFile(".sproject");
			// A new VShaderPreviewSettings built from the project reads the saved state, so the
			// values below show the round trip, not just the in-memory edits.
			VShaderPreviewSettings read = new VShaderPreviewSettings(project);
			UniformPreviewSetting mvp = read.getUniformsSetting().getUniformSetting("mvp");
			// Builds a combo setting only to read how it displays the project setting;
			// VShaderUiTest expects shaders.
			String listed = new ProjectComboSetting("project", new String[0], settings.getProjectSetting()).getDisplaySettingValue();
			// Values joined by single spaces in the order VShaderUiTest expects, with the texture
			// count last.
			return page().getPerspective().getId() + " " + listed + " " + saved.exists() + " "
					+ read.getHeaderSetting().getAuthor() + " " + read.getMeshSetting().getValue() + " "
					+ read.getShadersSetting().getActiveVertex() + " " + read.getShadersSetting().getActiveFragment() + " "
					+ read.getAttributesSetting().getAttributeSetting("pos").getStream() + " " + mvp.getType() + " "
					+ mvp.getPreDefined() + " " + mvp.getPreDefinedValue() + " " + read.getTexturesSetting().getTexturesSetting().size();
		}
		case "preview-view": {
			Composite frame = frame();
			ImageData data = drawn(frame);
			// Worked example: for a 400x200 area, logoX = (1 - 0.8*200/400)/2*400 = 120, and the
			// logo pixel sampled is (120, 180).
			Rectangle r = frame.getClientArea();
			// the logo quad spans x -1..-0.6 (divided by the aspect ratio) and y -1..-0.6
			int logoX = (int) ((1 - 0.8f * r.height / r.width) / 2 * r.width);
			// a window over the preview and gone again: the preview paints itself back
			Shell cover = new Shell(frame.getShell(), SWT.NO_TRIM | SWT.ON_TOP);
			// map turns the frame's client area into display coordinates so the covering shell
			// lies exactly over the preview.
			cover.setBounds(frame.getDisplay().map(frame, null, r));
			cover.open();
			settle(300);
			cover.dispose();
			settle(500);
			// Copied without calling reset, so only the view's own repaint can bring the red
			// centre back.
			ImageData uncovered = shown(frame);
			// Samples the centre, a pixel 3 in from the right edge on row 2, the logo point, and
			// the centre after the cover is gone.
			return (r.width > 0) + " " + data.palette.getRGB(data.getPixel(r.width / 2, r.height / 2)) + " "
					+ data.palette.getRGB(data.getPixel(r.width - 3, 2)) + " "
					+ data.palette.getRGB(data.getPixel(logoX, r.height * 9 / 10)) + " "
					+ uncovered.palette.getRGB(uncovered.getPixel(r.width / 2, r.height / 2));
		}
		case "preview-dock": {
			Composite frame = frame();
			Shell main = page().getWorkbenchWindow().getShell();
			String result = "";
			// Each round records whether the frame's shell is the main window and the centre
			// colour after a repaint; VShaderUiTest expects false, then true.
			for (int i = 0; i < 2; i++) {
				// A bare Event goes straight to the frame's listeners, so no real mouse input is
				// needed.
				frame.notifyListeners(SWT.MouseDoubleClick, new Event());
				settle(1000);
				ImageData data = drawn(frame);
				result += (frame.getShell() == main) + " " + data.palette.getRGB(data.getPixel(data.width / 2, data.height / 2)) + " ";
			}
			// trim drops the space left after the second round.
			return result.trim();
		}
		case "preview-edits": {
			// a fragment shader chosen in the combo, its tint uniform edited, then the file edited
			// by a workspace job: the preview follows each with the mesh still placed by mvp
			VShaderPreviewSettings settings = VShaderPlugin.getDefault().getPreviewSettings();
			// The project preview-settings created; creating b.frag fails if this check runs
			// twice.
			IFile shader = settings.getVshaderProject().getFile("b.frag");
			shader.create(source("uniform vec4 tint;\nvoid main()\n{\n\tgl_FragColor = tint;\n}\n"), true, null);
			// tint starts as user-defined green 0,1,0,1 and is added before b.frag becomes active.
			settings.getUniformsSetting().addChildSetting(uniform("tint", "float4", false, "", "0,1,0,1"));
			settings.fireEvent(new VShaderEvent("tint", VShaderEvent.UNIFORM_CHANGED));
			settings.getShadersSetting().setActiveFragment("b.frag");
			settings.fireEvent(new VShaderEvent("Fragment", VShaderEvent.SHADER_CHANGED));
			String result = "" + center(drawn(frame()));
			// Switching tint to blue changes the centre colour only if the preview picks up the
			// new value.
			settings.getUniformsSetting().getUniformSetting("tint").setUserDefinedValue("0,0,1,1");
			settings.fireEvent(new VShaderEvent("tint", VShaderEvent.UNIFORM_CHANGED));
			result += " " + center(drawn(frame()));
			// The file is rewritten inside a Job; two seconds of dispatch let the job run before
			// the centre is read, expected yellow.
			Job.create("edit", monitor -> {
				// force true, keepHistory false.
				shader.setContents(source("void main()\n{\n\tgl_FragColor = vec4(1.0, 1.0, 0.0, 1.0);\n}\n"), true, false, monitor);
			}).schedule();
			settle(2000);
			return result + " " + center(drawn(frame()));
		}
		case "preview-slots": {
			// an attribute added, then a shader sampling unit 0 and two textures enabled one by
			// one: the mesh stays drawn and the first texture stays bound in its slot
			VShaderPreviewSettings settings = VShaderPlugin.getDefault().getPreviewSettings();
			Map<String, Object> attribute = new HashMap<String, Object>();
			attribute.put("Name", "extra");
			attribute.put("Stream", "NORMAL");
			attribute.put("Type", "float3");
			settings.getAttributesSetting().addChildSetting(attribute);
			settings.fireEvent(new VShaderEvent("extra", VShaderEvent.ATTRIBUTE_CHANGED));
			// Still yellow: b.frag, as rewritten in preview-edits, is the active fragment shader
			// when the attribute is added.
			String result = "" + center(drawn(frame()));
			settings.getVshaderProject().getFile("c.frag").create(
					source("uniform sampler2D s;\nvoid main()\n{\n\tgl_FragColor = texture2D(s, vec2(0.5));\n}\n"), true, null);
			settings.getShadersSetting().setActiveFragment("c.frag");
			settings.fireEvent(new VShaderEvent("Fragment", VShaderEvent.SHADER_CHANGED));
			// Unit0 gets the white texture c.frag samples, Unit1 black; enabling Unit1 after Unit0
			// shows whether Unit0's binding survives, giving a white centre.
			for (String[] unit : new String[][] { { "Unit0", "Vivante White" }, { "Unit1", "Vivante Black" } }) {
				// Looks up the slot by name; the units are not created here.
				TexturePreviewSetting texture = settings.getTexturesSetting().getTextureSetting(unit[0]);
				texture.setEnable(true);
				texture.setTexture(new TextureFigure(unit[1]));
				settings.fireEvent(new VShaderEvent(unit[0], VShaderEvent.TEXTURE_CHANGED));
			}
			return result + " " + center(drawn(frame()));
		}
		case "preview-depth": {
			// depth testing on with GL_NEVER hides the mesh; turned off, the mesh shows again
			VShaderPreviewSettings settings = VShaderPlugin.getDefault().getPreviewSettings();
			DepthPreviewSetting depth = settings.getFixedStatesSetting().getDepthPreviewSetting();
			// GL_NEVER fails every depth test, so while depth testing is on the mesh is hidden and
			// the centre shows black.
			depth.setFunction("GL_NEVER");
			settings.fireEvent(new VShaderEvent("", VShaderEvent.FIXED_STATES_CHANGED));
			String result = "" + center(drawn(frame()));
			// With depth testing off the function no longer applies, so the mesh draws white again
			// from the Unit0 texture.
			depth.setEnable(false);
			settings.fireEvent(new VShaderEvent("", VShaderEvent.FIXED_STATES_CHANGED));
			return result + " " + center(drawn(frame()));
		}
		default:
			// An unknown name is returned as the result instead of thrown.
			return "unknown check";
		}
	}
}

/*
 * Checks the tree of rows shown in the preview settings view. UIPreviewSettingFactory wraps each
 * top-level setting of one shared VShaderPreviewSettings model in a row. Edits made through rows,
 * through cell values or through dialog maps are then read back from the model. A row is built
 * anew on each call, so a check made after an edit sees the model's state, not a cached row.
 */
package com.zalrato.vdt.vshader.internal.ui.previewSettings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.zalrato.vdt.vshader.core.VShaderPreviewSettings;
import com.zalrato.vdt.vshader.core.settings.AttributesPreviewSetting;
import com.zalrato.vdt.vshader.core.settings.FixedStatesPreviewSetting;
import com.zalrato.vdt.vshader.core.settings.VShaderPreviewSetting;

/**
 * The rows of the preview settings view as its content provider builds them, and the edits its
 * text cells, dialogs and Add/Remove actions make through them.
 */
public class PreviewSettingsTreeTest {

	/**
	 * One model is shared by every row built in a test; JUnit creates a new test instance for each
	 * test method, so edits do not carry over between tests.
	 */
	private final VShaderPreviewSettings settings = new VShaderPreviewSettings(null);

	/**
	 * Wraps the i-th top-level setting in a fresh row; the order of getChildSettings decides the
	 * index, with 1 the header and 5 the attributes, for example.
	 */
	private UIPreviewSetting row(int i) {
		VShaderPreviewSetting[] top = settings.getChildSettings();
		return UIPreviewSettingFactory.createUIPreviewSetting(top[i]);
	}

	@Test
	void topRowsAndHeaderEdit() {
		assertTrue(row(0) instanceof ProjectComboSetting);
		assertTrue(row(3) instanceof MeshComboSetting);
		UIPreviewSetting header = row(1);
		assertTrue(header instanceof SingleSetting);
		// The header row itself cannot be edited; only its field rows can, and the first of them
		// is the version.
		assertFalse(header.canEdit());
		UIPreviewSetting[] fields = header.getChildSettings();
		assertEquals("version", fields[0].getSettingName());
		SingleSetting author = (SingleSetting) fields[1];
		assertTrue(author.canEdit());
		// setSettingValue reports whether the value changed, so setting the same 'Ann' a second
		// time returns false.
		assertTrue(author.setSettingValue("Ann"));
		assertFalse(author.setSettingValue("Ann"));
		// The edit reaches the model's header setting, not just the row.
		assertEquals("Ann", settings.getHeaderSetting().getAuthor());
		assertEquals(2, row(4).getChildSettings().length);
	}

	@Test
	void fixedStatesDialogResultIsApplied() {
		DialogSetting fixed = (DialogSetting) row(2);
		assertEquals(5, fixed.getDialogType());
		Map<String, Object> data = fixed.getSettings();
		// getSettings returns a map that can be edited and handed back; handing back an unchanged
		// map returns false.
		assertFalse(fixed.setSettings(fixed.getSettings()));
		Map<String, Object> depth = new HashMap<String, Object>();
		depth.put("enable", false);
		depth.put("write_mask", true);
		depth.put("clear_value", 0.5f);
		depth.put("function", "GL_ALWAYS");
		data.put("Depth", depth);
		// Replacing only the Depth entry is enough for setSettings to report a change and write
		// the new values to the model.
		assertTrue(fixed.setSettings(data));
		FixedStatesPreviewSetting.DepthPreviewSetting d = settings.getFixedStatesSetting().getDepthPreviewSetting();
		assertFalse(d.enable);
		assertEquals(0.5f, d.clearValue);
		assertEquals("GL_ALWAYS", d.function);
		// Sections the edit did not touch keep their values, so the viewport width stays at -1.
		assertEquals(-1, settings.getFixedStatesSetting().getViewportPreviewSetting().width);
	}

	@Test
	void attributeAddEditRemove() {
		UIPreviewSetting attributes = row(5);
		// A new model has no attributes, so the row has no child rows.
		assertFalse(attributes.hasChildSetting());
		Map<String, String> added = new HashMap<String, String>();
		added.put("Name", "pos");
		added.put("Stream", "POSITION");
		added.put("Type", "float3");
		// addNewChildSettings adds an attribute from string values; a fresh row(5) is built to see
		// it.
		attributes.addNewChildSettings("attribute", added);
		UIPreviewSetting[] rows = row(5).getChildSettings();
		assertEquals(1, rows.length);
		DialogSetting pos = (DialogSetting) rows[0];
		assertEquals(4, pos.getDialogType());

		Map<String, Object> edited = pos.getSettings();
		edited.put("Name", "uv");
		edited.put("Stream", "TEXCOORD");
		edited.put("Type", "float2");
		// Renaming through setSettings replaces the attribute stored under pos with one stored
		// under uv that has the new stream.
		assertTrue(pos.setSettings(edited));
		AttributesPreviewSetting model = settings.getAttributesSetting();
		assertNull(model.getAttributeSetting("pos"));
		assertEquals("TEXCOORD", model.getAttributeSetting("uv").getStream());

		// Calling remove() on the child row deletes the attribute from the model, leaving the
		// model empty.
		pos.remove();
		assertFalse(model.hasChildSettings());
	}
}

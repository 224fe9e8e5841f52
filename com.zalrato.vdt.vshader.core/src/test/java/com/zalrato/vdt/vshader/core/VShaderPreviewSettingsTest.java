/*
 * Checks how VShaderPreviewSettings reads fixed states, uniforms and textures from a parsed
 * preview document. Each parse method takes a DOM Document and returns a settings object. An
 * attribute that is missing, cannot be parsed or is not an accepted value leaves only its own
 * field at the default, and the fields around it are still read. The other tests check that a
 * uniform with no name survives named ones, and that a customized texture figure keeps an internal
 * format that differs from its format.
 */
package com.zalrato.vdt.vshader.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import com.zalrato.vdt.vshader.core.settings.FixedStatesPreviewSetting;
import com.zalrato.vdt.vshader.core.settings.TexturesPreviewSetting.TexturePreviewSetting;
import com.zalrato.vdt.vshader.core.settings.UniformsPreviewSetting;
import com.zalrato.vdt.vshader.core.settings.UniformsPreviewSetting.UniformPreviewSetting;
import com.zalrato.vdt.vshader.core.settings.VShaderPreviewSetting;

/**
 * Reading a project's .sproject preview settings: the rules that keep a default where a value is
 * missing, malformed or not allowed.
 */
public class VShaderPreviewSettingsTest {

	/**
	 * Builds a DOM document from inline XML encoded as UTF-8, so each test feeds the parse methods
	 * without a file.
	 */
	private static Document parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	void malformedOrUnknownValuesKeepDefaults() throws Exception {
		// The parse methods read only the Document passed to them, so a settings object built with
		// a null argument is enough for these calls.
		VShaderPreviewSettings settings = new VShaderPreviewSettings(null);
		Document doc = parse("<vshader><fixedStates>"
				+ "<Viewport x='10' y='2.5' width='wide' height='480'/>"
				+ "<Color write_mask_R='1' write_mask_G='TRUE' clear_value_A=' 0.5'/>"
				+ "<Depth enable='false' function='GL_GEQUAL'/></fixedStates>"
				+ "<uniforms><uniform Name='m' Type='double' Count='3.0' Predefined='true' predefined_value='Projection'/>"
				+ "<uniform Name='n' Type='mat4' Count='2' predefined_value='Eye'/></uniforms>"
				+ "<textures><texture Name='s0' Enable_texture_sampler='true' Mag_filter='GL_LINEAR_MIPMAP_LINEAR' WrapS='GL_CLAMP_TO_EDGE'>"
				+ "<Texture_figure Texture_figure_file='Customized' Texture_figure_width='64' Texture_figure_height='abc'/></texture>"
				+ "<texture Name='s1'><Texture_figure Texture_figure_file='customized' Texture_figure_width='64'/></texture>"
				+ "</textures></vshader>");

		FixedStatesPreviewSetting fixed = settings.parseFixedStatesSetting(doc);
		assertEquals(10, fixed.getViewportPreviewSetting().x);
		// The value '2.5' is not an integer, so y stays 0 rather than being truncated to 2.
		assertEquals(0, fixed.getViewportPreviewSetting().y);
		// The value 'wide' does not parse, so the width keeps its default of -1.
		assertEquals(-1, fixed.getViewportPreviewSetting().width);
		assertEquals(480, fixed.getViewportPreviewSetting().height);
		// Only true/false text counts as a boolean: '1' leaves writeMaskR false, while 'TRUE' is
		// read as true whatever its case.
		assertFalse(fixed.getColorPreviewSetting().writeMaskR);
		assertTrue(fixed.getColorPreviewSetting().writeMaskG);
		// The leading space in ' 0.5' does not stop the value from being read as 0.5.
		assertEquals(0.5f, fixed.getColorPreviewSetting().clearValueA);
		assertFalse(fixed.getDepthPreviewSetting().enable);
		assertEquals("GL_GEQUAL", fixed.getDepthPreviewSetting().function);
		// no Scissor element: the scissor keeps its defaults
		assertFalse(fixed.getScissorPreviewSetting().enable);

		List<VShaderPreviewSetting> uniforms = settings.parseUniformsPreviewSetting(doc).getUniformsSetting();
		UniformPreviewSetting m = (UniformPreviewSetting) uniforms.get(0);
		// The type 'double' is not accepted for a uniform, so the type falls back to int, and the
		// count '3.0' is not an integer, so the count stays 1.
		assertEquals("int", m.getType());
		assertEquals(1, m.getCount());
		assertTrue(m.getPreDefined());
		assertEquals("Projection", m.getPreDefinedValue());
		UniformPreviewSetting n = (UniformPreviewSetting) uniforms.get(1);
		assertEquals("mat4", n.getType());
		assertEquals(2, n.getCount());
		// 'Eye' is not an accepted predefined value, so n keeps Modelview.
		assertEquals("Modelview", n.getPreDefinedValue());

		List<VShaderPreviewSetting> textures = settings.parseTexturesPreviewSetting(doc).getTexturesSetting();
		TexturePreviewSetting s0 = (TexturePreviewSetting) textures.get(0);
		assertTrue(s0.getEnable());
		// A mipmap filter is not accepted as a magnification filter, so the filter stays
		// GL_NEAREST while WrapS on the same element is still read.
		assertEquals("GL_NEAREST", s0.getMagFilter());
		assertEquals("GL_CLAMP_TO_EDGE", s0.getWrapS());
		// The value 'Customized' marks the figure as customized; s1's lower-case 'customized' does
		// not, so the match is case-sensitive.
		assertTrue(s0.getTexture().isCustomized());
		assertEquals(64, s0.getTexture().width);
		// The value 'abc' cannot be parsed, so the height stays 0 while the valid width of 64 is
		// kept.
		assertEquals(0, s0.getTexture().height);
		TexturePreviewSetting s1 = (TexturePreviewSetting) textures.get(1);
		assertFalse(s1.getTexture().isCustomized());
		// s1 is not customized, so its Texture_figure_width of 64 is not taken and the width stays
		// 0.
		assertEquals(0, s1.getTexture().width);
	}

	@Test
	void anUnnamedUniformStaysWhenNamedOnesFollow() throws Exception {
		// The first uniform has no Name attribute; neither the uniform named u nor the one added
		// below may replace it.
		UniformsPreviewSetting uniforms = new VShaderPreviewSettings(null).parseUniformsPreviewSetting(
				parse("<vshader><uniforms><uniform Type='int'/><uniform Name='u' Type='int'/></uniforms></vshader>"));
		// addChildSetting takes the uniform's attributes as a map of typed values: Count is an
		// Integer and the flags are Booleans.
		uniforms.addChildSetting(Map.of("Name", "v", "Type", "int", "Count", 1, "Predefined", false,
				"predefined_value", "Modelview", "User_Defined", true, "user_defined_value", "1"));
		assertEquals(3, uniforms.getUniformsSetting().size());
		// The unnamed uniform is found under the empty name and still has the type it was read
		// with.
		assertEquals("int", uniforms.getUniformSetting("").getType());
	}

	@Test
	void aCustomizedFigureKeepsItsInternalFormat() throws Exception {
		// The format and internal format differ, so the assertion shows that the internal format
		// is not overwritten by the format.
		List<VShaderPreviewSetting> textures = new VShaderPreviewSettings(null).parseTexturesPreviewSetting(parse(
				"<vshader><textures><texture Name='s0'><Texture_figure Texture_figure_file='Customized'"
						+ " Texture_figure_format='GL_RGBA' Texture_figure_internal_format='GL_RGB'/></texture></textures></vshader>"))
				.getTexturesSetting();
		assertEquals("GL_RGB", ((TexturePreviewSetting) textures.get(0)).getTexture().internalFormat);
	}
}

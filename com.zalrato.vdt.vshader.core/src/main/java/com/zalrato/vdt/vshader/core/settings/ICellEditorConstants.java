/*
 * The value lists offered by the preview settings editors and dialogs, built from the names in
 * IGLProjectPreviewSettingsConstants, and the image registry key of each built-in texture figure.
 * The setting classes fall back to the first entry of a list when given a value not in it.
 */
package com.zalrato.vdt.vshader.core.settings;

import java.util.Map;

public interface ICellEditorConstants {

	/**
	 * Interface fields are implicitly public, static and final. final covers only the reference,
	 * so every user shares each array and its order. The last mesh entry is a plain label, not a
	 * constant from IGLProjectPreviewSettingsConstants.
	 */
	String[] MESH_COMBO_VALUE = { IGLProjectPreviewSettingsConstants.MESH_CONIC, IGLProjectPreviewSettingsConstants.MESH_CUBE,
			IGLProjectPreviewSettingsConstants.MESH_KLEIN, IGLProjectPreviewSettingsConstants.MESH_PLANE,
			IGLProjectPreviewSettingsConstants.MESH_SPHERE, IGLProjectPreviewSettingsConstants.MESH_TEAPOT,
			IGLProjectPreviewSettingsConstants.MESH_TORUS, IGLProjectPreviewSettingsConstants.MESH_TREFOIL, "Custom Mesh..." };

	/**
	 * The first entry, ATTRIBUTE_STREAM_POSITION, is also the stream that a new
	 * AttributePreviewSetting starts with.
	 */
	String[] ATTRIBUTE_STREAM_COMBO_VALUE = { IGLProjectPreviewSettingsConstants.ATTRIBUTE_STREAM_POSITION,
			IGLProjectPreviewSettingsConstants.ATTRIBUTE_STREAM_TEXCOORD, IGLProjectPreviewSettingsConstants.ATTRIBUTE_STREAM_NORMAL };

	/**
	 * Eight depth functions; FIXED_STATES_DEPTH_FUNC_GL_LESS, the default of DepthPreviewSetting,
	 * sits at index 1.
	 */
	String[] FIXED_STATE_FUNCTION_COMBO_VALUE = { IGLProjectPreviewSettingsConstants.FIXED_STATES_DEPTH_FUNC_GL_NEVER,
			IGLProjectPreviewSettingsConstants.FIXED_STATES_DEPTH_FUNC_GL_LESS, IGLProjectPreviewSettingsConstants.FIXED_STATES_DEPTH_FUNC_GL_EQUAL,
			IGLProjectPreviewSettingsConstants.FIXED_STATES_DEPTH_FUNC_GL_LEQUAL, IGLProjectPreviewSettingsConstants.FIXED_STATES_DEPTH_FUNC_GL_GREATER,
			IGLProjectPreviewSettingsConstants.FIXED_STATES_DEPTH_FUNC_GL_NOTEQUAL, IGLProjectPreviewSettingsConstants.FIXED_STATES_DEPTH_FUNC_GL_GEQUAL,
			IGLProjectPreviewSettingsConstants.FIXED_STATES_DEPTH_FUNC_GL_ALWAYS };

	// the four int types come first
	String[] UNIFORM_TYPE_COMBO_VALUE = { IGLProjectPreviewSettingsConstants.UNIFORM_TYPE_INT, IGLProjectPreviewSettingsConstants.UNIFORM_TYPE_INT2,
			IGLProjectPreviewSettingsConstants.UNIFORM_TYPE_INT3, IGLProjectPreviewSettingsConstants.UNIFORM_TYPE_INT4,
			IGLProjectPreviewSettingsConstants.UNIFORM_TYPE_FLOAT, IGLProjectPreviewSettingsConstants.UNIFORM_TYPE_FLOAT2,
			IGLProjectPreviewSettingsConstants.UNIFORM_TYPE_FLOAT3, IGLProjectPreviewSettingsConstants.UNIFORM_TYPE_FLOAT4,
			IGLProjectPreviewSettingsConstants.UNIFORM_TYPE_MAT2, IGLProjectPreviewSettingsConstants.UNIFORM_TYPE_MAT3,
			IGLProjectPreviewSettingsConstants.UNIFORM_TYPE_MAT4 };

	/**
	 * Thirteen entries: modelview, projection and modelview-projection, each followed by its
	 * inverse, transpose and inverse transpose, then the normal matrix.
	 */
	String[] UNIFORM_PREDEFINED_COMBO_VALUE = { IGLProjectPreviewSettingsConstants.UNIFORM_PREDEFINED_MODELVIEW,
			IGLProjectPreviewSettingsConstants.UNIFORM_PREDEFINED_MODELVIEW_INVERSE, IGLProjectPreviewSettingsConstants.UNIFORM_PREDEFINED_MODELVIEW_TRANSPOSE,
			IGLProjectPreviewSettingsConstants.UNIFORM_PREDEFINED_MODELVIEW_INVERSE_TRANSPOSE, IGLProjectPreviewSettingsConstants.UNIFORM_PREDEFINED_PROJECTION,
			IGLProjectPreviewSettingsConstants.UNIFORM_PREDEFINED_PROJECTION_INVERSE, IGLProjectPreviewSettingsConstants.UNIFORM_PREDEFINED_PROJECTION_TRANSPOSE,
			IGLProjectPreviewSettingsConstants.UNIFORM_PREDEFINED_PROJECTION_INVERSE_TRANSPOSE, IGLProjectPreviewSettingsConstants.UNIFORM_PREDEFINED_MODELVIEW_PROJECTION,
			IGLProjectPreviewSettingsConstants.UNIFORM_PREDEFINED_MODELVIEW_PROJECTION_INVERSE,
			IGLProjectPreviewSettingsConstants.UNIFORM_PREDEFINED_MODELVIEW_PROJECTION_TRANSPOSE,
			IGLProjectPreviewSettingsConstants.UNIFORM_PREDEFINED_MODELVIEW_PROJECTION_INVERSE_TRANSPOSE,
			IGLProjectPreviewSettingsConstants.UNIFORM_PREDEFINED_NORMAL_MATRIX };

	/**
	 * Two targets, 2D first and cube map second.
	 */
	String[] TEXTURE_TARGET_VALUES = { IGLProjectPreviewSettingsConstants.TEXTURE_TARGET_TEXTURE_2D,
			IGLProjectPreviewSettingsConstants.TEXTURE_TARGET_TEXTURE_CUBE_MAP };

	/**
	 * Magnification offers only nearest and linear.
	 */
	String[] TEXTURE_MAG_FILTER_VALUE = { IGLProjectPreviewSettingsConstants.TEXTURE_FILTER_GL_NEAREST,
			IGLProjectPreviewSettingsConstants.TEXTURE_FILTER_GL_LINEAR };

	/**
	 * Starts with the same two constants as the magnification list, so indices 0 and 1 name the
	 * same filter in both lists; the four mipmap modes follow.
	 */
	String[] TEXTURE_MIN_FILTER_VALUE = { IGLProjectPreviewSettingsConstants.TEXTURE_FILTER_GL_NEAREST,
			IGLProjectPreviewSettingsConstants.TEXTURE_FILTER_GL_LINEAR, IGLProjectPreviewSettingsConstants.TEXTURE_FILTER_GL_NEAREST_MIPMAP_NEAREST,
			IGLProjectPreviewSettingsConstants.TEXTURE_FILTER_GL_LINEAR_MIPMAP_NEAREST, IGLProjectPreviewSettingsConstants.TEXTURE_FILTER_GL_NEAREST_MIPMAP_LINEAR,
			IGLProjectPreviewSettingsConstants.TEXTURE_FILTER_GL_LINEAR_MIPMAP_LINEAR };

	/**
	 * Three wrap modes, with repeat first.
	 */
	String[] TEXTURE_WARP_VALUE = { IGLProjectPreviewSettingsConstants.TEXTURE_WRAP_GL_REPEAT,
			IGLProjectPreviewSettingsConstants.TEXTURE_WRAP_GL_CLAMP_TO_EDGE, IGLProjectPreviewSettingsConstants.TEXTURE_WRAP_GL_MIRRORED_REPEAT };

	/**
	 * Five pixel formats, alpha first.
	 */
	String[] CUSTOM_FIGURE_FORMAT_VALUES = { IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FORMAT_ALPHA,
			IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FORMAT_RGB, IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FORMAT_RGBA,
			IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FORMAT_LUMINANCE, IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FORMAT_LUMINANCE_ALPHA };

	/**
	 * Four component types: unsigned byte first, then the three packed 16-bit layouts.
	 */
	String[] CUSTOM_FIGURE_TYPE_VALUES = { IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_TYPE_UNSIGNED_BYTE,
			IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_TYPE_UNSIGNED_SHORT_5_6_5, IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_TYPE_UNSIGNED_SHORT_4_4_4_4,
			IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_TYPE_UNSIGNED_SHORT_5_5_5_1 };

	/**
	 * Fourteen entries: thirteen built-in figures, with TEXTURE_FIGURE_FILE_CUSTOMIZED last.
	 * texturesImgKey below maps the thirteen built-ins plus a logo and has no entry for the
	 * customized one, so a get for it returns null. Map.ofEntries builds an immutable map and
	 * throws when the interface is initialized if two key constants are equal or any key or value
	 * is null.
	 */
	String[] TEXTURE_FIGURE_COMBO_VALUE = { IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_VIVANTE_WHITE,
			IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_VIVANTE_BLACK, IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_FOUR_COLOR,
			IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_CHECKER, IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_SAND,
			IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_PAPER, IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_MARBLEPINK,
			IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_CAMOURFLAGE, IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_WARP,
			IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_BRICK, IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_STONE,
			IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_STONE2, IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_WEAVE,
			IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_CUSTOMIZED };

	// texture figure name -> VShaderImageRegistry key; the logo is not offered in the combo
	Map<String, String> texturesImgKey = Map.ofEntries(
			Map.entry(IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_VIVANTE_WHITE, VShaderImageRegistry.TEXTURE_Vivante_White),
			Map.entry(IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_VIVANTE_BLACK, VShaderImageRegistry.TEXTURE_Vivante_Black),
			Map.entry(IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_FOUR_COLOR, VShaderImageRegistry.TEXTURE_Four_Color),
			Map.entry(IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_CHECKER, VShaderImageRegistry.TEXTURE_Checker),
			Map.entry(IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_SAND, VShaderImageRegistry.TEXTURE_Sand),
			Map.entry(IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_PAPER, VShaderImageRegistry.TEXTURE_Paper),
			Map.entry(IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_MARBLEPINK, VShaderImageRegistry.TEXTURE_MarblePink),
			Map.entry(IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_CAMOURFLAGE, VShaderImageRegistry.TEXTURE_Camourflage),
			Map.entry(IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_WARP, VShaderImageRegistry.TEXTURE_Warp),
			Map.entry(IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_BRICK, VShaderImageRegistry.TEXTURE_Brick),
			Map.entry(IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_STONE, VShaderImageRegistry.TEXTURE_Stone),
			Map.entry(IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_STONE2, VShaderImageRegistry.TEXTURE_Stone2),
			Map.entry(IGLProjectPreviewSettingsConstants.TEXTURE_FIGURE_FILE_WEAVE, VShaderImageRegistry.TEXTURE_Weave),
			Map.entry(IGLProjectPreviewSettingsConstants.TEXTURE_LOGO_VIVANTE, VShaderImageRegistry.LOGO_Vivante));
}

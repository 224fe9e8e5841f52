/*
 * Defines the string keys and allowed values that name preview settings: top-level categories,
 * project header fields, fixed-state groups, mesh choices, shader slots, and attribute, uniform
 * and texture entries. Every member is implicitly public, static and final, so each spelling is
 * fixed in one place. The setting classes in this package return some of these strings as
 * attribute IDs and use others as map keys. The texture target, format, type, filter and wrap
 * values are also written out literally in PreviewSettingConverter's lookup tables, so the two
 * files must be changed together.
 */
package com.zalrato.vdt.vshader.core.settings;

/**
 * Holds only constants; the shown setting classes refer to them through the interface name rather
 * than by implementing it.
 */
public interface IGLProjectPreviewSettingsConstants {

    // Main Categories
    public static final String VSHADER = "vshader";
    
    /**
     * ProjectPreviewSetting returns the literal "project" instead of this constant, so changing
     * the string here would not change that class's attribute ID.
     */
    public static final String PROJECT = "project";
    
    /**
     * The header keys name the project header block and its three descriptive fields.
     */
    public static final String HEADER = "header";
    public static final String HEADER_VERSION = "version";
    public static final String HEADER_AUTHOR = "author";
    public static final String HEADER_COMPANY = "company";
    
    /**
     * The fixed-state subgroup names start with a capital letter, while the field keys inside each
     * subgroup are lower case.
     */
    public static final String FIXED_STATES = "fixedStates";
    
    // ------------- Fixed states viewport --------------
    public static final String FIXED_STATES_VIEWPORT = "Viewport";
    /**
     * These four strings are identical to the scissor keys below, so a bare "x" or "width" does
     * not say which group it belongs to; code reading them must also track the enclosing group
     * name.
     */
    public static final String FIXED_STATES_VIEWPORT_X = "x";
    public static final String FIXED_STATES_VIEWPORT_Y = "y";
    public static final String FIXED_STATES_VIEWPORT_WIDTH = "width";
    public static final String FIXED_STATES_VIEWPORT_HEIGHT = "height";
    
    // --------------- Fixed states scissor -------------
    public static final String FIXED_STATES_SCISSOR = "Scissor";
    /**
     * "enable" is also the depth group's enable key, so it has the same ambiguity as the
     * coordinate keys.
     */
    public static final String FIXED_STATES_SCISSOR_ENABLE = "enable";
    public static final String FIXED_STATES_SCISSOR_X = "x";
    public static final String FIXED_STATES_SCISSOR_Y = "y";
    public static final String FIXED_STATES_SCISSOR_WIDTH = "width";
    public static final String FIXED_STATES_SCISSOR_HEIGHT = "height";
    
    // --------------- Fixed states color ---------------
    public static final String FIXED_STATES_COLOR = "Color";
    /**
     * The colour group has one write-mask key and one clear-value key per channel, in the order R,
     * G, B, A; the suffix is the only difference between the keys.
     */
    public static final String FIXED_STATES_COLOR_MASK_R = "write_mask_R";
    public static final String FIXED_STATES_COLOR_MASK_G = "write_mask_G";
    public static final String FIXED_STATES_COLOR_MASK_B = "write_mask_B";
    public static final String FIXED_STATES_COLOR_MASK_A = "write_mask_A";
    public static final String FIXED_STATES_COLOR_CLEAR_R = "clear_value_R";
    public static final String FIXED_STATES_COLOR_CLEAR_G = "clear_value_G";
    public static final String FIXED_STATES_COLOR_CLEAR_B = "clear_value_B";
    public static final String FIXED_STATES_COLOR_CLEAR_A = "clear_value_A";
    
    // ---------------- depth -------------------------
    public static final String FIXED_STATES_DEPTH = "Depth";
    /**
     * The depth group combines an enable switch, a write mask, a clear value and a comparison
     * function.
     */
    public static final String FIXED_STATES_DEPTH_ENABLE = "enable";
    public static final String FIXED_STATES_DEPTH_WRITE_MASK = "write_mask";
    public static final String FIXED_STATES_DEPTH_CLAER_VALUE = "clear_value";
    public static final String FIXED_STATES_DEPTH_FUNC = "function";
    /**
     * The eight comparison names below are the allowed values for the "function" key;
     * PreviewSettingConverter has no table for them, so they stay as strings in the shown code.
     */
    public static final String FIXED_STATES_DEPTH_FUNC_GL_NEVER = "GL_NEVER";
    public static final String FIXED_STATES_DEPTH_FUNC_GL_LESS = "GL_LESS";
    public static final String FIXED_STATES_DEPTH_FUNC_GL_EQUAL = "GL_EQUAL";
    public static final String FIXED_STATES_DEPTH_FUNC_GL_LEQUAL = "GL_LEQUAL";
    public static final String FIXED_STATES_DEPTH_FUNC_GL_GREATER = "GL_GREATER";
    public static final String FIXED_STATES_DEPTH_FUNC_GL_NOTEQUAL = "GL_NOTEQUAL";
    public static final String FIXED_STATES_DEPTH_FUNC_GL_GEQUAL = "GL_GEQUAL";
    public static final String FIXED_STATES_DEPTH_FUNC_GL_ALWAYS = "GL_ALWAYS";
    
    /**
     * MeshPreviewSetting returns this key as its attribute ID.
     */
    public static final String MESH = "mesh";
    
    // Mesh values;
    public static final String MESH_CONIC = "Conic";
    /**
     * Allowed mesh names; MeshPreviewSetting stores whatever string it is given and does not check
     * it against this list.
     */
    public static final String MESH_CUBE = "Cube";
    public static final String MESH_KLEIN = "Klein";
    public static final String MESH_PLANE = "Plane";
    public static final String MESH_SPHERE = "Sphere";
    public static final String MESH_TEAPOT = "Teapot";
    public static final String MESH_TORUS = "Torus";
    public static final String MESH_TREFOIL = "Trefoil";
    
    
    /**
     * ShadersPreviewSetting returns this key as its attribute ID.
     */
    public static final String SHADERS = "shaders";
    
    // Available values for shaders
    public static final String SHADERS_VERTEX = "Vertex";
    /**
     * ShadersPreviewSetting uses these two strings as the keys of its shader map, and
     * getActiveShader matches them exactly, so "vertex" in lower case finds nothing.
     */
    public static final String SHADERS_FRAGMENT = "Fragment";
   
    // Attributes
    public static final String ATTRIBUTES = "attributes";
    /**
     * "attributes" names the whole collection and "attribute" names one entry; the next three keys
     * are the fields of an entry.
     */
    public static final String ATTRIBUTE = "attribute";
    public static final String ATTRIBUTE_STREAM = "Stream";
    public static final String ATTRIBUTE_TYPE = "Type";
    public static final String ATTRIBUTE_NAME = "Name";
    
    // Attribute predefined values.
    public static final String ATTRIBUTE_STREAM_POSITION = "POSITION";
    /**
     * The allowed values for an attribute's Stream field.
     */
    public static final String ATTRIBUTE_STREAM_TEXCOORD = "TEXCOORD";
    public static final String ATTRIBUTE_STREAM_NORMAL = "NORMAL";
    
    // Attribute Types
    public static final String ATTRIBUTE_TYPE_FLOAT2 = "float2";
    /**
     * These are the same strings as the uniform float2 and float3 types, so a type string alone
     * does not say whether it belongs to an attribute or a uniform.
     */
    public static final String ATTRIBUTE_TYPE_FLOAT3 = "float3";
    
    //Uniforms
    public static final String UNIFORMS = "uniforms";
    /**
     * A uniform entry has a name, type and count, plus either a Predefined or a User_Defined key,
     * each with its own key for the value.
     */
    public static final String UNIFORM = "uniform";
    public static final String UNIFORM_NAME = "Name";
    public static final String UNIFORM_TYPE = "Type";
    public static final String UNIFORM_COUNT = "Count";
    public static final String UNIFORM_PREDEFINED = "Predefined";
    public static final String UNIFORM_PREDEFINED_VALUE = "predefined_value";
    public static final String UNIFORM_USER_DEFINED = "User_Defined";
    public static final String UNIFORM_USER_DEFINED_VALUE = "user_defined_value";

    
    //Uniform predefined values
    public static final String UNIFORM_PREDEFINED_MODELVIEW = "Modelview";
    /**
     * The predefined uniform names contain spaces, so they must be compared as whole strings
     * rather than split on whitespace.
     */
    public static final String UNIFORM_PREDEFINED_MODELVIEW_INVERSE = "Modelview Inverse";
    public static final String UNIFORM_PREDEFINED_MODELVIEW_TRANSPOSE = "Modelview Transpose";
    public static final String UNIFORM_PREDEFINED_MODELVIEW_INVERSE_TRANSPOSE = "Modelview Inverse Transpose";
    public static final String UNIFORM_PREDEFINED_PROJECTION = "Projection";
    public static final String UNIFORM_PREDEFINED_PROJECTION_INVERSE = "Projection Inverse";
    public static final String UNIFORM_PREDEFINED_PROJECTION_TRANSPOSE = "Projection Transpose";
    public static final String UNIFORM_PREDEFINED_PROJECTION_INVERSE_TRANSPOSE = "Projection Inverse Transpose";
    public static final String UNIFORM_PREDEFINED_MODELVIEW_PROJECTION = "Modelview Projection";
    public static final String UNIFORM_PREDEFINED_MODELVIEW_PROJECTION_INVERSE = "Modelview Projection Inverse";
    public static final String UNIFORM_PREDEFINED_MODELVIEW_PROJECTION_TRANSPOSE = "Modelview Projection Transpose";
    public static final String UNIFORM_PREDEFINED_MODELVIEW_PROJECTION_INVERSE_TRANSPOSE = "Modelview Projection Inverse Transpose";
    public static final String UNIFORM_PREDEFINED_NORMAL_MATRIX = "Normal Matrix";
    
    // uniform types
    public static final String UNIFORM_TYPE_INT = "int";
    /**
     * The allowed uniform types: integer and float scalars and vectors, and square matrices of
     * size 2 to 4.
     */
    public static final String UNIFORM_TYPE_INT2 = "int2";
    public static final String UNIFORM_TYPE_INT3 = "int3";
    public static final String UNIFORM_TYPE_INT4 = "int4";
    public static final String UNIFORM_TYPE_FLOAT = "float";
    public static final String UNIFORM_TYPE_FLOAT2 = "float2";
    public static final String UNIFORM_TYPE_FLOAT3 = "float3";
    public static final String UNIFORM_TYPE_FLOAT4 = "float4";
    public static final String UNIFORM_TYPE_MAT2 = "mat2";
    public static final String UNIFORM_TYPE_MAT3 = "mat3";
    public static final String UNIFORM_TYPE_MAT4 = "mat4";
    
    // textures
    public static final String TEXTURES = "textures";
    /**
     * A texture entry has keys for its target, a sampler enable flag, the figure data and its
     * layout, and the filter and wrap modes.
     */
    public static final String TEXTURE = "texture";
    public static final String TEXTURE_NAME = "Name";
    public static final String TEXTURE_TARGET = "Texture_target";
    public static final String TEXTURE_ENABLE = "Enable_texture_sampler";
    public static final String TEXTURE_FIGURE = "Texture_figure";
    public static final String TEXTURE_FIGURE_FILE = "Texture_figure_file";
    public static final String TEXTURE_FIGURE_LEVEL = "Texture_figure_level";
    public static final String TEXTURE_FIGURE_INTERNAL_FORMAT = "Texture_figure_internal_format";
    public static final String TEXTURE_FIGURE_WIDTH = "Texture_figure_width";
    public static final String TEXTURE_FIGURE_HEIGHT = "Texture_figure_height";
    public static final String TEXTURE_FIGURE_BORDER = "Texture_figure_border";
    public static final String TEXTURE_FIGURE_FORMAT = "Texture_figure_format";
    public static final String TEXTURE_FIGURE_TYPE = "Texture_figure_type";
    public static final String TEXTURE_FIGURE_DATA_FILE = "Texture_figure_data_file";
    public static final String TEXTURE_MAG_FILTER = "Mag_filter";
    public static final String TEXTURE_MIN_FILTER = "Min_filter";
    public static final String TEXTURE_WRAPS = "WrapS";
    public static final String TEXTURE_WRAPT = "WrapT";
    
    // texture target
    public static final String TEXTURE_TARGET_TEXTURE_2D = "GL_TEXTURE_2D";
    /**
     * These values are the same strings as PreviewSettingConverter.textureTargetString, in the
     * same order.
     */
    public static final String TEXTURE_TARGET_TEXTURE_CUBE_MAP = "GL_TEXTURE_CUBE_MAP";
    
    // texture format
    public static final String TEXTURE_FIGURE_FORMAT_ALPHA = "GL_ALPHA";
    /**
     * These values are the same strings as PreviewSettingConverter.textureFormatString, in the
     * same order.
     */
    public static final String TEXTURE_FIGURE_FORMAT_RGB = "GL_RGB";
    public static final String TEXTURE_FIGURE_FORMAT_RGBA = "GL_RGBA";
    public static final String TEXTURE_FIGURE_FORMAT_LUMINANCE = "GL_LUMINANCE";
    public static final String TEXTURE_FIGURE_FORMAT_LUMINANCE_ALPHA = "GL_LUMINANCE_ALPHA";
    
    // texture type
    public static final String TEXTURE_FIGURE_TYPE_UNSIGNED_BYTE = "GL_UNSIGNED_BYTE";
    /**
     * These values are the same strings as PreviewSettingConverter.textureTypeString, in the same
     * order.
     */
    public static final String TEXTURE_FIGURE_TYPE_UNSIGNED_SHORT_5_6_5 = "GL_UNSIGNED_SHORT_5_6_5";
    public static final String TEXTURE_FIGURE_TYPE_UNSIGNED_SHORT_4_4_4_4 = "GL_UNSIGNED_SHORT_4_4_4_4";
    public static final String TEXTURE_FIGURE_TYPE_UNSIGNED_SHORT_5_5_5_1 = "GL_UNSIGNED_SHORT_5_5_5_1";
    
    // texture figure file
    public static final String TEXTURE_FIGURE_FILE_VIVANTE_WHITE = "Vivante White";
    /**
     * The selectable values for the texture figure file, with Customized as the last choice.
     */
    public static final String TEXTURE_FIGURE_FILE_VIVANTE_BLACK = "Vivante Black";
    public static final String TEXTURE_FIGURE_FILE_FOUR_COLOR = "Four Color";
    public static final String TEXTURE_FIGURE_FILE_CHECKER = "Checker";
    public static final String TEXTURE_FIGURE_FILE_SAND = "Sand";
    public static final String TEXTURE_FIGURE_FILE_PAPER = "Paper";
    public static final String TEXTURE_FIGURE_FILE_MARBLEPINK = "MarblePink";
    public static final String TEXTURE_FIGURE_FILE_CAMOURFLAGE = "Camourflage";
    public static final String TEXTURE_FIGURE_FILE_WARP = "Warp";
    public static final String TEXTURE_FIGURE_FILE_BRICK = "Brick";
    public static final String TEXTURE_FIGURE_FILE_STONE = "Stone";
    public static final String TEXTURE_FIGURE_FILE_STONE2 = "Stone2";
    public static final String TEXTURE_FIGURE_FILE_WEAVE = "Weave";
    public static final String TEXTURE_FIGURE_FILE_CUSTOMIZED = "Customized";
    //Extra texture logo file
    public static final String TEXTURE_LOGO_VIVANTE = "Vivante";
    
    
   
    // texture filter
    public static final String TEXTURE_FILTER_GL_NEAREST = "GL_NEAREST";
    /**
     * These values are the same strings as PreviewSettingConverter.filterString, in the same
     * order, so a value read for Mag_filter or Min_filter can be converted there.
     */
    public static final String TEXTURE_FILTER_GL_LINEAR = "GL_LINEAR";
    public static final String TEXTURE_FILTER_GL_NEAREST_MIPMAP_NEAREST = "GL_NEAREST_MIPMAP_NEAREST";
    public static final String TEXTURE_FILTER_GL_LINEAR_MIPMAP_NEAREST = "GL_LINEAR_MIPMAP_NEAREST";
    public static final String TEXTURE_FILTER_GL_NEAREST_MIPMAP_LINEAR = "GL_NEAREST_MIPMAP_LINEAR";
    public static final String TEXTURE_FILTER_GL_LINEAR_MIPMAP_LINEAR = "GL_LINEAR_MIPMAP_LINEAR";
   
    // wrap
    public static final String TEXTURE_WRAP_GL_REPEAT = "GL_REPEAT";
    /**
     * These values are the same strings as PreviewSettingConverter.wrapString, in the same order,
     * and serve both the WrapS and WrapT keys.
     */
    public static final String TEXTURE_WRAP_GL_CLAMP_TO_EDGE = "GL_CLAMP_TO_EDGE";
    public static final String TEXTURE_WRAP_GL_MIRRORED_REPEAT = "GL_MIRRORED_REPEAT";
    
    
    
}

/*
 * Gives each OpenGL ES 1.1, OpenGL ES 2.0 and OpenVG 1.1 API call, plus a few per-API statistics,
 * a fixed int identifier. The constants sit in three sections, and every value in a section shares
 * one upper 16-bit half while the lower half counts up by one per entry. Because the sections use
 * different upper halves, no two constants here share a value. The section of any value can be
 * read as value >>> 16: 0x00060029 >>> 16 is 0x6, the ES 2.0 section. The type holds only
 * constants, so it keeps no state and needs no order of calls.
 */
package com.zalrato.vdt.vanalyzer.core;

/**
 * Interface fields are implicitly public static final, so every entry is a compile-time constant.
 * A class that implements this interface, or uses a static import, can name the constants without
 * qualification, and the constants can serve as case labels in a switch. Java inlines such
 * constants into the classes that use them. Changing a value therefore takes effect elsewhere only
 * after those classes are recompiled.
 */
public interface IVpdConstants {
	
	//OpenGl ES 1.1
	public static final int VPC_ES11DISABLECLIENTSTATE = 0x00050023;
	/**
	 * The ES 1.1 values rise by one per entry from 0x00050023 upward. For this entry, value >>> 16
	 * gives the section half 0x5 and value & 0xFFFF gives the index 0x24. The core calls run in
	 * alphabetical order of name up to VIEWPORT at 0x90. Because each value is written out as a
	 * literal, slotting a new name into its alphabetical place would mean renumbering every later
	 * entry by hand.
	 */
	public static final int VPC_ES11DRAWARRAYS = 0x00050024;
	public static final int VPC_ES11DRAWELEMENTS = 0x00050025;
	public static final int VPC_ES11ENABLE = 0x00050026;
	public static final int VPC_ES11ENABLECLIENTSTATE = 0x00050027;
	public static final int VPC_ES11FINISH = 0x00050028;
	public static final int VPC_ES11FLUSH = 0x00050029;
	/**
	 * The float, fixed and vector forms of one call sit next to each other. Here the four fog
	 * entries take 0x2A, 0x2B, 0x2C and 0x2D in turn. A range check such as 0x2A <= index <= 0x2D
	 * therefore covers the whole group, but only while no entry is inserted inside it.
	 */
	public static final int VPC_ES11FOGF = 0x0005002A;
	public static final int VPC_ES11FOGFV = 0x0005002B;
	public static final int VPC_ES11FOGX = 0x0005002C;
	public static final int VPC_ES11FOGXV = 0x0005002D;
	public static final int VPC_ES11FRONTFACE = 0x0005002E;
	public static final int VPC_ES11FRUSTUMF = 0x0005002F;
	public static final int VPC_ES11FRUSTUMX = 0x00050030;
	public static final int VPC_ES11GENBUFFERS = 0x00050031;
	public static final int VPC_ES11GENTEXTURES = 0x00050032;
	public static final int VPC_ES11GETBOOLEANV = 0x00050033;
	public static final int VPC_ES11GETBUFFERPARAMETERIV = 0x00050034;
	public static final int VPC_ES11GETCLIPPLANEF = 0x00050035;
	public static final int VPC_ES11GETCLIPPLANEX = 0x00050036;
	public static final int VPC_ES11GETERROR = 0x00050037;
	public static final int VPC_ES11GETFIXEDV = 0x00050038;
	public static final int VPC_ES11GETFLOATV = 0x00050039;
	public static final int VPC_ES11GETINTEGERV = 0x0005003A;
	public static final int VPC_ES11GETLIGHTFV = 0x0005003B;
	public static final int VPC_ES11GETLIGHTXV = 0x0005003C;
	public static final int VPC_ES11GETMATERIALFV = 0x0005003D;
	public static final int VPC_ES11GETMATERIALXV = 0x0005003E;
	public static final int VPC_ES11GETPOINTERV = 0x0005003F;
	public static final int VPC_ES11GETSTRING = 0x00050040;
	public static final int VPC_ES11GETTEXENVFV = 0x00050041;
	public static final int VPC_ES11GETTEXENVIV = 0x00050042;
	public static final int VPC_ES11GETTEXENVXV = 0x00050043;
	public static final int VPC_ES11GETTEXPARAMETERFV = 0x00050044;
	public static final int VPC_ES11GETTEXPARAMETERIV = 0x00050045;
	public static final int VPC_ES11GETTEXPARAMETERXV = 0x00050046;
	public static final int VPC_ES11HINT = 0x00050047;
	public static final int VPC_ES11ISBUFFER = 0x00050048;
	public static final int VPC_ES11ISENABLED = 0x00050049;
	public static final int VPC_ES11ISTEXTURE = 0x0005004A;
	/**
	 * The light and light-model entries fill 0x4B through 0x52 as one run of eight. The LIGHTMODEL
	 * names sort between LIGHTFV and LIGHTX, so they sit inside that span. This keeps the
	 * alphabetical ordering the rest of the core ES 1.1 entries follow.
	 */
	public static final int VPC_ES11LIGHTF = 0x0005004B;
	public static final int VPC_ES11LIGHTFV = 0x0005004C;
	public static final int VPC_ES11LIGHTMODELF = 0x0005004D;
	public static final int VPC_ES11LIGHTMODELFV = 0x0005004E;
	public static final int VPC_ES11LIGHTMODELX = 0x0005004F;
	public static final int VPC_ES11LIGHTMODELXV = 0x00050050;
	public static final int VPC_ES11LIGHTX = 0x00050051;
	public static final int VPC_ES11LIGHTXV = 0x00050052;
	public static final int VPC_ES11LINEWIDTH = 0x00050053;
	public static final int VPC_ES11LINEWIDTHX = 0x00050054;
	public static final int VPC_ES11LOADIDENTITY = 0x00050055;
	public static final int VPC_ES11LOADMATRIXF = 0x00050056;
	public static final int VPC_ES11LOADMATRIXX = 0x00050057;
	public static final int VPC_ES11LOGICOP = 0x00050058;
	public static final int VPC_ES11MATERIALF = 0x00050059;
	public static final int VPC_ES11MATERIALFV = 0x0005005A;
	public static final int VPC_ES11MATERIALX = 0x0005005B;
	public static final int VPC_ES11MATERIALXV = 0x0005005C;
	public static final int VPC_ES11MATRIXMODE = 0x0005005D;
	public static final int VPC_ES11MULTITEXCOORD4F = 0x0005005E;
	public static final int VPC_ES11MULTITEXCOORD4X = 0x0005005F;
	public static final int VPC_ES11MULTMATRIXF = 0x00050060;
	public static final int VPC_ES11MULTMATRIXX = 0x00050061;
	public static final int VPC_ES11NORMAL3F = 0x00050062;
	public static final int VPC_ES11NORMAL3X = 0x00050063;
	public static final int VPC_ES11NORMALPOINTER = 0x00050064;
	public static final int VPC_ES11ORTHOF = 0x00050065;
	public static final int VPC_ES11ORTHOX = 0x00050066;
	public static final int VPC_ES11PIXELSTOREI = 0x00050067;
	public static final int VPC_ES11POINTPARAMETERF = 0x00050068;
	public static final int VPC_ES11POINTPARAMETERFV = 0x00050069;
	public static final int VPC_ES11POINTPARAMETERX = 0x0005006A;
	public static final int VPC_ES11POINTPARAMETERXV = 0x0005006B;
	public static final int VPC_ES11POINTSIZE = 0x0005006C;
	public static final int VPC_ES11POINTSIZEX = 0x0005006D;
	public static final int VPC_ES11POLYGONOFFSET = 0x0005006E;
	public static final int VPC_ES11POLYGONOFFSETX = 0x0005006F;
	public static final int VPC_ES11POPMATRIX = 0x00050070;
	public static final int VPC_ES11PUSHMATRIX = 0x00050071;
	public static final int VPC_ES11READPIXELS = 0x00050072;
	public static final int VPC_ES11ROTATEF = 0x00050073;
	public static final int VPC_ES11ROTATEX = 0x00050074;
	public static final int VPC_ES11SAMPLECOVERAGE = 0x00050075;
	public static final int VPC_ES11SAMPLECOVERAGEX = 0x00050076;
	public static final int VPC_ES11SCALEF = 0x00050077;
	public static final int VPC_ES11SCALEX = 0x00050078;
	public static final int VPC_ES11SCISSOR = 0x00050079;
	public static final int VPC_ES11SHADEMODEL = 0x0005007A;
	public static final int VPC_ES11STENCILFUNC = 0x0005007B;
	public static final int VPC_ES11STENCILMASK = 0x0005007C;
	public static final int VPC_ES11STENCILOP = 0x0005007D;
	public static final int VPC_ES11TEXCOORDPOINTER = 0x0005007E;
	public static final int VPC_ES11TEXENVF = 0x0005007F;
	public static final int VPC_ES11TEXENVFV = 0x00050080;
	public static final int VPC_ES11TEXENVI = 0x00050081;
	public static final int VPC_ES11TEXENVIV = 0x00050082;
	public static final int VPC_ES11TEXENVX = 0x00050083;
	public static final int VPC_ES11TEXENVXV = 0x00050084;
	public static final int VPC_ES11TEXIMAGE2D = 0x00050085;
	public static final int VPC_ES11TEXPARAMETERF = 0x00050086;
	public static final int VPC_ES11TEXPARAMETERFV = 0x00050087;
	public static final int VPC_ES11TEXPARAMETERI = 0x00050088;
	public static final int VPC_ES11TEXPARAMETERIV = 0x00050089;
	public static final int VPC_ES11TEXPARAMETERX = 0x0005008A;
	public static final int VPC_ES11TEXPARAMETERXV = 0x0005008B;
	public static final int VPC_ES11TEXSUBIMAGE2D = 0x0005008C;
	public static final int VPC_ES11TRANSLATEF = 0x0005008D;
	public static final int VPC_ES11TRANSLATEX = 0x0005008E;
	public static final int VPC_ES11VERTEXPOINTER = 0x0005008F;
	public static final int VPC_ES11VIEWPORT = 0x00050090;
	/**
	 * Entries with an OES suffix continue the numbering straight after VIEWPORT (0x90) instead of
	 * taking their alphabetical slot. They therefore occupy 0x91 to 0x96 with the same 0x5 upper
	 * half as the core calls. A value alone cannot show whether it names a core call or an
	 * extension; only its index range can.
	 */
	public static final int VPC_ES11BLENDEQUATIONOES = 0x00050091;
	public static final int VPC_ES11BLENDFUNCSEPERATEOES = 0x00050092;
	public static final int VPC_ES11BLENDEQUATIONSEPARATEOES = 0x00050093;
	/**
	 * The three buffer-mapping entries take 0x94, 0x95 and 0x96 here. Their ES 2.0 counterparts
	 * reuse the same name endings at 0x0006009B to 0x0006009D. Code that matches an identifier has
	 * to test the constant of the right section, because the two values differ in both halves.
	 */
	public static final int VPC_ES11GLMAPBUFFEROES = 0x00050094;
	public static final int VPC_ES11GLUNMAPBUFFEROES = 0x00050095;
	public static final int VPC_ES11GLGETBUFFERPOINTERVOES = 0x00050096;
	//STATISTICS
	public static final int VPC_ES11CALLS = 0x00050097;
	/**
	 * The statistics entries keep counting from the last call entry: ES11CALLS is 0x97, right
	 * after 0x96. As a result no statistic shares a value with a call. All of them carry the same
	 * 0x5 upper half as the calls, so only the index range 0x97 to 0x9C sets them apart.
	 */
	public static final int VPC_ES11DRAWCALLS = 0x00050098;
	public static final int VPC_ES11STATECHANGECALLS = 0x00050099;
	public static final int VPC_ES11POINTCOUNT = 0x0005009A;
	public static final int VPC_ES11LINECOUNT = 0x0005009B;
	/**
	 * TRIANGLECOUNT, at 0x9C, is the highest ES 1.1 value. Appending a new ES 1.1 entry at 0x9D
	 * keeps the section consecutive and cannot collide with ES 2.0, whose upper half is 0x6. This
	 * holds as long as the lower half stays below 0x10000.
	 */
	public static final int VPC_ES11TRIANGLECOUNT = 0x0005009C;
	
	//OPenGl ES 2.0 ----------------------------------------------------------------------
	public static final int VPC_ES20ACTIVETEXTURE = 0x00060001;
	/**
	 * ES 2.0 starts its index at 1. ACTIVETEXTURE is 0x00060001, whose upper half is 0x6 and whose
	 * index is 0x0001. From here the core calls run alphabetically without gaps through VIEWPORT
	 * at 0x8E.
	 */
	public static final int VPC_ES20ATTACHSHADER = 0x00060002;
	public static final int VPC_ES20BINDATTRIBLOCATION = 0x00060003;
	public static final int VPC_ES20BINDBUFFER = 0x00060004;
	public static final int VPC_ES20BINDFRAMEBUFFER = 0x00060005;
	public static final int VPC_ES20BINDRENDERBUFFER = 0x00060006;
	public static final int VPC_ES20BINDTEXTURE = 0x00060007;
	public static final int VPC_ES20BLENDCOLOR = 0x00060008;
	public static final int VPC_ES20BLENDEQUATION = 0x00060009;
	public static final int VPC_ES20BLENDEQUATIONSEPARATE = 0x0006000A;
	public static final int VPC_ES20BLENDFUNC = 0x0006000B;
	public static final int VPC_ES20BLENDFUNCSEPARATE = 0x0006000C;
	public static final int VPC_ES20BUFFERDATA = 0x0006000D;
	public static final int VPC_ES20BUFFERSUBDATA = 0x0006000E;
	public static final int VPC_ES20CHECKFRAMEBUFFERSTATUS = 0x0006000F;
	public static final int VPC_ES20CLEAR = 0x00060010;
	public static final int VPC_ES20CLEARCOLOR = 0x00060011;
	public static final int VPC_ES20CLEARDEPTHF = 0x00060012;
	public static final int VPC_ES20CLEARSTENCIL = 0x00060013;
	public static final int VPC_ES20COLORMASK = 0x00060014;
	public static final int VPC_ES20COMPILESHADER = 0x00060015;
	public static final int VPC_ES20COMPRESSEDTEXIMAGE2D = 0x00060016;
	public static final int VPC_ES20COMPRESSEDTEXSUBIMAGE2D = 0x00060017;
	public static final int VPC_ES20COPYTEXIMAGE2D = 0x00060018;
	public static final int VPC_ES20COPYTEXSUBIMAGE2D = 0x00060019;
	public static final int VPC_ES20CREATEPROGRAM = 0x0006001A;
	public static final int VPC_ES20CREATESHADER = 0x0006001B;
	public static final int VPC_ES20CULLFACE = 0x0006001C;
	public static final int VPC_ES20DELETEBUFFERS = 0x0006001D;
	public static final int VPC_ES20DELETEFRAMEBUFFERS = 0x0006001E;
	public static final int VPC_ES20DELETEPROGRAM = 0x0006001F;
	public static final int VPC_ES20DELETERENDERBUFFERS = 0x00060020;
	public static final int VPC_ES20DELETESHADER = 0x00060021;
	public static final int VPC_ES20DELETETEXTURES = 0x00060022;
	public static final int VPC_ES20DEPTHFUNC = 0x00060023;
	public static final int VPC_ES20DEPTHMASK = 0x00060024;
	public static final int VPC_ES20DEPTHRANGEF = 0x00060025;
	public static final int VPC_ES20DETACHSHADER = 0x00060026;
	public static final int VPC_ES20DISABLE = 0x00060027;
	public static final int VPC_ES20DISABLEVERTEXATTRIBARRAY = 0x00060028;
	public static final int VPC_ES20DRAWARRAYS = 0x00060029;
	/**
	 * The same call name has an unrelated value in each section. DRAWELEMENTS is 0x0006002A here
	 * but 0x00050025 in ES 1.1, and DRAWARRAYS is 0x00060029 against 0x00050024. Code that handles
	 * both APIs needs a separate case for each section's constant.
	 */
	public static final int VPC_ES20DRAWELEMENTS = 0x0006002A;
	public static final int VPC_ES20ENABLE = 0x0006002B;
	public static final int VPC_ES20ENABLEVERTEXATTRIBARRAY = 0x0006002C;
	public static final int VPC_ES20FINISH = 0x0006002D;
	public static final int VPC_ES20FLUSH = 0x0006002E;
	public static final int VPC_ES20FRAMEBUFFERRENDERBUFFER = 0x0006002F;
	public static final int VPC_ES20FRAMEBUFFERTEXTURE2D = 0x00060030;
	public static final int VPC_ES20FRONTFACE = 0x00060031;
	public static final int VPC_ES20GENBUFFERS = 0x00060032;
	public static final int VPC_ES20GENERATEMIPMAP = 0x00060033;
	public static final int VPC_ES20GENFRAMEBUFFERS = 0x00060034;
	public static final int VPC_ES20GENRENDERBUFFERS = 0x00060035;
	public static final int VPC_ES20GENTEXTURES = 0x00060036;
	/**
	 * The GET entries form the longest alphabetical run in the section, from GETACTIVEATTRIB at
	 * 0x37 to GETVERTEXATTRIBPOINTERV at 0x50. That is 26 consecutive values. HINT follows at
	 * 0x51.
	 */
	public static final int VPC_ES20GETACTIVEATTRIB = 0x00060037;
	public static final int VPC_ES20GETACTIVEUNIFORM = 0x00060038;
	public static final int VPC_ES20GETATTACHEDSHADERS = 0x00060039;
	public static final int VPC_ES20GETATTRIBLOCATION = 0x0006003A;
	public static final int VPC_ES20GETBOOLEANV = 0x0006003B;
	public static final int VPC_ES20GETBUFFERPARAMETERIV = 0x0006003C;
	public static final int VPC_ES20GETERROR = 0x0006003D;
	public static final int VPC_ES20GETFLOATV = 0x0006003E;
	public static final int VPC_ES20GETFRAMEBUFFERATTACHMENTPARAMETERIV = 0x0006003F;
	public static final int VPC_ES20GETINTEGERV = 0x00060040;
	public static final int VPC_ES20GETPROGRAMIV = 0x00060041;
	public static final int VPC_ES20GETPROGRAMINFOLOG = 0x00060042;
	public static final int VPC_ES20GETRENDERBUFFERPARAMETERIV = 0x00060043;
	public static final int VPC_ES20GETSHADERIV = 0x00060044;
	public static final int VPC_ES20GETSHADERINFOLOG = 0x00060045;
	public static final int VPC_ES20GETSHADERPRECISIONFORMAT = 0x00060046;
	public static final int VPC_ES20GETSHADERSOURCE = 0x00060047;
	public static final int VPC_ES20GETSTRING = 0x00060048;
	public static final int VPC_ES20GETTEXPARAMETERFV = 0x00060049;
	public static final int VPC_ES20GETTEXPARAMETERIV = 0x0006004A;
	public static final int VPC_ES20GETUNIFORMFV = 0x0006004B;
	public static final int VPC_ES20GETUNIFORMIV = 0x0006004C;
	public static final int VPC_ES20GETUNIFORMLOCATION = 0x0006004D;
	public static final int VPC_ES20GETVERTEXATTRIBFV = 0x0006004E;
	public static final int VPC_ES20GETVERTEXATTRIBIV = 0x0006004F;
	public static final int VPC_ES20GETVERTEXATTRIBPOINTERV = 0x00060050;
	public static final int VPC_ES20HINT = 0x00060051;
	public static final int VPC_ES20ISBUFFER = 0x00060052;
	public static final int VPC_ES20ISENABLED = 0x00060053;
	public static final int VPC_ES20ISFRAMEBUFFER = 0x00060054;
	public static final int VPC_ES20ISPROGRAM = 0x00060055;
	public static final int VPC_ES20ISRENDERBUFFER = 0x00060056;
	public static final int VPC_ES20ISSHADER = 0x00060057;
	public static final int VPC_ES20ISTEXTURE = 0x00060058;
	public static final int VPC_ES20LINEWIDTH = 0x00060059;
	public static final int VPC_ES20LINKPROGRAM = 0x0006005A;
	public static final int VPC_ES20PIXELSTOREI = 0x0006005B;
	public static final int VPC_ES20POLYGONOFFSET = 0x0006005C;
	public static final int VPC_ES20READPIXELS = 0x0006005D;
	public static final int VPC_ES20RELEASESHADERCOMPILER = 0x0006005E;
	public static final int VPC_ES20RENDERBUFFERSTORAGE = 0x0006005F;
	public static final int VPC_ES20SAMPLECOVERAGE = 0x00060060;
	public static final int VPC_ES20SCISSOR = 0x00060061;
	public static final int VPC_ES20SHADERBINARY = 0x00060062;
	public static final int VPC_ES20SHADERSOURCE = 0x00060063;
	public static final int VPC_ES20STENCILFUNC = 0x00060064;
	public static final int VPC_ES20STENCILFUNCSEPARATE = 0x00060065;
	public static final int VPC_ES20STENCILMASK = 0x00060066;
	public static final int VPC_ES20STENCILMASKSEPARATE = 0x00060067;
	public static final int VPC_ES20STENCILOP = 0x00060068;
	public static final int VPC_ES20STENCILOPSEPARATE = 0x00060069;
	/**
	 * Texture image and parameter entries take 0x6A through 0x6F. Unlike ES 1.1, this section has
	 * no fixed-point X variants, so the runs are shorter. TEXPARAMETER has four entries here
	 * against six in ES 1.1 (0x86 to 0x8B).
	 */
	public static final int VPC_ES20TEXIMAGE2D = 0x0006006A;
	public static final int VPC_ES20TEXPARAMETERF = 0x0006006B;
	public static final int VPC_ES20TEXPARAMETERFV = 0x0006006C;
	public static final int VPC_ES20TEXPARAMETERI = 0x0006006D;
	public static final int VPC_ES20TEXPARAMETERIV = 0x0006006E;
	public static final int VPC_ES20TEXSUBIMAGE2D = 0x0006006F;
	/**
	 * The uniform setters take sixteen values, 0x70 to 0x7F, in a repeating pattern of F, FV, I,
	 * IV for sizes 1 to 4. The index of a scalar setter is 0x70 + 4 * (size - 1) plus 0, 1, 2 or 3
	 * for that position. For example, UNIFORM3I is 0x70 + 8 + 2 = 0x7A. The three matrix setters
	 * follow at 0x80 to 0x82.
	 */
	public static final int VPC_ES20UNIFORM1F = 0x00060070;
	public static final int VPC_ES20UNIFORM1FV = 0x00060071;
	public static final int VPC_ES20UNIFORM1I = 0x00060072;
	public static final int VPC_ES20UNIFORM1IV = 0x00060073;
	public static final int VPC_ES20UNIFORM2F = 0x00060074;
	public static final int VPC_ES20UNIFORM2FV = 0x00060075;
	public static final int VPC_ES20UNIFORM2I = 0x00060076;
	public static final int VPC_ES20UNIFORM2IV = 0x00060077;
	public static final int VPC_ES20UNIFORM3F = 0x00060078;
	public static final int VPC_ES20UNIFORM3FV = 0x00060079;
	public static final int VPC_ES20UNIFORM3I = 0x0006007A;
	public static final int VPC_ES20UNIFORM3IV = 0x0006007B;
	public static final int VPC_ES20UNIFORM4F = 0x0006007C;
	public static final int VPC_ES20UNIFORM4FV = 0x0006007D;
	public static final int VPC_ES20UNIFORM4I = 0x0006007E;
	public static final int VPC_ES20UNIFORM4IV = 0x0006007F;
	public static final int VPC_ES20UNIFORMMATRIX2FV = 0x00060080;
	public static final int VPC_ES20UNIFORMMATRIX3FV = 0x00060081;
	public static final int VPC_ES20UNIFORMMATRIX4FV = 0x00060082;
	public static final int VPC_ES20USEPROGRAM = 0x00060083;
	public static final int VPC_ES20VALIDATEPROGRAM = 0x00060084;
	/**
	 * The vertex attribute setters take 0x85 to 0x8C as F, FV pairs for sizes 1 to 4, so size n
	 * sits at 0x85 + 2 * (n - 1). For example, size 3 gives 0x89. VERTEXATTRIBPOINTER comes next
	 * at 0x8D.
	 */
	public static final int VPC_ES20VERTEXATTRIB1F = 0x00060085;
	public static final int VPC_ES20VERTEXATTRIB1FV = 0x00060086;
	public static final int VPC_ES20VERTEXATTRIB2F = 0x00060087;
	public static final int VPC_ES20VERTEXATTRIB2FV = 0x00060088;
	public static final int VPC_ES20VERTEXATTRIB3F = 0x00060089;
	public static final int VPC_ES20VERTEXATTRIB3FV = 0x0006008A;
	public static final int VPC_ES20VERTEXATTRIB4F = 0x0006008B;
	public static final int VPC_ES20VERTEXATTRIB4FV = 0x0006008C;
	public static final int VPC_ES20VERTEXATTRIBPOINTER = 0x0006008D;
	public static final int VPC_ES20VIEWPORT = 0x0006008E;
	/**
	 * Extension entries with OES or EXT suffixes begin right after VIEWPORT (0x8E) and run from
	 * 0x8F to 0x9E. This matches how ES 1.1 places its extensions after the core calls. They are
	 * not in alphabetical order among themselves.
	 */
	public static final int VPC_ES20GETPROGRAMBINARYOES = 0x0006008F;
	public static final int VPC_ES20PROGRAMBINARYOES = 0x00060090;
	public static final int VPC_ES20TEXIMAGE3DOES = 0x00060091;
	public static final int VPC_ES20TEXSUBIMAGE3DOES = 0x00060092;
	public static final int VPC_ES20COPYSUBIMAGE3DOES = 0x00060093;
	public static final int VPC_ES20COMPRESSEDTEXIMAGE3DOES = 0x00060094;
	public static final int VPC_ES20COMPRESSEDTEXSUBIMAGE3DOES = 0x00060095;
	public static final int VPC_ES20FRAMEBUFFERTEXTURE3DOES = 0x00060096;
	public static final int VPC_ES20BINDVERTEXARRAYOES = 0x00060097;
	public static final int VPC_ES20GENVERTEXARRAYOES = 0x00060098;
	public static final int VPC_ES20ISVERTEXARRAYOES = 0x00060099;
	public static final int VPC_ES20DELETEVERTEXARRAYOES = 0x0006009A;
	public static final int VPC_ES20GLMAPBUFFEROES= 0x0006009B;
	public static final int VPC_ES20GLUNMAPBUFFEROES= 0x0006009C;
	public static final int VPC_ES20GLGETBUFFERPOINTERVOES= 0x0006009D;
	/**
	 * DISCARDFRAMEBUFFEREXT at 0x9E is the last ES 2.0 call entry, since the statistics begin at
	 * 0x9F. Adding another call here without renumbering the statistics would clash with
	 * ES20CALLS. Appending new calls after 0xA4 avoids the clash but leaves the statistics no
	 * longer last.
	 */
	public static final int VPC_ES20DISCARDFRAMEBUFFEREXT = 0x0006009E;
	//STATISTICS
	public static final int VPC_ES20CALLS = 0x0006009F;
	/**
	 * The six ES 2.0 statistics follow the same order as the six in ES 1.1, so each one keeps the
	 * same offset from its section's CALLS entry. For example, TRIANGLECOUNT is CALLS + 5 in both:
	 * 0x9C - 0x97 = 5 and 0xA4 - 0x9F = 5.
	 */
	public static final int VPC_ES20DRAWCALLS = 0x000600A0;
	public static final int VPC_ES20STATECHANGECALLS = 0x000600A1;
	public static final int VPC_ES20POINTCOUNT = 0x000600A2;
	public static final int VPC_ES20LINECOUNT = 0x000600A3;
	public static final int VPC_ES20TRIANGLECOUNT = 0x000600A4;
	
	//OpenVG 1.1 *****************************************************************************
	
	public static final int VPC_VG11APPENDPATH                       = 0x00070001;
	/**
	 * OpenVG entries take the upper half 0x7 and count from index 1. APPENDPATH is 0x00070001 and
	 * this entry is 0x00070002. Names and values rise together in alphabetical order, so in this
	 * section sorting by name and sorting by value give the same sequence.
	 */
	public static final int VPC_VG11APPENDPATHDATA                   = 0x00070002;
	public static final int VPC_VG11CHILDIMAGE                       = 0x00070003;
	public static final int VPC_VG11CLEAR                            = 0x00070004;
	public static final int VPC_VG11CLEARGLYPH                       = 0x00070005;
	public static final int VPC_VG11CLEARIMAGE                       = 0x00070006;
	public static final int VPC_VG11CLEARPATH                        = 0x00070007;
	public static final int VPC_VG11COLORMATRIX                      = 0x00070008;
	public static final int VPC_VG11CONVOLVE                         = 0x00070009;
	public static final int VPC_VG11COPYIMAGE                        = 0x0007000A;
	public static final int VPC_VG11COPYMASK                         = 0x0007000B;
	public static final int VPC_VG11COPYPIXELS                       = 0x0007000C;
	public static final int VPC_VG11CREATEFONT                       = 0x0007000D;
	public static final int VPC_VG11CREATEIMAGE                      = 0x0007000E;
	public static final int VPC_VG11CREATEMASKLAYER                  = 0x0007000F;
	public static final int VPC_VG11CREATEPAINT                      = 0x00070010;
	public static final int VPC_VG11CREATEPATH                       = 0x00070011;
	public static final int VPC_VG11DESTROYFONT                      = 0x00070012;
	public static final int VPC_VG11DESTROYIMAGE                     = 0x00070013;
	public static final int VPC_VG11DESTROYMASKLAYER                 = 0x00070014;
	public static final int VPC_VG11DESTROYPAINT                     = 0x00070015;
	public static final int VPC_VG11DESTROYPATH                      = 0x00070016;
	public static final int VPC_VG11DRAWGLYPH                        = 0x00070017;
	public static final int VPC_VG11DRAWGLYPHS                       = 0x00070018;
	public static final int VPC_VG11DRAWIMAGE                        = 0x00070019;
	public static final int VPC_VG11DRAWPATH                         = 0x0007001A;
	public static final int VPC_VG11FILLMASKLAYER                    = 0x0007001B;
	public static final int VPC_VG11FINISH                           = 0x0007001C;
	public static final int VPC_VG11FLUSH                            = 0x0007001D;
	public static final int VPC_VG11GAUSSIANBLUR                     = 0x0007001E;
	public static final int VPC_VG11GETCOLOR                         = 0x0007001F;
	public static final int VPC_VG11GETERROR                         = 0x00070020;
	public static final int VPC_VG11GETF                             = 0x00070021;
	public static final int VPC_VG11GETFV                            = 0x00070022;
	public static final int VPC_VG11GETI                             = 0x00070023;
	public static final int VPC_VG11GETIMAGESUBDATA                  = 0x00070024;
	public static final int VPC_VG11GETIV                            = 0x00070025;
	public static final int VPC_VG11GETMATRIX                        = 0x00070026;
	public static final int VPC_VG11GETPAINT                         = 0x00070027;
	public static final int VPC_VG11GETPARAMETERF                    = 0x00070028;
	public static final int VPC_VG11GETPARAMETERFV                   = 0x00070029;
	public static final int VPC_VG11GETPARAMETERI                    = 0x0007002A;
	public static final int VPC_VG11GETPARAMETERIV                   = 0x0007002B;
	public static final int VPC_VG11GETPARAMETERVECTORSIZE           = 0x0007002C;
	public static final int VPC_VG11GETPARENT                        = 0x0007002D;
	public static final int VPC_VG11GETPATHCAPABILITIES              = 0x0007002E;
	public static final int VPC_VG11GETPIXELS                        = 0x0007002F;
	public static final int VPC_VG11GETSTRING                        = 0x00070030;
	public static final int VPC_VG11GETVECTORSIZE                    = 0x00070031;
	/**
	 * HARDWAREQUERY, at 0x32, sits in its alphabetical slot between GETVECTORSIZE (0x31) and
	 * IMAGESUBDATA (0x33). It is not set apart the way the OES and EXT entries are in the ES
	 * sections. Its value therefore gives no hint that it differs from its neighbours.
	 */
	public static final int VPC_VG11HARDWAREQUERY                    = 0x00070032;
	public static final int VPC_VG11IMAGESUBDATA                     = 0x00070033;
	public static final int VPC_VG11INTERPOLATEPATH                  = 0x00070034;
	public static final int VPC_VG11LOADIDENTITY                     = 0x00070035;
	public static final int VPC_VG11LOADMATRIX                       = 0x00070036;
	public static final int VPC_VG11LOOKUP                           = 0x00070037;
	public static final int VPC_VG11LOOKUPSINGLE                     = 0x00070038;
	public static final int VPC_VG11MASK                             = 0x00070039;
	public static final int VPC_VG11MODIFYPATHCOORDS                 = 0x0007003A;
	public static final int VPC_VG11MULTMATRIX                       = 0x0007003B;
	public static final int VPC_VG11PAINTPATTERN                     = 0x0007003C;
	public static final int VPC_VG11PATHBOUNDS                       = 0x0007003D;
	public static final int VPC_VG11PATHLENGTH                       = 0x0007003E;
	public static final int VPC_VG11PATHTRANSFORMEDBOUNDS            = 0x0007003F;
	public static final int VPC_VG11POINTALONGPATH                   = 0x00070040;
	public static final int VPC_VG11READPIXELS                       = 0x00070041;
	public static final int VPC_VG11REMOVEPATHCAPABILITIES           = 0x00070042;
	public static final int VPC_VG11RENDERTOMASK                     = 0x00070043;
	public static final int VPC_VG11ROTATE                           = 0x00070044;
	/**
	 * SCALE is the highest OpenVG value, 0x45. The section thus spans 0x00070001 to 0x00070045,
	 * which is 69 values. A new OpenVG entry appended at 0x46 keeps the run consecutive and stays
	 * clear of both ES sections.
	 */
	public static final int VPC_VG11SCALE                            = 0x00070045;
	

}

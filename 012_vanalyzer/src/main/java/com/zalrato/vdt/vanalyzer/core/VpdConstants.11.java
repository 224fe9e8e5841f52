/*
 * Assigns integer codes that identify OpenGL ES 1.1 and 2.0 API calls, plus a few ES 1.1 entries
 * that carry no argument list. Each code is a group base plus an offset. The two bases differ by
 * 0x10000, so the group sits in the high 16 bits and the offset in the low 16 bits. The trailing
 * block comment on each field records the C parameter list of that call. The values are computed
 * once, when the class is initialised, from the two base fields declared first.
 */
package com.zalrato.vdt.vanalyzer.core;

/**
 * Holds only static fields, so callers read the values through the class and never need an
 * instance. The fields are boxed Integer objects, not int. Comparing two of them with == compares
 * object identity, and that can fail for values this large even when the numbers match. Unbox them
 * or use equals when matching a code.
 */
public class VpdConstants {
	/**
	 * Base of the ES 1.1 group, 327680 in decimal. Its low 16 bits are zero, so adding any offset
	 * below 0x10000 leaves the group intact in the high half. For example, VPC_ES11MATERIALFV is
	 * 0x00050000 + 90 = 0x0005005A = 327770. Shifting that right by 16 gives 5 and masking with
	 * 0xFFFF gives back 90.
	 */
	public static Integer VPG_ES11 = 0x00050000;
	/**
	 * Base of the ES 2.0 group, 393216 in decimal. It must stay declared before every VPC_ES20
	 * field, because a static initializer that names a later static field by its simple name does
	 * not compile. It is also 0x10000 above VPG_ES11, so the ES 1.1 codes, which run up to +156,
	 * can never collide with the ES 2.0 codes.
	 */
	public static Integer VPG_ES20 = 0x00060000;
	
	// ES 1.1 Commands
	public static Integer VPC_ES11MATERIALFV = VPG_ES11 + 90; /*(GLenum face, GLenum pname, const GLfloat* params) */
	/**
	 * Fixed-point (X) variants take the offset right after their float (F) twin. Adding an entry
	 * between them would shift every later code in the group.
	 */
	public static Integer VPC_ES11MATERIALX = VPG_ES11 + 91; /*(GLenum face, GLenum pname, GLfixed param) */
	public static Integer VPC_ES11MATERIALXV = VPG_ES11 + 92; /*(GLenum face, GLenum pname, const GLfixed* params) */
	/**
	 * 0x00050000 + 93 = 327773. The argument is a single enum, so the one-line signature shows all
	 * the data the call carries.
	 */
	public static Integer VPC_ES11MATRIXMODE = VPG_ES11 + 93; /*(GLenum mode) */
	public static Integer VPC_ES11MULTITEXCOORD4F = VPG_ES11 + 94; /*(GLenum target, GLfloat s, GLfloat t, GLfloat r, GLfloat q) */
	public static Integer VPC_ES11MULTITEXCOORD4X = VPG_ES11 + 95; /*(GLenum target, GLfixed s, GLfixed t, GLfixed r, GLfixed q) */
	/**
	 * The matrix is passed by pointer in the C signature. The code itself identifies only the
	 * call, not the size of the data behind the pointer.
	 */
	public static Integer VPC_ES11MULTMATRIXF = VPG_ES11 + 96; /*(const GLfloat* m) */
	public static Integer VPC_ES11MULTMATRIXX = VPG_ES11 + 97; /*(const GLfixed* m) */
	public static Integer VPC_ES11NORMAL3F = VPG_ES11 + 98; /*(GLfloat nx, GLfloat ny, GLfloat nz) */
	public static Integer VPC_ES11NORMAL3X = VPG_ES11 + 99; /*(GLfixed nx, GLfixed ny, GLfixed nz) */
	/**
	 * Pointer-setting calls such as this one and offsets 126 and 143 take a stride and a raw
	 * pointer, per their signatures, rather than values inline.
	 */
	public static Integer VPC_ES11NORMALPOINTER = VPG_ES11 + 100; /*(GLenum type, GLsizei stride, const GLvoid* pointer) */
	public static Integer VPC_ES11ORTHOF = VPG_ES11 + 101; /*(GLfloat left, GLfloat right, GLfloat bottom, GLfloat top, GLfloat zNear, GLfloat zFar) */
	public static Integer VPC_ES11ORTHOX = VPG_ES11 + 102; /*(GLfixed left, GLfixed right, GLfixed bottom, GLfixed top, GLfixed zNear, GLfixed zFar) */
	/**
	 * ES 1.1 and ES 2.0 both have a pixel-store call with the same parameters, but the group bases
	 * give them different codes: 327783 here and 393307 at offset 0x5b in the ES 2.0 group.
	 */
	public static Integer VPC_ES11PIXELSTOREI = VPG_ES11 + 103; /*(GLenum pname, GLint param) */
	public static Integer VPC_ES11POINTPARAMETERF = VPG_ES11 + 104; /*(GLenum pname, GLfloat param) */
	public static Integer VPC_ES11POINTPARAMETERFV = VPG_ES11 + 105; /*(GLenum pname, const GLfloat* params) */
	public static Integer VPC_ES11POINTPARAMETERX = VPG_ES11 + 106; /*(GLenum pname, GLfixed param) */
	public static Integer VPC_ES11POINTPARAMETERXV = VPG_ES11 + 107; /*(GLenum pname, const GLfixed* params) */
	public static Integer VPC_ES11POINTSIZE = VPG_ES11 + 108; /*(GLfloat size) */
	public static Integer VPC_ES11POINTSIZEX = VPG_ES11 + 109; /*(GLfixed size) */
	public static Integer VPC_ES11POLYGONOFFSET = VPG_ES11 + 110; /*(GLfloat factor, GLfloat units) */
	public static Integer VPC_ES11POLYGONOFFSETX = VPG_ES11 + 111; /*(GLfixed factor, GLfixed units) */
	/**
	 * Pop and push have no arguments, so their codes alone describe the call. Pop sits at 112 and
	 * push at 113, in name order rather than the order they are usually called.
	 */
	public static Integer VPC_ES11POPMATRIX = VPG_ES11 + 112; /*(void) */
	public static Integer VPC_ES11PUSHMATRIX = VPG_ES11 + 113; /*(void) */
	/**
	 * The last parameter is an output pointer (GLvoid* pixels, not const). This signature
	 * describes data written back rather than supplied.
	 */
	public static Integer VPC_ES11READPIXELS = VPG_ES11 + 114; /*(GLint x, GLint y, GLsizei width, GLsizei height, GLenum format, GLenum type, GLvoid* pixels) */
	public static Integer VPC_ES11ROTATEF = VPG_ES11 + 115; /*(GLfloat angle, GLfloat x, GLfloat y, GLfloat z) */
	public static Integer VPC_ES11ROTATEX = VPG_ES11 + 116; /*(GLfixed angle, GLfixed x, GLfixed y, GLfixed z) */
	/**
	 * The X twin at 118 takes a GLclampx value instead of a GLfloat. This one pair differs in type
	 * name from the usual GLfixed pattern.
	 */
	public static Integer VPC_ES11SAMPLECOVERAGE = VPG_ES11 + 117; /*(GLfloat value, GLboolean invert) */
	public static Integer VPC_ES11SAMPLECOVERAGEX = VPG_ES11 + 118; /*(GLclampx value, GLboolean invert) */
	public static Integer VPC_ES11SCALEF = VPG_ES11 + 119; /*(GLfloat x, GLfloat y, GLfloat z) */
	public static Integer VPC_ES11SCALEX = VPG_ES11 + 120; /*(GLfixed x, GLfixed y, GLfixed z) */
	public static Integer VPC_ES11SCISSOR = VPG_ES11 + 121; /*(GLint x, GLint y, GLsizei width, GLsizei height) */
	public static Integer VPC_ES11SHADEMODEL = VPG_ES11 + 122; /*(GLenum mode) */
	public static Integer VPC_ES11STENCILFUNC = VPG_ES11 + 123; /*(GLenum func, GLint ref, GLuint mask) */
	public static Integer VPC_ES11STENCILMASK = VPG_ES11 + 124; /*(GLuint mask) */
	public static Integer VPC_ES11STENCILOP = VPG_ES11 + 125; /*(GLenum fail, GLenum zfail, GLenum zpass) */
	public static Integer VPC_ES11TEXCOORDPOINTER = VPG_ES11 + 126; /*(GLint size, GLenum type, GLsizei stride, const GLvoid* pointer) */
	/**
	 * Texture-environment calls occupy six consecutive offsets, 127 to 132, in the order F, FV, I,
	 * IV, X, XV. Each vector form follows its scalar form directly.
	 */
	public static Integer VPC_ES11TEXENVF = VPG_ES11 + 127; /*(GLenum target, GLenum pname, GLfloat param) */
	public static Integer VPC_ES11TEXENVFV = VPG_ES11 + 128; /*(GLenum target, GLenum pname, const GLfloat* params) */
	public static Integer VPC_ES11TEXENVI = VPG_ES11 + 129; /*(GLenum target, GLenum pname, GLint param) */
	public static Integer VPC_ES11TEXENVIV = VPG_ES11 + 130; /*(GLenum target, GLenum pname, const GLint* params) */
	public static Integer VPC_ES11TEXENVX = VPG_ES11 + 131; /*(GLenum target, GLenum pname, GLfixed param) */
	public static Integer VPC_ES11TEXENVXV = VPG_ES11 + 132; /*(GLenum target, GLenum pname, const GLfixed* params) */
	/**
	 * At 0x00050000 + 133 = 327813, this is the nine-parameter image upload. Its ES 2.0
	 * counterpart, at offset 0x6a, has the same parameter list under a different code.
	 */
	public static Integer VPC_ES11TEXIMAGE2D = VPG_ES11 + 133; /*(GLenum target, GLint level, GLint internalformat, GLsizei width, GLsizei height, GLint border, GLenum format, GLenum type, const GLvoid* pixels) */
	public static Integer VPC_ES11TEXPARAMETERF = VPG_ES11 + 134; /*(GLenum target, GLenum pname, GLfloat param) */
	public static Integer VPC_ES11TEXPARAMETERFV = VPG_ES11 + 135; /*(GLenum target, GLenum pname, const GLfloat* params) */
	public static Integer VPC_ES11TEXPARAMETERI = VPG_ES11 + 136; /*(GLenum target, GLenum pname, GLint param) */
	public static Integer VPC_ES11TEXPARAMETERIV = VPG_ES11 + 137; /*(GLenum target, GLenum pname, const GLint* params) */
	public static Integer VPC_ES11TEXPARAMETERX = VPG_ES11 + 138; /*(GLenum target, GLenum pname, GLfixed param) */
	public static Integer VPC_ES11TEXPARAMETERXV = VPG_ES11 + 139; /*(GLenum target, GLenum pname, const GLfixed* params) */
	public static Integer VPC_ES11TEXSUBIMAGE2D = VPG_ES11 + 140; /*(GLenum target, GLint level, GLint xoffset, GLint yoffset, GLsizei width, GLsizei height, GLenum format, GLenum type, const GLvoid* pixels) */
	public static Integer VPC_ES11TRANSLATEF = VPG_ES11 + 141; /*(GLfloat x, GLfloat y, GLfloat z) */
	public static Integer VPC_ES11TRANSLATEX = VPG_ES11 + 142; /*(GLfixed x, GLfixed y, GLfixed z) */
	public static Integer VPC_ES11VERTEXPOINTER = VPG_ES11 + 143; /*(GLint size, GLenum type, GLsizei stride, const GLvoid* pointer) */
	/**
	 * Offset 144 ends the alphabetical run of core ES 1.1 calls. The OES-suffixed entries below
	 * continue the same sequence, at 145, rather than starting a new range.
	 */
	public static Integer VPC_ES11VIEWPORT = VPG_ES11 + 144; /*(GLint x, GLint y, GLsizei width, GLsizei height) */

	/**
	 * The OES entries keep their parameter lists as types only, without names, unlike the core
	 * entries above.
	 */
	public static Integer VPC_ES11BLENDEQUATIONOES = VPG_ES11 + 145; /*(GLenum) */
	public static Integer VPC_ES11BLENDFUNCSEPERATEOES = VPG_ES11 + 146; /*(GLenum, GLenum, GLenum, GLenum) */
	public static Integer VPC_ES11BLENDEQUATIONSEPARATEOES = VPG_ES11 + 147; /*(GLenum, GLenum) */
	
	/**
	 * Buffer-mapping entries take 148 to 150. The third one's signature ends in a void** output
	 * argument.
	 */
	public static Integer VPC_ES11GLMAPBUFFEROES = VPG_ES11 + 148; /*(GLenum, GLenum) */
	public static Integer VPC_ES11GLUNMAPBUFFEROES = VPG_ES11 + 149; /*(GLenum) */
	/**
	 * 0x00050000 + 150 = 327830, the last ES 1.1 code that carries a parameter list.
	 */
	public static Integer VPC_ES11GLGETBUFFERPOINTERVOES = VPG_ES11 + 150; /*(GLenum, GLenum, void **) */
	
	/**
	 * Offsets 151 to 156 are marked (n/a) and have no parameter list. Code that builds an argument
	 * list from these signatures has nothing to parse for them.
	 */
	public static Integer VPC_ES11CALLS = VPG_ES11 + 151; /*(n/a) */
	public static Integer VPC_ES11DRAWCALLS = VPG_ES11 + 152; /*(n/a) */
	public static Integer VPC_ES11STATECHANGECALLS = VPG_ES11 + 153; /*(n/a) */
	public static Integer VPC_ES11POINTCOUNT = VPG_ES11 + 154; /*(n/a) */
	public static Integer VPC_ES11LINECOUNT = VPG_ES11 + 155; /*(n/a) */
	/**
	 * The highest ES 1.1 value, 0x00050000 + 156 = 0x0005009C = 327836. A new ES 1.1 entry would
	 * take 157 to stay unique.
	 */
	public static Integer VPC_ES11TRIANGLECOUNT = VPG_ES11 + 156; /*(n/a) */
	
	// ES 2.0 Commands
	public static Integer VPC_ES20ACTIVETEXTURE = VPG_ES20 + 0x00000001; /*(GLenum texture) */
	/**
	 * ES 2.0 offsets are written in hex and begin at 1. This is 0x00060000 + 2 = 393218. The
	 * group's numbering runs in name order.
	 */
	public static Integer VPC_ES20ATTACHSHADER = VPG_ES20 + 0x00000002; /*(GLuint program, GLuint shader) */
	public static Integer VPC_ES20BINDATTRIBLOCATION = VPG_ES20 + 0x00000003; /*(GLuint program, GLuint index, const GLchar* name) */
	public static Integer VPC_ES20BINDBUFFER = VPG_ES20 + 0x00000004; /*(GLenum target, GLuint buffer) */
	public static Integer VPC_ES20BINDFRAMEBUFFER = VPG_ES20 + 0x00000005; /*(GLenum target, GLuint framebuffer) */
	public static Integer VPC_ES20BINDRENDERBUFFER = VPG_ES20 + 0x00000006; /*(GLenum target, GLuint renderbuffer) */
	public static Integer VPC_ES20BINDTEXTURE = VPG_ES20 + 0x00000007; /*(GLenum target, GLuint texture) */
	public static Integer VPC_ES20BLENDCOLOR = VPG_ES20 + 0x00000008; /*(GLfloat red, GLfloat green, GLfloat blue, GLfloat alpha) */
	public static Integer VPC_ES20BLENDEQUATION = VPG_ES20 + 0x00000009; /*(GLenum mode) */
	public static Integer VPC_ES20BLENDEQUATIONSEPARATE = VPG_ES20 + 0x0000000a; /*(GLenum modeRGB, GLenum modeAlpha) */
	public static Integer VPC_ES20BLENDFUNC = VPG_ES20 + 0x0000000b; /*(GLenum sfactor, GLenum dfactor) */
	public static Integer VPC_ES20BLENDFUNCSEPARATE = VPG_ES20 + 0x0000000c; /*(GLenum sfactorRGB, GLenum dfactorRGB, GLenum sfactorAlpha, GLenum dfactorAlpha) */
	public static Integer VPC_ES20BUFFERDATA = VPG_ES20 + 0x0000000d; /*(GLenum target, GLsizeiptr size, const GLvoid* data, GLenum usage) */
	public static Integer VPC_ES20BUFFERSUBDATA = VPG_ES20 + 0x0000000e; /*(GLenum target, GLintptr offset, GLsizeiptr size, const GLvoid* data) */
	public static Integer VPC_ES20CHECKFRAMEBUFFERSTATUS = VPG_ES20 + 0x0000000f; /*(GLenum target) */
	/**
	 * 0x10 is 16, giving 393232. The single GLbitfield argument is a mask, not an enum.
	 */
	public static Integer VPC_ES20CLEAR = VPG_ES20 + 0x00000010; /*(GLbitfield mask) */
	public static Integer VPC_ES20CLEARCOLOR = VPG_ES20 + 0x00000011; /*(GLfloat red, GLfloat green, GLfloat blue, GLfloat alpha) */
	public static Integer VPC_ES20CLEARDEPTHF = VPG_ES20 + 0x00000012; /*(GLfloat depth) */
	public static Integer VPC_ES20CLEARSTENCIL = VPG_ES20 + 0x00000013; /*(GLint s) */
	public static Integer VPC_ES20COLORMASK = VPG_ES20 + 0x00000014; /*(GLboolean red, GLboolean green, GLboolean blue, GLboolean alpha) */
	public static Integer VPC_ES20COMPILESHADER = VPG_ES20 + 0x00000015; /*(GLuint shader) */
	public static Integer VPC_ES20COMPRESSEDTEXIMAGE2D = VPG_ES20 + 0x00000016; /*(GLenum target, GLint level, GLenum internalformat, GLsizei width, GLsizei height, GLint border, GLsizei imageSize, const GLvoid* data) */
	public static Integer VPC_ES20COMPRESSEDTEXSUBIMAGE2D = VPG_ES20 + 0x00000017; /*(GLenum target, GLint level, GLint xoffset, GLint yoffset, GLsizei width, GLsizei height, GLenum format, GLsizei imageSize, const GLvoid* data) */
	public static Integer VPC_ES20COPYTEXIMAGE2D = VPG_ES20 + 0x00000018; /*(GLenum target, GLint level, GLenum internalformat, GLint x, GLint y, GLsizei width, GLsizei height, GLint border) */
	public static Integer VPC_ES20COPYTEXSUBIMAGE2D = VPG_ES20 + 0x00000019; /*(GLenum target, GLint level, GLint xoffset, GLint yoffset, GLint x, GLint y, GLsizei width, GLsizei height) */
	public static Integer VPC_ES20CREATEPROGRAM = VPG_ES20 + 0x0000001a; /*(void) */
	public static Integer VPC_ES20CREATESHADER = VPG_ES20 + 0x0000001b; /*(GLenum type) */
	public static Integer VPC_ES20CULLFACE = VPG_ES20 + 0x0000001c; /*(GLenum mode) */
	/**
	 * The delete and gen calls pair a count n with an array pointer. The count tells how many
	 * entries the pointer refers to.
	 */
	public static Integer VPC_ES20DELETEBUFFERS = VPG_ES20 + 0x0000001d; /*(GLsizei n, const GLuint* buffers) */
	public static Integer VPC_ES20DELETEFRAMEBUFFERS = VPG_ES20 + 0x0000001e; /*(GLsizei n, const GLuint* framebuffers) */
	public static Integer VPC_ES20DELETEPROGRAM = VPG_ES20 + 0x0000001f; /*(GLuint program) */
	public static Integer VPC_ES20DELETERENDERBUFFERS = VPG_ES20 + 0x00000020; /*(GLsizei n, const GLuint* renderbuffers) */
	public static Integer VPC_ES20DELETESHADER = VPG_ES20 + 0x00000021; /*(GLuint shader) */
	public static Integer VPC_ES20DELETETEXTURES = VPG_ES20 + 0x00000022; /*(GLsizei n, const GLuint* textures) */
	public static Integer VPC_ES20DEPTHFUNC = VPG_ES20 + 0x00000023; /*(GLenum func) */
	public static Integer VPC_ES20DEPTHMASK = VPG_ES20 + 0x00000024; /*(GLboolean flag) */
	public static Integer VPC_ES20DEPTHRANGEF = VPG_ES20 + 0x00000025; /*(GLfloat n, GLfloat f) */
	public static Integer VPC_ES20DETACHSHADER = VPG_ES20 + 0x00000026; /*(GLuint program, GLuint shader) */
	public static Integer VPC_ES20DISABLE = VPG_ES20 + 0x00000027; /*(GLenum cap) */
	public static Integer VPC_ES20DISABLEVERTEXATTRIBARRAY = VPG_ES20 + 0x00000028; /*(GLuint index) */
	/**
	 * 0x29 is 41, so the code is 393257. DRAWELEMENTS directly follows at 0x2a = 393258.
	 */
	public static Integer VPC_ES20DRAWARRAYS = VPG_ES20 + 0x00000029; /*(GLenum mode, GLint first, GLsizei count) */
	public static Integer VPC_ES20DRAWELEMENTS = VPG_ES20 + 0x0000002a; /*(GLenum mode, GLsizei count, GLenum type, const GLvoid* indices) */
	public static Integer VPC_ES20ENABLE = VPG_ES20 + 0x0000002b; /*(GLenum cap) */
	public static Integer VPC_ES20ENABLEVERTEXATTRIBARRAY = VPG_ES20 + 0x0000002c; /*(GLuint index) */
	public static Integer VPC_ES20FINISH = VPG_ES20 + 0x0000002d; /*(void) */
	/**
	 * The signature reads (GLvoid) while FINISH reads (void). Both mean the call takes no
	 * arguments.
	 */
	public static Integer VPC_ES20FLUSH = VPG_ES20 + 0x0000002e; /*(GLvoid) */
	public static Integer VPC_ES20FRAMEBUFFERRENDERBUFFER = VPG_ES20 + 0x0000002f; /*(GLenum target, GLenum attachment, GLenum renderbuffertarget, GLuint renderbuffer) */
	public static Integer VPC_ES20FRAMEBUFFERTEXTURE2D = VPG_ES20 + 0x00000030; /*(GLenum target, GLenum attachment, GLenum textarget, GLuint texture, GLint level) */
	public static Integer VPC_ES20FRONTFACE = VPG_ES20 + 0x00000031; /*(GLenum mode) */
	public static Integer VPC_ES20GENBUFFERS = VPG_ES20 + 0x00000032; /*(GLsizei n, GLuint* buffers) */
	public static Integer VPC_ES20GENERATEMIPMAP = VPG_ES20 + 0x00000033; /*(GLenum target) */
	public static Integer VPC_ES20GENFRAMEBUFFERS = VPG_ES20 + 0x00000034; /*(GLsizei n, GLuint* framebuffers) */
	public static Integer VPC_ES20GENRENDERBUFFERS = VPG_ES20 + 0x00000035; /*(GLsizei n, GLuint* renderbuffers) */
	public static Integer VPC_ES20GENTEXTURES = VPG_ES20 + 0x00000036; /*(GLsizei n, GLuint* textures) */
	/**
	 * The get-active queries take seven parameters, four of them output pointers. Only program,
	 * index and bufsize are inputs.
	 */
	public static Integer VPC_ES20GETACTIVEATTRIB = VPG_ES20 + 0x00000037; /*(GLuint program, GLuint index, GLsizei bufsize, GLsizei* length, GLint* size, GLenum* type, GLchar* name) */
	public static Integer VPC_ES20GETACTIVEUNIFORM = VPG_ES20 + 0x00000038; /*(GLuint program, GLuint index, GLsizei bufsize, GLsizei* length, GLint* size, GLenum* type, GLchar* name) */
	public static Integer VPC_ES20GETATTACHEDSHADERS = VPG_ES20 + 0x00000039; /*(GLuint program, GLsizei maxcount, GLsizei* count, GLuint* shaders) */
	public static Integer VPC_ES20GETATTRIBLOCATION = VPG_ES20 + 0x0000003a; /*(GLuint program, const GLchar* name) */
	public static Integer VPC_ES20GETBOOLEANV = VPG_ES20 + 0x0000003b; /*(GLenum pname, GLboolean* data) */
	public static Integer VPC_ES20GETBUFFERPARAMETERIV = VPG_ES20 + 0x0000003c; /*(GLenum target, GLenum pname, GLint* params) */
	public static Integer VPC_ES20GETERROR = VPG_ES20 + 0x0000003d; /*(void) */
	public static Integer VPC_ES20GETFLOATV = VPG_ES20 + 0x0000003e; /*(GLenum pname, GLfloat* data) */
	public static Integer VPC_ES20GETFRAMEBUFFERATTACHMENTPARAMETERIV = VPG_ES20 + 0x0000003f; /*(GLenum target, GLenum attachment, GLenum pname, GLint* params) */
	public static Integer VPC_ES20GETINTEGERV = VPG_ES20 + 0x00000040; /*(GLenum pname, GLint* data) */
	/**
	 * This signature lists the first two parameters by type only, GLuint then GLenum. They are
	 * read positionally, like the OES entries.
	 */
	public static Integer VPC_ES20GETPROGRAMIV = VPG_ES20 + 0x00000041; /*(GLuint, GLenum, GLint * data) */
	public static Integer VPC_ES20GETPROGRAMINFOLOG = VPG_ES20 + 0x00000042; /*(GLuint program, GLsizei maxLength, GLsizei* length, GLchar* infoLog) */
	public static Integer VPC_ES20GETRENDERBUFFERPARAMETERIV = VPG_ES20 + 0x00000043; /*(GLenum target, GLenum pname, GLint* data) */
	public static Integer VPC_ES20GETSHADERIV = VPG_ES20 + 0x00000044; /*(GLuint shader, GLenum pname, GLint *data) */
	public static Integer VPC_ES20GETSHADERINFOLOG = VPG_ES20 + 0x00000045; /*(GLuint shader, GLsizei maxLength, GLsizei* length, GLchar* infoLog) */
	public static Integer VPC_ES20GETSHADERPRECISIONFORMAT = VPG_ES20 + 0x00000046; /*(GLenum shaderType, GLenum precisionType, GLint* range, GLint* precision) */
	public static Integer VPC_ES20GETSHADERSOURCE = VPG_ES20 + 0x00000047; /*(GLuint shader, GLsizei maxLength, GLsizei* length, GLchar* source) */
	/**
	 * Takes only a name enum. The returned string is not part of the parameter list recorded here.
	 */
	public static Integer VPC_ES20GETSTRING = VPG_ES20 + 0x00000048; /*(GLenum name) */
	public static Integer VPC_ES20GETTEXPARAMETERFV = VPG_ES20 + 0x00000049; /*(GLenum target, GLenum pname, GLfloat* data) */
	public static Integer VPC_ES20GETTEXPARAMETERIV = VPG_ES20 + 0x0000004a; /*(GLenum target, GLenum pname, GLint* data) */
	public static Integer VPC_ES20GETUNIFORMFV = VPG_ES20 + 0x0000004b; /*(GLuint program, GLint location, GLfloat* params) */
	public static Integer VPC_ES20GETUNIFORMIV = VPG_ES20 + 0x0000004c; /*(GLuint program, GLint location, GLint * params) */
	public static Integer VPC_ES20GETUNIFORMLOCATION = VPG_ES20 + 0x0000004d; /*(GLuint program, const GLchar* name) */
	public static Integer VPC_ES20GETVERTEXATTRIBFV = VPG_ES20 + 0x0000004e; /*(GLuint index, GLenum pname, GLfloat* params) */
	public static Integer VPC_ES20GETVERTEXATTRIBIV = VPG_ES20 + 0x0000004f; /*(GLuint index, GLenum pname, GLint* params) */
	public static Integer VPC_ES20GETVERTEXATTRIBPOINTERV = VPG_ES20 + 0x00000050; /*(GLuint index, GLenum pname, GLvoid** pointer) */
	public static Integer VPC_ES20HINT = VPG_ES20 + 0x00000051; /*(GLenum target, GLenum mode) */
	public static Integer VPC_ES20ISBUFFER = VPG_ES20 + 0x00000052; /*(GLuint buffer) */
	public static Integer VPC_ES20ISENABLED = VPG_ES20 + 0x00000053; /*(GLenum cap) */
	public static Integer VPC_ES20ISFRAMEBUFFER = VPG_ES20 + 0x00000054; /*(GLuint framebuffer) */
	public static Integer VPC_ES20ISPROGRAM = VPG_ES20 + 0x00000055; /*(GLuint program) */
	public static Integer VPC_ES20ISRENDERBUFFER = VPG_ES20 + 0x00000056; /*(GLuint renderbuffer) */
	public static Integer VPC_ES20ISSHADER = VPG_ES20 + 0x00000057; /*(GLuint shader) */
	public static Integer VPC_ES20ISTEXTURE = VPG_ES20 + 0x00000058; /*(GLuint texture) */
	public static Integer VPC_ES20LINEWIDTH = VPG_ES20 + 0x00000059; /*(GLfloat width) */
	/**
	 * 0x5a is 90, giving 393306. By coincidence this offset matches VPC_ES11MATERIALFV's offset,
	 * but the codes differ because the bases differ.
	 */
	public static Integer VPC_ES20LINKPROGRAM = VPG_ES20 + 0x0000005a; /*(GLuint program) */
	public static Integer VPC_ES20PIXELSTOREI = VPG_ES20 + 0x0000005b; /*(GLenum pname, GLint param) */
	public static Integer VPC_ES20POLYGONOFFSET = VPG_ES20 + 0x0000005c; /*(GLfloat factor, GLfloat units) */
	public static Integer VPC_ES20READPIXELS = VPG_ES20 + 0x0000005d; /*(GLint x, GLint y, GLsizei width, GLsizei height, GLenum format, GLenum type, GLvoid* pixels) */
	public static Integer VPC_ES20RELEASESHADERCOMPILER = VPG_ES20 + 0x0000005e; /*(void) */
	public static Integer VPC_ES20RENDERBUFFERSTORAGE = VPG_ES20 + 0x0000005f; /*(GLenum target, GLenum internalformat, GLsizei width, GLsizei height) */
	/**
	 * Same call as VPC_ES11SAMPLECOVERAGE, but the value is typed GLclampf here.
	 */
	public static Integer VPC_ES20SAMPLECOVERAGE = VPG_ES20 + 0x00000060; /*(GLclampf value, GLboolean invert) */
	public static Integer VPC_ES20SCISSOR = VPG_ES20 + 0x00000061; /*(GLint x, GLint y, GLsizei width, GLsizei height) */
	public static Integer VPC_ES20SHADERBINARY = VPG_ES20 + 0x00000062; /*(GLsizei n, const GLuint* shaders, GLenum binaryformat, const GLvoid* binary, GLsizei length) */
	/**
	 * The source is passed as an array of count strings with an optional length array. The
	 * signature shows the double pointer that carries them.
	 */
	public static Integer VPC_ES20SHADERSOURCE = VPG_ES20 + 0x00000063; /*(GLuint shader, GLsizei count, const GLchar** string, const GLint* length) */
	public static Integer VPC_ES20STENCILFUNC = VPG_ES20 + 0x00000064; /*(GLenum func, GLint ref, GLuint mask) */
	public static Integer VPC_ES20STENCILFUNCSEPARATE = VPG_ES20 + 0x00000065; /*(GLenum face, GLenum func, GLint ref, GLuint mask) */
	public static Integer VPC_ES20STENCILMASK = VPG_ES20 + 0x00000066; /*(GLuint mask) */
	public static Integer VPC_ES20STENCILMASKSEPARATE = VPG_ES20 + 0x00000067; /*(GLenum face, GLuint mask) */
	public static Integer VPC_ES20STENCILOP = VPG_ES20 + 0x00000068; /*(GLenum fail, GLenum zfail, GLenum zpass) */
	public static Integer VPC_ES20STENCILOPSEPARATE = VPG_ES20 + 0x00000069; /*(GLenum face, GLenum fail, GLenum zfail, GLenum zpass) */
	/**
	 * The parameter list is identical to VPC_ES11TEXIMAGE2D. Only the group base tells the two
	 * apart: 393322 here versus 327813.
	 */
	public static Integer VPC_ES20TEXIMAGE2D = VPG_ES20 + 0x0000006a; /*(GLenum target, GLint level, GLint internalformat, GLsizei width, GLsizei height, GLint border, GLenum format, GLenum type, const GLvoid* pixels) */
	public static Integer VPC_ES20TEXPARAMETERF = VPG_ES20 + 0x0000006b; /*(GLenum target, GLenum pname, GLfloat param) */
	public static Integer VPC_ES20TEXPARAMETERFV = VPG_ES20 + 0x0000006c; /*(GLenum target, GLenum pname, const GLfloat *params) */
	public static Integer VPC_ES20TEXPARAMETERI = VPG_ES20 + 0x0000006d; /*(GLenum target, GLenum pname, GLint param) */
	public static Integer VPC_ES20TEXPARAMETERIV = VPG_ES20 + 0x0000006e; /*(GLenum target, GLenum pname, const GLint* params) */
	public static Integer VPC_ES20TEXSUBIMAGE2D = VPG_ES20 + 0x0000006f; /*(GLenum target, GLint level, GLint xoffset, GLint yoffset, GLsizei width, GLsizei height, GLenum format, GLenum type, const GLvoid* pixels) */
	/**
	 * Uniform setters start at 0x70 and alternate scalar and vector forms. Vector forms add a
	 * GLsizei count before the data pointer.
	 */
	public static Integer VPC_ES20UNIFORM1F = VPG_ES20 + 0x00000070; /*(GLint location, GLfloat x) */
	public static Integer VPC_ES20UNIFORM1FV = VPG_ES20 + 0x00000071; /*(GLint location, GLsizei count, const GLfloat* v) */
	public static Integer VPC_ES20UNIFORM1I = VPG_ES20 + 0x00000072; /*(GLint location, GLint x) */
	/**
	 * At 0x00060000 + 0x73 = 393331, the last code defined here. A new ES 2.0 entry would take
	 * 0x74 so existing codes keep their values.
	 */
	public static Integer VPC_ES20UNIFORM1IV = VPG_ES20 + 0x00000073; /*(GLint location, GLsizei count, const GLint* v) */

}

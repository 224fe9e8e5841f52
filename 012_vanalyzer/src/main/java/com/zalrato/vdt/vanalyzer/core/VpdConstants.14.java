/*
 * Defines the integer codes that label traced OpenGL ES 2.0 calls and summary nodes. Each code is
 * the library base VPG_ES20 plus a per-call offset. Every code is a public static, non-final
 * Integer, so the values are shared global state. The initializers run once, when the class is
 * initialized. A later change to VPG_ES20 reaches the derived codes only when
 * updateCountersForES20 reassigns each of them from the new base. The initializers and that method
 * each write out the same offset for every call, so the two lists must stay in step.
 */
package com.zalrato.vdt.vanalyzer.core;

/**
 * Holds only static fields and no instance state. Callers read codes straight from the fields.
 * Because none of the fields is final, a write made anywhere in the program is seen by every later
 * reader.
 */
public class VpdConstants {

	/*
	 * The following constants are codes for Vpd call nodes.
	 * Each one of these codes identifies the call
	 * inside the accompanying library.
	 *
	 * the code is a 32-bit semi-structured integer of form
	 *
	 * 0xbbbbcccc
	 *   bbbb: is a unique identifier for the library being traced
	 *   cccc: is a unique (within the selected library) identifier for the call being traced
	 */

	 public static Integer VPG_ES20 = 393216;
	 ////////////////////////////////////////
	 // VPC call codes for OpenGL ES 2.0
	 public static Integer VPC_ES20ACTIVETEXTURE                           		= VPG_ES20+0x0001;
	 /**
	  * VPG_ES20 is 393216, which is 0x00060000, so its low 16 bits are zero. Adding an offset no
	  * larger than 0xFFFF therefore fills only the cccc half and leaves bbbb intact. For example,
	  * VPC_ES20ACTIVETEXTURE is 393216 + 1 = 393217 = 0x00060001, and this field is 0x00060002.
	  */
	 public static Integer VPC_ES20ATTACHSHADER                            		= VPG_ES20+0x0002;
	 /**
	  * Each initializer reads VPG_ES20 by its simple name. Java allows that only because the base
	  * is declared earlier in the class, since static initializers run in textual order. Moving
	  * VPG_ES20 below these fields would make every such read an illegal forward reference.
	  */
	 public static Integer VPC_ES20BINDATTRIBLOCATION                      		= VPG_ES20+0x0003;
	 /**
	  * The sum unboxes VPG_ES20 to an int, adds the offset as int arithmetic, and boxes the result
	  * back into an Integer through Integer.valueOf.
	  */
	 public static Integer VPC_ES20BINDBUFFER                              		= VPG_ES20+0x0004;
	 public static Integer VPC_ES20BINDFRAMEBUFFER                         		= VPG_ES20+0x0005;
	 public static Integer VPC_ES20BINDRENDERBUFFER                        		= VPG_ES20+0x0006;
	 public static Integer VPC_ES20BINDTEXTURE                             		= VPG_ES20+0x0007;
	 public static Integer VPC_ES20BLENDCOLOR                              		= VPG_ES20+0x0008;
	 public static Integer VPC_ES20BLENDEQUATION                           		= VPG_ES20+0x0009;
	 /**
	  * Offsets are written in hex, so 0x000a is 10 and this code is 393226. These values lie far
	  * outside the small range that Integer.valueOf caches by default. Two Integer objects holding
	  * the same code can therefore be different references under ==, so compare codes with equals
	  * or after unboxing.
	  */
	 public static Integer VPC_ES20BLENDEQUATIONSEPARATE                   		= VPG_ES20+0x000a;
	 public static Integer VPC_ES20BLENDFUNC                               		= VPG_ES20+0x000b;
	 public static Integer VPC_ES20BLENDFUNCSEPARATE                       		= VPG_ES20+0x000c;
	 public static Integer VPC_ES20BUFFERDATA                              		= VPG_ES20+0x000d;
	 public static Integer VPC_ES20BUFFERSUBDATA                           		= VPG_ES20+0x000e;
	 public static Integer VPC_ES20CHECKFRAMEBUFFERSTATUS                  		= VPG_ES20+0x000f;
	 /**
	  * Offsets climb by exactly one with no repeats, so every code within this library is
	  * distinct. Giving two calls the same offset would make their trace nodes impossible to tell
	  * apart by code.
	  */
	 public static Integer VPC_ES20CLEAR                                   		= VPG_ES20+0x0010;
	 public static Integer VPC_ES20CLEARCOLOR                              		= VPG_ES20+0x0011;
	 public static Integer VPC_ES20CLEARDEPTHF                             		= VPG_ES20+0x0012;
	 public static Integer VPC_ES20CLEARSTENCIL                            		= VPG_ES20+0x0013;
	 public static Integer VPC_ES20COLORMASK                               		= VPG_ES20+0x0014;
	 public static Integer VPC_ES20COMPILESHADER                           		= VPG_ES20+0x0015;
	 public static Integer VPC_ES20COMPRESSEDTEXIMAGE2D                    		= VPG_ES20+0x0016;
	 public static Integer VPC_ES20COMPRESSEDTEXSUBIMAGE2D                 		= VPG_ES20+0x0017;
	 public static Integer VPC_ES20COPYTEXIMAGE2D                          		= VPG_ES20+0x0018;
	 public static Integer VPC_ES20COPYTEXSUBIMAGE2D                       		= VPG_ES20+0x0019;
	 public static Integer VPC_ES20CREATEPROGRAM                           		= VPG_ES20+0x001a;
	 public static Integer VPC_ES20CREATESHADER                            		= VPG_ES20+0x001b;
	 public static Integer VPC_ES20CULLFACE                                		= VPG_ES20+0x001c;
	 public static Integer VPC_ES20DELETEBUFFERS                           		= VPG_ES20+0x001d;
	 public static Integer VPC_ES20DELETEFRAMEBUFFERS                      		= VPG_ES20+0x001e;
	 public static Integer VPC_ES20DELETEPROGRAM                           		= VPG_ES20+0x001f;
	 public static Integer VPC_ES20DELETERENDERBUFFERS                     		= VPG_ES20+0x0020;
	 public static Integer VPC_ES20DELETESHADER                            		= VPG_ES20+0x0021;
	 public static Integer VPC_ES20DELETETEXTURES                          		= VPG_ES20+0x0022;
	 public static Integer VPC_ES20DEPTHFUNC                               		= VPG_ES20+0x0023;
	 public static Integer VPC_ES20DEPTHMASK                               		= VPG_ES20+0x0024;
	 public static Integer VPC_ES20DEPTHRANGEF                             		= VPG_ES20+0x0025;
	 public static Integer VPC_ES20DETACHSHADER                            		= VPG_ES20+0x0026;
	 public static Integer VPC_ES20DISABLE                                 		= VPG_ES20+0x0027;
	 /**
	  * Offset 0x0028 is 40, giving 393256 here. The method below assigns this same field from the
	  * same offset, so a value changed here but not there would flip when the method runs.
	  */
	 public static Integer VPC_ES20DISABLEVERTEXATTRIBARRAY                		= VPG_ES20+0x0028;

	 // Recomputes all OpenGL ES 2.0 call codes from the current VPG_ES20 base
	 private static void updateCountersForES20()
	 {

        ////////////////////////////////////////
        VPC_ES20ACTIVETEXTURE                           = VPG_ES20+0x0001;
        // None of these assignments reads another code, only VPG_ES20, so their order does not
        // change the results. If VPG_ES20 is null when the method runs, unboxing in the first sum
        // throws NullPointerException and every code keeps its previous value. With a base of
        // 0x00070000, this line would give 0x00070002.
        VPC_ES20ATTACHSHADER                            = VPG_ES20+0x0002;
        VPC_ES20BINDATTRIBLOCATION                      = VPG_ES20+0x0003;
        VPC_ES20BINDBUFFER                              = VPG_ES20+0x0004;
        VPC_ES20BINDFRAMEBUFFER                         = VPG_ES20+0x0005;
        VPC_ES20BINDRENDERBUFFER                        = VPG_ES20+0x0006;
        VPC_ES20BINDTEXTURE                             = VPG_ES20+0x0007;
        VPC_ES20BLENDCOLOR                              = VPG_ES20+0x0008;
        VPC_ES20BLENDEQUATION                           = VPG_ES20+0x0009;
        VPC_ES20BLENDEQUATIONSEPARATE                   = VPG_ES20+0x000a;
        VPC_ES20BLENDFUNC                               = VPG_ES20+0x000b;
        VPC_ES20BLENDFUNCSEPARATE                       = VPG_ES20+0x000c;
        VPC_ES20BUFFERDATA                              = VPG_ES20+0x000d;
        VPC_ES20BUFFERSUBDATA                           = VPG_ES20+0x000e;
        VPC_ES20CHECKFRAMEBUFFERSTATUS                  = VPG_ES20+0x000f;
        VPC_ES20CLEAR                                   = VPG_ES20+0x0010;
        VPC_ES20CLEARCOLOR                              = VPG_ES20+0x0011;
        VPC_ES20CLEARDEPTHF                             = VPG_ES20+0x0012;
        VPC_ES20CLEARSTENCIL                            = VPG_ES20+0x0013;
        VPC_ES20COLORMASK                               = VPG_ES20+0x0014;
        VPC_ES20COMPILESHADER                           = VPG_ES20+0x0015;
        VPC_ES20COMPRESSEDTEXIMAGE2D                    = VPG_ES20+0x0016;
        VPC_ES20COMPRESSEDTEXSUBIMAGE2D                 = VPG_ES20+0x0017;
        VPC_ES20COPYTEXIMAGE2D                          = VPG_ES20+0x0018;
        VPC_ES20COPYTEXSUBIMAGE2D                       = VPG_ES20+0x0019;
        VPC_ES20CREATEPROGRAM                           = VPG_ES20+0x001a;
        VPC_ES20CREATESHADER                            = VPG_ES20+0x001b;
        VPC_ES20CULLFACE                                = VPG_ES20+0x001c;
        VPC_ES20DELETEBUFFERS                           = VPG_ES20+0x001d;
        VPC_ES20DELETEFRAMEBUFFERS                      = VPG_ES20+0x001e;
        VPC_ES20DELETEPROGRAM                           = VPG_ES20+0x001f;
        VPC_ES20DELETERENDERBUFFERS                     = VPG_ES20+0x0020;
        VPC_ES20DELETESHADER                            = VPG_ES20+0x0021;
        VPC_ES20DELETETEXTURES                          = VPG_ES20+0x0022;
        VPC_ES20DEPTHFUNC                               = VPG_ES20+0x0023;
        VPC_ES20DEPTHMASK                               = VPG_ES20+0x0024;
        VPC_ES20DEPTHRANGEF                             = VPG_ES20+0x0025;
        VPC_ES20DETACHSHADER                            = VPG_ES20+0x0026;
        VPC_ES20DISABLE                                 = VPG_ES20+0x0027;
        VPC_ES20DISABLEVERTEXATTRIBARRAY                = VPG_ES20+0x0028;
        // Until this method first runs, readers see the values from the declarations. Afterwards
        // they see the values set here. Any offset that differs between the two places therefore
        // changes a call's code at the moment the method is called.
        VPC_ES20DRAWARRAYS                              = VPG_ES20+0x0029;
        VPC_ES20DRAWELEMENTS                            = VPG_ES20+0x002a;
        VPC_ES20ENABLE                                  = VPG_ES20+0x002b;
        VPC_ES20ENABLEVERTEXATTRIBARRAY                 = VPG_ES20+0x002c;
        VPC_ES20FINISH                                  = VPG_ES20+0x002d;
        VPC_ES20FLUSH                                   = VPG_ES20+0x002e;
        VPC_ES20FRAMEBUFFERRENDERBUFFER                 = VPG_ES20+0x002f;
        VPC_ES20FRAMEBUFFERTEXTURE2D                    = VPG_ES20+0x0030;
        VPC_ES20FRONTFACE                               = VPG_ES20+0x0031;
        VPC_ES20GENBUFFERS                              = VPG_ES20+0x0032;
        VPC_ES20GENERATEMIPMAP                          = VPG_ES20+0x0033;
        VPC_ES20GENFRAMEBUFFERS                         = VPG_ES20+0x0034;
        VPC_ES20GENRENDERBUFFERS                        = VPG_ES20+0x0035;
        VPC_ES20GENTEXTURES                             = VPG_ES20+0x0036;
        VPC_ES20GETACTIVEATTRIB                         = VPG_ES20+0x0037;
        VPC_ES20GETACTIVEUNIFORM                        = VPG_ES20+0x0038;
        VPC_ES20GETATTACHEDSHADERS                      = VPG_ES20+0x0039;
        VPC_ES20GETATTRIBLOCATION                       = VPG_ES20+0x003a;
        VPC_ES20GETBOOLEANV                             = VPG_ES20+0x003b;
        VPC_ES20GETBUFFERPARAMETERIV                    = VPG_ES20+0x003c;
        VPC_ES20GETERROR                                = VPG_ES20+0x003d;
        VPC_ES20GETFLOATV                               = VPG_ES20+0x003e;
        VPC_ES20GETFRAMEBUFFERATTACHMENTPARAMETERIV     = VPG_ES20+0x003f;
        VPC_ES20GETINTEGERV                             = VPG_ES20+0x0040;
        VPC_ES20GETPROGRAMIV                            = VPG_ES20+0x0041;
        VPC_ES20GETPROGRAMINFOLOG                       = VPG_ES20+0x0042;
        VPC_ES20GETRENDERBUFFERPARAMETERIV              = VPG_ES20+0x0043;
        VPC_ES20GETSHADERIV                             = VPG_ES20+0x0044;
        VPC_ES20GETSHADERINFOLOG                        = VPG_ES20+0x0045;
        VPC_ES20GETSHADERPRECISIONFORMAT                = VPG_ES20+0x0046;
        VPC_ES20GETSHADERSOURCE                         = VPG_ES20+0x0047;
        // Because bbbb and cccc occupy separate 16-bit halves, a reader can split a code with a
        // mask and a shift. For example, 0x00060048 & 0xFFFF gives the call part 0x0048, and
        // 0x00060048 >>> 16 gives the library part 0x0006.
        VPC_ES20GETSTRING                               = VPG_ES20+0x0048;
        VPC_ES20GETTEXPARAMETERFV                       = VPG_ES20+0x0049;
        VPC_ES20GETTEXPARAMETERIV                       = VPG_ES20+0x004a;
        VPC_ES20GETUNIFORMFV                            = VPG_ES20+0x004b;
        VPC_ES20GETUNIFORMIV                            = VPG_ES20+0x004c;
        VPC_ES20GETUNIFORMLOCATION                      = VPG_ES20+0x004d;
        VPC_ES20GETVERTEXATTRIBFV                       = VPG_ES20+0x004e;
        VPC_ES20GETVERTEXATTRIBIV                       = VPG_ES20+0x004f;
        VPC_ES20GETVERTEXATTRIBPOINTERV                 = VPG_ES20+0x0050;
        VPC_ES20HINT                                    = VPG_ES20+0x0051;
        VPC_ES20ISBUFFER                                = VPG_ES20+0x0052;
        VPC_ES20ISENABLED                               = VPG_ES20+0x0053;
        VPC_ES20ISFRAMEBUFFER                           = VPG_ES20+0x0054;
        VPC_ES20ISPROGRAM                               = VPG_ES20+0x0055;
        VPC_ES20ISRENDERBUFFER                          = VPG_ES20+0x0056;
        VPC_ES20ISSHADER                                = VPG_ES20+0x0057;
        VPC_ES20ISTEXTURE                               = VPG_ES20+0x0058;
        VPC_ES20LINEWIDTH                               = VPG_ES20+0x0059;
        VPC_ES20LINKPROGRAM                             = VPG_ES20+0x005a;
        VPC_ES20PIXELSTOREI                             = VPG_ES20+0x005b;
        VPC_ES20POLYGONOFFSET                           = VPG_ES20+0x005c;
        VPC_ES20READPIXELS                              = VPG_ES20+0x005d;
        VPC_ES20RELEASESHADERCOMPILER                   = VPG_ES20+0x005e;
        VPC_ES20RENDERBUFFERSTORAGE                     = VPG_ES20+0x005f;
        VPC_ES20SAMPLECOVERAGE                          = VPG_ES20+0x0060;
        VPC_ES20SCISSOR                                 = VPG_ES20+0x0061;
        VPC_ES20SHADERBINARY                            = VPG_ES20+0x0062;
        VPC_ES20SHADERSOURCE                            = VPG_ES20+0x0063;
        VPC_ES20STENCILFUNC                             = VPG_ES20+0x0064;
        VPC_ES20STENCILFUNCSEPARATE                     = VPG_ES20+0x0065;
        VPC_ES20STENCILMASK                             = VPG_ES20+0x0066;
        VPC_ES20STENCILMASKSEPARATE                     = VPG_ES20+0x0067;
        VPC_ES20STENCILOP                               = VPG_ES20+0x0068;
        VPC_ES20STENCILOPSEPARATE                       = VPG_ES20+0x0069;
        // Codes follow the alphabetical list of core calls. Inserting a new call partway through
        // would shift the offset, and so the code, of every call after it. Appending at the end
        // leaves all existing codes as they were.
        VPC_ES20TEXIMAGE2D                              = VPG_ES20+0x006a;
        VPC_ES20TEXPARAMETERF                           = VPG_ES20+0x006b;
        VPC_ES20TEXPARAMETERFV                          = VPG_ES20+0x006c;
        VPC_ES20TEXPARAMETERI                           = VPG_ES20+0x006d;
        VPC_ES20TEXPARAMETERIV                          = VPG_ES20+0x006e;
        VPC_ES20TEXSUBIMAGE2D                           = VPG_ES20+0x006f;
        VPC_ES20UNIFORM1F                               = VPG_ES20+0x0070;
        VPC_ES20UNIFORM1FV                              = VPG_ES20+0x0071;
        VPC_ES20UNIFORM1I                               = VPG_ES20+0x0072;
        VPC_ES20UNIFORM1IV                              = VPG_ES20+0x0073;
        VPC_ES20UNIFORM2F                               = VPG_ES20+0x0074;
        VPC_ES20UNIFORM2FV                              = VPG_ES20+0x0075;
        VPC_ES20UNIFORM2I                               = VPG_ES20+0x0076;
        VPC_ES20UNIFORM2IV                              = VPG_ES20+0x0077;
        VPC_ES20UNIFORM3F                               = VPG_ES20+0x0078;
        VPC_ES20UNIFORM3FV                              = VPG_ES20+0x0079;
        VPC_ES20UNIFORM3I                               = VPG_ES20+0x007a;
        VPC_ES20UNIFORM3IV                              = VPG_ES20+0x007b;
        VPC_ES20UNIFORM4F                               = VPG_ES20+0x007c;
        VPC_ES20UNIFORM4FV                              = VPG_ES20+0x007d;
        VPC_ES20UNIFORM4I                               = VPG_ES20+0x007e;
        VPC_ES20UNIFORM4IV                              = VPG_ES20+0x007f;
        VPC_ES20UNIFORMMATRIX2FV                        = VPG_ES20+0x0080;
        VPC_ES20UNIFORMMATRIX3FV                        = VPG_ES20+0x0081;
        VPC_ES20UNIFORMMATRIX4FV                        = VPG_ES20+0x0082;
        VPC_ES20USEPROGRAM                              = VPG_ES20+0x0083;
        VPC_ES20VALIDATEPROGRAM                         = VPG_ES20+0x0084;
        VPC_ES20VERTEXATTRIB1F                          = VPG_ES20+0x0085;
        VPC_ES20VERTEXATTRIB1FV                         = VPG_ES20+0x0086;
        VPC_ES20VERTEXATTRIB2F                          = VPG_ES20+0x0087;
        VPC_ES20VERTEXATTRIB2FV                         = VPG_ES20+0x0088;
        VPC_ES20VERTEXATTRIB3F                          = VPG_ES20+0x0089;
        VPC_ES20VERTEXATTRIB3FV                         = VPG_ES20+0x008a;
        VPC_ES20VERTEXATTRIB4F                          = VPG_ES20+0x008b;
        VPC_ES20VERTEXATTRIB4FV                         = VPG_ES20+0x008c;
        VPC_ES20VERTEXATTRIBPOINTER                     = VPG_ES20+0x008d;
        // 0x008e is the last core call offset. The extension codes that follow continue at 0x008F
        // with no gap.
        VPC_ES20VIEWPORT                                = VPG_ES20+0x008e;

        // ES20 OES Extension
        VPC_ES20GETPROGRAMBINARYOES						= VPG_ES20+0x008F;
        // These offsets use uppercase hex digits where the core list uses lowercase. The case has
        // no effect on the values: 0x0090 is 144, so this code is 393360.
        VPC_ES20PROGRAMBINARYOES                        = VPG_ES20+0x0090;
        VPC_ES20TEXIMAGE3DOES							= VPG_ES20+0x0091;
        VPC_ES20TEXSUBIMAGE3DOES                        = VPG_ES20+0x0092;
        VPC_ES20COPYSUBIMAGE3DOES                       = VPG_ES20+0x0093;
        VPC_ES20COMPRESSEDTEXIMAGE3DOES                 = VPG_ES20+0x0094;
        VPC_ES20COMPRESSEDTEXSUBIMAGE3DOES              = VPG_ES20+0x0095;
        VPC_ES20FRAMEBUFFERTEXTURE3DOES                 = VPG_ES20+0x0096;
        VPC_ES20BINDVERTEXARRAYOES                      = VPG_ES20+0x0097;
        VPC_ES20GENVERTEXARRAYOES                       = VPG_ES20+0x0098;
        VPC_ES20ISVERTEXARRAYOES                        = VPG_ES20+0x0099;
        VPC_ES20DELETEVERTEXARRAYOES                    = VPG_ES20+0x009A;
        VPC_ES20GLMAPBUFFEROES                          = VPG_ES20+0x009B;
        VPC_ES20GLUNMAPBUFFEROES                        = VPG_ES20+0x009C;
        VPC_ES20GLGETBUFFERPOINTERVOES                  = VPG_ES20+0x009D;
        // 0x009E is the last extension offset. Any further extension call added here would take
        // 0x009F and push every summary node code up by one.
        VPC_ES20DISCARDFRAMEBUFFEREXT                   = VPG_ES20+0x009E;

        // OpenGL ES 2.0 Summary Nodes
        VPC_ES20CALLS                                   = VPG_ES20+0x009F;
        // The summary nodes share bbbb with the calls. A code's library part alone therefore
        // cannot say whether it names a call or a summary. Only the cccc range does, 0x009F
        // through 0x00A4 in this list.
        VPC_ES20DRAWCALLS                               = VPG_ES20+0x00A0;
        VPC_ES20STATECHANGECALLS                        = VPG_ES20+0x00A1;
        VPC_ES20POINTCOUNT                              = VPG_ES20+0x00A2;
        VPC_ES20LINECOUNT                               = VPG_ES20+0x00A3;
        // The highest offset is 0x00A4, which is 164, well below the 0xFFFF limit of the cccc
        // half. An offset of 0x10000 added to 0x00060000 would give 0x00070000, carrying into bbbb
        // and landing in another library's range.
        VPC_ES20TRIANGLECOUNT                           = VPG_ES20+0x00A4;

	}


}

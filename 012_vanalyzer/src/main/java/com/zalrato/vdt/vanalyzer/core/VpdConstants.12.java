/*
 * Holds integer identifiers arranged in groups: each group identifier is a multiple of 0x10000,
 * and each counter identifier is its group's value plus a small offset. All fields are mutable
 * public statics, so the whole table is shared by every user of the class and can be rewritten at
 * run time. updateVpdConstant reassigns one group chosen by name and then calls that group's
 * updateCountersFor method, while updateVpdConstants picks an update routine from a spec version
 * number. Counter values are computed from their group only when the class is initialized, so
 * changing a group field on its own leaves its counters at their old values.
 */
package com.zalrato.vdt.vanalyzer.core;

/**
 * The fields are Integer objects and not final, so they are not compile-time constants: other
 * classes read the current value each time rather than a copy fixed at build time, and a
 * reassignment is seen everywhere.
 */
public class VpdConstants
{
	/**
	 * The group number sits in the upper 16 bits; here 0*0x10000+0x10000 gives 0x10000, which is
	 * the same value as group 1.
	 */
	public static Integer VPG_HEADER						= (0 * 0x10000 + 0x10000);
	/**
	 * Group numbers are not contiguous: the fields below use 2, 3, 5, 6, 7, 9, 20, 21, 22, 25, 32,
	 * 33, 36, 49 and 255, so 2*0x10000 gives 0x20000 (131072).
	 */
	public static Integer VPG_INFO							= (2 * 0x10000);
	public static Integer VPG_TIME							= (3 * 0x10000);
	public static Integer VPG_ES11							= (5 * 0x10000);
	public static Integer VPG_ES20							= (6 * 0x10000);
	public static Integer VPG_VG11							= (7 * 0x10000);
	public static Integer VPG_HW							= (9 * 0x10000);
	/**
	 * 0xff*0x10000+0xffff gives 0xffffff, the largest value that fits in 24 bits, with group 255
	 * and offset 0xffff.
	 */
	public static Integer VPG_CLUSTER						= (0xff * 0x10000 + 0xffff);
	public static Integer VPG_PROG							= (20 * 0x10000);
	public static Integer VPG_FRAME							= (25 * 0x10000);
	public static Integer VPG_ES11DRAW						= (32 * 0x10000);
	public static Integer VPG_ES20DRAW						= (33 * 0x10000);
	/**
	 * Starts with the same value 0xffffff as VPG_CLUSTER, so the two hold equal values until one
	 * of them is reassigned.
	 */
	public static Integer VPG_ES30DRAW						= (0xff * 0x10000 + 0xffff);
	public static Integer VPG_MULTI_GPU						= (36 * 0x10000);
	public static Integer VPG_PVS							= (21 * 0x10000);
	public static Integer VPG_PPS							= (22 * 0x10000);
	public static Integer VPG_FINISH						= (49 * 0x10000);
	/**
	 * 0xff*0x10000 gives 0xff0000, group 255 with offset zero, which is below VPG_CLUSTER in the
	 * same group.
	 */
	public static Integer VPG_END							= (0xff*0x10000);

	/**
	 * The leading unary plus changes nothing; each counter is its group value plus an offset,
	 * evaluated once at class initialization, so with the default group VPC_ES20UNIFORM2F is
	 * 0x60000+0x74 = 0x60074. A later change to VPG_ES20 does not reach these fields by itself.
	 */
	public static Integer VPC_ES20UNIFORM2F							= + VPG_ES20 + 0x74;
	public static Integer VPC_ES20UNIFORM2FV							= + VPG_ES20 + 0x75;
	public static Integer VPC_ES20UNIFORM2I							= + VPG_ES20 + 0x76;
	public static Integer VPC_ES20UNIFORM2IV							= + VPG_ES20 + 0x77;
	public static Integer VPC_ES20UNIFORM3F							= + VPG_ES20 + 0x78;
	public static Integer VPC_ES20UNIFORM3FV							= + VPG_ES20 + 0x79;
	public static Integer VPC_ES20UNIFORM3I							= + VPG_ES20 + 0x7a;
	public static Integer VPC_ES20UNIFORM3IV							= + VPG_ES20 + 0x7b;
	public static Integer VPC_ES20UNIFORM4F							= + VPG_ES20 + 0x7c;
	public static Integer VPC_ES20UNIFORM4FV							= + VPG_ES20 + 0x7d;
	public static Integer VPC_ES20UNIFORM4I							= + VPG_ES20 + 0x7e;
	public static Integer VPC_ES20UNIFORM4IV							= + VPG_ES20 + 0x7f;
	public static Integer VPC_ES20UNIFORMMATRIX2FV					= + VPG_ES20 + 0x80;
	public static Integer VPC_ES20UNIFORMMATRIX3FV					= + VPG_ES20 + 0x81;
	public static Integer VPC_ES20UNIFORMMATRIX4FV					= + VPG_ES20 + 0x82;
	public static Integer VPC_ES20USEPROGRAM							= + VPG_ES20 + 0x83;
	public static Integer VPC_ES20VALIDATEPROGRAM					= + VPG_ES20 + 0x84;
	public static Integer VPC_ES20VERTEXATTRIB1F						= + VPG_ES20 + 0x85;
	public static Integer VPC_ES20VERTEXATTRIB1FV					= + VPG_ES20 + 0x86;
	public static Integer VPC_ES20VERTEXATTRIB2F						= + VPG_ES20 + 0x87;
	public static Integer VPC_ES20VERTEXATTRIB2FV					= + VPG_ES20 + 0x88;
	public static Integer VPC_ES20VERTEXATTRIB3F						= + VPG_ES20 + 0x89;
	public static Integer VPC_ES20VERTEXATTRIB3FV					= + VPG_ES20 + 0x8a;
	public static Integer VPC_ES20VERTEXATTRIB4F						= + VPG_ES20 + 0x8b;
	public static Integer VPC_ES20VERTEXATTRIB4FV					= + VPG_ES20 + 0x8c;
	public static Integer VPC_ES20VERTEXATTRIBPOINTER				= + VPG_ES20 + 0x8d;
	public static Integer VPC_ES20VIEWPORT							= + VPG_ES20 +	0x8e;

	/**
	 * Offsets continue without gaps from 0x8f to 0x9e, directly after VPC_ES20VIEWPORT at 0x8e.
	 */
	public static Integer VPC_ES20GETPROGRAMBINARYOES				= + VPG_ES20 + 0x8f;
	public static Integer VPC_ES20PROGRAMBINARYOES					= + VPG_ES20 + 0x90;
    public static Integer VPC_ES20TEXIMAGE3DOES						= + VPG_ES20 + 0x91;
    public static Integer VPC_ES20TEXSUBIMAGE3DOES					= + VPG_ES20 + 0x92;
    public static Integer VPC_ES20COPYSUBIMAGE3DOES					= + VPG_ES20 + 0x93;
    public static Integer VPC_ES20COMPRESSEDTEXIMAGE3DOES			= + VPG_ES20 + 0x94;
    public static Integer VPC_ES20COMPRESSEDTEXSUBIMAGE3DOES			= + VPG_ES20 + 0x95;
    public static Integer VPC_ES20FRAMEBUFFERTEXTURE3DOES			= + VPG_ES20 + 0x96;
    public static Integer VPC_ES20BINDVERTEXARRAYOES					= + VPG_ES20 + 0x97;
    public static Integer VPC_ES20GENVERTEXARRAYOES					= + VPG_ES20 + 0x98;
    public static Integer VPC_ES20ISVERTEXARRAYOES					= + VPG_ES20 + 0x99;
    public static Integer VPC_ES20DELETEVERTEXARRAYOES				= + VPG_ES20 + 0x9a;
    public static Integer VPC_ES20GLMAPBUFFEROES						= + VPG_ES20 + 0x9b;
    public static Integer VPC_ES20GLUNMAPBUFFEROES					= + VPG_ES20 + 0x9c;
    public static Integer VPC_ES20GLGETBUFFERPOINTERVOES				= + VPG_ES20 + 0x9d;
    public static Integer VPC_ES20DISCARDFRAMEBUFFEREXT 				= + VPG_ES20 + 0x9e;

	/**
	 * Offsets 0x9f to 0xa4 follow the last call entry; with the default group they run from
	 * 0x6009f to 0x600a4.
	 */
	public static Integer VPC_ES20CALLS								= + VPG_ES20 +	0x9f;
	public static Integer VPC_ES20DRAWCALLS							= + VPG_ES20 + 0xa0;
	public static Integer VPC_ES20STATECHANGECALLS					= + VPG_ES20 + 0xa1;
	public static Integer VPC_ES20POINTCOUNT							= + VPG_ES20 + 0xa2;
	public static Integer VPC_ES20LINECOUNT							= + VPG_ES20 + 0xa3;
	public static Integer VPC_ES20TRIANGLECOUNT						= + VPG_ES20 + 0xa4;

	/**
	 * The VG11 offsets start at 0x1 and run without gaps up to 0x57, giving 0x70001 to 0x70057
	 * with the default group 7*0x10000.
	 */
	public static Integer VPC_VG11APPENDPATH							= + VPG_VG11 + 0x1;
	public static Integer VPC_VG11APPENDPATHDATA						= + VPG_VG11 + 0x2;
	public static Integer VPC_VG11CHILDIMAGE							= + VPG_VG11 + 0x3;
	public static Integer VPC_VG11CLEAR								= + VPG_VG11 + 0x4;
	public static Integer VPC_VG11CLEARGLYPH							= + VPG_VG11 + 0x5;
	public static Integer VPC_VG11CLEARIMAGE							= + VPG_VG11 + 0x6;
	public static Integer VPC_VG11CLEARPATH							= + VPG_VG11 + 0x7;
	public static Integer VPC_VG11COLORMATRIX						= + VPG_VG11 + 0x8;
	public static Integer VPC_VG11CONVOLVE							= + VPG_VG11 + 0x9;
	public static Integer VPC_VG11COPYIMAGE							= + VPG_VG11 + 0xa;
	public static Integer VPC_VG11COPYMASK							= + VPG_VG11 + 0xb;
	public static Integer VPC_VG11COPYPIXELS							= + VPG_VG11 + 0xc;
	public static Integer VPC_VG11CREATEFONT							= + VPG_VG11 + 0xd;
	public static Integer VPC_VG11CREATEIMAGE						= + VPG_VG11 + 0xe;
	public static Integer VPC_VG11CREATEMASKLAYER					= + VPG_VG11 + 0xf;
	public static Integer VPC_VG11CREATEPAINT						= + VPG_VG11 + 0x10;
	public static Integer VPC_VG11CREATEPATH							= + VPG_VG11 + 0x11;
	public static Integer VPC_VG11DESTROYFONT						= + VPG_VG11 + 0x12;
	public static Integer VPC_VG11DESTROYIMAGE						= + VPG_VG11 + 0x13;
	public static Integer VPC_VG11DESTROYMASKLAYER					= + VPG_VG11 + 0x14;
	public static Integer VPC_VG11DESTROYPAINT						= + VPG_VG11 + 0x15;
	public static Integer VPC_VG11DESTROYPATH						= + VPG_VG11 + 0x16;
	public static Integer VPC_VG11DRAWGLYPH							= + VPG_VG11 + 0x17;
	public static Integer VPC_VG11DRAWGLYPHS							= + VPG_VG11 + 0x18;
	public static Integer VPC_VG11DRAWIMAGE							= + VPG_VG11 + 0x19;
	public static Integer VPC_VG11DRAWPATH							= + VPG_VG11 + 0x1a;
	public static Integer VPC_VG11FILLMASKLAYER						= + VPG_VG11 + 0x1b;
	public static Integer VPC_VG11FINISH								= + VPG_VG11 + 0x1c;
	public static Integer VPC_VG11FLUSH								= + VPG_VG11 + 0x1d;
	public static Integer VPC_VG11GAUSSIANBLUR						= + VPG_VG11 + 0x1e;
	public static Integer VPC_VG11GETCOLOR							= + VPG_VG11 + 0x1f;
	public static Integer VPC_VG11GETERROR							= + VPG_VG11 + 0x20;
	public static Integer VPC_VG11GETF								= + VPG_VG11 + 0x21;
	public static Integer VPC_VG11GETFV								= + VPG_VG11 + 0x22;
	public static Integer VPC_VG11GETI								= + VPG_VG11 + 0x23;
	public static Integer VPC_VG11GETIMAGESUBDATA					= + VPG_VG11 + 0x24;
	public static Integer VPC_VG11GETIV								= + VPG_VG11 + 0x25;
	public static Integer VPC_VG11GETMATRIX							= + VPG_VG11 + 0x26;
	public static Integer VPC_VG11GETPAINT							= + VPG_VG11 + 0x27;
	public static Integer VPC_VG11GETPARAMETERF						= + VPG_VG11 + 0x28;
	public static Integer VPC_VG11GETPARAMETERFV						= + VPG_VG11 + 0x29;
	public static Integer VPC_VG11GETPARAMETERI						= + VPG_VG11 + 0x2a;
	public static Integer VPC_VG11GETPARAMETERIV						= + VPG_VG11 + 0x2b;
	public static Integer VPC_VG11GETPARAMETERVECTORSIZE				= + VPG_VG11 + 0x2c;
	public static Integer VPC_VG11GETPARENT							= + VPG_VG11 + 0x2d;
	public static Integer VPC_VG11GETPATHCAPABILITIES				= + VPG_VG11 + 0x2e;
	public static Integer VPC_VG11GETPIXELS							= + VPG_VG11 + 0x2f;
	public static Integer VPC_VG11GETSTRING							= + VPG_VG11 + 0x30;
	public static Integer VPC_VG11GETVECTORSIZE						= + VPG_VG11 + 0x31;
	public static Integer VPC_VG11HARDWAREQUERY						= + VPG_VG11 + 0x32;
	public static Integer VPC_VG11IMAGESUBDATA						= + VPG_VG11 + 0x33;
	public static Integer VPC_VG11INTERPOLATEPATH					= + VPG_VG11 + 0x34;
	public static Integer VPC_VG11LOADIDENTITY						= + VPG_VG11 + 0x35;
	public static Integer VPC_VG11LOADMATRIX							= + VPG_VG11 + 0x36;
	public static Integer VPC_VG11LOOKUP								= + VPG_VG11 + 0x37;
	public static Integer VPC_VG11LOOKUPSINGLE						= + VPG_VG11 + 0x38;
	public static Integer VPC_VG11MASK								= + VPG_VG11 + 0x39;
	public static Integer VPC_VG11MODIFYPATHCOORDS					= + VPG_VG11 + 0x3a;
	public static Integer VPC_VG11MULTMATRIX							= + VPG_VG11 + 0x3b;
	public static Integer VPC_VG11PAINTPATTERN						= + VPG_VG11 + 0x3c;
	public static Integer VPC_VG11PATHBOUNDS							= + VPG_VG11 + 0x3d;
	public static Integer VPC_VG11PATHLENGTH							= + VPG_VG11 + 0x3e;
	public static Integer VPC_VG11PATHTRANSFORMEDBOUNDS				= + VPG_VG11 + 0x3f;
	public static Integer VPC_VG11POINTALONGPATH						= + VPG_VG11 + 0x40;
	public static Integer VPC_VG11READPIXELS							= + VPG_VG11 + 0x41;
	public static Integer VPC_VG11REMOVEPATHCAPABILITIES				= + VPG_VG11 + 0x42;
	public static Integer VPC_VG11RENDERTOMASK						= + VPG_VG11 + 0x43;
	public static Integer VPC_VG11ROTATE								= + VPG_VG11 + 0x44;
	public static Integer VPC_VG11SCALE								= + VPG_VG11 + 0x45;
	public static Integer VPC_VG11SEPARABLECONVOLVE					= + VPG_VG11 + 0x46;
	public static Integer VPC_VG11SETCOLOR							= + VPG_VG11 + 0x47;
	public static Integer VPC_VG11SETF								= + VPG_VG11 + 0x48;
	public static Integer VPC_VG11SETFV								= + VPG_VG11 + 0x49;
	public static Integer VPC_VG11SETGLYPHTOIMAGE					= + VPG_VG11 + 0x4a;
	public static Integer VPC_VG11SETGLYPHTOPATH						= + VPG_VG11 + 0x4b;
	public static Integer VPC_VG11SETI								= + VPG_VG11 + 0x4c;
	public static Integer VPC_VG11SETIV								= + VPG_VG11 + 0x4d;
	public static Integer VPC_VG11SETPAINT							= + VPG_VG11 + 0x4e;
	public static Integer VPC_VG11SETPARAMETERF						= + VPG_VG11 + 0x4f;
	public static Integer VPC_VG11SETPARAMETERFV						= + VPG_VG11 + 0x50;
	public static Integer VPC_VG11SETPARAMETERI						= + VPG_VG11 + 0x51;
	public static Integer VPC_VG11SETPARAMETERIV						= + VPG_VG11 + 0x52;
	public static Integer VPC_VG11SETPIXELS							= + VPG_VG11 + 0x53;
	public static Integer VPC_VG11SHEAR								= + VPG_VG11 + 0x54;
	public static Integer VPC_VG11TRANSFORMPATH						= + VPG_VG11 + 0x55;
	public static Integer VPC_VG11TRANSLATE							= + VPG_VG11 + 0x56;
	public static Integer VPC_VG11WRITEPIXELS						= + VPG_VG11 + 0x57;

	/**
	 * These follow directly after the last call offset 0x57, so VPC_VG11CALLS defaults to 0x70058
	 * and VPC_VG11STROKECOUNT to 0x7005c.
	 */
	public static Integer VPC_VG11CALLS								= + VPG_VG11 +	0x58;
	public static Integer VPC_VG11DRAWCALLS							= + VPG_VG11 + 0x59;
	public static Integer VPC_VG11STATECHANGECALLS					= + VPG_VG11 + 0x5a;
	public static Integer VPC_VG11FILLCOUNT							= + VPG_VG11 + 0x5b;
	public static Integer VPC_VG11STROKECOUNT						= + VPG_VG11 + 0x5c;

    /**
     * An instance method that writes static fields: calling it on any instance changes the values
     * that every user of the class sees. The column must exactly equal one of the strings tested;
     * any other string, including null, matches no branch and leaves every field unchanged without
     * any error.
     */
    public void updateVpdConstant(String column, int value){

    	// Groups with no follow-up call (HEADER, HW, CLUSTER, FRAME, the DRAW groups, MULTI_GPU,
    	// FINISH, END) are only reassigned here.
    	if("VPG_HEADER".equals(column))
    		VPG_HEADER = value;
    	else if("VPG_INFO".equals(column)) {
    		// The group is set before updateCountersForInfo is called, so that call already sees
    		// the new VPG_INFO; the same order is kept in every branch that has a follow-up call.
    		VPG_INFO = value;
    		updateCountersForInfo();
    	} else if("VPG_TIME".equals(column)) {
    		VPG_TIME = value;
    		updateCountersForTime();
    	} else if("VPG_ES11".equals(column)){
    		VPG_ES11 = value;
    		updateCountersForES11();
    	} else if("VPG_ES20".equals(column)){
    		VPG_ES20 = value;
    		updateCountersForES20();
    	} else if("VPG_VG11".equals(column)) {
    		VPG_VG11 = value;
    		updateCountersForVG11();
    	} else if("VPG_HW".equals(column))
    		VPG_HW = value;
    	else if("VPG_CLUSTER".equals(column))
    		VPG_CLUSTER = value;
    	else if("VPG_PROG".equals(column)) {
    		VPG_PROG = value;
    		updateCountersForProg();
    	} else if("IVpdConstants.VPG_PVS".equals(column)){
    		VPG_PVS = value;
    		updateCountersForPVS();
    	} else if("IVpdConstants.VPC_PPS".equals(column)){
    		VPG_PPS = value;
    		updateCountersForPPS();
    	} else if("VPG_FRAME".equals(column))
    		VPG_FRAME = value;
    	else if("VPG_ES11DRAW".equals(column))
    		VPG_ES11DRAW = value;
    	else if("VPG_ES20DRAW".equals(column))
    		VPG_ES20DRAW = value;
    	else if("VPG_ES30DRAW".equals(column))
    		VPG_ES30DRAW = value;
    	else if("VPG_MULTI_GPU".equals(column))
    		VPG_MULTI_GPU = value;
    	else if("VPG_FINISH".equals(column))
    		VPG_FINISH = value;
    	else if("VPG_END".equals(column))
    		VPG_END = value;

    }

	/**
	 * Static entry point that returns true when the version matched one of the two cases and its
	 * update method was called, and false otherwise with no field touched.
	 */
	public static boolean updateVpdConstants(double vpdSpecVersion)
	{
		// Exact double comparison: only a value equal to the literal 3.0 or 1.3 matches, so a
		// version reached by arithmetic rather than from the same literal or text may differ in
		// its last bits and fall through to false.
		if(vpdSpecVersion == 3.0)
			updateVpdConstantsToV30();
		else if(vpdSpecVersion == 1.3)
			updateVpdConstantsToV13();
		else
			return false;
					
		// Reached only after one of the two version updates has run.
		return true;
	}

}

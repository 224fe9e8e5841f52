/*
 * Assigns each VG11 counter an integer id equal to the group base VPG_VG11 plus a fixed offset,
 * held in public static mutable Integer fields that other code reads directly. The field
 * initializers compute those ids once, in declaration order, when the class is initialized. The
 * ids are copies of a sum, so if a group base is changed later they keep their old values until
 * the matching private update method reassigns every id from the new base. The four update methods
 * keep the same base-plus-offset layout for the VG11, program, PVS and PPS groups.
 */
package com.zalrato.vdt.vanalyzer.core;

// VG11 counter ids, plus helpers that recompute the counter ids of the VG11,
// program, PVS and PPS groups from their current base values.
public class VpdConstants {
  /**
   * Group base for VG11. Its low 16 bits are zero, so adding an offset below 0x10000 never changes
   * the upper half, e.g. 0x00070000 + 1 = 0x00070001. It is declared first because the
   * initializers below read it, and Java rejects a static initializer that names a later static
   * field by simple name. Offset 0 is the base itself, so no counter uses it.
   */
  public static Integer VPG_VG11 = 0x00070000;
  /**
   * Each id is computed once here by unboxing VPG_VG11, adding the offset and reboxing the sum.
   * The values are above the small Integer cache, so compare these fields with equals or after
   * unboxing rather than with ==.
   */
  public static Integer VPC_VG11APPENDPATH = VPG_VG11 + 1;
  public static Integer VPC_VG11APPENDPATHDATA = VPG_VG11 + 2;
  public static Integer VPC_VG11CHILDIMAGE = VPG_VG11 + 3;
  public static Integer VPC_VG11CLEAR = VPG_VG11 + 4;
  public static Integer VPC_VG11CLEARGLYPH = VPG_VG11 + 5;
  public static Integer VPC_VG11CLEARIMAGE = VPG_VG11 + 6;
  public static Integer VPC_VG11CLEARPATH = VPG_VG11 + 7;
  public static Integer VPC_VG11COLORMATRIX = VPG_VG11 + 8;
  public static Integer VPC_VG11CONVOLVE = VPG_VG11 + 9;
  public static Integer VPC_VG11COPYIMAGE = VPG_VG11 + 10;
  public static Integer VPC_VG11COPYMASK = VPG_VG11 + 11;
  public static Integer VPC_VG11COPYPIXELS = VPG_VG11 + 12;
  public static Integer VPC_VG11CREATEFONT = VPG_VG11 + 13;
  public static Integer VPC_VG11CREATEIMAGE = VPG_VG11 + 14;
  public static Integer VPC_VG11CREATEMASKLAYER = VPG_VG11 + 15;
  public static Integer VPC_VG11CREATEPAINT = VPG_VG11 + 16;
  public static Integer VPC_VG11CREATEPATH = VPG_VG11 + 17;
  public static Integer VPC_VG11DESTROYFONT = VPG_VG11 + 18;
  public static Integer VPC_VG11DESTROYIMAGE = VPG_VG11 + 19;
  public static Integer VPC_VG11DESTROYMASKLAYER = VPG_VG11 + 20;
  public static Integer VPC_VG11DESTROYPAINT = VPG_VG11 + 21;
  public static Integer VPC_VG11DESTROYPATH = VPG_VG11 + 22;
  public static Integer VPC_VG11DRAWGLYPH = VPG_VG11 + 23;
  public static Integer VPC_VG11DRAWGLYPHS = VPG_VG11 + 24;
  public static Integer VPC_VG11DRAWIMAGE = VPG_VG11 + 25;
  /**
   * Worked example: 0x00070000 + 26 gives 0x0007001A for VPC_VG11DRAWPATH. The update method must
   * assign this same offset, or the id would change after a recompute.
   */
  public static Integer VPC_VG11DRAWPATH = VPG_VG11 + 26;
  public static Integer VPC_VG11FILLMASKLAYER = VPG_VG11 + 27;
  public static Integer VPC_VG11FINISH = VPG_VG11 + 28;
  public static Integer VPC_VG11FLUSH = VPG_VG11 + 29;
  public static Integer VPC_VG11GAUSSIANBLUR = VPG_VG11 + 30;
  public static Integer VPC_VG11GETCOLOR = VPG_VG11 + 31;
  public static Integer VPC_VG11GETERROR = VPG_VG11 + 32;
  public static Integer VPC_VG11GETF = VPG_VG11 + 33;
  public static Integer VPC_VG11GETFV = VPG_VG11 + 34;
  public static Integer VPC_VG11GETI = VPG_VG11 + 35;
  public static Integer VPC_VG11GETIMAGESUBDATA = VPG_VG11 + 36;
  public static Integer VPC_VG11GETIV = VPG_VG11 + 37;
  public static Integer VPC_VG11GETMATRIX = VPG_VG11 + 38;
  public static Integer VPC_VG11GETPAINT = VPG_VG11 + 39;
  public static Integer VPC_VG11GETPARAMETERF = VPG_VG11 + 40;
  public static Integer VPC_VG11GETPARAMETERFV = VPG_VG11 + 41;
  public static Integer VPC_VG11GETPARAMETERI = VPG_VG11 + 42;
  public static Integer VPC_VG11GETPARAMETERIV = VPG_VG11 + 43;

  /**
   * Recomputes every VG11 id from the current VPG_VG11, so it must run after the base is changed.
   * Offsets 1 to 43 repeat the initializers above exactly, and the list continues to offset 92,
   * the last id in the group. Each assignment reads only the base, so their order does not affect
   * the result.
   */
  private static void updateCountersForVG11() {
    VPC_VG11APPENDPATH = VPG_VG11 + 1;
    VPC_VG11APPENDPATHDATA = VPG_VG11 + 2;
    VPC_VG11CHILDIMAGE = VPG_VG11 + 3;
    VPC_VG11CLEAR = VPG_VG11 + 4;
    VPC_VG11CLEARGLYPH = VPG_VG11 + 5;
    VPC_VG11CLEARIMAGE = VPG_VG11 + 6;
    VPC_VG11CLEARPATH = VPG_VG11 + 7;
    VPC_VG11COLORMATRIX = VPG_VG11 + 8;
    VPC_VG11CONVOLVE = VPG_VG11 + 9;
    VPC_VG11COPYIMAGE = VPG_VG11 + 10;
    VPC_VG11COPYMASK = VPG_VG11 + 11;
    VPC_VG11COPYPIXELS = VPG_VG11 + 12;
    VPC_VG11CREATEFONT = VPG_VG11 + 13;
    VPC_VG11CREATEIMAGE = VPG_VG11 + 14;
    VPC_VG11CREATEMASKLAYER = VPG_VG11 + 15;
    VPC_VG11CREATEPAINT = VPG_VG11 + 16;
    VPC_VG11CREATEPATH = VPG_VG11 + 17;
    VPC_VG11DESTROYFONT = VPG_VG11 + 18;
    VPC_VG11DESTROYIMAGE = VPG_VG11 + 19;
    VPC_VG11DESTROYMASKLAYER = VPG_VG11 + 20;
    VPC_VG11DESTROYPAINT = VPG_VG11 + 21;
    VPC_VG11DESTROYPATH = VPG_VG11 + 22;
    VPC_VG11DRAWGLYPH = VPG_VG11 + 23;
    VPC_VG11DRAWGLYPHS = VPG_VG11 + 24;
    VPC_VG11DRAWIMAGE = VPG_VG11 + 25;
    VPC_VG11DRAWPATH = VPG_VG11 + 26;
    VPC_VG11FILLMASKLAYER = VPG_VG11 + 27;
    VPC_VG11FINISH = VPG_VG11 + 28;
    VPC_VG11FLUSH = VPG_VG11 + 29;
    VPC_VG11GAUSSIANBLUR = VPG_VG11 + 30;
    VPC_VG11GETCOLOR = VPG_VG11 + 31;
    VPC_VG11GETERROR = VPG_VG11 + 32;
    VPC_VG11GETF = VPG_VG11 + 33;
    VPC_VG11GETFV = VPG_VG11 + 34;
    VPC_VG11GETI = VPG_VG11 + 35;
    VPC_VG11GETIMAGESUBDATA = VPG_VG11 + 36;
    VPC_VG11GETIV = VPG_VG11 + 37;
    VPC_VG11GETMATRIX = VPG_VG11 + 38;
    VPC_VG11GETPAINT = VPG_VG11 + 39;
    VPC_VG11GETPARAMETERF = VPG_VG11 + 40;
    VPC_VG11GETPARAMETERFV = VPG_VG11 + 41;
    VPC_VG11GETPARAMETERI = VPG_VG11 + 42;
    VPC_VG11GETPARAMETERIV = VPG_VG11 + 43;
    VPC_VG11GETPARAMETERVECTORSIZE = VPG_VG11 + 44;
    VPC_VG11GETPARENT = VPG_VG11 + 45;
    VPC_VG11GETPATHCAPABILITIES = VPG_VG11 + 46;
    VPC_VG11GETPIXELS = VPG_VG11 + 47;
    VPC_VG11GETSTRING = VPG_VG11 + 48;
    VPC_VG11GETVECTORSIZE = VPG_VG11 + 49;
    VPC_VG11HARDWAREQUERY = VPG_VG11 + 50;
    VPC_VG11IMAGESUBDATA = VPG_VG11 + 51;
    VPC_VG11INTERPOLATEPATH = VPG_VG11 + 52;
    VPC_VG11LOADIDENTITY = VPG_VG11 + 53;
    VPC_VG11LOADMATRIX = VPG_VG11 + 54;
    VPC_VG11LOOKUP = VPG_VG11 + 55;
    VPC_VG11LOOKUPSINGLE = VPG_VG11 + 56;
    VPC_VG11MASK = VPG_VG11 + 57;
    VPC_VG11MODIFYPATHCOORDS = VPG_VG11 + 58;
    VPC_VG11MULTMATRIX = VPG_VG11 + 59;
    VPC_VG11PAINTPATTERN = VPG_VG11 + 60;
    VPC_VG11PATHBOUNDS = VPG_VG11 + 61;
    VPC_VG11PATHLENGTH = VPG_VG11 + 62;
    VPC_VG11PATHTRANSFORMEDBOUNDS = VPG_VG11 + 63;
    VPC_VG11POINTALONGPATH = VPG_VG11 + 64;
    VPC_VG11READPIXELS = VPG_VG11 + 65;
    VPC_VG11REMOVEPATHCAPABILITIES = VPG_VG11 + 66;
    VPC_VG11RENDERTOMASK = VPG_VG11 + 67;
    VPC_VG11ROTATE = VPG_VG11 + 68;
    VPC_VG11SCALE = VPG_VG11 + 69;
    VPC_VG11SEPARABLECONVOLVE = VPG_VG11 + 70;
    VPC_VG11SETCOLOR = VPG_VG11 + 71;
    VPC_VG11SETF = VPG_VG11 + 72;
    VPC_VG11SETFV = VPG_VG11 + 73;
    VPC_VG11SETGLYPHTOIMAGE = VPG_VG11 + 74;
    VPC_VG11SETGLYPHTOPATH = VPG_VG11 + 75;
    VPC_VG11SETI = VPG_VG11 + 76;
    VPC_VG11SETIV = VPG_VG11 + 77;
    VPC_VG11SETPAINT = VPG_VG11 + 78;
    VPC_VG11SETPARAMETERF = VPG_VG11 + 79;
    VPC_VG11SETPARAMETERFV = VPG_VG11 + 80;
    VPC_VG11SETPARAMETERI = VPG_VG11 + 81;
    VPC_VG11SETPARAMETERIV = VPG_VG11 + 82;
    VPC_VG11SETPIXELS = VPG_VG11 + 83;
    VPC_VG11SHEAR = VPG_VG11 + 84;
    VPC_VG11TRANSFORMPATH = VPG_VG11 + 85;
    VPC_VG11TRANSLATE = VPG_VG11 + 86;
    VPC_VG11WRITEPIXELS = VPG_VG11 + 87;
    // The summary counters follow the per-call ids without a gap, so they too are the base plus a
    // fixed count, e.g. 0x00070000 + 88 = 0x00070058.
    VPC_VG11CALLS = VPG_VG11 + 88;
    VPC_VG11DRAWCALLS = VPG_VG11 + 89;
    VPC_VG11STATECHANGECALLS = VPG_VG11 + 90;
    VPC_VG11FILLCOUNT = VPG_VG11 + 91;
    VPC_VG11STROKECOUNT = VPG_VG11 + 92;
  }

  /**
   * The program group holds a single id at offset 1 from VPG_PROG.
   */
  private static void updateCountersForProg() {
    VPC_PROGRAMHANDLE = VPG_PROG + 1;
  }

  /**
   * PVS and PPS use the same seven-offset layout, so a counter kind keeps the same offset in both
   * groups, e.g. the source id is base + 7 in each. Keep the two methods in step when adding a
   * counter.
   */
  private static void updateCountersForPVS() {
    VPC_PVSINSTRCOUNT = VPG_PVS + 1;
    VPC_PVSALUINSTRCOUNT = VPG_PVS + 2;
    VPC_PVSTEXINSTRCOUNT = VPG_PVS + 3;
    VPC_PVSATTRIBCOUNT = VPG_PVS + 4;
    VPC_PVSUNIFORMCOUNT = VPG_PVS + 5;
    VPC_PVSFUNCTIONCOUNT = VPG_PVS + 6;
    VPC_PVSSOURCE = VPG_PVS + 7;
  }

  /**
   * Mirrors updateCountersForPVS offset for offset against VPG_PPS; with a base B the ids run from
   * B + 1 to B + 7.
   */
  private static void updateCountersForPPS() {
    VPC_PPSINSTRCOUNT = VPG_PPS + 1;
    VPC_PPSALUINSTRCOUNT = VPG_PPS + 2;
    VPC_PPSTEXINSTRCOUNT = VPG_PPS + 3;
    VPC_PPSATTRIBCOUNT = VPG_PPS + 4;
    VPC_PPSUNIFORMCOUNT = VPG_PPS + 5;
    VPC_PPSFUNCTIONCOUNT = VPG_PPS + 6;
    VPC_PPSSOURCE = VPG_PPS + 7;
  }

}

/*
 * Maps profiling group and counter names to integer IDs for two record layouts, V13 and V30, and
 * lets the program switch between them at run time. Each layout has a fixed set of group base
 * values, and the mutable VPG_* fields hold the bases in effect now. Each VPC_* counter ID is its
 * group base plus a small fixed offset. Switching layouts means calling one of the two private
 * update methods: it copies one fixed set into the VPG_* fields and then recomputes every counter
 * family, so the IDs follow the new bases. All of this is static shared state with no locking, and
 * the fields start out equal to the V13 set.
 */
package com.zalrato.vdt.vanalyzer.core;

/**
 * Every field is a boxed Integer, and most values lie outside the small range that Integer caches.
 * So == between two of these fields compares object identity; equals or intValue compares the
 * numbers.
 */
public class VpdConstants {
    /**
     * V13 group bases are multiples of 0x10000 and sit at least 0x10000 apart. Any offset up to
     * 0xFFFF therefore stays inside its own group, and the largest offset assigned here is 156.
     */
    public static final Integer VPG_HEADER_V13          = 0x0010000;  //  65536
    public static final Integer VPG_INFO_V13            = 0x0020000;  // 131072
    public static final Integer VPG_TIME_V13            = 0x0030000;  // 196608
    public static final Integer VPG_ES11_V13            = 0x0050000;  // 327680
    public static final Integer VPG_ES20_V13            = 0x0060000;  // 393216
    public static final Integer VPG_VG11_V13            = 0x0070000;  // 458752
    public static final Integer VPG_HW_V13              = 0x0090000;  // 589824
    public static final Integer VPG_PROG_V13            = 0x0140000;  // 1310720
    public static final Integer VPG_FRAME_V13           = 0x0190000;  // 1638400
    public static final Integer VPG_ES11DRAW_V13        = 0x0200000;  // 2097152
    public static final Integer VPG_ES20DRAW_V13        = 0x0210000;  // 2162688
    public static final Integer VPG_MULTI_GPU_V13       = 0x0240000;  // 2359296
    public static final Integer VPG_PVS_V13             = 0x0150000;  // 1376256
    public static final Integer VPG_PPS_V13             = 0x0160000;  // 1441792
    public static final Integer VPG_FINISH_V13          = 0x0310000;  // 3211264
    public static final Integer VPG_END_V13             = 0x0ff0000;  // 16711680

    /**
     * V30 bases sit in the upper bits, and the gaps between them vary: 0x08000000 is the smallest,
     * as between ES30 and ES11DRAW or PPS and FINISH. Their numeric order does not follow the
     * order in which they are declared.
     */
    public static final Integer VPG_HEADER_V30          = 0x10000000; // 268435456
    public static final Integer VPG_INFO_V30            = 0x20000000; // 536870912
    /**
     * CHIPINFO has only a V30 value. updateVpdConstantsToV13 leaves VPG_CHIPINFO unassigned, so
     * under V13 it keeps whatever value was last stored in it.
     */
    public static final Integer VPG_CHIPINFO_V30        = 0x001e0000; //   1966080
    public static final Integer VPG_TIME_V30            = 0x40000000; // 1073741824
    public static final Integer VPG_ES11_V30            = 0x50000000; // 1342177280
    public static final Integer VPG_ES20_V30            = 0x60000000; // 1610612736
    /**
     * ES30, CLUSTER and ES30DRAW also exist only in the V30 set, so they have no V13 counterpart
     * to copy.
     */
    public static final Integer VPG_ES30_V30            = 0x38000000; //  939524096
    public static final Integer VPG_VG11_V30            = 0x70000000; // 1879048192
    /**
     * A hex literal with the top bit set is a valid Java int and comes out negative. For example,
     * 0x80000000 is -2147483648, and adding a small offset such as 1 gives -2147483647 with no
     * overflow.
     */
    public static final Integer VPG_HW_V30              = 0x80000000; //-2147483648
    public static final Integer VPG_PROG_V30            = 0xa0000000; //-1610612736
    public static final Integer VPG_CLUSTER_V30         = 0x68000000; // 1744830464
    public static final Integer VPG_FRAME_V30           = 0x30000000; //  805306368
    public static final Integer VPG_ES11DRAW_V30        = 0xb0000000; //-1342177280
    public static final Integer VPG_ES20DRAW_V30        = 0xc0000000; //-1073741824
    public static final Integer VPG_ES30DRAW_V30        = 0x48000000; // 1207959552
    public static final Integer VPG_MULTI_GPU_V30       = 0x90000000; //-1879048192
    public static final Integer VPG_PVS_V30             = 0xe0000000; //-536870912
    public static final Integer VPG_PPS_V30             = 0xf0000000; //-268435456
    public static final Integer VPG_FINISH_V30          = 0xf8000000; //-134217728
    /**
     * END is the last base, 0xffff0000, which is -65536 as an int. Offsets added to it stay
     * negative for any offset below 65536.
     */
    public static final Integer VPG_END_V30             = 0xffff0000; //-65536


    /**
     * These mutable bases hold the layout in effect now. Their initial values are the V13 values,
     * so the counter IDs below start out matching V13 until an update method runs.
     */
    public static Integer VPG_HEADER  = 0x0010000;                        //  65536
    public static Integer VPG_INFO    = 0x0020000;                        // 131072
    /**
     * The initial 0x001e0000 equals VPG_CHIPINFO_V30, and neither update method changes this field
     * except the V30 one.
     */
    public static Integer VPG_CHIPINFO = 0x001e0000;                      //   1966080
    public static Integer VPG_TIME    = 0x0030000;                        // 196608
    public static Integer VPG_ES11    = 0x0050000;                        // 327680
    public static Integer VPG_ES20    = 0x0060000;                        // 393216
    /**
     * ES30, CLUSTER and ES30DRAW start at 0x00ffffff, which matches no V13 base.
     * updateVpdConstantsToV13 never resets them. After a V30 switch followed by a V13 switch, they
     * still hold the V30 values.
     */
    public static Integer VPG_ES30    = 0x00ffffff;                       //  16777215
    public static Integer VPG_VG11    = 0x0070000;                        // 458752
    public static Integer VPG_HW      = 0x0090000;                        // 589824
    public static Integer VPG_CLUSTER = 0x00ffffff;                       // 16777215
    public static Integer VPG_PROG    = 0x0140000;                        // 1310720
    public static Integer VPG_FRAME   = 0x0190000;                        // 1638400
    public static Integer VPG_ES11DRAW= 0x0200000;                        // 2097152
    public static Integer VPG_ES20DRAW= 0x0210000;                        // 2162688
    public static Integer VPG_ES30DRAW= 0x00ffffff;                       // 16777215
    public static Integer VPG_MULTI_GPU=0x0240000;                        // 2359296
    public static Integer VPG_PVS     = 0x0150000;                        // 1376256
    public static Integer VPG_PPS     = 0x0160000;                        // 1441792
    public static Integer VPG_FINISH  = 0x0310000;                        // 3211264
    public static Integer VPG_END     = 0x0ff0000;                        // 16711680
    /**
     * These initializers run in textual order when the class loads. Each VPC_* is declared after
     * the VPG_* it reads, so it takes the initial V13 base; for example, VPC_ELAPSETIME is 196608
     * + 1 = 196609.
     */
    public static Integer VPC_ELAPSETIME                 = VPG_TIME + 1;
    public static Integer VPC_CPUTIME                    = VPG_TIME + 2;
    /**
     * Info counters use offsets 1 to 7 from VPG_INFO. Under V13, VPC_INFOSCREENSIZE is 131072 + 7
     * = 131079.
     */
    public static Integer VPC_INFOCOMPANY                = VPG_INFO + 1;
    public static Integer VPC_INFOVERSION                = VPG_INFO + 2;
    public static Integer VPC_INFORENDERER               = VPG_INFO + 3;
    public static Integer VPC_INFOREVISION               = VPG_INFO + 4;
    public static Integer VPC_INFODRIVER                 = VPG_INFO + 5;
    public static Integer VPC_INFODRIVERMODE             = VPG_INFO + 6;
    public static Integer VPC_INFOSCREENSIZE             = VPG_INFO + 7;

    // ES 1.1

    public static Integer VPC_ES11ACTIVETEXTURE                 = VPG_ES11 + 1;
    /**
     * The ES11 counter IDs are offsets from VPG_ES11; VPC_ES11ALPHAFUNC starts at 327680 + 2 =
     * 327682.
     */
    public static Integer VPC_ES11ALPHAFUNC                     = VPG_ES11 + 2;
    public static Integer VPC_ES11ALPHAFUNCX                    = VPG_ES11 + 3;
    public static Integer VPC_ES11BINDBUFFER                    = VPG_ES11 + 4;
    /**
     * The offsets initialized here (1, 2, 3, 4 and 6) match those recomputed in
     * updateCountersForES11, so the initial IDs equal what a V13 switch would produce.
     */
    public static Integer VPC_ES11BLENDFUNC                     = VPG_ES11 + 6;

    /**
     * Applies the V13 layout. It assigns each group base first and only then recomputes the
     * counters, because every updateCountersFor* method reads the VPG_* fields. Running them in
     * the other order would leave the counter IDs built on the previous layout's bases.
     */
    static private void updateVpdConstantsToV13() {
        // Each assignment stores the shared Integer object held by the matching _V13 constant.
        VPG_HEADER                      = VPG_HEADER_V13;
        VPG_INFO                        = VPG_INFO_V13;
        // VPG_CHIPINFO do not exist.

        VPG_TIME                        = VPG_TIME_V13;
        VPG_ES11                        = VPG_ES11_V13;
        VPG_ES20                        = VPG_ES20_V13;
        VPG_VG11                        = VPG_VG11_V13;
        VPG_HW                          = VPG_HW_V13;
        // VPG_CLUSTER do not exist.

        VPG_PROG                        = VPG_PROG_V13;
        VPG_FRAME                       = VPG_FRAME_V13;
        VPG_ES11DRAW                    = VPG_ES11DRAW_V13;
        VPG_ES20DRAW                    = VPG_ES20DRAW_V13;
        // VPG_ES30DRAW do not exist.

        VPG_MULTI_GPU                   = VPG_MULTI_GPU_V13;
        VPG_PVS                         = VPG_PVS_V13;
        VPG_PPS                         = VPG_PPS_V13;
        VPG_FINISH                      = VPG_FINISH_V13;
        VPG_END                         = VPG_END_V13;

        // Each counter family reads only its own group base, so the order of these calls among
        // themselves does not change the result.
        updateCountersForES11();
        updateCountersForES20();

        updateCountersForInfo();
        updateCountersForPPS();
        updateCountersForProg();
        updateCountersForPVS();
        updateCountersForTime();
        updateCountersForVG11();
    }

    /**
     * Applies the V30 layout. It follows the same two phases as the V13 switch: first all group
     * bases, including the four that only V30 defines, then every counter family recomputed from
     * them.
     */
    static private void updateVpdConstantsToV30() {
        VPG_HEADER                      = VPG_HEADER_V30;
        VPG_INFO                        = VPG_INFO_V30;
        // Unlike the V13 switch, this one sets CHIPINFO, ES30, CLUSTER and ES30DRAW, so all twenty
        // VPG_* bases hold V30 values afterward.
        VPG_CHIPINFO                    = VPG_CHIPINFO_V30;

        VPG_TIME                        = VPG_TIME_V30;
        VPG_ES11                        = VPG_ES11_V30;
        VPG_ES20                        = VPG_ES20_V30;
        // From here on VPG_ES30 is 0x38000000, which is 939524096.
        VPG_ES30                        = VPG_ES30_V30;
        VPG_VG11                        = VPG_VG11_V30;
        VPG_HW                          = VPG_HW_V30;
        VPG_CLUSTER                     = VPG_CLUSTER_V30;

        VPG_PROG                        = VPG_PROG_V30;
        VPG_FRAME                       = VPG_FRAME_V30;
        VPG_ES11DRAW                    = VPG_ES11DRAW_V30;
        VPG_ES20DRAW                    = VPG_ES20DRAW_V30;
        VPG_ES30DRAW                    = VPG_ES30DRAW_V30;

        VPG_MULTI_GPU                   = VPG_MULTI_GPU_V30;
        VPG_PVS                         = VPG_PVS_V30;
        VPG_PPS                         = VPG_PPS_V30;
        VPG_FINISH                      = VPG_FINISH_V30;
        VPG_END                         = VPG_END_V30;

        // The same calls run as in the V13 switch, and these are what move every VPC_* ID onto the
        // new bases. For example, VPC_ELAPSETIME becomes 1073741824 + 1 = 1073741825.
        updateCountersForES11();
        updateCountersForES20();

        updateCountersForInfo();
        updateCountersForPPS();
        updateCountersForProg();
        updateCountersForPVS();
        updateCountersForTime();
        updateCountersForVG11();
    }

    /**
     * Recomputes the seven info counter IDs from the current VPG_INFO. Under V30, VPC_INFOCOMPANY
     * becomes 536870912 + 1 = 536870913, and VPC_INFOSCREENSIZE becomes 536870919.
     */
    static private void updateCountersForInfo() {
        VPC_INFOCOMPANY                 = VPG_INFO + 1;
        VPC_INFOVERSION                 = VPG_INFO + 2;
        VPC_INFORENDERER                = VPG_INFO + 3;
        VPC_INFOREVISION                = VPG_INFO + 4;
        VPC_INFODRIVER                  = VPG_INFO + 5;
        VPC_INFODRIVERMODE              = VPG_INFO + 6;
        // The offsets here match the field initializers, so the first V13 switch reproduces the
        // starting values.
        VPC_INFOSCREENSIZE              = VPG_INFO + 7;
    }


    /**
     * Recomputes the two time counters from the current VPG_TIME. Under V13 they are 196609 and
     * 196610.
     */
    static private void updateCountersForTime() {
        VPC_ELAPSETIME                  = VPG_TIME + 1;
        VPC_CPUTIME                     = VPG_TIME + 2;
    }

    /**
     * Rebuilds every ES11 counter ID as VPG_ES11 plus a fixed offset from 1 to 156, which gives
     * each entry a distinct ID within the group. Under V13, VPC_ES11VIEWPORT is 327680 + 144 =
     * 327824. Under V30, it is 1342177280 + 144 = 1342177424.
     */
    static private void  updateCountersForES11() {
        // The offsets form one contiguous sequence. Each ID depends only on its own offset and the
        // base, never on neighbouring entries.
        VPC_ES11ACTIVETEXTURE               = VPG_ES11 + 1;
        VPC_ES11ALPHAFUNC                   = VPG_ES11 + 2;
        VPC_ES11ALPHAFUNCX                  = VPG_ES11 + 3;
        VPC_ES11BINDBUFFER                  = VPG_ES11 + 4;
        VPC_ES11BINDTEXTURE                 = VPG_ES11 + 5;
        VPC_ES11BLENDFUNC                   = VPG_ES11 + 6;
        VPC_ES11BUFFERDATA                  = VPG_ES11 + 7;
        VPC_ES11BUFFERSUBDATA               = VPG_ES11 + 8;
        VPC_ES11CLEAR                       = VPG_ES11 + 9;
        VPC_ES11CLEARCOLOR                  = VPG_ES11 + 10;
        VPC_ES11CLEARCOLORX                 = VPG_ES11 + 11;
        VPC_ES11CLEARDEPTHF                 = VPG_ES11 + 12;
        VPC_ES11CLEARDEPTHX                 = VPG_ES11 + 13;
        VPC_ES11CLEARSTENCIL                = VPG_ES11 + 14;
        VPC_ES11CLIENTACTIVETEXTURE         = VPG_ES11 + 15;
        VPC_ES11CLIPPLANEF                  = VPG_ES11 + 16;
        VPC_ES11CLIPPLANEX                  = VPG_ES11 + 17;
        VPC_ES11COLOR4F                     = VPG_ES11 + 18;
        VPC_ES11COLOR4UB                    = VPG_ES11 + 19;
        VPC_ES11COLOR4X                     = VPG_ES11 + 20;
        VPC_ES11COLORMASK                   = VPG_ES11 + 21;
        VPC_ES11COLORPOINTER                = VPG_ES11 + 22;
        VPC_ES11COMPRESSEDTEXIMAGE2D        = VPG_ES11 + 23;
        VPC_ES11COMPRESSEDTEXSUBIMAGE       = VPG_ES11 + 24;
        VPC_ES11COPYTEXIMAGE2D              = VPG_ES11 + 25;
        VPC_ES11COPYTEXSUBIMAGE2D           = VPG_ES11 + 26;
        VPC_ES11CULLFACE                    = VPG_ES11 + 27;
        VPC_ES11DELETEBUFFERS               = VPG_ES11 + 28;
        VPC_ES11DELETETEXTURES              = VPG_ES11 + 29;
        VPC_ES11DEPTHFUNC                   = VPG_ES11 + 30;
        VPC_ES11DEPTHMASK                   = VPG_ES11 + 31;
        VPC_ES11DEPTHRANGEF                 = VPG_ES11 + 32;
        VPC_ES11DEPTHRANGEX                 = VPG_ES11 + 33;
        VPC_ES11DISABLE                     = VPG_ES11 + 34;
        VPC_ES11DISABLECLIENTSTATE          = VPG_ES11 + 35;
        // Under V13, VPC_ES11DRAWARRAYS is 327680 + 36 = 327716, and VPC_ES11DRAWELEMENTS is
        // 327717.
        VPC_ES11DRAWARRAYS                  = VPG_ES11 + 36;
        VPC_ES11DRAWELEMENTS                = VPG_ES11 + 37;
        VPC_ES11ENABLE                      = VPG_ES11 + 38;
        VPC_ES11ENABLECLIENTSTATE           = VPG_ES11 + 39;
        VPC_ES11FINISH                      = VPG_ES11 + 40;
        VPC_ES11FLUSH                       = VPG_ES11 + 41;
        VPC_ES11FOGF                        = VPG_ES11 + 42;
        VPC_ES11FOGFV                       = VPG_ES11 + 43;
        VPC_ES11FOGX                        = VPG_ES11 + 44;
        VPC_ES11FOGXV                       = VPG_ES11 + 45;
        VPC_ES11FRONTFACE                   = VPG_ES11 + 46;
        VPC_ES11FRUSTUMF                    = VPG_ES11 + 47;
        VPC_ES11FRUSTUMX                    = VPG_ES11 + 48;
        VPC_ES11GENBUFFERS                  = VPG_ES11 + 49;
        VPC_ES11GENTEXTURES                 = VPG_ES11 + 50;
        VPC_ES11GETBOOLEANV                 = VPG_ES11 + 51;
        VPC_ES11GETBUFFERPARAMETERIV        = VPG_ES11 + 52;
        VPC_ES11GETCLIPPLANEF               = VPG_ES11 + 53;
        VPC_ES11GETCLIPPLANEX               = VPG_ES11 + 54;
        VPC_ES11GETERROR                    = VPG_ES11 + 55;
        VPC_ES11GETFIXEDV                   = VPG_ES11 + 56;
        VPC_ES11GETFLOATV                   = VPG_ES11 + 57;
        VPC_ES11GETINTEGERV                 = VPG_ES11 + 58;
        VPC_ES11GETLIGHTFV                  = VPG_ES11 + 59;
        VPC_ES11GETLIGHTXV                  = VPG_ES11 + 60;
        VPC_ES11GETMATERIALFV               = VPG_ES11 + 61;
        VPC_ES11GETMATERIALXV               = VPG_ES11 + 62;
        VPC_ES11GETPOINTERV                 = VPG_ES11 + 63;
        VPC_ES11GETSTRING                   = VPG_ES11 + 64;
        VPC_ES11GETTEXENVFV                 = VPG_ES11 + 65;
        VPC_ES11GETTEXENVIV                 = VPG_ES11 + 66;
        VPC_ES11GETTEXENVXV                 = VPG_ES11 + 67;
        VPC_ES11GETTEXPARAMETERFV           = VPG_ES11 + 68;
        VPC_ES11GETTEXPARAMETERIV           = VPG_ES11 + 69;
        VPC_ES11GETTEXPARAMETERXV           = VPG_ES11 + 70;
        VPC_ES11HINT                        = VPG_ES11 + 71;
        VPC_ES11ISBUFFER                    = VPG_ES11 + 72;
        VPC_ES11ISENABLED                   = VPG_ES11 + 73;
        VPC_ES11ISTEXTURE                   = VPG_ES11 + 74;
        VPC_ES11LIGHTF                      = VPG_ES11 + 75;
        VPC_ES11LIGHTFV                     = VPG_ES11 + 76;
        VPC_ES11LIGHTMODELF                 = VPG_ES11 + 77;
        VPC_ES11LIGHTMODELFV                = VPG_ES11 + 78;
        VPC_ES11LIGHTMODELX                 = VPG_ES11 + 79;
        VPC_ES11LIGHTMODELXV                = VPG_ES11 + 80;
        VPC_ES11LIGHTX                      = VPG_ES11 + 81;
        VPC_ES11LIGHTXV                     = VPG_ES11 + 82;
        VPC_ES11LINEWIDTH                   = VPG_ES11 + 83;
        VPC_ES11LINEWIDTHX                  = VPG_ES11 + 84;
        VPC_ES11LOADIDENTITY                = VPG_ES11 + 85;
        VPC_ES11LOADMATRIXF                 = VPG_ES11 + 86;
        VPC_ES11LOADMATRIXX                 = VPG_ES11 + 87;
        VPC_ES11LOGICOP                     = VPG_ES11 + 88;
        VPC_ES11MATERIALF                   = VPG_ES11 + 89;
        VPC_ES11MATERIALFV                  = VPG_ES11 + 90;
        VPC_ES11MATERIALX                   = VPG_ES11 + 91;
        VPC_ES11MATERIALXV                  = VPG_ES11 + 92;
        VPC_ES11MATRIXMODE                  = VPG_ES11 + 93;
        VPC_ES11MULTITEXCOORD4F             = VPG_ES11 + 94;
        VPC_ES11MULTITEXCOORD4X             = VPG_ES11 + 95;
        VPC_ES11MULTMATRIXF                 = VPG_ES11 + 96;
        VPC_ES11MULTMATRIXX                 = VPG_ES11 + 97;
        VPC_ES11NORMAL3F                    = VPG_ES11 + 98;
        VPC_ES11NORMAL3X                    = VPG_ES11 + 99;
        VPC_ES11NORMALPOINTER               = VPG_ES11 + 100;
        VPC_ES11ORTHOF                      = VPG_ES11 + 101;
        VPC_ES11ORTHOX                      = VPG_ES11 + 102;
        VPC_ES11PIXELSTOREI                 = VPG_ES11 + 103;
        VPC_ES11POINTPARAMETERF             = VPG_ES11 + 104;
        VPC_ES11POINTPARAMETERFV            = VPG_ES11 + 105;
        VPC_ES11POINTPARAMETERX             = VPG_ES11 + 106;
        VPC_ES11POINTPARAMETERXV            = VPG_ES11 + 107;
        VPC_ES11POINTSIZE                   = VPG_ES11 + 108;
        VPC_ES11POINTSIZEX                  = VPG_ES11 + 109;
        VPC_ES11POLYGONOFFSET               = VPG_ES11 + 110;
        VPC_ES11POLYGONOFFSETX              = VPG_ES11 + 111;
        VPC_ES11POPMATRIX                   = VPG_ES11 + 112;
        VPC_ES11PUSHMATRIX                  = VPG_ES11 + 113;
        VPC_ES11READPIXELS                  = VPG_ES11 + 114;
        VPC_ES11ROTATEF                     = VPG_ES11 + 115;
        VPC_ES11ROTATEX                     = VPG_ES11 + 116;
        VPC_ES11SAMPLECOVERAGE              = VPG_ES11 + 117;
        VPC_ES11SAMPLECOVERAGEX             = VPG_ES11 + 118;
        VPC_ES11SCALEF                      = VPG_ES11 + 119;
        VPC_ES11SCALEX                      = VPG_ES11 + 120;
        VPC_ES11SCISSOR                     = VPG_ES11 + 121;
        VPC_ES11SHADEMODEL                  = VPG_ES11 + 122;
        VPC_ES11STENCILFUNC                 = VPG_ES11 + 123;
        VPC_ES11STENCILMASK                 = VPG_ES11 + 124;
        VPC_ES11STENCILOP                   = VPG_ES11 + 125;
        VPC_ES11TEXCOORDPOINTER             = VPG_ES11 + 126;
        VPC_ES11TEXENVF                     = VPG_ES11 + 127;
        VPC_ES11TEXENVFV                    = VPG_ES11 + 128;
        VPC_ES11TEXENVI                     = VPG_ES11 + 129;
        VPC_ES11TEXENVIV                    = VPG_ES11 + 130;
        VPC_ES11TEXENVX                     = VPG_ES11 + 131;
        VPC_ES11TEXENVXV                    = VPG_ES11 + 132;
        VPC_ES11TEXIMAGE2D                  = VPG_ES11 + 133;
        VPC_ES11TEXPARAMETERF               = VPG_ES11 + 134;
        VPC_ES11TEXPARAMETERFV              = VPG_ES11 + 135;
        VPC_ES11TEXPARAMETERI               = VPG_ES11 + 136;
        VPC_ES11TEXPARAMETERIV              = VPG_ES11 + 137;
        VPC_ES11TEXPARAMETERX               = VPG_ES11 + 138;
        VPC_ES11TEXPARAMETERXV              = VPG_ES11 + 139;
        VPC_ES11TEXSUBIMAGE2D               = VPG_ES11 + 140;
        VPC_ES11TRANSLATEF                  = VPG_ES11 + 141;
        VPC_ES11TRANSLATEX                  = VPG_ES11 + 142;
        VPC_ES11VERTEXPOINTER               = VPG_ES11 + 143;
        VPC_ES11VIEWPORT                    = VPG_ES11 + 144;
        // Offsets 145 to 150 continue the same numbering directly after VPC_ES11VIEWPORT at 144.
        VPC_ES11BLENDEQUATIONOES            = VPG_ES11 + 145;
        VPC_ES11BLENDFUNCSEPERATEOES        = VPG_ES11 + 146;
        VPC_ES11BLENDEQUATIONSEPARATEOES    = VPG_ES11 + 147;
        VPC_ES11GLMAPBUFFEROES              = VPG_ES11 + 148;
        VPC_ES11GLUNMAPBUFFEROES            = VPG_ES11 + 149;
        VPC_ES11GLGETBUFFERPOINTERVOES      = VPG_ES11 + 150;
        // The last six offsets, 151 to 156, come after all the per-call entries in the same
        // numbering. Inserting a new entry before them would shift their IDs, while appending
        // after 156 keeps every existing ID unchanged.
        VPC_ES11CALLS                       = VPG_ES11 + 151;
        VPC_ES11DRAWCALLS                   = VPG_ES11 + 152;
        VPC_ES11STATECHANGECALLS            = VPG_ES11 + 153;
        VPC_ES11POINTCOUNT                  = VPG_ES11 + 154;
        VPC_ES11LINECOUNT                   = VPG_ES11 + 155;
        // The highest ES11 offset, 156, gives 327836 under V13 and 1342177436 under V30. Both stay
        // well below the next base in their layout.
        VPC_ES11TRIANGLECOUNT               = VPG_ES11 + 156;
    }

}

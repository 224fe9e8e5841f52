/*
 * Holds the profiling data for one graph node, filled from an MI tuple. Its named string results
 * give identifiers, the hardware kind and TP function names. Its "numbers" result packs counters,
 * bandwidths, kernel and image sizes, pooling, tiling, compression ratios and MAC figures as
 * colon-separated values. The INX_* constants give each value's position, and parse() assigns them
 * all in one pass, reading some positions differently unless the hardware is "NNE" or "TP". The
 * source tuple is kept so clone() can rebuild the descriptor, and parse errors fall back to
 * sentinel values instead of throwing.
 */
package com.zalrato.vdt.dsf.vdb.service.command.output;

import org.eclipse.cdt.dsf.mi.service.command.output.MIConst;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;
import org.eclipse.cdt.dsf.mi.service.command.output.MITuple;
import org.eclipse.cdt.dsf.mi.service.command.output.MIValue;

public class VMIProfileNodeDescriptor {
	/**
	 * Source tuple, stored after parsing so clone() can run parse() on it again; the setters never
	 * update it.
	 */
	private MITuple fTuple;

	private boolean isnn = false;
	private String graphId = "";
	private String name = "";
	private String layer_id = "";
	private String id = "";
	/**
	 * Identifiers default to "-1" and the other strings to empty, so a tuple without those keys
	 * still yields non-null values.
	 */
	private String uid = "-1";
	private String oid = "-1";
	private String hardware = "";
	private String tp_func = "";
	private String actual_tp_func = "";
	private long instruction = 0;
	private long cycle = 0;

	private long NNReadBW = 0;
	private long NNWriteBW = 0;
	private long NNKernelReadBW = 0;
	private long NNInImageReadBW = 0;

	private long kx = 0;
	private long ky = 0;
	private long kz = 0;
	private long x = 0;
	private long y = 0;
	private long z = 0;
	/**
	 * These defaults stay in place when the numbers string ends before their position: 1 for the
	 * pooling size, the strides and the kernel count, 1.0 for the ratios below, and 0.3 for the
	 * image non-zero ratio.
	 */
	private long nnPoolingSize = 1;
	private long poolingXStride = 1;
	private long poolingYStride = 1;
	private boolean brickMode = false;
	private long tileX = 0;
	private long tileY = 0;
	private long numKernel = 1;

    private double coefNonZeroRatio = 1.0;
    private double coefComp = 1.0;
    private double imageNonZeroRatio = 0.3;
    private double imgComp = 1.0;
    private double repeatPerFrame = 1.0;
    private long nnkz = 0;
    private long nnx = 0;
    private long nny = 0;
    private long nnz = 0;
    private double nnRepeatPerFrame = 1.0;
    private int io2l2 = 0;
    private long compSize = 8;
    private long subImgKZ = -1;
    private long subImgX = -1;
    private long subImgY = -1;
    private long subImgZ = -1;
    /**
     * Sub-image sizes and the MAC count stay at -1 when the numbers string does not reach their
     * positions.
     */
    private long macCount = -1;
    private double macU = 0;
	public static final int L2IO_READ = 1;
	public static final int L2IO_WRITE = 2;
	/**
	 * Bit flags: L2IO_RW combines read and write, 1 | 2 = 3.
	 */
	public static final int L2IO_RW = (L2IO_READ | L2IO_WRITE);

	// positions of the colon-separated values in "numbers"
	static final int INX_INSTRUCTION = 0;
	static final int INX_CYCLE = 1;
	static final int INX_NN_READ_BW = 2;
	static final int INX_NN_WRITE_BW = 3;
	static final int INX_NN_KERNEL_READ_BW = 4;
	static final int INX_NN_IN_IMAGE_READ_BW = 5;
	static final int INX_GAP = 2;
	static final int INX_KX = 6;
	static final int INX_KY = 7;
	static final int INX_KZ = 8;
	static final int INX_X = 9;
	static final int INX_Y = 10;
	static final int INX_Z = 11;
	static final int INX_NN_POOLING_SIZE = 12;
	static final int INX_POOLING_X_STRIDE = 13;
	static final int INX_POOLING_Y_STRIDE = 14;
	static final int INX_BRICK_MODE = 15;
	static final int INX_TILE_X = 16;
	static final int INX_TILE_Y = 17;
	static final int INX_KERNEL_NUM = 18;
    static final int INX_COEF_NON_ZERO_RATIO    = 19;
    static final int INX_COEF_COMPRESSION       = 20;
    static final int INX_IMAGE_NON_ZERO_RATIO   = 21;
    static final int INX_IMAGE_COMPRESSION      = 22;
    static final int INX_REPEAT_PER_FRAME       = 23;
    static final int INX_NN_KZ                  = 24;
    static final int INX_NN_X                   = 25;
    static final int INX_NN_Y                   = 26;
    static final int INX_NN_Z                   = 27;
    static final int INX_NN_REPEAT_PER_FRAME    = 28;
    static final int INX_IO_TO_L2               = 29;
    static final int INX_COMP_SIZE              = 30;
    static final int INX_SUBIMG_KZ              = 31;
    static final int INX_SUBIMG_X               = 32;
    static final int INX_SUBIMG_Y               = 33;
    static final int INX_SUBIMG_Z               = 34;
    static final int INX_MACCOUNT               = 35;
    static final int INX_MACU                   = 36;
	/**
	 * Upper bound for the position loop in parse(), so at most 37 values are read from one numbers
	 * string.
	 */
	static final int INX_MAX = 37;

	public VMIProfileNodeDescriptor(String graphId, MITuple values) {
		parse(graphId, values);
		fTuple = values;
	}

	private MITuple getTuple() {
		return fTuple;
	}

	@Override
	public VMIProfileNodeDescriptor clone() {
		// Builds a new descriptor from the original tuple, so values changed through setters such
		// as setOid or setMac after construction are not carried over.
		return new VMIProfileNodeDescriptor(getGraphId(), getTuple());
	}

	public String getGraphId() {
		return graphId;
	}

	public String getName() {
		return name;
	}

	public String getLayerId() {
		return layer_id;
	}

	public String getId() {
		return id;
	}

	public String getUid() {
		return uid;
	}

	public long getInstruction() {
		return instruction;
	}

	public long getCycle() {
		return cycle;
	}

	public String getHardware() {
		return hardware;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLayerId(String layerId) {
		this.layer_id = layerId;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInstruction(long instruction) {
		this.instruction = instruction;
	}

	public void setCycle(long cycle) {
		this.cycle = cycle;
	}

	public void setMac(long count) {
		this.macCount = count;
	}

	public void setHardware(String hardware) {
		this.hardware = hardware;
	}

	public String getSuggestedTPFunction() {
		return tp_func;
	}

	/**
	 * Parse failures give sentinels instead of exceptions: Long.MAX_VALUE here, Integer.MAX_VALUE
	 * in getIntNumber, and NaN in getDoubleNumber.
	 */
	private long getLongNumber(String str) {
		long val = Long.MAX_VALUE;
		try {
			val = Long.parseLong(str);
		} catch (NumberFormatException e) {
		}
		return val;
	}
	private int getIntNumber(String str) {
		int val = Integer.MAX_VALUE;
		try {
			val = Integer.parseInt(str);
		} catch (NumberFormatException e) {
		}
		return val;
	}
	private double getDoubleNumber(String str) {
		double val = Double.NaN;
		try {
			val = Double.parseDouble(str);
		} catch (NumberFormatException e) {
		}
		return val;
	}

	void parse(String graphId, MITuple values) {
		// Nothing is reset first, so if this runs again on the same object, fields whose keys are
		// absent keep their current values.
		this.graphId = graphId;
		MIResult[] results = values.getMIResults();

		for (int i = 0; i < results.length; i++) {
			String var = results[i].getVariable();
			MIValue value = results[i].getMIValue();

			String str = "";
			// Values that are not MIConst, such as nested tuples or lists, are treated as empty
			// strings.
			if (value != null && (value instanceof MIConst)) {
				str = ((MIConst) value).getCString();
			}

			try {
				str = str.trim();

				if (var.equals("id")) {
					id = str;
				} else if (var.equals("layer_id")) {
					layer_id = str;
				} else if (var.equals("uid")) {
					uid = str;
				} else if (var.equals("operaton_id")) {
					oid = str;
				} else if (var.equals("name")) {
					name = str;
				} else if (var.equals("hardware")) {
					hardware = str;
				} else if (var.equals("tpfunc")) {
					tp_func = str;
				} else if (var.equals("actual_tpfunc")) {
					actual_tp_func = str;
				} else if (var.equals("numbers")) {
					String s = str;
					for (int inx = 0; inx < INX_MAX; inx++) {
						int pos = s.indexOf(":");
						// A value is taken only from text followed by a colon, so the last value
						// needs a trailing colon. An empty field, with the colon first, is
						// skipped, but its position still advances. With no colon left, pos is -1,
						// s.substring(0) leaves s unchanged, and the remaining iterations store
						// nothing.
						if (pos > 0 && pos <= (s.length() - 1)) {
							switch (inx) {
							case INX_INSTRUCTION:
								instruction = getLongNumber(s.substring(0, pos));
								break;
							case INX_CYCLE:
		                        // For "NNE" and "TP", position 1 is always the cycle count. For
		                        // other hardware, the layout depends on how many fields remain,
		                        // counted by split(), which drops trailing empty strings. With
		                        // four or more fields the full layout is used; otherwise it is the
		                        // short form instruction:macCount:macU. Example "100:5:0.5:":
		                        // position 0 gives instruction 100; then "5:0.5:" splits into 2
		                        // parts, so macCount becomes 5; then "0.5:" splits into 1 part,
		                        // fewer than 3, so macU becomes 0.5, and s is then empty.
		                        if (hardware.equals("NNE") || hardware.equals("TP")) {
	                                cycle = getLongNumber(s.substring(0, pos));
								} else {
		                            if (s.split(":").length >= 4)
		                                cycle = getLongNumber(s.substring(0, pos));
		                            else {
		                                macCount = getLongNumber(s.substring(0, pos));
		                            }
								}
								break;
							case INX_NN_READ_BW:
		                        if (hardware.equals("NNE") || hardware.equals("TP")) {
	                                // isnn is set only when a read bandwidth is taken, so a
	                                // short-form string for other hardware leaves isNN() false.
	                                isnn = true;
								   NNReadBW = getLongNumber(s.substring(0, pos));
								} else {
		                            if (s.split(":").length >= 3) {
		                                isnn = true;
	                                   NNReadBW = getLongNumber(s.substring(0, pos));
		                            } else {
		                                macU = getDoubleNumber(s.substring(0, pos));
		                            }
								}
								break;
							case INX_NN_WRITE_BW:
								NNWriteBW = getLongNumber(s.substring(0, pos));
								break;
							case INX_NN_KERNEL_READ_BW:
								NNKernelReadBW = getLongNumber(s.substring(0, pos));
								break;
							case INX_NN_IN_IMAGE_READ_BW:
								NNInImageReadBW = getLongNumber(s.substring(0, pos));
								break;
							case INX_KX:
		                        if (hardware.equals("NNE") || hardware.equals("TP")) {
		                            kx = getLongNumber(s.substring(0, pos));
		                        } else {
                                    macCount = getLongNumber(s.substring(0, pos));
		                        }
								break;
							case INX_KY:
		                        if (hardware.equals("NNE") || hardware.equals("TP")) {
		                            ky = getLongNumber(s.substring(0, pos));
		                        } else {
                                    macU = getDoubleNumber(s.substring(0, pos));
		                        }
								break;
							case INX_KZ:
								kz = getLongNumber(s.substring(0, pos));
								break;
							case INX_X:
								x = getLongNumber(s.substring(0, pos));
								break;
							case INX_Y:
								y = getLongNumber(s.substring(0, pos));
								break;
							case INX_Z:
								z = getLongNumber(s.substring(0, pos));
								break;
							case INX_NN_POOLING_SIZE:
								nnPoolingSize = getLongNumber(s.substring(0, pos));
								break;
							case INX_POOLING_X_STRIDE:
								poolingXStride = getLongNumber(s.substring(0, pos));
								break;
							case INX_POOLING_Y_STRIDE:
								poolingYStride = getLongNumber(s.substring(0, pos));
								break;
							case INX_BRICK_MODE:
								// Any non-zero value counts as brick mode, including the
								// Integer.MAX_VALUE sentinel from an unparsable field.
								brickMode = (getIntNumber(s.substring(0, pos)) != 0);
								break;
							case INX_TILE_X:
								tileX = getLongNumber(s.substring(0, pos));
								// Zero is replaced by 1, as for tileY and numKernel, so callers
								// never read 0 for these three values once their position is
								// parsed; an unparsable field still gives Long.MAX_VALUE.
								if (tileX == 0)
									tileX = 1;
								break;
							case INX_TILE_Y:
								tileY = getLongNumber(s.substring(0, pos));
								if (tileY == 0)
									tileY = 1;
								break;
							case INX_KERNEL_NUM:
								numKernel = getLongNumber(s.substring(0, pos));
								if (numKernel == 0)
									numKernel = 1;
								break;
							case INX_COEF_NON_ZERO_RATIO:
							    coefNonZeroRatio = getDoubleNumber(s.substring(0, pos));
								break;
							case INX_COEF_COMPRESSION:
							    coefComp = getDoubleNumber(s.substring(0, pos));
								break;
							case INX_IMAGE_NON_ZERO_RATIO:
							    imageNonZeroRatio = getDoubleNumber(s.substring(0, pos));
								break;
							case INX_IMAGE_COMPRESSION:
							    imgComp = getDoubleNumber(s.substring(0, pos));
								break;
							case INX_REPEAT_PER_FRAME:
							    repeatPerFrame = getDoubleNumber(s.substring(0, pos));
								break;
							case INX_NN_KZ:
							    nnkz = getLongNumber(s.substring(0, pos));
								break;
							case INX_NN_X:
							    nnx = getLongNumber(s.substring(0, pos));
								break;
							case INX_NN_Y:
							    nny = getLongNumber(s.substring(0, pos));
								break;
							case INX_NN_Z:
							    nnz = getLongNumber(s.substring(0, pos));
								break;
							case INX_NN_REPEAT_PER_FRAME:
							    nnRepeatPerFrame = getDoubleNumber(s.substring(0, pos));
								break;
							case INX_IO_TO_L2:
							    io2l2 = getIntNumber(s.substring(0, pos));
								break;
							case INX_COMP_SIZE:
							    compSize = getLongNumber(s.substring(0, pos));
								break;
							case INX_SUBIMG_KZ:
							    subImgKZ = getLongNumber(s.substring(0, pos));
								break;
							case INX_SUBIMG_X:
							    subImgX = getLongNumber(s.substring(0, pos));
								break;
							case INX_SUBIMG_Y:
							    subImgY = getLongNumber(s.substring(0, pos));
								break;
							case INX_SUBIMG_Z:
							    subImgZ = getLongNumber(s.substring(0, pos));
								break;
							case INX_MACCOUNT:
							    macCount = getLongNumber(s.substring(0, pos));
								break;
							case INX_MACU:
							    macU = getDoubleNumber(s.substring(0, pos));
								break;
							}
						}
						s = s.substring(pos + 1);
						// The loop stops once the text after the last consumed colon is empty, so
						// a string with fewer than INX_MAX fields leaves the later fields at their
						// defaults.
						if (s == null || s.isEmpty())
							break;
					}
				}
			} catch (NumberFormatException e) {
			}
		}
	}

	public long getNNReadBW() {
		return NNReadBW;
	}

	public void setNNReadBW(long val) {
		NNReadBW = val;
	}

	public void setNNWriteBW(long val) {
		NNWriteBW = val;
	}

	public long getNNWriteBW() {
		return NNWriteBW;
	}

	public long getNNKernelReadBW() {
		return NNKernelReadBW;
	}

	public long getNNInImageReadBW() {
		return NNInImageReadBW;
	}

	public void setNNKernelReadBW(long r) {
		NNKernelReadBW = r;
	}

	public void setNNInImageReadBW(long r) {
		NNInImageReadBW = r;
	}

	public long getKX() {
		return kx;
	}

	public long getKY() {
		return ky;
	}

	public long getKZ() {
		return kz;
	}

	public long getX() {
		return x;
	}

	public long getY() {
		return y;
	}

	public long getZ() {
		return z;
	}

	public long getNNPoolingSize() {
		return nnPoolingSize;
	}

	public long getPoolingXStride() {
		return poolingXStride;
	}

	public long getPoolingYStride() {
		return poolingYStride;
	}

	public boolean isBrickMode() {
		return brickMode;
	}

	public long getTileX() {
		return tileX;
	}

	public long getTileY() {
		return tileY;
	}

	public long getNumKernel() {
		return numKernel;
	}

	public double getCoefNonZeroRatio() {
		return coefNonZeroRatio;
	}

	public double getCoefCompression() {
		return coefComp;
	}

	public double getImageNonZeroRatio() {
		return imageNonZeroRatio;
	}

	public double getImgCompression() {
		return imgComp;
	}

	public double getRepeatPerFrame() {
		return repeatPerFrame;
	}

	public long getNNKZ() {
		return nnkz;
	}

	public long getNNX() {
		return nnx;
	}

	public long getNNY() {
		return nny;
	}

	public long getNNZ() {
		return nnz;
	}

	public double getNNRepeatPerFrame() {
		return nnRepeatPerFrame;
	}

	public int getIo2L2() {
		return io2l2;
	}

	public boolean isNN() {
		return isnn;
	}

	public long getSubImgKZ() {
		return subImgKZ;
	}

	public long getSubImgX() {
		return subImgX;
	}

	public long getSubImgY() {
		return subImgY;
	}

	public long getSubImgZ() {
		return subImgZ;
	}

	public long getCompSize() {
		return compSize;
	}

	public String getActualTPFunction() {
		return actual_tp_func;
	}

	public long getMacCount() {
		return macCount;
	}

    public double getMacU() {
        return macU;
    }

    public void setMacU(double val) {
        macU = val;
    }
}

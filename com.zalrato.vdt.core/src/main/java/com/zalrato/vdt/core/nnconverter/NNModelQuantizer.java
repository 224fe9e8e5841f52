/*
 * Converts a graph of function-call statements to 8-bit affine quantization, using per-tensor
 * min/max statistics read from a serialized quantization model. parse loads that model, and
 * updateInlineData fills missing tensor bytes from a weight file; only tensors with inline bytes
 * get their data rewritten, while the others only change format and parameters. The optional
 * passes run before quantize: float16 widening, BatchNormalization folding, and cross-layer
 * equalization with bias absorption. quantize pairs each statement with a model node by position
 * and rewrites tensor bytes, formats, scales and zero points in place. Weights and activations get
 * uint8 (or per-channel int8) parameters, and biases get int32 with scale equal to input scale
 * times weight scale, so inputs and weights must be done first. The constructor's option flags and
 * the equalization flag set by crossLayerEqualization are the only state shared between calls.
 */
package com.zalrato.vdt.core.nnconverter;

import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNType;
import com.zalrato.vdt.internal.core.dom.NNASTArgumentExpression;
import com.zalrato.vdt.internal.core.dom.NNASTFunctionDeclarator;
import com.zalrato.vdt.internal.core.dom.NNArrayType;
import com.zalrato.vdt.internal.core.dom.NNTensor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.instrument.IllegalClassFormatException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import vsi.quantization.Model;
import vsi.quantization.Node;
import vsi.quantization.SubGraph;
import vsi.quantization.Tensor;

@SuppressWarnings({"unchecked","resource"})
public class NNModelQuantizer {
	public static final String QUANTIZATION_WS_TMP_FOLDER = "quantws";			/**< temporary directory for quantization */
	public static final String QUANTIZATION_DATA_TMP_FOLDER = "quantdata";		/**< temporary directory for quantization */
	
	// Receives version, warning and error messages; parse and several error paths call it without
	// a null check, so the constructor needs a real monitor.
	private VDTInfoMonitor fInfoMonitor;
	
	// Unsigned 8-bit bounds used by the three-argument chooseQuantizationParams and by the clamp
	// in the short-output affineQuantizeFloats; nothing in this class assigns them after
	// construction.
	private int DEFAULT_QUANTIZATION_MAX = 255;
	private int DEFAULT_QUANTIZATION_MIN = 0;
	
	/** Extended fields for quantization option: Average and clipping */
	private boolean quantOptAvgClip;
	
	/** Extended fields for quantization option: Equalization */
	private boolean quantOptEqualize = false;
	// Set from the constructor's numericQuant flag; weightEqualization reads it after each pass
	// and stops after a single pass when it is false.
	private boolean quantOptMultiEqualize;

	/** Extended fields for quantization option: Per-Channel Quantization */
	private boolean quantOptPerChannel;
	
	// When true, the byte-producing quantize helpers write one text line per element (index, float
	// input, quantized value and an output byte) to a fixed file.
	boolean trace = false;
	
	// Per-tensor affine parameters: affineQuantizeFloats maps a real x to round(clamp(x / scale +
	// zero_point)), so a stored code q stands for (q - zero_point) * scale. A scale of 0 makes
	// every code equal the clamped zero point.
	public class QuantizationParams {
	    public int zero_point;
	    public float scale;
	}
	
	// Per-channel variant: scales[c] and zeroPoints[c] apply to slice c along dimension
	// channelIdx, which holds channelDim entries. The choose method fills only the arrays, so
	// callers set channelIdx and channelDim before quantizing.
	public class PerChannelQuantizationParams {
		public int channelIdx;
		public int channelDim;
		public int[] zeroPoints;
	    public float[] scales;
	}
	
	// numericQuant turns on repeated equalization passes, clip makes getTensorMinMax use averaged
	// min/max statistics, and perChannel allows per-channel weight and bias quantization.
	public NNModelQuantizer(VDTInfoMonitor monitor, boolean numericQuant, boolean clip, boolean perChannel) {
		fInfoMonitor = monitor;
		quantOptAvgClip = clip;
		quantOptMultiEqualize = numericQuant;
		quantOptPerChannel = perChannel;
	}

	// Asymmetric parameters for the integer range [qmin, qmax], with qmin raised by one when
	// preserveSparsity is set. The float range is widened to contain zero, and the scale spreads
	// that range over the integer range. Example with 0..255: min -1, max 3 gives scale 4/255 ≈
	// 0.01569. min/scale is -63.75, so the left sum 63.75 beats the right sum 255 + 191.25, and
	// the zero point is 0 + 63.75, rounded to 64.
	public QuantizationParams chooseQuantizationParams(float min, float max, int qmin, int qmax, boolean preserveSparsity)
	{
		int quantMin = qmin + (preserveSparsity ? 1 : 0);
		int quantMax = qmax;
		
		// An empty integer range cannot carry data; scale 0 later makes affineQuantizeFloats use
		// an inverse scale of 0 instead of dividing by zero.
		if (quantMin == quantMax) {
			QuantizationParams params = new QuantizationParams();
			params.zero_point = 0;
			params.scale = 0.0f;
			return params;
		}
		
		// Forcing 0 into [min, max] makes real zero exactly representable by an integer code; for
		// example min 2, max 5 becomes 0..5.
		min = min > 0.0f ? 0.0f : min;
		max = max < 0.0f ? 0.0f : max;
		
		float scale = (max - min) / ((float) quantMax - (float) quantMin);
		
		
		// Both formulas give the same value in exact arithmetic, because scale equals (max - min)
		// / (quantMax - quantMin), so the choice only affects float rounding; the side with
		// smaller magnitudes is used.
		float zeroPoint =  (Math.abs((float)quantMin) + Math.abs(min / scale)) < (Math.abs((float) quantMax) + Math.abs(max / scale)) 
				?  (float) quantMin - min / scale
				:  (float) quantMax - max / scale;
		
		/** Clamp the zero point to fall in [quantization_min, quantization_max]
		 *  either the positive or negative clipping range is shifted to preserve
		 *  the positive or negative nudging amounts, respectively
		 */
		int initialZeroPoint = Math.round(zeroPoint);
		// Rounding happens first; a raw zero point that lands outside the integer range through
		// float error or NaN input is replaced by the nearer bound.
		if (zeroPoint < (float) quantMin) {
			initialZeroPoint = quantMin;
		} else if (zeroPoint > (float) quantMax) {
			initialZeroPoint = quantMax;
		}
		
		/** Handle degenerate case where min and max are both zero.
		 */
		if (max == min) {
			// After widening, min and max can only be equal when both are zero, so this first
			// formula yields 0 and the check below replaces it; with 0..255 the final scale is
			// 1/255 and the zero point 0.
			scale =  Math.abs(max) * 2.0f / ((float) quantMax - (float)quantMin);
			
			if (max == 0.0f) {
				scale = 1.0f / ((float) quantMax - (float)quantMin);
			}

			initialZeroPoint = 0;
		}
		
		QuantizationParams params = new QuantizationParams();
		params.zero_point = initialZeroPoint;
		params.scale = scale;
		return params;
	}
	
	// Symmetric per-channel scales: for channel c the scale is max(|min(c)|, |max(c)|) / 127, or 1
	// when both are zero. qmin and qmax only decide the empty-range early return and are not used
	// as bounds. Zero points stay 0 from array allocation, and minMax must hold at least
	// channelNum entries. Example: channel min -0.5, max 0.25 gives 0.5/127 ≈ 0.003937.
	public PerChannelQuantizationParams choosePerChannelQuantizationParams(Tensor minMax, int channelNum, int qmin, int qmax, boolean preserveSparsity)
	{
		PerChannelQuantizationParams params = new PerChannelQuantizationParams();
		params.zeroPoints = new int[channelNum];
		params.scales = new float[channelNum];
		
		int quantMin = qmin + (preserveSparsity ? 1 : 0);
		int quantMax = qmax;
		
		if (quantMin == quantMax) {
			return params;
		}
		
		for (int i = 0; i < channelNum; i++) {
			float min = minMax.min(i);
			float max = minMax.max(i);
			
			float scale = 1.0f;
			int _qmin = 127;
	
			float amax = Math.max(Math.abs(min), Math.abs(max));
			if (amax == 0.0f) {
				scale = 1.0f;
			} else {
				scale = amax / _qmin;
			}
			params.scales[i] = scale;
		}

		return params;
	}
	
	// Ignores qmin, qmax and preserveSparsity; the result has zero point 0 and scale amax/127.
	public QuantizationParams chooseSymmetricQuantizationParams(float min, float max, int qmin, int qmax, boolean preserveSparsity)
	{
		return portableSymmetricQuantizeFloats(min, max);
	}
	
	// Symmetric per-tensor parameters: the scale is the larger absolute bound divided by 127, for
	// example min -2, max 1 gives 2/127 ≈ 0.01575. All-zero bounds give scale 1, so the later
	// inverse is finite.
	private QuantizationParams portableSymmetricQuantizeFloats(float min, float max)
	{
		QuantizationParams params = new QuantizationParams();
		
		params.zero_point = 0;
		float scale = 1.0f;
		int _qmin = 127;
		
		float amax = Math.max(Math.abs(min), Math.abs(max));
		if (amax == 0.0f) {
			scale = 1.0f;
		} else {
			scale = amax / _qmin;
		}
		
		params.scale = scale;
		return params;
	}

	// Forwards with the default 0..255 bounds and a sparsity flag of false.
	public QuantizationParams chooseQuantizationParams(float min, float max, boolean preserveSparsity)
	{
		return chooseQuantizationParams(min, max, DEFAULT_QUANTIZATION_MIN, DEFAULT_QUANTIZATION_MAX, false);
		
	}

	// Quantizes numOfValues inputs as x / scale + zeroPoint, clamps to [quantizationMin,
	// quantizationMax] and rounds, storing whole numbers in a float array. quantizeTensortoInt32
	// and trace pass the int extremes, so only the int limits apply. Example: scale 0.5, zero
	// point 10, x 1.3 gives 12.6, stored as 13.
	public void affineQuantizeFloats(float[] input, int numOfValues, float[] quantizedOutput, float scale, int zeroPoint, int quantizationMin, int quantizationMax)
	{
		// A zero scale yields an inverse of 0, so every output becomes the clamped zero point
		// rather than infinity or NaN.
		float invScale = (float) (scale == 0.0f ? 0.0f : 1.0 / scale);
		
		float quantizedInput;
		for (int i = 0; i < numOfValues; i++) {
			quantizedInput = input[i] * invScale + zeroPoint;
			
			if (quantizedInput < (float) quantizationMin) {
				quantizedInput = (float) quantizationMin;
			} else if (quantizedInput > (float) quantizationMax) {
				quantizedInput = (float) quantizationMax;
			}
			
			quantizedOutput[i] = Math.round(quantizedInput);
		}
	}

	// Same mapping into a short array, but clamped to the default 0..255 fields. Example: scale
	// 0.02, zero point 64, x -2 gives -100 + 64 = -36, clamped to 0, while x 0.5 gives 89.
	void affineQuantizeFloats(float[] input, int numOfValues, short[] quantizedOutput, float scale, int zeroPoint)
	{
		float invScale = (float) (scale == 0.0f ? 0.0f : 1.0 / scale);
		
		float quantizedInput;
		for (int i = 0; i < numOfValues; i++) {
			quantizedInput = input[i] * invScale + zeroPoint;
			
			if (quantizedInput < (float) DEFAULT_QUANTIZATION_MIN) {
				quantizedInput = (float) DEFAULT_QUANTIZATION_MIN;
			} else if (quantizedInput > (float) DEFAULT_QUANTIZATION_MAX) {
				quantizedInput = (float) DEFAULT_QUANTIZATION_MAX;
			}
			
			quantizedOutput[i] = (short) Math.round(quantizedInput);
		}
	}
	
	// Treats the flat data as a row-major block [dim1, dim3, dim2] and applies each channel's own
	// scale and zero point, clamping results to the symmetric range -127..127. dim1 is the product
	// of the dimensions before channelIdx, dim3 is channelDim, and dim2 is the product of those
	// after it. Example: shape {4, 3, 2} with channelIdx 0 gives dim1 1, dim3 4, dim2 6, so
	// channel 2 at offset j 5 maps to 0 + 2*6 + 5 = 17.
	private void affinePerChannelQuantizeFloats(float[] input, short[] quantizedOutput, int[] shape, PerChannelQuantizationParams perChannelParams)
	{
		int dim1 = 1;
		int dim2 = 1;
		int dim3 = perChannelParams.channelDim;
		int channelIdx = perChannelParams.channelIdx;
		
		for (int i = 0; i < channelIdx; i++) {
			dim1 *= shape[i];
		}
		
		for (int i = channelIdx + 1; i < shape.length; i++) {
			dim2 *= shape[i];
		}

		int ptrIndex;
		float invScale;
		int zeroPoint;
		float quantizedInput;
		// dim3 comes from channelDim rather than from the shape, so the two must agree for the
		// index to cover input exactly once.
		for (int idx = 0; idx < dim3; idx++) {
			invScale = perChannelParams.scales[idx];
			invScale = (float) (invScale == 0.0f ? 0.0f : 1.0 / invScale);
			zeroPoint = perChannelParams.zeroPoints[idx];
			for (int i = 0; i < dim1; i++) {
				for (int j = 0; j < dim2; j++) {
					ptrIndex = i * dim3 * dim2 + idx * dim2 + j;
					quantizedInput = input[ptrIndex] * invScale + zeroPoint;
					
					if (quantizedInput < (float) -127) {
						quantizedInput = (float) -127;
					} else if (quantizedInput > (float) 127) {
						quantizedInput = (float) 127;
					}

					quantizedOutput[ptrIndex] = (short) Math.round(quantizedInput);
				}
			}
		}
	}
	
	// Int-output twin of the previous method with caller-supplied clamp bounds;
	// perChannelQuantizeTensorToInt32 passes the int extremes.
	public void affinePerChannelQuantizeFloats(float[] input, int[] quantizedOutput, int[] shape, PerChannelQuantizationParams perChannelParams, int quantizationMin, int quantizationMax)
	{
		int dim1 = 1;
		int dim2 = 1;
		int dim3 = perChannelParams.channelDim;
		int channelIdx = perChannelParams.channelIdx;
		
		for (int i = 0; i < channelIdx; i++) {
			dim1 *= shape[i];
		}
		
		for (int i = channelIdx + 1; i < shape.length; i++) {
			dim2 *= shape[i];
		}
		
		int ptrIndex;
		float invScale;
		int zeroPoint;
		float quantizedInput;
		for (int idx = 0; idx < dim3; idx++) {
			invScale = perChannelParams.scales[idx];
			invScale = (float) (invScale == 0.0f ? 0.0f : 1.0 / invScale);
			zeroPoint = perChannelParams.zeroPoints[idx];
			for (int i = 0; i < dim1; i++) {
				for (int j = 0; j < dim2; j++) {
					ptrIndex = i * dim3 * dim2 + idx * dim2 + j;
					quantizedInput = input[ptrIndex] * invScale + zeroPoint;
					
					if (quantizedInput < (float) quantizationMin) {
						quantizedInput = (float) quantizationMin;
					} else if (quantizedInput > (float) quantizationMax) {
						quantizedInput = (float) quantizationMax;
					}

					quantizedOutput[ptrIndex] = Math.round(quantizedInput);
				}
			}
		}
	}
	
	// Reads the whole file into memory, using available() as its length, and wraps it as the model
	// root. Returns null when the file cannot be opened or read, since IOExceptions are swallowed,
	// or when the buffer carries no version string.
	public Model parse(String fileName) {
		FileInputStream fin = null;
		Model model = null;
		try {
			fin = new FileInputStream(fileName);
	 
			/*
			 * create a byte array 
			 * The available() method of InputStream returns the number
			 * of remaining bytes that are available to read (can be read
			 * without blocking) by the next caller of a method for this.
			 */
			byte fileContent[] = new byte[fin.available()];
	 
			//Reads up to certain bytes of data from this input
			//stream into an array of bytes.
			fin.read(fileContent);
	 
			//create a model object
			model = Model.getRootAsModel(ByteBuffer.wrap(fileContent, 0, fileContent.length));
			
			// A null version is treated as an incompatible buffer; the error prints a fixed
			// version text rather than anything read from the file.
			String modelVersion = model.version();
			
			if (modelVersion != null) {
				this.fInfoMonitor.printNone("quantization model version: %s\n", modelVersion);
			} else {
				this.fInfoMonitor.printError("incompatible quantization model version: %s\n", "v0.0.0");
				model = null;
			}
		} catch (IOException e1) {
		} finally {
			try{
				if(fin != null)
					fin.close();
			} catch(IOException e2){
			}
		}
		
		return model;
	}
	
	// Fills tensors that have no inline bytes, no external flag (bit 2) and a non-negative offset
	// by reading getSize() bytes at that offset of the weight file. Input and Output calls and
	// zero-size tensors are skipped. A failed or short read sets the result to false and abandons
	// the rest of that call, but later statements are still processed, so a false return can leave
	// the graph partly filled. Returns false at once for a null or missing file.
	public boolean updateInlineData(INNASTCompoundStatement statements, String weightFile) {
		boolean result = true;
		if (weightFile == null) {
			return false;
		}
		
		RandomAccessFile weightStream = null;
		try {
			weightStream = new RandomAccessFile(weightFile, "r");
		} catch (FileNotFoundException e) {
			return false;
		}
		
		INNASTStatement[] statementArray = statements.getStatements();
		for (int i = 0; i < statementArray.length; i++) {
			int totalRead = 0;
			int readLen;
			long inlineSize;
			byte[] inlineValue;
			String opName;
			INNASTFunctionCall functionCall;
			
			if (statementArray[i] instanceof INNASTFunctionCall) {
				functionCall = (INNASTFunctionCall) statementArray[i];
				opName = functionCall.getName();
				if ("Input".equalsIgnoreCase(opName) || "Output".equalsIgnoreCase(opName)) {
					continue;
				}
			
				INNASTArgumentExpression[] arguments = functionCall.getArguments();
				for (int j = 0; j < arguments.length; j++) {
					INNASTArgumentExpression argument = arguments[j];
					if (argument == null) {
						continue;
					} else if (argument.getType().typeof(INNType.Type.eTensor)) {
						NNTensor tensor = (NNTensor) argument.getValue();
						
						// flag 2 marks data kept outside the weight file
						if (tensor.getInlineValue() == null
								&& (tensor.getFlag() & 2) == 0
								&& tensor.getOffset() >= 0) {
							
							// Sizes are byte counts and are cast to int for the buffer, so one
							// tensor must fit in a Java array.
							inlineSize = tensor.getSize();
							if (inlineSize == 0) {
								continue;
							}
							
							inlineValue = new byte[(int)inlineSize];
							
							totalRead = 0;
							
							// Loops because read may return fewer bytes than asked. It ends when
							// the buffer is full, at end of file (read returns -1 or 0), or on an
							// IOException, which also marks the result false.
							for(;;) {
								try {
									weightStream.seek(tensor.getOffset() + totalRead);
									readLen = weightStream.read(inlineValue, totalRead, (int)inlineSize - totalRead);
								} catch (IOException e) {
									result = false;
									break;
								}
								
								if (readLen > 0) {
									totalRead += readLen;
								}
								
								if (readLen <= 0 || totalRead >= inlineSize) {
									break;
								}
							}
							
							// incomplete read: skip the remaining arguments of this call
							if (totalRead < inlineSize) {
								result = false;
								break;
							}
							
							// Setting the flag to 1 replaces any earlier flag bits, so the tensor
							// no longer counts as external and later quantization rewrites its
							// bytes.
							try {
								tensor.setInlineValue(inlineValue);
								tensor.setFlag(1);
								tensor.setSize(inlineSize);
							} catch (IllegalClassFormatException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}

		// Closed only on this path; the early returns above never opened the stream.
		try {
			weightStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/* convert bytes to float array */
    private boolean convertByteArrayToFloatArray(byte[] bs, int elementsPerUnit, float[] f) {
        // elementsPerUnit is the byte width of one element: 4 decodes float32, 2 decodes float16,
        // and anything else returns false with f untouched. Wrapping and ordering does not copy,
        // because array() hands back bs itself, so the bytes are decoded in the platform's native
        // order.
        if (elementsPerUnit == 4) {
            convertByteArrayToFloat32Array(ByteBuffer.wrap(bs).
                    order(ByteOrder.nativeOrder()).array(), elementsPerUnit, f, ByteOrder.nativeOrder());
            return true;
        }
        
        if (elementsPerUnit == 2) {
            convertByteArrayToFloat16Array(ByteBuffer.wrap(bs).
                    order(ByteOrder.nativeOrder()).array(), elementsPerUnit, f, ByteOrder.nativeOrder());
            return true;
        }
        
        return false;
    }
    
    /* Convert bytes to float array with Float precision */
    private void convertByteArrayToFloat32Array(byte[] bs, int elementsPerUnit, float[] f, ByteOrder bo) {
        // Assembles each group of elementsPerUnit bytes into int bits in the order bo gives and
        // reinterprets them as a float. Trailing bytes that do not fill a whole unit are ignored,
        // and f must hold at least bs.length / elementsPerUnit entries. Example, little-endian: 00
        // 00 80 3F gives 0x3F800000, which is 1.0f.
        int start = 0, v;
        while (start + elementsPerUnit - 1 < bs.length) {
            v = 0;
            if (bo.equals(ByteOrder.LITTLE_ENDIAN)) {
                for (int i = 0; i < elementsPerUnit; i++) {
                    v |= ((int) (bs[start + i]) & 0xff) << (8 * i);
                }
            }
            else {    
                for (int i = 0; i < elementsPerUnit; i++) {
                    v |= ((int) (bs[start + i]) & 0xff) << (8 * (elementsPerUnit - 1 - i));
                }
            }

            f[start / elementsPerUnit] = Float.intBitsToFloat(v);
            start += elementsPerUnit;
        }
    }
    
    /* Convert bytes to float array with Half-precision */
    private void convertByteArrayToFloat16Array(byte[] bs, int elementsPerUnit, float[] f, ByteOrder bo) {
        // Same assembly for 2-byte units; the compound OR assignment narrows each step back to
        // short before formatHalfFloatValue decodes the bits. Example, little-endian: 00 3C gives
        // 0x3C00, decoded as 1.0f.
        int start = 0;
        short v;
        while (start + elementsPerUnit - 1 < bs.length) {
            v = 0;
            if (bo.equals(ByteOrder.LITTLE_ENDIAN)) {
                for (int i = 0; i < elementsPerUnit; i++) {
                    v |= ((short) (bs[start + i]) & 0xff) << (8 * i);
                }
            }
            else {    
                for (int i = 0; i < elementsPerUnit; i++) {
                    v |= ((short) (bs[start + i]) & 0xff) << (8 * (elementsPerUnit - 1 - i));
                }
            }
            
            f[start / elementsPerUnit] = formatHalfFloatValue(v);
            start += elementsPerUnit;
        }
    }
    
    // Decodes IEEE half-precision bits: sign in bit 15, a 5-bit exponent with bias 15 and a 10-bit
    // mantissa; the masks undo the sign extension of shifting a negative short. Normal numbers are
    // rebuilt as float bits by rebiasing the exponent to 127 and shifting the mantissa up 13
    // places. Example: 0x4000 has exponent 16 and mantissa 0, giving float exponent 128, which is
    // 2.0f.
    private float formatHalfFloatValue(short HalfFloat) {
        
        float result;
        final int sign           = (HalfFloat>>15)&0x00000001;
        final int exponent    = (HalfFloat>>10)&0x0000001f;
        final int mantissa = HalfFloat&0x000003ff;
        
        if(exponent==0) {
            if(mantissa==0) {
                // A zero exponent and mantissa is a signed zero, so 0x8000 decodes to -0.0f.
                result = Float.intBitsToFloat(sign<<31);
                return result;
            }
            else {
                // subnormal: build it with the smallest normal exponent, then remove the implicit leading one
                result = Float.intBitsToFloat((sign<<31) + ((127-15+1)<<23) + (mantissa<<(23-10)));
                // The float built above is 2^-14 * (1 + m/1024); subtracting 2^-14, or adding it
                // for negatives, leaves m * 2^-24, the subnormal value. Example: mantissa 1 gives
                // 2^-24, about 5.96e-8.
                if(sign==1){
                    result +=6.103515625e-05f;
                    return result;
                }
                result -=6.103515625e-05f;
                return result;
            }
        }
        else if(exponent==0x1f) {
            if(mantissa!=0) {
                return Float.NaN;
            }
            else {
                if(sign>0) return Float.NEGATIVE_INFINITY;
                return Float.POSITIVE_INFINITY;
            }
        }
        else {
            result = Float.intBitsToFloat((sign<<31) + ((exponent-15+127)<<23) + (mantissa<<(23-10)));
            return result;
        }
    }
    
    // Encodes a float as half-precision bits returned in a short. Float zeros and float subnormals
    // (exponent field 0) become a signed zero, and magnitudes below 2^-14 become half subnormals.
    // The rest are rebiased from 127 to 15, with the mantissa rounded by adding 4096, half of the
    // 13 dropped bits. A rounding carry out of the mantissa flows into the exponent field.
    // Example: 1.0f has exponent 127, so E becomes 15 and the result is 0x3C00.
    public short halfFloatToShortBits(float HalfFloat) {
        
        int Half, E=0, M=0, T;
        final int sign;
        final int exponent;
        final int mantissa;
        
        T = Float.floatToIntBits(HalfFloat);
        
        sign = (T>>31)&0x00000001;
        exponent = (T>>23)&0x000000ff;
        mantissa = T&0x007fffff;
        
        E = exponent-127;
        // Zero =(0, 0, 0)
        if(exponent==0) {
            Half = (sign<<15);
        }
        //Subnormals (0, 0, mantissa)
        else if (E < -14){
            // Adding 2^-14 to the magnitude lifts it into [2^-14, 2^-13), where the top 10 bits of
            // the float mantissa field are exactly the half subnormal mantissa. Example: 2^-24
            // becomes 2^-14 * (1 + 2^-10) with mantissa field 0x2000, and after rounding and the
            // 13-bit shift M is 1.
            if(sign == 1){
                M = Float.floatToIntBits(HalfFloat-6.10351562e-05f);
                M = M&0x007fffff;
            }
            else{
                M = Float.floatToIntBits(HalfFloat+6.10351562e-05f);
                M = M&0x007fffff;
            }              
        	// round the mantissa
            M = M + 4096; //0x00001000;
            Half = (sign<<15)+(0<<10)+(M>>13);
        }
        //Normalized numbers (0, exponent, mantissa)
        else{
            E+=15;
            M=mantissa+4096; //0x00001000;    round the mantissa
            M = M>>13;
            // Exponents that reach the reserved all-ones value or beyond become infinity with a zero mantissa.
            if(E>=0x1f){     // deal with overflow 
                M = 0;  //Inf when overflow
                E = 0x1f;
            }
            Half = (sign<<15)+(E<<10)+M;
        }							        
        return ((short)Half);
    }
	
	// Quantizes every statement against the first subgraph of quantModel. Input and Output are
	// skipped, Variable is quantized from its own data, and Reshape and Copy are deferred. Every
	// other call is paired with the model node whose id equals its statement index minus the
	// skipped count, searched backwards and then forwards from cursor j. Neighbour inheritance and
	// removal of calls renamed to "#" follow. Returns false for a null model, an unmatched
	// statement or a failing node, leaving earlier statements already rewritten.
	public boolean quantize(INNASTCompoundStatement statements, Model quantModel) {
		if (quantModel == null) {
			return false;
		}
		
		SubGraph subGraph = quantModel.subgraphs(0);
		
		String opName;
		INNASTFunctionCall functionCall;
		INNASTStatement[] statementArray = statements.getStatements();
		
		// Number of statements missing from the model, subtracted from the statement index to get
		// the expected node id. Only Input, Output and some Copy statements raise it; Reshape and
		// Variable still occupy an id although no node is consumed for them.
		int reduce = 0;
		int i = 0;
		int j = 0;
		
		List<INNASTFunctionCall> reshapeList = new ArrayList<INNASTFunctionCall>();
		List<INNASTFunctionCall> concatList = new ArrayList<INNASTFunctionCall>();
		
		for (int index = 0; index < statementArray.length; index++) {
			
			if (statementArray[index] instanceof INNASTFunctionCall) {
				functionCall = (INNASTFunctionCall) statementArray[index];
				opName = functionCall.getName();
				if ("Input".equalsIgnoreCase(opName) || "Output".equalsIgnoreCase(opName)) {
					++reduce;
					continue;
				} else if ("Reshape".equals(opName)) {
					reshapeList.add(functionCall);
					continue;
				} else if ("Variable".equals(opName)) {
					quantizeVariableNode(functionCall);
					continue;
				} else if ("Copy".equals(opName)) {
					reshapeList.add(functionCall);
					// A Copy counts as missing from the model when the node at the cursor already
					// has this id but is not named copy, so later ids shift down by one. Example:
					// Input, Conv, Copy, Relu with node 1 named relu. Input makes reduce 1 and
					// Conv matches id 0; Copy finds id 1 on relu and makes reduce 2, so Relu at
					// index 3 again expects id 1.
					i = index - reduce;
					if (i == subGraph.nodes(j).id() && !subGraph.nodes(j).name().equalsIgnoreCase("copy")) {
						++reduce;
					}
					continue;
				} else if ("Concat".equals(opName) || "ConcatN".equals(opName)) {
					concatList.add(functionCall);
				}
				
				i = index - reduce;
				
				// The backward search finds a node that lies before the cursor; the forward search
				// below covers nodes ahead of it.
				if (i != subGraph.nodes(j).id()) {
					for (int m=j-1; m>=0; m--) {
						if (i == subGraph.nodes(m).id()) {
							j = m;
							break;
						}
					}
				}
				
				if (i != subGraph.nodes(j).id()) {
					for (int m=j+1; m<subGraph.nodesLength(); m++) {
						if (i == subGraph.nodes(m).id()) {
							j = m;
							break;
						}
					}
				}
				
				// No node carries this id, so the whole quantization fails, but statements already
				// processed keep their new tensor values.
				if (i != subGraph.nodes(j).id()) {
					return false;
				}
				
				// The post-increment moves the cursor so that the next statement usually matches
				// without a search.
				if (!quantizeNode(functionCall, subGraph.nodes(j++))) {
					return false;
				}
				//if affine type, do post processing
				if ("Relu".equals(opName) || "ReluN".equals(opName)) {
					// Runs after the Relu itself is quantized, because it reads the Relu output
					// scale and zero point to hand them to the producing Convolution or
					// FullyConnected.
					postProcessingReluNode(functionCall);
				}
			}
		}
		
		/* post processing for Reshape and copy */
		for (i=0; i< reshapeList.size(); i++) {
			// Deferred until all other nodes are done, because each Reshape or Copy copies
			// parameters from its producer or consumer, which must already be quantized.
			quantizeNodewithPredecessor(reshapeList.get(i));
		}
		
		/* concat inputs share the concat output parameters */
		for (i = 0; i < concatList.size(); i++) {
			applyConcatConstraint(concatList.get(i));
		}
		
		// Assumes the first and last statements are the graph's Input and Output calls; the casts
		// fail otherwise.
		INNASTFunctionCall inputNode = (INNASTFunctionCall)statementArray[0];
		INNASTFunctionCall outputNode = (INNASTFunctionCall)statementArray[statementArray.length-1]; 
		quantizeInputNode(inputNode);
		quantizeOutputNode(outputNode);
		
		// Iterates backwards so removing a statement does not shift the indices still to be
		// visited.
		for (i = statementArray.length - 1; i >= 0; --i) {
			INNASTStatement statement = statements.getStatement(i);
			
			if (statement instanceof INNASTFunctionCall) {
				INNASTFunctionCall call = (INNASTFunctionCall)statement;
				
				if (call.getName().equals("#")) {
					removeStatement(call);
					statements.removeStatement(i);
				}
			}
		}
		
		return true;
	}
	
	// Applies to a Relu whose output is affine and whose input comes from a Convolution or
	// FullyConnected output. It copies the Relu output's scale and zero point onto that producer's
	// output and renames the Relu to "#" so quantize splices it out later. A producer with more
	// than one consumer gets a warning and false; quantize ignores the return value.
	private boolean postProcessingReluNode(INNASTFunctionCall functionCall) {
		NNTensor output = (NNTensor) functionCall.getArgument("output").getValue();
		INNASTArgumentExpression[] arguments = functionCall.getArguments();
		
		for (int k = 0; k < arguments.length; k++) {
			// locate input tensor to set scale & zero point
			if (arguments[k] != null && INNASTParameterExpression.FUNCTION_PARAMETER_INPUT == arguments[k].getDirection()
					&& arguments[k].getValue() instanceof NNTensor) {
				// check in reference and find the parent for the input of reference
				if (output.getQuantType() != null && output.getQuantType().equals("affine")) {
					INNASTArgumentExpression refer = arguments[k].getReference();
					if (refer != null) {
						INNASTFunctionCall referCall = (INNASTFunctionCall) refer.getParent();
						String opName = referCall.getName();
						if (opName.startsWith("Convolution") || opName.startsWith("FullyConnected")) {
							
							// find out all successors and check if relu used in branch
							if (referCall.getSuccessors().size() > 1) {
								fInfoMonitor.printWarning("Quantization: unsupported topology of relu.\n");
								return false;
							}
							
							NNTensor t = (NNTensor) refer.getValue();
							t.setScale(output.getScale());
							t.setZeroPoint(output.getZeroPoint());
							functionCall.setName("#");
							continue;
						}
					}
				}
			}
		}
		
		return true;
	}
	
	// Quantizes a Variable's own inline data to uint8 using its smallest and largest values, and
	// gives the output tensor the same parameters. External or missing data is reported as an
	// error, and non-float data is left as it is; quantize ignores the return value.
	private boolean quantizeVariableNode(INNASTFunctionCall functionCall){

		NNTensor data = (NNTensor) functionCall.getArgumentValue("data");
		
		if (data.getInlineValue() == null || (data.getFlag() & 2) != 0) {
			fInfoMonitor.printError("Quantization: unsupported Variable layer.\n");
			return false;
		}
		
		/* only convert float32 and float16 to UINT8 */
		if (!data.getFormat().startsWith("float")) {
			return true;
		}
		
		/* sort data to get the min max range */
		float[] dataArray = getFloatArrayFromTensor(data);
		// Sorting works on the decoded copy, not the tensor bytes, and puts the minimum first and
		// the maximum last.
		Arrays.sort(dataArray);
		
		QuantizationParams quantizationParams = chooseQuantizationParams(dataArray[0], dataArray[dataArray.length - 1], 
																		false);
		quantizeTensorToUint8(data, 1, 
				quantizationParams);
		
		NNTensor output = (NNTensor) functionCall.getArgumentValue("output");
		output.setScale(data.getScale());
		output.setZeroPoint(data.getZeroPoint());
		output.setQuantType("affine");
		
		// When the output sits in a parent buffer, its size is read before the format change and
		// written back afterwards, so the byte size does not follow the new format.
		if (output.getParent() != null) {
			long offset = output.getSize();
			output.setFormat("uint8");
            output.setSize(offset); // keep the size as float
		} else {
			output.setFormat("uint8");
		}
		
		return true;
	}
	
	// Gives every tensor input of a concatenation, and the producer output each one references,
	// the concatenation output's scale and zero point, so all parts share one quantization.
	private boolean applyConcatConstraint(INNASTFunctionCall functionCall) {
		NNTensor concatOutput = null;
		INNASTArgumentExpression arg = null, inArg = null;
		
		// get concatOutput tensor to set scale & zero point 
		arg = functionCall.getArgument("output");
		concatOutput = (NNTensor) arg.getValue();
		
		/* process input node to adjust scale & zero_point */
		INNASTArgumentExpression[] arguments = functionCall.getArguments();
		
		for (int k = 0; k < arguments.length; k++) {
			// locate input tensor to set scale & zero point
			if (arguments[k] != null && INNASTParameterExpression.FUNCTION_PARAMETER_INPUT == arguments[k].getDirection()
					&& arguments[k].getValue() instanceof NNTensor) {
				// check in reference and find the parent for the input of reference
				INNASTArgumentExpression referArg = arguments[k].getReference();
				
				inArg = arguments[k];
				NNTensor inputTensor = (NNTensor) inArg.getValue();
				
				if (referArg != null) {
					NNTensor t = (NNTensor) referArg.getValue();
					t.setScale(concatOutput.getScale());
					t.setZeroPoint(concatOutput.getZeroPoint());
				}
				
				inputTensor.setScale(concatOutput.getScale());
				inputTensor.setZeroPoint(concatOutput.getZeroPoint());
			}
		}
		
		return true;
	}
	
	// Used for Reshape and Copy after the other nodes are quantized. It first checks each input
	// (direction 1 or 3); when the input's quant type differs from the producer's output, it takes
	// the producer's parameters, type and format. If nothing was taken, it looks instead at the
	// first consumer's argument that references this call's output. The output then gets the
	// collected scale and zero point as affine uint8, which stay 0 and 0 when neither step copied
	// anything.
	private boolean quantizeNodewithPredecessor(INNASTFunctionCall functionCall){
		
		boolean findInReference = false;
		NNTensor in;
		float scale = 0;
		int zeroPoint = 0;
		
		INNASTArgumentExpression[] arguments = functionCall.getArguments();
		for (int k = 0; k < arguments.length; k++) {
			// locate input tensor to set scale & zero point
			if (arguments[k] != null && (INNASTParameterExpression.FUNCTION_PARAMETER_INPUT == arguments[k].getDirection()
					|| 3 == arguments[k].getDirection())
					&& arguments[k].getValue() instanceof NNTensor) {
				// check in reference and find the parent for the input of reference
				INNASTArgumentExpression referArg = arguments[k].getReference();
				
				in = (NNTensor) arguments[k].getValue();
				if (referArg != null) {
					NNTensor tIn = (NNTensor) referArg.getValue();
					// Only an input that already has a quant type differing from the producer's is
					// updated; matching or missing types leave findInReference false.
					if (in.getQuantType() != null && !in.getQuantType().equals(tIn.getQuantType())) {
						in.setScale(tIn.getScale());
						in.setZeroPoint(tIn.getZeroPoint());
						in.setQuantType(tIn.getQuantType());
						in.setFormat(tIn.getFormat());
						scale = tIn.getScale();
						zeroPoint = tIn.getZeroPoint();
						findInReference = true;
					}
				}
			}
		}
		
		if (!findInReference) {
			/* find the output tensor in successor */
			INNASTFunctionCall node = (INNASTFunctionCall) functionCall.getSuccessors().iterator().next();
			arguments = node.getArguments();
			
			for (int k = 0; k < arguments.length; k++) {
				if (arguments[k] != null && (INNASTParameterExpression.FUNCTION_PARAMETER_INPUT == arguments[k].getDirection()
						|| 3 == arguments[k].getDirection())) {
					// find out the successor of node
					INNASTArgumentExpression refer = arguments[k].getReference();
					if (refer != null && refer == functionCall.getArgument("output")) {
						in = (NNTensor) functionCall.getArgument("input").getValue();
						NNTensor tIn = (NNTensor) arguments[k].getValue();
						if (in.getQuantType() != null && !in.getQuantType().equals(tIn.getQuantType())) {
							in.setScale(tIn.getScale());
							in.setZeroPoint(tIn.getZeroPoint());
							in.setQuantType(tIn.getQuantType());
							in.setFormat(tIn.getFormat());
							scale = tIn.getScale();
							zeroPoint = tIn.getZeroPoint();
						}
					}
				}
			}
		}
		
		NNTensor out = (NNTensor) functionCall.getArgumentValue("output");
		out.setScale(scale);
		out.setZeroPoint(zeroPoint);
		out.setQuantType("affine");
		if (out.getParent() != null) {
			long offset = out.getSize();
			out.setFormat("uint8");
            out.setSize(offset); // keep the size as float
		} else {
			out.setFormat("uint8");
		}
		
		return true;
		
	}
	
	// For each consumer of the Input call, finds arguments that reference an Input output tensor
	// and copies the consumer side's scale, zero point, quant type and format back onto it. The
	// copy happens only when the Input tensor already has a quant type that differs from the
	// consumer's.
	private boolean quantizeInputNode(INNASTFunctionCall functionCall) {

		INNASTFunctionCall node = null;
		for (INNASTStatement succ : functionCall.getSuccessors()) {
			node = (INNASTFunctionCall)succ;
			INNASTArgumentExpression[] arguments = node.getArguments();
			for (int k = 0; k < arguments.length; k++) {
				if (arguments[k] != null && (INNASTParameterExpression.FUNCTION_PARAMETER_INPUT == arguments[k].getDirection()
						|| 3 == arguments[k].getDirection())) {
					// find out the successor of node
					INNASTArgumentExpression refer = arguments[k].getReference();
					if (refer != null && refer.getParent() instanceof INNASTFunctionCall) {
						if ("Input".equals(((INNASTFunctionCall) refer.getParent()).getName())) {
							if (refer.getValue() instanceof NNTensor) {
								NNTensor tRefer = (NNTensor) refer.getValue();
								NNTensor tArg = (NNTensor) arguments[k].getValue();
								if (tRefer.getQuantType() != null && !tRefer.getQuantType().equals(tArg.getQuantType())) {
									tRefer.setScale(tArg.getScale());
									tRefer.setZeroPoint(tArg.getZeroPoint());
									tRefer.setQuantType(tArg.getQuantType());
									tRefer.setFormat(tArg.getFormat());
								}
							}
						}
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * copy the quantization of the predecessors' outputs to the Output node
	 * 
	 * @param functionCall the Output node
	 */
	private boolean quantizeOutputNode(INNASTFunctionCall functionCall) {
		
		INNASTFunctionCall node = null;
		for (INNASTStatement pred : functionCall.getPredecessors()) {
			node = (INNASTFunctionCall)pred;
			INNASTArgumentExpression[] arguments = node.getArguments();
			for (int k = 0; k < arguments.length; k++) {
				if (arguments[k] != null && (INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT == arguments[k].getDirection()
						|| 3 == arguments[k].getDirection())) {
					INNASTArgumentExpression refer = arguments[k].getReference();
					if (refer != null && refer.getParent() instanceof INNASTFunctionCall) {
						if ("Output".equals(((INNASTFunctionCall) refer.getParent()).getName())) {
							if (refer.getValue() instanceof NNTensor) {
								NNTensor tRefer = (NNTensor) refer.getValue();
								NNTensor tArg = (NNTensor) arguments[k].getValue();
								// Unlike the input side, parameters are copied only when the quant
								// types already match, and the format is not copied, so the Output
								// tensor keeps its own format.
								if (tRefer.getQuantType() != null && tRefer.getQuantType().equals(tArg.getQuantType())) {
									tRefer.setScale(tArg.getScale());
									tRefer.setZeroPoint(tArg.getZeroPoint());
									tRefer.setQuantType(tArg.getQuantType());
								}
							}
						}
					}
				}
			}
		}
		return true;
	}

	// Dispatches by operator name. contains is case-sensitive, so every name with "Convolution" in
	// it takes the convolution path, while "Deconvolution", whose c is lower-case, reaches its own
	// branch.
	private boolean quantizeNode(INNASTFunctionCall functionCall, Node node) {

		String operatorName = functionCall.getName();
		if (operatorName == null) {
			return false;
		}

		/* keep the input and output as 32 bits float */
		if ("Input".equalsIgnoreCase(operatorName) || "Output".equalsIgnoreCase(operatorName)) {
			return true;
		}

		/* quantization for all tensor nodes */
		boolean result = false;
		if ("Convolution".equals(operatorName) || (operatorName != null && operatorName.contains("Convolution"))) {
			result = quantizeConvolutionNode(functionCall, node);
		} else if ("Deconvolution".equals(operatorName)) {
			result = quantizeDeconvolutionNode(functionCall, node);
		} else if ("FullyConnected".equals(operatorName)
				|| (operatorName != null && operatorName.contains("FullyConnected"))) {
			result = quantizeFullyConnectedNode(functionCall, node);
		} else if ("InstanceNormalize".equals(operatorName)) {
			result = quantizeInstanceNormalizationScaleNode(functionCall, node);
		} else if (operatorName.equals("LSTM")) {
			result = quantizeLSTMNode(functionCall, node);
		} else if (operatorName.equals("LSTMCell")) {
			result = quantizeLSTMCellNode(functionCall, node);
		} else {
			result = quantizeGeneralNode(functionCall, node);
		}
		
		return result;
	}
	
	// Returns true when the call is a Softmax or has an Output or Softmax consumer. A Reshape or
	// Copy consumer is followed recursively, and the first such consumer decides the answer even
	// if other consumers remain unchecked.
	private boolean ignoreAvgClipQuantizedNodes(INNASTFunctionCall functionCall) {
		if (functionCall == null) {
			return false;
		}
		//target node is softmax or end of successor is softmax or output
		if (functionCall.getName().equals("Softmax")) {
			return true;
		}
		ArrayList<String> specialNode = new ArrayList<String>(Arrays.asList("Reshape", "Copy"));
		for (INNASTStatement successor : functionCall.getSuccessors()) {
			INNASTFunctionCall node = (INNASTFunctionCall) successor;
			if (specialNode.contains(node.getName())) {
				return ignoreAvgClipQuantizedNodes(node);
			}
			if(node.getName().equals("Output") || node.getName().equals("Softmax")) {
				return true;
			}
		}
		
		return false;
	}
	
	// Returns the model tensor's first recorded min and max under the keys "min" and "max". With
	// the average-and-clip option, the averaged bounds replace them, except when the call ends at
	// Softmax or Output and the tensor is named output, so that final output keeps its full range.
	private HashMap<String, Float> getTensorMinMax(INNASTFunctionCall functionCall, Tensor tensor) {
		HashMap<String, Float> minMax = new HashMap<String, Float>();
		float min = tensor.min(0);
		float max = tensor.max(0);
		
		if (quantOptAvgClip) {
			if (!ignoreAvgClipQuantizedNodes(functionCall) || !tensor.name().equalsIgnoreCase("output")) {
				min = tensor.avgMin();
				max = tensor.avgMax();
			}
		}
		
		minMax.put("min", min);
		minMax.put("max", max);
		
		return minMax;
	}

	// Quantizes each float tensor argument to uint8 with the range of the model tensor whose name
	// matches the parameter or argument name. The return value reflects the last float tensor
	// argument matched against the model. A call with no float tensor arguments returns false,
	// which makes quantize fail.
	private boolean quantizeGeneralNode(INNASTFunctionCall functionCall, Node node) {
		boolean result = false;

		INNASTArgumentExpression[] arguments = functionCall.getArguments();
		INNASTParameterExpression[] parameters = functionCall.getParameters();
		int tensorsLength = node.tensorsLength();
		HashMap<String, Float> thresholdMap;
		for (int i = 0; i < arguments.length; i++) {
			Tensor tensor = null;
			INNASTArgumentExpression argument = arguments[i];
			INNASTParameterExpression parameter = (i < parameters.length) ? parameters[i] : null;
			
			/* ignore copy for same offset */
			if (argument != null && argument.getType().typeof(INNType.Type.eTensor) && argument.getValue() != null) {
				NNTensor t = (NNTensor) argument.getValue();
				/* only convert float32 and float16 to INT8 */
				if (!t.getFormat().startsWith("float")) {
					continue;
				}
				
				for (int k = 0; k < tensorsLength; ++k) {
					result = false;
					tensor = node.tensors(k);
					if ((parameter != null && parameter.getName().equals(tensor.name())) || argument.getName().equals(tensor.name())) {
						thresholdMap = getTensorMinMax(functionCall, tensor);
						QuantizationParams quantizationParams = chooseQuantizationParams(thresholdMap.get("min"), thresholdMap.get("max"),
																						false);
						quantizeTensorToUint8((NNTensor) argument.getValue(), argument.getDirection(), 
								quantizationParams);
						result = true;
						break;
					}
				}
			}
		}

		return result;
	}
	
	/**
	 * convert the float16 tensors of all statements to float32
	 *  
	 * @param statements the statements will be update.
	 */
	public boolean convertNNModelDatatoQuantize(INNASTStatement[] statements) {
		INNASTArgumentExpression[] arguments;
		INNASTFunctionCall functionCall;
		INNASTArgumentExpression argument;
		NNTensor tensor;
		
		for (int i = 0; i < statements.length; i++) {
			if (statements[i] instanceof INNASTFunctionCall) {
				functionCall = (INNASTFunctionCall) statements[i];
				arguments = functionCall.getArguments();
				for (int j = 0; j < arguments.length; j++) {
					argument = arguments[j];
					if (argument == null) {
						continue;
					} else if (argument.getType().typeof(INNType.Type.eTensor)) {
						tensor = (NNTensor) argument.getValue();
						convertTensortoFloat32(tensor, argument.getDirection());
					}
				}
			}
		}
		
		return true;
	}

	/**
	 * convert a float16 tensor to float32
	 *   without inline data only the format (and size of output tensors in memory) is changed
	 *   inline data is converted to float32 values
	 *  
	 * @param tensor the tensor need to process
	 * @param dir the direction of the tensor
	 */
	public void convertTensortoFloat32(NNTensor tensor, int dir) {
		Object data;
		byte[] inlineData;
		float[] f16data;
		long memSize;
		
		if (tensor == null || !tensor.getFormat().toLowerCase().startsWith("float16")) {
			return;
		}
		
		data = tensor.getInlineValue();
		if (data == null) {
			// An output tensor inside a parent buffer gets its previous byte size back when the
			// format change altered it; if the size did not change, it is reset to 0.
			if (tensor.getParent() != null && dir == 2) {
				memSize = tensor.getSize();
				tensor.setFormat("float32");
				if (memSize != tensor.getSize()) {
					tensor.setSize(memSize);
				} else {
					tensor.setSize(0);
				}
			} else {
				tensor.setFormat("float32");
			}
			return;
		} else if (data instanceof byte[]) {
			//ignore minLength and maxLength
			f16data = new float[(int)(tensor.getSize() * 8 / tensor.getUnitSize())];
			// getUnitSize() is in bits, so the element count is size * 8 / unitSize and the byte
			// width passed on is unitSize / 8. Example: 200 bytes of 16-bit data give 100 floats,
			// decoded 2 bytes at a time, and 400 bytes of output.
			convertByteArrayToFloatArray((byte[])data, tensor.getUnitSize() > 8 ? tensor.getUnitSize() / 8 : 1, f16data);
			inlineData = new byte[f16data.length * 4];
		} else {
			return;
		}

		for (int i =0; i<f16data.length; i++) {
			int intBits = Float.floatToIntBits(f16data[i]);
			// Writes each float's bits in the platform's native order, the order
			// convertByteArrayToFloatArray reads back.
			if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)){
				inlineData[i * 4] = (byte) (intBits & 0xFF);
				inlineData[i * 4 + 1] = (byte)((intBits >> 8) & 0xFF);
				inlineData[i * 4 + 2] = (byte)((intBits >> 16) & 0xFF);
				inlineData[i * 4 + 3] = (byte)((intBits >> 24) & 0xFF);
			} else {
				inlineData[i * 4] = (byte)((intBits >> 24) & 0xFF);
				inlineData[i * 4 + 1] = (byte)((intBits >> 16) & 0xFF);
				inlineData[i * 4 + 2] = (byte)((intBits >> 8) & 0xFF);
				inlineData[i * 4 + 3] = (byte) (intBits & 0xFF);
			}
		}

		try {
			// Flag 1 marks the bytes as held inline, and the size is set to the new byte count of
			// 4 per element.
			tensor.setInlineValue(inlineData);
			tensor.setFlag(1);
			tensor.setFormat("float32");
			tensor.setSize(inlineData.length);
		} catch (IllegalClassFormatException e) {
			e.printStackTrace();
		}

	}

	/**
	 * quantize a float tensor to int32 with the given scale and zero point
	 */
	private void quantizeTensortoInt32(NNTensor tensor, int direction, QuantizationParams quantizationParams) {
		int zeroPoint = quantizationParams.zero_point;
		float scale = quantizationParams.scale;
		long memSize;
		Object data;
		byte[] inlineData;
		float[] f16data;
		float[] f32data;
	
		if (tensor == null || !tensor.getFormat().toLowerCase().startsWith("float")) {
			return;
		}
		
		tensor.setScale(scale);
		tensor.setZeroPoint(zeroPoint);
		tensor.setQuantType("affine");
		
		data = tensor.getInlineValue();
		if (data == null) {
			// Same parent-buffer size rule as in convertTensortoFloat32.
			if (tensor.getParent() != null && direction == 2) {
				memSize = tensor.getSize();
				tensor.setFormat("int32");
				if (memSize != tensor.getSize()) {
					tensor.setSize(memSize);
				} else {
					tensor.setSize(0);
				}
			} else {
				tensor.setFormat("int32");
			}
			return;
		} else if (data instanceof byte[]) {
			//ignore minLength and maxLength
			f16data = new float[(int)(tensor.getSize() * 8 / tensor.getUnitSize())];
			f32data = new float[f16data.length];
			convertByteArrayToFloatArray((byte[])data, tensor.getUnitSize() > 8 ? tensor.getUnitSize() / 8 : 1, f16data);
			// f32data holds whole numbers as floats; each is cast to int when serialized below,
			// and that cast saturates at the int limits.
			affineQuantizeFloats(f16data, f16data.length, f32data, 
					scale, zeroPoint, Integer.MIN_VALUE, Integer.MAX_VALUE);
			inlineData = new byte[f32data.length * 4];
		} else {
			return;
		}

		for (int i =0; i<f32data.length; i++) {
			if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)){
				inlineData[i * 4] = (byte) (((int)f32data[i]) & 0xFF);
				inlineData[i * 4 + 1] = (byte)((((int)f32data[i]) >> 8) & 0xFF);
				inlineData[i * 4 + 2] = (byte)((((int)f32data[i]) >> 16) & 0xFF);
				inlineData[i * 4 + 3] = (byte)((((int)f32data[i]) >> 24) & 0xFF);
			} else {
				inlineData[i * 4] = (byte)((((int)f32data[i]) >> 24) & 0xFF);
				inlineData[i * 4 + 1] = (byte)((((int)f32data[i]) >> 16) & 0xFF);
				inlineData[i * 4 + 2] = (byte)((((int)f32data[i]) >> 8) & 0xFF);
				inlineData[i * 4 + 3] = (byte) (((int)f32data[i]) & 0xFF);
			}
		}

		// Diagnostic dump written only when trace is set.
		if (trace) {
			File traceFile = new File("D:\\home\\user1\\testRes\\test\\node0_bias_data_std.txt");
			try {
				traceFile.createNewFile();
				FileChannel channel = FileChannel.open(traceFile.toPath(),StandardOpenOption.WRITE);
				String value = "";
				for (int i = 0; i < f32data.length; i++) {
					value = String.format("" + i + "\t\tfloat: " + f16data[i] + "\t\tshort: " + f32data[i] + "\t\tbyte: " + inlineData[i] + "\n");
					channel.write(ByteBuffer.wrap(value.getBytes()));
				}
				channel.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			tensor.setInlineValue(inlineData);
			tensor.setFlag(1);
			tensor.setFormat("int32");
		} catch (IllegalClassFormatException e) {
			e.printStackTrace();
		}
		
	}
	
	// Applies per-tensor uint8 parameters: sets scale, zero point and affine type, then rewrites
	// inline float data as one unsigned byte per element. Tensors without inline data, or flagged
	// external (bit 2), only change format, under the same parent-buffer size rule as the other
	// converters. Returns false only for a null or non-float tensor.
	private boolean quantizeTensorToUint8(NNTensor tensor, int direction, QuantizationParams quantizationParams) {
		float scale = quantizationParams.scale;
		int zeroPoint = quantizationParams.zero_point;
		long memSize;
		Object data;
		byte[] inlineData;
		float[] f16data;
		short[] f32data;
	
		if (tensor == null || !tensor.getFormat().toLowerCase().startsWith("float")) {
			return false;
		}
		
		tensor.setScale(scale);
		tensor.setZeroPoint(zeroPoint);
		tensor.setQuantType("affine");
		
		data = tensor.getInlineValue();
		if (data == null || (tensor.getFlag() & 2) != 0) {
			if (tensor.getParent() != null && direction == 2) {
				memSize = tensor.getSize();
				tensor.setFormat("uint8");
				if (memSize != tensor.getSize()) {
					tensor.setSize(memSize);
				} else {
					tensor.setSize(0);
				}
			} else {
				tensor.setFormat("uint8");
			}
			return true;
		} else if (data instanceof byte[]) {
			//ignore minLength and maxLength
			f16data = new float[(int)(tensor.getSize() * 8 / tensor.getUnitSize())];
			f32data = new short[f16data.length];
			convertByteArrayToFloatArray((byte[])data, tensor.getUnitSize() > 8 ? tensor.getUnitSize() / 8 : 1, f16data);
			// Example: scale 0.02 and zero point 64 map 0.5 to 89 and 3.0 to 214; values outside
			// 0..255 are clamped first.
			affineQuantizeFloats(f16data, f16data.length, f32data, scale, zeroPoint);
			inlineData = new byte[f32data.length];
		} else {
			return true;
		}

		for (int i =0; i < f32data.length; i++) {
			// Keeps the low 8 bits; codes 128..255 become negative Java bytes whose bit pattern is
			// the unsigned value, so 214 is stored as -42.
			inlineData[i] = (byte) (f32data[i] & 0xFF);
		}

		if (trace) {
			File traceFile = new File("D:\\home\\user1\\testRes\\test\\node0_weight_data_std.txt");
			try {
				traceFile.createNewFile();
				FileChannel channel = FileChannel.open(traceFile.toPath(),StandardOpenOption.WRITE);
				String value = "";
				for (int i = 0; i < f32data.length; i++) {
					value = String.format("" + i + "\t\tfloat: " + f16data[i] + "\t\tshort: " + f32data[i] + "\t\tbyte: " + inlineData[i] + "\n");
					channel.write(ByteBuffer.wrap(value.getBytes()));
				}
				channel.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			tensor.setInlineValue(inlineData);
			tensor.setFlag(1);
			tensor.setFormat("uint8");
		} catch (IllegalClassFormatException e) {
			e.printStackTrace();
		}
		
		return true;
	}
	
	// Per-channel int8 path for weights. The per-channel scales, zero points and affinePerChannel
	// type are attached before the data is checked, so they stay set even when it then returns
	// false for missing, external or size-mismatched data. Values are clamped to -127..127 and
	// stored one byte each.
	private boolean perChannelQuantizeTensorToInt8(NNTensor tensor, int[] shape, PerChannelQuantizationParams perChannelParams) {
		Object data;
		byte[] inlineData;
		float[] f16data;
		short[] f32data;
	
		if (tensor == null || !tensor.getFormat().toLowerCase().startsWith("float")) {
			return false;
		}
		
		tensor.createPerChannelInfo(0, perChannelParams.channelDim, perChannelParams.channelIdx, perChannelParams.scales, perChannelParams.zeroPoints);
		tensor.setQuantType("affinePerChannel");
		
		data = tensor.getInlineValue();
		if (data == null || (tensor.getFlag() & 2) != 0) {
			return false;
		} else if (data instanceof byte[]) {
			/* calculate the expected size with specified shape */
			int expectedSize = 1;
			for (int i = 0; i < shape.length; i++) {
				expectedSize *= shape[i];
			}
			//ignore minLength and maxLength
			f16data = new float[(int)(tensor.getSize() * 8 / tensor.getUnitSize())];
			f32data = new short[f16data.length];
			
			// The element count decoded from the bytes must equal the product of shape; the check
			// comes before decoding so the per-channel loop stays inside the arrays.
			if (expectedSize != f16data.length) {
				fInfoMonitor.printError("mismatch shape and size of inline value.\n");
				return false;
			}
				
			convertByteArrayToFloatArray((byte[])data, tensor.getUnitSize() > 8 ? tensor.getUnitSize() / 8 : 1, f16data);
			affinePerChannelQuantizeFloats(f16data, f32data, shape, perChannelParams);
			inlineData = new byte[f32data.length];
		} else {
			return true;
		}

		for (int i =0; i < f32data.length; i++) {
			inlineData[i] = (byte) (f32data[i] & 0xFF);
		}

		if (trace) {
			File traceFile = new File("D:\\home\\user2\\temp\\quant\\node0_weight_data_std.txt");
			try {
				traceFile.createNewFile();
				FileChannel channel = FileChannel.open(traceFile.toPath(),StandardOpenOption.WRITE);
				String value = "";
				for (int i = 0; i < f32data.length; i++) {
					value = String.format("" + i + "\t\tfloat: " + f16data[i] + "\t\tshort: " + f32data[i] + "\t\tbyte: " + inlineData[i] + "\n");
					channel.write(ByteBuffer.wrap(value.getBytes()));
				}
				channel.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			tensor.setInlineValue(inlineData);
			tensor.setFlag(1);
			tensor.setFormat("int8");
		} catch (IllegalClassFormatException e) {
			e.printStackTrace();
		}
		
		return true;
	}
	
	// Per-channel int32 path for biases: the same checks as the int8 version except the
	// external-flag test, with results over the full int range serialized as 4 native-order bytes
	// each.
	private boolean perChannelQuantizeTensorToInt32(NNTensor tensor, int[] shape, PerChannelQuantizationParams perChannelParams) {
		Object data;
		byte[] inlineData;
		float[] f16data;
		int[] f32data;
	
		if (tensor == null || !tensor.getFormat().toLowerCase().startsWith("float")) {
			return false;
		}
		
		tensor.createPerChannelInfo(0, perChannelParams.channelDim, perChannelParams.channelIdx, perChannelParams.scales, perChannelParams.zeroPoints);
		tensor.setQuantType("affinePerChannel");
		
		data = tensor.getInlineValue();
		if (data == null) {
			return false;
		} else if (data instanceof byte[]) {
			/* calculate the expected size with specified shape */
			int expectedSize = 1;
			for (int i = 0; i < shape.length; i++) {
				expectedSize *= shape[i];
			}
			//ignore minLength and maxLength
			f16data = new float[(int)(tensor.getSize() * 8 / tensor.getUnitSize())];
			f32data = new int[f16data.length];
			
			if (expectedSize != f16data.length) {
				fInfoMonitor.printError("mismatch shape and size of inline value.\n");
				return false;
			}
				
			convertByteArrayToFloatArray((byte[])data, tensor.getUnitSize() > 8 ? tensor.getUnitSize() / 8 : 1, f16data);
			affinePerChannelQuantizeFloats(f16data, f32data, shape, perChannelParams, Integer.MIN_VALUE, Integer.MAX_VALUE);
			inlineData = new byte[f32data.length * 4];
		} else {
			return true;
		}

		for (int i =0; i < f32data.length; i++) {
			if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)){
				inlineData[i * 4] = (byte) (f32data[i] & 0xFF);
				inlineData[i * 4 + 1] = (byte)((f32data[i] >> 8) & 0xFF);
				inlineData[i * 4 + 2] = (byte)((f32data[i] >> 16) & 0xFF);
				inlineData[i * 4 + 3] = (byte)((f32data[i] >> 24) & 0xFF);
			} else {
				inlineData[i * 4] = (byte)((f32data[i] >> 24) & 0xFF);
				inlineData[i * 4 + 1] = (byte)((f32data[i] >> 16) & 0xFF);
				inlineData[i * 4 + 2] = (byte)((f32data[i] >> 8) & 0xFF);
				inlineData[i * 4 + 3] = (byte) (f32data[i] & 0xFF);
			}
		}

		if (trace) {
			File traceFile = new File("D:\\home\\user2\\temp\\quant\\node0_bias_data_std.txt");
			try {
				traceFile.createNewFile();
				FileChannel channel = FileChannel.open(traceFile.toPath(),StandardOpenOption.WRITE);
				String value = "";
				for (int i = 0; i < f32data.length; i++) {
					value = String.format("" + i + "\t\tfloat: " + f16data[i] + "\t\tshort: " + f32data[i] + "\t\tbyte: " + inlineData[i] + "\n");
					channel.write(ByteBuffer.wrap(value.getBytes()));
				}
				channel.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			tensor.setInlineValue(inlineData);
			tensor.setFlag(1);
			tensor.setFormat("int32");
		} catch (IllegalClassFormatException e) {
			e.printStackTrace();
		}
		
		return true;
	}
	
	// Chooses per-channel or per-layer weight quantization. Per-channel needs the option and
	// isPerChannel, plus a model tensor whose quantized dimension is channelIndex, with equal min
	// and max lengths matching the channel count; that branch writes int8. Otherwise all recorded
	// mins and maxes reduce to one range quantized to uint8: mins {-0.2, -0.5} and maxes {0.3,
	// 0.1} give -0.5..0.3.
	private boolean quantizeWeightTensorToUint8(NNTensor tensor, int channelIndex, Tensor thresholds, boolean isPerChannel) {
		float min, max;
		int len = thresholds.maxLength();
		int minLen = thresholds.minLength();
		
		if (quantOptPerChannel && isPerChannel) {
			/* per-channel quantization */
			int thresholdChannelIdx = thresholds.quantizedDimension();
			// The extent is flipped so that index 0 is the outermost dimension, which is how the
			// per-channel index loops read shape.
			int[] shape = reverseShape(tensor.getExtend());
			int outputCount = shape[channelIndex];
			
			if (thresholdChannelIdx != channelIndex || len != minLen || minLen != outputCount) {
				fInfoMonitor.printError("mismatch per-channel quantization parameters.\n");
				return false;
			}
			
			PerChannelQuantizationParams quantizationParams = choosePerChannelQuantizationParams(thresholds, outputCount, 
					-128, 127, false);
			
			quantizationParams.channelIdx = channelIndex;
			quantizationParams.channelDim = outputCount;
			
			return perChannelQuantizeTensorToInt8(tensor, shape, quantizationParams);
		} else {
			/* per-layer quantization */
			if (len != minLen) {
				fInfoMonitor.printError("mismatch the length of min and max.\n");
				return false;
			}
			
			min = thresholds.min(0);
			max = thresholds.max(0);
			
			for (int i = 1; i < len; i++) {
				if (min > thresholds.min(i)) {
					min = thresholds.min(i);
				}
				
				if (max < thresholds.max(i)) {
					max = thresholds.max(i);
				}
			}
			
			QuantizationParams quantizationParams = chooseQuantizationParams(min, max, 0, 255, false);
			return quantizeTensorToUint8(tensor, 1, quantizationParams);
		}
	}
	
	// Quantizes a Convolution or FullyConnected bias to int32 with scale input scale × weight
	// scale and zero point 0, per channel when the weight carries per-channel info. A missing bias
	// is created as a zeroed int32 tensor with one entry per output, read from "weights" or
	// "outputs". Example: input scale 0.02 and weight scale 0.005 give 0.0001, so 0.05 becomes
	// 500. Must run after the input and weight have their scales.
	private boolean quantizeBiasTensorToInt32(INNASTFunctionCall functionCall) {
		INNASTArgumentExpression biasArg = functionCall.getArgument("bias");
		INNASTArgumentExpression inputArg = functionCall.getArgument("input");
		INNASTArgumentExpression weightArg = functionCall.getArgument("weight");
		boolean biasCreated = false;
		
		if (biasArg == null) {
			int channel;
			biasCreated = true;
			if (functionCall.getName().startsWith("FullyConnected")) {
				// Integer.decode accepts decimal, 0x-prefixed hex and leading-zero octal strings.
				channel = Integer.decode((String)functionCall.getArgumentValue("weights"));
			} else if (functionCall.getName().startsWith("Convolution")) {
				channel = Integer.decode((String)functionCall.getArgumentValue("outputs"));
			} else {
				/* unsupported per-channel quantization */
				fInfoMonitor.printError("bias is null, unsupported per-channel quantization\n");
				return false;
			}
			
			int[] shape = {channel};
			 
			NNTensor biasTensor = new NNTensor("int32", "affine", shape, 0, 0, 0, 0.0f, 1);
			
			try {
				biasTensor.setInlineValue(new byte[(int)biasTensor.getSize()]);
			} catch (IllegalClassFormatException e) {
				e.printStackTrace();
			}
			biasArg = new NNASTArgumentExpression("bias", new NNArrayType(INNType.Type.eInt32, 1),
					biasTensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			
			functionCall.setArgument("bias", biasArg);
		}
		
		// The weight argument is dereferenced directly, so both branches need the call to have a
		// weight.
		if (quantOptPerChannel && ((NNTensor) weightArg.getValue()).getPerChannelInfo() != null) {
			/* per-channel quantization only support Convolution node */
			float scaleIn = ((NNTensor)inputArg.getValue()).getScale();
			float[] scaleWeights = ((NNTensor) weightArg.getValue()).getPerChannelInfo().getScales();
			int channelDim = ((NNTensor) weightArg.getValue()).getPerChannelInfo().getChannelDim();
			float[] scaleBias = new float[scaleWeights.length];
			
			int[] zeroPoint = new int[scaleWeights.length];
			
			for (int i = 0; i < scaleWeights.length; i++) {
				// Each channel's bias scale is the input scale times that channel's weight scale;
				// the zero points stay 0 from allocation.
				scaleBias[i] = scaleIn * scaleWeights[i];
			}
			
			NNTensor biasTensor = (NNTensor) biasArg.getValue();
			
			int channelIdx = -1;
			int channel = -1;
			int expectedSize = 1;
			int shape[] = reverseShape(biasTensor.getExtend());
			
			for (int i = 0; i < shape.length; i++) {
				expectedSize *= shape[i];
				
				// The last dimension whose length equals the channel count is taken as the channel
				// axis; the check below also requires the bias to hold exactly one value per
				// channel.
				if (shape[i] == channelDim) {
					channel = shape[i];
					channelIdx = i;
				}
			}
			
			if (channelDim != scaleWeights.length || expectedSize != scaleWeights.length || channelIdx < 0 || channel < 0) {
				fInfoMonitor.printError("mismatch per-channel quantization parameters.\n");
				return false;
			}
			
			PerChannelQuantizationParams quantizationParams = new PerChannelQuantizationParams();

			quantizationParams.scales = scaleBias;
			quantizationParams.zeroPoints = zeroPoint;
			quantizationParams.channelIdx = channelIdx;
			quantizationParams.channelDim = channel;
			
			// A freshly created bias is all zero bytes, which is zero at any scale, so only the
			// per-channel metadata is attached.
			if (biasCreated) {
				/* bias is null */
				biasTensor.createPerChannelInfo(0, channel, channelIdx, scaleBias, zeroPoint);
				biasTensor.setQuantType("affinePerChannel");
				return true;
			}
			
			return perChannelQuantizeTensorToInt32(biasTensor, new int[] {expectedSize}, quantizationParams);
		} else {
			float scale = ((NNTensor)inputArg.getValue()).getScale() * ((NNTensor)weightArg.getValue()).getScale();
			QuantizationParams quantizationParams = new QuantizationParams();
			quantizationParams.scale = scale;
			quantizationParams.zero_point = 0;
			
			// The created bias bytes are already zero, so only its scale and zero point need
			// setting.
			if (biasCreated) {
				/* bias is null */
				NNTensor biasTensor = (NNTensor) biasArg.getValue();
				biasTensor.setScale(scale);
				biasTensor.setZeroPoint(0);
			} else {
				/* bias is not null */
				quantizeTensortoInt32((NNTensor) biasArg.getValue(), biasArg.getDirection(), 
						quantizationParams);
			}
			
			return true;
		}
	}

	/**
	 * Create convolution tensor data and parameters based on the quantization data
	 * @param functionCall the parent caller
	 * @param node the quantization data
	 * @return true for succeed, false for fail
	 */
	private boolean quantizeConvolutionNode(INNASTFunctionCall functionCall, Node node) {
		boolean result = false;
		boolean isPerChannel = false;

		// Only the exact name "Convolution" may use per-channel weights; names that merely contain
		// it stay per-layer.
		if (functionCall.getName().equals("Convolution")) {
			isPerChannel = true;
		}
		
		INNASTArgumentExpression[] arguments = functionCall.getArguments();
		INNASTParameterExpression[] parameters = functionCall.getParameters();

		// input tensor shape
		int[] shape = ((NNTensor)functionCall.getArgumentValue("input")).getExtend();
		
		int tensorsLength = node.tensorsLength();

		HashMap<String, Float> thresholdMap;
		
		for (int i = 0; i < arguments.length; i++) {
			Tensor t = null;
			INNASTArgumentExpression argument = arguments[i];
			// parameters is indexed with the argument index, so every argument needs a matching
			// parameter.
			INNASTParameterExpression parameter = parameters[i];
			if (argument == null) {
				continue;
			} else if (argument.getType().typeof(INNType.Type.eTensor)) {
				result = false;
				for (int j = 0; j < tensorsLength; ++j) {
					t = node.tensors(j);
					if (parameter.getName().equals(t.name())) {
						// The bias waits for quantizeBiasTensorToInt32 after the loop, because its
						// scale depends on the input and weight scales chosen here; continue moves
						// on to the next model tensor.
						if ("bias".equals(parameter.getName())) {
							continue;
						} else if ("weight".equals(parameter.getName())) {
							int group = Integer.parseInt((String)functionCall.getArgumentValue("group"));
							int channelIdx = 0;
							// A group count above 1 that equals index 2 of the input extent is the
							// same depthwise test used by the depthwise pre- and post-processing.
							if (group > 1 && shape[2] == group) {
								// depthwise convolution: channels lie on the second dimension
								channelIdx = 1;
							}
							
							result = quantizeWeightTensorToUint8((NNTensor) argument.getValue(), channelIdx, t, isPerChannel);
							break;
						} else {
							thresholdMap = getTensorMinMax(functionCall, t);
							QuantizationParams quantizationParams = chooseQuantizationParams(thresholdMap.get("min"), thresholdMap.get("max"),
																							0, 255, false);
							result = quantizeTensorToUint8((NNTensor) argument.getValue(), argument.getDirection(), 
									quantizationParams);
							break;
						}
					} 
				}
			} 
		}
		
		// result reflects the last tensor argument examined; when it is false, the bias is left
		// unquantized.
		if (!result) {
			return false;
		}
		
		return quantizeBiasTensorToInt32(functionCall);
	}
	// Quantizes deconvolution inputs, weights and outputs per layer to uint8, then the bias to
	// int32 with input scale × weight scale and zero point 0. A zeroed int32 bias sized by
	// "outputs" is created when none exists. The return value comes from the tensor loop, not from
	// the bias step.
	private boolean quantizeDeconvolutionNode(INNASTFunctionCall functionCall, Node node)
	{
		boolean result = false;
		
		INNASTArgumentExpression[] arguments = functionCall.getArguments();
		INNASTParameterExpression[] parameters = functionCall.getParameters();
		
		int tensorsLength = node.tensorsLength();
		
		INNASTArgumentExpression bias = null;
		
		HashMap<String, Float> thresholdMap;
		for (int i = 0; i < arguments.length; i++) {
			Tensor tensor = null;
			INNASTArgumentExpression argument = arguments[i];
			INNASTParameterExpression parameter = parameters[i];
			if (argument == null) {
				continue;
			} else if (argument.getType().typeof(INNType.Type.eTensor)) {
				result = false;
				for (int j = 0; j < tensorsLength; ++j) {
					tensor = node.tensors(j);
					if (parameter.getName().equals(tensor.name())) {
						thresholdMap = getTensorMinMax(functionCall, tensor);
						QuantizationParams quantizationParams = chooseQuantizationParams(thresholdMap.get("min"), thresholdMap.get("max"), 0, 255, false);
						if ("bias".equals(parameter.getName())) {
							continue;
						} else {
							result = quantizeTensorToUint8((NNTensor)argument.getValue(), argument.getDirection(), quantizationParams);
							break;
						}
					}
				}
			}
		}
		
		bias = functionCall.getArgument("bias");
		
		INNASTArgumentExpression inputArg = functionCall.getArgument("input");
		INNASTArgumentExpression weightArg = functionCall.getArgument("weight");
		
		// Read after the loop so that the input and weight tensors already carry their new scales.
		float scale = ((NNTensor)inputArg.getValue()).getScale() * ((NNTensor)weightArg.getValue()).getScale();
		QuantizationParams quantizationParams = new QuantizationParams();
		quantizationParams.scale = scale;
		quantizationParams.zero_point = 0;
		
		/* quantize bias tensor */
		if (bias != null) {
			quantizeTensortoInt32((NNTensor)bias.getValue(), bias.getDirection(), quantizationParams);
		} else {
			/* bias is null */
			int channel = Integer.decode((String)functionCall.getArgumentValue("outputs"));
			
			int[] shape = {channel};
			
			NNTensor biasTensor = new NNTensor("int32", "affine", shape, 0, 0, quantizationParams.zero_point, quantizationParams.scale, 1);
			
			try {
				biasTensor.setInlineValue(new byte[(int)biasTensor.getSize()]);
			} catch (IllegalClassFormatException e) {
				e.printStackTrace();
			}
			functionCall.setArgument("bias", new NNASTArgumentExpression("bias", new NNArrayType(INNType.Type.eInt32, 1),
					biasTensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
		}
		
		return result;
	}

	/**
	 * Create FullyConnected tensor data and parameters based on the quantization data
	 * @param functionCall the parent caller
	 * @param node the quantization data
	 * @return true for succeed, false for fail
	 */
	private boolean quantizeFullyConnectedNode(INNASTFunctionCall functionCall, Node node) {
		// FullyConnected counterpart of the convolution path: inputs, weights and outputs get
		// per-layer uint8 parameters over the default range, and quantizeBiasTensorToInt32 then
		// handles the bias. Here the weight range is the model tensor's first min and max as
		// adjusted by getTensorMinMax, not the reduced range of quantizeWeightTensorToUint8.
		boolean result = false;
		
		INNASTArgumentExpression[] arguments = functionCall.getArguments();
		INNASTParameterExpression[] parameters = functionCall.getParameters();
		
		int tensorsLength = node.tensorsLength();
		
		HashMap<String, Float> thresholdMap;
		
		for (int i = 0; i < arguments.length; i++) {
			Tensor tensor = null;
			INNASTArgumentExpression argument = arguments[i];
			INNASTParameterExpression parameter = parameters[i];
			if (argument == null) {
				continue;
			} else if (argument.getType().typeof(INNType.Type.eTensor)) {
				result = false;
				for (int j = 0; j < tensorsLength; ++j) {
					tensor = node.tensors(j);
					if (parameter.getName().equals(tensor.name())) {
						thresholdMap = getTensorMinMax(functionCall, tensor);
						QuantizationParams quantizationParams = chooseQuantizationParams(thresholdMap.get("min"), thresholdMap.get("max"), false);
						if ("bias".equals(parameter.getName())) {
							continue;
						} else {
							quantizeTensorToUint8((NNTensor)argument.getValue(), argument.getDirection(), quantizationParams);
							result = true;
							break;
						}
					} 
				}
			} 
		}
		
		if (!result) {
			return false;
		}
		
		return quantizeBiasTensorToInt32(functionCall);
	}
	
	// Quantizes InstanceNormalize tensors to uint8 except the scale and bias parameters, which
	// stay float. As in quantizeGeneralNode, the result reflects the last float tensor argument
	// matched against the model.
	private boolean quantizeInstanceNormalizationScaleNode(INNASTFunctionCall functionCall, Node node) {
		boolean result = false;

		INNASTArgumentExpression[] arguments = functionCall.getArguments();
		INNASTParameterExpression[] parameters = functionCall.getParameters();
		int tensorsLength = node.tensorsLength();
		HashMap<String, Float> thresholdMap;
		for (int i = 0; i < arguments.length; i++) {
			Tensor tensor = null;
			INNASTArgumentExpression argument = arguments[i];
			INNASTParameterExpression parameter = (i < parameters.length) ? parameters[i] : null;
			
			/* ignore copy for same offset */
			if (argument != null && argument.getType().typeof(INNType.Type.eTensor) && ((NNTensor) argument.getValue()).getFormat().startsWith("float")) {
				// Name matching for the skipped parameters ignores case.
				if ("scale".equalsIgnoreCase(parameter.getName())) {
					continue;
				} else if ("bias".equalsIgnoreCase(parameter.getName())) {
					continue;
				}
				
				for (int k = 0; k < tensorsLength; ++k) {
					result = false;
					tensor = node.tensors(k);
					if ((parameter != null && parameter.getName().equals(tensor.name())) || argument.getName().equals(tensor.name())) {
						thresholdMap = getTensorMinMax(functionCall, tensor);
						QuantizationParams quantizationParams = chooseQuantizationParams(thresholdMap.get("min"), thresholdMap.get("max"),
																						false);
						quantizeTensorToUint8((NNTensor) argument.getValue(), argument.getDirection(), 
								quantizationParams);
						result = true;
						break;
					}
				}
			}
		}

		return result;
	}

	// Tensors other than the listed weights and biases are quantized to uint8, each with its own
	// range. All present weights then share one set of parameters, taken from the weight whose
	// averaged range gives the largest scale. Each of the four gate biases becomes int32 with
	// input scale times that shared scale. Example: weight scales 0.01, 0.03 and 0.02 lead to 0.03
	// for all, so with input scale 0.1 each bias scale is 0.003.
	private boolean quantizeLSTMNode(INNASTFunctionCall functionCall, Node node)
	{
		String[] WEIGHTS = {
			"weight_ii",
			"weight_if",
			"weight_ic",
			"weight_io",
			"weight_ri",
			"weight_rf",
			"weight_rc",
			"weight_ro",
			"weight_ci"
		};
		String[] BIASES = {
			"bias_i",
			"bias_f",
			"bias_c",
			"bias_o"
		};
		
		boolean result = false;
		Tensor tensor = null;
		
		int tensorsLength = node.tensorsLength();
		
		INNASTArgumentExpression[] arguments = functionCall.getArguments();
		INNASTParameterExpression[] parameters = functionCall.getParameters();

		QuantizationParams quantizationParams;
		HashMap<String, Float> thresholdMap;
		for (int i = 0; i < arguments.length; i++) {
			INNASTArgumentExpression argument = arguments[i];
			INNASTParameterExpression parameter = parameters[i];
			if (argument == null) {
				continue;
			} else if (argument.getType().typeof(INNType.Type.eTensor)) {
				if (Arrays.asList(WEIGHTS).contains(parameter.getName()) || Arrays.asList(BIASES).contains(parameter.getName())) {
					continue;
				}
				
				for (int j = 0; j < tensorsLength; j++) {
					tensor = node.tensors(j);
					if (!parameter.getName().equals(tensor.name())) {
						continue;
					}
					
					thresholdMap = getTensorMinMax(functionCall, tensor);
					quantizationParams = chooseQuantizationParams(thresholdMap.get("min"), thresholdMap.get("max"), false);
					if (!parameter.getName().startsWith("bias")) {
						/* quantize input, state, aux and output tensor together */
						result = quantizeTensorToUint8((NNTensor) argument.getValue(), argument.getDirection(), 
								quantizationParams);
						break;
					}
				}
			} 
		}

		/* quantize weight tensors to UINT8 */
		QuantizationParams maxQuantizationParams = new QuantizationParams();
		maxQuantizationParams.scale = 0.0f;
		maxQuantizationParams.zero_point = 0;
		
		INNASTArgumentExpression[] weightArgs = new INNASTArgumentExpression[WEIGHTS.length];
		INNASTArgumentExpression inputArg = functionCall.getArgument("input");
		
		for (int i = 0; i < WEIGHTS.length; i++) {
			weightArgs[i] = functionCall.getArgument(WEIGHTS[i]);
			if (weightArgs[i] == null) {
				continue;
			} else if (weightArgs[i].getValue() == null) {
				continue;
			}
			
			for (int j = 0; j < tensorsLength; j++) {
				tensor = node.tensors(j);
				if (!WEIGHTS[i].equals(tensor.name())) {
					continue;
				}
				
				/* get scale and zero_point with max scale */
				quantizationParams = chooseQuantizationParams(tensor.avgMin(), tensor.avgMax(), false);
				if (maxQuantizationParams.scale < quantizationParams.scale) {
					maxQuantizationParams.scale = quantizationParams.scale;
					maxQuantizationParams.zero_point = quantizationParams.zero_point;
				}
			}
		}
		
		QuantizationParams biasQuantizationParams = new QuantizationParams();
		biasQuantizationParams.scale = ((NNTensor) inputArg.getValue()).getScale() * maxQuantizationParams.scale;
		biasQuantizationParams.zero_point = 0;
		
		for (int i = 0; i < WEIGHTS.length; i++) {
			if (weightArgs[i] != null && weightArgs[i].getValue() != null) {
				result = quantizeTensorToUint8((NNTensor) weightArgs[i].getValue(), weightArgs[i].getDirection(),
						maxQuantizationParams);
			}
			
			// Only the first four indices have a bias; the remaining weights are quantized without
			// one.
			if (i >= BIASES.length) {
				continue;
			}

			INNASTArgumentExpression biasArg = functionCall.getArgument(BIASES[i]);
			if (biasArg != null && biasArg.getValue() != null) {
				quantizeTensortoInt32((NNTensor) biasArg.getValue(), biasArg.getDirection(), 
						biasQuantizationParams);
			}
		}
		
		return result;
	}

	// Quantizes every tensor argument found in the model except those whose parameter name starts
	// with bias, weights included, each with its own uint8 range. Then each gate's bias gets int32
	// parameters with input scale times that gate's weight scale, for gates where both the weight
	// and the bias exist.
	private boolean quantizeLSTMCellNode(INNASTFunctionCall functionCall, Node node)
	{		
		boolean result = false;
		Tensor tensor = null;
		
		int tensorsLength = node.tensorsLength();
		
		INNASTArgumentExpression[] arguments = functionCall.getArguments();
		INNASTParameterExpression[] parameters = functionCall.getParameters();
		
		QuantizationParams quantizationParams;
		HashMap<String, Float> thresholdMap;
		for (int i = 0; i < arguments.length; i++) {
			INNASTArgumentExpression argument = arguments[i];
			INNASTParameterExpression parameter = parameters[i];
			if (argument == null) {
				continue;
			} else if (argument.getType().typeof(INNType.Type.eTensor)) {
				for (int j = 0; j < tensorsLength; j++) {
					tensor = node.tensors(j);
					if (!parameter.getName().equals(tensor.name())) {
						continue;
					}
					
					thresholdMap = getTensorMinMax(functionCall, tensor);
					quantizationParams = chooseQuantizationParams(thresholdMap.get("min"), thresholdMap.get("max"), false);
					if (!parameter.getName().startsWith("bias")) {
						/* quantize input, state, aux and output tensor together */
						result = quantizeTensorToUint8((NNTensor) argument.getValue(), argument.getDirection(), 
								quantizationParams);
						break;
					}
				}
			} 
		}
		
		/* quantize bias tensors to INT32 */
		String[] WEIGHTS = {"weight_ii", "weight_if", "weight_ic", "weight_io"};
		String[] BIASES = {"bias_i", "bias_f", "bias_c", "bias_o"};
		
		INNASTArgumentExpression[] weightArgs = new INNASTArgumentExpression[WEIGHTS.length];
		INNASTArgumentExpression[] biasArgs = new INNASTArgumentExpression[BIASES.length];
		INNASTArgumentExpression inputArg = functionCall.getArgument("input");
		
		for (int i = 0; i < WEIGHTS.length; i++) {
			weightArgs[i] = functionCall.getArgument(WEIGHTS[i]);
			biasArgs[i] = functionCall.getArgument(BIASES[i]);
			
			if (weightArgs[i] == null || biasArgs[i] == null) {
				continue;
			} else if (weightArgs[i].getValue() == null || biasArgs[i].getValue() == null) {
				continue;
			}

			float scale = ((NNTensor)inputArg.getValue()).getScale() * ((NNTensor)weightArgs[i].getValue()).getScale();
			QuantizationParams biasQuantizationParams = new QuantizationParams();
			biasQuantizationParams.scale = scale;
			biasQuantizationParams.zero_point = 0;
			
			if (biasArgs[i] != null) {
				quantizeTensortoInt32((NNTensor) biasArgs[i].getValue(), biasArgs[i].getDirection(), 
						biasQuantizationParams);
			}
		}
		
		return result;
	}
	
	// Diagnostic dump of a call's bias and weight. Float data is quantized with the tensor's
	// stored scale and zero point and printed beside the original, and integer data is decoded and
	// printed. Both need inline byte arrays and write to fixed files.
	public void trace(INNASTFunctionCall functionCall)
	{
		/* trace input data for bias */
		INNASTArgumentExpression biasArg = functionCall.getArgument("bias");
		if (biasArg != null) {
			NNTensor tensor = (NNTensor)biasArg.getValue();
			byte[] inData = (byte[])tensor.getInlineValue();
			
			if (tensor.getFormat().startsWith("float")) {
				float[] inDataFloat = new float[(int) (tensor.getSize() * 8 / tensor.getUnitSize())];
				float[] outDataShort = new float[inDataFloat.length];
				convertByteArrayToFloatArray(inData, tensor.getUnitSize() > 8 ? tensor.getUnitSize() / 8 : 1, inDataFloat);
				affineQuantizeFloats(inDataFloat, inDataFloat.length, outDataShort, 
						tensor.getScale(), tensor.getZeroPoint(), Integer.MIN_VALUE, Integer.MAX_VALUE);
				
				File traceFile = new File("D:\\home\\user1\\testRes\\test\\node0_bias_data.txt");
				try {
					traceFile.createNewFile();
					FileChannel channel = FileChannel.open(traceFile.toPath(),StandardOpenOption.WRITE);
					String value;
					for (int i = 0; i < inDataFloat.length; i++) {
						value = String.format("" + i + "\t\tfloat: " + inDataFloat[i] + "\t\tshort: " + outDataShort[i] + "\n");
						channel.write(ByteBuffer.wrap(value.getBytes()));
					}
					channel.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (tensor.getFormat().startsWith("int")) {
				int[] outDataShort = new int[(int) (tensor.getSize() * 8 / tensor.getUnitSize())];
				convertByteArrayToInt32Array(inData, tensor.getUnitSize() > 8 ? tensor.getUnitSize() / 8 : 1, outDataShort, ByteOrder.nativeOrder());
				File traceFile = new File("D:\\home\\user1\\testRes\\test\\node0_bias_data.txt");
				try {
					traceFile.createNewFile();
					FileChannel channel = FileChannel.open(traceFile.toPath(),StandardOpenOption.WRITE);
					String value;
					for (int i = 0; i < outDataShort.length; i++) {
						value = String.format("" + i + "\t\tint: " + outDataShort[i] + "\n");
						channel.write(ByteBuffer.wrap(value.getBytes()));
					}
					channel.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		/* trace input data for weight */
		INNASTArgumentExpression weightArg = functionCall.getArgument("weight");
		if (weightArg != null) {
			NNTensor tensor = (NNTensor)weightArg.getValue();
			byte[] inData = (byte[])tensor.getInlineValue();
			
			if (tensor.getFormat().startsWith("float")) {
				float[] inDataFloat = new float[(int) (tensor.getSize() * 8 / tensor.getUnitSize())];
				float[] outDataShort = new float[inDataFloat.length];
				convertByteArrayToFloatArray(inData, tensor.getUnitSize() > 8 ? tensor.getUnitSize() / 8 : 1, inDataFloat);
				affineQuantizeFloats(inDataFloat, inDataFloat.length, outDataShort, 
						tensor.getScale(), tensor.getZeroPoint(), Integer.MIN_VALUE, Integer.MAX_VALUE);
				
				File traceFile = new File("D:\\home\\user1\\testRes\\test\\node0_weight_data.txt");
				try {
					traceFile.createNewFile();
					FileChannel channel = FileChannel.open(traceFile.toPath(),StandardOpenOption.WRITE);
					String value;
					for (int i = 0; i < inDataFloat.length; i++) {
						value = String.format("" + i + "\t\tfloat: " + inDataFloat[i] + "\t\tshort: " + outDataShort[i] + "\n");
						channel.write(ByteBuffer.wrap(value.getBytes()));
					}
					channel.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (tensor.getFormat().contains("int")) {
				int[] outDataShort = new int[(int) (tensor.getSize() * 8 / tensor.getUnitSize())];
				convertByteArrayToInt32Array(inData, tensor.getUnitSize() > 8 ? tensor.getUnitSize() / 8 : 1, outDataShort, ByteOrder.nativeOrder());
				
				File traceFile = new File("D:\\home\\user1\\testRes\\test\\node0_weight_data.txt");
				try {
					traceFile.createNewFile();
					FileChannel channel = FileChannel.open(traceFile.toPath(),StandardOpenOption.WRITE);
					String value;
					for (int i = 0; i < outDataShort.length; i++) {
						value = String.format("" + i + "\t\tint: " + outDataShort[i] + "\n");
						channel.write(ByteBuffer.wrap(value.getBytes()));
					}
					channel.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	// Assembles ints from units of elementsPerUnit bytes; units shorter than 4 bytes are
	// zero-extended, so a single byte 0xFF reads as 255 and uint8 data prints as unsigned.
	private void convertByteArrayToInt32Array(byte[] bs, int elementsPerUnit, int[] f, ByteOrder bo) {
        int start = 0, v;
        while (start + elementsPerUnit - 1 < bs.length) {
            v = 0;
            if (bo.equals(ByteOrder.LITTLE_ENDIAN)) {
                for (int i = 0; i < elementsPerUnit; i++) {
                    v |= ((int) (bs[start + i]) & 0xff) << (8 * i);
                }
            }
            else {    
                for (int i = 0; i < elementsPerUnit; i++) {
                    v |= ((int) (bs[start + i]) & 0xff) << (8 * (elementsPerUnit - 1 - i));
                }
            }
            
            f[start / elementsPerUnit] = v;
            start += elementsPerUnit;
        }
    }
	
	/**
	 * cross-layer equation: weight equalization and bias absorption
	 * @param statements the statements to process
	 * @return true for succeed, false for fail
	 */
	public boolean crossLayerEqualization(INNASTCompoundStatement statements) {
		// The forward pass turns ReluN into Relu, folds BatchNormalization into its producer,
		// re-lays out depthwise weights and records Convolution/FullyConnected pairs. Pairs are
		// then equalized and their biases absorbed. A backward pass removes folded
		// BatchNormalization nodes and restores depthwise weight extents. Any failure returns at
		// once, leaving earlier changes in place.
		LinkedHashMap<INNASTFunctionCall, CrossLayerRelation> nodesMap = new LinkedHashMap<INNASTFunctionCall, CrossLayerRelation>();
		ArrayList<CrossLayerRelation> pairsList = new ArrayList<CrossLayerRelation>();
		
		// create nodes map
		INNASTFunctionCall functionCall;
		
		String opName;
		
		INNASTStatement[] statementArray = statements.getStatements();
		int m = statementArray.length;
		
		// Stays true for this instance afterwards, so mergeBatchNormalization also folds into
		// FullyConnected producers in later calls, fuseBatchNormalization included.
		quantOptEqualize = true;
		
		boolean result = true;
		
		for (int index = 0; index < statementArray.length; index++) {
			if (statementArray[index] instanceof INNASTFunctionCall) {
				functionCall = (INNASTFunctionCall)statementArray[index];
				opName = functionCall.getName();
				
				// The rename lets isReluFound, which matches the exact name Relu, see the
				// activation.
				if (opName.equals("ReluN")) {
					ReluN2Relu(functionCall);
				} else if (opName.equals("BatchNormalization")) {
					result = mergeBatchNormalization(functionCall);
				} else if (opName.startsWith("Convolution")) {
					result = preProcessDepthwiseConvolution(functionCall);
					// The depthwise re-layout runs before createRelations, so equalization scales
					// along the channel extent that now comes first in the reversed weight shape.
					createRelations(functionCall, nodesMap);
				} else if (opName.startsWith("FullyConnected")) {
					createRelations(functionCall, nodesMap);
				}
				
				if (!result) {
					return result;
				}
			}
		}
		
		// search possible node pair for cross-layer equation
		filterRelations(nodesMap, pairsList);
		
		// do weight equalization and bias absorption
		weightEqualization(pairsList);
		// Runs after all equalization passes because it uses the final first-layer biases and
		// BatchNormalization gamma and beta. It also comes before the folded nodes are removed
		// below, since it still reads their tensors.
		biasAbsorption(pairsList);
		
		for (int index = m - 1; index >= 0; --index) {
			
			INNASTStatement statement = statements.getStatement(index);
			
			if (statement instanceof INNASTFunctionCall) {
				functionCall = (INNASTFunctionCall)statement;
				opName = functionCall.getName();
				
				// Folded nodes carry a trailing #; removal splices them out of the successor graph
				// and then out of the statement list.
				if (opName.equals("BatchNormalization#")) {
					removeStatement(functionCall);
					statements.removeStatement(index);
				} else if (opName.startsWith("Convolution")) {
					result = postProcessDepthwiseConvolution(functionCall);
				}
				
				if (!result) {
					return result;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * BatchNormalization fuse
	 * @param statements the statements to process
	 * @return true for succeed, false for fail
	 */
	public boolean fuseBatchNormalization(INNASTCompoundStatement statements) {
		INNASTFunctionCall functionCall;
		String opName;
		
		INNASTStatement[] statementArray = statements.getStatements();
		int m = statementArray.length;
		
		boolean result = true;
		
		// Unless crossLayerEqualization has already run on this instance, only Convolution
		// producers are folded and FullyConnected ones stay unchanged.
		for (int index = 0; index < statementArray.length; index++) {
			if (statementArray[index] instanceof INNASTFunctionCall) {
				functionCall = (INNASTFunctionCall)statementArray[index];
				opName = functionCall.getName();
				
				if (opName.equals("BatchNormalization")) {
					result = mergeBatchNormalization(functionCall);
				} else if (opName.startsWith("Convolution")) {
					result = preProcessDepthwiseConvolution(functionCall);
				}
				
				if (!result) {
					return result;
				}
			}
		}
		
		// Backward pass: removal from the end keeps the pending indices valid, and depthwise
		// weights get their original extents back.
		for (int index = m - 1; index >= 0; --index) {
			INNASTStatement statement = statements.getStatement(index);
			if (statement instanceof INNASTFunctionCall) {
				functionCall = (INNASTFunctionCall)statement;
				opName = functionCall.getName();
				
				if (opName.equals("BatchNormalization#")) {
					removeStatement(functionCall);
					statements.removeStatement(index);
				} else if (opName.startsWith("Convolution")) {
					result = postProcessDepthwiseConvolution(functionCall);
				}
				if (!result) {
					return result;
				}
			}
		}
		
		return result;
	}
	
	// Keeps the first two arguments and parameters, which this code treats as input and output,
	// under a new Relu declarator, so any further ReluN arguments are dropped.
	private void ReluN2Relu(INNASTFunctionCall functionCall) {
		INNASTArgumentExpression inputArg = functionCall.getArguments()[0];
		INNASTArgumentExpression outputArg = functionCall.getArguments()[1];
		
		INNASTParameterExpression inputParam = functionCall.getParameters()[0];
		INNASTParameterExpression outputParam = functionCall.getParameters()[1];
		
		INNASTParameterExpression[] param = {inputParam, outputParam};
		INNASTArgumentExpression[] arg = {inputArg, outputArg};
		
		functionCall.setDeclarator(new NNASTFunctionDeclarator("Relu", param));
		functionCall.setArguments(arg);
		functionCall.setName("Relu");
	}
	
	private boolean mergeBatchNormalization(INNASTFunctionCall functionCall) {
		INNASTFunctionCall predecessor = (INNASTFunctionCall) functionCall.getPredecessors().iterator().next();
		String opName = predecessor.getName();
		// Only the first predecessor is examined. A producer that is neither Convolution nor
		// FullyConnected, or a FullyConnected without equalization, leaves the BatchNormalization
		// in place and reports success.
		if (!opName.startsWith("Convolution") && (!opName.startsWith("FullyConnected") || !quantOptEqualize)) {
			return true;
		}
		
		NNTensor weightTensor = (NNTensor)predecessor.getArgumentValue("weight");
		NNTensor gammaTensor = (NNTensor)functionCall.getArgumentValue("gamma");
		NNTensor betaTensor = (NNTensor)functionCall.getArgumentValue("beta");
		NNTensor varianceTensor = (NNTensor)functionCall.getArgumentValue("variance");
		NNTensor meanTensor = (NNTensor)functionCall.getArgumentValue("mean");
		
		float epsilon = Float.parseFloat((String)functionCall.getArgumentValue("eps"));
		
		INNASTArgumentExpression biasArg = predecessor.getArgument("bias");
		if (biasArg == null) {
			biasArg = createBiasArgument(predecessor);
		}
		NNTensor biasTensor = (NNTensor)biasArg.getValue();
		
		float[] fData = getFloatArrayFromTensor(weightTensor);
		float[] biasData = getFloatArrayFromTensor(biasTensor);
		float[] gammaData = getFloatArrayFromTensor(gammaTensor);
		float[] betaData = getFloatArrayFromTensor(betaTensor);
		float[] varianceData = getFloatArrayFromTensor(varianceTensor);
		float[] meanData = getFloatArrayFromTensor(meanTensor);
		
		if (fData == null || gammaData == null || varianceData == null) {
			return false;
		}
		
		int[] weightDim = reverseShape(weightTensor.getExtend());
		int[] biasDim = reverseShape(biasTensor.getExtend());
		int[] gammaDim = reverseShape(gammaTensor.getExtend());
		int[] betaDim = reverseShape(betaTensor.getExtend());
		int[] varianceDim = reverseShape(varianceTensor.getExtend());
		int[] meanDim = reverseShape(meanTensor.getExtend());
		
		// Per-channel fold factor s = gamma / sqrt(variance + eps); e.g. gamma 2, variance 3 and
		// eps 1 give s = 2 / 2 = 1.
		MatrixUtility.MatrixObject tmp = MatrixUtility.matrix_divide(
				gammaData, gammaDim, matrixSqrt(varianceData, epsilon), varianceDim);

		// scaleDim has the weight's rank, with the channel count first and ones after it, so each
		// output-channel slice of the weight is paired with its own factor.
		int[] scaleDim = new int[weightDim.length];
		scaleDim[0] = tmp.getX_size()[0];
		for (int i = 1; i < scaleDim.length; i++) {
			scaleDim[i] = 1;
		}
		fData = MatrixUtility.matrix_multiply(fData, weightDim, tmp.getX(), scaleDim).getX();
		
		// New bias = bias * s + (beta - mean * s); with s 1, bias 0.2, beta 0.1 and mean 0.5 it
		// becomes 0.2 + 0.1 - 0.5 = -0.2.
		MatrixUtility.MatrixObject tmpObj1 = MatrixUtility.matrix_multiply(biasData, biasDim, tmp.getX(), tmp.getX_size());
		MatrixUtility.MatrixObject tmpObj2 = MatrixUtility.matrix_multiply(
				meanData, meanDim, tmp.getX(), tmp.getX_size());
		MatrixUtility.MatrixObject tmpObj3 = MatrixUtility.matrix_subtract(
				betaData, betaDim, tmpObj2.getX(), tmpObj2.getX_size());
		
		biasData = MatrixUtility.matrix_add(tmpObj1.getX(), tmpObj1.getX_size(), tmpObj3.getX(), tmpObj3.getX_size()).getX();
		
		// gamma keeps only its magnitude
		for (int i = 0; i < gammaData.length; i++) {
			gammaData[i] = Math.abs(gammaData[i]);
		}

		// store the above calculation result to weight and bias directly
		setFloatArrayToTensor(weightTensor, fData);
		// gamma stays on the renamed node as magnitudes, because equalization and bias absorption
		// still read it before the node is removed.
		setFloatArrayToTensor(biasTensor, biasData);
		setFloatArrayToTensor(gammaTensor, gammaData);
		// The trailing # marks the node for removal in the caller's backward pass.
		functionCall.setName("BatchNormalization#");
		
		return true;
	}
	
	// Walks up from a Convolution or FullyConnected call through single-consumer, single-producer
	// BatchNormalization, Relu and pooling nodes until it reaches the previous Convolution or
	// FullyConnected. It records that pair with the BatchNormalization nearest the first node. Any
	// other node type, a branch or reaching Input ends the walk without a pair.
	private void createRelations(INNASTFunctionCall functionCall, LinkedHashMap<INNASTFunctionCall, CrossLayerRelation> nodesMap) {
		HashSet<INNASTStatement> predNodes = functionCall.getPredecessors();
		INNASTFunctionCall predNode = (INNASTFunctionCall) predNodes.iterator().next();
		INNASTFunctionCall nodeBatchNorm = null, nodeFirst = null, successor = functionCall;
		
		while (predNodes.size() == 1 && !predNode.getName().equals("Input") && predNode.getSuccessors().size() == 1) {
			String name = predNode.getName();
			if (name.startsWith("BatchNormalization")) {
				nodeBatchNorm = predNode;
				predNodes = predNode.getPredecessors();
				predNode = (INNASTFunctionCall) predNodes.iterator().next();
			} else if (name.startsWith("Convolution") || name.startsWith("FullyConnected")) {
				nodeFirst = predNode;
				break;
			} else if (name.startsWith("Relu") || name.equals("Avgpool") || name.startsWith("Pooling") 
					|| name.equals("Maxpool")) {
				predNodes = predNode.getPredecessors();
				predNode = (INNASTFunctionCall) predNodes.iterator().next();
			} else {
				return;
			}
		}
		
		// a first node that feeds more than one second node is not equalized
		if (nodesMap.containsKey(nodeFirst)) {
			nodesMap.remove(nodeFirst);
		} else if (nodeFirst != null) {
			nodesMap.put(nodeFirst, new CrossLayerRelation(nodeFirst, successor, nodeBatchNorm));
		}
	}
	
	// Groups relations into chains: a relation joins the group holding a relation whose second
	// node is its own first node, and otherwise starts a new group. Every group is then appended
	// to pairsList, so all relations appear with chained ones adjacent, in the insertion order of
	// nodesMap.
	private void filterRelations(LinkedHashMap<INNASTFunctionCall, CrossLayerRelation> nodesMap, ArrayList<CrossLayerRelation> pairsList) {
		int index = -1;
		ArrayList<ArrayList<CrossLayerRelation>> pairsMap = new ArrayList<ArrayList<CrossLayerRelation>>();
		
		Iterator<CrossLayerRelation> objIterator = nodesMap.values().iterator();
		
		while (objIterator.hasNext()) {
			CrossLayerRelation obj = objIterator.next();
			
			index = -1;
			for (int i = 0; i < pairsMap.size(); i++) {
				for (CrossLayerRelation objTmp : pairsMap.get(i)) {
					if (obj.getNodeFirst() == objTmp.getNodeSecond()) {
						index = i;
						break;
					}
				}
			}
			
			if (index != -1) {
				pairsMap.get(index).add(obj);
			} else {
				ArrayList<CrossLayerRelation> objList = new ArrayList<CrossLayerRelation>();
				objList.add(obj);
				pairsMap.add(objList);
			}
		}
		
		for (ArrayList<CrossLayerRelation> objTmpList : pairsMap) {
			if (objTmpList.size() >= 1) {
				pairsList.addAll(objTmpList);
			}
		}
	}
	
	// Runs equalization over all pairs in passes, each summing the mean absolute weight changes of
	// every pair into diff. With multi-equalization off, exactly one pass runs. Otherwise passes
	// stop when diff drops to 2e-7 or below, when diff stays within 1e-9 for 20 passes in a row,
	// or after 1000 changing passes in a row. Each pass stores the latest per-channel scales on
	// its pair.
	private void weightEqualization(ArrayList<CrossLayerRelation> pairList) {
		float[] scaleArray;
		double diff;
		
		int crossLayerIterationCount = 0;
		int counter = 0, MAX_STABLE_CNT = 20, MAX_ITERATION_CNT = 1000;
		double stopThresh = 0.0000002, preDiff = 10.0;	
		
		boolean runMultiTimes = true;
		
		while (runMultiTimes && preDiff > stopThresh && counter < MAX_STABLE_CNT && crossLayerIterationCount < MAX_ITERATION_CNT) {
			diff = 0.0f;
			
			for (CrossLayerRelation pair : pairList) {
				INNASTFunctionCall nodeFirst = pair.getNodeFirst();
				INNASTFunctionCall nodeSecond = pair.getNodeSecond();
				INNASTFunctionCall nodeBatchNorm = pair.getNodeBatchNorm();
				
				NNTensor weightFirst = (NNTensor)nodeFirst.getArgumentValue("weight");
				NNTensor weightSecond = (NNTensor)nodeSecond.getArgumentValue("weight");
				
				NNTensor gammaBN = null, betaBN = null; 
				
				if (nodeBatchNorm != null) {
					gammaBN = (NNTensor)nodeBatchNorm.getArgumentValue("gamma");
					betaBN = (NNTensor)nodeBatchNorm.getArgumentValue("beta");
				}
				
				INNASTArgumentExpression biasArg = nodeFirst.getArgument("bias");
				if (biasArg == null) {
					biasArg = createBiasArgument(nodeFirst);
				}
				NNTensor biasFirst = (NNTensor) biasArg.getValue();
				
				// One scale per output channel of the first layer, sized by the first dimension of
				// its reversed weight extent.
				scaleArray = new float[reverseShape(weightFirst.getExtend())[0]];
				
				diff += layerEqualization(weightFirst, weightSecond, biasFirst, gammaBN, betaBN, scaleArray);
				pair.setScales(scaleArray);
			}
			
			runMultiTimes = quantOptMultiEqualize;

			if (Math.abs(preDiff - diff) > 0.000000001) {
				counter = 0;
				crossLayerIterationCount += 1;
				preDiff = diff;
			} else {
				crossLayerIterationCount = 0;
				counter += 1;
			}
		}
	}
	
	// Balances the per-channel weight ranges of two consecutive layers. For first-layer output
	// channel c, r1 is the range of its weights and r2 the range of the second layer's weights on
	// input c. The first layer's weights, bias and optional gamma and beta for c are multiplied by
	// s = sqrt(r1 * r2) / r1, and the second layer's input slice is divided by s. Example: r1 4
	// and r2 1 give s 0.5, so both ranges become 2.
	private double layerEqualization(NNTensor firstWeightTensor, NNTensor secondWeightTensor,
			NNTensor biasTensor, NNTensor gammaTensor, NNTensor betaTensor, float[] scales) {
		float[] firstWeightData = getFloatArrayFromTensor(firstWeightTensor);
		float[] secondWeightData = getFloatArrayFromTensor(secondWeightTensor);
		float[] biasData = getFloatArrayFromTensor(biasTensor);
		float[] gammaData = getFloatArrayFromTensor(gammaTensor);
		float[] betaData = getFloatArrayFromTensor(betaTensor);
		
		float[] originalFirstWeight = Arrays.copyOfRange(firstWeightData, 0, firstWeightData.length);
		float[] originalSecondWeight = Arrays.copyOfRange(secondWeightData, 0, secondWeightData.length);
		
		double diff = 0.0;
		int output_channel = 1;
		
		int[] firstWeightDim = reverseShape(firstWeightTensor.getExtend());
		int[] secondWeightDim = reverseShape(secondWeightTensor.getExtend());
		
		// A FullyConnected after a convolution is viewed as [outputs, conv channels, inputs per
		// channel]; e.g. [10, 512] after 32 channels becomes [10, 32, 16].
		if (firstWeightDim.length == 4 && secondWeightDim.length == 2) {
			/* conv -> fc */
			int[] oldShape = secondWeightDim;
			secondWeightDim = new int[3];
			secondWeightDim[0] = oldShape[0];
			secondWeightDim[1] = firstWeightDim[0];
			secondWeightDim[2] = oldShape[1] / secondWeightDim[1];
		}
		
		// When the first layer has more outputs than the second has inputs, the number of groups
		// is their ratio; e.g. 32 first outputs and 8 second inputs give 4 groups of 8 first
		// channels.
		if (firstWeightDim[0] != secondWeightDim[1]) {
			/* group != 1 */
			output_channel = firstWeightDim[0] / secondWeightDim[1];
		}
		
		int first_out_group_channel = firstWeightDim[0] / output_channel;
		int second_out_group_channel = secondWeightDim[0] / output_channel;
		
		// equalize model parameters from one layer to the next, group by group
		for (int ii=0; ii < output_channel; ii++) {
			float r_first, r_second, scaling;
			float[] firstWeightDataGroup;
			float[] firstWeightDataScaled;
			float[] secondWeightDataGroup;
			int first_out_channel_idx = ii * first_out_group_channel;
			int second_out_channel_idx = ii * second_out_group_channel;
			
			int firstSliceSize = 1;
			for (int i = 1; i < firstWeightDim.length; i++) {
				firstSliceSize *= firstWeightDim[i];
			}
			firstWeightDataGroup = Arrays.copyOfRange(firstWeightData, first_out_channel_idx * firstSliceSize, 
					(first_out_channel_idx + first_out_group_channel) * firstSliceSize);
			
			int secondSliceSize = 1;
			for (int i = 1; i < secondWeightDim.length; i++) {
				secondSliceSize *= secondWeightDim[i];
			}
			secondWeightDataGroup = Arrays.copyOfRange(secondWeightData, second_out_channel_idx * secondSliceSize, 
					(second_out_channel_idx + second_out_group_channel) * secondSliceSize);
			
			for (int jj = 0; jj < secondWeightDim[1]; jj++) {
				float rangeVal;
				
				firstWeightDataScaled = Arrays.copyOfRange(firstWeightDataGroup, jj * firstSliceSize, (jj + 1) * firstSliceSize);
				// get range of this weight
				Arrays.sort(firstWeightDataScaled);
				// Sorting a copy gives the range as its last element minus its first.
				rangeVal = firstWeightDataScaled[firstWeightDataScaled.length - 1] - firstWeightDataScaled[0];
				r_first = rangeVal;
				
				int[] secondDimPerGroup = Arrays.copyOfRange(secondWeightDim, 0, secondWeightDim.length);
				secondDimPerGroup[0] = second_out_group_channel;
				
				// get range of second weight
				float[] secondWeightDataScaled = sliceArrayAlongAxis(secondWeightDataGroup, secondDimPerGroup, 1, jj);
				Arrays.sort(secondWeightDataScaled);
				rangeVal = secondWeightDataScaled[secondWeightDataScaled.length - 1] - secondWeightDataScaled[0];
				r_second = rangeVal;
				
				// get layer scaling
				scaling = (float) (1.0f / (r_first + Float.MIN_VALUE) * Math.sqrt(r_first * r_second + Float.MIN_VALUE));
				
				// get limitation
				if (scaling < 0.00000001f) {
					scaling = 0.00000001f;
				} else if (scaling > 100000000.0f) {
					scaling = 100000000.0f;
				}
				
				// Stored at the first layer's absolute channel index, so each group fills its own
				// part of scales.
				scales[first_out_channel_idx + jj] = scaling;
				
				// scale weight and bias by scaling
				scaleSubArray(firstWeightData, scaling, (first_out_channel_idx + jj) * firstSliceSize, firstSliceSize);
				// bias_ch is the number of bias values per channel, 1 for a one-dimensional bias.
				int bias_ch = 1;
				int[] tmpShape = reverseShape(biasTensor.getExtend());
				for (int i = 1; i < tmpShape.length; i++) {
					bias_ch *= tmpShape[i];
				}
				scaleSubArray(biasData, scaling, (first_out_channel_idx + jj) * bias_ch, bias_ch);
				
				if (gammaData != null) {
					int gamma_ch = 1;
					tmpShape = reverseShape(gammaTensor.getExtend());
					for (int i = 1; i < tmpShape.length; i++) {
						gamma_ch *= tmpShape[i];
					}
					scaleSubArray(gammaData, scaling, (first_out_channel_idx + jj) * gamma_ch, gamma_ch);
				}
						
				if (betaData != null) {
					int beta_ch = 1;
					tmpShape = reverseShape(betaTensor.getExtend());
					for (int i = 1; i < tmpShape.length; i++) {
						beta_ch *= tmpShape[i];
					}
					scaleSubArray(betaData, scaling, (first_out_channel_idx + jj) * beta_ch, beta_ch);
				}
				
				// don't forget inversely scale next layer 
				int secondSliceSizePerGroup = 1;
				for (int i = 1; i < secondWeightDim.length; i++) {
					secondSliceSizePerGroup *= secondWeightDim[i];
				}
				
				// Number of second-layer weights per input channel within one output row, so the
				// division below touches exactly input channel jj of every output in the group.
				int secondSliceChannelSize = secondSliceSizePerGroup / secondWeightDim[1];
				for (int index = second_out_channel_idx; index < second_out_channel_idx + second_out_group_channel; index++) {
					scaleSubArray(secondWeightData, 1.0f / scaling, index * secondSliceSizePerGroup + jj * secondSliceChannelSize, secondSliceChannelSize);
				}
			}
		}
		
		// update parameter diff for iteration end
		diff += computeEqualizationDiff(originalFirstWeight, firstWeightData) + computeEqualizationDiff(originalSecondWeight, secondWeightData);
		
		// store the above calculation result
		setFloatArrayToTensor(firstWeightTensor, firstWeightData);
		setFloatArrayToTensor(secondWeightTensor, secondWeightData);
		setFloatArrayToTensor(biasTensor, biasData);
		
		if (gammaData != null) {
			setFloatArrayToTensor(gammaTensor, gammaData);
		}
		
		if (betaData != null) {
			setFloatArrayToTensor(betaTensor, betaData);
		}

		return diff;
	}
	
	// Without a BatchNormalization on the path, or without a Relu between the two nodes, the first
	// bias is only clamped to [-128, 127]. Otherwise c = max(0, beta - 3 * gamma) per channel is
	// moved out of the first layer. It is subtracted from the first bias (then clamped) and from
	// beta, and the second layer's weights applied to c are added to its bias. Example: beta 1.0
	// and gamma 0.2 give c 0.4, so a first bias of 0.5 becomes 0.1.
	private void biasAbsorption(ArrayList<CrossLayerRelation> pairList) {
		for (CrossLayerRelation pair : pairList) {
			INNASTFunctionCall nodeFirst = pair.getNodeFirst();
			INNASTFunctionCall nodeSecond = pair.getNodeSecond();
			INNASTFunctionCall nodeBatchNorm = pair.getNodeBatchNorm();
			
			if (nodeBatchNorm == null || !isReluFound(nodeSecond, nodeFirst)) {
				// without BatchNorm layer and Relu, just clip the bias
				NNTensor biasFirst = (NNTensor) nodeFirst.getArgumentValue("bias");
				
				// The first node's bias exists here because weightEqualization created one
				// wherever it was missing.
				float[] bias1Data = getFloatArrayFromTensor(biasFirst);
				for (int i = 0; i < bias1Data.length; i++) {
					if (bias1Data[i] > 127.0f) {
						bias1Data[i] = 127.0f;
					} else if (bias1Data[i] < -128.0f) {
						bias1Data[i] = -128.0f;
					}
				}
				
				setFloatArrayToTensor(biasFirst, bias1Data);
			} else {
				/* with BatchNormalization and a "Relu" between the cross-layer nodes, do real bias absorption */
				float[] scales = pair.getScales();
				
				NNTensor weightFirst = (NNTensor)nodeFirst.getArgumentValue("weight");
				NNTensor biasFirst = (NNTensor)nodeFirst.getArgumentValue("bias");
				NNTensor weightSecond = (NNTensor)nodeSecond.getArgumentValue("weight");
				
				INNASTArgumentExpression biasSecondArg = nodeSecond.getArgument("bias");
				if (biasSecondArg == null) {
					biasSecondArg = createBiasArgument(nodeSecond);
				}
				NNTensor biasSecond = (NNTensor)biasSecondArg.getValue();
				
				NNTensor gammaBN = (NNTensor)nodeBatchNorm.getArgumentValue("gamma");
				NNTensor betaBN = (NNTensor)nodeBatchNorm.getArgumentValue("beta");
				
				int[] weightDim1 = reverseShape(weightFirst.getExtend());
				int[] weightDim2 = reverseShape(weightSecond.getExtend());
				int[] biasDim1 = reverseShape(biasFirst.getExtend());
				int[] biasDim2 = reverseShape(biasSecond.getExtend());
				int[] gammaDim = reverseShape(gammaBN.getExtend());
				int[] betaDim = reverseShape(betaBN.getExtend());
				
				float[] weight2Data = getFloatArrayFromTensor(weightSecond);
				float[] bias1Data = getFloatArrayFromTensor(biasFirst);
				float[] bias2Data = getFloatArrayFromTensor(biasSecond);
				float[] gammaBNData = getFloatArrayFromTensor(gammaBN);
				float[] betaBNData = getFloatArrayFromTensor(betaBN);
				
				int output_channel = 1;
				if (weightDim1.length == 4 && weightDim2.length == 2) {
					/* conv -> fc */
					int[] oldShape = weightDim2;
					weightDim2 = new int[3];
					weightDim2[0] = oldShape[0];
					weightDim2[1] = weightDim1[0];
					weightDim2[2] = oldShape[1] / weightDim2[1];
				}
				
				if (weightDim1[0] != weightDim2[1]) {
					/* group != 1 */
					output_channel = weightDim1[0] / weightDim2[1];
				}
				
				int first_out_group_channel = weightDim1[0] / output_channel;
				int second_out_group_channel = weightDim2[0] / output_channel;
				
				// get activation range
				MatrixUtility.MatrixObject cObj = MatrixUtility.matrix_multiply(gammaBNData, gammaDim, new float[] {3.0f}, new int[] {1});
				float[] c = MatrixUtility.matrix_subtract(betaBNData, betaDim, cObj.getX(), cObj.getX_size()).getX();
				// ReLU activation func
				for (int i = 0; i < c.length; i++) {
					if (c[i] < 0) {
						c[i] = 0;
					}
				}
				
				// get bias absorption of current layer
				int[] biasCShape = new int[]{c.length, 1};	
				
				MatrixUtility.MatrixObject q;
				// qShape views the second layer's weights as [outputs, inputs, product of the
				// remaining dimensions]. For each group, summing the last axis and multiplying by
				// that group's slice of c gives one correction per second-layer output, collected
				// in ppbns.
				float[] ppbns = new float[weightDim2[0]];
				int[] qShape = new int[] {weightDim2[0], weightDim2[1], 1};
				for (int i = 2; i < weightDim2.length; i++) {
					qShape[2] = qShape[2] * weightDim2[i];
				}
				
				for (int ii = 0; ii < output_channel; ii++) {
					int first_out_channel_idx = ii * first_out_group_channel;
					int second_out_channel_idx = ii * second_out_group_channel;
					int second_out_channel_end_idx = (ii + 1) * second_out_group_channel;
					
					biasCShape[0] = first_out_group_channel;
					float[] bsFirst = Arrays.copyOfRange(c, first_out_channel_idx, 
							first_out_channel_idx + first_out_group_channel);
					
					int secondSliceSize = 1;
					for (int i = 1; i < qShape.length; i++) {
						secondSliceSize *= qShape[i];
					}
					
					qShape[0] = second_out_group_channel;
					q = MatrixUtility.matrix_sum(Arrays.copyOfRange(weight2Data, second_out_channel_idx * secondSliceSize, 
							second_out_channel_end_idx  * secondSliceSize), qShape, -1);
					
					float[] ppbnsShapeValue = MatrixUtility.matrix_matmul(q.getX(), q.getX_size(), bsFirst, biasCShape).getX();
					int index = 0;
					for (int i = second_out_channel_idx; i < second_out_channel_end_idx; i++) {
						ppbns[i] = ppbnsShapeValue[index];
						index++;
					}
				}
				
				// update bias1
				bias1Data = MatrixUtility.matrix_subtract(bias1Data, biasDim1, c, new int[] {c.length}).getX();
				
				for (int i = 0; i < bias1Data.length; i++) {
					if (bias1Data[i] > 127.0f) {
						bias1Data[i] = 127.0f;
					} else if (bias1Data[i] < -128.0f) {
						bias1Data[i] = -128.0f;
					}
				}
				
				// update beta
				betaBNData = MatrixUtility.matrix_subtract(betaBNData, betaDim, c, new int[] {c.length}).getX();
				// update bias2
				bias2Data = MatrixUtility.matrix_add(bias2Data, biasDim2, ppbns, new int[] {ppbns.length}).getX();
				
				// store the updated result
				setFloatArrayToTensor(biasFirst, bias1Data);
				setFloatArrayToTensor(betaBN, betaBNData);
				setFloatArrayToTensor(biasSecond, bias2Data);
			}
		}
	}
	
	// Follows first predecessors from node1 until node2 and reports whether a call named exactly
	// Relu is met, counting node1 but not node2. createRelations only pairs nodes joined by
	// single-predecessor chains, so node2 is reached.
	private boolean isReluFound(INNASTFunctionCall node1, INNASTFunctionCall node2) {
		INNASTFunctionCall node = node1;
		while (node != node2) {
			if (node.getName().equals("Relu")) {
				return true;
			}

			node = (INNASTFunctionCall) node.getPredecessors().iterator().next();
		}
			
		return false;
	}
	
	// Attaches a zeroed float32 bias with one entry per output channel and returns the new
	// argument. The count comes from "weights" for FullyConnected and "outputs" otherwise.
	private INNASTArgumentExpression createBiasArgument(INNASTFunctionCall functionCall){
		int channel = 0;
		if (functionCall.getName().startsWith("FullyConnected")) {
			channel = Integer.decode((String)functionCall.getArgumentValue("weights"));
		} else {
			channel = Integer.decode((String)functionCall.getArgumentValue("outputs"));
		}
		
		int[] shape = {channel};
		 
		NNTensor biasTensor = new NNTensor("float32", "na", shape, 0, 0, 0, 0.0f, 1);
		
		try {
			biasTensor.setInlineValue(new byte[(int)biasTensor.getSize()]);
		} catch (IllegalClassFormatException e) {
			e.printStackTrace();
		}
		
		INNASTArgumentExpression biasArg = new NNASTArgumentExpression("bias", new NNArrayType(INNType.Type.eFloat32, 1),
				biasTensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		
		functionCall.setArgument("bias", biasArg);
		
		return biasArg;
	}
	
	// Decodes a tensor's inline bytes into a fresh float array, so callers may sort or scale it
	// freely. Returns null for missing or non-byte data and for element widths other than 2 or 4
	// bytes.
	private float[] getFloatArrayFromTensor(NNTensor tensor) {
		if (tensor == null || tensor.getInlineValue() == null || !(tensor.getInlineValue() instanceof byte[])) {
			return null;
		}
		
		int valueCount = (int) (tensor.getSize() * 8 / tensor.getUnitSize());
		
		float[] fData = new float[valueCount];
		
		if (!convertByteArrayToFloatArray((byte[])tensor.getInlineValue(), tensor.getUnitSize() > 8 ? tensor.getUnitSize() / 8 : 1, fData)) {
			fData = null;
		}
		
		return fData;
	}
	
	// Encodes floats back into the tensor's inline bytes in native order: float32 directly,
	// float16 through fBits32toBits16. Other formats are left unchanged, and neither the format
	// nor the size is touched.
	private void setFloatArrayToTensor(NNTensor tensor, float[] fData){
		if (tensor.getFormat().equals("float32")) {
			ByteBuffer bbuf = ByteBuffer.allocate(fData.length * 4).order(ByteOrder.nativeOrder());
	        FloatBuffer fbuf = bbuf.asFloatBuffer();
	        fbuf.put(fData);
	        try {
				tensor.setInlineValue(bbuf.array());
			} catch (IllegalClassFormatException e) {
				e.printStackTrace();
			}
		} else if (tensor.getFormat().equals("float16")) {
			// The floats are first written as 32-bit patterns so the int view can hand each one to
			// the half-precision encoder.
			ByteBuffer bbuf = ByteBuffer.allocate(fData.length * 4).order(ByteOrder.nativeOrder());
	        FloatBuffer fbuf = bbuf.asFloatBuffer();
	        fbuf.put(fData);
	        
	        IntBuffer intBuf = bbuf.asIntBuffer();
	        //convert the float to byte
	        ByteBuffer bh = ByteBuffer.allocate(fData.length * 2).order(ByteOrder.nativeOrder()); //since the format is float16, the length of 2 bytes
	        ShortBuffer shortBuf = bh.asShortBuffer();
	        for (int i = 0; i < fData.length; i++) {
	        	shortBuf.put(i, fBits32toBits16(intBuf.get(i)));
	        }
	        
	        try {
				tensor.setInlineValue(bh.array());
			} catch (IllegalClassFormatException e) {
				e.printStackTrace();
			}
		}
	}
	
	// Mean absolute difference; e.g. {1, 2} against {1.5, 1} gives (0.5 + 1) / 2 = 0.75. An empty
	// array divides 0 by 0 and gives NaN.
	private double computeEqualizationDiff(float[] originalWeight, float[] scaledWeight){
		double diff = 0.0;
		
		for (int i = 0; i < originalWeight.length; i++) {
			diff += Math.abs(scaledWeight[i] - originalWeight[i]);
		}
		
		diff /= originalWeight.length;
		
		return diff;
	}
	
	// Returns the extent in reverse order; e.g. {3, 3, 16, 32} becomes {32, 16, 3, 3}.
	private int[] reverseShape(int[] shape) {
		int[] retShape = new int[shape.length];
		for (int i = 0; i < shape.length; i++) {
			retShape[i] = shape[shape.length - 1 - i];
		}
		return retShape;
	}
	
	// Splices a call out of the graph. Its first predecessor takes over its successors, and
	// successor arguments that referenced the removed call now reference the predecessor's output.
	// If the removed output lived in a parent buffer, the predecessor's output takes over that
	// parent, offset and size, so the downstream memory layout is unchanged. Callers remove the
	// statement from the list themselves.
	private void removeStatement(INNASTFunctionCall functionCall) {
		if (functionCall == null) {
			return;
		}
		
		INNASTFunctionCall predNode = (INNASTFunctionCall) functionCall.getPredecessors().iterator().next();
		HashSet<INNASTStatement> succNodes = functionCall.getSuccessors();
		INNASTArgumentExpression newRefer = null;
		NNTensor outTensor = (NNTensor) functionCall.getArgumentValue("output");
		
		if (predNode != null) {
			predNode.getSuccessors().remove(functionCall);
			predNode.getSuccessors().addAll(succNodes);
			
			newRefer = predNode.getArgument("output");
			if (outTensor.getParent() != null) {
				NNTensor newTensor = (NNTensor) newRefer.getValue();
				newTensor.setParent(outTensor.getParent());
				newTensor.setOffset(outTensor.getOffset());
				newTensor.setSize(outTensor.getSize());
			}
		}
		
		for (INNASTStatement succStatement : succNodes) {
			INNASTFunctionCall succ = (INNASTFunctionCall) succStatement;
			succ.getPredecessors().remove(functionCall);
			if (predNode != null) {
				succ.getPredecessors().add(predNode);
			}
			
			INNASTArgumentExpression arg, refer;
			for (INNASTArgumentExpression dependArg : succ.getArguments()) {
				arg = dependArg;
				refer = (arg == null ? null : arg.getReference());
				
				// ignore assigned null for deleted arguments
				if (refer != null && refer.getParent() == functionCall) {
					arg.setReference(newRefer);
				}
			}
		}
	}

	// Handles a depthwise convolution: group above 1 equal to input extent index 2, with a channel
	// multiplier of 1 at weight extent index 3. It swaps weight extents 2 and 3; because the moved
	// extent has length 1, the linear element order is unchanged. After reversal, the channel
	// count becomes the first weight dimension that folding and equalization scale along. Any
	// other multiplier is reported and fails, and a weight without decodable data is left alone.
	private boolean preProcessDepthwiseConvolution(INNASTFunctionCall functionCall)
	{
		int[] shape = ((NNTensor)functionCall.getArgumentValue("input")).getExtend();
		// group
		int group = Integer.parseInt((String)functionCall.getArgumentValue("group"));
		
		// depthwise convolution
		if (group > 1 && shape[2] == group) {
			// swap the last two dimensions of the weight
			NNTensor weight = (NNTensor) functionCall.getArgumentValue("weight");

			float[] kernelArray = getFloatArrayFromTensor(weight);
			if (kernelArray == null) {
				return true;
			}
			
			int[] weightShape = weight.getExtend();
			if (weightShape[3] != 1) {
				fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "Quantization: unsupported argument multiplier(%d) in convolution\n", weightShape[3]);
				return false;
			}
			
			int[] permutationArray = {0, 1, 3, 2};
			
			transposeTensor(weight, weightShape, permutationArray);
			
			int[] newTensorShape = new int[weightShape.length];
			for (int i = 0; i < newTensorShape.length; i++) {
				newTensorShape[i] = weightShape[permutationArray[i]];
			}
			weight.setExtend(newTensorShape);
			
			setFloatArrayToTensor(weight, kernelArray);
		}
		
		return true;
	}
	// Undoes the extent swap for the same depthwise test; the length-1 extent now sits at index 2,
	// so again only the recorded extents change.
	private boolean postProcessDepthwiseConvolution(INNASTFunctionCall functionCall)
	{
		int[] shape = ((NNTensor)functionCall.getArgumentValue("input")).getExtend();
		// group
		int group = Integer.parseInt((String)functionCall.getArgumentValue("group"));
		
		// depthwise convolution
		if (group > 1 && shape[2] == group) {
			// swap the last two dimensions of the weight back
			NNTensor weight = (NNTensor)functionCall.getArgumentValue("weight");
			float[] kernelArray = getFloatArrayFromTensor(weight);
			if (kernelArray == null) {
				return true;
			}

			int[] weightShape = weight.getExtend();

			int[] permutationArray = {0, 1, 3, 2};
			
			transposeTensor(weight, weightShape, permutationArray);
			
			int[] newTensorShape = new int[weightShape.length];
			for (int i = 0; i < newTensorShape.length; i++) {
				newTensorShape[i] = weightShape[permutationArray[i]];
			}
			weight.setExtend(newTensorShape);
			
			setFloatArrayToTensor(weight, kernelArray);
		}
		
		return true;
	}
	
	// Reorders a tensor's inline elements by permutation, treating extent 0 as the fastest-varying
	// dimension. It walks output positions with dimension 0 fastest and finds each source element
	// by summing index times the input stride of the permuted dimension. Example: shape {2, 3}
	// with permutation {1, 0} has strides {1, 2}, so output (1, 1) reads input element 1*2 + 1*1 =
	// 3. Returns false for non-byte data, sub-byte units, a size unequal to the byte length or an
	// invalid permutation, and leaves the recorded extents unchanged.
	public boolean transposeTensor(NNTensor input, int[] inputShape, int[] permutation) {
		Object data = input.getInlineValue();
		int unitSize = input.getUnitSize();
		
		if (!(data instanceof byte[]) || unitSize < 8) {
			return false;
		}
		
		int elementsPerUnit = unitSize / 8;
		
		byte[] inputByteArray = (byte[])data;
		long tensorMemSize = input.getSize();
		int tensorSize;
		
		if (tensorMemSize != inputByteArray.length) {
			return false;
		}
		
		// Element count is the byte size divided by bytes per element.
		tensorSize = (int) tensorMemSize / elementsPerUnit;
		
		int[] strideArrayIn = new int[inputShape.length];
		strideArrayIn[0] = 1;
		for (int i = 1; i < inputShape.length; i++) {
			strideArrayIn[i] = strideArrayIn[i - 1] * inputShape[i - 1];
		}
		
		// calculate output_shape
		int[] outputShape = new int[inputShape.length];
		
		// A permutation shorter than the shape throws here and is turned into a false return.
		try {
			for (int i = 0; i < inputShape.length; i++) {
				outputShape[i] = inputShape[permutation[i]];
			}
		} catch(Exception ex) {
			return false;
		}
		
		ByteBuffer outputByteBBuf = ByteBuffer.allocate(inputByteArray.length);
		
		int index = 0;
		int offset = 0;
		int[] indexMap = new int[inputShape.length];
		
		for (int i = 0; i < tensorSize; i++) {
			offset = 0;
			for (int j = 0; j < indexMap.length; j++) {
				index = indexMap[j];
				offset += index * strideArrayIn[permutation[j]];
			}
			
			outputByteBBuf.put(inputByteArray, offset * elementsPerUnit, elementsPerUnit);
			for (int j = 0; j < indexMap.length; j++) {
				indexMap[j]++;
				// Odometer increment: the first index that does not wrap stops the carry.
				if (indexMap[j] >= outputShape[j]) {
					indexMap[j] = 0;
				} else {
					break;
				}
			}
		}

		try {
			input.setInlineValue(outputByteBBuf.array());
		} catch (IllegalClassFormatException e) {
			e.printStackTrace();
		}
		return true;
	}

    // Encodes float bits as half-precision bits with round-half-up, where 0x1000 is half of the 13
    // dropped mantissa bits; the sign moves from bit 31 to bit 15. Too-large magnitudes become
    // infinity or NaN (0x7c00 plus the top mantissa bits) when the input itself was that large.
    // When only rounding pushed them over, they become the largest finite half 0x7bff. Normal
    // results subtract (127 - 15) << 23, i.e. 0x38000000, before shifting; tiny values become
    // signed zero and the rest subnormals.
    private static short fBits32toBits16(int fbit32) {

        int sign = (fbit32 >>> 16) & 0x8000;
        int val = (fbit32 & 0x7fffffff) + 0x1000;
        
        if (val >= 0x47800000) {
            if ((fbit32 & 0x7fffffff) >= 0x47800000) {
                if (val < 0x7f800000) {
                    return (short) (sign | 0x7c00);
                }
                return (short) (sign | 0x7c00 |
                        (fbit32 & 0x007fffff) >>> 13);
            }
            return (short) (sign | 0x7bff);
        }
        
        if (val >= 0x38800000) {
            return (short) (sign | val - 0x38000000 >>> 13);
        }
        
        if (val < 0x33000000) {
            return (short)sign;
        }
        
        val = (fbit32 & 0x7fffffff) >>> 23;
        return (short) (sign | ((fbit32 & 0x007fffff) | 0x00800000) +
                (0x00800000 >>> val - 102) >>> 126 - val);
    }
    
    // Extracts position indice along axis from a row-major array of the given shape, dropping that
    // axis. Example: shape {2, 3, 4}, axis 1, indice 2 gives 8 values, with element (i, j) taken
    // from i*12 + 2*4 + j.
    private float[] sliceArrayAlongAxis(float[] oldArray, int[] shape, int axis, int indice) { 
        int _axis_to = 1; 
       
        for (int i=0; i < axis; i++)
        	_axis_to *= shape[i];

        int _axis_from = shape[axis];
        
        int _axis_else = 1;
        for (int i=axis + 1; i < shape.length; i++)
        	_axis_else *= shape[i];
        
        float[] ret = new float[_axis_to * _axis_else];
        for (int i = 0; i < _axis_to; i++) {
        	for (int j = 0; j < _axis_else; j++) {
        		ret[i * _axis_else + j] = oldArray[i * _axis_from * _axis_else + indice * _axis_else + j];
        	}
        }
        
        return ret;
    }
    
    // Multiplies cnt consecutive elements from startIdx in place.
    private void scaleSubArray(float[] oldArray, float scale, int startIdx, int cnt) {
    	for (int i = startIdx; i < startIdx + cnt; i++) {
    		oldArray[i] *= scale;
		}
    }
    
    // Element-wise sqrt(x + epsilon), computed in double; e.g. variance 0.99 with eps 0.01 gives
    // 1.0.
    private float[] matrixSqrt(float[] X, float epsilon) {
    	final int len = X.length;
    	float[] ret = new float[len];
    	
    	for (int i = 0; i < len; i++) {
    		ret[i] = (float) Math.sqrt((double) X[i] + epsilon);
    	}
    	
    	return ret;
    }
    
    // One equalization pair: a Convolution or FullyConnected, the next such node it feeds, and an
    // optional BatchNormalization between them. weightEqualization replaces scales on every pass.
    private class CrossLayerRelation{
    	private INNASTFunctionCall nodeFirst;
    	private INNASTFunctionCall nodeSecond;
    	private INNASTFunctionCall nodeBatchNorm;
    	private float[] scales;
    	
    	public CrossLayerRelation(INNASTFunctionCall nodeFirst, INNASTFunctionCall nodeSecond, 
    			INNASTFunctionCall nodeBatchNorm) {
    		this.nodeFirst = nodeFirst;
    		this.nodeSecond = nodeSecond;
    		this.nodeBatchNorm = nodeBatchNorm;
    	}
    	
    	public INNASTFunctionCall getNodeFirst() {
    		return this.nodeFirst;
    	}
    	
    	public INNASTFunctionCall getNodeSecond() {
    		return this.nodeSecond;
    	}
    	
    	public INNASTFunctionCall getNodeBatchNorm() {
    		return this.nodeBatchNorm;
    	}
    	
    	public float[] getScales() {
    		return this.scales;
    	}
    	
    	public void setScales(float[] scales) {
    		this.scales = scales;
    	}
    }
    
    // Stops at the first Pack or Pad call, reports it and returns false; every other graph passes.
    public boolean checkUnsupportedOperations(INNASTStatement[] statementArray) {
		ArrayList<String> arrList = new ArrayList<String>(
				Arrays.asList("Pack", "Pad"));
		
		INNASTFunctionCall functionCall;
		String opName;
		
		for (int i = 0; i < statementArray.length; i++) {
			if (statementArray[i] instanceof INNASTFunctionCall) {
				functionCall = (INNASTFunctionCall) statementArray[i];
				opName = functionCall.getName();
				if (arrList.contains(opName)) {
					fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "unsupported quantization op %s\n", 
							functionCall.getName());
					return false;
				}
			}
		}
		
		return true;
	}
}

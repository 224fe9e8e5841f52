/*
 * NNTensor holds one neural-network tensor's description: element format, quantization parameters,
 * shape, optional permutation, file offset and byte size, a flag word, inline values or raw data,
 * and a parent link. Every constructor funnels into the nine-argument one, which replaces
 * unrecognized format or quantization names with "na" and clones the shape. getSize derives the
 * byte count lazily from shape and format through getTypeShiftBit and caches it in fSize.
 * setFormat and both setInlineValue paths reset that cache to zero. Per-channel quantization
 * parameters live in an inner PerChannelQuantInfo built by createPerChannelInfo.
 */
package com.zalrato.vdt.internal.core.dom;

import java.lang.instrument.IllegalClassFormatException;
import java.util.Arrays;

public class NNTensor 
{
    //
    // 0-1 bits: TF_CONST: Inline Value
    //           TF_CONST_INLINE: Referencing to Value of constant tensor
    //           TF_HOLDER: The tensor produced by node
    // 2-3 bits: Reserved for tensor type
    // 16th bit: User defined
    //
    public final static int TF_CONST = 0;
    public final static int TF_CONST_INLINE = 1;
    public final static int TF_HOLDER = 2;
    /**
     * Masking a flag with this keeps only bits 0-1, so (flag & TF_TYPE_MASK) gives TF_CONST,
     * TF_CONST_INLINE or TF_HOLDER; the user bits at 16 and 17 fall outside it.
     */
    public final static int TF_TYPE_MASK = 3;
    public final static int TF_USER0 = 1 << 16;
    public final static int TF_USER1 = 1 << 17;

    // Quantization Type 
    public final static String QUANT_TYPE_DFQ = "dfq";
    public final static String QUANT_TYPE_AFFINE = "affine";
    public final static String QUANT_TYPE_PERCHANNEL = "affinePerChannel";

    //
    // For debug
    //
    public static boolean DEBUG = false;
    /**
     * DEBUG is static, so switching it on affects tracing for every instance; verifyFormat and
     * verifyQuantType report through here.
     */
    public static void debug( String fmt, Object... args)
    {
	if( DEBUG)
	{
	    System.out.printf( fmt, args);
	}
    }

    //
    // Data Member
    //
    private String    fFormat;    // float32, int32, int8, ...
    private String    fQuantType; // quantization type (dfq, affine ...)

    private int[]     fExtend;    // dimensions

    private int[]     fPerm;

    private long      fOffset = -1;  // -1 : N/A, >= 0 file offset
    /**
     * Zero means "not computed yet"; getSize recomputes whenever it finds zero.
     */
    private long      fSize = 0;     // 0 : N/A

    private int       fFpp = 0;    // Fix Point Position

    private float     fScale = 0;    //quantization scale, eg. 0.00123
    private int       fZeroPoint = 0; //quantization zero point, eg. 36

    /**
     * Only bits 0-1 are used for the tensor type; see the TF_ constants above.
     */
    private int       fFlag = 0;     // 0 : Inline Value
                                     // 1 : Ref Value

    private Object    fReference;
    /**
     * fValue and fRaw are kept mutually exclusive by setInlineValue: parsed or numeric arrays go
     * to fValue, any other value goes to fRaw.
     */
    private Number[]  fValue;
    private Object    fRaw;
    private Object    fData;

    // Note that : NNTensor is designed for producer/consumer relationship
    //             If one node has multiple output tensors, it needs to duplicate tensor for 
    //             holdTensor. e.g. {0:{out_1:type, 1: tensor} {0:{out_2:type, 1: tensor}
    private NNTensor  fParent = null;

    //
    // For NNDomTensor
    //
    private String    fTensorFormat;

    private PerChannelQuantInfo fPerChannelInfo = null;

    public NNTensor()
    {
	// "dfp" is not an accepted quantization name, so the default tensor ends up with quantType
	// "na", flag TF_CONST, an empty shape and tensor format "NCHW".
	this( "float16", "dfp", new int[0], 0, 0, 0, (float)0, 0);
    }

    public NNTensor( String format, String qType, int extend[], long offset, int fpp, 
	 int zeroPoint, float scale) 
    {
	this( format, qType, extend, offset, fpp, zeroPoint, scale, 0);
    }

    public NNTensor( String format, String qType, int extend[], long offset, int fpp, 
	 int zeroPoint, float scale, int flag )
    {
	this( format, qType, extend, offset, fpp, zeroPoint, scale, flag, "NCHW");
   }

    public NNTensor( String format, String qType, int extend[], long offset, int fpp, 
	 int zeroPoint, float scale, int flag, String tensorFormat ) 
    {
	fFormat = verifyFormat(format);
	fQuantType = verifyQuantType(qType); 
	// The clone keeps later edits to the caller's array out of this tensor; a null shape becomes
	// empty, which getSize treats as one element (2 bytes for float16).
	fExtend = ((extend != null) ? extend.clone() : new int[0]);
	fOffset = offset;
	fFpp = fpp;
	fZeroPoint = zeroPoint;
	fScale = scale;
	fFlag = flag;
	fParent = null;
	fPerChannelInfo = null;

	//
	// For NNDomTensor
	//
	fTensorFormat = tensorFormat;
    }    
    /**
     * Exact, case-sensitive match against the supported names; null or anything else becomes "na",
     * which getUnitSize and getTypeShiftBit both handle through their default branches.
     */
    private String verifyFormat( String format)
    {
        if(format == null)
        {
	    format = "na";
        }else if( format.equals( "float64") || format.equals( "float32") || format.equals( "float16") || 
                  format.equals( "float") ||
		  format.equals( "int64") || format.equals( "uint64") || 
                  format.equals( "int32") || format.equals( "uint32") || 
                  format.equals( "int16") || format.equals( "uint16") || 
                  format.equals( "int8")  || format.equals( "uint8") || 
                  format.equals( "int4")  || format.equals( "uint4") ||
                  format.equals( "int2")  || format.equals( "uint2") ||
                  format.equals( "int1")  || format.equals( "uint1") ||
                  format.equals( "int"))
	{
	    // Do nothing
	}else
	{
	    format = "na";
	}
        debug( "format: %s\n", format);
 	return format;       
    }

    /**
     * Same pattern as verifyFormat: only the three QUANT_TYPE_ names survive, everything else
     * becomes "na".
     */
    private String verifyQuantType( String qType)
    {
        if(qType == null)
        {
	    qType = "na";
        }else if( qType.equals( QUANT_TYPE_DFQ) || qType.equals( QUANT_TYPE_AFFINE) || qType.equals( QUANT_TYPE_PERCHANNEL))
	{
	    // Do nothing
	}else
	{
	    qType = "na";
	}
        debug( "quantType: %s\n", qType);
 	return qType;       
    }

    /**
     * Scalar fields pass through the main constructor, so a format set earlier via setFormat is
     * re-verified here. Inline values and the parent are shared by reference; a Number[] reaches
     * fValue without copying. fData gets a shallow array copy. fPerm, fReference and per-channel
     * info are not copied. A conversion failure is only printed and the copy continues.
     */
    public NNTensor( NNTensor tensor)
    {
        this( tensor.fFormat, tensor.fQuantType, tensor.fExtend, tensor.fOffset, tensor.fFpp, 
	      tensor.fZeroPoint, tensor.fScale, tensor.fFlag, tensor.fTensorFormat);

        try
	{
            setInlineValue( tensor.getInlineValue());
            setData( tensor.getData());
	} catch( IllegalClassFormatException ex)
	{
            ex.printStackTrace();
        }
        setParent( tensor.fParent);
    }

    /**
     * Byte size depends on the format, so the cached size is cleared to force getSize to
     * recompute.
     */
    public void         setFormat( String format)   { fFormat = format; fSize = 0; }
    public String       getFormat()                 { return fFormat; }

    public String       setQuantType( String quantType)      { fQuantType = quantType; return quantType;}
    public String       getQuantType()              { return fQuantType;}

    /**
     * Unlike the constructor, the caller's array is stored without cloning, and the cached size is
     * left as is.
     */
    public void         setExtend( int[] extend)    { fExtend = extend; }
    public int[]        getExtend()                 { return fExtend; }
    
    /**
     * Output dimension i takes input dimension fPerm[i]: shape {1,3,224,224} with perm {0,2,3,1}
     * gives {1,224,224,3}. fPerm needs at least as many entries as fExtend, each a valid index
     * into it.
     */
    public int[]        getTransposeExtend() 
    {
        if( fPerm == null)
            return fExtend;
	
	int[] ret = new int[fExtend.length];
	for( int i = 0; i < ret.length; i++)
	{
	    ret[i] = fExtend[fPerm[i]];
	}

	return ret;
    }

    public void         setPerm( int[] perm)        { fPerm = perm; }
    public int[]        getPerm()                   { return fPerm; }

    public void         setOffset( long offset)     { fOffset = offset; }
    public long         getOffset()                 { return fOffset; }

    /**
     * fReference is separate from the inline value fields; nothing in this class reads it apart
     * from getValue.
     */
    public void         setValue( Object ref)       { fReference = ref; }
    public Object       getValue()                  { return fReference; }

    public void                 setSize( long size)         { fSize = size; }
    /**
     * Multiplies the dimensions, then scales by the format's shift. For shape {2,3,4}: float32
     * gives 24<<2 = 96 bytes, int4 gives 24>>1 = 12. Right shifts round down, so 5 int4 elements
     * give 2 bytes. A result of zero is stored as zero and recomputed on every call.
     */
    public long                 getSize ()
    {
        if( fSize != 0)
	    return fSize;
	
	// With no shape array the result is whatever fSize holds, which at this point is 0.
	long ret = fSize;

	if( fExtend != null)
	{
            ret = 1;
	    for( int x: fExtend)
                ret *= x;

	    // The shift is log2 of bytes per element; negative values mean several elements share one
	    // byte (int1 packs eight).
	    int shift = getTypeShiftBit( getFormat());
	    if( shift > 0)
	    {
		ret <<= shift;
	    }else if( shift < 0)
	    {
		ret >>= -shift;
	    }

	    fSize = ret;

	    return ret;
        }else
	    return ret;
    }

    /**
     * Bits per element for the current format; "float", "int", "na" and any other name fall
     * through to 16.
     */
    public int getUnitSize()
    {
	String format = fFormat;
	if(format.equals( "float64"))
	{
	    return 64;
	}else if(format.equals( "float32"))
	{
	    return 32;
	}else if(format.equals( "float16"))
	{
	    return 16;
        }else if(format.equals( "int64"))
	{
	    return 64;
	}else if(format.equals( "uint64"))
	{
	    return 64;
	}else if(format.equals( "int32"))
	{
	    return 32;
	}else if(format.equals( "uint32"))
	{
	    return 32;
	}else if(format.equals( "int16"))
	{
	    return 16;
	}else if(format.equals( "uint16"))
	{
	    return 16;
	}else if(format.equals( "int8"))
	{
	    return 8;
	}else if(format.equals( "uint8"))
	{
	    return 8;
        }else if(format.equals( "int4"))
	{
	    return 4;
	}else if(format.equals( "uint4"))
	{
	    return 4;
        }else if(format.equals( "int2"))
	{
	    return 2;
	}else if(format.equals( "uint2"))
	{
	    return 2;
        }else if(format.equals( "int1"))
	{
	    return 1;
	}else if(format.equals( "uint1"))
	{
	    return 1;
	}else
	    return 16;
    }

    /**
     * Unrecognized names, including "float", "int" and "na", default to 2, i.e. four bytes per
     * element.
     */
    private int getTypeShiftBit( String format) 
    {
	if(format.equals( "float64"))
	{
	    return 3;
	}else if(format.equals( "float32"))
	{
	    return 2;
	}else if(format.equals( "float16"))
	{
	    return 1;
        }else if(format.equals( "int64"))
	{
	    return 3;
	}else if(format.equals( "uint64"))
	{
	    return 3;
	}else if(format.equals( "int32"))
	{
	    return 2;
	}else if(format.equals( "uint32"))
	{
	    return 2;
	}else if(format.equals( "int16"))
	{
	    return 1;
	}else if(format.equals( "uint16"))
	{
	    return 1;
	}else if(format.equals( "int8"))
	{
	    return 0;
	}else if(format.equals( "uint8"))
	{
	    return 0;
        }else if(format.equals( "int4"))
	{
	    return -1;
	}else if(format.equals( "uint4"))
	{
	    return -1;
        }else if(format.equals( "int2"))
	{
	    return -2;
	}else if(format.equals( "uint2"))
	{
	    return -2;
        }else if(format.equals( "int1"))
	{
	    return -3;
	}else if(format.equals( "uint1"))
	{
	    return -3;
	}else
	    return 2;
    }

    public void         setFpp( int fpp)            { fFpp = fpp; }
    public int          getFpp()                    { return fFpp; }

    public void         setScale( float scale)      { fScale = scale; }
    public float        getScale( )                 { return fScale; }

    public void         setZeroPoint( int zp)       { fZeroPoint = zp; }
    public int          getZeroPoint( )             { return fZeroPoint; }
    
    public void         setFlag( int flag)          { fFlag = flag; }
    public int          getFlag()                   { return fFlag; }
    
    /**
     * fRaw is cleared once a value is stored so only fValue stays meaningful. String entries are parsed by format:
     * names starting with "float" use Float.valueOf, all others use Integer.decode, which also
     * accepts "0x1F" (31) and "010" (8). An unparsable string throws IllegalClassFormatException
     * naming the array class. A Number[] is stored without copying; any other array type also
     * throws.
     */
    public void         setInlineValue( Object[] values) throws IllegalClassFormatException
    {
	if( values == null)
	{
	    fValue = null;
	}else if( values instanceof String[])
	{
	    String[] in = (String[])values;
	    
	    Number[] parsed = new Number[in.length];
	    
	    if( getFormat().startsWith( "float"))
	    {
		for( int i = 0; i < in.length; i++)
		{
		    try
		    {
			parsed[i] = Float.valueOf( in[i]);
		    } catch( NumberFormatException ex)
		    {
			throw new IllegalClassFormatException( values.getClass().toString());
		    }
		}
	    }else
	    {
		for( int i = 0; i < in.length; i++)
		{
		    try
		    {
			parsed[i] = Integer.decode( in[i]);
		    } catch( NumberFormatException ex)
		    {
		    	throw new IllegalClassFormatException( values.getClass().toString());
		    }
		}
	    }
	    fValue = parsed;
	}else if( values instanceof Number[])
	    {
	        fValue = (Number[])values;
	    }else
	{
	    throw new IllegalClassFormatException( values.getClass().toString());
	}
        fRaw = null;
        fSize = 0;
    }
    /**
     * Only Object[] goes to the array overload; null, scalars and primitive arrays such as byte[]
     * land in fRaw with fValue cleared.
     */
    public void         setInlineValue( Object value) throws IllegalClassFormatException
    {
	if( value instanceof Object[])
	{
	    setInlineValue( (Object[]) value);
	}else
	{
            fValue = null;
            fRaw = value;
	    fSize = 0;
	}
    }
    /**
     * Returns the numeric array when one is set, otherwise the raw value, which may be null.
     */
    public Object       getInlineValue()
    {
	if( fValue instanceof Number[])
	    return fValue;
	else
	    return fRaw;
    }
    /**
     * Bit 0 of option selects fValue, otherwise fRaw, with no fallback when the chosen field is
     * null.
     */
    public Object       getInlineValue( int option)
    {
	if( ( option & 1) != 0)
            return fValue;
	else
	    return fRaw;
    }

    /**
     * Non-array objects are kept as given and Object[] is copied shallowly; primitive arrays such
     * as float[] throw IllegalClassFormatException.
     */
    public void         setData( Object data) throws IllegalClassFormatException
    {
	if( data == null)
	{
	    fData = null;
	}else if( !data.getClass().isArray())
	{
	    fData = data;
	}else if( data instanceof Object[])
	{
            fData = Arrays.copyOf(  (Object[])data, ((Object[])data).length);
	}else
	{
	    throw new IllegalClassFormatException( data.getClass().toString());
	}
    }
    public Object       getData()
    {
        return fData;
    }

    public void         setParent( NNTensor tensor) { fParent = tensor; }
    public NNTensor     getParent()                 { return fParent; }

    /**
     * Builds "flag:format:fpp[d0:d1:]offset:size", e.g. "0:float32:0[1:3:]-1:12" for shape {1,3}.
     * A null shape prints "null shape :" with no brackets. Calling getSize here may fill the size
     * cache.
     */
    @Override // Object
    public String       toString()
    {
	StringBuilder sBuilder = new StringBuilder();
	
        sBuilder.append( String.valueOf(getFlag()) + ":" + getFormat() + ":" + getFpp() + "[");

	if( fExtend != null)
	{
            for( int i = 0; i < fExtend.length; i++)
	    {
            sBuilder.append( String.valueOf(fExtend[i]) + ":");
	    }
	    sBuilder.append("]");
	}else
	{
	    sBuilder.append( "null shape :");
	}

	sBuilder.append( String.valueOf(getOffset()) + ":" + getSize());

	return sBuilder.toString();
    }

    //
    // For DomTensor
    //
    public void         setTensorFormat( String format)   { fTensorFormat = format; }
    public String       getTensorFormat()                 { return fTensorFormat; }

    //
    // PerChannelQuantInfo
    //
    public void createPerChannelInfo(
	long pOffset, int pChannelDim, int pChannelIdx, float[] pScales, int[] pZeroPoints)
    {
	// Replaces any earlier per-channel info; the scale and zero-point arrays are stored without
	// copying.
	fPerChannelInfo = new PerChannelQuantInfo(pOffset, pChannelDim, pChannelIdx, pScales, pZeroPoints);
    }
    public PerChannelQuantInfo  getPerChannelInfo()                { return fPerChannelInfo; }

    //
    // PerChannelQuantInfo
    //
    public class PerChannelQuantInfo
    {
        //
        // For PERCHANNEL QUANTIZATION
        //
        private long    pOffset = -1;
        /**
         * Holds per-channel quantization parameters for one tensor. As a non-static inner class,
         * each instance is bound to the NNTensor that created it.
         */
        private int     pChannelDim = 0;
        private int     pChannelIdx = 0;
        private float[] pScales;
        private int[]   pZeroPoints;
	
	public PerChannelQuantInfo( long pOffset, int pChannelDim, int pChannelIdx, float[] pScales, int[] pZeroPoints)
	{
	    this.pOffset = pOffset;
	    this.pChannelDim = pChannelDim;
	    this.pChannelIdx = pChannelIdx;
	    this.pScales = pScales;
	    this.pZeroPoints = pZeroPoints;
	}

        public long     getOffset()                {return pOffset;}
        public int      getChannelDim()            {return pChannelDim;}
        public int      getChannelIdx()            {return pChannelIdx;}
        public float[]  getScales()                {return pScales;}
        public int[]    getZeroPoints()            {return pZeroPoints;}

        public void     setOffset( long offset)             {pOffset = offset;}
        public void     setChannelDim( int channelDim)      {pChannelDim = channelDim;}
        public void     setChannelIdx( int channelIdx)      {pChannelIdx = channelIdx;}
        public void     setScales( float[] scales)          {pScales = scales;}
        public void     setZeroPoints( int[] zeroPoints)    {pZeroPoints = zeroPoints;}
    }

}

/*
 * Builds fixed signatures for a set of Torch-style and generic neural-network operations, each as
 * an INNASTFunctionDeclarator made of an operation name and an ordered array of
 * NNASTParameterExpression entries. Every method is self-contained: it allocates a fresh parameter
 * array and a fresh NNASTFunctionDeclarator on each call, and the class keeps no fields, so calls
 * can come in any order and never share state. Each entry pairs a name with either an NNArrayType
 * (element type plus a count) or an NNBasicType, then an integer flag. Some entries also carry a
 * fourth argument such as "FLOOR", 0, 0.0f or false.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNType;

/**
 * Turns off Eclipse's non-externalized string warnings, which would otherwise fire on every
 * literal parameter name and string value in the tables below.
 */
@SuppressWarnings("nls")
public class NNASTFunctionDeclaratorFactory
{
    /**
     * Deconvolution signature with 21 entries: the two tensors, an output count, kernel, stride,
     * dilation and four padding values, group, bias and weight arrays, three string policies and
     * the two trailing integers a_x and a_y.
     */
    protected final INNASTFunctionDeclarator NNASTDeconvolutionTorchDeclarator ()
	{
		// Typed as the interface array, unlike the other methods. Padding runs padding_x,
		// padding_x_right, padding_y, padding_y_bottom here, while the pooling tables list both
		// leading paddings before both trailing ones. Keep each order as written if any caller
		// reads these entries by position. bias is the only eFloat32 array; weight stays eFloat16.
		final INNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType    (INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), 2),
			new NNASTParameterExpression ("outputs", new NNBasicType  (INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("kernel_size_x", new NNBasicType  (INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("kernel_size_y", new NNBasicType  (INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("kernel_stride_x", new NNBasicType  (INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("kernel_stride_y", new NNBasicType  (INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("dilation_x", new NNBasicType  (INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("dilation_y", new NNBasicType  (INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("padding_x", new NNBasicType  (INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("padding_x_right", new NNBasicType  (INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("padding_y", new NNBasicType  (INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("padding_y_bottom", new NNBasicType  (INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("group", new NNBasicType  (INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("bias", new NNArrayType      (INNType.Type.eFloat32, 4), 1),
			new NNASTParameterExpression ("weight", new NNArrayType   (INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("overflow_policy", new NNBasicType(INNType.Type.eString), 1),
			new NNASTParameterExpression ("rounding_policy", new NNBasicType(INNType.Type.eString), 1),
			new NNASTParameterExpression ("downscale_size_rounding", new NNBasicType(INNType.Type.eString), 1, "FLOOR"),
			new NNASTParameterExpression ("a_x", new NNBasicType  (INNType.Type.eInt16), 1, 0),
			new NNASTParameterExpression ("a_y", new NNBasicType  (INNType.Type.eInt16), 1, 0)
		};

		// The string passed here is the operation name the declarator carries, separate from the
		// Java method name.
		return new NNASTFunctionDeclarator ("Deconvolution.Torch", inputParams);

    }

    /**
     * Pooling signature with 11 entries. The table is entry for entry the same as the AvgPool one,
     * so a change to one usually needs the matching change in the other.
     */
    protected final INNASTFunctionDeclarator NNASTMaxPoolTorchDeclarator ()
	{
		// Only the entry named output uses flag 2; every other entry uses 1.
		// downscale_size_rounding is the sole entry here with a fourth argument.
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType   (INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), 2),
			new NNASTParameterExpression ("size_x", new NNBasicType(INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("size_y", new NNBasicType(INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("stride_x", new NNBasicType(INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("stride_y", new NNBasicType(INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("padding_x", new NNBasicType(INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("padding_y", new NNBasicType(INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("padding_x_right", new NNBasicType(INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("padding_y_bottom", new NNBasicType(INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("downscale_size_rounding", new NNBasicType(INNType.Type.eString), 1, "FLOOR")
		};

		// A new declarator is returned on every call, so callers never share one instance.
		return new NNASTFunctionDeclarator ("MaxPool.Torch", inputParams);
    }


    /**
     * Same 11 entries as MaxPool, in the same order; only the declarator name differs.
     */
    protected final INNASTFunctionDeclarator NNASTAvgPoolTorchDeclarator ()
	{
		// Names, types, flags and the "FLOOR" value match the MaxPool table one for one.
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType   (INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), 2),
			new NNASTParameterExpression ("size_x", new NNBasicType(INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("size_y", new NNBasicType(INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("stride_x", new NNBasicType(INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("stride_y", new NNBasicType(INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("padding_x", new NNBasicType(INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("padding_y", new NNBasicType(INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("padding_x_right", new NNBasicType(INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("padding_y_bottom", new NNBasicType(INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("downscale_size_rounding", new NNBasicType(INNType.Type.eString), 1, "FLOOR")
		};

		return new NNASTFunctionDeclarator ("AvgPool.Torch", inputParams);
    }


    /**
     * Adaptive pooling signature: instead of kernel, stride and padding integers, it takes one
     * eShape value, output_size.
     */
    protected final INNASTFunctionDeclarator NNASTAdaptiveAvgPoolTorchDeclarator ()
	{
		// Keeps the "FLOOR" rounding entry that the adaptive max-pool table omits, so the two
		// adaptive tables differ in length (4 against 3).
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType   (INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), 2),
			new NNASTParameterExpression ("output_size", new NNBasicType(INNType.Type.eShape), 1),
			new NNASTParameterExpression ("downscale_size_rounding", new NNBasicType(INNType.Type.eString), 1, "FLOOR")
		};

		return new NNASTFunctionDeclarator ("AdaptiveAvgPool.Torch", inputParams);
    }


    /**
     * Three entries only: input, output and the eShape output_size, with no rounding string.
     */
    protected final INNASTFunctionDeclarator NNASTAdaptiveMaxPoolTorchDeclarator ()
	{
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType   (INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), 2),
			new NNASTParameterExpression ("output_size", new NNBasicType(INNType.Type.eShape), 1)
		};

		return new NNASTFunctionDeclarator ("AdaptiveMaxPool.Torch", inputParams);
    }


    /**
     * The only method not declared final, so a subclass may override this Addmm signature while
     * every other one stays fixed.
     */
    protected INNASTFunctionDeclarator NNASTAddmmDeclarator ()
	{
		// Three array inputs with flag 1, then output with flag 2, then the eFloat32 scalars alpha
		// and beta, both given 0 as a fourth argument. The trailing comma after beta is legal in a
		// Java array initializer and adds no element.
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input1", new NNArrayType   (INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("input2", new NNArrayType   (INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("input3", new NNArrayType   (INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), 2),
			new NNASTParameterExpression ("alpha", new NNBasicType(INNType.Type.eFloat32), 1, 0),
			new NNASTParameterExpression ("beta", new NNBasicType(INNType.Type.eFloat32), 1, 0),
		};

		return new NNASTFunctionDeclarator ("Addmm", inputParams);
	}


    /**
     * The MaxPool table plus one extra entry, index, which gives 12 entries in all.
     */
    protected final INNASTFunctionDeclarator NNASTPoolArgmaxTorchDeclarator ()
	{
		// index is the only eUint8 array in the class. It carries flag 2 like output, so two
		// entries here use 2 where the plain pooling tables have one.
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType   (INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), 2),
			new NNASTParameterExpression ("index", new NNArrayType   (INNType.Type.eUint8, 4), 2),
			new NNASTParameterExpression ("size_x", new NNBasicType(INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("size_y", new NNBasicType(INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("stride_x", new NNBasicType(INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("stride_y", new NNBasicType(INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("padding_x", new NNBasicType(INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("padding_y", new NNBasicType(INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("padding_x_right", new NNBasicType(INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("padding_y_bottom", new NNBasicType(INNType.Type.eInt16), 1),
			new NNASTParameterExpression ("downscale_size_rounding", new NNBasicType(INNType.Type.eString), 1, "FLOOR")
		};

		return new NNASTFunctionDeclarator ("PoolArgmax.Torch", inputParams);
    }


    /**
     * Clamp-style signature with two tensors and two bounds, min_val and max_val.
     */
    protected final INNASTFunctionDeclarator NNASTHardTanhDeclarator ()
	{
		// Both bounds are declared with eString rather than a numeric basic type, so values
		// attached to them are typed as strings.
		final INNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType   (INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), 2),
			new NNASTParameterExpression ("min_val", new NNBasicType(INNType.Type.eString), 1),
			new NNASTParameterExpression ("max_val", new NNBasicType(INNType.Type.eString), 1)
		};

		return new NNASTFunctionDeclarator ("HardTanh", inputParams);
	}


    /**
     * Split signature; output comes last here, after the integer axis and the eShape split_size.
     */
    protected final INNASTFunctionDeclarator NNASTSplitTorchDeclarator ()
	{
		// axis is eInt32, while the pooling and deconvolution scalars use eInt16.
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType   (INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("axis", new NNBasicType  (INNType.Type.eInt32), 1),
			new NNASTParameterExpression ("split_size", new NNBasicType(INNType.Type.eShape), 1),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), 2)
			};

		return new NNASTFunctionDeclarator ("Split.Torch", inputParams);
    }


    /**
     * Narrow signature: a dim, then start and length, all eInt32, placed between input and output.
     */
    protected final INNASTFunctionDeclarator NNASTNarrowTorchDeclarator ()
	{
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType   (INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("dim", new NNBasicType  (INNType.Type.eInt32), 1),
			new NNASTParameterExpression ("start", new NNBasicType(INNType.Type.eInt32), 1),
			new NNASTParameterExpression ("length", new NNBasicType(INNType.Type.eInt32), 1),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), 2)
			};

		return new NNASTFunctionDeclarator ("Narrow.Torch", inputParams);
    }


    /**
     * Same layout as Narrow, except the third scalar is end instead of length; the two tables
     * differ only in that name and the declarator name.
     */
    protected final INNASTFunctionDeclarator NNASTSliceTorchDeclarator ()
	{
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType   (INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("dim", new NNBasicType  (INNType.Type.eInt32), 1),
			new NNASTParameterExpression ("start", new NNBasicType(INNType.Type.eInt32), 1),
			new NNASTParameterExpression ("end", new NNBasicType(INNType.Type.eInt32), 1),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), 2)
			};

		return new NNASTFunctionDeclarator ("Slice.Torch", inputParams);
    }


    /**
     * Sequence-layer signature with 11 entries. output is the only one with flag 2.
     */
    protected final INNASTFunctionDeclarator NNASTLSTMTorchDeclarator ()
	{
		// batch_size is declared as an eFloat16 array with count 4, like the tensors, not as a
		// scalar. Only forget_bias (0.0f) and batch_first (false) carry a fourth argument.
		// has_bias, num_layers and bidirectional have none. params uses count 2.
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("batch_size", new NNArrayType(INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("h_0", new NNArrayType(INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("c_0", new NNArrayType(INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("output", new NNArrayType(INNType.Type.eFloat16, 4), 2),
			new NNASTParameterExpression ("forget_bias", new NNBasicType(INNType.Type.eFloat32), 1, 0.0f),
			new NNASTParameterExpression ("has_bias", new NNBasicType(INNType.Type.eBoolean), 1),
			new NNASTParameterExpression ("num_layers", new NNBasicType(INNType.Type.eInt32), 1),
			new NNASTParameterExpression ("bidirectional", new NNBasicType (INNType.Type.eBoolean), 1),
			new NNASTParameterExpression ("batch_first", new NNBasicType (INNType.Type.eBoolean), 1, false),
			new NNASTParameterExpression ("params", new NNArrayType(INNType.Type.eFloat16, 2), 1),
			};
		return new NNASTFunctionDeclarator ("LSTM.Torch", inputParams);
    }


    /**
     * Single-cell signature that lists its two flag-2 entries, output and next_cell_state, before
     * all the inputs.
     */
    protected final INNASTFunctionDeclarator NNASTLSTMCellTorchDeclarator ()
	{
		// The NNArrayType counts vary here: 4 for the state tensors, 2 for w_ih and w_hh, and 1
		// for b_ih and b_hh. These are the only count-1 arrays besides the Int.Torch input.
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("output", new NNArrayType(INNType.Type.eFloat16, 4), 2),
			new NNASTParameterExpression ("next_cell_state", new NNArrayType(INNType.Type.eFloat16, 4), 2),
			new NNASTParameterExpression ("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("input_state", new NNArrayType(INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("cell_state", new NNArrayType(INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("w_ih", new NNArrayType(INNType.Type.eFloat16, 2), 1),
			new NNASTParameterExpression ("w_hh", new NNArrayType(INNType.Type.eFloat16, 2), 1),
			new NNASTParameterExpression ("b_ih", new NNArrayType(INNType.Type.eFloat16, 1), 1),
			new NNASTParameterExpression ("b_hh", new NNArrayType(INNType.Type.eFloat16, 1), 1),
			};
		return new NNASTFunctionDeclarator ("LSTMCell.Torch", inputParams);
    }


    /**
     * Swaps two dimensions given as eInt32 dim0 and dim1. The declarator name passed below is
     * spelled "Traspose.Torch", and that exact string is what the declarator carries.
     */
    protected final INNASTFunctionDeclarator NNASTTranposeTorchDeclarator ()
	{
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType   (INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("dim0", new NNBasicType(INNType.Type.eInt32), 1),
			new NNASTParameterExpression ("dim1", new NNBasicType(INNType.Type.eInt32), 1),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), 2)
			};

		return new NNASTFunctionDeclarator ("Traspose.Torch", inputParams);
    }


    /**
     * The smallest table: one input tensor and one output tensor, with no scalars.
     */
    protected final INNASTFunctionDeclarator NNASTContiguousTorchDeclarator ()
	{
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType   (INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), 2)
			};

		return new NNASTFunctionDeclarator ("Contiguous.Torch", inputParams);
    }


    /**
     * value is a scalar eFloat16, the only basic-typed eFloat16 entry in the class.
     */
    protected final INNASTFunctionDeclarator NNASTFillTorchDeclarator ()
	{
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType   (INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("value", new NNBasicType(INNType.Type.eFloat16), 1),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), 2)
			};

		return new NNASTFunctionDeclarator ("Fill.Torch", inputParams);
    }


    /**
     * Here index is an eFloat16 array with flag 1, unlike the eUint8 flag-2 index in the argmax
     * pooling table.
     */
    protected final INNASTFunctionDeclarator NNASTSelectTorchDeclarator ()
	{
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType (INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("dim", new NNBasicType (INNType.Type.eInt32), 1),
			new NNASTParameterExpression ("index", new NNArrayType (INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("output", new NNArrayType (INNType.Type.eFloat16, 4), 2)
			};

		return new NNASTFunctionDeclarator ("Select.Torch", inputParams);
    }


    /**
     * The only signature whose flag-2 output is a basic type (eInt16) rather than an array.
     */
    protected final INNASTFunctionDeclarator NNASTIntTorchDeclarator ()
	{
		// input uses an NNArrayType count of 1, compared with 4 for most tensors in this class.
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType(INNType.Type.eFloat16, 1), 1),
			new NNASTParameterExpression ("output",  new NNBasicType(INNType.Type.eInt16), 2)
			};

		return new NNASTFunctionDeclarator ("Int.Torch", inputParams);
    }


    /**
     * Two inputs and two flag-2 entries, output and batch_sizes, all eFloat16 arrays with count 4.
     */
    protected final INNASTFunctionDeclarator NNASTPackPaddedDeclarator ()
	{
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("lengths", new NNArrayType(INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("output", new NNArrayType(INNType.Type.eFloat16, 4), 2),
			new NNASTParameterExpression ("batch_sizes", new NNArrayType(INNType.Type.eFloat16, 4), 2),
			};

		return new NNASTFunctionDeclarator ("PackPadded.Torch", inputParams);
    }


    /**
     * Same shape as the PackPadded table: the second flag-2 entry is lens_unpacked instead of
     * batch_sizes.
     */
    protected final INNASTFunctionDeclarator NNASTPadPackedDeclarator ()
	{
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("lengths", new NNArrayType(INNType.Type.eFloat16, 4), 1),
			new NNASTParameterExpression ("output", new NNArrayType(INNType.Type.eFloat16, 4), 2),
			new NNASTParameterExpression ("lens_unpacked", new NNArrayType(INNType.Type.eFloat16, 4), 2),
			};

		return new NNASTFunctionDeclarator ("PadPacked.Torch", inputParams);
    }


    /**
     * Lists output first with flag 2, then a single eInt16 scalar input1. The declarator name has
     * no ".Torch" suffix, like "Addmm" and "HardTanh".
     */
    protected final INNASTFunctionDeclarator NNASTListConstructTorchDeclarator ()
	{
		// Each call allocates a new two-entry array, so no call can alter another's parameter
		// list.
		final NNASTParameterExpression [] inputParams = {
				new NNASTParameterExpression ("output", new NNArrayType(INNType.Type.eFloat16, 4), 2),
				new NNASTParameterExpression ("input1", new NNBasicType(INNType.Type.eInt16), 1),
			};

		return new NNASTFunctionDeclarator ("ListConstruct", inputParams);
	}

}

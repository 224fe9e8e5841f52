/*
 * Rewrites the operator calls in an ONNX model's main function so that the inherited shaper can
 * work on tensors whose dimensions are stored last-axis-first. visitFunctionDefinition walks
 * main's statements. For each call, reshapeFunctionCall first reverses the extent of every tensor
 * argument, then hands the call to the superclass's reshapeFunctionCall. The reshape overrides
 * below adapt ONNX conventions before delegating to their superclass counterparts: auto_pad
 * strings become explicit padding values, NCHW axis attributes become indices into the reversed
 * extent, and reshape, transpose, slice and shape data are reordered to match.
 */
package com.zalrato.vdt.internal.core.dom;

import com.google.protobuf.ByteString;
import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNType;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;

import java.lang.instrument.IllegalClassFormatException;
import java.util.Map;

import org.tensorflow.framework.NodeDef;

public class NNONNXShaper extends NNModelShaper
{
	/**
	 * Written only by reshapePack, which stores here the value it fills into a missing second Pack
	 * input.
	 */
	private int fTimeStep;

	public NNONNXShaper(VDTInfoMonitor infoMonitor, Map<String, int[]> inputShape, String inputTensorPrefix)
	{
		super(infoMonitor, inputShape, inputTensorPrefix);
	}

	@Override
	protected int visitFunctionDefinition(INNASTFunctionDefinition node)
	{
		// Any function other than main returns 1 without being visited.
		if (!node.getDeclarator().getName().equals("main"))
			return 1;

		INNASTStatement[] statements = ((INNASTCompoundStatement) node.getBody()).getStatements();

		for (INNASTStatement stmt : statements)
		{
			if (stmt instanceof INNASTFunctionCall)
			{
				// Statements that are not function calls are ignored. The first call that returns
				// 2 (the code the overrides use after printing an error) stops the walk and its
				// code is passed back; otherwise 3 is returned after every call has run.
				int reshapeFunctionCall = reshapeFunctionCall((INNASTFunctionCall) stmt);
				if (reshapeFunctionCall == 2)
					return reshapeFunctionCall;
			}
		}
		return 3;
	}

	@Override
	protected int reshapeFunctionCall(INNASTFunctionCall node)
	{
		// Reversal happens before delegation, so the superclass sees extents last-axis-first; for
		// example, an NCHW extent [1,3,224,224] becomes [224,224,3,1].
		reverseTensorrShapes(node);

		return super.reshapeFunctionCall(node);
	}

	private void reverseTensorrShapes(INNASTFunctionCall node)
	{
		// Null argument entries are skipped, and only arguments whose type is eTensor have their
		// extent reversed.
		for (INNASTArgumentExpression argument : node.getArguments())
		{
			if (argument == null)
				continue;

			if (argument.getType().typeof(INNType.Type.eTensor))
			{
				reverseShape((NNTensor) argument.getValue());
			}
		}
	}

	@Override
	protected int reshapeAvgpool(INNASTFunctionCall node)
	{
		// When auto_pad is absent, the existing padding_* values are left as they are. When it is
		// present, all four are always overwritten, with zeros for VALID or any unrecognised
		// string.
		INNASTArgumentExpression att = node.getArgument("auto_pad");
		if (att != null)
		{
			NNTensor input = (NNTensor) node.getArgumentValue("input");
			// Index 0 is read as x and index 1 as y, matching the last-axis-first order that
			// reverseTensorrShapes produces.
			int input_size_x = input.getExtend()[0];
			int input_size_y = input.getExtend()[1];
			// Attribute values are stored as strings, so Integer.decode also accepts hex such as
			// "0x2". A stride of zero makes the modulo below throw ArithmeticException.
			int size_x = Integer.decode((String) node.getArgumentValue("size_x"));
			int size_y = Integer.decode((String) node.getArgumentValue("size_y"));
			int stride_x = Integer.decode((String) node.getArgumentValue("stride_x"));
			int stride_y = Integer.decode((String) node.getArgumentValue("stride_y"));

			int pad_x = 0;
			int pad_y = 0;
			int pad_x_right = 0;
			int pad_y_bottom = 0;

			String autoPad = new String(((ByteString) att.getValue()).toByteArray());

			if (autoPad.equals("SAME_UPPER"))
			{
				// remain is how much input the last stride step covers, and an exact multiple
				// counts as a full stride. For size 3 and stride 2: input 8 gives remain 2 and
				// patch 1, so pad_x is 0 and pad_x_right is 1; input 7 gives remain 1 and patch 2,
				// so both are 1.
				int remain = input_size_x % stride_x > 0 ? input_size_x % stride_x : stride_x;
				int patchX = remain >= size_x ? 0 : size_x - remain;
				// SAME_UPPER puts the odd extra pixel on the right or bottom side.
				pad_x = patchX / 2;
				pad_x_right = patchX - pad_x;

				remain = input_size_y % stride_y > 0 ? input_size_y % stride_y : stride_y;
				int patchY = remain >= size_y ? 0 : size_y - remain;
				pad_y = patchY / 2;
				pad_y_bottom = patchY - pad_y;
			}
			else if (autoPad.equals("SAME_LOWER"))
			{
				int remain = input_size_x % stride_x > 0 ? input_size_x % stride_x : stride_x;
				int patchX = remain >= size_x ? 0 : size_x - remain;
				// SAME_LOWER mirrors this and puts the odd extra pixel on the left or top, so the
				// input 8, stride 2, size 3 case gives pad_x 1 and pad_x_right 0.
				pad_x_right = patchX / 2;
				pad_x = patchX - pad_x_right;

				remain = input_size_y % stride_y > 0 ? input_size_y % stride_y : stride_y;
				int patchY = remain >= size_y ? 0 : size_y - remain;
				pad_y_bottom = patchY / 2;
				pad_y = patchY - pad_y_bottom;
			}
			else if (autoPad.equals("VALID"))
			{
				// do nothing
			}

			node.setArgumentValue("padding_x", pad_x);
			node.setArgumentValue("padding_x_right", pad_x_right);
			node.setArgumentValue("padding_y", pad_y);
			node.setArgumentValue("padding_y_bottom", pad_y_bottom);
		}

		return super.reshapeAvgpool(node);
	}

	@Override
	protected int reshapeMaxpool(INNASTFunctionCall node)
	{
		// Max pooling shares the auto_pad conversion, then continues through super.reshapeAvgpool
		// rather than super.reshapeMaxpool.
		return reshapeAvgpool(node);
	}

	@Override
	protected int reshapeGlobalAvgPool(INNASTFunctionCall node)
	{
		return reshapeGlobalPool(node);
	}

	@Override
	protected int reshapeGlobalMaxPool(INNASTFunctionCall node)
	{
		return reshapeGlobalPool(node);
	}

	/**
	 * Sets the first two reversed axes (width and height of an NCHW input) to 1 and keeps the
	 * rest, so [7,7,512,1] becomes [1,1,512,1]. The input needs rank 2 or more, and 3 is returned
	 * without any superclass call.
	 */
	private int reshapeGlobalPool(INNASTFunctionCall node)
	{
		NNTensor input = (NNTensor) node.getArgumentValue("input");
		NNTensor output = (NNTensor) node.getArgumentValue("output");

		int inputDims[] = input.getExtend();
		int output_dims[] = new int[inputDims.length];

		output_dims[0] = 1;
		output_dims[1] = 1;
		for (int i = 2; i < inputDims.length; i++)
		{
			output_dims[i] = inputDims[i];
		}

		output.setExtend(output_dims);
		dumpShape(output_dims);

		return 3;
	}

	@Override
	protected int reshapeConvolution(INNASTFunctionCall node)
	{
		convertConv2DPadding(node);

		return super.reshapeConvolution(node);
	}

	/**
	 * Uses the same padding rule as reshapeAvgpool, driven by the kernel_size and kernel_stride
	 * attributes; both ordinary and depthwise convolution call it.
	 */
	private void convertConv2DPadding(INNASTFunctionCall node)
	{
		INNASTArgumentExpression att = node.getArgument("auto_pad");
		if (att != null)
		{
			NNTensor input = (NNTensor) node.getArgumentValue("input");
			int input_size_x = input.getExtend()[0];
			int input_size_y = input.getExtend()[1];
			int kernel_size_x = Integer.decode((String) node.getArgumentValue("kernel_size_x"));
			int kernel_size_y = Integer.decode((String) node.getArgumentValue("kernel_size_y"));
			int kernel_stride_x = Integer.decode((String) node.getArgumentValue("kernel_stride_x"));
			int kernel_stride_y = Integer.decode((String) node.getArgumentValue("kernel_stride_y"));

			int pad_x = 0;
			int pad_y = 0;
			int pad_x_right = 0;
			int pad_y_bottom = 0;

			String autoPad = new String(((ByteString) att.getValue()).toByteArray());

			if (autoPad.equals("SAME_UPPER"))
			{
				int remain = input_size_x % kernel_stride_x > 0 ? input_size_x % kernel_stride_x : kernel_stride_x;
				int patchX = remain >= kernel_size_x ? 0 : kernel_size_x - remain;
				pad_x = patchX / 2;
				pad_x_right = patchX - pad_x;

				remain = input_size_y % kernel_stride_y > 0 ? input_size_y % kernel_stride_y : kernel_stride_y;
				int patchY = remain >= kernel_size_y ? 0 : kernel_size_y - remain;
				pad_y = patchY / 2;
				pad_y_bottom = patchY - pad_y;
			}
			else if (autoPad.equals("SAME_LOWER"))
			{
				int remain = input_size_x % kernel_stride_x > 0 ? input_size_x % kernel_stride_x : kernel_stride_x;
				int patchX = remain >= kernel_size_x ? 0 : kernel_size_x - remain;
				pad_x_right = patchX / 2;
				pad_x = patchX - pad_x_right;

				remain = input_size_y % kernel_stride_y > 0 ? input_size_y % kernel_stride_y : kernel_stride_y;
				int patchY = remain >= kernel_size_y ? 0 : kernel_size_y - remain;
				pad_y_bottom = patchY / 2;
				pad_y = patchY - pad_y_bottom;
			}
			else if (autoPad.equals("VALID"))
			{
				// do nothing
			}

			node.setArgumentValue("padding_x", pad_x);
			node.setArgumentValue("padding_x_right", pad_x_right);
			node.setArgumentValue("padding_y", pad_y);
			node.setArgumentValue("padding_y_bottom", pad_y_bottom);
		}
	}

	@Override
	protected int reshapeDepthwiseConv2dNative(INNASTFunctionCall node)
	{
		convertConv2DPadding(node);
		return super.reshapeDepthwiseConv2dNative(node);
	}

	@Override
	protected int reshapeTensorConcatN(INNASTFunctionCall node)
	{
		// There is no null check, so a concat without a dimension argument throws here. The axis
		// is mapped using input1's rank; for example, axis 1 at rank 4 becomes 2.
		INNASTArgumentExpression dim = node.getArgument("dimension");

		NNTensor input1 = (NNTensor) node.getArgumentValue("input1");
		int dimSize = input1.getExtend().length;

		dim.setValue(indexFromNCHWAxis((Integer) dim.getValue(), dimSize));

		return super.reshapeTensorConcatN(node);
	}

	@Override
	protected int reshapeTensorReshape(INNASTFunctionCall node)
	{
		NNTensor shape = (NNTensor) node.getArgumentValue("rawShape");
		Object buf = shape.getInlineValue();

		// The raw shape must be a Long[] or an Integer[]; any other type yields null and the loop
		// below throws. For example, [1,-1,256] becomes [256,-1,1].
		int[] dims = reverseShape(buf);

		int negDim = -1;
		for (int i = 0; i < dims.length; i++)
		{
			if (dims[i] < 0)
			{
				// More than one negative entry is reported, but the call goes on.
				if (negDim >= 0)
				{
					NodeDef data = (NodeDef) node.getData();
					fInfoMonitor.printError("one more dimensions are negative %s %s\n", data.getOp(), data.getName());
				}
				negDim = i;
			}
		}

		// The reversed dims replace any existing "shape" argument and are tagged with NNShapeType.
		node.setArgument("shape", new NNASTArgumentExpression("shape", new NNShapeType(), dims, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));

		return super.reshapeTensorReshape(node);
	}

	@Override
	protected int reshapeTensorTranspose(INNASTFunctionCall node)
	{
		int[] perm = (int[]) node.getArgumentValue("perm");

		// When there is no int[] perm attribute, the permutation is read from the Number[] inline
		// value of the _perm tensor.
		if (perm == null)
		{
			NNTensor _perm = (NNTensor) node.getArgumentValue("_perm");
			Number[] buf = (Number[]) _perm.getInlineValue();
			perm = new int[buf.length];

			for (int i = 0; i < buf.length; i++)
				perm[i] = buf[i].intValue();

			node.setArgument("perm", new NNASTArgumentExpression("perm", new NNShapeType(), perm, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
		}

		int length = perm.length;

		// Rewrites perm for reversed axes as new[i] = (n-1) - old[n-1-i], swapping from both ends.
		// For example, [0,2,3,1] (NCHW to NHWC) becomes [2,0,1,3], which maps the reversed input
		// [W,H,C,N] to [C,W,H,N], the reverse of NHWC.
		for (int i = 0; i < length / 2; i++)
		{
			int t = perm[i];
			perm[i] = (length - 1) - (perm[length - 1 - i]);
			perm[length - 1 - i] = (length - 1) - t;
		}

		// The pair loop stops before the middle entry of an odd-length perm, so that entry is
		// mapped on its own; with n 3, a middle value of 0 becomes 2.
		if ((length & 0x01) == 1)
		{
			perm[(length - 1) / 2] = (length - 1) - (perm[(length - 1) / 2]);
		}

		return super.reshapeTensorTranspose(node);
	}

	@Override
	protected int reshapeSqueeze(INNASTFunctionCall node)
	{
		INNASTArgumentExpression dim = node.getArgument("dimensions");

		if (dim != null)
		{
			NNTensor input = (NNTensor) node.getArgumentValue("input");
			int dimSize = input.getExtend().length;
			// Each axis is remapped against the input rank, so [0] at rank 4 becomes [3]. Unlike
			// indexFromNCHWAxis, there is no range check.
			dim.setValue(indexesFromNCHWAxises((int[]) dim.getValue(), dimSize));
		}
		return super.reshapeSqueeze(node);
	}

	@Override
	protected int reshapeUnsqueeze(INNASTFunctionCall node)
	{
		INNASTArgumentExpression dim = node.getArgument("dimensions");

		if (dim != null)
		{
			int[] dimensions = (int[]) dim.getValue();
			NNTensor input = (NNTensor) node.getArgumentValue("input");
			// Unsqueeze axes refer to the output, so the rank is the input rank plus the number of
			// inserted axes; rank 3 with [0] gives rank 4 and index 3.
			int dimSize = input.getExtend().length + dimensions.length;
			dim.setValue(indexesFromNCHWAxises(dimensions, dimSize));
		}
		return super.reshapeUnsqueeze(node);
	}

	@Override
	protected int reshapeExpandDims(INNASTFunctionCall node)
	{
		INNASTArgumentExpression dim = node.getArgument("dimension");

		if (dim != null)
		{
			NNTensor input = (NNTensor) node.getArgumentValue("input");
			int dimSize = input.getExtend().length;

			// One axis is inserted, so the axis is mapped against input rank + 1.
			dim.setValue(indexFromNCHWAxis((Integer) dim.getValue(), dimSize + 1));
		}
		return super.reshapeExpandDims(node);
	}

	@Override
	protected int reshapeShape(INNASTFunctionCall node)
	{
		NNTensor input = (NNTensor) node.getArgumentValue("input");
		NNTensor output = (NNTensor) node.getArgumentValue("output");

		int inputDims[] = input.getExtend();

		int output_dims[] = new int[inputDims.length];
		for (int i = 0; i < output_dims.length; i++)
		{
			// Reads the extent back in original order, so [W,H,C,N] yields [N,C,H,W]. The result
			// is stored as the inline value of a 1-D output whose length is the rank, and 3 is
			// returned without a superclass call.
			output_dims[i] = inputDims[indexFromNCHWAxis(i, output_dims.length)];
		}

		output.setExtend(new int[] { output_dims.length });
		try
		{
			output.setInlineValue(output_dims);
			// Flag bit 1 is set only when setInlineValue succeeds; an IllegalClassFormatException
			// skips it silently.
			output.setFlag(output.getFlag() | 1);
		}
		catch (IllegalClassFormatException e)
		{

		}

		dumpShape(output.getExtend());

		return 3;
	}

	@Override
	protected int reshapeSliceV1(INNASTFunctionCall node)
	{
		NNTensor begin = (NNTensor) node.getArgumentValue("_begin");
		NNTensor size = (NNTensor) node.getArgumentValue("_size");

		// Both inline values must be Integer[]. Each is reversed into an int[], so begin [0,1,0,0]
		// becomes [0,0,1,0].
		Integer[] buf = (Integer[]) begin.getInlineValue();
		int[] iBeg = new int[buf.length];
		for (int i = 0; i < buf.length; i++)
			iBeg[i] = buf[buf.length - 1 - i];

		buf = (Integer[]) size.getInlineValue();
		int[] iSize = new int[buf.length];
		for (int i = 0; i < buf.length; i++)
			iSize[i] = buf[buf.length - 1 - i];

		if (iBeg.length != iSize.length)
		{
			fInfoMonitor.printError("%s: invalid begin or size\n", node.getId());
			return 2;
		}

		node.setArgument("begin", new NNASTArgumentExpression("begin", new NNShapeType(), iBeg, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
		node.setArgument("size", new NNASTArgumentExpression("size", new NNShapeType(), iSize, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));

		// The raw tensor arguments are cleared once their reversed copies have replaced them as
		// begin and size.
		node.setArgument("_begin", null);
		node.setArgument("_size", null);

		return super.reshapeSliceV1(node);
	}

	@Override
	protected int reshapePack(INNASTFunctionCall node)
	{
		// N counts the inputs, which start at input1's parameter index and are read by position.
		int N = Integer.decode((String) node.getArgumentValue("N"));
		if (N < 1)
		{
			fInfoMonitor.printError("%s: invalid N %d\n", node.getId(), N);
			return 2;
		}

		int axis = Integer.decode((String) node.getArgumentValue("axis"));
		int argStart = node.getParameterIndex("input1");
		NNTensor inputs[] = new NNTensor[N];
		int r = 0;
		for (int i = 0; i < N; i++)
		{
			inputs[i] = (NNTensor) node.getArgumentValue(argStart + i);
			int rank = inputs[i].getExtend().length;
			// Rank-0 inputs are promoted to extent [1], and every rank must then equal the first
			// input's rank.
			if (rank == 0)
			{
				rank = 1;
				inputs[i].setExtend(new int[] { rank });
			}
			
			if (r > 0)
			{
				if (rank != r)
				{
					fInfoMonitor.printError("%s: invalid input shape\n", node.getId());
					return 2;
				}
			}
			else
			{
				r = rank;
			}
			
			// When the second input has no inline value and the first input's Number[] inline
			// value begins with -1, the second input is filled with half of entry 1 of fInputShape
			// for fStartID, and that value is also kept in fTimeStep. A failing setInlineValue is
			// only printed.
			if (inputs[i].getInlineValue() == null && i == 1 && inputs[0].getInlineValue() instanceof Number[])
			{
				Number shape[] = (Number[])inputs[0].getInlineValue();
				if (shape[0].intValue() == -1)
				{
					try
					{
						fTimeStep = fInputShape.get(fStartID)[1]/2;
						inputs[i].setInlineValue(new Integer[] { fTimeStep });
					}
					catch (IllegalClassFormatException e)
					{
						e.printStackTrace();
					}
				}
			}
		}

		// The axis is mapped against the output rank r + 1, so axis 0 with r 2 becomes 2; an
		// out-of-range axis becomes -1.
		node.setArgumentValue("axis", indexFromNCHWAxis(axis, r + 1));

		return super.reshapePack(node);
	}

	@Override
	protected int reshapeLSTM(INNASTFunctionCall node)
	{
		String arguments[] =
		{
			"output", "weight_ii", "weight_if", "weight_ic", "weight_io", "weight_ri", "weight_rf",
			"weight_rc", "weight_ro", "weight_ci", "weight_cf", "weight_co", "weight_p",
			"bias_i", "bias_f", "bias_c", "bias_o", "bias_p"
		};

		// Listed arguments that are absent or hold a null tensor are skipped by reverseShape.
		for (String arg : arguments)
			reverseShape(node, arg);

		return super.reshapeLSTM(node);
	}

	/**
	 * Swaps extent entries from both ends toward the middle, so [2,3,4] becomes [4,3,2]. No
	 * setExtend follows, so the result depends on getExtend returning the tensor's own array.
	 */
	private void reverseShape(INNASTFunctionCall node, String argument)
	{
		INNASTArgumentExpression arg = node.getArgument(argument);
		if (arg == null)
			return;

		NNTensor input = (NNTensor) arg.getValue();
		if (input == null)
			return;

		int[] dims = input.getExtend();
		for (int i = 0; i < dims.length / 2; i++)
		{
			int tmp = dims[dims.length - 1 - i];
			dims[dims.length - 1 - i] = dims[i];
			dims[i] = tmp;
		}
	}

	/**
	 * Performs the same reversal on a tensor directly and ignores a null tensor.
	 */
	private void reverseShape(NNTensor tensor)
	{
		if (tensor == null)
			return;

		int[] dims = tensor.getExtend();

		int length = dims.length;

		for (int i = 0; i < length / 2; i++)
		{
			int tmp = dims[i];
			dims[i] = dims[length - 1 - i];
			dims[length - 1 - i] = tmp;
		}
	}

	/**
	 * Builds a new reversed int[] from a Long[] or Integer[] inline value, narrowing longs with
	 * intValue; any other type returns null.
	 */
	private int[] reverseShape(Object value)
	{
		int dims[] = null;
		if (value instanceof Long[])
		{
			int length = ((Long[]) value).length;
			dims = new int[length];
			for (int i = 0; i < length; i++)
				dims[i] = ((Long[]) value)[length - 1 - i].intValue();
		}
		else if (value instanceof Integer[])
		{
			int length = ((Integer[]) value).length;
			dims = new int[length];
			for (int i = 0; i < length; i++)
				dims[i] = ((Integer[]) value)[length - 1 - i];
		}

		return dims;
	}

	/**
	 * Maps an ONNX axis, valid from -rank to rank-1, to its index in the reversed extent. Negative
	 * axes are normalised first, so at rank 4, axis -1 becomes 3 and then 0, and axis 1 becomes 2.
	 * An out-of-range axis returns -1.
	 */
	private int indexFromNCHWAxis(int axis, int rank)
	{
		if (axis >= rank || axis < -rank)
			return -1;

		if (axis < 0)
		{
			axis += rank;
		}
		return rank - 1 - axis;
	}

	/**
	 * Array form of indexFromNCHWAxis without the range check, so an out-of-range axis yields an
	 * index outside 0..rank-1.
	 */
	private int[] indexesFromNCHWAxises(int[] axis, int rank)
	{
		int[] indexes = new int[axis.length];

		for (int i = 0; i < indexes.length; i++)
		{
			int a = axis[i];
			if (a < 0)
			{
				a += rank;
			}
			indexes[i] = rank - 1 - a;
		}
		return indexes;
	}

}

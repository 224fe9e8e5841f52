/*
 * Provides float arithmetic on flat row-major arrays paired with shape arrays: element-wise add,
 * subtract, multiply and divide with limited broadcasting, a sum along one axis, and a 2-D matrix
 * product. The four element-wise methods share matrix_op, which pads the shapes, checks that they
 * broadcast, computes strides and fills the output through broadcastingIndex. Every result comes
 * back as a MatrixObject holding the data and its shape.
 */
package com.zalrato.vdt.core.nnconverter;

public final class MatrixUtility {
	private MatrixUtility() {}
	
	/**
	 * The four public element-wise methods differ only in the op code they pass: 1 add, 2
	 * subtract, 3 multiply, 4 divide.
	 */
	public static MatrixObject matrix_add(float[] x, int[] x_size, float[] y,
			int[] y_size) {

		return matrix_op(x, x_size, y, y_size, 1);
	}

	public static MatrixObject matrix_subtract(float[] x, int[] x_size, float[] y,
			int[] y_size) {

		return matrix_op(x, x_size, y, y_size, 2);
	}

	public static MatrixObject matrix_multiply(float[] x, int[] x_size, float[] y,
			int[] y_size) {

		return matrix_op(x, x_size, y, y_size, 3);
	}
	
	public static MatrixObject matrix_divide(float[] x, int[] x_size, float[] y,
			int[] y_size) {

		return matrix_op(x, x_size, y, y_size, 4);
	}

	/**
	 * Shapes may differ in rank by at most one, and the shorter shape gets a leading 1. After
	 * that, each dimension must either match or be 1 in one operand. A size-1 dimension is
	 * repeated to the other operand's size, and the output takes the larger size in each
	 * dimension.
	 */
	private static MatrixObject matrix_op(float[] x, int[] x_size, float[] y,
			int[] y_size, int op) {
		int x_dim_diff = x_size.length - y_size.length;

		int[] tmpx_size = x_size;
		int[] tmpy_size = y_size;

		if (Math.abs(x_dim_diff) > 1) {
			System.out.println("Array is not broadcastable to correct shape");
			throw new ArithmeticException("Matrix mismatch");
		}
		// Padding puts the 1 in front, so {3} becomes {1,3} and lines up with the trailing
		// dimension of a {2,3} operand.
		if (x_dim_diff == 1) {
			tmpy_size = new int[y_size.length + 1];
			tmpy_size[0] = 1;
			for (int i = 1; i < tmpy_size.length; i++) {
				tmpy_size[i] = y_size[i - 1];
			}
		} else if (x_dim_diff == -1) {
			tmpx_size = new int[x_size.length + 1];
			tmpx_size[0] = 1;
			for (int i = 1; i < tmpx_size.length; i++) {
				tmpx_size[i] = x_size[i - 1];
			}
		}

		// By this point both padded shapes have the same rank, so sizing these by tmpy_size and
		// looping over tmpx_size cover the same dimensions.
		int[] x_bc = new int[tmpy_size.length];
		int[] y_bc = new int[tmpy_size.length];
		int[] o_size = new int[tmpy_size.length];
		
		int len = 1;
		int x_len = 1;
		int y_len = 1;
		for (int i = 0; i < tmpx_size.length; i++) {
			if (tmpx_size[i] != tmpy_size[i]) {
				// A flag of 1 marks a dimension where that operand has size 1 and must be
				// repeated. Example: x {2,3} and y padded to {1,3} give y_bc {1,0}, x_bc {0,0},
				// o_size {2,3}, len 6 and y_len 3.
				if (((tmpx_size[i]) == 1) || ((tmpy_size[i]) == 1)) {
					x_bc[i] = ((tmpx_size[i]) == 1) ? 1 : 0;
					y_bc[i] = ((tmpy_size[i]) == 1) ? 1 : 0;
					o_size[i] = (tmpx_size[i] > tmpy_size[i]) ? tmpx_size[i]
							: tmpy_size[i];
				} else {
					System.out
							.println("Array is not broadcastable to correct shape");
					throw new ArithmeticException("Broadcast faild");
				}
			} else {
				o_size[i] = tmpx_size[i];
				y_bc[i] = 0;
				x_bc[i] = 0;
			}
			len *= o_size[i];
			x_len *= tmpx_size[i];
			y_len *= tmpy_size[i];

		}
		float[] o = new float[len];

		int x_idx = 0;
		int y_idx = 0;
		int o_idx = 0;
		int[] x_stride = new int[o_size.length];
		int[] y_stride = new int[o_size.length];
		int[] o_stride = new int[o_size.length];

		// Strides are row-major: the last dimension has stride 1, and each earlier stride is the
		// next stride times the next size. For {2,3} this gives {3,1}.
		int con = o_size.length - 1;
		x_stride[con] = 1;
		y_stride[con] = 1;
		o_stride[con] = 1;

		for (int i = o_size.length - 2; i >= 0; i--) {
			x_stride[i] = x_stride[i + 1] * tmpx_size[i + 1];
			y_stride[i] = y_stride[i + 1] * tmpy_size[i + 1];
			o_stride[i] = o_stride[i + 1] * o_size[i + 1];
		}

		for (int i = 0; i < len; i++) {
			x_idx = i;
			y_idx = i;
			o_idx = i;
			// When both operands have as many elements as the output, their shapes already equal
			// o_size, so the flat index can be used directly. Otherwise each operand's offset is
			// mapped back from the output position.
			if (!((x_len == len) && (y_len == len))) {
				x_idx = broadcastingIndex(i, o_stride, x_stride, x_bc);
				y_idx = broadcastingIndex(i, o_stride, y_stride, y_bc);
			}
			switch (op) {
			case 1:
				o[o_idx] = x[x_idx] + y[y_idx];
				break;
			case 2:
				o[o_idx] = x[x_idx] - y[y_idx];
				break;
			case 3:
				o[o_idx] = x[x_idx] * y[y_idx];
				break;
			case 4:
				o[o_idx] = x[x_idx] / y[y_idx];
				break;
			}
		}

		return new MatrixObject(o, o_size);
	}

	/**
	 * Splits the flat output index into coordinates using the output strides, sets to zero each
	 * coordinate where the operand is broadcast, then rebuilds a flat index with the operand's own
	 * strides. Example with y {1,3}: output index 4 gives coords {1,1}, broadcasting sets them to
	 * {0,1}, and the result is 0*3 + 1*1 = 1.
	 */
	private static int broadcastingIndex(int ii, int[] o_stride, int[] x_stride,
			int[] x_bc) {
		int[] coords = new int[x_bc.length];
		int i = ii;
		for (int j = 0; j < x_bc.length; j++) {
			coords[j] = i / o_stride[j];
		
			i -= coords[j] * o_stride[j];

		}
		
		for (int j = 0; j < x_bc.length; j++) {
			coords[j] = ((x_bc[j]) == 0) ? coords[j] : 0;
		}

		int idx = 0;
		for (int j = 0; j < x_bc.length; j++) {
			idx += coords[j] * x_stride[j];
		}
		return idx;
	}

	/**
	 * Sums over one axis and drops that axis from the shape. A negative axis counts from the end,
	 * so axis -1 on a rank-3 shape becomes (3 - 1) % 3 = 2. An axis below -rank stays negative
	 * after the modulo, so a message is printed and null is returned.
	 */
	public static MatrixObject matrix_sum(float[] x, int[] x_size, int axis) {
		int[] tmpsize = new int[x_size.length - 1];
		
		axis = (x_size.length + axis) % (x_size.length);
		if (axis < 0 || axis >= (x_size.length)) {
			System.out.println("matrix sum: error axis");
			return null;
		}
		int idx = 0;
		int len = 1;
		int left_size = 1;
		int right_size = 1;
		for (int i = 0; i < axis; i++) {
			tmpsize[idx++] = x_size[i];
			left_size *= x_size[i];
		}
		for (int i = axis + 1; i < x_size.length; i++) {
			tmpsize[idx++] = x_size[i];
			right_size *= x_size[i];
		}

		len = left_size * right_size;
		float[] tmp_data = new float[len];
		int sum_len = x_size[axis];

		// The input is seen as left × sum_len × right blocks. For shape {2,3,4} with axis 1, left
		// is 2, sum_len is 3 and right is 4. Output element (i,j) adds x[i*12 + k*4 + j] for k
		// from 0 to 2, and the output shape is {2,4}.
		for (int i = 0; i < left_size; i++) {
			for (int j = 0; j < right_size; j++) {
				float tmp_value = 0;
				for (int k = 0; k < sum_len; k++) {
					tmp_value += x[i * (sum_len * right_size) + k * right_size
							+ j];
				}
				tmp_data[i * right_size + j] = tmp_value;
			}
		}
		
		return new MatrixObject(tmp_data, tmpsize);
	}

	/**
	 * Standard product of an m×k matrix x with a k×n matrix y, both row-major. The result is m×n.
	 * A message is printed and null returned unless both inputs are 2-D with matching inner sizes.
	 */
	public static MatrixObject matrix_matmul(float[] x, int[] x_size, float[] y,
			int[] y_size) {
		int[] o_size = new int[2];
		if (!((x_size.length == 2) && (y_size.length == 2) && (x_size[1] == y_size[0]))) {
			System.out.println("matrix matmul: matrix dimension is not equal to 2");
			return null;
		}
		o_size[0] = x_size[0];
		o_size[1] = y_size[1];

		int o0_len = o_size[0];
		int o1_len = o_size[1];

		int x_len = x_size[1];

		int o_idx = 0;
		int len = o0_len * o1_len;
		float[] o = new float[len];

		for (int i = 0; i < o0_len; i++) {
			for (int j = 0; j < o1_len; j++) {
				float sum_value = 0;
				for (int k = 0; k < x_len; k++) {
					// x is read along row i with its row length k; y is read down column j with
					// its row length n (o1_len).
					sum_value += x[i * x_len + k] * y[k * o1_len + j];
				}
				o_idx = i * o1_len + j;
				o[o_idx] = sum_value;

			}
		}

		return new MatrixObject(o, o_size);
	}
	
	/**
	 * Pairs a flat data array with its shape. The constructor keeps the given arrays, and the
	 * getters return those same arrays.
	 */
	public static class MatrixObject {

		private float[] x;
		private int[] x_size;

		public float[] getX() {
			return x;
		}

		public int[] getX_size() {
			return x_size;
		}

		public MatrixObject(float[] x, int[] x_size) {
			this.x = x;
			this.x_size = x_size;
		}
	}
}

/*
 * Array-shaped type that adds an element type and a dimension count to the outer type kept by
 * NNType. Both can be changed after construction.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNArrayType;
import com.zalrato.vdt.core.dom.INNType;

public class NNArrayType extends NNType implements INNArrayType {
	private INNType.Type feleType;
	private int	fDimension;
	
	public NNArrayType(INNType.Type elemType, int dimension) {
		// Without an explicit outer type, the array gets eTensor as its outer type.
		super(INNType.Type.eTensor);
		feleType   = elemType;
		fDimension = dimension;
	}
	
	public NNArrayType(INNType.Type type, INNType.Type elemType, int dimension) {
		super(type);
		feleType   = elemType;
		fDimension = dimension;
	}

	@Override
	public INNType.Type getElementType() {
		return feleType;
	}

	@Override
	public int getDimension() {
		return fDimension;
	}
	
	@Override
	public void setDimension(int dimension) {
		fDimension = dimension;
	}
	
	@Override
	public void setElementType(INNType.Type elemType) {
		feleType = elemType;
	}
	
}

/*
 * The type of a tensor: an array of elements of one type with a number of dimensions.
 */
package com.zalrato.vdt.core.dom;

public interface INNArrayType extends INNType {
	public INNType.Type getElementType();

	public void setElementType(INNType.Type elemType);

	public int getDimension();

	public void setDimension(int dimension);
}

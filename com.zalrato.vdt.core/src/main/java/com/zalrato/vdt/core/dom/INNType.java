/*
 * The type of a parameter or argument.
 */
package com.zalrato.vdt.core.dom;

public interface INNType {
	public enum Type {
		eUnspecified, eBoolean, eString, eShape, eTensor, eList, eType, eEnum,
		eInt8, eUint8, eInt16, eUint16, eInt32, eUint32, eInt64, eUint64,
		eFloat16, eBFloat16, eFloat32, eFloat32s, eFloat64
	}

	/** True when this is a type of the kind. */
	public boolean typeof(Type type);

	/** The type of the data: the element type of an array, else the type itself. */
	public Type dataType();
}

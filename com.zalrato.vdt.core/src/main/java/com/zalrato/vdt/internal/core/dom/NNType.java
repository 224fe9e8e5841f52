/*
 * A type given by its kind.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNArrayType;
import com.zalrato.vdt.core.dom.INNType;

public class NNType implements INNType {
	private final INNType.Type fType;

	public NNType(INNType.Type type) {
		fType = type;
	}

	@Override
	public boolean typeof(INNType.Type type) {
		// Only the kind given to the constructor is compared.
		return fType == type;
	}

	@Override
	public INNType.Type dataType() {
		// A subclass that also implements INNArrayType reports its element type here in place of
		// its own kind; a plain NNType returns fType.
		return this instanceof INNArrayType ? ((INNArrayType) this).getElementType() : fType;
	}

	@Override
	public String toString() {
		return fType.toString();
	}
}

/*
 * A parameter of a layer function's declarator: name, type, direction bits (1 read, 2 written)
 * and the value used when a call gives no argument for it.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNType;

public class NNASTParameterExpression extends NNASTNode implements INNASTParameterExpression {
	private final String fName;
	private final INNType fType;
	private final int fDirection;
	private final Object fDefaultValue;

	public NNASTParameterExpression(String name, INNType type, int direction) {
		this(name, type, direction, null);
	}

	public NNASTParameterExpression(String name, INNType type, int direction, Object defaultValue) {
		fName = name;
		fType = type;
		fDirection = direction;
		fDefaultValue = defaultValue;
	}

	@Override
	public String getName() {
		return fName;
	}

	@Override
	public INNType getType() {
		return fType;
	}

	@Override
	public int getDirection() {
		return fDirection;
	}

	@Override
	public Object getDefaultValue() {
		return fDefaultValue;
	}
}

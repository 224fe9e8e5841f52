/*
 * A parameter of a layer function: its name, its type, whether it is read or written and the
 * value it has when no argument gives one.
 */
package com.zalrato.vdt.core.dom;

public interface INNASTParameterExpression extends INNASTNode {
	/** Direction bit of a parameter the function reads. */
	public static final int FUNCTION_PARAMETER_INPUT = 1;
	/** Direction bit of a parameter the function writes. */
	public static final int FUNCTION_PARAMETER_OUTPUT = 2;

	public String getName();

	public INNType getType();

	public int getDirection();

	public Object getDefaultValue();
}

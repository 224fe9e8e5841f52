/*
 * A call of a layer function in the network's main function.
 */
package com.zalrato.vdt.core.dom;

public interface INNASTFunctionCall extends INNASTStatement {
	public String getName();

	public void setName(String name);

	/** The layer's id in the model it was read from. */
	public String getId();

	public String getLayerName();

	public void setLayerName(String name);

	/**
	 * Whether getArgumentValue gives the values themselves rather than their text; returns the
	 * previous setting.
	 */
	public boolean enableRawVlueFetch(boolean enable);

	public INNASTFunctionDeclarator getDeclarator();

	public void setDeclarator(INNASTFunctionDeclarator declarator);

	public INNASTParameterExpression[] getParameters();

	public int getParameterIndex(String name);

	public INNASTArgumentExpression[] getArguments();

	public void setArguments(INNASTArgumentExpression[] arguments);

	public INNASTArgumentExpression getArgument(String name);

	public INNASTArgumentExpression getArgument(int index);

	public void setArgument(String name, INNASTArgumentExpression argument);

	public void setArgument(int index, INNASTArgumentExpression argument);

	/** The index of the argument, or -1. */
	public int getArgumentIndex(INNASTArgumentExpression argument);

	public Object getArgumentValue(String name);

	public Object getArgumentValue(int index);

	public void setArgumentValue(String name, Object value);

	public void setArgumentValue(int index, Object value);

	/**
	 * Fixes the links to the calls that produce the inputs; once frozen, inputs are read through
	 * those links.
	 */
	public boolean freeze(boolean recursive);
}

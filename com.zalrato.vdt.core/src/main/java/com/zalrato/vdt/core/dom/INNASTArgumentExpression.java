/*
 * An argument of a call: a value of a type, passed in a direction; an input tensor refers to the
 * argument of the call that produces it.
 */
package com.zalrato.vdt.core.dom;

public interface INNASTArgumentExpression extends INNASTInitializerClause {
	public INNType getType();

	public Object getValue();

	public String getName();

	public int getDirection();

	public INNASTArgumentExpression getReference();

	public void setType(INNType type);

	public void setValue(Object value);

	public void setName(String name);

	public void setDirection(int direction);

	public void setReference(INNASTArgumentExpression reference);
}

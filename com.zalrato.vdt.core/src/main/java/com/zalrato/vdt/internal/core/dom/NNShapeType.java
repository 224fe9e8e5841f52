/*
 * Argument type tagged eShape, used for reversed int[] dimension arguments.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNType;

public class NNShapeType extends NNType implements INNType
{

	public NNShapeType()
	{
		super(INNType.Type.eShape);
	}
}

/*
 * Plain type that carries only its NNType kind, with no element or dimension data.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNType;

public class NNBasicType extends NNType {

	public NNBasicType(INNType.Type type) {
		super(type);
	}
}

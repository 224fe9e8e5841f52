/*
 * Declares a single callback that hands a listener a VShaderEvent and takes back an int.
 */
package com.zalrato.vdt.vshader.core;

public interface IVShaderListener {

	int handleMessage(VShaderEvent msg);
}

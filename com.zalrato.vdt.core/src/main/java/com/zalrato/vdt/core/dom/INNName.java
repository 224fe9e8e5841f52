/*
 * A name as the translation unit resolves it.
 */
package com.zalrato.vdt.core.dom;

public interface INNName {
}

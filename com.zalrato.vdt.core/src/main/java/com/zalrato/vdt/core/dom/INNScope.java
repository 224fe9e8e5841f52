/*
 * The scope a compound statement opens.
 */
package com.zalrato.vdt.core.dom;

public interface INNScope {
}

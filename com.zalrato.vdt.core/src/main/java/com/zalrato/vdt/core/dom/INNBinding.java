/*
 * What a name is bound to.
 */
package com.zalrato.vdt.core.dom;

public interface INNBinding {
}

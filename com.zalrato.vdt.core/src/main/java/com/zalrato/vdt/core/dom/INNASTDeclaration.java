/*
 * A top-level declaration of a translation unit.
 */
package com.zalrato.vdt.core.dom;

public interface INNASTDeclaration extends INNASTNode {
}

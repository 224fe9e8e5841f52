/*
 * A name in the network AST.
 */
package com.zalrato.vdt.core.dom;

public interface INNASTName extends INNASTNode {
}

/*
 * An expression that gives a value: the arguments of a call.
 */
package com.zalrato.vdt.core.dom;

public interface INNASTInitializerClause extends INNASTNode {
}

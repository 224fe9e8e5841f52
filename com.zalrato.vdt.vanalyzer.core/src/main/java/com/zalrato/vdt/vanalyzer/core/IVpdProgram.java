/*
 * Empty interface; nothing is declared in it at all.
 */
package com.zalrato.vdt.vanalyzer.core;

public interface IVpdProgram {
}

/*
 * Empty interface; it declares no methods or constants.
 */
package com.zalrato.vdt.vanalyzer.core;

public interface IVpdFrame {
}

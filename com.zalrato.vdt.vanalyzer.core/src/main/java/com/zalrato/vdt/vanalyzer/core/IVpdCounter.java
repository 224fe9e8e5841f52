/*
 * Empty interface; it declares no methods at all.
 */
package com.zalrato.vdt.vanalyzer.core;

public interface IVpdCounter {
}

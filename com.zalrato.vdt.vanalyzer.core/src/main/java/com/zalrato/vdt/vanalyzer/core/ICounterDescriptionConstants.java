/*
 * Empty interface; it declares no constants and no methods.
 */
package com.zalrato.vdt.vanalyzer.core;

public interface ICounterDescriptionConstants {
}

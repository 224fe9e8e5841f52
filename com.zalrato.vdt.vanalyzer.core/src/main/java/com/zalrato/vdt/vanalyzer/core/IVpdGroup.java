/*
 * Empty interface with no declared methods or constants.
 */
package com.zalrato.vdt.vanalyzer.core;

public interface IVpdGroup {
}

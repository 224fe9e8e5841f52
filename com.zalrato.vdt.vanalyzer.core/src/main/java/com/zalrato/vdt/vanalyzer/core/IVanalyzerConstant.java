/*
 * Defines two integer mode codes, one for frames and one for draws.
 */
package com.zalrato.vdt.vanalyzer.core;

/**
 *         vAnalyzer constant definition
 */
public interface IVanalyzerConstant {

    int FRAME_MODE = 1;
    int DRAW_MODE = 2;
}

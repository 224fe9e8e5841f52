/*
 * Callback interface: an implementer handles each VAnalyzerEvent and returns an int.
 */
package com.zalrato.vdt.vanalyzer.core;

/**
 *         vAnalyzer interface
 */
public interface IVAnalyzerListener {
    int handleMessage(VAnalyzerEvent event);

}

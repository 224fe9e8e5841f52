/*
 * Parses a file path into an IVpdFile, optionally under a VpdParserPolicy, parses single frames by
 * id, and reports a parse error message.
 */
package com.zalrato.vdt.vanalyzer.core;

import com.zalrato.vdt.vanalyzer.internal.core.VpdFrame;
import com.zalrato.vdt.vanalyzer.internal.core.VpdParserPolicy;

/**
 *         vAnalyzer vpdParser public attributions definition
 */
public interface IVpdParser {

    public IVpdFile parse(String vpdFile);

    public IVpdFile parse(String vpdFile, VpdParserPolicy policy);

    public VpdFrame parseVpdFrame(int frameId);

    public String getParseError();

    public void dispose();
}

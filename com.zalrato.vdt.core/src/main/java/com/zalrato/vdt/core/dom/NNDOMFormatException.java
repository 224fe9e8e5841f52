/*
 * Checked exception carrying only a message; callers must catch or declare it.
 */
package com.zalrato.vdt.core.dom;

public class NNDOMFormatException extends Exception {
	private static final long serialVersionUID = 2332511436190287825L;

	public NNDOMFormatException(String errorMessage) {
		super(errorMessage);
	}
}

/* Stand-in for the LM-X licence client, written from this project's callers; its licence server always refuses. */
package com.xformation.lmx;

/**
 * A refused licence request.
 */
public class LmxException extends Exception {
	private static final long serialVersionUID = 1L;
	private final int status;

	public LmxException(int status, String message) {
		super(message);
		this.status = status;
	}

	/** The LM-X status code; never 0 (success). */
	public int getStatus() {
		return status;
	}
}

/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.core.templateengine.process;

/**
 * An argument of a template process: a simple value, an array of values or a complex argument
 * made of arguments.
 */
public class ProcessArgument {
	private String simpleValue;
	private String[] simpleArrayValue;
	private ProcessArgument[] complexValue;
	private ProcessArgument[][] complexArrayValue;

	public ProcessArgument(String simpleValue) {
		this.simpleValue = simpleValue;
	}

	public ProcessArgument(String[] simpleArrayValue) {
		this.simpleArrayValue = simpleArrayValue;
	}

	public ProcessArgument(ProcessArgument[] complexValue) {
		this.complexValue = complexValue;
	}

	public ProcessArgument(ProcessArgument[][] complexArrayValue) {
		this.complexArrayValue = complexArrayValue;
	}

	public String getSimpleValue() {
		return simpleValue;
	}

	public ProcessArgument[] getComplexValue() {
		return complexValue;
	}

	public ProcessArgument[][] getComplexArrayValue() {
		return complexArrayValue;
	}
}

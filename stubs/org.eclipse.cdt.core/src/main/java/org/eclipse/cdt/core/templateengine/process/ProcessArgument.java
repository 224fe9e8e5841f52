/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.core.templateengine.process;

/**
 * An argument of a template process: a simple value, an array of values or a complex argument
 * made of named arguments.
 */
public class ProcessArgument {
	private final String name;
	private String simpleValue;
	private String[] simpleArrayValue;
	private ProcessArgument[] complexValue;
	private ProcessArgument[][] complexArrayValue;

	public ProcessArgument(String name, String simpleValue) {
		this.name = name;
		this.simpleValue = simpleValue;
	}

	public ProcessArgument(String name, String[] simpleArrayValue) {
		this.name = name;
		this.simpleArrayValue = simpleArrayValue;
	}

	public ProcessArgument(String name, ProcessArgument[] complexValue) {
		this.name = name;
		this.complexValue = complexValue;
	}

	public ProcessArgument(String name, ProcessArgument[][] complexArrayValue) {
		this.name = name;
		this.complexArrayValue = complexArrayValue;
	}

	public String getName() {
		return name;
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

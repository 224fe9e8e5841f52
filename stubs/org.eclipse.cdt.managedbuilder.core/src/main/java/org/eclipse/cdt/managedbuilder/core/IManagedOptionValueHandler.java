/* Stand-in for Eclipse CDT managed build, written from this project's callers. */
package org.eclipse.cdt.managedbuilder.core;

/**
 * Handles the value of an option; named by the option's valueHandler attribute.
 */
public interface IManagedOptionValueHandler {
}

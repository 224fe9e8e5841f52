/* Stand-in for Eclipse CDT managed build, written from this project's callers. */
package org.eclipse.cdt.managedbuilder.core;

/**
 * The handler of an option that names none.
 */
public class ManagedOptionValueHandler implements IManagedOptionValueHandler {
}

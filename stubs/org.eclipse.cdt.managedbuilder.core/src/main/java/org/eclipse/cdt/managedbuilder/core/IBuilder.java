/* Stand-in for Eclipse CDT managed build, written from this project's callers. */
package org.eclipse.cdt.managedbuilder.core;

/**
 * The builder of a configuration; the build runs in the folder named after the configuration.
 */
public interface IBuilder extends IBuildObject {
}

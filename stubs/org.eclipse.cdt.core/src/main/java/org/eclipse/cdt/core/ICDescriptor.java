/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.core;

/**
 * The C descriptor of a project.
 */
public interface ICDescriptor {
	/** The platform the project is meant for; "*" for any. */
	String getPlatform();
}

/* Stand-in for Eclipse CDT DSF's data model data marker, written from this project's callers. */
package org.eclipse.cdt.dsf.datamodel;

public interface IDMData {
}

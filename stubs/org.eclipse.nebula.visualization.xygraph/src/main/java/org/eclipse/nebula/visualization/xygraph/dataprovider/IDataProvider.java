/* Stand-in for Nebula XYGraph's IDataProvider, written from this project's callers. */
package org.eclipse.nebula.visualization.xygraph.dataprovider;

/**
 * The samples a trace draws.
 */
public interface IDataProvider {
	int getSize();

	ISample getSample(int index);
}

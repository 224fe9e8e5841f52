/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.core;

import java.math.BigInteger;

/**
 * A target address.
 */
public interface IAddress extends Comparable<Object> {
	BigInteger getValue();

	int getSize();

	String toHexAddressString();
}

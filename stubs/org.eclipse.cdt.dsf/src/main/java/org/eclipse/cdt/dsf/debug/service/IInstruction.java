/* Stand-in for Eclipse CDT DSF's instruction interface, written from this project's callers. */
package org.eclipse.cdt.dsf.debug.service;

import java.math.BigInteger;

public interface IInstruction {
	BigInteger getAdress();

	String getFuntionName();

	long getOffset();

	String getInstruction();
}

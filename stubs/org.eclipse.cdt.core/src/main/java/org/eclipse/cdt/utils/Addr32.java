/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.utils;

import java.math.BigInteger;

import org.eclipse.cdt.core.IAddress;

/**
 * A 32-bit address, parsed from text in hex (0x prefix) or decimal.
 */
public class Addr32 implements IAddress {
	private static final BigInteger MASK = BigInteger.ONE.shiftLeft(32).subtract(BigInteger.ONE);
	private final BigInteger address;

	public Addr32(long value) {
		this.address = BigInteger.valueOf(value).and(MASK);
	}

	public Addr32(String addr) {
		this(addr, addr.startsWith("0x") || addr.startsWith("0X") ? 16 : 10); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public Addr32(String addr, int radix) {
		String digits = radix == 16 && (addr.startsWith("0x") || addr.startsWith("0X")) ? addr.substring(2) : addr; //$NON-NLS-1$ //$NON-NLS-2$
		BigInteger value = new BigInteger(digits, radix);
		if (value.signum() < 0 || value.bitLength() > 32)
			throw new NumberFormatException("Address out of range: " + addr); //$NON-NLS-1$
		this.address = value;
	}

	public BigInteger getValue() {
		return address;
	}

	public int getSize() {
		return 4;
	}

	/**
	 * Gives no leading zeros, so 255 prints as 0xff; CDT's Addr32 pads to eight hex digits
	 * (0x000000ff).
	 */
	public String toHexAddressString() {
		return "0x" + address.toString(16); //$NON-NLS-1$
	}

	public int compareTo(Object other) {
		return address.compareTo(((IAddress) other).getValue());
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof IAddress && address.equals(((IAddress) other).getValue());
	}

	@Override
	public int hashCode() {
		return address.hashCode();
	}

	@Override
	public String toString() {
		return toHexAddressString();
	}
}

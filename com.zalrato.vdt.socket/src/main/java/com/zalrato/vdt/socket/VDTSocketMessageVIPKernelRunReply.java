/*
 * Decodes a kernel-run reply with the same payload layout as the request, but reads the payload
 * relative to b's position.
 */
package com.zalrato.vdt.socket;

import java.nio.ByteBuffer;

public class VDTSocketMessageVIPKernelRunReply extends VDTSocketMessage {
	public static int len = MESSAGE_HEAD_LEN + 8;

	public boolean binary;
	public boolean start;
	public long addr;

	public VDTSocketMessageVIPKernelRunReply(ByteBuffer b, Object context,
			boolean copy) {
		super(b, context, copy);

		// reads from the current position of the given buffer
		int flag = b.getInt();
		binary = (flag & 0x1) != 0;
		start = (flag & 0x2) != 0;
		// This second relative read moves b's position eight bytes in total; the mask keeps the
		// address unsigned.
		addr = (long) b.getInt() & 0xffffffffL;
	}

	public VDTSocketMessageVIPKernelRunReply(ByteBuffer b, Object context) {
		this(b, context, false);
	}
}

/*
 * Decodes a kernel-run request whose eight payload bytes follow the header: a flag word, then a
 * 32-bit address.
 */
package com.zalrato.vdt.socket;

import java.nio.ByteBuffer;

public class VDTSocketMessageVIPKernelRun extends VDTSocketMessage {
	public static int len = MESSAGE_HEAD_LEN + 8;

	public boolean binary;
	public boolean start;
	public long addr;

	public VDTSocketMessageVIPKernelRun(ByteBuffer b, Object context,
			boolean copy) {
		super(b, context, copy);
		// A flag of 3 sets both binary and start, and masking makes an address int of -1 read as
		// 4294967295.
		int flag = b.getInt(MESSAGE_HEAD_LEN);
		binary = (flag & 0x1) != 0;
		start = (flag & 0x2) != 0;
		addr = (long) b.getInt(MESSAGE_HEAD_LEN + 4) & 0xffffffffL;
	}
	public VDTSocketMessageVIPKernelRun(ByteBuffer b, Object context) {
		this(b, context, false);
	}

	public VDTSocketMessageVIPKernelRun(VDTSocketMessage msg) {
		this(msg.buffer, msg.context, true);
	}
}

/*
 * Wraps one socket message: its bytes plus the ten-byte header decoded into fields, with a context
 * that names the connection it came from.
 */
package com.zalrato.vdt.socket;

import java.nio.ByteBuffer;

public class VDTSocketMessage {

	public static final int MESSAGE_HEAD_LEN = 10;
	public static final int MAX_MESSAGE_LEN = 0x10;

	public static int len = MESSAGE_HEAD_LEN;

	public byte message_id;
	public byte flag;
	public byte status;

	public short session_id;
	public int sequence_id;
	public short size;

	protected ByteBuffer buffer;
	public Object context;

	/**
	 * With copy true the buffer is a duplicate that shares b's bytes; otherwise b's first limit
	 * bytes go into a new array, so b may be reused afterwards. A null b leaves the buffer null.
	 */
	public VDTSocketMessage(ByteBuffer b, Object c, boolean copy) {
		context = c;
		if (b != null) {
		if (copy) {
			buffer = b.duplicate();
			buffer.order(b.order());
		} else {
			buffer = ByteBuffer.allocate(b.limit());
			buffer.order(b.order());
			buffer.put(b.array(), 0, b.limit());
		}
		buffer.position(0);

		// These absolute reads leave b's position unchanged; the header layout is id 0, flag 1,
		// session 2-3, sequence 4-7, size 8-9.
		message_id = b.get(0);
		flag = b.get(1);
		session_id = b.getShort(2);
		sequence_id = b.getInt(4);
		size = b.getShort(8);
		} else {
			buffer = b;
		}
	}

	public VDTSocketMessage(ByteBuffer b, Object context) {
		this(b, context, false);
	}

	public ByteBuffer getBuffer() {
		return buffer;
	}
}

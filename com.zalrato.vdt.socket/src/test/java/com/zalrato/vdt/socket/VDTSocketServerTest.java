/*
 * Exercises VDTSocketServer over real loopback sockets. A server is bound to a port the system
 * picks, and listeners are registered per pid. Each client starts by sending its pid as 4
 * native-order bytes and reading back a 2-byte session id, then sends messages. A message starts
 * with a header: an id byte, a second byte, the session id as a short, a sequence int and the size
 * as a short at offset 8. Listener callbacks push into blocking queues that the test thread polls
 * with a timeout, and every test stops the server in a finally block.
 */
package com.zalrato.vdt.socket;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

public class VDTSocketServerTest {

	/**
	 * Every buffer here uses the platform's native byte order, the same order the tests use to
	 * decode the session id, so writes and reads agree.
	 */
	private static ByteBuffer buffer(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
	}

	@Test
	public void kernelRunReachesTheListenerOfItsPidAndAPostedMessageReachesTheClient() throws Exception {
		int pid = 4321;
		BlockingQueue<VDTSocketMessage> received = new LinkedBlockingQueue<>();
		// Port 0 lets the system choose a free port; getLocalPort then gives the one actually
		// bound, which the clients connect to.
		VDTSocketServer server = new VDTSocketServer(0);
		try {
			// The listener is in place before the client sends its pid, so the handshake can bind
			// the connection to it.
			server.addListener(pid, new IVDTSocketListener() {
				public void initSocket() {
				}

				public void handleMessage(VDTSocketMessage msg) {
					// handleMessage is called by the server, so the message is handed to the test
					// thread through the thread-safe queue instead of being asserted here.
					received.add(msg);
				}
			});
			try (Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
				OutputStream out = client.getOutputStream();
				DataInputStream in = new DataInputStream(client.getInputStream());
				// Handshake: the pid as 4 bytes; the server answers with the 2-byte session id
				// read just below.
				out.write(buffer(4).putInt(pid).array());
				byte[] session = new byte[2];
				in.readFully(session);
				short sessionId = ByteBuffer.wrap(session).order(ByteOrder.nativeOrder()).getShort();

				ByteBuffer run = buffer(VDTSocketMessageVIPKernelRun.len);
				// After the header come int 3 and an address. The asserts below expect 3 to give
				// both binary and start true, and 0xfffffff0 to come back unsigned as 4294967280L
				// rather than -16.
				run.put((byte) VDTSocketMessageId.VDTSMT_VIP_KERNEL_RUN).put((byte) 0).putShort(sessionId).putInt(7)
						.putShort((short) VDTSocketMessageVIPKernelRun.len).putInt(3).putInt(0xfffffff0);
				out.write(run.array());

				// poll gives null after 10 seconds without a message; String.valueOf then makes
				// the failed instanceof assertion print "null".
				VDTSocketMessage msg = received.poll(10, TimeUnit.SECONDS);
				assertTrue(msg instanceof VDTSocketMessageVIPKernelRun, String.valueOf(msg));
				VDTSocketMessageVIPKernelRun kernelRun = (VDTSocketMessageVIPKernelRun) msg;
				assertEquals(sessionId, kernelRun.session_id);
				assertEquals(7, kernelRun.sequence_id);
				assertEquals(VDTSocketMessageVIPKernelRun.len, kernelRun.size);
				assertTrue(kernelRun.binary && kernelRun.start);
				assertEquals(0xfffffff0L, kernelRun.addr);

				ByteBuffer reply = buffer(VDTSocketMessage.MESSAGE_HEAD_LEN);
				// A header-only reply (id 2, second byte 1, sequence 8, size equal to the header
				// length) is posted through the context of the received message, and the client
				// must read back exactly these bytes.
				reply.put((byte) 2).put((byte) 1).putShort(sessionId).putInt(8).putShort((short) VDTSocketMessage.MESSAGE_HEAD_LEN);
				((VDTSocketServerThread) kernelRun.context).postMessage(new VDTSocketMessage(reply, null));
				byte[] back = new byte[VDTSocketMessage.MESSAGE_HEAD_LEN];
				in.readFully(back);
				assertArrayEquals(reply.array(), back);
			}
		} finally {
			server.stop();
		}
	}

	/**
	 * Listener that only collects messages into the given queue, shared by the later tests.
	 */
	private static IVDTSocketListener into(BlockingQueue<VDTSocketMessage> received) {
		return new IVDTSocketListener() {
			public void initSocket() {
			}

			public void handleMessage(VDTSocketMessage msg) {
				received.add(msg);
			}
		};
	}

	@Test
	public void removingAQueuedListenerKeepsTheConnectedSessionOfAnotherPid() throws Exception {
		BlockingQueue<VDTSocketMessage> first = new LinkedBlockingQueue<>(), later = new LinkedBlockingQueue<>();
		// Listener for pid 2 whose queue is never read; only its removal matters.
		IVDTSocketListener queued = into(new LinkedBlockingQueue<>());
		VDTSocketServer server = new VDTSocketServer(0);
		try (Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
			server.addListener(1, into(first));
			client.getOutputStream().write(buffer(4).putInt(1).array());
			new DataInputStream(client.getInputStream()).readFully(new byte[2]);
			// Minimal header-only message: id 2, bytes 1 to 7 left zero, and the size at offset 8.
			byte[] msg = buffer(VDTSocketMessage.MESSAGE_HEAD_LEN).put((byte) 2).position(8)
					.putShort((short) VDTSocketMessage.MESSAGE_HEAD_LEN).array();
			client.getOutputStream().write(msg);
			// Confirms pid 1's session delivers messages before any listener is removed.
			assertTrue(first.poll(10, TimeUnit.SECONDS) != null);

			// pid 2 has no connection yet; removing its listener leaves pid 1's session in place
			server.addListener(2, queued);
			server.removeListener(queued);
			// The second message must reach this listener added after the removal, showing pid 1's
			// connection is still bound.
			server.addListener(1, into(later));
			client.getOutputStream().write(msg);
			assertTrue(later.poll(10, TimeUnit.SECONDS) != null);
		} finally {
			server.stop();
		}
	}

	@Test
	public void aClientOfAPidWithoutDescriptorIsNotBoundToAnotherPidsListeners() throws Exception {
		BlockingQueue<VDTSocketMessage> first = new LinkedBlockingQueue<>();
		VDTSocketServer server = new VDTSocketServer(0);
		try (Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
				Socket other = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
			// Only pid 1 gets a listener in this test.
			server.addListener(1, into(first));
			client.getOutputStream().write(buffer(4).putInt(1).array());
			new DataInputStream(client.getInputStream()).readFully(new byte[2]);
			// pid 2 has no descriptor: what its client sends does not reach pid 1's listener
			other.getOutputStream().write(buffer(4).putInt(2).array());
			// The pid 2 client still expects a 2-byte session answer even though no listener
			// exists for its pid.
			new DataInputStream(other.getInputStream()).readFully(new byte[2]);
			other.getOutputStream().write(buffer(VDTSocketMessage.MESSAGE_HEAD_LEN).put((byte) 2).position(8)
					.putShort((short) VDTSocketMessage.MESSAGE_HEAD_LEN).array());
			// Passes when pid 1's listener receives nothing within one second.
			assertNull(first.poll(1, TimeUnit.SECONDS));
		} finally {
			server.stop();
		}
	}
}

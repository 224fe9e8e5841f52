/*
 * Runs one client connection. A handshake trades the client's pid for a session id. After that, a
 * receive thread decodes messages and passes them to the listeners, and a send thread writes
 * queued messages. Both threads share the socket streams, and the receive thread reuses one
 * 512-byte buffer for every message. The send thread leaves its loop only on the stop marker or a
 * write error.
 */
package com.zalrato.vdt.socket;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/*
 * In order to use VDTSocketServerThread, please following:
 *	1. create VDTSocketServerThread with new socket
 *	2. use addListener(IVDTSocketListener) to add listeners
 *	(3 or 2). call init() to get pid
 *	3. (after pid is available) call start()
 *	   => This will start internal RX/TX threads.
 *  4. Received message will be notified to all listeners.
 *  5. Use postMessage(VDTSocketMessage) to send message to
 *     remote side
 *  6. Use stop() to stop VDTSocketServerThread.
 */

public class VDTSocketServerThread{
	private Socket socket;
	private OutputStream out;
	private InputStream in;

	private int pid;
	/**
	 * Shared by all connections. Each constructor takes the next value, and as a short it wraps
	 * from 32767 to -32768.
	 */
	private static short nextSessionId;
	private short sessionId;

	/**
	 * Scratch space for the handshake and for every received message, wrapped by bb in native byte
	 * order.
	 */
	private byte buf[];
	private ByteBuffer bb;

	private LinkedList<IVDTSocketListener> fListeners = null;
	private BlockingQueue<VDTSocketMessage> fTxMessages;
	private BlockingQueue<VDTSocketMessage> fRxMessages;
	private TxThread txThread;
	private RxThread rxThread;

	/**
	 * TxThread compares against this by identity; its buffer is null, so it is never written.
	 */
	private static final VDTSocketMessage fStopMessage = new VDTSocketMessage(null, null);

	public static boolean DEBUG = false;
	public static void debug(String fmt, Object... args) {
		if (DEBUG) {
			System.out.printf(fmt, args);
		}
	}

	protected static void dbgLog(String fmt, Object... args) {
		if (DEBUG) {
			FileOutputStream fout = null;
			PrintStream out = null;
			try {
				String logFile = System.getenv("VIVANTE_VIP_HOME") + "socket_thread.log";
				fout = new FileOutputStream(logFile, true);
				out = new PrintStream(fout);
				out.printf(("[TH] " + fmt + "\n"), args);
				out.close();
				fout.close();
			} catch (FileNotFoundException e) {
				System.out.println("File not found");
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	public VDTSocketServerThread(Socket socket) throws IOException {
		this.socket = socket;
		out = this.socket.getOutputStream();
		in = this.socket.getInputStream();
		sessionId = nextSessionId++;
		fListeners = new LinkedList<IVDTSocketListener>();

		buf = new byte[512];
		bb = ByteBuffer.wrap(buf);
		bb.order(ByteOrder.nativeOrder());

		fTxMessages = new LinkedBlockingQueue<VDTSocketMessage>();
		fRxMessages = new LinkedBlockingQueue<VDTSocketMessage>();
		txThread = new TxThread();
		rxThread = new RxThread();
	}

	public int getSessionId() {
		return sessionId;
	}

	// returns the number of bytes still missing, 0 on success
	private int read(byte[] buf, int offset, int size) throws IOException {
		int cnt = 0;

		while ((cnt = in.read(buf, offset, size)) > 0) {
			size -= cnt;
			offset += cnt;
			if (size <= 0)
				break;
		}
		return size;
	}

	public int init() {
		// read pid, then reply with the session id
		if (pid > 0)
			return pid;

		try {
			// The pid is read in native order, and the session id is answered as two native-order
			// bytes in the same buffer.
			int ret = read(buf, 0, 4);
			if (ret != 0) {
				throw (new IOException("read pid error"));
			}
			pid = bb.getInt(0);
			bb.putShort(0, sessionId);
			out.write(buf, 0, 2);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			// Leaving pid at -1 lets a later call retry the read, since only a positive pid is
			// returned early.
			pid = -1;
		}

		return pid;
	}

	private class RxThread extends Thread {

		public RxThread() {
			super("VDTSocketServerThread RxThread");
			dbgLog("Rx created");
		}

		@Override
		public void run() {
			VDTSocketMessage msg = null;
			dbgLog("Rx run");
			try {
				while (read(buf, 0, VDTSocketMessage.MESSAGE_HEAD_LEN) == 0) {
					// Size counts the whole message, header included; a value below 10 or above
					// 512 ends the thread. For example, size 18 reads 8 more bytes at offset 10.
					short size = bb.getShort(8); // size
					if (size < VDTSocketMessage.MESSAGE_HEAD_LEN || size > buf.length)
						break;
					if (read(buf, VDTSocketMessage.MESSAGE_HEAD_LEN, (size - VDTSocketMessage.MESSAGE_HEAD_LEN)) != 0)
						break;
					bb.limit(size);
					switch(bb.get(0)) {
						case VDTSocketMessageId.VDTSMT_VIP_KERNEL_RUN:
							// The constructors copy bb's bytes up to the limit set above, which
							// matters because the next header read overwrites buf.
							msg = new VDTSocketMessageVIPKernelRun(bb, VDTSocketServerThread.this);
							debug("%s\n", "kernel_run");
							break;
						default:
							msg = new VDTSocketMessage(bb, VDTSocketServerThread.this);
							break;
					}
					// Listeners run on this receive thread one after another, so a slow handler
					// delays the next read.
					if (fListeners != null) {
						Iterator<IVDTSocketListener> it;
						synchronized (fListeners) {
							it = new LinkedList<IVDTSocketListener>(fListeners).iterator();
						}
						while(it.hasNext()) {
							IVDTSocketListener listener = it.next();
							listener.handleMessage(msg);
						}
					}
				}
			} catch(IOException e) {

			}
			// Whatever ended the loop (end of stream, a bad size or a read error), the stop marker
			// lets TxThread exit.
			fTxMessages.add(fStopMessage);
			dbgLog("Rx end");
		}
	}

	private class TxThread extends Thread {
		public TxThread() {
			super("VDTSocketServerThread TxThread");
			dbgLog("Tx created");
		}

		@Override
		public void run() {
			dbgLog("Tx run");
			try {
				while (true) {
					try {
						VDTSocketMessage token = fTxMessages.take();
						dbgLog("MSG token" + token);
						if (token == fStopMessage) {
							dbgLog("STOP MSG");
							break;
						}
						ByteBuffer bufToSend = token.getBuffer();
						// Writes from array index 0 up to the limit, regardless of the buffer's
						// position.
						out.write(bufToSend.array(), 0, bufToSend.limit());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			dbgLog("Tx end");
		}
	}

	/**
	 * Call this only after init has read the pid, because RxThread reuses the buffer the handshake
	 * uses.
	 */
	public boolean start() {
		txThread.start();
		rxThread.start();

		return true;
	}

	public void stop() {
		dbgLog("STOP");

		synchronized (fRxMessages) {
			fRxMessages.clear();
		}
		// Pending outgoing messages are dropped so that the stop marker is the next item TxThread
		// takes.
		fTxMessages.clear();
		dbgLog("TxMsg: %d", fTxMessages.size());
		fTxMessages.add(fStopMessage);
		dbgLog("TxMsg: %d", fTxMessages.size());
		try {
			// Closing a socket stream also closes the socket, which makes RxThread's blocked read
			// fail and end its loop.
			out.close();
			in.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		while(txThread.isAlive());    dbgLog("TxThread not alive");
		while(rxThread.isAlive());    dbgLog("RxThread not alive");

		try {
			dbgLog("Close socket");
			socket.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * TxThread sends messages in queue order; the buffer must be array-backed and is written up to
	 * its limit.
	 */
	public void postMessage(VDTSocketMessage msg) {
		fTxMessages.add(msg);
	}

	/**
	 * Each listener gets initSocket before any of them is added; a null list adds nothing.
	 */
	public void addListener(LinkedList<IVDTSocketListener> listeners) {
		if (listeners != null) {
			Iterator<IVDTSocketListener> it = listeners.iterator();

			while(it.hasNext()) {
				it.next().initSocket();
			}
		} else
			return;
		synchronized (fListeners) {
			fListeners.addAll(listeners);
		}
	}

	/**
	 * initSocket runs before the listener can receive messages from RxThread.
	 */
	public void addListener(IVDTSocketListener listener) {
		if (listener != null) {
			listener.initSocket();
		}
		synchronized (fListeners) {
			fListeners.add(listener);
		}
	}

	public boolean removeListener(IVDTSocketListener listener) {
		synchronized (fListeners) {
			return fListeners.remove(listener);
		}
	}

	/**
	 * Returns null instead of an empty list; VDTSocketServer uses this to decide when to stop the
	 * thread.
	 */
	public LinkedList<IVDTSocketListener> getListener() {
		return fListeners.isEmpty() ? null : fListeners;
	}
}

/*
 * Accepts connections on a background thread and pairs each one with a session descriptor, keyed
 * by the process id the client sends first. Callers may register listeners for a pid before its
 * connection arrives; those listeners wait in the descriptor and go to the connection thread once
 * it is attached. stop() ends accepting by closing the server socket.
 */
package com.zalrato.vdt.socket;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Iterator;
import java.util.LinkedList;

public class VDTSocketServer extends ServerSocket {
	Thread serverThread = null;
	private boolean listening = true;

	/**
	 * Links a pid with its connection thread and with the listeners that wait for that thread.
	 */
	private class SessionDescriptor {
		public int pid;
		public VDTSocketServerThread vsst;
		public LinkedList<IVDTSocketListener> listeners;

		public SessionDescriptor(int pid) {
			this(pid, null);
		}

		public SessionDescriptor(int pid, VDTSocketServerThread vsst) {
			this.pid = pid;
			this.vsst = vsst;
			this.listeners = new LinkedList<IVDTSocketListener>();
		}
	}

	private LinkedList<SessionDescriptor> fSessionDescriptors = new LinkedList<SessionDescriptor>();

	public static boolean DEBUG = false;

	public static void debug(String fmt, Object... args) {
		if (DEBUG) {
			System.out.printf(fmt, args);
		}
	}

	public VDTSocketServer(int port) throws java.io.IOException {
		super(port);
		listening = true;
		setReuseAddress(true);
		try {
			serverThread = new Thread("VDT Socker Server") {
				public void run() {
					Socket socket = null;
					;
					try {
						while (listening) {
							socket = VDTSocketServer.this.accept();
							VDTSocketServerThread vsst = new VDTSocketServerThread(
									socket);
							// init blocks while it reads the pid; -1 means the handshake failed,
							// and then no descriptor is touched, though the thread is still
							// started below.
							int pid = vsst.init();
							if (pid > 0) {
								debug("socket connected");
								SessionDescriptor sd = getSessionDescriptor(pid);
								// With no descriptor for this pid, wait up to 30 rounds of 100 ms
								// (3 s) for one to be added.
								if (sd == null) {
									int count = 30;
									while (sd == null && count > 0) {
										try {
											debug("SLEEPing loop for getting sd...\n");
											Thread.sleep(100);
										} catch (InterruptedException e) {
										}
										sd = getSessionDescriptor(pid);
										count--;
									}
								}
								synchronized (VDTSocketServer.this) {
								if (sd != null) {
									sd.vsst = vsst;
									if (sd.listeners.isEmpty() == false) {
										vsst.addListener(sd.listeners);
									}

								} else {
									// Records a descriptor that already owns this thread, so later
									// addListener calls for the pid go straight to it.
									addListener(pid, null, vsst);
								}
								}
							}
							vsst.start();
						}
					} catch (IOException e) {
						// Closing the server socket in stop() makes accept throw, which ends the
						// loop here.
						return;
					}
					serverThread = null;

				}
			};
		} catch (Exception e) {
			System.err.println("Could not create server thread");
			return;
		}
		serverThread.start();
	}

	public void stop() {
		if (serverThread != null) {
			listening = false;
			try {
				if (serverThread != null
						&& serverThread.getState() != Thread.State.TERMINATED) {
					serverThread.interrupt();
					serverThread = null;
				}
				// An interrupt does not unblock accept; closing the socket does.
				close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			serverThread = null;
			debug("SocketServer thread stopped.");
		}
	}

	/**
	 * Finds or creates the descriptor for pid. The listener is attached at once when a connection
	 * thread exists; otherwise it waits for the accept loop to hand it over. A null listener only
	 * creates the descriptor.
	 */
	public synchronized void addListener(int pid, IVDTSocketListener listener) {
		SessionDescriptor sd = null;
		boolean found = false;

		Iterator<SessionDescriptor> itr = fSessionDescriptors.iterator();
		while (itr.hasNext()) {
			sd = itr.next();
			if (sd.pid == pid) {
				found = true;
				break;
			}
		}
		if (!found) {
			sd = new SessionDescriptor(pid);
			fSessionDescriptors.add(sd);
		}
		if (sd != null && listener != null) {
			if (sd.vsst != null)
				sd.vsst.addListener(listener);
			else
				sd.listeners.add(listener);
		}
	}

	/**
	 * A newly created descriptor gets vsst. The accept loop passes a null listener, so only the
	 * descriptor is recorded.
	 */
	private synchronized void addListener(int pid, IVDTSocketListener listener, VDTSocketServerThread vsst) {
		SessionDescriptor sd = null;
		boolean found = false;

		Iterator<SessionDescriptor> itr = fSessionDescriptors.iterator();
		while (itr.hasNext()) {
			sd = itr.next();
			if (sd.pid == pid) {
				found = true;
				break;
			}
		}
		if (!found) {
			sd = new SessionDescriptor(pid, vsst);
			fSessionDescriptors.add(sd);
		}
		if (sd != null && listener != null) {
			if (vsst != null)
				vsst.addListener(listener);
			else
				sd.listeners.add(listener);
		}
	}

	/**
	 * Scans in insertion order and stops at the first descriptor whose thread or queue held the
	 * listener. A descriptor with a thread is then dropped, and its thread stops only when no
	 * listeners remain.
	 */
	public void removeListener(IVDTSocketListener listener) {
		SessionDescriptor sd = null;
		VDTSocketServerThread idle = null;

		synchronized (this) {
		Iterator<SessionDescriptor> itr = fSessionDescriptors.iterator();
		while (itr.hasNext()) {
			sd = itr.next();
			if (sd.vsst != null) {
				if (sd.vsst.removeListener(listener)) {
					if (sd.vsst.getListener() == null) {
						idle = sd.vsst;
					}
					itr.remove();
					break;
				}
			} else if (sd.listeners.remove(listener)) {
				if (sd.listeners.isEmpty())
					itr.remove();
				break;
			}
		}
		}
		// stop waits for the receive thread to end, so it runs outside the lock that a listener
		// running on that thread may be waiting for.
		if (idle != null)
			idle.stop();
	}

	private synchronized SessionDescriptor getSessionDescriptor(int pid) {
		SessionDescriptor sd = null;

		Iterator<SessionDescriptor> itr = fSessionDescriptors.iterator();
		while (itr.hasNext()) {
			sd = itr.next();
			if (sd.pid == pid) {
				return sd;
			}
		}
		return null;
	}

}

/*
 * Receives initSocket when attached to a connection, then handleMessage for each decoded message.
 */
package com.zalrato.vdt.socket;

public interface IVDTSocketListener {
	public void initSocket();
	public void handleMessage(VDTSocketMessage msg);
}

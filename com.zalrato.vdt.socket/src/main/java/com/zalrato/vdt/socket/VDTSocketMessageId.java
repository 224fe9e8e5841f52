/*
 * Message id constants, matched against header byte 0 when a message is received.
 */
package com.zalrato.vdt.socket;

public class VDTSocketMessageId {
	public static final int VDTSMT_VIP_KERNEL_RUN = 0x1;
}

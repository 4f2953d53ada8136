package com.fenlavo.tivit.transport;

/**
 * The 28-byte header of one stream frame, fields in wire order.
 */
public final class Frame {
	/**
	 * Seven ints of four bytes each make the 28-byte header.
	 */
	public int marker;
	public int version;
	public int channel;
	public int flags;
	public int timestamp;
	public int sequence;
	public int length;
}

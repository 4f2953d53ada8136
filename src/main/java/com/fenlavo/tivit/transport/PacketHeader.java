/*
 * Holds the five ints that ConnectionThread reads as a stream's 20-byte packet header.
 */
package com.fenlavo.tivit.transport;

public final class PacketHeader {
	public int marker;
	public int version;
	public int type;
	public int flags;
	public int bodyLength;
	
	public PacketHeader() {
		super();
	}
	
	@Override
	public final String toString() {
		return "";
	}
}

/*
 * Decodes and holds one 7-byte little-endian stream header: a type byte, a 32-bit size word
 * carrying two flags, and a 16-bit duration. update keeps the raw bytes in buffer and the decoded
 * fields side by side.
 */
package com.fenlavo.media.container;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StreamHeader 
{
	public byte streamType;
	public byte keyFrame;
	public byte configFrame;
	public int size;
	public short duration;
	public byte[] buffer;
	
	public StreamHeader()
	{
		this.buffer = new byte[7];
	}
	
	public final void update(byte streamType, int sizeWord, short duration)
	{
		// buffer is 7 bytes: 1 for the type, 4 for the size word and 2 for the duration.
		ByteBuffer w = ByteBuffer.wrap(this.buffer);
		
		w.order(ByteOrder.LITTLE_ENDIAN);
		w.put(streamType);
		w.putInt(sizeWord);
		w.putShort(duration);
		
		this.streamType = streamType;
		
		// bit 31: key frame flag, bit 30: config frame flag, low 30 bits: payload size
		int k = (sizeWord & 0x80000000) >> 31;
		// Because >> keeps the sign, a set bit 31 gives k = -1, so keyFrame becomes (byte)0xFF,
		// which is -1; it is 0 otherwise.
		this.keyFrame = (byte) (k & 0xFF);
		
		k = (sizeWord & 0x40000000) >> 30;
		this.configFrame = (byte) (k & 0xFF);
		
		// For example, sizeWord 0xC0000010 gives keyFrame -1, configFrame 1 and size 16.
		this.size = sizeWord & 0x3FFFFFFF;
		
		this.duration = duration;
	}
	
	public final void readFrom(ByteBuffer buffer)
	{
		// This changes the caller's buffer order, and the change persists. Java evaluates the
		// arguments left to right, so the three reads consume exactly 7 bytes in field order.
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		update(buffer.get(), buffer.getInt(), buffer.getShort());
	}

	@Override
	public final String toString()
	{
		StringBuffer buf = new StringBuffer();
		
		buf.append(String.format("streamType:%d\n", this.streamType));
		buf.append(String.format("keyFrame:%d\n", this.keyFrame));
		buf.append(String.format("configFrame:%d\n", this.configFrame));
		buf.append(String.format("size:%d\n", this.size));
		buf.append(String.format("duration:%d\n", this.duration));
		
		return buf.toString();
	}
}

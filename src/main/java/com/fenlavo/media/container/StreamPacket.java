/*
 * Parses a packet laid out as a 7-byte header, then a payload of the size that header gives, then
 * a second header right after it. The payload array is reused across calls.
 */
package com.fenlavo.media.container;

import com.fenlavo.util2.ByteUtils;
import java.nio.ByteOrder;

public final class StreamPacket extends ChunkBase
{
	public StreamHeader firstHeader = new StreamHeader();
	public StreamHeader secondHeader = new StreamHeader();
	public byte[] payload;

	public StreamPacket()
	{
		
	}
	
	public StreamPacket(int bufferSize)
	{
		this();
		this.payload = new byte[bufferSize];
	}
	
	public final int parse(byte[] buffer)
	{
		this.firstHeader.update(buffer[0], ByteUtils.readInt(buffer, 1, ByteOrder.LITTLE_ENDIAN), buffer[5]);

		// The payload array grows but never shrinks, so payload.length can exceed
		// firstHeader.size.
		if (this.payload == null || this.payload.length < this.firstHeader.size)
		{
			this.payload = new byte[this.firstHeader.size];
		}

		// the payload follows the 7-byte first header
		System.arraycopy(buffer, 7, this.payload, 0, this.firstHeader.size);

		// For example, a payload size of 100 puts the second header at offset 107. The input must
		// reach at least secondStartOffset + 6 bytes.
		int secondStartOffset = 7 + this.firstHeader.size;
		this.secondHeader.update(buffer[secondStartOffset], ByteUtils.readInt(buffer, secondStartOffset + 1, ByteOrder.LITTLE_ENDIAN), buffer[secondStartOffset + 5]);

		// Always returns 0.
		return 0;
	}
}

/*
 * Shared state for demuxer readers: frame size, aspect ratio (16:9 until changed), a serial and a
 * buffer, all exposed through getters. Subclasses refresh these fields in readFrame.
 */
package com.melneza.demuxplayer;

import java.nio.ByteBuffer;

public abstract class DemuxerReaderBase
{
	protected int width;
	protected int height;
	protected float aspectW = 16.0f;
	protected float aspectH = 9.0f;
	protected int serial;
	protected ByteBuffer buffer;

	public final ByteBuffer getBuffer()
	{
		return this.buffer;
	}

	public final int getSerial()
	{
		return this.serial;
	}

	public final float getAspectW()
	{
		return this.aspectW;
	}

	public final float getAspectH()
	{
		return this.aspectH;
	}

	public final int getWidth()
	{
		return this.width;
	}

	public final int getHeight()
	{
		return this.height;
	}

	abstract boolean readFrame();
}

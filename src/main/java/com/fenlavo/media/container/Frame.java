/*
 * A reusable byte buffer owned by the FramePool that created it; length counts the valid bytes in
 * data.
 */
package com.fenlavo.media.container;

public final class Frame
{
	final FramePool owner;
	public byte[] data;
	public int length;
	public long timestamp;

	public Frame(FramePool pool, int size)
	{
		this.owner = pool;
		this.data = new byte[size];
	}

	/**
	 * Copies len bytes from the start of src. len must not exceed data.length, which is fixed at
	 * construction.
	 */
	public final void fill(byte[] src, int len)
	{
		System.arraycopy(src, 0, this.data, 0, len);
		this.length = len;
	}
}

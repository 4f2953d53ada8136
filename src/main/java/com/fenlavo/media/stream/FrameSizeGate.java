/*
 * Tells the stream parser whether a buffer holds the byte count the current stage needs;
 * requiredSize starts at 0, so any buffer passes until it is set.
 */
package com.fenlavo.media.stream;

import java.nio.ByteBuffer;

public final class FrameSizeGate {

	private byte[] buffer = null;
	private int requiredSize;

	public void setRequiredSize(int requiredSize) {
		this.requiredSize = requiredSize;
	}

	public boolean hasEnoughData(ByteBuffer in) {

		return in.remaining() >= requiredSize;
	}

}

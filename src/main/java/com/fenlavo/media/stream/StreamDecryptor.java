package com.fenlavo.media.stream;

import java.nio.ByteBuffer;

/**
 * availableOutput decides whether buffered input is worth processing; a result of 0 or less skips
 * process for now.
 */
public interface StreamDecryptor {
	int availableOutput(int bytesIn);
	/**
	 * Called after availableOutput gives a positive result for the buffered input.
	 */
	int process(ByteBuffer input, ByteBuffer output);
}

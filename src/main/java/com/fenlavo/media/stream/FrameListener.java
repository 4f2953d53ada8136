/*
 * Receives parsed stream pieces from StreamWorker on the worker's thread: the descriptor, the
 * optional file header, then each frame with its computed timestamp.
 */
package com.fenlavo.media.stream;

import com.fenlavo.media.container.DescriptorHeader;
import com.fenlavo.media.container.FileHeader;
import com.fenlavo.media.container.StreamPacket;

public interface FrameListener {
	void onDescriptor(DescriptorHeader descriptor);
	void onFileHeader(FileHeader header);
	void onFrameBlock(StreamPacket packet, long startTime);
}

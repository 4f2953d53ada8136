/*
 * Paired calls: acquireFrame gets the current reader, and signalFrameConsumed releases it after
 * use.
 */
package com.melneza.demuxplayer;

interface FrameSource {
	abstract DemuxerReaderBase acquireFrame();
	abstract void signalFrameConsumed();
}

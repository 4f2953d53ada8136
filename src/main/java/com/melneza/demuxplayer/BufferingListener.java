package com.melneza.demuxplayer;

/**
 * The callback that is used to notify the state of the buffer.
 *
 */
public interface BufferingListener
{

	void onBuffering(int percent);
}

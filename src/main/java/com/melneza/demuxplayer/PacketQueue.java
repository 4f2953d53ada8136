/*
 * Wraps an unbounded LinkedBlockingQueue. Callers remove items through the queue field directly.
 */
package com.melneza.demuxplayer;

import java.util.concurrent.LinkedBlockingQueue;

final class PacketQueue
{
	LinkedBlockingQueue<PacketBuffer> queue = new LinkedBlockingQueue<>();

	final void offer(PacketBuffer buff)
	{
		this.queue.add(buff);
	}
}

/*
 * Thin wrapper around an unbounded LinkedBlockingQueue of Frames. poll returns null instead of
 * blocking when the queue is empty, and offer appends without blocking.
 */
package com.fenlavo.media.container;

import java.util.concurrent.LinkedBlockingQueue;

public final class FrameQueue
{
	private LinkedBlockingQueue<Frame> queue;
	final FramePool owner;


	public FrameQueue(FramePool owner)
	{
		this.owner = owner;
		this.queue = new LinkedBlockingQueue<Frame>();
	}

	public final Frame poll()
	{
		return this.queue.size() > 0 ? this.queue.remove() : null;
	}

	public final void offer(Frame item)
	{
		this.queue.add(item);
	}

	public final int size()
	{
		return this.queue.size();
	}
}

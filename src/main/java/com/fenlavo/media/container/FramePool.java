/*
 * Recycles a fixed set of Frames between a free queue and a filled queue. A producer obtains a
 * free frame, fills it and enqueues it; a consumer takes it and later recycles it. queuedBytes
 * rises by a frame's length on enqueue and falls by that length on take.
 */
package com.fenlavo.media.container;

public final class FramePool
{
	private FrameQueue filledQueue;
	private FrameQueue freeQueue;
	private int capacity;
	private int frameSize;
	private int frameCount;
	private int queuedBytes;

	public FramePool(int size, int count)
	{
		this.allocate(this.frameSize = size, this.frameCount = count);
	}

	private void allocate(int bufferSize, int bufferCount)
	{
		this.freeQueue = new FrameQueue(this);
		this.filledQueue = new FrameQueue(this);

		for (int i = 0; i < bufferCount; i++)
			this.freeQueue.offer(new Frame(this, bufferSize));

		// capacity is recorded here, but the pool never allocates beyond these frames.
		this.capacity = bufferSize * bufferCount;
		this.queuedBytes = 0;
	}

	/**
	 * Moves every filled frame back to the free queue without lowering queuedBytes.
	 */
	public final void releaseFilled()
	{
		if ((this.freeQueue != null) && (this.filledQueue != null))
		{
			Frame frame;
			while ((frame = this.filledQueue.poll()) != null)
			{
				this.freeQueue.offer(frame);
			}
		}
	}

	public final void enqueue(Frame frame)
	{
		this.filledQueue.offer(frame);
		this.queuedBytes += frame.length;
	}

	/**
	 * Returns null when every frame is in use, since the pool never grows.
	 */
	public final Frame obtain()
	{
		return this.freeQueue.poll();
	}

	public final void recycle(Frame frame)
	{
		this.freeQueue.offer(frame);
	}

	/**
	 * Polls every 10 ms until a frame arrives. An interrupt ends the wait with
	 * InterruptedException.
	 */
	public final Frame take() throws InterruptedException
	{
		Frame next;
		while ((next = this.filledQueue.poll()) == null)
		{
			if (Thread.interrupted())
				break;
			
			Thread.sleep(10L);
		}
		
		if (next == null)
		{
			throw new InterruptedException();
		}
		
		this.queuedBytes -= next.length;
		return next;
	}

	public final int getQueuedBytes()
	{
		return this.queuedBytes;
	}

	public final int getFilledCount()
	{
		return this.filledQueue.size();
	}

}

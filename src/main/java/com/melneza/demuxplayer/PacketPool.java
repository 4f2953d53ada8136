/*
 * Preallocates 64 buffers of 30080 bytes in the free queue. RenderLoop drains the filled queue and
 * returns buffers to the free queue.
 */
package com.melneza.demuxplayer;

final class PacketPool
{
	PacketQueue filledQueue;
	PacketQueue freeQueue;
	int bufferSize;
	private static final int POOL_SIZE = 64;

	PacketPool()
	{
		this.bufferSize = 30080;

		this.freeQueue = new PacketQueue();
		this.filledQueue = new PacketQueue();

		for (int i = 0; i < POOL_SIZE; i++)
			this.freeQueue.offer(new PacketBuffer(this.bufferSize));
	}
}

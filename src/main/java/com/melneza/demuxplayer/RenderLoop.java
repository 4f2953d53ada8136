/*
 * Runs as a thread body, moving packets from the pool's filled queue into the renderer's demuxer
 * and returning each buffer to the free queue. It sleeps 10 ms whenever nothing is queued.
 */
package com.melneza.demuxplayer;

final class RenderLoop implements Runnable
{
	private PacketPool pool;
	VideoRenderer renderer;
	private volatile boolean stopRequested = false;

	RenderLoop(PacketPool pool, VideoRenderer vr)
	{
		this.pool = pool;
		this.renderer = vr;
	}

	public final void stop()
	{
		this.stopRequested = true;
	}

	@Override
	public final void run()
	{
		while (!this.stopRequested)
		{
			PacketQueue filled = this.pool.filledQueue;
			PacketBuffer buff = filled.queue.size() > 0 ? filled.queue.remove() : null;
			if (buff != null)
			{
				this.renderer.feedDemux(buff.data, buff.length);
				this.pool.freeQueue.offer(buff);
			}
			else
			{
				try
				{
					Thread.sleep(10);
				}
				catch (InterruptedException e)
				{
				}
			}
		}
	}
}

/*
 * Preallocates count PcmBuffers of bufferSize bytes each in a free queue, alongside a filled
 * queue. Buffers move between the two queues and are never reallocated.
 */
package com.melneza.demuxplayer;

final class RecyclingPool {
    int bufferSize;
    PcmBufferQueue filledQueue;
    PcmBufferQueue freeQueue;

    RecyclingPool(int bufferSize, int count) {
        this.bufferSize = bufferSize;
        this.freeQueue = new PcmBufferQueue();
        this.filledQueue = new PcmBufferQueue();
        for (int i = 0; i < count; i++) {
            this.freeQueue.offer(new PcmBuffer(this.bufferSize));
        }
    }

    /**
     * Moves filled buffers back to the free queue until poll reports the filled queue empty.
     */
    final void recycleAll() {
        while (true) {
            PcmBuffer buff = this.filledQueue.poll();
            if (buff == null) {
                return;
            }
            recycle(buff);
        }
    }

    final void recycle(PcmBuffer buff) {
        this.freeQueue.offer(buff);
    }
}

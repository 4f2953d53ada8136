/*
 * Unbounded queue of PcmBuffers. poll returns null instead of blocking when the queue is empty,
 * and offer appends without blocking.
 */
package com.melneza.demuxplayer;

import java.util.concurrent.LinkedBlockingQueue;

final class PcmBufferQueue {
    LinkedBlockingQueue<PcmBuffer> queue;

    PcmBufferQueue() {
        this.queue = new LinkedBlockingQueue<>();
    }

    final PcmBuffer poll() {
        return this.queue.size() > 0 ? this.queue.remove() : null;
    }

    final void offer(PcmBuffer buff) {
        this.queue.add(buff);
    }
}

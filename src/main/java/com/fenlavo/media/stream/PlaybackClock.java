/*
 * Shared buffering and timing state that the decoder threads read and set. It decides when the
 * input threads wait for the pools to refill and when audio output may begin. Its thresholds count
 * filled frames in the two pools passed to the constructor.
 */
package com.fenlavo.media.stream;

import com.fenlavo.media.container.FramePool;
import com.fenlavo.util2.Stopwatch;

public final class PlaybackClock {

    /**
     * Playback position that the video output thread compares with presentation timestamps;
     * changed only through setPosition and reset.
     */
    private long position;

    private long baseTime;

    private Stopwatch timer;
    /**
     * True while buffering, when the input threads wait in needsData; it starts true so that the
     * first frames are buffered.
     */
    private boolean active = true;
    private boolean draining = false;
    private boolean frameReady = false;

    private FramePool audioQueue;
    private FramePool videoQueue;

    public PlaybackClock(FramePool audioQueue, FramePool videoQueue) {
        this.timer = new Stopwatch();
        this.audioQueue = audioQueue;
        this.videoQueue = videoQueue;
    }

    public final void reset() {
        this.active = true;
        this.draining = false;
        this.frameReady = false;
        this.position = 0;
        this.baseTime = 0;
    }

    public final void setPosition(long value) {
        this.position = value;
        // Restarts the timer on each position update.
        this.timer.start();
    }

    public final void setActive(boolean value) {
        this.active = value;
    }

    public final boolean needsData() {
        // One low pool is enough: 149 audio frames with 200 video frames still returns true.
        return audioQueue.getFilledCount() < 150 || videoQueue.getFilledCount() < 75;
    }

    public final boolean hasBufferedData() {
        // A lower bar than needsData: 32 audio frames let submission continue once buffering has
        // ended.
        return audioQueue.getFilledCount() >= 32;
    }

    /**
     * Returns the byte count of the queued audio frames.
     */
    public final long getQueuedAudioBytes() {
        return audioQueue.getQueuedBytes();
    }

    public final long getPosition() {
        return this.position;
    }

    public final void setDraining() {
        this.draining = true;
    }

    public final boolean isFrameReady() {
        return this.frameReady;
    }

    public final void setFrameReady() {
        this.frameReady = true;
    }

    public final boolean isActive() {
        return this.active;
    }

}

/*
 * Feeds the audio decoder. It takes queued frames from the shared audio pool, parses each one into
 * a packet, strips the 7-byte ADTS header and copies the raw AAC data into the decoder's input
 * buffers. Pacing depends on the player's PlaybackClock: while the clock is active, the thread
 * waits until the pools refill past their thresholds, and before each submission it waits for at
 * least 32 audio frames. The stop toggle it shares with the other decoder threads ends the loop.
 * On exit it posts message 0, so the handler can release the audio decoder.
 */
package com.fenlavo.media.stream;

import android.media.MediaCodec;

import com.fenlavo.media.container.AdtsHeader;
import com.fenlavo.media.container.Frame;
import com.fenlavo.media.container.FramePool;
import com.fenlavo.media.container.StreamPacket;
import com.fenlavo.util2.Stopwatch;
import com.fenlavo.util2.Toggle;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class AudioInputThread extends Thread {

    private MediaCodec codec;
    private FramePool frameQueue;
    /**
     * Shared with StreamPlayer and the other three decoder threads; stop() sets it and reset()
     * clears it.
     */
    private Toggle stopToken;

    final StreamPlayer owner;

    public AudioInputThread(StreamPlayer owner, MediaCodec codec, FramePool queue, Toggle stopToken) {
        super();
        this.owner = owner;
        this.codec = codec;
        this.frameQueue = queue;
        this.stopToken = stopToken;
    }

    @Override
    public final void run() {
        super.run();
        // The input buffer array is fetched once, and each index returned by dequeueInputBuffer
        // selects a buffer from it.
        ByteBuffer[] codecBuffers = this.codec.getInputBuffers();
        Frame frame;
        StreamPacket packet;
        byte[] payload;
        int dataLength;
        ByteBuffer buf;
        boolean isFirst = true;
        // One packet object is reused for every frame, and its capacity matches the audio pool's
        // frame size.
        packet = new StreamPacket(StreamPlayer.audioBufferSize);
        try {
            Stopwatch timer = new Stopwatch();
            while (!interrupted() && !stopToken.enabled) {
                // Waits up to one second, since the timeout is in microseconds; a negative index
                // means no buffer was free, and the loop simply retries.
                int bufferIndex = this.codec.dequeueInputBuffer(1000000);
                if (bufferIndex >= 0) {
                    timer.start();
                    // Active starts true and is set again whenever audio runs dry, so both
                    // start-up and an underrun wait until the pools hold 150 audio and 75 video
                    // frames before the buffering state ends.
                    if (owner.clock.isActive()) {
                        while ((owner.clock.needsData()) && !stopToken.enabled) {
                            sleep(10);
                        }
                        owner.clock.setActive(false);
                        timer.lap();
                        StreamPlayer.logDebug();
                    }
                    // Waits for at least 32 queued audio frames; an empty pool turns the clock
                    // active again, so the next buffer triggers a full refill first.
                    while ((!owner.clock.hasBufferedData()) && !stopToken.enabled) {
                        StreamPlayer.logDebug();
                        sleep(10);
                        owner.clock.setActive(true);
                    }
                    buf = codecBuffers[bufferIndex];
                    // The frame's data is parsed and its timestamp read before recycle hands the
                    // frame back to the pool.
                    frame = frameQueue.take();
                    dataLength = frame.length;
                    packet.parse(frame.data);
                    long frameTime = frame.timestamp;
                    frameQueue.recycle(frame);
                    payload = packet.payload;
                    // The ADTS header is 7 bytes, so a header size of 263 leaves 256 bytes of raw
                    // AAC starting at payload offset 7.
                    dataLength = packet.firstHeader.size - 7;
                    ((Buffer) buf).clear();
                    // A length that is negative, runs past the payload or exceeds the buffer's
                    // free space queues an empty buffer instead of throwing.
                    if (dataLength >= 0 && payload.length >= 7 && dataLength <= payload.length - 7
                            && dataLength <= buf.remaining()) {
                        buf.put(payload, 7, dataLength);
                    } else {
                        dataLength = 0;
                    }
                    ((Buffer) buf).flip();
                    // The first frame is queued with timestamp 0
                    long timestamp = 0;
                    // The first frame's header is parsed only for logging.
                    if (isFirst) {
                        AdtsHeader header = new AdtsHeader();
                        header.parseHeader(payload);
                        StreamPlayer.logDebug();
                        isFirst = false;
                    } else {
                        timestamp = frameTime;
                    }
                    // Flags are always 0 and no end-of-stream is signalled, so the loop ends only
                    // through the stop toggle, an interrupt or a decoder failure.
                    this.codec.queueInputBuffer(bufferIndex, 0, dataLength, timestamp, 0);
                }
            }
        } catch (InterruptedException e) {
            StreamPlayer.logError();
        } catch (IllegalStateException e) {
            // the decoder failed (MediaCodec.CodecException): the player's listener hears of it
            owner.handler.sendEmptyMessage(6);
        } finally {
            StreamPlayer.logDebug();
            // The 100 ms delay gives the output thread time to finish; releaseAudio does nothing
            // while either audio thread is still running.
            owner.handler.sendEmptyMessageDelayed(0, 100);
        }
    }
}

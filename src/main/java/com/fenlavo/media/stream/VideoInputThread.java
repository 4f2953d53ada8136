/*
 * Feeds the video decoder from the video pool, converting length-prefixed NAL units to start-code
 * form. A frame whose header stream type is 1 carries two length-prefixed parameter units, which
 * are written back to back with 4-byte start codes and the codec-config flag. Any other frame
 * carries one unit, written with a 3-byte start code and its timestamp. Like the audio input
 * thread it waits on the clock's refill thresholds while the clock is active, but only the audio
 * side sets or clears that state. On exit it posts message 1 to release the video decoder.
 */
package com.fenlavo.media.stream;

import android.media.MediaCodec;

import com.fenlavo.media.container.Frame;
import com.fenlavo.media.container.FramePool;
import com.fenlavo.media.container.StreamPacket;
import com.fenlavo.util2.ByteUtils;
import com.fenlavo.util2.Toggle;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class VideoInputThread extends Thread {

    private MediaCodec codec;
    private FramePool frameQueue;
    private Toggle stopToken;

    final StreamPlayer owner;

    public VideoInputThread(StreamPlayer owner, MediaCodec codec, FramePool queue, Toggle stopToken) {

        super();
        this.owner = owner;
        this.codec = codec;
        this.frameQueue = queue;
        this.stopToken = stopToken;

    }

    @Override
    public final void run() {

        super.run();

        ByteBuffer[] buffers = this.codec.getInputBuffers();
        ByteBuffer buf;

        StreamPacket packet;
        byte[] payload;
        int dataLength, unitLength;

        // Kept across iterations, so a config frame is queued with the timestamp of the last
        // picture frame.
        long currentPTS = 0;

        boolean firstFrame = true, isConfig = false;

        Frame frame;

        packet = new StreamPacket(StreamPlayer.videoBufferSize);

        int index; int flags;
        try {
            while (!interrupted() && !stopToken.enabled) {
                index = this.codec.dequeueInputBuffer(1000000);
                if (index >= 0) {

                    buf = buffers[index];

                    // Only waits for the refill; the audio input thread is the one that sets and
                    // clears the active state.
                    if (owner.clock.isActive()) {
                        while ((owner.clock.needsData()) && !stopToken.enabled) {
                            sleep(10);
                        }
                    }
                    // Data and timestamp are read before the frame goes back to the pool.
                    frame = frameQueue.take();
                    dataLength = frame.length;
                    packet.parse(frame.data);
                    long frameTime = frame.timestamp;
                    frameQueue.recycle(frame);
                    payload = packet.payload;

                    // The decoder needs BUFFER_FLAG_CODEC_CONFIG to treat this data as setup
                    // rather than as a picture.
                    isConfig = (packet.firstHeader.streamType == 1);
                    flags = isConfig ? MediaCodec.BUFFER_FLAG_CODEC_CONFIG : 0;

                    ((Buffer) buf).clear();
                    if (isConfig) {
                        // Config data: two length-prefixed units, each written with an Annex B start code
                        dataLength = packet.firstHeader.size;
                        // Payload layout: a 4-byte big-endian length L, then L bytes, then a
                        // 4-byte length M, then M bytes. For L=20 the second length is read at
                        // offset 24, and its data starts at 28.
                        unitLength = ByteUtils.readIntBigEndian(payload);
                        // The second length is read only when the first unit and the second prefix
                        // fit in the payload; otherwise -1 makes the next check fail.
                        int second = (fits(4, unitLength, payload.length) && fits(4 + unitLength, 4, payload.length))
                                ? ByteUtils.readInt(payload, 4 + unitLength, ByteOrder.BIG_ENDIAN) : -1;
                        if (fits(4 + unitLength + 4, second, payload.length)
                                && fits(4 + unitLength + 4, second, buf.remaining())
                                && fits(0, dataLength, buf.capacity())) {
                            // First unit: prepend Annex B start code
                            buf.put((byte)0);
                            buf.put((byte)0);
                            buf.put((byte)0);
                            buf.put((byte)1);
                            // Each 4-byte start code takes the place of a 4-byte length prefix, so
                            // the written data is 8 + L + M bytes, the same size as the prefixed
                            // units.
                            buf.put(payload, 4, unitLength);
                            // Second unit: prepend Annex B start code
                            buf.put((byte)0);
                            buf.put((byte)0);
                            buf.put((byte)0);
                            buf.put((byte)1);
                            buf.put(payload, 4 + unitLength + 4, second);
                        } else {
                            // A config frame whose lengths do not fit queues an empty buffer
                            // without the config flag.
                            dataLength = 0;
                            flags = 0;
                        }
                    } else {
                        // Convert AVCC NALU (4-byte length prefix) to Annex B (start code)
                        unitLength = ByteUtils.readIntBigEndian(payload);
                        // The check reserves room in the input buffer for the 3 start-code bytes
                        // ahead of the L unit bytes.
                        if (fits(4, unitLength, payload.length) && fits(3, unitLength, buf.remaining())) {
                            dataLength = unitLength + 3; // 3 extra bytes for start code (replacing 4-byte length)
                            buf.put((byte)0);
                            buf.put((byte)0);
                            buf.put((byte)1);
                            buf.put(payload, 4, unitLength);
                        } else {
                            dataLength = 0;
                        }
                        // The first picture is stamped 0, so that its decoder's timeline starts at
                        // zero.
                        if (firstFrame) {
                            currentPTS = 0;
                            firstFrame = false;
                        } else {
                            currentPTS = frameTime;
                        }
                    }
                    ((Buffer) buf).flip();
                    // Flags are 0 for pictures and for rejected configs, and no end-of-stream is
                    // ever sent.
                    this.codec.queueInputBuffer(index, 0, dataLength, currentPTS, flags);
                }
            }
        } catch (InterruptedException e) {
            StreamPlayer.logError();
        } catch (IllegalStateException e) {
            // the decoder failed (MediaCodec.CodecException): the player's listener hears of it
            owner.handler.sendEmptyMessage(6);
        } finally {
            StreamPlayer.logDebug();
            owner.handler.sendEmptyMessageDelayed(1, 100);
        }
    }

    private static boolean fits(int offset, int length, int limit) {
        // The sum offset + length ≤ limit is checked as length ≤ limit − offset, so large values
        // cannot wrap; fits(4, 10, 14) is true and fits(4, 11, 14) is false.
        return offset >= 0 && length >= 0 && offset <= limit && length <= limit - offset;
    }
}

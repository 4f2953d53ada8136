/*
 * Drains decoded PCM from the audio decoder and writes it to the AudioTrackPlayer, pacing output
 * by presentation timestamps. It holds back the first sample until the video output thread marks
 * the clock frame-ready, and it opens the sink when the decoder reports its output format. Both
 * the first sample and the format change may post message 4, which is sent only once audio and
 * video have each produced a frame and the audio format is known; whichever thread completes that
 * set sends it. On exit it posts 2 to stop the sink and, after 100 ms, 0 to release the audio
 * decoder.
 */
package com.fenlavo.media.stream;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.fenlavo.util2.Stopwatch;
import com.fenlavo.util2.Toggle;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class AudioOutputThread extends Thread {

    private MediaCodec codec;
    private AudioTrackPlayer sink;
    private Toggle stopToken;

    final StreamPlayer owner;

    public AudioOutputThread(StreamPlayer owner, MediaCodec codec, AudioTrackPlayer sink, Toggle stopToken) {
        super();
        this.owner = owner;
        this.codec = codec;
        this.sink = sink;
        this.stopToken = stopToken;
    }

    @Override
    public final void run() {
        super.run();
        ByteBuffer[] codecBuffers = this.codec.getOutputBuffers();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean isFirst = true;
        // Scratch copy of each output buffer; it starts at 2048 bytes, grows to fit any larger
        // sample and never shrinks.
        byte[] data = new byte[2048];
        // Presentation time of the previously written sample, used to compute the gap to the next
        // one.
        long previousPTS = 0;
        Stopwatch timer = new Stopwatch();
        timer.start();

        int index;
        try {
            while (!interrupted() && !stopToken.enabled) {
                index = this.codec.dequeueOutputBuffer(info, 1000000);
                if (index >= 0) {
                    ByteBuffer buffer = codecBuffers[index];
                    if (data.length < info.size) { StreamPlayer.logDebug(); data = new byte[info.size]; }
                    // Copies exactly info.size bytes, then clear resets the buffer's position and
                    // limit before it goes back to the codec.
                    buffer.get(data, 0, info.size);
                    ((Buffer) buffer).clear();
                    // Only the first wait can block: the video output thread sets frameReady once,
                    // and it stays true until the clock is reset.
                    while ((!interrupted()) && (!stopToken.enabled) && (!owner.clock.isFrameReady())) {
                        StreamPlayer.logDebug();
                        sleep(10);
                    }
                    if (isFirst) {
                        owner.audioFirstFrameSeen = true;
                        StreamPlayer.logDebug();
                        if (owner.audioFirstFrameSeen && owner.videoFirstFrameSeen && owner.audioFormatReady) {
                            owner.handler.sendEmptyMessage(4);
                        }
                        isFirst = false;
                        // Restarting the timer here makes the first lap count from the first
                        // written sample rather than from thread start.
                        timer.start();
                        owner.clock.setDraining();
                    }
                    long delta = timer.lap();
                    // Sleeps only the part of the PTS gap not already elapsed; timestamps are sums of
                    // the frames' 16-bit durations in milliseconds, so a 32 ms gap with 5 ms elapsed
                    // sleeps 27 ms.
                    long target = info.presentationTimeUs - previousPTS;
                    if (delta < target) {
                        sleep(target - delta);
                    }
                    // Recorded after the sleep, so each gap is measured from the previous sample,
                    // not from the start of the stream.
                    previousPTS = info.presentationTimeUs;
                    sink.writeAudio(data, info.size, info.presentationTimeUs);
                    // Released only after the data has been copied out and written, with render
                    // false because audio goes to the sink, not to a surface.
                    codec.releaseOutputBuffer(index, false);
                } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    StreamPlayer.logDebug();
                    // Once the codec reports changed buffers, later indices refer to the new
                    // array, so the cached array must be replaced.
                    codecBuffers = this.codec.getOutputBuffers();
                } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat format = this.codec.getOutputFormat();
                    StreamPlayer.logDebug();
                    // The sink is opened only when it is not already playing; a format change
                    // during playback keeps the earlier rate and channel count.
                    if (!sink.isPlaying()) {
                        sink.open(format.getInteger(MediaFormat.KEY_SAMPLE_RATE), format.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
                    }
                    owner.audioFormatReady = true;
                    StreamPlayer.logDebug();
                    if (owner.audioFirstFrameSeen && owner.videoFirstFrameSeen && owner.audioFormatReady) {
                        owner.handler.sendEmptyMessage(4);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a decoder failure, is only logged here; unlike the input
            // threads, this thread posts no error message.
            StreamPlayer.logError();
        } finally {
            StreamPlayer.logDebug();
            owner.handler.sendEmptyMessage(2);
            owner.handler.sendEmptyMessageDelayed(0, 100);
        }
    }
}

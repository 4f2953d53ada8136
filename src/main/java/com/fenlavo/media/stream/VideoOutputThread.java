/*
 * Renders decoded pictures to the surface the decoder was configured with, holding each picture
 * until the clock's position reaches its timestamp. The first picture sets the clock's frame-ready
 * flag, which lets the audio output thread start writing, and it posts message 4 if the audio
 * frame and format are already in. When the loop ends, the thread posts message 1 after 100 ms to
 * release the video decoder.
 */
package com.fenlavo.media.stream;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.fenlavo.util2.Toggle;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class VideoOutputThread extends Thread {

    private MediaCodec codec;
    private Toggle stopToken;

    final StreamPlayer owner;

    public VideoOutputThread(StreamPlayer owner, MediaCodec codec, Toggle stopToken) {
        super();
        this.owner = owner;
        this.codec = codec;
        this.stopToken = stopToken;
    }

    @Override
    public final void run() {
        super.run();
        ByteBuffer[] buffers = this.codec.getOutputBuffers();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        int index; long clock, sleepTime;
        boolean firstFrame = true;

        while (!interrupted() && !stopToken.enabled) {
            index = codec.dequeueOutputBuffer(info, 1000000);
            if (index >= 0) {
                ByteBuffer buf = buffers[index];
                // The position is read once per picture, so a picture at or before it is rendered
                // at once; a later one sleeps the full gap measured at this moment.
                clock = owner.clock.getPosition();
                if (clock < info.presentationTimeUs) {
                    // Timestamps and the clock position are sums of 16-bit frame durations in
                    // milliseconds, so the difference is slept as milliseconds.
                    sleepTime = (info.presentationTimeUs - clock);
                    if (sleepTime < 0) { sleepTime = 0; }
                    try {
                        sleep(sleepTime);
                    } catch (InterruptedException e) {
                        StreamPlayer.logError();
                        // An interrupt during the wait ends the loop at once.
                        break;
                    }
                }
                ((Buffer) buf).clear();
                if (firstFrame) {
                    owner.videoFirstFrameSeen = true;
                    StreamPlayer.logDebug();
                    if (owner.audioFirstFrameSeen && owner.videoFirstFrameSeen && owner.audioFormatReady) {
                        owner.handler.sendEmptyMessage(4);
                    }
                    owner.clock.setFrameReady();
                    firstFrame = false;
                }
                // render true sends the picture to the decoder's output surface as the buffer is
                // returned.
                this.codec.releaseOutputBuffer(index, true);
            } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                StreamPlayer.logDebug();
                buffers = codec.getOutputBuffers();
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat format = codec.getOutputFormat();
                StreamPlayer.logDebug();
            }
        }
        StreamPlayer.logDebug();
        owner.handler.sendEmptyMessageDelayed(1, 100);
    }

}

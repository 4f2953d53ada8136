package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.SystemClock;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.fenlavo.media.container.DescriptorHeader;
import com.fenlavo.media.container.FileHeader;
import com.fenlavo.media.container.MediaFormatException;
import com.fenlavo.media.container.StreamPacket;
import com.fenlavo.media.stream.FrameListener;
import com.fenlavo.media.stream.StreamPlayer;

/**
 * Callback adapter between the packet source and the {@link StreamPlayer}.
 * <p>
 * Each packet's first header, payload and second header are copied into
 * one buffer and fed to {@link StreamPlayer#feedAudio(byte[], int, long)}
 * for type 0 or {@link StreamPlayer#feedVideo(byte[], int, long)}
 * otherwise. The payload of the first type-0 packet is passed to
 * {@code configureAudio} before any data is fed.
 */
final class FrameSink implements FrameListener {

    final PlayerActivity activity;
    private StreamPlayer output;
    private boolean firstFrame;
    private boolean headerPending;
    private ByteBuffer buffer;
    private int maxAudioSize;
    private int maxVideoSize;

    public FrameSink(PlayerActivity activity, StreamPlayer output) {
        this.activity = activity;
        this.firstFrame = true;
        this.headerPending = true;
        PlayerActivity.logDebug();

        this.activity.startTime = SystemClock.uptimeMillis();

        this.output = output;
        // The buffer is 512 KiB and is reused for every packet; a packet larger than that makes
        // put() throw BufferOverflowException.
        this.buffer = ByteBuffer.allocate(524288);

        PlayerActivity.logDebug();
    }

    @Override
    public final void onFrameBlock(StreamPacket packet, long timestamp) {
        ((Buffer) this.buffer).clear();
        ByteBuffer raw = this.buffer;
        raw.put(packet.firstHeader.buffer);
        // Only firstHeader.size bytes of the payload are copied, even if the payload array is
        // longer.
        raw.put(packet.payload, 0, packet.firstHeader.size);
        raw.put(packet.secondHeader.buffer);
        ((Buffer) raw).flip();

        // Each header is counted as 7 bytes, so a payload of 1000 bytes gives 1014 bytes; this
        // matches the copied data only if both header arrays are 7 bytes long.
        int totalSize = packet.firstHeader.size + 7 + 7;

        // The startup delay is logged only once, measured from the startTime set in the
        // constructor.
        if (this.firstFrame) {
            PlayerActivity.logInfo(
                    SystemClock.uptimeMillis() - this.activity.startTime,
                    packet.firstHeader.streamType);
            this.firstFrame = false;
        }

        if (packet.firstHeader.configFrame == 1) {
            PlayerActivity.logInfo(packet.firstHeader.toString());
        }

        try {
            if (packet.firstHeader.streamType == 0) {
                // configureAudio gets the whole payload array of the first type-0 packet and is
                // never called again for this sink.
                if (this.headerPending) {
                    PlayerActivity.logDebug();
                    output.configureAudio(packet.payload);
                    this.headerPending = false;
                }
                // This tracks the largest audio frame seen, for logging only.
                if (this.maxAudioSize < totalSize) {
                    this.maxAudioSize = totalSize;
                    PlayerActivity.logInfo(this.maxAudioSize);
                }
                // This passes the backing array, which is valid because the buffer was made with
                // allocate() and starts at offset 0.
                output.feedAudio(raw.array(), totalSize, timestamp);
            } else {
                if (this.maxVideoSize < totalSize) {
                    this.maxVideoSize = totalSize;
                    PlayerActivity.logInfo(this.maxVideoSize);
                }
                output.feedVideo(raw.array(), totalSize, timestamp);
            }
        } catch (InterruptedException | MediaFormatException ex) {
            PlayerActivity.logError();
        }
    }

    @Override
    public final void onFileHeader(FileHeader fileHeader) {
        PlayerActivity.logInfo(fileHeader.toString());
        // The video decoder is always set up as H.264 ("video/avc"), whatever the file header
        // says.
        output.configureVideo("video/avc");
    }

    @Override
    public final void onDescriptor(DescriptorHeader descriptor) {
        PlayerActivity.logInfo(descriptor.toString());
    }
}

/*
 * Plays an audio and video stream that arrives as timestamped packets. feedAudio and feedVideo
 * copy each packet into a frame from a static pool, and four threads move those frames through
 * MediaCodec decoders; video is rendered to the SurfaceView's surface and audio goes to an
 * AudioTrackPlayer. The threads share the stop toggle, the PlaybackClock and the first-frame
 * flags, and they report back through the handler. configureVideo and configureAudio create and
 * start the decoders and their threads; stop sets the toggle and joins the threads, whose exit
 * messages release the decoders, and reset clears the flags, pools and clock for a new session.
 */
package com.fenlavo.media.stream;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceView;

import com.fenlavo.media.container.AacTables;
import com.fenlavo.media.container.AdtsHeader;
import com.fenlavo.media.container.Frame;
import com.fenlavo.media.container.FramePool;
import com.fenlavo.media.container.MediaFormatException;
import com.fenlavo.tivit.core.ErrorLog;
import com.fenlavo.util2.ThreadUtils;
import com.fenlavo.util2.Toggle;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;

public final class StreamPlayer extends PlayerBase {

    private SurfaceView surfaceView;
    /**
     * Set and cleared by SurfaceCallback; configureVideo reads it only once, so a decoder
     * configured before the surface exists gets no output surface.
     */
    Surface surface;

    private AudioInputThread audioInput;
    private AudioOutputThread audioOutput;
    private VideoInputThread videoInput;
    private VideoOutputThread videoOutput;

    PlayerListener listener;

    private AudioSpec audioConfig;
    private DecoderConfig videoConfig;

    private Toggle stopToken;

    private MediaCodec audioDecoder;
    private MediaCodec videoDecoder;

    /**
     * These three flags are written from the decoder threads, and code 4 is sent only once all of
     * them are true.
     */
    boolean videoFirstFrameSeen;
    boolean audioFirstFrameSeen;
    boolean audioFormatReady;
    boolean playbackStarted;

    /**
     * Frame size in bytes of the audio pool, and the capacity of each audio input packet; the pool
     * is built from it at class load.
     */
    public static int audioBufferSize = 512;
    public static int audioBufferCount = 600;

    /**
     * Static, so every StreamPlayer shares the same pools; they are created only on API 16 or
     * later and stay null otherwise.
     */
    private static FramePool audioPool;

    public static int videoBufferSize = 61440;
    public static int videoBufferCount = 300;

    private static FramePool videoPool;

    Handler handler;

    PlaybackClock clock;
    AudioTrackPlayer audioSink;

    public StreamPlayer(SurfaceView view) {
        this.audioConfig = new AudioSpec();
        this.videoConfig = new DecoderConfig();
        this.stopToken = new Toggle();
        this.stopToken.enabled = false;
        this.handler = new PlayerHandler(this);
        // The clock is handed the static pools, so its thresholds count frames fed through any
        // player.
        this.clock = new PlaybackClock(audioPool, videoPool);
        this.audioSink = new AudioTrackPlayer(this.clock);
        this.surfaceView = view;
        this.surfaceView.getHolder().addCallback(new SurfaceCallback(this));
        videoFirstFrameSeen = false;
        audioFirstFrameSeen = false;
        audioFormatReady = false;
    }

    public final void setListener(PlayerListener listener) { this.listener = listener; }

    @SneakyThrows
    public final void configureVideo(String mimeType) {
        this.videoConfig.mimeType = mimeType;
        // Width and height are fixed at 320x240 whatever the stream holds.
        this.videoConfig.width = 320; this.videoConfig.height = 240;
        videoFirstFrameSeen = false;
        videoDecoder = MediaCodec.createDecoderByType(this.videoConfig.mimeType);
        MediaFormat format = MediaFormat.createVideoFormat(this.videoConfig.mimeType, this.videoConfig.width, this.videoConfig.height);
        boolean hasSurface = (this.surface != null);
        videoDecoder.configure(format, hasSurface ? this.surface : null, null, 0);
        videoDecoder.start();
        // A thread is started only if the previous one has ended; a thread still running keeps the
        // decoder it was built with.
        if (!ThreadUtils.isRunning(videoInput)) { videoInput = new VideoInputThread(this, videoDecoder, videoPool, stopToken); videoInput.start(); }
        if (!ThreadUtils.isRunning(videoOutput)) { videoOutput = new VideoOutputThread(this, videoDecoder, stopToken); videoOutput.start(); }
    }

    @SneakyThrows
    public final void configureAudio(byte[] config) {
        // Parse the first ADTS header to determine audio format
        AdtsHeader header = new AdtsHeader();
        header.parse(config);

        audioConfig.audioType = "audio/mp4a-latm"; // AAC
        // ADTS stores the profile one below the AAC audio object type, so profile 1 becomes object
        // type 2.
        audioConfig.audioObjectType = header.getProfile() + 1;
        audioConfig.sampleRateIndex = header.getSamplingFrequencyIndex();
        audioConfig.channelCount = AacTables.channelCounts[header.getChannelConfiguration()];


        logDebug();

        audioFirstFrameSeen = false;
        audioFormatReady = false;

        audioDecoder = MediaCodec.createDecoderByType(audioConfig.audioType);
        MediaFormat format = MediaFormat.createAudioFormat(audioConfig.audioType, AacTables.samplingRates[audioConfig.sampleRateIndex], audioConfig.channelCount);

        // Bounds the size of each raw AAC frame that AudioInputThread writes into an input buffer.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1024);

        // Build the 2-byte AudioSpecificConfig for csd-0
        ByteBuffer asc = ByteBuffer.allocateDirect(2);
        byte[] asbytes = AacTables.buildAudioSpecificConfig(audioConfig.audioObjectType, audioConfig.sampleRateIndex, audioConfig.channelCount);
        logDebug();
        asc.put(asbytes);
        ((Buffer) asc).flip();
        format.setByteBuffer("csd-0", asc);

        audioDecoder.configure(format, null, null, 0);
        audioDecoder.start();

        if (!ThreadUtils.isRunning(audioInput)) { audioInput = new AudioInputThread(this, audioDecoder, audioPool, stopToken); audioInput.start(); }
        if (!ThreadUtils.isRunning(audioOutput)) { audioOutput = new AudioOutputThread(this, audioDecoder, audioSink, stopToken); audioOutput.start(); }
    }

    public final void feedAudio(byte[] packet, int length, long timestamp) throws MediaFormatException, InterruptedException {
        if (audioPool != null) {
            // Polls the pool every 10 ms for a free frame and throws MediaFormatException after
            // 3000 ms, which holds back the caller while the decoder threads fall behind.
            long startTime = SystemClock.uptimeMillis();
            Frame frame;
            boolean timedOut = false, interrupted = false;
            for (;;) {
                // After stop the loop exits with a null frame, and the packet is dropped.
                if (this.stopToken.enabled) { frame = null; break; }
                frame = audioPool.obtain();
                // Thread.interrupted clears the interrupt flag, so an interrupt ends the wait
                // without being passed on.
                interrupted = Thread.interrupted();
                if (frame != null || interrupted) break;
                timedOut = (SystemClock.uptimeMillis() - startTime) > 3000;
                if ((timedOut)) break;
                logDebug();
                Thread.sleep(10);
            }
            // An interrupt also ends the wait; with a null frame the packet is dropped as well.
            if (timedOut) { throw new MediaFormatException(); }
            else if (frame != null) {
                frame.fill(packet, length);
                frame.timestamp = timestamp;
                // Enqueued frames are the ones the audio input thread takes.
                audioPool.enqueue(frame);
            }
        }
    }

    /**
     * Uses the same wait, timeout and drop rules as feedAudio, applied to the video pool.
     */
    public final void feedVideo(byte[] packet, int length, long timestamp) throws MediaFormatException, InterruptedException {
        if (videoPool != null) {
            long startTime = SystemClock.uptimeMillis();
            Frame frame;
            boolean timedOut = false, interrupted = false;
            for (;;) {
                if (this.stopToken.enabled) { frame = null; break; }
                frame = videoPool.obtain();
                interrupted = Thread.interrupted();
                if (frame != null || interrupted) break;
                timedOut = (SystemClock.uptimeMillis() - startTime) > 3000;
                if ((timedOut)) break;
                logDebug();
                Thread.sleep(10);
            }
            if (timedOut) { throw new MediaFormatException(); }
            else if (frame != null) {
                frame.fill(packet, length);
                frame.timestamp = timestamp;
                videoPool.enqueue(frame);
            }
        }
    }

    public final void stop() {

        logDebug();
        // Holding the toggle's lock stops reset from clearing the toggle while the threads are
        // being interrupted and joined.
        synchronized (this.stopToken) {
            this.stopToken.enabled = true;
            // All four threads are interrupted before any is joined, so none is left sleeping
            // while another is being waited on.
            ThreadUtils.interruptIfRunning(audioInput);
            ThreadUtils.interruptIfRunning(videoInput);
            ThreadUtils.interruptIfRunning(audioOutput);
            ThreadUtils.interruptIfRunning(videoOutput);

            ThreadUtils.joinWithTimeout(audioInput); ThreadUtils.joinWithTimeout(videoInput);
            ThreadUtils.joinWithTimeout(audioOutput);  ThreadUtils.joinWithTimeout(videoOutput);
        }
        logDebug();
    }

    /**
     * Returns false while either audio thread is running; each audio thread posts code 0 on exit,
     * so the release is tried again after every thread ends.
     */
    public final boolean releaseAudio() {
        boolean released;
        if (ThreadUtils.isRunning(audioInput) || ThreadUtils.isRunning(audioOutput)) {
            released = false;
        } else {
            released = true;
            logDebug();
            if (audioDecoder != null) {
                // Flush, stop, then release; nulling the field makes a later call skip the codec.
                audioDecoder.flush();
                audioDecoder.stop();
                audioDecoder.release();
                audioDecoder = null;
            }
            audioPool.releaseFilled();
        }
        return released;
    }

    public final boolean releaseVideo() {
        boolean released;
        if (ThreadUtils.isRunning(videoInput) || ThreadUtils.isRunning(videoOutput)) {
            released = false;
        } else {
            released = true;
            logDebug();
            if (videoDecoder != null) {
                videoDecoder.flush();
                videoDecoder.stop();
                videoDecoder.release();
                videoDecoder = null;
            }

            videoPool.releaseFilled();
        }
        return released;
    }

    /* Reset state for a new playback session */
    public final void reset() {
        logDebug();
        videoFirstFrameSeen = false;
        audioFirstFrameSeen = false;
        audioFormatReady = false;
        playbackStarted = false;
        synchronized (stopToken) {
            stopToken.enabled = false;
        }
        videoPool.releaseFilled();
        audioPool.releaseFilled();
        // Returns the clock to the active buffering state at position 0.
        clock.reset();
    }

    public static Object debugLog() { ErrorLog.logReset(); "xy".toString(); return null; }

    static {
        // Below API 16 the pools stay null, and feedAudio and feedVideo then ignore their input.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 16){
            audioPool = new FramePool(audioBufferSize, audioBufferCount);
            videoPool = new FramePool(videoBufferSize, videoBufferCount);
        }
    }

}

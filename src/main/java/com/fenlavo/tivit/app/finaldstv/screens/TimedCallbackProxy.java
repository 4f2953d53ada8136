package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.SystemClock;

import com.fenlavo.tivit.transport.ConnectionCallback;
import com.fenlavo.tivit.transport.Frame;

/**
 * Timed wrapper around a connection callback.
 * <p>
 * Delegates all connection events to the wrapped callback. Around each
 * data delivery, message 40 is posted with a 3-second delay and removed
 * afterwards, so it only fires if the delegate takes longer than that.
 *
 * @see PlayerActivity
 */
public final class TimedCallbackProxy implements ConnectionCallback {

    final PlayerActivity activity;
    private ConnectionCallback delegate;
    private boolean firstChunk;

    public TimedCallbackProxy(PlayerActivity activity, ConnectionCallback delegate) {
        this.activity = activity;
        this.firstChunk = true;
        this.delegate = delegate;
    }

    @Override
    public final void onReset() {
        PlayerActivity.logDebug();
        this.delegate.onReset();
    }

    @Override
    public final void onChannelSetup(int channelId, int subtitleState, int videoWidth,
                                     int videoHeight, int audioBitrate, int audioChannels,
                                     int decoderState, int streamBitrate) {
        PlayerActivity.logDebug();
        this.delegate.onChannelSetup(channelId, subtitleState, videoWidth, videoHeight,
                audioBitrate, audioChannels, decoderState, streamBitrate);
    }

    @Override
    public final void onData(Frame packet, byte[] data, int length) throws Exception {
        if (this.firstChunk) {
            // The delay from connectStartTime to the first data is logged only once.
            PlayerActivity.logInfo(SystemClock.uptimeMillis() - this.activity.connectStartTime);
            this.firstChunk = false;
        }
        // Message 40 fires only if delegate.onData blocks longer than 3 s; otherwise it is removed
        // first.
        this.activity.handler.sendEmptyMessageDelayed(40, 3000L);
        // If the delegate throws, removeMessages is skipped and message 40 still fires after 3 s.
        this.delegate.onData(packet, data, length);
        this.activity.handler.removeMessages(40);
    }
}

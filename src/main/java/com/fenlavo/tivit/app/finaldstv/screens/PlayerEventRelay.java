package com.fenlavo.tivit.app.finaldstv.screens;

import com.fenlavo.media.stream.PlayerListener;

/** Forwards player events to the activity's handler. */
final class PlayerEventRelay implements PlayerListener {

    final PlayerActivity activity;

    PlayerEventRelay(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFirstFrame() {
        PlayerActivity.logDebug();
        this.activity.handler.sendEmptyMessage(200);
    }

    @Override
    public final void onTimeUpdate(int duration) {
        PlayerActivity.logInfo(duration);
        // Handler messages carry int arguments, so the duration goes in arg1.
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(202, duration, 0));
    }

    @Override
    public final void onVideoSizeChanged(int width, int height) {
        PlayerActivity.logInfo(width, height);
        // Width goes in arg1 and height in arg2 of message 204.
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(204, width, height));
    }

    @Override
    public final void onCompletion() {
        PlayerActivity.logDebug();
        this.activity.handler.sendEmptyMessage(201);
    }

    @Override
    public final void onError(int errorCode, int extra) {
        PlayerActivity.logInfo(errorCode, extra);
        // The error code goes in arg1 and the extra value in arg2 of message 203.
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(203, errorCode, extra));
    }
}

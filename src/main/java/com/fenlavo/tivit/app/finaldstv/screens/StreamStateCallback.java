/*
 * Receives stream lifecycle events. Four of the six callbacks only log, a matching failure posts
 * message 30, and close tears playback down.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.SystemClock;

import com.fenlavo.media.stream.StreamCallback;

/**
 * Stream lifecycle callbacks. On close the player is stopped, resources are
 * released and, if auto-reconnect is enabled, message 11 is scheduled
 * after 1.5 s.
 *
 * @see PlayerActivity
 */
final class StreamStateCallback implements StreamCallback {

    final PlayerActivity activity;

    public StreamStateCallback(PlayerActivity activity) {
        this.activity = activity;
        PlayerActivity.logDebug();
    }

    @Override
    public final void onConnecting() {
        PlayerActivity.logDebug();
    }

    @Override
    public final void onFailure(int errorCode, int extra) {
        PlayerActivity.logError();
        // Only errorCode -1 with extra -20315, -20316 or -20317 posts message 30; for example (-1,
        // -20316) posts it, but (-1, -20318) and (-2, -20316) do not.
        if (errorCode == -1 && (extra == -20317 || extra == -20316 || extra == -20315)) {
            this.activity.handler.sendEmptyMessage(30);
        }
    }

    @Override
    public final void onConnected() {
        // Logs the milliseconds since activity.startTime, which the FrameSink constructor sets.
        PlayerActivity.logInfo(SystemClock.uptimeMillis() - this.activity.startTime);
    }

    @Override
    public final void onStalled() {
        PlayerActivity.logDebug();
    }

    @Override
    public final void onResumed() {
        PlayerActivity.logDebug();
    }

    @Override
    public final void onClosed() {
        PlayerActivity.logDebug();
        // The null check lets close arrive before a player exists without failing.
        if (this.activity.streamPlayer != null) {
            this.activity.streamPlayer.stop();
        }
        PlayerActivity.releaseResources(this.activity);
        // One thread waiting on stopLock is woken, and only after releaseResources has returned,
        // so that thread resumes with the resources already released.
        synchronized (this.activity.stopLock) {
            this.activity.stopLock.notify();
        }
        this.activity.releaseSession();
        // No reconnect is scheduled while the activity is finishing or while isBusy reports true.
        if (!this.activity.isFinishing() && this.activity.autoReconnect && !this.activity.isBusy()) {
            PlayerActivity.logWarning();
            this.activity.handler.sendEmptyMessageDelayed(11, 1500L);
        }
    }
}

package com.fenlavo.tivit.app.finaldstv.screens;

import com.fenlavo.tivit.transport.ConnectionHandler;

/**
 * PlaybackStateListener – connection lifecycle callbacks.
 * <p>
 * Updates the activity's connection flag and forwards handler commands
 * to the Activity's Handler.
 */
final class PlaybackStateListener extends ConnectionHandler {

    final PlayerActivity activity;

    PlaybackStateListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onConnected() {
        PlayerActivity.logDebug();
        activity.connected = true;
        // The loading indicator stays until the picture comes (a playing run keeps it hidden).
        PlayerActivity.showConnecting(this.activity);
    }

    @Override
    protected final void onStatus(int status) {
        // Status 0 is logged as "ON" and any other value as "NO".
        PlayerActivity.logInfo(status == 0 ? "ON" : "NO");
    }

    @Override
    protected final void onError() {
        PlayerActivity.logDebug();
        // The stream has ended: its loading indicator goes and the flag is cleared before deciding
        // whether to retry.
        PlayerActivity.showConnected(this.activity);
        this.activity.connected = false;
        PlayerActivity.logInfo(Boolean.toString(activity.retryOnConnect));
        // Message 18 is sent only when retryOnConnect is set, so a plain error does not restart
        // anything by itself.
        if (this.activity.retryOnConnect) {
            this.activity.handler.sendEmptyMessage(18);
        }
    }

    @Override
    protected final void onClosed() {
        PlayerActivity.logDebug();
        // Closing always sends message 11 to the activity's handler right away.
        activity.handler.sendEmptyMessage(11);
    }
}

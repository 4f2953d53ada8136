package com.fenlavo.tivit.app.finaldstv.screens;

import com.fenlavo.tivit.transport.ProgressListener;

/**
 * Reacts to status reports.
 * <p>
 * Unless the play state is 1 or 3, codes other than 3 and 5 schedule
 * message 11 after 1.5 s when auto-reconnect is enabled, or send
 * message 22 otherwise. Codes -20315 to -20317 also send message 30.
 */
final class PlayerStatusListener implements ProgressListener {

    final PlayerActivity activity;

    PlayerStatusListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(int percent, int position, int duration) {
        PlayerActivity.logTrace(percent, position, duration);
        PlayerActivity.logDebug();
        // Play states 1 and 3 ignore every report.
        if (this.activity.playState == 3 || this.activity.playState == 1) {
            PlayerActivity.logDebug();
            return;
        }
        // Code 3 only logs and never reconnects.
        if (percent == 3) {
            PlayerActivity.logDebug();
        } else {
            if (percent == 4) {
                // Message 30 is sent in addition to the reconnect and message 22 handling below,
                // not instead of it.
                if (position == 1 && (duration == -20317 || duration == -20316 || duration == -20315)) {
                    this.activity.handler.sendEmptyMessage(30);
                }
            } else if (percent == 5) {
                PlayerActivity.logDebug();
                return;
            }
            if (this.activity.autoReconnect) {
                PlayerActivity.logDebug();
                // The reconnect is delayed by 1.5 s.
                this.activity.handler.sendEmptyMessageDelayed(11, 1500L);
            } else {
                PlayerActivity.logDebug();
                // Message 22 carries 2 in arg1.
                this.activity.handler.sendMessage(this.activity.handler.obtainMessage(22, 2, 0));
            }
            PlayerActivity.logDebug();
        }
    }
}

/*
 * Click handler whose only effect is to postpone handler message 37.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

/** Re-arms the delayed message 37 (5 seconds) on each click. */
final class ControlsTimeoutListener implements View.OnClickListener {

    final PlayerActivity activity;

    ControlsTimeoutListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Clearing first keeps one 37 pending from these clicks; for example, clicks at 0 s and 3
        // s leave it due at 8 s.
        if (activity.handler.hasMessages(37)) {
            activity.handler.removeMessages(37);
        }
        activity.handler.sendEmptyMessageDelayed(37, 5000L);
    }
}

/*
 * Click handler that first runs the activity's control action and then restarts the 5-second
 * countdown for handler message 37.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

/** Runs the control action and re-arms the delayed message 37. */
final class ControlActionListener implements View.OnClickListener {

    final PlayerActivity activity;

    ControlActionListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PlayerActivity.handleControlAction(activity);
        // Clearing a pending 37 first means each click pushes the deadline back instead of queuing
        // another message.
        if (activity.handler.hasMessages(37)) {
            activity.handler.removeMessages(37);
        }
        activity.handler.sendEmptyMessageDelayed(37, 5000L);
    }
}

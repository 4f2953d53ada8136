/*
 * Click handler that refreshes the activity's controls and then restarts the 5-second countdown
 * for handler message 37.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

/** Refreshes the controls and re-arms the delayed message 37. */
final class ControlClickListener implements View.OnClickListener {

    final PlayerActivity activity;

    ControlClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PlayerActivity.refreshControls(activity);
        // Removing any pending 37 before reposting means message 37 fires 5000 ms after the latest
        // click.
        if (activity.handler.hasMessages(37)) {
            activity.handler.removeMessages(37);
        }
        activity.handler.sendEmptyMessageDelayed(37, 5000L);
    }
}

package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

/** Toggle overlay visibility; showing it also schedules message 37 after 5 seconds. */
final class ControlsToggleListener implements View.OnClickListener {

    final PlayerActivity activity;

    ControlsToggleListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any state other than VISIBLE, including INVISIBLE, counts as hidden and shows the
        // overlay.
        if (activity.controlsView.getVisibility() == View.VISIBLE) {
            activity.controlsView.setVisibility(View.GONE);
        } else {
            PlayerActivity.logDebug();
            // The controls are filled from the current channel before they become visible.
            PlayerActivity.showControls(activity, activity.currentChannel);
            activity.controlsView.setVisibility(View.VISIBLE);

            // A pending message 37 of an earlier showing is removed first, so the controls stay
            // the full 5 seconds.
            activity.handler.removeMessages(37);
            activity.handler.sendEmptyMessageDelayed(37, 5000L);
        }
    }
}

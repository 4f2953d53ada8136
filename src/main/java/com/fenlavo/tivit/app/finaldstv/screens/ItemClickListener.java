package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

/**
 * Plays the channel whose list position is stored as an Integer tag on the clicked view. This
 * needs connection state 1; otherwise dialog 7 is shown.
 */
final class ItemClickListener implements View.OnClickListener {
    final ChannelListActivity activity;

    ItemClickListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.appController.getConnectionState() != 1) {
            activity.showDialog(7);
        } else {
            activity.playChannelAt((Integer) v.getTag());
        }
    }
}

package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

/**
 * Click handler that opens the scan through ChannelListActivity.openScan. It does not inspect the
 * clicked view.
 */
final class RefreshClickListener implements View.OnClickListener {
    final ChannelListActivity activity;

    RefreshClickListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openScan();
    }
}

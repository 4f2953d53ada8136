package com.fenlavo.tivit.app.finaldstv.screens;

import com.fenlavo.tivit.core.Callback;

/**
 * Callback that posts message 11, so ChannelListActivity.refreshList runs on messageHandler's
 * thread rather than on the caller's.
 */
final class RefreshCallback implements Callback {
    final ChannelListActivity activity;

    RefreshCallback(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.messageHandler.sendEmptyMessage(11);
    }
}

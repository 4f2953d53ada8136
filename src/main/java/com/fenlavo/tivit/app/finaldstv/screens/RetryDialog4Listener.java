package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

/**
 * Closes dialog 4 and removes it, then posts message 6. ScanMessageHandler handles message 6 by
 * finishing ChannelListActivity, so the finish runs after this click returns.
 */
final class RetryDialog4Listener implements DialogInterface.OnClickListener {
    final ChannelListActivity activity;

    RetryDialog4Listener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog4, int which) {
        dialog4.dismiss();
        activity.removeDialog(4);
        activity.messageHandler.sendEmptyMessage(6);
    }
}

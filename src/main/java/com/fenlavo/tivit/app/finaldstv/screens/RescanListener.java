package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

/**
 * Closes dialog 2 and removes it, then calls startRedirect with both flags true. That is the same
 * call ScanMessageHandler makes for message 5 when both arguments are nonzero.
 */
final class RescanListener implements DialogInterface.OnClickListener {
    final ChannelListActivity activity;

    RescanListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog2, int which) {
        dialog2.dismiss();
        activity.removeDialog(2);
        activity.startRedirect(true, true);
    }
}

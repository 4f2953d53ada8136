/*
 * Handles a cancel of dialog 0 by dismissing it and removing the managed instance. The next
 * showDialog(0) then builds a fresh dialog.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class DismissDialog0CancelListener implements DialogInterface.OnCancelListener {
    final ChannelListActivity activity;

    DismissDialog0CancelListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog0) {
        dialog0.dismiss();
        activity.removeDialog(0);
    }
}

/*
 * Button handler for dialog 0. It dismisses the dialog and calls removeDialog(0), so the activity
 * forgets the cached dialog and recreates it on the next showDialog(0).
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class DismissDialog0Listener implements DialogInterface.OnClickListener {
    final ChannelListActivity activity;

    DismissDialog0Listener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog0, int which) {
        dialog0.dismiss();
        activity.removeDialog(0);
    }
}

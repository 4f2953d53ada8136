/*
 * Button handler for dialog 3 that only closes it. It dismisses the dialog and removes the cached
 * instance, and the activity stays open.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class DismissDialog3Listener implements DialogInterface.OnClickListener {
    final ChannelListActivity activity;

    DismissDialog3Listener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog3, int which) {
        dialog3.dismiss();
        activity.removeDialog(3);
    }
}

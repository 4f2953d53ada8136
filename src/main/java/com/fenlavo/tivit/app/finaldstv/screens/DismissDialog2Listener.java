/*
 * Button handler for dialog 2. It dismisses the dialog and removes its managed instance, so a
 * later showDialog(2) goes through dialog creation again.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class DismissDialog2Listener implements DialogInterface.OnClickListener {
    final ChannelListActivity activity;

    DismissDialog2Listener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog2, int which) {
        dialog2.dismiss();
        activity.removeDialog(2);
    }
}

/*
 * Button handler for dialog 4. It dismisses the dialog and calls removeDialog(4), so the next
 * showDialog(4) builds a new dialog.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class DismissDialog4Listener implements DialogInterface.OnClickListener {
    final ChannelListActivity activity;

    DismissDialog4Listener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog4, int which) {
        dialog4.dismiss();
        activity.removeDialog(4);
    }
}

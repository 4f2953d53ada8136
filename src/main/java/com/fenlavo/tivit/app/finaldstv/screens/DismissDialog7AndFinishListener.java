/*
 * Closes dialog 7, which is shown when the connection state is not 1, removes it, and finishes
 * ChannelListActivity.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class DismissDialog7AndFinishListener implements DialogInterface.OnClickListener {
    final ChannelListActivity activity;

    DismissDialog7AndFinishListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog7, int which) {
        dialog7.dismiss();
        activity.removeDialog(7);
        activity.finish();
    }
}

/*
 * Closes dialog 3 and removes its managed instance, then finishes ChannelListActivity. Pressing
 * this button therefore leaves the channel list entirely.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class DismissDialog3AndFinishListener implements DialogInterface.OnClickListener {
    final ChannelListActivity activity;

    DismissDialog3AndFinishListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog3, int which) {
        dialog3.dismiss();
        activity.removeDialog(3);
        activity.finish();
    }
}

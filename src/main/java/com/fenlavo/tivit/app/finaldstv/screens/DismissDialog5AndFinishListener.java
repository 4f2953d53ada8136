/*
 * Closes dialog 5 and removes its managed instance, then finishes ChannelListActivity. This button
 * always ends the channel list screen.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class DismissDialog5AndFinishListener implements DialogInterface.OnClickListener {
    final ChannelListActivity activity;

    DismissDialog5AndFinishListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog5, int which) {
        dialog5.dismiss();
        activity.removeDialog(5);
        activity.finish();
    }
}

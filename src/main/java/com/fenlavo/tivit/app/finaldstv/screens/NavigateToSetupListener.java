/*
 * Closes dialog 7 and leaves the channel list for ConnectingActivity.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;
import android.content.Intent;

final class NavigateToSetupListener implements DialogInterface.OnClickListener {
    final ChannelListActivity activity;

    NavigateToSetupListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog7, int which) {
        dialog7.dismiss();
        activity.removeDialog(7);
        
        // The flag is cleared before finish(), so it already holds false when ChannelListActivity
        // is torn down.
        activity.resetAuthentication = false;
        activity.finish();
        activity.startActivity(new Intent(activity, ConnectingActivity.class));
    }
}

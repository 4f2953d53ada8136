package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

/**
 * Handles the pick from the channel action dialog 6, acting on the channel stored by the
 * long-click listener.
 */
final class ActionChoiceListener implements com.b.a.k {
    final ChannelListActivity activity;

    ActionChoiceListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(DialogInterface dlg, com.b.a.j item, int which) {
        dlg.dismiss();
        activity.removeDialog(6);
        // Nothing happens unless item.b is set, even though the dialog is already gone.
        if (item.b) {
            switch (which) {
                case 0:
                    // Playback needs mode 1; any other mode shows dialog 7 instead.
                    if (activity.appController.getMode() != 1)
                        activity.showDialog(7);
                    else
                        activity.playChannel(activity.selectedChannel);
                    break;
                case 1:
                    activity.openChannelOptions(activity.selectedChannel);
                    break;
                case 2:
                    activity.showProgramDetails(activity.selectedChannel);
                    break;
            }
        }
    }
}

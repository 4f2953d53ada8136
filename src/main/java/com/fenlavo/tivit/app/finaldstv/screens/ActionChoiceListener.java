/*
 * Handles a choice from item menu dialog 6, which is opened for a long-pressed channel. It closes
 * that menu, then plays activity.selectedChannel, opens its options or shows its program details.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

import com.styled.dialog.StyledDialogBuilder;

final class ActionChoiceListener implements StyledDialogBuilder.OnItemClickListener {
    final ChannelListActivity activity;

    ActionChoiceListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(DialogInterface dlg, StyledDialogBuilder.Item item, int which) {
        dlg.dismiss();
        // removeDialog drops the managed instance, so the next showDialog(6) builds the menu anew.
        activity.removeDialog(6);
        // Nothing happens unless item.enabled is set, even though the dialog is already gone.
        if (item.enabled) {
            switch (which) {
                case 0:
                    // Playback needs connection state 1. Any other state shows dialog 7 instead of
                    // playing.
                    if (activity.appController.getConnectionState() != 1)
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

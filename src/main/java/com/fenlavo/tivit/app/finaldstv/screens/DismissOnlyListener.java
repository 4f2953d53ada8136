/*
 * Only dismisses the dialog. Unlike the other listeners it never calls removeDialog, so a managed
 * dialog is kept and reused by the next showDialog.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class DismissOnlyListener implements DialogInterface.OnClickListener {

    final ChannelListActivity activity;
    DismissOnlyListener(ChannelListActivity channelListActivity) {
        activity = channelListActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Handles cancellation of dialog 2 the same way MessageExitListener handles a button. It dismisses
 * the dialog, removes it, reports CHANNEL_CHANGE_FAILED with the value "3" and finishes the
 * activity.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

import com.fenlavo.tivit.core.UsageEvents;

/** Exit when dialog 2 is cancelled. */
final class MessageExitCancelListener implements DialogInterface.OnCancelListener {

    final PlayerActivity activity;

    MessageExitCancelListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        activity.removeDialog(2);
        activity.onSelected(UsageEvents.CHANNEL_CHANGE_FAILED, "3");
        activity.finish();
    }
}

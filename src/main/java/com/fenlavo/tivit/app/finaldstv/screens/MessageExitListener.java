/*
 * Button handler for dialog 2 that dismisses and removes it, reports a failed channel change with
 * the value "3" and finishes the activity.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

import com.fenlavo.tivit.core.UsageEvents;

/** Closes dialog 2, logs the event and finishes the activity. */
final class MessageExitListener implements DialogInterface.OnClickListener {

    final PlayerActivity activity;

    MessageExitListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is never read, so every button of the dialog exits the same way.
        dialog.dismiss();
        activity.removeDialog(2);
        activity.onSelected(UsageEvents.CHANNEL_CHANGE_FAILED, "3");
        activity.finish();
    }
}

/*
 * Any button of dialog 3 dismisses and removes the dialog, and then calls restartPlayback on the
 * activity.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

/** Closes dialog 3 and restarts playback. */
final class RetryDialogListener implements DialogInterface.OnClickListener {

    final PlayerActivity activity;

    RetryDialogListener(PlayerActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.removeDialog(3);

        activity.restartPlayback();
    }
}

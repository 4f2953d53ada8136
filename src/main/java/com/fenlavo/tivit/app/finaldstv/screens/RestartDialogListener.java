/*
 * Button handler for dialog 3 that dismisses and removes the dialog, then passes a newly built
 * Intent to finishWithResult.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;
import android.content.Intent;

/** Closes dialog 3 and hands an empty intent to the activity. */
final class RestartDialogListener implements DialogInterface.OnClickListener {

    final PlayerActivity activity;

    RestartDialogListener(PlayerActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The which argument is ignored, so every button of dialog 3 leads here.
        activity.removeDialog(3);

        PlayerActivity.logDebug();
        // The intent is created with no action, data or extras.
        activity.finishWithResult(new Intent());
    }
}

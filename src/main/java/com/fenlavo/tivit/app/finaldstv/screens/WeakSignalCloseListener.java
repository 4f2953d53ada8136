/*
 * Any button of dialog 0 dismisses the dialog, removes it and finishes the activity, because the
 * which argument is not read.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

/** Closes dialog 0 and finishes the activity. */
final class WeakSignalCloseListener implements DialogInterface.OnClickListener {

    final PlayerActivity activity;

    WeakSignalCloseListener(PlayerActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.removeDialog(0);
        activity.finish();
    }
}

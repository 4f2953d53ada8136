/*
 * Handles a cancel of item menu dialog 6. It dismisses the menu and removes the cached instance,
 * so the next long press builds it fresh.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class DismissDialog6CancelListener implements DialogInterface.OnCancelListener {
    final ChannelListActivity activity;

    DismissDialog6CancelListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog6) {
        dialog6.dismiss();
        activity.removeDialog(6);
    }
}

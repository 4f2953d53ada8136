/*
 * Handles cancelling dialog 0 of the connecting screen: it dismisses and removes the dialog, then
 * posts message 5 to the activity's handler.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnCancelListener {
	CancelDialogListener(ConnectingActivity activity) { super(); this.owner = activity; }

	final ConnectingActivity owner;

	@Override
	public final void onCancel(DialogInterface dialog) {
            dialog.dismiss();
            this.owner.removeDialog(0);
            this.owner.handler.sendEmptyMessage(5);
	}
}

/*
 * Click handler for dialog 1 of the connecting screen that dismisses and removes the dialog, then
 * finishes the activity.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
	FinishDialogListener(ConnectingActivity activity) { super(); this.owner = activity; }

	final ConnectingActivity owner;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            this.owner.removeDialog(1);
            this.owner.finish();
	}
}

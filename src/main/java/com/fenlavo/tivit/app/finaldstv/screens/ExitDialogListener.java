/*
 * Handles the exit choice in dialog 4 of the SSID list: it closes the dialog, resets display state
 * through AppHelper and finishes the screen.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {

	final SsidListActivity activity;

	ExitDialogListener(SsidListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.removeDialog(4);
		AppHelper.resetDisplayState(activity);
		activity.finish();
	}
}

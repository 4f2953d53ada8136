/*
 * Closes dialog 4 of the SSID list screen and leaves the screen itself open.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final SsidListActivity activity;

	DismissDialogListener(SsidListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// removeDialog also drops the cached dialog, so the next showDialog(4) builds it anew.
		activity.removeDialog(4);
	}
}

/*
 * Button handler for dialog 18: dismisses it, then removes it from the activity so the next
 * showDialog(18) builds it anew.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class ConnectCancelListener implements DialogInterface.OnClickListener {
	final SettingsActivity owner;	

	ConnectCancelListener(SettingsActivity activity) {
		owner = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.owner.removeDialog(18);
	}
}

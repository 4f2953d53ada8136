/*
 * Negative button of dialog 20: dismisses and removes it, leaving the log setting unchanged.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class ToggleCancelListener implements DialogInterface.OnClickListener {
	final SettingsActivity owner;

	ToggleCancelListener(SettingsActivity activity) {
		owner = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.owner.removeDialog(20);
	}	
}

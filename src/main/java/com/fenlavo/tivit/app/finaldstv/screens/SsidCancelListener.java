/*
 * Negative button of dialog 0: dismisses and removes it, so the typed SSID is dropped and nothing
 * is stored.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class SsidCancelListener implements DialogInterface.OnClickListener {
	final SettingsActivity owner;

	SsidCancelListener(SettingsActivity activity) {
		owner = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.removeDialog(0);
	}	
}

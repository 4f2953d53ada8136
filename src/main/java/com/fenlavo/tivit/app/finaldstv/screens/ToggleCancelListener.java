package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

/**
 * Cancel button of dialog 20: closes it and leaves the setting unchanged.
 */
final class ToggleCancelListener implements DialogInterface.OnClickListener {
	final SettingsActivity owner;

	ToggleCancelListener(SettingsActivity m1) {
		owner = m1;
	}

	public final void onClick(DialogInterface arg3, int p5) {
		arg3.dismiss();
		this.owner.removeDialog(20);
	}	
}

package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

/**
 * Cancel button of dialog 0: only closes it.
 */
final class PasswordCancelListener implements DialogInterface.OnClickListener {
	final SettingsActivity owner;

	PasswordCancelListener(SettingsActivity m1) {
		owner = m1;
	}

	public final void onClick(DialogInterface arg3, int p5) {
		arg3.dismiss();
		owner.removeDialog(0);
	}	
}

package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

/**
 * Cancel button of dialog 17: closes it and does nothing else.
 */
final class ResetCancelListener implements DialogInterface.OnClickListener {
	final SettingsActivity owner;

	ResetCancelListener(SettingsActivity m1) {
		owner = m1;
	}

	public final void onClick(DialogInterface arg3, int p5) {
		arg3.dismiss();
		owner.removeDialog(17);
	}

}

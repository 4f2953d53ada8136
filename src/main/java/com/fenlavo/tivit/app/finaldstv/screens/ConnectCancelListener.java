package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

/**
 * Cancel button of dialog 18: only closes it.
 */
final class ConnectCancelListener implements DialogInterface.OnClickListener {
	final SettingsActivity owner;	

	ConnectCancelListener(SettingsActivity m1) {
		owner = m1;
	}

	public final void onClick(DialogInterface arg3, int p5) {
		arg3.dismiss();
		this.owner.removeDialog(18);
	}
}

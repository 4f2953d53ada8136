/*
 * Negative button of dialog 17, whose confirm path starts the password deletion. It only dismisses
 * and removes the dialog, so no key is changed.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class ResetCancelListener implements DialogInterface.OnClickListener {
	final SettingsActivity owner;

	ResetCancelListener(SettingsActivity activity) {
		owner = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.removeDialog(17);
	}

}

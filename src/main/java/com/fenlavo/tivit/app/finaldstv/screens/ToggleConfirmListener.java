/*
 * Confirm button of dialog 20. It applies the boolean under "enabled" from the Bundle captured
 * when the dialog was built, or false if the key is absent. It then removes the dialog and calls
 * finishDismissed.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;
import android.os.Bundle;

final class ToggleConfirmListener implements DialogInterface.OnClickListener {
	final SettingsActivity owner; 
    private final Bundle args;

	ToggleConfirmListener(SettingsActivity activity, Bundle args) {
		owner = activity;
		this.args = args;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.owner.setLogEnabled(this.args.getBoolean("enabled"));
		this.owner.removeDialog(20);
		this.owner.finishDismissed();
	}
}

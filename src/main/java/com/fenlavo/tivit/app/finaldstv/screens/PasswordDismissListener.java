/*
 * Dialog 1 cancel handler, run when the dialog is cancelled, for example by the back key. It
 * empties the field, dismisses the dialog and removes it.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;
import android.widget.EditText;

final class PasswordDismissListener implements DialogInterface.OnCancelListener {
	final SettingsActivity owner;
    private final EditText input;

	PasswordDismissListener(SettingsActivity activity, EditText input) {
		owner = activity;
		this.input = input;
	}

	public final void onCancel(DialogInterface dialog) {
		input.setText("");
		dialog.dismiss();
		owner.removeDialog(1);
	}	

}

/*
 * Dialog 1 button handler: empties the password field, dismisses the dialog and removes it so the
 * activity builds it fresh next time.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;
import android.widget.EditText;

final class PasswordClearListener implements DialogInterface.OnClickListener {
	final SettingsActivity owner;
    private final EditText input;

	PasswordClearListener(SettingsActivity activity, EditText input) {
		owner = activity;
		this.input = input;
	}

	public final void onClick(DialogInterface dialog, int which) {
		input.setText("");
		dialog.dismiss();
		owner.removeDialog(1);
	}	
}

package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Back or outside-touch cancel of dialog 1: clears the field so it opens empty next time.
 */
final class PasswordDismissListener implements DialogInterface.OnCancelListener {
	final SettingsActivity owner;
    private final EditText input;

	PasswordDismissListener(SettingsActivity m1, EditText input) {
		owner = m1;
		this.input = input;
	}

	public final void onCancel(DialogInterface arg3) {
		input.setText("");
		arg3.dismiss();
		owner.removeDialog(1);
	}	

}

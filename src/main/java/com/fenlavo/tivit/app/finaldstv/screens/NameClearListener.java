package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Cancel button of dialog 1: clears the field and removes the dialog.
 */
final class NameClearListener implements DialogInterface.OnClickListener {
	final SettingsActivity owner;
    private final EditText input;

	NameClearListener(SettingsActivity m1, EditText input) {
		owner = m1;
		this.input = input;
	}

	public final void onClick(DialogInterface arg3, int p5) {
		input.setText("");
		arg3.dismiss();
		owner.removeDialog(1);
	}	
}

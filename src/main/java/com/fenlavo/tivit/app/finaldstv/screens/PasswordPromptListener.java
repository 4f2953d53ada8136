package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * OK button of dialog 1: stores the password and moves on if it is valid.
 */
final class PasswordPromptListener implements DialogInterface.OnClickListener {
	final SettingsActivity owner;
    private final EditText input;

	PasswordPromptListener(SettingsActivity activity, EditText input) {
		owner = activity;
		this.input = input;
	}

	/**
	 * which is ignored; only the entered text decides the outcome.
	 */
	public final void onClick(DialogInterface dialog, int which) {
        // owner.password is set before validation, so an invalid value also stays there.
        owner.password = this.input.getText().toString();
        // The dialog is closed only when isValidCode returns true.
        if(TimeUtils.isValidCode(owner.password)) {
    		dialog.dismiss();
            owner.removeDialog(1);
            // Valid password: dialog 1 is removed and dialog 9 opens. Invalid: dialog 1 stays open
            // with an empty field and dialog 8 is shown over it.
            owner.showDialog(9);
        }
        else {
            input.setText("");
            owner.showDialog(8);
        }
	}
}

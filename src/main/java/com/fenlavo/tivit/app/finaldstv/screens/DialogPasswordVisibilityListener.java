package com.fenlavo.tivit.app.finaldstv.screens;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * Masks or shows the dialog's password text according to the checkbox state.
 */
final class DialogPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final SettingsActivity owner;
    private final EditText input;

	DialogPasswordVisibilityListener(SettingsActivity m1, EditText input) {
		owner = m1;
		this.input = input;
	}

	public final void onCheckedChanged(CompoundButton arg2, boolean p3) {
		if(p3) {
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}
		else {
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}
}

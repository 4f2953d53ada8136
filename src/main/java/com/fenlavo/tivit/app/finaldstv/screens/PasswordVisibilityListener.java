package com.fenlavo.tivit.app.finaldstv.screens;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * Checkbox that switches the input between showing the password and masking it.
 */
final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final SettingsActivity owner;
    private final EditText input;

	PasswordVisibilityListener(SettingsActivity m1, EditText input) {
		owner = m1;
		this.input = input;
	}

	public final void onCheckedChanged(CompoundButton arg2, boolean p3) {	
		// Both branches keep TYPE_CLASS_TEXT; only the password variation changes.
		if(p3) {
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}
		else {
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}	
}

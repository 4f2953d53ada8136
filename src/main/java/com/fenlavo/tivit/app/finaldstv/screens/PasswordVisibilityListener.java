/*
 * Checkbox handler tied to the activity's password field. Checked shows the text in plain form,
 * unchecked masks it. Both input types keep TYPE_CLASS_TEXT, because the password variation
 * applies only within the text class.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final SettingsActivity owner;
    private final EditText input;

	PasswordVisibilityListener(SettingsActivity activity, EditText input) {
		owner = activity;
		this.input = input;
	}

	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {	
		if(isChecked) {
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}
		else {
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}	
}

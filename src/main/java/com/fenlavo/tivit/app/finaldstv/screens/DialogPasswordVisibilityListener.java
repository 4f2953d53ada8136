/*
 * Checkbox handler that shows or masks the typed password. Checked sets
 * TYPE_TEXT_VARIATION_VISIBLE_PASSWORD and unchecked sets TYPE_TEXT_VARIATION_PASSWORD. Each is
 * ORed with TYPE_CLASS_TEXT, because a variation takes effect only inside its input class.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

final class DialogPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final SettingsActivity owner;
    private final EditText input;

	DialogPasswordVisibilityListener(SettingsActivity activity, EditText input) {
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

/*
 * Checks the new password and its confirmation when save is clicked; on error it shows a message
 * in the error label, otherwise it hands the password to savePassword and disables both buttons.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

import com.fenlavo.tivit.app.finaldstv.R;

final class PasswordSaveClickListener implements View.OnClickListener {

	final SetPasswordActivity activity;

	PasswordSaveClickListener(SetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String password = activity.passwordField.getEditableText().toString();
		String confirm = activity.confirmField.getEditableText().toString();
		// The format check runs first, so an invalid password shows that message even when the two
		// fields also differ.
		if (!TimeUtils.isValidCode(password)) {
			activity.errorView
					.setText(activity.getString(R.string.password_invalidpassword_msg));
			activity.errorView.setVisibility(View.VISIBLE);
		} else if (!password.equals(confirm)) {
			activity.errorView
					.setText(activity
							.getString(R.string.setting_notmatched_password_msg1));
			activity.errorView.setVisibility(View.VISIBLE);
		} else {
			activity.savePassword(password);
			// Both buttons stay disabled until ScreenHandler receives message 0 with a non-zero
			// arg1.
			activity.okButton.setEnabled(false);
			activity.cancelButton.setEnabled(false);
		}
	}
}

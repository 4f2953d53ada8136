/*
 * Hides the SetPasswordActivity error label whenever the watched text changes, so a message set by
 * a failed save attempt disappears as soon as the user edits again.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PasswordErrorWatcher implements TextWatcher {

	final SetPasswordActivity activity;

	PasswordErrorWatcher(SetPasswordActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only onTextChanged acts; the before and after callbacks are left empty on purpose.
	 */
	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		activity.errorView.setVisibility(View.GONE);
	}
}

/*
 * Click handler that closes its SetPasswordActivity by calling finish on it, with no result set
 * here.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final SetPasswordActivity activity;

	CancelClickListener(SetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}

/*
 * Click listener that closes the error screen by finishing ErrorActivity, with no result set and
 * no further navigation.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

final class ErrorCloseClickListener implements View.OnClickListener {
	final ErrorActivity activity;

	ErrorCloseClickListener(ErrorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}

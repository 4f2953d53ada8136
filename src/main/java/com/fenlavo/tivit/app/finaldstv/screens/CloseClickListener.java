/*
 * Closes the firmware update screen when the attached view is clicked, by finishing the activity
 * it was given.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final FirmwareUpdateActivity activity;

	CloseClickListener(FirmwareUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}

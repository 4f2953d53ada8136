package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

/**
 * Retry button of dialog 18. It starts a new attempt only when item 1 is not already busy.
 */
final class ConnectRetryListener implements DialogInterface.OnClickListener {
	final SettingsActivity owner;

	ConnectRetryListener(SettingsActivity activity) {
		owner = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.owner.removeDialog(18);
		// isBusy() is true while state is 1, so a retry already in flight is not started a second
		// time.
		if(!this.owner.findItem(1).isBusy()) {
			new Thread(new ConnectRetryTask(this)).start();
		}
	}
}

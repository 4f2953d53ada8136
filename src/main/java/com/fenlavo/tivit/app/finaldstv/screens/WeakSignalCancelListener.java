/*
 * When dialog 0 on the player screen is cancelled, dismisses it, drops it with removeDialog and
 * closes the player screen.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class WeakSignalCancelListener implements
		DialogInterface.OnCancelListener {

	final PlayerActivity activity;

	WeakSignalCancelListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		activity.removeDialog(0);
		activity.finish();
	}
}

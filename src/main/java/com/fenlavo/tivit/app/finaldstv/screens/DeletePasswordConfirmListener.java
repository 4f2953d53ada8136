package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

/**
 * Confirm button of dialog 17: clears the stored value, closes the dialog, then runs the reset off
 * the UI thread.
 */
final class DeletePasswordConfirmListener implements DialogInterface.OnClickListener {
	final SettingsActivity owner;

	DeletePasswordConfirmListener(SettingsActivity m1) {
		owner = m1;
	}

	public final void onClick(DialogInterface arg3, int p5) {
		owner.session.getPrefsStore().setLatestWepKey(null);
		arg3.dismiss();
		owner.removeDialog(17);
		// The reset runs on its own thread so the dialog can close before the core call returns.
		new Thread(new DeletePasswordTask(this)).start();
	}	
}

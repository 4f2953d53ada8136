/*
 * Confirm button of dialog 17: clears the saved latest key, dismisses and removes the dialog, then
 * runs DeletePasswordTask on a new thread so the device call stays off the UI thread.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class DeletePasswordConfirmListener implements DialogInterface.OnClickListener {
	final SettingsActivity owner;

	DeletePasswordConfirmListener(SettingsActivity activity) {
		owner = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		owner.session.getPrefsStore().setLatestWepKey(null);
		dialog.dismiss();
		owner.removeDialog(17);
		new Thread(new DeletePasswordTask(this)).start();
	}	
}

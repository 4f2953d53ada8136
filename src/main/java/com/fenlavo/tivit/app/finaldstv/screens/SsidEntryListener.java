/*
 * Confirm button of dialog 0: closes and removes the dialog, then stores the typed SSID on a
 * worker thread. The EditText is passed to the task, which reads the text there.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;
import android.widget.EditText;

final class SsidEntryListener implements DialogInterface.OnClickListener {
	final SettingsActivity owner;
    private final EditText input;

	SsidEntryListener(SettingsActivity activity, EditText input) {
		owner = activity;
		this.input = input;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.removeDialog(0);
		// Item 0 at state 1 means an SSID store is still running, so a second one is not started.
		if(!owner.findItem(0).isBusy()) {
			new Thread(new SsidSubmitTask(this, input)).start();
		}
	}	
}

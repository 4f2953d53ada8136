/*
 * Drives the SSID list screen from queued messages and keeps the rescan and continue buttons in
 * step with the scan state; a null button is skipped.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.Handler;
import android.os.Message;

/**
 * Handles scan events: 0 and 1 show the list, 3 refreshes the list, 5 connects to the
 * selection and 6 starts a rescan.
 */
final class SetupHandler extends Handler {

	final SsidListActivity activity;

	SetupHandler(SsidListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			SsidListActivity.showList(activity);
			break;
		case 1:
			SsidListActivity.showList(activity);
			// Once results arrive, rescan is enabled again and continue only if something is
			// selected, e.g. a finished scan with no selection leaves continue disabled.
			if (activity.rescanButton != null) {
				activity.rescanButton.setEnabled(true);
			}
			if (activity.continueButton != null) {
				activity.continueButton
						.setEnabled(activity.getSelectedResult() != null);
			}
			SsidListActivity.refreshList(activity);
			break;
		case 3:
			SsidListActivity.refreshList(activity);
			break;
		case 5:
			// The selection is stored in selectedResult before connecting, and connectTo gets an
			// empty string as its third argument.
			activity.selectedResult = activity.getSelectedResult();
			if (activity.selectedResult != null) {
				SsidListActivity.connectTo(activity, activity.selectedResult, "");
			}
			break;
		case 6:
			// Both buttons are disabled while a scan runs; message 1 turns them back on.
			if (activity.rescanButton != null) {
				activity.rescanButton.setEnabled(false);
			}
			if (activity.continueButton != null) {
				activity.continueButton.setEnabled(false);
			}
			SsidListActivity.startSearchMode(activity);
			break;
		default:
			break;
		}
	}
}

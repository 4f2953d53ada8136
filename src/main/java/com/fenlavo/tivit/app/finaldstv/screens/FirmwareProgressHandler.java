/*
 * Turns upload status messages into UI changes on the firmware screen: 0 reports failure, 1
 * completion, and 3 updates the progress bar.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.Handler;
import android.os.Message;

final class FirmwareProgressHandler extends Handler {

	final FirmwareUpdateActivity activity;

	FirmwareProgressHandler(FirmwareUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.fail();
			break;
		case 1:
			activity.complete();
			break;
		// arg1 is the maximum and arg2 the current value, e.g. arg1 100 and arg2 40 shows the bar
		// at 40 percent.
		case 3:
			activity.waitProgressBar.setMax(msg.arg1);
			activity.waitProgressBar.setProgress(msg.arg2);
			break;
		default:
			break;
		}
	}
}

/*
 * Forwards download progress to FirmwareUpdateActivity's handler. setMax only stores the maximum.
 * Each setProgress call posts a message with what set to 3, carrying the stored maximum in arg1
 * and the progress in arg2, so setMax should come first.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.Message;

final class ProgressListener implements ProgressCallback {
	final FirmwareUpdateActivity activity;

	ProgressListener(FirmwareUpdateActivity activity) {
		this.activity = activity;
	}

	int max;

	@Override
	public final void setMax(int value) {
		max = value;
	}

	int progress;

	@Override
	public final void setProgress(int val) {
		Message msg = activity.handler.obtainMessage(3);
		progress = val;
		msg.arg1 = max;
		msg.arg2 = progress;
		activity.handler.sendMessage(msg);
	}
}

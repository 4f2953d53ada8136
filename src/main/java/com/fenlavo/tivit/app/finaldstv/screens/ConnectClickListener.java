package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

final class ConnectClickListener implements View.OnClickListener {

	final FirmwareUpdateActivity activity;

	ConnectClickListener(FirmwareUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Only one upload runs at a time; a new FirmwareUploadThread starts only when there is no worker
		// or the previous one has finished.
		if (v.isEnabled()) {
			if (activity.worker == null ||
					activity.worker != null && !activity.worker.isAlive()) {
				FirmwareUpdateActivity.showUpdating(activity);
				activity.getIntent();
				activity.worker = new FirmwareUploadThread(activity, activity);
				activity.worker.start();
			}
		}
	}
}

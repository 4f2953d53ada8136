package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

/**
 * Asks the activity for a new SSID scan.
 */
final class RefreshClickListener implements View.OnClickListener {

	final SsidListActivity activity;

	RefreshClickListener(SsidListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.requestSSIDScan();
	}

}

/*
 * Requests a rescan by posting message 6, where SetupHandler disables both buttons and enters
 * search mode.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

final class SsidRescanClickListener implements View.OnClickListener {

	final SsidListActivity activity;

	SsidRescanClickListener(SsidListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.handler.sendEmptyMessage(6);
	}

}

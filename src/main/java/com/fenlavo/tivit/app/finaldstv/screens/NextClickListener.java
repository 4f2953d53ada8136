/*
 * Click listener that passes the SSID list screen's current selection on to
 * SsidListActivity.continueWithSelection, which decides the next step.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

final class NextClickListener implements View.OnClickListener {

	final SsidListActivity activity;

	NextClickListener(SsidListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		SsidListActivity.continueWithSelection(activity);
	}
}

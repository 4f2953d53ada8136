/*
 * On click shows the player controls and restarts the timer after which message 37 hides them
 * again.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

final class ResetHideTimerClickListener implements View.OnClickListener {

	final PlayerActivity activity;

	ResetHideTimerClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showControls();
		// Dropping the pending 37 first means the controls hide 5000 ms after the last click, not
		// the first.
		if (activity.handler.hasMessages(37)) {
			activity.handler.removeMessages(37);
		}
		activity.handler.sendEmptyMessageDelayed(37, 5000);
	}
}

/*
 * Restarts the five-second hide timer for the player controls on each touch without showing them.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.MotionEvent;
import android.view.View;

final class ResetHideTimerTouchListener implements View.OnTouchListener {
	final PlayerActivity activity;

	ResetHideTimerTouchListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Removing the pending 37 first leaves one timer, counted from the latest touch.
		if (activity.handler.hasMessages(37)) {
			activity.handler.removeMessages(37);
		}
		activity.handler.sendEmptyMessageDelayed(37, 5000);
		// Returning false leaves the touch unconsumed, so the view's other handling still runs.
		return false;
	}
}

/*
 * Moves from the error screen to the connecting screen: a click starts ConnectingActivity and then
 * finishes ErrorActivity.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Intent;
import android.view.View;

final class OpenNextClickListener implements View.OnClickListener {

	final ErrorActivity activity;

	OpenNextClickListener(ErrorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, ConnectingActivity.class);
		activity.startActivity(intent);
		// Finishing after the start keeps the error screen out of the back stack.
		activity.finish();
	}
}

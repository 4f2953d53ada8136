/*
 * When the monitored state changes, opens the error screen with code 4 and then closes the player
 * screen.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import com.fenlavo.tivit.monitor.BroadcastCallback;

final class PlayerStopListener implements BroadcastCallback {

	final PlayerActivity activity;

	PlayerStopListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void notifyStateChanged() {
		activity.openErrorScreen(4);
		activity.finish();
	}
}

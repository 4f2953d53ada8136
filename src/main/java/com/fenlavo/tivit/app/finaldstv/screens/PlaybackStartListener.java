/*
 * When the player reports completion, logs a trace and posts message 200, which PlayerHandler
 * turns into a call to activity.onReady.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import com.melneza.demuxplayer.CompletionListener;

final class PlaybackStartListener implements CompletionListener {

	final PlayerActivity activity;

	PlaybackStartListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion() {
		PlayerActivity.trace();
		activity.handler.sendEmptyMessage(200);
	}
}

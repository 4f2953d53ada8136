/*
 * Forwards buffering progress from the player to the player handler as message 202, percentage in
 * arg1, which PlayerHandler passes to activity.onBuffering.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.Message;

import com.melneza.demuxplayer.BufferingListener;

final class PlayerProgressListener implements BufferingListener {

	final PlayerActivity activity;

	PlayerProgressListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBuffering(int percentage) {
		activity.handler.sendMessage(Message.obtain(activity.handler,
				202, percentage, 0));
	}
}

/*
 * Forwards each stream event from the player to the player handler as message 203, with the event
 * type in arg1 and the extra value in arg2.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.Message;

import com.melneza.demuxplayer.StreamEventListener;

final class PlayerErrorListener implements StreamEventListener {

	final PlayerActivity activity;

	PlayerErrorListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onStreamEvent(int eventType, int extra) {
		activity.handler.sendMessage(Message.obtain(activity.handler,
				203, eventType, extra));
		return false;
	}
}

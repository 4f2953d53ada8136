/*
 * Player state listener that keeps a reference to the player screen and declares no methods of its
 * own.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import com.melneza.demuxplayer.PlayerStateListener;

final class EmptyPlayerListener implements PlayerStateListener {
	final PlayerActivity activity;

	EmptyPlayerListener(PlayerActivity activity) {
		this.activity = activity;
	}
}

/*
 * Forwards video size changes to the player handler as message 204, width in arg1 and height in
 * arg2, which PlayerHandler passes to activity.onSizeChanged.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.Message;

import com.melneza.demuxplayer.SizeListener;

final class PlayerSizeListener implements SizeListener {
	final PlayerActivity activity;
	
	PlayerSizeListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSizeChanged(int width, int height) {
		activity.handler.sendMessage(Message.obtain(activity.handler,
				204, width, height));
	}
}

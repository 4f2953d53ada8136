/*
 * Starts playback of the channel whose logo frame was clicked. It reads the Integer position that
 * the adapter stored as the frame's tag and passes it to ChannelListActivity.playChannelAt through
 * the adapter's context.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

final class ChannelLogoClickListener implements View.OnClickListener {
	ChannelLogoClickListener(ChannelListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View channelDataView) {
		ChannelListActivity channelListActivity = (ChannelListActivity) adapter.context;
		Integer index = (Integer) channelDataView.getTag();
		channelListActivity.playChannelAt(index.intValue());
	}

	final ChannelListAdapter adapter;
}

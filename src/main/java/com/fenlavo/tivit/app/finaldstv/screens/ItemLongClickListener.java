package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;
import android.widget.AdapterView;

/**
 * Records the long-pressed channel in selectedChannel and opens item menu dialog 6, whose choice
 * handler acts on that channel. Returning true consumes the press, so no ordinary click follows.
 */
final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ChannelListActivity activity;

    ItemLongClickListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View v, int position, long id) {
        this.activity.selectedChannel = this.activity.getChannelAt(position);
        this.activity.showDialog(6);
        return true;
    }
}

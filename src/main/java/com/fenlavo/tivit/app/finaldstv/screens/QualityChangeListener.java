/*
 * Click handler that switches to the selected channel only when its id differs from the current
 * one, and then applies the quality choice in either case.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

import com.fenlavo.tivit.core.UsageEvents;

/** Switch channel if the selection changed, then apply the choice. */
final class QualityChangeListener implements View.OnClickListener {

    final PlayerActivity activity;

    QualityChangeListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Ids are compared with equals, so two channel objects that share an id count as
        // unchanged, and no switch or report happens.
        if (!activity.selectedChannel.getChannelId().equals(activity.currentChannel.getChannelId())) {
            PlayerActivity.switchChannel(activity, activity.selectedChannel);
            // currentChannel is read after switchChannel, so the report carries the id that
            // switchChannel left there.
            activity.onSelected(UsageEvents.CHANNEL_CHANGE, activity.currentChannel.getChannelId());
        }
        PlayerActivity.applyQuality(activity);
    }
}

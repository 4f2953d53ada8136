/*
 * On every notifyChanged call, whatever the new state is, this listener opens error screen 4 and
 * then finishes the activity, in that order.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import com.fenlavo.tivit.monitor.ConnectionListener;

/** Opens error screen 4 and finishes the activity. */
final class ErrorExitCallback implements ConnectionListener {

    final PlayerActivity activity;

    ErrorExitCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void notifyChanged() {
        activity.openErrorScreen(4);
        activity.finish();
    }
}

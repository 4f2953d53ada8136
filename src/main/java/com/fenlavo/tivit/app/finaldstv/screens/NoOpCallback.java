package com.fenlavo.tivit.app.finaldstv.screens;

import com.fenlavo.tivit.transport.ConnectionObserver;

/** Connection observer with no behaviour of its own. */
final class NoOpCallback implements ConnectionObserver {

    /**
     * Keeps a reference to the activity but uses none of its members.
     */
    final PlayerActivity activity;

    NoOpCallback(PlayerActivity activity) {
        this.activity = activity;
    }
}

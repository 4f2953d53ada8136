/*
 * Runnable that starts the activity's playback thread. Running it twice on the same thread object
 * makes Thread.start throw IllegalThreadStateException.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

/** Starts the playback thread. */
final class StartPlaybackTask implements Runnable {

    final PlayerActivity activity;

    StartPlaybackTask(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.playbackThread.start();
    }
}

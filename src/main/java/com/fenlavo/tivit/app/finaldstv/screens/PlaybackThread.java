package com.fenlavo.tivit.app.finaldstv.screens;

/**
 * Thread body that runs either local or remote playback, depending on
 * the activity's mode.
 */
final class PlaybackThread extends Thread {

    final PlayerActivity activity;

    PlaybackThread(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Thread.run with no Runnable does nothing, so this call adds no behaviour.
        super.run();
        // The mode is read once, when the thread starts.
        if (this.activity.localMode) {
            PlayerActivity.runLocalPlayback(this.activity);
        } else {
            PlayerActivity.runRemotePlayback(this.activity);
        }
    }
}

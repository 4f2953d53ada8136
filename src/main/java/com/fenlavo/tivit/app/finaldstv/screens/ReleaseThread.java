package com.fenlavo.tivit.app.finaldstv.screens;

/**
 * Background thread that releases the activity's components and then
 * notifies the waiter on {@code releaseLock}.
 *
 * @see PlayerActivity
 */
public final class ReleaseThread extends Thread {

    final PlayerActivity activity;

    public ReleaseThread(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();
        // The waiter on releaseLock is notified only after releaseAll returns; if it throws, it is
        // not notified.
        PlayerActivity.releaseAll(this.activity);
        synchronized (this.activity.releaseLock) {
            this.activity.releaseLock.notify();
        }
    }
}

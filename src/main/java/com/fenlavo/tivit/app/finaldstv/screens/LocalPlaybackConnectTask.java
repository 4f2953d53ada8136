package com.fenlavo.tivit.app.finaldstv.screens;

/**
 * Tunes the current channel, retrying up to three times one second apart,
 * then connects the activity's connection handler or schedules message 18
 * on failure. The waiter on {@code waitLock} is always notified at the end.
 *
 * @see PlayerActivity
 */
public final class LocalPlaybackConnectTask implements Runnable {

    final PlayerActivity activity;

    public LocalPlaybackConnectTask(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // With no stream client there is nothing to tune for or start, but the waiter is still
        // released so it does not block forever.
        if (this.activity.connectionHandler == null) {
            notifyWaiter();
            return;
        }

        Exception lastError = null;
        // The loop stops early once the app state is not 1; then lastError may stay set from an
        // earlier failed attempt.
        for (int attempt = 0; attempt < 3 && this.activity.app.getConnectionState() == 1; ++attempt) {
            try {
                PlayerActivity.logInfo(attempt);
                // When no connect is needed, the attempt counts as a success without tuning.
                if (PlayerActivity.isConnectNeeded(this.activity)) {
                    // An InterruptedException from this try ends the task without message 18 and
                    // without starting the client.
                    this.activity.app.getTunerManager().tune(this.activity.currentChannel.getChannelId());
                }
                lastError = null;
                break;
            } catch (InterruptedException e) {
                PlayerActivity.logError();
                // Every early exit notifies waitLock, so a thread waiting on it is always woken.
                notifyWaiter();
                return;
            } catch (Exception e) {
                lastError = e;
                PlayerActivity.logError();
                try {
                    // There is a one-second pause between failed attempts; three failures take
                    // about 3 s before message 18.
                    Thread.sleep(1000L);
                } catch (InterruptedException e2) {
                    PlayerActivity.logError();
                    notifyWaiter();
                    return;
                }
            }
        }

        // If the state was not 1 before the first attempt, lastError is still null and the client
        // is started without tuning.
        if (lastError != null) {
            PlayerActivity.logError();
            // Message 18 is scheduled one second later after tuning fails.
            this.activity.handler.sendEmptyMessageDelayed(18, 1000L);
        } else if (this.activity.connectionHandler == null) {
            // The client is checked again because it can become null while tuning; that case is
            // handled like a failure.
            PlayerActivity.logDebug();
            this.activity.handler.sendEmptyMessageDelayed(18, 1000L);
        } else {
            PlayerActivity.logDebug();
            // start() runs on this task's thread, not on the UI thread.
            this.activity.connectionHandler.start();
            // Once connect() has been called, a pending message 11 is cancelled so it does not act
            // on this connection.
            this.activity.handler.removeMessages(11);
        }

        notifyWaiter();
    }

    /**
     * Called exactly once on every path through run(), which the waiter on waitLock relies on.
     */
    private void notifyWaiter() {
        synchronized (this.activity.waitLock) {
            // notify() wakes only one waiter; the caller needs to hold waitLock while waiting for
            // this to reach it.
            this.activity.waitLock.notify();
        }
    }
}

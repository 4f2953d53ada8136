package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.SystemClock;

/**
 * Tunes the current channel, retrying up to three times one second apart,
 * then records the connect start time and connects the activity's
 * connection observer, or schedules message 18 on failure. The waiter on
 * {@code waitLock} is always notified at the end.
 *
 * @see PlayerActivity
 */
public final class PrepareRetryTask implements Runnable {

    final PlayerActivity activity;

    public PrepareRetryTask(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // With no connection there is nothing to tune for or start, but the waiter is still notified.
        if (this.activity.connectionObserver == null) {
            notifyWaiter();
            return;
        }

        Exception lastError = null;
        // Stopping because the app state changed can leave lastError from an earlier failure and
        // lead to message 18.
        for (int attempt = 0; attempt < 3 && this.activity.app.getConnectionState() == 1; ++attempt) {
            try {
                PlayerActivity.logInfo(attempt);
                // When no connect is needed, the attempt counts as a success without tuning.
                if (PlayerActivity.isConnectNeeded(this.activity)) {
                    this.activity.app.getTunerManager().tune(this.activity.currentChannel.getChannelId());
                }
                lastError = null;
                break;
            } catch (InterruptedException e) {
                PlayerActivity.logError();
                notifyWaiter();
                return;
            } catch (Exception e) {
                lastError = e;
                PlayerActivity.logError();
                try {
                    // There is a one-second pause between failures, so at most about 3 s pass
                    // before failure is reported.
                    Thread.sleep(1000L);
                } catch (InterruptedException e2) {
                    PlayerActivity.logError();
                    notifyWaiter();
                    return;
                }
            }
        }

        if (lastError != null) {
            PlayerActivity.logError();
            this.activity.handler.sendEmptyMessageDelayed(18, 1000L);
        } else if (this.activity.connectionObserver == null) {
            PlayerActivity.logDebug();
            this.activity.handler.sendEmptyMessageDelayed(18, 1000L);
        } else {
            PlayerActivity.logDebug();
            // The start time is recorded just before connect(), so the first-data delay logged
            // elsewhere is measured from here.
            this.activity.connectStartTime = SystemClock.uptimeMillis();
            this.activity.connectionObserver.start();
        }

        notifyWaiter();
    }

    private void notifyWaiter() {
        synchronized (this.activity.waitLock) {
            // notify() wakes a single waiter; the caller needs to hold waitLock while waiting.
            this.activity.waitLock.notify();
        }
    }
}

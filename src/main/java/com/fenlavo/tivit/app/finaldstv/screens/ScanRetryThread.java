/*
 * Loads the channel list off the UI thread with up to three tries, then starts a ChannelSaveThread
 * for the logos. It posts message 0 in every case, so the list is redrawn.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

final class ScanRetryThread extends Thread {
    final ChannelListActivity activity;

    ScanRetryThread(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Exception ex = null;
            int i = 0;
            // up to three attempts to load the channels
            while (i < 3) {
                try {
                    ChannelListActivity.logInfo();
                    this.activity.appController.loadChannels();
                    // A success clears any earlier failure before the loop ends.
                    ex = null;
                    break;
                } catch (Exception e) {
                    ex = e;
                    ChannelListActivity.logError();
                }
                i++;
            }
            // After three failures the last exception goes to the outer catch, which logs it and
            // skips the logo thread.
            if (ex != null)
                throw ex;
            // A logo thread that is still running is kept rather than started a second time.
            if ((this.activity.statusThread == null) || (!this.activity.statusThread.isAlive())) {
                this.activity.statusThread = new ChannelSaveThread(this.activity);
                this.activity.statusThread.start();
            }
        } catch (Exception e) {
            ChannelListActivity.logError();
        } finally {
            // Message 0 is sent on success and failure alike, so the list and the empty-list text
            // are updated either way.
            this.activity.messageHandler.sendEmptyMessage(0);
        }
    }
}

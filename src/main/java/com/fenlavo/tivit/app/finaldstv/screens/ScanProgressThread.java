/*
 * Background thread that records lastUpdateTime when it starts. Every 300 ms it then posts code 0
 * to the scan screen's UI handler, with arg1 180000 and arg2 the milliseconds since that time.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.Message;
import android.os.SystemClock;

final class ScanProgressThread extends Thread {
	ScanProgressThread(ChannelScanActivity activity) { super(); this.owner = activity; }

	final ChannelScanActivity owner;

	@Override
	public final void run() {
            try {
            this.owner.lastUpdateTime = SystemClock.uptimeMillis();
            // Reports elapsed time against a three-minute maximum until interrupted
            while(true) {
            Message message = this.owner.uiHandler.obtainMessage(0);
            message.arg1 = 180000;
            message.arg2 = ((int)TimeUtils.diffMillis(SystemClock.uptimeMillis(), this.owner.lastUpdateTime));
            this.owner.uiHandler.sendMessage(message);
            // The loop ends only when something throws, such as sleep after an interrupt, and the
            // catch then logs the error.
            java.lang.Thread.sleep(300);
            }
            }
            catch(Exception e) {
                    ChannelScanActivity.logError();
            }
	}
}

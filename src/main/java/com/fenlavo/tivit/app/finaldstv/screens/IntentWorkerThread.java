/*
 * Background thread that starts a channel scan through the activity's service when the given
 * intent carries the channel scan start action. It then calls finishWorker on the activity whether
 * the scan ran, was skipped or threw.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Intent;

import com.fenlavo.tivit.core.Session;

final class IntentWorkerThread extends Thread {
	public IntentWorkerThread(ChannelScanActivity activity, Intent intent) {
            super();
            this.owner = activity;
            this.intent = intent;
	}

	final ChannelScanActivity owner;
	private Intent intent;

	@Override
	public final void run() {
            // A null action skips the scan, since equals is called on the Session constant and not
            // on the action.
            String action = this.intent.getAction();
            if(Session.channelScanStartAction.equals(action)) {
            try {
                // A failed startChannelScan is logged and does not stop the finish below.
                this.owner.tivitService.startChannelScan();
            }
            catch(Exception e) {
	            ChannelScanActivity.logError();
            }
            }

            ChannelScanActivity.finishWorker(this.owner);
	}
}

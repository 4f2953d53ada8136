/*
 * Background thread that loads channels, then EPG data, through the scan activity's service and
 * refreshes the channel list. It then posts message 8 to the activity's UI handler.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

public final class ConnectWorkerThread extends Thread {
	public ConnectWorkerThread(ChannelScanActivity activity) {
            super();
            this.channelsLoadedMessage = 8; 
            this.owner = activity;
	}

	final ChannelScanActivity owner;
	private int channelsLoadedMessage;

	@Override
	public final void run() {
            super.run();
            ChannelScanActivity.logInfo();
            // A throw from any of the three steps skips the steps after it, and message 8 below is
            // still sent.
            try {           
            this.owner.tivitService.loadChannels();
            this.owner.tivitService.loadEpg();
            AppHelper.refreshChannels(this.owner.tivitService);
            } catch(Exception e)
            {
                ChannelScanActivity.logError();
            }
            this.owner.uiHandler.sendEmptyMessage(this.channelsLoadedMessage);
	}
}

/*
 * Runs on the worker thread that ConnectRetryListener starts. It marks item 1 busy and sends
 * message 0 so the list redraws. It then stores an empty key on the device, clears the saved
 * latest key and unchecks the row. The ConnectionInfo it posts carries an empty detail.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.Message;

/**
 * Background retry for item 1: clears the detail, then posts message 4 carrying the device SSID.
 */
final class ConnectRetryTask implements Runnable {
	final ConnectRetryListener owner;

	ConnectRetryTask(ConnectRetryListener listener) {
		owner = listener;
	}

	public final void run() {
	    SettingItem item = ((SettingItem)this.owner.owner.findItem(1));
	    item.setState(1);
	    this.owner.owner.handler.sendEmptyMessage(0);            
    	
        try {
    		this.owner.owner.session.getDeviceInfo().storeWepKey("");
    		this.owner.owner.session.getPrefsStore().setLatestWepKey(null);
    		item.setChecked(false);
        	
			Message message = this.owner.owner.handler.obtainMessage(4);
	        message.obj = new ConnectionInfo(this.owner.owner, this.owner.owner.session.getDeviceInfo().getSsid(), "");
	        this.owner.owner.handler.sendMessage(message);
        }
    	catch(Exception e) {
    	    SettingsActivity.logError();        		
    	}
        // This runs even when the try block throws, so the row always leaves the busy state and is
        // redrawn by message 0.
        item.setState(2);
        this.owner.owner.handler.sendEmptyMessage(0);
    }
}

/*
 * Worker-thread task for item 0. It marks the item busy and sends message 0, then reads the typed
 * SSID. If the SSID is non-empty, the task stores it on the device and posts message 4. Message 4
 * carries the SSID and the device's pairing key in a ConnectionInfo.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.Message;
import android.widget.EditText;

final class SsidSubmitTask implements Runnable {
	final SsidEntryListener owner;
    private final EditText input;

	SsidSubmitTask(SsidEntryListener listener, EditText input) {
		owner = listener;
		this.input = input;
	}

	public final void run() {
		IconItem item = (IconItem) this.owner.owner.findItem(0);
	    item.setState(1);
	    this.owner.owner.handler.sendEmptyMessage(0);            
	    String ssid = this.input.getText().toString();
	    // An empty SSID skips both the store and message 4, but the state still returns to 2
	    // below.
	    if(SettingsActivity.isNotEmpty(ssid)) {
	    	
	        try {
	        	this.owner.owner.session.getDeviceInfo().storeSsid(ssid);
	        	
	        	Message message = this.owner.owner.handler.obtainMessage(4);
	        	message.obj = new ConnectionInfo(this.owner.owner, ssid, this.owner.owner.session.getDeviceInfo().getPairingWepKey());
	        	this.owner.owner.handler.sendMessage(message);
	        }
	        catch(Exception e) {
	            // A failing store or key read is only logged. Message 4 is then not sent, and the
	            // row is still released.
	            SettingsActivity.logError();        		
	        }        
	    }
	    item.setState(2);
	    this.owner.owner.handler.sendEmptyMessage(0);
	}
}

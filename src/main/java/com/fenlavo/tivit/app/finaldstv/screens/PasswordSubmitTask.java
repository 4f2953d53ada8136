package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.Message;
import android.widget.EditText;

/**
 * Worker that checks the typed text and, if it is valid, resolves it and posts message 4.
 */
final class PasswordSubmitTask implements Runnable {
	final PasswordEntryListener owner;
    private final EditText input;

	PasswordSubmitTask(PasswordEntryListener m1, EditText input) {
		owner = m1;
		this.input = input;
	}

	public final void run() {
		IconItem v0 = (IconItem) this.owner.owner.findItem(0);
	    v0.setState(1);
	    this.owner.owner.handler.sendEmptyMessage(0);            
	    // The text is read on this worker thread, after the dialog has been dismissed.
	    String v3 = this.input.getText().toString();
	    // Invalid input skips the lookup but still falls through to reset state 2.
	    if(SettingsActivity.isNotEmpty(v3)) {
	    	
	        try {
	        	this.owner.owner.session.getDeviceInfo().storeSsid(v3);
	        	
	        	Message v2 = this.owner.owner.handler.obtainMessage(4);
	        	v2.obj = new ConnectionInfo(this.owner.owner, v3, this.owner.owner.session.getDeviceInfo().getPairingWepKey());
	        	this.owner.owner.handler.sendMessage(v2);
	        }
	        catch(Exception v1) {
	            SettingsActivity.logError();        		
	        }        
	    }
	    // Item 0 is re-enabled on every path, valid or not.
	    v0.setState(2);
	    this.owner.owner.handler.sendEmptyMessage(0);
	}
}

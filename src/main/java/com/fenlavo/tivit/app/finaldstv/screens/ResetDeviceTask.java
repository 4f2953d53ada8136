package com.fenlavo.tivit.app.finaldstv.screens;

/**
 * Background reset started from dialog 17. It marks item 1 busy, clears its detail and always ends
 * with state 2.
 */
final class ResetDeviceTask implements Runnable {
	final ResetConfirmListener2 owner;

	ResetDeviceTask(ResetConfirmListener2 m1) {
		owner = m1;
	}

	public final void run() {            
        SettingItem v0 = ((SettingItem) this.owner.owner.findItem(1));
        // State 1 makes isReady() true, so the adapter greys out item 1 while the reset runs;
        // message 0 asks the handler to redraw.
        v0.setState(1);
        this.owner.owner.handler.sendEmptyMessage(0);
        try {
        	this.owner.owner.session.getDeviceInfo().storeWepKey("");
        	// Reached only when setDetail did not throw; on failure the checkbox keeps its old
        	// value.
        	v0.setChecked(false);
        }
        catch(Exception v1) {
            SettingsActivity.logError();
        }

        // Runs even after an exception, so item 1 never stays disabled.
        v0.setState(2);
        this.owner.owner.session.getPrefsStore().setLatestWepKey(null);
        this.owner.owner.handler.sendEmptyMessage(0);
        // Message 9 follows the redraw, so the handler sees state 2 before it handles it.
        this.owner.owner.handler.sendEmptyMessage(9);
	}
}

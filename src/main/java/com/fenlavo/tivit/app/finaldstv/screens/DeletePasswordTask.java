package com.fenlavo.tivit.app.finaldstv.screens;

/**
 * Background password deletion started from dialog 17. It marks item 1 busy, clears its detail
 * and always ends with state 2.
 */
final class DeletePasswordTask implements Runnable {
	final DeletePasswordConfirmListener owner;

	DeletePasswordTask(DeletePasswordConfirmListener listener) {
		owner = listener;
	}

	public final void run() {            
        // findItem(1) must return a SettingItem; any other type fails the cast before the item is
        // marked busy.
        SettingItem item = ((SettingItem) this.owner.owner.findItem(1));
        // State 1 makes isBusy() true, so the adapter greys out item 1 while the reset runs;
        // message 0 asks the handler to redraw.
        item.setState(1);
        this.owner.owner.handler.sendEmptyMessage(0);
        try {
        	this.owner.owner.session.getDeviceInfo().storeWepKey("");
        	// Reached only when setDetail did not throw; on failure the checkbox keeps its old
        	// value.
        	item.setChecked(false);
        }
        catch(Exception e) {
            // Only logged; the state change and messages below still follow.
            SettingsActivity.logError();
        }

        // Runs even after an exception, so item 1 never stays disabled.
        item.setState(2);
        // The stored key is cleared whether or not the core call succeeded.
        this.owner.owner.session.getPrefsStore().setLatestWepKey(null);
        this.owner.owner.handler.sendEmptyMessage(0);
        // Message 9 follows the redraw, so the handler sees state 2 before it handles it.
        this.owner.owner.handler.sendEmptyMessage(9);
	}
}

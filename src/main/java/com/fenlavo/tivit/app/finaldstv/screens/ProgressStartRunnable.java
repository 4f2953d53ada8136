/*
 * Runnable that starts the channel scan screen's logo animation when it runs.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

final class ProgressStartRunnable implements Runnable {
	ProgressStartRunnable(ChannelScanActivity activity) { super(); this.owner = activity; }

	final ChannelScanActivity owner;

	@Override
	public final void run() {
            this.owner.logoAnimation.start();
	}
}

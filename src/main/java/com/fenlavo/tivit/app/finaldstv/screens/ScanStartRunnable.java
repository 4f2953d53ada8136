/*
 * Runnable that starts the connecting screen's logo animation when it runs.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

final class ScanStartRunnable implements Runnable {
	ScanStartRunnable(ConnectingActivity activity) { super(); this.owner = activity; }

	final ConnectingActivity owner;

	@Override
	public final void run() {
        this.owner.logoAnimation.start();
	}
}

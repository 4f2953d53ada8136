/*
 * State callback that, when fired, starts the owning service's battery thread.
 */
package com.fenlavo.tivit.core;

final class BatteryThreadStarter implements StateCallback {

	final TivitService owner;

	BatteryThreadStarter(TivitService owner) {
		this.owner = owner;
	}

	@Override
	public final void onCallback() {
		TivitService.startBatteryThread(this.owner);
	}

}

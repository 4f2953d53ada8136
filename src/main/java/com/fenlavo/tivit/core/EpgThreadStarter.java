/*
 * State callback that, when fired, starts the owning service's Epg thread.
 */
package com.fenlavo.tivit.core;

final class EpgThreadStarter implements StateCallback {

	final TivitService owner;

	EpgThreadStarter(TivitService owner) {
		this.owner = owner;
	}

	@Override
	public final void onCallback() {
		TivitService.startEpgThread(this.owner);
	}

}

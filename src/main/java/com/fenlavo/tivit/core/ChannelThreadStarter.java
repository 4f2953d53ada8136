/*
 * State callback that, when fired, starts the owning service's channel thread.
 */
package com.fenlavo.tivit.core;

final class ChannelThreadStarter implements StateCallback {

	final TivitService owner;

	ChannelThreadStarter(TivitService owner) {
		this.owner = owner;
	}

	@Override
	public final void onCallback() {
		TivitService.startChannelThread(this.owner);
	}

}

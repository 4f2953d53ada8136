/*
 * State callback that, each time it fires, starts the owning service's guide cache thread.
 */
package com.fenlavo.tivit.core;

final class GuideCacheThreadStarter implements StateCallback {

	final TivitService owner;

	GuideCacheThreadStarter(TivitService owner) {
		this.owner = owner;
	}

	@Override
	public final void onCallback() {
		TivitService.startGuideCacheThread(this.owner);
	}

}

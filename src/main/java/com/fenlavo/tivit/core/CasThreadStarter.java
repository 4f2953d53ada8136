/*
 * State callback that, when fired, starts the owning service's CAS thread.
 */
package com.fenlavo.tivit.core;

final class CasThreadStarter implements StateCallback {

	final TivitService owner;

	CasThreadStarter(TivitService owner) {
		this.owner = owner;
	}

	@Override
	public final void onCallback() {
		TivitService.startCasThread(this.owner);
	}

}

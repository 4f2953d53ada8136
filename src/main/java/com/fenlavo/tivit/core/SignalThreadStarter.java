package com.fenlavo.tivit.core;

final class SignalThreadStarter implements StateCallback {

	final TivitService owner;

	SignalThreadStarter(TivitService owner) {
		this.owner = owner;
	}

	@Override
	public final void onCallback() {
		TivitService.startSignalThread(this.owner);
	}

}

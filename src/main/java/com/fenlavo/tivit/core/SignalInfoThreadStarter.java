package com.fenlavo.tivit.core;

final class SignalInfoThreadStarter implements StateCallback {

	final TivitService owner;

	SignalInfoThreadStarter(TivitService owner) {
		this.owner = owner;
	}

	@Override
	public final void onCallback() {
		TivitService.startSignalInfoThread(this.owner);
	}

}

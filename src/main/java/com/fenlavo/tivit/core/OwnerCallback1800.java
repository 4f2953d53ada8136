package com.fenlavo.tivit.core;

final class OwnerCallback1800 implements StateCallback {

	final TivitService owner;

	OwnerCallback1800(TivitService owner) {
		this.owner = owner;
	}

	@Override
	public final void onCallback() {
		TivitService.startChannelThread(this.owner);
	}

}

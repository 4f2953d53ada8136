package com.fenlavo.tivit.core;

final class OwnerCallback1900 implements StateCallback {

	final TivitService owner;

	OwnerCallback1900(TivitService owner) {
		this.owner = owner;
	}

	@Override
	public final void onCallback() {
		TivitService.startBatteryThread(this.owner);
	}

}

package com.fenlavo.tivit.core;

final class OwnerCallback2100 implements StateCallback {

	final TivitService owner;

	OwnerCallback2100(TivitService owner) {
		this.owner = owner;
	}

	@Override
	public final void onCallback() {
		TivitService.startCasThread(this.owner);
	}

}

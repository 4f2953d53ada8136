package com.fenlavo.tivit.core;

final class OwnerCallback2000 implements StateCallback {

	final TivitService owner;

	OwnerCallback2000(TivitService owner) {
		this.owner = owner;
	}

	@Override
	public final void onCallback() {
		TivitService.startEpgThread(this.owner);
	}

}

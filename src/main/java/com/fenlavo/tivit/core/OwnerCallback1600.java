package com.fenlavo.tivit.core;

final class OwnerCallback1600 implements StateCallback {

	final TivitService owner;

	OwnerCallback1600(TivitService owner) {
		this.owner = owner;
	}

	@Override
	public final void onCallback() {
		TivitService.startGuideCacheThread(this.owner);
	}

}

package com.fenlavo.tivit.core;

final class OwnerCallback1700 implements StateCallback {

	final TivitService owner;

	OwnerCallback1700(TivitService owner) {
		this.owner = owner;
	}

	@Override
	public final void onCallback() {
		TivitService.startSignalThread(this.owner);
	}

}

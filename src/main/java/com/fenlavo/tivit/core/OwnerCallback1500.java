package com.fenlavo.tivit.core;

final class OwnerCallback1500 implements StateCallback {

	final TivitService owner;

	OwnerCallback1500(TivitService owner) {
		this.owner = owner;
	}

	@Override
	public final void onCallback() {
		TivitService.startSignalInfoThread(this.owner);
	}

}

package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator that reads nothing from the parcel; every AboutDecorator it builds is new and empty.
 */
final class AboutDecoratorCreator implements Parcelable.Creator {
	AboutDecoratorCreator() {
		super();
	}

	public final Object createFromParcel(Parcel p3) {
		return new SettingsActivity.AboutDecorator(((byte) 0));
	}

	/**
	 * The array has p3 null slots.
	 */
	public final Object[] newArray(int p3) {
		return new SettingsActivity.AboutDecorator[p3];
	}


}

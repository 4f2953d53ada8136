/*
 * Parcelable creator for SettingsActivity.AboutDecorator; createFromParcel reads nothing from the
 * parcel and returns a fresh, empty instance each time.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.Parcel;
import android.os.Parcelable;

final class AboutDecoratorCreator implements Parcelable.Creator {
	AboutDecoratorCreator() {
		super();
	}

	public final Object createFromParcel(Parcel source) {
		return new SettingsActivity.AboutDecorator();
	}

	/**
	 * The array has size null slots.
	 */
	public final Object[] newArray(int size) {
		return new SettingsActivity.AboutDecorator[size];
	}


}

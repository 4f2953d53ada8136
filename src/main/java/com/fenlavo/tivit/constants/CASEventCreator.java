/*
 * Rebuilds CASEvent objects from a Parcel and allocates CASEvent arrays; CASEvent.CREATOR holds an
 * instance of this class.
 */
package com.fenlavo.tivit.constants;

import android.os.Parcel;
import android.os.Parcelable;

final class CASEventCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		return new CASEvent(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new CASEvent[size];
	}
}

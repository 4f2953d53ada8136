package com.fenlavo.tivit.constants;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fenlavo.tivit.core.ErrorLog;
import com.fenlavo.tivit.data.model.TivitException;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a CAS event.
 */

public class CASEvent implements Parcelable {

	/**
	 * The source, target and status fields may be null until their setters run; writeToParcel and
	 * the Parcel constructor carry nulls through as they are.
	 */
	protected String source;
	protected String target;

	protected String status;
	protected List<String> values = new ArrayList<String>();

	public CASEvent() {
	}

	/**
	 * The read order must match the write order in writeToParcel: source, target, status, then the
	 * value list.
	 */
	public CASEvent(Parcel source) {
		this.source = source.readString();
		this.target = source.readString();
		this.status = source.readString();
		// readStringList appends to the list the field initializer created, so the list is never
		// null after this constructor.
		source.readStringList(this.values);
	}

	public final void setSource(final String source) {
		this.source = source;
	}

	/**
	 * Throws NumberFormatException when status is null or not a decimal integer, and so do
	 * getStatusCode, getSecondValue and extractName, which call this first.
	 */
	public final boolean isStatusThree() {
		return Integer.parseInt(this.status) == 3;
	}

	/**
	 * Get the status of a CAS event.
	 * 
	 * @return status -- one of (0,1,2,3)
	 * @throws TivitException
	 */
	public final int getStatusCode() throws TivitException {
		// status code can only be extracted from status type three
		if (!this.isStatusThree() || this.values == null
				|| this.values.size() <= 0) {
			// Also thrown when the event is not status type three or has no first value.
			throw new TivitException();
		}
		long identityCode;
		try {
			// The first value is read as hexadecimal, for example "20800000" gives 0x20800000.
			identityCode = Long.parseLong(this.values.get(0), 0x10);
		} catch (Exception e) {
			ErrorLog.logError();
			throw new TivitException("Can not operate CAS Event Status Code.");
		}

		// bit 29 gives the high bit, bit 23 the low bit
		int statusNum = (int) ((identityCode >> 29) & 0x01) << 1;
		// With 0x20800000, bit 29 is set and bit 23 is set, so the result is 2 | 1 = 3; 0x20000000
		// gives 2 and 0x00800000 gives 1.
		statusNum |= (int) (identityCode >> 23) & 0x01;
		return statusNum;
	}

	public final void setTarget(final String target) {
		this.target = target;
	}

	public final boolean isStatusOne() {
		return Integer.parseInt(this.status) == 1;
	}

	public final void setStatus(final String status) {
		this.status = status;
	}

	/**
	 * Get the second value of the event, if any.
	 * 
	 * @return second value
	 * @throws TivitException
	 */
	public final String getSecondValue() throws TivitException {
		// can only get second value for status type three
		if (!this.isStatusThree() || this.values == null
				|| this.values.size() < 2) {
			throw new TivitException();
		}
		return this.values.get(1);
	}

	/**
	 * Add a value to the event.
	 * 
	 * @param value
	 */
	public final void addValue(final String value) {
		// Null and duplicate values are appended as given; their order decides which value the
		// getters treat as first and second.
		this.values.add(value);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final String extractName() throws TivitException {
		// Throws unless the status is three and at least two values exist.
		String nameValue = this.getSecondValue();

		if (TextUtils.isEmpty(nameValue)) {
			throw new TivitException();
		}

		// text between the first and the last '$'
		String result = null;
		try {
			// For "a$Name$b", first is 2 and last is 6, giving "Name"; with no '$', first is 0 and
			// last is -1, so substring throws and null is returned.
			int first = nameValue.indexOf('$') + 1;
			int last = nameValue.lastIndexOf('$');
			result = nameValue.substring(first, last);
		} catch (Exception e) {
			// A value with a single '$' returns the empty string, because first then equals last.
			ErrorLog.logError();
		}
		return result;
	}

	public final String getSource() {
		return source;
	}

	public final String getTarget() {
		return target;
	}

	public final String getStatus() {
		return status;
	}

	/**
	 * Returns the live list, so callers that add to it change what gets parceled.
	 */
	public final List<String> getValues() {
		return values;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.source);
		dest.writeString(this.target);
		dest.writeString(this.status);
		dest.writeStringList(this.values);
	}

	/**
	 * Android looks up this field by name when it rebuilds the object from a Parcel.
	 */
	public static final Parcelable.Creator<CASEvent> CREATOR = new CASEventCreator();
}

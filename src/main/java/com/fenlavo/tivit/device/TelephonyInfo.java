package com.fenlavo.tivit.device;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Helper object to extract and format telephony data.
 */
public final class TelephonyInfo {
	private TelephonyManager telephonyManager;

	/**
	 * Create an object to return telephony information
	 * 
	 * @param context
	 */
	public TelephonyInfo(final Context context) {
		// getSystemService may return null on devices without telephony, and every getter here
		// would then throw NullPointerException.
		this.telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Check for null values; better to send a string "null" than a null value.
	 * 
	 * @param s
	 * @return
	 */
	private static String orNullText(final String s) {
		// The literal text "null" is returned, so callers cannot tell a missing value from one
		// whose text is "null".
		return s == null ? "null" : s;
	}

	public final String getDeviceId() {
		// This and getLine1Number need phone-state permissions; without them the platform throws
		// SecurityException.
		return orNullText(this.telephonyManager.getDeviceId());
	}

	public final String getNetworkOperator() {
		return orNullText(this.telephonyManager.getNetworkOperator());
	}

	public final String getNetworkOperatorName() {
		return orNullText(this.telephonyManager.getNetworkOperatorName());
	}

	public final String getNetworkCountryIso() {
		return orNullText(this.telephonyManager.getNetworkCountryIso());
	}

	public final String getSimOperator() {
		return orNullText(this.telephonyManager.getSimOperator());
	}

	public final String getSimOperatorName() {
		return orNullText(this.telephonyManager.getSimOperatorName());
	}

	public final String getSimCountryIso() {
		return orNullText(this.telephonyManager.getSimCountryIso());
	}

	public final String getLine1Number() {
		return orNullText(this.telephonyManager.getLine1Number());
	}
}

package com.fenlavo.tivit.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A key-value store which uses shared-preferences storage.
 */
public final class SharedPrefsStore implements KeyValueStore {
	private Context context;

	private SharedPreferences prefs;
	private String prefsName;
	private int mode;
	SharedPreferences.Editor editor;

	public SharedPrefsStore(final Context context, final String name) {
		this.context = context;

		this.prefsName = name;
		this.mode = Context.MODE_PRIVATE;
		// MODE_PRIVATE restricts the file to this app.
		this.prefs = this.context.getSharedPreferences(prefsName, mode);

		// Get preferences editor.
		this.editor = prefs.edit();
	}

	@Override
	public final void resetFlag(String key) {
		// A reset flag is stored as false.
		editor.putBoolean(key, false);
		// commit writes to disk synchronously; calling it on the main thread blocks it during the
		// write.
		editor.commit();
	}

	// We associate a key value with a String value.
	@Override
	public final void putValue(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	/*
	 * A flag that was never reset reads as true.
	 */
	@Override
	public final boolean getFlag(String key) {
		return prefs.getBoolean(key, true);
	}

	/**
	 * This method takes a key value and returns the String value associated
	 * with the key.
	 * 
	 * @param key
	 * @return
	 */
	@Override
	public final String getValue(String key) {
		// A missing key returns null. A key stored with a non-string type throws
		// ClassCastException.
		return prefs.getString(key, null);
	}
}

/*
 * Keeps a few settings in the private preferences file um, and formats dates and maps for logging.
 * The single instance supplies matching date and time strings. Each static preference helper opens
 * the file, writes or reads one key, and commits synchronously.
 */
package com.fenlavo.tivit.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public final class LogPreferences 
{
	public final static LogPreferences getInstance() {
		return instance;
	}

	/**
	 * Created eagerly during class initialization, before the keys below are fetched; the private
	 * constructor reads none of them.
	 */
	private static LogPreferences instance = new LogPreferences();
	
	/**
	 * Emits one key=value line per entry, in the map's iteration order, each ending in a newline;
	 * an empty map gives an empty string.
	 */
	public final static String formatMap(Map<String, String> keyMap) {
		StringBuilder b = new StringBuilder();
		for (String key : keyMap.keySet()) {
			b.append(String.format("%s=%s\n", key, keyMap.get(key)));
		}
		return b.toString();
	}

	public static String currentTag;
	public boolean enabledFlag = false;
	public boolean secondaryFlag = false;
	private final String datePattern = "yyyy-MM-dd";
	private final String timePattern = "HH:mm:ss";
	
	/**
	 * Both formats use the default time zone, unlike the GMT formats in UsageLogger.
	 */
	private DateFormat dateFormat = new SimpleDateFormat(datePattern);
	private DateFormat timeFormat = new SimpleDateFormat(timePattern);

	private LogPreferences() {}
	
	private final static String PREF_KEY_O = Session.getString(59);
	private final static String PREF_KEY_P = Session.getString(60);
	private final static String PREF_KEY_Q = Session.getString(61);
	private final static String PREF_KEY_R = Session.getString(62);
	private final static String PREF_KEY_S = Session.getString(63);
	private final static String PREF_KEY_T = Session.getString(64);


	public final static String PREF_KEY_D = Session.getString(67);
	public final static String PREF_KEY_E = Session.getString(68);
	public final static String PREF_KEY_F = Session.getString(69);
	public final static String PREF_KEY_G = Session.getString(70);
	public final static String PREF_KEY_H = Session.getString(71); 
	public final static String PREF_KEY_I = Session.getString(72); 

	private static Logger sink = ErrorLog.logger;
	
	/**
	 * Guards only saveHeartbeat; the other writers run without it.
	 */
	private static Object lock = new Object();
	
	/**
	 * Writes the heartbeat value under key a while holding the static lock.
	 */
	public static void saveHeartbeat(Context mContext, String value) {
	    synchronized (lock) {
			SharedPreferences setting = mContext.getSharedPreferences("um", 0);
			SharedPreferences.Editor editor = setting.edit();
			String name = "a";
			editor.putString(name, value);
	        editor.commit();            
		}
	}

	/**
	 * Stores the flag under key e. isEnabled reads it back and returns false when it was never
	 * set.
	 */
	public static void setEnabled(Context mContext, boolean newValue) {
		SharedPreferences setting = mContext.getSharedPreferences("um", 0);
		SharedPreferences.Editor editor = setting.edit();
		String name = "e";
		Object[] tmpAll = {newValue};
		ErrorLog.logDebug();
		editor.putBoolean(name, newValue);
		editor.commit();
	}

	public static boolean isEnabled(Context mContext) {
		SharedPreferences setting = mContext.getSharedPreferences("um", 0);
		boolean ret = setting.getBoolean("e", false);
		Object[] tmpAll = {ret};
		ErrorLog.logDebug();
		return ret;
	}

	/**
	 * Re-export the last three keys from PrefKeys.
	 */
	public final static String PREF_J = PrefKeys.KEY_J;
	public final static String PREF_K = PrefKeys.KEY_K;
	public final static String PREF_L = PrefKeys.KEY_L;

	/**
	 * Writes the device info string under key b, replacing any earlier value.
	 */
	public static void saveDeviceInfo(Context mContext, String value) {
		SharedPreferences setting = mContext.getSharedPreferences("um", 0);
		SharedPreferences.Editor editor = setting.edit();
		String name = "b";
		Object[] tmpAll = {value};
		ErrorLog.logDebug();
		editor.putString(name, value);
		editor.commit();
	}

	/**
	 * Writes the product serial under key d.
	 */
	public static void saveProductSerial(Context mContext, String value) {
		SharedPreferences setting = mContext.getSharedPreferences("um", 0);
		SharedPreferences.Editor editor = setting.edit();
		String name = "d";
		editor.putString(name, value);
        editor.commit();            
	}

	/**
	 * Formats a single Date with both patterns, so index 0 (yyyy-MM-dd) and index 1 (HH:mm:ss)
	 * always describe the same moment.
	 */
	public final String[] getDateAndTimeStrings() {
		String[] dateTime = new String[2];
		Date date = new Date();
		dateTime[0] = dateFormat.format(date);
		dateTime[1] = timeFormat.format(date);
		return dateTime;
	}
}

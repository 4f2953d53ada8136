/*
 * Static helpers shared by the screens. They build rating labels from channel and schedule
 * records, start ErrorActivity or UnableToConnectActivity with intent extras, and keep small
 * settings in SharedPreferences. screenSizes is a process-wide map mirrored as one JSON string
 * under "screensizepref"; getScreenSize only sees stored values after loadScreenSizes has run, and
 * the three screen-size methods lock on the map. Each extractDate call overwrites lastDate, and
 * isModeZero and isModeOne read deviceMode.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fenlavo.tivit.app.finaldstv.R;
import com.fenlavo.tivit.core.ChannelManager;
import com.fenlavo.tivit.core.DateTime;
import com.fenlavo.tivit.core.ErrorLog;
import com.fenlavo.tivit.core.Session;
import com.fenlavo.tivit.data.model.ChannelRecord;
import com.fenlavo.tivit.data.model.ScheduleItem;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AppHelper {
	/**
	 * LinkedHashMap keeps insertion order, so the JSON written by putScreenSize lists keys in the
	 * order they were first added.
	 */
	public static Map<String, Integer> screenSizes = new LinkedHashMap<String, Integer>();
	/**
	 * Starts at 0, so isModeZero is true until something assigns another value.
	 */
	public static int deviceMode = 0;
	public static boolean initialized = false;
	public static String lastDate = "";
	
	/**
	 * In a do/while(false) loop, continue jumps to the false condition and exits, so each branch
	 * returns at once. A non-empty language wins. Otherwise an empty or "0" rating gives
	 * defaultRating, and any other rating gives "PG <rating>". For example, ("", "13", "x") gives
	 * "PG 13" and ("", "0", "x") gives "x".
	 */
	private static String pgLabel(String language, String rating, String defaultRating) {
		String ret = "";
		do {
			if (!TextUtils.isEmpty(language)) {
				ret = language;
				continue;
			}
		
			if (TextUtils.isEmpty(rating) || rating.equals("0")) {
				ret = defaultRating;
				continue;
			}
		
			ret = String.format("PG %s", rating);
			break;
		
		} while (false);
		
		return ret;
	}
	
	/**
	 * Tries current first, then channel, passing "" as the fallback so that a missing or "0"
	 * rating falls through to the next record. defaultRating is returned only when both labels
	 * come out empty.
	 */
	public static String resolveStationName(ChannelRecord current, ScheduleItem channel, String defaultRating) {
		String ret = defaultRating;
		String rating = pgLabel(current.getLanguage(), current.getRating(), "");

		if (!TextUtils.isEmpty(rating)) {
			ret = rating;
		} else {
			rating = pgLabel(channel.getLanguage(), channel.getRating(), "");
			
			if (!TextUtils.isEmpty(rating)) {
				ret = rating;
			}
		}

		return ret;
	}
	
	/**
	 * Returns null for a null map or when Gson throws; otherwise returns the JSON text.
	 */
	private static String serializeMap(Map<? extends Object, ? extends Object> map) {

		String json = null;

		if (map != null) {
			com.google.gson.Gson gson = new com.google.gson.Gson();
			try {
				String serialized = gson.toJson(map);
				ErrorLog.logDebug();
				json = serialized;
			} catch (Exception e) {
				ErrorLog.logError();
			}
		}

		return json;
	}

	/**
	 * Maps codes 0–5 to a title and message string pair. Any other code starts nothing. Only code
	 * 2 passes a second button value.
	 */
	public static void showErrorDialog(Activity activity, int errorType) {

		switch (errorType) {

		case 0: {
			startErrorActivity(activity, R.string.error_title_internet_error,
			        R.string.error_msg_internet_error, 0, null);
			break;
		}

		case 1: {
			startErrorActivity(activity, R.string.error_title_connection_error,
			        R.string.error_msg_connection_error, 0, null);
			break;
		}

		case 2: {
			startErrorActivity(activity, R.string.error_title_server_error,
			        R.string.error_msg_server_error, 4, 0);
			break;
		}

		case 3: {
			startErrorActivity(activity, R.string.error_title_unsupported_device,
			        R.string.error_msg_unsupported_device, 0, null);
			break;
		}

		case 4: {
			startErrorActivity(activity, R.string.error_title_accessory_error,
			        R.string.error_msg_accessory_error, 1, null);
			break;
		}
		
		case 5: {
			startErrorActivity(activity, R.string.error_title_rooted_device,
			        R.string.error_msg_rooted_device, 0, null);
			break;
		}
		
		default:
			break;
		}
	}

	/**
	 * Each null argument leaves its extra ("A"–"D") out of the intent instead of storing null.
	 */
	private static void startErrorActivity(Activity context, Integer title,
	        Integer message, Integer firstButton, Integer secondButton) {
		Intent intent = new Intent(context, ErrorActivity.class);

		if (title != null) {
			intent.putExtra("A", title);
		}

		if (message != null) {
			intent.putExtra("B", message);
		}

		if (firstButton != null) {
			intent.putExtra("C", firstButton);
		}

		if (secondButton != null) {
			intent.putExtra("D", secondButton);
		}

		context.startActivity(intent);
	}

	public static boolean isModeZero() {
		return deviceMode == 0;
	}

	public static boolean isModeOne() {
		return deviceMode == 1;
	}

	/**
	 * The map is cleared first, so a missing or unparsable preference leaves it empty rather than
	 * stale.
	 */
	public static void loadScreenSizes(Context context) {
		synchronized (screenSizes) {
			screenSizes.clear();
			SharedPreferences sharedPreferences = context.getSharedPreferences(
			        "screensizepref", 0);
			String jsonstring = sharedPreferences.getString(
			        "keyscreensizelist", "");

			if (!TextUtils.isEmpty(jsonstring)) {
				com.google.gson.Gson gson = new com.google.gson.Gson();

				try {
					Type type = new StringMapTypeToken().getType();
					Map<String, Object> map = (Map<String, Object>) gson.fromJson(jsonstring, type);

					ErrorLog.logDebug();

					String key;
					Object value;
					// Each entry is parsed on its own through toString. An entry that fails is
					// logged and skipped, and the rest still load.
					for (String aMap : map.keySet()) {
						key = aMap;
						value = map.get(key);
						int iValue;
						try {
							iValue = Integer.parseInt(value.toString());
							screenSizes.put(key, iValue);
						} catch (Exception x) {
							ErrorLog.logError();
						}
					}
				} catch (Exception e) {
					ErrorLog.logError();
				}
			}
		}
	}

	/**
	 * Updates the in-memory map, then rewrites the whole map as JSON. commit writes synchronously
	 * while the lock is still held.
	 */
	public static void putScreenSize(Context context, String key, int size) {
		synchronized (screenSizes) {
			screenSizes.put(key, size);
			String jsonstring = serializeMap(screenSizes);
			SharedPreferences sharedPreferences = context.getSharedPreferences(
			        "screensizepref", 0);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("keyscreensizelist", jsonstring);
			editor.commit();
		}
	}

	/**
	 * Returns 0 for an unknown key, so an unknown key cannot be told apart from a stored 0.
	 */
	public static int getScreenSize(String key) {
		synchronized (screenSizes) {
			int getVal = 0;

			try {
				Integer tmp = screenSizes.get(key);

				if (tmp != null) {
					getVal = tmp;
				}
			} catch (Exception e) {
				ErrorLog.logError();
				getVal = 0;
			}

			return getVal;
		}
	}

	/**
	 * Call this after isAppVersionUpdated. Saving first would make that check see the current code
	 * and return false.
	 */
	public static void saveAppVersionCode(Context context) {

		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
			        context.getPackageName(), 0);
			int appcode = pi.versionCode;
			SharedPreferences sharedPreferences = context.getSharedPreferences(
			        "appcodepref", 0);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("appversioncode", appcode);
			editor.commit();
		} catch (PackageManager.NameNotFoundException e) {
			ErrorLog.logError();
		}
	}

	public static boolean isAppVersionUpdated(Context context) {

		boolean updated = false;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
			        context.getPackageName(), 0);
			int appcode = pi.versionCode;
			SharedPreferences sharedPreferences = context.getSharedPreferences(
			        "appcodepref", 0);
			int savedappcode = sharedPreferences.getInt(
			        "appversioncode", -1);

			// -1 is the "never saved" default. For example, a saved 5 with an installed 6 gives
			// true; after saveAppVersionCode stores 6, the check gives false. A missing package
			// also gives false.
			if (savedappcode == -1 || savedappcode < appcode) {
				updated = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			ErrorLog.logError();
		}

		return updated;
	}
	
	public static boolean isDstvProduct(String product) {
		
		// The prefix check is case-insensitive, so "dstv-x" and "Tvh4a" both match.
		if(product.toUpperCase().startsWith("TVH4") || product.toUpperCase().startsWith("DSTV")) {
			return true;
		}
		
		return false;
	}

	public static void startErrorTypeActivity(Context context, int error) {
		Intent intent = new Intent(context, UnableToConnectActivity.class);
		intent.putExtra("etype", error);
		context.startActivity(intent);
	}
	
	/**
	 * Runs only when the repository returns a list. All three ChannelManager steps share one time
	 * snapshot and run in this order: load, then id refresh, then groups.
	 */
	public static void refreshChannels(Session session) {
		ErrorLog.logReset();
		List<ScheduleItem> channels = session.getChannelRepo().getChannels();

		if (channels != null) {
			ChannelManager channelManager = session.getEpgRepo().getChannelManager();
			DateTime settings = Session.getCurrentTime();
			channelManager.loadChannels(settings);
			channelManager.refreshChannelIds(channels, settings);
			channelManager.loadChannelGroups(channels, settings);
		}
	}
	
	public static void setJailbreakUse(Context context, boolean jailBreakCheck) {
		SharedPreferences settings = context.getSharedPreferences("jbpref", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("jbuse", jailBreakCheck);
		editor.commit();
	}

	public static boolean isJailbreakUsed(Context context) {
		SharedPreferences settings = context.getSharedPreferences("jbpref", 0);
		// Reads false until setJailbreakUse has stored a value.
		return settings.getBoolean("jbuse", false);
	}

	/**
	 * Takes the fourth comma-separated field, trims it, keeps the text before the first space, and
	 * returns its first 10 characters. For example, "a,b,c, abcdefghijkl xyz" gives "abcdefghij".
	 * Fewer than four fields or a token shorter than 10 characters gives "", and lastDate is reset
	 * to that "" too.
	 */
	public static String extractDate(String imageurl) {
		String newdate = "";

		if (!TextUtils.isEmpty(imageurl)) {
			String[] urlparts = imageurl.split(",");

			if (urlparts.length > 3) {
				String[] imgurl = urlparts[3].trim().split(" ");

				if (imgurl.length > 0 && !TextUtils.isEmpty(imgurl[0])
				        && imgurl[0].length() >= 10) {
					newdate = imgurl[0].substring(0, 10);
				}
			}
		}

		lastDate = newdate;

		return newdate;
	}
	
	/**
	 * Clears the splash and authentication flags held by those activities and hands the context to
	 * ConnectingActivity.restoreWifiState.
	 */
	public static void resetDisplayState(Context context) {
		SplashActivity.started = false;
		ConnectingActivity.authenticated = false;
		ConnectingActivity.restoreWifiState(context);
	}
	
}

/*
 * Wraps android.util.Log and drops every message unless DemuxPlayerConfig.debugLog is set;
 * callers' own checks only avoid building the string.
 */
package com.melneza.demuxplayer;

import android.util.Log;

final class Logger {

	static void logInfo(String tag, String message) {
		if (DemuxPlayerConfig.debugLog)
			Log.i(tag, message);
	}

	static void logDebug(String tag, String message) {
		if (DemuxPlayerConfig.debugLog)
			Log.d(tag, message);
	}

	static void logError(String tag, String message) {
		if (DemuxPlayerConfig.debugLog)
			Log.e(tag, message);
	}
}

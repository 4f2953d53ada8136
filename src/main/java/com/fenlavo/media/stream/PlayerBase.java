/*
 * Static logging helpers shared by the stream classes, each forwarding to one Logger instance with
 * no message text.
 */
package com.fenlavo.media.stream;

import com.fenlavo.media.util.Logger;

public class PlayerBase {

	private static Logger logger = Logger.getInstance();

	public static void logDebug() {
		logger.debug();
	}

	public static void logWarning() {
		logger.warning();
	}

	public static void logError() {
		logger.error();
	}
}

package com.fenlavo.media.stream;

import com.fenlavo.media.util.Logger;

/**
 * Static helpers shared by subclasses; all of them act on the one Logger instance.
 */
public class PlayerBase {

	private static Logger audioSession = Logger.getInstance();

	public static void resetPlayer() {
		audioSession.debug();
	}

	public static void pausePlayer() {
		audioSession.warning();
	}

	public static void stopPlayer() {
		audioSession.error();
	}
}

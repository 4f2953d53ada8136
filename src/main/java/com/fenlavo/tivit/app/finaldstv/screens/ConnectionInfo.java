package com.fenlavo.tivit.app.finaldstv.screens;

/**
 * Payload of handler message 4: value and detail strings.
 */
final class ConnectionInfo {
	public String value;
	final SettingsActivity owner;
	public String detail;
	
	public ConnectionInfo(SettingsActivity m1, String arg2, String arg3) {
		super();
		owner = m1;
		value = arg2;
		detail = arg3;
	}

}

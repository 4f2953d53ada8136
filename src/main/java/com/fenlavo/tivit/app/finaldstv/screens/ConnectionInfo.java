/*
 * Value pair sent as Message.obj with handler message 4: value holds an SSID, and detail holds a
 * key or an empty string.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

final class ConnectionInfo {
	public String value;
	final SettingsActivity owner;
	public String detail;
	
	public ConnectionInfo(SettingsActivity activity, String value, String detail) {
		super();
		owner = activity;
		this.value = value;
		this.detail = detail;
	}

}

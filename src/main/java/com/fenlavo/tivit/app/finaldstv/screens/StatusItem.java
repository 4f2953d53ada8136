/*
 * Mutable name and value pair for one row of the status list, whose two strings StatusItemAdapter
 * shows.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

public final class StatusItem {
	public StatusItem(StatusDetailActivity activity, String name, String value) {
		super();
		this.owner = activity;
		this.name = name;
		this.value = value;
	}

	final StatusDetailActivity owner;
	public String name;
	public String value;
}

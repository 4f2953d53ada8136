/*
 * Holder that pairs a label with a list position and is tied to the SettingsActivity that made it.
 * Its fields are public and mutable.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

final class ItemEntry {
	public String label;
	public int position;
	final SettingsActivity owner;
	
	public ItemEntry(SettingsActivity activity, String label, int position) {
		super();
		owner = activity;
		this.position = position;
		this.label = label;
	}	
}

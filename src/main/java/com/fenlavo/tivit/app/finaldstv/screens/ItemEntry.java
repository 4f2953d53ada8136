package com.fenlavo.tivit.app.finaldstv.screens;

/**
 * Label paired with its list position.
 */
final class ItemEntry {
	public String label;
	public int position;
	final SettingsActivity owner;
	
	public ItemEntry(SettingsActivity m1, String arg2, int arg3) {
		super();
		owner = m1;
		position = arg3;
		this.label = arg2;
	}	
}

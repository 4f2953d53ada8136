/*
 * Twelve preference key strings, read through Session.getString at indices 73 to 84 in order when
 * the class first loads. They stay fixed after that. LogPreferences re-exports the last three.
 */
package com.fenlavo.tivit.core;

public final class PrefKeys {

	public final static String KEY_A = Session.getString(73);
	public final static String KEY_B = Session.getString(74);
	public final static String KEY_C = Session.getString(75);
	public final static String KEY_D = Session.getString(76);
	public final static String KEY_E = Session.getString(77);
	public final static String KEY_F = Session.getString(78);
	public final static String KEY_G = Session.getString(79);
	public final static String KEY_H = Session.getString(80); 
	public final static String KEY_I = Session.getString(81);
	public final static String KEY_J = Session.getString(82);
	public final static String KEY_K = Session.getString(83);
	public final static String KEY_L = Session.getString(84);
}

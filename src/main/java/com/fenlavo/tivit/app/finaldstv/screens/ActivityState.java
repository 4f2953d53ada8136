package com.fenlavo.tivit.app.finaldstv.screens;

/**
 * Lifecycle state of a screen, kept by BaseActivity and BaseListActivity.
 */
public final class ActivityState {
	public static final int RESUMED = 1;
	public static final int PAUSED = 2;
	public static final int DESTROYED = 3;
	public static final int FINISHING = 4;
	public static final int FINISHED = 5;

	/**
	 * Holds one of the constants above; its initial value 0 matches none.
	 */
	public int current;
}

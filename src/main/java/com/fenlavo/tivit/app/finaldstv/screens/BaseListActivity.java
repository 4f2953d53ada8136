/*
 * Counterpart of BaseActivity for list screens. It keeps the same lifecycle bookkeeping, event
 * forwarding and debug-mode toggling. It has no disableTracking, so trackingEnabled stays true and
 * every pause and resume reaches ComponentState. It offers only three log wrappers and has no
 * isInPausedState.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.res.Configuration;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockListActivity;
import com.fenlavo.tivit.core.ComponentState;
import com.fenlavo.tivit.core.UsageEvent;
import com.fenlavo.tivit.core.ErrorLog;

public class BaseListActivity extends SherlockListActivity implements SelectionCallback {
	private ActivityState state = new ActivityState();
	/**
	 * Always true because nothing in this class clears it.
	 */
	private boolean trackingEnabled = true;

	public static void logDebug() {
		ErrorLog.logReset();
	}

	public static void logInfo() {
		ErrorLog.logDebug();
	}

	public static void logError() {
		ErrorLog.logError();
	}
	
	@Override
	public final void onSelected(UsageEvent code, String data) {
		ActivityUtils.logEvent(this, code, data, null);
	}

	public final ActivityState getState() {
		return state;
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		ActivityUtils.reportOrientation(this, config);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		logInfo();
		// Set after super.onDestroy, so anything reading getState during teardown inside the
		// superclass still sees the previous stage.
		state.current = ActivityState.DESTROYED;
	}

	@Override
	protected void onPause() {
		super.onPause();
		logInfo();
		state.current = ActivityState.PAUSED;
		// The ActivityUtils debug mode is turned on while paused and off again in onResume.
		ActivityUtils.setDebugMode(this, true); // mode gets reset in onResume
		if (trackingEnabled) {
			ComponentState.markPaused(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		logInfo();
		state.current = ActivityState.RESUMED;
		ActivityUtils.setDebugMode(this, false);
		if (trackingEnabled) {
			ComponentState.markResumed(this);
		}
	}

}

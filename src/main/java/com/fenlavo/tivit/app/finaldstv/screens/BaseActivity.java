/*
 * Base for SherlockActivity screens. It records the lifecycle stage in an ActivityState and sends
 * selection events and orientation changes to ActivityUtils. While tracking is on, it reports each
 * pause and resume to ComponentState. The static log wrappers call ErrorLog methods with different
 * names, for example logInfo calls ErrorLog.logDebug, so a wrapper's name does not tell which
 * ErrorLog method runs.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.fenlavo.tivit.core.ComponentState;
import com.fenlavo.tivit.core.UsageEvent;
import com.fenlavo.tivit.core.ErrorLog;

public class BaseActivity extends SherlockActivity implements SelectionCallback {
	/**
	 * Updated by onPause, onResume and onDestroy; read through getState and isInPausedState.
	 */
	private ActivityState state = new ActivityState();
	private boolean trackingEnabled = true;

	public static void  logDebug() {
		ErrorLog.logReset();
	}
	public static void  logInfo() {
		ErrorLog.logDebug();
	}
	public static void  logWarning() {
		ErrorLog.logStop();
	}
	public static void  logError() {
		ErrorLog.logError();
	}
	public static void  logNotice() {
		ErrorLog.logStart();
	}
	public static void  logTrace() {
		ErrorLog.logWarning();
	}

	@Override
	public final void onSelected(UsageEvent code, String data) {
		ActivityUtils.logEvent(this, code, data, null);
	}

	public static AlertDialog.Builder createAlertBuilder(Context context) {
		return new AlertDialog.Builder(context);
	}

	public final void openErrorScreen(int errorType) {
		AppHelper.showErrorDialog(this, errorType);
	}

	public final ActivityState getState() {
		return state;
	}

	/**
	 * True only from onPause until the next onResume or onDestroy.
	 */
	public final boolean isInPausedState() {
		return (state.current == ActivityState.PAUSED);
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
		state.current = ActivityState.DESTROYED;
	}

	@Override
	protected void onPause() {
		super.onPause();
		logInfo();
		state.current = ActivityState.PAUSED;
		ActivityUtils.setDebugMode(this, true); // mode gets reset in onResume
		if (trackingEnabled) {
			// markPaused on pause and markResumed on resume are done only while tracking is
			// enabled, and disableTracking turns this off for good.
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

	@Override
	public void setContentView(int resId) {
		// Only delegates to the superclass; kept as an override point.
		super.setContentView(resId);
	}

	/**
	 * Nothing sets the flag back to true, so later pauses and resumes go unreported for the rest
	 * of this instance.
	 */
	public final void disableTracking() {
		trackingEnabled = false;
	}
}

/*
 * Application subclass whose onCreate only calls the platform default.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.app.Application;

public class AppApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}

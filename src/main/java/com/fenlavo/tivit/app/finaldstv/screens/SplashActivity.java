/*
 * Launch screen with no content of its own. It resets the authenticated flag, then either reports
 * an SDK error by opening error type 5, or prepares usage logging and opens the connecting screen.
 * It finishes itself in both cases.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.fenlavo.media.stream.StreamPlayer;
import com.fenlavo.tivit.core.Session;
import com.fenlavo.tivit.core.UsageLogger;

import java.io.File;

public class SplashActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle base) {
		
		disableTracking();
		
		super.onCreate(base);
		// Must run before any content view is set; none is set here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		ConnectingActivity.authenticated = false;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			StreamPlayer.debugLog();
		}
		
		if (Session.hasSdkError() == true) {
			
			AppHelper.startErrorTypeActivity(this, 5);
			
			this.finish();
			
		} else {
			
			Intent startIntent = new Intent(this, ConnectingActivity.class);
			
			started = true;
			
			AppHelper.initialized = AppHelper.isJailbreakUsed(this);
			
			UsageLogger logger = UsageLogger.getInstance();
			logger.reset();
			
			// The logger is reset before it gets its directory, which is created under the app's
			// private files folder if missing.
			File dir = new File(getFilesDir(), "/umlog/");
			dir.mkdirs();
			
			logger.setLogDir(dir);
			
			this.startActivity(startIntent);
			
			this.finish();
		}
	}
	
	/** Set once the connecting screen has been started from the splash screen. */
	public static boolean started = false;
}

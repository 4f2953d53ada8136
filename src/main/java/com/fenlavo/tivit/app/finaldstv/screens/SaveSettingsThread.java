/*
 * Saves the new password off the UI thread as the device WEP key and as the latest key, then posts
 * message 1 so ScreenHandler opens dialog 2.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.Message;

import com.fenlavo.tivit.core.Session;

public final class SaveSettingsThread extends Thread {

	private String password;
	final SetPasswordActivity activity;

	public SaveSettingsThread(SetPasswordActivity activity, String password) {
		this.activity = activity;
		this.password = password;
	}

	@Override
	public final void run() {
		super.run();
		try {
			Session session = DstvApplication.getInstance()
					.getSession();
			session.getDeviceInfo().storeWepKey(password);
			session.getPrefsStore().setLatestWepKey(password);
			activity.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			SetPasswordActivity.logError();
		} finally {
			Message msg = activity.handler.obtainMessage(0, 1, 0);
			activity.handler.sendMessage(msg);
		}
	}
}

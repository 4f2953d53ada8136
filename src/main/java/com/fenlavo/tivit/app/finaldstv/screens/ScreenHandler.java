/*
 * Applies save results on the password screen: message 0 enables the ok and cancel buttons when
 * arg1 is non-zero and disables them at zero; message 1 opens dialog 2.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.Handler;
import android.os.Message;

final class ScreenHandler extends Handler {

	final SetPasswordActivity activity;

	ScreenHandler(SetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.okButton.setEnabled(msg.arg1 != 0);
			activity.cancelButton.setEnabled(msg.arg1 != 0);
			break;
		case 1:
			activity.showDialog(2);
			break;
		default:
			break;
		}
	}
}

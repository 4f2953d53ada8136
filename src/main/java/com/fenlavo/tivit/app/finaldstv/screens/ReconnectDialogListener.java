/*
 * Handles the confirm button of dialog 2 on the password screen: it closes the dialog and builds a
 * reconnect intent with the stored SSID and the password just typed as the WEP key. The intent
 * uses Session.connectToAction with a redirect option and goes back through finishWithResult.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenlavo.tivit.core.PreferenceManager;
import com.fenlavo.tivit.core.Session;

final class ReconnectDialogListener implements
		DialogInterface.OnClickListener {

	final SetPasswordActivity activity;

	ReconnectDialogListener(SetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.removeDialog(2);
		PreferenceManager info = DstvApplication.getInstance()
				.getSession().getDeviceInfo();
		Intent intent = new Intent();
		intent.setAction(Session.connectToAction);
		intent.putExtra("EXTRA_RECONNECT_OPTION", 1);
		intent.putExtra("EXTRA_SSID", info.getSsid());
		intent.putExtra("EXTRA_WEPKEY", activity.passwordField
				.getEditableText().toString());
		intent.putExtra("EXTRA_PLATFORM_OPTION",
				"EXTRA_OPTION_REDIRECT_SETTING_ACTIVITY");
		activity.finishWithResult(intent);
	}
}

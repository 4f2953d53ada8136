/*
 * Click handler for dialog 1 of the connecting screen. It dismisses and removes the dialog, then
 * starts an activity whose package and class names come from Session strings 27 and 28.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenlavo.tivit.core.Session;

final class OpenSettingsDialogListener implements DialogInterface.OnClickListener {
	OpenSettingsDialogListener(ConnectingActivity activity) { super(); this.owner = activity; }

	final ConnectingActivity owner;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            this.owner.removeDialog(1);
    		// Any failure to launch, such as the named activity not being found, is swallowed, and
    		// the user stays on this screen.
    		try {
            Intent intent = new Intent();
            intent.setClassName(Session.getString(27), Session.getString(28));
            this.owner.startActivity(intent);
    		}
    		catch(Exception e)
    		{
    		}
	}
}

/*
 * Confirm handler for dialog 4 of the channel scan screen. It dismisses and removes the dialog,
 * resets the display state through AppHelper, then finishes the activity.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	ExitConfirmListener(ChannelScanActivity activity) { super(); this.owner = activity;}

	final ChannelScanActivity owner;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            this.owner.removeDialog(4);
            AppHelper.resetDisplayState(this.owner);
            this.owner.finish();
	}
}

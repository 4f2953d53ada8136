/*
 * Click handler for dialog 4 of the channel scan screen that only dismisses and removes the
 * dialog, so the next showDialog builds it anew.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	DialogDismissListener(ChannelScanActivity activity) { super(); this.owner = activity; }

	final ChannelScanActivity owner;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            this.owner.removeDialog(4);
	}
}

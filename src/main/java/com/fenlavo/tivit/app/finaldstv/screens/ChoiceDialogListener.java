/*
 * Handles a click in dialog 0 of the connecting screen. The dialog is dismissed and removed, then
 * item 0 posts message 3 and item 1 posts message 4 to the activity's handler.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class ChoiceDialogListener implements DialogInterface.OnClickListener {
	ChoiceDialogListener(ConnectingActivity activity) { super(); this.owner = activity; }

	final ConnectingActivity owner;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            this.owner.removeDialog(0);
            // Any other index, such as a negative button constant, posts nothing, but the dialog
            // is already gone.
            switch(which) {
                    case 0: {
                            this.owner.handler.sendEmptyMessage(3);
                            break;
                    }
                    case 1: {
                            this.owner.handler.sendEmptyMessage(4);
                            break;
                    }
        }
	}
}

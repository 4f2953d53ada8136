/*
 * Dialog button handler that moves from dialog 7 to dialog 9: it dismisses and removes 7, then
 * shows 9.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class PinToTimeoutListener
    implements android.content.DialogInterface.OnClickListener
{

    final SettingsActivity owner;

    PinToTimeoutListener(SettingsActivity activity)
    {
        owner = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        owner.removeDialog(7);
        owner.showDialog(9);
    }
}

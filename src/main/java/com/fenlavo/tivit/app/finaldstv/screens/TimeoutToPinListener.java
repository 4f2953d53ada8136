/*
 * Dialog button handler that moves from dialog 8 to dialog 1: it dismisses and removes 8, then
 * shows 1.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class TimeoutToPinListener
    implements android.content.DialogInterface.OnClickListener
{

    final SettingsActivity owner;

    TimeoutToPinListener(SettingsActivity activity)
    {
        owner = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        owner.removeDialog(8);
        owner.showDialog(1);
    }
}

package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class TimeoutToPinListener
    implements android.content.DialogInterface.OnClickListener
{

    final SettingsActivity owner;

    TimeoutToPinListener(SettingsActivity SettingsActivity1)
    {
        owner = SettingsActivity1;
    }

    /**
     * Closes dialog 8 and returns to the PIN dialog 1.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        owner.removeDialog(8);
        owner.showDialog(1);
    }
}

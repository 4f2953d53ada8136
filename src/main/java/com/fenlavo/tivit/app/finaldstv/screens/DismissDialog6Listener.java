package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class DismissDialog6Listener
    implements android.content.DialogInterface.OnClickListener
{

    final SettingsActivity owner;

    DismissDialog6Listener(SettingsActivity SettingsActivity1)
    {
        owner = SettingsActivity1;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Closes dialog 6 and removes it.
        dialoginterface.dismiss();
        owner.removeDialog(6);
    }
}

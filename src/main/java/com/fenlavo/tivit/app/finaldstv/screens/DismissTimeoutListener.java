package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class DismissTimeoutListener
    implements android.content.DialogInterface.OnClickListener
{

    final SettingsActivity owner;

    DismissTimeoutListener(SettingsActivity SettingsActivity1)
    {
        owner = SettingsActivity1;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Closes the timeout dialog 4 without saving anything.
        dialoginterface.dismiss();
        owner.removeDialog(4);
    }
}

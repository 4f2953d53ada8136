package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class CloseListener
    implements android.content.DialogInterface.OnClickListener
{

    final SettingsActivity owner;

    CloseListener(SettingsActivity SettingsActivity1)
    {
        owner = SettingsActivity1;
    }

    /**
     * Only dismisses; no dialog is removed.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}

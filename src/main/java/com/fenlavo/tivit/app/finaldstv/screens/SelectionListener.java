package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class SelectionListener
    implements android.content.DialogInterface.OnClickListener
{

    final SettingsActivity owner;

    SelectionListener(SettingsActivity SettingsActivity1)
    {
        owner = SettingsActivity1;
    }

    /**
     * Stores the index of the tapped row; it is applied later when the choice is confirmed.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        owner.autoPowerOffIndex = i;
    }
}

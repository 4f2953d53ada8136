package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class DismissResetListener
    implements android.content.DialogInterface.OnClickListener
{

    final SettingsActivity owner;

    DismissResetListener(SettingsActivity SettingsActivity1)
    {
        owner = SettingsActivity1;
    }

    /**
     * Closes dialog 2 with no state change.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        owner.removeDialog(2);
    }
}

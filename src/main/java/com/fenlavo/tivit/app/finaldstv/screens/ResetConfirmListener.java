package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class ResetConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final SettingsActivity owner;

    ResetConfirmListener(SettingsActivity SettingsActivity1)
    {
        owner = SettingsActivity1;
    }

    /**
     * Confirming the reset calls launchRedirect with both flags true.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        owner.removeDialog(2);
        owner.launchRedirect(true, true);
    }
}

/*
 * Dialog button handler that confirms a reset in SettingsActivity: it dismisses and removes dialog
 * 2, the same id DismissResetListener clears, before calling launchRedirect.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class ResetConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final SettingsActivity owner;

    ResetConfirmListener(SettingsActivity activity)
    {
        owner = activity;
    }

    /**
     * Confirming the reset calls launchRedirect with both flags true.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        owner.removeDialog(2);
        owner.launchRedirect(true, true);
    }
}

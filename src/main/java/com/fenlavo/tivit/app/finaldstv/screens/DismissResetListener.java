/*
 * Dialog button handler that dismisses and removes managed dialog 2 without acting on it, the same
 * id ResetConfirmListener removes after confirming.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class DismissResetListener
    implements android.content.DialogInterface.OnClickListener
{

    final SettingsActivity owner;

    DismissResetListener(SettingsActivity activity)
    {
        owner = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        owner.removeDialog(2);
    }
}

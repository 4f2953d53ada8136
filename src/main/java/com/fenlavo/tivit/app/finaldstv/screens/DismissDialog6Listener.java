/*
 * Dialog button handler that dismisses the dialog and removes managed dialog 6 from
 * SettingsActivity, so the next showDialog(6) creates it again.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class DismissDialog6Listener
    implements android.content.DialogInterface.OnClickListener
{

    final SettingsActivity owner;

    DismissDialog6Listener(SettingsActivity activity)
    {
        owner = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        owner.removeDialog(6);
    }
}

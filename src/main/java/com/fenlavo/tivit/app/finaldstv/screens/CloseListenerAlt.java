/*
 * Dialog button handler that just dismisses the dialog; it calls no removeDialog, so the activity
 * keeps the built dialog for its next showing.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class CloseListenerAlt
    implements android.content.DialogInterface.OnClickListener
{

    final SettingsActivity owner;

    CloseListenerAlt(SettingsActivity activity)
    {
        owner = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}

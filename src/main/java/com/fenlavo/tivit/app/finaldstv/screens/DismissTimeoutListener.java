/*
 * Dialog button handler that dismisses and removes managed dialog 4 without saving anything, the
 * same id TimeoutChoiceListener removes after it applies a choice.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class DismissTimeoutListener
    implements android.content.DialogInterface.OnClickListener
{

    final SettingsActivity owner;

    DismissTimeoutListener(SettingsActivity activity)
    {
        owner = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        owner.removeDialog(4);
    }
}

/*
 * Records the tapped choice index in autoPowerOffIndex without closing the dialog;
 * TimeoutChoiceListener later maps that index to minutes.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class SelectionListener
    implements android.content.DialogInterface.OnClickListener
{

    final SettingsActivity owner;

    SelectionListener(SettingsActivity activity)
    {
        owner = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        owner.autoPowerOffIndex = which;
    }
}

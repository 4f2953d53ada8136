/*
 * Dialog button handler that clears the PIN field, dismisses the dialog and removes managed dialog
 * 9 from SettingsActivity, so a later showDialog(9) builds it again from scratch.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;
import android.widget.EditText;

final class ClearPinListener
    implements android.content.DialogInterface.OnClickListener
{

    private final EditText pinField;
    final SettingsActivity owner;

    ClearPinListener(SettingsActivity activity, EditText edittext)
    {
        owner = activity;
        pinField = edittext;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        pinField.setText("");
        dialog.dismiss();
        owner.removeDialog(9);
    }
}

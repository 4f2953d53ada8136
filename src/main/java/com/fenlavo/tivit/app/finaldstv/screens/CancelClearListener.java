/*
 * Handles the cancel of a SettingsActivity dialog by clearing the PIN field, dismissing the dialog
 * and removing managed dialog 1, so a later showDialog(1) builds it anew.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;
import android.widget.EditText;

final class CancelClearListener
    implements android.content.DialogInterface.OnCancelListener
{

    private final EditText pinField;
    final SettingsActivity owner;

    CancelClearListener(SettingsActivity activity, EditText edittext)
    {
        owner = activity;
        pinField = edittext;
    }

    public final void onCancel(DialogInterface dialog)
    {
        pinField.setText("");
        dialog.dismiss();
        owner.removeDialog(1);
    }
}

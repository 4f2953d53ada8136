package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;
import android.widget.EditText;

final class ClearPinListener
    implements android.content.DialogInterface.OnClickListener
{

    private final EditText pinField;
    final SettingsActivity owner;

    ClearPinListener(SettingsActivity SettingsActivity1, EditText edittext)
    {
        owner = SettingsActivity1;
        pinField = edittext;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Clears the PIN before removing dialog 9.
        pinField.setText("");
        dialoginterface.dismiss();
        owner.removeDialog(9);
    }
}

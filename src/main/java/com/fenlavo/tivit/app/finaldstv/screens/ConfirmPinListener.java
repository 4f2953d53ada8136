package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;
import android.widget.EditText;

final class ConfirmPinListener
    implements android.content.DialogInterface.OnClickListener
{

    private final EditText pinField;
    final SettingsActivity owner;

    ConfirmPinListener(SettingsActivity activity, EditText edittext)
    {
        owner = activity;
        pinField = edittext;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        owner.removeDialog(1);
        // The submit runs on a worker thread only if item 1 is not busy; otherwise the tap is
        // ignored.
        if(!owner.findItem(1).isBusy())
            (new Thread(new PinSubmitTask(this, pinField))).start();
    }
}

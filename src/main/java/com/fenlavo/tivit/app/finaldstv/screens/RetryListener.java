package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class RetryListener
    implements android.content.DialogInterface.OnClickListener
{

    final ProgramDetailActivity owner;

    RetryListener(ProgramDetailActivity programdetailactivity)
    {
        owner = programdetailactivity;
    }

    /**
     * Removes dialog 1 and then finishes through the dismissed path instead of returning a result.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        owner.removeDialog(1);
        owner.finishDismissed();
    }
}

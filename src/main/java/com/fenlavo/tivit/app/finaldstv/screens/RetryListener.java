/*
 * Dialog button handler for ProgramDetailActivity that dismisses and removes dialog 1, then ends
 * the screen through finishDismissed instead of ConfirmOkListener's finishWithResult.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;

final class RetryListener
    implements android.content.DialogInterface.OnClickListener
{

    final ProgramDetailActivity owner;

    RetryListener(ProgramDetailActivity activity)
    {
        owner = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        owner.removeDialog(1);
        owner.finishDismissed();
    }
}

/*
 * Dialog button handler for ProgramDetailActivity that dismisses and removes managed dialog 1,
 * then ends the screen through finishWithResult with an empty Intent carrying no extras.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.DialogInterface;
import android.content.Intent;

final class ConfirmOkListener
    implements android.content.DialogInterface.OnClickListener
{

    final ProgramDetailActivity owner;

    ConfirmOkListener(ProgramDetailActivity activity)
    {
        owner = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        owner.removeDialog(1);
        owner.finishWithResult(new Intent());
    }
}

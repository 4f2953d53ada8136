package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

final class PasswordCancelClickListener
    implements android.view.View.OnClickListener
{

    final WifiStatusActivity owner;

    PasswordCancelClickListener(WifiStatusActivity activity)
    {
        owner = activity;
    }

    public final void onClick(View view)
    {
        // 0 is RESULT_CANCELED.
        owner.setResult(0);
        owner.finish();
    }
}

package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

final class PasswordCancelClickListener
    implements android.view.View.OnClickListener
{

    final WifiStatusActivity owner;

    PasswordCancelClickListener(WifiStatusActivity WifiStatusActivity1)
    {
        owner = WifiStatusActivity1;
    }

    public final void onClick(View view)
    {
        // 0 is RESULT_CANCELED.
        owner.setResult(0);
        owner.finish();
    }
}

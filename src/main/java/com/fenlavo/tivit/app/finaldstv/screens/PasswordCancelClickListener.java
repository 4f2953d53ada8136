/*
 * A click listener that cancels the owning WifiStatusActivity.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.app.Activity;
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
        // The result is set before finish so the calling screen receives RESULT_CANCELED with no
        // data intent.
        owner.setResult(Activity.RESULT_CANCELED);
        owner.finish();
    }
}

package com.fenlavo.tivit.app.finaldstv.screens;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenlavo.tivit.core.Session;

final class SubmitClickListener
    implements android.view.View.OnClickListener
{

    final WifiStatusActivity owner;

    SubmitClickListener(WifiStatusActivity activity)
    {
        owner = activity;
    }

    /**
     * A key that fails isValidCode only reveals the error view. A valid key either starts
     * ConnectingActivity or returns RESULT_OK with the SSID and key extras.
     */
    public final void onClick(View view)
    {
        String key = owner.passwordEditText.getEditableText().toString();
        if(!TimeUtils.isValidCode(key))
        {
            owner.errorTextView.setVisibility(View.VISIBLE);
        } else
        {
            Intent intent = new Intent();
            intent.setAction(Session.connectToAction);
            intent.putExtra("EXTRA_SSID", owner.ssid);
            intent.putExtra("EXTRA_WEPKEY", key);
            if(owner.standalone)
            {
                intent.setClass(owner, ConnectingActivity.class);
                owner.startActivity(intent);
            } else
            {
                owner.setResult(Activity.RESULT_OK, intent);
            }
            owner.finish();
        }
    }
}

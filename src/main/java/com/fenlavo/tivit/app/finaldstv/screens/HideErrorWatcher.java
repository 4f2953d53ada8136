/*
 * Text watcher for WifiStatusActivity that hides the error view whenever the watched text changes,
 * so an error shown by a failed key check in SubmitClickListener goes away on the next edit; only
 * onTextChanged acts.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class HideErrorWatcher
    implements TextWatcher
{

    final WifiStatusActivity owner;

    HideErrorWatcher(WifiStatusActivity activity)
    {
        owner = activity;
    }

    public final void afterTextChanged(Editable editable)
    {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        owner.errorTextView.setVisibility(View.GONE);
    }
}

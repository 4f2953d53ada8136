package com.fenlavo.tivit.app.finaldstv.screens;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hides the error message as soon as the user edits the password field.
 */
final class HideErrorWatcher
    implements TextWatcher
{

    final WifiStatusActivity owner;

    HideErrorWatcher(WifiStatusActivity WifiStatusActivity1)
    {
        owner = WifiStatusActivity1;
    }

    public final void afterTextChanged(Editable editable)
    {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // 8 is View.GONE.
        owner.errorTextView.setVisibility(8);
    }
}

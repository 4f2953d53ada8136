package com.fenlavo.tivit.host;

import android.app.Activity;
import android.app.Dialog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * An activity's managed dialogs as the phone has them (host code, not the app's): removing one that shows dismisses
 * it, as Android does; Robolectric's own only forgets it. Set for every test and the launcher in
 * robolectric.properties.
 */
@Implements(Activity.class)
public class PhoneDialogs extends ShadowActivity {

    @Implementation
    @Override
    protected void removeDialog(int id) {
        Dialog dialog = getDialogById(id);
        if (dialog != null) {
            dialog.dismiss();
        }
        super.removeDialog(id);
    }
}

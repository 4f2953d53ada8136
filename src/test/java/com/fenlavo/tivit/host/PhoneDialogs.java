package com.fenlavo.tivit.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * An activity's managed dialogs as the phone keeps them (host code, not the app's): Robolectric's own shadow calls
 * only {@code onCreateDialog(int)}, prepares a dialog only once and does not dismiss a removed one; the phone calls
 * {@code onCreateDialog(int, Bundle)}, prepares it at each show and dismisses it on removal. Use with
 * {@code @Config(shadows = PhoneDialogs.class)}.
 */
@Implements(Activity.class)
public class PhoneDialogs extends ShadowActivity {
    @Implementation
    @Override
    protected boolean showDialog(int id, Bundle args) {
        // A @Direct call runs Activity's own method rather than ShadowActivity's, so the
        // framework's managed-dialog handling runs.
        return reflector(Framework.class, realActivity).showDialog(id, args);
    }

    @Implementation
    @Override
    protected void dismissDialog(int id) {
        reflector(Framework.class, realActivity).dismissDialog(id);
    }

    @Implementation
    @Override
    protected void removeDialog(int id) {
        reflector(Framework.class, realActivity).removeDialog(id);
    }

    @ForType(Activity.class)
    interface Framework {
        @Direct
        boolean showDialog(int id, Bundle args);

        @Direct
        void dismissDialog(int id);

        @Direct
        void removeDialog(int id);
    }
}

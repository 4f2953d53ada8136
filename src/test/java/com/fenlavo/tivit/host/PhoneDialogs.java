package com.fenlavo.tivit.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.ForType;

import java.util.HashMap;
import java.util.Map;

/**
 * An activity's managed dialogs as the phone keeps them (host code, not the app's): Robolectric's own shadow builds
 * them with onCreateDialog(int) only and leaves a removed dialog showing, where Android calls
 * onCreateDialog(int, Bundle) and onPrepareDialog(int, Dialog, Bundle) and dismisses it. Use:
 * {@code @Config(shadows = PhoneDialogs.class)}.
 */
@Implements(Activity.class)
public class PhoneDialogs extends ShadowActivity {
    @RealObject
    private Activity activity;
    private final Map<Integer, Dialog> dialogs = new HashMap<>();

    @ForType(Activity.class)
    interface Calls {
        Dialog onCreateDialog(int id, Bundle args);

        void onPrepareDialog(int id, Dialog dialog, Bundle args);
    }

    @Implementation
    @Override
    protected boolean showDialog(int id, Bundle args) {
        Dialog dialog = dialogs.get(id);
        if (dialog == null) {
            dialog = reflector(Calls.class, activity).onCreateDialog(id, args);
            if (dialog == null) {
                return false;
            }
            dialogs.put(id, dialog);
        }
        reflector(Calls.class, activity).onPrepareDialog(id, dialog, args);
        dialog.show();
        return true;
    }

    @Implementation
    @Override
    protected void dismissDialog(int id) {
        if (!dialogs.containsKey(id)) {
            throw new IllegalArgumentException("no dialog " + id);
        }
        dialogs.get(id).dismiss();
    }

    @Implementation
    @Override
    protected void removeDialog(int id) {
        Dialog dialog = dialogs.remove(id);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

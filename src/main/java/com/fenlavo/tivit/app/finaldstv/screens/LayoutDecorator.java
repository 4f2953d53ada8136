/*
 * Parcelable contract for objects that act on an Activity passed to decorate.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.app.Activity;
import android.os.Parcelable;

public interface LayoutDecorator extends Parcelable {
    public void decorate(Activity activity);
}

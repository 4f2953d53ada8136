package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Text style helpers; style type 2 makes the text bold.
 */
public final class TextStyles {

    /**
     * This is static state that is set through setContext; the shown methods do not read it.
     */
    private static Context appContext;

    public static void setContext(Context context) {
        appContext = context;
    }

    public static void applyStyle(TextView view, int styleType) {
        switch (styleType) {
            case 2:
                // A null typeface lets the platform pick the default family.
                view.setTypeface(null, Typeface.BOLD);
                break;
        }
    }

    public static void applyStyles(TextView[] views) {
        for (TextView item : views) {
            // Style 0 has no case in applyStyle, so this loop leaves every view unchanged.
            applyStyle(item, 0);
        }
    }
}

/*
 * Holds one channel logo, downloaded on a new background thread. The fields are volatile so the UI
 * thread can poll isLoading and isLoaded without locks. getLogo stays null until a decode
 * succeeds.
 */
package com.fenlavo.tivit.guide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.fenlavo.tivit.core.ErrorLog;

import java.io.InputStream;
import java.net.URL;

/**
 * A channel's logo, fetched from the device in the background.
 */
public final class ChannelLogo {
    private volatile boolean loading;
    private volatile Drawable logo;

    public boolean isLoaded() {
        return logo != null;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Starts fetching and decoding the image; callers do not wait for it.
     */
    public void load(final URL url) {
        // Set before the thread starts, so a caller checking isLoading right after load sees true.
        loading = true;
        new Thread() {
            @Override
            public void run() {
                try (InputStream in = url.openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        // With null Resources the drawable uses the default density, not the
                        // screen's.
                        logo = new BitmapDrawable(null, bitmap);
                    }
                } catch (Exception e) {
                    ErrorLog.logError();
                } finally {
                    // Cleared after a success, a failed decode or an exception alike.
                    loading = false;
                }
            }
        }.start();
    }

    public Drawable getLogo() {
        return logo;
    }
}

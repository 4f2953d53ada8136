/*
 * Keeps StreamPlayer's surface field in step with the SurfaceView: it is set when the surface is
 * created and cleared when it is destroyed, while size changes are only logged. configureVideo
 * reads that field when it sets up the video decoder.
 */
package com.fenlavo.media.stream;

import android.view.SurfaceHolder;

public final class SurfaceCallback implements android.view.SurfaceHolder.Callback {

    final StreamPlayer owner;

    public SurfaceCallback(StreamPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        StreamPlayer.logDebug();

    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {

        StreamPlayer.logDebug();

        owner.surface = holder.getSurface();

    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {

        StreamPlayer.logDebug();

        // After this, a later configureVideo sets up the decoder without an output surface.
        owner.surface = null;
    }

}

/*
 * ContentObserver that reacts to each reported content change by reading the current music stream
 * volume and passing it to the activity. Both onChange overloads do the same work.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;

/**
 * On every observed change, reads the music stream volume from
 * {@link AudioManager} and passes it to {@link PlayerActivity#setVolumeLevel(int)}.
 */
public final class VolumeObserver extends ContentObserver {

    final PlayerActivity activity;

    public VolumeObserver(PlayerActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    private void applyVolume() {
        // The volume is read fresh from AudioManager, so neither selfChange nor the uri affects
        // the value set.
        int streamVolume = ((AudioManager) activity.getSystemService(
                Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
        this.activity.setVolumeLevel(streamVolume);
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // selfChange is only logged; it does not change whether the volume is applied.
        PlayerActivity.logInfo(selfChange);
        applyVolume();
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        PlayerActivity.logInfo(selfChange, uri);
        applyVolume();
    }
}

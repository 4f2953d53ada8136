/*
 * Callbacks that StreamPlayer delivers through its handler: time update, first frame, video size,
 * error and completion.
 */
package com.fenlavo.media.stream;

public interface PlayerListener {

    void onTimeUpdate(int ms);

    void onFirstFrame();

    void onVideoSizeChanged(int width, int height);

    void onError(int what, int extra);

    void onCompletion();

}

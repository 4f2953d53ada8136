/*
 * Maps the integer codes posted by the decoder threads to StreamPlayer actions and listener
 * callbacks, which run on the looper of the thread that built the player rather than on the
 * decoder threads. Codes 0 and 1 release the audio and video decoders, 2 stops the audio sink, and
 * 4 reports the first frame once per session; 3, 5, 6 and 7 forward time, size, error and
 * completion.
 */
package com.fenlavo.media.stream;

import android.os.Handler;
import android.os.Message;

final class PlayerHandler extends Handler {

    final StreamPlayer owner;

    PlayerHandler(StreamPlayer owner) { super(); this.owner = owner; }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: owner.releaseAudio(); break;
            case 1: owner.releaseVideo(); break;
            case 2: StreamPlayer.logDebug();
                owner.audioSink.stop(); break;
            case 3: if (this.owner.listener != null) this.owner.listener.onTimeUpdate(msg.arg1); break;
            // playbackStarted makes onFirstFrame fire only once, although both the audio and video
            // threads may post code 4; reset clears it.
            case 4: if (!this.owner.playbackStarted) {
                StreamPlayer.logDebug();
                this.owner.playbackStarted = true;
                if (this.owner.listener != null) this.owner.listener.onFirstFrame();
            } break;
            case 5: if (this.owner.listener != null) this.owner.listener.onVideoSizeChanged(msg.arg1, msg.arg2); break;
            // Errors posted with sendEmptyMessage carry arg1 and arg2 of 0.
            case 6: if (this.owner.listener != null) this.owner.listener.onError(msg.arg1, msg.arg2); break;
            case 7: if (this.owner.listener != null) this.owner.listener.onCompletion(); break;
            default: break;
        }
    }

}

/*
 * Receives demuxer events through PlayerCallbacks and forwards some of them to MgMediaPlayer.
 * Errors, buffering progress and video size go to the player. Streaming start is signalled
 * whenever a start callback finds both audio and video flags set. Caption, service, network and
 * EPG events are decoded from ARIB text and only logged, and only when debug logging is on. The
 * audioStarted and videoStarted flags are shared between the start and stop callbacks.
 */
package com.melneza.demuxplayer;

final class MgMediaPlayerCallbacks implements PlayerCallbacks {
    private static final String TAG = "MgMediaPlayerCallbacks";
    private MgMediaPlayer player;
    private boolean audioStarted;
    private boolean videoStarted;

    /**
     * Returns null for null input; otherwise decodes the whole array.
     */
    private static String decodeText(byte[] data) {
        if (data != null) {
            return AribString.aribToUtf(data, 0, data.length);
        } else {
            return null;
        }
    }

    MgMediaPlayerCallbacks(MgMediaPlayer player) {
        this.player = player;
    }

    @Override
    public final void onCaption(long pts, byte[] data) {
        String text;
        // a leading 12 marks a clear command; the caption text follows it
        if (data[0] == 12) {
            if (DemuxPlayerConfig.debugLog) Logger.logInfo(TAG, "clearCaption");
            // Decodes data.length - 1 bytes starting after the marker. A null or empty array fails
            // at the data[0] check above.
            text = AribString.aribToUtf(data, 1, data.length - 1);
        } else {
            text = decodeText(data);
        }

        if (DemuxPlayerConfig.debugLog && text != null) {
            Logger.logInfo(TAG, "onCaptionShow: pts=" + pts + ", encodedCaption[" + text.length() + "] = " + text);
        }
    }

    @Override
    public final void onEpg() {
        if (DemuxPlayerConfig.debugLog) Logger.logInfo(TAG, "onEPGReady()");
    }

    @Override
    public final void onAudioStart() {
        if (DemuxPlayerConfig.debugLog) Logger.logInfo(TAG, "onAudioStartStreaming()");
        audioStarted = true;
        maybeStartPlayback();
    }

    @Override
    public final void onError(int code) {
        if (DemuxPlayerConfig.debugLog) Logger.logInfo(TAG, "onError(" + code + ")");
        // The code is passed to the player unchanged.
        player.notifyEvent(code);
    }


    @Override
    public final void onServiceName(byte[] data, int remoteKeyID) {
        String text = decodeText(data);
        if (DemuxPlayerConfig.debugLog && text != null) {
            Logger.logInfo(TAG, "onServiceName: " + text + ", int remoteKeyID = " + remoteKeyID);
        }
    }

    @Override
    public final void onVideoStart() {
        if (DemuxPlayerConfig.debugLog) Logger.logInfo(TAG, "onVideoStartStreaming()");
        videoStarted = true;
        maybeStartPlayback();
    }

    /**
     * Both start callbacks call this, so audio and video may start in either order.
     */
    private void maybeStartPlayback() {
        if (videoStarted && audioStarted) {
            player.notifyStreamingStarted();
        }
    }

    @Override
    public final void onBufferingUpdate(int percentage) {
        if (DemuxPlayerConfig.debugLog) Logger.logInfo(TAG, "onBufferingUpdate(" + percentage + ")");
        player.notifyBuffering(percentage);
    }

    @Override
    public final void onNetworkName(byte[] data) {
        String text = decodeText(data);
        if (DemuxPlayerConfig.debugLog && text != null) {
            Logger.logInfo(TAG, "onNetworkName: " + text);
        }
    }

    @Override
    public final void onVideoSizeChanged(final int sizeInfo) {
        // width in the high 16 bits, height in the low 16 bits
        final int height = sizeInfo & 0xffff;
        final int width = (sizeInfo >> 16) & 0xffff;
        if (DemuxPlayerConfig.debugLog) Logger.logInfo(TAG, "onVideoSizeChanged(" + width + ", " + height + ")");
        // For example, 0x07800438 gives width 1920 and height 1080. The mask after >> 16 also
        // clears any sign bits.
        player.notifyInfo(width, height);
    }

    @Override
    public final void onVideoStop() {
        if (DemuxPlayerConfig.debugLog) Logger.logInfo(TAG, "onVideoStopStreaming()");
        // audioStarted stays set, so a later onVideoStart alone notifies the player again.
        videoStarted = false;
    }

    @Override
    public final void onAspectRatioChanged(final int ratio) {
        // Packed like the size, so 0x00100009 gives 16:9. These values are only logged, never
        // forwarded.
        final int aspectW = (ratio >> 16) & 0xffff;
        final int aspectH = ratio & 0xffff;
        if (DemuxPlayerConfig.debugLog) Logger.logInfo(TAG, "onVideoAspectRatioChanged(" + aspectW + ", " + aspectH + ")");
    }

}

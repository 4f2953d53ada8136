package com.fenlavo.tivit.host;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaFormat;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * The phone's sound and decoders under Robolectric, for the launcher and tests (host code, not the app's): an
 * AudioTrack that takes 16-bit samples as it takes bytes (Robolectric's own returns 0 for them, and a player that
 * writes until all is taken never ends), and {@link #setUp()} registering the host's H.264 and AAC decoders with
 * ShadowMediaCodec. Set for every test and the launcher in robolectric.properties; {@link #setUp()} before the app runs.
 */
@Implements(AudioTrack.class)
public class PhoneAudio extends ShadowAudioTrack {

    /**
     * The decoders: H.264 hands each access unit on as its picture and fails, as a decoder does, on a damaged one (a
     * NAL header with its forbidden bit set); AAC gives 1024 silent stereo samples a frame.
     */
    public static void setUp() {
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(65536, 65536, (in, out) -> {
            int at = in.position();
            // A start code is 00 00 01 or 00 00 00 01, and the byte after it is the NAL header,
            // whose top bit (0x80) is the forbidden bit. Units of 4 bytes or fewer skip the check.
            if (in.remaining() > 4 && (in.get(at + (in.get(at + 2) == 1 ? 3 : 4)) & 0x80) != 0) {
                throw new IllegalStateException("a NAL unit with its forbidden bit set");
            }
            out.put(in);
        }));
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_AAC,
                new ShadowMediaCodec.CodecConfig(1024, 4096, (in, out) -> {
                    // Consumes all the input; 4096 zero bytes are 1024 frames of 2 channels at 2
                    // bytes each.
                    in.position(in.limit());
                    out.put(new byte[4096]);
                }));
    }

    /** The volume keys: the music stream's volume set, and the system's settings observers told. */
    public static void setVolume(int level) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, level, 0);
        // Observers registered on the music volume setting's URI are notified.
        app.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.VOLUME_MUSIC), null);
    }

    @Implementation
    protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format, boolean isBlocking) {
        // Reports every short as written, so write-until-done loops go on; nothing is played.
        return sizeInShorts;
    }
}

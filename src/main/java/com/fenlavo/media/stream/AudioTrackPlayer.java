/*
 * Plays 16-bit PCM through an Android AudioTrack in streaming mode and reports each written
 * chunk's timestamp to a shared PlaybackClock. open builds the track, writeAudio pushes data and
 * starts playback, and stop tears the track down. writeAudio does nothing before open or after
 * stop, because both leave the track null.
 */
package com.fenlavo.media.stream;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.SystemClock;

import com.fenlavo.util2.Toggle;

public final class AudioTrackPlayer extends PlayerBase {

	private int bufferSize;
	private AudioTrack track;
	private PlaybackClock clock;
	private Toggle cancelState = new Toggle();
	private boolean playing;

	public AudioTrackPlayer(PlaybackClock clock) {
		this.cancelState.enabled = false;
		this.clock = clock;
		track = null;
		playing = false;
	}

	public void stop() {
		this.cancelState.enabled = true;

		this.playing = false;
		if (track != null) {
			if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
				// Only a playing track is stopped, but flush and release run for any existing
				// track, so a paused or never-started track is still freed.
				track.stop();
			}
			track.flush();
			track.release();
			// Clearing the reference turns later writeAudio calls into no-ops until open builds a
			// new track.
			track = null;
		}
	}

	public void open(int sampleRate, int channelCount) {
		this.cancelState.enabled = false;

		playing = true;

		// The parameter is reused to hold the channel mask: only a count of exactly 1 gives mono,
		// and any other value, including 0 or 6, gives stereo.
		if (channelCount == 1) {
			channelCount = AudioFormat.CHANNEL_OUT_MONO;
		} else {
			channelCount = AudioFormat.CHANNEL_OUT_STEREO;
		}

		// twice the minimum buffer size, rounded up to a multiple of 2048 bytes
		int minBuf = AudioTrack.getMinBufferSize(sampleRate, channelCount, AudioFormat.ENCODING_PCM_16BIT) * 2;
		// Integer division rounds up, e.g. a minimum of 3000 doubles to 6000, and (6000 + 2047) /
		// 2048 * 2048 = 6144.
		this.bufferSize = (minBuf + 2048 - 1) / 2048 * 2048;

		logDebug();

		track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelCount, AudioFormat.ENCODING_PCM_16BIT, this.bufferSize, AudioTrack.MODE_STREAM);
	}

	public void writeAudio(byte[] payload, int payloadSize, long timestamp) {

		if (track != null) {
			SystemClock.uptimeMillis();

			int write = track.write(payload, 0, payloadSize);
			if (write < 0) {
				logDebug();
			}

			if (write == 0) {
				logDebug();
			}
			// The clock moves to this timestamp even when the write returned zero or a negative
			// error.
			clock.setPosition(timestamp);

			// A newly built track starts out stopped, so the first write after open starts
			// playback, and later writes leave it playing.
			if (track.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
				track.play();
			}
		}
	}

	public boolean isPlaying() {
		return playing;
	}

}

// Stand-in for the TV-receiver box ("the device") that the app talks to; not the real device.
// This file: the live stream of op=receive, unencrypted, in one of the two forms the players read.
package com.fenlavo.tivit.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

/**
 * A channel's picture (one plain colour, H.264 baseline: SPS/PPS, I_PCM IDR every 2 s, skipped P
 * frames, 25 fps) and sound (silent AAC-LC stereo at 32 kHz), sent 6 s ahead of real time, either
 * as the "RIMM" container (little-endian) or as RTP/RTCP packets in 28-byte frames (big-endian,
 * channels 2/3 video, 4/5 audio, whole 16-byte blocks). Without signal (SNR 0) there is nothing to send, and the
 * stream goes on from where it stopped once there is; below 3 dB its pictures come damaged (their NAL headers'
 * forbidden bit set).
 */
final class MediaStream {

	static final int WIDTH = 176;
	static final int HEIGHT = 144;
	private static final int MBS = (WIDTH / 16) * (HEIGHT / 16);
	private static final int AUDIO_MS = 32;
	private static final int VIDEO_MS = 40;
	private static final int GOP = 50;
	private static final int LEAD_MS = 6000;
	private static final int MTU = 1400;

	private static final byte[] SPS = nal(0x67, new Bits().u(8, 66).u(8, 0xC0).u(8, 30).ue(0).ue(0).ue(2).ue(1)
			.u(1, 0).ue(WIDTH / 16 - 1).ue(HEIGHT / 16 - 1).u(1, 1).u(1, 1).u(1, 0).u(1, 0).trailing());
	private static final byte[] PPS = nal(0x68, new Bits().ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0)
			.u(2, 0).se(0).se(0).se(0).u(1, 0).u(1, 0).u(1, 0).trailing());
	/** One ADTS frame (no CRC, LC, 32 kHz, 2 channels) holding a silent channel pair element. */
	private static final byte[] ADTS = adts(silentPair());

	private final boolean rtp;
	private final OutputStream out;
	private final int[] yuv;
	private final ByteArrayOutputStream burst = new ByteArrayOutputStream();
	private final Track video = new Track(2, 96, 0x56494430);
	private final Track audio = new Track(4, 97, 0x41554430);
	private byte[] pending;
	private int pendingChannel;
	private long pendingTime;
	private int frames;
	private long written;
	private boolean damaged;

	MediaStream(Channel channel, boolean rtp, OutputStream out) {
		this.rtp = rtp;
		this.out = out;
		int r = channel.rgb >> 16 & 255, g = channel.rgb >> 8 & 255, b = channel.rgb & 255;
		yuv = new int[] { (int) (16 + (65.481 * r + 128.553 * g + 24.966 * b) / 255),
				(int) (128 + (-37.797 * r - 74.203 * g + 112 * b) / 255),
				(int) (128 + (112 * r - 93.786 * g - 18.214 * b) / 255) };
	}

	/** Sends until {@code live} turns false or the client goes away (IOException), at the signal's SNR. */
	void run(BooleanSupplier live, IntSupplier snr) throws IOException, InterruptedException {
		if (rtp) {
			ByteBuffer head = ByteBuffer.allocate(52).putInt(0x24).putInt(1).putInt(1).putInt(0).putInt(32);
			for (int i = 0; i < 4; i++) {
				head.putInt(50000 + i).putInt(50010 + i);
			}
			burst.write(head.array());
		} else {
			ByteBuffer head = ByteBuffer.allocate(83).order(ByteOrder.LITTLE_ENDIAN);
			head.put("RIMM".getBytes()).put(new byte[] { 0, 1, 0 }).put((byte) 0);
			head.putInt(0).putInt(0).putInt(0).putInt(0).putInt(1000 / AUDIO_MS).putInt(1000 / VIDEO_MS).putInt(0).putInt(0)
					.putInt(1000 / VIDEO_MS).putInt(idr(0).length + 4).putInt(0).putInt(0).put(new byte[20])
					.putShort((short) WIDTH).putShort((short) HEIGHT).putShort((short) 6).put((byte) 10);
			burst.write(head.array());
		}
		long start = System.nanoTime();
		long a = 0, v = 0;
		while (live.getAsBoolean()) {
			damaged = snr.getAsInt() < 3;
			if (snr.getAsInt() == 0) {
				start += 20000000L;
				Thread.sleep(20);
				continue;
			}
			long horizon = (System.nanoTime() - start) / 1000000 + LEAD_MS;
			while (Math.min(a * AUDIO_MS, v * VIDEO_MS) < horizon) {
				if (a * AUDIO_MS <= v * VIDEO_MS) {
					audio(a++);
				} else {
					video(v++);
				}
			}
			flush();
			Thread.sleep(20);
		}
	}

	private void audio(long a) throws IOException {
		if (!rtp) {
			rimm(0, 0, AUDIO_MS, ADTS);
			return;
		}
		if (a % 31 == 0) {
			senderReport(audio, a * 1024, a * AUDIO_MS);
		}
		int raw = ADTS.length - 7;
		byte[] payload = ByteBuffer.allocate(4 + raw).putShort((short) 16).putShort((short) (raw << 3))
				.put(ADTS, 7, raw).array();
		packet(audio, true, a * 1024, payload, a * AUDIO_MS);
	}

	private void video(long v) throws IOException {
		boolean key = v % GOP == 0;
		byte[] picture = key ? idr((int) (v / GOP) & 0xFFFF) : skipped((int) (v % GOP) & 15);
		picture[0] |= damaged ? 0x80 : 0;
		if (!rtp) {
			if (key) {
				byte[] config = ByteBuffer.allocate(8 + SPS.length + PPS.length).putInt(SPS.length).put(SPS)
						.putInt(PPS.length).put(PPS).array();
				rimm(1, 0xC0000000, 0, config);
			}
			rimm(2, 0, VIDEO_MS, ByteBuffer.allocate(4 + picture.length).putInt(picture.length).put(picture).array());
			return;
		}
		if (v % 25 == 0) {
			senderReport(video, v * 3600, v * VIDEO_MS);
		}
		if (key) {
			packet(video, false, v * 3600, SPS, v * VIDEO_MS);
			packet(video, false, v * 3600, PPS, v * VIDEO_MS);
		}
		if (picture.length <= MTU) {
			packet(video, true, v * 3600, picture, v * VIDEO_MS);
			return;
		}
		for (int off = 1; off < picture.length; off += MTU) {
			int len = Math.min(MTU, picture.length - off);
			boolean last = off + len == picture.length;
			byte[] fu = new byte[2 + len];
			fu[0] = (byte) (picture[0] & 0xE0 | 28);
			fu[1] = (byte) ((off == 1 ? 0x80 : 0) | (last ? 0x40 : 0) | picture[0] & 0x1F);
			System.arraycopy(picture, off, fu, 2, len);
			packet(video, last, v * 3600, fu, v * VIDEO_MS);
		}
	}

	/** RIMM frame: header (u8 type, LE int flags|size, LE short duration), payload, the header again. */
	private void rimm(int type, int flags, int duration, byte[] payload) throws IOException {
		byte[] head = ByteBuffer.allocate(7).order(ByteOrder.LITTLE_ENDIAN).put((byte) type)
				.putInt(flags | payload.length).putShort((short) duration).array();
		burst.write(head);
		burst.write(payload);
		burst.write(head);
	}

	private void packet(Track t, boolean marker, long timestamp, byte[] payload, long time) {
		ByteBuffer p = ByteBuffer.allocate(12 + payload.length).put((byte) 0x80)
				.put((byte) ((marker ? 0x80 : 0) | t.type)).putShort((short) t.sequence++).putInt((int) timestamp)
				.putInt(t.ssrc).put(payload);
		t.packets++;
		t.octets += payload.length;
		frame(t.channel, p.array(), time);
	}

	private void senderReport(Track t, long timestamp, long time) {
		long now = System.currentTimeMillis();
		frame(t.channel + 1, ByteBuffer.allocate(28).put((byte) 0x80).put((byte) 200).putShort((short) 6)
				.putInt(t.ssrc).putInt((int) (now / 1000 + 2208988800L)).putInt((int) (now % 1000 * 4294967L))
				.putInt((int) timestamp).putInt(t.packets).putInt(t.octets).array(), time);
	}

	/** Queues one 28-byte framed packet; the last one of a burst stays pending, for padding. */
	private void frame(int channel, byte[] payload, long time) {
		writePending();
		pending = payload;
		pendingChannel = channel;
		pendingTime = time;
	}

	private void writePending() {
		if (pending != null) {
			burst.writeBytes(ByteBuffer.allocate(28).putInt(0x24).putInt(1).putInt(pendingChannel).putInt(0)
					.putInt((int) pendingTime).putInt(frames++).putInt(pending.length).array());
			burst.writeBytes(pending);
			pending = null;
		}
	}

	/**
	 * Sends the burst. In the RTP form its end is brought to a 16-byte boundary with RTP padding
	 * in its last packet (always an RTP packet: a sender report goes before its media).
	 */
	private void flush() throws IOException {
		if (pending != null) {
			int pad = (int) (16 - (written + burst.size() + 28 + pending.length) % 16) % 16;
			if (pad > 0) {
				pending = Arrays.copyOf(pending, pending.length + pad);
				pending[0] |= 0x20;
				pending[pending.length - 1] = (byte) pad;
			}
			writePending();
		}
		if (burst.size() > 0) {
			burst.writeTo(out);
			out.flush();
			written += burst.size();
			burst.reset();
		}
	}

	/** IDR picture: one I slice of I_PCM macroblocks in the channel's colour. */
	private byte[] idr(int idrId) {
		Bits b = new Bits().ue(0).ue(7).ue(0).u(4, 0).ue(idrId).u(1, 0).u(1, 0).se(0);
		for (int mb = 0; mb < MBS; mb++) {
			b.ue(25).align();
			for (int i = 0; i < 384; i++) {
				b.u(8, yuv[i < 256 ? 0 : i < 320 ? 1 : 2]);
			}
		}
		return nal(0x65, b.trailing());
	}

	/** P picture whose macroblocks are all skipped (a copy of the last one). */
	private static byte[] skipped(int frameNum) {
		return nal(0x41, new Bits().ue(0).ue(5).ue(0).u(4, frameNum).u(1, 0).u(1, 0).u(1, 0).se(0).ue(MBS).trailing());
	}

	/** NAL unit: its header byte, then the RBSP with emulation prevention bytes. */
	private static byte[] nal(int header, Bits rbsp) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(header);
		int zeros = 0;
		for (byte x : rbsp.out.toByteArray()) {
			if (zeros >= 2 && (x & 255) <= 3) {
				o.write(3);
				zeros = 0;
			}
			o.write(x);
			zeros = x == 0 ? zeros + 1 : 0;
		}
		return o.toByteArray();
	}

	/** AAC raw data block: a channel pair element with two empty long-window channels, then END. */
	private static byte[] silentPair() {
		Bits b = new Bits().u(3, 1).u(4, 0).u(1, 0);
		for (int ch = 0; ch < 2; ch++) {
			b.u(8, 100).u(1, 0).u(2, 0).u(1, 0).u(6, 0).u(1, 0).u(3, 0);
		}
		return b.u(3, 7).align().out.toByteArray();
	}

	private static byte[] adts(byte[] raw) {
		int len = 7 + raw.length;
		byte[] f = Arrays.copyOf(new byte[] { (byte) 0xFF, (byte) 0xF1, (byte) (1 << 6 | 5 << 2), (byte) (2 << 6 | len >> 11),
				(byte) (len >> 3), (byte) ((len & 7) << 5 | 0x1F), (byte) 0xFC }, len);
		System.arraycopy(raw, 0, f, 7, raw.length);
		return f;
	}

	/** An RTP stream: its frame channel (RTCP on the next one), payload type, source and counters. */
	private static final class Track {
		final int channel;
		final int type;
		final int ssrc;
		int sequence;
		int packets;
		int octets;

		Track(int channel, int type, int ssrc) {
			this.channel = channel;
			this.type = type;
			this.ssrc = ssrc;
		}
	}

	/** Bit writer, most significant bit first, with exp-Golomb codes. */
	private static final class Bits {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		private int current;
		private int count;

		Bits u(int bits, long value) {
			for (int i = bits - 1; i >= 0; i--) {
				current = current << 1 | (int) (value >> i & 1);
				if (++count == 8) {
					out.write(current);
					current = 0;
					count = 0;
				}
			}
			return this;
		}

		Bits ue(int value) {
			int bits = 32 - Integer.numberOfLeadingZeros(value + 1);
			return u(bits - 1, 0).u(bits, value + 1);
		}

		Bits se(int value) {
			return ue(value <= 0 ? -2 * value : 2 * value - 1);
		}

		Bits align() {
			return count == 0 ? this : u(8 - count, 0);
		}

		Bits trailing() {
			return u(1, 1).align();
		}
	}
}

// Stand-in for the TV-receiver box ("the device") that the app talks to; not the real device.
// This file: the box's channel table, its programme guide and its channel logos.
package com.fenlavo.tivit.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** One channel of the box, with the rules that make its programme guide. */
final class Channel {

	/** Guide times: GMT, yyyyMMddHHmm. */
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmm").withZone(ZoneOffset.UTC);

	/** The box's channels; "Movies 1" is not subscribed. */
	static final List<Channel> TABLE = List.of(
			new Channel("101", "News 1", "News", "0", 474000, 0xC0392B, 30, true,
					"Morning News", "World Report", "Weather Watch", "News Hour"),
			new Channel("102", "Sport 1", "Sports", "0", 482000, 0x27AE60, 120, true,
					"Match of the Week", "Sports Review", "Athletics Live"),
			new Channel("103", "Movies 1", "Movies", "16", 490000, 0x8E44AD, 90, false,
					"Late Film", "Classic Cinema", "Action Feature"),
			new Channel("104", "Kids 1", "Kids", "0", 498000, 0xF39C12, 30, true,
					"Cartoon Time", "Story Corner", "Science Club"),
			new Channel("105", "Music 1", "Music", "13", 506000, 0x2980B9, 60, true,
					"Top Charts", "Live Session", "Music Videos"));

	final String id;
	final String name;
	final String category;
	final String rating;
	final int frequencyKhz;
	final int rgb;
	final int slotMinutes;
	final boolean subscribed;
	final String[] shows;

	private Channel(String id, String name, String category, String rating, int frequencyKhz, int rgb,
			int slotMinutes, boolean subscribed, String... shows) {
		this.id = id;
		this.name = name;
		this.category = category;
		this.rating = rating;
		this.frequencyKhz = frequencyKhz;
		this.rgb = rgb;
		this.slotMinutes = slotMinutes;
		this.subscribed = subscribed;
		this.shows = shows;
	}

	static Channel find(List<Channel> channels, String id) {
		for (Channel c : channels) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}

	/**
	 * The channel-list line: id|start|end|title|description[|language|rating]|1|name|NAME|0, its
	 * start and end the GMT day of {@code now}.
	 */
	String listLine(long now, boolean withRating) {
		long day = now - Math.floorMod(now, 86400000L);
		return id + "|" + TIME.format(Instant.ofEpochMilli(day)) + "|" + TIME.format(Instant.ofEpochMilli(day + 86400000L))
				+ "|" + name + "|" + category + (withRating ? "||" + rating : "") + "|1|name|" + name + "|0";
	}

	/**
	 * Guide lines of the programmes starting from {@code from} to {@code to} (inclusive), at most
	 * {@code max}: id|event|channel|genre|minutes|episode[|language|rating]|START|END|TITLE[|DESCRIPTION].
	 */
	void guideLines(long from, long to, boolean withRating, boolean withDescription, int max, StringBuilder out) {
		long slot = slotMinutes * 60000L;
		long index = Math.floorDiv(from + slot - 1, slot);
		for (int n = 0; n < max && index * slot <= to; n++, index++) {
			long start = index * slot;
			String title = shows[(int) Math.floorMod(index, (long) shows.length)];
			out.append(id).append('|').append(id).append(index).append('|').append(name).append('|').append(category)
					.append('|').append(slotMinutes).append('|').append(Math.floorDiv(index, (long) shows.length) % 1000 + 1);
			if (withRating) {
				out.append("||").append(rating);
			}
			out.append('|').append(TIME.format(Instant.ofEpochMilli(start))).append('|')
					.append(TIME.format(Instant.ofEpochMilli(start + slot))).append('|').append(title);
			if (withDescription) {
				out.append('|').append(title).append(" on ").append(name).append(", ").append(category.toLowerCase()).append('.');
			}
			out.append('\n');
		}
	}

	/** The logo: a PNG of {@code size} x {@code size} pixels in the channel's one colour. */
	byte[] logo(int size) throws IOException {
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
			for (int y = 0; y < size; y++) {
				z.write(0);
				for (int x = 0; x < size; x++) {
					z.write(rgb >> 16);
					z.write(rgb >> 8);
					z.write(rgb);
				}
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
		chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
		chunk(png, "IDAT", pixels.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes());
		crc.update(data);
		png.write(ByteBuffer.allocate(4).putInt(data.length).array());
		png.write(type.getBytes());
		png.write(data);
		png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}

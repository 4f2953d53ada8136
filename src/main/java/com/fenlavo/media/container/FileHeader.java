/*
 * A plain holder for container-level header values: dimensions, codec ids, and per-stream frame
 * counts, sizes, rates and durations. Callers fill the public fields directly. toString lists one
 * value per line and also shows each codec id as a name.
 */
package com.fenlavo.media.container;

public final class FileHeader
{
	/**
	 * Twenty bytes that toString notes but never prints.
	 */
	public byte[] reserved = new byte[20];
	public short width;
	public short height;
	/**
	 * Printed through VideoCodec.nameOf, so any value other than 2, 5 or 6 shows as null.
	 */
	public short videoCodec;
	/**
	 * Because this is a byte, values above 127 read back as negative. AudioCodec.nameOf then gives
	 * null for anything but 0, 7 or 10.
	 */
	public byte audioCodec;
	public int videoFrames;
	public int audioFrames;
	public int videoKeyFrames;
	public int audioKeyFrames;
	public int videoFrameRates;
	public int audioFrameRates;
	public int videoFrameRate;
	public int videoSize;
	public int audioSize;
	public int videoMaxFrameSize;
	public int videoDuration;
	public int audioDuration;
	
	@Override
	public final String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(String.format("audioFrames: %d\n", this.audioFrames));
		buf.append(String.format("videoFrames: %d\n", this.videoFrames));
		buf.append(String.format("audioKeyFrames: %d\n", this.audioKeyFrames));
		buf.append(String.format("videoKeyFrames: %d\n", this.videoKeyFrames));
		buf.append(String.format("audioFrameRates: %d\n", this.audioFrameRates));
		buf.append(String.format("videoFrameRates: %d\n", this.videoFrameRates));
		buf.append(String.format("audioSize: %d\n", this.audioSize));
		buf.append(String.format("videoSize: %d\n", this.videoSize));
		buf.append(String.format("videoFrameRate: %d\n", this.videoFrameRate));
		buf.append(String.format("videoMaxFrameSize: %d\n", this.videoMaxFrameSize));
		buf.append(String.format("audioDuration: %d\n", this.audioDuration));
		buf.append(String.format("videoDuration: %d\n", this.videoDuration));
		buf.append(String.format("RESERVED: 20 bytes\n"));
		buf.append(String.format("width: %d\n", this.width));
		buf.append(String.format("height: %d\n", this.height));
		buf.append(String.format("videoCodec: %d(%s)\n", this.videoCodec, VideoCodec.nameOf(this.videoCodec)));
		buf.append(String.format("audioCodec: %d(%s)\n", this.audioCodec, AudioCodec.nameOf(this.audioCodec)));
		return buf.toString();
	}
}

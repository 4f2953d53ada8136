/*
 * Decodes the fixed fields of an ADTS frame header from the start of a byte array, one int field
 * per bit field. Getters expose the profile, sampling index and channel configuration. parse only
 * calls parseHeader, and toString prints every field except headerSize. The array must hold 7
 * bytes, or 9 when protectionAbsent is 0, because the CRC is then read from bytes 7 and 8; shorter
 * arrays throw ArrayIndexOutOfBoundsException.
 */
package com.fenlavo.media.container;

public final class AdtsHeader
{
	private int syncWord;
	private int mpegVersion;
	private int layer;
	private int protectionAbsent;
	private int profile;
	private int samplingFrequencyIndex;
	private int privateStream;
	private int channelConfiguration;
	private int originality;
	private int home;
	private int copyrightedStream;
	private int copyrightStart;
	private int frameLength;
	private int bufferFullness;
	private int numberOfAacFrames;
	private int crc;
	private int headerSize;

	public final int getProfile()
	{
		return this.profile;
	}

	public final void parse(byte[] data)
	{
		parseHeader(data);
	}

    public final int getSamplingFrequencyIndex() {
	    return samplingFrequencyIndex;
	}

	 public final void parseHeader(byte[] data)
	 {
		 // headerSize is reset first, so a parse that throws partway leaves it at 0.
		 this.headerSize = 0;
		 // The 12-bit sync word is all 8 bits of byte 0 followed by the high nibble of byte 1. The
		 // & 0xF drops sign bits that >> carries in from a negative byte. For example, bytes FF F1
		 // give 0xFFF, mpegVersion 0, layer 0 and protectionAbsent 1, so headerSize ends at 7.
		 this.syncWord = (data[0] & 0xFF) << 4 | data[1] >> 4 & 0xF;
	
		 this.mpegVersion = data[1] >> 3 & 0x1;
		 this.layer = data[1] >> 1 & 0x3;
		 this.protectionAbsent = data[1] & 0x1;
	
		 this.profile = data[2] >> 6 & 0x3;
		 this.samplingFrequencyIndex = data[2] >> 2 & 0xF;
		 this.privateStream = data[2] >> 1 & 0x1;
		 // This 3-bit value straddles two bytes: the lowest bit of byte 2 becomes bit 2, and the
		 // top two bits of byte 3 become bits 1 and 0.
		 this.channelConfiguration = (data[2] & 0x1) << 2 | data[3] >> 6 & 0x3;
	
		 this.originality = data[3] >> 5 & 0x1;
		 this.home = data[3] >> 4 & 0x1;
		 this.copyrightedStream = data[3] >> 3 & 0x1;
		 this.copyrightStart = data[3] >> 2 & 0x1;
		 // The 13-bit length takes 2 bits from byte 3, 8 from byte 4 and 3 from byte 5, placed at
		 // shifts 11, 3 and 0.
		 this.frameLength = (data[3] & 0x3) << 11 | (data[4] & 0xFF) << 3 | data[5] >> 5 & 0x7;
		 this.bufferFullness = (data[5] & 0x1F) << 6 | data[6] >> 2 & 0x3F;
		 this.numberOfAacFrames = data[6] & 0x3;
		 // The CRC is read only when protectionAbsent is 0; otherwise it is stored as 0.
		 this.crc = this.protectionAbsent == 0 ? (data[7] & 0xFF) << 8 | data[8] & 0xFF : 0;
	
		 // a CRC adds two bytes to the 7-byte header
		 this.headerSize = (this.protectionAbsent == 0 ? 2 : 0) + 7;
	}

	public final int getChannelConfiguration()
	{
		return this.channelConfiguration;
	}

	@Override
	public final String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(String.format("syncWord : %d\n", this.syncWord));
		buf.append(String.format("mpegVersion : %d\n", this.mpegVersion));
		buf.append(String.format("layer : %d\n", this.layer));
		buf.append(String.format("protectionAbsent : %d\n", this.protectionAbsent));
		buf.append(String.format("profile : %d\n", this.profile));
		buf.append(String.format("samplingFrequencyIndex : %d\n", this.samplingFrequencyIndex));
		buf.append(String.format("privateStream : %d\n", this.privateStream));
		buf.append(String.format("channelConfiguration : %d\n", this.channelConfiguration));
		
		buf.append(String.format("originality : %d\n", this.originality));
		buf.append(String.format("home : %d\n", this.home));
		buf.append(String.format("copyrightedStream : %d\n", this.copyrightedStream));
		buf.append(String.format("copyrightStart : %d\n", this.copyrightStart));
		buf.append(String.format("frameLength : %d\n", this.frameLength));
		buf.append(String.format("bufferFullness : %d\n", this.bufferFullness));
		buf.append(String.format("numberOfAACFrames : %d\n", this.numberOfAacFrames));
		buf.append(String.format("crc : %d\n", this.crc));
		return buf.toString();
	}
}

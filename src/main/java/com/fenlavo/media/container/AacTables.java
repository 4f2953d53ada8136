/*
 * Holds AAC lookup tables and packs an AudioSpecificConfig. samplingRates is indexed by a 4-bit
 * sampling index, and channelCounts is indexed by a channel configuration.
 */
package com.fenlavo.media.container;

import com.fenlavo.util2.BitBuffer;

public final class AacTables
{
	public static final int[] samplingRates = new int[] { 96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350 };

	public static final int[] channelCounts;
	static
	{
		channelCounts = new int[8];
		channelCounts[1] = 1;
		channelCounts[2] = 2;
		channelCounts[3] = 3;
		channelCounts[4] = 4;
		channelCounts[5] = 5;
		channelCounts[6] = 6;
		// Configuration 7 maps to 8, not 7, and index 0 stays 0.
		channelCounts[7] = 8;
	}

	public static byte[] buildAudioSpecificConfig(int objectType, int samplingRateIndex, int channelCount)
	{
		// The three fields take 5 + 4 + 4 = 13 bits, so these calls leave three of the 16 bits
		// unwritten.
		byte[] audioSpecificConfig = new byte[2];
		BitBuffer bw = new BitBuffer(audioSpecificConfig);
		bw.writeBits(objectType, 5);
		bw.writeBits(samplingRateIndex, 4);
		bw.writeBits(channelCount, 4);
		return audioSpecificConfig;
	}
}

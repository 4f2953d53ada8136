/*
 * Plain holder for an audio stream's type, object type, sample-rate index and channel count;
 * toString labels the index sampleRateHzIdx.
 */
package com.fenlavo.media.stream;

public final class AudioSpec {

	public String audioType;
	public int audioObjectType;
	public int sampleRateIndex;
	public int channelCount;

	@Override
	public String toString() {
		return "AudioSpec [audioType=" + audioType + ", audioObjectType=" + audioObjectType + ", sampleRateHzIdx=" + sampleRateIndex + ", channelCount=" + channelCount + "]";
	}

}

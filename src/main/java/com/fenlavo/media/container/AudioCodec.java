/*
 * Enumerates audio codec ids 0, 7 and 10. nameOf maps an id back to its constant's name, or to
 * null for any other id.
 */
package com.fenlavo.media.container;

public enum AudioCodec {
	PCM(0),
	AMR(7), 
	AAC(10);

	int value;

	AudioCodec(int value)
	{
		this.value = value;
	}

	public static String nameOf(int value) 
	{
		switch (value) {
			case 0: return PCM.toString();
			case 7: return AMR.toString();
			case 10: return AAC.toString();
		}
		return null;
	}
}

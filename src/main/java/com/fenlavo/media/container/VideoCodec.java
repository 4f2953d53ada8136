/*
 * Enumerates video codec ids 2, 5 and 6. nameOf maps an id back to its constant's name, or to null
 * for any other id.
 */
package com.fenlavo.media.container;

public enum VideoCodec 
{
	MPEG4(2), 
	H263(5), 
	H264(6);

	int value;

	VideoCodec(int value)
	{
		this.value = value;
	}
	
	public static String nameOf(int value) 
	{
		switch (value) {
			case 2: return MPEG4.toString();
			case 5: return H263.toString();
			case 6: return H264.toString();
		}
		return null;
	}
}

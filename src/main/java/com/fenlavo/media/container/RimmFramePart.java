/*
 * Names the header, data and footer parts of a frame, numbered 0 to 2.
 */
package com.fenlavo.media.container;

public enum RimmFramePart
{
	RIMM_FRAME_HEADER_PART(0), RIMM_FRAME_DATA_PART(1), RIMM_FRAME_FOOTER_PART(2);

	int value;

	private RimmFramePart(int value)
	{
		this.value = value;
	}
}

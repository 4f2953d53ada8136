/*
 * Names the header, descriptor and frame parts, numbered 0 to 2.
 */
package com.fenlavo.media.container;

public enum RimmPart
{
	RIMM_HEADER_PART(0), RIMM_DESCRIPTOR_PART(1), RIMM_FRAME_PART(2);

	int value;

	private RimmPart(int value)
	{
		this.value = value;
	}
}

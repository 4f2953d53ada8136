/*
 * Holds a descriptor's fixed-size byte fields and formats them for display. toString shows the id
 * tag as hex and as text in the platform charset, and omits the reserved bytes.
 */
package com.fenlavo.media.container;

import com.fenlavo.util2.ByteUtils;

public final class DescriptorHeader
{
	public byte[] reserved = new byte[8];
	public byte[] idTag = new byte[4];
	public byte[] version = new byte[3];
	public byte descriptorLocation;

	@Override
	public final String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(String.format("idTag : %s (%s)\n", ByteUtils.toHexString(this.idTag), new String(this.idTag)));
		buf.append(String.format("version: %s\n", ByteUtils.toHexString(this.version)));
		buf.append(String.format("descriptorLocation: %02x\n", this.descriptorLocation));
		return buf.toString();
	}
}

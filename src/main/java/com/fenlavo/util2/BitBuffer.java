package com.fenlavo.util2;

/**
 * The Class BitBuffer.
 */
public final class BitBuffer {

	private byte[] data;
	private int bitLength;
	private int bitPosition;

	/**
	 * Instantiates a new bit buffer.
	 *
	 * @param b the array of bytes to store
	 */
	public BitBuffer(byte[] b) {
		data = b;
		bitLength = b.length * 8;
		bitPosition = 0;
	}

	/**
	 * Write bits into the buffer.
	 *
	 * @param value the value to store
	 * @param len the len of the bits
	 */
	public void writeBits(int value, int len) {
		// len may be 0..32. A len of 0 writes nothing, and bits of value above len are ignored.
		if (len > Integer.SIZE) {
			throw new IllegalArgumentException(String.format(
					"Bit count cannot bigger than Integer.SIZE(%d)",
					Integer.SIZE));
		} else if (len < 0) {
			throw new IllegalArgumentException(String.format(
					"Bit count must bigger than or equal to 0", Integer.SIZE));
		}
		// No bounds check is made. Writing past data.length*8 bits throws
		// ArrayIndexOutOfBoundsException after the earlier bits are already written.
		for (int i = 0; i < len; i++) {
			int bitoffset = bitPosition++;
			// Bits are filled from the most significant end of each byte. Offset 10 gives byte 1,
			// bitindex 8-(2+1)=5, mask 0x20.
			int bitindex = 8 - ((bitoffset - (bitoffset / 8) * 8) + 1);
			// Takes bit len-i-1 of value, so the high bit of the requested width is written first.
			// For value 5, len 3, this writes 1,0,1.
			if (((((value >> (len - i - 1)) & 1) & 1) == 1)) {
				data[bitoffset / 8] |= 1 << bitindex; // set
			} else {
				data[bitoffset / 8] &= ~(1 << bitindex); // clear
			}
		}
	}

	/**
	 * Print the binary content of the buffer.
	 *
	 * @return the string
	 */
	@Override
	public String toString() {
		byte[] b = data;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < b.length * 8; i++) {
			int bitoffset = i;
			// This uses the same MSB-first bit order as writeBits, so the output reads in the
			// order the bits were written.
			int bitIndex = 8 - ((bitoffset - (bitoffset / 8) * 8) + 1);
			sb.append(String.format("%d", (b[bitoffset / 8] >> bitIndex) & 1));
			// Adds a space after every 8 bits, so the output has a trailing space.
			if ((i + 1) % 8 == 0)
				sb.append(" ");
		}
		return sb.toString();
	}

}

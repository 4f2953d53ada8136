package com.fenlavo.util2;

import java.nio.ByteOrder;

/**
 * The Class ByteUtils.
 */
public final class ByteUtils {
	
	/**
	 * Read integer big endian.
	 *
	 * @param input the input
	 * @return the int
	 */
	public static int readIntBigEndian(byte[] input) {
		return readInt(input, 0, ByteOrder.BIG_ENDIAN);
	}

	/**
	 * Read integer value from byte array input starting with offset.
	 *
	 * @param input the input
	 * @param offset the offset
	 * @param byteOrder the byte order
	 * @return the int
	 */
	public static int readInt(byte[] input, int offset, ByteOrder byteOrder) {
		// Reads exactly four bytes starting at offset. Fewer than four remaining bytes throws
		// ArrayIndexOutOfBoundsException.
		int i;
		if (byteOrder == ByteOrder.BIG_ENDIAN) {
			// Each byte is masked after the shift because Java bytes are signed. Without the mask,
			// 0xFF would spread 1s into the higher bytes.
			i = ((input[offset + 0] << 24) & 0xff000000)
					| ((input[offset + 1] << 16) & 0x00ff0000)
					| ((input[offset + 2] << 8) & 0x0000ff00)
					| ((input[offset + 3] << 0) & 0x000000ff);
		} else {
			i = ((input[offset + 3] << 24) & 0xff000000)
					| ((input[offset + 2] << 16) & 0x00ff0000)
					| ((input[offset + 1] << 8) & 0x0000ff00)
					| ((input[offset + 0] << 0) & 0x000000ff);
		}
		return i;
	}
	
	/**
	 * To hex string.
	 *
	 * @param line the line
	 * @return the string
	 */
	public static String toHexString(byte[] line) {
		int offset = 0;
		int length = line.length;
		StringBuilder sb = new StringBuilder();
		sb.append("[ ");
		// This covers the whole array. Negative bytes still print as two hex digits, e.g. -1
		// prints as 0xff.
		for (int i = offset; i < Math.min(line.length, offset + length); i++) {
			sb.append(String.format("0x%02x ", line[i]));
		}
		sb.append("]");
		return sb.toString();
	}
}

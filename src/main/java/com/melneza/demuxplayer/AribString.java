/*
 * Converts a range of ARIB text bytes, which are EUC-JP plus extra two-byte symbol codes, into a
 * Java String. A static table of (block, point) keys to UTF-8 byte sequences is built once at
 * class load. aribToUtf runs convertAribChars twice: first with no buffer to count output bytes,
 * then with a buffer of that size to fill it. When no table entry matches, the count comes back as
 * zero and the whole range is decoded as EUC-JP instead. The result has one trailing arrow
 * removed.
 */
package com.melneza.demuxplayer;

import android.util.Log;

import java.io.UnsupportedEncodingException;

public final class AribString
{
	/**
	 * When true, the static initializer logs every table entry and aribToUtf logs each result with
	 * hex dumps of its input and output bytes.
	 */
	private static boolean debugEnabled = false;
	/**
	 * When true, tableSize drops by one and the entry for block 93, point 89 is not added. The two
	 * must stay in step or the size check at the end of the static initializer logs an error.
	 */
	private static boolean trimTable    = true;

	/**
	 * Static initializers run in textual order, so the decrement below takes effect before the
	 * table array is allocated with tableSize. The same value bounds the lookup loop in
	 * convertAribChars. With trimTable true the entries add up to 552, which matches the
	 * decremented size.
	 */
	static int tableSize = 553;
	static {if (trimTable == true) {--tableSize;}}
	// ARIB additional symbols: (block, point) -> UTF-8 bytes
	static AribSymbol table[] = new AribSymbol[tableSize];
	static byte markerOne[] = {(byte) 0xa1, (byte) 0xa1};
	static byte markerTwo[] = {(byte) 0xa2, (byte) 0xa2};
	static byte markerThree[] = {(byte) 0xa2, (byte) 0xa3};
	static {
		// i counts filled slots and is compared with tableSize after the last entry. Order matters
		// because lookup returns the first matching key.
		int i = 0;
		// Block 1 has only this one entry, point 33. For example, the byte pair 0xA1 0xC1 gives
		// block 1 and point 33. Every other block-1 pair scans the whole table, misses, and is
		// decoded as EUC-JP.
		table[i++] = new AribSymbol((byte) 1, (byte) 33, (byte) 239, (byte) 189, (byte) 158);
		// Block 13 covers points 1 to 20 with no gaps. Block 13 comes from lead byte 0xAD, since
		// 0x2D minus 0x20 is 13.
		table[i++] = new AribSymbol((byte) 13, (byte) 1, (byte) 226, (byte) 145, (byte) 160);
		table[i++] = new AribSymbol((byte) 13, (byte) 2, (byte) 226, (byte) 145, (byte) 161);
		table[i++] = new AribSymbol((byte) 13, (byte) 3, (byte) 226, (byte) 145, (byte) 162);
		table[i++] = new AribSymbol((byte) 13, (byte) 4, (byte) 226, (byte) 145, (byte) 163);
		table[i++] = new AribSymbol((byte) 13, (byte) 5, (byte) 226, (byte) 145, (byte) 164);
		table[i++] = new AribSymbol((byte) 13, (byte) 6, (byte) 226, (byte) 145, (byte) 165);
		table[i++] = new AribSymbol((byte) 13, (byte) 7, (byte) 226, (byte) 145, (byte) 166);
		table[i++] = new AribSymbol((byte) 13, (byte) 8, (byte) 226, (byte) 145, (byte) 167);
		table[i++] = new AribSymbol((byte) 13, (byte) 9, (byte) 226, (byte) 145, (byte) 168);
		table[i++] = new AribSymbol((byte) 13, (byte) 10, (byte) 226, (byte) 145, (byte) 169);
		table[i++] = new AribSymbol((byte) 13, (byte) 11, (byte) 226, (byte) 145, (byte) 170);
		table[i++] = new AribSymbol((byte) 13, (byte) 12, (byte) 226, (byte) 145, (byte) 171);
		table[i++] = new AribSymbol((byte) 13, (byte) 13, (byte) 226, (byte) 145, (byte) 172);
		table[i++] = new AribSymbol((byte) 13, (byte) 14, (byte) 226, (byte) 145, (byte) 173);
		table[i++] = new AribSymbol((byte) 13, (byte) 15, (byte) 226, (byte) 145, (byte) 174);
		table[i++] = new AribSymbol((byte) 13, (byte) 16, (byte) 226, (byte) 145, (byte) 175);
		table[i++] = new AribSymbol((byte) 13, (byte) 17, (byte) 226, (byte) 145, (byte) 176);
		table[i++] = new AribSymbol((byte) 13, (byte) 18, (byte) 226, (byte) 145, (byte) 177);
		table[i++] = new AribSymbol((byte) 13, (byte) 19, (byte) 226, (byte) 145, (byte) 178);
		table[i++] = new AribSymbol((byte) 13, (byte) 20, (byte) 226, (byte) 145, (byte) 179);
		// Block 85 covers all points 1 to 94 with no gaps. Its lead byte is 0xF5, since 0x75 minus
		// 0x20 is 85.
		table[i++] = new AribSymbol((byte) 85, (byte) 1, (byte) 227, (byte) 144, (byte) 130);
		table[i++] = new AribSymbol((byte) 85, (byte) 2, (byte) 240, (byte) 160, (byte) 133, (byte) 152);
		table[i++] = new AribSymbol((byte) 85, (byte) 3, (byte) 228, (byte) 187, (byte) 189);
		table[i++] = new AribSymbol((byte) 85, (byte) 4, (byte) 228, (byte) 187, (byte) 191);
		table[i++] = new AribSymbol((byte) 85, (byte) 5, (byte) 228, (byte) 190, (byte) 154);
		table[i++] = new AribSymbol((byte) 85, (byte) 6, (byte) 228, (byte) 191, (byte) 137);
		table[i++] = new AribSymbol((byte) 85, (byte) 7, (byte) 229, (byte) 130, (byte) 156);
		table[i++] = new AribSymbol((byte) 85, (byte) 8, (byte) 229, (byte) 132, (byte) 158);
		table[i++] = new AribSymbol((byte) 85, (byte) 9, (byte) 229, (byte) 134, (byte) 188);
		table[i++] = new AribSymbol((byte) 85, (byte) 10, (byte) 227, (byte) 148, (byte) 159);
		table[i++] = new AribSymbol((byte) 85, (byte) 11, (byte) 229, (byte) 140, (byte) 135);
		table[i++] = new AribSymbol((byte) 85, (byte) 12, (byte) 229, (byte) 141, (byte) 161);
		table[i++] = new AribSymbol((byte) 85, (byte) 13, (byte) 229, (byte) 141, (byte) 172);
		table[i++] = new AribSymbol((byte) 85, (byte) 14, (byte) 232, (byte) 169, (byte) 185);
		table[i++] = new AribSymbol((byte) 85, (byte) 15, (byte) 240, (byte) 160, (byte) 174, (byte) 183);
		table[i++] = new AribSymbol((byte) 85, (byte) 16, (byte) 229, (byte) 145, (byte) 141);
		table[i++] = new AribSymbol((byte) 85, (byte) 17, (byte) 229, (byte) 146, (byte) 150);
		table[i++] = new AribSymbol((byte) 85, (byte) 18, (byte) 229, (byte) 146, (byte) 156);
		table[i++] = new AribSymbol((byte) 85, (byte) 19, (byte) 229, (byte) 146, (byte) 169);
		table[i++] = new AribSymbol((byte) 85, (byte) 20, (byte) 229, (byte) 148, (byte) 142);
		table[i++] = new AribSymbol((byte) 85, (byte) 21, (byte) 229, (byte) 149, (byte) 138);
		table[i++] = new AribSymbol((byte) 85, (byte) 22, (byte) 229, (byte) 153, (byte) 178);
		table[i++] = new AribSymbol((byte) 85, (byte) 23, (byte) 229, (byte) 155, (byte) 164);
		table[i++] = new AribSymbol((byte) 85, (byte) 24, (byte) 229, (byte) 156, (byte) 179);
		table[i++] = new AribSymbol((byte) 85, (byte) 25, (byte) 229, (byte) 156, (byte) 180);
		table[i++] = new AribSymbol((byte) 85, (byte) 26, (byte) 229, (byte) 161, (byte) 154);
		table[i++] = new AribSymbol((byte) 85, (byte) 27, (byte) 229, (byte) 162, (byte) 128);
		table[i++] = new AribSymbol((byte) 85, (byte) 28, (byte) 229, (byte) 167, (byte) 164);
		table[i++] = new AribSymbol((byte) 85, (byte) 29, (byte) 229, (byte) 168, (byte) 163);
		table[i++] = new AribSymbol((byte) 85, (byte) 30, (byte) 229, (byte) 169, (byte) 149);
		table[i++] = new AribSymbol((byte) 85, (byte) 31, (byte) 229, (byte) 175, (byte) 172);
		table[i++] = new AribSymbol((byte) 85, (byte) 32, (byte) 239, (byte) 168, (byte) 145);
		table[i++] = new AribSymbol((byte) 85, (byte) 33, (byte) 227, (byte) 159, (byte) 162);
		table[i++] = new AribSymbol((byte) 85, (byte) 34, (byte) 229, (byte) 186, (byte) 172);
		table[i++] = new AribSymbol((byte) 85, (byte) 35, (byte) 229, (byte) 188, (byte) 180);
		table[i++] = new AribSymbol((byte) 85, (byte) 36, (byte) 229, (byte) 189, (byte) 133);
		table[i++] = new AribSymbol((byte) 85, (byte) 37, (byte) 229, (byte) 190, (byte) 183);
		table[i++] = new AribSymbol((byte) 85, (byte) 38, (byte) 230, (byte) 128, (byte) 151);
		table[i++] = new AribSymbol((byte) 85, (byte) 39, (byte) 239, (byte) 169, (byte) 171);
		table[i++] = new AribSymbol((byte) 85, (byte) 40, (byte) 230, (byte) 132, (byte) 176);
		table[i++] = new AribSymbol((byte) 85, (byte) 41, (byte) 230, (byte) 152, (byte) 164);
		table[i++] = new AribSymbol((byte) 85, (byte) 42, (byte) 230, (byte) 155, (byte) 136);
		table[i++] = new AribSymbol((byte) 85, (byte) 43, (byte) 230, (byte) 155, (byte) 153);
		table[i++] = new AribSymbol((byte) 85, (byte) 44, (byte) 230, (byte) 155, (byte) 186);
		table[i++] = new AribSymbol((byte) 85, (byte) 45, (byte) 230, (byte) 155, (byte) 187);
		table[i++] = new AribSymbol((byte) 85, (byte) 46, (byte) 230, (byte) 161, (byte) 146);
		table[i++] = new AribSymbol((byte) 85, (byte) 47, (byte) 233, (byte) 191, (byte) 132);
		table[i++] = new AribSymbol((byte) 85, (byte) 48, (byte) 230, (byte) 164, (byte) 145);
		table[i++] = new AribSymbol((byte) 85, (byte) 49, (byte) 230, (byte) 164, (byte) 187);
		table[i++] = new AribSymbol((byte) 85, (byte) 50, (byte) 230, (byte) 169, (byte) 133);
		table[i++] = new AribSymbol((byte) 85, (byte) 51, (byte) 230, (byte) 170, (byte) 145);
		table[i++] = new AribSymbol((byte) 85, (byte) 52, (byte) 230, (byte) 171, (byte) 155);
		table[i++] = new AribSymbol((byte) 85, (byte) 53, (byte) 240, (byte) 163, (byte) 143, (byte) 140);
		table[i++] = new AribSymbol((byte) 85, (byte) 54, (byte) 240, (byte) 163, (byte) 143, (byte) 190);
		table[i++] = new AribSymbol((byte) 85, (byte) 55, (byte) 240, (byte) 163, (byte) 151, (byte) 132);
		table[i++] = new AribSymbol((byte) 85, (byte) 56, (byte) 230, (byte) 175, (byte) 177);
		table[i++] = new AribSymbol((byte) 85, (byte) 57, (byte) 230, (byte) 179, (byte) 160);
		table[i++] = new AribSymbol((byte) 85, (byte) 58, (byte) 230, (byte) 180, (byte) 174);
		table[i++] = new AribSymbol((byte) 85, (byte) 59, (byte) 230, (byte) 181, (byte) 183);
		table[i++] = new AribSymbol((byte) 85, (byte) 60, (byte) 230, (byte) 182, (byte) 191);
		table[i++] = new AribSymbol((byte) 85, (byte) 61, (byte) 230, (byte) 183, (byte) 138);
		table[i++] = new AribSymbol((byte) 85, (byte) 62, (byte) 230, (byte) 183, (byte) 184);
		table[i++] = new AribSymbol((byte) 85, (byte) 63, (byte) 230, (byte) 184, (byte) 154);
		table[i++] = new AribSymbol((byte) 85, (byte) 64, (byte) 230, (byte) 189, (byte) 158);
		table[i++] = new AribSymbol((byte) 85, (byte) 65, (byte) 230, (byte) 191, (byte) 185);
		table[i++] = new AribSymbol((byte) 85, (byte) 66, (byte) 231, (byte) 129, (byte) 164);
		table[i++] = new AribSymbol((byte) 85, (byte) 67, (byte) 239, (byte) 169, (byte) 172);
		table[i++] = new AribSymbol((byte) 85, (byte) 68, (byte) 240, (byte) 164, (byte) 139, (byte) 174);
		table[i++] = new AribSymbol((byte) 85, (byte) 69, (byte) 231, (byte) 133, (byte) 135);
		table[i++] = new AribSymbol((byte) 85, (byte) 70, (byte) 231, (byte) 135, (byte) 129);
		table[i++] = new AribSymbol((byte) 85, (byte) 71, (byte) 231, (byte) 136, (byte) 128);
		table[i++] = new AribSymbol((byte) 85, (byte) 72, (byte) 231, (byte) 142, (byte) 159);
		table[i++] = new AribSymbol((byte) 85, (byte) 73, (byte) 231, (byte) 142, (byte) 168);
		table[i++] = new AribSymbol((byte) 85, (byte) 74, (byte) 231, (byte) 143, (byte) 137);
		table[i++] = new AribSymbol((byte) 85, (byte) 75, (byte) 231, (byte) 143, (byte) 150);
		table[i++] = new AribSymbol((byte) 85, (byte) 76, (byte) 231, (byte) 144, (byte) 155);
		table[i++] = new AribSymbol((byte) 85, (byte) 77, (byte) 231, (byte) 144, (byte) 161);
		table[i++] = new AribSymbol((byte) 85, (byte) 78, (byte) 231, (byte) 144, (byte) 162);
		table[i++] = new AribSymbol((byte) 85, (byte) 79, (byte) 231, (byte) 144, (byte) 166);
		table[i++] = new AribSymbol((byte) 85, (byte) 80, (byte) 231, (byte) 144, (byte) 170);
		table[i++] = new AribSymbol((byte) 85, (byte) 81, (byte) 231, (byte) 144, (byte) 172);
		table[i++] = new AribSymbol((byte) 85, (byte) 82, (byte) 231, (byte) 144, (byte) 185);
		table[i++] = new AribSymbol((byte) 85, (byte) 83, (byte) 231, (byte) 145, (byte) 139);
		table[i++] = new AribSymbol((byte) 85, (byte) 84, (byte) 227, (byte) 187, (byte) 154);
		table[i++] = new AribSymbol((byte) 85, (byte) 85, (byte) 231, (byte) 149, (byte) 181);
		table[i++] = new AribSymbol((byte) 85, (byte) 86, (byte) 231, (byte) 150, (byte) 129);
		table[i++] = new AribSymbol((byte) 85, (byte) 87, (byte) 231, (byte) 157, (byte) 178);
		table[i++] = new AribSymbol((byte) 85, (byte) 88, (byte) 228, (byte) 130, (byte) 147);
		table[i++] = new AribSymbol((byte) 85, (byte) 89, (byte) 231, (byte) 163, (byte) 136);
		table[i++] = new AribSymbol((byte) 85, (byte) 90, (byte) 231, (byte) 163, (byte) 160);
		table[i++] = new AribSymbol((byte) 85, (byte) 91, (byte) 231, (byte) 165, (byte) 135);
		table[i++] = new AribSymbol((byte) 85, (byte) 92, (byte) 231, (byte) 166, (byte) 174);
		table[i++] = new AribSymbol((byte) 85, (byte) 93, (byte) 233, (byte) 191, (byte) 134);
		table[i++] = new AribSymbol((byte) 85, (byte) 94, (byte) 228, (byte) 132, (byte) 131);
		// Block 86 covers points 1 to 43. Pairs in block 86 with a higher point miss the table and
		// go through EUC-JP decoding.
		table[i++] = new AribSymbol((byte) 86, (byte) 1, (byte) 233, (byte) 191, (byte) 133);
		table[i++] = new AribSymbol((byte) 86, (byte) 2, (byte) 231, (byte) 167, (byte) 154);
		table[i++] = new AribSymbol((byte) 86, (byte) 3, (byte) 231, (byte) 168, (byte) 158);
		table[i++] = new AribSymbol((byte) 86, (byte) 4, (byte) 231, (byte) 173, (byte) 191);
		table[i++] = new AribSymbol((byte) 86, (byte) 5, (byte) 231, (byte) 176, (byte) 177);
		table[i++] = new AribSymbol((byte) 86, (byte) 6, (byte) 228, (byte) 137, (byte) 164);
		table[i++] = new AribSymbol((byte) 86, (byte) 7, (byte) 231, (byte) 182, (byte) 139);
		table[i++] = new AribSymbol((byte) 86, (byte) 8, (byte) 231, (byte) 190, (byte) 161);
		table[i++] = new AribSymbol((byte) 86, (byte) 9, (byte) 232, (byte) 132, (byte) 152);
		table[i++] = new AribSymbol((byte) 86, (byte) 10, (byte) 232, (byte) 132, (byte) 186);
		table[i++] = new AribSymbol((byte) 86, (byte) 11, (byte) 239, (byte) 169, (byte) 173);
		table[i++] = new AribSymbol((byte) 86, (byte) 12, (byte) 232, (byte) 138, (byte) 174);
		table[i++] = new AribSymbol((byte) 86, (byte) 13, (byte) 232, (byte) 145, (byte) 155);
		table[i++] = new AribSymbol((byte) 86, (byte) 14, (byte) 232, (byte) 147, (byte) 156);
		table[i++] = new AribSymbol((byte) 86, (byte) 15, (byte) 232, (byte) 147, (byte) 172);
		table[i++] = new AribSymbol((byte) 86, (byte) 16, (byte) 232, (byte) 149, (byte) 153);
		table[i++] = new AribSymbol((byte) 86, (byte) 17, (byte) 232, (byte) 151, (byte) 142);
		table[i++] = new AribSymbol((byte) 86, (byte) 18, (byte) 232, (byte) 157, (byte) 149);
		table[i++] = new AribSymbol((byte) 86, (byte) 19, (byte) 232, (byte) 159, (byte) 172);
		table[i++] = new AribSymbol((byte) 86, (byte) 20, (byte) 232, (byte) 160, (byte) 139);
		table[i++] = new AribSymbol((byte) 86, (byte) 21, (byte) 232, (byte) 163, (byte) 181);
		table[i++] = new AribSymbol((byte) 86, (byte) 22, (byte) 232, (byte) 167, (byte) 146);
		table[i++] = new AribSymbol((byte) 86, (byte) 23, (byte) 232, (byte) 171, (byte) 182);
		table[i++] = new AribSymbol((byte) 86, (byte) 24, (byte) 232, (byte) 183, (byte) 142);
		table[i++] = new AribSymbol((byte) 86, (byte) 25, (byte) 232, (byte) 190, (byte) 187);
		table[i++] = new AribSymbol((byte) 86, (byte) 26, (byte) 232, (byte) 191, (byte) 182);
		table[i++] = new AribSymbol((byte) 86, (byte) 27, (byte) 233, (byte) 131, (byte) 157);
		table[i++] = new AribSymbol((byte) 86, (byte) 28, (byte) 233, (byte) 132, (byte) 167);
		table[i++] = new AribSymbol((byte) 86, (byte) 29, (byte) 233, (byte) 132, (byte) 173);
		table[i++] = new AribSymbol((byte) 86, (byte) 30, (byte) 233, (byte) 134, (byte) 178);
		table[i++] = new AribSymbol((byte) 86, (byte) 31, (byte) 233, (byte) 136, (byte) 179);
		table[i++] = new AribSymbol((byte) 86, (byte) 32, (byte) 233, (byte) 138, (byte) 136);
		table[i++] = new AribSymbol((byte) 86, (byte) 33, (byte) 233, (byte) 140, (byte) 161);
		table[i++] = new AribSymbol((byte) 86, (byte) 34, (byte) 233, (byte) 141, (byte) 136);
		table[i++] = new AribSymbol((byte) 86, (byte) 35, (byte) 233, (byte) 150, (byte) 146);
		table[i++] = new AribSymbol((byte) 86, (byte) 36, (byte) 233, (byte) 155, (byte) 158);
		table[i++] = new AribSymbol((byte) 86, (byte) 37, (byte) 233, (byte) 164, (byte) 131);
		table[i++] = new AribSymbol((byte) 86, (byte) 38, (byte) 233, (byte) 165, (byte) 128);
		table[i++] = new AribSymbol((byte) 86, (byte) 39, (byte) 233, (byte) 171, (byte) 153);
		table[i++] = new AribSymbol((byte) 86, (byte) 40, (byte) 233, (byte) 175, (byte) 150);
		table[i++] = new AribSymbol((byte) 86, (byte) 41, (byte) 233, (byte) 183, (byte) 151);
		table[i++] = new AribSymbol((byte) 86, (byte) 42, (byte) 233, (byte) 186, (byte) 180);
		table[i++] = new AribSymbol((byte) 86, (byte) 43, (byte) 233, (byte) 186, (byte) 181);
		// Block 90 has gaps at points 7, 12 to 15, 18, 19 and 41 to 44. Pairs with those points
		// fall through to convertEucSegment.
		table[i++] = new AribSymbol((byte) 90, (byte) 1, (byte) 226, (byte) 155, (byte) 140);
		table[i++] = new AribSymbol((byte) 90, (byte) 2, (byte) 226, (byte) 155, (byte) 141);
		table[i++] = new AribSymbol((byte) 90, (byte) 3, (byte) 226, (byte) 157, (byte) 151);
		table[i++] = new AribSymbol((byte) 90, (byte) 4, (byte) 226, (byte) 155, (byte) 143);
		table[i++] = new AribSymbol((byte) 90, (byte) 5, (byte) 226, (byte) 155, (byte) 144);
		table[i++] = new AribSymbol((byte) 90, (byte) 6, (byte) 226, (byte) 155, (byte) 145);
		// Point 7 is skipped here, so this block is not simply indexed by point. The lookup has to
		// match the key rather than compute a position.
		table[i++] = new AribSymbol((byte) 90, (byte) 8, (byte) 226, (byte) 155, (byte) 146);
		table[i++] = new AribSymbol((byte) 90, (byte) 9, (byte) 226, (byte) 155, (byte) 149);
		table[i++] = new AribSymbol((byte) 90, (byte) 10, (byte) 226, (byte) 155, (byte) 147);
		table[i++] = new AribSymbol((byte) 90, (byte) 11, (byte) 226, (byte) 155, (byte) 148);
		table[i++] = new AribSymbol((byte) 90, (byte) 16, (byte) 240, (byte) 159, (byte) 133, (byte) 191);
		table[i++] = new AribSymbol((byte) 90, (byte) 17, (byte) 240, (byte) 159, (byte) 134, (byte) 138);
		table[i++] = new AribSymbol((byte) 90, (byte) 20, (byte) 226, (byte) 155, (byte) 150);
		table[i++] = new AribSymbol((byte) 90, (byte) 21, (byte) 226, (byte) 155, (byte) 151);
		table[i++] = new AribSymbol((byte) 90, (byte) 22, (byte) 226, (byte) 155, (byte) 152);
		table[i++] = new AribSymbol((byte) 90, (byte) 23, (byte) 226, (byte) 155, (byte) 153);
		table[i++] = new AribSymbol((byte) 90, (byte) 24, (byte) 226, (byte) 155, (byte) 154);
		table[i++] = new AribSymbol((byte) 90, (byte) 25, (byte) 226, (byte) 155, (byte) 155);
		table[i++] = new AribSymbol((byte) 90, (byte) 26, (byte) 226, (byte) 155, (byte) 156);
		table[i++] = new AribSymbol((byte) 90, (byte) 27, (byte) 226, (byte) 155, (byte) 157);
		table[i++] = new AribSymbol((byte) 90, (byte) 28, (byte) 226, (byte) 155, (byte) 158);
		table[i++] = new AribSymbol((byte) 90, (byte) 29, (byte) 226, (byte) 155, (byte) 159);
		table[i++] = new AribSymbol((byte) 90, (byte) 30, (byte) 226, (byte) 155, (byte) 160);
		table[i++] = new AribSymbol((byte) 90, (byte) 31, (byte) 226, (byte) 155, (byte) 161);
		table[i++] = new AribSymbol((byte) 90, (byte) 32, (byte) 226, (byte) 173, (byte) 149);
		table[i++] = new AribSymbol((byte) 90, (byte) 33, (byte) 227, (byte) 137, (byte) 136);
		table[i++] = new AribSymbol((byte) 90, (byte) 34, (byte) 227, (byte) 137, (byte) 137);
		table[i++] = new AribSymbol((byte) 90, (byte) 35, (byte) 227, (byte) 137, (byte) 138);
		table[i++] = new AribSymbol((byte) 90, (byte) 36, (byte) 227, (byte) 137, (byte) 139);
		table[i++] = new AribSymbol((byte) 90, (byte) 37, (byte) 227, (byte) 137, (byte) 140);
		table[i++] = new AribSymbol((byte) 90, (byte) 38, (byte) 227, (byte) 137, (byte) 141);
		table[i++] = new AribSymbol((byte) 90, (byte) 39, (byte) 227, (byte) 137, (byte) 142);
		table[i++] = new AribSymbol((byte) 90, (byte) 40, (byte) 227, (byte) 137, (byte) 143);
		table[i++] = new AribSymbol((byte) 90, (byte) 45, (byte) 226, (byte) 146, (byte) 145);
		table[i++] = new AribSymbol((byte) 90, (byte) 46, (byte) 226, (byte) 146, (byte) 146);
		table[i++] = new AribSymbol((byte) 90, (byte) 47, (byte) 226, (byte) 146, (byte) 147);
		table[i++] = new AribSymbol((byte) 90, (byte) 48, (byte) 91, (byte) 72, (byte) 86, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 49, (byte) 91, (byte) 83, (byte) 68, (byte) 93);
		// This key repeats the one on the line above. The search stops at the first match, so the
		// entry above is the one returned for (90, 49).
		table[i++] = new AribSymbol((byte) 90, (byte) 49, (byte) 240, (byte) 159, (byte) 133, (byte) 140);
		table[i++] = new AribSymbol((byte) 90, (byte) 50, (byte) 91, (byte) 239, (byte) 188, (byte) 176, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 51, (byte) 91, (byte) 239, (byte) 188, (byte) 183, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 52, (byte) 91, (byte) 77, (byte) 86, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 53, (byte) 91, (byte) 230, (byte) 137, (byte) 139, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 54, (byte) 91, (byte) 229, (byte) 173, (byte) 151, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 55, (byte) 91, (byte) 229, (byte) 143, (byte) 140, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 56, (byte) 91, (byte) 227, (byte) 131, (byte) 135, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 57, (byte) 91, (byte) 239, (byte) 188, (byte) 179, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 58, (byte) 91, (byte) 228, (byte) 186, (byte) 140, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 59, (byte) 91, (byte) 229, (byte) 164, (byte) 154, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 60, (byte) 91, (byte) 232, (byte) 167, (byte) 163, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 61, (byte) 91, (byte) 83, (byte) 83, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 62, (byte) 91, (byte) 239, (byte) 188, (byte) 162, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 63, (byte) 91, (byte) 239, (byte) 188, (byte) 174, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 64, (byte) 226, (byte) 172, (byte) 155);
		table[i++] = new AribSymbol((byte) 90, (byte) 65, (byte) 226, (byte) 172, (byte) 164);
		table[i++] = new AribSymbol((byte) 90, (byte) 66, (byte) 91, (byte) 229, (byte) 164, (byte) 169, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 67, (byte) 91, (byte) 228, (byte) 186, (byte) 164, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 68, (byte) 91, (byte) 230, (byte) 152, (byte) 160, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 69, (byte) 91, (byte) 231, (byte) 132, (byte) 161, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 70, (byte) 91, (byte) 230, (byte) 150, (byte) 153, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 71, (byte) 226, (byte) 154, (byte) 191);
		table[i++] = new AribSymbol((byte) 90, (byte) 72, (byte) 91, (byte) 229, (byte) 137, (byte) 141, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 73, (byte) 91, (byte) 229, (byte) 190, (byte) 140, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 74, (byte) 91, (byte) 229, (byte) 134, (byte) 141, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 75, (byte) 91, (byte) 230, (byte) 150, (byte) 176, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 76, (byte) 91, (byte) 229, (byte) 136, (byte) 157, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 77, (byte) 91, (byte) 231, (byte) 181, (byte) 130, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 78, (byte) 91, (byte) 231, (byte) 148, (byte) 159, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 79, (byte) 91, (byte) 232, (byte) 178, (byte) 169, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 80, (byte) 91, (byte) 229, (byte) 163, (byte) 176, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 81, (byte) 91, (byte) 229, (byte) 144, (byte) 185, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 82, (byte) 91, (byte) 80, (byte) 80, (byte) 86, (byte) 93);
		table[i++] = new AribSymbol((byte) 90, (byte) 83, (byte) 227, (byte) 138, (byte) 153);
		table[i++] = new AribSymbol((byte) 90, (byte) 84, (byte) 227, (byte) 129, (byte) 187, (byte) 227, (byte) 129, (byte) 139);
		// Block 91 covers points 1 to 49, except point 27.
		table[i++] = new AribSymbol((byte) 91, (byte) 1, (byte) 226, (byte) 155, (byte) 163);
		table[i++] = new AribSymbol((byte) 91, (byte) 2, (byte) 226, (byte) 173, (byte) 150);
		table[i++] = new AribSymbol((byte) 91, (byte) 3, (byte) 226, (byte) 173, (byte) 151);
		table[i++] = new AribSymbol((byte) 91, (byte) 4, (byte) 226, (byte) 173, (byte) 152);
		table[i++] = new AribSymbol((byte) 91, (byte) 5, (byte) 226, (byte) 173, (byte) 153);
		table[i++] = new AribSymbol((byte) 91, (byte) 6, (byte) 226, (byte) 152, (byte) 147);
		table[i++] = new AribSymbol((byte) 91, (byte) 7, (byte) 227, (byte) 138, (byte) 139);
		table[i++] = new AribSymbol((byte) 91, (byte) 8, (byte) 227, (byte) 128, (byte) 146);
		table[i++] = new AribSymbol((byte) 91, (byte) 9, (byte) 226, (byte) 155, (byte) 168);
		table[i++] = new AribSymbol((byte) 91, (byte) 10, (byte) 227, (byte) 137, (byte) 134);
		table[i++] = new AribSymbol((byte) 91, (byte) 11, (byte) 227, (byte) 137, (byte) 133);
		table[i++] = new AribSymbol((byte) 91, (byte) 12, (byte) 226, (byte) 155, (byte) 169);
		table[i++] = new AribSymbol((byte) 91, (byte) 13, (byte) 224, (byte) 191, (byte) 150);
		table[i++] = new AribSymbol((byte) 91, (byte) 14, (byte) 226, (byte) 155, (byte) 170);
		table[i++] = new AribSymbol((byte) 91, (byte) 15, (byte) 226, (byte) 155, (byte) 171);
		table[i++] = new AribSymbol((byte) 91, (byte) 16, (byte) 226, (byte) 155, (byte) 172);
		table[i++] = new AribSymbol((byte) 91, (byte) 17, (byte) 226, (byte) 153, (byte) 168);
		table[i++] = new AribSymbol((byte) 91, (byte) 18, (byte) 226, (byte) 155, (byte) 173);
		table[i++] = new AribSymbol((byte) 91, (byte) 19, (byte) 226, (byte) 155, (byte) 174);
		table[i++] = new AribSymbol((byte) 91, (byte) 20, (byte) 226, (byte) 155, (byte) 175);
		table[i++] = new AribSymbol((byte) 91, (byte) 21, (byte) 226, (byte) 154, (byte) 147);
		table[i++] = new AribSymbol((byte) 91, (byte) 22, (byte) 226, (byte) 156, (byte) 136);
		table[i++] = new AribSymbol((byte) 91, (byte) 23, (byte) 226, (byte) 155, (byte) 176);
		table[i++] = new AribSymbol((byte) 91, (byte) 24, (byte) 226, (byte) 155, (byte) 177);
		table[i++] = new AribSymbol((byte) 91, (byte) 25, (byte) 226, (byte) 155, (byte) 178);
		table[i++] = new AribSymbol((byte) 91, (byte) 26, (byte) 226, (byte) 155, (byte) 179);
		table[i++] = new AribSymbol((byte) 91, (byte) 28, (byte) 226, (byte) 155, (byte) 181);
		table[i++] = new AribSymbol((byte) 91, (byte) 29, (byte) 91, (byte) 239, (byte) 188, (byte) 168, (byte) 93);
		table[i++] = new AribSymbol((byte) 91, (byte) 30, (byte) 226, (byte) 146, (byte) 185);
		table[i++] = new AribSymbol((byte) 91, (byte) 31, (byte) 226, (byte) 147, (byte) 136);
		table[i++] = new AribSymbol((byte) 91, (byte) 32, (byte) 226, (byte) 155, (byte) 182);
		table[i++] = new AribSymbol((byte) 91, (byte) 33, (byte) 91, (byte) 239, (byte) 188, (byte) 176, (byte) 93);
		table[i++] = new AribSymbol((byte) 91, (byte) 34, (byte) 91, (byte) 73, (byte) 67, (byte) 93);
		table[i++] = new AribSymbol((byte) 91, (byte) 35, (byte) 91, (byte) 83, (byte) 65, (byte) 93);
		table[i++] = new AribSymbol((byte) 91, (byte) 36, (byte) 91, (byte) 80, (byte) 65, (byte) 93);
		table[i++] = new AribSymbol((byte) 91, (byte) 37, (byte) 91, (byte) 239, (byte) 188, (byte) 170, (byte) 93);
		table[i++] = new AribSymbol((byte) 91, (byte) 38, (byte) 226, (byte) 155, (byte) 183);
		table[i++] = new AribSymbol((byte) 91, (byte) 39, (byte) 226, (byte) 155, (byte) 184);
		table[i++] = new AribSymbol((byte) 91, (byte) 40, (byte) 226, (byte) 155, (byte) 185);
		table[i++] = new AribSymbol((byte) 91, (byte) 41, (byte) 226, (byte) 155, (byte) 186);
		table[i++] = new AribSymbol((byte) 91, (byte) 42, (byte) 91, (byte) 239, (byte) 188, (byte) 172, (byte) 93);
		table[i++] = new AribSymbol((byte) 91, (byte) 43, (byte) 226, (byte) 152, (byte) 142);
		table[i++] = new AribSymbol((byte) 91, (byte) 44, (byte) 226, (byte) 155, (byte) 187);
		table[i++] = new AribSymbol((byte) 91, (byte) 45, (byte) 226, (byte) 155, (byte) 188);
		table[i++] = new AribSymbol((byte) 91, (byte) 46, (byte) 226, (byte) 155, (byte) 189);
		table[i++] = new AribSymbol((byte) 91, (byte) 47, (byte) 226, (byte) 155, (byte) 190);
		table[i++] = new AribSymbol((byte) 91, (byte) 48, (byte) 91, (byte) 239, (byte) 188, (byte) 173, (byte) 93);
		table[i++] = new AribSymbol((byte) 91, (byte) 49, (byte) 226, (byte) 155, (byte) 191);
		// Block 92 covers points 1 to 91. Keys 16, 32 and 87 each appear twice, and only the first
		// of each pair is ever found.
		table[i++] = new AribSymbol((byte) 92, (byte) 1, (byte) 226, (byte) 158, (byte) 161);
		table[i++] = new AribSymbol((byte) 92, (byte) 2, (byte) 226, (byte) 172, (byte) 133);
		table[i++] = new AribSymbol((byte) 92, (byte) 3, (byte) 226, (byte) 172, (byte) 134);
		table[i++] = new AribSymbol((byte) 92, (byte) 4, (byte) 226, (byte) 172, (byte) 135);
		table[i++] = new AribSymbol((byte) 92, (byte) 5, (byte) 226, (byte) 172, (byte) 175);
		table[i++] = new AribSymbol((byte) 92, (byte) 6, (byte) 226, (byte) 172, (byte) 174);
		table[i++] = new AribSymbol((byte) 92, (byte) 7, (byte) 229, (byte) 185, (byte) 180);
		table[i++] = new AribSymbol((byte) 92, (byte) 8, (byte) 230, (byte) 156, (byte) 136);
		table[i++] = new AribSymbol((byte) 92, (byte) 9, (byte) 230, (byte) 151, (byte) 165);
		table[i++] = new AribSymbol((byte) 92, (byte) 10, (byte) 229, (byte) 134, (byte) 134);
		table[i++] = new AribSymbol((byte) 92, (byte) 11, (byte) 227, (byte) 142, (byte) 161);
		table[i++] = new AribSymbol((byte) 92, (byte) 12, (byte) 227, (byte) 142, (byte) 165);
		table[i++] = new AribSymbol((byte) 92, (byte) 13, (byte) 227, (byte) 142, (byte) 157);
		table[i++] = new AribSymbol((byte) 92, (byte) 14, (byte) 227, (byte) 142, (byte) 160);
		table[i++] = new AribSymbol((byte) 92, (byte) 15, (byte) 227, (byte) 142, (byte) 164);
		table[i++] = new AribSymbol((byte) 92, (byte) 16, (byte) 48, (byte) 46);
		// This entry shares its key with the entry above it. Lookup returns the first match, so
		// this line has no effect on output unless the order changes.
		table[i++] = new AribSymbol((byte) 92, (byte) 16, (byte) 240, (byte) 159, (byte) 132, (byte) 128);
		table[i++] = new AribSymbol((byte) 92, (byte) 17, (byte) 226, (byte) 146, (byte) 136);
		table[i++] = new AribSymbol((byte) 92, (byte) 18, (byte) 226, (byte) 146, (byte) 137);
		table[i++] = new AribSymbol((byte) 92, (byte) 19, (byte) 226, (byte) 146, (byte) 138);
		table[i++] = new AribSymbol((byte) 92, (byte) 20, (byte) 226, (byte) 146, (byte) 139);
		table[i++] = new AribSymbol((byte) 92, (byte) 21, (byte) 226, (byte) 146, (byte) 140);
		table[i++] = new AribSymbol((byte) 92, (byte) 22, (byte) 226, (byte) 146, (byte) 141);
		table[i++] = new AribSymbol((byte) 92, (byte) 23, (byte) 226, (byte) 146, (byte) 142);
		table[i++] = new AribSymbol((byte) 92, (byte) 24, (byte) 226, (byte) 146, (byte) 143);
		table[i++] = new AribSymbol((byte) 92, (byte) 25, (byte) 226, (byte) 146, (byte) 144);
		table[i++] = new AribSymbol((byte) 92, (byte) 26, (byte) 230, (byte) 176, (byte) 143);
		table[i++] = new AribSymbol((byte) 92, (byte) 27, (byte) 229, (byte) 137, (byte) 175);
		table[i++] = new AribSymbol((byte) 92, (byte) 28, (byte) 229, (byte) 133, (byte) 131);
		table[i++] = new AribSymbol((byte) 92, (byte) 29, (byte) 230, (byte) 149, (byte) 133);
		table[i++] = new AribSymbol((byte) 92, (byte) 30, (byte) 229, (byte) 137, (byte) 141);
		table[i++] = new AribSymbol((byte) 92, (byte) 31, (byte) 230, (byte) 150, (byte) 176);
		table[i++] = new AribSymbol((byte) 92, (byte) 32, (byte) 48, (byte) 44);
		// This key also appears on the line above. That earlier entry is the one the linear search
		// returns.
		table[i++] = new AribSymbol((byte) 92, (byte) 32, (byte) 240, (byte) 159, (byte) 132, (byte) 129);
		table[i++] = new AribSymbol((byte) 92, (byte) 33, (byte) 49, (byte) 44);
		table[i++] = new AribSymbol((byte) 92, (byte) 34, (byte) 50, (byte) 44);
		table[i++] = new AribSymbol((byte) 92, (byte) 35, (byte) 51, (byte) 44);
		table[i++] = new AribSymbol((byte) 92, (byte) 36, (byte) 52, (byte) 44);
		table[i++] = new AribSymbol((byte) 92, (byte) 37, (byte) 53, (byte) 44);
		table[i++] = new AribSymbol((byte) 92, (byte) 38, (byte) 54, (byte) 44);
		table[i++] = new AribSymbol((byte) 92, (byte) 39, (byte) 55, (byte) 44);
		table[i++] = new AribSymbol((byte) 92, (byte) 40, (byte) 56, (byte) 44);
		table[i++] = new AribSymbol((byte) 92, (byte) 41, (byte) 57, (byte) 44);
		table[i++] = new AribSymbol((byte) 92, (byte) 42, (byte) 227, (byte) 136, (byte) 179);
		table[i++] = new AribSymbol((byte) 92, (byte) 43, (byte) 227, (byte) 136, (byte) 182);
		table[i++] = new AribSymbol((byte) 92, (byte) 44, (byte) 227, (byte) 136, (byte) 178);
		table[i++] = new AribSymbol((byte) 92, (byte) 45, (byte) 227, (byte) 136, (byte) 177);
		table[i++] = new AribSymbol((byte) 92, (byte) 46, (byte) 227, (byte) 136, (byte) 185);
		table[i++] = new AribSymbol((byte) 92, (byte) 47, (byte) 227, (byte) 137, (byte) 132);
		table[i++] = new AribSymbol((byte) 92, (byte) 48, (byte) 226, (byte) 150, (byte) 182);
		table[i++] = new AribSymbol((byte) 92, (byte) 49, (byte) 226, (byte) 151, (byte) 128);
		table[i++] = new AribSymbol((byte) 92, (byte) 50, (byte) 227, (byte) 128, (byte) 150);
		table[i++] = new AribSymbol((byte) 92, (byte) 51, (byte) 227, (byte) 128, (byte) 151);
		table[i++] = new AribSymbol((byte) 92, (byte) 52, (byte) 226, (byte) 159, (byte) 144);
		table[i++] = new AribSymbol((byte) 92, (byte) 53, (byte) 194, (byte) 178);
		table[i++] = new AribSymbol((byte) 92, (byte) 54, (byte) 194, (byte) 179);
		table[i++] = new AribSymbol((byte) 92, (byte) 55, (byte) 40, (byte) 67, (byte) 68, (byte) 41);
		table[i++] = new AribSymbol((byte) 92, (byte) 56, (byte) 40, (byte) 118, (byte) 110, (byte) 41);
		table[i++] = new AribSymbol((byte) 92, (byte) 57, (byte) 40, (byte) 111, (byte) 98, (byte) 41);
		table[i++] = new AribSymbol((byte) 92, (byte) 58, (byte) 40, (byte) 99, (byte) 98, (byte) 41);
		table[i++] = new AribSymbol((byte) 92, (byte) 59, (byte) 40, (byte) 99, (byte) 101);
		table[i++] = new AribSymbol((byte) 92, (byte) 60, (byte) 109, (byte) 98, (byte) 41);
		table[i++] = new AribSymbol((byte) 92, (byte) 61, (byte) 40, (byte) 104, (byte) 112, (byte) 41);
		table[i++] = new AribSymbol((byte) 92, (byte) 62, (byte) 40, (byte) 98, (byte) 114, (byte) 41);
		table[i++] = new AribSymbol((byte) 92, (byte) 63, (byte) 40, (byte) 112, (byte) 41);
		table[i++] = new AribSymbol((byte) 92, (byte) 64, (byte) 40, (byte) 115, (byte) 41);
		table[i++] = new AribSymbol((byte) 92, (byte) 65, (byte) 40, (byte) 109, (byte) 115, (byte) 41);
		table[i++] = new AribSymbol((byte) 92, (byte) 66, (byte) 40, (byte) 116, (byte) 41);
		table[i++] = new AribSymbol((byte) 92, (byte) 67, (byte) 40, (byte) 98, (byte) 115, (byte) 41);
		table[i++] = new AribSymbol((byte) 92, (byte) 68, (byte) 40, (byte) 98, (byte) 41);
		table[i++] = new AribSymbol((byte) 92, (byte) 69, (byte) 40, (byte) 116, (byte) 98, (byte) 41);
		table[i++] = new AribSymbol((byte) 92, (byte) 70, (byte) 40, (byte) 116, (byte) 112, (byte) 41);
		table[i++] = new AribSymbol((byte) 92, (byte) 71, (byte) 40, (byte) 100, (byte) 115, (byte) 41);
		table[i++] = new AribSymbol((byte) 92, (byte) 72, (byte) 40, (byte) 97, (byte) 103, (byte) 41);
		table[i++] = new AribSymbol((byte) 92, (byte) 73, (byte) 40, (byte) 101, (byte) 103, (byte) 41);
		table[i++] = new AribSymbol((byte) 92, (byte) 74, (byte) 40, (byte) 118, (byte) 111, (byte) 41);
		table[i++] = new AribSymbol((byte) 92, (byte) 75, (byte) 40, (byte) 102, (byte) 108, (byte) 41);
		table[i++] = new AribSymbol((byte) 92, (byte) 76, (byte) 40, (byte) 107, (byte) 101);
		table[i++] = new AribSymbol((byte) 92, (byte) 77, (byte) 121, (byte) 41);
		table[i++] = new AribSymbol((byte) 92, (byte) 78, (byte) 40, (byte) 115, (byte) 97);
		table[i++] = new AribSymbol((byte) 92, (byte) 79, (byte) 120, (byte) 41);
		table[i++] = new AribSymbol((byte) 92, (byte) 80, (byte) 40, (byte) 115, (byte) 121);
		table[i++] = new AribSymbol((byte) 92, (byte) 81, (byte) 110, (byte) 41);
		table[i++] = new AribSymbol((byte) 92, (byte) 82, (byte) 40, (byte) 111, (byte) 114);
		table[i++] = new AribSymbol((byte) 92, (byte) 83, (byte) 103, (byte) 41);
		table[i++] = new AribSymbol((byte) 92, (byte) 84, (byte) 40, (byte) 112, (byte) 101);
		table[i++] = new AribSymbol((byte) 92, (byte) 85, (byte) 114, (byte) 41);
		table[i++] = new AribSymbol((byte) 92, (byte) 86, (byte) 194, (byte) 174);
		table[i++] = new AribSymbol((byte) 92, (byte) 87, (byte) 194, (byte) 169);
		// This key is a duplicate of the previous line. Because of first-match lookup, the
		// previous entry decides the output for (92, 87).
		table[i++] = new AribSymbol((byte) 92, (byte) 87, (byte) 240, (byte) 159, (byte) 132, (byte) 171);
		table[i++] = new AribSymbol((byte) 92, (byte) 88, (byte) 227, (byte) 137, (byte) 135);
		table[i++] = new AribSymbol((byte) 92, (byte) 89, (byte) 68, (byte) 74);
		table[i++] = new AribSymbol((byte) 92, (byte) 90, (byte) 91, (byte) 230, (byte) 188, (byte) 148, (byte) 93);
		table[i++] = new AribSymbol((byte) 92, (byte) 91, (byte) 226, (byte) 132, (byte) 187);
		// Block 93 covers points 1 to 90, except 30, 46, 47 and 87. Point 89 is also left out when
		// trimTable is true.
		table[i++] = new AribSymbol((byte) 93, (byte) 1, (byte) 227, (byte) 136, (byte) 170);
		table[i++] = new AribSymbol((byte) 93, (byte) 2, (byte) 227, (byte) 136, (byte) 171);
		table[i++] = new AribSymbol((byte) 93, (byte) 3, (byte) 227, (byte) 136, (byte) 172);
		table[i++] = new AribSymbol((byte) 93, (byte) 4, (byte) 227, (byte) 136, (byte) 173);
		table[i++] = new AribSymbol((byte) 93, (byte) 5, (byte) 227, (byte) 136, (byte) 174);
		table[i++] = new AribSymbol((byte) 93, (byte) 6, (byte) 227, (byte) 136, (byte) 175);
		table[i++] = new AribSymbol((byte) 93, (byte) 7, (byte) 227, (byte) 136, (byte) 176);
		table[i++] = new AribSymbol((byte) 93, (byte) 8, (byte) 227, (byte) 136, (byte) 183);
		table[i++] = new AribSymbol((byte) 93, (byte) 9, (byte) 227, (byte) 141, (byte) 190);
		table[i++] = new AribSymbol((byte) 93, (byte) 10, (byte) 227, (byte) 141, (byte) 189);
		table[i++] = new AribSymbol((byte) 93, (byte) 11, (byte) 227, (byte) 141, (byte) 188);
		table[i++] = new AribSymbol((byte) 93, (byte) 12, (byte) 227, (byte) 141, (byte) 187);
		table[i++] = new AribSymbol((byte) 93, (byte) 13, (byte) 226, (byte) 132, (byte) 150);
		table[i++] = new AribSymbol((byte) 93, (byte) 14, (byte) 226, (byte) 132, (byte) 161);
		table[i++] = new AribSymbol((byte) 93, (byte) 15, (byte) 227, (byte) 128, (byte) 182);
		table[i++] = new AribSymbol((byte) 93, (byte) 16, (byte) 226, (byte) 154, (byte) 190);
		table[i++] = new AribSymbol((byte) 93, (byte) 17, (byte) 91, (byte) 230, (byte) 156, (byte) 172, (byte) 93);
		table[i++] = new AribSymbol((byte) 93, (byte) 18, (byte) 91, (byte) 228, (byte) 184, (byte) 137, (byte) 93);
		table[i++] = new AribSymbol((byte) 93, (byte) 19, (byte) 91, (byte) 228, (byte) 186, (byte) 140, (byte) 93);
		table[i++] = new AribSymbol((byte) 93, (byte) 20, (byte) 91, (byte) 229, (byte) 174, (byte) 137, (byte) 93);
		table[i++] = new AribSymbol((byte) 93, (byte) 21, (byte) 91, (byte) 231, (byte) 130, (byte) 185, (byte) 93);
		table[i++] = new AribSymbol((byte) 93, (byte) 22, (byte) 91, (byte) 230, (byte) 137, (byte) 147, (byte) 93);
		table[i++] = new AribSymbol((byte) 93, (byte) 23, (byte) 91, (byte) 231, (byte) 155, (byte) 151, (byte) 41);
		table[i++] = new AribSymbol((byte) 93, (byte) 24, (byte) 91, (byte) 229, (byte) 139, (byte) 157, (byte) 93);
		table[i++] = new AribSymbol((byte) 93, (byte) 25, (byte) 91, (byte) 230, (byte) 149, (byte) 151, (byte) 93);
		table[i++] = new AribSymbol((byte) 93, (byte) 26, (byte) 91, (byte) 239, (byte) 188, (byte) 179, (byte) 93);
		table[i++] = new AribSymbol((byte) 93, (byte) 27, (byte) 91, (byte) 230, (byte) 138, (byte) 149, (byte) 93);
		table[i++] = new AribSymbol((byte) 93, (byte) 28, (byte) 40, (byte) 230, (byte) 141, (byte) 149, (byte) 93);
		table[i++] = new AribSymbol((byte) 93, (byte) 29, (byte) 91, (byte) 228, (byte) 184, (byte) 128, (byte) 93);
		table[i++] = new AribSymbol((byte) 93, (byte) 31, (byte) 91, (byte) 228, (byte) 184, (byte) 137, (byte) 93);
		table[i++] = new AribSymbol((byte) 93, (byte) 32, (byte) 91, (byte) 233, (byte) 129, (byte) 138, (byte) 93);
		table[i++] = new AribSymbol((byte) 93, (byte) 33, (byte) 91, (byte) 229, (byte) 183, (byte) 166, (byte) 93);
		table[i++] = new AribSymbol((byte) 93, (byte) 34, (byte) 91, (byte) 228, (byte) 184, (byte) 173, (byte) 93);
		table[i++] = new AribSymbol((byte) 93, (byte) 35, (byte) 40, (byte) 229, (byte) 143, (byte) 179, (byte) 93);
		table[i++] = new AribSymbol((byte) 93, (byte) 36, (byte) 91, (byte) 230, (byte) 140, (byte) 135, (byte) 93);
		table[i++] = new AribSymbol((byte) 93, (byte) 37, (byte) 91, (byte) 232, (byte) 181, (byte) 176, (byte) 93);
		table[i++] = new AribSymbol((byte) 93, (byte) 38, (byte) 40, (byte) 230, (byte) 137, (byte) 147, (byte) 93);
		table[i++] = new AribSymbol((byte) 93, (byte) 39, (byte) 226, (byte) 132, (byte) 147);
		table[i++] = new AribSymbol((byte) 93, (byte) 40, (byte) 227, (byte) 142, (byte) 143);
		table[i++] = new AribSymbol((byte) 93, (byte) 41, (byte) 227, (byte) 142, (byte) 144);
		table[i++] = new AribSymbol((byte) 93, (byte) 42, (byte) 227, (byte) 143, (byte) 138);
		table[i++] = new AribSymbol((byte) 93, (byte) 43, (byte) 227, (byte) 142, (byte) 158);
		table[i++] = new AribSymbol((byte) 93, (byte) 44, (byte) 227, (byte) 142, (byte) 162);
		table[i++] = new AribSymbol((byte) 93, (byte) 45, (byte) 227, (byte) 141, (byte) 177);
		table[i++] = new AribSymbol((byte) 93, (byte) 48, (byte) 194, (byte) 189);
		table[i++] = new AribSymbol((byte) 93, (byte) 49, (byte) 226, (byte) 134, (byte) 137);
		table[i++] = new AribSymbol((byte) 93, (byte) 50, (byte) 226, (byte) 133, (byte) 147);
		table[i++] = new AribSymbol((byte) 93, (byte) 51, (byte) 226, (byte) 133, (byte) 148);
		table[i++] = new AribSymbol((byte) 93, (byte) 52, (byte) 194, (byte) 188);
		table[i++] = new AribSymbol((byte) 93, (byte) 53, (byte) 194, (byte) 190);
		table[i++] = new AribSymbol((byte) 93, (byte) 54, (byte) 226, (byte) 133, (byte) 149);
		table[i++] = new AribSymbol((byte) 93, (byte) 55, (byte) 226, (byte) 133, (byte) 150);
		table[i++] = new AribSymbol((byte) 93, (byte) 56, (byte) 226, (byte) 133, (byte) 151);
		table[i++] = new AribSymbol((byte) 93, (byte) 57, (byte) 226, (byte) 133, (byte) 152);
		table[i++] = new AribSymbol((byte) 93, (byte) 58, (byte) 226, (byte) 133, (byte) 153);
		table[i++] = new AribSymbol((byte) 93, (byte) 59, (byte) 226, (byte) 133, (byte) 154);
		table[i++] = new AribSymbol((byte) 93, (byte) 60, (byte) 226, (byte) 133, (byte) 144);
		table[i++] = new AribSymbol((byte) 93, (byte) 61, (byte) 226, (byte) 133, (byte) 155);
		table[i++] = new AribSymbol((byte) 93, (byte) 62, (byte) 226, (byte) 133, (byte) 145);
		table[i++] = new AribSymbol((byte) 93, (byte) 63, (byte) 226, (byte) 133, (byte) 146);
		table[i++] = new AribSymbol((byte) 93, (byte) 64, (byte) 226, (byte) 152, (byte) 128);
		table[i++] = new AribSymbol((byte) 93, (byte) 65, (byte) 226, (byte) 152, (byte) 129);
		table[i++] = new AribSymbol((byte) 93, (byte) 66, (byte) 226, (byte) 152, (byte) 130);
		table[i++] = new AribSymbol((byte) 93, (byte) 67, (byte) 226, (byte) 155, (byte) 132);
		table[i++] = new AribSymbol((byte) 93, (byte) 68, (byte) 226, (byte) 152, (byte) 150);
		table[i++] = new AribSymbol((byte) 93, (byte) 69, (byte) 226, (byte) 152, (byte) 151);
		table[i++] = new AribSymbol((byte) 93, (byte) 70, (byte) 226, (byte) 155, (byte) 137);
		table[i++] = new AribSymbol((byte) 93, (byte) 71, (byte) 226, (byte) 155, (byte) 138);
		table[i++] = new AribSymbol((byte) 93, (byte) 72, (byte) 226, (byte) 153, (byte) 166);
		table[i++] = new AribSymbol((byte) 93, (byte) 73, (byte) 226, (byte) 153, (byte) 165);
		table[i++] = new AribSymbol((byte) 93, (byte) 74, (byte) 226, (byte) 153, (byte) 163);
		table[i++] = new AribSymbol((byte) 93, (byte) 75, (byte) 226, (byte) 153, (byte) 160);
		table[i++] = new AribSymbol((byte) 93, (byte) 76, (byte) 226, (byte) 155, (byte) 139);
		table[i++] = new AribSymbol((byte) 93, (byte) 77, (byte) 226, (byte) 168, (byte) 128);
		table[i++] = new AribSymbol((byte) 93, (byte) 78, (byte) 226, (byte) 128, (byte) 188);
		table[i++] = new AribSymbol((byte) 93, (byte) 79, (byte) 226, (byte) 129, (byte) 137);
		table[i++] = new AribSymbol((byte) 93, (byte) 80, (byte) 226, (byte) 155, (byte) 133);
		table[i++] = new AribSymbol((byte) 93, (byte) 81, (byte) 226, (byte) 152, (byte) 148);
		table[i++] = new AribSymbol((byte) 93, (byte) 82, (byte) 226, (byte) 155, (byte) 134);
		table[i++] = new AribSymbol((byte) 93, (byte) 83, (byte) 226, (byte) 152, (byte) 131);
		table[i++] = new AribSymbol((byte) 93, (byte) 84, (byte) 226, (byte) 155, (byte) 135);
		table[i++] = new AribSymbol((byte) 93, (byte) 85, (byte) 226, (byte) 154, (byte) 161);
		table[i++] = new AribSymbol((byte) 93, (byte) 86, (byte) 226, (byte) 155, (byte) 136);
		table[i++] = new AribSymbol((byte) 93, (byte) 88, (byte) 226, (byte) 154, (byte) 158);
		// This slot is only filled when the table is not trimmed. That keeps i in step with the
		// decremented tableSize.
		if (trimTable == false) {
			table[i++] = new AribSymbol((byte) 93, (byte) 89, (byte) 226, (byte) 154, (byte) 159);
		}
		table[i++] = new AribSymbol((byte) 93, (byte) 90, (byte) 226, (byte) 153, (byte) 172);
		// Block 94 covers points 1 to 93 with no gaps. Block 94 is the upper bound of the range
		// from extBlock4 to extBlock5 checked in convertAribChars.
		table[i++] = new AribSymbol((byte) 94, (byte) 1, (byte) 226, (byte) 133, (byte) 160);
		table[i++] = new AribSymbol((byte) 94, (byte) 2, (byte) 226, (byte) 133, (byte) 161);
		table[i++] = new AribSymbol((byte) 94, (byte) 3, (byte) 226, (byte) 133, (byte) 162);
		table[i++] = new AribSymbol((byte) 94, (byte) 4, (byte) 226, (byte) 133, (byte) 163);
		table[i++] = new AribSymbol((byte) 94, (byte) 5, (byte) 226, (byte) 133, (byte) 164);
		table[i++] = new AribSymbol((byte) 94, (byte) 6, (byte) 226, (byte) 133, (byte) 165);
		table[i++] = new AribSymbol((byte) 94, (byte) 7, (byte) 226, (byte) 133, (byte) 166);
		table[i++] = new AribSymbol((byte) 94, (byte) 8, (byte) 226, (byte) 133, (byte) 167);
		table[i++] = new AribSymbol((byte) 94, (byte) 9, (byte) 226, (byte) 133, (byte) 168);
		table[i++] = new AribSymbol((byte) 94, (byte) 10, (byte) 226, (byte) 133, (byte) 169);
		table[i++] = new AribSymbol((byte) 94, (byte) 11, (byte) 226, (byte) 133, (byte) 170);
		table[i++] = new AribSymbol((byte) 94, (byte) 12, (byte) 226, (byte) 133, (byte) 171);
		table[i++] = new AribSymbol((byte) 94, (byte) 13, (byte) 226, (byte) 145, (byte) 176);
		table[i++] = new AribSymbol((byte) 94, (byte) 14, (byte) 226, (byte) 145, (byte) 177);
		table[i++] = new AribSymbol((byte) 94, (byte) 15, (byte) 226, (byte) 145, (byte) 178);
		table[i++] = new AribSymbol((byte) 94, (byte) 16, (byte) 226, (byte) 145, (byte) 179);
		table[i++] = new AribSymbol((byte) 94, (byte) 17, (byte) 226, (byte) 145, (byte) 180);
		table[i++] = new AribSymbol((byte) 94, (byte) 18, (byte) 226, (byte) 145, (byte) 181);
		table[i++] = new AribSymbol((byte) 94, (byte) 19, (byte) 226, (byte) 145, (byte) 182);
		table[i++] = new AribSymbol((byte) 94, (byte) 20, (byte) 226, (byte) 145, (byte) 183);
		table[i++] = new AribSymbol((byte) 94, (byte) 21, (byte) 226, (byte) 145, (byte) 184);
		table[i++] = new AribSymbol((byte) 94, (byte) 22, (byte) 226, (byte) 145, (byte) 185);
		table[i++] = new AribSymbol((byte) 94, (byte) 23, (byte) 226, (byte) 145, (byte) 186);
		table[i++] = new AribSymbol((byte) 94, (byte) 24, (byte) 226, (byte) 145, (byte) 187);
		table[i++] = new AribSymbol((byte) 94, (byte) 25, (byte) 226, (byte) 145, (byte) 188);
		table[i++] = new AribSymbol((byte) 94, (byte) 26, (byte) 226, (byte) 145, (byte) 189);
		table[i++] = new AribSymbol((byte) 94, (byte) 27, (byte) 226, (byte) 145, (byte) 190);
		table[i++] = new AribSymbol((byte) 94, (byte) 28, (byte) 226, (byte) 145, (byte) 191);
		table[i++] = new AribSymbol((byte) 94, (byte) 29, (byte) 227, (byte) 137, (byte) 145);
		table[i++] = new AribSymbol((byte) 94, (byte) 30, (byte) 227, (byte) 137, (byte) 146);
		table[i++] = new AribSymbol((byte) 94, (byte) 31, (byte) 227, (byte) 137, (byte) 147);
		table[i++] = new AribSymbol((byte) 94, (byte) 32, (byte) 227, (byte) 137, (byte) 148);
		table[i++] = new AribSymbol((byte) 94, (byte) 33, (byte) 40, (byte) 239, (byte) 188, (byte) 161, (byte) 41);
		table[i++] = new AribSymbol((byte) 94, (byte) 34, (byte) 40, (byte) 239, (byte) 188, (byte) 162, (byte) 41);
		table[i++] = new AribSymbol((byte) 94, (byte) 35, (byte) 40, (byte) 239, (byte) 188, (byte) 163, (byte) 41);
		table[i++] = new AribSymbol((byte) 94, (byte) 36, (byte) 40, (byte) 239, (byte) 188, (byte) 164, (byte) 41);
		table[i++] = new AribSymbol((byte) 94, (byte) 37, (byte) 40, (byte) 239, (byte) 188, (byte) 165, (byte) 41);
		table[i++] = new AribSymbol((byte) 94, (byte) 38, (byte) 40, (byte) 239, (byte) 188, (byte) 166, (byte) 41);
		table[i++] = new AribSymbol((byte) 94, (byte) 39, (byte) 40, (byte) 239, (byte) 188, (byte) 167, (byte) 41);
		table[i++] = new AribSymbol((byte) 94, (byte) 40, (byte) 40, (byte) 239, (byte) 188, (byte) 168, (byte) 41);
		table[i++] = new AribSymbol((byte) 94, (byte) 41, (byte) 40, (byte) 239, (byte) 188, (byte) 169, (byte) 41);
		table[i++] = new AribSymbol((byte) 94, (byte) 42, (byte) 40, (byte) 239, (byte) 188, (byte) 170, (byte) 41);
		table[i++] = new AribSymbol((byte) 94, (byte) 43, (byte) 40, (byte) 239, (byte) 188, (byte) 171, (byte) 41);
		table[i++] = new AribSymbol((byte) 94, (byte) 44, (byte) 40, (byte) 239, (byte) 188, (byte) 172, (byte) 41);
		table[i++] = new AribSymbol((byte) 94, (byte) 45, (byte) 40, (byte) 239, (byte) 188, (byte) 173, (byte) 41);
		table[i++] = new AribSymbol((byte) 94, (byte) 46, (byte) 40, (byte) 239, (byte) 188, (byte) 174, (byte) 41);
		table[i++] = new AribSymbol((byte) 94, (byte) 47, (byte) 40, (byte) 239, (byte) 188, (byte) 175, (byte) 41);
		table[i++] = new AribSymbol((byte) 94, (byte) 48, (byte) 40, (byte) 239, (byte) 188, (byte) 176, (byte) 41);
		table[i++] = new AribSymbol((byte) 94, (byte) 49, (byte) 40, (byte) 239, (byte) 188, (byte) 177, (byte) 41);
		table[i++] = new AribSymbol((byte) 94, (byte) 50, (byte) 40, (byte) 239, (byte) 188, (byte) 178, (byte) 41);
		table[i++] = new AribSymbol((byte) 94, (byte) 51, (byte) 40, (byte) 239, (byte) 188, (byte) 179, (byte) 41);
		table[i++] = new AribSymbol((byte) 94, (byte) 52, (byte) 40, (byte) 239, (byte) 188, (byte) 180, (byte) 41);
		table[i++] = new AribSymbol((byte) 94, (byte) 53, (byte) 40, (byte) 239, (byte) 188, (byte) 181, (byte) 41);
		table[i++] = new AribSymbol((byte) 94, (byte) 54, (byte) 40, (byte) 239, (byte) 188, (byte) 182, (byte) 41);
		table[i++] = new AribSymbol((byte) 94, (byte) 55, (byte) 40, (byte) 239, (byte) 188, (byte) 183, (byte) 41);
		table[i++] = new AribSymbol((byte) 94, (byte) 56, (byte) 40, (byte) 239, (byte) 188, (byte) 184, (byte) 41);
		table[i++] = new AribSymbol((byte) 94, (byte) 57, (byte) 40, (byte) 239, (byte) 188, (byte) 185, (byte) 41);
		table[i++] = new AribSymbol((byte) 94, (byte) 58, (byte) 40, (byte) 239, (byte) 188, (byte) 186, (byte) 41);
		table[i++] = new AribSymbol((byte) 94, (byte) 59, (byte) 227, (byte) 137, (byte) 149);
		table[i++] = new AribSymbol((byte) 94, (byte) 60, (byte) 227, (byte) 137, (byte) 150);
		table[i++] = new AribSymbol((byte) 94, (byte) 61, (byte) 227, (byte) 137, (byte) 151);
		table[i++] = new AribSymbol((byte) 94, (byte) 62, (byte) 227, (byte) 137, (byte) 152);
		table[i++] = new AribSymbol((byte) 94, (byte) 63, (byte) 227, (byte) 137, (byte) 153);
		table[i++] = new AribSymbol((byte) 94, (byte) 64, (byte) 227, (byte) 137, (byte) 154);
		table[i++] = new AribSymbol((byte) 94, (byte) 65, (byte) 226, (byte) 145, (byte) 160);
		table[i++] = new AribSymbol((byte) 94, (byte) 66, (byte) 226, (byte) 145, (byte) 161);
		table[i++] = new AribSymbol((byte) 94, (byte) 67, (byte) 226, (byte) 145, (byte) 162);
		table[i++] = new AribSymbol((byte) 94, (byte) 68, (byte) 226, (byte) 145, (byte) 163);
		table[i++] = new AribSymbol((byte) 94, (byte) 69, (byte) 226, (byte) 145, (byte) 164);
		table[i++] = new AribSymbol((byte) 94, (byte) 70, (byte) 226, (byte) 145, (byte) 165);
		table[i++] = new AribSymbol((byte) 94, (byte) 71, (byte) 226, (byte) 145, (byte) 166);
		table[i++] = new AribSymbol((byte) 94, (byte) 72, (byte) 226, (byte) 145, (byte) 167);
		table[i++] = new AribSymbol((byte) 94, (byte) 73, (byte) 226, (byte) 145, (byte) 168);
		table[i++] = new AribSymbol((byte) 94, (byte) 74, (byte) 226, (byte) 145, (byte) 169);
		table[i++] = new AribSymbol((byte) 94, (byte) 75, (byte) 226, (byte) 145, (byte) 170);
		table[i++] = new AribSymbol((byte) 94, (byte) 76, (byte) 226, (byte) 145, (byte) 171);
		table[i++] = new AribSymbol((byte) 94, (byte) 77, (byte) 226, (byte) 145, (byte) 172);
		table[i++] = new AribSymbol((byte) 94, (byte) 78, (byte) 226, (byte) 145, (byte) 173);
		table[i++] = new AribSymbol((byte) 94, (byte) 79, (byte) 226, (byte) 145, (byte) 174);
		table[i++] = new AribSymbol((byte) 94, (byte) 80, (byte) 226, (byte) 145, (byte) 175);
		table[i++] = new AribSymbol((byte) 94, (byte) 81, (byte) 226, (byte) 157, (byte) 182);
		table[i++] = new AribSymbol((byte) 94, (byte) 82, (byte) 226, (byte) 157, (byte) 183);
		table[i++] = new AribSymbol((byte) 94, (byte) 83, (byte) 226, (byte) 157, (byte) 184);
		table[i++] = new AribSymbol((byte) 94, (byte) 84, (byte) 226, (byte) 157, (byte) 185);
		table[i++] = new AribSymbol((byte) 94, (byte) 85, (byte) 226, (byte) 157, (byte) 186);
		table[i++] = new AribSymbol((byte) 94, (byte) 86, (byte) 226, (byte) 157, (byte) 187);
		table[i++] = new AribSymbol((byte) 94, (byte) 87, (byte) 226, (byte) 157, (byte) 188);
		table[i++] = new AribSymbol((byte) 94, (byte) 88, (byte) 226, (byte) 157, (byte) 189);
		table[i++] = new AribSymbol((byte) 94, (byte) 89, (byte) 226, (byte) 157, (byte) 190);
		table[i++] = new AribSymbol((byte) 94, (byte) 90, (byte) 226, (byte) 157, (byte) 191);
		table[i++] = new AribSymbol((byte) 94, (byte) 91, (byte) 226, (byte) 147, (byte) 171);
		table[i++] = new AribSymbol((byte) 94, (byte) 92, (byte) 226, (byte) 147, (byte) 172);
		table[i++] = new AribSymbol((byte) 94, (byte) 93, (byte) 227, (byte) 137, (byte) 155);

		// A count mismatch is only logged and initialization carries on. Unfilled slots would stay
		// null and make the lookup in convertAribChars fail on them.
		if (i != tableSize) {
			Log.e("ARIBString", "initialization failure");
		}
		// This debug dump runs once at class load and prints one constructor-like line per table
		// entry.
		if (debugEnabled == true) {
			for (int ij = 0; ij < tableSize; ij++) {
				try {
					// The UTF-8 bytes are decoded to a String and then re-encoded with getBytes()
					// using the platform default charset. The printed bytes follow that charset.
					byte eucBytes[] = (new String(table[ij].utf8, 0, table[ij].utf8.length, "UTF-8")).getBytes();
					String byText = new String();
					// The format "%1$2x" pads each value to width two with spaces, so single-digit
					// values print as " 5", not "05".
					for (int jj = 0; jj < eucBytes.length; jj++) {byText += String.format(", 0x%1$2x", eucBytes[jj]);}

					Log.i("ARIBString", "new ARIBTable(" + table[ij].block + ", " + table[ij].point + byText + ");");
				} catch (Exception e) {e.printStackTrace();}
			}
		}
	}
	/**
	 * Walks bytes from offset to offset + length and returns the UTF-8 length of the converted
	 * text, but only if at least one table entry matched; otherwise it returns 0. With utfBytes
	 * null it only counts, and with a buffer it also writes. Both passes follow the same branches,
	 * so their results agree. For example, 0x41 0xB0 0xA1 has no hit (block 16 is not extended),
	 * so it returns 0. 0x41 0xA1 0xC1 hits (1, 33) and returns 1 + 3 = 4.
	 */
	private static int convertAribChars(byte[] eucBytes, int offset, int length, byte[] utfBytes) {
		byte blockCode = 0, pointCode = 0;
		// These are the block numbers after the 0x20 subtraction: 13, 85, 86, 90 and 94. Block 1
		// is tested literally in the condition below.
		byte extBlock1 = (byte) 0x0d, extBlock2 = (byte) 0x55, extBlock3 = (byte) 0x56, extBlock4 = (byte) 0x5a, extBlock5 = (byte) 0x5e;
		boolean inExtBlock = false;
		boolean isFound = false;
		byte replacement[] = null;
		// utfPosition counts output bytes in both passes, and eucPosition is the read cursor. The
		// return value depends on utfPosition only when isFound is set.
		int  utfPosition = 0, eucPosition = offset;

		// The cursor moves by 2 for a high-bit pair and by 1 otherwise, so the loop ends exactly
		// at offset + length.
		for (/* nop */; eucPosition < offset + length;) {
			// A pair needs the high bit on the first byte and a second byte inside the range. A
			// high-bit byte in the last position takes the single-byte branch and is copied raw.
			if (((eucBytes[eucPosition] & 0x80) != 0) && (eucPosition + 1 < offset + length)) {
				// Clearing the high bit and subtracting 0x20 turns an EUC byte into a 1-based row
				// or cell. For example, 0xF5 becomes 0x75 - 0x20 = 85, and 0xA1 becomes 0x21 -
				// 0x20 = 1. The results range from -32 to 95, which fits in a byte.
				blockCode = (byte) ((eucBytes[eucPosition + 0] & 0x7f) - 0x20);
				pointCode = (byte) ((eucBytes[eucPosition + 1] & 0x7f) - 0x20);
				
				// Blocks 1, 13, 85, 86 and 90 to 94 are searched in the table. Every other block
				// skips the search and goes straight to EUC-JP decoding.
				if ((blockCode == 1) || (blockCode == extBlock1) ||	(blockCode == extBlock2) ||	(blockCode == extBlock3)
                    				|| ((blockCode >= extBlock4) && (blockCode <= extBlock5))) {
					inExtBlock = true;
				} else {
					inExtBlock = false;
				}
				// The replacement is reset for each pair so that a hit on an earlier pair is not
				// reused for this one.
				replacement = null;
				if (inExtBlock == true) {
					// This is a linear scan of every entry for each pair in an extended block. The
					// first match wins, and a miss costs a full scan of tableSize entries.
					for (int ij = 0; ij < tableSize; ij++) {
						if (blockCode == table[ij].block && pointCode == table[ij].point) {
							replacement = table[ij].utf8; 
							break;
						}
					}
				}
	
				// On a hit the table bytes are written as they are. The output grows by the
				// replacement length, which can differ from the two input bytes.
				if (replacement != null) {
					if (utfBytes != null) {
						copyBytes(replacement, utfBytes, utfPosition);
					}
					utfPosition += replacement.length;
					// One hit is enough for the whole call to return a real length. Pairs decoded
					// through EUC-JP stay part of the same output.
					isFound = true;
				} else {
					// A miss decodes just these two bytes as EUC-JP. convertEucSegment returns the
					// UTF-8 length it produced, or 0 if decoding failed, so the pair then adds
					// nothing.
					utfPosition += convertEucSegment(utfBytes, utfPosition, eucBytes, eucPosition);
				}
				// The pair counts as consumed whether it matched the table or went through EUC-JP.
				eucPosition += 2;
			} else {
				// A single byte (ASCII in EUC-JP, so the same in UTF-8) is copied as it is and
				// advances the output count by one in both passes alike.
				if (utfBytes != null) {
					// In the writing pass the byte goes to the same position the counting pass
					// counted. The buffer must be at least the counted size.
					utfBytes[utfPosition] = eucBytes[eucPosition];
				}
				++utfPosition;
				++eucPosition;
				continue;
			}
		}
		// without any table hit the caller falls back to plain EUC-JP decoding
		if (isFound == true) {
			// This is only reached after at least one hit. The value equals the buffer size
			// aribToUtf needs.
			return utfPosition;
		}

		// Zero here means no table hit, and also covers empty input. aribToUtf reads it as the
		// signal to decode the whole range with EUC-JP.
		return 0; 
	}
	/**
	 * Converts one EUC-JP byte pair to UTF-8 and returns how many bytes it produces. It writes
	 * them at utfPosition only when utfBytes is non-null, so the counting pass and the writing
	 * pass get the same size.
	 */
	private static int convertEucSegment(byte[] utfBytes, int utfPosition, byte[] eucBytes, int eucPosition) {
		int replaceSize = 0;
		// Exactly two bytes are decoded. String decoding puts the charset's replacement character
		// in place of malformed input, so an invalid pair still yields bytes and does not fail.
		String eucString = eucToUtf(eucBytes, eucPosition, 2);

		if (eucString != null) { 
			try{	
				// Re-encoding to UTF-8 gives the byte length that the caller adds to its running
				// output position.
				byte tempBytes[] = eucString.getBytes("UTF-8");
				if (utfBytes != null) { 
					copyBytes(tempBytes, utfBytes, utfPosition);
				}
				// The size is recorded even when nothing is written, so the counting pass matches
				// the writing pass. If an exception occurs the size stays 0.
				replaceSize = tempBytes.length;
			} catch (Exception e) {e.printStackTrace();}
		}
		// A return of 0 means the pair contributes nothing to the output.
		return replaceSize;
	}
	/**
	 * Copies all of srcBytes into dstBytes at dstOffset. Overflow is logged first, and then the
	 * copy is attempted anyway.
	 */
	private static void copyBytes(byte srcBytes[], byte dstBytes[], int dstOffset) {
		// For example, a 3-byte source at offset 9 in a 10-byte buffer needs 12 bytes and is
		// logged.
		if (srcBytes.length + dstOffset > dstBytes.length) {
			Log.e("ARIBString", "copy_from_to src["+ srcBytes.length + "] -> dst[" + dstOffset + "/" + dstBytes.length + "]");
		}
		try {
			// System.arraycopy throws before changing the destination when the range does not fit.
			// Because the exception is caught, an overflowing copy writes nothing and the caller
			// continues.
			System.arraycopy(srcBytes, 0, dstBytes, dstOffset, srcBytes.length);
		} catch(Exception e){ e.printStackTrace();}
	}
	/**
	 * Decodes length bytes from offSet as EUC-JP. It returns null only when the charset is
	 * unavailable, and the caller then gets no text.
	 */
	private static String eucToUtf(byte[] eucBytes, int offSet, int length) {
		// An out-of-range request is only logged here. The String constructor below then throws an
		// index exception, which is not caught in this method.
		if (offSet + length > eucBytes.length ) {
			Log.e("ARIBString", "eucToUtf euc[" + offSet + " / " + eucBytes.length + "]");
		}
		if (eucBytes != null) {
			try {
				// Malformed sequences become replacement characters and do not throw, so a
				// non-null result may still contain them.
				return new String(eucBytes, offSet, length, "EUC-JP");
			} catch (UnsupportedEncodingException e) {e.printStackTrace();}
		}
		return null;
	}
	/**
	 * Formats length bytes from offSet as " 0xNN" groups for debug logs. For example, the bytes
	 * 0x41 and 0xA1 give " 0x41 0xa1".
	 */
	private static String hexDump(byte input[], int offSet, int length) {
		String dumpedText = new String();
		// Formatting %02x on a Byte prints its unsigned two-digit value, so negative bytes show as
		// 0x80 to 0xff.
		for (int ij = 0; ij < length; ij++) {dumpedText += " " + String.format("0x%02x", input[ij+offSet]);}
		return dumpedText;
	}
	/**
	 * Decodes a whole byte array as UTF-8. It returns null only if UTF-8 is unsupported.
	 */
	private static String decodeUtf8(byte[] utfBytes) {

		String decodedString = null;
		try {
			// Invalid UTF-8 sequences become replacement characters, so the result is always a
			// String when the charset exists.
			decodedString = new String(utfBytes, 0, utfBytes.length, "UTF-8");
		} catch (UnsupportedEncodingException e) {e.printStackTrace();}
		return decodedString;
	}
	private static final byte suffixBytes[] = {(byte) 0xe2, (byte) 0x87, (byte) 0x92}; // U+21D2 '⇒'
	private static final byte altSuffixBytes[] = {(byte) 0xe2, (byte) 0x86, (byte) 0x92}; // U+2192 '→'
	/**
	 * These are decoded once at class load, after the byte arrays above them have been
	 * initialized, since static fields initialize in textual order.
	 */
	private static final String suffix = decodeUtf8(suffixBytes); 
	private static final String altSuffix = decodeUtf8(altSuffixBytes); 

	/**
	 * Converts length bytes starting at offSet into a String, or returns null if decoding fails.
	 * The two-pass path runs when any table symbol is present; otherwise the whole range is
	 * decoded as EUC-JP in one call. aribBytes must be non-null and offSet + length must be within
	 * the array, because the bracket scan below reads each byte outside the try block.
	 */
	public static String aribToUtf(byte[] aribBytes, int offSet, int length) {
		String result = null;
		// Any '[' or ']' byte in the input is only logged. Conversion still goes ahead on the same
		// bytes.
		for(int ij = 0; ij < length; ij++) {
			if (aribBytes[ij+offSet] == (byte) '[' || aribBytes[ij+offSet] == (byte) ']') {
				Log.e("ARIBString", "Huh?");
			}
		}

		if (aribBytes != null) {
			try{
				// The first pass only counts. Zero means no table entry matched, so a plain EUC-JP
				// decode gives the whole answer.
				int replaceSize = convertAribChars(aribBytes, offSet, length, null);
			
				if (replaceSize == 0) {
					// In this path pairs are never split and decoded one by one. The whole range
					// goes to the EUC-JP decoder at once.
					result = (eucToUtf(aribBytes, offSet, length)); 
				} else {
					// The buffer is sized exactly to the counted length. The second pass must
					// produce the same bytes in the same order to fill it.
					byte utfBytes[] = new byte[replaceSize];
					int utfLength = convertAribChars(aribBytes,  offSet, length, utfBytes);
					// A mismatch is only logged. The buffer is still decoded, and any unwritten
					// bytes remain zero.
					if (utfLength != replaceSize) {
						Log.e("ARIBString", "replace() mismatch");
					}
					// The UTF-8 buffer is turned into the final String. Any exception in either
					// pass is caught below and leaves result as null.
					result = decodeUtf8(utfBytes);
				}
			} catch (Exception e) {e.printStackTrace();}
		}

		// A null result skips debug logging and suffix trimming, and null is returned.
		if (result != null) {
			// These logs show the text, the input bytes, and the output re-encoded as UTF-8, so
			// each table substitution can be checked byte by byte.
			if (debugEnabled) {
				Log.i("ARIBString", "aribToUtf: " + result);
				Log.i("ARIBString", "aribToUtf: [in]" + hexDump(aribBytes, offSet, length));
				try {	
					byte tempBytes[] = result.getBytes("UTF-8");
					Log.i("ARIBString", "aribToUtf: [out]" + hexDump(tempBytes, 0, tempBytes.length));
				} catch (UnsupportedEncodingException e) {e.printStackTrace();}
			}

			// Only the trailing arrow is removed; the same arrow earlier in the text stays.
			if (result.endsWith(suffix)) {
				// At most one arrow is removed. For example, a five-character result ending in the
				// double arrow becomes four characters, and a result ending in two arrows keeps
				// the first one.
				result = result.substring(0, result.length() - suffix.length());
			} else if (result.endsWith(altSuffix)) {
				// The single arrow is only checked when the double arrow did not match, so a
				// result never loses both kinds.
				result = result.substring(0, result.length() - altSuffix.length());
			}
		}
		// The caller gets either the converted text with one trailing arrow stripped, or null when
		// decoding failed.
		return result; 
	}
}

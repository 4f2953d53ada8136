/*
 * Static byte tag and decoder name string, set once at class load.
 */
package com.fenlavo.tivit.transport;

public final class ProtocolConstants {
	public static final byte[] tagBytes;
	public static String decoderName;
	static {
		tagBytes = "DR".getBytes();
		decoderName = "decoder_rec";
	}
}

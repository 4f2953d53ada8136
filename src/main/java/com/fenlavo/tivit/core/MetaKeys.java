/*
 * Labels for device, client, decoder and log-file-sequence metadata. The fields are public and not
 * final, so any code can reassign them at run time.
 */
package com.fenlavo.tivit.core;

public final class MetaKeys {

	public static String VIEWING_DEVICE = "Viewing Device";
	public static String CLIENT_OS = "ClientOS";
	public static String CLIENT_OS_VERSION = "ClientOSVersion";
	public static String APPLICATION_VERSION = "ApplicationVersion";
	public static String DECODER = "Decoder";
	public static String DECODER_VERSION = "DecoderVersion";
	public static String DECODER_SERIAL_NUMBER = "DecoderSerialNumber";
	public static String DECODER_CAS_NUMBER = "DecoderCASNumber";
	public static String LOG_FILE_SEQUENCE = "LogFileSequence";
}

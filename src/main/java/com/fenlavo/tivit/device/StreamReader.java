package com.fenlavo.tivit.device;

import com.fenlavo.tivit.core.ErrorLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Object for turning a byte stream into a string.
 */
public final class StreamReader {
	/**
	 * Consume a byte stream and return a string.
	 * 
	 * @param is
	 *            input stream to consume
	 * @return String
	 */
	public static String readStream(final InputStream is) {

		String text = null;

		// The stream is closed by this method in every case, even though the caller passed it in.
		ErrorLog.logDebug();

		InputStream in = is;

		try {
			// Uses the platform default charset to decode.
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			StringBuilder sb = new StringBuilder();
			String line;

			// Checking interrupted clears the interrupt flag, and an interrupt during a blocking
			// readLine is not noticed until that line returns.
			while (!Thread.interrupted()) {

				if ((line = reader.readLine()) != null) {
					// Every line, the last one too, ends with "\n", so CRLF input comes back with
					// LF endings.
					sb.append(line + "\n");
					continue;
				}
				break;
			}
			text = sb.toString();
		} catch (Exception e) {
			// Any read error returns null, not the text read so far.
			ErrorLog.logError();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					ErrorLog.logError();
				}
			}
			ErrorLog.logDebug();
		}
		return text;
	}
}

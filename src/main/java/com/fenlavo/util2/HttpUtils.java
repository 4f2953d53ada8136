package com.fenlavo.util2;

import java.nio.charset.Charset;

/**
 * Various helper methods
 */
public final class HttpUtils {
	
	/** The Constant UTF8. */
	public static final Charset UTF8 = Charset.forName("UTF-8");
	
	/**
	 * Builds the request line.
	 *
	 * @param method the method (GET or POST)
	 * @param path the path
	 * @return the string
	 */
	public static String buildRequestLine(String method, String path) {
		// Adds a blank line after the request line, so the returned string is already a complete
		// header block with no other header fields.
		return String.format("%s %s %s\r\n\r\n", method, path, "HTTP/1.1");
	}
}

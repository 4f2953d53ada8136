package com.fenlavo.tivit.device;

/**
 * HeaderParser is a class for parsing HTTP header information. It can find
 * values from given header field names.
 * 
 */
public final class HeaderParser {

	/**
	 * Finds a HTTP header value.
	 * 
	 * @param headers
	 *            String containing HTTP response headers (delimited with CRLF)
	 * @param fieldName
	 *            String field to find (for example "Cache-Control")
	 * @return String value or null if no headers can be parsed, or the
	 *         fieldname was not found
	 */
	public static String findHeaderValue(final String headers,
			final String fieldName) {

		String value = null;

		// Only CRLF separates lines. A header that uses bare LF stays one line and usually fails
		// the two-part check below.
		String[] lines = headers.split("\\\r\\\n");

		for (int i = 0; i < lines.length; i++) {
			// Only the first ':' separates the name, so "Date" or "Location" values keep their
			// colons.
			String[] parts = lines[i].split(":", 2);
			if (parts.length == 2) {
				// field name
				String field = parts[0].trim();
				// The match is case-sensitive, and only the first match counts.
				if (field.equals(fieldName)) {
					value = parts[1].trim();
					break;
				}
			}

		}

		return value;
	}
}

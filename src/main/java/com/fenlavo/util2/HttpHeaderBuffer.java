package com.fenlavo.util2;

/**
 * The Class HttpHeaderBuffer.
 */
public final class HttpHeaderBuffer {
	
	/**
	 * Reference to the buffer storing the incoming HTTP header
	 */
	private StringBuilder buffer; //storing the whole header

	/**
	 * Instantiates a new HTTP Header buffer.
	 */
	public HttpHeaderBuffer() {
		buffer = new StringBuilder();
	}
	
	/**
	 * Gets the value of the Http Header field.
	 *
	 * @param header the header field to get the value from
	 * @return the header value;or null if not present
	 */
	public String getHeader(String header) {
		// Splits on CRLF only. Lines ending in a bare LF stay joined with the next line.
		String[] lines = buffer.toString().split("\\\r\\\n");
		for (int i = 0; i < lines.length; i++) {
			// Splits at the first ':' only, so a value may itself contain ':'. A name match is
			// case-sensitive.
			String[] keyvalue = lines[i].split(":", 2);
			if (keyvalue.length == 2 && keyvalue[0].trim().equals(header)) {
				return keyvalue[1].trim();
			}
		}
		return null;
	}

	/**
	 * Append a character.
	 *
	 * @param c the c
	 */
	public void append(char c) {
		buffer.append(c);
	}

	/**
	 * Checks if HTTP header is complete.
	 *
	 * @return true, if is complete
	 */
	public boolean isComplete() {
		// The header ends at the first empty line, CRLFCRLF. This rebuilds the whole string on
		// every call.
		return buffer.toString().indexOf("\r\n\r\n") != -1;
	}

	/**
	 * Gets the Http Header
	 *
	 * @return the text
	 */
	public String getText() {
		return buffer.toString();
	}
}

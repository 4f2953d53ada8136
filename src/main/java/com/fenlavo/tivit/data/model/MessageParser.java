package com.fenlavo.tivit.data.model;

/**
 * Each implementation casts the payload to its own expected type.
 */
public interface MessageParser {

	/**
	 * Parse the Message into an Object and returns the
	 * parsed content.
	 *
	 * @param payload the payload
	 * @return the object
	 */
	public Object parse(Object payload) throws ResponseException;
}

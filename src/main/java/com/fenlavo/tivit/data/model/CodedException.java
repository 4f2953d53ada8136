package com.fenlavo.tivit.data.model;

/**
 * Exception containing information about error codes in integer format
 *
 */
public final class CodedException extends Exception {


	/**
	 * The code is kept apart from the message, so the one-argument constructor leaves the message
	 * null.
	 */
	protected int code;

	/**
	 * Instantiates a new coded exception.
	 *
	 * @param code the error code
	 */
	public CodedException(int code) {
		super();
		this.code = code;
	}

	/**
	 * Instantiates a new coded exception.
	 *
	 * @param code the error code
	 * @param msg the error message
	 */
	public CodedException(int code, String msg) {
		super(msg);
		this.code = code;
	}

	/**
	 * Gets the code.
	 *
	 * @return the code
	 */
	public int getCode() {
		return code;
	}

}

package com.fenlavo.tivit.data.model;

/**
 * General exception with an optional message
 *
 */
public final class TivitException extends Exception {

	/**
	 * Instantiates a new tivit exception.
	 */
	public TivitException() {
		// The no-argument form carries no detail message.
		super();
	}

	/**
	 * Instantiates a new tivit exception.
	 *
	 * @param details the error details
	 */
	public TivitException(String details) {
		super(details);
	}	
	
}

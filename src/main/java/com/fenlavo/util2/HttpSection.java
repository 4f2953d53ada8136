package com.fenlavo.util2;

/**
 * Possible states when attempting to read a HTTP response
 */
public enum HttpSection {
	
	/** The HTTP header. */
	HTTP_HEADER, 
 /** The HTTP Body. */
 HTTP_BODY}

/*
 * Holds one key string and one value string; the no-argument constructor leaves both null.
 */
package com.fenlavo.tivit.core;

public final class KeyValuePair {

	protected String key;
	protected String value;

	public KeyValuePair() {}

	public KeyValuePair(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public final String getKey() {
		return this.key;
	}

	public final String getValue() {
		return this.value;
	}

}

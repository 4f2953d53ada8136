package com.fenlavo.tivit.device;

/**
 * Represents a simple key-value store-and-retrieve object. The storage
 * mechanism used is NOT specified, nor is it required to have any previous
 * persistence of data. Therefore, this object makes no guarantees about
 * long-term survival of data.
 */
public interface KeyValueStore {
	/**
	 * Store a string associated with a key.
	 * 
	 * @param key
	 * @param value
	 */
	void putValue(String key, String value);

	/**
	 * Get a stored string by a given key.
	 * 
	 * @param key
	 * @return String
	 */
	String getValue(String key);

	// Reset the flag stored under a key.
	void resetFlag(String key);

	// Get the flag stored under a key.
	boolean getFlag(String key);
}

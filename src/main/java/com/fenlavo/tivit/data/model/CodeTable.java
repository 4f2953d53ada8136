package com.fenlavo.tivit.data.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Table mapping integer codes to messages
 *
 */
public abstract class CodeTable {

	//This is a simple map to store the association between a code and a message
	protected final Map<Integer,String> codeNames = new LinkedHashMap<Integer,String>();
	
	/**
	 * Show the message with the code associated.
	 *
	 * @param code the Integer representing the code
	 * @return the string containing the message and the code
	 */
	public final String describe(Integer code) {
		// An unknown code gives "null(code)" instead of throwing.
		return codeNames.get(code) + "(" + code + ")";
	}
	
	/**
	 * Checks if a the code table contains a specific key.
	 *
	 * @param code the integer representing the key 
	 * @return true, if key found
	 */
	public final boolean containsCode(int code) {
		// This is a linear scan that gives the same result as containsKey on the boxed value.
		for (Integer key : codeNames.keySet()){
			if (key.intValue() == code)	return true;
		}
		return false;
	}
}

package com.fenlavo.util2;

/**
 * Holder for a boolean flag.
 */
public final class Toggle {

	/**
	 * Starts false and is only changed by direct assignment, since the field is public.
	 */
	public boolean enabled = false;
	
	/**
	 * Instantiates a new toggle object.
	 */
	public Toggle() {
		enabled = false;
	}

}

package com.fenlavo.tivit.data.model;

/**
 * Option with a name and a value
 * 
 *
 */
public final class Option {

	/**
	 * There are no getters, so both fields are read only within the package or by subclasses.
	 */
	protected String name;
	protected String value;	
	
	/**
	 * Instantiates a new option.
	 */
	public Option(){}
	
	/**
	 * Sets the name.
	 *
	 * @param name the new name
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Sets the value.
	 *
	 * @param value the new value
	 */
	public void setValue(String value) {
		this.value = value;
	}
	
}

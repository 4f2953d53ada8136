package com.fenlavo.tivit.data.model;

/**
 * The Class Item.
 * 
 */
public final class Item {

	/**
	 * name is set but has no getter here, so it is write-only.
	 */
	protected String name;
	protected String value;

	/**
	 * Instantiates a new item.
	 */
	public Item() {
	}

	/**
	 * Gets the value of the item
	 *
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the name of the item.
	 *
	 * @param name
	 *            the new name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets the value of the item.
	 *
	 * @param value
	 *            the new value
	 */
	public void setValue(String value) {
		this.value = value;
	}

}

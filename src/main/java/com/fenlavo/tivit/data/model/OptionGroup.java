package com.fenlavo.tivit.data.model;

import java.util.List;

/**
 * The Class OptionGroup.
 *
 */
public final class OptionGroup {

	/**
	 * options is null until set, and count may be set when options is not.
	 */
	protected Integer count;
	protected List<Option> options;

	/**
	 * Instantiates a new option group.
	 */
	public OptionGroup() {
	}

	/**
	 * Sets the count.
	 *
	 * @param count
	 *            the new count
	 */
	public void setCount(Integer count) {
		this.count = count;
	}

	/**
	 * Sets the options.
	 *
	 * @param options
	 *            the new options
	 */
	public void setOptions(List<Option> options) {
		this.options = options;
	}

}

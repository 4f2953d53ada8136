package com.fenlavo.tivit.data.model;

import java.util.List;

/**
 * The Class ItemGroup.
 */
public final class ItemGroup {

	/**
	 * count keeps the parsed number even when items is left null for a zero count.
	 */
	protected Integer count;
	protected List<Item> items;
	
	/**
	 * Instantiates a new item group.
	 */
	public ItemGroup(){}
	
	/**
	 * Gets the items.
	 *
	 * @return the items
	 */
	public List<Item> getItems() {
		// This is null until setItems is called, and it returns the stored list itself.
		return items;
	}
	
	/**
	 * Sets the count.
	 *
	 * @param count the new count
	 */
	public void setCount(Integer count) {
		this.count = count;
	}
	
	/**
	 * Sets the items.
	 *
	 * @param items the new items
	 */
	public void setItems(List<Item> items) {
		this.items = items;
	}
	
}

package com.fenlavo.tivit.data.model;

import com.fenlavo.tivit.constants.CASEvent;

import java.util.List;

/**
 * The Class ScheduleItem.
 */
public final class ScheduleItem {

	protected String channelId;
	protected String startTime;
	protected String endTime;
	protected String title;
	protected String description;
	protected String language;
	protected String rating;
	protected ItemGroup details;
	protected OptionGroup options;
	/**
	 * This is public and is not filled by ScheduleParser.
	 */
	public CASEvent event;

	/**
	 * Instantiates a new ScheduleItem object
	 */
	public ScheduleItem() {
	}

	/**
	 * Gets the channel identifier.
	 *
	 * @return the channel's Id
	 */
	public String getChannelId() {
		return channelId;
	}

	/**
	 * Sets the details for this ScheduleItem object
	 *
	 * @param details the new details
	 */
	public void setDetails(ItemGroup details) {
		this.details = details;
	}

	/**
	 * Sets the options for this ScheduleItem object
	 *
	 * @param options the new options
	 */
	public void setOptions(OptionGroup options) {
		this.options = options;
	}

	/**
	 * Sets the channel id of this ScheduleItem object
	 *
	 * @param channelId
	 *            the channel Id
	 */
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	/**
	 * Gets the title.
	 *
	 * @return the schedule title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets the start time of this ScheduleItem object.
	 *
	 * @param startTime the new start time
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * Gets the language.
	 *
	 * @return the language
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * Sets the end time of this ScheduleItem object
	 *
	 * @param endTime the new end time
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * Gets the rating of the Item
	 * 
	 *
	 * @return the rating
	 */
	public String getRating() {
		return rating;
	}

	/**
	 * Sets the title of the ScheduleItem object
	 *
	 * @param title the new title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Retrieves the value of the first detail item.
	 *
	 * @return the string, or null if there are no details
	 */
	public String getFirstItemValue() {
		if (details != null) {
			List<Item> items = details.getItems();
			if (items != null && items.size() > 0) {
				return items.get(0).getValue();
			}
		}
		return null;
	}

	/**
	 * Sets the description of the ScheduleItem Object
	 *
	 * @param description the new description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Sets the language of the ScheduleItem Object.
	 *
	 * @param language
	 *            the new language
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * Sets the rating of the object.
	 *
	 * @param rating
	 *            the new rating
	 */
	public void setRating(String rating) {
		this.rating = rating;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ScheduleItem other = (ScheduleItem) obj;
		// Equality and hashCode use channelId only, so two items on the same channel are equal
		// even if their times differ.
		if (channelId == null) {
			if (other.channelId != null)
				return false;
		} else if (!channelId.equals(other.channelId))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// These must stay consistent with equals, so only channelId is hashed.
		result = prime * result
				+ ((channelId == null) ? 0 : channelId.hashCode());
		return result;
	}
	
}

/*
 * Holds the string fields of one channel entry, which ChannelParser and ExtendedChannelParser fill
 * through setters in response order; values are stored exactly as split, with no parsing or
 * checks.
 */
package com.fenlavo.tivit.data.model;

/**
 * A channel entry parsed from a pipe-separated response
 *
 */
public final class ChannelRecord {

	protected String channelId;
	protected String title;
	protected String startTime;
	protected String endTime;
	protected String description;
	protected String genre;
	/**
	 * Only ExtendedChannelParser sets language and rating, so a record from ChannelParser leaves
	 * both null.
	 */
	protected String language;
	protected String rating;
	/**
	 * These three come from indexes 6–8 in ChannelParser and 8–10 in ExtendedChannelParser,
	 * shifted by the two extra fields.
	 */
	protected String programStart;
	protected String programEnd;
	protected String programTitle;
	/**
	 * Stays null unless split kept a field after the program title, at index 9 or 11; a trailing
	 * empty field is dropped by split and so never reaches here.
	 */
	protected String programDescription;

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLanguage() {
		return language;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getRating() {
		return rating;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getProgramStart() {
		return programStart;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getProgramEnd() {
		return programEnd;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public String getProgramTitle() {
		return programTitle;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getProgramDescription() {
		return programDescription;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setProgramStart(String programStart) {
		this.programStart = programStart;
	}

	public void setProgramEnd(String programEnd) {
		this.programEnd = programEnd;
	}

	public void setProgramTitle(String programTitle) {
		this.programTitle = programTitle;
	}

	public void setProgramDescription(String programDescription) {
		this.programDescription = programDescription;
	}
}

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
	protected String language;
	protected String rating;
	protected String audio;
	protected String subtitle;
	protected String country;
	protected String extra;

	/**
	 * Language and rating are filled only by ExtendedChannelParser. ChannelParser leaves them
	 * null.
	 */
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

	public String getAudio() {
		return audio;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public String getCountry() {
		return country;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getExtra() {
		return extra;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}

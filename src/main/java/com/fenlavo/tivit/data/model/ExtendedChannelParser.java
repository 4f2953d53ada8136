package com.fenlavo.tivit.data.model;

/**
 * Reads a channel response including language and rating fields
 *
 */
public final class ExtendedChannelParser implements MessageParser {

	@Override
	public Object parse(Object payload) throws ResponseException {
		try {
			String msg = (String) payload;
			// Needs at least 11 fields; fewer, or a payload that is not a String, are wrapped as a
			// ResponseException. It differs from ChannelParser by having language and rating
			// between genre and audio.
			String[] comps = msg.split("\\|");
			int pos = 0;
			ChannelRecord c = new ChannelRecord();

			c.setChannelId(comps[pos++]);
			c.setTitle(comps[pos++]);
			c.setStartTime(comps[pos++]);
			c.setEndTime(comps[pos++]);
			c.setDescription(comps[pos++]);
			c.setGenre(comps[pos++]);
			c.setLanguage(comps[pos++]);
			c.setRating(comps[pos++]);
			c.setAudio(comps[pos++]);
			c.setSubtitle(comps[pos++]);
			c.setCountry(comps[pos++]);
			// the extra field is optional; split drops a trailing empty one
			if (pos < comps.length && comps[pos] != null) {
				c.setExtra(comps[pos++]);
			}
			return c;
		} catch (Exception e) {
			throw new ResponseException(e);
		}
	}

}

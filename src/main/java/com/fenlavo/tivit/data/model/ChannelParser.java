package com.fenlavo.tivit.data.model;

/**
 * Reads a channel response without language and rating fields
 *
 */
public final class ChannelParser implements MessageParser {

	@Override
	public Object parse(Object payload) throws ResponseException {
		try {
			String msg = (String) payload;
			// Expects at least 9 '|'-separated fields: id, title, start, end, description, genre,
			// audio, subtitle, country. Fewer, or a payload that is not a String, are wrapped as a
			// ResponseException.
			String[] comps = msg.split("\\|");
			ChannelRecord c = new ChannelRecord();

			c.setChannelId(comps[0]);
			c.setTitle(comps[1]);
			c.setStartTime(comps[2]);
			c.setEndTime(comps[3]);
			c.setDescription(comps[4]);
			c.setGenre(comps[5]);
			c.setAudio(comps[6]);
			c.setSubtitle(comps[7]);
			c.setCountry(comps[8]);
			// the extra field is optional; split drops a trailing empty one
			if (comps.length > 9 && comps[9] != null) {
				c.setExtra(comps[9]);
			}
			return c;
		} catch (Exception e) {
			throw new ResponseException(e);
		}
	}

}

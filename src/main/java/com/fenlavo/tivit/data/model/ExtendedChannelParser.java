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
			ChannelRecord record = new ChannelRecord();

			record.setChannelId(comps[pos++]);
			record.setTitle(comps[pos++]);
			record.setStartTime(comps[pos++]);
			record.setEndTime(comps[pos++]);
			record.setDescription(comps[pos++]);
			record.setGenre(comps[pos++]);
			record.setLanguage(comps[pos++]);
			record.setRating(comps[pos++]);
			record.setProgramStart(comps[pos++]);
			record.setProgramEnd(comps[pos++]);
			record.setProgramTitle(comps[pos++]);
			// the extra field is optional; split drops a trailing empty one
			if (pos < comps.length && comps[pos] != null) {
				record.setProgramDescription(comps[pos++]);
			}
			return record;
		} catch (Exception e) {
			throw new ResponseException(e);
		}
	}

}

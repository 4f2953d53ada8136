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
			ChannelRecord record = new ChannelRecord();

			record.setChannelId(comps[0]);
			record.setTitle(comps[1]);
			record.setStartTime(comps[2]);
			record.setEndTime(comps[3]);
			record.setDescription(comps[4]);
			record.setGenre(comps[5]);
			record.setProgramStart(comps[6]);
			record.setProgramEnd(comps[7]);
			record.setProgramTitle(comps[8]);
			// the extra field is optional; split drops a trailing empty one
			if (comps.length > 9 && comps[9] != null) {
				record.setProgramDescription(comps[9]);
			}
			return record;
		} catch (Exception e) {
			throw new ResponseException(e);
		}
	}

}

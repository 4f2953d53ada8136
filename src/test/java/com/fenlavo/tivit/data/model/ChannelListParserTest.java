/*
 * Checks ScheduleParser on lines carrying language and rating, and ResponseParser on lines without
 * them; both lines end in a pair count, that many name/value pairs and one last field.
 */
package com.fenlavo.tivit.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The channel-list lines (op=channellist): the screens show the first detail's value as the name. */
public class ChannelListParserTest {

	@Test
	public void lineWithRatingGivesNameTitleLanguageAndRating() throws Exception {
		ScheduleItem s = (ScheduleItem) new ScheduleParser()
				.parse("101|201501010000|201501020000|SuperSport|Sports|eng|12|1|name|SuperSport 1|0");
		assertEquals("101", s.getChannelId());
		assertEquals("SuperSport", s.getTitle());
		assertEquals("eng", s.getLanguage());
		assertEquals("12", s.getRating());
		assertEquals("SuperSport 1", s.getFirstItemValue());
	}

	@Test
	public void lineWithoutRatingReadsTheDetailsAfterFiveFields() throws Exception {
		ScheduleItem s = (ScheduleItem) new ResponseParser()
				.parse("102|201501010000|201501020000|News|News all day|2|name|News 24|logo|n|0");
		assertEquals("News 24", s.getFirstItemValue());
		assertNull(s.getRating());
	}

	@Test(expected = ResponseException.class)
	public void detailCountBeyondThePairsFailsWithRating() throws Exception {
		// Count 2, but only one pair follows.
		new ScheduleParser().parse("101|201501010000|201501020000|SuperSport|Sports|eng|12|2|name|SuperSport 1");
	}

	@Test(expected = ResponseException.class)
	public void nonNumericCountFailsWithoutRating() throws Exception {
		// Field six holds name where the count belongs.
		new ResponseParser().parse("102|201501010000|201501020000|News|News all day|name|News 24");
	}
}

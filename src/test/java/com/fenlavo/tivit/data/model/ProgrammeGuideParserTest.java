/*
 * Checks ChannelParser and ExtendedChannelParser, which turn pipe-separated lines into a
 * ChannelRecord. Fields two to six are not asserted, and the second parser reads language and
 * rating before start and end.
 */
package com.fenlavo.tivit.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The programme-guide lines (op=programguide): the screens read start, end, title and description from the last four fields. */
public class ProgrammeGuideParserTest {

	@Test
	public void lineWithoutRatingGivesStartEndTitleAndDescription() throws Exception {
		ChannelRecord r = (ChannelRecord) new ChannelParser()
				.parse("101|e1|x|x|x|x|201501011800|201501011900|News at Six|Evening news");
		assertEquals("101", r.getChannelId());
		assertEquals("201501011800", r.getProgramStart());
		assertEquals("201501011900", r.getProgramEnd());
		assertEquals("News at Six", r.getProgramTitle());
		assertEquals("Evening news", r.getProgramDescription());
		assertNull(r.getLanguage());
	}

	@Test
	public void lineWithRatingReadsLanguageAndRatingFirst() throws Exception {
		ChannelRecord r = (ChannelRecord) new ExtendedChannelParser()
				.parse("101|e1|x|x|x|x|eng|12|201501011800|201501011900|News at Six");
		assertEquals("eng", r.getLanguage());
		assertEquals("12", r.getRating());
		assertEquals("201501011800", r.getProgramStart());
		assertEquals("News at Six", r.getProgramTitle());
		assertNull("a missing description stays unset", r.getProgramDescription());
	}

	@Test(expected = ResponseException.class)
	public void shortLineWithoutRatingFails() throws Exception {
		// Eight fields, ending at the end time with no title.
		new ChannelParser().parse("101|e1|x|x|x|x|201501011800|201501011900");
	}

	@Test(expected = ResponseException.class)
	public void shortLineWithRatingFails() throws Exception {
		// Ten fields fail here where the eleven above pass.
		new ExtendedChannelParser().parse("101|e1|x|x|x|x|201501011800|201501011900|News at Six|Evening news");
	}
}

/*
 * Checks StatusParser, which turns a scan-status line into a ParseResult, and CasEventParser,
 * which turns a CAS event line into a CASEvent, on lines that pass and lines that fail.
 */
package com.fenlavo.tivit.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlavo.tivit.constants.CASEvent;

import org.junit.Test;

/** The scan-status line (op=channelscan_stat) and the CAS event lines (op=cas_events). */
public class ScanStatusAndCasEventParserTest {

	@Test
	public void scanStatusZeroIsIdleAndOneOrTwoIsRunning() throws Exception {
		assertFalse(((ParseResult) new StatusParser().parse("0")).isSuccess());
		ParseResult running = (ParseResult) new StatusParser().parse("1|12");
		assertTrue(running.isSuccess());
		assertEquals("1", running.getCode());
		// Status 2 passes with three more fields; with only one more, it fails in the next test.
		assertTrue(((ParseResult) new StatusParser().parse("2|a|b|c")).isSuccess());
	}

	@Test(expected = ResponseException.class)
	public void scanStatusTwoWithoutItsFieldsFails() throws Exception {
		new StatusParser().parse("2|a");
	}

	@Test
	public void casEventsOfEachTypeKeepTheirValues() throws Exception {
		// The type 7 line shows the first field is the source and the third the status code; type
		// 6 keeps its two trailing values.
		assertTrue(((CASEvent) new CasEventParser().parse("5|0|1")).isStatusOne());
		assertEquals(2, ((CASEvent) new CasEventParser().parse("6|0|2|a|b")).getValues().size());
		CASEvent e = (CASEvent) new CasEventParser().parse("7|0|3|20800000|$0201000e$|0");
		assertEquals("7", e.getSource());
		assertEquals(3, e.getStatusCode());
		assertEquals("$0201000e$", e.getSecondValue());
	}

	@Test(expected = ResponseException.class)
	public void casEventOfUnknownTypeFails() throws Exception {
		// Both failing lines use type 8: one with status 4, the other with status 3 but fewer
		// fields than the type 7 line.
		new CasEventParser().parse("8|0|4");
	}

	@Test(expected = ResponseException.class)
	public void casEventMissingItsValuesFails() throws Exception {
		new CasEventParser().parse("8|0|3|20800000");
	}
}

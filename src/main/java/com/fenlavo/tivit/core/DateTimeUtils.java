/*
 * Shifts, converts, parses and formats DateTime values that hold a year, a month from 1 to 12, a
 * day, an hour and a minute, with no seconds and no zone. Each computation loads the fields into a
 * GregorianCalendar set to GMT, works there, and copies the fields back into a new or
 * caller-supplied DateTime, so daylight-saving jumps never affect the arithmetic. The text form is
 * a fixed 12-digit yyyyMMddHHmm string, which formatDate writes and parseDate and fillFromString
 * read. toLocalTime and toGmtTime convert between GMT fields and the JVM default zone, and each
 * call rewrites the shared static zone fields.
 */
package com.fenlavo.tivit.core;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public final class DateTimeUtils {

	/**
	 * Every method uses this zone for its arithmetic; GMT has no daylight saving, so adding hours
	 * or days moves the fields by exact amounts.
	 */
	protected static TimeZone gmtZone = TimeZone.getTimeZone("GMT");
	protected static TimeZone localTimeZone;
	/**
	 * Raw offset of localTimeZone, without DST. It is refreshed with localTimeZone, and toGmtTime
	 * uses it to choose the instant whose offset applies.
	 */
	protected static int rawOffsetMillis;

	/**
	 * Calendar.add normalises overflow: day 31 of month 12 plus 1 day gives day 1 of month 1 of
	 * the next year. Negative values go back, seconds come out as zero, and dt itself is not
	 * changed.
	 */
	public static DateTime addDays(DateTime dt, int days) {
		DateTime dt2 = new DateTime();
		Calendar calendar = GregorianCalendar.getInstance(gmtZone);
		// clear() drops the current time that getInstance loaded, so leftover seconds and
		// milliseconds cannot reach the result.
		calendar.clear();
		calendar.set(dt.getYear(), dt.getMonth() - 1, dt.getDay(), dt.getHour(), dt.getMinute(), 0);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		dt2.setYear(calendar.get(Calendar.YEAR));
		dt2.setMonth(calendar.get(Calendar.MONTH) + 1);
		dt2.setDay(calendar.get(Calendar.DAY_OF_MONTH));
		dt2.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		dt2.setMinute(calendar.get(Calendar.MINUTE));
		return dt2;
	}

	/**
	 * Reads the clock once and returns the wall-clock fields for timeZone, without seconds.
	 */
	public static DateTime currentDateIn(TimeZone timeZone) {
		return fillFromZone(new DateTime(), timeZone);
	}

	private static DateTime fillFromZone(DateTime result, TimeZone timeZone) {
		Calendar calendar = GregorianCalendar.getInstance(timeZone);
		result.setYear(calendar.get(Calendar.YEAR));
		result.setMonth(calendar.get(Calendar.MONTH) + 1);
		result.setDay(calendar.get(Calendar.DAY_OF_MONTH));
		result.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		result.setMinute(calendar.get(Calendar.MINUTE));
		return result;
	}

	/**
	 * Writes into the caller's object and returns it instead of allocating a new one.
	 */
	public static DateTime fillFromGmt(DateTime result) {
		return fillFromZone(result, gmtZone);
	}

	public static DateTime nextDay(DateTime dt) {
		DateTime dt2 = new DateTime();
		Calendar calendar = GregorianCalendar.getInstance(gmtZone);
		calendar.clear();
		calendar.set(dt.getYear(), dt.getMonth() - 1, dt.getDay(), dt.getHour(), dt.getMinute(), 0);
		// In GMT, 24 hours is always one calendar day, so this gives the same result as
		// addDays(dt, 1).
		calendar.add(Calendar.HOUR_OF_DAY, 24);
		dt2.setYear(calendar.get(Calendar.YEAR));
		dt2.setMonth(calendar.get(Calendar.MONTH) + 1);
		dt2.setDay(calendar.get(Calendar.DAY_OF_MONTH));
		dt2.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		dt2.setMinute(calendar.get(Calendar.MINUTE));
		return dt2;
	}

	/**
	 * Keeps the date and sets the time to the calendar maxima, hour 23 and minute 59. The lenient
	 * calendar normalises out-of-range input first, so hour 24 of a day yields 23:59 of the next
	 * day.
	 */
	public static DateTime endOfDay(DateTime input) {
		Calendar calendar = GregorianCalendar.getInstance(gmtZone);
		calendar.clear();
		calendar.set(input.getYear(), input.getMonth() - 1, input.getDay(), input.getHour(), input.getMinute(), 0);
		DateTime dt2 = new DateTime();
		dt2.setYear(calendar.get(Calendar.YEAR));
		dt2.setMonth(calendar.get(Calendar.MONTH) + 1);
		dt2.setDay(calendar.get(Calendar.DAY_OF_MONTH));
		dt2.setHour(calendar.getMaximum(Calendar.HOUR_OF_DAY));
		dt2.setMinute(calendar.getMaximum(Calendar.MINUTE));
		return dt2;
	}

	/**
	 * Text must be exactly 12 characters. Any other length returns null, null text throws
	 * NullPointerException, non-numeric parts throw NumberFormatException, and values are not
	 * range-checked, so month 13 is stored as 13.
	 */
	public static DateTime parseDate(String text) {
		if (text.length() != 12) {
			return null;
		} else {
			DateTime dt = new DateTime();
			dt.setYear(Integer.parseInt(text.substring(0, 4)));
			dt.setMonth(Integer.parseInt(text.substring(4, 6)));
			dt.setDay(Integer.parseInt(text.substring(6, 8)));
			dt.setHour(Integer.parseInt(text.substring(8, 10)));
			dt.setMinute(Integer.parseInt(text.substring(10, 12)));
			return dt;
		}
	}

	/**
	 * Parses the same way as parseDate but fills result. On a wrong length it returns null and
	 * leaves result untouched.
	 */
	public static DateTime fillFromString(DateTime result, String text) {
		if (text.length() != 12) {
			return null;
		} else {
			result.setYear(Integer.parseInt(text.substring(0, 4)));
			result.setMonth(Integer.parseInt(text.substring(4, 6)));
			result.setDay(Integer.parseInt(text.substring(6, 8)));
			result.setHour(Integer.parseInt(text.substring(8, 10)));
			result.setMinute(Integer.parseInt(text.substring(10, 12)));
			return result;
		}
	}

	/**
	 * Zero-pads each field to the 12-digit form that parseDate reads. A year above 9999 makes the
	 * string 13 characters, which parseDate rejects with null.
	 */
	public static String formatDate(DateTime dt) {
		return String.format("%04d%02d%02d%02d%02d", Integer.valueOf(dt.getYear()), Integer.valueOf(dt.getMonth()),
				Integer.valueOf(dt.getDay()), Integer.valueOf(dt.getHour()), Integer.valueOf(dt.getMinute()));
	}

	/**
	 * Treats dt as a GMT instant and adds the default zone's full offset at that instant, DST
	 * included. With a +1 h zone, 10:00 becomes 11:00.
	 */
	public static DateTime toLocalTime(DateTime dt) {
		DateTime dt2 = new DateTime();
		localTimeZone = TimeZone.getDefault();
		rawOffsetMillis = localTimeZone.getRawOffset();
		Calendar calendar = GregorianCalendar.getInstance(gmtZone);
		calendar.clear();
		calendar.set(dt.getYear(), dt.getMonth() - 1, dt.getDay(), dt.getHour(), dt.getMinute());
		calendar.setTimeInMillis(calendar.getTimeInMillis() + localTimeZone.getOffset(calendar.getTimeInMillis()));
		dt2.setYear(calendar.get(Calendar.YEAR));
		dt2.setMonth(calendar.get(Calendar.MONTH) + 1);
		dt2.setDay(calendar.get(Calendar.DAY_OF_MONTH));
		dt2.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		dt2.setMinute(calendar.get(Calendar.MINUTE));
		return dt2;
	}

	/**
	 * Reverses toLocalTime. dt is local wall time, so the offset is looked up at dt minus the raw
	 * offset, near the real UTC instant, which picks the right DST offset close to a switch-over.
	 * With a raw +1 h zone and no DST, 11:00 becomes 10:00.
	 */
	public static DateTime toGmtTime(DateTime dt) {
		DateTime dt2 = new DateTime();
		localTimeZone = TimeZone.getDefault();
		rawOffsetMillis = localTimeZone.getRawOffset();
		Calendar calendar = GregorianCalendar.getInstance(gmtZone);
		calendar.clear();
		calendar.set(dt.getYear(), dt.getMonth() - 1, dt.getDay(), dt.getHour(), dt.getMinute());
		calendar.setTimeInMillis(calendar.getTimeInMillis() - localTimeZone.getOffset(calendar.getTimeInMillis() - rawOffsetMillis));
		dt2.setYear(calendar.get(Calendar.YEAR));
		dt2.setMonth(calendar.get(Calendar.MONTH) + 1);
		dt2.setDay(calendar.get(Calendar.DAY_OF_MONTH));
		dt2.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		dt2.setMinute(calendar.get(Calendar.MINUTE));
		return dt2;
	}

	/**
	 * Inclusive range test that accepts the bounds in either order. With start 18:00 and end 09:00
	 * on one day, 12:00 matches through the second branch, and equal bounds match only that exact
	 * value. Ordering comes from DateTime.compareTo.
	 */
	public static boolean isBetween(DateTime dt, DateTime start, DateTime end) {
		if (start.compareTo(end) < 0) {
			return dt.compareTo(start) >= 0 && dt.compareTo(end) <= 0;
		} else if (start.compareTo(end) > 0) {
			return dt.compareTo(end) >= 0 && dt.compareTo(start) <= 0;
		} else {
			return dt.compareTo(start) == 0;
		}
	}
}

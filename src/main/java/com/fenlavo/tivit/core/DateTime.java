package com.fenlavo.tivit.core;

import java.util.TimeZone;

/**
 * DatTime.
 *
 */
public final class DateTime {
    /**
     * sortKey is derived from the date fields and is recomputed before each read.
     */
    protected long sortKey;
    protected int month;
    protected int day;
    protected final String label;
    protected TimeZone timeZone;
    protected int year;
    protected int hour;
    protected int minute;

    /**
     * Instantiate DateTime.
     */
    public DateTime() {
        this.label = "";
        // Every constructor fixes the zone to GMT. The zone is used only by toString.
        this.timeZone = TimeZone.getTimeZone("GMT");
    }

    /**
     * Instantiate DateTime with all fields zeroed.
     *  @param p unused.
     */
    public DateTime(final byte p) {
        this.label = "";
        this.timeZone = TimeZone.getTimeZone("GMT");
        this.year = 0;
        this.month = 0;
        this.day = 0;
        this.hour = 0;
        this.minute = 0;
        this.computeSortKey();
    }

    /**
     * Copy c'tor for DateTime.
     * @param other DateTime instance to copy from.
     */
    public DateTime(final DateTime other) {
        this.label = "";
        this.timeZone = TimeZone.getTimeZone("GMT");
        this.year = other.year;
        this.month = other.month;
        this.day = other.day;
        this.hour = other.hour;
        this.minute = other.minute;
        this.computeSortKey();
    }

    /**
     * Instantiate form the text representation.
     * @param date text representation of date and time.
     */
    public DateTime(final String date) {
        this.label = "";
        this.timeZone = TimeZone.getTimeZone("GMT");
        // Fills the fields from the text. The parsing format is up to DateTimeUtils.
        DateTimeUtils.fillFromString(this, date);
        this.computeSortKey();
    }

    /**
     * Compute sort key.
     */
    private void computeSortKey() {
        // Packs the fields as YYYYMMDDhhmm. For example, 2024-03-05 07:09 gives 202403050709. Each
        // field is reduced modulo its width, so a month of 13 wraps to 13 but a minute of 120
        // becomes 20.
        this.sortKey = this.year % 10000 * 100000000L + this.month % 100 * 1000000L + this.day % 100 * 10000L + this.hour % 100 * 100L + this.minute % 100L;
    }

    /**
     * Get year.
     * @return year.
     */
    public int getYear() {
        return this.year;
    }

    /**
     * Compare DateTime objects.
     * @param other other DateTime.
     * @return zero, if other DateTime has same timestamp.
     */
    public int compareTo(final DateTime other) {
        // The key is recomputed on both sides, because fields can be set directly in this package
        // without updating sortKey.
        this.computeSortKey();
        other.computeSortKey();
        final long k = other.getSortKey();
        return (this.sortKey < k ? -1 : (this.sortKey > k ? 1 : 0));
    }

    /**
     * Set year.
     * @param year year.
     */
    public void setYear(final int year) {
        this.year = year;
        this.computeSortKey();
    }

    /**
     * Get month.
     * @return months.
     */
    public int getMonth() {
        return this.month;
    }

    /**
     * Set month.
     * @param month month.
     */
    public void setMonth(final int month) {
        this.month = month;
        this.computeSortKey();
    }

    /**
     * Get days.
     * @return days.
     */
    public int getDay() {
        return this.day;
    }

    /**
     * Set days.
     * @param days days.
     */
    public void setDay(final int days) {
        this.day = days;
        this.computeSortKey();
    }

    /**
     * Get hours.
     * @return hours.
     */
    public int getHour() {
        return this.hour;
    }

    /**
     * Set hours.
     * @param hours hours.
     */
    public void setHour(final int hours) {
        this.hour = hours;
        this.computeSortKey();
    }

    /**
     * Get minutes.
     * @return minutes.
     */
    public int getMinute() {
        return this.minute;
    }

    /**
     * Set minutes.
     * @param minutes minutes.
     */
    public void setMinute(final int minutes) {
        this.minute = minutes;
        this.computeSortKey();
    }

    /**
     * Sort key.
     * @return ket value.
     */
    public long getSortKey() {
        this.computeSortKey();
        return this.sortKey;
    }

    /**
     * Compare for equality.
     * @param obj object.
     * @return true if equals, otherwise false.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        DateTime other = (DateTime) obj;
        this.computeSortKey();
        other.computeSortKey();
        // Equality uses the packed key, so values that differ only above each modulo width compare
        // as equal.
        return this.sortKey == other.sortKey;
    }

    /**
     * Get hash code.
     * @return hash code.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // hashCode uses the raw fields while equals uses the packed key. Out-of-range fields can
        // therefore make equal objects hash differently.
        result = prime * result + this.day;
        result = prime * result + this.hour;
        result = prime * result + this.minute;
        result = prime * result + this.month;
        result = prime * result + this.year;
        return result;
    }

    /**
     * Get displayable representation.
     * @return displayable representation.
     */
    @Override
    public String toString() {
        // Prints the zone's display name followed by zero-padded fields, for example "(Greenwich
        // Mean Time)2024-03-05 07:09", using the default locale.
        return String.format("(%s)%04d-%02d-%02d %02d:%02d", this.timeZone.getDisplayName(), this.year, this.month, this.day, this.hour, this.minute);
    }
}

package com.fenlavo.util2;

import android.os.SystemClock;

/**
 * 
 * Stopwatch Class to measure time intervals between 2 events
 *
 */
public final class Stopwatch {
	
	private long startTime;

	/**
	 * Start the stopwatch
	 */
	public void start() {
		// Uptime milliseconds do not advance in deep sleep and are not affected by wall-clock
		// changes.
		startTime = SystemClock.uptimeMillis();
	}
	
	/**
	 * Measure the time interval
	 *
	 * @return the interval time in milliseconds
	 */
	public long lap() {
		// The clock is read twice, so the time between the two reads is lost from the next lap.
		long ret = SystemClock.uptimeMillis() - startTime;
		startTime = SystemClock.uptimeMillis();
		return ret;
	}

}

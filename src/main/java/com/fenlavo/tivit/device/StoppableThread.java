package com.fenlavo.tivit.device;

/**
 * Adds cooperative shutdown to the Thread class.
 */

public class StoppableThread extends Thread {
	/**
	 * This flag is written by the thread that calls requestStop and read by the worker; it is not
	 * volatile.
	 */
	private boolean stopRequested = false;

	/**
	 * Whether a stop has been requested.
	 * 
	 * @return boolean
	 */
	public final boolean isStopRequested() {
		// Thread.interrupted clears the interrupt flag, so a second call may return false unless
		// stopRequested is set.
		return this.stopRequested || Thread.interrupted();
	}

	/**
	 * Request a cooperative shutdown of this Thread.
	 */
	public final void requestStop() {
		this.stopRequested = true;
		// The interrupt wakes the thread if it is blocked in wait, sleep or interruptible I/O, so
		// it sees the stop without waiting.
		this.interrupt();
	}
}

package com.fenlavo.tivit.device;

/**
 * Utilities for Java Thread operations.
 */
public final class ThreadUtils {
	/**
	 * Check if a Thread is running.
	 * 
	 * @param thread
	 * @return whether a thread is alive
	 */
	public static boolean isThreadAlive(final Thread thread) {
		// A null thread counts as not alive.
		if (null != thread && thread.isAlive()) {
			return true;
		}
		return false;
	}

	/**
	 * Interrupt a Thread 'politely' if it lives.
	 * 
	 * @param thread
	 */
	public static void interruptIfAlive(final Thread thread) {
		if (null != thread && thread.isAlive()) {
			// Only sets the interrupt flag; the thread stops only if its own code checks for it.
			thread.interrupt();
		}
	}
}

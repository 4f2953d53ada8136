package com.fenlavo.util2;

/**
 * Thread helper methods
 *
 */
public final class ThreadUtils {
	
	/**
	 * Checks if a thread is running.
	 *
	 * @param thread the thread
	 * @return true, if the Thread is not null and alive
	 */
	public static boolean isRunning(Thread thread) {
		// A null thread counts as not running, so no null check is needed by the caller.
		return thread != null && thread.isAlive();
	}

	/**
	 * Interrupt thread if running.
	 *
	 * @param thread the thread
	 */
	public static void interruptIfRunning(Thread thread) {
		if (thread != null && thread.isAlive()) {
			thread.interrupt();
		}
	}	

	/**
	 * Join a thread with a timeout.
	 *
	 * @param thread the thread
	 * @return true, if successful
	 */
	public static boolean joinWithTimeout(Thread thread) {
		// Waits at most 1000 ms. A true result means the wait returned, not that the thread has
		// ended. A null thread gives false.
		boolean ok = false;
		try {
			if (thread != null) {
				thread.join(1000);
				ok = true;
			}
		} catch (InterruptedException e) {
			ok = false;
		}		
		return ok;
	}	
	
}

/*
 * Background thread that writes the current timestamp through the usage logger every five seconds.
 * It ends when a stop is requested or when the thread is interrupted.
 */
package com.fenlavo.tivit.core;

import android.content.Context;

import com.fenlavo.tivit.device.StoppableThread;

public final class LifetimeUpdater extends StoppableThread {

	private Context context;
	private long intervalMillis = 5000L;
	private UsageLogger logger;

	public LifetimeUpdater(Context context, UsageLogger logger) {
		this.context = context;
		this.logger = logger;
	}

	@Override
	public final void run() {
		super.run();
		try {
			while (!isStopRequested()) {
				logger.saveLifetimeTimestamp(context);
				Thread.sleep(intervalMillis);
			}
		} catch (InterruptedException e) {}
	}
}

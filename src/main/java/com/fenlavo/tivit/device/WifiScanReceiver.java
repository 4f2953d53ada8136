package com.fenlavo.tivit.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.fenlavo.tivit.core.ErrorLog;

/**
 * WifiScanReceiver is a Broadcast Receiver class that listens to WiFi scan
 * notifications. It notifies all waiting threads when this change happens, and
 * allows them to retrieve the scan results.
 * 
 */
public final class WifiScanReceiver extends BroadcastReceiver {

	final WifiConnector owner;

	protected WifiScanReceiver(WifiConnector owner) {
		super();
		this.owner = owner;
	}

	public final void onReceive(Context context, Intent intent) {

		// Get the current wifi state and net information
		final WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		final String action = intent.getAction();
		ErrorLog.logDebug();

		// The list is read from the manager in the callback and published through
		// owner.scanResults.
		if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {

			// Get the results of the scan
			owner.scanResults = wifi.getScanResults();

			// Set scanDone true
			owner.scanDone = true;

			// Wake up all waiters on this object.
			synchronized (owner.scanLock) {

				// Even if the first is waiting on scanLock,
				// it has released the lock while waiting
				owner.scanLock.notify();
			}
		}
	}
}

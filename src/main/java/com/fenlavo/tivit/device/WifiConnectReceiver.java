package com.fenlavo.tivit.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.fenlavo.tivit.core.ErrorLog;

/**
 * WifiConnectReceiver is a Broadcast Receiver class that listens to WiFi
 * network state change notifications. It records whether the intended network
 * was joined and notifies the waiting thread.
 * 
 */
final class WifiConnectReceiver extends BroadcastReceiver {

	/**
	 * Receivers are built per attempt and hold a reference to the connector so they can set
	 * connected and notify connectLock.
	 */
	final WifiConnector owner;

	// The name of the network that we try to connect to
	private String ssid;
	/**
	 * Counts CONNECTED broadcasts for other SSIDs within this one attempt only.
	 */
	private int attempts = 0;

	public WifiConnectReceiver(WifiConnector wifiConnector, String ssid) {
		super();
		this.owner = wifiConnector;
		this.ssid = ssid;
		this.attempts = 0;
	}

	public final void onReceive(Context context, Intent intent) {

		// Get the current wifi state and net information
		final WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		String action = intent.getAction();

		ErrorLog.logDebug();

		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {

			// getExtras returns null when the intent carries no extras, and this line then throws.
			NetworkInfo networkInfo = (NetworkInfo) intent.getExtras().get(
					WifiManager.EXTRA_NETWORK_INFO);

			if (networkInfo == null) {
				return;
			}

			ErrorLog.logDebug();

			ErrorLog.logDebug();

			NetworkInfo.State state = networkInfo.getState();

			// A disconnected state is only logged.
			if (state == NetworkInfo.State.DISCONNECTED) {
				ErrorLog.logDebug();
			} else if (state == NetworkInfo.State.CONNECTED) {
				WifiInfo info = wifi.getConnectionInfo();

				ErrorLog.logDebug();

				// Check for connected state
				if (info.getSupplicantState() == SupplicantState.COMPLETED) {
					// Check if this connected state is because we have
					// connected to the intended network
					String currentSSID = info.getSSID().replaceAll("\"", "");

					ErrorLog.logDebug();
					ErrorLog.logDebug();

					boolean success = false;

					if (!TextUtils.isEmpty(currentSSID) && currentSSID.equals(
							this.ssid)) {
						success = true;
					}

					ErrorLog.logDebug();

					// Other networks are tolerated up to three times
					// before the connect attempt ends unsuccessfully
					if (success || this.attempts >= 3) {

						// Tell the owner that connect is ending
						this.owner.connected = success;

						synchronized (owner.connectLock) {
							owner.connectLock.notify();
						}
					} else {
						// Attempts less than three, increment count

						ErrorLog.logDebug();
						this.attempts++;
					}
				}
			}
		}
	}
}

/*
 * Receives WiFi broadcasts for ConnectingActivity and mostly logs them. Network state, network id
 * changes, signal strength, supplicant connection and supplicant state each produce one formatted
 * log line. Scan results also drive the activity's scan loop. While the activity's launched flag
 * is set and attemptCount is below 3, a missing or empty result starts another scan. Otherwise the
 * flag is cleared, the results are copied into scanResults, and the list is handed to
 * handleScanResults.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;

import java.util.List;

public final class WifiStateReceiver extends BroadcastReceiver {
	public WifiStateReceiver(ConnectingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Each action is compared with equals against the constant, so an intent with any other
		// action does nothing.
		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
			NetworkInfo network = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			NetworkInfo.State state = network.getState();

			ConnectingActivity.formatLog(action, "network state: [%s]", state);
			ConnectingActivity.logNotice();
		} else if (WifiManager.NETWORK_IDS_CHANGED_ACTION.equals(action)) {
			ConnectingActivity.formatLog(action, "So what?", new Object[0]);
			ConnectingActivity.logNotice();
		} else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
			// A missing RSSI extra is logged as 0.
			int rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, 0);

			ConnectingActivity.formatLog(action, "new rssi: [%d]", Integer.valueOf(rssi));
			ConnectingActivity.logNotice();
		} else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
			List<ScanResult> scanResult = wifiManager.getScanResults();
			StringBuilder builder = new StringBuilder();
			// When getScanResults returns null, no log line is formatted, but logNotice still
			// runs.
			if (scanResult != null) {
				for (ScanResult r : scanResult) {
					builder.append(r.SSID + "\n");
				}
				ConnectingActivity.formatLog(action, "scan resutls: [%s]", builder.toString());
			}
			ConnectingActivity.logNotice();
			// Braceless nested if: the else belongs to the inner check, so nothing further happens
			// while launched is false.
			if (this.activity.launched)
				if (this.activity.attemptCount < 3 && (scanResult == null || scanResult.size() == 0)) {
					wifiManager.startScan();
					this.activity.attemptCount += 1;
				} else {
					// With launched cleared, later scan broadcasts are only logged and start no
					// further scans.
					this.activity.launched = false;
					this.activity.scanResults.clear();
					// A null scanResult after three attempts counts as an empty one.
					if (scanResult != null) {
						this.activity.scanResults.addAll(scanResult);
					}
					ConnectingActivity.handleScanResults(this.activity, this.activity.scanResults);
				}
		} else if (WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION.equals(action)) {
			boolean connected = intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false);

			ConnectingActivity.formatLog(action, "supplicant connected: %s", Boolean.valueOf(connected));
			ConnectingActivity.logNotice();
		} else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
			SupplicantState state = (SupplicantState) intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);

			ConnectingActivity.formatLog(action, "supplicant state: %s", state);
			ConnectingActivity.logNotice();
		}
	}

	final ConnectingActivity activity;
}

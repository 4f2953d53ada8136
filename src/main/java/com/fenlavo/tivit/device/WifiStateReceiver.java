package com.fenlavo.tivit.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

final class WifiStateReceiver extends BroadcastReceiver {

	WifiConnector owner;

	WifiStateReceiver(WifiConnector owner) {
		this.owner = owner;
	}

	public final void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		boolean eventIsRelevant = WifiManager.NETWORK_STATE_CHANGED_ACTION
				.equals(action);

		if (eventIsRelevant) {

			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			// NETWORK_STATE_CHANGED broadcasts do not normally carry EXTRA_WIFI_STATE, so the
			// value is usually taken from the manager's current state.
			int stateNum = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);

			// A lost connection ends forgetCurrentNetwork's wait with success.
			NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (info != null && info.getState() == NetworkInfo.State.DISCONNECTED) {
				owner.networkRemoved = true;
				synchronized (owner.disconnectLock) {
					owner.disconnectLock.notify();
				}
			}

			switch (stateNum != -1 ? stateNum : wifi.getWifiState()) {

				case WifiManager.WIFI_STATE_ENABLED :

					// The flag is set before the notify, so a waiter woken by it can already read
					// the flag.
					owner.wifiEnabledFlag = true;
					// Wake up all waiters
					synchronized (owner.wifiEnabledLock) {
						// Even if the first is waiting on wifiEnabledLock, it
						// has released the lock while waiting
						owner.wifiEnabledLock.notify();
					}
					break;

				case WifiManager.WIFI_STATE_DISABLED :

					owner.wifiDisabledFlag = true;
					// Wake up all waiters
					synchronized (owner.wifiDisabledLock) {
						// Even if the first is waiting on wifiDisabledLock, it
						// has released the lock while waiting
						owner.wifiDisabledLock.notify();
					}
					break;
				default :
					break;
			}
		}
	}
}

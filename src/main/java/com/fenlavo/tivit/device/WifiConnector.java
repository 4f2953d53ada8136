package com.fenlavo.tivit.device;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.fenlavo.tivit.core.ErrorLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper object for WiFi connection and scanning.
 * 
 */
public final class WifiConnector {

	/** Uniquely instantiable. */
	private static WifiConnector instance = null;

	/**
	 * The receivers wait on and notify these package-private lock objects and fields directly.
	 */
	Object scanLock = new Object();
	Object connectLock = new Object();
	Object disconnectLock = new Object();
	private Object scanReceiverLock = new Object();
	private Object connectReceiverLock = new Object();

	/**
	 * Flags written by receivers on the main thread and read by waiting threads without volatile
	 * or a common lock.
	 */
	boolean scanDone = false;
	List<ScanResult> scanResults = null;
	private WifiScanReceiver scanReceiver = null;

	boolean connected = false;
	private WifiConnectReceiver connectReceiver = null;

	boolean networkRemoved = false;
	private WifiStateReceiver stateReceiver = null;

	/**
	 * Written by WifiStateReceiver; no method shown here waits on them.
	 */
	boolean wifiEnabledFlag = false;
	boolean wifiDisabledFlag = false;
	Object wifiDisabledLock = new Object();
	Object wifiEnabledLock = new Object();

	private WifiStateReceiver stateWatcher;

	/**
	 * Whether a WiFi access point definition is secured.
	 * 
	 * @param capabilities
	 * @return whether the AP is secured
	 */
	public static boolean isSecured(final String capabilities) {
		boolean isSecured = false;
		if (TextUtils.isEmpty(capabilities)) {
			ErrorLog.logDebug();
		} else if (capabilities.contains("WEP")) {
			ErrorLog.logDebug();
			isSecured = true;
		} else if (capabilities.contains("WPA")) {
			ErrorLog.logDebug();
			isSecured = true;
		} else if (capabilities.contains("WPA2")) {
			ErrorLog.logDebug();
			isSecured = true;
		} else {
			ErrorLog.logDebug();
		}
		return isSecured;
	}

	/**
	 * Get an instance of this class.
	 * 
	 * @return WifiConnector instance
	 */
	public static WifiConnector getInstance() {
		// Lazy creation with no synchronization, so two threads calling at the same moment can
		// each build an instance.
		if (null == instance) {
			instance = new WifiConnector();
		}

		return instance;
	}

	// Only uniquely instantiable
	private WifiConnector() {
	}

	/**
	 * Scan for AP's in range.
	 * 
	 * @param context
	 * @param timeout
	 *            time to wait (milliseconds)
	 * @return {@code List<ScanResult>} or null
	 * @throws InterruptedException
	 */
	public final List<ScanResult> scanForResults(final Context context,
			final long timeout) throws InterruptedException {
		ErrorLog.logStart();
		// Holding this monitor for the whole scan blocks every other connector operation, connect
		// and forget included, until the timeout or a notify.
		synchronized (this) {
			ErrorLog.logStart();
			// Unregister scan receiver in case it is still there
			this.unregisterScanReceiver(context);

			this.scanDone = false;
			this.scanResults = null;

			ErrorLog.logDebug();

			synchronized (this) {

				final WifiManager wifi = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);

				synchronized (scanReceiverLock) {

					// If there is no active scan process
					if (this.scanReceiver == null) {
						// This receiver will receive scan results
						this.scanReceiver = new WifiScanReceiver(this);

						// Register the receiver with the context
						IntentFilter scanFilter = new IntentFilter();
						scanFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
						// The receiver is registered before startScan so a quick result broadcast
						// is not missed.
						context.registerReceiver(scanReceiver, scanFilter);

						// Start scanning
						wifi.startScan();
					}
				}

				synchronized (scanLock) {
					// A timeout of 0 waits without limit. Results that came before this point
					// have already notified, so they are not waited for; an early or spurious
					// wakeup returns null when scanDone is still false.
					if (!this.scanDone) {
						scanLock.wait(timeout);
					}
				}

				// This also notifies scanLock, but nobody is waiting by then.
				this.unregisterScanReceiver(context);

				ErrorLog.logDebug();

				if (this.scanDone) {
					ErrorLog.logStart();
					return this.scanResults;
				}
				ErrorLog.logStart();
			} // End of synchronized (this)
		}

		return null;
	}

	/**
	 * Wake up all waiters on this object.
	 */
	public final void notifyAllWaiters() {
		// notify wakes only one waiter on each lock.
		synchronized (this.scanLock) {
			this.scanLock.notify();
		}
		synchronized (this.connectLock) {
			this.connectLock.notify();
		}
		synchronized (this.disconnectLock) {
			this.disconnectLock.notify();
		}
		synchronized (this.scanReceiverLock) {
			this.scanReceiverLock.notify();
		}
		synchronized (this.connectReceiverLock) {
			this.connectReceiverLock.notify();
		}
	}

	/**
	 * Unregister the AP scan receiver.
	 * 
	 * @param context
	 */
	public final void unregisterScanReceiver(final Context context) {

		ErrorLog.logDebug();

		synchronized (this) {

			synchronized (scanReceiverLock) {

				// Unregister the scan receiver
				if (this.scanReceiver != null) {

					try {
						// unregisterReceiver throws IllegalArgumentException when the receiver is
						// not registered; that case is logged and then ignored.
						context.unregisterReceiver(this.scanReceiver);
					} catch (IllegalArgumentException e) {
						ErrorLog.logError();
					}

					this.scanReceiver = null;
				}
			}

			// Wake up the waiter on scanLock so that it checks the
			// scan results.
			synchronized (scanLock) {
				// Even if the first is waiting on scanLock,
				// it has released the lock while waiting
				scanLock.notify();
			}
		}
	}

	/**
	 * Connect to a WiFi network.
	 * 
	 * @param context
	 * @param bssid
	 * @param ssid
	 * @param password
	 * @param timeout
	 * @return boolean
	 * @throws InterruptedException
	 */
	public final boolean connectToNetwork(Context context, String bssid,
			String ssid, String password, long timeout)
			throws InterruptedException {

		ErrorLog.logStart();

		synchronized (this) {
			final WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			// First unregister connect receiver in case it is still
			// there
			this.unregisterConnectReceiver(context);

			this.connected = false;

			// First remove all network configurations
			// with this SSID, irrespective of their security settings
			// (the list is null while WiFi is off; nothing is removed then)
			List<WifiConfiguration> configured = wifi.getConfiguredNetworks();
			for (WifiConfiguration config : configured != null ? configured : new ArrayList<WifiConfiguration>()) {

				// Configured SSIDs are stored with surrounding quotes, so the name is compared in
				// quoted form.
				if (config.SSID != null && config.SSID.equals("\"" + ssid
						+ "\"")) {
					wifi.removeNetwork(config.networkId);
				}
			}

			Integer netId = null;

			// Initialize a wifi configuration object
			WifiConfiguration config = new WifiConfiguration();

			// Set the configuration BSSID field
			config.BSSID = bssid;

			// Set the configuration SSID field
			config.SSID = IntParser.toHex(ssid);

			// First clear all the network configuration settings
			// taken from the constructor

			// settings for updating the list of SSIDs that this device
			// is allowed to connect to
			config.allowedAuthAlgorithms.clear();
			// Protocols, from WPA or RSN
			config.allowedKeyManagement.clear();
			// Ciphers for WPA
			config.allowedGroupCiphers.clear();
			// Ciphers for RSN
			config.allowedPairwiseCiphers.clear();
			// list of allowed protocols
			config.allowedProtocols.clear();

			// Set auth algorithm parameters

			if (TextUtils.isEmpty(password)) {

				// Open network, no passkey required.
				// Permit no key manage, no WPA secured networks
				config.allowedKeyManagement
						.set(WifiConfiguration.KeyMgmt.NONE);

				// Apply the settings
				netId = wifi.addNetwork(config);

			} else {
				// Passkey will be used as a WEP key.

				// Permit both open and shared authentication algorithms
				config.allowedAuthAlgorithms
						.set(WifiConfiguration.AuthAlgorithm.OPEN);
				// Key management stays NONE on the password branch as well, so a password only
				// ever sets up WEP, never WPA.
				config.allowedAuthAlgorithms
						.set(WifiConfiguration.AuthAlgorithm.SHARED);

				// Leave key management at NONE - no WPA secured networks
				config.allowedKeyManagement
						.set(WifiConfiguration.KeyMgmt.NONE);

				// WEP key handling in two formats.
				// A hex key of 10 or 26 characters is used intact,
				// anything else is converted first.
				int pwdLength = password.length();
				// 10 and 26 hex digits are the raw WEP-40 and WEP-104 key lengths.
				boolean keyIsHex = pwdLength == 10 || pwdLength == 26;
				keyIsHex = keyIsHex && IntParser.isHex(password);

				if (keyIsHex) {
					config.wepKeys[0] = password;
				} else {
					config.wepKeys[0] = IntParser.toHex(password);
				}

				// First and only key is at index zero
				config.wepTxKeyIndex = 0;

				// Apply the settings
				netId = wifi.addNetwork(config);
			}

			// addNetwork returns -1 if the new network configuration
			// could not be added.
			if (null == netId || netId == -1) {
				ErrorLog.logStart();
				return false;
			}

			// enableNetwork attempts to connect. It could fail immediately.
			if (!wifi.enableNetwork(netId, true)) {
				ErrorLog.logStart();
				return false;
			}

			synchronized (this) {
				synchronized (connectReceiverLock) {
					// If there is no active connect process
					if (this.connectReceiver == null) {

						this.connectReceiver = new WifiConnectReceiver(this,
								ssid);

						// Register the receiver with the context
						IntentFilter connectFilter = new IntentFilter();
						connectFilter
								.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
						// The receiver is registered only after enableNetwork, so a state
						// broadcast sent before this point is missed.
						context.registerReceiver(this.connectReceiver,
								connectFilter);
					}
				}

				synchronized (connectLock) {
					// A timeout returns the current value of connected, which stays false unless
					// the receiver set it; a join reported before this point is not waited for.
					if (!this.connected) {
						connectLock.wait(timeout);
					}
				}

				// Unregistering here also notifies connectLock, but no one is waiting on it by
				// then.
				this.unregisterConnectReceiver(context);
			}

			ErrorLog.logStart();
			return this.connected;
		}
	}

	/**
	 * Unregister the WiFi network connection receiver.
	 * 
	 * @param context
	 */
	public final void unregisterConnectReceiver(final Context context) {

		synchronized (this) {
			synchronized (this.connectReceiverLock) {

				if (this.connectReceiver != null) {

					try {
						context.unregisterReceiver(this.connectReceiver);
					} catch (IllegalArgumentException e) {
						ErrorLog.logError();
					}

					this.connectReceiver = null;
				}
			}

			// Wake up the waiter on connectLock so that it checks
			// the connection result.
			synchronized (connectLock) {
				// Even if the first is waiting on connectLock,
				// it has released the lock while waiting
				connectLock.notify();
			}
		}
	}

	/**
	 * Remove the WiFi connection.
	 * 
	 * @param context
	 */
	public final boolean forgetCurrentNetwork(final Context context)
			throws InterruptedException {

		synchronized (this) {
			final WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			boolean removed = false;

			// First unregister state receiver in case it is still there
			this.unregisterStateWatcher(context);

			if (wifi.isWifiEnabled()) {
				// Information on the current network
				WifiInfo connectInfo = wifi.getConnectionInfo();

				// Get the unique network id for this connection
				int networkId = connectInfo.getNetworkId();

				// Remove this network from the configured networks
				removed = wifi.removeNetwork(networkId);

				if (removed) {
					// Removal occurred without error so register a watcher
					// to wait for the connection actually being broken
					this.registerStateWatcher(context);

					synchronized (disconnectLock) {
						// The wait is fixed at 15 seconds whatever the caller wants; the watcher sets
						// networkRemoved when the connection is lost.
						disconnectLock.wait(15000L);
					}

					// Unregister state watcher to end the process
					this.unregisterStateWatcher(context);
					return this.networkRemoved;
				}
			}
		}
		return false;
	}

	/**
	 * Register the watcher for network state changes.
	 */
	private void registerStateWatcher(Context context) {
		synchronized (this) {
			if (null == stateWatcher) {
				// The inner check repeats the outer one under the same monitor, which is
				// re-entrant, so it adds nothing.
				synchronized (this) {
					if (null == stateWatcher) {
						// WifiStateReceiver is created with this connector as its owner.
						stateWatcher = new WifiStateReceiver(this);
						IntentFilter wifiStateFilter = new IntentFilter();
						wifiStateFilter.addAction(
								WifiManager.NETWORK_STATE_CHANGED_ACTION);
						context.registerReceiver(stateWatcher,
								wifiStateFilter);
					}
				}
			}
		}
	}

	/**
	 * For public call from calling object.
	 * 
	 * @param context
	 */
	public final void unregisterStateWatcher(Context context) {

		synchronized (this) {

			// Wake up all waiters
			synchronized (disconnectLock) {
				// Even if the first is waiting on disconnectLock, it has
				// released the lock while waiting
				disconnectLock.notify();
			}

			if (null != stateWatcher) {
				try {
					context.unregisterReceiver(stateWatcher);
				} catch (IllegalArgumentException e) {
					ErrorLog.logError();
				}
				stateWatcher = null;
			}
		}
	}
}

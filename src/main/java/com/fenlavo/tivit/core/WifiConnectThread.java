/*
 * Uses the credentials pair as SSID (key) and password (value). One login is tried before the
 * loop. Each pass then scans for up to shortTimeoutMillis, checks the network's security against
 * the password, connects within longTimeoutMillis and logs in again. Passes repeat while the
 * current SSID differs or no session id was obtained, and they stop on interrupt or cancel. cancel
 * only sets the volatile flag, so it takes effect between passes.
 */
package com.fenlavo.tivit.core;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.fenlavo.tivit.device.WifiConnector;

import java.util.List;

/**
 * Keeps trying to join the configured Wi-Fi network and log in until both succeed, then reports
 * the device connected.
 */
public final class WifiConnectThread extends Thread {
    final TivitService service;
    protected final int shortTimeoutMillis;
    protected final int longTimeoutMillis;
    private volatile boolean cancelled;

    protected WifiConnectThread(TivitService service) {
        this.service = service;
        this.shortTimeoutMillis = 10000;
        this.longTimeoutMillis = 20000;
        this.cancelled = false;
    }

    public final void cancel() {
        cancelled = true;
    }

    @Override
    public final void run() {
        KeyValuePair credentials = service.core.getCredentials();
        WifiInfo wifiInfo = null;
        String sessionId = null;
        WifiManager wifiManager = (WifiManager) service.getSystemService(Context.WIFI_SERVICE);
        // Snapshot of the current connection; it is refreshed at the end of every pass and read by
        // both the loop condition and the final check.
        wifiInfo = wifiManager.getConnectionInfo();

        // A failed first login leaves sessionId null, which forces at least one pass even when the
        // device is already on the right network.
        try {
            sessionId = service.core.login();
            service.core.getDeviceInfo().refresh();
        } catch (Exception e) {
            TivitService.logFailure();
            sessionId = null;
        }

        // WifiInfo can report the SSID wrapped in double quotes, so every quote is stripped before
        // comparing; a reported "Lab" with its quotes becomes Lab.
        while ((!credentials.getKey().equals(wifiInfo.getSSID().replaceAll("\"", "")) || TextUtils.isEmpty(sessionId)) && !Thread.interrupted() && !cancelled) {
            ErrorLog.logStart();
            try {
                List<ScanResult> scanResults = null;
                ScanResult targetResult = null;
                boolean connected = false;
                String ssid = credentials.getKey();
                String password = credentials.getValue();
                WifiConnector wifiConnector = WifiConnector.getInstance();
                WifiManager wm = (WifiManager) service.getSystemService(Context.WIFI_SERVICE);
                ErrorLog.logStart();
                scanResults = wifiConnector.scanForResults(service, shortTimeoutMillis);

                if (scanResults == null || scanResults.size() == 0) {
                    ErrorLog.logStart();
                } else {
                    ErrorLog.logStart();
                    ErrorLog.logStart();
                    boolean mismatch = false;
                    for (ScanResult scanResult : scanResults) {
                        if (scanResult.SSID.equals(ssid)) {
                            if (!WifiConnector.isSecured(scanResult.capabilities)) {
                                password = null;
                            }

                            // Consistent pairs skip ahead; because an open network's password was
                            // just cleared, only a secured network with an empty password reaches
                            // the removal below.
                            if (TextUtils.isEmpty(password) == !WifiConnector.isSecured(scanResult.capabilities)) {
                                continue;
                            }

                            // Secured network without a password: drop its saved configurations and give up
                            for (WifiConfiguration wifiConfig : wm.getConfiguredNetworks()) {
                                // Saved configurations keep the SSID in quotes, hence the quoted
                                // comparison.
                                if (wifiConfig.SSID.equals("\"" + ssid + "\"")) {
                                    wm.removeNetwork(wifiConfig.networkId);
                                }
                            }
                            // This ends only the current pass; the outer loop scans again on the
                            // next one.
                            mismatch = true;
                            break;
                        }
                    }
                    if (!mismatch) {
                        ErrorLog.logStart();
                        for (ScanResult scanResult2 : scanResults) {
                            if (scanResult2.SSID.equals(ssid)) {
                                // The first scan result with the SSID is used, and later results
                                // with the same name are ignored.
                                targetResult = scanResult2;
                                break;
                            }
                        }
                        if (targetResult != null) {
                            TivitService.logDebug(targetResult.BSSID, targetResult.SSID, longTimeoutMillis);
                            connected = wifiConnector.connectToNetwork(service, targetResult.BSSID, targetResult.SSID, password, longTimeoutMillis);
                            if (connected) {
                                ErrorLog.logStart();
                            }
                        }
                    }
                    if (!connected) {
                        ErrorLog.logStart();
                    }
                }

                if (connected) {
                    ErrorLog.logStart();
                    sessionId = service.core.login();
                    service.core.getDeviceInfo().refresh();
                } else {
                    ErrorLog.logStart();
                }
            } catch (InterruptedException e) {
                TivitService.logFailure();
                return;
            } catch (Exception e) {
                // Clearing sessionId keeps the loop condition true; the one-second pause limits
                // the retry rate, and an interrupt during it exits the loop.
                TivitService.logFailure();
                sessionId = null;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e2) {
                    TivitService.logFailure();
                    break;
                }
            }
            wifiInfo = wifiManager.getConnectionInfo();
        }

        // The connection state is set only on success, never on cancel or interrupt.
        if (wifiInfo != null && credentials.getKey().equals(wifiInfo.getSSID().replaceAll("\"", "")) && !TextUtils.isEmpty(sessionId)) {
            TivitService.updateConnectionState(service, 1);
        }
    }
}

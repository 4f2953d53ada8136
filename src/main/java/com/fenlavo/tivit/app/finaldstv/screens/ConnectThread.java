/*
 * Runs the connection and setup sequence on a background thread. run builds a fixed list of Step
 * objects and calls check on each in turn. A step ends the sequence by throwing RetryException or
 * StepFailure, and run turns the exception's code into an activity call. Steps reach shared state
 * through this thread's activity, intent and context fields, and ConnectStep calls connectToSsid
 * to scan for and join a network. However run exits, it saves the device info, unregisters the
 * Wi-Fi receivers and notifies one waiter on activity.lock.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.Message;
import android.text.TextUtils;

import com.fenlavo.tivit.core.Session;
import com.fenlavo.tivit.device.WifiConnector;

import java.util.ArrayList;
import java.util.List;

public final class ConnectThread extends Thread {
    final ConnectingActivity activity;

    /**
     * These are final fields with constant initializers, so they can serve as case labels in run.
     * Their values must equal the numbers the steps pass, for example RetryException(owner, 0)
     * matches codeIdle. codeConnect (7) has no case in either switch, so it produces no activity
     * call.
     */
    private final int codeIdle = 0;
    private final int codeScan = 1;
    private final int codeAuth = 2;
    private final int codeRetry = 3;
    private final int codeFinish = 4;
    private final int codeStart = 5;
    private final int codeCheck = 6;
    private final int codeConnect = 7;
    private final int codeReport = 8;

    /**
     * The steps read these fields: intent supplies extras such as EXTRA_SSID, and context is
     * passed to WifiConnector.
     */
    Intent intent;
    Context context;

    /**
     * Returns true only when WifiConnector connects to the SSID's scanned BSSID. It returns false
     * when the SSID is missing from the final scan, when a secured network has no key, or when the
     * connect call fails.
     */
    boolean connectToSsid(final String ssid, final String wepKey) throws RetryException, InterruptedException {
        WifiConnector connector = WifiConnector.getInstance();
        List<ScanResult> scanResults = null;

        // Scans up to three times, passing 20000L to each scan and pausing one second after any
        // scan that lacks the SSID. A hit breaks out before the pause, so scanResults holds the
        // latest list in both cases.
        for (int i = 0; i < 3; i++) {
            ConnectingActivity.logDebug();
            scanResults = connector.scanForResults(context, 20000L);
            if ((scanResults != null) && (scanResults.size() > 0)) {
                boolean contains = false;
                for (ScanResult result : scanResults) {
                    if (result.SSID.equals(ssid)) {
                        ConnectingActivity.logDebug();
                        contains = true;
                        break;
                    }
                }
                if (contains) {
                    ConnectingActivity.logTrace();
                    break;
                }
            }
            Thread.sleep(1000);
        }
        // An empty or null final scan raises codeAuth (2), which run maps to finishSetup. A
        // non-empty scan without the SSID falls through and returns false.
        if ((scanResults == null) || (scanResults.size() == 0)) {
            throw new RetryException(this, codeAuth);
        }
        String key = wepKey;
        for (ScanResult result : scanResults) {
            if (result.SSID.equals(ssid)) {
                boolean secured = WifiConnector.isSecured(result.capabilities);
                // Open networks drop the supplied key, so connectToNetwork gets null.
                if (!secured) {
                    key = null;
                }
                // A key was given for an open network or is missing for a secured one
                if (TextUtils.isEmpty(key) == secured) {
                    ConnectingActivity.logDebug();
                    // On a key mismatch, every saved configuration for this SSID is removed before
                    // returning false. Saved SSIDs are compared in their quoted form. The list is
                    // null while Wi-Fi is off; nothing is removed then.
                    List<WifiConfiguration> configuredNetworks = activity.wifiManager.getConfiguredNetworks();
                    for (WifiConfiguration wifiConfiguration : configuredNetworks != null ? configuredNetworks : new ArrayList<WifiConfiguration>()) {
                        if (wifiConfiguration.SSID.equals("\"" + ssid + "\"")) {
                            activity.wifiManager.removeNetwork(wifiConfiguration.networkId);
                        }
                    }
                    return false;
                }
            }
        }
        // Only the first matching scan entry is tried, and only once, with 40000L passed as its
        // limit.
        for (ScanResult result : scanResults) {
            if (result.SSID.equals(ssid)) {
                ConnectingActivity.logDebug();
                if (connector.connectToNetwork(context, result.BSSID, result.SSID, key, 40000L)) {
                    return true;
                }
                break;
            }
        }
        ConnectingActivity.logDebug();
        return false;
    }

    public ConnectThread(ConnectingActivity activity, Context context, Intent intent) {
        this.activity = activity;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        try {
            ConnectingActivity.logTrace();
            // The order matters: the Wi-Fi checks and network switching come before login.
            // SessionReportStep is last because every path through its check throws, so the loop
            // never completes normally once it reaches that step.
            List<Step> instructionList = new ArrayList<Step>();

            instructionList.add(new CheckWifiTask(this, ""));
            instructionList.add(new ReconnectStep(this, ""));
            instructionList.add(new CurrentNetworkCheckStep(this, ""));
            instructionList.add(new ConnectStep(this, ""));
            instructionList.add(new LoginStep(this, ""));
            instructionList.add(new LoadDeviceInfoStep(this, ""));
            instructionList.add(new PowerOffTimeoutStep(this, ""));
            instructionList.add(new VersionCheckStep(this, ""));
            instructionList.add(new PrepareStep(this, ""));
            instructionList.add(new LoadChannelsStep(this, ""));
            instructionList.add(new LoadGuideStep(this, ""));
            instructionList.add(new SessionReportStep(this, ""));

            for (Step instruction : instructionList) {
                instruction.check();
                // Thread.interrupted clears the flag, and a cancellation seen here skips the
                // remaining steps.
                if (Thread.interrupted()) {
                    return;
                }
            }
        } catch (RetryException ex) {
            ConnectingActivity.logError();
            // No activity call is made after an interrupt or while the activity is finishing or
            // finished.
            if (Thread.interrupted()) {
                return;
            }
            if ((activity.getState().current == ActivityState.FINISHING) || (activity.getState().current == ActivityState.FINISHED)) {
                return;
            }
            // Example: a step that catches CodedException -2 throws RetryException(owner, 0),
            // which hits codeIdle and calls finishSetup. Any other CodedException code gives 1,
            // which calls finishCancel.
            switch (ex.getCode()) {
                case codeRetry:
                    activity.openWelcome();
                    break;

                case codeStart:
                    activity.finishUpdate();
                    break;

                case codeFinish:
                    activity.finishSetup();
                    break;

                case codeScan:
                    activity.finishCancel();
                    break;

                case codeCheck:
                    activity.finishConfigure();
                    break;

                case codeIdle:
                    activity.finishSetup();
                    break;

                case codeReport:
                    activity.finishRegister();
                    break;

                case codeAuth:
                    activity.finishSetup();
                    break;
            }
        } catch (StepFailure ex) {
            ConnectingActivity.logError();
            if (Thread.interrupted()) {
                return;
            }
            if ((activity.getState().current == ActivityState.FINISHING) || (activity.getState().current == ActivityState.FINISHED)) {
                return;
            }
            // StepFailure codes map as follows: 2 from SessionReportStep opens the next screen, 3
            // opens the redirect, 4 from ConnectStep sends message 15, and 5 from the payload
            // constructor opens the channel named in the payload.
            switch (ex.getCode()) {
                case codeAuth:
                    activity.openNextScreen(ex.isReconnectable());
                    break;

                case codeRetry:
                    activity.openRedirect(ex.isReconnectable());
                    break;

                case codeFinish:
                    activity.handler.sendEmptyMessage(15);
                    break;

                case codeStart:
                    activity.openChannel((String) ex.getPayload(), ex.isReconnectable());
                    break;
            }
        } catch (InterruptedException ex) {
            ConnectingActivity.logError();
        } catch (Exception ex) {
            ConnectingActivity.logError();
            Message msg = activity.handler.obtainMessage(0);
            msg.arg1 = 1;
            msg.obj = ex.getMessage();
            activity.handler.sendMessage(msg);
        } finally {
            // Runs on every exit, including interruption: it stores the device title and flag,
            // unregisters all three Wi-Fi receivers, and then wakes one thread waiting on
            // activity.lock.
            Session.saveToken(context, activity.device.getDeviceInfo().getTitle());
            Session.saveSecret(context, activity.device.getDeviceInfo().getFlag());
            WifiConnector.getInstance().unregisterStateWatcher(context);
            WifiConnector.getInstance().unregisterConnectReceiver(context);
            WifiConnector.getInstance().unregisterScanReceiver(context);

            synchronized (activity.lock) {
                activity.lock.notify();
            }
        }
    }
}

/*
 * Joins the Wi-Fi network the session should use, taking the SSID and key from the launching
 * intent when its action equals Session.connectToAction, and otherwise from the device's stored
 * credentials. Both paths post the SSID to the activity handler as message 1 and copy the SSID and
 * key into TimeUtils. They call owner.connectToSsid only when the phone is not already fully
 * associated with that SSID. When the step succeeds, the SSID read back from the Wi-Fi manager is
 * saved with the key as the device credentials.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.net.wifi.SupplicantState;
import android.os.Message;
import android.text.TextUtils;

import com.fenlavo.tivit.core.KeyValuePair;
import com.fenlavo.tivit.core.Session;

import java.io.IOException;

public final class ConnectStep extends Step {
    final ConnectThread owner;

    public ConnectStep(ConnectThread owner, String desc) {
        super(owner, desc);
        this.owner = owner;
    }

    @Override
    public final void check() throws StepFailure, RetryException, IOException, InterruptedException {
        super.check();
        String currentSsid;
        String requestedSsid;
        String credential;
        String action = owner.intent.getAction();

        if (Session.connectToAction.equals(action)) {
            requestedSsid = owner.intent.getStringExtra("EXTRA_SSID");
            credential = owner.intent.getStringExtra("EXTRA_WEPKEY");
            currentSsid = ConnectingActivity.getSsid(owner.activity.wifiManager);
            Message msg = owner.activity.handler.obtainMessage(1);
            msg.obj = requestedSsid;
            owner.activity.handler.sendMessage(msg);

            TimeUtils.ssid = requestedSsid;
            TimeUtils.wepKey = credential;

            // Reconnecting is skipped only when the current SSID matches and the supplicant state
            // is COMPLETED, so a matching SSID with an unfinished handshake still reconnects. A
            // false result from connectToSsid becomes RetryException code 0, which
            // ConnectThread.run sends to finishSetup.
            if ((currentSsid == null) || (!currentSsid.equals(requestedSsid))
                    || (owner.activity.wifiManager.getConnectionInfo().getSupplicantState() != SupplicantState.COMPLETED)) {
                if (!owner.connectToSsid(requestedSsid, credential)) {
                    throw new RetryException(owner, 0);
                }
            }
        } else {
            final KeyValuePair credentials = owner.activity.device.getCredentials();

            requestedSsid = credentials.getKey();
            credential = credentials.getValue();
            currentSsid = owner.activity.getSsid(owner.activity.wifiManager);

            // With no stored SSID there is nothing to join, and StepFailure code 4 makes
            // ConnectThread.run send handler message 15.
            if (TextUtils.isEmpty(requestedSsid)) {
                throw new StepFailure(owner, 4);
            } else {
                Message msg = owner.activity.handler.obtainMessage(1);
                msg.obj = requestedSsid;
                owner.activity.handler.sendMessage(msg);

                TimeUtils.ssid = requestedSsid;
                TimeUtils.wepKey = credential;

                ConnectingActivity.logDebug();

                SupplicantState supplicantState = owner.activity.wifiManager.getConnectionInfo().getSupplicantState();
                Object[] stateArgs = new Object[] { supplicantState };
                ConnectingActivity.logDebug();
                if ((currentSsid == null) || (!currentSsid.equals(requestedSsid))
                        || (owner.activity.wifiManager.getConnectionInfo().getSupplicantState() != SupplicantState.COMPLETED)) {
                    ConnectingActivity.logTrace();
                    if (!owner.connectToSsid(requestedSsid, credential)) {
                        throw new RetryException(owner, 0);
                    }
                }
            }
        }

        // Stores the SSID reported after connecting, not the requested string.
        currentSsid = owner.activity.getSsid(owner.activity.wifiManager);
        owner.activity.device.setCredentials(currentSsid, credential);
    }
}

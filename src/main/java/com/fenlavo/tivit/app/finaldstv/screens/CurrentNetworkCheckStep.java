/*
 * Forgets the network the phone is on when it already equals the requested SSID, so that
 * ConnectStep later joins it afresh. The requested SSID comes from the intent's EXTRA_SSID under
 * Session.connectToAction, and otherwise from the stored credentials.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.Message;

import com.fenlavo.tivit.core.Session;
import com.fenlavo.tivit.device.WifiConnector;

import java.io.IOException;

public final class CurrentNetworkCheckStep extends Step {
    final ConnectThread owner;

    public CurrentNetworkCheckStep(ConnectThread owner, String desc) {
        super(owner, desc);
        this.owner = owner;
    }

    @Override
    public final void check() throws StepFailure, RetryException, IOException, InterruptedException {
        super.check();
        String ssid = ConnectingActivity.getSsid(owner.activity.wifiManager);
        String requestedSsid;
        String action = owner.intent.getAction();
        if (Session.connectToAction.equals(action)) {
            requestedSsid = owner.intent.getStringExtra("EXTRA_SSID");
        } else {
            requestedSsid = owner.activity.device.getCredentials().getKey();
        }
        // A null current SSID or a different network leaves everything untouched. If forgetting
        // fails, RetryException code 0 sends run to finishSetup.
        if (ssid != null && ssid.equals(requestedSsid)) {
            Message msg = owner.activity.handler.obtainMessage(1);
            msg.obj = requestedSsid;
            owner.activity.handler.sendMessage(msg);

            boolean result = WifiConnector.getInstance().forgetCurrentNetwork(owner.context);

            ConnectingActivity.logDebug();
            if (!result) {
                throw new RetryException(owner, 0);
            }
        }
    }
}

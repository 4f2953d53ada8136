/*
 * When the intent's EXTRA_RECONNECT_OPTION is 1, forgets the current network, turns Wi-Fi off and
 * on again, and waits before the later steps run. Any other value, including the default 0, does
 * nothing.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.Message;

import com.fenlavo.tivit.device.WifiConnector;

import java.io.IOException;

public final class ReconnectStep extends Step {
    final ConnectThread owner;

    public ReconnectStep(ConnectThread owner, String desc) {
        super(owner, desc);
        this.owner = owner;
    }

    @Override
    public final void check() throws StepFailure, RetryException, IOException, InterruptedException {
        super.check();
        int state = owner.intent.getIntExtra("EXTRA_RECONNECT_OPTION", 0);
        switch (state) {
            case 1:
                String ssid = owner.intent.getStringExtra("EXTRA_SSID");
                Message msg = owner.activity.handler.obtainMessage(1);
                msg.obj = ssid;
                owner.activity.handler.sendMessage(msg);

                // The forget result is only logged, and the step continues either way.
                boolean result = WifiConnector.getInstance().forgetCurrentNetwork(owner.context);
                ConnectingActivity.logDebug();

                owner.activity.wifiManager.setWifiEnabled(false);
                owner.activity.wifiManager.setWifiEnabled(true);

                int delay = 30000;
                ConnectingActivity.logDebug();
                // Sleeps 30 seconds. An interrupt here surfaces as an InterruptedException, which
                // run only logs before its finally block.
                Thread.sleep(delay);
                break;
        }
    }
}

/*
 * Checks the device's stored auto-shutdown value against a fixed set of values and replaces any
 * other value with "5".
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import com.fenlavo.tivit.data.model.CodedException;
import com.fenlavo.tivit.device.IntParser;

import java.io.IOException;

public final class PowerOffTimeoutStep extends Step {
    final ConnectThread owner;

    public PowerOffTimeoutStep(ConnectThread owner, String desc) {
        super(owner, desc);
        this.owner = owner;
    }

    @Override
    public final void check() throws StepFailure, RetryException, IOException, InterruptedException {
        super.check();
        try {
            // The stored string is parsed with 10 passed to IntParser as the fallback.
            final int timeout = IntParser.parseOrDefault(owner.activity.device.getDeviceInfo().getAutoShutdown(), 10);
            // The accepted values are 0, 5, 10, 30, 60 and 3000. For example, "45" parses to 45,
            // falls to default and is rewritten as "5".
            switch (timeout) {
                case 5:
                case 10:
                case 30:
                case 60:
                case 3000:
                case 0:
                    break;

                default:
                    owner.activity.device.getDeviceInfo().storeAutoShutdown("5");
                    break;
            }
        } catch (final CodedException exc) {
            ConnectingActivity.logError();
            if (exc.getCode() == -2) {
                throw new RetryException(owner, 0);
            }
            throw new RetryException(owner, 1);
        }
    }
}

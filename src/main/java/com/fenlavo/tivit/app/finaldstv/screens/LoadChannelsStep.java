/*
 * Loads the device's channel list and converts a CodedException into a RetryException code for
 * ConnectThread.run.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import com.fenlavo.tivit.data.model.CodedException;

import java.io.IOException;

public final class LoadChannelsStep extends Step {
    final ConnectThread owner;

    public LoadChannelsStep(ConnectThread owner, String desc) {
        super(owner, desc);
        this.owner = owner;
    }

    @Override
    public final void check() throws StepFailure, RetryException, IOException, InterruptedException {
        super.check();
        try {
            owner.activity.device.loadChannels();
        } catch (CodedException exc) {
            ConnectingActivity.logError();
            int code = exc.getCode();
            // Code -25206 is tolerated and the step passes. Code -2 gives retry code 0
            // (finishSetup), and any other code gives 1 (finishCancel).
            if (code != -25206) {
                if (exc.getCode() == -2) {
                    throw new RetryException(owner, 0);
                }
                throw new RetryException(owner, 1);
            }
        }
    }
}

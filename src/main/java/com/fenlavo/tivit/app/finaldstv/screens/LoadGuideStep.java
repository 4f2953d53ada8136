/*
 * Loads the programme guide, then refreshes channels through AppHelper, and maps a CodedException
 * to a RetryException code.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import com.fenlavo.tivit.data.model.CodedException;

import java.io.IOException;

public final class LoadGuideStep extends Step {
    final ConnectThread owner;

    public LoadGuideStep(ConnectThread owner, String desc) {
        super(owner, desc);
        this.owner = owner;
    }

    @Override
    public final void check() throws StepFailure, RetryException, IOException, InterruptedException {
        super.check();
        try {
            // If loadEpg throws, refreshChannels is skipped.
            owner.activity.device.loadEpg();
            AppHelper.refreshChannels(owner.activity.device);
        } catch (CodedException exc) {
            ConnectingActivity.logError();
            int code = exc.getCode();
            // Codes -25206 and -25201 are tolerated. Code -2 gives retry code 0 (finishSetup), and
            // any other code gives 1 (finishCancel).
            if (code != -25206 && code != -25201) {
                if (exc.getCode() == -2) {
                    throw new RetryException(owner, 0);
                }
                throw new RetryException(owner, 1);
            }
        }
    }
}

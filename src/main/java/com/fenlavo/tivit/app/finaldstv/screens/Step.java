/*
 * Base for the stages ConnectThread.run executes in order. Subclasses call super.check() first,
 * which only logs, and then do their work or throw.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import java.io.IOException;

public abstract class Step {
    final ConnectThread thread;
    public String name;

    public Step(ConnectThread thread, String name) {
        this.thread = thread;
        this.name = name;
        ConnectingActivity.logDebug();
    }

    public void check() throws StepFailure, RetryException, IOException, InterruptedException {
        ConnectingActivity.logDebug();
    }
}

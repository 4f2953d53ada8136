/*
 * Runs a callback repeatedly while a Slot stays active, sleeping getValue() milliseconds between
 * passes. With an inactive Slot it runs the callback once, and with a null Slot it does nothing.
 */
package com.fenlavo.tivit.core;

public final class PollingThread extends Thread {
    final TivitService service;
    private String taskName;
    private Slot condition;
    private StateCallback callback;

    public PollingThread(TivitService service, String taskName, Slot condition, StateCallback callback) {
        this.service = service;
        this.taskName = taskName;
        this.condition = condition;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (condition != null) {
            if (condition.isActive()) {
                while (condition.isActive() && !Thread.interrupted()) {
                    // The callback fires only on iterations where some screen is resumed.
                    if (TivitService.isAnyScreenResumed()) {
                        callback.onCallback();
                    }

                    try {
                        // The sleep length is read again on every pass, so a new Slot value takes
                        // effect on the next pass; an interrupt ends polling.
                        Thread.sleep(condition.getValue());
                    } catch (InterruptedException e) {
                        TivitService.logFailure(taskName);
                        break;
                    }
                }

            } else {
                callback.onCallback();
            }
        }
    }
}

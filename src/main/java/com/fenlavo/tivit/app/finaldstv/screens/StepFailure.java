/*
 * Carries a code for ConnectThread.run's StepFailure switch, a reconnectable flag that both
 * constructors set to true, and an optional payload. The Object constructor fixes the code at 5,
 * and run reads that payload as a channel id.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

public final class StepFailure extends Exception {
    final ConnectThread owner;
    private int code;
    private boolean reconnectable;
    private Object payload;

    public StepFailure(ConnectThread owner, int code) {
        this.owner = owner;
        this.code = code;
        this.reconnectable = true;
    }

    public StepFailure(ConnectThread owner, Object payload) {
        this(owner, 5);
        this.payload = payload;
    }

    public final int getCode() {
        return code;
    }

    public final boolean isReconnectable() {
        return reconnectable;
    }

    public final Object getPayload() {
        return payload;
    }
}

/*
 * Carries the int code that ConnectThread.run switches on to choose an activity call.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

public final class RetryException extends Exception {
    final ConnectThread owner;
    private int code;

    public RetryException(ConnectThread owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}

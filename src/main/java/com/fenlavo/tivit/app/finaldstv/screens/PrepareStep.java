package com.fenlavo.tivit.app.finaldstv.screens;

/**
 * The step between the firmware check and the channel load. Nothing in the app says what more it
 * did, so it only logs itself as every step does.
 */
public final class PrepareStep extends Step {

    /**
     * Adds no check of its own, so the base Step behaviour applies unchanged.
     */
    public PrepareStep(ConnectThread owner, String desc) {
        super(owner, desc);
    }
}

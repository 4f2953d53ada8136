package com.fenlavo.tivit.core;

/**
 * Platform ID holder.
 *
 */
public final class PlatformIdHolder {

    /**
     * Write-only: there is no getter.
     */
    protected String value;

    /**
     * Instantiate PlatformIdHolder.
     */
    public PlatformIdHolder() {
    }

    /**
     * Set platform ID.
     *
     * @param value
     *            platform ID.
     */
    public void setValue(final String value) {
        // Each call overwrites the previous value. Null is stored as given.
        this.value = value;
    }

}

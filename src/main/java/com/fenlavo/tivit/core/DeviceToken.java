package com.fenlavo.tivit.core;

/**
 * Device token value holder.
 *
 */
public final class DeviceToken {

    /**
     * Null until setValue is called.
     */
    protected String value;

    /**
     * Instantiate DeviceToken.
     */
    public DeviceToken() {
    }

    /**
     * Get device token value.
     *
     * @return token value.
     */
    public String getValue() {
        return this.value;
    }

    /**
     * Set device token value.
     *
     * @param value
     *            token value.
     */
    public void setValue(final String value) {
        this.value = value;
    }

}

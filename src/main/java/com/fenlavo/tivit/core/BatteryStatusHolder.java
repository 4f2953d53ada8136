package com.fenlavo.tivit.core;

/**
 * Battery status value holder.
 *
 */
public final class BatteryStatusHolder {

    /**
     * Null until setValue is called.
     */
    protected String value;

    /**
     * Get battery status value.
     *
     * @return value.
     */
    public String getValue() {
        return this.value;
    }

    /**
     * Set battery status value.
     *
     * @param value
     *            value.
     */
    public void setValue(final String value) {
        // Null is accepted here, after which getValue returns null again.
        this.value = value;
    }

}

package com.fenlavo.tivit.core;

/**
 * Charge status value holder.
 *
 */
public final class ChargeStatusHolder {

    /**
     * Null until setValue is called.
     */
    protected String value;

    /**
     * Instantiate ChargeStatusHolder.
     */
    public ChargeStatusHolder() {
    }

    /**
     * Get charge status value.
     *
     * @return value.
     */
    public String getValue() {
        return this.value;
    }

    /**
     * Set charge status value.
     *
     * @param value
     *            value.
     */
    public void setValue(final String value) {
        // Null is stored as given, so a later getValue returns null again.
        this.value = value;
    }

}

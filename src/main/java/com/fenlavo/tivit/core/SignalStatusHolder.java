package com.fenlavo.tivit.core;

/**
 * Signal status value holder.
 *
 */
public final class SignalStatusHolder {

    /**
     * Null until setValue is called.
     */
    protected String value;

    /**
     * Instantiate SignalStatusHolder.
     */
    public SignalStatusHolder() {
    }

    /**
     * Get signal status value.
     *
     * @return value.
     */
    public String getValue() {
        return this.value;
    }

    /**
     * Set signal status value.
     *
     * @param value
     *            value.
     */
    public void setValue(final String value) {
        // Null is stored as given, so a later getValue returns null again.
        this.value = value;
    }

}

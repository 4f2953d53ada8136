package com.fenlavo.tivit.core;

/**
 * PIN value holder.
 *
 */
public final class PinValue {

    /**
     * Write-only: there is no getter.
     */
    protected String value;

    /**
     * Instantiate PinValue.
     */
    public PinValue() {
    }

    /**
     * Set PIN value.
     *
     * @param value
     *            PIN value.
     */
    public void setValue(final String value) {
        this.value = value;
    }

}

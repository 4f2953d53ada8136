package com.fenlavo.tivit.core;

/**
 * Server token value holder.
 *
 */
public final class ServerToken {

    /**
     * Null until setValue is called.
     */
    protected String value;

    /**
     * Get server token value.
     *
     * @return token value.
     */
    public String getValue() {
        return this.value;
    }

    /**
     * Set server token value.
     *
     * @param value
     *            token value.
     */
    public void setValue(final String value) {
        this.value = value;
    }

}

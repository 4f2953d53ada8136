package com.fenlavo.tivit.core;

/**
 * User token value holder.
 *
 */
public final class UserToken {

    /**
     * Null until setValue is called.
     */
    protected String value;

    /**
     * Instantiate UserToken.
     */
    public UserToken() {
    }

    /**
     * Get user token value.
     *
     * @return token value.
     */
    public String getValue() {
        return this.value;
    }

    /**
     * Set user token value.
     *
     * @param value
     *            token value.
     */
    public void setValue(final String value) {
        this.value = value;
    }

}

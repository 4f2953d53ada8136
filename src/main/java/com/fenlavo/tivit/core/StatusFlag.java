package com.fenlavo.tivit.core;

/**
 * Status Flag.
 *
 */
public final class StatusFlag {

    protected String value;

    /**
     * Instantiate StatusFlag.
     */
    public StatusFlag() {
    }

    /**
     * Determine whether value string parses to 1.
     *
     * @param value
     *            string to parse.
     * @return true if the value is 1, otherwise false.
     */
    public static boolean isValidFlag(final String value) {
        try {
            // Returns true only for strings that parse to 1. Null, "0", "2", " 1" and non-numbers
            // all give false.
            final int flag = StatusFlag.parseBinary(value);
            if (flag == 1) {
                return true;
            }
        } catch (NumberFormatException e) {
        }
        return false;
    }

    /**
     * Parse binary string from 0 to 1.
     *
     * @param value
     *            value.
     * @return binary value 0 or 1, or -1 for anything else.
     */
    private static int parseBinary(final String value) {
        try {
            // parseInt rejects surrounding spaces and a null argument. Those inputs, and any
            // number other than 0 or 1, all map to -1.
            final int b = Integer.parseInt(value);
            switch (b) {
            case 0:
            case 1:
                return b;
            default:
                break;
            }
        } catch (NumberFormatException e) {
        }
        return -1;
    }

    /**
     * Get status flag value.
     *
     * @return flag value.
     */
    public String getValue() {
        return this.value;
    }

    /**
     * Set status flag value.
     *
     * @param value
     *            flag value.
     */
    public void setValue(final String value) {
        this.value = value;
    }

}

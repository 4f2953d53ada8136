package com.fenlavo.tivit.data.model;

/**
 * An error code with the table that knows it and its description.
 */
public final class ErrorInfo {
    /**
     * Protected on a final class, so only code in this package can read these fields.
     */
    protected String tableClass;
    protected Integer code;
    protected String message;

    /**
     * Stores the values as given; none is checked, so any may be null.
     */
    public ErrorInfo(String tableClass, Integer code, String message) {
        this.tableClass = tableClass;
        this.code = code;
        this.message = message;
    }
}

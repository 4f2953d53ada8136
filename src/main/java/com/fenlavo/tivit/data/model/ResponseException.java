/*
 * Checked exception the parsers throw for replies they can't read; it can carry a message or a
 * cause.
 */
package com.fenlavo.tivit.data.model;

public final class ResponseException extends Exception {

    public ResponseException() {
        super();
    }

    public ResponseException(String msg) {
        super(msg);
    }

    public ResponseException(Throwable cause) {
        super(cause);
    }

}

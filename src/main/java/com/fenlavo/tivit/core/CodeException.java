/*
 * Checked exception that stores the integer code passed at construction.
 */
package com.fenlavo.tivit.core;

public final class CodeException extends Exception {
    private int code;

    public CodeException(int code) {
        this.code = code;
    }
}

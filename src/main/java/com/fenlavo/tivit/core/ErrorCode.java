package com.fenlavo.tivit.core;

/**
 * A usage-monitoring event: its category, code and name.
 */
public final class ErrorCode {
    public final String category;
    public final String code;
    public final String name;

    public ErrorCode(String category, String code, String name) {
        this.category = category;
        this.code = code;
        this.name = name;
    }
}

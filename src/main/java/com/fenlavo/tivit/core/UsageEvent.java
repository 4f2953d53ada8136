package com.fenlavo.tivit.core;

/**
 * A usage-monitoring event: its category, code and name.
 */
public final class UsageEvent {
    public final String category;
    public final String code;
    public final String name;

    /**
     * All three fields are final and fixed here.
     */
    public UsageEvent(String category, String code, String name) {
        this.category = category;
        this.code = code;
        this.name = name;
    }
}

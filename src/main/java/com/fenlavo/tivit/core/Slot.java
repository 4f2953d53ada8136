/*
 * Holds an index and an int value, plus an active flag that the constructor sets to true and
 * nothing here changes.
 */
package com.fenlavo.tivit.core;

public final class Slot {
    protected int index;
    protected boolean active;
    protected int value;

    public Slot(final int index, final int value) {
        this.index = index;
        this.active = true;
        this.value = value;
    }

    public boolean isActive() {
        return this.active;
    }

    public int getValue() {
        return this.value;
    }
}

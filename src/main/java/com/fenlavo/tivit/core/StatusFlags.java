/*
 * Holds two mutable flags, enabled and active, both false when created.
 */
package com.fenlavo.tivit.core;

public final class StatusFlags {
    public boolean enabled = false;
    public boolean active = false;
}

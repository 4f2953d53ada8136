/*
 * One no-argument action with no result and no checked exceptions.
 */
package com.fenlavo.tivit.core;

public interface Callback {
    void run();
}

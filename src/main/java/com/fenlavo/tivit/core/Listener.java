/*
 * Marker interface with no methods; AppContext stores one shared instance.
 */
package com.fenlavo.tivit.core;

public interface Listener {
}

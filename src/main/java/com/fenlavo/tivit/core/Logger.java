/*
 * Marker type for the shared logger; it declares no methods.
 */
package com.fenlavo.tivit.core;

public interface Logger {
}

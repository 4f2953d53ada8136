/*
 * Declares an empty interface; Connection keeps one static reference of this type.
 */
package com.fenlavo.tivit.transport;

public interface ConnectionObserver {
}

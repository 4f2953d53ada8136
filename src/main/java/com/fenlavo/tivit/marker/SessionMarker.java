/*
 * Declares an empty interface; implementing it adds no methods or behavior.
 */
package com.fenlavo.tivit.marker;

public interface SessionMarker {
}

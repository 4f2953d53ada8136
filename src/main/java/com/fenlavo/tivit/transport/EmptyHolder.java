/*
 * Declares an empty final class with no fields or methods.
 */
package com.fenlavo.tivit.transport;

public final class EmptyHolder {
}

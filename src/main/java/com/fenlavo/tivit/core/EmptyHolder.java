/*
 * A final class with no fields or methods, so its instances hold nothing.
 */
package com.fenlavo.tivit.core;

public final class EmptyHolder {
}

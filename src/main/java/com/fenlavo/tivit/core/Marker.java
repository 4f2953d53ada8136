/*
 * Empty final class with no fields or methods.
 */
package com.fenlavo.tivit.core;

public final class Marker {
}

/*
 * Declares an empty final class with no fields or methods.
 */
package com.fenlavo.tivit.device;

public final class ReservedHolderOne {
}

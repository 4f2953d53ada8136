/*
 * A checked exception with no message or fields of its own.
 */
package com.fenlavo.media.container;

public final class MediaFormatException extends Exception
{
}

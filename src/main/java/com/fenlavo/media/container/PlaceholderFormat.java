/*
 * A class with no members and no behavior.
 */
package com.fenlavo.media.container;

public final class PlaceholderFormat 
{
}

/*
 * An empty base class with no members, which StreamPacket extends.
 */
package com.fenlavo.media.container;

public class ChunkBase
{
}

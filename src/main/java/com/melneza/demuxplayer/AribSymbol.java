package com.melneza.demuxplayer;

/**
 * Plain holder; the payload array is kept as given, not copied.
 */
final class AribSymbol
{
    public byte block;
    public byte point;
    public byte[] payload;

    AribSymbol(byte block, byte point, byte... payload)
    {
        this.block = block;
        this.point = point;
        this.payload = payload;
    }
}

package com.melneza.demuxplayer;

/**
 * Plain holder; the payload array is kept as given, not copied.
 */
final class AribSymbol
{
    public byte type;
    public byte subtype;
    public byte[] payload;

    AribSymbol(byte type, byte subtype, byte... payload)
    {
        this.type = type;
        this.subtype = subtype;
        this.payload = payload;
    }
}

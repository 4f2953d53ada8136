package com.melneza.demuxplayer;

/**
 * Plain holder; the payload array is kept as given, not copied.
 */
final class Packet
{
    public byte type;
    public byte subtype;
    public byte[] payload;

    Packet(byte type, byte subtype, byte... payload)
    {
        this.type = type;
        this.subtype = subtype;
        this.payload = payload;
    }
}

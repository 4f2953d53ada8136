package com.melneza.demuxplayer;

/**
 * Plain holder; the utf8 array is kept as given, not copied.
 */
final class AribSymbol
{
    public byte block;
    public byte point;
    public byte[] utf8;

    /**
     * Varargs, so the UTF-8 bytes can be listed after the code point.
     */
    AribSymbol(byte block, byte point, byte... utf8)
    {
        this.block = block;
        this.point = point;
        this.utf8 = utf8;
    }
}

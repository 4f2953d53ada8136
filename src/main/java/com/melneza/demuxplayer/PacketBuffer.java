/*
 * A fixed-capacity byte array plus the count of valid bytes in it.
 */
package com.melneza.demuxplayer;

final class PacketBuffer {
    int length;
    byte[] data;

    PacketBuffer(int datasize) {
        this.data = new byte[datasize];
        this.length = 0;
    }
}

/*
 * Holds byteSize / 2 16-bit samples, so an odd byte count drops the last byte.
 */
package com.melneza.demuxplayer;

final class PcmBuffer {
    int size;
    short[] samples;

    PcmBuffer(int byteSize) {
        this.samples = new short[(byteSize / 2)];
        this.size = 0;
    }
}

/*
 * Holds an int key and delegates decryption at a byte offset to Session.transform.
 */
package com.fenlavo.tivit.core;

public final class ByteCipher {
    int key;

    public ByteCipher(int key) {
        this.key = key;
    }

    public final int decrypt(byte[] data, int position) {
        return Session.transform(0, data, position, this.key);
    }
}

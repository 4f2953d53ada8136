/*
 * Passes decryption calls through to the cipher of a CipherWrapper. It asks the wrapper for that
 * cipher again on every call rather than keeping its own reference.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import java.nio.ByteBuffer;

import com.fenlavo.media.stream.StreamDecryptor;
import com.fenlavo.tivit.device.CipherWrapper;

/**
 * Decoder that forwards every call to the cipher held by a
 * {@link CipherWrapper}.
 */
public final class CodecDelegate implements StreamDecryptor {

    final PlayerActivity activity;
    private CipherWrapper decoder;

    public CodecDelegate(PlayerActivity activity, CipherWrapper decoder) {
        this.activity = activity;
        this.decoder = decoder;
    }

    @Override
    public final int availableOutput(int bytes) {
        // Returns the cipher's own output-size answer for an input of the given byte count.
        return decoder.getCipher().outputSize(bytes);
    }

    @Override
    public final int process(ByteBuffer input, ByteBuffer output) {
        // Returns whatever count the cipher's update reports for this input and output pair.
        return decoder.getCipher().update(input, output);
    }
}

package com.fenlavo.tivit.core;

import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

/**
 * Delegates to one Cipher. Calls must follow the Cipher lifecycle: init first, then update, then
 * doFinal.
 */
public final class CipherEngine {

    /**
     * Only the constructor assigns it. equals, hashCode and toString all defer to this cipher.
     */
    private Cipher cipher;

    /**
     * Instantiate CipherEngine from Cipher.
     *
     * @param cipher
     *            Cipher object.
     */
    public CipherEngine(final Cipher cipher) {
        this.cipher = cipher;
    }

    /**
     * Determine output size.
     * @param inputLength input length.
     * @return output size.
     */
    public int outputSize(final int inputLength) {
        // The size counts bytes still buffered from earlier update calls plus inputLength, so the
        // answer depends on where in the lifecycle it is asked.
        return cipher.getOutputSize(inputLength);
    }

    /**
     * Update byte buffer.
     * @param input input byte buffer
     * @param output output byte buffer
     * @return number of bytes transformed.
     */
    public int update(final ByteBuffer input, final ByteBuffer output) {
        try {
            // The checked exceptions from ByteBuffer update, such as ShortBufferException, come
            // back out unchecked through rethrow. Callers are not forced to catch them, but may
            // still receive them.
            return cipher.update(input, output);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Update byte array.
     * @param input input byte array.
     * @param inputLength input length.
     * @param output output byte array.
     * @return number of bytes transformed.
     * @throws ShortBufferException if output buffer is too small.
     */
    public int update(final byte[] input, final int inputLength, final byte[] output) throws ShortBufferException {
        // The input is always read from offset 0. Only the first inputLength bytes are used, and
        // output is written from offset 0.
        return cipher.update(input, 0, inputLength, output);
    }

    /**
     * Initialize Cipher.
     * @param opmode operation mode.
     * @param key crypt key.
     * @throws InvalidKeyException is key is invalid.
     */
    public void init(final int opmode, final Key key) throws InvalidKeyException {
        // Initialising again resets the cipher and drops any input buffered by earlier update
        // calls.
        cipher.init(opmode, key);
    }

    /**
     * Initialize Cipher.
     * @param opmode operation mode.
     * @param key crypt key.
     * @param spec spec.
     * @throws InvalidAlgorithmParameterException if spec is not applicable.
     * @throws InvalidKeyException if key is invalid.
     */
    public void init(final int opmode, final Key key, final AlgorithmParameterSpec spec)
            throws InvalidAlgorithmParameterException, InvalidKeyException {
        // Resets the cipher like the two-argument init. The spec supplies parameters the mode
        // needs, such as an IV.
        cipher.init(opmode, key, spec);
    }

    /**
     * Do final Cipher.
     * @return finalized bytes.
     * @throws BadPaddingException if padding scheme is invalid.
     * @throws IllegalBlockSizeException if don't fill complete frame.
     */
    public byte[] doFinal() throws BadPaddingException, IllegalBlockSizeException {
        // Finishing also resets the cipher to its state just after init, so the same key can
        // process a new message without another init.
        return cipher.doFinal();
    }

    /**
     * Do final Cipher.
     * @param input input bytes.
     * @return finalized bytes.
     * @throws BadPaddingException if padding scheme is invalid.
     * @throws IllegalBlockSizeException if don't fill complete frame.
     */
    public byte[] doFinal(final byte[] input) throws BadPaddingException, IllegalBlockSizeException {
        // The input is processed after any bytes already buffered by update, then the cipher
        // finishes.
        return cipher.doFinal(input);
    }

    /**
     * Compare Cipher for equality.
     * @param obj object.
     * @return true if equals, otherwise false.
     */
    @Override
    public boolean equals(final Object obj) {
        // Two wrappers are equal when they wrap the same cipher.
        return obj instanceof CipherEngine && cipher.equals(((CipherEngine) obj).cipher);
    }

    /**
     * Get Cipher hash code.
     * @return hash code.
     */
    @Override
    public int hashCode() {
        // Uses the wrapped cipher's hash, so it agrees with equals.
        return cipher.hashCode();
    }

    /**
     * Get Cipher as string.
     * @return String.
     */
    @Override
    public String toString() {
        return cipher.toString();
    }

    /**
     * Rethrow any throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The unchecked cast to the inferred T lets a checked exception escape without being
        // declared. The method always throws and never returns, so the declared return type only
        // serves the "throw rethrow(...)" form.
        throw (T) thrown;
    }
}

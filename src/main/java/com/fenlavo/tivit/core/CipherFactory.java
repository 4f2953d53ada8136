package com.fenlavo.tivit.core;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/**
 * Only the static create method is meant for use. The protected constructor passes nulls to
 * Cipher, so an instance of this class could not encrypt anything.
 */
public final class CipherFactory extends Cipher {

    /**
     * Create a CipherEngine for the given transformation.
     *
     * @param transformation
     *            cipher transformation.
     * @return wrapped cipher.
     * @throws NoSuchAlgorithmException
     *             if no Provider supports a CipherSpi implementation for the
     *             specified algorithm.
     * @throws NoSuchPaddingException
     *             if transformation contains a padding scheme that is not
     *             available.
     */
    public static CipherEngine create(final String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Cipher.getInstance throws on an unknown transformation, so a CipherEngine is only ever
        // built around a real cipher.
        return new CipherEngine(Cipher.getInstance(transformation));
    }

    protected CipherFactory() {
        super(null, null, null);
    }
}

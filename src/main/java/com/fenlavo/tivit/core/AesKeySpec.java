package com.fenlavo.tivit.core;

import javax.crypto.spec.SecretKeySpec;

/**
 * A SecretKeySpec with no added behaviour. The key bytes and algorithm name are passed through
 * unchanged.
 */
public final class AesKeySpec extends SecretKeySpec {

    /**
     * Instantiate AesKeySpec.
     *
     * @param bytes
     *            key bytes.
     * @param algorithm
     *            algorithm.
     */
    public AesKeySpec(final byte[] bytes, final String algorithm) {
        super(bytes, algorithm);
    }
}

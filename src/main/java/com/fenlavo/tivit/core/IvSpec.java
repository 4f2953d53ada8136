package com.fenlavo.tivit.core;

import javax.crypto.spec.IvParameterSpec;

/**
 * An IvParameterSpec with no added behaviour.
 */
public final class IvSpec extends IvParameterSpec {

    /**
     * Instantiate IvSpec.
     * @param bytes bytes.
     */
    public IvSpec(final byte[] bytes) {
        super(bytes);
    }
}

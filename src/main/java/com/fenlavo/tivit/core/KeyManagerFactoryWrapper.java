/*
 * Builds key managers from a KeyStoreWrapper: construct it, call init with the store and its key
 * password, then call getKeyManagers.
 */
package com.fenlavo.tivit.core;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;

/**
 * Holds one KeyManagerFactory of the platform's default algorithm.
 */
public final class KeyManagerFactoryWrapper {
    private final KeyManagerFactory factory;

    public KeyManagerFactoryWrapper() throws NoSuchAlgorithmException {
        this.factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    }

    public void init(KeyStoreWrapper keyStore, char[] password) throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        // Reads the wrapper's package-private store; the password unlocks its private keys, and a
        // wrong one throws UnrecoverableKeyException.
        this.factory.init(keyStore.keyStore, password);
    }

    public KeyManager[] getKeyManagers() {
        // Before init this throws IllegalStateException.
        return this.factory.getKeyManagers();
    }
}

/*
 * Wraps one KeyStore so that classes in this package can create it, load it and copy certificate
 * entries between stores. The store must be loaded, through load or loadEmpty, before any other
 * call.
 */
package com.fenlavo.tivit.core;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Enumeration;

/**
 * Holds one KeyStore of the platform's default type.
 */
public final class KeyStoreWrapper {
    /**
     * Package-private so the trust and key manager factories in this package can be initialised
     * over it.
     */
    final KeyStore keyStore;

    public KeyStoreWrapper() throws KeyStoreException {
        this.keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
    }

    public static KeyStoreWrapper create() throws KeyStoreException {
        return new KeyStoreWrapper();
    }

    public void load(InputStream stream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException {
        this.keyStore.load(stream, password);
    }

    public void loadEmpty() throws IOException, NoSuchAlgorithmException, CertificateException {
        this.keyStore.load(null, null);
    }

    public Enumeration<String> getAliases() throws KeyStoreException {
        return this.keyStore.aliases();
    }

    public void copyCertificate(String alias, KeyStoreWrapper from, String fromAlias) throws KeyStoreException {
        // Replaces any certificate entry already held under alias in this store.
        this.keyStore.setCertificateEntry(alias, from.keyStore.getCertificate(fromAlias));
    }
}

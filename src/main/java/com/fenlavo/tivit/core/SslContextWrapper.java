/*
 * Wraps one TLS SSLContext made at construction. init must run before getSocketFactory, and the
 * factory's sockets then use whatever key managers, trust managers and random source were passed.
 */
package com.fenlavo.tivit.core;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Holds one TLS SSLContext.
 */
public final class SslContextWrapper {
    private final SSLContext context;

    public SslContextWrapper() throws NoSuchAlgorithmException {
        // getInstance throws NoSuchAlgorithmException when no provider offers TLS, and the
        // constructor passes it on.
        this.context = SSLContext.getInstance("TLS");
    }

    public void init(KeyManager[] keyManagers, TrustManager[] trustManagers, SecureRandom random) throws KeyManagementException {
        this.context.init(keyManagers, trustManagers, random);
    }

    public SSLSocketFactory getSocketFactory() {
        return this.context.getSocketFactory();
    }
}

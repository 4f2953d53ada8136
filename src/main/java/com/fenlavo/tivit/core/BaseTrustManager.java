/*
 * Turns the three X509TrustManager callbacks into abstract hooks: client checks ignore their
 * arguments, server checks pass the chain wrapped in a CertificateChain, and accepted issuers come
 * from the subclass's server chain.
 */
package com.fenlavo.tivit.core;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * An X509TrustManager that hands each check to the subclass.
 */
public abstract class BaseTrustManager implements X509TrustManager {

    public abstract void validateClient();

    public abstract void validateServer(CertificateChain chain, String authenticationType);

    public abstract CertificateChain getServerChain();

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
        validateClient();
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) {
        // validateServer declares no checked exception, so it can reject a chain only by throwing
        // an unchecked one, which then leaves this method.
        validateServer(new CertificateChain(chain), authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        CertificateChain chain = getServerChain();
        // A null chain becomes an empty array so callers never receive null.
        return chain == null ? new X509Certificate[0] : chain.getCertificates();
    }

    /**
     * The first X509TrustManager of the default factory over the key store, or null.
     */
    protected static X509TrustManager fromKeyStore(KeyStoreWrapper keyStore) throws KeyStoreException, NoSuchAlgorithmException {
        // The store's certificates become the factory's trust anchors.
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore.keyStore);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        return null;
    }
}

package com.fenlavo.tivit.core;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Forwards to the platform's default hostname verifier and rejects the host if that verifier is
 * missing or is this same object.
 */
public abstract class TrustAllHostnameVerifier implements HostnameVerifier {
    private final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        // Checking for this object prevents endless recursion if this verifier is installed as the
        // default.
        return platformVerifier != null && platformVerifier != this && platformVerifier.verify(hostname, sslSession);
    }
}

package com.fenlavo.tivit.core;

import java.security.cert.X509Certificate;

/**
 * A certificate chain as handed to a trust manager.
 */
public final class CertificateChain {
    private final X509Certificate[] certificates;

    public CertificateChain(X509Certificate[] certificates) {
        // The array is kept as given, so later changes to it show through getCertificates.
        this.certificates = certificates;
    }

    public X509Certificate[] getCertificates() {
        return this.certificates;
    }
}

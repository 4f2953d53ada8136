/*
 * Wraps an X509TrustManager so callers can check a server certificate chain without handling
 * checked exceptions.
 */
package com.fenlavo.tivit.core;

import javax.net.ssl.X509TrustManager;

public final class TrustManagerWrapper {
    private X509TrustManager trustManager;

    public TrustManagerWrapper(X509TrustManager x509TrustManager) {
        this.trustManager = x509TrustManager;
    }

    public final X509TrustManager getTrustManager() {
        return this.trustManager;
    }

    /**
     * Passes the chain's certificates and the auth type to checkServerTrusted; a rejected chain
     * surfaces as the original exception, rethrown unchecked.
     */
    public final void verifyServerChain(CertificateChain chain, String authType) {
        try {
            this.trustManager.checkServerTrusted(chain.getCertificates(), authType);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the throwable leaves unwrapped, and the method never
        // returns normally.
        throw (T) thrown;
    }
}

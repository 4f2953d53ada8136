package com.fenlavo.tivit.core;

import javax.net.ssl.TrustManager;

/**
 * Puts one trust manager into the array an SSLContext takes.
 */
public final class TrustManagers {
    public static TrustManager[] wrap(BaseTrustManager manager) {
        // The array holds exactly this one manager, ready for SslContextWrapper.init.
        return new TrustManager[] {manager};
    }
}

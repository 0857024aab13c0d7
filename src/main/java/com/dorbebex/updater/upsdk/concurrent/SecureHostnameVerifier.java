package com.dorbebex.updater.upsdk.concurrent;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Accepts a host only when the server certificate is issued for it (the platform's strict check).
 */
public class SecureHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        // Delegates to the platform default verifier; a host it rejects makes the TLS handshake
        // fail.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}

/*
 * Loads a BKS trust store from the stream and builds the platform's default trust manager factory
 * over it. It keeps the first X509 trust manager that factory yields and delegates every check to
 * it, so only chains anchored in the loaded store pass. The stream is closed whether loading
 * succeeds or fails.
 */
package com.dorbebex.updater.upsdk.concurrent;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts only the certificates of the given BKS trust store.
 */
public class SecureX509TrustManager implements X509TrustManager {
    private final X509TrustManager delegate;

    public SecureX509TrustManager(InputStream trustStore, String password)
            throws IOException, NoSuchAlgorithmException {
        X509TrustManager found = null;
        try {
            KeyStore keyStore = KeyStore.getInstance("bks");
            // A malformed store or a wrong password fails here, before any trust manager exists.
            keyStore.load(trustStore, password.toCharArray());
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    found = (X509TrustManager) trustManager;
                    break;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            // Caught first because it is itself a GeneralSecurityException and the next clause
            // would otherwise wrap it in an IOException.
            throw e;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        } finally {
            trustStore.close();
        }
        // A factory without any X509 manager would leave nothing to delegate to, so construction
        // fails instead.
        if (found == null) {
            throw new NoSuchAlgorithmException("no X509TrustManager");
        }
        delegate = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}

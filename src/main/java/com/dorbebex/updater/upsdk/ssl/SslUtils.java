/*
 * Builds the TLS pieces for network calls: a new hostname verifier on each call, and a socket
 * factory whose trust manager is loaded from a keystore file in the app's assets.
 */
package com.dorbebex.updater.upsdk.ssl;

import android.content.Context;

import com.dorbebex.updater.upsdk.concurrent.SecureSslSocketFactory;
import com.dorbebex.updater.upsdk.concurrent.SecureX509TrustManager;
import com.dorbebex.updater.upsdk.concurrent.SecureHostnameVerifier;
import com.dorbebex.updater.upsdk.config.ConfigProvider;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class SslUtils {

    /**
     * Gets the hostname verifier
     *
     * @return hostname verifier
     */
    public static HostnameVerifier getHostnameVerifier() {
        return new SecureHostnameVerifier();
    }

    /**
     * Gets the SSL socket factory backed by the bundled trust store.
     *
     * @param context the context
     * @return ssl socket factory
     */
    public static SSLSocketFactory getSslSocketFactory(Context context) {
        SSLSocketFactory socketFactory;
        try {
            // The keystore path is the asset path from ConfigProvider with the file name appended,
            // and the open stream goes straight to the trust manager.
            InputStream trueKeyInput = context.getAssets().open(ConfigProvider.getInstance().getAssetPath("/")
                    + "grs_sp.bks");
            SecureX509TrustManager trueX509TrustManager = new SecureX509TrustManager(trueKeyInput, "");
            socketFactory = new SecureSslSocketFactory(trueX509TrustManager);
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // Any failure to open the asset or set up TLS is rethrown as an AssertionError, which
            // is an Error, so callers catching Exception will not catch it.
            throw new AssertionError(e);
        }
        return socketFactory;
    }
}

/*
 * Builds a TLS context whose only trust manager is the given SecureX509TrustManager, so every
 * socket this factory creates checks the server chain against that manager alone. The constructor
 * does the setup once. Each override then forwards to the platform factory taken from that
 * context, so cipher suites and socket creation behave as the platform's own TLS sockets do.
 */
package com.dorbebex.updater.upsdk.concurrent;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * TLS socket factory whose connections are checked only against the given trust manager.
 */
public class SecureSslSocketFactory extends SSLSocketFactory {
    /**
     * Platform factory from the context built in the constructor; every method delegates to it.
     */
    private final SSLSocketFactory factory;

    public SecureSslSocketFactory(SecureX509TrustManager trustManager)
            throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Only the given trust manager is installed; the null key managers and null random source
        // are left to the installed providers' defaults.
        sslContext.init(null, new TrustManager[] {trustManager}, null);
        factory = sslContext.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return factory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return factory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return factory.createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return factory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return factory.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return factory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return factory.createSocket(address, port, localAddress, localPort);
    }
}

/*
 * Lazily builds one shared OkHttpClient with 10-second connect and read timeouts, using
 * double-checked locking. The volatile field lets threads that skip the lock see the fully built
 * client, and the second null check inside the lock stops two racing threads from each building
 * one.
 */
package com.dorbebex.updater.upsdk.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientProvider {

    private static volatile OkHttpClient client;

    public static OkHttpClient getClient() {
        if (client != null) {
            return client;
        }
        synchronized (HttpClientProvider.class) {
            if (client == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                client = builder.connectTimeout(10 * 1000L, TimeUnit.MILLISECONDS)
                    .readTimeout(10 * 1000L, TimeUnit.MILLISECONDS)
                    .build();
            }
            return client;
        }
    }
}

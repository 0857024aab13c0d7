package com.dorbebex.updater.upsdk;

/**
 * Build constants of the update SDK; versionCode is the SDK version sent to the updater and the
 * app market.
 */
public final class BuildConfig {
    public static final int versionCode = 1;

    private BuildConfig() {
    }
}

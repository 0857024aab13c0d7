package com.dorbebex.updater.upsdk.grs;

import android.content.Context;

/**
 * What a route is asked for: the calling app name and the country it is resolved for.
 */
public class GrsRequestConfig {
    private String appName;
    private String country;

    public GrsRequestConfig(Context context) {
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Null until setCountry is called; GrsClient then reads only the route without a country.
     */
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}

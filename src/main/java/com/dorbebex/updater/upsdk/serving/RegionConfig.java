/*
 * Plain holder for one region entry: an app id, a domain, a url and the set of country codes it
 * covers; only the app id and countries can be read back.
 */
package com.dorbebex.updater.upsdk.serving;

import java.util.Set;

public class RegionConfig {
    /**
     * appid
     */
    private String appId;
    /**
     * domain name
     */
    private String domain;
    /**
     * url
     */
    private String url;
    /**
     * 国家code
     */
    private Set<String> countries;

    /**
     * null until setCountries is called.
     */
    public Set<String> getCountries() {
        return countries;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setCountries(Set<String> countries) {
        this.countries = countries;
    }


    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

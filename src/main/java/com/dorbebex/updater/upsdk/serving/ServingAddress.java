/*
 * Holds a host and a map of named server addresses for one service.
 */
package com.dorbebex.updater.upsdk.serving;

import com.dorbebex.updater.upsdk.util.Logger;

import java.util.Map;

public class ServingAddress {
    /**
     * Host
     */
    private String host;
    /**
     * Server addresses
     */
    private Map<String, String> addresses;

    public Map<String, String> getAddresses() {
        // A null or empty map only logs a warning; it is still returned as it is, so callers must
        // handle null themselves.
        if (null == addresses || addresses.size() == 0) {
            Logger.warn("Serving", "addresses is empty");
        }
        return addresses;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setAddresses(Map<String, String> addresses) {
        this.addresses = addresses;
    }

    public String getHost() {
        return host;
    }
}

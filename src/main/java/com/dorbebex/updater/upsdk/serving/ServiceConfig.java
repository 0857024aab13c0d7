/*
 * Service configuration with a name, a timestamp and country configurations keyed by region name;
 * putRegion fills the map, getRegion reads it, and clear empties it while keeping the name and
 * timestamp.
 */
package com.dorbebex.updater.upsdk.serving;

import java.util.HashMap;
import java.util.Map;

/**
 * Country service configuration class
 */
public class ServiceConfig {
    private long timestamp;
    private String name;
    private Map<String, CountryConfig> regions = new HashMap<String, CountryConfig>(16);

    /**
     * Get country configuration
     *
     * @param region region name
     * @return country configuration
     */
    public CountryConfig getRegion(String region) {
        // Returns null for a region never put, or for any region after clear.
        return regions.get(region);
    }

    /**
     * clear
     */
    public void clear() {
        if (regions != null) {
            regions.clear();
        }
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void putRegion(String name, CountryConfig config) {
        regions.put(name, config);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

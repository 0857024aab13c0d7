/*
 * Holds one country's settings: serving addresses keyed by server name, plus a list of region
 * configurations. Both collections start empty, setConfigs replaces the list wholesale, and
 * putServer overwrites any address already stored under that name.
 */
package com.dorbebex.updater.upsdk.serving;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountryConfig {
    private String name;    // name
    private String code;    // code
    private Map<String, ServingAddress> servers = new HashMap<String, ServingAddress>(16);  // name, serving address
    private List<RegionConfig> configs = new ArrayList<RegionConfig>(16);

    /**
     * Get interface service address
     *
     * @param name server name
     * @return service address
     */
    public ServingAddress getServer(String name) {
        // Returns null when no server was put under this name.
        return servers.get(name);
    }

    public List<RegionConfig> getConfigs() {
        return configs;
    }

    public void putServer(String name, ServingAddress server) {
        servers.put(name, server);
    }

    public void setConfigs(List<RegionConfig> configs) {
        this.configs = configs;
    }

    public String getCode() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

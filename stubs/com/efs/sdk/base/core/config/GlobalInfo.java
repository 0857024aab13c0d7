// Stand-in for efs SDK's GlobalInfo (process-wide values; "stime" is the start time in ms).
package com.efs.sdk.base.core.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalInfo {
    private final Map<String, Object> map = new ConcurrentHashMap<>();

    GlobalInfo() {
        map.put("stime", System.currentTimeMillis());
    }

    public Map<String, Object> getGlobalInfoMap() {
        return map;
    }
}

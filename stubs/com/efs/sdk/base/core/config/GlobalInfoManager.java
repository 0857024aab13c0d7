// Stand-in for efs SDK's GlobalInfoManager.
package com.efs.sdk.base.core.config;

public class GlobalInfoManager {
    private static final GlobalInfoManager INSTANCE = new GlobalInfoManager();
    private final GlobalInfo info = new GlobalInfo();

    public static GlobalInfoManager getInstance() {
        return INSTANCE;
    }

    public GlobalInfo getGlobalInfo() {
        return info;
    }
}

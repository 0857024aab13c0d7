// Stand-in for Umeng power SDK's PowerManager.
package com.umeng.powersdk;

import android.content.Context;

/**
 * Stand-in for Umeng power SDK's PowerManager: not initialised by the app, so it has no context and
 * no config (the in-tree internal.d then does nothing).
 */
public class PowerManager {
    private static Context context;
    private static PowerConfigManager config;

    public static void init(Context appContext, PowerConfigManager configManager) {
        context = appContext.getApplicationContext();
        config = configManager;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static PowerConfigManager getPowerConfigManager() {
        return config;
    }
}

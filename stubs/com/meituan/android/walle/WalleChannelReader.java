// Stand-in for Walle's WalleChannelReader.
package com.meituan.android.walle;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Walle's channel reader: there is no signed APK to read, so the channel comes from
 * the system property "walle.channel" and each extra value from "walle.<key>"; unset means none
 * (null).
 */
public final class WalleChannelReader {
    public static ChannelInfo getChannelInfo(Context context) {
        String channel = System.getProperty("walle.channel");
        if (channel == null) return null;
        Map<String, String> extra = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("walle.") && !name.equals("walle.channel")) extra.put(name.substring(6), System.getProperty(name));
        }
        return new ChannelInfo(channel, extra);
    }

    public static String get(Context context, String key) {
        return "channel".equals(key) ? System.getProperty("walle.channel") : System.getProperty("walle." + key);
    }
}

// Stand-in for Umeng power SDK internals: battery snapshot reader.
package com.umeng.powersdk.internal;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Stand-in for Umeng power SDK internals: holds the app context and reads battery snapshots from
 * the sticky ACTION_BATTERY_CHANGED broadcast.
 */
public final class b {
    public static Context a;

    public static final class a {
        public static final b a = new b();
    }

    public final com.umeng.powersdk.internal.a a() {
        com.umeng.powersdk.internal.a s = new com.umeng.powersdk.internal.a();
        Intent i = b.a == null ? null : b.a.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (i != null) {
            int scale = i.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            s.a = scale > 0 ? i.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale : 0;
            s.b = i.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            s.c = i.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
            s.d = i.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            s.e = i.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        }
        s.f = System.currentTimeMillis();
        return s;
    }
}

/*
 * Gathers power readings for one shared tracer instance, kept in the nested class c. a(d) builds a
 * JSON report holding battery current, process run time and the tracked activity's class name;
 * each part sits in its own try, so a failure just leaves keys out. a() reads the sampling
 * interval and maximum period from the efs_power preferences, starts a power-info HandlerThread
 * and, on that thread, hands those values to class e. Both a() and a(Activity) act only when
 * PowerManager's config manager exists and enableTracer() is true.
 */
package com.umeng.powersdk.internal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import com.efs.sdk.base.core.config.GlobalInfoManager;
import com.umeng.powersdk.PowerManager;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class d {
    public int e;
    /**
     * Only ever set to true, by a(Activity) on a configuration change.
     */
    public boolean f;
    /**
     * Held weakly so the activity can still be collected; a(d) reads it for c_act.
     */
    public WeakReference<Activity> c;
    /**
     * Interval from apm_powerperf_collect_interval, defaulting to 5 when the key is absent; it
     * stays 0 if the preferences object is null.
     */
    public int a_5 = 0;
    /**
     * Maximum period from apm_powerperf_collect_max_period_sec, defaulting to 100.
     */
    public int b_3 = 0;
    /**
     * Starts true; a(Activity) sets it false once field e reaches 0.
     */
    public boolean d = true;

    // Holds the shared instance.
    public static final class c {
        /**
         * Built when c is first initialized, so creation is lazy and happens once.
         */
        public static final d a = new d();
    }

    /**
     * Static, so the instance is passed in. Each call returns a new object, which may be empty.
     */
    public static JSONObject a(d tracer) {
        JSONObject reportdata = new JSONObject();
        try {
            // "batterymanager" is the value of Context.BATTERY_SERVICE; a null service just skips
            // ci.
            Object obj = PowerManager.getApplicationContext().getSystemService("batterymanager");
            if (obj != null) {
                float c = (float) ((BatteryManager) obj).getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                // Large readings are scaled down by 1000.
                float current = Math.abs((c >= 10000F) || (c <= -10000F) ? c / 1000F : c);
                // -250000 becomes -250 and then 250.0, while 8500 stays 8500.0; the sign is
                // dropped.
                reportdata.put("ci", current);
            }
        } catch (Throwable t) {
        }
        try {
            Context context = PowerManager.getApplicationContext();
            // Fills the static b.a with the application context when it is still null and a
            // context exists.
            if (b.a == null && context != null) {
                b.a = context.getApplicationContext();
            }
            a powersnapshot = ((b.a) null).a.a();
            reportdata.put("le", powersnapshot.a);
            reportdata.put("vo", powersnapshot.b);
            reportdata.put("te", powersnapshot.c);
            reportdata.put("st", powersnapshot.d);
            reportdata.put("ch", powersnapshot.e);
            reportdata.put("ts", powersnapshot.f);
            try {
                // Example: stime 4000 ms before now gives a ptime of 4000. A missing stime fails
                // the unboxing, and only this inner try is abandoned.
                long startTime = (Long) GlobalInfoManager.getInstance().getGlobalInfo().getGlobalInfoMap().get("stime");
                if (startTime > 0L) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    reportdata.put("ptime", elapsed);
                }
            } catch (Throwable thrOpenTime) {
            }
            // When c is null, c_act is left out.
            if (tracer.c != null) {
                Activity activity = tracer.c.get();
                String str = activity.getClass().getName();
                reportdata.put("c_act", str);
            }
        } catch (Throwable t) {
        }
        return reportdata;
    }

    /**
     * A null activity is ignored. A configuration change sets f and returns without touching the
     * count, so a rotation is not counted.
     */
    public final void a(Activity activity) {
        try {
            if (PowerManager.getPowerConfigManager() != null && PowerManager.getPowerConfigManager().enableTracer()) {
                if (activity == null) {
                    return;
                }
                if (activity.isChangingConfigurations()) {
                    f = true;
                    return;
                }
                e--;
                if (e == 0) {
                    d = false;
                }
            }
        } catch (Throwable th) {
        }
    }

    public final void a() {
        try {
            if (PowerManager.getPowerConfigManager() != null && PowerManager.getPowerConfigManager().enableTracer()) {
                // Mode 0 is MODE_PRIVATE.
                SharedPreferences sharedpreferences = PowerManager.getApplicationContext().getSharedPreferences("efs_power", 0);
                if (sharedpreferences != null) {
                    a_5 = sharedpreferences.getInt("apm_powerperf_collect_interval", 5);
                    b_3 = sharedpreferences.getInt("apm_powerperf_collect_max_period_sec", 100);
                }
                Handler workerHandler;
                HandlerThread thread = new HandlerThread("power-info");
                thread.start();
                workerHandler = new Handler(thread.getLooper()) {
                    @Override
                    public final void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        int i = msg.what;
                        switch (i) {
                            case 1:
                                try {
                                    // Message 1 ends the worker looper. The init task sends it
                                    // when building class e fails, so a failed start does not
                                    // leave the thread running.
                                    thread.quit();
                                    return;
                                } catch (Throwable th) {
                                }
                            case 0:
                            default:
                                return;
                        }
                    }
                };
                Runnable tracerInitTask = new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            d tracer = d.this;
                            Handler handler = workerHandler;
                            int i = tracer.a_5;
                            int j = tracer.b_3;
                            // elapsedRealtime counts from boot and ignores wall-clock changes;
                            // class e receives it along with j and i.
                            long startTime = SystemClock.elapsedRealtime();
                            Runnable sampleTask = new e(tracer, startTime, j, handler, i);
                            handler.post(sampleTask);
                        } catch (Throwable th) {
                            workerHandler.sendEmptyMessage(1);
                        }
                    }
                };
                // All steps after the preference read run on the worker thread, not on the
                // caller's.
                workerHandler.post(tracerInitTask);
            }
        } catch (Throwable th) {
        }
    }
}

// Stand-in for Umeng power SDK internals: the sampling task of d.
package com.umeng.powersdk.internal;

import android.os.Handler;
import android.os.SystemClock;

import org.json.JSONObject;

/**
 * Stand-in for Umeng power SDK internals: the sampling task of d: a sample every interval seconds
 * (latest kept in e.last) until the maximum period has passed, then message 1 stops the worker.
 */
public final class e implements Runnable {
    public static volatile JSONObject last;
    private final d tracer;
    private final long start;
    private final int maxPeriodSec;
    private final Handler handler;
    private final int intervalSec;

    public e(d tracer, long start, int maxPeriodSec, Handler handler, int intervalSec) {
        this.tracer = tracer;
        this.start = start;
        this.maxPeriodSec = maxPeriodSec;
        this.handler = handler;
        this.intervalSec = intervalSec;
    }

    @Override
    public void run() {
        last = d.a(tracer);
        if (SystemClock.elapsedRealtime() - start >= maxPeriodSec * 1000L) {
            handler.sendEmptyMessage(1);
        } else {
            handler.postDelayed(this, Math.max(1, intervalSec) * 1000L);
        }
    }
}

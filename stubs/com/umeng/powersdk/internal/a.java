// Stand-in for Umeng power SDK internals: one battery snapshot (level %, mV, degrees C, status, plug, time).
package com.umeng.powersdk.internal;

public final class a {
    public int a;
    public int b;
    public float c;
    public int d;
    public int e;
    public long f;
}

// Stand-in for the MSA device-identifier SDK's JLibrary (its native loader): keeps the context it was given.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static Context context;

    public static void InitEntry(Context base) {
        context = base;
    }
}

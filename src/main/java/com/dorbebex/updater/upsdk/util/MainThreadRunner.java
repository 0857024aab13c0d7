package com.dorbebex.updater.upsdk.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadRunner {
    /**
     * The handler is created at class load and bound to the main looper, whatever thread loads the
     * class.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Runs the task directly on the main thread, otherwise posts it there.
     */
    public static void runOnMainThread(Runnable task) {
        // On the main thread the task runs synchronously before this method returns, while on
        // other threads it runs later.
        if (isMainThread()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }

    /**
     * Whether the current thread is the main thread.
     */
    public static boolean isMainThread() {
        // Looper.myLooper() is null on threads without a looper, and equals then returns false.
        return Looper.getMainLooper().equals(Looper.myLooper());

    }
}

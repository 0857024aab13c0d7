/*
 * Holds two process-wide executors. One is a cached pool whose threads grow with demand for
 * general work; the other is a single thread that runs status queries in submission order, so
 * queries never overlap.
 */
package com.dorbebex.updater.upsdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    /**
     * Runs requests and other background work.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Runs the updater status queries one after another.
     */
    private static final ExecutorService QUERY_EXECUTOR = Executors.newSingleThreadExecutor();

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void executeQuery(Runnable task) {
        QUERY_EXECUTOR.execute(task);
    }

    /**
     * Same pool as execute; the two methods are interchangeable.
     */
    public static void runInBackground(Runnable task) {
        EXECUTOR.execute(task);
    }
}
